/*
 * Renders the BloodStoneCharger mob with its own model and a single fixed texture.
 */
package com.soldanix.client.renderer;

import com.soldanix.client.model.BloodStoneChargerModel;
import com.soldanix.entity.BloodStoneCharger;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BloodStoneChargerRenderer extends MobRenderer<BloodStoneCharger, BloodStoneChargerModel> {
    /**
     * One texture is shared by every charger instance.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldanix", "textures/entity/blood_stone_charger.png");

    public BloodStoneChargerRenderer(EntityRendererProvider.Context context) {
        // The model is baked from the context layer at LAYER_LOCATION. 0.6f gives a slightly wider
        // shadow radius than most of these renderers use.
        super(context, new BloodStoneChargerModel(context.m_174023_(BloodStoneChargerModel.LAYER_LOCATION)), 0.6f);
    }

    @Override
    public ResourceLocation m_5478_(BloodStoneCharger entity) {
        return TEXTURE;
    }
}
