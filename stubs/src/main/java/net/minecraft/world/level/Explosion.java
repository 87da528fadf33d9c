// Stand-in for Minecraft's Explosion: hurts and pushes entities in twice its radius and clears the blocks its strength reaches.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

public class Explosion {
    public enum BlockInteraction { KEEP, DESTROY, DESTROY_WITH_DECAY }

    private final Level level;
    private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final boolean fire;
    private final BlockInteraction blockInteraction;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction blockInteraction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.blockInteraction = blockInteraction;
    }

    public Vec3 getPosition() { return new Vec3(x, y, z); }

    public Entity getExploder() { return source; }

    private LivingEntity indirectSource() {
        if (source instanceof Projectile p && p.m_19749_() instanceof LivingEntity owner) return owner;
        return source instanceof LivingEntity living ? living : null;
    }

    // Collects the blocks to clear, then hurts and pushes the entities in range that the Detonate handlers leave in its list.
    public void m_46061_() {
        int r = (int) Math.ceil(radius);
        BlockPos center = BlockPos.m_274561_(x, y, z);
        // Chooses blocks by their distance from the centre with a fixed falloff, where Minecraft
        // casts rays of random strength that each block weakens, so cover shields blocks there but
        // not here.
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    double dist = Math.sqrt(pos.m_252807_().m_82557_(new Vec3(x, y, z)));
                    if (dist > radius) continue;
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60795_()) continue;
                    float strength = radius * 1.3f * (float) (1.0 - dist / radius);
                    if (strength > (state.m_60734_().getExplosionResistance() + 0.3f) * 0.3f) toBlow.add(pos);
                }
            }
        }
        double reach = radius * 2.0;
        AABB box = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        DamageSource damage = level.m_269111_().m_269036_(source, indirectSource());
        List<Entity> entities = level.m_45933_(source, box);
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this, entities));
        for (Entity e : entities) {
            Vec3 d = e.m_20182_().m_82546_(new Vec3(x, y, z));
            double q = d.m_82553_() / reach;
            if (q > 1.0) continue;
            double impact = 1.0 - q;
            // Lacks Minecraft's exposure factor, so cover never lessens the damage or push;
            // Minecraft also aims the push at the entity's eye height.
            e.m_6469_(damage, (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            if (d.m_82556_() > 1.0E-6) e.m_20256_(e.m_20184_().m_82549_(d.m_82541_().m_82490_(impact)));
        }
    }

    // Clears the collected blocks (telling each block it was exploded) and, with fire, lights some of the cleared spots.
    public void m_46075_(boolean spawnParticles) {
        // spawnParticles is ignored and no sound plays, unlike Minecraft.
        if (blockInteraction == BlockInteraction.KEEP) return;
        for (BlockPos pos : toBlow) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_()) continue;
            if (blockInteraction == BlockInteraction.DESTROY || level.f_46441_.m_188501_() < 1.0f / radius) {
                Block.m_49950_(state, level, pos);
            }
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            state.m_60734_().m_7592_(level, pos, this);
        }
        if (fire) {
            for (BlockPos pos : toBlow) {
                if (level.f_46441_.m_188503_(3) == 0 && level.m_8055_(pos).m_60795_() && !level.m_8055_(pos.m_7495_()).m_60795_()) {
                    level.m_7731_(pos, Blocks.f_50083_.m_49966_(), 3);
                }
            }
        }
    }
}
