// Stand-in for Minecraft 1.20.1's MinecraftServer: its levels, players and registries.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final RegistryAccess registryAccess = new RegistryAccess();

    /**
     * createLevel exists only here; the real server builds its levels itself when it starts.
     */
    public ServerLevel createLevel(ResourceLocation dimension) {
        ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, dimension);
        ServerLevel level = new ServerLevel(key, registryAccess);
        levels.put(key, level);
        return level;
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
