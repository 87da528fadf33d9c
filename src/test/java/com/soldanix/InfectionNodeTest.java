package com.soldanix;

import static com.soldanix.InfectionStagesTest.all;
import static com.soldanix.InfectionStagesTest.perch;
import static com.soldanix.InfectionStagesTest.spawn;
import static com.soldanix.InfectionStagesTest.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldanix.data.InfectionNodeData;
import com.soldanix.entity.BloodStoneAdvancedInfectionNode;
import com.soldanix.entity.BloodStoneDigger;
import com.soldanix.entity.BloodStoneInfectionNode;
import com.soldanix.entity.BloodStoneShield;
import com.soldanix.world.dimension.ModDimensions;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Job 13: a node floods blocks into infection blocks and its biome, raises structures, restores broken blocks, brings diggers; each level keeps its own; advanced nodes. */
class InfectionNodeTest {
    @Test
    void nodeFloodsBuildsAndReinfects() throws IOException {
        Game game = Game.start(Path.of("nodes"));
        try {
            perch(game);
            ServerLevel level = game.server.m_129783_();
            BlockPos wraith = new BlockPos(18, 63, -1);
            level.m_7731_(wraith, ExampleMod.WRAITH_ROCK.get().m_49966_(), 3);
            BloodStoneInfectionNode node = spawn(level, ExampleMod.BLOOD_STONE_INFECTION_NODE.get(), 20.5, 64.0, 0.5);
            game.tick(2);
            BlockPos below = new BlockPos(20, 62, 0);
            assertTrue(ExampleMod.isInfectionBlock(level.m_8055_(below).m_60734_()));
            assertTrue(level.m_8055_(wraith).m_60713_(ExampleMod.BLOOD_STAINED_WRAITH_ROCK.get()));
            int section = level.m_46745_(below).m_151564_(62);
            assertTrue(level.m_46745_(below).m_7103_()[section].m_204433_(1, 3, 0).m_203565_(ExampleMod.BLOOD_STONE_INFESTED_BIOME_KEY));
            assertEquals(5, all(level, BloodStoneDigger.class).size());
            // Rebuilt from its tag, as when its chunk loads again, the node brings no more diggers.
            CompoundTag saved = node.m_20240_(new CompoundTag());
            node.m_146870_();
            BloodStoneInfectionNode reloaded = ExampleMod.BLOOD_STONE_INFECTION_NODE.get().m_20615_(level);
            reloaded.m_20258_(saved);
            level.m_7967_(reloaded);
            game.tick(2);
            assertEquals(5, all(level, BloodStoneDigger.class).size());
            int raised = 0;
            for (int x = 16; x <= 26; x++) {
                for (int z = -4; z <= 6; z++) {
                    if (ExampleMod.isInfectionBlock(level.m_8055_(new BlockPos(x, 64, z)).m_60734_())) raised++;
                }
            }
            assertTrue(raised > 0);

            // The player kills the diggers (which dig plain blocks), breaks an infected block and sets plain wraith rock
            // in its place: the next reinfection stains it again (the flood has recorded thousands of spots by then, so
            // it is the reports of the break and the placing that bring it back, not a random sample).
            all(level, BloodStoneDigger.class).forEach(digger -> digger.m_6469_(digger.m_269291_().m_269333_(game.player), 1000.0F));
            game.tick(40);
            assertTrue(game.player.f_8941_.m_9280_(wraith));
            ItemStack rock = new ItemStack(ExampleMod.WRAITH_ROCK_ITEM.get(), 4);
            game.player.m_21008_(InteractionHand.MAIN_HAND, rock);
            game.player.f_8941_.m_7179_(game.player, level, rock, InteractionHand.MAIN_HAND,
                    new BlockHitResult(new Vec3(18.5, 63.0, -0.5), Direction.UP, wraith.m_7495_(), false));
            assertTrue(level.m_8055_(wraith).m_60713_(ExampleMod.WRAITH_ROCK.get()));
            tickUntil(game, 20, () -> level.m_8055_(wraith).m_60713_(ExampleMod.BLOOD_STAINED_WRAITH_ROCK.get()));

            // Once its node is dead, a block set in its place stays as it is.
            game.chat("/bloodstone killall");
            assertTrue(game.player.f_8941_.m_9280_(wraith));
            game.player.f_8941_.m_7179_(game.player, level, rock, InteractionHand.MAIN_HAND,
                    new BlockHitResult(new Vec3(18.5, 63.0, -0.5), Direction.UP, wraith.m_7495_(), false));
            game.tick(40);
            assertTrue(level.m_8055_(wraith).m_60713_(ExampleMod.WRAITH_ROCK.get()));
        } finally {
            game.stop();
        }
        try (Stream<Path> chunks = Files.list(Path.of("nodes/world/blood_stone_infection_chunks"))) {
            assertTrue(chunks.anyMatch(p -> p.getFileName().toString().matches("chunk_-?\\d+\\.nbt")));
        }
        assertTrue(Files.exists(Path.of("nodes/world/data/blood_stone_infection_nodes.dat")));
    }

