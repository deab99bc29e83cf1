/*
 * Drives the player radar, control 32, through Game text commands and checks what its screen
 * prints and where the TARDIS destination ends up. A new Game is built before each test. The tests
 * cover the player list, locating a player and setting the destination to them, a located player
 * who then leaves, and the fixed test UUID sent straight over the channel.
 */
package brirono.tardisspeed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

import brirono.tardisspeed.network.TardisSpeedNetwork;
import brirono.tardisspeed.network.message.C2SSetPlayerDestination;
import brirono.tardisspeed.network.message.S2COpenPlayerRadar;

import standin.Game;

class PlayerRadarTest {

    private Game game;

    @BeforeEach
    void buildWorld() throws Exception {
        game = new Game();
    }

    @Test
    void listsTheOtherOnlinePlayersOrSaysThereAreNone() {
        // With no other player added the list is empty, so the radar shows its none-online line.
        assertTrue(Play.run(game, "control 32", "screen").contains("text: Nenhum outro jogador online\n"));

        String screen = Play.run(game,
                "player Alex minecraft:the_nether 12 70 -30",
                "player Steve minecraft:the_end 100 50 200",
                "control 32",
                "screen");

        assertTrue(screen.contains("[Alex]\n"));
        assertTrue(screen.contains("[Steve]\n"));
        // The pilot who opened the radar is not listed among the others.
        assertFalse(screen.contains("[Pilot]"));
    }

    @Test
    void locatesAPlayerAndSetsTheDestinationThere() {
        String located = Play.run(game,
                "player Alex minecraft:the_nether 12 70 -30",
                "control 32",
                "click Alex",
                "click LOCALIZAR",
                "screen");

        // The Nether is shown by the label Nether, with the exact block position the player was
        // added at.
        assertTrue(located.contains("text: Alex\n  text: X: 12  Y: 70  Z: -30\n  text: Dimensao: Nether\n"));

        Play.run(game, "click DEFINIR DESTINO");
        // The destination takes the player's own dimension and position unchanged.
        assertEquals("minecraft:the_nether 12 70 -30", game.tardis().getPilotingManager().getTargetLocation().toString());

        // A player who is not inside a TARDIS is told nothing.
        ServerPlayer pilot = Minecraft.m_91087_().player;
        Play.run(game, "player Visitor minecraft:overworld 5 64 5");
        // From here Visitor, who stands outside any TARDIS, is the client's player.
        Minecraft.m_91087_().player = pilot.f_8924_.m_6846_().m_11314_().stream()
                .filter(player -> player.m_7755_().getString().equals("Visitor")).findFirst().orElseThrow();

        String outside = Play.run(game, "click LOCALIZAR", "screen");
        // With no answer the screen stays on its searching line and shows no coordinates.
        assertTrue(outside.contains("text: LOCALIZANDO...\n"));
        assertFalse(outside.contains("X: 12"));
    }

    @Test
    void playerWhoLeftIsOfflineAndCannotBeTheDestination() {
        String screen = Play.run(game,
                "player Alex minecraft:the_nether 12 70 -30",
                "control 32",
                "click Alex",
                "leave Alex",
                "click LOCALIZAR",
                "screen");

        assertTrue(screen.contains("text: JOGADOR OFFLINE\n"));
        // After Alex leaves, the destination click throws and the target stays at its starting
        // overworld 0 64 0.
        assertThrows(IllegalStateException.class, () -> game.run("click DEFINIR DESTINO"));
        assertEquals("minecraft:overworld 0 64 0", game.tardis().getPilotingManager().getTargetLocation().toString());
    }

    @Test
    void testPlayerDestinationIsTheOverworld500BlocksAwayFromThePilot() {
        // The test UUID is sent directly rather than picked from the screen.
        TardisSpeedNetwork.CHANNEL.sendToServer(new C2SSetPlayerDestination(S2COpenPlayerRadar.TEST_PLAYER_UUID));

        assertEquals("minecraft:overworld 500 64 500", game.tardis().getPilotingManager().getTargetLocation().toString());
    }
}
