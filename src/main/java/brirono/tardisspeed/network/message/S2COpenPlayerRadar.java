/*
 * Carries a list of players, each a UUID and a name, from server to client and opens the player
 * radar there. encode writes the count as a VarInt and then each UUID and name, decode reads the
 * same fields in the same order into a new list, and handle passes that list to
 * ClientPacketHandler on the client's main thread. The field order is the wire format, so encode
 * and decode must change together.
 */
package brirono.tardisspeed.network.message;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import brirono.tardisspeed.client.ClientPacketHandler;

public class S2COpenPlayerRadar {

    /**
     * Names the test player that C2SSetPlayerDestination sends 500 blocks away from the requester;
     * no real player has this UUID.
     */
    public static final UUID TEST_PLAYER_UUID = new UUID(0L, 0L);

    private final List<PlayerInfo> players;

    public S2COpenPlayerRadar(List<PlayerInfo> players) {
        this.players = players;
    }

    public List<PlayerInfo> getPlayers() {
        return players;
    }

    public static void encode(S2COpenPlayerRadar message, FriendlyByteBuf buffer) {

        // The count goes first so decode knows how many pairs follow; an empty list still sends
        // one byte for the zero.
        buffer.m_130130_(message.players.size());

        for (PlayerInfo player : message.players) {
            buffer.m_130077_(player.uuid());
            buffer.m_130070_(player.name());
        }
    }

    public static S2COpenPlayerRadar decode(FriendlyByteBuf buffer) {

        int size = buffer.m_130242_();

        List<PlayerInfo> players = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            players.add(new PlayerInfo(buffer.m_130259_(), buffer.m_130277_()));
        }

        return new S2COpenPlayerRadar(players);
    }

    public static void handle(S2COpenPlayerRadar message, Supplier<NetworkEvent.Context> contextSupplier) {

        NetworkEvent.Context context = contextSupplier.get();

        // Goes through ClientPacketHandler so that the server never loads the screen classes.
        context.enqueueWork(() ->
                ClientPacketHandler.openPlayerRadar(message.getPlayers())
        );

        context.setPacketHandled(true);
    }

    public record PlayerInfo(UUID uuid, String name) {
    }
}
