/*
 * Draws a black hole entity as a translucent sphere whose radius follows the entity's size and
 * whose animation follows its age. The render method scales the pose and sets blend, cull and
 * depth-write state. It then takes one of two paths: the custom shader when one is loaded, or
 * per-vertex colours computed on the CPU. Both paths build the same sphere of 16 rings by 32
 * segments. The fallback colours each vertex by its distance from the vertical axis, giving a
 * black core, a photon ring, two rotating disk bands, a halo and a faint rim.
 */
package com.soldanix.client.renderer;

import com.soldanix.ExampleMod;
import com.soldanix.entity.BlackHoleEntity;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

/**
 * 黑洞实体渲染器
 * 使用自定义着色器实现真实的爱因斯坦环效果
 */
public class BlackHoleRenderer extends EntityRenderer<BlackHoleEntity> {
    /**
     * Texture location reported for every black hole entity, whatever its state.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/block/white_concrete.png");
    
    public BlackHoleRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(BlackHoleEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(BlackHoleEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float blackHoleSize = entity.getBlackHoleSize();
        
        // Sizes at or below 0.01 draw nothing, and this return comes before any pose push or
        // render state change, so there is nothing to undo.
        if (blackHoleSize <= 0.01f) {
            return;
        }
        
        // This may be null, and the branch below then falls back to colours computed on the CPU.
        ShaderInstance shader = ExampleMod.ClientModEvents.BLACK_HOLE_SHADER;
        
        // Pushed here and popped at the end, so the scale does not carry over to anything drawn
        // later.
        poseStack.m_85836_();
        
        // The unit sphere is scaled to three times the size value, so a size of 0.5 gives a radius
        // of 1.5.
        float scale = blackHoleSize * 3.0f;
        poseStack.m_85841_(scale, scale, scale);
        
        // Age in ticks plus the partial tick, divided by 20 ticks per second, gives a smooth time
        // in seconds. For example, age 40 with partial tick 0.5 gives 2.025.
        float gameTime = (entity.getAge() + partialTick) / 20.0f;
        
        // The matrix is read after scaling, so every vertex is placed in the scaled frame.
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        
        // Alpha blending lets the translucent bands show what lies behind them. Culling is off so
        // both sides of the sphere draw, and depth writes are off so the sphere does not hide
        // things drawn after it.
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        
        if (shader != null) {
            RenderSystem.setShader(() -> shader);
            // The time in seconds goes to the shader's GameTime entry before drawing. Colour -1 is
            // opaque white, which leaves the look to the shader.
            shader.m_173356_("GameTime").m_5985_(gameTime);
            renderSphere(matrix, -1, false);
        } else {
            // 回退渲染
            RenderSystem.setShader(GameRenderer::m_172811_);
            // Here the colours animate through gameTime, passed on to computeBlackHoleColor.
            renderSphereColored(matrix, gameTime);
        }
        
        // Undoes the state changes made above in reverse, and resets the shader to the same one
        // the fallback path uses.
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        RenderSystem.setShader(GameRenderer::m_172811_);
        
        poseStack.m_85849_();
    }
    
    /**
     * 使用着色器渲染球体
     */
    private void renderSphere(Matrix4f matrix, int color, boolean useColor) {
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        
        // Quads mode means every four vertices pushed below form one face, so each inner loop pass
        // must push exactly four.
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        
        // 16 rings by 32 segments gives 512 quads, or 2048 vertices, per draw.
        int segments = 32;
        int rings = 16;
        
        for (int i = 0; i < rings; i++) {
            // The ring angle phi runs from 0 to π in 16 steps. The two Mth functions of phi give
            // each ring's height and radius.
            float phi1 = (float) (Math.PI * i / rings);
            float phi2 = (float) (Math.PI * (i + 1) / rings);
            
            float y1 = Mth.m_14089_(phi1);
            float y2 = Mth.m_14089_(phi2);
            float r1 = Mth.m_14031_(phi1);
            float r2 = Mth.m_14031_(phi2);
            
            for (int j = 0; j < segments; j++) {
                // The segment angle theta runs from 0 to 2π in 32 steps, so the edge of the last
                // segment meets the first and the sphere closes.
                float theta1 = j * 2.0f * 3.1415927f / segments;
                float theta2 = (j + 1) * 2.0f * 3.1415927f / segments;
                
                float x1 = Mth.m_14089_(theta1);
                float z1 = Mth.m_14031_(theta1);
                float x2 = Mth.m_14089_(theta2);
                float z2 = Mth.m_14031_(theta2);
                
                // Corners go in this order: ring i at theta1, ring i at theta2, ring i+1 at
                // theta2, ring i+1 at theta1. This keeps one winding direction around every quad.
                buffer.m_252986_(matrix, x1 * r1, y1, z1 * r1).m_193479_(color).m_5752_();
                buffer.m_252986_(matrix, x2 * r1, y1, z2 * r1).m_193479_(color).m_5752_();
                buffer.m_252986_(matrix, x2 * r2, y2, z2 * r2).m_193479_(color).m_5752_();
                buffer.m_252986_(matrix, x1 * r2, y2, z1 * r2).m_193479_(color).m_5752_();
            }
        }
        
        // This runs once, after every quad has been added, so the whole sphere goes out as a
        // single batch.
        tesselator.m_85914_();
    }
    
