/*
 * Item whose stack tag keeps a fill count under CollectionPoints, capped at MAX_POINTS. Callers
 * read, raise and test that count through static helpers that share only the tag, and the tooltip
 * shows it against the cap. Converting a full bottle yields a new stack and leaves the old one for
 * the caller to handle.
 */
package com.soldanix.item;

import com.soldanix.ExampleMod;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * 收集瓶物品
 * 用于收集沙尘，集满100点后可转换为瓶装沙尘
 */
public class CollectionBottleItem extends Item {
    
    // 收集值存储的NBT键
    private static final String TAG_POINTS = "CollectionPoints";
    // 收集瓶的最大容量
    private static final int MAX_POINTS = 100;
    
    public CollectionBottleItem() {
        super(new Properties().m_41487_(1)); // 设置最大堆叠数量为1个
    }
    


    /**
     * 获取收集瓶的当前收集值
     * @param stack 收集瓶物品栈
     * @return 当前的收集值
     */
    public static int getPoints(ItemStack stack) {
        // A stack without a tag reads as 0 points, so a fresh bottle starts empty.
        if (stack.m_41782_() && stack.m_41783_() != null) {
            return stack.m_41783_().m_128451_(TAG_POINTS);
        }
        return 0;
    }
    
    /**
     * 增加收集瓶的收集值
     * @param stack 收集瓶物品栈
     * @param points 要增加的点数
     */
    public static void addPoints(ItemStack stack, int points) {
        CompoundTag tag = stack.m_41784_();
        // The sum is clamped to MAX_POINTS before it is stored: 95 points plus 10 stores 100, not
        // 105.
        int currentPoints = tag.m_128451_(TAG_POINTS);
        // 确保不超过最大值
        tag.m_128405_(TAG_POINTS, Math.min(currentPoints + points, MAX_POINTS));
    }
    
    /**
     * 检查收集瓶是否已满
     * @param stack 收集瓶物品栈
     * @return 如果收集值达到最大容量返回true，否则返回false
     */
    public static boolean isFull(ItemStack stack) {
        // True once the count reaches 100, the most addPoints will store.
        return getPoints(stack) >= MAX_POINTS;
    }
    
    /**
     * 将满收集瓶转换为瓶装沙尘
     * @param stack 收集瓶物品栈
     * @return 瓶装沙尘物品栈
     */
    public static ItemStack convertToBottledShachi(ItemStack stack) {
        // 创建一个瓶装沙尘
        return new ItemStack(ExampleMod.BOTTLED_SHACHI.get());
    }
    
    /**
     * 添加物品提示信息，显示收集瓶的当前状态
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        // The translation key receives the current points and MAX_POINTS as its two arguments; a
        // 40-point bottle passes 40 and 100.
        int points = getPoints(stack);
        // 使用自定义语言key显示当前分数
        tooltipComponents.add(Component.m_237110_("item.soldanix.collection_bottle.tooltip", points, MAX_POINTS));
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }
}
