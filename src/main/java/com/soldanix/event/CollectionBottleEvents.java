/*
 * Forge event handlers for the collection bottle cycle. When a BloodStoneEntityBase dies and the
 * damage source's m_7639_ is a Player, that player gets CultivationData.addKill. The first
 * collection bottle in the player's inventory also gains points equal to the dead entity's
 * m_21233_ value, and it is swapped for bottled shachi once full. At the end of each server level
 * tick, every bottled shachi item entity in or directly above a Blocks.f_50568_ block becomes a
 * collection bottle and spawns one solidified shachi beside it.
 */
package com.soldanix.event;

import com.soldanix.ExampleMod;
import com.soldanix.cultivation.CultivationData;
import com.soldanix.item.CollectionBottleItem;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "soldanix")
public class CollectionBottleEvents {

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Filtering on the END phase makes the scan run once per server level per tick.
        if (event.level instanceof ServerLevel serverLevel && event.phase == TickEvent.Phase.END) {
            tickItemEntities(serverLevel);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Leaves early when the level's f_46443_ flag is set, so the reward code below runs only
        // on levels without it.
        if (event.getEntity().m_9236_().f_46443_) return;

        if (event.getEntity() instanceof com.soldanix.entity.BloodStoneEntityBase) {
            if (event.getSource().m_7639_() instanceof Player player) {
                // Cultivation Reward
                CultivationData.addKill(player);
                
                // The cast truncates toward zero, so 20.5 gives 20 points.
                int points = (int)((com.soldanix.entity.BloodStoneEntityBase) event.getEntity()).m_21233_();
                
                // Slots are scanned in index order, and the return after the first match means
                // only one bottle gains points even if the player carries several.
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack stack = player.m_150109_().m_8020_(i);
                    if (stack.m_150930_(ExampleMod.COLLECTION_BOTTLE.get())) {
                        CollectionBottleItem.addPoints(stack, points);
                        if (CollectionBottleItem.isFull(stack)) {
                            // The converted stack takes the bottle's own slot.
                            player.m_150109_().m_6836_(i, CollectionBottleItem.convertToBottledShachi(stack));
                        }
                        return;
                    }
                }
            }
        }
    }

    public static void tickItemEntities(ServerLevel level) {
        // The box corners come from m_6857_'s getters and the level's m_141937_ and m_151558_
        // values, so this one query covers that whole region every tick.
        List<net.minecraft.world.entity.item.ItemEntity> items = level.m_45976_(
                net.minecraft.world.entity.item.ItemEntity.class,
                new net.minecraft.world.phys.AABB(
                        level.m_6857_().m_61955_(),
                        level.m_141937_(),
                        level.m_6857_().m_61956_(),
                        level.m_6857_().m_61957_(),
                        level.m_151558_(),
                        level.m_6857_().m_61958_()
                ));

        for (net.minecraft.world.entity.item.ItemEntity itemEntity : items) {
            if (itemEntity.m_32055_().m_150930_(ExampleMod.BOTTLED_SHACHI.get())) {
                net.minecraft.core.BlockPos pos = itemEntity.m_20183_();

                // Check the block at the item's position and the one below it
                if (level.m_8055_(pos).m_60713_(Blocks.f_50568_) ||
                    level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50568_)) {

                    // Convert
                    itemEntity.m_32045_(new ItemStack(ExampleMod.COLLECTION_BOTTLE.get()));
                    
                    // Drop solidified shachi
                    net.minecraft.world.entity.item.ItemEntity drop = new net.minecraft.world.entity.item.ItemEntity(
                            level, 
                            itemEntity.m_20185_(), 
                            itemEntity.m_20186_(), 
                            itemEntity.m_20189_(), 
                            new ItemStack(ExampleMod.SOLIDIFIED_SHACHI.get()));
                    // The drop spawns at the item entity's exact coordinates.
                    level.m_7967_(drop);
                }
            }
        }
    }
}
