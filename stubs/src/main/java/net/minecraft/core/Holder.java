// Stand-in for Minecraft 1.20.1's Holder: a registry entry's value, with its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {

    T value();

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
    }
}
