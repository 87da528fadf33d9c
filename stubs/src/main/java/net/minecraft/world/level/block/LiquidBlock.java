// Stand-in for Minecraft's LiquidBlock: a block filled with a source fluid.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final FlowingFluid fluid;

    public LiquidBlock(FlowingFluid fluid, BlockBehaviour.Properties properties) {
        super(properties);
        this.fluid = fluid;
        fluid.setBlock(this);
        fluid.m_5615_().setBlock(this);
    }

    /**
     * This is always the source fluid, with no level property as in the game.
     */
    @Override public FluidState m_5888_(BlockState state) { return fluid.m_76145_(); }
}
