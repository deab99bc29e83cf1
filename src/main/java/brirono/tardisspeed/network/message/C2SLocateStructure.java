/*
 * Server-side handler for a client asking to find a structure near the TARDIS exterior. The sender
 * must be in a level with a TARDIS operator, whose piloting manager supplies the exterior's
 * current level and position. The structure id is checked against that level's structure registry,
 * and then the search is handed to StructureSearchManager.startSearch. Each early failure sends an
 * S2CStructureLocationResult with found=false, and a successful start sends nothing from here. A
 * sender outside a TARDIS gets no reply at all.
 */
package brirono.tardisspeed.network.message;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import brirono.tardisspeed.network.TardisSpeedNetwork;
import brirono.tardisspeed.structure.StructureSearchManager;

import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.tardis.TardisNavLocation;

public class C2SLocateStructure {

    /**
     * Registry id of the structure type to search for; it is the only field on the wire.
     */
    private final ResourceLocation structureId;

    public C2SLocateStructure(ResourceLocation structureId) {
        this.structureId = structureId;
    }

    public ResourceLocation getStructureId() {
        return structureId;
    }

    public static void encode(C2SLocateStructure message, FriendlyByteBuf buffer) {
        buffer.m_130085_(message.structureId);
    }

    public static C2SLocateStructure decode(FriendlyByteBuf buffer) {
        return new C2SLocateStructure(buffer.m_130281_());
    }

    public static void handle(C2SLocateStructure message, Supplier<NetworkEvent.Context> contextSupplier) {

        NetworkEvent.Context context = contextSupplier.get();

        context.enqueueWork(() -> {

            ServerPlayer player = context.getSender();

            if (player == null) {
                return;
            }

            System.out.println("[TARDIS STRUCTURE LOCATOR] Solicitacao: " + message.structureId);

            // ifPresent has no else branch: a sender outside a TARDIS gets no reply, unlike the
            // failure paths below.
            TardisLevelOperator.get(player.m_284548_()).ifPresent(operator -> {

                TardisNavLocation currentLocation =
                        operator.getPilotingManager().getCurrentLocation();

                // All three parts are needed: the level for the registry and the search, and the
                // position as the search origin.
                if (currentLocation == null
                        || currentLocation.getLevel() == null
                        || currentLocation.getPosition() == null) {

                    System.err.println(
                            "[TARDIS STRUCTURE LOCATOR] Localizacao exterior indisponivel."
                    );

                    // No exterior level is known on this path, so the failure reports the sender's
                    // own level as its dimension.
                    sendFailure(player, message.structureId, player.m_284548_());

                    return;
                }

                ServerLevel exteriorLevel = currentLocation.getLevel();

                // The registry is taken from the exterior level's registry access, so the check
                // uses what that world has registered.
                Registry<Structure> structureRegistry =
                        exteriorLevel.m_9598_()
                                .m_175515_(Registries.f_256944_);

                ResourceKey<Structure> structureKey =
                        ResourceKey.m_135785_(
                                Registries.f_256944_,
                                message.structureId
                        );

                // Unknown ids are rejected before any search begins, so this path only passes
                // registered ids to startSearch.
                if (structureRegistry.m_203636_(structureKey).isEmpty()) {

                    System.err.println(
                            "[TARDIS STRUCTURE LOCATOR] Estrutura inexistente: "
                                    + message.structureId
                    );

                    sendFailure(player, message.structureId, exteriorLevel);

                    return;
                }

                // A false return means no search was started, and the client is told it failed; a
                // true return sends nothing from this handler.
                boolean started = StructureSearchManager.startSearch(
                        player,
                        exteriorLevel,
                        currentLocation.getPosition(),
                        message.structureId
                );

                if (!started) {
                    sendFailure(player, message.structureId, exteriorLevel);
                }
            });
        });

        context.setPacketHandled(true);
    }

    /**
     * Builds the negative result: the id echoed back, found=false, the given level's dimension id
     * and zero X and Z. The result encoder writes the dimension unconditionally, so a level must
     * always be supplied.
     */
    private static void sendFailure(
            ServerPlayer player,
            ResourceLocation structureId,
            ServerLevel level
    ) {

        TardisSpeedNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new S2CStructureLocationResult(
                        structureId,
                        false,
                        level.m_46472_().m_135782_(),
                        0,
                        0
                )
        );
    }
}
