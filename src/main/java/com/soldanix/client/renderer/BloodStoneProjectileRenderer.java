package com.soldanix.client.renderer;

import com.soldanix.entity.BloodStoneProjectile;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * The projectile has no model of its own. Nothing is drawn beyond the base render, so only the
 * texture lookup is answered.
 */
public class BloodStoneProjectileRenderer extends EntityRenderer<BloodStoneProjectile> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldanix", "textures/entity/blood_stone_projectile.png");

    public BloodStoneProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(BloodStoneProjectile entity) {
        return TEXTURE;
    }
}
