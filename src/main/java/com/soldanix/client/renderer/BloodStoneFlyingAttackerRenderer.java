/*
 * Renders the BloodStoneFlyingAttacker mob with its own model and one fixed texture.
 */
package com.soldanix.client.renderer;

import com.soldanix.client.model.BloodStoneFlyingAttackerModel;
import com.soldanix.entity.BloodStoneFlyingAttacker;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BloodStoneFlyingAttackerRenderer extends MobRenderer<BloodStoneFlyingAttacker, BloodStoneFlyingAttackerModel> {
    /**
     * This texture location is returned for every flying attacker, with no variation per entity.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldanix", "textures/entity/blood_stone_flying_attacker.png");

    public BloodStoneFlyingAttackerRenderer(EntityRendererProvider.Context context) {
        // The model is baked from the part layer the context finds for LAYER_LOCATION, and 0.5f is
        // the shadow radius given to MobRenderer.
        super(context, new BloodStoneFlyingAttackerModel(context.m_174023_(BloodStoneFlyingAttackerModel.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(BloodStoneFlyingAttacker entity) {
        return TEXTURE;
    }
}
