/*
 * Draws the blood stone winter maker mob by pairing its baked model with one fixed texture; shadow
 * and all other behaviour come from the inherited mob renderer.
 */
package com.soldanix.client.renderer;

import com.soldanix.client.model.BloodStoneWinterMakerModel;
import com.soldanix.entity.BloodStoneWinterMaker;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BloodStoneWinterMakerRenderer extends MobRenderer<BloodStoneWinterMaker, BloodStoneWinterMakerModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldanix", "textures/entity/blood_stone_winter_maker.png");

    public BloodStoneWinterMakerRenderer(EntityRendererProvider.Context context) {
        super(context, new BloodStoneWinterMakerModel(context.m_174023_(BloodStoneWinterMakerModel.LAYER_LOCATION)), 0.5f);
    }

    /**
     * Every instance gets the same texture, so entity state never changes the skin.
     */
    @Override
    public ResourceLocation m_5478_(BloodStoneWinterMaker entity) {
        return TEXTURE;
    }
}
