/*
 * Defines a two-part blob model: createBodyLayer lays out a body cube and a head cube, the
 * constructor fetches those parts back by name from the baked root, the animation method moves
 * them each frame and the render method draws the whole tree. The part names and the resting
 * heights 19.0 and 14.0 appear both in createBodyLayer and in the animation, so they must change
 * together.
 */
package com.soldanix.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.model.geom.builders.PartPose;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * A wobbling blob with a smaller blob on top.
 */
public class BloodStoneSludgeModel<T extends Entity> extends EntityModel<T> {
    /**
     * Key for this layer; both infection node renderers also bake their models from it.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("soldanix", "blood_stone_sludge"), "main");

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;

    public BloodStoneSludgeModel(ModelPart root) {
        this.root = root;
        // Each name must equal one given in createBodyLayer.
        this.body = root.m_171324_("body");
        this.head = root.m_171324_("head");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition parts = mesh.m_171576_();
        parts.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-5.0F, -5.0F, -5.0F, 10.0F, 10.0F, 10.0F),
                PartPose.m_171419_(0.0F, 19.0F, 0.0F));
        // The head's offset of 14.0 is the body's 19.0 less its 5.0 half-height, so the head rests
        // on the body's top.
        parts.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171481_(-3.0F, -4.0F, -3.0F, 6.0F, 4.0F, 6.0F),
                PartPose.m_171419_(0.0F, 14.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Degrees become radians, so a netHeadYaw of 90 gives about 1.571.
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180F);
        // The blob bobs up and down with the tick clock.
        this.body.f_104201_ = 19.0F + Mth.m_14031_(ageInTicks * 0.2F) * 0.5F;
        // The head's argument is the body's shifted by 0.5, which equals the body's value 2.5
        // ticks later, so the head runs 2.5 ticks ahead with a larger 0.8 scale.
        this.head.f_104201_ = 14.0F + Mth.m_14031_(ageInTicks * 0.2F + 0.5F) * 0.8F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
