// Stand-in for Minecraft's client: the single instance with its player, level, current screen, font, options, particles and entity renderers; no window, a frame only records what it draws.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.joml.Matrix4f;

public class Minecraft {
    /** What one frame drew: the entities whose renderers ran, their vertex buffers, and the screen's GUI calls. */
    public record Frame(List<Entity> entities, MultiBufferSource.BufferSource buffers, GuiGraphics gui) {}

    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public final ParticleEngine f_91061_ = new ParticleEngine();
    private final Window window;
    private final EntityRenderDispatcher entityRenderDispatcher;

    /** Host: makes the client instance, with a GUI-scaled screen of the given size (427 x 240 is an 854 x 480 window at scale 2). */
    public Minecraft(int guiWidth, int guiHeight) {
        this.window = new Window(guiWidth, guiHeight);
        this.entityRenderDispatcher = new EntityRenderDispatcher(f_91062_, new EntityModelSet());
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public void m_91156_(ClientLevel level) {
        this.f_91073_ = level;
        f_91061_.m_107342_(level);
    }

    public void m_91152_(Screen screen) {
        if (f_91080_ != null) {
            f_91080_.m_7861_();
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }

    /** One client tick, between the START and END client tick events: the open screen, the client level's entities and the particles. */
    public void m_91398_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) {
            f_91080_.m_86600_();
        }
        if (f_91073_ != null) {
            for (Entity entity : f_91073_.liveEntities()) {
                if (entity.m_20159_()) continue;
                entity.f_19797_++;
                entity.m_8119_();
            }
            f_91061_.m_107388_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Host: draws one frame from the camera entity's eyes: each entity whose renderer accepts it through the view
     * frustum (the camera itself and types with no renderer are skipped), then the open screen.
     */
    public Frame renderFrame(List<Entity> entities, Entity camera, float partialTick) {
        float toRadians = (float) Math.PI / 180.0f;
        Vec3 eye = camera.m_146892_();
        Matrix4f view = new Matrix4f().rotateX(camera.m_146909_() * toRadians).rotateY((camera.m_146908_() + 180.0f) * toRadians);
        Matrix4f projection = new Matrix4f().perspective(70.0f * toRadians, (float) window.m_85445_() / window.m_85446_(), 0.05f, 256.0f);
        Frustum frustum = new Frustum(view, projection);
        frustum.m_113002_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        PoseStack poseStack = new PoseStack();
        List<Entity> drawn = new ArrayList<>();
        for (Entity entity : entities) {
            EntityRenderer<? super Entity> renderer = entityRenderDispatcher.m_114382_(entity);
            if (entity == camera || renderer == null || !renderer.m_5523_(entity, frustum, eye.f_82479_, eye.f_82480_, eye.f_82481_)) {
                continue;
            }
            entityRenderDispatcher.m_114384_(entity, entity.m_20185_() - eye.f_82479_, entity.m_20186_() - eye.f_82480_,
                    entity.m_20189_() - eye.f_82481_, entity.m_146908_(), partialTick, poseStack, buffers,
                    entityRenderDispatcher.packedLight(entity));
            drawn.add(entity);
        }
        buffers.m_109911_();
        GuiGraphics gui = new GuiGraphics(this);
        if (f_91080_ != null) {
            f_91080_.m_88315_(gui, 0, 0, partialTick);
        }
        return new Frame(drawn, buffers, gui);
    }
}