    /**
     * 带颜色计算的球体渲染（回退方案）
     */
    private void renderSphereColored(Matrix4f matrix, float gameTime) {
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        
        int segments = 32;
        int rings = 16;
        
        // Multiplying seconds by 2π makes a speed factor of 1 equal one full turn per second. At
        // 0.25 s, rotTime is π/2.
        float rotTime = gameTime * 6.2831855f;
        
        for (int i = 0; i < rings; i++) {
            float phi1 = (float) (Math.PI * i / rings);
            float phi2 = (float) (Math.PI * (i + 1) / rings);
            
            float y1 = Mth.m_14089_(phi1);
            float y2 = Mth.m_14089_(phi2);
            float r1 = Mth.m_14031_(phi1);
            float r2 = Mth.m_14031_(phi2);
            
            for (int j = 0; j < segments; j++) {
                float theta1 = j * 2.0f * 3.1415927f / segments;
                float theta2 = (j + 1) * 2.0f * 3.1415927f / segments;
                
                float x1 = Mth.m_14089_(theta1);
                float z1 = Mth.m_14031_(theta1);
                float x2 = Mth.m_14089_(theta2);
                float z2 = Mth.m_14031_(theta2);
                
                // These are the same four corners, in the same order, as the shader path, gathered
                // so each can be coloured from its own position.
                float[][] vertices = {
                    {x1 * r1, y1, z1 * r1},
                    {x2 * r1, y1, z2 * r1},
                    {x2 * r2, y2, z2 * r2},
                    {x1 * r2, y2, z1 * r2}
                };
                
                for (float[] v : vertices) {
                    int color = computeBlackHoleColor(v[0], v[1], v[2], rotTime);
                    buffer.m_252986_(matrix, v[0], v[1], v[2]).m_193479_(color).m_5752_();
                }
            }
        }
        
        tesselator.m_85914_();
    }
    
