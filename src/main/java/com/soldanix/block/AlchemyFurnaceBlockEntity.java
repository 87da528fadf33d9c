/*
 * A 31-slot furnace block entity that matches an alchemy recipe against its 25 input slots, burns
 * fuel from three fuel slots and writes results into three output slots. The static tick drives
 * all of it: it counts down the burn timer, and it re-runs the recipe lookup only when recipeDirty
 * is set. It then picks either the recipe's output and cook time or ash with a fixed 600-tick
 * time, lights fuel when needed and advances progress. Slot mutators set recipeDirty so the next
 * tick re-matches, the four timer values are saved to and restored from the tag, and the menu
 * reads them through the public getters.
 */
package com.soldanix.block;

import com.soldanix.ExampleMod;
import com.soldanix.recipe.AlchemyRecipe;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

public class AlchemyFurnaceBlockEntity extends BaseContainerBlockEntity implements MenuProvider {
    /**
     * Holds all 31 slots in the layout given by the constants below. The load method rebuilds the
     * list at m_6643_(), which returns items.size(), so this size also fixes the size after
     * loading.
     */
    private NonNullList<ItemStack> items = NonNullList.m_122780_(31, ItemStack.f_41583_);

    private int progress = 0;
    /**
     * Every tick that has input overwrites this, with the recipe's cook time or with 600 when no
     * recipe matches. This starting value and the loaded one only last until that tick.
     */
    private int maxProgress = 1200;  // 60秒基础时间
    /**
     * litTime counts down once per tick. litDuration keeps the full burn time of the last lit fuel
     * and is reset to 0 when litTime reaches zero, so both read zero while unlit.
     */
    private int litTime = 0;
    private int litDuration = 0;

    // 缓存的配方
    private Optional<AlchemyRecipe> cachedRecipe = Optional.empty();
    /**
     * Starts true so the first tick with input performs a lookup. Every slot mutator sets it, and
     * so does finishing a craft.
     */
    private boolean recipeDirty = true;

    // 槽位布局: 0-24 投入, 25-27 产出, 28-30 燃料
    public static final int INPUT_START = 0;
    public static final int INPUT_COUNT = 25;
    public static final int OUTPUT_START = 25;
    public static final int OUTPUT_COUNT = 3;
    public static final int FUEL_START = 28;
    public static final int FUEL_COUNT = 3;

    public AlchemyFurnaceBlockEntity(BlockPos pos, BlockState blockState) {
        super(ExampleMod.ALCHEMY_FURNACE_BLOCK_ENTITY.get(), pos, blockState);
        ExampleMod.LOGGER.info("[AlchemyFurnace] BlockEntity created at {}", pos);
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.soldanix.alchemy_furnace");
    }