    @Test
    void eachLevelReadsBackItsOwnInfectedBlocks() {
        BlockPos overworldBlock = new BlockPos(20, 63, 0), nestBlock = new BlockPos(20, -44, 0);
        Game game = Game.start(Path.of("levels"));
        try {
            perch(game);
            spawn(game.server.m_129783_(), ExampleMod.BLOOD_STONE_INFECTION_NODE.get(), 20.5, 64.0, 0.5);
            // A node at the same chunk coordinates in the nest, on a stone floor and woken by a player there.
            ServerLevel nest = game.server.m_129880_(ModDimensions.BLOOD_STONE_NEST_KEY);
            for (int x = 16; x < 25; x++) {
                for (int z = -4; z < 5; z++) nest.m_7731_(new BlockPos(x, -44, z), Blocks.f_50069_.m_49966_(), 3);
            }
            spawn(nest, ExampleMod.BLOOD_STONE_INFECTION_NODE.get(), 20.5, -43.0, 0.5);
            nest.m_7967_(new ServerPlayer(game.server, nest, "Nester"));
            game.tick(2);
        } finally {
            game.stop();
        }
        Game again = Game.start(Path.of("levels"));
        try {
            InfectionNodeData overworld = InfectionNodeData.get(again.server.m_129783_());
            InfectionNodeData nest = InfectionNodeData.get(again.server.m_129880_(ModDimensions.BLOOD_STONE_NEST_KEY));
            assertTrue(overworld.isInfected(overworldBlock) && !overworld.isInfected(nestBlock));
            assertTrue(nest.isInfected(nestBlock) && !nest.isInfected(overworldBlock));
            // Its node not loaded, a cleanup keeps a block's binding.
            overworld.cleanupDeadNodes(again.server.m_129783_());
            assertTrue(overworld.isInfected(overworldBlock));
        } finally {
            again.stop();
        }
    }

    @Test
    void anAdvancedNodesFloodEndsWithinItsRadius() {
        Game game = Game.start(Path.of("radius"));
        try {
            perch(game);
            ServerLevel level = game.server.m_129783_();
            BloodStoneAdvancedInfectionNode node = spawn(level, ExampleMod.BLOOD_STONE_ADVANCED_INFECTION_NODE.get(), 20.5, 64.0, 0.5);
            // Across open air 1000 ticks would carry an unbounded flood past 35 blocks.
            game.tick(1000);
            double farthest = InfectionNodeData.get(level).getAllInfectedPositions().stream()
                    .mapToDouble(pos -> Math.sqrt(pos.m_123331_(node.m_20183_()))).max().orElse(0);
            assertTrue(farthest > 31 && farthest <= 32, "farthest " + farthest);
        } finally {
            game.stop();
        }
    }

    @Test
    void fiveOldNodesBringAnAdvancedNodeWithItsGuards() {
        Game game = Game.start(Path.of("advanced"));
        try {
            perch(game);
            ServerLevel level = game.server.m_129783_();
            // The shared cooldown needs 12000 ticks of game time, each node 2400 ticks of its own (kept in its saved SpawnTime).
            game.tick(12000);
            for (int i = 0; i < 5; i++) {
                BloodStoneInfectionNode node = ExampleMod.BLOOD_STONE_INFECTION_NODE.get().m_20615_(level);
                CompoundTag saved = node.m_20240_(new CompoundTag());
                saved.m_128356_("SpawnTime", 9000L);
                node.m_20258_(saved);
                node.m_7678_(20.5 + 10 * i, 64.0, 0.5, 0.0F, 0.0F);
                level.m_7967_(node);
            }
            game.tick(1);
            List<BloodStoneAdvancedInfectionNode> advanced = all(level, BloodStoneAdvancedInfectionNode.class);
            assertEquals(1, advanced.size());
            assertEquals(level.m_46467_(), InfectionNodeData.get(level).getAdvancedNodeCooldown());
            game.tick(1);
            List<BloodStoneShield> guards = all(level, BloodStoneShield.class);
            assertEquals(5, guards.size());
            for (BloodStoneShield guard : guards) {
                assertEquals(advanced.get(0).m_20148_(), guard.getPersistentData().m_128342_("guardTarget"));
            }
            assertEquals(30, all(level, BloodStoneDigger.class).size());
        } finally {
            game.stop();
        }
    }
}
