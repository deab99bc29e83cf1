/*
 * Starts structure searches for a player by calling the compass item's search methods through
 * reflection on a virtual ItemStack. tick() then polls that stack until the item reports a found
 * or not-found state or a timeout passes, and the outcome goes to the player as an
 * S2CStructureLocationResult packet. Two static maps are shared: ACTIVE_SEARCHES holds one running
 * session per player UUID, and COMPASS_HISTORY keeps a stack per player, dimension and structure
 * so that a repeated request asks for the next structure. startSearch must run before tick() can
 * report anything, and clearHistory makes the next request a first search again.
 */
package brirono.tardisspeed.structure;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import brirono.tardisspeed.network.TardisSpeedNetwork;
import brirono.tardisspeed.network.message.S2CStructureLocationResult;

/**
 * Controla a busca de estruturas usando o Explorer's Compass.
 *
 * - Primeira estrutura da dimensão:
 *   compass.searchForStructure(...)
 *
 * - Próximas estruturas:
 *   compass.searchForNextStructure(...)
 *
 * - Antes de iniciar uma nova busca, a anterior é cancelada para o jogador.
 */
public final class StructureSearchManager {

    /**
     * Looked up in ForgeRegistries.ITEMS on every startSearch; if no item is registered under this
     * id, startSearch returns false before it touches either map.
     */
    private static final ResourceLocation EXPLORERS_COMPASS_ID =
            new ResourceLocation("explorerscompass", "explorerscompass");

    /**
     * Keyed by player UUID, so a new session for the same player replaces the old one; tick()
     * removes each entry once a result has been sent.
     */
    private static final Map<UUID, SearchSession> ACTIVE_SEARCHES = new HashMap<>();
    /**
     * Entries outlive their searches and are removed only by clearHistory or by a failed first
     * search, so every later request with an equal SearchKey reuses the same stack.
     */
    private static final Map<SearchKey, ItemStack> COMPASS_HISTORY = new HashMap<>();

    /**
     * Counted in tick() calls: a session times out on its 1200th call, which the timeout message
     * reports as 60 seconds.
     */
    private static final int MAX_SEARCH_TICKS = 20 * 60;

    private StructureSearchManager() {
    }

    /**
     * Returns true once the reflective search call returns without throwing, while the result
     * itself arrives later through tick(). Returns false when the item is not registered or when
     * any step of the reflective start fails.
     */
    public static boolean startSearch(ServerPlayer player,
                                      ServerLevel level,
                                      BlockPos origin,
                                      ResourceLocation structureId) {
        // Runs first, so even a request that fails afterwards leaves no stale session for tick()
        // to poll.
        cancelActiveSearch(player);

        Item compassItem = ForgeRegistries.ITEMS.getValue(EXPLORERS_COMPASS_ID);

        if (compassItem == null) {
            System.err.println("[TARDIS STRUCTURE LOCATOR] Explorer's Compass nao encontrado.");
            return false;
        }

        SearchKey searchKey = new SearchKey(
                player.m_20148_(),
                level.m_46472_().m_135782_(),
                structureId
        );

        ItemStack virtualCompass = COMPASS_HISTORY.get(searchKey);
        // A stored stack means a search for the same player, dimension and structure has already
        // started, so this request calls searchForNextStructure with that stack instead of
        // searchForStructure.
        boolean searchNext = virtualCompass != null;

        if (virtualCompass == null) {
            virtualCompass = new ItemStack(compassItem);
            // The stack is stored before the reflective call; if the call then throws, the catch
            // below drops it again, so the next request for the key starts a first search.
            COMPASS_HISTORY.put(searchKey, virtualCompass);
        }

        try {
            Class<?> compassClass = compassItem.getClass();

            // The constructor resolves the three polling methods and throws if any of them is
            // missing; that lands in the catch before the session is stored.
            SearchSession session = new SearchSession(
                    player,
                    level,
                    origin,
                    structureId,
                    virtualCompass,
                    compassItem
            );

            // Replaces any session already held under this UUID.
            ACTIVE_SEARCHES.put(player.m_20148_(), session);

            System.out.println(
                    "[TARDIS STRUCTURE LOCATOR] Busca via Explorer's Compass: "
                            + structureId
                            + " | dimensao=" + level.m_46472_().m_135782_()
                            + " | origem=" + origin
                            + " | modo=" + (searchNext ? "PROXIMA ESTRUTURA" : "PRIMEIRA ESTRUTURA")
            );

            if (searchNext) {
                Method nextMethod = compassClass.getMethod(
                        "searchForNextStructure",
                        ServerLevel.class,
                        Player.class,
                        BlockPos.class,
                        ItemStack.class
                );

                // Unlike the first search, this call passes no structure id; only the stored stack
                // links it to the earlier search.
                nextMethod.invoke(compassItem, level, player, origin, virtualCompass);
            } else {
                Method firstMethod = compassClass.getMethod(
                        "searchForStructure",
                        ServerLevel.class,
                        Player.class,
                        BlockPos.class,
                        ResourceLocation.class,
                        boolean.class,
                        ItemStack.class
                );

                // getMethod needs the exact parameter types listed above, including the primitive
                // boolean.class, or it throws NoSuchMethodException, which the catch turns into a
                // false return.
                firstMethod.invoke(compassItem, level, player, origin, structureId, false, virtualCompass);
            }

            return true;

        } catch (Throwable throwable) {
            // Undo the registration so tick() does not poll a search that never started; a history
            // entry is kept only once its first search has started.
            ACTIVE_SEARCHES.remove(player.m_20148_());

            if (!searchNext) {
                COMPASS_HISTORY.remove(searchKey);
            }

            System.err.println("[TARDIS STRUCTURE LOCATOR] Falha ao iniciar busca pelo Explorer's Compass.");
            throwable.printStackTrace();

            return false;
        }
    }

