/*
 * A 3-pixel-tall cushion that seats a player on a MeditationSeatEntity tied to the cushion's
 * position. On the server, using it when the player is not cultivating and m_20202_ is null reuses
 * the seat already tied there or spawns a new one, then mounts the player. Removing the block
 * stops cultivation for each player riding its seats and calls m_146870_ on those seats. Both
 * paths find seats by a box around the block, filtered on getCushionPos.
 */
package com.soldanix.block;

import com.soldanix.ExampleMod;
import com.soldanix.cultivation.CultivationData;
import com.soldanix.entity.MeditationSeatEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class MeditationCushionBlock extends Block {

    /**
     * In sixteenths of a block: full width and depth, 3 high.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 3, 16);

    public MeditationCushionBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(0.5f)
                .m_60955_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_ && !CultivationData.isCultivating(player) && player.m_20202_() == null) {
            // Check if already has a seat entity on this cushion. Seats are filtered by cushion
            // position, as in m_6810_, so the seat of an adjacent cushion is not taken.
            List<MeditationSeatEntity> existing = level.m_6443_(
                    MeditationSeatEntity.class, new AABB(pos).m_82400_(0.5),
                    s -> s.getCushionPos().equals(pos));
            // An existing seat on the cushion is reused. If it already has a passenger, the
            // click is used up without mounting.
            if (!existing.isEmpty()) {
                MeditationSeatEntity seat = existing.get(0);
                if (seat.m_20197_().isEmpty()) {
                    player.m_20329_(seat);
                }
                return InteractionResult.CONSUME;
            }

            MeditationSeatEntity seat = new MeditationSeatEntity(
                    ExampleMod.MEDITATION_SEAT.get(), level);
            seat.setCushionPos(pos);
            // The new seat is centred on the block and 0.1 above its base.
            seat.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.1, pos.m_123343_() + 0.5);
            level.m_7967_(seat);
            player.m_20329_(seat);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only a change to a different block counts, so a state change within the cushion leaves
        // seats alone.
        if (!state.m_60713_(newState.m_60734_()) && !level.f_46443_) {
            List<MeditationSeatEntity> seats = level.m_6443_(
                    MeditationSeatEntity.class, new AABB(pos).m_82400_(0.5),
                    s -> s.getCushionPos().equals(pos));
            for (MeditationSeatEntity seat : seats) {
                // Cultivation stops for riding players before their seat goes, so no one stays
                // cultivating on a vanished seat.
                for (Entity passenger : seat.m_20197_()) {
                    if (passenger instanceof Player p) {
                        CultivationData.stopCultivating(p);
                    }
                }
                seat.m_146870_();
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}
