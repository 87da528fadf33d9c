package com.soldanix;

import static com.soldanix.InfectionStagesTest.perch;
import static com.soldanix.InfectionStagesTest.spawn;
import static com.soldanix.InfectionStagesTest.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldanix.entity.BloodStoneAttacker;
import com.soldanix.entity.BloodStoneBiter;
import com.soldanix.entity.BloodStoneBomb;
import com.soldanix.entity.BloodStoneShield;
import java.nio.file.Path;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Job 12: immunities, no friendly fire, shields take redirected damage and rally, bombs spare mod mobs, the infection timer, upkeep and despawning. */
class ModEntityRulesTest {
    @Test
    void modEntitiesFollowTheirRules() {
        Game game = Game.start(Path.of("rules"));
        try {
            perch(game);
            ServerLevel level = game.server.m_129783_();
            BloodStoneAttacker attacker = spawn(level, ExampleMod.BLOOD_STONE_ATTACKER.get(), 8.5, 64.0, 8.5);
            BloodStoneBiter biter = spawn(level, ExampleMod.BLOOD_STONE_BITER.get(), 10.5, 64.0, 8.5);
            BloodStoneShield shield = spawn(level, ExampleMod.BLOOD_STONE_SHIELD.get(), 8.5, 64.0, 20.5);
            float full = shield.m_21223_();

            // Fire is one of the seven damage types they are immune to; mod mobs don't hurt each other.
            assertFalse(attacker.m_6469_(attacker.m_269291_().m_269387_(), 5.0F));
            assertFalse(biter.m_6469_(biter.m_269291_().m_269333_(attacker), 5.0F));
            assertEquals(attacker.m_21233_(), attacker.m_21223_());
            assertEquals(biter.m_21233_(), biter.m_21223_());
            assertEquals(full, shield.m_21223_());

            // An attack on a mod mob, even a canceled one, calls shields within 32 to it (here out of sight of the player);
            // a player's blow lands on the shield instead.
            BloodStoneAttacker victim = spawn(level, ExampleMod.BLOOD_STONE_ATTACKER.get(), 80.5, 64.0, 0.5);
            BloodStoneShield guard = spawn(level, ExampleMod.BLOOD_STONE_SHIELD.get(), 80.5, 64.0, 20.5);
            tickUntil(game, 60, () -> {
                victim.m_6469_(victim.m_269291_().m_269387_(), 1.0F);
                return guard.m_20189_() < 18.5;
            });
            victim.m_6469_(victim.m_269291_().m_269333_(game.player), 5.0F);
            assertEquals(victim.m_21233_(), victim.m_21223_());
            assertTrue(guard.m_21223_() < guard.m_21233_());

            // Upkeep drops a mod target, fire, freezing, effects and riders; the infection timer counts down to removal.
            attacker.m_6710_(biter);
            attacker.m_20254_(10);
            attacker.m_146917_(100);
            ExampleMod.applyCrippled(attacker, 0, 200);
            ItemEntity rider = new ItemEntity(level, 8.5, 65.0, 8.5, new ItemStack(ExampleMod.FLESH_BLOCK_ITEM.get()));
            level.m_7967_(rider);
            rider.m_7998_(attacker, true);
            ExampleMod.applyInfection(game.player, 2);
            game.tick(1);
            assertNull(attacker.m_5448_());
            assertEquals(0, attacker.m_20094_());
            assertEquals(0, attacker.m_146888_());
            assertNull(attacker.m_21124_(ExampleMod.CRIPPLED_EFFECT.get()));
            assertTrue(rider.m_213877_());
            assertEquals(1, game.player.getPersistentData().m_128451_("InfectionTimer"));
            game.tick(1);
            assertFalse(game.player.getPersistentData().m_128441_("InfectionTimer"));

            // A bomb's blast, far from any shield, leaves a mod mob whole while it clears the ground.
            BloodStoneAttacker bystander = spawn(level, ExampleMod.BLOOD_STONE_ATTACKER.get(), -60.5, 64.0, 0.5);
            BloodStoneBomb bomb = spawn(level, ExampleMod.BLOOD_STONE_BOMB.get(), -60.5, 64.0, 2.5);
            tickUntil(game, 200, bomb::m_213877_);
            assertTrue(level.m_8055_(new BlockPos(-61, 63, 2)).m_60795_());
            assertEquals(bystander.m_21233_(), bystander.m_21223_());

            // Beyond 128 blocks of every player a mod mob is removed at its 100th tick; nearer ones stay.
            BloodStoneAttacker far = spawn(level, ExampleMod.BLOOD_STONE_ATTACKER.get(), 200.5, 64.0, 0.5);
            tickUntil(game, 120, far::m_213877_);
            assertEquals(100, far.f_19797_);
            assertFalse(attacker.m_213877_());
        } finally {
            game.stop();
        }
    }
}
