// Stand-in for Minecraft 1.20.1's StructurePlacement: here, one spot where a structure stands.
package net.minecraft.world.level.levelgen.structure.placement;

public record StructurePlacement(int x, int z) {
}
