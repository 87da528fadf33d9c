package com.soldanix.client.renderer;

import com.soldanix.entity.BloodStoneBomb;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * The bomb dropped by the bomber has no model of its own, so this only answers the texture lookup
 * and leaves drawing to the base render.
 */
public class BloodStoneBombRenderer extends EntityRenderer<BloodStoneBomb> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldanix", "textures/entity/blood_stone_bomb.png");

    public BloodStoneBombRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(BloodStoneBomb entity) {
        return TEXTURE;
    }
}
