/*
 * Reads AlchemyRecipe from JSON and moves it over the network. The JSON needs an "ingredients"
 * array, a "result" object and a "fuel" ingredient, and "cookTime" defaults to 1200. The buffer
 * form is the ingredient count, each ingredient, the result, the cook time and then the fuel, and
 * m_8005_ and m_6178_ must keep that order.
 */
package com.soldanix.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.crafting.CraftingHelper;

public class AlchemyRecipeSerializer implements RecipeSerializer<AlchemyRecipe> {
    @Override
    public AlchemyRecipe m_6729_(ResourceLocation id, JsonObject json) {
        JsonArray inputsArray = GsonHelper.m_13933_(json, "ingredients");
        NonNullList<Ingredient> inputs = NonNullList.m_122779_();
        // Each array entry becomes one input, in order. An empty array gives no inputs, which
        // AlchemyRecipe.takeInputs meets at once, so such a recipe matches any container.
        for (int i = 0; i < inputsArray.size(); i++) {
            inputs.add(Ingredient.m_43917_(inputsArray.get(i)));
        }
        ItemStack output = CraftingHelper.getItemStack(GsonHelper.m_13930_(json, "result"), true);
        int cookTime = GsonHelper.m_13824_(json, "cookTime", 1200);
        Ingredient fuel = Ingredient.m_43917_(GsonHelper.m_13930_(json, "fuel"));
        return new AlchemyRecipe(id, inputs, output, cookTime, fuel);
    }

    @Override
    public AlchemyRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
        int inputCount = buf.m_130242_();
        NonNullList<Ingredient> inputs = NonNullList.m_122779_();
        for (int i = 0; i < inputCount; i++) {
            inputs.add(Ingredient.m_43940_(buf));
        }
        ItemStack output = buf.m_130267_();
        int cookTime = buf.m_130242_();
        Ingredient fuel = Ingredient.m_43940_(buf);
        return new AlchemyRecipe(id, inputs, output, cookTime, fuel);
    }

    @Override
    public void m_6178_(FriendlyByteBuf buf, AlchemyRecipe recipe) {
        buf.m_130130_(recipe.getInputs().size());
        for (Ingredient ing : recipe.getInputs()) {
            ing.m_43923_(buf);
        }
        // AlchemyRecipe.m_8043_ ignores the null argument and returns a copy of the stored output.
        buf.m_130055_(recipe.m_8043_(null));
        buf.m_130130_(recipe.getCookTime());
        recipe.getFuel().m_43923_(buf);
    }
}
