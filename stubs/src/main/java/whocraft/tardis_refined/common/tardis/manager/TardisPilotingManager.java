// Stand-in for Tardis Refined's TardisPilotingManager: where the TARDIS stands, where it is bound,
// and its flight there.
package whocraft.tardis_refined.common.tardis.manager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.tardis.TardisNavLocation;

public class TardisPilotingManager {

    /**
     * The stand-in world is flat: its ground is at this height everywhere.
     */
    private static final int GROUND_Y = 64;

    private final TardisLevelOperator operator;

    private TardisNavLocation currentLocation;
    private TardisNavLocation targetLocation;

    private boolean inFlight;
    private double distanceCovered;
    private double flightDistance;

    public TardisPilotingManager(TardisLevelOperator operator, TardisNavLocation location) {
        this.operator = operator;
        this.currentLocation = location;
        this.targetLocation = location;
    }

    public TardisNavLocation getCurrentLocation() {
        return currentLocation;
    }

    public TardisNavLocation getTargetLocation() {
        return targetLocation;
    }

    public void setTargetDimension(ServerLevel level) {
        targetLocation = new TardisNavLocation(targetLocation.getPosition(), level);
    }

    public void setTargetPosition(BlockPos position) {
        targetLocation = new TardisNavLocation(position, targetLocation.getLevel());
    }

    public TardisNavLocation findClosestValidPosition(TardisNavLocation location) {
        BlockPos position = location.getPosition();
        // No block is checked here: x and z are kept and y is set to GROUND_Y, whereas the mod's
        // method searches the level for a spot to land.
        return new TardisNavLocation(new BlockPos(position.m_123341_(), GROUND_Y, position.m_123343_()), location.getLevel());
    }

    /**
     * Takes off for the target; the flight distance is the horizontal distance to it.
     */
    public void beginFlight() {
        double dx = targetLocation.getPosition().m_123341_() - currentLocation.getPosition().m_123341_();
        double dz = targetLocation.getPosition().m_123343_() - currentLocation.getPosition().m_123343_();

        flightDistance = Math.sqrt(dx * dx + dz * dz);
        distanceCovered = 0;
        inFlight = true;
    }

    public boolean isInFlight() {
        return inFlight;
    }

    public double getDistanceCovered() {
        return distanceCovered;
    }

    public double getFlightDistance() {
        return flightDistance;
    }

    public void tick() {
        if (inFlight) {
            onFlightTick();
        }
    }

    private void onFlightTick() {
        distanceCovered += 0.5;

        if (distanceCovered >= flightDistance) {
            currentLocation = findClosestValidPosition(targetLocation);
            inFlight = false;
        }
    }
}
