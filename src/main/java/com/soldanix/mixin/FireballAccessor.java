/*
 * Casting a LargeFireball to this interface, as LargeFireballMixin does, yields its explosion
 * power. That value sets both the blast size and the damage radius there.
 */
package com.soldanix.mixin;

import net.minecraft.world.entity.projectile.LargeFireball;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor接口，用于访问LargeFireball实体中的私有explosionPower字段
 * 
 * 通过@Accessor注解，我们可以访问原版代码中的私有字段，而不需要直接修改原版代码
 */
@Mixin(LargeFireball.class)
public interface FireballAccessor {
    @Accessor("explosionPower")
    int getExplosionPower();
}
