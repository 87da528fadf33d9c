/*
 * Draws the thrown blood stone egg as a mob using its own baked model and one fixed texture, with
 * no variation between individual eggs.
 */
package com.soldanix.client.renderer;

import com.soldanix.client.model.BloodStoneThrownEggModel;
import com.soldanix.entity.BloodStoneThrownEgg;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BloodStoneThrownEggRenderer extends MobRenderer<BloodStoneThrownEgg, BloodStoneThrownEggModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldanix", "textures/entity/blood_stone_thrown_egg.png");

    public BloodStoneThrownEggRenderer(EntityRendererProvider.Context context) {
        // Shadow radius is 0.3, smaller than the 0.5 used by the suicider and winter maker
        // renderers.
        super(context, new BloodStoneThrownEggModel(context.m_174023_(BloodStoneThrownEggModel.LAYER_LOCATION)), 0.3f);
    }

    @Override
    public ResourceLocation m_5478_(BloodStoneThrownEgg entity) {
        return TEXTURE;
    }
}
