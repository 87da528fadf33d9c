/*
 * Builds and poses a humanoid model with a body, a head, two arms and two legs. createBodyLayer
 * lays all six parts out as siblings on one root, and the constructor finds each of them again by
 * the same name. Each frame, m_6973_ turns the head with the view and swings the arms and legs
 * from the walk values. m_7695_ then draws the whole tree through the root. The type parameter is
 * left open, so BloodStoneDroughtMakerModel reuses this exact layout and animation for its own
 * entity type.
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
 * A humanoid body with a head, two arms and two legs.
 */
public class BloodStoneAttackerModel<T extends Entity> extends EntityModel<T> {
    /**
     * Key for this model's layer. The root it bakes must come from createBodyLayer, because the
     * constructor looks up that layout's part names.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("soldanix", "blood_stone_attacker"), "main");

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart leftArm;
    private final ModelPart rightArm;
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;

    /**
     * Each string must equal a name given in createBodyLayer. The lookups run once, and the fields
     * are then reused every frame.
     */
    public BloodStoneAttackerModel(ModelPart root) {
        this.root = root;
        this.body = root.m_171324_("body");
        this.head = root.m_171324_("head");
        this.leftArm = root.m_171324_("left_arm");
        this.rightArm = root.m_171324_("right_arm");
        this.leftLeg = root.m_171324_("left_leg");
        this.rightLeg = root.m_171324_("right_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition parts = mesh.m_171576_();
        // Body and head share the pose point (0, 4, 0). The head box runs upward from there, so
        // the head turns about the point where it meets the body.
        parts.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171481_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F),
                PartPose.m_171419_(0.0F, 4.0F, 0.0F));
        parts.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                PartPose.m_171419_(0.0F, 4.0F, 0.0F));
        // The right arm's box starts at -2.5 where the left one starts at -1.5, with the same 4.0
        // extent. With their pose points at 5 and -5, the two arms mirror each other.
        parts.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171481_(-1.5F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                PartPose.m_171419_(5.0F, 6.0F, 0.0F));
        parts.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171481_(-2.5F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                PartPose.m_171419_(-5.0F, 6.0F, 0.0F));
        // The two legs use identical builder values. They differ only in the sign of their first
        // pose coordinate, 2 against -2.
        parts.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 8.0F, 4.0F),
                PartPose.m_171419_(2.0F, 16.0F, 0.0F));
        parts.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 8.0F, 4.0F),
                PartPose.m_171419_(-2.0F, 16.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Degrees become radians: a netHeadYaw of 90 gives about 1.571.
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180F);
        // Legs swing in opposite phase while walking; limbSwingAmount is 0 when standing still.
        this.leftLeg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        this.rightLeg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
        // Each arm takes the phase of the opposite leg. Only the legs get the extra 1.4 factor, so
        // a limbSwingAmount of 0.5 gives the legs 0.7 times the wave and the arms 0.5 times.
        this.leftArm.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * limbSwingAmount;
        this.rightArm.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the root is drawn, and every part is a child of it, so posed and unposed parts
        // alike are drawn. The light, overlay and colour values pass through unchanged.
        root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
