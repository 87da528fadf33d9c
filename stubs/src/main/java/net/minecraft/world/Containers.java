// Stand-in for Minecraft's Containers: dropping stacks and container contents into the world as item entities.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void m_19002_(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            m_18992_(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, container.m_8020_(i));
        }
    }

    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        while (!stack.m_41619_()) {
            // Each entity takes up to a random 10-30 items, as a broken chest scatters its stacks.
            ItemStack part = stack.m_41620_(level.m_213780_().m_188503_(21) + 10);
            ItemEntity entity = new ItemEntity(level, x, y, z, part);
            level.m_7967_(entity);
        }
    }
}
