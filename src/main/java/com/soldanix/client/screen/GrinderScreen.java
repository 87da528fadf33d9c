/*
 * Client-side screen for the grinder menu: it draws a centred 176×166 panel, a progress arrow
 * scaled from the menu's progress values, and a 16×16 square button drawn as a solid fill with a
 * one-pixel border. The two mouse handlers make the square a hold control. The first handler, on
 * the left button over the square, marks it held and sends a packet carrying true. The second, on
 * the matching left-button event, clears it and sends false. The two flags keep each true packet
 * paired with one false packet, and the menu's block position addresses each packet.
 */
package com.soldanix.client.screen;

import com.soldanix.ExampleMod;
import com.soldanix.block.GrinderMenu;
import com.soldanix.packet.GrinderButtonPacket;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * 绞灵机界面。
 * 显示进度箭头，并有一个正方形绞灵按钮，按住与松开时向服务器发送按钮状态。
 */
public class GrinderScreen extends AbstractContainerScreen<GrinderMenu> {

    /**
     * One texture serves two parts: the panel background from (0,0) and the arrow sprite from
     * u=176, v=0.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("soldanix", "textures/gui/grinder.png");

    /** 绞灵按钮在界面内的位置 */
    private static final int BUTTON_X = 80;
    private static final int BUTTON_Y = 55;
    /**
     * The hit test uses half-open ranges, so the pixel at offset +16 lies outside the square.
     */
    private static final int BUTTON_W = 16;
    private static final int BUTTON_H = 16;

    /** 鼠标是否正在按住绞灵按钮 */
    private boolean mouseDownOnButton = false;
    /** 当前是否处于按住状态 */
    private boolean currentlyHolding = false;

    public GrinderScreen(GrinderMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Both the drawing code and the hit test centre the panel on these two values, so they
        // must stay in step with the texture layout.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, TEXTURE);

        // Centring example: a scaled screen width of 400 gives x = (400 - 176) / 2 = 112.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        // 1. 绘制背景（只绘制基础 GUI）
        guiGraphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        // 2. 绘制进度箭头
        int progress = this.f_97732_.getProgress();
        int maxProgress = this.f_97732_.getMaxProgress();
        // This guard avoids dividing by zero when the maximum is 0 and draws no arrow at zero
        // progress.
        if (maxProgress > 0 && progress > 0) {
            // The arrow is at most 22 px wide and the width is truncated: progress 50 of 200 gives
            // 0.25 × 22 = 5.5, drawn as 5 px.
            int arrowWidth = (int) ((float) progress / maxProgress * 22.0F);
            guiGraphics.m_280218_(TEXTURE, x + 84, y + 35, 176, 0, arrowWidth, 16);
        }

        // 3. 绘制正方形绞灵按钮（纯色 + 边框）
        int btnColor = currentlyHolding ? 0xFF55AA55 : 0xFF888888;
        guiGraphics.m_280509_(x + BUTTON_X, y + BUTTON_Y, x + BUTTON_X + BUTTON_W, y + BUTTON_Y + BUTTON_H, btnColor);
        // 边框
        guiGraphics.m_280509_(x + BUTTON_X, y + BUTTON_Y, x + BUTTON_X + BUTTON_W, y + BUTTON_Y + 1, 0xFF333333);
        guiGraphics.m_280509_(x + BUTTON_X, y + BUTTON_Y + BUTTON_H - 1, x + BUTTON_X + BUTTON_W, y + BUTTON_Y + BUTTON_H, 0xFF333333);
        guiGraphics.m_280509_(x + BUTTON_X, y + BUTTON_Y, x + BUTTON_X + 1, y + BUTTON_Y + BUTTON_H, 0xFF333333);
        guiGraphics.m_280509_(x + BUTTON_X + BUTTON_W - 1, y + BUTTON_Y, x + BUTTON_X + BUTTON_W, y + BUTTON_Y + BUTTON_H, 0xFF333333);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, delta);
        m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Mouse coordinates are truncated to int before the hit test. Only button 0 over the
        // square is claimed, and all other input falls through to the inherited handler.
        if (button == 0 && isMouseOverButton((int) mouseX, (int) mouseY)) {
            mouseDownOnButton = true;
            // The check prevents a second true packet if the state is already held.
            if (!currentlyHolding) {
                currentlyHolding = true;
                sendHoldPacket(true);
            }
            // Returning true consumes the event, so the inherited container handling never sees
            // this click.
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // This only requires that the earlier event began on the square, not that the mouse is
        // still over it, so dragging off the square still ends the hold.
        if (button == 0 && mouseDownOnButton) {
            mouseDownOnButton = false;
            if (currentlyHolding) {
                currentlyHolding = false;
                sendHoldPacket(false);
            }
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    /** 检查鼠标是否在绞灵按钮上 */
    private boolean isMouseOverButton(int mouseX, int mouseY) {
        // This repeats the centring from the draw method, so the clickable area matches the drawn
        // square.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;
        // With x = 112, the accepted horizontal range is 192 to 207 inclusive.
        return mouseX >= x + BUTTON_X && mouseX < x + BUTTON_X + BUTTON_W &&
               mouseY >= y + BUTTON_Y && mouseY < y + BUTTON_Y + BUTTON_H;
    }

    /** 向服务器发送绞灵按钮状态 */
    private void sendHoldPacket(boolean holding) {
        // Nothing is sent when the client reference or its f_91074_ field is null.
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return;
        BlockPos pos = this.f_97732_.getBlockPos();
        // A null position, or one equal to BlockPos.f_121853_, sends no packet, so the hold state
        // changes only on the client.
        if (pos != null && !pos.equals(BlockPos.f_121853_)) {
            ExampleMod.NETWORK.sendToServer(new GrinderButtonPacket(pos, holding));
        }
    }
}
