/*
 * Item with default properties and no behaviour added here.
 */
package com.soldanix.item;

import net.minecraft.world.item.Item;

/**
 * 凝固沙尘物品
 */
public class SolidifiedShachiPowderItem extends Item {
    public SolidifiedShachiPowderItem() {
        super(new Properties());
    }
}
