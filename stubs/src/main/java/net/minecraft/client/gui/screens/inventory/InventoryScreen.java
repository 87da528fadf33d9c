// Stand-in for Minecraft's InventoryScreen: only the entity preview the mod draws; it poses the entity toward the cursor and draws nothing.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    public static void m_274545_(GuiGraphics graphics, int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {
        float yaw = (float) Math.atan(mouseX / 40.0f);
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_85837_(x, y, 50.0);
        pose.m_85841_(scale, scale, -scale);
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0f + yaw * 40.0f));
        pose.m_85849_();
    }
}
