/*
 * Item built with default properties and no overridden behaviour.
 */
package com.soldanix.item;

import net.minecraft.world.item.Item;

/**
 * 凝固沙尘块物品
 */
public class SolidifiedShachiItem extends Item {
    public SolidifiedShachiItem() {
        super(new Properties());
    }
}
