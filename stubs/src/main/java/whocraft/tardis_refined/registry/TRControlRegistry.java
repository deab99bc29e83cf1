// Stand-in for Tardis Refined's TRControlRegistry: the key of the control registry.
package whocraft.tardis_refined.registry;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import whocraft.tardis_refined.common.tardis.control.Control;

public final class TRControlRegistry {

    public static final ResourceKey<Registry<Control>> CONTROL_REGISTRY_KEY = ResourceKey.createRegistryKey(new ResourceLocation("tardis_refined", "control"));

    private TRControlRegistry() {
    }
}
