/*
 * A server-simulated black hole that grows from size 0 to 1, drags nearby entities toward itself,
 * kills or removes whatever comes within its kill radius, can break blocks around it, and ends
 * once its age passes the max age. Its settings and its live size and age are kept in synced
 * entity data, so the client can draw spiral and disk particles from the same values the server
 * uses. m_8119_ splits each tick into clientTick for visuals and serverTick, which advances age
 * and size and then runs pull, entity consumption and optional block consumption, in that order.
 * growthTicks is the only setting held outside synced data.
 */
package com.soldanix.entity;

import com.soldanix.ExampleMod;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class BlackHoleEntity extends Entity {

    /**
     * Each key is registered once per class; m_8097_ must give every key a default before the get
     * and set calls below can use it.
     */
    private static final EntityDataAccessor<Float> DATA_SIZE = SynchedEntityData.m_135353_(BlackHoleEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> DATA_AGE = SynchedEntityData.m_135353_(BlackHoleEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_MAX_AGE = SynchedEntityData.m_135353_(BlackHoleEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DATA_PULL_RADIUS = SynchedEntityData.m_135353_(BlackHoleEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_PULL_STRENGTH = SynchedEntityData.m_135353_(BlackHoleEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_KILL_RADIUS = SynchedEntityData.m_135353_(BlackHoleEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_EVENT_HORIZON = SynchedEntityData.m_135353_(BlackHoleEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> DATA_CONSUME_BLOCKS = SynchedEntityData.m_135353_(BlackHoleEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Times are in ticks and distances in blocks; with the defaults the hole reaches full size
     * after 200 ticks and lasts until its age passes 12000.
     */
    public static final int DEFAULT_MAX_AGE = 12000;
    public static final int DEFAULT_GROWTH_TICKS = 200;
    public static final float DEFAULT_PULL_RADIUS = 64.0F;
    public static final float DEFAULT_PULL_STRENGTH = 0.08F;
    public static final float DEFAULT_KILL_RADIUS = 3.0F;
    public static final float DEFAULT_EVENT_HORIZON = 2.0F;

    /**
     * Plain field, so it never reaches the client; the client only needs the synced size derived
     * from it.
     */
    private int growthTicks = DEFAULT_GROWTH_TICKS;

    public BlackHoleEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
        this.m_20331_(true);
        this.m_20225_(true);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_SIZE, 0.0F);
        this.f_19804_.m_135372_(DATA_AGE, 0);
        this.f_19804_.m_135372_(DATA_MAX_AGE, DEFAULT_MAX_AGE);
        this.f_19804_.m_135372_(DATA_PULL_RADIUS, DEFAULT_PULL_RADIUS);
        this.f_19804_.m_135372_(DATA_PULL_STRENGTH, DEFAULT_PULL_STRENGTH);
        this.f_19804_.m_135372_(DATA_KILL_RADIUS, DEFAULT_KILL_RADIUS);
        this.f_19804_.m_135372_(DATA_EVENT_HORIZON, DEFAULT_EVENT_HORIZON);
        this.f_19804_.m_135372_(DATA_CONSUME_BLOCKS, false);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // A saved GrowthTicks of 0 is tolerated, because serverTick divides by at least 1, giving
        // full size on the first tick after loading.
        this.f_19804_.m_135381_(DATA_AGE, tag.m_128451_("Age"));
        this.f_19804_.m_135381_(DATA_SIZE, tag.m_128457_("BlackHoleSize"));
        this.f_19804_.m_135381_(DATA_MAX_AGE, tag.m_128451_("MaxAge"));
        this.f_19804_.m_135381_(DATA_PULL_RADIUS, tag.m_128457_("PullRadius"));
        this.f_19804_.m_135381_(DATA_PULL_STRENGTH, tag.m_128457_("PullStrength"));
        this.f_19804_.m_135381_(DATA_KILL_RADIUS, tag.m_128457_("KillRadius"));
        this.f_19804_.m_135381_(DATA_EVENT_HORIZON, tag.m_128457_("EventHorizon"));
        this.f_19804_.m_135381_(DATA_CONSUME_BLOCKS, tag.m_128471_("ConsumeBlocks"));
        this.growthTicks = tag.m_128451_("GrowthTicks");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", this.f_19804_.m_135370_(DATA_AGE));
        tag.m_128350_("BlackHoleSize", this.f_19804_.m_135370_(DATA_SIZE));
        tag.m_128405_("MaxAge", this.f_19804_.m_135370_(DATA_MAX_AGE));
        tag.m_128350_("PullRadius", this.f_19804_.m_135370_(DATA_PULL_RADIUS));
        tag.m_128350_("PullStrength", this.f_19804_.m_135370_(DATA_PULL_STRENGTH));
        tag.m_128350_("KillRadius", this.f_19804_.m_135370_(DATA_KILL_RADIUS));
        tag.m_128350_("EventHorizon", this.f_19804_.m_135370_(DATA_EVENT_HORIZON));
        tag.m_128379_("ConsumeBlocks", this.f_19804_.m_135370_(DATA_CONSUME_BLOCKS));
        tag.m_128405_("GrowthTicks", this.growthTicks);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    /**
     * The setters take effect on the next server tick, which rereads every value; a max age below
     * the current age ends the hole on that tick.
     */
    public void setMaxAge(int ticks) {
        this.f_19804_.m_135381_(DATA_MAX_AGE, ticks);
    }

    public void setGrowthTicks(int ticks) {
        this.growthTicks = ticks;
    }

    public void setPullRadius(float radius) {
        this.f_19804_.m_135381_(DATA_PULL_RADIUS, radius);
    }

    public void setPullStrength(float strength) {
        this.f_19804_.m_135381_(DATA_PULL_STRENGTH, strength);
    }

    public void setKillRadius(float radius) {
        this.f_19804_.m_135381_(DATA_KILL_RADIUS, radius);
    }

    public void setEventHorizonRadius(float radius) {
        this.f_19804_.m_135381_(DATA_EVENT_HORIZON, radius);
    }

    public void setConsumeBlocks(boolean consume) {
        this.f_19804_.m_135381_(DATA_CONSUME_BLOCKS, consume);
    }

    public int getMaxAge() {
        return this.f_19804_.m_135370_(DATA_MAX_AGE);
    }

    public int getGrowthTicks() {
        return this.growthTicks;
    }

    public float getPullRadius() {
        return this.f_19804_.m_135370_(DATA_PULL_RADIUS);
    }

    public float getPullStrength() {
        return this.f_19804_.m_135370_(DATA_PULL_STRENGTH);
    }

    public float getKillRadius() {
        return this.f_19804_.m_135370_(DATA_KILL_RADIUS);
    }

    public float getEventHorizonRadius() {
        return this.f_19804_.m_135370_(DATA_EVENT_HORIZON);
    }

    public boolean consumesBlocks() {
        return this.f_19804_.m_135370_(DATA_CONSUME_BLOCKS);
    }

    public float getBlackHoleSize() {
        return this.f_19804_.m_135370_(DATA_SIZE);
    }

    public int getAge() {
        return this.f_19804_.m_135370_(DATA_AGE);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            this.clientTick();
        } else {
            this.serverTick();
        }
    }

    private void clientTick() {
        float size = this.getBlackHoleSize();
        if (size < 0.2F) {
            return;
        }
        // The particle count grows with size: 2 at the 0.2 threshold, 4 at size 0.5 and 6 at size
        // 1.
        int particleCount = 2 + (int) (size * 4.0F);
        for (int i = 0; i < particleCount; i++) {
            this.spawnSpiralParticle();
        }
        if (this.f_19796_.m_188503_(2) == 0) {
            this.spawnDiskParticle();
        }
    }

    private void spawnSpiralParticle() {
        float size = this.getBlackHoleSize();
        double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
        // The spawn ring widens with size and pull radius: at size 1 and radius 64 the distance
        // runs from 2 up to 2 + 7.68 = 9.68 blocks.
        double distance = 2.0 + this.f_19796_.m_188500_() * size * this.getPullRadius() * 0.12;
        double px = this.m_20185_() + Math.cos(angle) * distance;
        double py = this.m_20186_() + this.f_19796_.m_188500_() * 1.5 - 0.75;
        double pz = this.m_20189_() + Math.sin(angle) * distance;
        // The velocity is 6% of the offset back to the centre, so spiral particles drift inward.
        double vx = (this.m_20185_() - px) * 0.06;
        double vy = (this.m_20186_() - py) * 0.06;
        double vz = (this.m_20189_() - pz) * 0.06;
        this.m_9236_().m_7106_(ExampleMod.BLACK_HOLE_PARTICLE.get(), px, py, pz, vx, vy, vz);
    }

    private void spawnDiskParticle() {
        float size = this.getBlackHoleSize();
        double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
        double distance = 2.5 + this.f_19796_.m_188500_() * 10.0 * size;
        double px = this.m_20185_() + Math.cos(angle) * distance;
        double py = this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.15 * size;
        double pz = this.m_20189_() + Math.sin(angle) * distance;
        double speed = 0.02 + this.f_19796_.m_188500_() * 0.03;
        // (-sin, cos) is perpendicular to the radial direction (cos, sin), so disk particles orbit
        // the centre in the horizontal plane instead of falling in.
        double vx = -Math.sin(angle) * speed;
        double vz = Math.cos(angle) * speed;
        this.m_9236_().m_7106_(ParticleTypes.f_123744_, px, py, pz, vx, 0.0, vz);
    }

    private void serverTick() {
        // Age is increased before the check, so with max age 12000 the hole ends on the tick its
        // age becomes 12001.
        int age = this.getAge() + 1;
        this.f_19804_.m_135381_(DATA_AGE, age);
        // Size is age over growth time, capped at 1: with 200 growth ticks, age 60 gives 0.3 (pull
        // starts), 100 gives 0.5 (killing starts) and 140 gives 0.7 (block breaking starts).
        float targetSize = Math.min(1.0F, (float) age / Math.max(1, this.growthTicks));
        this.f_19804_.m_135381_(DATA_SIZE, targetSize);
        if (age > this.getMaxAge()) {
            this.m_146870_();
            return;
        }
        this.applyGravityPull();
        this.consumeEntities();
        if (this.consumesBlocks()) {
            this.consumeBlocks();
        }
    }

    private void applyGravityPull() {
        float size = this.getBlackHoleSize();
        if (size < 0.3F) {
            return;
        }
        // Radius and strength both scale with size; the query box is a cube, so its corners are
        // dropped later by the distance check.
        double effectiveRadius = this.getPullRadius() * size;
        double baseStrength = this.getPullStrength() * size;
        List<Entity> entities = this.m_9236_().m_6249_(
                this,
                this.m_20191_().m_82400_(effectiveRadius),
                e -> e.m_6084_() && !(e instanceof BlackHoleEntity)
        );
        for (Entity entity : entities) {
            // Players whose m_7500_() is true are left alone here and in consumeEntities.
            if (entity instanceof Player player && player.m_7500_()) {
                continue;
            }
            Vec3 toBlackHole = this.m_20182_().m_82546_(entity.m_20182_());
            double distance = toBlackHole.m_82553_();
            // Under 0.1 blocks the direction vector would be too short to normalize into a usable
            // step.
            if (distance < 0.1 || distance > effectiveRadius) {
                continue;
            }
            double pullFactor = 1.0 - (distance / effectiveRadius);
            // The step grows toward the centre: at size 1 and radius 64, an entity 32 blocks away
            // gets pullFactor 0.5 and moves 0.08 × 3 = 0.24 blocks per tick, about 0.4 near the
            // centre and 0.08 at the edge.
            double dragDistance = baseStrength * (1.0 + pullFactor * 4.0);
            // Mobs get extra calls on their own controllers, the last aimed at the hole's position
            // with speed 0.0, so their AI does not steer against the drag.
            if (entity instanceof Mob mob) {
                mob.m_21573_().m_26573_();
                mob.m_6862_(false);
                mob.m_6858_(false);
                mob.m_21566_().m_6849_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0);
            } else if (entity instanceof LivingEntity living) {
                living.m_6862_(false);
                living.m_6858_(false);
            }

            Vec3 dragDir = toBlackHole.m_82541_().m_82490_(dragDistance);
            Vec3 newPos = entity.m_20182_().m_82549_(dragDir);
            // Outside twice the scaled event horizon (4 blocks at size 1 with defaults) a sideways
            // step of 60% is added, perpendicular to the drag in the horizontal plane, so entities
            // circle in; inside it they fall straight in.
            if (distance > this.getEventHorizonRadius() * size * 2.0F) {
                Vec3 spiral = new Vec3(-dragDir.f_82481_, 0.0, dragDir.f_82479_).m_82541_().m_82490_(dragDistance * 0.6);
                newPos = newPos.m_82549_(spiral);
            }
            // Movement is a fixed position step each tick rather than added velocity, so it does
            // not build up between ticks. A player's own client moves him, so his step goes to it
            // as a teleport.
            if (entity instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_8999_((ServerLevel) this.m_9236_(), newPos.f_82479_, newPos.f_82480_, newPos.f_82481_, serverPlayer.m_146908_(), serverPlayer.m_146909_());
            } else {
                entity.m_6034_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);
            }
            // Zeroing velocity keeps the entity's own motion from adding to the fixed step.
            entity.m_20256_(Vec3.f_82478_);
            entity.f_19864_ = true;
        }
    }

    private void consumeEntities() {
        float size = this.getBlackHoleSize();
        if (size < 0.5F) {
            return;
        }
        // At size 1 with defaults the kill sphere has radius 3; squared distances are compared so
        // no square root is needed.
        double killRange = this.getKillRadius() * size;
        double killRangeSqr = killRange * killRange;

        List<Entity> entities = this.m_9236_().m_6249_(
                this,
                this.m_20191_().m_82400_(killRange),
                e -> e.m_6084_() && !(e instanceof BlackHoleEntity)
        );

        for (Entity entity : entities) {
            if (entity instanceof Player player && player.m_7500_()) {
                continue;
            }
            double distSqr = entity.m_20280_(this);
            if (distSqr < killRangeSqr) {
                // Order matters: living entities take damage instead of being removed, and every
                // other non-living entity falls through to the same removal call used for items
                // and projectiles.
                if (entity instanceof ItemEntity) {
                    entity.m_146870_();
                    continue;
                }

                if (entity instanceof LivingEntity living) {
                    // 1000 damage is far above ordinary health values, but it still goes through
                    // the damage call, so it can be reduced or cancelled where damage is.
                    living.m_6469_(this.m_269291_().m_269425_(), 1000.0F);
                    continue;
                }

                if (entity instanceof Projectile) {
                    entity.m_146870_();
                    continue;
                }

                entity.m_146870_();
            }
        }
    }

    private void consumeBlocks() {
        float size = this.getBlackHoleSize();
        if (size < 0.7F) {
            return;
        }
        double range = this.getKillRadius() * size;
        double rangeSqr = range * range;
        // The loops scan a cube of side 2r+1 and keep only the sphere; at size 1, range 3 gives r
        // = 3, 343 positions checked and those within squared distance 9 kept.
        int r = (int) Math.ceil(range);
        BlockPos center = this.m_20183_();
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    mutablePos.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
                    if (mutablePos.m_123331_(center) > rangeSqr) {
                        continue;
                    }

                    BlockState state = this.m_9236_().m_8055_(mutablePos);
                    // Air is skipped, as are blocks whose m_60800_ value is below zero.
                    if (state.m_60795_() || state.m_60800_(this.m_9236_(), mutablePos) < 0.0F) {
                        continue;
                    }

                    this.m_9236_().m_46961_(mutablePos.m_7949_(), false);
                }
            }
        }
    }
}
