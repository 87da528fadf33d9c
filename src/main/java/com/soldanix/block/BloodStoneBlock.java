/*
 * Declares a plain block configured only through properties: m_284310_, m_60913_ with 3.0f and
 * 6.0f, and m_60999_.
 */
package com.soldanix.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BloodStoneBlock extends Block {

    public BloodStoneBlock() {
        super(BlockBehaviour.Properties
                .m_284310_()
                .m_60913_(3.0f, 6.0f)
                .m_60999_());
    }
}
