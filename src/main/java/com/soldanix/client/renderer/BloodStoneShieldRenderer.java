/*
 * Renders the BloodStoneShield mob with its generic model and a single fixed texture.
 */
package com.soldanix.client.renderer;

import com.soldanix.client.model.BloodStoneShieldModel;
import com.soldanix.entity.BloodStoneShield;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BloodStoneShieldRenderer extends MobRenderer<BloodStoneShield, BloodStoneShieldModel<BloodStoneShield>> {
    /**
     * One texture is shared by every shield instance.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldanix", "textures/entity/blood_stone_shield.png");

    public BloodStoneShieldRenderer(EntityRendererProvider.Context context) {
        // The model is built from the baked layer for LAYER_LOCATION, and 0.5f is the shadow
        // radius passed to MobRenderer.
        super(context, new BloodStoneShieldModel<>(context.m_174023_(BloodStoneShieldModel.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(BloodStoneShield entity) {
        return TEXTURE;
    }
}
