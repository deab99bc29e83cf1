/*
 * Client-to-server request asking where another online player is, with the target's UUID as the
 * only payload. handle runs on the server thread through enqueueWork and ignores senders whose
 * level has no TARDIS operator. It then looks the target up in the server's player list and
 * replies to the sender with an S2CPlayerLocationResult. An offline target gets online=false with
 * a null dimension and zero coordinates, so the client tells the two outcomes apart by the flag,
 * not by the position.
 */
package brirono.tardisspeed.network.message;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import brirono.tardisspeed.network.TardisSpeedNetwork;

import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;

public class C2SLocatePlayer {

    /**
     * UUID of the player being located; the offline reply echoes this same value back so the
     * client can match it to the request.
     */
    private final UUID targetUuid;

    public C2SLocatePlayer(UUID targetUuid) {
        this.targetUuid = targetUuid;
    }

    /**
     * encode and decode must stay symmetric: one UUID is written here and one UUID is read back in
     * decode.
     */
    public static void encode(C2SLocatePlayer message, FriendlyByteBuf buffer) {
        buffer.m_130077_(message.targetUuid);
    }

    public static C2SLocatePlayer decode(FriendlyByteBuf buffer) {
        return new C2SLocatePlayer(buffer.m_130259_());
    }

    public static void handle(C2SLocatePlayer message, Supplier<NetworkEvent.Context> contextSupplier) {

        NetworkEvent.Context context = contextSupplier.get();

        // Queued onto the main server thread so the player list and levels are not read from the
        // network thread; setPacketHandled below runs straight away, before this lambda executes.
        context.enqueueWork(() -> {

            ServerPlayer requester = context.getSender();

            // As with the other requests, only a player inside a TARDIS is answered.
            if (requester == null || TardisLevelOperator.get(requester.m_284548_()).isEmpty()) {
                return;
            }

            // Looks the UUID up among players connected to the sender's server; null means the
            // target is not online right now.
            ServerPlayer target = requester.f_8924_.m_6846_().m_11259_(message.targetUuid);

            if (target == null) {

                System.out.println("[TARDIS PLAYER RADAR] Jogador nao esta mais online: " + message.targetUuid);

                // The failure reply carries the requested UUID, false and no dimension; the result
                // encoder stops after the flag, so the null dimension is never written.
                TardisSpeedNetwork.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> requester),
                        new S2CPlayerLocationResult(
                                message.targetUuid,
                                false,
                                null,
                                0,
                                0,
                                0
                        )
                );

                return;
            }

            ResourceLocation dimension =
                    target.m_284548_()
                            .m_46472_()
                            .m_135782_();

            int x = target.m_20183_().m_123341_();
            int y = target.m_20183_().m_123342_();
            int z = target.m_20183_().m_123343_();

            System.out.println("[TARDIS PLAYER RADAR] Jogador localizado: "
                    + target.m_7755_().getString()
                    + " | " + dimension
                    + " | X=" + x
                    + " Y=" + y
                    + " Z=" + z);

            // The success reply always has a non-null dimension, which the result encoder needs
            // because it writes the dimension whenever online is true.
            TardisSpeedNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> requester),
                    new S2CPlayerLocationResult(
                            target.m_20148_(),
                            true,
                            dimension,
                            x,
                            y,
                            z
                    )
            );

        });

        context.setPacketHandled(true);
    }
}
