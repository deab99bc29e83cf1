// Stand-in for Tardis Refined's ToyotaConsoleTheme: the Toyota console's control slots.
package whocraft.tardis_refined.common.tardis.themes.console;

import net.minecraft.resources.ResourceLocation;

import whocraft.tardis_refined.common.tardis.control.ControlSpecification;
import whocraft.tardis_refined.common.tardis.control.flight.GenericControl;
import whocraft.tardis_refined.patterns.ConsolePattern;

public class ToyotaConsoleTheme {

    /**
     * A fresh array on each call, one generic control a slot.
     */
    public ControlSpecification[] getControlSpecification(ConsolePattern pattern) {
        ControlSpecification[] specifications = new ControlSpecification[controlCount()];

        for (int slot = 0; slot < specifications.length; slot++) {
            specifications[slot] = new ControlSpecification(new GenericControl(new ResourceLocation("tardis_refined", "control_" + slot)));
        }

        return specifications;
    }

    protected int controlCount() {
        return 33;
    }
}
