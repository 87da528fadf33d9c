// Stand-in for Minecraft's SlabBlock: the lower half of a block.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SlabBlock extends Block {
    private static final VoxelShape BOTTOM = Block.m_49796_(0, 0, 0, 16, 8, 16);

    public SlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * This is always the bottom half, while the game's slab also has top and double types.
     */
    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return BOTTOM;
    }
}
