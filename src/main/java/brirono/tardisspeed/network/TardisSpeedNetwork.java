/*
 * Creates the mod's single Forge SimpleChannel and registers its eight messages. For both the
 * structure locator and the player radar there is a server-to-client open packet, a
 * client-to-server locate request, a server-to-client result and a client-to-server destination
 * request. Client and server accept each other only when both report protocol version "1". The
 * register method must run before any packet is sent on CHANNEL.
 */
package brirono.tardisspeed.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import brirono.tardisspeed.network.message.C2SLocatePlayer;
import brirono.tardisspeed.network.message.C2SLocateStructure;
import brirono.tardisspeed.network.message.C2SSetPlayerDestination;
import brirono.tardisspeed.network.message.C2SSetStructureDestination;
import brirono.tardisspeed.network.message.S2COpenPlayerRadar;
import brirono.tardisspeed.network.message.S2COpenStructureLocator;
import brirono.tardisspeed.network.message.S2CPlayerLocationResult;
import brirono.tardisspeed.network.message.S2CStructureLocationResult;

public final class TardisSpeedNetwork {

    /**
     * Both acceptance predicates below compare against this value for equality, so any other
     * version string, or none at all, fails the connection check.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("tardis_speed", "main"),
            () -> PROTOCOL_VERSION,
            protocolVersion -> PROTOCOL_VERSION.equals(protocolVersion),
            protocolVersion -> PROTOCOL_VERSION.equals(protocolVersion)
    );

    private TardisSpeedNetwork() {
    }

    public static void register() {
        // Ids are assigned by position, from 0 for S2COpenStructureLocator up to 7 for
        // C2SSetPlayerDestination. Both sides must register in this same order, and inserting a
        // message shifts every later id.
        int id = 0;

        // consumerMainThread runs each handler on the game's main thread rather than the network
        // thread, so handlers can touch world state.
        CHANNEL.messageBuilder(S2COpenStructureLocator.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(S2COpenStructureLocator::encode)
                .decoder(S2COpenStructureLocator::decode)
                .consumerMainThread(S2COpenStructureLocator::handle)
                .add();

        CHANNEL.messageBuilder(C2SLocateStructure.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(C2SLocateStructure::encode)
                .decoder(C2SLocateStructure::decode)
                .consumerMainThread(C2SLocateStructure::handle)
                .add();

        CHANNEL.messageBuilder(S2CStructureLocationResult.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(S2CStructureLocationResult::encode)
                .decoder(S2CStructureLocationResult::decode)
                .consumerMainThread(S2CStructureLocationResult::handle)
                .add();

        CHANNEL.messageBuilder(C2SSetStructureDestination.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(C2SSetStructureDestination::encode)
                .decoder(C2SSetStructureDestination::decode)
                .consumerMainThread(C2SSetStructureDestination::handle)
                .add();

        CHANNEL.messageBuilder(S2COpenPlayerRadar.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(S2COpenPlayerRadar::encode)
                .decoder(S2COpenPlayerRadar::decode)
                .consumerMainThread(S2COpenPlayerRadar::handle)
                .add();

        CHANNEL.messageBuilder(C2SLocatePlayer.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(C2SLocatePlayer::encode)
                .decoder(C2SLocatePlayer::decode)
                .consumerMainThread(C2SLocatePlayer::handle)
                .add();

        CHANNEL.messageBuilder(S2CPlayerLocationResult.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(S2CPlayerLocationResult::encode)
                .decoder(S2CPlayerLocationResult::decode)
                .consumerMainThread(S2CPlayerLocationResult::handle)
                .add();

        CHANNEL.messageBuilder(C2SSetPlayerDestination.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(C2SSetPlayerDestination::encode)
                .decoder(C2SSetPlayerDestination::decode)
                .consumerMainThread(C2SSetPlayerDestination::handle)
                .add();

        System.out.println("[TARDIS Speed] Rede registrada.");
    }
}
