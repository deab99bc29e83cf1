// Stand-in for Tardis Refined's GenericControl: a control that does nothing of its own.
package whocraft.tardis_refined.common.tardis.control.flight;

import net.minecraft.resources.ResourceLocation;

import whocraft.tardis_refined.common.tardis.control.Control;

public class GenericControl extends Control {

    public GenericControl(ResourceLocation id) {
        super(id);
    }
}
