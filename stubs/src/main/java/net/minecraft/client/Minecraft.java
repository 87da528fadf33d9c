// Stand-in for Minecraft's client: the single instance with its player, level, current screen, font, options, particles and entity renderers; no window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;

public class Minecraft {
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

    public Window m_91268_() {
        return window;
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

    /** One client tick: the open screen and the particles. */
    public void m_91398_() {
        if (f_91080_ != null) {
            f_91080_.m_86600_();
        }
        if (f_91073_ != null) {
            f_91061_.m_107388_();
        }
    }
}
