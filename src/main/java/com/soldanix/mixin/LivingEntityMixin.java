/*
 * Guards living entities that ExampleMod.isModEntity accepts while EntityProtectionHelper.ENABLED
 * is set. New effects are refused, and health may reach zero, or death may run, only when a frame
 * named m_6469_ is on the current call stack. Health writes are checked twice. At the head of
 * setHealth, a zero-or-below value outside that path, or any value above m_21233_, skips the
 * write. At the tail, stored health is pulled back to 1 or down to the m_21233_ value.
 */
package com.soldanix.mixin;

import com.soldanix.ExampleMod;
import com.soldanix.util.EntityProtectionHelper;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = LivingEntity.class, priority = 1)
public class LivingEntityMixin {
    @Inject(method = "addEffect(Lnet/minecraft/world/effect/MobEffectInstance;Lnet/minecraft/world/entity/Entity;)Z", at = @At("HEAD"), cancellable = true)
    private void onAddEffect(MobEffectInstance pEffectInstance, Entity pSource, CallbackInfoReturnable<Boolean> cir) {
        if (!EntityProtectionHelper.ENABLED) return;
        LivingEntity self = (LivingEntity) (Object) this;
        if (ExampleMod.isModEntity(self)) {
            // Returning false makes addEffect report that no effect was applied, and its body is
            // skipped.
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "setHealth", at = @At("HEAD"), cancellable = true)
    private void onSetHealth(float health, CallbackInfo ci) {
        if (!EntityProtectionHelper.ENABLED) return;
        LivingEntity self = (LivingEntity) (Object) this;
        if (ExampleMod.isModEntity(self)) {
            // Either check can cancel. Health 0 set outside hurt is refused, while health 0 set
            // from inside hurt goes through.
            if (health <= 0.0F && !isFromHurt()) ci.cancel();
            if (health > self.m_21233_()) ci.cancel();
        }
    }

    @Inject(method = "die", at = @At("HEAD"), cancellable = true)
    private void onDie(DamageSource cause, CallbackInfo ci) {
        if (!EntityProtectionHelper.ENABLED) return;
        LivingEntity self = (LivingEntity) (Object) this;
        // Deaths reached without any m_6469_ frame on the stack are cancelled, so the entity stays
        // alive at whatever health it has.
        if (ExampleMod.isModEntity(self) && !isFromHurt()) {
            ci.cancel();
        }
    }

    @Inject(method = "setHealth", at = @At("TAIL"))
    private void onSetHealthTail(float health, CallbackInfo ci) {
        if (!EntityProtectionHelper.ENABLED) return;
        LivingEntity self = (LivingEntity) (Object) this;
        if (ExampleMod.isModEntity(self)) {
            // This tail check runs only when the head injection did not cancel the write.
            if (self.m_21223_() <= 0.0F && !isFromHurt()) {
                self.m_21153_(1.0F);
            }

            if (self.m_21223_() > self.m_21233_()) {
                self.m_21153_(self.m_21233_());
            }
        }
    }

    // 检查调用栈中是否有hurt方法（运行时名为m_6469_）
    private static boolean isFromHurt() {
        // Walks the whole thread stack on every call; any frame named exactly m_6469_ (hurt as
        // named at run time), in any class, counts.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (StackTraceElement e : stack) {
            if ("m_6469_".equals(e.getMethodName())) {
                return true;
            }
        }
        // No matching frame means the guards above treat the call as coming from outside hurt.
        return false;
    }
}
