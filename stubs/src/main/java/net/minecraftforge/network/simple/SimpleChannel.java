// Stand-in for Forge 47's SimpleChannel: a message goes through its encoder, with its id, into a
// FriendlyByteBuf, and the other side decodes it and hands it to its consumer.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {

    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /**
     * From the client to the server, as the player this client is connected as; nothing goes while
     * disconnected.
     */
    public <M> void sendToServer(M message) {
        ServerPlayer sender = Minecraft.m_91087_().player;

        if (sender != null) {
            deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
        }
    }

    /**
     * From the server to a player's client; only the player whose client this is has one.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.target() != null && target.target() == Minecraft.m_91087_().player) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        MessageBuilder<M> outgoing = (MessageBuilder<M>) byType.get(message.getClass());

        if (outgoing == null) {
            throw new IllegalArgumentException("Unregistered message: " + message.getClass().getName());
        }

        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.m_130130_(outgoing.id);
        outgoing.encoder.accept(message, buffer);

        MessageBuilder<M> incoming = (MessageBuilder<M>) byId.get(buffer.m_130242_());

        if (incoming.direction != direction) {
            throw new IllegalStateException("Message " + incoming.type.getSimpleName() + " is " + incoming.direction + ", refused on " + direction);
        }

        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        incoming.consumer.accept(incoming.decoder.apply(buffer), () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;

        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * Keeps the consumer as given, and deliver calls it directly on the sending thread;
         * Forge's consumerMainThread wraps it so that it is queued onto the main thread and the
         * packet is marked handled.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            channel.byId.put(id, this);
            channel.byType.put(type, this);
        }
    }
}
