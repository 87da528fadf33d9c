// Stand-in for Minecraft's AbstractContainerMenu: slots, data values, clicks with a carried stack, quick-move support and server-to-client sync.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    @Nullable
    private final MenuType<?> menuType;
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    @Nullable
    private AbstractContainerMenu remote;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData data) {
        dataSlots.add(data);
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    public void m_142503_(ItemStack stack) {
        this.carried = stack;
    }

    // Data values are numbered across every ContainerData added, in order.
    public void m_7511_(int id, int value) {
        for (ContainerData data : dataSlots) {
            if (id < data.m_6499_()) {
                data.m_8050_(id, value);
                return;
            }
            id -= data.m_6499_();
        }
    }

    // Host: the client-side copy of this menu that m_38946_ keeps up to date (the connection's part).
    public void setRemote(@Nullable AbstractContainerMenu clientMenu) {
        this.remote = clientMenu;
    }

    /**
     * The real menu sends only changes through its synchronizer and listeners. This copies changed
     * slots, every data value and the carried stack straight into the client menu on each call.
     */
    public void m_38946_() {
        if (remote == null) {
            return;
        }
        for (int i = 0; i < f_38839_.size() && i < remote.f_38839_.size(); i++) {
            ItemStack here = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_41728_(here, remote.f_38839_.get(i).m_7993_())) {
                remote.f_38839_.get(i).m_5852_(here.m_41777_());
            }
        }
        int id = 0;
        for (ContainerData data : dataSlots) {
            for (int i = 0; i < data.m_6499_(); i++) {
                remote.m_7511_(id++, data.m_6413_(i));
            }
        }
        remote.m_142503_(carried.m_41777_());
    }

    // PICKUP: button 0 takes/places/swaps the whole stack, button 1 takes half or places one. QUICK_MOVE runs the menu's quickMoveStack until it moves nothing.
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // A click outside the slot list does nothing here. The real menu drops the carried stack
        // for its outside-click id.
        if (slotId < 0 || slotId >= f_38839_.size()) {
            return;
        }
        Slot slot = f_38839_.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved)) {
                moved = m_7648_(player, slotId);
            }
            return;
        }
        // SWAP, CLONE, THROW, QUICK_CRAFT and PICKUP_ALL are all ignored here, unlike in the real
        // menu.
        if (clickType != ClickType.PICKUP) {
            return;
        }
        ItemStack inSlot = slot.m_7993_();
        if (carried.m_41619_()) {
            if (!inSlot.m_41619_() && slot.m_8010_(player)) {
                int amount = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                carried = slot.m_6201_(amount);
                slot.m_142406_(player, carried);
            }
        } else if (slot.m_5857_(carried)) {
            if (inSlot.m_41619_()) {
                int amount = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried));
                slot.m_5852_(carried.m_41620_(amount));
            } else if (ItemStack.m_150942_(inSlot, carried)) {
                int amount = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried) - inSlot.m_41613_());
                if (amount > 0) {
                    inSlot.m_41769_(amount);
                    carried.m_41774_(amount);
                    slot.m_6654_();
                }
            } else if (carried.m_41613_() <= slot.m_5866_(carried) && slot.m_8010_(player)) {
                ItemStack old = inSlot;
                slot.m_5852_(carried);
                carried = old;
            }
        }
        if (carried.m_41619_()) {
            carried = ItemStack.f_41583_;
        }
    }

    // Merges into stacks of the same item first, then fills empty slots, over [start, end) (backwards if reverse).
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack here = slot.m_7993_();
                if (!here.m_41619_() && ItemStack.m_150942_(stack, here)) {
                    int room = slot.m_5866_(here) - here.m_41613_();
                    int amount = Math.min(room, stack.m_41613_());
                    if (amount > 0) {
                        here.m_41769_(amount);
                        stack.m_41774_(amount);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (!slot.m_6657_() && slot.m_5857_(stack)) {
                slot.m_5852_(stack.m_41620_(slot.m_5866_(stack)));
                moved = true;
                break;
            }
        }
        return moved;
    }
}
