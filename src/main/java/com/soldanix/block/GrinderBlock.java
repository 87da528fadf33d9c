package com.soldanix.block;

import com.soldanix.ExampleMod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * 绞灵机方块
 * Holds a GrinderBlockEntity, opens its menu on use and spills its eleven slots when removed.
 */
public class GrinderBlock extends BaseEntityBlock {

    /**
     * Stone-like strength 3.5, and it only drops with the right tool.
     */
    public GrinderBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(3.5f, 3.5f)
                .m_60999_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock defaults to invisible; the grinder is drawn from its block model.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new GrinderBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // GrinderBlockEntity.tick returns at once on the client, so only the server gets a ticker.
        return level.f_46443_ ? null : m_152132_(type, ExampleMod.GRINDER_BLOCK_ENTITY.get(), GrinderBlockEntity::tick);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer
                && level.m_7702_(pos) instanceof GrinderBlockEntity grinder) {
            // GRINDER_MENU's client factory reads this position back with m_130135_, so it must be
            // the first and only value written.
            NetworkHooks.openScreen(serverPlayer, grinder, buf -> buf.m_130064_(pos));
        }
        // SUCCESS on the client, CONSUME on the server.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only a change to another block drops the contents; the parent call then removes the
        // block entity.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof GrinderBlockEntity grinder) {
            Containers.m_19002_(level, pos, grinder);
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}
