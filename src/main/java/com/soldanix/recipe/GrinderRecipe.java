/*
 * A one-input recipe for the grinder that holds an ingredient, an output stack and a grind time.
 * m_5818_ matches when any of the first nine container slots passes the ingredient, while
 * matchesSlot tests one given stack. Each output getter hands back a copy, so callers can change
 * it without touching the recipe.
 */
package com.soldanix.recipe;

import com.soldanix.ExampleMod;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class GrinderRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final Ingredient input;
    private final ItemStack output;
    private final int grindTime;

    public GrinderRecipe(ResourceLocation id, Ingredient input, ItemStack output, int grindTime) {
        this.id = id;
        this.input = input;
        this.output = output;
        this.grindTime = grindTime;
    }

    public Ingredient getInput() {
        return input;
    }

    public int getGrindTime() {
        return grindTime;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        // Only slots 0 to 8 are checked, and the first passing slot ends the scan; the count in
        // that slot plays no part.
        for (int i = 0; i < 9; ++i) {
            ItemStack stack = container.m_8020_(i);
            if (input.test(stack)) return true;
        }
        return false;
    }

    public boolean matchesSlot(ItemStack stack) {
        return input.test(stack);
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
        return output.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Any grid size fits, since matching does not depend on a shape.
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return output.m_41777_();
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ExampleMod.GRINDER_RECIPE_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return ExampleMod.GRINDER_RECIPE_TYPE.get();
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        // A fresh one-element list holding just the input is built on each call.
        NonNullList<Ingredient> list = NonNullList.m_122779_();
        list.add(input);
        return list;
    }
}
