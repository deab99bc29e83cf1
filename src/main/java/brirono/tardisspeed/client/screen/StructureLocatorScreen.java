/*
 * A monitor screen for picking a structure from a filterable list. It asks the server to locate
 * the structure with C2SLocateStructure, then asks for the found position as the destination with
 * C2SSetStructureDestination. Search progress and results live in StructureLocatorClientState, not
 * in the screen. refreshFromPersistentState works out both buttons again from that shared state
 * after every selection, search start and list rebuild. Each change in the search box runs
 * rebuildStructureList, and inMonitorRender reads the shared status each frame.
 */
package brirono.tardisspeed.client.screen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import brirono.tardisspeed.client.StructureLocatorClientState;
import brirono.tardisspeed.network.TardisSpeedNetwork;
import brirono.tardisspeed.network.message.C2SLocateStructure;
import brirono.tardisspeed.network.message.C2SSetStructureDestination;

import whocraft.tardis_refined.client.screen.components.GenericMonitorSelectionList;
import whocraft.tardis_refined.client.screen.components.SelectionListEntry;
import whocraft.tardis_refined.client.screen.main.MonitorOS;

public class StructureLocatorScreen extends MonitorOS {
    private static final ResourceLocation BACKDROP = new ResourceLocation(
            "tardis_refined",
            "textures/gui/monitor/backdrop.png"
    );

    /**
     * A sorted copy, so the caller's list keeps its order; ids with the same display name keep
     * their input order because List.sort is stable.
     */
    private final List<ResourceLocation> structures;

    /**
     * selectedEntry is the checked row, while selectedStructure is the id behind it and outlasts
     * list rebuilds, which check the matching row again.
     */
    private GenericMonitorSelectionList<SelectionListEntry> structureList;
    private EditBox searchBox;
    private SelectionListEntry selectedEntry;

    private ResourceLocation selectedStructure;

    private Button locateButton;
    private Button setDestinationButton;

    public StructureLocatorScreen(List<ResourceLocation> structures) {
        super(Component.m_237113_("Radar de Estruturas"), BACKDROP);

        this.structures = new ArrayList<>(structures);
        this.structures.sort(
                Comparator.comparing(
                        id -> getDisplayName(id).toLowerCase(Locale.ROOT)
                )
        );
    }

