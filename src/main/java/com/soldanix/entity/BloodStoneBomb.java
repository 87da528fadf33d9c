/*
 * Implements a thrown bomb whose fuse is kept in synced entity data and saved and loaded under the
 * "Fuse" tag. Each tick lowers velocity by 0.04 unless the check at the top skips it. It then
 * moves by its velocity, damps it by 0.98 and decrements the fuse. At zero or below it calls
 * explode and then m_146870_. Explode does its work only when the level flag is clear: it creates
 * a blast, then hurts and afflicts living entities within a 6-block sphere that the mod does not
 * count as its own.
 */
package com.soldanix.entity;

import com.soldanix.ExampleMod;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 血石炸弹 - 独立实体，由BloodStoneBomber投掷
 * 引信5秒后爆炸，范围伤害 + 施加感染/残害
 */
public class BloodStoneBomb extends Entity {

    /**
     * Registered against this class so the fuse gets its own slot in the synced data instead of
     * living in a plain field.
     */
    private static final EntityDataAccessor<Integer> DATA_FUSE = SynchedEntityData.m_135353_(BloodStoneBomb.class, EntityDataSerializers.f_135028_);
    private static final int DEFAULT_FUSE = 100; // 5秒引信

    public BloodStoneBomb(EntityType<? extends BloodStoneBomb> type, Level level) {
        super(type, level);
    }

    public BloodStoneBomb(Level level, double x, double y, double z) {
        this(ExampleMod.BLOOD_STONE_BOMB.get(), level);
        this.m_6034_(x, y, z);
        this.m_20256_(Vec3.f_82478_);
        // Runs after the default has been defined, so every bomb built this way starts with the
        // full 100-tick fuse.
        this.f_19804_.m_135381_(DATA_FUSE, DEFAULT_FUSE);
    }

    @Override
    protected void m_8097_() {
        // The entry must be defined here before any get or set on DATA_FUSE can work.
        this.f_19804_.m_135372_(DATA_FUSE, DEFAULT_FUSE);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Restores the countdown written by the save method below under the same key.
        this.f_19804_.m_135381_(DATA_FUSE, tag.m_128451_("Fuse"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Fuse", this.f_19804_.m_135370_(DATA_FUSE));
    }

    @Override
    public void m_8119_() {
        if (!this.m_20068_()) {
            this.m_20256_(this.m_20184_().m_82520_(0, -0.04, 0));
        }
        this.m_6478_(MoverType.SELF, this.m_20184_());
        this.m_20256_(this.m_20184_().m_82490_(0.98));

        // The decrement comes after movement, so a fresh bomb explodes on its 100th tick. A loaded
        // fuse of 0 or less explodes on its first tick.
        int fuse = this.f_19804_.m_135370_(DATA_FUSE) - 1;
        this.f_19804_.m_135381_(DATA_FUSE, fuse);

        if (fuse <= 0) {
            explode();
            this.m_146870_();
        }
    }

    private void explode() {
        // When the level's f_46443_ flag is set, explode returns here, so no blast or damage
        // happens, but the tick still removes the bomb.
        if (this.m_9236_().f_46443_) return;

        Level level = this.m_9236_();
        Vec3 pos = this.m_20182_();

        // 爆炸效果
        level.m_254849_(this, pos.f_82479_, pos.f_82480_, pos.f_82481_, 4.0f, Level.ExplosionInteraction.MOB);

        // 范围伤害（不伤害血石生物）
        float radius = 6.0f;
        // The box is only a coarse query; the distance check below trims it to a sphere of radius
        // 6.
        AABB area = new AABB(pos.f_82479_ - radius, pos.f_82480_ - radius, pos.f_82481_ - radius,
                pos.f_82479_ + radius, pos.f_82480_ + radius, pos.f_82481_ + radius);
        // Skips entities the mod counts as its own, so blood-stone mobs are never hurt or
        // afflicted, as well as entities failing m_6084_.
        List<LivingEntity> entities = level.m_6443_(LivingEntity.class, area,
                e -> !ExampleMod.isModEntity(e) && e.m_6084_());

        for (LivingEntity e : entities) {
            double distSq = e.m_20238_(pos);
            if (distSq <= radius * radius) {
                // Damage falls linearly from 20 at the centre to 0 at the edge. For example, an
                // entity 3 blocks away has intensity 0.5 and takes 10 damage.
                double intensity = 1.0 - Math.sqrt(distSq) / radius;
                float damage = (float) (20.0 * Math.max(intensity, 0));
                // An entity exactly at radius 6 takes 0 damage and is not hurt, yet it still gets
                // both effects below.
                if (damage > 0) {
                    e.m_6469_(level.m_269111_().m_269036_(this, null), damage);
                }
                // 施加感染 + 残害
                ExampleMod.applyInfection(e, 2400);
                ExampleMod.applyCrippled(e, 0, 1200);
            }
        }
    }
}
