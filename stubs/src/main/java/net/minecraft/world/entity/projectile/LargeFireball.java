// Stand-in for Minecraft's LargeFireball: on any hit it explodes with its explosion power; an entity it strikes takes 6 damage.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.ForgeEventFactory;

public class LargeFireball extends Fireball {
    private int f_37197_ = 1;

    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) {
        super(type, level);
    }

    public LargeFireball(Level level, LivingEntity shooter, double dx, double dy, double dz, int explosionPower) {
        super(EntityType.f_20463_, shooter, dx, dy, dz, level);
        this.f_37197_ = explosionPower;
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_) {
            boolean griefing = ForgeEventFactory.getMobGriefingEvent(m_9236_(), m_19749_());
            m_9236_().m_255391_(this, m_20185_(), m_20186_(), m_20189_(), (float) f_37197_, griefing,
                    Level.ExplosionInteraction.MOB);
            m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!m_9236_().f_46443_) {
            // After this damage the real fireball also applies the owner's enchantment damage
            // effects when the owner is a living entity. This stub skips that.
            result.m_82443_().m_6469_(m_269291_().m_269299_(this, m_19749_()), 6.0F);
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128344_("ExplosionPower", (byte) f_37197_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("ExplosionPower")) f_37197_ = tag.m_128445_("ExplosionPower");
    }
}
