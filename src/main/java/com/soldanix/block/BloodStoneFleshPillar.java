/*
 * A plain block with no behaviour of its own, built with strength values 2.0 and 4.0.
 */
package com.soldanix.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * 血肉石柱方块
 */
public class BloodStoneFleshPillar extends Block {

    public BloodStoneFleshPillar() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(2.0F, 4.0F));
    }
}
