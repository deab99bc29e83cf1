// Stand-in for Minecraft 1.20.1's client: the open screen, and the player this client plays as.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public Screen f_91080_;

    /**
     * The player this client is connected as, or null while disconnected.
     */
    public ServerPlayer player;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;

        if (screen != null) {
            // Always 320 by 240, not the window's scaled size.
            screen.m_6575_(this, 320, 240);
        }
    }
}
