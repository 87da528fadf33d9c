package com.soldanix.effect;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class CrippledEffect extends MobEffect {
    
    /**
     * Fixed UUIDs shared by the constructor registrations and the create* helpers, so both paths
     * give each attribute a modifier with the same identity.
     */
    private static final UUID MAX_HEALTH_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    private static final UUID ARMOR_UUID = UUID.fromString("b2c3d4e5-f6a7-8901-bcde-f12345678901");
    private static final UUID ATTACK_DAMAGE_UUID = UUID.fromString("c3d4e5f6-a7b8-9012-cdef-123456789012");
    
    public CrippledEffect() {
        super(MobEffectCategory.HARMFUL, 0x8B0000); // Dark red color
        
        // Max health reduction; the actual amount is scaled by amplifier in m_7048_
        this.m_19472_(Attributes.f_22276_, MAX_HEALTH_UUID.toString(), -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);
        
        // Armor reduction: same formula
        this.m_19472_(Attributes.f_22284_, ARMOR_UUID.toString(), -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);
        
        // Attack damage reduction: same formula
        this.m_19472_(Attributes.f_22281_, ATTACK_DAMAGE_UUID.toString(), -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
    
    /**
     * The modifier's own -0.5 is ignored; only the amplifier sets the amount. With MULTIPLY_TOTAL
     * the attribute keeps 1/(n+2) of its value: half at amplifier 0, a quarter at 2. For amplifier
     * 0 or more the amount stays between -0.5 and -1 and never reaches -1.
     */
    @Override
    public double m_7048_(int amplifier, AttributeModifier modifier) {
        // modifier = -(n+1)/(n+2): -0.5 at amplifier 0, -0.667 at 1, -0.75 at 2, ...
        return -(amplifier + 1.0) / (amplifier + 2.0);
    }
    
    /**
     * Creates the modifier for max health reduction.
     */
    public static AttributeModifier createMaxHealthModifier(int amplifier) {
        // Same formula as m_7048_; the four copies must change together.
        double amount = -(amplifier + 1.0) / (amplifier + 2.0);
        return new AttributeModifier(MAX_HEALTH_UUID, "crippled_max_health", amount, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
    
    /**
     * Creates the modifier for armor reduction.
     */
    public static AttributeModifier createArmorModifier(int amplifier) {
        double amount = -(amplifier + 1.0) / (amplifier + 2.0);
        return new AttributeModifier(ARMOR_UUID, "crippled_armor", amount, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
    
    /**
     * Creates the modifier for attack damage reduction.
     */
    public static AttributeModifier createAttackDamageModifier(int amplifier) {
        double amount = -(amplifier + 1.0) / (amplifier + 2.0);
        return new AttributeModifier(ATTACK_DAMAGE_UUID, "crippled_attack", amount, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
