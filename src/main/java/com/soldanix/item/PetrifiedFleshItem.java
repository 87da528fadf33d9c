/*
 * Item built with default properties and no behaviour of its own.
 */
package com.soldanix.item;

import net.minecraft.world.item.Item;

/**
 * 蚀血石血肉物品
 */
public class PetrifiedFleshItem extends Item {
    public PetrifiedFleshItem() {
        super(new Properties());
    }

}
