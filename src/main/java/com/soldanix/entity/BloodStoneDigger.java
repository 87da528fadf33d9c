/*
 * Implements a mob that wanders, turns on whatever hurts it, and carves a tunnel as it goes. Every
 * 10 server ticks it picks the horizontal axis it faces most and clears a block region ahead of
 * it. The region is 2 by 2 and four layers high. Broken blocks drop nothing. Air, infection blocks
 * and blocks whose m_60800_ value is negative are left in place.
 */
package com.soldanix.entity;

import com.soldanix.ExampleMod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * 血石挖掘兵
 * 沿朝向持续挖掘前方方块，开出隧道
 * 不破坏感染方块和不可破坏的方块
 */
public class BloodStoneDigger extends BloodStoneEntityBase {

    /**
     * Starts at 0, so the first dig happens on the first server tick.
     */
    private int digCooldown = 0;

    public BloodStoneDigger(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0)
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22281_, 2.0)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22284_, 6.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
        // 随机游走
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.35));

        // Only entities that hurt this mob become targets.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_ || !this.m_6084_()) return;

        // Counts down only on ticks that pass the server and m_6084_ checks above.
        digCooldown--;
        if (digCooldown <= 0) {
            digCooldown = 10; // 每 半秒 挖一下
            digForward();
        }
    }

    /**
     * 挖掘逻辑：沿当前朝向(X或Z轴)前方挖掘 2×2 宽、4 层高（脚下一层至头上两层）的区域
     */
    private void digForward() {
        Vec3 look = this.m_20154_();
        // 优先水平挖掘：取水平方向最大的轴
        int dx = Math.abs(look.f_82479_) > Math.abs(look.f_82481_) ? (look.f_82479_ > 0 ? 1 : -1) : 0;
        int dz = Math.abs(look.f_82481_) >= Math.abs(look.f_82479_) ? (look.f_82481_ > 0 ? 1 : -1) : 0;

        // The region runs from this base to +1 on X and Z, so it is not centred on the mob. Facing
        // +Z, it covers columns x and x+1 at z+1 and z+2.
        BlockPos base = this.m_20183_().m_7918_(dx, 0, dz);
        // y=-1 到 y=2 共四层
        for (int y = -1; y <= 2; y++) {
            for (int ox = 0; ox <= 1; ox++) {
                for (int oz = 0; oz <= 1; oz++) {
                    BlockPos pos = base.m_7918_(ox, y, oz);
                    BlockState state = this.m_9236_().m_8055_(pos);
                    // Breaks a block only if it is not air, is not an infection block and has a
                    // non-negative m_60800_ value.
                    if (!state.m_60795_() && !ExampleMod.isInfectionBlock(state.m_60734_())
                            && state.m_60800_(this.m_9236_(), pos) >= 0) {
                        this.m_9236_().m_46961_(pos, false); // 不掉落
                    }
                }
            }
        }
    }
}
