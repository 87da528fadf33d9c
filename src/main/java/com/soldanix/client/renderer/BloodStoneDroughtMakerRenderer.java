/*
 * Renders the BloodStoneDroughtMaker mob through its own model, using one fixed texture for all
 * instances.
 */
package com.soldanix.client.renderer;

import com.soldanix.client.model.BloodStoneDroughtMakerModel;
import com.soldanix.entity.BloodStoneDroughtMaker;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * 血石大旱怪物渲染器
 */
public class BloodStoneDroughtMakerRenderer extends MobRenderer<BloodStoneDroughtMaker, BloodStoneDroughtMakerModel> {
    
    /**
     * The same texture location is returned for every drought maker, whatever its state.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "soldanix", 
            "textures/entity/blood_stone_drought_maker.png"
    );
    
    public BloodStoneDroughtMakerRenderer(EntityRendererProvider.Context context) {
        // The model is baked from the context layer at LAYER_LOCATION. 0.6F is the shadow radius
        // handed to MobRenderer, wider than the 0.5 used by most of these mobs.
        super(context, new BloodStoneDroughtMakerModel(context.m_174023_(BloodStoneDroughtMakerModel.LAYER_LOCATION)), 0.6F);
    }
    
    @Override
    public ResourceLocation m_5478_(BloodStoneDroughtMaker entity) {
        return TEXTURE;
    }
}
