/*
 * A seat entity bound to a cushion block position that drives player cultivation through
 * CultivationData. On the side where f_46443_ is false, adding a player as a passenger starts
 * cultivating, and each tick adds one unit of time for riding players who are cultivating. When a
 * player leaves, cultivating stops, and the seat removes itself once no passengers remain.
 * cushionPos is saved under the CushionPos key as a single long.
 */
package com.soldanix.entity;

import com.soldanix.cultivation.CultivationData;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * 打坐蒲团实体
 * 玩家骑上后开始打坐，离开时结束
 */
public class MeditationSeatEntity extends Entity {
    /**
     * Holds BlockPos.f_121853_ until setCushionPos is called. A tag without the key leaves the
     * current value as it is.
     */
    private BlockPos cushionPos = BlockPos.f_121853_;

    public MeditationSeatEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.m_20331_(true);
        this.m_20225_(true);
        this.f_19794_ = true;
    }

    public void setCushionPos(BlockPos pos) {
        this.cushionPos = pos;
    }

    public BlockPos getCushionPos() {
        return cushionPos;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("CushionPos")) {
            this.cushionPos = BlockPos.m_122022_(tag.m_128454_("CushionPos"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // The packing from m_121878_ must match the m_122022_ unpacking in m_7378_ for the
        // position to load back correctly.
        tag.m_128356_("CushionPos", this.cushionPos.m_121878_());
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    @Override
    protected void m_20348_(Entity passenger) {
        super.m_20348_(passenger);
        // Passengers that are not players are accepted but start nothing.
        if (passenger instanceof Player player && !this.m_9236_().f_46443_) {
            CultivationData.startCultivating(player);
        }
    }

    @Override
    protected void m_20351_(Entity passenger) {
        super.m_20351_(passenger);
        if (passenger instanceof Player player && !this.m_9236_().f_46443_) {
            CultivationData.stopCultivating(player);
        }
        // 乘客离开后移除实体
        if (!this.m_9236_().f_46443_ && this.m_20197_().isEmpty()) {
            this.m_146870_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Each server tick adds one tick of cultivation time to every rider who is cultivating.
        if (!this.m_9236_().f_46443_) {
            for (Entity passenger : this.m_20197_()) {
                if (passenger instanceof Player player && CultivationData.isCultivating(player)) {
                    CultivationData.addCultivationTime(player, 1);
                }
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Always false, so no damage source can affect the seat.
        return false;
    }
}
