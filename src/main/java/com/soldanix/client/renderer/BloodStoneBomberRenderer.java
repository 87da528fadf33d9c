/*
 * Renders the BloodStoneBomber mob with a model that takes no type argument and a single fixed
 * texture.
 */
package com.soldanix.client.renderer;

import com.soldanix.client.model.BloodStoneBomberModel;
import com.soldanix.entity.BloodStoneBomber;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * 血石轰炸怪物渲染器
 */
public class BloodStoneBomberRenderer extends MobRenderer<BloodStoneBomber, BloodStoneBomberModel> {
    
    /**
     * The same texture location is handed back for every bomber instance.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "soldanix", 
            "textures/entity/blood_stone_bomber.png"
    );
    
    public BloodStoneBomberRenderer(EntityRendererProvider.Context context) {
        // The model is baked from the layer named by LAYER_LOCATION, and 0.5F is the shadow radius
        // given to MobRenderer.
        super(context, new BloodStoneBomberModel(context.m_174023_(BloodStoneBomberModel.LAYER_LOCATION)), 0.5F);
    }
    
    @Override
    public ResourceLocation m_5478_(BloodStoneBomber entity) {
        return TEXTURE;
    }
}
