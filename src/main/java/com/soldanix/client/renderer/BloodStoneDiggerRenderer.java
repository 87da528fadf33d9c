package com.soldanix.client.renderer;

import com.soldanix.client.model.BloodStoneAttackerModel;
import com.soldanix.entity.BloodStoneDigger;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * The digger has no model of its own and reuses the attacker's humanoid body with its own texture.
 */
public class BloodStoneDiggerRenderer extends MobRenderer<BloodStoneDigger, BloodStoneAttackerModel<BloodStoneDigger>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldanix", "textures/entity/blood_stone_digger.png");

    public BloodStoneDiggerRenderer(EntityRendererProvider.Context context) {
        super(context, new BloodStoneAttackerModel<>(context.m_174023_(BloodStoneAttackerModel.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(BloodStoneDigger entity) {
        return TEXTURE;
    }
}
