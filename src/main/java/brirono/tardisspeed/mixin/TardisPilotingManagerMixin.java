/*
 * Multiplies the 0.5 constant in onFlightTick by ten while turbo mode is on for the piloting
 * manager's level, so 0.5 becomes 5.0; otherwise the constant passes through unchanged.
 */
package brirono.tardisspeed.mixin;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

import brirono.tardisspeed.turbo.TurboModeManager;

import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.tardis.manager.TardisPilotingManager;

@Mixin(value = TardisPilotingManager.class, remap = false)
public abstract class TardisPilotingManagerMixin {

    /**
     * The shadowed operator supplies the level whose turbo state is checked.
     */
    @Shadow
    @Final
    private TardisLevelOperator operator;

    /**
     * Without an ordinal, every 0.5 in onFlightTick is replaced, not just the first.
     */
    @ModifyConstant(
            method = "onFlightTick",
            constant = @Constant(doubleValue = 0.5),
            remap = false
    )
    private double tardisSpeed$increaseFlightSpeed(double original) {
        if (!TurboModeManager.isEnabled(operator.getLevel())) {
            return original;
        }

        return original * 10.0D;
    }
}
