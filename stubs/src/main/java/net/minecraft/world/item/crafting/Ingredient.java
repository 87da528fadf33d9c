// Stand-in for Minecraft's Ingredient: a set of acceptable items (by item or item tag) that tests stacks, from JSON or the network.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.crafting.CraftingHelper;

/**
 * Holds resolved stacks, with tags expanded once when the JSON is read, where the game keeps tag
 * entries and looks up the tag's items when tested.
 */
public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(new ItemStack[0]);

    private final ItemStack[] itemStacks;

    protected Ingredient(ItemStack[] itemStacks) {
        this.itemStacks = itemStacks;
    }

    public boolean m_43947_() {
        return itemStacks.length == 0;
    }

    // An empty ingredient accepts only the empty stack; otherwise the item must be one of the listed ones.
    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (m_43947_()) {
            return stack.m_41619_();
        }
        for (ItemStack candidate : itemStacks) {
            if (candidate.m_41720_() == stack.m_41720_()) {
                return true;
            }
        }
        return false;
    }

    public static Ingredient m_43927_(ItemStack... stacks) {
        ItemStack[] kept = Arrays.stream(stacks).filter(s -> !s.m_41619_()).toArray(ItemStack[]::new);
        return kept.length == 0 ? f_43901_ : new Ingredient(kept);
    }

    public void m_43923_(FriendlyByteBuf buf) {
        buf.m_130130_(itemStacks.length);
        for (ItemStack stack : itemStacks) {
            buf.m_130055_(stack);
        }
    }

    public static Ingredient m_43940_(FriendlyByteBuf buf) {
        // A size of -1, which Forge's reader treats as a custom ingredient followed by its
        // serializer id, fails here when the array is made.
        int size = buf.m_130242_();
        ItemStack[] stacks = new ItemStack[size];
        for (int i = 0; i < size; i++) {
            stacks[i] = buf.m_130267_();
        }
        return m_43927_(stacks);
    }

    // {"item": id}, {"tag": id} or an array of those; tags come from data/<ns>/tags/items/<path>.json on the classpath.
    public static Ingredient m_43917_(@Nullable JsonElement json) {
        if (json == null || json.isJsonNull()) {
            // The game throws Gson's JsonSyntaxException here rather than
            // IllegalArgumentException.
            throw new IllegalArgumentException("Item cannot be null");
        }
        Set<Item> items = new LinkedHashSet<>();
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            if (array.size() == 0) {
                throw new IllegalArgumentException("Item array cannot be empty, at least one item must be defined");
            }
            for (JsonElement element : array) {
                collect(element.getAsJsonObject(), items);
            }
        } else {
            collect(json.getAsJsonObject(), items);
        }
        return m_43927_(items.stream().map(ItemStack::new).toArray(ItemStack[]::new));
    }

    private static void collect(JsonObject json, Set<Item> out) {
        if (json.has("item") && json.has("tag")) {
            throw new IllegalArgumentException("An ingredient entry is either a tag or an item, not both");
        }
        if (json.has("item")) {
            out.add(CraftingHelper.getItem(json.get("item").getAsString(), true));
        } else if (json.has("tag")) {
            out.addAll(tagItems(new ResourceLocation(json.get("tag").getAsString()), new ArrayList<>()));
        } else {
            throw new IllegalArgumentException("An ingredient entry needs either a tag or an item");
        }
    }

    private static List<Item> tagItems(ResourceLocation tag, List<ResourceLocation> seen) {
        List<Item> items = new ArrayList<>();
        if (seen.contains(tag)) {
            return items;
        }
        seen.add(tag);
        JsonElement file = RecipeManager.scanDataDirectory("tags/items").get(tag);
        if (file == null) {
            return items;
        }
        for (JsonElement value : file.getAsJsonObject().getAsJsonArray("values")) {
            boolean required = true;
            String id;
            if (value.isJsonObject()) {
                id = value.getAsJsonObject().get("id").getAsString();
                required = !value.getAsJsonObject().has("required") || value.getAsJsonObject().get("required").getAsBoolean();
            } else {
                id = value.getAsString();
            }
            if (id.startsWith("#")) {
                items.addAll(tagItems(new ResourceLocation(id.substring(1)), seen));
            } else {
                Item item = CraftingHelper.getItem(id, required);
                if (item != null && item != Items.f_41852_) {
                    items.add(item);
                }
            }
        }
        return items;
    }
}
