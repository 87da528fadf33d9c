/*
 * Item without behaviour of its own, built with m_41487_(1) properties.
 */
package com.soldanix.item;

import net.minecraft.world.item.Item;

/**
 * 瓶装沙尘物品
 */
public class BottledShachiItem extends Item {
    
    public BottledShachiItem() {
        super(new Properties().m_41487_(1)); // 设置最大堆叠数量为1个
    }
    
}
