package brirono.tardisspeed;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import brirono.tardisspeed.control.TardisSpeedControlRegistry;
import brirono.tardisspeed.network.TardisSpeedNetwork;
import brirono.tardisspeed.structure.StructureSearchManager;

/**
 * Registered on the Forge bus on both sides, so the server tick below reaches this class without
 * manual registration.
 */
@Mod("tardis_speed")
@Mod.EventBusSubscriber(modid = "tardis_speed", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TardisSpeed {

    public TardisSpeed() {
        TardisSpeedControlRegistry.register();
        TardisSpeedNetwork.register();
    }

    /**
     * Runs once per server tick, as StructureSearchManager's timeout counts.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires at both START and END of a tick. Reacting only to END makes the
        // search timeout advance once per tick.
        if (event.phase == TickEvent.Phase.END) {
            StructureSearchManager.tick();
        }
    }
}
