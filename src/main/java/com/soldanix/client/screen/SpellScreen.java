/*
 * Standalone screen that lists spell entries over a 256×200 textured panel centred on the screen,
 * with a back button that reopens the screen it was created from. Entries live in allSpells, which
 * initSpells leaves empty, so rendering shows the no-spells message. Once the list is filled, up
 * to six 24-pixel rows are drawn starting at scrollOffset. Unlocked rows show the name in white on
 * teal; locked rows show it in grey through a translated template. Scrolling moves scrollOffset
 * one row per event.
 */
package com.soldanix.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * 血石法术列表界面 — 以半透明浮窗形式显示，可滚动查看所有法术（已解锁与未解锁）
 */
public class SpellScreen extends Screen {

    private static final ResourceLocation BACKGROUND = new ResourceLocation(
            "soldanix", "textures/gui/cultivation_panel.png");

    /**
     * This is the screen the back button hands to the client.
     */
    private final Screen parent;
    private final int imageWidth = 256;
    private final int imageHeight = 200;
    /**
     * These are recomputed each time m_7856_ runs, from the current f_96543_ and f_96544_.
     */
    private int leftPos;
    private int topPos;
    /**
     * This is the index of the first visible entry, kept within 0 to max(0, size - 6).
     */
    private int scrollOffset = 0;
    private final int slotHeight = 24;
    private final int visibleSlots = 6;

    private final List<SpellEntry> allSpells = new ArrayList<>();

    public SpellScreen(Screen parent) {
        super(Component.m_237115_("gui.soldanix.spell_list.title"));
        this.parent = parent;
        // initSpells runs once, so the list contents are fixed for the life of this screen.
        initSpells();
    }

    private void initSpells() {
        // 预留：目前尚无法术条目
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.leftPos = (this.f_96543_ - imageWidth) / 2;
        this.topPos = (this.f_96544_ - imageHeight) / 2;

        // The back button sits at panel offset (10, 6) with a size of 40×16. Its action passes
        // parent to the object returned by Minecraft.m_91087_().
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.soldanix.back"),
                button -> Minecraft.m_91087_().m_91152_(parent))
                .m_252987_(leftPos + 10, topPos + 6, 40, 16).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        m_280273_(guiGraphics);

        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        // The trailing 256, 256 give the texture size, so the 256×200 region maps pixel for pixel.
        guiGraphics.m_280163_(BACKGROUND, leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight, 256, 256);

        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, leftPos + imageWidth / 2, topPos + 8, 0xFFFFFF);

        int listX = leftPos + 20;
        int listY = topPos + 30;
        // The list is inset 20 px on each side, giving 216 px of row width.
        int listWidth = imageWidth - 40;

        if (allSpells.isEmpty()) {
            guiGraphics.m_280653_(this.f_96547_,
                    Component.m_237115_("gui.soldanix.no_spells"),
                    leftPos + imageWidth / 2, topPos + imageHeight / 2,
                    0x888888);
        } else {
            for (int i = 0; i < visibleSlots; i++) {
                // Example: with scrollOffset 2 and 10 spells, rows 0 to 5 show entries 2 to 7.
                int index = i + scrollOffset;
                // This stops early when fewer than six entries remain after the offset.
                if (index >= allSpells.size()) break;

                SpellEntry spell = allSpells.get(index);
                int slotY = listY + i * slotHeight;

                if (spell.unlocked) {
                    // Each fill is slotHeight - 2 px tall, which leaves a 2 px gap between rows.
                    // Alpha 0x55 keeps the rows translucent over the panel.
                    guiGraphics.m_280509_(listX, slotY, listX + listWidth, slotY + slotHeight - 2, 0x55335555);
                    guiGraphics.m_280430_(this.f_96547_, Component.m_237113_(spell.name), listX + 4, slotY + 6, 0xFFFFFF);
                } else {
                    guiGraphics.m_280509_(listX, slotY, listX + listWidth, slotY + slotHeight - 2, 0x55222222);
                    // The spell name is passed as an argument to the translation key, not shown
                    // directly.
                    guiGraphics.m_280430_(this.f_96547_,
                            Component.m_237110_("gui.soldanix.spell_locked", spell.name),
                            listX + 4, slotY + 6, 0x666666);
                }
            }
        }

        // The inherited render runs last, so the back button is drawn on top of the panel and
        // rows.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Example: 10 spells give a maximum of 4, and six or fewer give 0, which disables
        // scrolling.
        int maxScroll = Math.max(0, allSpells.size() - visibleSlots);
        // Each event moves exactly one row whatever the magnitude of delta; a positive delta moves
        // toward the start of the list.
        if (delta > 0 && scrollOffset > 0) {
            scrollOffset--;
        } else if (delta < 0 && scrollOffset < maxScroll) {
            scrollOffset++;
        }
        // The event is reported as handled even when the offset was already at a limit.
        return true;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * name supplies the displayed text and unlocked selects the row colours; id is not read in
     * this class.
     */
    private record SpellEntry(String id, String name, boolean unlocked) {
    }
}
