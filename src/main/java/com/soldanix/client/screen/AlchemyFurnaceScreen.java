/*
 * Shows the alchemy furnace menu as a 192 by 232 panel built from flat colour rectangles, with
 * arrow and flame indicators cut from the game's furnace screen texture. Initialisation centres
 * the title and places the inventory label. Each frame draws the backdrop, the inherited contents,
 * then tooltips. The background pass turns the menu's progress and lit-time values into pixel
 * sizes.
 */
package com.soldanix.client.screen;

import com.soldanix.block.AlchemyFurnaceMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class AlchemyFurnaceScreen extends AbstractContainerScreen<AlchemyFurnaceMenu> {

    private static final ResourceLocation FURNACE_GUI = new ResourceLocation("minecraft", "textures/gui/container/furnace.png");

    public AlchemyFurnaceScreen(AlchemyFurnaceMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 192;
        this.f_97727_ = 232;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The title is centred horizontally: with a text width of 60, x is (192 - 60) / 2 = 66.
        this.f_97728_ = (this.f_97726_ - this.f_96547_.m_92852_(this.f_96539_)) / 2;
        this.f_97729_ = 2;
        // The inventory label sits 94 pixels above the bottom edge, at 232 - 94 = 138.
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        int x = this.f_97735_;
        int y = this.f_97736_;

        // 大外框（深色边框 + 深棕背景）
        graphics.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, 0xFF2A1A0A);
        // The second rectangle is inset by one pixel on every side, which leaves a one-pixel
        // border in the outer colour.
        graphics.m_280509_(x + 1, y + 1, x + this.f_97726_ - 1, y + this.f_97727_ - 1, 0xFF3A2A1A);

        // 左上区域：约 90×90
        graphics.m_280509_(x + 6, y + 6, x + 6 + 90 + 2, y + 6 + 90 + 2, 0xFF4A3A2A);
        // 右上竖条区域
        graphics.m_280509_(x + 148, y + 14, x + 148 + 22, y + 14 + 66 + 4, 0xFF4A3A2A);

        // 底中区域：宽而扁
        graphics.m_280509_(x + 58, y + 114, x + 58 + 78 + 4, y + 114 + 22, 0xFF4A3A2A);

        // ====== 绘制箭头和火焰进度 ======
        int arrowX = x + 108; int arrowY = y + 50;
        int progress = this.f_97732_.getProgress();
        int maxProgress = this.f_97732_.getMaxProgress();
        // A zero maximum is skipped because the float division would give NaN or infinity;
        // otherwise progress 100 of 200 gives a 12-pixel arrow out of 24.
        if (maxProgress > 0) {
            int arrowWidth = (int)((float)progress / (float)maxProgress * 24f);
            graphics.m_280218_(FURNACE_GUI, arrowX, arrowY, 176, 14, arrowWidth, 17);
        }

        // 火焰进度从下往上绘制
        int flameX = x + 108; int flameY = y + 72;
        int litTime = this.f_97732_.getLitTime();
        int litDuration = this.f_97732_.getLitDuration();
        // With 50 of 100 lit time left, the height is 7, so the strip is drawn 7 pixels down with
        // v = 7. The flame keeps its bottom edge fixed and shrinks downward as fuel burns.
        if (litDuration > 0 && litTime > 0) {
            int flameHeight = (int)((float)litTime / (float)litDuration * 14f);
            if (flameHeight > 0) {
                graphics.m_280218_(FURNACE_GUI, flameX, flameY + 14 - flameHeight, 176, 14 - flameHeight, 14, flameHeight);
            }
        }
    }
}
