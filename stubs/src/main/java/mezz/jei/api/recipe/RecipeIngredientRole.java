// Stand-in for JEI's RecipeIngredientRole: what part a slot plays in a recipe.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT,
    OUTPUT,
    CATALYST,
    RENDER_ONLY
}
