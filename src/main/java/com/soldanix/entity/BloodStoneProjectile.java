/*
 * A throwable projectile that, on the server, homes on a target set after construction, re-aiming
 * at the target's mid-height every other tick at a fixed speed of 1.6. It discards itself after
 * 200 consecutive ticks of near-zero motion and after any hit. An entity hit deals 4 damage
 * credited to the owner when one was given, then applies infection.
 */
package com.soldanix.entity;

import com.soldanix.ExampleMod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class BloodStoneProjectile extends ThrowableProjectile {

   /**
    * Set only by the owner constructor; after the type-only constructor it stays null, and entity
    * hits then use the ownerless damage source.
    */
   private LivingEntity owner;
   private LivingEntity target;
   private int stuckTicks = 0;
   /**
    * Consecutive near-still ticks allowed before the projectile discards itself.
    */
   private static final int MAX_STUCK_TICKS = 200; // 10 seconds

   public BloodStoneProjectile(EntityType<? extends ThrowableProjectile> type, Level world) {
      super(type, world);
   }

   public BloodStoneProjectile(Level world, LivingEntity owner) {
      super(ExampleMod.BLOOD_STONE_PROJECTILE.get(), world);
      this.owner = owner;
      // Starts 0.1 below the owner's m_20188_ height at the owner's x and z.
      this.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1D, owner.m_20189_());
   }

   public void setTarget(LivingEntity target) {
      this.target = target;
   }

   @Override
   public void m_8119_() {
      // The client runs only the base update; homing and stuck counting happen on the server
      // alone.
      if (this.m_9236_().f_46443_) {
         super.m_8119_();
         return;
      }

      if (this.target != null && this.target.m_6084_()) {
         // Update movement towards target
         if (this.f_19797_ % 2 == 0) {
            double dx = this.target.m_20185_() - this.m_20185_();
            double dy = this.target.m_20227_(0.5D) - this.m_20186_();
            double dz = this.target.m_20189_() - this.m_20189_();
            double distSq = dx * dx + dy * dy + dz * dz;
            // Skips re-aiming when the projectile is almost on the target, so the length used
            // below is never near zero.
            if (distSq > 0.001) {
               double len = Math.sqrt(distSq);
               double speed = 1.6D;
               // An offset of (3, 0, 4) has length 5 and gives a velocity of (0.96, 0, 1.28).
               this.m_20334_(dx / len * speed, dy / len * speed, dz / len * speed);
            }
         }
         super.m_8119_();
         checkStuckAndDiscard();
      } else {
         super.m_8119_();
         checkStuckAndDiscard();
      }
   }

   private void checkStuckAndDiscard() {
      // A squared speed under 0.0001 means under 0.01 blocks per tick; any faster tick resets the
      // count to zero.
      if (this.m_20184_().m_82556_() < 0.0001D) {
         this.stuckTicks++;
         if (this.stuckTicks >= MAX_STUCK_TICKS) {
            this.m_146870_();
         }
      } else {
         this.stuckTicks = 0;
      }
   }

   @Override
   protected float m_7139_() {
      return 0.0F;
   }

   @Override
   protected void m_8097_() {
      // No entity data needed for this projectile
   }

   @Override
   protected void m_5790_(EntityHitResult result) {
      super.m_5790_(result);
      if (!this.m_9236_().f_46443_ && result.m_82443_() instanceof LivingEntity livingHit) {
         if (this.owner != null) {
            // The damage is credited to the owner when it is known; both branches deal 4.
            livingHit.m_6469_(this.m_269291_().m_269333_(this.owner), 4.0F);
         } else {
            livingHit.m_6469_(this.m_269291_().m_269264_(), 4.0F);
         }
         ExampleMod.applyInfection(livingHit);
      }
      // An entity hit discards on either side, whereas the general hit handler below discards only
      // on the server.
      this.m_146870_();
   }

   @Override
   protected void m_6532_(HitResult result) {
      super.m_6532_(result);
      if (!this.m_9236_().f_46443_) {
         this.m_146870_();
      }
   }
}
