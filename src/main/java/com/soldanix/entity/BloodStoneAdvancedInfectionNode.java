/*
 * An infection node with more health and armor than its parent BloodStoneInfectionNode, shorter
 * timing values, and a larger per-call flood budget. On spawn it places five diggers and five
 * shields around itself, and each shield records this node's UUID as its guard target. Each server
 * tick runs the parent's tick, then fires a damaging knockback shockwave on a cooldown while
 * health is below half. spreadInfection replaces the parent's spreading with a breadth-first
 * flood: the inherited infectionQueue and queuedPositions persist between calls, and
 * InfectionNodeData records which positions are infected.
 */
package com.soldanix.entity;

import com.soldanix.ExampleMod;
import com.soldanix.data.InfectionNodeData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Advanced infection node - much stronger version.
 * Spawns 5 digger + 5 shield companions, infects much faster, high defense.
 * Triggers shockwave when HP < 50%.
 */
public class BloodStoneAdvancedInfectionNode extends BloodStoneInfectionNode {

    /**
     * Starts at 0, so the first tick below half health drops it to -1 and fires at once. It is not
     * reset when health recovers, so the countdown resumes from where it stopped.
     */
    private int shockwaveCooldown = 0;

    public BloodStoneAdvancedInfectionNode(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 120.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)  // cannot move independently
                .m_22268_(Attributes.f_22277_, 0.0D)  // no follow range
                .m_22268_(Attributes.f_22284_, 10.0D); // high armor
    }

    @Override
    protected int getBuildInterval() {
        return 50;
    }

    @Override
    protected int getBlocksPerTick() {
        return 100;
    }

    @Override
    protected int getRegenInterval() {
        return 20; // regen every second
    }

    @Override
    protected float getRegenAmount() {
        return 2.0F;
    }

    @Override
    protected void spawnCompanions(ServerLevel serverLevel) {
        // Spawn 5 BloodStoneDigger
        for (int i = 0; i < 5; i++) {
            BloodStoneDigger digger = new BloodStoneDigger(ExampleMod.BLOOD_STONE_DIGGER.get(), serverLevel);
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            // Diggers land 2 to 6 blocks away and shields 2 to 5, at the node's own height and
            // with a random yaw.
            double dist = 2.0 + this.f_19796_.m_188500_() * 4.0;
            digger.m_7678_(
                    this.m_20185_() + Math.cos(angle) * dist,
                    this.m_20186_(),
                    this.m_20189_() + Math.sin(angle) * dist,
                    this.f_19796_.m_188501_() * 360.0F, 0.0F
            );
            serverLevel.m_7967_(digger);
        }

        // Spawn 5 BloodStoneShield guarding this advanced node
        for (int i = 0; i < 5; i++) {
            BloodStoneShield shield = new BloodStoneShield(ExampleMod.BLOOD_STONE_SHIELD.get(), serverLevel);
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            double dist = 2.0 + this.f_19796_.m_188500_() * 3.0;
            shield.m_7678_(
                    this.m_20185_() + Math.cos(angle) * dist,
                    this.m_20186_(),
                    this.m_20189_() + Math.sin(angle) * dist,
                    this.f_19796_.m_188501_() * 360.0F, 0.0F
            );
            shield.getPersistentData().m_128362_("guardTarget", this.m_20148_());
            serverLevel.m_7967_(shield);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!this.m_9236_().f_46443_ && this.m_6084_()) {
            // Shockwave when HP < 50%
            if (this.m_21223_() < this.m_21233_() * 0.5F) {
                shockwaveCooldown--;
                if (shockwaveCooldown <= 0) {
                    shockwaveCooldown = 200; // every 10 seconds
                    triggerShockwave();
                }
            }
        }
    }

    @Override
    protected void spreadInfection() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            InfectionNodeData data = InfectionNodeData.get(serverLevel);
            if (infectionQueue.isEmpty()) {
                // Seeding only happens when the queue is empty: first the block below, then, if
                // that is air, the first non-air block in the node's own column from 2 below to 2
                // above.
                BlockPos start = this.m_20183_().m_7495_();
                if (this.m_9236_().m_8055_(start).m_60795_()) {
                    for (int dy = -2; dy <= 2; dy++) {
                        BlockPos test = this.m_20183_().m_7918_(0, dy, 0);
                        if (!this.m_9236_().m_8055_(test).m_60795_()) {
                            start = test; break;
                        }
                    }
                }
                if (PROTECTED_BLOCKS.contains(this.m_9236_().m_8055_(start).m_60734_())) {
                    boolean found = false;
                    for (int radius = 1; radius <= 5 && !found; radius++) {
                        for (int dx = -radius; dx <= radius && !found; dx++)
                        for (int dy = -radius; dy <= radius && !found; dy++)
                        for (int dz = -radius; dz <= radius && !found; dz++) {
                            // Only the outer shell of each cube is tested, so nearer shells are
                            // searched first, up to radius 5. If every one is protected, the
                            // protected start is still queued and then skipped when polled.
                            if (Math.abs(dx) != radius && Math.abs(dy) != radius && Math.abs(dz) != radius) continue;
                            BlockPos test = start.m_7918_(dx, dy, dz);
                            if (!PROTECTED_BLOCKS.contains(this.m_9236_().m_8055_(test).m_60734_())) {
                                start = test; found = true;
                            }
                        }
                    }
                }
                infectionQueue.add(start);
                queuedPositions.add(start);
            }

            int processed = 0;
            // The budget counts every polled position, protected ones included, so at most 100
            // positions are handled per call and the rest wait in the queue for later calls.
            while (!infectionQueue.isEmpty() && processed < getBlocksPerTick()) {
                BlockPos current = infectionQueue.poll();
                processed++;

                BlockState state = this.m_9236_().m_8055_(current);
                if (PROTECTED_BLOCKS.contains(state.m_60734_())) continue;

                // Air is only recorded as infected, so the flood crosses open space, as far as
                // FLOOD_RADIUS; already infected positions are not infected again but still expand
                // to their neighbours.
                if (!data.isInfected(current)) {
                    if (state.m_60795_()) {
                        data.addInfectedBlock(current, this.m_20148_());
                    } else {
                        infectBlock(current);
                    }
                }

                for (Direction dir : Direction.values()) {
                    BlockPos neighbor = current.m_121945_(dir);
                    // queuedPositions keeps a position from being queued twice; protection is
                    // checked here and again when polled. The flood keeps within FLOOD_RADIUS.
                    if (!queuedPositions.contains(neighbor) && isWithinFlood(neighbor)) {
                        BlockState neighborState = this.m_9236_().m_8055_(neighbor);
                        if (!PROTECTED_BLOCKS.contains(neighborState.m_60734_())) {
                            infectionQueue.add(neighbor);
                            queuedPositions.add(neighbor);
                        }
                    }
                }
            }
            return;
        }
    }

    private void triggerShockwave() {
        // Shockwave: knockback + damage to nearby entities
        for (LivingEntity entity : this.m_9236_().m_45976_(LivingEntity.class,
                this.m_20191_().m_82400_(10.0))) {
            if (entity == this || ExampleMod.isModEntity(entity) || !entity.m_6084_()) continue;
            // Knockback away
            double dx = entity.m_20185_() - this.m_20185_();
            double dz = entity.m_20189_() - this.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            // A zero horizontal distance leaves dx and dz at 0 rather than dividing by zero;
            // knockback strength 2.0 and damage 20 do not depend on distance inside the 10-block
            // box.
            if (len > 0) { dx /= len; dz /= len; }
            entity.m_147240_(2.0, -dx, -dz);
            // Damage
            entity.m_6469_(this.m_269291_().m_269333_(this), 20.0F);
        }
    }
}
