/*
 * A monitor screen that lists up to five players from the list it was built with, lets the user
 * pick one, asks for that player's location, and then asks for that player as the destination.
 * selectPlayer resets the result fields. locateSelectedPlayer sends C2SLocatePlayer and marks the
 * screen as locating. receiveLocationResult stores the reply and turns the destination button on
 * when the player is online. inMonitorRender reads the same fields each frame to pick one status
 * message, and because they are instance fields a new screen starts with nothing selected.
 */
package brirono.tardisspeed.client.screen;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import brirono.tardisspeed.network.TardisSpeedNetwork;
import brirono.tardisspeed.network.message.C2SLocatePlayer;
import brirono.tardisspeed.network.message.C2SSetPlayerDestination;
import brirono.tardisspeed.network.message.S2COpenPlayerRadar;

import whocraft.tardis_refined.client.screen.main.MonitorOS;

public class PlayerRadarScreen extends MonitorOS {
    private static final ResourceLocation BACKDROP = new ResourceLocation(
            "tardis_refined",
            "textures/gui/monitor/backdrop.png"
    );

    /**
     * Kept as passed in; its order sets the button order, and only its first five entries get
     * buttons.
     */
    private final List<S2COpenPlayerRadar.PlayerInfo> players;

    private UUID selectedPlayerUuid;
    private String selectedPlayerName;

    /**
     * locating, locationResultReceived and targetOnline together decide the status line and the
     * f_93623_ values on both buttons; selectPlayer and locateSelectedPlayer reset the last two to
     * false.
     */
    private boolean locating;
    private boolean locationResultReceived;
    private boolean targetOnline;

    private ResourceLocation locatedDimension;
    /**
     * Coordinates from the last accepted reply, drawn only when locationResultReceived and
     * targetOnline are both true.
     */
    private int locatedX;
    private int locatedY;
    private int locatedZ;

    private Button locateButton;
    private Button destinationButton;

    public PlayerRadarScreen(List<S2COpenPlayerRadar.PlayerInfo> players) {
        super(Component.m_237113_("Radar de Jogadores"), BACKDROP);
        this.players = players;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        // Rows step 18 apart with 16-high buttons; with centerY 120 the five rows start at y 82,
        // 100, 118, 136 and 154, and the last one ends at 170, the y of the bottom buttons.
        int startY = centerY - 38;

        int index = 0;

        for (S2COpenPlayerRadar.PlayerInfo player : players) {
            // Players past the fifth get no button and cannot be picked here.
            if (index >= 5) {
                break;
            }

            Button playerButton = Button
                    .m_253074_(
                            Component.m_237113_(player.name()),
                            button -> selectPlayer(player)
                    )
                    .m_252987_(centerX - 70, startY + index * 18, 140, 16)
                    .m_253136_();

            this.m_142416_(playerButton);

            destinationButton = Button
                    .m_253074_(
                            Component.m_237113_("DEFINIR DESTINO"),
                            button -> setSelectedPlayerDestination()
                    )
                    .m_252987_(centerX + 4, centerY + 50, 105, 16)
                    .m_253136_();

            // f_93623_ on this button is set true only from a stored online result, here on a
            // rebuild or in receiveLocationResult.
            destinationButton.f_93623_ = false;
            this.m_142416_(destinationButton);

            index++;
        }

        // A rebuilt screen keeps the last result's button state.
        if (destinationButton != null) {
            destinationButton.f_93623_ = locationResultReceived && targetOnline;
        }

        locateButton = Button
                .m_253074_(
                        Component.m_237113_("LOCALIZAR"),
                        button -> locateSelectedPlayer()
                )
                .m_252987_(centerX - 92, centerY + 50, 88, 16)
                .m_253136_();

        // Disabled until a player is picked, since a locate request needs a UUID, and while one runs.
        locateButton.f_93623_ = selectedPlayerUuid != null && !locating;
        this.m_142416_(locateButton);
    }

    /**
     * Switching players discards the earlier result, so the location shown never belongs to
     * another player, and a late reply for the old one fails the UUID check in
     * receiveLocationResult.
     */
    private void selectPlayer(S2COpenPlayerRadar.PlayerInfo player) {
        selectedPlayerUuid = player.uuid();
        selectedPlayerName = player.name();

        locating = false;
        locationResultReceived = false;
        targetOnline = false;

        locatedDimension = null;
        locatedX = 0;
        locatedY = 0;
        locatedZ = 0;

        // locateButton stays null until m_7856_ has run.
        if (locateButton != null) {
            locateButton.f_93623_ = true;
            locateButton.m_93666_(Component.m_237113_("LOCALIZAR"));
        }

        System.out.println(
                "[TARDIS PLAYER RADAR] Jogador selecionado: "
                        + selectedPlayerName
                        + " | "
                        + selectedPlayerUuid
        );
    }

