// Stand-in for Minecraft 1.20.1's Entity: a named thing with an id, a level and a position.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {

    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private final String name;
    private final BlockPos position;

    public Entity(Level level, String name, BlockPos position) {
        this.level = level;
        this.name = name;
        this.position = position;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public BlockPos m_20183_() {
        return position;
    }

    public Level m_9236_() {
        return level;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }
}
