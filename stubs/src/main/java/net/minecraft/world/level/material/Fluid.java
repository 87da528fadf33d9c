// Stand-in for Minecraft's Fluid: a fluid type with its default (source) state and the block that holds it.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Block;

public class Fluid {
    private final FluidState defaultState;
    Block legacyBlock;

    public Fluid() {
        this.defaultState = new FluidState(this);
    }

    public FluidState m_76145_() { return defaultState; }

}