    public void refreshFromPersistentState() {
        ResourceLocation persistentSelection = StructureLocatorClientState.getSelectedStructure();

        // A null shared selection leaves the local one alone, so a pick made on this screen is not
        // lost.
        if (persistentSelection != null) {
            selectedStructure = persistentSelection;
        }

        if (locateButton != null) {
            if (StructureLocatorClientState.isLocating()) {
                locateButton.f_93623_ = false;
                locateButton.m_93666_(Component.m_237113_("LOCALIZANDO..."));
            } else {
                locateButton.f_93623_ = selectedStructure != null;
                locateButton.m_93666_(Component.m_237113_("LOCALIZAR"));
            }
        }

        if (setDestinationButton != null) {
            // The destination is offered only for a FOUND result that belongs to the structure now
            // selected; picking another structure after a find turns the button off until that one
            // is found or the old one is picked again.
            boolean canSetDestination =
                    StructureLocatorClientState.isFound()
                            && selectedStructure != null
                            && selectedStructure.equals(StructureLocatorClientState.getLocatedStructure());

            setDestinationButton.f_93623_ = canSetDestination;

            // The label is reset only when the button is turned on, so "DESTINO DEFINIDO" stays
            // until a refresh turns it back on; any such refresh, even reselecting the same found
            // structure, allows sending the destination again.
            if (canSetDestination) {
                setDestinationButton.m_93666_(Component.m_237113_("DEFINIR DESTINO"));
            }
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int searchWidth = 190;
        int searchX = this.f_96543_ / 2 - searchWidth / 2;
        int searchY = this.f_96544_ / 2 - 45;

        searchBox = new EditBox(
                this.f_96547_,
                searchX,
                searchY,
                searchWidth,
                16,
                Component.m_237113_("Pesquisar estrutura")
        );

        searchBox.m_257771_(Component.m_237113_("Pesquisar..."));
        searchBox.m_94199_(100);
        // Every text change runs rebuildStructureList, which reads this box's text as the filter.
        searchBox.m_94151_(text -> rebuildStructureList());

        this.m_142416_(searchBox);

        rebuildStructureList();
        refreshFromPersistentState();
    }

    private GenericMonitorSelectionList<SelectionListEntry> createStructureList(String search) {
        int listWidth = 200;
        int listLeft = this.f_96543_ / 2 - listWidth / 2;
        int listTop = this.f_96544_ / 2 - 25;
        int listBottom = this.f_96544_ / 2 + 42;

        GenericMonitorSelectionList<SelectionListEntry> list =
                new GenericMonitorSelectionList<>(
                        Minecraft.m_91087_(),
                        listWidth,
                        this.f_96544_,
                        listLeft,
                        listTop,
                        listBottom,
                        10
                );

        list.m_93488_(false);

        // Null counts as an empty filter; the text is lowercased with Locale.ROOT and trimmed, so
        // " Village " becomes "village".
        String normalizedSearch =
                search == null
                        ? ""
                        : search.toLowerCase(Locale.ROOT).trim();

        for (ResourceLocation structureId : structures) {
            String displayName = getDisplayName(structureId);

            // An empty filter keeps every structure; otherwise a match in either the display name
            // or the full id string counts, so "ancient city" matches the name "Ancient City",
            // while "ancient_city" or a namespace with its colon matches the id.
            boolean matches =
                    normalizedSearch.isEmpty()
                            || displayName.toLowerCase(Locale.ROOT).contains(normalizedSearch)
                            || structureId.toString().toLowerCase(Locale.ROOT).contains(normalizedSearch);

            if (!matches) {
                continue;
            }

            addStructureEntry(list, listLeft, structureId, displayName);
        }

        return list;
    }

    /**
     * This runs from m_7856_ and again on every keystroke, so the previous pass's list and buttons
     * go to m_169411_ before new ones are added.
     */
    private void rebuildStructureList() {
        if (this.structureList != null) {
            this.m_169411_(this.structureList);
        }

        if (this.locateButton != null) {
            this.m_169411_(this.locateButton);
        }

        if (this.setDestinationButton != null) {
            this.m_169411_(this.setDestinationButton);
        }

        String search = this.searchBox == null ? "" : this.searchBox.m_94155_();

        this.structureList = createStructureList(search);
        this.m_142416_(this.structureList);

        int buttonWidth = 70;
        int buttonHeight = 16;
        // LOCALIZAR and DEFINIR DESTINO stand side by side, so a click never reaches both.
        int buttonX = this.f_96543_ / 2 - 97;
        // The 70-wide locate button, a gap of 4 and the 120-wide destination button add up to 194,
        // so starting 97 left of center puts the pair centered.
        int buttonY = this.f_96544_ / 2 + 44;

        this.locateButton = Button
                .m_253074_(
                        Component.m_237113_("LOCATE"),
                        button -> locateSelectedStructure()
                )
                .m_252987_(buttonX, buttonY, buttonWidth, buttonHeight)
                .m_253136_();

        // Both buttons start with f_93623_ false and the refresh at the end of this method decides
        // their state, which also replaces the "LOCATE" label with "LOCALIZAR" or
        // "LOCALIZANDO...".
        this.locateButton.f_93623_ = false;
        this.m_142416_(this.locateButton);

        this.setDestinationButton = Button
                .m_253074_(
                        Component.m_237113_("DEFINIR DESTINO"),
                        button -> setStructureDestination()
                )
                .m_252987_(buttonX + buttonWidth + 4, buttonY, 120, buttonHeight)
                .m_253136_();

        this.setDestinationButton.f_93623_ = false;
        this.m_142416_(this.setDestinationButton);

        refreshFromPersistentState();
    }

    /**
     * Rows are built fresh on each rebuild, and checking the one whose id equals selectedStructure
     * keeps the pick visible after filtering; if the selected id is filtered out, selectedEntry is
     * left pointing at a row from an earlier list.
     */
    private void addStructureEntry(
            GenericMonitorSelectionList<SelectionListEntry> list,
            int listLeft,
            ResourceLocation structureId,
            String displayName
    ) {
        SelectionListEntry entry = new SelectionListEntry(
                Component.m_237113_(displayName),
                clickedEntry -> selectStructure(clickedEntry, structureId),
                listLeft
        );

        if (structureId.equals(selectedStructure)) {
            entry.setChecked(true);
            selectedEntry = entry;
        }

        list.m_6702_().add(entry);
    }

    /**
     * The previous row is unchecked first, so one row stays checked. The pick is copied to
     * StructureLocatorClientState so a reopened screen starts with it. The refresh turns locating
     * on unless a search is running, and turns the destination on only if this is the found
     * structure.
     */
    private void selectStructure(SelectionListEntry clickedEntry, ResourceLocation structureId) {
        if (selectedEntry != null) {
            selectedEntry.setChecked(false);
        }

        selectedEntry = clickedEntry;
        selectedEntry.setChecked(true);

        selectedStructure = structureId;

        StructureLocatorClientState.selectStructure(structureId);
        refreshFromPersistentState();

        System.out.println("[TARDIS STRUCTURE LOCATOR] Estrutura selecionada: " + structureId);
    }

    private void locateSelectedStructure() {
        if (selectedStructure == null) {
            return;
        }

        // The shared status blocks a second search while any is running, including one started
        // before this screen was reopened.
        if (StructureLocatorClientState.isLocating()) {
            System.out.println("[TARDIS STRUCTURE LOCATOR] Busca ignorada: ja existe uma busca ativa.");
            return;
        }

        System.out.println("[TARDIS STRUCTURE LOCATOR] Solicitando localizacao: " + selectedStructure);

        // Status becomes LOCATING before the packet is sent, so the refresh right after already
        // turns the locate button off and labels it "LOCALIZANDO...".
        StructureLocatorClientState.beginSearch(selectedStructure);
        refreshFromPersistentState();

        TardisSpeedNetwork.CHANNEL.sendToServer(
                new C2SLocateStructure(selectedStructure)
        );
    }

    /**
     * Sends the position stored with the shared result rather than anything tied to the current
     * selection, with no Y; a FOUND result without a dimension sends nothing.
     */
    private void setStructureDestination() {
        if (!StructureLocatorClientState.isFound()) {
            return;
        }

        ResourceLocation locatedDimension = StructureLocatorClientState.getLocatedDimension();

        if (locatedDimension == null) {
            return;
        }

        int locatedX = StructureLocatorClientState.getLocatedX();
        int locatedZ = StructureLocatorClientState.getLocatedZ();

        System.out.println(
                "[TARDIS STRUCTURE LOCATOR] Enviando destino: "
                        + locatedDimension
                        + " | X="
                        + locatedX
                        + " | Z="
                        + locatedZ
        );

        TardisSpeedNetwork.CHANNEL.sendToServer(
                new C2SSetStructureDestination(
                        locatedDimension,
                        locatedX,
                        locatedZ
                )
        );

        if (setDestinationButton != null) {
            setDestinationButton.f_93623_ = false;
            setDestinationButton.m_93666_(Component.m_237113_("DESTINO DEFINIDO"));
        }
    }

    /**
     * Builds a label from m_135815_: it splits on runs of underscores, slashes and hyphens, skips
     * empty pieces, upper-cases each piece's first letter and keeps the rest as is, so
     * "village/plains_house" gives "Village Plains House" and "_ruin" gives "Ruin".
     */
    private static String getDisplayName(ResourceLocation id) {
        String path = id.m_135815_();
        String[] words = path.split("[_/\\-]+");

        StringBuilder result = new StringBuilder();

        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }

            if (!result.isEmpty()) {
                result.append(" ");
            }

            result.append(Character.toUpperCase(word.charAt(0)));

            if (word.length() > 1) {
                result.append(word.substring(1));
            }
        }

