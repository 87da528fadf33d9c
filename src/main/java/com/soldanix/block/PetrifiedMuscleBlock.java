/*
 * Gives the block a FACING state property and turns each newly placed block to a random horizontal
 * side. The state definition registers FACING, and the constructor makes NORTH the default facing.
 * On placement the block starts from that default and swaps in one of four directions picked with
 * the level's random source.
 */
package com.soldanix.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class PetrifiedMuscleBlock extends Block {
    /**
     * This one shared property object must be used both when the state definition is built and
     * when any FACING value is read or set.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public PetrifiedMuscleBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(1.5f)
                .m_60918_(SoundType.f_56742_)
                .m_60999_());
        // NORTH is the FACING value stored in the state registered here as the default, and
        // placement starts from this state.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING has to be added here, because a state can only hold values for properties that
        // this builder registered.
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // 随机选择朝向
        Direction[] directions = new Direction[]{
            Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST
        };
        // The drawn index reads a four-element array, so it must fall in 0 to 3. UP and DOWN are
        // never picked.
        int randomIndex = context.m_43725_().m_213780_().m_188503_(directions.length);
        return this.m_49966_().m_61124_(FACING, directions[randomIndex]);
    }
}
