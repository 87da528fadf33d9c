// Stand-in for Minecraft's EntityModelSet: bakes the LayerDefinition registered for a layer into a fresh ModelPart tree.
package net.minecraft.client.model.geom;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.client.ForgeHooksClient;

public class EntityModelSet {
    public ModelPart m_171103_(ModelLayerLocation layer) {
        LayerDefinition definition = ForgeHooksClient.getLayerDefinition(layer);
        if (definition == null) {
            throw new IllegalArgumentException("No model for layer " + layer);
        }
        return definition.m_171564_();
    }
}
