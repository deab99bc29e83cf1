/*
 * Client-to-server request that programs the sender's TARDIS to fly to a structure's X and Z in a
 * named dimension. The dimension id becomes a level key and is resolved on the server, and an
 * unknown dimension ends the request. The TARDIS operator is found from the sender's level. Its
 * piloting manager receives the target dimension and a position at Y 0. The target location is
 * then read back and passed to findClosestValidPosition, whose result is only logged. No reply is
 * sent to the client in any case.
 */
package brirono.tardisspeed.network.message;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.tardis.TardisNavLocation;
import whocraft.tardis_refined.common.tardis.manager.TardisPilotingManager;

public class C2SSetStructureDestination {

    /**
     * Dimension id as sent by the client; it is looked up among the server's loaded levels and may
     * match none.
     */
    private final ResourceLocation dimensionId;
    /**
     * Only X and Z travel on the wire; the height is fixed at 0 when the destination is set.
     */
    private final int x;
    private final int z;

    public C2SSetStructureDestination(
            ResourceLocation dimensionId,
            int x,
            int z
    ) {
        this.dimensionId = dimensionId;
        this.x = x;
        this.z = z;
    }

    /**
     * Wire order is dimension, X, Z; decode must read the fields in exactly that order.
     */
    public static void encode(
            C2SSetStructureDestination message,
            FriendlyByteBuf buffer
    ) {
        buffer.m_130085_(message.dimensionId);
        buffer.writeInt(message.x);
        buffer.writeInt(message.z);
    }

    public static C2SSetStructureDestination decode(
            FriendlyByteBuf buffer
    ) {
        // Java evaluates the arguments left to right, so the reads happen in the order encode
        // wrote them.
        return new C2SSetStructureDestination(
                buffer.m_130281_(),
                buffer.readInt(),
                buffer.readInt()
        );
    }

    public static void handle(
            C2SSetStructureDestination message,
            Supplier<NetworkEvent.Context> contextSupplier
    ) {

        NetworkEvent.Context context =
                contextSupplier.get();

        context.enqueueWork(() -> {

            ServerPlayer player =
                    context.getSender();

            if (player == null) {
                return;
            }

            // Building the key does not check that such a level exists; the server lookup below
            // does that.
            ResourceKey<Level> dimensionKey =
                    ResourceKey.m_135785_(
                            Registries.f_256858_,
                            message.dimensionId
                    );

            // Returns null for a dimension the server has no level for, which is handled just
            // below.
            ServerLevel destinationLevel =
                    player.f_8924_.m_129880_(
                            dimensionKey
                    );

            if (destinationLevel == null) {

                System.out.println(
                        "[TARDIS STRUCTURE LOCATOR] " +
                                "Dimensao de destino invalida: "
                                + message.dimensionId
                );

                return;
            }

            // Outside a TARDIS nothing happens and nothing is logged, unlike the invalid-dimension
            // case.
            TardisLevelOperator.get(
                    player.m_284548_()
            ).ifPresent(operator -> {

                TardisPilotingManager pilotingManager =
                        operator.getPilotingManager();

                System.out.println(
                        "[TARDIS STRUCTURE LOCATOR] " +
                                "Programando destino: "
                                + message.dimensionId
                                + " | X="
                                + message.x
                                + " | Z="
                                + message.z
                );

                pilotingManager.setTargetDimension(
                        destinationLevel
                );

                // Y is 0 regardless of terrain: a structure result at X=1200, Z=-340 becomes the
                // block (1200, 0, -340).
                pilotingManager.setTargetPosition(
                        new BlockPos(
                                message.x,
                                0,
                                message.z
                        )
                );

                // Read back after setting, so the log shows what the piloting manager now holds.
                TardisNavLocation targetLocation =
                        pilotingManager
                                .getTargetLocation();

                System.out.println(
                        "[TARDIS STRUCTURE LOCATOR] " +
                                "TargetLocation apos programacao:"
                );

                System.out.println(
                        "[TARDIS STRUCTURE LOCATOR] " +
                                "Target dimension: "
                                + targetLocation.getDimensionKey().m_135782_()
                );

                System.out.println(
                        "[TARDIS STRUCTURE LOCATOR] " +
                                "Target position: "
                                + targetLocation.getPosition()
                );

                // The returned location is used only for the log line below; this code does not
                // pass it back to the piloting manager.
                TardisNavLocation validLocation =
                        pilotingManager.findClosestValidPosition(targetLocation);

                System.out.println(
                        "[TARDIS STRUCTURE LOCATOR] " +
                                "Posicao valida encontrada pelo TARDIS: "
                                + validLocation.getPosition()
                );

                System.out.println(
                        "[TARDIS STRUCTURE LOCATOR] " +
                                "Destino enviado ao PilotingManager."
                );
            });
        });

        context.setPacketHandled(true);
    }
}
