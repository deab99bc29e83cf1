// Stand-in for Tardis Refined's TardisLevelOperator: the TARDIS that a level is the interior of.
package whocraft.tardis_refined.common.capability.tardis;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;

import whocraft.tardis_refined.common.tardis.TardisNavLocation;
import whocraft.tardis_refined.common.tardis.manager.TardisPilotingManager;

public class TardisLevelOperator {

    private static final Map<ServerLevel, TardisLevelOperator> INTERIORS = new HashMap<>();

    private final ServerLevel level;
    private final TardisPilotingManager pilotingManager;

    public TardisLevelOperator(ServerLevel interior, TardisNavLocation exterior) {
        this.level = interior;
        this.pilotingManager = new TardisPilotingManager(this, exterior);
        INTERIORS.put(interior, this);
    }

    /**
     * Present only for a TARDIS interior.
     */
    public static Optional<TardisLevelOperator> get(ServerLevel level) {
        return Optional.ofNullable(INTERIORS.get(level));
    }

    public ServerLevel getLevel() {
        return level;
    }

    public TardisPilotingManager getPilotingManager() {
        return pilotingManager;
    }

    public void tick() {
        pilotingManager.tick();
    }
}
