/*
 * Mixin on Entity that runs at the start of load, and only while EntityProtectionHelper.ENABLED is
 * set. When ExampleMod.isModEntity accepts the entity, a fixed set of keys is deleted from the
 * incoming tag. Because this happens before the load body reads the tag, that body never sees
 * those keys. Saved or command-given flags such as NoAI, Invulnerable, names, tags, passengers and
 * motion therefore don't carry over, while position is kept.
 */
package com.soldanix.mixin;

import com.soldanix.ExampleMod;
import com.soldanix.util.EntityProtectionHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin在加载模组实体时移除部分NBT标签
 */
@Mixin(value = Entity.class, priority = 1)
public class EntityMixin {
    
    @Inject(method = "load", at = @At("HEAD"))  // 在方法开始时注入，而不是返回时
    private void onLoad(CompoundTag compound, CallbackInfo ci) {
        // 检查配置是否启用
        if (!EntityProtectionHelper.ENABLED) {
            return;
        }
        
        // The double cast through Object is needed because the mixin class is not an Entity
        // subtype at compile time.
        Entity self = (Entity)(Object)this;
        
        // 检查是否为模组相关实体
        if (ExampleMod.isModEntity(self)) {
            // 移除关键NBT标签
            compound.m_128473_("NoAI");                  // AI控制
            compound.m_128473_("Invulnerable");          // 无敌状态
            compound.m_128473_("Silent");                // 静默状态
            compound.m_128473_("PersistenceRequired");  // 持久化要求
            compound.m_128473_("CustomName");           // 自定义名称
            compound.m_128473_("CustomNameVisible");
            compound.m_128473_("Glowing");              // 发光状态
            compound.m_128473_("Tags");                 // 自定义标签
            compound.m_128473_("Passengers");           // 乘客信息
            
            // 移除运动相关的NBT数据
            compound.m_128473_("Motion");      // 运动向量
            compound.m_128473_("Fire");        // 燃烧状态
            compound.m_128473_("Air");         // 空气值
            compound.m_128473_("FallDistance"); // 下落距离
            
            // 注意：不移除位置数据（Pos）
        }
    }
}
