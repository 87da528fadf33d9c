/*
 * Builds and poses a narrow flying model for BloodStoneDiver with a body, a head and two wings.
 * createBodyLayer lays out the four parts, and the constructor looks each one up by name. Each
 * frame, m_6973_ turns the head with the view and flaps the wings from the tick count, independent
 * of movement. m_7695_ draws everything through the root.
 */
package com.soldanix.client.model;

import com.soldanix.entity.BloodStoneDiver;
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

/**
 * A narrow flying body with a head and two wings.
 */
public class BloodStoneDiverModel extends EntityModel<BloodStoneDiver> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("soldanix", "blood_stone_diver"), "main");

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart leftWing;
    private final ModelPart rightWing;

    /**
     * Names must match those in createBodyLayer, and the lookups run only once.
     */
    public BloodStoneDiverModel(ModelPart root) {
        this.root = root;
        this.body = root.m_171324_("body");
        this.head = root.m_171324_("head");
        this.leftWing = root.m_171324_("left_wing");
        this.rightWing = root.m_171324_("right_wing");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition parts = mesh.m_171576_();
        parts.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-3.0F, -2.0F, -6.0F, 6.0F, 4.0F, 12.0F),
                PartPose.m_171419_(0.0F, 16.0F, 0.0F));
        // The head pivots at z -6, the front end of the body box, which runs from -6 to 6. It is
        // at the same height of 16 as the body.
        parts.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-2.0F, -2.0F, -4.0F, 4.0F, 4.0F, 4.0F),
                PartPose.m_171419_(0.0F, 16.0F, -6.0F));
        // The wings hinge at x 3 and -3, one unit above the body's pivot. The left box extends
        // from 0 to 10 and the right from -10 to 0, so they mirror each other.
        parts.m_171599_("left_wing", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171481_(0.0F, 0.0F, -3.0F, 10.0F, 1.0F, 6.0F),
                PartPose.m_171419_(3.0F, 15.0F, 0.0F));
        parts.m_171599_("right_wing", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171481_(-10.0F, 0.0F, -3.0F, 10.0F, 1.0F, 6.0F),
                PartPose.m_171419_(-3.0F, 15.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(BloodStoneDiver entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Degrees become radians: a netHeadYaw of 90 gives about 1.571.
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180F);
        // Wings flap on the tick clock, so they beat even while hovering.
        float flap = Mth.m_14089_(ageInTicks * 0.6F) * 0.6F;
        // Opposite signs of one value keep the mirrored wings symmetric, so a flap of 0.3 gives
        // -0.3 and 0.3.
        this.leftWing.f_104205_ = -flap;
        this.rightWing.f_104205_ = flap;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Drawing the root draws the body, the head and both wings.
        root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
