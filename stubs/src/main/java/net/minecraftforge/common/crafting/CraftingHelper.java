// Stand-in for Forge's CraftingHelper: item and item-stack lookups from recipe JSON.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public class CraftingHelper {
    // Unknown ids fail; air fails too when disallowed.
    public static Item getItem(String itemName, boolean disallowsAirInRecipe) {
        ResourceLocation id = new ResourceLocation(itemName);
        // Touching Items makes sure the vanilla items are in the registry before the lookup.
        Item air = Items.f_41852_;
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null || !ForgeRegistries.ITEMS.containsKey(id)) {
            throw new IllegalArgumentException("Unknown item '" + itemName + "'");
        }
        if (disallowsAirInRecipe && item == air) {
            throw new IllegalArgumentException("Invalid item: " + itemName);
        }
        return item;
    }

    public static ItemStack getItemStack(JsonObject json, boolean readNBT) {
        return getItemStack(json, readNBT, false);
    }

    // {"item": id, "count": n}; an "nbt" entry is not read by the stand-in.
    public static ItemStack getItemStack(JsonObject json, boolean readNBT, boolean disallowsAirInRecipe) {
        Item item = getItem(json.get("item").getAsString(), disallowsAirInRecipe);
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        return new ItemStack(item, count);
    }
}
