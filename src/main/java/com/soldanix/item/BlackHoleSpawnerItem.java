/*
 * Item that, when its m_7203_ handler runs with level.f_46443_ false, spawns a BlackHoleEntity of
 * the ExampleMod.BLACK_HOLE type at the player's position and takes one from the held stack.
 */
package com.soldanix.item;

import com.soldanix.ExampleMod;
import com.soldanix.entity.BlackHoleEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlackHoleSpawnerItem extends Item {
    public BlackHoleSpawnerItem() {
        super(new Properties());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            BlackHoleEntity blackHole = new BlackHoleEntity(ExampleMod.BLACK_HOLE.get(), level);
            blackHole.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
            level.m_7967_(blackHole);
            stack.m_41774_(1);
        }
        // Both branches return the same held stack, with level.f_46443_ as the flag given to
        // m_19092_.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
