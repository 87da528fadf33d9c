/*
 * Food item with zero nutrition and zero saturation. On the server side, and only for a
 * ServerPlayer, its m_5922_ override halves current health, applies MobEffects.f_19597_ at
 * amplifier 4 for 1200 ticks and awards the "eaten" criterion of the soldanix:eat_dirt
 * advancement. The normal item handling then runs in every case.
 */
package com.soldanix.item;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class EarthStonePillItem extends Item {
    public EarthStonePillItem() {
        super(new Properties().m_41489_(new FoodProperties.Builder().m_38760_(0).m_38758_(0.0f).m_38765_().m_38767_()));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_ && entity instanceof ServerPlayer serverPlayer) {
            // Halve current health
            serverPlayer.m_21153_(serverPlayer.m_21223_() * 0.5f);
            // Apply a level 5 effect for 60 seconds
            serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60 * 20, 4));
            // Grant achievement
            Advancement adv = serverPlayer.f_8924_.m_129889_().m_136041_(new ResourceLocation("soldanix", "eat_dirt"));
            // A null lookup result skips only the award; the health and effect changes above still
            // apply.
            if (adv != null) {
                serverPlayer.m_8960_().m_135988_(adv, "eaten");
            }
        }
        return super.m_5922_(stack, level, entity);
    }
}