    /**
     * Clears the result flags before sending, so inMonitorRender shows LOCALIZANDO... until a
     * reply is accepted; the old coordinates stay in their fields but are not drawn meanwhile.
     */
    private void locateSelectedPlayer() {
        if (selectedPlayerUuid == null) {
            return;
        }

        locating = true;
        locationResultReceived = false;
        targetOnline = false;

        locatedDimension = null;

        if (locateButton != null) {
            locateButton.f_93623_ = false;
            locateButton.m_93666_(Component.m_237113_("LOCALIZANDO..."));

            if (destinationButton != null) {
                destinationButton.f_93623_ = false;
                destinationButton.m_93666_(Component.m_237113_("DEFINIR DESTINO"));
            }
        }

        System.out.println(
                "[TARDIS PLAYER RADAR] Solicitando localizacao de "
                        + selectedPlayerName
        );

        // The request carries only the UUID, and receiveLocationResult accepts a reply only when
        // its UUID matches the one selected at that moment.
        TardisSpeedNetwork.CHANNEL.sendToServer(
                new C2SLocatePlayer(selectedPlayerUuid)
        );
    }

    public void receiveLocationResult(
            UUID targetUuid,
            boolean online,
            ResourceLocation dimension,
            int x,
            int y,
            int z
    ) {
        // Replies for another player, or arriving with nothing selected, are ignored: after
        // switching from player A to player B, a late reply for A leaves B's state untouched.
        if (selectedPlayerUuid == null || !selectedPlayerUuid.equals(targetUuid)) {
            return;
        }

        locating = false;
        locationResultReceived = true;
        targetOnline = online;

        locatedDimension = dimension;
        locatedX = x;
        locatedY = y;
        locatedZ = z;

        if (locateButton != null) {
            locateButton.f_93623_ = true;
            locateButton.m_93666_(Component.m_237113_("LOCALIZAR"));
        }

        if (destinationButton != null) {
            // An offline reply leaves the destination button off.
            destinationButton.f_93623_ = online;
            destinationButton.m_93666_(Component.m_237113_("DEFINIR DESTINO"));
        }

        System.out.println(
                "[TARDIS PLAYER RADAR] Resultado recebido: "
                        + selectedPlayerName
                        + " | online="
                        + online
                        + " | dimension="
                        + dimension
                        + " | X="
                        + x
                        + " | Y="
                        + y
                        + " | Z="
                        + z
        );
    }

    /**
     * Sends only the UUID, not the stored coordinates.
     */
    private void setSelectedPlayerDestination() {
        if (selectedPlayerUuid == null) {
            return;
        }

        System.out.println(
                "[TARDIS PLAYER RADAR] Solicitando destino para "
                        + selectedPlayerName
                        + " | "
                        + selectedPlayerUuid
        );

        TardisSpeedNetwork.CHANNEL.sendToServer(
                new C2SSetPlayerDestination(this.selectedPlayerUuid)
        );

        // Setting f_93623_ false blocks a repeat send; it is set true again by the next online
        // result or by a rebuild that still holds one.
        if (destinationButton != null) {
            destinationButton.m_93666_(Component.m_237113_("DESTINO ENVIADO"));
            destinationButton.f_93623_ = false;
        }
    }

    public void inMonitorRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        if (players.isEmpty()) {
            graphics.m_280137_(
                    this.f_96547_,
                    "Nenhum outro jogador online",
                    centerX,
                    centerY - 5,
                    0xAAAAAA
            );

            return;
        }

        if (selectedPlayerUuid == null) {
            graphics.m_280137_(
                    this.f_96547_,
                    "Selecione um jogador",
                    centerX,
                    centerY + 44,
                    0xAAAAAA
            );

            return;
        }

        if (locating) {
            graphics.m_280137_(
                    this.f_96547_,
                    "LOCALIZANDO...",
                    centerX,
                    centerY + 36,
                    0xFFFFFF
            );

            return;
        }

        if (!locationResultReceived) {
            graphics.m_280137_(
                    this.f_96547_,
                    "Selecionado: " + selectedPlayerName,
                    centerX,
                    centerY + 36,
                    0xAAAAAA
            );

            return;
        }

        if (!targetOnline) {
            graphics.m_280137_(
                    this.f_96547_,
                    "JOGADOR OFFLINE",
                    centerX,
                    centerY + 36,
                    0xFFFFFF
            );

            return;
        }

        graphics.m_280137_(
                this.f_96547_,
                selectedPlayerName,
                centerX,
                centerY + 20,
                0xFFFFFF
        );

        graphics.m_280137_(
                this.f_96547_,
                "X: " + locatedX + "  Y: " + locatedY + "  Z: " + locatedZ,
                centerX,
                centerY + 30,
                0xAAAAAA
        );

        graphics.m_280137_(
                this.f_96547_,
                "Dimensao: " + getDimensionName(locatedDimension),
                centerX,
                centerY + 40,
                0xAAAAAA
        );
    }

    /**
     * Gives short names to the three vanilla dimension ids and returns any other id as its full
     * string, so a mod dimension keeps its namespace; null gives "Desconhecida".
     */
    private String getDimensionName(ResourceLocation dimension) {
        if (dimension == null) {
            return "Desconhecida";
        }

        if (dimension.toString().equals("minecraft:overworld")) {
            return "Overworld";
        }

        if (dimension.toString().equals("minecraft:the_nether")) {
            return "Nether";
        }

        if (dimension.toString().equals("minecraft:the_end")) {
            return "The End";
        }

        return dimension.toString();
    }
}
