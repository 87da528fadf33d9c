/*
 * Shows a cultivation panel for the local player: a centred 256 by 200 background, the player
 * figure, a column of stats, and, below the top level, the kill and cultivation-time requirements
 * for the next breakthrough. Init places the panel and adds two buttons. One opens the spell
 * screen with this screen as its argument; the other sends a breakthrough packet to the server.
 * Each tick enables the breakthrough button only while CultivationData says the player qualifies.
 * Render reads every value fresh each frame.
 */
package com.soldanix.client.screen;

import com.soldanix.ExampleMod;
import com.soldanix.cultivation.CultivationData;
import com.soldanix.packet.BreakthroughPacket;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class CultivationScreen extends Screen {
    private static final ResourceLocation BACKGROUND = new ResourceLocation("soldanix", "textures/gui/cultivation_panel.png");
    private final int imageWidth = 256;
    private final int imageHeight = 200;
    private int leftPos;
    private int topPos;
    /**
     * Kept as a field so the tick can update the button; it stays null until init runs, which the
     * tick guards against.
     */
    private Button breakthroughButton;

    public CultivationScreen() {
        super(Component.m_237115_("gui.soldanix.cultivation_panel.title"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centring example: a 480-pixel-wide screen gives (480 - 256) / 2 = 112. A screen narrower
        // than 256 gives a negative offset.
        this.leftPos = (this.f_96543_ - imageWidth) / 2;
        this.topPos = (this.f_96544_ - imageHeight) / 2;

        // 灵纹按钮
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.soldanix.spells_button"),
                button -> Minecraft.m_91087_().m_91152_(new SpellScreen(this)))
                .m_252987_(this.leftPos + 160, this.topPos + 160, 80, 20)
                .m_253136_());

        // 突破按钮
        breakthroughButton = Button.m_253074_(Component.m_237115_("gui.soldanix.breakthrough_button"),
                        button -> {
                            // The client only sends the packet; nothing in this screen changes
                            // cultivation data directly.
                            ExampleMod.NETWORK.sendToServer(new BreakthroughPacket());
                        })
                .m_252987_(this.leftPos + 160, this.topPos + 135, 80, 20)
                .m_253136_();
        this.m_142416_(breakthroughButton);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null && breakthroughButton != null) {
            // Re-evaluated every tick from client-side data, so the button becomes pressable as
            // soon as that data meets the requirements.
            breakthroughButton.f_93623_ = CultivationData.canBreakthrough(player);
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Copies the 256 by 200 top-left region of a texture declared as 256 by 256.
        guiGraphics.m_280163_(BACKGROUND, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, 256, 256);

        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.leftPos + imageWidth / 2, this.topPos + 8, 0xFFFFFF);

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Returning here also skips super.render, so the buttons are not drawn on a frame with no
        // player.
        if (player == null) return;

        // 绘制玩家模型
        int skinX = this.leftPos + 20;
        int skinY = this.topPos + 30;
        // The figure is anchored 15 right and 50 below the skin origin at size 30. The last two
        // arguments measure the cursor's distance from the point (skinX + 15, skinY + 25).
        InventoryScreen.m_274545_(guiGraphics, skinX + 15, skinY + 50, 30, skinX + 15 - mouseX, skinY + 25 - mouseY, player);

        // ====== 右侧信息栏 ======
        int infoX = this.leftPos + 80;
        int infoY = this.topPos + 30;
        // Each line advances 14 pixels; the heading and the last stat add 4 more to separate the
        // groups.
        int lineHeight = 14;

        guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("gui.soldanix.player_info"), infoX, infoY, 0xFFD700);
        infoY += lineHeight + 4;

        guiGraphics.m_280430_(this.f_96547_, Component.m_237110_("gui.soldanix.name", player.m_7755_().getString()), infoX, infoY, 0xFFFFFF);
        infoY += lineHeight;

        // 血量
        float health = player.m_21223_();
        float maxHealth = player.m_21233_();
        guiGraphics.m_280430_(this.f_96547_, Component.m_237110_("gui.soldanix.health",
                String.format("%.1f", health), String.format("%.1f", maxHealth)), infoX, infoY, 0xFF5555);
        infoY += lineHeight;

        // 护甲
        guiGraphics.m_280430_(this.f_96547_, Component.m_237110_("gui.soldanix.armor", player.m_21230_()), infoX, infoY, 0x55AAFF);
        infoY += lineHeight;

        // 饥饿
        guiGraphics.m_280430_(this.f_96547_, Component.m_237110_("gui.soldanix.hunger", player.m_36324_().m_38702_()), infoX, infoY, 0x55FF55);
        infoY += lineHeight;

        // 修炼等级
        int realmIdx = CultivationData.getRealmIndex(player);
        int stageIdx = CultivationData.getStageIndex(player);
        String realmName = Component.m_237115_(CultivationData.getRealmTranslationKey(realmIdx)).getString();
        String stageName = Component.m_237115_(CultivationData.getStageTranslationKey(stageIdx)).getString();
        // Realm and stage names are joined with no separator into the single translation argument.
        guiGraphics.m_280430_(this.f_96547_, Component.m_237110_("gui.soldanix.cultivation_level", realmName + stageName), infoX, infoY, 0xFFAA00);
        infoY += lineHeight;

        // 攻击力
        float atk = CultivationData.getStrength(player);
        guiGraphics.m_280430_(this.f_96547_, Component.m_237110_("gui.soldanix.strength", String.format("%.1f", atk)), infoX, infoY, 0xFF5555);
        infoY += lineHeight + 4;

        // ====== 突破要求文字说明 ======
        int level = CultivationData.getLevel(player);
        // At the maximum level the whole requirement block is omitted.
        if (level < CultivationData.MAX_LEVEL) {
            guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("gui.soldanix.breakthrough_requirements"), infoX, infoY, 0xFFD700);
            infoY += lineHeight;

            int currentKills = CultivationData.getKillCount(player);
            int requiredKills = CultivationData.getRequiredKills(level);
            // Green when the count meets or exceeds the requirement, red otherwise; the time line
            // below uses the same rule.
            int killColor = currentKills >= requiredKills ? 0x55FF55 : 0xFF5555;
            guiGraphics.m_280430_(this.f_96547_, Component.m_237110_("gui.soldanix.kill_progress",
                    currentKills, requiredKills), infoX, infoY, killColor);
            infoY += lineHeight;

            int currentTime = CultivationData.getCultivationTime(player);
            int requiredTime = CultivationData.getRequiredCultivationTime(level);
            int timeColor = currentTime >= requiredTime ? 0x55FF55 : 0xFF5555;
            guiGraphics.m_280430_(this.f_96547_, Component.m_237110_("gui.soldanix.cultivation_progress",
                    currentTime / 20, requiredTime / 20), infoX, infoY, timeColor);
            infoY += lineHeight;

            guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("gui.soldanix.item_requirement_placeholder"), infoX, infoY, 0xAAAAAA);
        }

        // Calling super last draws the buttons over the background and text.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() { return false; }
}
