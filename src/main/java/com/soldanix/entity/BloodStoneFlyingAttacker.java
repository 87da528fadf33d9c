/*
 * A ranged flying mob that targets living entities that ExampleMod.isModEntity rejects and infects
 * any living entity its melee hit damages. On the server, each tick it counts down a shot
 * cooldown. With a live target, it backs away when the target is inside 10 blocks and fires a
 * homing BloodStoneProjectile when the target is within 32 blocks and the cooldown has run out.
 * Without one, it wanders randomly. Every 20 ticks it prefers a crippled target. While
 * EntityProtectionHelper.ENABLED is set, the health, death and removal overrides ignore calls
 * unless they come through the hurt path or carry an allowed removal reason.
 */
package com.soldanix.entity;

import com.soldanix.ExampleMod;
import com.soldanix.util.EntityProtectionHelper;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BloodStoneFlyingAttacker extends FlyingMob implements RangedAttackMob {

   /**
    * Ticks left before the next shot. It starts at 0, so the first in-range tick can fire, and is
    * set to 40 after each shot.
    */
   private int attackCooldown = 0;

   public BloodStoneFlyingAttacker(EntityType<? extends FlyingMob> type, Level world) {
      super(type, world);
      // Swaps in a flying move controller, so the retreat and wander goals set in the tick are
      // reached through the air.
      this.f_21342_ = new FlyingMoveControl(this, 20, true);
   }

   @Override
   protected PathNavigation m_6037_(Level world) {
      return new FlyingPathNavigation(this, world);
   }

   public static AttributeSupplier.Builder createAttributes() {
      // The fifth value, 64, is the range the periodic crippled-target search reads.
      return FlyingMob.m_21552_()
              .m_22268_(Attributes.f_22276_, 20.0D)
              .m_22268_(Attributes.f_22279_, 0.4D)
              .m_22268_(Attributes.f_22280_, 0.5D)
              .m_22268_(Attributes.f_22281_, 5.0D)
              .m_22268_(Attributes.f_22277_, 64.0D);
   }

   @Override
   protected void m_8099_() {
      this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
      this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
      // The predicate stops this goal from picking any entity that ExampleMod.isModEntity accepts.
      this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 0, false, false, (living) -> {
         return !ExampleMod.isModEntity(living);
      }));
   }

   @Override
   public boolean m_7301_(MobEffectInstance effect) {
      return false;
   }

   @Override
   public boolean m_7327_(Entity entity) {
      // Infection follows only a hit the superclass reports as successful, and only on a living
      // target.
      boolean hurt = super.m_7327_(entity);
      if (hurt && entity instanceof LivingEntity livingTarget) {
         ExampleMod.applyInfection(livingTarget);
      }
      return hurt;
   }

   // Protection
   @Override
   public void m_21153_(float health) {
      // With protection on, a non-positive value is ignored unless isFromHurt is true, and a value
      // above m_21233_ is dropped rather than clamped.
      if (EntityProtectionHelper.ENABLED) {
         if (health <= 0 && !EntityProtectionHelper.isFromHurt()) {
            return;
         }
         if (health > this.m_21233_()) {
            return;
         }
      }
      super.m_21153_(health);
   }

   @Override
   public void m_6667_(DamageSource source) {
      // With protection on, this death handler runs only when isFromHurt reports true.
      if (EntityProtectionHelper.ENABLED && !EntityProtectionHelper.isFromHurt()) {
         return;
      }
      super.m_6667_(source);
   }

   @Override
   public void m_142687_(Entity.RemovalReason reason) {
      if (EntityProtectionHelper.ENABLED) {
         // Only these three reasons get through while protection is on; any other reason returns
         // without removal.
         if (reason != Entity.RemovalReason.KILLED &&
                 reason != Entity.RemovalReason.UNLOADED_TO_CHUNK &&
                 reason != Entity.RemovalReason.UNLOADED_WITH_PLAYER) {
            return;
         }
      }
      super.m_142687_(reason);
   }

   @Override
   public void m_6504_(LivingEntity target, float velocity) {
      // The constructor places the projectile next to the attacker, and the stored target lets the
      // projectile's own tick steer toward it after launch.
      BloodStoneProjectile projectile = new BloodStoneProjectile(this.m_9236_(), this);
      projectile.setTarget(target);
      double dx = target.m_20185_() - this.m_20185_();
      // The vertical offset aims at one third of the target's height, measured from the
      // projectile's starting height.
      double dy = target.m_20227_(0.3333D) - projectile.m_20186_();
      double dz = target.m_20189_() - this.m_20189_();
      double horizontalDist = Math.sqrt(dx * dx + dz * dz);
      // Adds 20% of the horizontal distance to the vertical component as lift: a target 10 blocks
      // away horizontally at aim height gives a dy of 2. The last two arguments are 1.6 and 1.0.
      projectile.m_6686_(dx, dy + horizontalDist * 0.2D, dz, 1.6F, 1.0F);
      this.m_9236_().m_7967_(projectile);
   }

   @Override
   public void m_8119_() {
      super.m_8119_();
      if (!this.m_9236_().f_46443_ && this.m_6084_()) {
         // Reduce attack cooldown
         if (this.attackCooldown > 0) {
            this.attackCooldown--;
         }

         LivingEntity target = this.m_5448_();
         if (target != null && target.m_6084_()) {
            // Squared distance: 100 means 10 blocks and 1024 means 32 blocks.
            double distSqr = this.m_20280_(target);
            // Keep distance: back off inside 10 blocks, shoot within 32 blocks
            if (distSqr < 100.0D && this.f_19797_ % 5 == 0) { // Too close, back off
               double dx = this.m_20185_() - target.m_20185_();
               double dz = this.m_20189_() - target.m_20189_();
               double norm = Math.sqrt(dx * dx + dz * dz);
               // If attacker and target share x and z, the norm is zero and the direction stays
               // (0, 0), so the retreat goal is the attacker's own position.
               if (norm > 0) {
                  dx /= norm;
                  dz /= norm;
               }
               // With the attacker at x=0, z=0 and the target at x=3, z=4, the norm is 5, the
               // direction is (-0.6, -0.8) and the goal is (-3, -4), 5 blocks away at the current
               // height.
               double retreatTargetX = this.m_20185_() + dx * 5.0D;
               double retreatTargetZ = this.m_20189_() + dz * 5.0D;
               this.m_21573_().m_26519_(retreatTargetX, this.m_20186_(), retreatTargetZ, 0.8D);
            } else if (distSqr <= 1024.0D && attackCooldown <= 0) { // Within range, shoot
               this.m_6504_(target, 1.0F);
               attackCooldown = 40; // 2 seconds between shots
            }
         } else {
            // Idle wandering
            PathNavigation navigation = this.m_21573_();
            // A new goal is picked only when m_26571_ returns true, so an ongoing wander path is
            // not replaced. Each offset runs from -10 to 10 horizontally and from -5 to 5
            // vertically.
            if (navigation.m_26571_()) {
               double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 20.0D;
               double y = this.m_20186_() + (this.f_19796_.m_188500_() - 0.5D) * 10.0D;
               double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 20.0D;
               this.m_21573_().m_26519_(x, y, z, 0.6D);
            }
         }

         // Periodic target search
         if (this.f_19797_ % 20 == 0) {
            LivingEntity currentTarget = this.m_5448_();
            boolean needNewTarget = currentTarget == null ||
                    currentTarget.m_21124_(ExampleMod.CRIPPLED_EFFECT.get()) == null;
            if (needNewTarget) {
               double range = this.m_21133_(Attributes.f_22277_);
               LivingEntity crippledTarget = ExampleMod.findNearestCrippledTarget(this, range);
               if (crippledTarget != null) {
                  this.m_6710_(crippledTarget);
               }
            }
         }
      }
   }
}
