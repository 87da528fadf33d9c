package com.soldanix.util;

import net.minecraft.world.entity.LivingEntity;

public class EntityProtectionHelper {
    /**
     * Global switch, false by default. While it is false, every shouldProtect method returns false
     * before it looks at its arguments.
     */
    public static boolean ENABLED = false;

    /**
     * Walks the whole current thread stack and returns true if any frame's method is named m_6469_
     * (hurt as named at run time), whatever its class. It only runs when a caller reaches it, so it
     * costs nothing while ENABLED is false.
     */
    public static boolean isFromHurt() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (StackTraceElement e : stack) {
            if ("m_6469_".equals(e.getMethodName())) {
                return true;
            }
        }
        return false;
    }

    // 拦截条件：ENABLED=true && 本模组实体 && reason 不是 KILLED / UNLOADED_TO_CHUNK / UNLOADED_WITH_PLAYER
    public static boolean shouldProtectSetRemoved(Object entity, Object reason) {
        if (!ENABLED) return false;
        if (entity == null || reason == null) return false;
        String className = entity.getClass().getName();
        if (!className.startsWith("com.soldanix.entity.")) return false;
        // The reason is matched by its toString() name, so any object whose text equals one of
        // these three names is let through.
        String reasonName = reason.toString();
        if ("KILLED".equals(reasonName)) return false;
        if ("UNLOADED_TO_CHUNK".equals(reasonName)) return false;
        if ("UNLOADED_WITH_PLAYER".equals(reasonName)) return false;
        return true;
    }

    // 拦截条件：ENABLED=true && 本模组实体 && ((health<=0 && 不是hurt死) || health 超过最大生命值)
    public static boolean shouldProtectSetHealth(Object entity, float health) {
        if (!ENABLED) return false;
        if (entity == null) return false;
        String className = entity.getClass().getName();
        if (!className.startsWith("com.soldanix.entity.")) return false;
        // Because of short-circuit evaluation, the stack walk happens only for health <= 0. Any
        // value at or below zero is blocked unless a hurt (m_6469_) frame is on the stack.
        if (health <= 0f && !isFromHurt()) return true;
        if (entity instanceof LivingEntity living && health > living.m_21233_()) return true;
        return false;
    }

    // 拦截条件：ENABLED=true && 本模组实体 && 不是hurt死
    public static boolean shouldProtectDie(Object entity) {
        if (!ENABLED) return false;
        if (entity == null) return false;
        String className = entity.getClass().getName();
        if (!className.startsWith("com.soldanix.entity.")) return false;
        return !isFromHurt();
    }
}