    /**
     * Drops the player's session without sending a result packet, so the client gets nothing more
     * for the cancelled search. The history entry stays, so repeating the request continues with
     * the next structure.
     */
    public static void cancelActiveSearch(ServerPlayer player) {
        SearchSession removed = ACTIVE_SEARCHES.remove(player.m_20148_());

        if (removed != null) {
            System.out.println(
                    "[TARDIS STRUCTURE LOCATOR] Busca ativa anterior cancelada para "
                            + player.m_7755_().getString()
            );
        }
    }

    /**
     * Removes every history entry for this player across all dimensions and structures, but leaves
     * any active session running.
     */
    public static void clearHistory(ServerPlayer player) {
        UUID uuid = player.m_20148_();

        COMPASS_HISTORY.keySet().removeIf(key -> key.playerUuid.equals(uuid));

        System.out.println(
                "[TARDIS STRUCTURE LOCATOR] Historico de estruturas limpo para "
                        + player.m_7755_().getString()
        );
    }

    /**
     * Polls each active session once per call and removes it after sending exactly one result
     * packet, whether the search was found, not found, timed out or failed. Removal goes through
     * the iterator, so the map can shrink during the loop without a
     * ConcurrentModificationException.
     */
    public static void tick() {
        if (ACTIVE_SEARCHES.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<UUID, SearchSession>> iterator = ACTIVE_SEARCHES.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<UUID, SearchSession> entry = iterator.next();
            SearchSession session = entry.getValue();

            try {
                // The counter rises before the timeout check, so on the 1200th call the session
                // times out without its state being read.
                session.ticks++;

                if (session.ticks >= MAX_SEARCH_TICKS) {
                    System.out.println(
                            "[TARDIS STRUCTURE LOCATOR] TIMEOUT apos 60 segundos: "
                                    + session.structureId
                    );

                    sendResult(session, false, 0, 0);
                    iterator.remove();
                    continue;
                }

                SearchResult result = session.readResult();

                // Null or unrecognised states also come back as SEARCHING, so such a session ends
                // only by timeout.
                if (result.state == SearchState.SEARCHING) {
                    continue;
                }

                if (result.state == SearchState.FOUND) {
                    System.out.println(
                            "[TARDIS STRUCTURE LOCATOR] Explorer's Compass encontrou "
                                    + session.structureId
                                    + " em X=" + result.x
                                    + " Z=" + result.z
                                    + " | tempo=" + String.format("%.2f", session.ticks / 20.0) + "s"
                    );

                    sendResult(session, true, result.x, result.z);
                    iterator.remove();
                    continue;
                }

                if (result.state == SearchState.NOT_FOUND) {
                    System.out.println(
                            "[TARDIS STRUCTURE LOCATOR] Explorer's Compass nao encontrou "
                                    + session.structureId
                    );

                    sendResult(session, false, 0, 0);
                    iterator.remove();
                }

            } catch (Throwable throwable) {
                // Any reflective failure is reported to the player as not found and ends only this
                // session; because the catch sits inside the loop, the remaining sessions are
                // still polled.
                System.err.println("[TARDIS STRUCTURE LOCATOR] Erro acompanhando busca do Explorer's Compass.");
                throwable.printStackTrace();

                sendResult(session, false, 0, 0);
                iterator.remove();
            }
        }
    }

