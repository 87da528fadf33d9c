/*
 * Item with default properties and no overridden behaviour at all.
 */
package com.soldanix.item;

import net.minecraft.world.item.Item;

/**
 * 蚀血石血肉粉物品
 */
public class PetrifiedFleshPowderItem extends Item {
    public PetrifiedFleshPowderItem() {
        super(new Properties());
    }
    
}
