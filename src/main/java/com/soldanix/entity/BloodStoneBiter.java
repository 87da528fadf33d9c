/*
 * Defines a melee creature on BloodStoneEntityBase: a static builder sets four attribute values,
 * and the m_8099_ override adds four goals, then calls the inherited addTargetSelector.
 */
package com.soldanix.entity;

import com.soldanix.entity.ai.goal.SeekShieldGoal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.level.Level;

/**
 * Blood Stone Biter - melee entity.
 * Does not attack other mod entities.
 */
public class BloodStoneBiter extends BloodStoneEntityBase {

    public BloodStoneBiter(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Returns the unbuilt builder from PathfinderMob.m_21552_() with four attributes set to 20.0,
     * 0.7, 10.0 and 32.0.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
            .m_22268_(Attributes.f_22276_, 20.0D)
            .m_22268_(Attributes.f_22279_, 0.7D)
            .m_22268_(Attributes.f_22281_, 10.0D)
            .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        // Goals get priorities 1 to 4 in this order; the true flag keeps MeleeAttackGoal chasing a
        // target it cannot see.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(2, new SeekShieldGoal(this));
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

        // Runs only after all four goals are added.
        addTargetSelector();
    }
}
