// Stand-in for Minecraft's RecipeType: an identity that groups recipes (the mod makes anonymous ones).
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
}
