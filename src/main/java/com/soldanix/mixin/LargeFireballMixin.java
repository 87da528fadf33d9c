/*
 * Intercepts LargeFireball's onHit on the server. When the owner passes ExampleMod.isModEntity,
 * the vanilla hit is cancelled and replaced by a block-only explosion plus a hand-written damage
 * pass. That pass collects entities within twice the explosion power around the fireball and skips
 * living mod entities. It scales damage and fire by distance, pushes the remaining living
 * entities, and finally discards the fireball. Fireballs from any other owner, or with no owner,
 * run the vanilla code untouched.
 */
package com.soldanix.mixin;

import com.soldanix.ExampleMod;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.ForgeEventFactory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin用于修改LargeFireball的行为：
 * 
 * 模组生物发射的火球：取消原版onHit逻辑，手动产生爆炸，
 * 并手动计算范围内的伤害、击飞与点燃，范围内的模组生物不受影响。
 */
@Mixin(LargeFireball.class)
public class LargeFireballMixin {
    
    /**
     * 修改LargeFireball的onHit方法：
     * - 模组生物发射的火球：发生爆炸并对非模组生物造成伤害
     */
    @Inject(method = "onHit", at = @At("HEAD"), cancellable = true)
    private void onHit(HitResult hitResult, CallbackInfo ci) {
        LargeFireball fireball = (LargeFireball)(Object)this;
        Level level = fireball.m_9236_();
        
        // 只在服务器端执行逻辑
        if (!level.f_46443_) {
            Entity owner = fireball.m_19749_();
            
            // 检查是否是模组生物发射的火球
            if (owner != null && ExampleMod.isModEntity(owner)) {
                // 取消原方法的执行，让原版逻辑不处理此次爆炸
                ci.cancel();
                
                // 手动实现火球的爆炸效果
                // 根据mobGriefing规则决定是否破坏方块
                final boolean mobGriefing = ForgeEventFactory.getMobGriefingEvent(level, owner);
                // 使用Accessor获取explosionPower值
                final float explosionPower = ((FireballAccessor)fireball).getExplosionPower();
                
                // 创建爆炸效果: only the blocks. ExampleMod.onExplosionDetonate takes every entity
                // off this explosion, so the loop below alone hurts and pushes them.
                level.m_255391_(
                    fireball,               // 爆炸源实体
                    fireball.m_20185_(),    // X坐标
                    fireball.m_20186_(),    // Y坐标
                    fireball.m_20189_(),    // Z坐标
                    explosionPower,         // 爆炸威力
                    mobGriefing,            // 是否破坏方块（mobGriefing规则）
                    Level.ExplosionInteraction.MOB // 爆炸交互类型
                );
                
                // 手动处理伤害和击飞效果，模组生物不会受到伤害或被击飞
                // 击飞效果范围为爆炸威力的两倍
                double radiusKnockBack = explosionPower * 2.0D;
                // The box is the fireball's bounding box grown by radiusKnockBack on each side, so
                // its corners reach past the radius. The squared-distance test below trims the
                // hits to a sphere; power 1 gives a 2-block radius.
                List<Entity> entities = level.m_45933_(fireball, fireball.m_20191_().m_82400_(radiusKnockBack));
                for (Entity entity : entities) {
                    // 如果是模组生物，跳过伤害和击飞计算
                    if (entity instanceof LivingEntity && ExampleMod.isModEntity(entity)) {
                        // Non-living mod entities are not skipped here, so they still take damage,
                        // though the knockback branch below never applies to them.
                        continue;
                    }
                    
                    double distanceToSquared = fireball.m_20280_(entity);
                    if (distanceToSquared < radiusKnockBack * radiusKnockBack) {
                        // impactRatio falls linearly from 1 at the centre to 0 at the radius. With
                        // power 1 (radius 2), an entity 1 block away gets 0.5, and the damage is
                        // (0.25 + 0.5) / 2 * 7 * 1 + 1 = 3.625.
                        double impactRatio = 1.0D - Math.sqrt(distanceToSquared) / radiusKnockBack;
                        // 计算伤害值，按照比例计算
                        float damage = (float)((impactRatio * impactRatio + impactRatio) / 2.0D * 7.0D * explosionPower + 1.0D);
                        // 应用伤害，使用DamageSource来源
                        entity.m_6469_(fireball.m_269291_().m_269036_(null, fireball), damage);
                        
                        // 对非模组生物应用击飞效果
                        if (entity instanceof LivingEntity && !ExampleMod.isModEntity(entity)) {
                            // Knockback strength is impactRatio * 2, so 1.0 in the 1-block
                            // example, with the negated x and z offsets as the direction
                            // arguments. Fire time truncates impactRatio * 5 to an int, so that
                            // example gives 2, and any entity beyond 80% of the radius gets 0.
                            double dx = (entity.m_20185_() - fireball.m_20185_()) / distanceToSquared;
                            double dy = (entity.m_20186_() - fireball.m_20186_()) / distanceToSquared;
                            double dz = (entity.m_20189_() - fireball.m_20189_()) / distanceToSquared;
                            ((LivingEntity)entity).m_147240_(impactRatio * 2.0D, -dx, -dz);
                            // 应用火焰效果
                            ((LivingEntity)entity).m_20254_((int)(impactRatio * 5.0D));
                        }
                    }
                }
                
                // 移除火球实体
                fireball.m_146870_();
            }
        }
    }
    
}
