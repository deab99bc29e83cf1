// The stand-in game: does the host's part so that the mod runs (Forge loads it, Minecraft holds
// one world, Tardis Refined one TARDIS), then reads typed commands, one a line. See README.md.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import explorerscompass.ExplorersCompassItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.entity.ControlEntity;
import whocraft.tardis_refined.common.tardis.TardisNavLocation;
import whocraft.tardis_refined.common.tardis.control.ControlSpecification;
import whocraft.tardis_refined.common.tardis.manager.TardisPilotingManager;
import whocraft.tardis_refined.common.tardis.themes.console.ToyotaConsoleTheme;
import whocraft.tardis_refined.patterns.ConsolePattern;
import whocraft.tardis_refined.client.screen.components.SelectionListEntry;

public final class Game {

    public static final ResourceLocation COMPASS_ID = new ResourceLocation("explorerscompass", "explorerscompass");

    private static boolean modStarted;

    private final MinecraftServer server = new MinecraftServer();
    private final TardisLevelOperator tardis;
    private final ServerPlayer pilot;
    private final List<ControlEntity> console = new ArrayList<>();

    /**
     * The mod starts with the first game of this process; each game is a new world, joined by a
     * new client session.
     */
    public Game() throws Exception {
        if (!modStarted) {
            ModLoader.load();
            ForgeRegistries.ITEMS.register(COMPASS_ID, new ExplorersCompassItem());
            modStarted = true;
        }

        ServerLevel overworld = server.createLevel(new ResourceLocation("minecraft", "overworld"));
        server.createLevel(new ResourceLocation("minecraft", "the_nether"));
        server.createLevel(new ResourceLocation("minecraft", "the_end"));

        // Tardis Refined names each interior dimension after the TARDIS's own id.
        ServerLevel interior = server.createLevel(new ResourceLocation("tardis_refined", UUID.randomUUID().toString()));
        tardis = new TardisLevelOperator(interior, new TardisNavLocation(new BlockPos(0, 64, 0), overworld));

        pilot = join("Pilot", interior, new BlockPos(0, 64, 0));
        // The client's player is the same ServerPlayer object the server holds, where a real
        // client has its own separate player; Player.m_5661_ and SimpleChannel.send compare
        // against it by identity to reach this one client.
        Minecraft.m_91087_().player = pilot;
        Minecraft.m_91087_().m_91152_(null);

        for (ControlSpecification specification : new ToyotaConsoleTheme().getControlSpecification(new ConsolePattern())) {
            console.add(new ControlEntity(interior, new BlockPos(0, 65, 0), specification));
        }
    }

