/*
 * A JEI recipe category that shows alchemy recipes on a blank 176 by 120 panel, using the alchemy
 * furnace item as its icon. setRecipe places the inputs in a grid of five per row, then the output
 * and a fuel slot. draw fills coloured rectangles behind those same positions and then calls the
 * interface default. Both methods use hard-coded coordinates, so moving a slot in one needs the
 * matching change in the other.
 */
package com.soldanix.integration.jei;

import com.soldanix.ExampleMod;
import com.soldanix.recipe.AlchemyRecipe;

import java.util.List;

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
import net.minecraft.world.item.crafting.Ingredient;

public class AlchemyRecipeCategory implements IRecipeCategory<AlchemyRecipe> {
    /**
     * GrinderJEIPlugin adds alchemy recipes and the furnace catalyst under this same type.
     */
    public static final RecipeType<AlchemyRecipe> ALCHEMY_RECIPE_TYPE = new RecipeType<>(
            new ResourceLocation("soldanix", "alchemy"), AlchemyRecipe.class);

    private final IDrawable background;
    private final IDrawable icon;

    public AlchemyRecipeCategory(IGuiHelper helper) {
        // This size matches the 176 by 120 fill in draw.
        this.background = helper.createBlankDrawable(176, 120);
        this.icon = helper.createDrawableItemStack(new ItemStack(ExampleMod.ALCHEMY_FURNACE_BLOCK_ITEM.get()));
    }

    @Override
    public RecipeType<AlchemyRecipe> getRecipeType() {
        return ALCHEMY_RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.soldanix.alchemy");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, AlchemyRecipe recipe, IFocusGroup focuses) {
        int startX = 10;
        int startY = 10;
        int slotsPerRow = 5;
        List<Ingredient> inputs = recipe.getInputs();
        
        for (int i = 0; i < inputs.size(); i++) {
            // Cells are 18 pixels with five per row. Input index 7 goes to column 2, row 1, which
            // is (46, 28).
            int col = i % slotsPerRow;
            int row = i / slotsPerRow;
            builder.addSlot(RecipeIngredientRole.INPUT, startX + col * 18, startY + row * 18)
                    .addIngredients(inputs.get(i));
        }

        // The output sits right of the input grid, matching the border that draw paints at (132,
        // 43).
        builder.addSlot(RecipeIngredientRole.OUTPUT, 134, 45)
                .addItemStack(recipe.m_8043_(net.minecraft.core.RegistryAccess.f_243945_));

        // Fuel slot
        builder.addSlot(RecipeIngredientRole.INPUT, 80, 95)
                .addIngredients(recipe.getFuel());
    }

    @Override
    public void draw(AlchemyRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Draw background
        guiGraphics.m_280509_(0, 0, 176, 120, 0xFF2A1A0A);
        
        // Draw input area border
        int width = 5 * 18 + 2;
        // Rounds the input count up to whole rows. 7 inputs give (7+4)/5 = 2 rows, so 2*18+2 = 38
        // pixels; 10 inputs also give 2 rows; 0 inputs leave just the 2-pixel margin.
        int height = (recipe.getInputs().size() + 4) / 5 * 18 + 2;
        // Starts 2 pixels before the first slot at (10, 10). Width 92 reaches x=100, where the
        // fifth column ends.
        guiGraphics.m_280509_(8, 8, 8 + width, 8 + height, 0xFF4A3A2A);
        
        // Fuel area border
        guiGraphics.m_280509_(78, 93, 78 + 20, 93 + 20, 0xFF4A3A2A);
        
        // Draw output area border, 2 pixels round the output slot at (134, 45) like the fuel's
        guiGraphics.m_280509_(132, 43, 132 + 20, 43 + 20, 0xFF5A4A3A);
        
        // Draw Arrow (placeholder)
        int progress = 18; // Full arrow
        // Sits between the input grid's right edge at 100 and the output border at 132.
        guiGraphics.m_280509_(111, 44, 111 + progress, 58, 0xFFFFAA00);
        
        // Runs after the fills, so anything the default draws lies over them.
        IRecipeCategory.super.draw(recipe, recipeSlotsView, guiGraphics, mouseX, mouseY);
    }
}
