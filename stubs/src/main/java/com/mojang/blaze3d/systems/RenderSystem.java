// Stand-in for Blaze3D's RenderSystem: no GL, it keeps the render state it is handed (shader, colour, textures, blend, cull, depth mask).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Only stores state, with no render-thread check or GL call as the real class makes.
 */
public class RenderSystem {
    private static ShaderInstance shader;
    private static final float[] shaderColor = {1.0f, 1.0f, 1.0f, 1.0f};
    private static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();
    private static boolean blend;
    private static boolean cull = true;
    private static boolean depthMask = true;
    private static GlStateManager.SourceFactor srcFactor = GlStateManager.SourceFactor.ONE;
    private static GlStateManager.DestFactor dstFactor = GlStateManager.DestFactor.ZERO;

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {
        srcFactor = src;
        dstFactor = dst;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    public static ShaderInstance getShader() {
        return shader;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static float[] getShaderColor() {
        return shaderColor;
    }

    /**
     * Keeps the location under any unit; the real one stores a resolved texture id for units 0 to
     * 11 only.
     */
    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTextures.put(unit, texture);
    }

    public static ResourceLocation getShaderTexture(int unit) {
        return shaderTextures.get(unit);
    }
}
