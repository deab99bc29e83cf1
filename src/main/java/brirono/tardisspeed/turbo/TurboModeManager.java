/*
 * Keeps a per-dimension on/off flag in a static map keyed by each level's ResourceLocation; a
 * dimension that was never set reads as disabled, and every method ignores a null level.
 */
package brirono.tardisspeed.turbo;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class TurboModeManager {

    private static final Map<ResourceLocation, Boolean> TURBO_STATES = new HashMap<>();

    private TurboModeManager() {
    }

    public static boolean isEnabled(Level interiorLevel) {
        if (interiorLevel == null) {
            return false;
        }

        return TURBO_STATES.getOrDefault(interiorLevel.m_46472_().m_135782_(), false);
    }

    /**
     * Flips the flag, stores it and returns the new value; for example, an unset dimension reads
     * false, so the first call stores and returns true.
     */
    public static boolean toggle(Level interiorLevel) {
        if (interiorLevel == null) {
            return false;
        }

        ResourceLocation dimension = interiorLevel.m_46472_().m_135782_();
        boolean newState = !TURBO_STATES.getOrDefault(dimension, false);

        TURBO_STATES.put(dimension, newState);
        return newState;
    }

    /**
     * Afterwards every dimension reads as disabled again.
     */
    public static void clear() {
        TURBO_STATES.clear();
    }

    public static void setEnabled(Level interiorLevel, boolean enabled) {
        if (interiorLevel == null) {
            return;
        }

        TURBO_STATES.put(interiorLevel.m_46472_().m_135782_(), enabled);
    }
}
