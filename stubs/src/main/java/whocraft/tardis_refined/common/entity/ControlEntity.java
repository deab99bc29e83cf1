// Stand-in for Tardis Refined's ControlEntity: one console control in the interior.
package whocraft.tardis_refined.common.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import whocraft.tardis_refined.common.tardis.control.ControlSpecification;

public class ControlEntity extends Entity {

    private final ControlSpecification controlSpecification;

    public ControlEntity(Level level, BlockPos position, ControlSpecification controlSpecification) {
        super(level, "Control", position);
        this.controlSpecification = controlSpecification;
    }

    public ControlSpecification controlSpecification() {
        return controlSpecification;
    }

    public InteractionResult m_7111_(Player player, Vec3 hitPosition, InteractionHand hand) {
        return InteractionResult.SUCCESS;
    }
}