    public static void main(String[] args) throws Exception {
        Game game = new Game();
        System.out.println("Stand-in game ready: the pilot stands in the TARDIS, which stands in minecraft:overworld at 0 64 0.");
        System.out.println("Commands: player, leave, structure, console, control, screen, type, click, tick, takeoff, tardis, logout, quit");

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));

        for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
            try {
                game.run(line);
            } catch (RuntimeException exception) {
                System.out.println("Error: " + exception.getMessage());
            }
        }
    }

    public TardisLevelOperator tardis() {
        return tardis;
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        String rest = line.trim().substring(words[0].length()).trim();

        switch (words[0]) {
            case "player" -> {
                join(words[1], level(words[2]), new BlockPos(Integer.parseInt(words[3]), Integer.parseInt(words[4]), Integer.parseInt(words[5])));
                System.out.println(words[1] + " joined in " + words[2] + " at " + words[3] + " " + words[4] + " " + words[5]);
            }
            // Leaving here only takes every player of that name off the list, with none of the
            // logout handling the real server runs when a player disconnects.
            case "leave" -> System.out.println(server.m_6846_().m_11314_().removeIf(player -> player.m_7755_().getString().equals(rest))
                    ? rest + " left" : "No player " + rest);
            case "structure" -> {
                placeStructure(new ResourceLocation(words[1]), level(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                System.out.println("Structure " + words[1] + " stands in " + words[2] + " at " + words[3] + " " + words[4]);
            }
            case "console" -> {
                for (int slot = 0; slot < console.size(); slot++) {
                    System.out.println("slot " + slot + ": " + console.get(slot).controlSpecification().control().getId());
                }
            }
            case "control" -> {
                ControlEntity control = console.get(Integer.parseInt(words[1]));
                System.out.println("Pilot uses slot " + words[1] + " (" + control.controlSpecification().control().getId() + "): "
                        + control.m_7111_(pilot, new Vec3(0, 65, 0), InteractionHand.MAIN_HAND));
            }
            case "screen" -> printScreen();
            case "type" -> openScreen().children().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).findFirst()
                    .orElseThrow(() -> new IllegalStateException("No search box on this screen")).setValue(rest);
            case "click" -> click(rest);
            // Each tick here only posts the server tick's START and END around the one TARDIS's
            // own tick; a real server tick also ticks its levels, entities and players.
            case "tick" -> {
                for (int tick = 0; tick < Integer.parseInt(words[1]); tick++) {
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
                    tardis.tick();
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
                }
            }
            case "takeoff" -> {
                tardis.getPilotingManager().beginFlight();
                System.out.println("Takeoff for " + tardis.getPilotingManager().getTargetLocation());
            }
            case "tardis" -> printTardis();
            // Logging out here posts LoggingOut, closes the screen and clears the client's player,
            // but the pilot stays in the server's player list, where a real disconnect would
            // remove them.
            case "logout" -> {
                MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
                Minecraft.m_91087_().m_91152_(null);
                Minecraft.m_91087_().player = null;
                System.out.println("Pilot's client disconnected");
            }
            case "" -> {
            }
            default -> System.out.println("Unknown command: " + words[0]);
        }
    }

    private ServerPlayer join(String name, ServerLevel level, BlockPos position) {
        ServerPlayer player = new ServerPlayer(server, level, name, position);
        server.m_6846_().m_11314_().add(player);
        return player;
    }

    private ServerLevel level(String dimension) {
        ServerLevel level = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimension)));

        if (level == null) {
            throw new IllegalArgumentException("No dimension " + dimension);
        }

        return level;
    }

    private void placeStructure(ResourceLocation id, ServerLevel level, int x, int z) {
        // Structures are added to the registry while the game runs and set at a given spot, where
        // real structures come from datapacks loaded before play and are placed by world
        // generation.
        Registry<Structure> registry = server.registryAccess().m_175515_(Registries.f_256944_);
        ResourceKey<Structure> key = ResourceKey.m_135785_(Registries.f_256944_, id);
        Structure structure = registry.m_203636_(key).map(Holder::value).orElseGet(Structure::new);

        registry.register(key, structure);
        level.m_7726_().m_255415_().place(structure, new StructurePlacement(x, z));
    }

    private static Screen openScreen() {
        Screen screen = Minecraft.m_91087_().f_91080_;

        if (screen == null) {
            throw new IllegalStateException("No screen open");
        }

        return screen;
    }

    private static void printScreen() {
        Screen screen = openScreen();
        System.out.println("Screen: " + screen.getTitle().getString());
        screen.children().forEach(widget -> System.out.println("  " + widget));

        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        graphics.drawn.forEach(text -> System.out.println("  text: " + text));
    }

    /**
     * As a mouse click does, an inactive button under an active one of the same label lets the
     * click through to that one.
     */
    private static void click(String label) {
        List<Button> buttons = new ArrayList<>();

        for (AbstractWidget widget : openScreen().children()) {
            if (widget instanceof Button button && button.getMessage().getString().equals(label)) {
                buttons.add(button);
            } else if (widget instanceof AbstractSelectionList<?> list) {
                for (Object entry : list.m_6702_()) {
                    if (entry instanceof SelectionListEntry listEntry && listEntry.getMessage().getString().equals(label)) {
                        listEntry.click();
                        return;
                    }
                }
            }
        }

        Button button = buttons.stream().filter(candidate -> candidate.f_93623_).findFirst()
                .orElseThrow(() -> new IllegalStateException(buttons.isEmpty() ? "Nothing labelled " + label : label + " is inactive"));
        button.onPress();
    }

    private void printTardis() {
        TardisPilotingManager piloting = tardis.getPilotingManager();
        System.out.println("Current: " + piloting.getCurrentLocation());
        System.out.println("Target: " + piloting.getTargetLocation());
        System.out.println(piloting.isInFlight()
                ? String.format("In flight: %.1f of %.1f blocks covered", piloting.getDistanceCovered(), piloting.getFlightDistance())
                : "Landed");
    }
}
