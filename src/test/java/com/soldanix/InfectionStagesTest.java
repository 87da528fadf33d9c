/*
 * Checks what the server tick spawns at each infection stage and what mod and player deaths yield.
 * Its static helpers are also imported by InfectionNodeTest: they tick until a condition holds,
 * collect a level's entities by class, spawn an entity at a point, test whether an entity stands
 * on free ground, and perch the player on a column. The first test fills the spawn cap, empties
 * it, waits for a stage-1 pack, switches to stage 2 and then raises biomass for nodes. The second
 * counts biomass, flesh and sludges from deaths and crosses into stage 2 with one mod kill.
 */
package com.soldanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldanix.data.BiomassData;
import com.soldanix.data.InfectionNodeData;
import com.soldanix.entity.BloodStoneAttacker;
import com.soldanix.entity.BloodStoneInfectionNode;
import com.soldanix.entity.BloodStoneSludge;
import com.soldanix.entity.BloodStoneSuicider;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Job 11: the server tick spawns suicider packs at stage 1, mixed packs and nodes at stage 2; deaths give biomass, sludges and flesh. */
class InfectionStagesTest {
    /** Ticks until done (at most max ticks) and returns how many ticks that took. */
    static int tickUntil(Game game, int max, BooleanSupplier done) {
        // The condition is checked before each tick, so a condition that already holds returns 0
        // without ticking.
        int ticks = 0;
        for (; ticks < max && !done.getAsBoolean(); ticks++) game.tick(1);
        // Reaching max ticks without the condition fails the test rather than returning max.
        assertTrue(done.getAsBoolean(), "not seen within " + max + " ticks");
        return ticks;
    }

