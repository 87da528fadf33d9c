// Stand-in for Minecraft's WallBlock: a centre post one and a half blocks tall to collide with (no side connections).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class WallBlock extends Block {
    private static final VoxelShape POST = Block.m_49796_(4, 0, 4, 12, 16, 12);
    private static final VoxelShape POST_COLLISION = Block.m_49796_(4, 0, 4, 12, 24, 12);

    public WallBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return POST;
    }

    @Override public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return POST_COLLISION;
    }
}
