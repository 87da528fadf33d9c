// Stand-in for Minecraft's Inventory: a player's 36 main slots (0-8 the hotbar), 4 armour slots and the offhand, with the selected slot and adding stacks.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Nameable;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container, Nameable {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public final Player f_35978_;
    public int f_35977_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack m_36056_() {
        return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_;
    }

    public int m_36050_() {
        for (int i = 0; i < f_35974_.size(); i++) {
            if (f_35974_.get(i).m_41619_()) return i;
        }
        return -1;
    }

    // Tops up stacks of the same item first, then fills free main slots; the given stack shrinks by what went in.
    public boolean m_36054_(ItemStack stack) {
        // Minecraft first tries the selected hotbar slot and the offhand, and sends damaged items
        // straight to a free slot; this stub scans the main slots in index order.
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack slot = f_35974_.get(i);
            if (!slot.m_41619_() && ItemStack.m_150942_(slot, stack)) {
                int moved = Math.min(stack.m_41613_(), Math.min(slot.m_41741_(), m_6893_()) - slot.m_41613_());
                if (moved > 0) {
                    slot.m_41769_(moved);
                    stack.m_41774_(moved);
                }
            }
        }
        for (int free = m_36050_(); free >= 0 && !stack.m_41619_(); free = m_36050_()) {
            int moved = Math.min(stack.m_41613_(), stack.m_41741_());
            f_35974_.set(free, stack.m_255036_(moved));
            stack.m_41774_(moved);
        }
        return stack.m_41613_() < before;
    }

    private NonNullList<ItemStack> compartment(int[] slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot[0] < list.size()) return list;
            slot[0] -= list.size();
        }
        return null;
    }

    public int m_6643_() { return f_35974_.size() + f_35975_.size() + f_35976_.size(); }

    public boolean m_7983_() {
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack stack : list) if (!stack.m_41619_()) return false;
        }
        return true;
    }

    public ItemStack m_8020_(int index) {
        int[] slot = {index};
        NonNullList<ItemStack> list = compartment(slot);
        return list == null ? ItemStack.f_41583_ : list.get(slot[0]);
    }

    public ItemStack m_7407_(int index, int amount) {
        int[] slot = {index};
        NonNullList<ItemStack> list = compartment(slot);
        return list == null ? ItemStack.f_41583_ : ContainerHelper.m_18969_(list, slot[0], amount);
    }

    public ItemStack m_8016_(int index) {
        int[] slot = {index};
        NonNullList<ItemStack> list = compartment(slot);
        if (list == null || list.get(slot[0]).m_41619_()) return ItemStack.f_41583_;
        ItemStack stack = list.get(slot[0]);
        list.set(slot[0], ItemStack.f_41583_);
        return stack;
    }

    public void m_6836_(int index, ItemStack stack) {
        int[] slot = {index};
        NonNullList<ItemStack> list = compartment(slot);
        if (list != null) list.set(slot[0], stack);
    }

    /**
     * Minecraft counts each change here; this stub does nothing.
     */
    public void m_6596_() {
    }

    public boolean m_6542_(Player player) {
        return !f_35978_.m_213877_() && player.m_20280_(f_35978_) <= 64.0;
    }

    public void m_6211_() {
        for (NonNullList<ItemStack> list : compartments) list.clear();
    }

    public Component m_7755_() { return Component.m_237115_("container.inventory"); }

    public ListTag m_36026_(ListTag out) {
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack stack = m_8020_(i);
            if (!stack.m_41619_()) {
                CompoundTag tag = new CompoundTag();
                // Minecraft writes the slot as a byte, with armour from 100 and the offhand from
                // 150; here it is the flat index as an int, which is what the reader below
                // expects.
                tag.m_128405_("Slot", i);
                out.add(stack.m_41739_(tag));
            }
        }
        return out;
    }

    public void m_36035_(ListTag in) {
        m_6211_();
        for (int i = 0; i < in.size(); i++) {
            CompoundTag tag = in.m_128728_(i);
            m_6836_(tag.m_128451_("Slot"), ItemStack.m_41712_(tag));
        }
    }
}
