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
 * 炼丹炉方块
 * Holds an AlchemyFurnaceBlockEntity, opens its menu on use and spills all 31 slots when removed.
 */
public class AlchemyFurnaceBlock extends BaseEntityBlock {

    /**
     * Stone-like strength 3.5, and it only drops with the right tool.
     */
    public AlchemyFurnaceBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(3.5f, 3.5f)
                .m_60999_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AlchemyFurnaceBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Burning and cooking run on the server only; the client reads them through the menu data.
        return level.f_46443_ ? null : m_152132_(type, ExampleMod.ALCHEMY_FURNACE_BLOCK_ENTITY.get(), AlchemyFurnaceBlockEntity::tick);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer
                && level.m_7702_(pos) instanceof AlchemyFurnaceBlockEntity furnace) {
            // ALCHEMY_FURNACE_MENU's client factory ignores the extra data, so none is written.
            NetworkHooks.openScreen(serverPlayer, furnace);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Inputs, products and fuel all drop when the block changes to another block.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof AlchemyFurnaceBlockEntity furnace) {
            Containers.m_19002_(level, pos, furnace);
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}
