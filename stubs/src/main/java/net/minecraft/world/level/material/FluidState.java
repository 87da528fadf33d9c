// Stand-in for Minecraft's FluidState: the fluid at a position (or none) and the block it turns back into.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public boolean m_76178_() { return fluid == Fluids.f_76191_; }

    public boolean m_192917_(Fluid other) { return fluid == other; }

    public BlockState m_76188_() {
        return fluid.legacyBlock == null ? Blocks.f_50016_.m_49966_() : fluid.legacyBlock.m_49966_();
    }

    @Override public String toString() { return "FluidState{" + fluid + "}"; }
}
