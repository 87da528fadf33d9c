/*
 * Renders the BloodStoneDiver mob with its own model and one fixed texture.
 */
package com.soldanix.client.renderer;

import com.soldanix.client.model.BloodStoneDiverModel;
import com.soldanix.entity.BloodStoneDiver;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * 血石潜潮怪物渲染器
 */
public class BloodStoneDiverRenderer extends MobRenderer<BloodStoneDiver, BloodStoneDiverModel> {
    
    /**
     * Texture location returned unchanged for every diver instance.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "soldanix", 
            "textures/entity/blood_stone_diver.png"
    );
    
    public BloodStoneDiverRenderer(EntityRendererProvider.Context context) {
        // The model is built from the layer the context bakes for LAYER_LOCATION, and 0.5F is the
        // shadow radius passed to MobRenderer.
        super(context, new BloodStoneDiverModel(context.m_174023_(BloodStoneDiverModel.LAYER_LOCATION)), 0.5F);
    }
    
    @Override
    public ResourceLocation m_5478_(BloodStoneDiver entity) {
        return TEXTURE;
    }
}
