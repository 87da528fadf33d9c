/*
 * Creates one key mapping and registers it through the mod-bus registration event. On the game
 * bus, every client tick checks that same static mapping and opens a new CultivationScreen when
 * the check returns true. Both listeners share the mapping object, so its name, default key code
 * 80 and category are set in one place.
 */
package com.soldanix.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.soldanix.client.screen.CultivationScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribes only on the client side and on the mod bus, which is where the key registration event
 * is fired.
 */
@Mod.EventBusSubscriber(modid = "soldanix", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class KeyBindings {

    // 默认 P 键打开修仙面板
    public static final KeyMapping OPEN_CULTIVATION = new KeyMapping(
            "key.soldanix.open_cultivation",
            InputConstants.Type.KEYSYM,
            80,
            "key.categories.soldanix"
    );

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Registers the mapping under the soldanix category, with 80 as its default key code.
        event.register(OPEN_CULTIVATION);
    }

    /**
     * On the game bus: each client tick a press of the key opens the cultivation panel.
     */
    @Mod.EventBusSubscriber(modid = "soldanix", value = Dist.CLIENT)
    public static class ClientForgeEvents {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Each true result builds a fresh screen instance, so nothing about the panel is kept
            // between ticks.
            if (OPEN_CULTIVATION.m_90859_()) {
                Minecraft.m_91087_().m_91152_(new CultivationScreen());
            }
        }
    }
}
