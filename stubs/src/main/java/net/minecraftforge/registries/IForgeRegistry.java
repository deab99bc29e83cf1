// Stand-in for Forge 47's IForgeRegistry: values by id.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {

    private final Map<ResourceLocation, V> values = new HashMap<>();

    public void register(ResourceLocation id, V value) {
        values.put(id, value);
    }

    /**
     * Missing ids give null, unlike Forge's default.
     */
    public V getValue(ResourceLocation id) {
        return values.get(id);
    }
}
