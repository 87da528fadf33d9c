package com.soldanix.item;

import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;

/**
 * 模组刷怪蛋
 * A Forge spawn egg with one lore line. Using it on a block spawns its mob there, as any spawn egg
 * does; the entity type is read through the supplier only at that moment.
 */
public class ModSpawnEggItem extends ForgeSpawnEggItem {
    /**
     * Translation key of the single tooltip line, e.g. "item.soldanix.blood_stone_attacker_spawn_egg.lore".
     */
    private final String loreKey;

    public ModSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor,
                           Item.Properties properties, String loreKey) {
        super(type, backgroundColor, highlightColor, properties);
        this.loreKey = loreKey;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        // The lore line comes right after the name, before anything the parent adds.
        tooltipComponents.add(Component.m_237115_(loreKey));
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }
}
