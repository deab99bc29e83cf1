/*
 * Keeps the structure locator's progress in static fields, so it outlives any one
 * StructureLocatorScreen and a reopened screen can show a search still running or its result.
 * beginSearch moves status from IDLE to LOCATING, and receiveResult then moves it to FOUND or
 * NOT_FOUND. clear, which also runs on client logout, puts everything back to IDLE. Screens read
 * the getters and status checks to decide what to draw and which buttons to turn on.
 */
package brirono.tardisspeed.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tardis_speed", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class StructureLocatorClientState {
    /**
     * IDLE is set only at start and by clear; hasResult counts both FOUND and NOT_FOUND as a
     * result.
     */
    public enum Status {
        IDLE,
        LOCATING,
        FOUND,
        NOT_FOUND
    }

    private static Status status = Status.IDLE;

    /**
     * selectedStructure is the user's pick, requestedStructure the last one searched for, and
     * locatedStructure the one the stored result belongs to; they can differ while the user
     * browses after a search.
     */
    private static ResourceLocation selectedStructure;
    private static ResourceLocation requestedStructure;

    private static ResourceLocation locatedStructure;
    private static ResourceLocation locatedDimension;

    private static int locatedX;
    private static int locatedZ;

    private StructureLocatorClientState() {
    }

    public static void selectStructure(ResourceLocation structure) {
        selectedStructure = structure;
    }

    public static void beginSearch(ResourceLocation structure) {
        selectedStructure = structure;
        requestedStructure = structure;

        // The old result is wiped so nothing from a previous search is read while the new one
        // runs.
        locatedStructure = null;
        locatedDimension = null;
        locatedX = 0;
        locatedZ = 0;

        status = Status.LOCATING;

        System.out.println("[TARDIS STRUCTURE LOCATOR CLIENT] Busca iniciada: " + structure);
    }

    public static void receiveResult(
            ResourceLocation structure,
            boolean found,
            ResourceLocation dimension,
            int x,
            int z
    ) {
        // Every field is overwritten from the reply, including the selection, so the located
        // structure becomes selected again even if another was picked meanwhile; dimension and
        // coordinates are stored even when found is false.
        requestedStructure = structure;
        locatedStructure = structure;
        locatedDimension = dimension;
        locatedX = x;
        locatedZ = z;
        status = found ? Status.FOUND : Status.NOT_FOUND;
        selectedStructure = structure;

        System.out.println(
                "[TARDIS STRUCTURE LOCATOR CLIENT] Resultado salvo: "
                        + structure
                        + " | status="
                        + status
                        + " | dimension="
                        + dimension
                        + " | X="
                        + x
                        + " | Z="
                        + z
        );
    }

    public static Status getStatus() {
        return status;
    }

    public static boolean isLocating() {
        return status == Status.LOCATING;
    }

    public static boolean isFound() {
        return status == Status.FOUND;
    }

    public static boolean hasResult() {
        return status == Status.FOUND || status == Status.NOT_FOUND;
    }

    public static ResourceLocation getSelectedStructure() {
        return selectedStructure;
    }

    public static ResourceLocation getRequestedStructure() {
        return requestedStructure;
    }

    public static ResourceLocation getLocatedStructure() {
        return locatedStructure;
    }

    public static ResourceLocation getLocatedDimension() {
        return locatedDimension;
    }

    public static int getLocatedX() {
        return locatedX;
    }

    public static int getLocatedZ() {
        return locatedZ;
    }

    public static void clear() {
        status = Status.IDLE;

        selectedStructure = null;
        requestedStructure = null;

        locatedStructure = null;
        locatedDimension = null;

        locatedX = 0;
        locatedZ = 0;

        System.out.println("[TARDIS STRUCTURE LOCATOR CLIENT] Estado limpo.");
    }

    /**
     * Clearing on logout keeps a search or result from one session out of the next.
     */
    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        clear();
    }
}
