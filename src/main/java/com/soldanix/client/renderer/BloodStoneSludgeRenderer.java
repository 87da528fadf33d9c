/*
 * Renders the BloodStoneSludge mob with its generic model and one fixed texture.
 */
package com.soldanix.client.renderer;

import com.soldanix.client.model.BloodStoneSludgeModel;
import com.soldanix.entity.BloodStoneSludge;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BloodStoneSludgeRenderer extends MobRenderer<BloodStoneSludge, BloodStoneSludgeModel<BloodStoneSludge>> {
    /**
     * The same texture is used by every sludge instance.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldanix", "textures/entity/blood_stone_sludge.png");

    public BloodStoneSludgeRenderer(EntityRendererProvider.Context context) {
        // The model is baked from the context layer at LAYER_LOCATION. 0.4f is the smallest shadow
        // radius among these renderers.
        super(context, new BloodStoneSludgeModel<>(context.m_174023_(BloodStoneSludgeModel.LAYER_LOCATION)), 0.4f);
    }

    @Override
    public ResourceLocation m_5478_(BloodStoneSludge entity) {
        return TEXTURE;
    }
}
