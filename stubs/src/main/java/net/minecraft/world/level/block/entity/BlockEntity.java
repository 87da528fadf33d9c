// Stand-in for Minecraft's BlockEntity: data attached to a block position, saved to and loaded from NBT, with Forge's capability hooks.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    protected boolean f_58859_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    public Level m_58904_() { return f_58857_; }

    public void m_142339_(Level level) { this.f_58857_ = level; }

    public BlockPos m_58899_() { return f_58858_; }

    public void m_155250_(BlockState state) { this.blockState = state; }

    public BlockEntityType<?> m_58903_() { return type; }

    public void m_142466_(CompoundTag tag) {
    }

    protected void m_183515_(CompoundTag tag) {
    }

    public void m_6596_() {
        // This only marks the chunk unsaved, while the game also updates comparator output beside
        // the block.
        if (f_58857_ != null && f_58857_.m_46749_(f_58858_)) f_58857_.m_46745_(f_58858_).m_8092_(true);
    }

    public boolean m_58901_() { return f_58859_; }

    public void m_7651_() {
        this.f_58859_ = true;
        invalidateCaps();
    }

    public void m_6339_() { this.f_58859_ = false; }

    /**
     * This is always empty, while Forge's version answers from capabilities attached to the block
     * entity.
     */
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return LazyOptional.empty();
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return getCapability(cap, null);
    }

    public void invalidateCaps() {
    }
}
