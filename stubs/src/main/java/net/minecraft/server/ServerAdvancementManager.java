// Stand-in for Minecraft's ServerAdvancementManager: the advancements read from data/<ns>/advancements/ on the classpath.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeManager;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() {
        for (Map.Entry<ResourceLocation, JsonElement> entry : RecipeManager.scanDataDirectory("advancements").entrySet()) {
            JsonObject json = entry.getValue().getAsJsonObject();
            JsonObject criteria = json.has("criteria") ? json.getAsJsonObject("criteria") : new JsonObject();
            // Only the criteria names are kept; Minecraft also parses parent, display, rewards and
            // requirements.
            advancements.put(entry.getKey(), new Advancement(entry.getKey(), new ArrayList<>(criteria.keySet())));
        }
    }

    @Nullable
    public Advancement m_136041_(ResourceLocation id) {
        return advancements.get(id);
    }
}
