// Stand-in for Minecraft 1.20.1's Player: a message to a player shows on that player's client.
package net.minecraft.world.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Player extends Entity {

    public Player(Level level, String name, BlockPos position) {
        super(level, name, position);
    }

    /**
     * Only the player whose client this is sees it; the stand-in game's other players have no
     * client.
     */
    public void m_5661_(Component message, boolean onActionBar) {
        if (Minecraft.m_91087_().player == this) {
            System.out.println((onActionBar ? "[action bar] " : "[chat] ") + message.getString());
        }
    }
}
