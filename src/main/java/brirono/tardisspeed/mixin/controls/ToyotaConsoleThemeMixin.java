/*
 * Runs after the Toyota console theme builds its control layout and swaps three slots for the
 * custom controls: index 29 becomes the structure radar, 31 turbo and 32 the player radar. Slot 30
 * and all other slots keep their original controls.
 */
package brirono.tardisspeed.mixin.controls;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import brirono.tardisspeed.control.TardisSpeedControlRegistry;

import whocraft.tardis_refined.common.tardis.control.ControlSpecification;
import whocraft.tardis_refined.common.tardis.themes.console.ToyotaConsoleTheme;
import whocraft.tardis_refined.patterns.ConsolePattern;

@Mixin(value = ToyotaConsoleTheme.class, remap = false)
public abstract class ToyotaConsoleThemeMixin {

    @Inject(method = "getControlSpecification", at = @At("RETURN"), cancellable = true, remap = false)
    private void tardisSpeed$replaceToyotaControls(ConsolePattern pattern, CallbackInfoReturnable<ControlSpecification[]> cir) {
        ControlSpecification[] controls = cir.getReturnValue();

        // Needs at least 33 entries so that index 32 exists; a null or shorter array is returned
        // unchanged.
        if (controls == null || controls.length < 33) {
            return;
        }

        // setControl changes the specifications in place inside the returned array.
        controls[29].setControl(TardisSpeedControlRegistry.STRUCTURE_RADAR.get());
        controls[31].setControl(TardisSpeedControlRegistry.TURBO.get());
        controls[32].setControl(TardisSpeedControlRegistry.PLAYER_RADAR.get());

        cir.setReturnValue(controls);
    }
}
