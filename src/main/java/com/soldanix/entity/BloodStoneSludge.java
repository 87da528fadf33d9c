/*
 * A weak melee mob that turns into a stronger mod entity in two ways. It promotes itself after
 * onKill has been called five times. Every 100 ticks it also checks for five or more sludges
 * within 8 blocks, and if there are that many, all of them are discarded and one random entity
 * spawns in their place. Which entity types can spawn depends on ExampleMod.infectionStage. The
 * kill count is saved and loaded under "KillCount".
 */
package com.soldanix.entity;

import com.soldanix.ExampleMod;
import com.soldanix.entity.ai.goal.SeekShieldGoal;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.level.Level;

public class BloodStoneSludge extends BloodStoneEntityBase {

   private int killCount = 0;
   /**
    * Starts at 0, so the first server tick runs a group check.
    */
   private int groupCheckCooldown = 0;

   public BloodStoneSludge(EntityType<? extends PathfinderMob> type, Level world) {
      super(type, world);
   }

   public static AttributeSupplier.Builder createAttributes() {
      return PathfinderMob.m_21552_()
              .m_22268_(Attributes.f_22276_, 10.0D)
              .m_22268_(Attributes.f_22279_, 0.2D)
              .m_22268_(Attributes.f_22281_, 2.0D)
              .m_22268_(Attributes.f_22277_, 32.0D)
              .m_22268_(Attributes.f_22284_, 2.0D);
   }

   @Override
   protected void m_8099_() {
      this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
      // Shield seeking ranks below melee attack and above strolling.
      this.f_21345_.m_25352_(2, new SeekShieldGoal(this));
      this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.6D));
      this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
      this.addTargetSelector();
   }

   /**
    * Each call counts one kill; the fifth call promotes and resets the count.
    */
   public void onKill() {
      this.killCount++;
      if (this.killCount >= 5) {
         this.promote();
      }
   }

   private void promote() {
      this.killCount = 0;
      // Outside a ServerLevel the count still resets, but the sludge stays and nothing spawns.
      if (this.m_9236_() instanceof ServerLevel serverLevel) {
         spawnPromotedEntity(serverLevel);
         this.m_146870_();
      }
   }

   private void spawnPromotedEntity(ServerLevel serverLevel) {
      int roll;
      // Below stage 2 the roll covers only the first five types (0 to 4); from stage 2 all eleven
      // are possible, and a roll of 10 falls through to the final else.
      if (ExampleMod.infectionStage >= 2) {
         roll = serverLevel.m_213780_().m_188503_(11); // 0-10
      } else {
         roll = serverLevel.m_213780_().m_188503_(5); // 0-4
      }

      EntityType<?> entityType = null;
      if (roll == 0) entityType = ExampleMod.BLOOD_STONE_ATTACKER.get();
      else if (roll == 1) entityType = ExampleMod.BLOOD_STONE_BITER.get();
      else if (roll == 2) entityType = ExampleMod.BLOOD_STONE_SHIELD.get();
      else if (roll == 3) entityType = ExampleMod.BLOOD_STONE_FLYER.get();
      else if (roll == 4) entityType = ExampleMod.BLOOD_STONE_FLYING_ATTACKER.get();
      else if (roll == 5) entityType = ExampleMod.BLOOD_STONE_DROUGHT_MAKER.get();
      else if (roll == 6) entityType = ExampleMod.BLOOD_STONE_CHARGER.get();
      else if (roll == 7) entityType = ExampleMod.BLOOD_STONE_DIVER.get();
      else if (roll == 8) entityType = ExampleMod.BLOOD_STONE_DIGGER.get();
      else if (roll == 9) entityType = ExampleMod.BLOOD_STONE_WINTER_MAKER.get();
      else entityType = ExampleMod.BLOOD_STONE_BOMBER.get();

      if (entityType != null) {
         // The created entity is null-checked before use.
         Entity entity = entityType.m_20615_(serverLevel);
         if (entity != null) {
            // The new entity takes this sludge's position, yaw and pitch.
            entity.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), this.m_146909_());
            serverLevel.m_7967_(entity);
         }
      }
   }

   @Override
   public void m_8119_() {
      super.m_8119_();
      if (this.m_9236_().f_46443_) return;

      // Group check every 5 seconds
      if (this.groupCheckCooldown > 0) this.groupCheckCooldown--;
      if (this.groupCheckCooldown <= 0) {
         // Reset before the search, so the check runs once every 100 server ticks whatever the
         // outcome.
         this.groupCheckCooldown = 100;
         if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // The box is this sludge's bounds grown by 8 on every side. The list includes this
            // sludge, so four neighbours are enough to reach five.
            List<BloodStoneSludge> nearby = serverLevel.m_45976_(BloodStoneSludge.class, this.m_20191_().m_82400_(8.0D));
            if (nearby.size() >= 5) {
               // Combine
               for (BloodStoneSludge s : nearby) s.m_146870_();
               spawnPromotedEntity(serverLevel);
            }
         }
      }
   }

   @Override
   public void m_7380_(CompoundTag tag) {
      super.m_7380_(tag);
      tag.m_128405_("KillCount", this.killCount);
   }

   @Override
   public void m_7378_(CompoundTag tag) {
      super.m_7378_(tag);
      // A tag without the key reads as 0, so old saves start counting kills from zero.
      this.killCount = tag.m_128451_("KillCount");
   }
}
