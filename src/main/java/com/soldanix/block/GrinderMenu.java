/*
 * Lays out the grinder screen's 47 slots in a fixed order: 0-8 inputs, 9-10 outputs, 11-37 player
 * inventory and 38-46 hotbar. It carries two data values, progress and maximum. Two constructors
 * feed the main one. One wraps a GrinderBlockEntity whose data reads the entity live. The other
 * wraps a blank 11-slot container and plain data, keeping only a position. Shift-moves route
 * stacks between these index ranges.
 */
package com.soldanix.block;

import com.soldanix.ExampleMod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class GrinderMenu extends AbstractContainerMenu {
    private final Container container;
    private final ContainerData data;
    private BlockPos blockPos = BlockPos.f_121853_;

    public GrinderMenu(int id, Inventory playerInventory, Container container, ContainerData data) {
        super(ExampleMod.GRINDER_MENU.get(), id);
        this.container = container;
        this.data = data;

        // 3x3 输入槽位 (0-8)
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 3; ++col) {
                // Container index is col + row * 3 on an 18-pixel grid. For example, row 1, col 2
                // is container slot 5, drawn at (62, 35).
                this.m_38897_(new Slot(container, col + row * 3, 26 + col * 18, 17 + row * 18));
            }
        }

        // 2 输出槽位 (9-10)
        this.m_38897_(new Slot(container, 9, 134, 26) {
            // Output slots refuse every stack placed into them, so items only come out.
            @Override
            public boolean m_5857_(ItemStack stack) { return false; }
        });
        this.m_38897_(new Slot(container, 10, 134, 44) {
            @Override
            public boolean m_5857_(ItemStack stack) { return false; }
        });

        // 玩家物品栏
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices start at 9 because 0-8 are the hotbar, which is added last at
                // y 142.
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        // 玩家快捷栏
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 142));
        }

        // The two data values are attached here, and getProgress and getMaxProgress read them back
        // by index.
        this.m_38884_(data);
    }

    public GrinderMenu(int id, Inventory playerInventory, BlockPos pos) {
        // Starts from an empty 11-slot container and zeroed two-value data, then keeps pos.
        this(id, playerInventory, new SimpleContainer(11), new SimpleContainerData(2));
        this.blockPos = pos;
    }

    public GrinderMenu(int id, Inventory playerInventory, GrinderBlockEntity be) {
        this(id, playerInventory, be, new SimpleContainerData(2) {
            @Override
            public int m_6413_(int index) {
                // Index 0 gives live progress, and any other index gives the entity's current
                // maximum.
                return index == 0 ? be.getProgress() : be.getMaxProgress();
            }
        });
        this.blockPos = be.m_58899_();
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack stack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack slotStack = slot.m_7993_();
            stack = slotStack.m_41777_();
            
            // Outputs 9-10 move to the player range 11-46 with the last argument true, unlike the
            // other moves. Player slots move into inputs 0-8, and inputs go back to the player
            // range. Any failed move returns an empty stack.
            if (index >= 9 && index < 11) {
                if (!this.m_38903_(slotStack, 11, 47, true)) {
                    return ItemStack.f_41583_;
                }
            } else if (index >= 11) {
                if (!this.m_38903_(slotStack, 0, 9, false)) {
                    return ItemStack.f_41583_;
                }
            } else {
                if (!this.m_38903_(slotStack, 11, 47, false)) {
                    return ItemStack.f_41583_;
                }
            }

            // A fully moved stack leaves the slot set to empty. Otherwise m_6654_ runs on the
            // partly emptied slot.
            if (slotStack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        return stack;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Validity is delegated to the container, so the blank-container variant uses its own
        // rule.
        return this.container.m_6542_(player);
    }

    public int getProgress() { return this.data.m_6413_(0); }
    public int getMaxProgress() { return this.data.m_6413_(1); }
    public BlockPos getBlockPos() { return blockPos; }
}
