/*
 * Keeps ten listed Blood Stone entity classes, and their subclasses, in the world while
 * EntityProtectionHelper.ENABLED is set. Both setRemoved and remove are cancelled for these
 * entities unless the reason is KILLED or one of the two unload reasons. Discarding, for example,
 * is therefore blocked, while death and chunk or player unloading still go through.
 * changeDimension returns null for them before its body runs, so they stay in their current level.
 */
package com.soldanix.mixin;

import com.soldanix.entity.BloodStoneAttacker;
import com.soldanix.entity.BloodStoneBiter;
import com.soldanix.entity.BloodStoneCharger;
import com.soldanix.entity.BloodStoneDroughtMaker;
import com.soldanix.entity.BloodStoneFlyer;
import com.soldanix.entity.BloodStoneFlyingAttacker;
import com.soldanix.entity.BloodStoneShield;
import com.soldanix.entity.BloodStoneSludge;
import com.soldanix.entity.BloodStoneSuicider;
import com.soldanix.entity.BloodStoneThrownEgg;
import com.soldanix.util.EntityProtectionHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Entity.class, priority = 1)
public class MixinEntityProtection {

    @Inject(method = "setRemoved", at = @At("HEAD"), cancellable = true)
    private void onSetRemoved(Entity.RemovalReason reason, CallbackInfo ci) {
        if (!EntityProtectionHelper.ENABLED) return;
        
        Entity self = (Entity) (Object) this;
        if (isProtected(self)) {
            // The three allowed reasons return before cancelling. Any other reason, such as
            // DISCARDED or CHANGED_DIMENSION, leaves the entity in place.
            if (reason == Entity.RemovalReason.KILLED) return;
            if (reason == Entity.RemovalReason.UNLOADED_TO_CHUNK) return;
            if (reason == Entity.RemovalReason.UNLOADED_WITH_PLAYER) return;
            
            ci.cancel();
        }
    }

    /**
     * remove is guarded by the same rule as setRemoved, so a call that enters either one with a
     * disallowed reason stops there.
     */
    @Inject(method = "remove", at = @At("HEAD"), cancellable = true)
    private void onRemove(Entity.RemovalReason reason, CallbackInfo ci) {
        if (!EntityProtectionHelper.ENABLED) return;
        
        Entity self = (Entity) (Object) this;
        if (isProtected(self)) {
            if (reason == Entity.RemovalReason.KILLED) return;
            if (reason == Entity.RemovalReason.UNLOADED_TO_CHUNK) return;
            if (reason == Entity.RemovalReason.UNLOADED_WITH_PLAYER) return;
            
            ci.cancel();
        }
    }

    @Inject(method = "changeDimension", at = @At("HEAD"), cancellable = true)
    private void onChangeDimension(ServerLevel destination, CallbackInfoReturnable<Entity> cir) {
        if (!EntityProtectionHelper.ENABLED) return;
        
        Entity self = (Entity) (Object) this;
        if (isProtected(self)) {
            // Setting a return value at the head cancels the method, so no transfer happens and
            // callers receive null.
            cir.setReturnValue(null);
        }
    }

    private static boolean isProtected(Entity entity) {
        // Each check is instanceof, so subclasses of these types are protected too. Unlike the
        // other mixins, this list does not go through ExampleMod.isModEntity.
        return entity instanceof BloodStoneAttacker
            || entity instanceof BloodStoneBiter
            || entity instanceof BloodStoneSludge
            || entity instanceof BloodStoneSuicider
            || entity instanceof BloodStoneShield
            || entity instanceof BloodStoneFlyer
            || entity instanceof BloodStoneThrownEgg
            || entity instanceof BloodStoneFlyingAttacker
            || entity instanceof BloodStoneDroughtMaker
            || entity instanceof BloodStoneCharger;
    }
}
