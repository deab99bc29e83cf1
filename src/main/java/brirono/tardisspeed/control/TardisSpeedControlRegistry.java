/*
 * Declares the three custom console controls in a deferred registry under the tardis_speed
 * namespace, each a GenericControl whose id matches its registry name. The register method
 * attaches the registry to the mod bus, and must run during mod setup for the entries to exist.
 */
package brirono.tardisspeed.control;

import net.minecraft.resources.ResourceLocation;

import whocraft.tardis_refined.common.tardis.control.Control;
import whocraft.tardis_refined.common.tardis.control.flight.GenericControl;
import whocraft.tardis_refined.registry.DeferredRegistry;
import whocraft.tardis_refined.registry.RegistrySupplier;
import whocraft.tardis_refined.registry.TRControlRegistry;

public final class TardisSpeedControlRegistry {

    public static final DeferredRegistry<Control> CONTROLS = DeferredRegistry.create("tardis_speed", TRControlRegistry.CONTROL_REGISTRY_KEY);

    /**
     * ControlEntityMixin compares against these id strings, so renaming one means updating the
     * matching case there.
     */
    public static final RegistrySupplier<Control> STRUCTURE_RADAR = CONTROLS.register("structure_radar",
            () -> new GenericControl(new ResourceLocation("tardis_speed", "structure_radar")));

    public static final RegistrySupplier<Control> PLAYER_RADAR = CONTROLS.register("player_radar",
            () -> new GenericControl(new ResourceLocation("tardis_speed", "player_radar")));

    public static final RegistrySupplier<Control> TURBO = CONTROLS.register("turbo",
            () -> new GenericControl(new ResourceLocation("tardis_speed", "turbo")));

    private TardisSpeedControlRegistry() {
    }

    public static void register() {
        CONTROLS.registerToModBus();
    }
}
