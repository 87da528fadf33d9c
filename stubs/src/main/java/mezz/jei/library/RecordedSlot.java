// Stand-in for one JEI recipe slot: keeps the role, position and what the category put into it.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * JEI's slots also render and show tooltips; this stub only stores what is added, in order, and
 * hands out the live lists.
 */
public class RecordedSlot implements IRecipeSlotBuilder, IRecipeSlotView {
    private final RecipeIngredientRole role;
    private final int x;
    private final int y;
    private final List<Ingredient> ingredients = new ArrayList<>();
    private final List<ItemStack> itemStacks = new ArrayList<>();

    public RecordedSlot(RecipeIngredientRole role, int x, int y) {
        this.role = role;
        this.x = x;
        this.y = y;
    }

    @Override
    public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
        ingredients.add(ingredient);
        return this;
    }

    @Override
    public IRecipeSlotBuilder addItemStack(ItemStack itemStack) {
        itemStacks.add(itemStack);
        return this;
    }

    @Override
    public RecipeIngredientRole getRole() {
        return role;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    public List<ItemStack> getItemStacks() {
        return itemStacks;
    }
}
