// Stand-in for JEI's runtime: finds the @JeiPlugin classes, runs their registration hooks, keeps what they registered, and lays out and draws recipes through their categories.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;

public class StandInJei implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IJeiHelpers, IGuiHelper {
    private final List<IModPlugin> plugins = new ArrayList<>();
    private final Map<ResourceLocation, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<ResourceLocation, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<ResourceLocation, List<ItemStack>> catalysts = new LinkedHashMap<>();

    // Finds the plugins among the loaded mods' scanned classes, as JEI does through Forge's scan data.
    public static StandInJei start() {
        List<Class<?>> classes = new ArrayList<>();
        for (ModLoader.LoadedMod mod : ModLoader.getMods()) {
            for (String name : mod.classesAnnotatedWith("Lmezz/jei/api/JeiPlugin;")) {
                try {
                    classes.add(Class.forName(name, true, mod.instance().getClass().getClassLoader()));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("JEI plugin class not found: " + name, e);
                }
            }
        }
        return start(classes);
    }

    // Instantiates every @JeiPlugin class among the given ones, then runs the hooks phase by phase over all plugins, as JEI does.
    public static StandInJei start(Collection<Class<?>> classes) {
        StandInJei jei = new StandInJei();
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(JeiPlugin.class) && IModPlugin.class.isAssignableFrom(type)) {
                try {
                    jei.plugins.add((IModPlugin) type.getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Failed to create JEI plugin " + type.getName(), e);
                }
            }
        }
        // Only these three hooks run, and a throwing plugin stops startup; JEI also calls the
        // other registration hooks and logs a plugin's error instead.
        jei.plugins.forEach(p -> p.registerCategories(jei));
        jei.plugins.forEach(p -> p.registerRecipes(jei));
        jei.plugins.forEach(p -> p.registerRecipeCatalysts(jei));
        return jei;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        for (IRecipeCategory<?> category : recipeCategories) {
            ResourceLocation uid = category.getRecipeType().getUid();
            if (categories.containsKey(uid)) {
                throw new IllegalArgumentException("A recipe category with this type is already registered: " + uid);
            }
            categories.put(uid, category);
            recipes.put(uid, new ArrayList<>());
            catalysts.put(uid, new ArrayList<>());
        }
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
        registered(recipeType, recipes).addAll(list);
    }

    @Override
    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) {
            registered(type, catalysts).add(ingredient);
        }
    }

    private static <V> List<V> registered(RecipeType<?> type, Map<ResourceLocation, List<V>> map) {
        List<V> list = map.get(type.getUid());
        if (list == null) {
            throw new IllegalArgumentException("No recipe category registered for recipeType " + type.getUid());
        }
        return list;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public IDrawable createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height) {
        return new StandInDrawable(resourceLocation, u, v, width, height, null);
    }

    @Override
    public IDrawable createBlankDrawable(int width, int height) {
        return new StandInDrawable(null, 0, 0, width, height, null);
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack ingredient) {
        return new StandInDrawable(null, 0, 0, 16, 16, ingredient);
    }

    public List<IModPlugin> getPlugins() {
        return plugins;
    }

    public Collection<IRecipeCategory<?>> getCategories() {
        return categories.values();
    }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> getCategory(RecipeType<T> type) {
        return (IRecipeCategory<T>) categories.get(type.getUid());
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> type) {
        return (List<T>) (List<?>) recipes.getOrDefault(type.getUid(), List.of());
    }

    public List<ItemStack> getCatalysts(RecipeType<?> type) {
        return catalysts.getOrDefault(type.getUid(), List.of());
    }

    // Lays out one recipe through its category's setRecipe, browsing with no focus.
    public <T> RecordedLayout layout(RecipeType<T> type, T recipe) {
        RecordedLayout layout = new RecordedLayout();
        getCategory(type).setRecipe(layout, recipe, () -> true);
        return layout;
    }

    // Lays out the recipe, then draws the category's background and its own drawing, as JEI's recipe screen does.
    public <T> RecordedLayout draw(RecipeType<T> type, T recipe, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        RecordedLayout layout = layout(type, recipe);
        IRecipeCategory<T> category = getCategory(type);
        category.getBackground().draw(guiGraphics);
        category.draw(recipe, layout, guiGraphics, mouseX, mouseY);
        return layout;
    }
}
