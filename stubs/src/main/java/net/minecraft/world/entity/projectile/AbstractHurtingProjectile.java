// Stand-in for Minecraft's AbstractHurtingProjectile: a fireball-like projectile pushed each tick by its power, without gravity.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    public double f_36813_;
    public double f_36814_;
    public double f_36815_;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z,
            double dx, double dy, double dz, Level level) {
        this(type, level);
        m_7678_(x, y, z, m_146908_(), m_146909_());
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (len != 0.0) {
            f_36813_ = dx / len * 0.1;
            f_36814_ = dy / len * 0.1;
            f_36815_ = dz / len * 0.1;
        }
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter,
            double dx, double dy, double dz, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), dx, dy, dz, level);
        m_5602_(shooter);
        m_146922_(shooter.m_146908_());
        m_146926_(shooter.m_146909_());
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        Entity owner = m_19749_();
        if (!m_9236_().f_46443_ && owner != null && owner.m_213877_()) {
            m_146870_();
            return;
        }
        super.m_8119_();
        if (m_5931_()) {
            m_20254_(1);
        }
        HitResult hit = hitOnMove();
        if (hit.m_6662_() != HitResult.Type.MISS) {
            m_6532_(hit);
        }
        if (m_213877_()) return;
        Vec3 motion = m_20184_();
        double x = m_20185_() + motion.f_82479_;
        double y = m_20186_() + motion.f_82480_;
        double z = m_20189_() + motion.f_82481_;
        faceMotion(motion);
        // Inertia stays m_6884_ even in water, where the real projectile uses 0.8.
        m_20256_(motion.m_82520_(f_36813_, f_36814_, f_36815_).m_82490_(m_6884_()));
        m_6034_(x, y, z);
    }

    protected boolean m_5931_() {
        return true;
    }

    protected float m_6884_() {
        return 0.95F;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The real class saves the power as one list tag named power, not as these three keys, so
        // reading a save from the game leaves the power at zero here.
        tag.m_128347_("PowerX", f_36813_);
        tag.m_128347_("PowerY", f_36814_);
        tag.m_128347_("PowerZ", f_36815_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_36813_ = tag.m_128459_("PowerX");
        f_36814_ = tag.m_128459_("PowerY");
        f_36815_ = tag.m_128459_("PowerZ");
    }
}
