/*
 * Reads GrinderRecipe from JSON, using "input", "output" and an optional "grindTime" that defaults
 * to 600. On the network it is written and read as ingredient, output stack and then grind time,
 * and m_8005_ and m_6178_ must keep that order.
 */
package com.soldanix.recipe;

import com.google.gson.JsonObject;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.crafting.CraftingHelper;

public class GrinderRecipeSerializer implements RecipeSerializer<GrinderRecipe> {
    @Override
    public GrinderRecipe m_6729_(ResourceLocation id, JsonObject json) {
        Ingredient input = Ingredient.m_43917_(GsonHelper.m_13930_(json, "input"));
        ItemStack output = CraftingHelper.getItemStack(GsonHelper.m_13930_(json, "output"), true);
        int grindTime = GsonHelper.m_13824_(json, "grindTime", 600);
        return new GrinderRecipe(id, input, output, grindTime);
    }

    @Override
    public GrinderRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
        Ingredient input = Ingredient.m_43940_(buf);
        ItemStack output = buf.m_130267_();
        int grindTime = buf.m_130242_();
        return new GrinderRecipe(id, input, output, grindTime);
    }

    @Override
    public void m_6178_(FriendlyByteBuf buf, GrinderRecipe recipe) {
        recipe.getInput().m_43923_(buf);
        // GrinderRecipe.m_8043_ ignores its argument, so RegistryAccess.f_243945_ only fills the
        // parameter; the stack written is a copy of the stored output.
        buf.m_130055_(recipe.m_8043_(RegistryAccess.f_243945_));
        buf.m_130130_(recipe.getGrindTime());
    }
}
