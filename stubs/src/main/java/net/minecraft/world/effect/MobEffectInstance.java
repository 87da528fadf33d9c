// Stand-in for Minecraft's MobEffectInstance: an active effect's amplifier and remaining duration (-1 lasts forever), counted down each tick.
package net.minecraft.world.effect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final MobEffect effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }
    public boolean m_267577_() { return duration == INFINITE_DURATION; }

    // A stronger amplifier replaces this one's; the same amplifier with a longer duration extends it.
    public boolean m_19558_(MobEffectInstance other) {
        // Minecraft keeps a replaced weaker but longer effect hidden and restores it when this one
        // runs out; here that effect is lost.
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            return true;
        }
        if (other.amplifier == amplifier && !m_267577_() && (other.m_267577_() || duration < other.duration)) {
            duration = other.duration;
            return true;
        }
        return false;
    }

    // Applies the effect's per-tick work when due and counts down; false once the time has run out.
    public boolean m_19552_(LivingEntity entity, Runnable onExpire) {
        // onExpire is never run here; Minecraft runs it when a hidden effect takes over.
        if (m_267577_() || duration > 0) {
            if (effect.m_6584_(duration, amplifier)) {
                effect.m_6742_(entity, amplifier);
            }
            if (!m_267577_()) duration--;
        }
        return m_267577_() || duration > 0;
    }

    public CompoundTag m_19555_(CompoundTag tag) {
        tag.m_128359_("forge:id", String.valueOf(ForgeRegistries.MOB_EFFECTS.getKey(effect)));
        tag.m_128405_("Amplifier", amplifier);
        tag.m_128405_("Duration", duration);
        return tag;
    }

    public static MobEffectInstance m_19560_(CompoundTag tag) {
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(tag.m_128461_("forge:id")));
        return effect == null ? null : new MobEffectInstance(effect, tag.m_128451_("Duration"), tag.m_128451_("Amplifier"));
    }

    @Override
    public String toString() {
        return effect.m_19481_() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
