package com.soldanix.client.renderer;

import com.soldanix.client.model.BloodStoneSludgeModel;
import com.soldanix.entity.BloodStoneInfectionNode;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * The node has no model of its own and reuses the sludge's blob, baked from the sludge layer, which
 * must be registered first.
 */
public class BloodStoneInfectionNodeRenderer extends MobRenderer<BloodStoneInfectionNode, BloodStoneSludgeModel<BloodStoneInfectionNode>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldanix", "textures/entity/blood_stone_infection_node.png");

    public BloodStoneInfectionNodeRenderer(EntityRendererProvider.Context context) {
        super(context, new BloodStoneSludgeModel<>(context.m_174023_(BloodStoneSludgeModel.LAYER_LOCATION)), 0.6f);
    }

    @Override
    public ResourceLocation m_5478_(BloodStoneInfectionNode entity) {
        return TEXTURE;
    }
}
