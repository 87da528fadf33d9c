/*
 * Item with default properties and no behaviour of its own.
 */
package com.soldanix.item;

import net.minecraft.world.item.Item;

/**
 * 铁滚子物品
 */
public class IronRollerItem extends Item {
    
    public IronRollerItem() {
        super(new Properties());
    }
    
}
