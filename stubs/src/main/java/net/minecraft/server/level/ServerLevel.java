// Stand-in for Minecraft 1.20.1's ServerLevel: a dimension on the server, with its chunk source.
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        super(dimension, registryAccess);
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }
}
