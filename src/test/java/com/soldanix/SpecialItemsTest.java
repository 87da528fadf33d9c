/*
 * Plays three mod items as a player would in a live game. Before each test, start gives it its own
 * Game in a folder named after the test method and copies the level and player into fields; after
 * the test, stop ends that game. The helpers hand a fresh stack to the player's f_8941_, read a
 * slot's tooltip as plain strings, or list the item entities of one item near the origin. Each
 * test then advances a counted number of ticks and checks the world between them.
 */
package com.soldanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldanix.entity.BlackHoleEntity;
import com.soldanix.entity.BloodStoneAttacker;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.advancements.Advancement;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;

/** Jobs 9, 10 and 16: the collection bottle, the earth stone pill and the black hole, as the player uses them. */
class SpecialItemsTest {
    /**
     * Set anew by start before every test, so no test sees another test's world.
     */
    Game game;
    ServerLevel level;
    ServerPlayer player;

    @BeforeEach
    void start(TestInfo test) {
        game = Game.start(Path.of("special-items", test.getTestMethod().get().getName()));
        ExampleMod.infectionStage = 0; // no stage-1 suicider packs coming at the player meanwhile
        level = game.server.m_129783_();
        player = game.player;
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    /**
     * Overwrites the main hand, so the returned stack is what the call left of that fresh stack;
     * an empty result means the stack was used up.
     */
    private ItemStack use(Item item) {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        player.f_8941_.m_6261_(player, level, player.m_21120_(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND);
        return player.m_21120_(InteractionHand.MAIN_HAND);
    }

    private List<String> tooltip(int slot) {
        return player.m_150109_().m_8020_(slot).m_41651_(player, TooltipFlag.f_256752_).stream().map(Component::getString).toList();
    }

    private List<ItemEntity> items(Item item) {
        // Only entities with x and z from -64 to 64 and y from -64 to 320 are counted, which
        // covers the drop at -7.5, 64.5, 8.5.
        return level.m_6443_(ItemEntity.class, new AABB(-64, -64, -64, 64, 320, 64), e -> e.m_32055_().m_150930_(item));
    }

    @Test
    void killsFillTheFirstBottleAndBlueIceEmptiesIt() {
        player.m_150109_().m_36054_(new ItemStack(ExampleMod.COLLECTION_BOTTLE.get()));
        player.m_150109_().m_36054_(new ItemStack(ExampleMod.COLLECTION_BOTTLE.get()));
        // Checked before the fifth kill: four kills reading 80 / 100 means 20 per kill, so the
        // fifth reaches 100, turns slot 0 into BOTTLED_SHACHI and leaves slot 1 at 0.
        for (int kill = 1; kill <= 5; kill++) {
            if (kill == 5) {
                assertTrue(tooltip(0).contains("Collected: 80 / 100"), tooltip(0).toString());
            }
            BloodStoneAttacker mob = new BloodStoneAttacker(ExampleMod.BLOOD_STONE_ATTACKER.get(), level);
            mob.m_6034_(6.5, 64, -6.5);
            level.m_7967_(mob);
            mob.m_6469_(level.m_269111_().m_269333_(player), 1000.0F);
        }
        assertTrue(player.m_150109_().m_8020_(0).m_150930_(ExampleMod.BOTTLED_SHACHI.get()));
        assertTrue(tooltip(1).contains("Collected: 0 / 100"));

        // The block goes at -8, 63, 8, right below the drop point, since -7.5 and 8.5 fall in
        // column -8, 8 and y 64.5 sits on top of block 63.
        level.m_7731_(new BlockPos(-8, 63, 8), Blocks.f_50568_.m_49966_(), 3);
        ItemEntity dropped = new ItemEntity(level, -7.5, 64.5, 8.5, player.m_150109_().m_8016_(0));
        level.m_7967_(dropped);
        game.tick(1);
        assertTrue(dropped.m_32055_().m_150930_(ExampleMod.COLLECTION_BOTTLE.get()));
        assertEquals(1, items(ExampleMod.SOLIDIFIED_SHACHI.get()).size());
    }

    @Test
    void eatingThePillHalvesHealthSlowsAndAwardsEatDirt() {
        use(ExampleMod.EARTH_STONE_PILL.get());
        game.tick(32);
        assertEquals(10.0F, player.m_21223_());
        MobEffectInstance effect = player.m_21124_(MobEffects.f_19597_);
        assertEquals(4, effect.m_19564_());
        assertTrue(effect.m_19557_() > 1190);
        Advancement eatDirt = game.server.m_129889_().m_136041_(new ResourceLocation("soldanix", "eat_dirt"));
        assertTrue(player.m_8960_().m_135996_(eatDirt).m_8193_());
        assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
    }

    @Test
    void blackHoleGrowsPullsKillsAndEnds() {
        player.setCreative(true);
        player.m_6021_(20.5, 64, 20.5);
        ItemStack spawner = use(ExampleMod.BLACK_HOLE_SPAWN_EGG.get());
        assertTrue(spawner.m_41619_());
        BlackHoleEntity hole = level.m_45976_(BlackHoleEntity.class, new AABB(20, 63, 20, 21, 65, 21)).get(0);
        // Moved 6 blocks from the hole near 20.5, 20.5; the item and the mob each start 10 blocks
        // away, and while in creative the player must stay at x 26.5.
        player.m_6021_(26.5, 64, 20.5);
        ItemEntity item = new ItemEntity(level, 20.5, 64, 30.5, new ItemStack(ExampleMod.ALCHEMY_ASH.get()));
        level.m_7967_(item);
        BloodStoneAttacker mob = new BloodStoneAttacker(ExampleMod.BLOOD_STONE_ATTACKER.get(), level);
        mob.m_6034_(10.5, 64, 20.5);
        level.m_7967_(mob);

        // Size grows by 1/200 per tick: 59 ticks give 0.295, and 59 + 1 + 140 = 200 ticks give
        // 1.0.
        game.tick(59);
        assertEquals(59 / 200.0F, hole.getBlackHoleSize());
        double before = item.m_20270_(hole);
        game.tick(1);
        assertTrue(item.m_20270_(hole) < before);
        assertEquals(26.5, player.m_20185_());
        game.tick(140);
        assertEquals(1.0F, hole.getBlackHoleSize());
        assertTrue(item.m_213877_());
        assertFalse(mob.m_6084_());

        player.setCreative(false);
        game.tick(15);
        assertTrue(player.m_21224_());
        // Ticks 59 + 1 + 140 + 15 = 215 have passed, so the hole must last exactly DEFAULT_MAX_AGE
        // ticks and be gone on the next one; this needs DEFAULT_MAX_AGE of at least 215.
        game.tick(BlackHoleEntity.DEFAULT_MAX_AGE - 215);
        assertFalse(hole.m_213877_());
        game.tick(1);
        assertTrue(hole.m_213877_());
    }
}
