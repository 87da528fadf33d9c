// Stand-in for JEI's recipe layout: records the slots a category's setRecipe adds and serves them as the slots view.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;

/**
 * This stub only records slots in call order and draws nothing; getSlotViews returns a copy, while
 * getSlots returns the live list.
 */
public class RecordedLayout implements IRecipeLayoutBuilder, IRecipeSlotsView {
    private final List<RecordedSlot> slots = new ArrayList<>();

    @Override
    public RecordedSlot addSlot(RecipeIngredientRole role, int x, int y) {
        RecordedSlot slot = new RecordedSlot(role, x, y);
        slots.add(slot);
        return slot;
    }

    @Override
    public List<IRecipeSlotView> getSlotViews() {
        return new ArrayList<>(slots);
    }

    public List<RecordedSlot> getSlots() {
        return slots;
    }

    public List<RecordedSlot> getSlots(RecipeIngredientRole role) {
        return slots.stream().filter(s -> s.getRole() == role).toList();
    }
}
