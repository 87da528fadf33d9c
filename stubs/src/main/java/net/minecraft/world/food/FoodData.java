// Stand-in for Minecraft's FoodData: a player's food level and saturation, raised by eating.
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public int m_38702_() { return foodLevel; }
    public boolean m_38721_() { return foodLevel < 20; }

    public void m_38707_(int nutrition, float saturationModifier) {
        foodLevel = Math.min(nutrition + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + nutrition * saturationModifier * 2.0F, foodLevel);
    }

    // Host: eating the given food.
    public void eat(FoodProperties food) {
        m_38707_(food.m_38744_(), food.m_38745_());
    }

    public void m_38715_(CompoundTag tag) {
        if (tag.m_128441_("foodLevel")) {
            foodLevel = tag.m_128451_("foodLevel");
            saturationLevel = tag.m_128457_("foodSaturationLevel");
        }
    }

    public void m_38719_(CompoundTag tag) {
        // The real class also saves foodTickTimer and foodExhaustionLevel. Only these two values
        // are written here.
        tag.m_128405_("foodLevel", foodLevel);
        tag.m_128350_("foodSaturationLevel", saturationLevel);
    }
}