    /**
     * Sends only to session.player and reports the level the search ran in. Every outcome other
     * than found sends found as false with coordinates 0, 0.
     */
    private static void sendResult(SearchSession session, boolean found, int x, int z) {
        TardisSpeedNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> session.player),
                new S2CStructureLocationResult(
                        session.structureId,
                        found,
                        session.level.m_46472_().m_135782_(),
                        x,
                        z
                )
        );
    }

    /**
     * Internal view of the item's state, mapped from its name in readResult.
     */
    private enum SearchState {
        SEARCHING,
        FOUND,
        NOT_FOUND
    }

    /**
     * x and z carry real values only when state is FOUND; the other states carry 0.
     */
    private static final class SearchResult {
        final SearchState state;
        final int x;
        final int z;

        SearchResult(SearchState state, int x, int z) {
            this.state = state;
            this.x = x;
            this.z = z;
        }
    }

    /**
     * Holds one player's running search; the Method handles are looked up once in the constructor,
     * so each tick only invokes them.
     */
    private static final class SearchSession {
        final ServerPlayer player;
        final ServerLevel level;
        final BlockPos origin;
        final ResourceLocation structureId;
        final ItemStack virtualCompass;
        final Item compassItem;

        final Method getStateMethod;
        final Method getXMethod;
        final Method getZMethod;

        /**
         * Only tick() changes this, once per call, counting from the session's creation.
         */
        int ticks = 0;

        SearchSession(ServerPlayer player,
                      ServerLevel level,
                      BlockPos origin,
                      ResourceLocation structureId,
                      ItemStack virtualCompass,
                      Item compassItem) throws Exception {
            this.player = player;
            this.level = level;
            this.origin = origin;
            this.structureId = structureId;
            this.virtualCompass = virtualCompass;
            this.compassItem = compassItem;

            Class<?> clazz = compassItem.getClass();

            this.getStateMethod = clazz.getMethod("getState", ItemStack.class);
            this.getXMethod = clazz.getMethod("getFoundStructureX", ItemStack.class);
            this.getZMethod = clazz.getMethod("getFoundStructureZ", ItemStack.class);
        }

        SearchResult readResult() throws Exception {
            // The returned object is compared by its toString(), so no compile-time type from the
            // item is needed; a null result counts as still searching.
            Object state = getStateMethod.invoke(compassItem, virtualCompass);

            if (state == null) {
                return new SearchResult(SearchState.SEARCHING, 0, 0);
            }

            String stateName = state.toString();

            if ("FOUND".equals(stateName)) {
                // The (int) cast unboxes the returned Integer; any other return type throws
                // ClassCastException, which tick() reports as not found.
                int x = (int) getXMethod.invoke(compassItem, virtualCompass);
                int z = (int) getZMethod.invoke(compassItem, virtualCompass);

                return new SearchResult(SearchState.FOUND, x, z);
            }

            if ("NOT_FOUND".equals(stateName)) {
                return new SearchResult(SearchState.NOT_FOUND, 0, 0);
            }

            return new SearchResult(SearchState.SEARCHING, 0, 0);
        }
    }

    /**
     * Identifies one history slot: two requests share a stored stack only when the player UUID,
     * the dimension and the structure all match.
     */
    private static final class SearchKey {
        final UUID playerUuid;
        final ResourceLocation dimensionId;
        final ResourceLocation structureId;

        SearchKey(UUID playerUuid, ResourceLocation dimensionId, ResourceLocation structureId) {
            this.playerUuid = playerUuid;
            this.dimensionId = dimensionId;
            this.structureId = structureId;
        }

        /**
         * All three fields must be non-null, since both equals and hashCode call methods on them
         * directly.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }

            if (!(object instanceof SearchKey other)) {
                return false;
            }

            return playerUuid.equals(other.playerUuid)
                    && dimensionId.equals(other.dimensionId)
                    && structureId.equals(other.structureId);
        }

        @Override
        public int hashCode() {
            // Combines the same three fields as equals with the usual 31 multiplier, so equal keys
            // always land in the same HashMap bucket.
            int result = playerUuid.hashCode();
            result = 31 * result + dimensionId.hashCode();
            result = 31 * result + structureId.hashCode();
            return result;
        }
    }
}
