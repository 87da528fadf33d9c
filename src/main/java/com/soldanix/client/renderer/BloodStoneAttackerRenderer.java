/*
 * Renders the BloodStoneAttacker mob with its own generic model and one fixed texture.
 */
package com.soldanix.client.renderer;

import com.soldanix.client.model.BloodStoneAttackerModel;
import com.soldanix.entity.BloodStoneAttacker;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BloodStoneAttackerRenderer extends MobRenderer<BloodStoneAttacker, BloodStoneAttackerModel<BloodStoneAttacker>> {
    /**
     * The same texture is used for every instance, with no variation per entity.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldanix", "textures/entity/blood_stone_attacker.png");

    public BloodStoneAttackerRenderer(EntityRendererProvider.Context context) {
        // The model is built from the part layer the context supplies for LAYER_LOCATION. 0.5 is
        // the shadow radius passed to MobRenderer.
        super(context, new BloodStoneAttackerModel<>(context.m_174023_(BloodStoneAttackerModel.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(BloodStoneAttacker entity) {
        return TEXTURE;
    }
}