        return result.toString();
    }

    public void inMonitorRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int centerX = this.f_96543_ / 2;

        StructureLocatorClientState.Status status = StructureLocatorClientState.getStatus();

        // During a search only the requested structure is shown, and the early return also skips
        // the selection line at the bottom.
        if (status == StructureLocatorClientState.Status.LOCATING) {
            graphics.m_280137_(
                    this.f_96547_,
                    "LOCALIZANDO...",
                    centerX,
                    this.f_96544_ / 2 + 32,
                    0xFFFF55
            );

            ResourceLocation requested =
                    StructureLocatorClientState.getRequestedStructure();

            if (requested != null) {
                graphics.m_280137_(
                        this.f_96547_,
                        getDisplayName(requested),
                        centerX,
                        this.f_96544_ / 2 + 42,
                        0xAAAAAA
                );
            }

            return;
        }

        // FOUND shows the X and Z stored in StructureLocatorClientState, and IDLE adds no status
        // line at all.
        if (status == StructureLocatorClientState.Status.FOUND) {
            graphics.m_280137_(
                    this.f_96547_,
                    "ENCONTRADA",
                    centerX,
                    this.f_96544_ / 2 + 32,
                    0x55FF55
            );

            graphics.m_280137_(
                    this.f_96547_,
                    "X: "
                            + StructureLocatorClientState.getLocatedX()
                            + "   Z: "
                            + StructureLocatorClientState.getLocatedZ(),
                    centerX,
                    this.f_96544_ / 2 + 42,
                    0xFFFFFF
            );
        }

        if (status == StructureLocatorClientState.Status.NOT_FOUND) {
            graphics.m_280137_(
                    this.f_96547_,
                    "NÃO ENCONTRADA",
                    centerX,
                    this.f_96544_ / 2 + 32,
                    0xFF5555
            );
        }

        // The local selection is drawn 72 below the vertical middle for every status except
        // LOCATING.
        if (selectedStructure != null) {
            graphics.m_280137_(
                    this.f_96547_,
                    getDisplayName(selectedStructure),
                    centerX,
                    this.f_96544_ / 2 + 72,
                    0xAAAAAA
            );
        }
    }
}
