// Stand-in for Minecraft 1.20.1's Structure: a kind of structure, known by its registry key.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
