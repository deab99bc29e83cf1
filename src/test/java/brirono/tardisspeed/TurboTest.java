/*
 * Checks the turbo switch, control 31: each press announces the new state on the action bar,
 * flight covers ten times as much distance while it is on, and TurboModeManager holds the switch
 * separately for each TARDIS.
 */
package brirono.tardisspeed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import brirono.tardisspeed.turbo.TurboModeManager;

import standin.Game;
import whocraft.tardis_refined.common.tardis.manager.TardisPilotingManager;

class TurboTest {

    @Test
    void turboSwitchTogglesAndFlightCoversTenTimesTheShareWhileOn() throws Exception {
        Game game = new Game();
        TardisPilotingManager piloting = game.tardis().getPilotingManager();
        piloting.setTargetPosition(piloting.getTargetLocation().getPosition().m_7918_(200, 0, 0));

        Play.run(game, "takeoff", "tick 20");
        // Twenty ticks without turbo cover 10 blocks, half a block a tick.
        assertEquals(10.0, piloting.getDistanceCovered());

        assertTrue(Play.run(game, "control 31", "tick 20").contains("[action bar] Modo Turbo: ATIVADO\n"));
        // With turbo the next twenty ticks cover 100, ten times as much, for 110 in all.
        assertEquals(110.0, piloting.getDistanceCovered());

        assertTrue(Play.run(game, "control 31", "tick 20").contains("[action bar] Modo Turbo: DESATIVADO\n"));
        assertEquals(120.0, piloting.getDistanceCovered());

        Play.run(game, "control 31", "tick 15");
        // Turbo on again covers 5 blocks a tick: 15 ticks bring 120 to 195, still flying, and the
        // 16th reaches 200 and lands.
        assertTrue(piloting.isInFlight());
        Play.run(game, "tick 1");
        assertFalse(piloting.isInFlight());
        assertEquals("minecraft:overworld 200 64 0", piloting.getCurrentLocation().toString());
    }

    @Test
    void turboIsHeldPerTardis() throws Exception {
        Game first = new Game();
        Game second = new Game();

        Play.run(second, "control 31");
        assertTrue(TurboModeManager.isEnabled(second.tardis().getLevel()));
        assertFalse(TurboModeManager.isEnabled(first.tardis().getLevel()));

        TurboModeManager.setEnabled(first.tardis().getLevel(), true);
        assertTrue(TurboModeManager.isEnabled(first.tardis().getLevel()));

        // clear drops the switch of every TARDIS, so both read false again.
        TurboModeManager.clear();
        assertFalse(TurboModeManager.isEnabled(first.tardis().getLevel()));
        assertFalse(TurboModeManager.isEnabled(second.tardis().getLevel()));
    }
}
