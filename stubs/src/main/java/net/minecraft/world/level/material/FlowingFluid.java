// Stand-in for Minecraft's FlowingFluid: a fluid with a source and a flowing form (the stand-in does not spread fluids).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Block;

public class FlowingFluid extends Fluid {
    private FlowingFluid source;
    private FlowingFluid flowing;

    // Host helper: pairs a source fluid with its flowing form.
    public static void pair(FlowingFluid source, FlowingFluid flowing) {
        source.source = source;
        source.flowing = flowing;
        flowing.source = source;
        flowing.flowing = flowing;
    }

    public FlowingFluid m_5615_() { return flowing; }

    // Host helper: the liquid block that holds this fluid.
    public void setBlock(Block block) {
        this.legacyBlock = block;
    }
}
