/*
 * Holds a grinder's eleven stacks, with slots 0-8 as inputs and 9-10 as outputs, and advances
 * grinding on the server through the static tick. Each tick finds the first non-empty input slot
 * the recipe lookup accepts and checks that an output slot can take the result. Progress counts up
 * only while isHolding is set. When it reaches the recipe's grind time, one item leaves that input
 * and the result joins the first fitting output. items, progress and isHolding are saved and
 * loaded together, but maxProgress is not. The same stacks are reached through the container
 * methods, GrinderMenu and a Forge item-handler wrapper.
 */
package com.soldanix.block;

import com.soldanix.ExampleMod;
import com.soldanix.recipe.GrinderRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

/**
 * 研磨机方块实体：管理3x3输入 + 2输出存储，维护研磨进度
 * 实现 Container 并提供物品处理能力，使漏斗等可直接输入输出物品
 */
public class GrinderBlockEntity extends BaseContainerBlockEntity implements MenuProvider {

    // 9输入 + 2输出 = 11个槽位
    private NonNullList<ItemStack> items = NonNullList.m_122780_(11, ItemStack.f_41583_);
    /**
     * Counts holding ticks toward the current grind. It falls to 0 when no recipe matches or a
     * grind completes, and it is kept while the output is blocked or holding is off.
     */
    private int progress = 0;
    /**
     * Gate for progress: tick advances nothing while this is false. It is written under "Holding".
     */
    private boolean isHolding = false;
    /**
     * Only the menu reports this value, until a tick finds a recipe and sets maxProgress to its
     * grind time, where the tick finishes.
     */
    private static final int MAX_PROGRESS = 600; // 30秒 @ 20TPS
    /**
     * Not saved, so after a load it reads 600 until a tick finds a recipe again.
     */
    private int maxProgress = MAX_PROGRESS;

    public GrinderBlockEntity(BlockPos pos, BlockState state) {
        super(ExampleMod.GRINDER_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.soldanix.grinder");
    }

    @Override
    protected AbstractContainerMenu m_6555_(int id, Inventory playerInventory) {
        return new GrinderMenu(id, playerInventory, this);
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) return false;
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        return ContainerHelper.m_18969_(items, slot, amount);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        // The stored stack itself is trimmed to m_6893_ after being placed in the slot.
        if (stack.m_41613_() > this.m_6893_()) {
            stack.m_41764_(this.m_6893_());
        }
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        items.clear();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("Progress", progress);
        tag.m_128379_("Holding", isHolding);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A fresh list of empty stacks means any slot absent from the tag loads as empty instead
        // of keeping old contents.
        items = NonNullList.m_122780_(m_6643_(), ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, items);
        progress = tag.m_128451_("Progress");
        isHolding = tag.m_128471_("Holding");
    }

    public boolean isHolding() { return isHolding; }
    public void setHolding(boolean holding) {
        this.isHolding = holding;
        // m_6596_ follows each change to saved state, here and in tick.
        m_6596_();
    }
    public int getProgress() { return progress; }
    public int getMaxProgress() { return maxProgress; }

    public static void tick(Level level, BlockPos pos, BlockState state, GrinderBlockEntity entity) {
        if (level.f_46443_) return;

        // 寻找匹配的配方
        GrinderRecipe currentRecipe = null;
        int inputSlot = -1;
        
        // The lookup is given the whole container, not the single stack, so each pass asks the
        // same question. matchesSlot then decides which slot feeds the recipe. For example, with
        // slot 0 empty, slot 1 rejected by matchesSlot and slot 2 accepted, inputSlot becomes 2.
        for (int i = 0; i < 9; i++) {
            ItemStack stack = entity.items.get(i);
            if (!stack.m_41619_()) {
                GrinderRecipe recipe = level.m_7465_().m_44015_(ExampleMod.GRINDER_RECIPE_TYPE.get(), entity, level).orElse(null);
                if (recipe != null && recipe.matchesSlot(stack)) {
                    currentRecipe = recipe;
                    inputSlot = i;
                    break;
                }
            }
        }

        // With no match, the partial progress is discarded, so taking the input out mid-grind
        // loses it.
        if (currentRecipe == null || inputSlot < 0) {
            if (entity.progress > 0) {
                entity.progress = 0;
                entity.m_6596_();
            }
            return;
        }

        ItemStack output = currentRecipe.m_8043_(level.m_9598_());
        int maxProgress = currentRecipe.getGrindTime();
        // Refreshed on every tick with a recipe, so the menu reports that recipe's grind time.
        entity.maxProgress = maxProgress;

        // 检查输出槽是否有空位
        boolean canOutput = false;
        for (int i = 9; i < 11; i++) {
            ItemStack slot = entity.items.get(i);
            // A slot fits if it is empty, or if it holds the same item with room for the whole
            // result. For example, a result of 2 on a slot with 63 of a 64 limit gives 65, which
            // does not fit.
            if (slot.m_41619_() || (slot.m_150930_(output.m_41720_()) && slot.m_41613_() + output.m_41613_() <= slot.m_41741_())) {
                canOutput = true;
                break;
            }
        }
        
        // A blocked output freezes progress where it is instead of resetting it.
        if (!canOutput) return;

        if (entity.isHolding) {
            entity.progress++;
            // For example, with a grind time of 100, the 100th holding tick completes a grind and
            // restarts the count from 0.
            if (entity.progress >= maxProgress) {
                entity.progress = 0;
                
                // 消耗一个输入物品
                entity.items.get(inputSlot).m_41774_(1);
                
                // 输出
                for (int i = 9; i < 11; i++) {
                    // Uses the same order and test as the check above, and the inputs just changed
                    // do not touch slots 9-10, so the result lands in the slot that check found.
                    ItemStack slot = entity.items.get(i);
                    if (slot.m_41619_()) {
                        entity.items.set(i, output.m_41777_());
                        break;
                    } else if (slot.m_150930_(output.m_41720_()) && slot.m_41613_() + output.m_41613_() <= slot.m_41741_()) {
                        slot.m_41769_(output.m_41613_());
                        break;
                    }
                }
            }
            // Marks a change on every holding tick, not only when a grind completes.
            entity.m_6596_();
        }
    }

    // --- Capabilities ---
    private LazyOptional<IItemHandler> handler = LazyOptional.of(() -> new InvWrapper(this));

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            // Every side, including a null side, gets the same wrapper over all eleven slots.
            return handler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // The wrapper is invalidated after the parent's capabilities, so callers holding it see it
        // end with the block entity.
        handler.invalidate();
    }
}
