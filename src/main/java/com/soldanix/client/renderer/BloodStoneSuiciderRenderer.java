/*
 * Draws the blood stone suicider mob with its own model, baked from the model's layer location,
 * and one fixed texture; everything else comes from the inherited mob rendering.
 */
package com.soldanix.client.renderer;

import com.soldanix.client.model.BloodStoneSuiciderModel;
import com.soldanix.entity.BloodStoneSuicider;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BloodStoneSuiciderRenderer extends MobRenderer<BloodStoneSuicider, BloodStoneSuiciderModel<BloodStoneSuicider>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldanix", "textures/entity/blood_stone_suicider.png");

    public BloodStoneSuiciderRenderer(EntityRendererProvider.Context context) {
        // The third argument, 0.5, is the shadow radius handed to the mob renderer.
        super(context, new BloodStoneSuiciderModel<>(context.m_174023_(BloodStoneSuiciderModel.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(BloodStoneSuicider entity) {
        return TEXTURE;
    }
}
