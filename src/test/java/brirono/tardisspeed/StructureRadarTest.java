/*
 * Exercises the structure radar, control 29, against a world with two plains villages and an igloo
 * in the overworld and a fortress in the Nether. Each test builds a new Game with those placements
 * and the radar open, and logs out afterwards. The tests cover the list and its filter, finding
 * the nearest placement then the next until none are left, setting the destination, clearing the
 * result on logout, a missing compass or unknown structure, and the timeout reached with a compass
 * whose search never ends.
 */
package brirono.tardisspeed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import brirono.tardisspeed.client.StructureLocatorClientState;
import brirono.tardisspeed.network.TardisSpeedNetwork;
import brirono.tardisspeed.network.message.C2SLocateStructure;

import explorerscompass.ExplorersCompassItem;
import standin.Game;

class StructureRadarTest {

    private Game game;

    @BeforeEach
    void buildWorld() throws Exception {
        game = new Game();
        Play.run(game,
                "structure minecraft:village_plains minecraft:overworld 300 400",
                "structure minecraft:village_plains minecraft:overworld -100 50",
                "structure minecraft:igloo minecraft:overworld 2000 0",
                "structure minecraft:fortress minecraft:the_nether 10 10",
                "control 29");
    }

    /**
     * Logging out resets StructureLocatorClientState, whose status and results are static and
     * would otherwise carry a found result into the next test.
     */
    @AfterEach
    void leave() {
        Play.run(game, "logout");
    }

    @Test
    void listsWhatTheExteriorDimensionPlacesSortedAndFiltersByNameOrId() {
        String screen = Play.run(game, "screen");
        // Only overworld structures are listed, sorted by name so Igloo comes before Village
        // Plains, and the village appears once though it has two placements.
        assertTrue(screen.contains("list (2 entries)\n    ( ) Igloo\n    ( ) Village Plains\n"));
        assertFalse(screen.contains("Fortress"));

        // Surrounding spaces do not stop the name from matching, and a partial id such as
        // minecraft:igl matches too.
        assertTrue(Play.run(game, "type  Village ", "screen").contains("list (1 entries)\n    ( ) Village Plains\n"));
        assertTrue(Play.run(game, "type minecraft:igl", "screen").contains("list (1 entries)\n    ( ) Igloo\n"));
    }

    @Test
    void locateFindsTheNearestThenTheNextThenNoneAndSetsTheDestination() {
        String locating = Play.run(game, "click Village Plains", "click LOCALIZAR", "screen");
        // The answer comes on a server tick, so before any tick the screen still shows its
        // searching line.
        assertTrue(locating.contains("text: LOCALIZANDO..."));

        String first = Play.run(game, "tick 1", "screen");
        // The nearest placement comes first: -100, 50 is about 112 blocks from 0, 0, against 500
        // for 300, 400.
        assertTrue(first.contains("text: ENCONTRADA\n  text: X: -100   Z: 50\n"));

        // A second LOCALIZAR moves on to the next placement not yet found instead of repeating the
        // first.
        assertTrue(Play.run(game, "click LOCALIZAR", "tick 1", "screen").contains("text: X: 300   Z: 400\n"));

        // LOCALIZAR stands first on the screen, so a mouse click where it overlaps DEFINIR DESTINO
        // would start a new search instead.
        Button locate = button("LOCALIZAR");
        Button destination = button("DEFINIR DESTINO");
        // Two rectangles overlap only when their ranges cross on both x and y; the assertion
        // requires that they do not.
        assertFalse(locate.getX() < destination.getX() + destination.getWidth() && destination.getX() < locate.getX() + locate.getWidth()
                && locate.getY() < destination.getY() + destination.getHeight() && destination.getY() < locate.getY() + locate.getHeight());

        Play.run(game, "click DEFINIR DESTINO");
        // The compass reports only x and z, so the destination's y is 0.
        assertEquals("minecraft:overworld 300 0 400", game.tardis().getPilotingManager().getTargetLocation().toString());

        // Both villages have been found, so a third search finds none.
        assertTrue(Play.run(game, "click LOCALIZAR", "tick 1", "screen").contains("text: NÃO ENCONTRADA\n"));
    }

    @Test
    void logoutClearsTheFoundResult() {
        Play.run(game, "click Igloo", "click LOCALIZAR", "tick 1");
        assertTrue(StructureLocatorClientState.isFound());

        Play.run(game, "logout");

        // Logout returns the status to IDLE and drops both the located and the selected structure.
        assertEquals(StructureLocatorClientState.Status.IDLE, StructureLocatorClientState.getStatus());
        assertNull(StructureLocatorClientState.getLocatedStructure());
        assertNull(StructureLocatorClientState.getSelectedStructure());
    }

    @Test
    void withoutExplorersCompassOrForAnUnknownStructureNothingIsFound() {
        // Registering null under the compass id leaves no compass for the search; the finally
        // registers an ExplorersCompassItem again so later tests have one.
        ForgeRegistries.ITEMS.register(Game.COMPASS_ID, null);

        try {
            assertTrue(Play.run(game, "click Igloo", "click LOCALIZAR", "screen").contains("text: NÃO ENCONTRADA\n"));
        } finally {
            ForgeRegistries.ITEMS.register(Game.COMPASS_ID, new ExplorersCompassItem());
        }

        // An id with no registered structure also ends in NOT_FOUND, and the state still records
        // which structure was asked for.
        TardisSpeedNetwork.CHANNEL.sendToServer(new C2SLocateStructure(new ResourceLocation("minecraft", "no_such_structure")));
        assertEquals(StructureLocatorClientState.Status.NOT_FOUND, StructureLocatorClientState.getStatus());
        assertEquals("minecraft:no_such_structure", StructureLocatorClientState.getLocatedStructure().toString());
    }

    @Test
    void searchThatNeverFinishesEndsAtTheSixtySecondTimeout() {
        ForgeRegistries.ITEMS.register(Game.COMPASS_ID, new EndlessCompass());

        try {
            // Sixty seconds at 20 ticks a second is 1200 ticks: after 1199 the search is still
            // running, and the 1200th tick ends it as not found.
            assertTrue(Play.run(game, "click Igloo", "click LOCALIZAR", "tick 1199", "screen").contains("text: LOCALIZANDO..."));
            assertTrue(Play.run(game, "tick 1", "screen").contains("text: NÃO ENCONTRADA\n"));
        } finally {
            ForgeRegistries.ITEMS.register(Game.COMPASS_ID, new ExplorersCompassItem());
        }
    }

    /**
     * Finds a Button of the open screen by its exact label, throwing if none matches.
     */
    private static Button button(String label) {
        return Minecraft.m_91087_().f_91080_.children().stream()
                .filter(widget -> widget instanceof Button && widget.getMessage().getString().equals(label))
                .map(Button.class::cast).findFirst().orElseThrow();
    }

    /**
     * A compass whose search never ends.
     */
    public static class EndlessCompass extends Item {
        public enum State {
            SEARCHING
        }

        /**
         * Starting a search does nothing, so the state stays SEARCHING and only the timeout can
         * end the search.
         */
        public void searchForStructure(ServerLevel level, Player player, BlockPos origin, ResourceLocation structure, boolean unexploredOnly, ItemStack stack) {
        }

        public State getState(ItemStack stack) {
            return State.SEARCHING;
        }

        public int getFoundStructureX(ItemStack stack) {
            return 0;
        }

        public int getFoundStructureZ(ItemStack stack) {
            return 0;
        }
    }
}
