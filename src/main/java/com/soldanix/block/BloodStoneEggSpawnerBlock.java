/*
 * Grows eggs next to itself. m_6724_ returns true for every state, and on each m_213898_ call the
 * block picks one of its six neighbours with its own static Random. If that neighbour passes
 * m_60795_, it places the egg block's default state there, and each egg started this way runs its
 * own hatch timer.
 */
package com.soldanix.block;

import com.soldanix.ExampleMod;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 模组魔群生物生长方块
 * 随机刻时在随机相邻的空气位置放置一个血肉孵化卵
 */
public class BloodStoneEggSpawnerBlock extends Block {

    private static final int MIN_INTERVAL = 20;
    private static final int MAX_INTERVAL = 6000;
    private static final Random RANDOM = new Random();

    public BloodStoneEggSpawnerBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(3.0F, 6.0F)
                .m_60977_());
    }

    @Override
    public boolean m_6724_(BlockState state) {
        return true;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (level.f_46443_) return;

        Direction[] directions = Direction.values();
        // All Direction values are equally likely, so any given neighbour is chosen about once in
        // six calls. The other five are left alone that time.
        Direction dir = directions[RANDOM.nextInt(directions.length)];
        BlockPos targetPos = pos.m_121945_(dir);

        if (level.m_8055_(targetPos).m_60795_()) {
            BlockState existing = level.m_8055_(targetPos);
            // 不覆盖仍活着的卵方块
            if (existing.m_60734_() instanceof BloodStoneEggBlock) return;
            level.m_7731_(targetPos, ExampleMod.BLOOD_STONE_EGG.get().m_49966_(), 3);
        }
    }
}
