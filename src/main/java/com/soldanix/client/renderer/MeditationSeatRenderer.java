/*
 * Gives the meditation seat entity a renderer that supplies no texture and reports the seat as
 * never in view, so nothing is drawn for it.
 */
package com.soldanix.client.renderer;

import com.soldanix.entity.MeditationSeatEntity;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * 打坐座椅实体的渲染器（不渲染任何内容）
 */
public class MeditationSeatRenderer extends EntityRenderer<MeditationSeatEntity> {

    public MeditationSeatRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(MeditationSeatEntity entity) {
        return null;
    }

    /**
     * Returns false for every frustum and camera position, so the seat counts as out of view in
     * all cases.
     */
    @Override
    public boolean m_5523_(MeditationSeatEntity entity, Frustum camera, double camX, double camY, double camZ) {
        return false; // 不渲染
    }
}
