// Stand-in for Minecraft's GuiGraphics: draws nothing; keeps what it is asked to draw (text with position and colour, fills, blits) so screens can be checked.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}

    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public record Blit(ResourceLocation texture, int x, int y, int width, int height) {}

    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final List<Text> texts = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private final List<Blit> blits = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color));
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        // Records only the screen area; u and v are dropped, while Minecraft samples the texture
        // at them.
        blits.add(new Blit(texture, x, y, width, height));
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        blits.add(new Blit(texture, x, y, width, height));
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        String s = text.getString();
        // Positions are kept as given, ignoring the pose stack, unlike Minecraft, which draws
        // through its transforms.
        texts.add(new Text(s, x, y, color));
        return x + font.m_92895_(s);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280430_(font, text, centerX - font.m_92852_(text) / 2, y, color);
    }

    public List<Text> getTexts() {
        return texts;
    }

    public List<Fill> getFills() {
        return fills;
    }

    public List<Blit> getBlits() {
        return blits;
    }
}
