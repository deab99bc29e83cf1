/*
 * Checks that creating the first Game of the process starts the mod: the network prints its
 * registration line, the three controls carry tardis_speed ids, and a Toyota console puts the
 * mod's controls in slots 29, 31 and 32 while 28 and 30 keep Tardis Refined's own. A second test
 * shows that a console with only 32 controls keeps all its default ids.
 */
package brirono.tardisspeed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import brirono.tardisspeed.control.TardisSpeedControlRegistry;

import standin.Game;
import whocraft.tardis_refined.common.tardis.control.ControlSpecification;
import whocraft.tardis_refined.common.tardis.themes.console.ToyotaConsoleTheme;

class StartTest {

    /**
     * Static, so the output captured once by startGame is still there for every test in the class.
     */
    private static final ByteArrayOutputStream START = new ByteArrayOutputStream();
    private static Game game;

    /**
     * The mod starts with the first game of the process.
     */
    @BeforeAll
    static void startGame() throws Exception {
        PrintStream console = System.out;
        // Only the start is captured, since the registration line is printed while the first Game
        // is built; the finally restores the console even if that throws.
        System.setOut(new PrintStream(START, true, StandardCharsets.UTF_8));

        try {
            game = new Game();
        } finally {
            System.setOut(console);
        }
    }

    @Test
    void gameStartsTheModWithItsControlsNetworkAndToyotaSlots() {
        assertTrue(START.toString(StandardCharsets.UTF_8).contains("[TARDIS Speed] Rede registrada."));
        assertEquals("tardis_speed:structure_radar", TardisSpeedControlRegistry.STRUCTURE_RADAR.get().getId().toString());
        assertEquals("tardis_speed:player_radar", TardisSpeedControlRegistry.PLAYER_RADAR.get().getId().toString());
        assertEquals("tardis_speed:turbo", TardisSpeedControlRegistry.TURBO.get().getId().toString());

        String slots = Play.run(game, "console");
        assertTrue(slots.contains("slot 28: tardis_refined:control_28\n"));
        assertTrue(slots.contains("slot 29: tardis_speed:structure_radar\n"));
        assertTrue(slots.contains("slot 30: tardis_refined:control_30\n"));
        assertTrue(slots.contains("slot 31: tardis_speed:turbo\n"));
        assertTrue(slots.contains("slot 32: tardis_speed:player_radar\n"));

        assertTrue(Play.run(game, "control 29", "screen").contains("Screen: Radar de Estruturas"));
    }

    @Test
    void consoleOfFewerThan33ControlsIsLeftAsItIs() {
        ControlSpecification[] controls = new ToyotaConsoleTheme() {
            @Override
            protected int controlCount() {
                // Slot 32 would be the 33rd control, so 32 controls are one too few for the mod to
                // place its own.
                return 32;
            }
        }.getControlSpecification(null);

        // An id path starting with control_ means the slot still holds a default control.
        assertTrue(Arrays.stream(controls).allMatch(control -> control.control().getId().m_135815_().startsWith("control_")));
    }
}
