/*
 * A JEI recipe category for grinder recipes. It draws from the top-left 176 by 80 region of the
 * grinder GUI texture and uses the grinder block item as its icon. setRecipe places one input and
 * one output slot at fixed pixel positions on that background. draw only calls the interface
 * default.
 */
package com.soldanix.integration.jei;

import com.soldanix.ExampleMod;
import com.soldanix.recipe.GrinderRecipe;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GrinderRecipeCategory implements IRecipeCategory<GrinderRecipe> {
    /**
     * GrinderJEIPlugin registers grinder recipes and the grinder catalyst under this type.
     */
    public static final RecipeType<GrinderRecipe> GRINDER_RECIPE_TYPE = new RecipeType<>(
            new ResourceLocation("soldanix", "grinding"), GrinderRecipe.class);

    public static final ResourceLocation TEXTURE = new ResourceLocation("soldanix", "textures/gui/grinder.png");

    private final IDrawable background;
    private final IDrawable icon;

    public GrinderRecipeCategory(IGuiHelper helper) {
        // The region starts at (0, 0) and is 176 wide and 80 tall. Slot positions in setRecipe are
        // measured from its top-left corner.
        this.background = helper.createDrawable(TEXTURE, 0, 0, 176, 80);
        this.icon = helper.createDrawableItemStack(new ItemStack(ExampleMod.GRINDER_BLOCK_ITEM.get()));
    }

    @Override
    public RecipeType<GrinderRecipe> getRecipeType() {
        return GRINDER_RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.soldanix.grinding");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    /**
     * Both slot positions must stay inside the 176 by 80 background. The output at (134, 35) is
     * the only thing shown for the result.
     */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, GrinderRecipe recipe, IFocusGroup focuses) {
        // Input slot
        builder.addSlot(RecipeIngredientRole.INPUT, 26, 26)
                .addIngredients(recipe.getInput());
        
        // Output slot
        builder.addSlot(RecipeIngredientRole.OUTPUT, 134, 35)
                .addItemStack(recipe.m_8043_(net.minecraft.core.RegistryAccess.f_243945_));
    }

    /**
     * Adds nothing beyond the interface default.
     */
    @Override
    public void draw(GrinderRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        IRecipeCategory.super.draw(recipe, recipeSlotsView, guiGraphics, mouseX, mouseY);
    }
}