    /**
     * Matches by isInstance, so subclasses of the class are collected as well.
     */
    static <T> List<T> all(ServerLevel level, Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Entity e : level.m_8583_()) if (type.isInstance(e)) list.add(type.cast(e));
        return list;
    }

    static List<Entity> modEntities(ServerLevel level) {
        return all(level, Entity.class).stream().filter(ExampleMod::isModEntity).toList();
    }

    /**
     * Places the entity with zero yaw and pitch before adding it to the level.
     */
    static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double y, double z) {
        T entity = type.m_20615_(level);
        entity.m_7678_(x, y, z, 0.0F, 0.0F);
        level.m_7967_(entity);
        return entity;
    }

    /**
     * True when the entity's block and the one above it pass m_60795_ and the block below does
     * not.
     */
    static boolean freeGround(ServerLevel level, Entity e) {
        BlockPos pos = e.m_20183_();
        return level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_() && !level.m_8055_(pos.m_7495_()).m_60795_();
    }

    /** Stands the player on a stone column 40 blocks up, where no spot within the spawn heights is free ground. */
    static void perch(Game game) {
        // Stone fills y 64 to 103, 40 blocks, and the player stands on top at y 104.
        ServerLevel level = (ServerLevel) game.player.m_9236_();
        for (int y = 64; y < 104; y++) level.m_7731_(new BlockPos(0, y, 0), Blocks.f_50069_.m_49966_(), 3);
        game.player.m_8999_(level, 0.5, 104.0, 0.5, 0.0F, 0.0F);
    }

    @Test
    void serverTickSpawnsPacksByStageAndNodesByBiomass() {
        Game game = Game.start(Path.of("stages"));
        try {
            ServerLevel overworld = game.server.m_129783_();
            // At the cap (70 per 289 chunks loaded, about 17x17 around a player) no pack joins the suiciders kept west of
            // the spawn area, out of their sight of the player.
            for (int i = 0; i < 80; i++) spawn(overworld, ExampleMod.BLOOD_STONE_SUICIDER.get(), -75.5, 64.0, i - 40.5);
            // 600 ticks give the tick time to add packs, if it were going to.
            game.tick(600);
            // With 289 chunks loaded the cap is 70, below the 80 spawned; the bound scales with
            // whatever count is actually loaded.
            assertTrue(70 * overworld.m_7726_().m_8482_() / 289 <= all(overworld, BloodStoneSuicider.class).size());
            // All suiciders are still west of x -40, so none came near the player.
            assertTrue(all(overworld, BloodStoneSuicider.class).stream().allMatch(s -> s.m_20185_() < -40.0));
            all(overworld, BloodStoneSuicider.class).forEach(Entity::m_146870_);

            // Allows up to 6000 ticks for the first stage-1 pack to appear once the level is
            // empty.
            tickUntil(game, 6000, () -> !all(overworld, BloodStoneSuicider.class).isEmpty());
            List<BloodStoneSuicider> pack = all(overworld, BloodStoneSuicider.class);
            // A pack has at most 4 members, and at stage 1 it holds suiciders only.
            assertTrue(pack.size() <= 4);
            assertEquals(pack.size(), modEntities(overworld).size());
            BloodStoneSuicider leader = pack.get(0);
            // The leader falls between -23.5 and 80.5 on both x and z.
            assertTrue(leader.m_20185_() >= -23.5 && leader.m_20185_() <= 80.5 && leader.m_20189_() >= -23.5 && leader.m_20189_() <= 80.5);
            for (BloodStoneSuicider s : pack) {
                assertTrue(freeGround(overworld, s));
                // Each member is within 2 blocks of the leader on x and on z.
                assertTrue(Math.abs(s.m_20185_() - leader.m_20185_()) <= 2 && Math.abs(s.m_20189_() - leader.m_20189_()) <= 2);
            }

            game.chat("/bloodstone set 2");
            // Stage 2 brings mobs other than suiciders, but no nodes while biomass is unchanged.
            tickUntil(game, 6000, () -> modEntities(overworld).stream().anyMatch(e -> !(e instanceof BloodStoneSuicider)));
            Entity mixed = modEntities(overworld).stream().filter(e -> !(e instanceof BloodStoneSuicider)).findFirst().get();
            assertTrue(freeGround(overworld, mixed));
            assertTrue(all(overworld, BloodStoneInfectionNode.class).isEmpty());

            // 1000 chances at 3 in 10, each on one random spot: some nodes land on free ground.
            game.chat("/bloodstone biomass set 1000000");
            // One tick is enough for the biomass check to run and record 1000000 as the last value
            // checked.
            game.tick(1);
            assertEquals(1000000, InfectionNodeData.get(overworld).getLastBiomassChecked());
            List<BloodStoneInfectionNode> nodes = all(overworld, BloodStoneInfectionNode.class);
            assertFalse(nodes.isEmpty());
            for (BloodStoneInfectionNode node : nodes) {
                assertTrue(freeGround(overworld, node));
                // Every node lies within 40.5 blocks of the origin on both x and z.
                assertTrue(Math.abs(node.m_20185_()) <= 40.5 && Math.abs(node.m_20189_()) <= 40.5);
            }

            // The nest level is left out, even with the player in it.
            game.chat("/bloodstonenest");
            ServerLevel nest = (ServerLevel) game.player.m_9236_();
            game.tick(200);
            // After 200 ticks in the nest, no mod entity is present there.
            assertEquals(List.of(), modEntities(nest));
        } finally {
            game.stop();
        }
    }

    @Test
    void deathsGiveBiomassSludgesFleshAndTheSecondStage() {
        Game game = Game.start(Path.of("deaths"));
        try {
            // As perch describes, no free ground is left within spawn heights, so the entities
            // here come from the test.
            perch(game);
            ServerLevel level = game.server.m_129783_();
            BloodStoneAttacker attacker = spawn(level, ExampleMod.BLOOD_STONE_ATTACKER.get(), 8.5, 64.0, 8.5);
            game.tick(1);
            // killall reports the one attacker spawned above.
            assertEquals(List.of("已杀死 1 个血石生物"), game.chat("/bloodstone killall"));
            int biomass = BiomassData.get(level).getBiomassPoints();
            // The attacker's death adds 1 or 2 biomass to a level that started with none.
            assertTrue(biomass == 1 || biomass == 2);
            int flesh = 0;
            // Scans the 3 by 3 square at the attacker's height around where it died: 1 to 3 flesh
            // blocks must be there.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (level.m_8055_(attacker.m_20183_().m_7918_(dx, 0, dz)).m_60713_(ExampleMod.FLESH_BLOCK.get())) flesh++;
                }
            }
            assertTrue(flesh >= 1 && flesh <= 3);

            // A mod mob's kill gives 1 to 2 biomass and may leave a sludge where the player died.
            BloodStoneAttacker hunter = spawn(level, ExampleMod.BLOOD_STONE_ATTACKER.get(), -8.5, 64.0, 8.5);
            BloodStoneSludge sludge = null;
            // Up to 20 deaths, 21 ticks apart, until a sludge appears; each death caused by the
            // hunter must add 1 or 2 points.
            for (int i = 0; i < 20 && sludge == null; i++) {
                int points = BiomassData.get(level).getBiomassPoints();
                game.player.m_6469_(game.player.m_269291_().m_269333_(hunter), 1000.0F);
                int gained = BiomassData.get(level).getBiomassPoints() - points;
                assertTrue(gained == 1 || gained == 2);
                List<BloodStoneSludge> sludges = all(level, BloodStoneSludge.class);
                if (!sludges.isEmpty()) {
                    sludge = sludges.get(0);
                    // The sludge stands exactly where the player died.
                    assertEquals(game.player.m_20182_(), sludge.m_20182_());
                }
                game.tick(21);
            }
            assertTrue(sludge != null);

            // The sludge is told of its kills: at its fifth it turns into another mob in its place.
            for (int kill = 1; kill <= 5; kill++) {
                // The sludge is removed only at its fifth kill, and stays for the first four.
                game.player.m_6469_(game.player.m_269291_().m_269333_(sludge), 1000.0F);
                assertEquals(kill == 5, sludge.m_213877_());
                if (kill < 5) game.tick(21);
            }
            BloodStoneSludge killer = sludge;
            // The new mob stands exactly at the sludge's last position.
            assertTrue(modEntities(level).stream().anyMatch(e -> !(e instanceof BloodStoneSludge) && e.m_20182_().equals(killer.m_20182_())));
            game.tick(21);

            // An infected player killed by no mod may leave a sludge too, and gives no biomass.
            int before = all(level, BloodStoneSludge.class).size();
            int points = BiomassData.get(level).getBiomassPoints();
            BloodStoneSludge left = null;
            for (int i = 0; i < 30 && left == null; i++) {
                // Each try infects the player and then kills him with m_6074_, which involves no
                // mod mob.
                ExampleMod.applyInfection(game.player);
                game.player.m_6074_();
                List<BloodStoneSludge> sludges = all(level, BloodStoneSludge.class);
                if (sludges.size() > before) left = sludges.get(sludges.size() - 1);
                game.tick(21);
            }
            assertTrue(left != null);
            // None of these deaths changed biomass.
            assertEquals(points, BiomassData.get(level).getBiomassPoints());

            // The 20000th point, from a mod death, begins stage 2.
            assertEquals(List.of("当前游戏阶段: 1"), game.chat("/bloodstone stage"));
            // At 19999, the biter's kill adds at least 1 point, which reaches 20000 and moves the
            // stage to 2.
            game.chat("/bloodstone biomass set 19999");
            spawn(level, ExampleMod.BLOOD_STONE_BITER.get(), -8.5, 64.0, -8.5);
            game.chat("/bloodstone killall");
            assertEquals(List.of("当前游戏阶段: 2"), game.chat("/bloodstone stage"));
            assertEquals(2, BiomassData.get(level).getInfectionStage());
            // Stage 1 is set back before the game stops.
            game.chat("/bloodstone set 1");
        } finally {
            game.stop();
        }
    }
}
