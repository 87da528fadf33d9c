/*
 * A menu that lays out the furnace's 31 slots in menu order: inputs 0-24, outputs 25-27 and fuel
 * 28-30, then 27 player inventory slots (31-57) and 9 hotbar slots (58-66). Menu indices 0-30
 * therefore equal container indices. Four integers reach the screen through a ContainerData:
 * progress, max progress, burn time left and full burn time. The block-entity constructor reads
 * them live, while the two-argument constructor builds 31-slot and 4-value holders of the same
 * shape. Shift-click moves stacks between the furnace sections and the player slots by those index
 * ranges.
 */
package com.soldanix.block;

import com.soldanix.ExampleMod;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class AlchemyFurnaceMenu extends AbstractContainerMenu {
    private final Container container;
    private final ContainerData data;

    public AlchemyFurnaceMenu(int id, Inventory playerInventory, Container container, ContainerData data) {
        super(ExampleMod.ALCHEMY_FURNACE_MENU.get(), id);
        this.container = container;
        this.data = data;

        // 投入槽 5x5
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                // Index col + row * 5 fills container slots 0-24 row by row, placed 18 pixels
                // apart.
                this.m_38897_(new Slot(container, col + row * 5, 8 + col * 18, 8 + row * 18));
            }
        }

        // 产出槽 3
        for (int i = 0; i < AlchemyFurnaceBlockEntity.OUTPUT_COUNT; i++) {
            this.m_38897_(new Slot(container, AlchemyFurnaceBlockEntity.OUTPUT_START + i, 152, 17 + i * 22) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }
            });
        }

        // 燃料槽 3
        for (int i = 0; i < AlchemyFurnaceBlockEntity.FUEL_COUNT; i++) {
            this.m_38897_(new Slot(container, AlchemyFurnaceBlockEntity.FUEL_START + i, 62 + i * 26, 118));
        }

        // 玩家物品栏
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Container indices 9-35 are the three main rows. The hotbar indices 0-8 are added
                // after them, so they take menu indices 58-66.
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 150 + row * 18));
            }
        }

        // 玩家快捷栏
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 208));
        }

        this.m_38884_(data);
    }

    public AlchemyFurnaceMenu(int id, Inventory playerInventory) {
        // Sized at 31 slots and 4 values to match the block entity, so slot and data indices line
        // up with the other constructors.
        this(id, playerInventory, new SimpleContainer(31), new SimpleContainerData(4));
    }

    public AlchemyFurnaceMenu(int id, Inventory playerInventory, AlchemyFurnaceBlockEntity be) {
        this(id, playerInventory, be, new SimpleContainerData(4) {
            @Override
            public int m_6413_(int index) {
                // Reads straight from the block entity on each call. The 0-3 order must match the
                // getters at the end of this class.
                return switch (index) {
                    case 0 -> be.getProgress();
                    case 1 -> be.getMaxProgress();
                    case 2 -> be.getLitTime();
                    case 3 -> be.getLitDuration();
                    default -> 0;
                };
            }

            @Override
            public void m_8050_(int index, int value) {
                // Writes go to the inherited storage, but m_6413_ above never reads it, so written
                // values are not returned.
                super.m_8050_(index, value);
            }

            @Override
            public int m_6499_() {
                return 4;
            }
        });
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack stack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);

        if (slot != null && slot.m_6657_()) {
            ItemStack slotStack = slot.m_7993_();
            stack = slotStack.m_41777_();

            // The end values 25, 31 and 67 are one past the last slot of each range, so 31-67
            // covers all 36 player slots. Output and fuel stacks go to the player, tried from the
            // end since the flag is true. Player stacks try inputs 0-24 first, then fuel 28-30.
            if (index >= 25 && index < 31) {
                if (!this.m_38903_(slotStack, 31, 67, true)) {
                    return ItemStack.f_41583_;
                }
            } else if (index >= 31) {
                if (!this.m_38903_(slotStack, 0, 25, false)) {
                    if (!this.m_38903_(slotStack, 28, 31, false)) {
                        return ItemStack.f_41583_;
                    }
                }
            } else if (index >= 0 && index < 25) {
                if (!this.m_38903_(slotStack, 31, 67, false)) {
                    return ItemStack.f_41583_;
                }
            }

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
        return this.container.m_6542_(player);
    }

    public int getProgress() {
        return this.data.m_6413_(0);
    }

    public int getMaxProgress() {
        return this.data.m_6413_(1);
    }

    public int getLitTime() {
        return this.data.m_6413_(2);
    }

    public int getLitDuration() {
        return this.data.m_6413_(3);
    }

    public boolean isBurning() {
        // The same test as the block entity's isCooking, applied to the burn time at data index 2.
        return this.data.m_6413_(2) > 0;
    }
}
