// Stand-in for Forge's ForgeHooks: furnace burn times of the vanilla fuels.
package net.minecraftforge.common;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;

public class ForgeHooks {
    private static Map<Item, Integer> fuels;

    // Ticks one item burns; 0 for anything that is not a fuel.
    public static int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
        if (stack.m_41619_()) {
            return 0;
        }
        if (fuels == null) {
            fuels = Map.of(Items.f_42448_, 20000, Items.f_42585_, 2400, Items.f_42413_, 1600, Items.f_42414_, 1600, Items.f_42398_, 100);
        }
        return fuels.getOrDefault(stack.m_41720_(), 0);
    }
}
