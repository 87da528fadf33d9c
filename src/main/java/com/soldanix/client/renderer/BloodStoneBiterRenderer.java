/*
 * Renders the BloodStoneBiter mob through its generic model, drawing each instance with one fixed
 * texture.
 */
package com.soldanix.client.renderer;

import com.soldanix.client.model.BloodStoneBiterModel;
import com.soldanix.entity.BloodStoneBiter;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * 血石啃咬怪物渲染器
 */
public class BloodStoneBiterRenderer extends MobRenderer<BloodStoneBiter, BloodStoneBiterModel<BloodStoneBiter>> {
    
    /**
     * Fixed texture under the soldanix namespace, returned for every biter.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "soldanix", 
            "textures/entity/blood_stone_biter.png"
    );
    
    public BloodStoneBiterRenderer(EntityRendererProvider.Context context) {
        // The model comes from the baked layer found through LAYER_LOCATION. 0.5F sets the shadow
        // radius that MobRenderer takes.
        super(context, new BloodStoneBiterModel<>(context.m_174023_(BloodStoneBiterModel.LAYER_LOCATION)), 0.5F);
    }
    
    @Override
    public ResourceLocation m_5478_(BloodStoneBiter entity) {
        return TEXTURE;
    }
}
