// Stand-in for Forge's ForgeHooks: furnace burn times of the vanilla fuels.
package net.minecraftforge.common;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.ForgeRegistries;

public class ForgeHooks {
    private static Map<Item, Integer> fuels;

    // Ticks one item burns; 0 for anything that is not a fuel. Wooden blocks without their own items here are known by id suffix.
    public static int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
        if (stack.m_41619_()) {
            return 0;
        }
        if (fuels == null) {
            fuels = Map.of(Items.f_42448_, 20000, Items.f_42585_, 2400, Items.f_42413_, 1600, Items.f_42414_, 1600, Items.f_42398_, 100);
        }
        Integer time = fuels.get(stack.m_41720_());
        if (time != null) {
            return time;
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) {
            return 0;
        }
        String path = id.m_135815_();
        if (path.equals("coal_block")) {
            return 16000;
        }
        boolean netherWood = path.startsWith("crimson_") || path.startsWith("warped_");
        if (!netherWood && (path.endsWith("_planks") || path.endsWith("_log") || path.endsWith("_wood"))) {
            return 300;
        }
        if (path.endsWith("_sapling")) {
            return 100;
        }
        return 0;
    }
}
