/*
 * Hooks interactions with a console control entity and sends the three custom controls to
 * server-side actions. At the head of m_7111_, the entity's ControlSpecification is turned into a
 * CustomTardisControl by its control id string, and that value picks one of three actions: open
 * the structure radar, open the player radar, or toggle turbo. Both radars answer with a packet on
 * TardisSpeedNetwork.CHANNEL sent only to the interacting player, while turbo reports its new
 * state in a message to that player. The injection never cancels, so the original interaction
 * handler still runs after the custom action.
 */
package brirono.tardisspeed.mixin.controls;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import brirono.tardisspeed.control.CustomTardisControl;
import brirono.tardisspeed.network.TardisSpeedNetwork;
import brirono.tardisspeed.network.message.S2COpenPlayerRadar;
import brirono.tardisspeed.network.message.S2COpenStructureLocator;
import brirono.tardisspeed.turbo.TurboModeManager;

import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.entity.ControlEntity;
import whocraft.tardis_refined.common.tardis.TardisNavLocation;
import whocraft.tardis_refined.common.tardis.control.Control;
import whocraft.tardis_refined.common.tardis.control.ControlSpecification;

@Mixin(value = ControlEntity.class, remap = false)
public abstract class ControlEntityMixin {

    /**
     * Matches on the id's string form, so "tardis_speed:turbo" gives TURBO. A null specification,
     * control or id, or any other id, gives NONE, so other controls fall through with no custom
     * action.
     */
    private static CustomTardisControl tardisSpeed$getCustomControl(ControlSpecification specification) {
        if (specification == null) {
            return CustomTardisControl.NONE;
        }

        Control control = specification.control();

        if (control == null || control.getId() == null) {
            return CustomTardisControl.NONE;
        }

        String controlId = control.getId().toString();

        return switch (controlId) {
            case "tardis_speed:structure_radar" -> CustomTardisControl.STRUCTURE_RADAR;
            case "tardis_speed:player_radar" -> CustomTardisControl.PLAYER_RADAR;
            case "tardis_speed:turbo" -> CustomTardisControl.TURBO;
            default -> CustomTardisControl.NONE;
        };
    }

    @Inject(method = "m_7111_", at = @At("HEAD"), remap = false)
    private void tardisSpeed$handleCustomControl(Player player, Vec3 hitPosition, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        if (player.m_9236_().m_5776_()) {
            return;
        }

        ControlEntity entity = (ControlEntity) (Object) this;
        ControlSpecification specification = entity.controlSpecification();

        if (specification == null) {
            return;
        }

        CustomTardisControl customControl = tardisSpeed$getCustomControl(specification);

        // NONE and every other value do nothing here and leave the interaction to the original
        // method.
        switch (customControl) {
            case STRUCTURE_RADAR -> tardisSpeed$openStructureRadar(player);
            case PLAYER_RADAR -> tardisSpeed$openPlayerRadar(player);
            case TURBO -> tardisSpeed$toggleTurbo(player);
            default -> {
            }
        }
    }

    /**
     * Sends the player a sorted list of structures that the exterior dimension's generator state
     * can place. If any lookup fails (no operator, no current location, no exterior level), the
     * method only prints a console line and sends nothing.
     */
    private void tardisSpeed$openStructureRadar(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        TardisLevelOperator.get(serverPlayer.m_284548_()).ifPresentOrElse(operator -> {
            TardisNavLocation currentLocation = operator.getPilotingManager().getCurrentLocation();

            if (currentLocation == null) {
                System.out.println("[TARDIS STRUCTURE LOCATOR] CurrentLocation=NULL");
                return;
            }

            // Structures are read from the level of the piloting manager's current location, not
            // from the level the player stands in.
            ServerLevel exteriorLevel = currentLocation.getLevel();

            if (exteriorLevel == null) {
                System.out.println("[TARDIS STRUCTURE LOCATOR] ExteriorLevel=NULL");
                return;
            }

            ChunkGeneratorStructureState generatorState = exteriorLevel.m_7726_().m_255415_();

            Registry<Structure> structureRegistry = exteriorLevel.m_9598_().m_175515_(Registries.f_256944_);

            List<ResourceLocation> validStructures = new ArrayList<>();

            for (Map.Entry<ResourceKey<Structure>, Structure> entry : structureRegistry.m_6579_()) {
                ResourceKey<Structure> structureKey = entry.getKey();

                Holder.Reference<Structure> structureHolder = structureRegistry.m_246971_(structureKey);

                // A structure is kept only when m_255260_ returns a non-empty collection for its
                // holder, and all others are left out of the list.
                if (!generatorState.m_255260_(structureHolder).isEmpty()) {
                    validStructures.add(structureKey.m_135782_());
                }
            }

            // Sorting by string form gives a stable alphabetical order, so
            // "minecraft:desert_pyramid" comes before "minecraft:village_plains".
            validStructures.sort(Comparator.comparing(ResourceLocation::toString));

            TardisSpeedNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new S2COpenStructureLocator(validStructures));
        }, () -> System.out.println("[TARDIS STRUCTURE LOCATOR] TardisLevelOperator indisponivel."));
    }


    /**
     * Lists every online player except the one who used the control, comparing by m_20148_, and
     * pairs each player's id with their display name string. An empty list is still sent when the
     * player is alone.
     */
    private void tardisSpeed$openPlayerRadar(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        List<S2COpenPlayerRadar.PlayerInfo> onlinePlayers =
                serverPlayer.f_8924_.m_6846_()
                        .m_11314_()
                        .stream()
                        .filter(target -> !target.m_20148_().equals(serverPlayer.m_20148_()))
                        .map(target -> new S2COpenPlayerRadar.PlayerInfo(
                                target.m_20148_(),
                                target.m_7755_().getString()
                        ))
                        .collect(Collectors.toList());

        TardisSpeedNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new S2COpenPlayerRadar(onlinePlayers));
    }

    /**
     * Turbo state is keyed by operator.getLevel(), the same key TardisPilotingManagerMixin reads,
     * and toggle's returned boolean picks which of the two message texts is shown.
     */
    private void tardisSpeed$toggleTurbo(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        TardisLevelOperator.get(serverPlayer.m_284548_()).ifPresentOrElse(operator -> {
            boolean enabled = TurboModeManager.toggle(operator.getLevel());

            serverPlayer.m_5661_(Component.m_237113_(enabled ? "Modo Turbo: ATIVADO" : "Modo Turbo: DESATIVADO"), true);
        }, () -> System.out.println("[TARDIS TURBO] TardisLevelOperator indisponivel."));
    }
}
