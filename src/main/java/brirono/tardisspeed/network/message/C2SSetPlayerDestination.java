/*
 * Client-to-server request that points the sender's TARDIS at another player's current position.
 * On the server thread, handle resolves the target in one of two ways. The fixed test UUID from
 * S2COpenPlayerRadar maps to an overworld position derived from the requester's own; any other
 * UUID must be an online player, whose level and position are used. programDestination then writes
 * the dimension and position into the piloting manager of the TARDIS whose level the requester
 * stands in. No reply packet is sent; failures go only to the server log, and a null sender is
 * dropped silently.
 */
package brirono.tardisspeed.network.message;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.tardis.manager.TardisPilotingManager;

public class C2SSetPlayerDestination {

    /**
     * Either a real player's UUID or the S2COpenPlayerRadar test UUID, which gets its own branch.
     */
    private final UUID targetUuid;

    public C2SSetPlayerDestination(UUID targetUuid) {
        this.targetUuid = targetUuid;
    }

    public static void encode(C2SSetPlayerDestination message, FriendlyByteBuf buffer) {
        buffer.m_130077_(message.targetUuid);
    }

    public static C2SSetPlayerDestination decode(FriendlyByteBuf buffer) {
        return new C2SSetPlayerDestination(buffer.m_130259_());
    }

    public static void handle(C2SSetPlayerDestination message, Supplier<NetworkEvent.Context> contextSupplier) {

        NetworkEvent.Context context = contextSupplier.get();

        context.enqueueWork(() -> {

            ServerPlayer requester = context.getSender();

            if (requester == null) {
                return;
            }

            // Checked first, so the test radar entry never reaches the player-list lookup.
            if (message.targetUuid.equals(S2COpenPlayerRadar.TEST_PLAYER_UUID)) {

                // The test destination is always in the overworld, whatever dimension the
                // requester is in.
                ServerLevel targetLevel =
                        requester.f_8924_.m_129880_(Level.f_46428_);

                if (targetLevel == null) {
                    System.out.println("[TARDIS PLAYER RADAR] Overworld indisponivel.");
                    return;
                }

                // Derived from the requester's own position with the arguments 500, 0, 500, so it
                // moves with the requester.
                BlockPos targetPosition =
                        requester.m_20183_().m_7918_(500, 0, 500);

                programDestination(
                        requester,
                        targetLevel,
                        targetPosition,
                        "Jogador de Teste"
                );

                return;
            }

            ServerPlayer target = requester.f_8924_.m_6846_().m_11259_(message.targetUuid);

            // An offline target leaves the current destination untouched and nothing is sent back
            // to the client.
            if (target == null) {

                System.out.println("[TARDIS PLAYER RADAR] Nao foi possivel definir destino. Jogador offline: "
                        + message.targetUuid);

                return;
            }

            // Uses the target's level and position at the moment the packet is handled; later
            // movement of the target is not followed.
            ServerLevel targetLevel = target.m_284548_();

            BlockPos targetPosition = target.m_20183_();

            programDestination(
                    requester,
                    targetLevel,
                    targetPosition,
                    target.m_7755_().getString()
            );
        });

        context.setPacketHandled(true);
    }

    /**
     * Shared by both branches. The TARDIS is found from the requester's level, not the target's,
     * so the requester must be inside one; otherwise the else branch only logs.
     */
    private static void programDestination(
            ServerPlayer requester,
            ServerLevel targetLevel,
            BlockPos targetPosition,
            String targetName
    ) {

        TardisLevelOperator.get(requester.m_284548_()).ifPresentOrElse(operator -> {

            TardisPilotingManager pilotingManager =
                    operator.getPilotingManager();

            // Dimension and position are set as two separate calls; the position is the exact
            // block, with no search for a valid landing spot here.
            pilotingManager.setTargetDimension(targetLevel);
            pilotingManager.setTargetPosition(targetPosition);

            System.out.println("[TARDIS PLAYER RADAR] DESTINO PROGRAMADO | alvo="
                    + targetName
                    + " | dimensao=" + targetLevel.m_46472_().m_135782_()
                    + " | X=" + targetPosition.m_123341_()
                    + " Y=" + targetPosition.m_123342_()
                    + " Z=" + targetPosition.m_123343_());

        }, () -> System.out.println("[TARDIS PLAYER RADAR] Falha ao programar destino: jogador nao esta dentro de uma TARDIS."));
    }
}
