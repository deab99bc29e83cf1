// Small working replacement for Explorer's Compass's compass item: searches the stand-in world's
// placements of a structure, nearest to the origin first. Each stack keeps its own search.
package explorerscompass;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public class ExplorersCompassItem extends Item {

    public enum CompassState {
        INACTIVE,
        SEARCHING,
        FOUND,
        NOT_FOUND
    }

    private final Map<ItemStack, Search> searches = new HashMap<>();

    /**
     * Starts this stack's search anew; the stand-in world has no unexplored chunks, so the flag
     * changes nothing.
     */
    public void searchForStructure(ServerLevel level, Player player, BlockPos origin, ResourceLocation structure, boolean unexploredOnly, ItemStack stack) {
        Search search = new Search(structure);
        searches.put(stack, search);
        // The search finishes within this call, while Explorer's Compass searches over later
        // ticks.
        search.next(level, origin);
    }

    /**
     * Finds the nearest placement of the stack's structure that this stack has not found yet.
     */
    public void searchForNextStructure(ServerLevel level, Player player, BlockPos origin, ItemStack stack) {
        searches.get(stack).next(level, origin);
    }

    public CompassState getState(ItemStack stack) {
        Search search = searches.get(stack);
        return search == null ? CompassState.INACTIVE : search.state;
    }

    public int getFoundStructureX(ItemStack stack) {
        return searches.get(stack).found.x();
    }

    public int getFoundStructureZ(ItemStack stack) {
        return searches.get(stack).found.z();
    }

    private static final class Search {
        final ResourceLocation structure;
        final Set<StructurePlacement> alreadyFound = new HashSet<>();
        CompassState state = CompassState.SEARCHING;
        StructurePlacement found;

        Search(ResourceLocation structure) {
            this.structure = structure;
        }

        void next(ServerLevel level, BlockPos origin) {
            found = level.m_9598_().m_175515_(Registries.f_256944_)
                    .m_203636_(ResourceKey.m_135785_(Registries.f_256944_, structure))
                    .stream()
                    .flatMap(holder -> level.m_7726_().m_255415_().m_255260_(holder).stream())
                    .filter(placement -> !alreadyFound.contains(placement))
                    .min(Comparator.comparingDouble(placement -> Math.hypot(placement.x() - origin.m_123341_(), placement.z() - origin.m_123343_())))
                    .orElse(null);

            state = found == null ? CompassState.NOT_FOUND : CompassState.FOUND;

            if (found != null) {
                alreadyFound.add(found);
            }
        }
    }
}
