// Stand-in for Minecraft 1.20.1's ChunkGeneratorStructureState: where one level places each structure.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public class ChunkGeneratorStructureState {

    private final Map<Structure, List<StructurePlacement>> placements = new HashMap<>();

    /**
     * Only here: the real class works out placements from the level's structure sets.
     */
    public void place(Structure structure, StructurePlacement placement) {
        placements.computeIfAbsent(structure, key -> new ArrayList<>()).add(placement);
    }

    public List<StructurePlacement> m_255260_(Holder<Structure> structure) {
        return placements.getOrDefault(structure.value(), List.of());
    }
}
