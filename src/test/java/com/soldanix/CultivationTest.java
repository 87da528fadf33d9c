/*
 * Plays the meditation cushion and the cultivation panel through a started Game. The player places
 * a cushion and sits on it, and cultivation time and kills accrue in CultivationData. Key 80 opens
 * the panel, a click breaks through to level 1, and another click opens the spell screen and comes
 * back. The player then leaves the seat and a second player is seated on his own cushion. Three
 * helpers wrap the actions: useOn right-clicks the top face of a block, kill spawns an attacker
 * and kills it with damage from the player, and draw renders the open screen and returns its
 * texts.
 */
package com.soldanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.soldanix.client.screen.CultivationScreen;
import com.soldanix.client.screen.SpellScreen;
import com.soldanix.cultivation.CultivationData;
import com.soldanix.entity.BloodStoneAttacker;
import com.soldanix.entity.MeditationSeatEntity;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Job 8: the cushion seats the player, time and kills accrue, P opens the synced panel, breakthrough and spells. */
class CultivationTest {
    /**
     * Sends a use of the main-hand stack on the centre of the block's top face, the same path a
     * player's right-click takes.
     */
    private static void useOn(ServerPlayer player, BlockPos pos) {
        player.f_8941_.m_7179_(player, player.m_9236_(), player.m_21120_(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    /**
     * The mob is spawned at (6.5, 64, 6.5) and takes 1000 damage sourced to the player, so the
     * kill counts as the player's.
     */
    private static void kill(ServerLevel level, ServerPlayer player) {
        BloodStoneAttacker mob = new BloodStoneAttacker(ExampleMod.BLOOD_STONE_ATTACKER.get(), level);
        mob.m_6034_(6.5, 64, 6.5);
        level.m_7967_(mob);
        mob.m_6469_(level.m_269111_().m_269333_(player), 1000.0F);
    }

    /**
     * Renders the current screen at mouse (0, 0) with partial tick 0, then keeps only the strings
     * it drew.
     */
    private static List<String> draw(Game game) {
        GuiGraphics graphics = new GuiGraphics(game.minecraft);
        game.minecraft.f_91080_.m_88315_(graphics, 0, 0, 0.0F);
        return graphics.getTexts().stream().map(GuiGraphics.Text::text).toList();
    }

    @Test
    void meditatingKillingAndBreakingThrough() {
        Game game = Game.start(Path.of("cultivation"));
        try {
            ServerLevel level = game.server.m_129783_();
            ServerPlayer player = game.player;
            // The stage-1 suiciders spawned by the server tick leave a creative player alone.
            player.setCreative(true);
            BlockPos cushion = new BlockPos(3, 64, 0);
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ExampleMod.MEDITATION_CUSHION_BLOCK_ITEM.get()));
            // Used on the block below, so the placed cushion lands at (3, 64, 0).
            useOn(player, cushion.m_7495_());
            assertTrue(level.m_8055_(cushion).m_60713_(ExampleMod.MEDITATION_CUSHION_BLOCK.get()));
            // Using the placed cushion mounts the player on a MeditationSeatEntity and starts
            // cultivating.
            useOn(player, cushion);
            MeditationSeatEntity seat = assertInstanceOf(MeditationSeatEntity.class, player.m_20202_());
            assertTrue(CultivationData.isCultivating(player));
            // Time counts one unit per tick while seated: 100 ticks give 100.
            game.tick(100);
            assertEquals(100, CultivationData.getCultivationTime(player));

            kill(level, player);
            assertEquals(1, CultivationData.getKillCount(player));

            // The key press is only handled on the next client tick, hence tick(1) before checking
            // the screen.
            KeyMapping.m_90835_(InputConstants.Type.KEYSYM.m_84895_(80));
            game.tick(1);
            assertInstanceOf(CultivationScreen.class, game.minecraft.f_91080_);
            List<String> texts = draw(game);
            assertTrue(texts.contains("Kills: 1 / 200"), texts.toString());
            // Time is shown in seconds at 20 ticks each: 100 ticks shows as 5s, and the 1800s
            // target is 36000 ticks.
            assertTrue(texts.contains("Cultivation time: 5s / 1800s"), texts.toString());
            assertTrue(texts.contains("Cultivation: Body Tempering (Early)"), texts.toString());
            // A click at (250, 160) is not taken while level 0's requirements are unmet.
            assertFalse(game.minecraft.f_91080_.m_6375_(250, 160, 0));

            // The rest of level 0's 200 kills and 36000 ticks, as the kill handler and the seat add them.
            for (int i = 1; i < 200; i++) CultivationData.addKill(player);
            // 101 units are held by now, so adding 35897 gives 35998. The tick below reaches
            // 35999, still short, and the next one reaches 36000.
            CultivationData.addCultivationTime(player, 36000 - 103);
            game.tick(1);
            assertFalse(game.minecraft.f_91080_.m_6375_(250, 160, 0));
            game.tick(1);
            assertTrue(game.minecraft.f_91080_.m_6375_(250, 160, 0));
            // The breakthrough raises the level to 1 and resets both kills and time to zero.
            assertEquals(1, CultivationData.getLevel(player));
            assertEquals(0, CultivationData.getKillCount(player));
            assertEquals(0, CultivationData.getCultivationTime(player));
            assertTrue(draw(game).contains("Cultivation: Body Tempering (Middle)"));
            // The client-side player reads level 1 too, so the new level was synced.
            assertEquals(1, CultivationData.getLevel(game.minecraft.f_91074_));

            Screen panel = game.minecraft.f_91080_;
            // A click at (250, 185) replaces the panel with the spell screen.
            assertTrue(panel.m_6375_(250, 185, 0));
            assertInstanceOf(SpellScreen.class, game.minecraft.f_91080_);
            assertTrue(draw(game).contains("No spells learned"));
            // A click at (100, 30) returns to the very same panel instance, not a new one.
            assertTrue(game.minecraft.f_91080_.m_6375_(100, 30, 0));
            assertSame(panel, game.minecraft.f_91080_);

            // After m_8127_, cultivation stops and the seat entity is removed.
            player.m_8127_();
            assertFalse(CultivationData.isCultivating(player));
            assertTrue(seat.m_213877_());
            useOn(player, cushion);
            assertTrue(CultivationData.isCultivating(player));
            // A second player on the cushion beside it gets a seat of his own.
            ServerPlayer friend = new ServerPlayer(game.server, level, "Friend");
            level.m_7967_(friend);
            BlockPos beside = cushion.m_7918_(1, 0, 0);
            level.m_7731_(beside, ExampleMod.MEDITATION_CUSHION_BLOCK.get().m_49966_(), 3);
            useOn(friend, beside);
            // The friend's seat records the cushion he used, not the first one.
            assertEquals(beside, assertInstanceOf(MeditationSeatEntity.class, friend.m_20202_()).getCushionPos());
            // m_9280_ on the cushion's position ends the first player's cultivation and leaves him
            // riding nothing.
            player.f_8941_.m_9280_(cushion);
            assertFalse(CultivationData.isCultivating(player));
            assertNull(player.m_20202_());
        } finally {
            game.stop();
        }
    }
}
