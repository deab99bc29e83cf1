/*
 * Server-to-client result of a structure search. All five fields are always written, so the
 * dimension id must be non-null even for a failed search; the failure path in C2SLocateStructure
 * fills it with a level's dimension for that reason. On the client, handle first stores the result
 * through StructureLocatorClientState.receiveResult. Then, if a StructureLocatorScreen is showing,
 * it asks that screen to refresh. Reversing the two steps would refresh the screen before the new
 * result is stored.
 */
package brirono.tardisspeed.network.message;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

import brirono.tardisspeed.client.StructureLocatorClientState;
import brirono.tardisspeed.client.screen.StructureLocatorScreen;

public class S2CStructureLocationResult {

    private final ResourceLocation structureId;
    /**
     * When false, X and Z are 0 and mark no position, though the dimension still names a level.
     */
    private final boolean found;
    private final ResourceLocation dimensionId;
    private final int x;
    private final int z;

    public S2CStructureLocationResult(
            ResourceLocation structureId,
            boolean found,
            ResourceLocation dimensionId,
            int x,
            int z
    ) {
        this.structureId = structureId;
        this.found = found;
        this.dimensionId = dimensionId;
        this.x = x;
        this.z = z;
    }

    public ResourceLocation getStructureId() {
        return structureId;
    }

    public boolean isFound() {
        return found;
    }

    public ResourceLocation getDimensionId() {
        return dimensionId;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public static void encode(
            S2CStructureLocationResult message,
            FriendlyByteBuf buffer
    ) {
        buffer.m_130085_(message.structureId);
        buffer.writeBoolean(message.found);
        // Written even when found is false, so a null id here would make encoding fail.
        buffer.m_130085_(message.dimensionId);
        buffer.writeInt(message.x);
        buffer.writeInt(message.z);
    }

    public static S2CStructureLocationResult decode(
            FriendlyByteBuf buffer
    ) {
        // The argument order matches the write order: id, flag, dimension, X, Z.
        return new S2CStructureLocationResult(
                buffer.m_130281_(),
                buffer.readBoolean(),
                buffer.m_130281_(),
                buffer.readInt(),
                buffer.readInt()
        );
    }

    public static void handle(
            S2CStructureLocationResult message,
            Supplier<NetworkEvent.Context> contextSupplier
    ) {
        NetworkEvent.Context context = contextSupplier.get();

        context.enqueueWork(() -> {
            StructureLocatorClientState.receiveResult(
                    message.getStructureId(),
                    message.isFound(),
                    message.getDimensionId(),
                    message.getX(),
                    message.getZ()
            );

            // Only the screen currently shown is checked; when no locator screen is open, the
            // result is kept only in the stored client state.
            Screen screen = Minecraft.m_91087_().f_91080_;

            if (screen instanceof StructureLocatorScreen locatorScreen) {
                locatorScreen.refreshFromPersistentState();
            }
        });

        context.setPacketHandled(true);
    }
}
