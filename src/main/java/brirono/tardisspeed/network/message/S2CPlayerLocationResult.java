/*
 * Server-to-client reply to a player location request, with a wire format that varies. The UUID
 * and online flag are always sent; the dimension and X, Y, Z follow only when online is true.
 * decode mirrors that, filling in a null dimension and zeros for an offline result. handle passes
 * all six values to ClientPacketHandler.receivePlayerLocation on the client thread.
 */
package brirono.tardisspeed.network.message;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

import brirono.tardisspeed.client.ClientPacketHandler;

public class S2CPlayerLocationResult {

    private final UUID targetUuid;
    /**
     * Decides whether the rest of the payload is present; when false, dimension is null and x, y
     * and z are 0.
     */
    private final boolean online;
    private final ResourceLocation dimension;

    private final int x;
    private final int y;
    private final int z;

    public S2CPlayerLocationResult(
            UUID targetUuid,
            boolean online,
            ResourceLocation dimension,
            int x,
            int y,
            int z
    ) {
        this.targetUuid = targetUuid;
        this.online = online;
        this.dimension = dimension;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static void encode(
            S2CPlayerLocationResult message,
            FriendlyByteBuf buffer
    ) {
        buffer.m_130077_(message.targetUuid);
        buffer.writeBoolean(message.online);

        // Returning here means an offline result never writes its dimension, so a null dimension
        // is allowed only when online is false.
        if (!message.online) {
            return;
        }

        buffer.m_130085_(message.dimension);

        buffer.writeInt(message.x);
        buffer.writeInt(message.y);
        buffer.writeInt(message.z);
    }

    public static S2CPlayerLocationResult decode(
            FriendlyByteBuf buffer
    ) {
        UUID targetUuid = buffer.m_130259_();
        boolean online = buffer.readBoolean();

        // Must test the same flag as encode; reading further for an offline result would consume
        // bytes that were never written.
        if (!online) {
            return new S2CPlayerLocationResult(
                    targetUuid,
                    false,
                    null,
                    0,
                    0,
                    0
            );
        }

        // Reads follow the write order: dimension, then X, Y and Z.
        return new S2CPlayerLocationResult(
                targetUuid,
                true,
                buffer.m_130281_(),
                buffer.readInt(),
                buffer.readInt(),
                buffer.readInt()
        );
    }

    public static void handle(
            S2CPlayerLocationResult message,
            Supplier<NetworkEvent.Context> contextSupplier
    ) {
        NetworkEvent.Context context =
                contextSupplier.get();

        context.enqueueWork(() ->
                ClientPacketHandler.receivePlayerLocation(
                        message.targetUuid,
                        message.online,
                        message.dimension,
                        message.x,
                        message.y,
                        message.z
                )
        );

        context.setPacketHandled(true);
    }
}
