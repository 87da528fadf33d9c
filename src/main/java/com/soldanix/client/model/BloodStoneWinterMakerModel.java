/*
 * Gives the winter maker its own layer key while reusing the attacker's model class and part
 * layout unchanged.
 */
package com.soldanix.client.model;

import com.soldanix.entity.BloodStoneWinterMaker;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * A humanoid body, shaped as the attacker's.
 */
public class BloodStoneWinterMakerModel extends BloodStoneAttackerModel<BloodStoneWinterMaker> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("soldanix", "blood_stone_winter_maker"), "main");

    public BloodStoneWinterMakerModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Returns the attacker's definition, so both keys bake the same parts and the attacker's
        // part names still hold in the constructor.
        return BloodStoneAttackerModel.createBodyLayer();
    }
}
