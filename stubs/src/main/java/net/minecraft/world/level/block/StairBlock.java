// Stand-in for Minecraft's StairBlock: a block made from a base block's state (no stair shape or facing in the stand-in).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class StairBlock extends Block {
    private final BlockState baseState;

    public StairBlock(BlockState baseState, BlockBehaviour.Properties properties) {
        super(properties);
        this.baseState = baseState;
    }

    // Host helper: the state this stair copies.
    public BlockState baseState() { return baseState; }
}
