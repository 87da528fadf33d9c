/*
 * A flying hostile mob that targets living entities that ExampleMod.isModEntity rejects, and
 * infects any living entity its melee hit damages. On the server, each tick it counts down a fixed
 * lifespan, flies to a point above its target, sometimes drops a BloodStoneThrownEgg, and switches
 * to a crippled target when its current one lacks the crippled effect. While
 * EntityProtectionHelper.ENABLED is set, the protection overrides block health changes, death
 * handling and removal unless they come through the hurt path or carry an allowed removal reason.
 */
package com.soldanix.entity;

import com.soldanix.ExampleMod;
import com.soldanix.util.EntityProtectionHelper;

import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BloodStoneFlyer extends FlyingMob {

   /**
    * Counts down once per live server tick; at zero it resets to 200 and a 50% roll decides
    * whether an egg is attempted, so on average an attempt happens every 400 ticks.
    */
   private int spawnEggCooldown = 200; // Egg spawn attempt every 10 seconds (200 ticks)
   /**
    * Decremented once per live server tick, so removal happens on the 2400th such tick.
    */
   private int lifespan = 2400; // Disappears after 2 minutes (2400 ticks)

   public BloodStoneFlyer(EntityType<? extends FlyingMob> type, Level world) {
      super(type, world);
      // Swaps the default move controller for a flying one, so the navigation goals set in the
      // tick are reached through the air.
      this.f_21342_ = new FlyingMoveControl(this, 20, true);
   }

   @Override
   protected PathNavigation m_6037_(Level world) {
      // Flying navigation pairs with the flying move control, so the paths requested in the tick
      // are planned in three dimensions.
      return new FlyingPathNavigation(this, world);
   }

   public static AttributeSupplier.Builder createAttributes() {
      // Starts from the base mob attributes and overrides six values; the fifth, 64, is the range
      // the periodic crippled-target search reads.
      return FlyingMob.m_21552_()
              .m_22268_(Attributes.f_22276_, 20.0D)
              .m_22268_(Attributes.f_22279_, 0.5D)
              .m_22268_(Attributes.f_22280_, 0.6D)
              .m_22268_(Attributes.f_22281_, 3.0D)
              .m_22268_(Attributes.f_22277_, 64.0D)
              .m_22268_(Attributes.f_22284_, 2.0D);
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
      // Answers false for every effect instance passed in.
      return false;
   }

   @Override
   public boolean m_7327_(Entity entity) {
      // Infection follows only a hit that the superclass reports as successful, and only on a
      // living target; the superclass result is returned unchanged.
      boolean hurt = super.m_7327_(entity);
      if (hurt && entity instanceof LivingEntity livingTarget) {
         ExampleMod.applyInfection(livingTarget);
      }
      return hurt;
   }

   // Protection
   @Override
   public void m_21153_(float health) {
      // With protection on, a value of zero or below is ignored unless isFromHurt reports true,
      // and a value above m_21233_ is dropped rather than clamped; with a maximum of 20, setting
      // 25 leaves health unchanged.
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
   public void m_8119_() {
      super.m_8119_();
      // Everything below runs only on the server side and only while m_6084_ holds.
      if (!this.m_9236_().f_46443_ && this.m_6084_()) {
         // Lifespan
         this.lifespan--;
         if (this.lifespan <= 0) {
            // KILLED is one of the reasons the removal override lets through, so expiry works even
            // with protection on; returning skips the rest of this tick.
            this.m_142687_(Entity.RemovalReason.KILLED);
            return;
         }

         // Flying behavior
         LivingEntity target = this.m_5448_();
         if (target != null && target.m_6084_()) {
            // Re-paths only every tenth tick, aiming 4 blocks above the target; a target at y=64
            // gives a goal height of 68.
            if (this.f_19797_ % 10 == 0) {
               this.m_21573_().m_26519_(target.m_20185_(), target.m_20186_() + 4.0D, target.m_20189_(), 1.0D);
            }
         }

         // Egg spawn attempt every 10 seconds
         this.spawnEggCooldown--;
         if (this.spawnEggCooldown <= 0) {
            this.spawnEggCooldown = 200; // Reset cooldown
            // The cooldown is reset before the roll, so a failed roll or a veto from
            // canSpawnModEntity still waits another 200 ticks.
            if (this.f_19796_.m_188501_() < 0.5f) {
               if (ExampleMod.canSpawnModEntity((ServerLevel) this.m_9236_())) {
                  BloodStoneThrownEgg egg = new BloodStoneThrownEgg(ExampleMod.BLOOD_STONE_THROWN_EGG.get(), this.m_9236_());
                  // The egg starts half a block below the flyer with a random yaw between 0 and
                  // 360 and a pitch of zero.
                  egg.m_7678_(this.m_20185_(), this.m_20186_() - 0.5D, this.m_20189_(), this.f_19796_.m_188501_() * 360.0F, 0.0F);
                  this.m_9236_().m_7967_(egg);
               }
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
