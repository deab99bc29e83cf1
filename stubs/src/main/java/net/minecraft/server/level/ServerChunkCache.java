// Stand-in for Minecraft 1.20.1's ServerChunkCache: holds the level generator's structure state.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

public class ServerChunkCache {

    private final ChunkGeneratorStructureState generatorState = new ChunkGeneratorStructureState();

    public ChunkGeneratorStructureState m_255415_() {
        return generatorState;
    }
}