    @Override
    protected AbstractContainerMenu m_6555_(int id, Inventory inventory) {
        return new AlchemyFurnaceMenu(id, inventory, this);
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
        recipeDirty = true;
        // Marks the recipe stale before removing, because taking items from an input slot can
        // change which recipe matches.
        return ContainerHelper.m_18969_(items, slot, amount);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        recipeDirty = true;
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        // The stack is stored first and then capped at m_6893_(), so the cap applies to the same
        // object now held in the slot.
        if (stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }
        recipeDirty = true;
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        items.clear();
        recipeDirty = true;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("Progress", progress);
        tag.m_128405_("MaxProgress", maxProgress);
        tag.m_128405_("LitTime", litTime);
        tag.m_128405_("LitDuration", litDuration);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Starts from a fresh list filled with ItemStack.f_41583_ before reading, so none of the
        // previous contents survive the load.
        items = NonNullList.m_122780_(m_6643_(), ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, items);
        // The maxProgress restored here holds only until the next tick that has input replaces it.
        progress = tag.m_128451_("Progress");
        maxProgress = tag.m_128451_("MaxProgress");
        litTime = tag.m_128451_("LitTime");
        litDuration = tag.m_128451_("LitDuration");
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getLitTime() {
        return litTime;
    }

    public int getLitDuration() {
        return litDuration;
    }

    /**
     * True while burn time remains, whether or not anything is being processed.
     */
    public boolean isCooking() {
        return litTime > 0;
    }

    private boolean hasInput() {
        // 检查投入格子是否有物品
        for (int i = INPUT_START; i < INPUT_START + INPUT_COUNT; i++) {
            if (!items.get(i).m_41619_()) return true;
        }
        return false;
    }

    /**
     * Looks up an ALCHEMY_RECIPE_TYPE recipe through the level, passing this whole container as
     * the input. With no level attached yet, it reports no match.
     */
    private Optional<AlchemyRecipe> findRecipe() {
        if (f_58857_ == null) return Optional.empty();
        return f_58857_.m_7465_().m_44015_(ExampleMod.ALCHEMY_RECIPE_TYPE.get(), this, f_58857_);
    }

    private boolean hasFuel(AlchemyRecipe recipe) {
        for (int i = FUEL_START; i < FUEL_START + FUEL_COUNT; i++) {
            if (recipe.getFuel().test(items.get(i))) return true;
        }
        return false;
    }

    private boolean hasAnyFuel() {
        for (int i = FUEL_START; i < FUEL_START + FUEL_COUNT; i++) {
            if (!items.get(i).m_41619_()) return true;
        }
        return false;
    }

    private void consumeFuel(AlchemyRecipe recipe) {
        for (int i = FUEL_START; i < FUEL_START + FUEL_COUNT; i++) {
            if (recipe.getFuel().test(items.get(i))) {
                items.get(i).m_41774_(1);
                return;
            }
        }
    }

    private void consumeOneFuel() {
        for (int i = FUEL_START; i < FUEL_START + FUEL_COUNT; i++) {
            if (!items.get(i).m_41619_()) {
                items.get(i).m_41774_(1);
                return;
            }
        }
    }

    /**
     * Returns the stored stack itself, not a copy, so the caller's m_41774_(1) acts on the slot
     * directly. With a recipe, only a stack its fuel ingredient accepts qualifies. With null (ash
     * mode), any stack with a positive burn time does. Falls back to ItemStack.f_41583_ when no
     * slot qualifies.
     */
    private ItemStack findFuelStack(AlchemyRecipe recipe) {
        for (int i = FUEL_START; i < FUEL_START + FUEL_COUNT; i++) {
            ItemStack stack = items.get(i);
            if (!stack.m_41619_()) {
                if (recipe != null) {
                    if (recipe.getFuel().test(stack)) {
                        return stack;
                    }
                } else {
                    // 检查是否是任何有效燃料
                    if (ForgeHooks.getBurnTime(stack, ExampleMod.ALCHEMY_RECIPE_TYPE.get()) > 0) {
                        return stack;
                    }
                }
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Scans the output slots in order and accepts the first one that is empty or holds the same
     * item with room for the whole output. Example: a slot holding 62 with m_41741_() of 64 and an
     * output of 4 gives 66, so that slot is skipped and the next one is tried.
     */
    private boolean canOutput(ItemStack output) {
        for (int i = OUTPUT_START; i < OUTPUT_START + OUTPUT_COUNT; i++) {
            ItemStack slot = items.get(i);
            if (slot.m_41619_()) return true;
            if (slot.m_150930_(output.m_41720_()) && slot.m_41613_() + output.m_41613_() <= slot.m_41741_()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same slots, order and tests as canOutput, so after canOutput succeeds the output
     * lands in the slot it found. An empty slot gets a copy of the output, and a matching slot
     * gets the output's count added.
     */
    private void addOutput(ItemStack output) {
        for (int i = OUTPUT_START; i < OUTPUT_START + OUTPUT_COUNT; i++) {
            ItemStack slot = items.get(i);
            if (slot.m_41619_()) {
                items.set(i, output.m_41777_());
                return;
            }
            if (slot.m_150930_(output.m_41720_()) && slot.m_41613_() + output.m_41613_() <= slot.m_41741_()) {
                slot.m_41769_(output.m_41613_());
                return;
            }
        }
    }

    /**
     * Each ingredient takes one item from the input slots, by the same assignment the recipe's
     * match found, so overlapping ingredients take the items that let all of them be met. As in
     * the match, a stack of 2 can meet two equal ingredients.
     */
    private void consumeRecipeInputs(AlchemyRecipe recipe) {
        // subList is a view of the first 25 slots, so whatever takeInputs changes lands in items
        // directly.
        recipe.takeInputs(items.subList(INPUT_START, INPUT_START + INPUT_COUNT), 0);
    }

    /**
     * Ash mode takes one from every occupied input slot, whatever it holds. Starting at 0 relies
     * on INPUT_START being 0.
     */
    private void consumeAllInputs() {
        for (int i = 0; i < INPUT_COUNT; i++) {
            if (!items.get(i).m_41619_()) {
                items.get(i).m_41774_(1);
            }
        }
    }

    public static void tick(Level level, BlockPos pos, BlockState state, AlchemyFurnaceBlockEntity entity) {
        // When f_46443_ is set, the tick returns here and leaves timers and slots untouched.
        if (level.f_46443_) return;

        // Captured before the countdown so the end of the tick can detect whether the burning
        // state changed.
        boolean wasBurning = entity.litTime > 0;

        // 处理燃烧时间
        if (entity.litTime > 0) {
            entity.litTime--;
            // Clearing litDuration together with litTime keeps the menu's burn display at zero
            // once the fuel is spent.
            if (entity.litTime == 0) {
                entity.litDuration = 0;
            }
        }

        // 检查是否有投入物品
        boolean canProcess = false;
        ItemStack output = ItemStack.f_41583_;

        // With no occupied input slot, the else branch empties the cached recipe but leaves
        // recipeDirty unchanged. A new lookup therefore waits until a slot mutator marks it.
        if (entity.hasInput()) {
            // 刷新配方缓存
            if (entity.recipeDirty) {
                // Re-matches only after a slot change or a finished craft. Otherwise the cached
                // result is reused tick after tick.
                entity.cachedRecipe = entity.findRecipe();
                entity.recipeDirty = false;
            }

            if (entity.cachedRecipe.isPresent()) {
                // 有配方
                AlchemyRecipe recipe = entity.cachedRecipe.get();
                // 使用配方的烹饪时间
                entity.maxProgress = recipe.getCookTime();
                // The output is recomputed each tick, so canOutput always checks against the
                // current recipe's result.
                output = recipe.m_8043_(level.m_9598_());
                if (entity.canOutput(output)) {
                    canProcess = true;
                }
            } else {
                // 无配方，检查是否有燃料，输出灰烬
                entity.maxProgress = 600;  // 无配方时30秒
                output = new ItemStack(ExampleMod.ALCHEMY_ASH.get());
                // Ash only needs some stack in a fuel slot here. Lighting below still requires a
                // positive burn time, so a non-burnable stack alone stops processing there.
                if (entity.canOutput(output) && entity.hasAnyFuel()) {
                    canProcess = true;
                }
            }
        } else {
            // 投入栏空了，重置缓存
            entity.cachedRecipe = Optional.empty();
        }

        // 需要加热
        if (canProcess && entity.litTime <= 0) {
            // New fuel is lit only when processing is possible and the previous fuel is spent, so
            // fuel is not burned while idle or blocked. The returned stack is shrunk in place,
            // removing one from its slot.
            ItemStack fuelStack = entity.findFuelStack(entity.cachedRecipe.orElse(null));
            if (!fuelStack.m_41619_()) {
                int burnTime = ForgeHooks.getBurnTime(fuelStack, ExampleMod.ALCHEMY_RECIPE_TYPE.get());
                if (burnTime > 0) {
                    entity.litDuration = burnTime;
                    entity.litTime = burnTime;
                    fuelStack.m_41774_(1);
                } else {
                    canProcess = false;
                }
            } else {
                canProcess = false;
            }
        }

        boolean isBurning = entity.litTime > 0;

        // 调试：每20 tick打印一次状态
        if (level instanceof ServerLevel && level.m_46467_() % 20 == 0) {
            ExampleMod.LOGGER.info("[AlchemyFurnace] tick at {} - litTime={}, litDuration={}, canProcess={}, progress={}",
                pos, entity.litTime, entity.litDuration, canProcess, entity.progress);
        }

        // Progress advances only while burning and processable. Any tick missing either one drops
        // to the else branch, which resets progress to 0, so an interrupted craft starts over.
        if (isBurning && canProcess) {
            // The particle branch below switches smoke type at the integer half of maxProgress;
            // with 1200, the second type starts at progress 600.
            entity.progress++;

            // 粒子效果：加热时冒烟
            if (level instanceof ServerLevel serverLevel) {
                // 每tick在炉子顶部生成烟雾粒子
                if (entity.progress >= entity.maxProgress / 2) {
                    // 后半段换一种烟雾表示接近完成
                    serverLevel.m_8767_(
                        ParticleTypes.f_123745_,
                        pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5,
                        2, 0.3, 0.2, 0.3, 0.02
                    );
                } else {
                    // 前半段烟雾
                    serverLevel.m_8767_(
                        ParticleTypes.f_123744_,
                        pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5,
                        2, 0.3, 0.2, 0.3, 0.02
                    );
                }
            }

            // With a 1200-tick recipe, the craft completes on the tick that progress reaches 1200,
            // and progress restarts at 0 for the next one.
            if (entity.progress >= entity.maxProgress) {
                entity.progress = 0;

                // 消耗投入物品
                if (entity.cachedRecipe.isPresent()) {
                    // Inputs are taken before the output is added. The output was already checked
                    // by canOutput earlier in this same tick, so it fits.
                    entity.consumeRecipeInputs(entity.cachedRecipe.get());
                    entity.addOutput(output);
                } else {
                    // 无配方，每个投入格各消耗一个
                    entity.consumeAllInputs();
                    entity.addOutput(output);
                }
                // The slots changed, so the next tick re-runs the lookup against what is left.
                entity.recipeDirty = true;

                entity.m_6596_();
            } else {
                entity.m_6596_();
            }
        } else if (entity.progress > 0) {
            entity.progress = 0;
            entity.m_6596_();
        }

        // 燃烧状态变化时标记更新
        if (wasBurning != isBurning) {
            // Covers a tick where fuel only runs out or lights, so the change is still recorded.
            entity.m_6596_();
        }
    }

    /**
     * Created on first request and wrapping this block entity directly, so automation reaches all
     * 31 slots, outputs and fuel included. The side argument is ignored.
     */
    private LazyOptional<IItemHandler> handler =
        LazyOptional.of(() -> new InvWrapper(this));

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return handler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        // Invalidating the handler lets holders of this LazyOptional see it is no longer usable
        // after the capabilities are invalidated.
        super.invalidateCaps();
        handler.invalidate();
    }
}
