/*
 * Turns a placed egg into one randomly chosen blood stone mob plus one to three membrane items,
 * and every hatch happens in the removal override m_6810_. Placement schedules a check 1200 ticks
 * later. That check, contact by a living non-mod entity, the player hook and the explosion hook
 * all end by destroying the block, and the removal then hatches it. While
 * ExampleMod.canSpawnModEntity refuses, the scheduled check retries every 20 ticks. Removal by any
 * other path still drops membranes but skips the mob. One static Random drives the mob choice,
 * rotation and drop scatter.
 */
package com.soldanix.block;

import com.soldanix.ExampleMod;
import com.soldanix.entity.BloodStoneAttacker;
import com.soldanix.entity.BloodStoneBiter;
import com.soldanix.entity.BloodStoneBomber;
import com.soldanix.entity.BloodStoneCharger;
import com.soldanix.entity.BloodStoneDigger;
import com.soldanix.entity.BloodStoneDiver;
import com.soldanix.entity.BloodStoneDroughtMaker;
import com.soldanix.entity.BloodStoneFlyer;
import com.soldanix.entity.BloodStoneFlyingAttacker;
import com.soldanix.entity.BloodStoneShield;
import com.soldanix.entity.BloodStoneSludge;
import com.soldanix.entity.BloodStoneSuicider;
import com.soldanix.entity.BloodStoneWinterMaker;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 血肉孵化卵方块
 * 放置约60秒后自动孵化生成血石魔群实体
 * 被挖掘、破坏或被非模组生物踩踏时也会孵化
 */
public class BloodStoneEggBlock extends Block {

    /**
     * Shared by every egg, and used instead of the RandomSource the scheduled hook receives.
     */
    private static final Random RANDOM = new Random();

