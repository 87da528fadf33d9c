/*
 * Renders the BloodStoneFlyer mob with its own model and a single fixed texture.
 */
package com.soldanix.client.renderer;

import com.soldanix.client.model.BloodStoneFlyerModel;
import com.soldanix.entity.BloodStoneFlyer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * 血石飞行怪物渲染器
 */
public class BloodStoneFlyerRenderer extends MobRenderer<BloodStoneFlyer, BloodStoneFlyerModel> {
    
    /**
     * Fixed texture under the soldanix namespace, shared by every flyer instance.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "soldanix", 
            "textures/entity/blood_stone_flyer.png"
    );
    
    public BloodStoneFlyerRenderer(EntityRendererProvider.Context context) {
        // The model comes from the baked layer at LAYER_LOCATION, and 0.5F is the shadow radius
        // passed to MobRenderer.
        super(context, new BloodStoneFlyerModel(context.m_174023_(BloodStoneFlyerModel.LAYER_LOCATION)), 0.5F);
    }
    
    @Override
    public ResourceLocation m_5478_(BloodStoneFlyer entity) {
        return TEXTURE;
    }
}
