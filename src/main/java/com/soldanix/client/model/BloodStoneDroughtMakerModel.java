/*
 * Gives BloodStoneDroughtMaker its own layer key and entity type while reusing
 * BloodStoneAttackerModel's parts, layout and animation unchanged.
 */
package com.soldanix.client.model;

import com.soldanix.entity.BloodStoneDroughtMaker;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * A tall humanoid body, shaped as the attacker's.
 */
public class BloodStoneDroughtMakerModel extends BloodStoneAttackerModel<BloodStoneDroughtMaker> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("soldanix", "blood_stone_drought_maker"), "main");

    public BloodStoneDroughtMakerModel(ModelPart root) {
        super(root);
    }

    /**
     * Returns the attacker's layer, so both keys bake the same shape. Any change to the attacker's
     * layout changes this model too.
     */
    public static LayerDefinition createBodyLayer() {
        return BloodStoneAttackerModel.createBodyLayer();
    }
}
