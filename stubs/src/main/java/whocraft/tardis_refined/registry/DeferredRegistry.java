// Stand-in for Tardis Refined's DeferredRegistry: entries that come to exist at registerToModBus().
package whocraft.tardis_refined.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredRegistry<T> {

    private final String modid;
    private final List<RegistrySupplier<T>> entries = new ArrayList<>();

    private DeferredRegistry(String modid) {
        this.modid = modid;
    }

    public static <T> DeferredRegistry<T> create(String modid, ResourceKey<Registry<T>> registryKey) {
        // registryKey is ignored, and nothing enters a game registry, whereas the mod's class
        // registers its entries under that key.
        return new DeferredRegistry<>(modid);
    }

    public RegistrySupplier<T> register(String name, Supplier<? extends T> factory) {
        RegistrySupplier<T> entry = new RegistrySupplier<>(new ResourceLocation(modid, name), factory);
        entries.add(entry);
        return entry;
    }

    public void registerToModBus() {
        entries.forEach(RegistrySupplier::create);
    }
}
