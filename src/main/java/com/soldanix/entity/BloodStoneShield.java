/*
 * A slow, heavily armoured melee guard built on BloodStoneEntityBase. It attacks in melee, strolls
 * and looks around, and takes its target selector from the base class. On each live server tick it
 * reads the UUID stored under "guardTarget" in its persistent data. If that UUID resolves to a
 * live BloodStoneAdvancedInfectionNode more than 6 blocks away, the guard teleports to a random
 * point 3 blocks from the node at the node's height.
 */
package com.soldanix.entity;

import java.util.UUID;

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

public class BloodStoneShield extends BloodStoneEntityBase {

   public BloodStoneShield(EntityType<? extends PathfinderMob> type, Level world) {
      super(type, world);
   }

   public static AttributeSupplier.Builder createAttributes() {
      return PathfinderMob.m_21552_()
              .m_22268_(Attributes.f_22276_, 200.0D)
              .m_22268_(Attributes.f_22279_, 0.2D)
              .m_22268_(Attributes.f_22281_, 2.0D)
              .m_22268_(Attributes.f_22277_, 64.0D)
              .m_22268_(Attributes.f_22284_, 10.0D); // Armor
   }

   @Override
   protected void m_8099_() {
      this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
      this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 0.6D));
      this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
      // Target selection comes from the base class and is added after the movement goals.
      this.addTargetSelector();
   }

   @Override
   public void m_8119_() {
      super.m_8119_();
      if (!this.m_9236_().f_46443_ && this.m_6084_()) {
         // Stay close to infection node
         if (this.getPersistentData().m_128403_("guardTarget")) {
            UUID targetUUID = this.getPersistentData().m_128342_("guardTarget");
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
               Entity target = serverLevel.m_8791_(targetUUID);
               if (target instanceof BloodStoneAdvancedInfectionNode node && node.m_6084_()) {
                  double dist = this.m_20270_(node);
                  // The teleport radius of 3 sits below the 6-block limit, so the guard is not
                  // pulled back again until it strays past 6.
                  if (dist > 6.0D) {
                     // Too far: teleport to the node with a slight random offset
                     double angle = this.f_19796_.m_188500_() * Math.PI * 2;
                     double targetX = node.m_20185_() + Math.cos(angle) * 3.0D;
                     double targetZ = node.m_20189_() + Math.sin(angle) * 3.0D;
                     this.m_6021_(targetX, node.m_20186_(), targetZ);
                  }
               }
            }
         }
      }
   }
}
