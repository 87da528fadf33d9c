/*
 * Defines a two-part model: a shell cube and a smaller core cube fetched by name from the baked
 * root. Each frame the core bobs inside the shell while the shell turns with the entity's age, and
 * the render method draws both through the root.
 */
package com.soldanix.client.model;

import com.soldanix.entity.BloodStoneThrownEgg;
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
 * An egg-shaped shell with a pulsing core.
 */
public class BloodStoneThrownEggModel extends EntityModel<BloodStoneThrownEgg> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("soldanix", "blood_stone_thrown_egg"), "main");

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart core;

    public BloodStoneThrownEggModel(ModelPart root) {
        this.root = root;
        this.body = root.m_171324_("body");
        this.core = root.m_171324_("core");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition parts = mesh.m_171576_();
        // The shell spans heights 16.0 to 24.0 and the core 18.0 to 22.0 around its 20.0 offset,
        // so a bob scaled by 0.5 keeps the core inside.
        parts.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-3.0F, -8.0F, -3.0F, 6.0F, 8.0F, 6.0F),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        parts.m_171599_("core", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F),
                PartPose.m_171419_(0.0F, 20.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(BloodStoneThrownEgg entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The core pulses up and down inside the shell.
        this.core.f_104201_ = 20.0F + Mth.m_14031_(ageInTicks * 0.25F) * 0.5F;
        // The turn keeps growing without wrapping, 0.05 per tick: after 200 ticks it is 10.0.
        this.body.f_104204_ = ageInTicks * 0.05F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
