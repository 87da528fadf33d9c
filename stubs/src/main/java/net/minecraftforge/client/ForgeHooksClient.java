// Stand-in for Forge's ForgeHooksClient: keeps the layer definitions registered through RegisterLayerDefinitions.
package net.minecraftforge.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class ForgeHooksClient {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYER_DEFINITIONS = new LinkedHashMap<>();

    public static void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> supplier) {
        LAYER_DEFINITIONS.put(layer, supplier);
    }

    public static LayerDefinition getLayerDefinition(ModelLayerLocation layer) {
        Supplier<LayerDefinition> supplier = LAYER_DEFINITIONS.get(layer);
        return supplier == null ? null : supplier.get();
    }

    public static Map<ModelLayerLocation, Supplier<LayerDefinition>> getLayerDefinitions() {
        return LAYER_DEFINITIONS;
    }
}
