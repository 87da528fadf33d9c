// Stand-in for Minecraft's EntityRenderDispatcher: creates the registered renderers, finds one by entity type and runs it at the entity's position.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final EntityModelSet modelSet;
    private final Font font;
    private Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    private Quaternionf cameraOrientation = new Quaternionf();

    public EntityRenderDispatcher(Font font, EntityModelSet modelSet) {
        this.font = font;
        this.modelSet = modelSet;
    }

    /** Builds every renderer the RegisterRenderers event registered, as the resource reload does. */
    public Map<EntityType<?>, EntityRenderer<?>> createRenderers() {
        renderers = EntityRenderers.m_174049_(new EntityRendererProvider.Context(this, modelSet, font));
        return renderers;
    }

    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    /** Host: the light an entity is drawn with: its renderer's block light and full sky light (the stand-in has no lighting). */
    public <E extends Entity> int packedLight(E entity) {
        return m_114382_(entity).m_6086_(entity, entity.m_20183_()) << 4 | 15 << 20;
    }

    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
                                             PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        EntityRenderer<? super E> renderer = m_114382_(entity);
        if (renderer == null) {
            throw new IllegalStateException("No renderer for " + entity.m_6095_());
        }
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        renderer.m_7392_(entity, yaw, partialTick, poseStack, buffers, packedLight);
        poseStack.m_85849_();
    }
}
