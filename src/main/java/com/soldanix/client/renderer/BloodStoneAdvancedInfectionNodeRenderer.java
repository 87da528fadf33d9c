/*
 * Renders the advanced infection node with the sludge's blob model and its own texture.
 */
package com.soldanix.client.renderer;

import com.soldanix.client.model.BloodStoneSludgeModel;
import com.soldanix.entity.BloodStoneAdvancedInfectionNode;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Like the plain node, this reuses the sludge's blob model; only the texture and the larger shadow
 * differ.
 */
public class BloodStoneAdvancedInfectionNodeRenderer extends MobRenderer<BloodStoneAdvancedInfectionNode, BloodStoneSludgeModel<BloodStoneAdvancedInfectionNode>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldanix", "textures/entity/blood_stone_advanced_infection_node.png");

    public BloodStoneAdvancedInfectionNodeRenderer(EntityRendererProvider.Context context) {
        // The model is baked from the sludge's layer key, so that layer must be registered before
        // this renderer is built; 0.8f is the shadow size, above the plain node's 0.6f.
        super(context, new BloodStoneSludgeModel<>(context.m_174023_(BloodStoneSludgeModel.LAYER_LOCATION)), 0.8f);
    }

    @Override
    public ResourceLocation m_5478_(BloodStoneAdvancedInfectionNode entity) {
        // Every advanced node shares this one texture, whatever its state.
        return TEXTURE;
    }
}
