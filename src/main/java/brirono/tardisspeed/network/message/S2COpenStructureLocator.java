/*
 * Server-to-client message that carries a list of structure ids and opens StructureLocatorScreen
 * with them. The list is written as a count followed by each id. It is read back in the same order
 * into a list sized from that count. handle builds the screen on the client thread.
 */
package brirono.tardisspeed.network.message;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

import brirono.tardisspeed.client.screen.StructureLocatorScreen;

public class S2COpenStructureLocator {

    private final List<ResourceLocation> structures;

    public S2COpenStructureLocator(List<ResourceLocation> structures) {
        this.structures = structures;
    }

    public List<ResourceLocation> getStructures() {
        return structures;
    }

    public static void encode(S2COpenStructureLocator message, FriendlyByteBuf buffer) {

        // The count goes first so decode knows how many ids follow; an empty list sends only the
        // count zero.
        buffer.m_130130_(message.structures.size());

        for (ResourceLocation structure : message.structures) {
            buffer.m_130085_(structure);
        }
    }

    public static S2COpenStructureLocator decode(FriendlyByteBuf buffer) {

        // The count read here both sizes the list and bounds the loop, so it must be the value
        // encode wrote.
        int size = buffer.m_130242_();

        List<ResourceLocation> structures = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            structures.add(buffer.m_130281_());
        }

        return new S2COpenStructureLocator(structures);
    }

    public static void handle(S2COpenStructureLocator message, Supplier<NetworkEvent.Context> contextSupplier) {

        NetworkEvent.Context context = contextSupplier.get();

        // Queued so the screen is created on the client's main thread, not the network thread.
        context.enqueueWork(() ->
                Minecraft.m_91087_().m_91152_(
                        new StructureLocatorScreen(message.getStructures())
                )
        );

        context.setPacketHandled(true);
    }
}
