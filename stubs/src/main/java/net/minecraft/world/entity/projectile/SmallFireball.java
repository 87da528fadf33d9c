// Stand-in for Minecraft's SmallFireball: sets what it strikes on fire (5 damage) and lights fire next to a block it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.ForgeEventFactory;

public class SmallFireball extends Fireball {
    public SmallFireball(EntityType<? extends SmallFireball> type, Level level) {
        super(type, level);
    }

    public SmallFireball(Level level, LivingEntity shooter, double dx, double dy, double dz) {
        super(EntityType.f_20527_, shooter, dx, dy, dz, level);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!m_9236_().f_46443_) {
            Entity target = result.m_82443_();
            // Fire is set only after the damage lands. The real fireball sets it first, restores
            // the old fire time if the damage fails, and also applies the owner's enchantment
            // damage effects.
            if (target.m_6469_(m_269291_().m_269299_(this, m_19749_()), 5.0F)) {
                target.m_20254_(5);
            }
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (!m_9236_().f_46443_) {
            Entity owner = m_19749_();
            if (!(owner instanceof Mob) || ForgeEventFactory.getMobGriefingEvent(m_9236_(), owner)) {
                BlockPos pos = result.m_82425_().m_121945_(result.m_82434_());
                if (m_9236_().m_8055_(pos).m_60795_()) {
                    m_9236_().m_7731_(pos, Blocks.f_50083_.m_49966_(), 11);
                }
            }
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_) {
            m_146870_();
        }
    }
}
