/*
 * Static entry points that drive the player radar: openPlayerRadar passes a new PlayerRadarScreen
 * built from the given players to m_91152_, and receivePlayerLocation forwards a location reply to
 * that screen.
 */
package brirono.tardisspeed.client;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import brirono.tardisspeed.client.screen.PlayerRadarScreen;
import brirono.tardisspeed.network.message.S2COpenPlayerRadar;

public final class ClientPacketHandler {
    private ClientPacketHandler() {
    }

    public static void openPlayerRadar(List<S2COpenPlayerRadar.PlayerInfo> players) {
        Minecraft.m_91087_().m_91152_(new PlayerRadarScreen(players));
    }

    public static void receivePlayerLocation(
            UUID targetUuid,
            boolean online,
            ResourceLocation dimension,
            int x,
            int y,
            int z
    ) {
        // A reply is used only while f_91080_ holds a PlayerRadarScreen, so one arriving after the
        // radar was closed is dropped.
        if (Minecraft.m_91087_().f_91080_ instanceof PlayerRadarScreen screen) {
            screen.receiveLocationResult(targetUuid, online, dimension, x, y, z);
        }
    }
}