    public BloodStoneEggBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(0.5F)); // 硬度较低，容易挖掘
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        // The oldState test stops the timer from restarting when the position already held this
        // block, so only a new placement schedules the hatch. The work happens only where f_46443_
        // is false, the same condition under which the other hooks cast level to ServerLevel.
        if (!level.f_46443_ && !oldState.m_60713_(state.m_60734_())) {
            // 首次放置时，安排60秒后孵化（约1200 game ticks）
            level.m_186460_(pos, this, 1200);
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // A check that fires after the position has changed to another block does nothing, so it
        // cannot destroy a different block.
        if (!state.m_60713_(this)) return; // 安全检查
        
        // 检查mod模组生物上限
        if (!ExampleMod.canSpawnModEntity(level)) {
            // 达到上限，重新安排稍后再检查（1秒后）
            level.m_186460_(pos, this, 20);
            // At the cap the egg stays put and re-checks each second, so it can wait indefinitely
            // until the count drops.
            return;
        }
        
        // 孵化时随机生成一个血石魔群实体 (the removal hatches it, in m_6810_)
        level.m_46961_(pos, false);
    }

    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
        // 非模组生物踩上去时孵化
        if (!level.f_46443_ && entity instanceof LivingEntity living && !ExampleMod.isModEntity(living)) {
            // Only a LivingEntity counts, so dropped items or projectiles do not hatch the egg,
            // and mod entities walk over it freely.
            breakEgg((ServerLevel) level, pos);
        }
        super.m_141947_(level, pos, state, entity);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Changing state within this same block is skipped. Only a real removal hatches the egg,
        // once per removal.
        if (!level.f_46443_ && !state.m_60713_(newState.m_60734_())) {
            // 方块被破坏时孵化: every removal of the egg, by any hook, a player, a digger or an
            // explosion, hatches it here, once.
            spawnMobFromEgg((ServerLevel) level, pos);
            // Membranes drop even when spawnMobFromEgg returned early at the cap, so an egg broken
            // at the cap yields items but no mob.
            dropMembrane((ServerLevel) level, pos);
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {
        if (!level.f_46443_) {
            // 被玩家挖掘时立即孵化
            breakEgg((ServerLevel) level, pos);
        }
        super.m_6256_(state, level, pos, player);
    }

    @Override
    public void m_7592_(Level level, BlockPos pos, Explosion explosion) {
        if (!level.f_46443_) {
            // 被爆炸破坏时立即孵化
            breakEgg((ServerLevel) level, pos);
        }
        super.m_7592_(level, pos, explosion);
    }

    private void breakEgg(ServerLevel level, BlockPos pos) {
        // Only an egg still in place is destroyed, and its removal hatches it in m_6810_. An egg
        // already gone, as after an explosion, hatched when it was removed.
        if (level.m_8055_(pos).m_60734_() != this) return;
        level.m_46961_(pos, false);
    }

    private void spawnMobFromEgg(ServerLevel level, BlockPos pos) {
        // 检查mod模组生物上限
        if (!ExampleMod.canSpawnModEntity(level)) return;
        
        // Below stage 2 the roll is nextInt(10), cases 0 to 9. From stage 2 it is nextInt(13),
        // which adds Digger, WinterMaker and Bomber. Each type is equally likely, 1/10 or 1/13.
        // For example, a roll of 7 gives a DroughtMaker.
        boolean stage2 = ExampleMod.infectionStage >= 2;
        int type = RANDOM.nextInt(stage2 ? 13 : 10);
        Mob mob = null;
        switch (type) {
            case 0 -> mob = new BloodStoneAttacker(ExampleMod.BLOOD_STONE_ATTACKER.get(), level);
            case 1 -> mob = new BloodStoneBiter(ExampleMod.BLOOD_STONE_BITER.get(), level);
            case 2 -> mob = new BloodStoneSludge(ExampleMod.BLOOD_STONE_SLUDGE.get(), level);
            case 3 -> mob = new BloodStoneSuicider(ExampleMod.BLOOD_STONE_SUICIDER.get(), level);
            case 4 -> mob = new BloodStoneShield(ExampleMod.BLOOD_STONE_SHIELD.get(), level);
            case 5 -> mob = new BloodStoneFlyer(ExampleMod.BLOOD_STONE_FLYER.get(), level);
            case 6 -> mob = new BloodStoneFlyingAttacker(ExampleMod.BLOOD_STONE_FLYING_ATTACKER.get(), level);
            case 7 -> mob = new BloodStoneDroughtMaker(ExampleMod.BLOOD_STONE_DROUGHT_MAKER.get(), level);
            case 8 -> mob = new BloodStoneCharger(ExampleMod.BLOOD_STONE_CHARGER.get(), level);
            case 9 -> mob = new BloodStoneDiver(ExampleMod.BLOOD_STONE_DIVER.get(), level);
            case 10 -> mob = new BloodStoneDigger(ExampleMod.BLOOD_STONE_DIGGER.get(), level);
            case 11 -> mob = new BloodStoneWinterMaker(ExampleMod.BLOOD_STONE_WINTER_MAKER.get(), level);
            case 12 -> mob = new BloodStoneBomber(ExampleMod.BLOOD_STONE_BOMBER.get(), level);
        }
        if (mob != null) {
            // The mob is centred on the block at its base height, with a random first angle in [0,
            // 360) and a second angle of 0.
            mob.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, RANDOM.nextFloat() * 360, 0);
            level.m_7967_(mob);
        }
    }

    private void dropMembrane(ServerLevel level, BlockPos pos) {
        // nextInt(3) yields 0 to 2, so one to three membranes.
        int count = 1 + RANDOM.nextInt(3);
        for (int i = 0; i < count; i++) {
            // Each item starts at half-block height, shifted up to 0.25 either way from the centre
            // on x and z.
            ItemEntity itemEntity = new ItemEntity(level,
                    pos.m_123341_() + 0.5 + (RANDOM.nextDouble() - 0.5) * 0.5,
                    pos.m_123342_() + 0.5,
                    pos.m_123343_() + 0.5 + (RANDOM.nextDouble() - 0.5) * 0.5,
                    new ItemStack(ExampleMod.BLOOD_STONE_EGG_MEMBRANE.get()));
            // The motion has x and z parts in [-0.15, 0.15) and an upward y part in [0.1, 0.4),
            // which scatters the drops.
            itemEntity.m_20334_((RANDOM.nextDouble() - 0.5) * 0.3, RANDOM.nextDouble() * 0.3 + 0.1, (RANDOM.nextDouble() - 0.5) * 0.3);
            level.m_7967_(itemEntity);
        }
    }
}
