/*
 * Draws a hurting projectile as one textured quad, one block across, instead of a model. The
 * render method saves the pose, turns it to the camera orientation, adds a half turn about the
 * vertical axis, and emits four corners through the vertex helper. It restores the pose before the
 * base renderer runs. The light override reports block light 15, the maximum, at any position.
 */
package com.soldanix.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;

/**
 * 投射物渲染：手动绘制一个始终朝向相机的贴图面片
 */
public class LargeIceBallRenderer extends EntityRenderer<AbstractHurtingProjectile> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldanix", "textures/entity/large_ice_ball.png");

    public LargeIceBallRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(AbstractHurtingProjectile entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // Unit scale keeps the quad at its base size, spanning -0.5 to 0.5 on both axes.
        poseStack.m_85841_(1.0f, 1.0f, 1.0f);
        poseStack.m_252781_(this.f_114476_.m_253208_());
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f));

        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        PoseStack.Pose pose = poseStack.m_85850_();
        // Corners run counter-clockwise from bottom-left; v is 1 at the bottom and 0 at the top,
        // so the image stays upright when y points up.
        vertex(vertexConsumer, pose, packedLight, -0.5f, -0.5f, 0, 1);
        vertex(vertexConsumer, pose, packedLight, 0.5f, -0.5f, 1, 1);
        vertex(vertexConsumer, pose, packedLight, 0.5f, 0.5f, 1, 0);
        vertex(vertexConsumer, pose, packedLight, -0.5f, 0.5f, 0, 0);

        // Popping before the super call keeps the camera-facing transforms out of whatever the
        // base renderer draws.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Each corner is opaque white, takes the packed light passed in, and carries a (0, 1, 0)
     * normal transformed by the pose's normal matrix.
     */
    private static void vertex(VertexConsumer consumer, PoseStack.Pose pose, int light, float x, float y, int u, int v) {
        consumer.m_252986_(pose.m_252922_(), x, y, 0.0f).m_6122_(255, 255, 255, 255)
                .m_7421_(u, v).m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light).m_252939_(pose.m_252943_(), 0.0f, 1.0f, 0.0f).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(AbstractHurtingProjectile entity) {
        return TEXTURE;
    }

    @Override
    protected int m_6086_(AbstractHurtingProjectile entity, BlockPos pos) {
        return 15;
    }
}