    /**
     * 计算黑洞颜色（真实爱因斯坦环）
     */
    private int computeBlackHoleColor(float x, float y, float z, float time) {
        // Colour depends only on distance from the vertical axis and on the angle about it, from
        // atan2(z, x) in -π to π. Every sphere vertex lies at distance 1 from the origin, so the
        // distance from the axis is what sets the rings apart.
        float distFromCenter = (float) Math.sqrt(x * x + z * z);
        float angle = (float) Math.atan2(z, x);
        
        // Within 0.15 of the axis the result is opaque black, and every band below is skipped.
        if (distFromCenter < 0.15f) {
            return 0xFF000000;
        }
        
        float finalR = 0.0f, finalG = 0.0f, finalB = 0.0f, finalA = 0.0f;
        
        // 光子球
        float photonRing = (float) Math.exp(-Math.pow((distFromCenter - 0.19f) / 0.025f, 2.0));
        // A Gaussian peak centred at 0.19 with width 0.025. At 0.19 it equals 1 and adds 1.2 red;
        // at 0.215 it drops to about 0.37. It is skipped beyond about 0.066 from 0.19, where it
        // falls under 0.001.
        if (photonRing > 0.001f) {
            finalR += photonRing * 1.2f;
            finalG += photonRing * 1.14f;
            finalB += photonRing * 0.9f;
            finalA += photonRing * 0.95f;
        }
        
        // 内吸积盘
        if (distFromCenter > 0.22f && distFromCenter < 0.38f) {
            // Progress runs from 0 at 0.22 to 1 at 0.38, so d = 0.30 gives 0.5. The bounds are
            // strict, so a distance of exactly 0.38 matches neither disk band.
            float diskProgress = (distFromCenter - 0.22f) / 0.16f;
            // The speed factor falls from 2 at the inner edge to 1 at the outer edge, so the inner
            // part turns twice as fast.
            float rotationAngle = angle + time * (2.0f - diskProgress);
            
            float spiral1 = (float) (Math.sin(rotationAngle * 3.0f + distFromCenter * 15.0f) * 0.5 + 0.5);
            float spiral2 = (float) (Math.sin(rotationAngle * 5.0f - distFromCenter * 20.0f + 1.0f) * 0.5 + 0.5);
            // Two sine patterns with 3 and 5 arms, each shifted into the range 0 to 1, blended 60
            // to 40.
            float spiralPattern = spiral1 * 0.6f + spiral2 * 0.4f;
            
            // Brightness fades quadratically outward, and the pattern keeps it between half and
            // full strength. At progress 0.5 it lies between 0.375 and 0.75.
            float brightness = (1.0f - diskProgress * diskProgress) * (0.5f + 0.5f * spiralPattern);
            
            // Colour blends from (1, 0.92, 0.6) at the inner edge to (1, 0.5, 0.08) at the outer
            // edge.
            float diskR = 1.0f * (1.0f - diskProgress) + 1.0f * diskProgress;
            float diskG = 0.92f * (1.0f - diskProgress) + 0.5f * diskProgress;
            float diskB = 0.6f * (1.0f - diskProgress) + 0.08f * diskProgress;
            
            finalR += diskR * brightness;
            finalG += diskG * brightness;
            finalB += diskB * brightness;
            finalA += brightness * 0.9f;
        }
        
        // 外吸积盘
        if (distFromCenter > 0.38f && distFromCenter < 0.55f) {
            // Progress runs over 0.38 to 0.55. The speed factor goes from 0.8 down to 0.5, and
            // brightness fades linearly to zero under a four-arm pattern.
            float outerProgress = (distFromCenter - 0.38f) / 0.17f;
            float rotationAngle = angle + time * (0.8f - outerProgress * 0.3f);
            
            float outerSpiral = (float) (Math.sin(rotationAngle * 4.0f + distFromCenter * 12.0f) * 0.5 + 0.5);
            float outerBrightness = (1.0f - outerProgress) * (0.4f + 0.6f * outerSpiral);
            
            float outerR = 1.0f * (1.0f - outerProgress) + 0.7f * outerProgress;
            float outerG = 0.35f * (1.0f - outerProgress) + 0.1f * outerProgress;
            float outerB = 0.05f * (1.0f - outerProgress) + 0.02f * outerProgress;
            
            finalR += outerR * outerBrightness;
            finalG += outerG * outerBrightness;
            finalB += outerB * outerBrightness;
            finalA += outerBrightness * 0.7f;
        }
        
        // 光环
        if (distFromCenter > 0.55f && distFromCenter < 0.75f) {
            // Brightness falls linearly from 0.15 at 0.55 to 0 at 0.75, with no time term, so the
            // halo does not animate.
            float ringProgress = (distFromCenter - 0.55f) / 0.2f;
            float ringBrightness = (1.0f - ringProgress) * 0.15f;
            finalR += 0.8f * ringBrightness;
            finalG += 0.2f * ringBrightness;
            finalB += 0.05f * ringBrightness;
            finalA += ringBrightness;
        }
        
        // 弯曲空间
        if (distFromCenter > 0.75f && distFromCenter < 0.9f) {
            float distortProgress = (distFromCenter - 0.75f) / 0.15f;
            // Sixteen lobes around the axis drift with time. Brightness peaks at 0.08 and fades to
            // 0 at 0.9.
            float distortPattern = (float) (Math.sin(angle * 16.0f + time * 3.0f) * 0.5 + 0.5);
            float distortBrightness = (1.0f - distortProgress) * distortPattern * 0.08f;
            finalR += 0.5f * distortBrightness;
            finalG += 0.15f * distortBrightness;
            finalB += 0.05f * distortBrightness;
            finalA += distortBrightness;
        }
        
        // Bands can overlap, such as the photon ring tail and the inner disk just past 0.22, so
        // the summed values are clamped. Alpha is capped at 0.98.
        finalR = Math.min(1.0f, finalR);
        finalG = Math.min(1.0f, finalG);
        finalB = Math.min(1.0f, finalB);
        finalA = Math.min(0.98f, finalA);
        
        // Points outside every band keep a floor alpha of 0.005, which packs to 1 out of 255.
        if (finalA < 0.005f) {
            finalA = 0.005f;
        }
        
        // The cast truncates, so an alpha of 0.98 becomes 249, not 250.
        int r = (int)(finalR * 255);
        int g = (int)(finalG * 255);
        int b = (int)(finalB * 255);
        int a = (int)(finalA * 255);
        
        // Packed as ARGB, with alpha in the top byte, the layout the vertex colour calls above
        // receive.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean m_5523_(BlackHoleEntity entity, Frustum camera, double camX, double camY, double camZ) {
        // Returns true for every entity and camera; the frustum and camera position are never
        // consulted.
        return true;
    }
}
