// Stand-in for Tardis Refined's Control: a console control, by its id.
package whocraft.tardis_refined.common.tardis.control;

import net.minecraft.resources.ResourceLocation;

public class Control {

    private final ResourceLocation id;

    public Control(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }
}
