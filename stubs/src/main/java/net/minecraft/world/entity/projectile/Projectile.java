// Stand-in for Minecraft's Projectile: an owner, shooting, and hits found along each tick's move (blocks first, then entities by box).
package net.minecraft.world.entity.projectile;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(@Nullable Entity owner) {
        if (owner != null) {
            this.ownerUUID = owner.m_20148_();
            this.cachedOwner = owner;
        }
    }

    @Nullable
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && m_9236_() instanceof ServerLevel serverLevel) {
            cachedOwner = serverLevel.m_8791_(ownerUUID);
            return cachedOwner;
        }
        return null;
    }

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double len = Math.sqrt(x * x + y * y + z * z);
        if (len < 1.0E-7) return;
        RandomSource random = this.f_19796_;
        Vec3 motion = new Vec3(x / len + random.m_188583_() * 0.0075 * inaccuracy,
                y / len + random.m_188583_() * 0.0075 * inaccuracy,
                z / len + random.m_188583_() * 0.0075 * inaccuracy).m_82490_(velocity);
        m_20256_(motion);
        faceMotion(motion);
    }

    protected void faceMotion(Vec3 motion) {
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * (180.0 / Math.PI)));
        m_146926_((float) (Math.atan2(motion.f_82480_, horizontal) * (180.0 / Math.PI)));
    }

    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) {
            m_5790_((EntityHitResult) result);
        } else if (result.m_6662_() == HitResult.Type.BLOCK) {
            m_8060_((BlockHitResult) result);
        }
    }

    protected void m_5790_(EntityHitResult result) {
    }

    /**
     * This is empty here. The real method passes the hit to the struck block's state through its
     * onProjectileHit.
     */
    protected void m_8060_(BlockHitResult result) {
    }

    // Live pickable entities can be hit; the owner only once the projectile has moved a block clear of it.
    protected boolean m_5603_(Entity entity) {
        // Before the projectile has left its owner, the real check also skips entities riding the
        // owner's vehicle. This one skips only the owner.
        if (entity == this || !entity.m_6084_() || !entity.m_6087_()) return false;
        return entity != m_19749_() || leftOwner;
    }

    // What this tick's move from the current position by the current velocity runs into, or a MISS.
    protected HitResult hitOnMove() {
        Entity owner = m_19749_();
        if (!leftOwner && (owner == null || !owner.m_20191_().m_82381_(new AABB(m_20182_(), m_20182_().m_82549_(m_20184_()))
                .m_82400_(1.0 + half(m_20191_()))))) {
            leftOwner = true;
        }
        Vec3 from = m_20182_();
        Vec3 motion = m_20184_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = blockHit(from, motion);
        if (hit != null) to = hit.m_82450_();
        AABB sweep = new AABB(from, to).m_82377_(0.3, 0.3, 0.3).m_82400_(half(m_20191_()));
        List<Entity> candidates = m_9236_().m_6249_(this, sweep, this::m_5603_);
        Entity best = null;
        double bestT = Double.MAX_VALUE;
        for (Entity e : candidates) {
            // Each box is grown by 0.3 plus this projectile's half width. The real search grows
            // target boxes by 0.3 only and traces a single point.
            double t = clip(e.m_20191_().m_82400_(0.3 + half(m_20191_())), from, to);
            if (t >= 0 && t < bestT) {
                bestT = t;
                best = e;
            }
        }
        if (best != null) {
            return new EntityHitResult(best, from.m_82549_(to.m_82546_(from).m_82490_(bestT)));
        }
        if (hit != null) return hit;
        return BlockHitResult.m_82426_(to, Direction.UP, BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    @Nullable
    private BlockHitResult blockHit(Vec3 from, Vec3 motion) {
        // This samples the move in steps of at most 0.1 blocks instead of tracing the ray as the
        // real projectile does. A corner clipped between two samples is missed, and the hit point
        // is the first sample inside the shape, not on the face.
        double len = motion.m_82553_();
        int steps = Math.max(1, (int) Math.ceil(len / 0.1));
        BlockPos last = BlockPos.m_274561_(from.f_82479_, from.f_82480_, from.f_82481_);
        for (int i = 1; i <= steps; i++) {
            Vec3 p = from.m_82549_(motion.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            if (solidAt(pos, p)) {
                return new BlockHitResult(p, faceEntered(pos, last, motion), pos, false);
            }
            last = pos;
        }
        return null;
    }

    // Whether the point lies inside the collision shape of the block at pos.
    private boolean solidAt(BlockPos pos, Vec3 p) {
        BlockState state = m_9236_().m_8055_(pos);
        if (state.m_60795_()) return false;
        for (AABB box : state.m_60812_(m_9236_(), pos).m_83299_()) {
            if (box.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_82390_(p)) return true;
        }
        return false;
    }

    // The face the move came in through: among the axes along which it crossed into the block, the one it moves fastest on.
    private static Direction faceEntered(BlockPos pos, BlockPos from, Vec3 motion) {
        boolean cx = from.m_123341_() != pos.m_123341_();
        boolean cy = from.m_123342_() != pos.m_123342_();
        boolean cz = from.m_123343_() != pos.m_123343_();
        if (!cx && !cy && !cz) cx = cy = cz = true;
        double ax = cx ? Math.abs(motion.f_82479_) : -1;
        double ay = cy ? Math.abs(motion.f_82480_) : -1;
        double az = cz ? Math.abs(motion.f_82481_) : -1;
        if (ay >= ax && ay >= az) return motion.f_82480_ > 0 ? Direction.DOWN : Direction.UP;
        if (ax >= az) return motion.f_82479_ > 0 ? Direction.WEST : Direction.EAST;
        return motion.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    private static double half(AABB box) {
        return (box.f_82291_ - box.f_82288_) / 2.0;
    }

    // Where along from..to (0 to 1) the segment enters the box, or -1 if it misses it or starts inside it.
    private static double clip(AABB box, Vec3 from, Vec3 to) {
        double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] hi = {box.f_82291_, box.f_82292_, box.f_82293_};
        double[] a = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        double tMin = 0.0;
        double tMax = 1.0;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9) {
                if (a[i] < lo[i] || a[i] > hi[i]) return -1;
            } else {
                double t1 = (lo[i] - a[i]) / d[i];
                double t2 = (hi[i] - a[i]) / d[i];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) return -1;
            }
        }
        return tMin > 0.0 ? tMin : -1;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        tag.m_128379_("LeftOwner", leftOwner);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
            cachedOwner = null;
        }
        leftOwner = tag.m_128471_("LeftOwner");
    }
}
