/*
 * The JEI plugin entry point, identified by UID. registerCategories builds the grinder and alchemy
 * categories. registerRecipes fills each category's RecipeType with the matching recipes from the
 * recipe manager, and registerRecipeCatalysts links each machine's block item to its category. All
 * three methods refer to the RecipeType constants defined in the two category classes.
 */
package com.soldanix.integration.jei;

import com.soldanix.ExampleMod;
import com.soldanix.recipe.AlchemyRecipe;
import com.soldanix.recipe.GrinderRecipe;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;

@JeiPlugin
public class GrinderJEIPlugin implements IModPlugin {

    /**
     * JEI tells plugins apart by this id, so it must stay unique and unchanged.
     */
    public static final ResourceLocation UID = new ResourceLocation("soldanix", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new GrinderRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
        registration.addRecipeCategories(new AlchemyRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // The manager is reached through m_91087_() and its f_91073_ field, which must be non-null
        // when this runs.
        RecipeManager recipeManager = Minecraft.m_91087_().f_91073_.m_7465_();
        
        List<GrinderRecipe> grinderRecipes = recipeManager.m_44013_(ExampleMod.GRINDER_RECIPE_TYPE.get());
        // Each list is paired with the category whose RecipeType uses the same recipe class.
        registration.addRecipes(GrinderRecipeCategory.GRINDER_RECIPE_TYPE, grinderRecipes);

        List<AlchemyRecipe> alchemyRecipes = recipeManager.m_44013_(ExampleMod.ALCHEMY_RECIPE_TYPE.get());
        registration.addRecipes(AlchemyRecipeCategory.ALCHEMY_RECIPE_TYPE, alchemyRecipes);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Each catalyst ties a machine's block item to its category.
        registration.addRecipeCatalyst(new ItemStack(ExampleMod.GRINDER_BLOCK_ITEM.get()), GrinderRecipeCategory.GRINDER_RECIPE_TYPE);
        registration.addRecipeCatalyst(new ItemStack(ExampleMod.ALCHEMY_FURNACE_BLOCK_ITEM.get()), AlchemyRecipeCategory.ALCHEMY_RECIPE_TYPE);
    }
}
