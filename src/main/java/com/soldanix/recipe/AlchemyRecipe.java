package com.soldanix.recipe;

import com.soldanix.ExampleMod;

import java.util.ArrayList;
import java.util.List;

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

/**
 * Shapeless recipe over a 25-slot container: each ingredient must claim one item from the pooled
 * non-empty stacks.
 */
public class AlchemyRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final NonNullList<Ingredient> inputs;
    private final ItemStack output;
    private final int cookTime;
    private final Ingredient fuel;

    public AlchemyRecipe(ResourceLocation id, NonNullList<Ingredient> inputs, ItemStack output,
                         int cookTime, Ingredient fuel) {
        this.id = id;
        this.inputs = inputs;
        this.output = output;
        this.cookTime = cookTime;
        this.fuel = fuel;
    }

    public NonNullList<Ingredient> getInputs() {
        return inputs;
    }

    public int getCookTime() {
        return cookTime;
    }

    public Ingredient getFuel() {
        return fuel;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        // Copies are counted down below, so matching never changes the real container.
        List<ItemStack> inputStacks = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) inputStacks.add(stack.m_41777_());
        }
        // Items not named by any ingredient do not block a match, and an empty ingredient list
        // always matches.
        return takeInputs(inputStacks, 0);
    }

    /**
     * Takes one item for each ingredient from index on out of the stacks. Each fitting stack is
     * tried in turn until the later ingredients can be met too, so a broad ingredient never keeps
     * a narrow one from its only item. On a match the stacks are left counted down.
     */
    public boolean takeInputs(List<ItemStack> stacks, int index) {
        if (index == inputs.size()) return true;
        for (ItemStack stack : stacks) {
            if (inputs.get(index).test(stack)) {
                // Taking one from the stack stops a single item from meeting two ingredients. A
                // stack of 2 can still meet two identical ingredients.
                stack.m_41774_(1);
                if (takeInputs(stacks, index + 1)) return true;
                stack.m_41769_(1);
            }
        }
        return false;
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
        // Returns a copy, so callers can change the result without altering the recipe.
        return output.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Needs a grid of at least 5 by 5.
        return width >= 5 && height >= 5;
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
        return ExampleMod.ALCHEMY_RECIPE_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return ExampleMod.ALCHEMY_RECIPE_TYPE.get();
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return inputs;
    }
}
