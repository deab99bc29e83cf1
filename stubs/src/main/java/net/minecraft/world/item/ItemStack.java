// Stand-in for Minecraft 1.20.1's ItemStack: one stack of an item.
package net.minecraft.world.item;

public final class ItemStack {

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }
}
