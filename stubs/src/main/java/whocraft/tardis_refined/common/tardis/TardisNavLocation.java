// Stand-in for Tardis Refined's TardisNavLocation: a position in a level.
package whocraft.tardis_refined.common.tardis;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class TardisNavLocation {

    private final BlockPos position;
    private final ServerLevel level;

    public TardisNavLocation(BlockPos position, ServerLevel level) {
        this.position = position;
        this.level = level;
    }

    public BlockPos getPosition() {
        return position;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public ResourceKey<Level> getDimensionKey() {
        return level.m_46472_();
    }

    @Override
    public String toString() {
        return getDimensionKey().m_135782_() + " " + position.m_123341_() + " " + position.m_123342_() + " " + position.m_123343_();
    }
}
