/*
 * Drives one started game through the mod's blocks in sequence: muscle placement, flesh drops,
 * four ways an egg hatches, and spawners laying eggs, all in one world so the checks share state.
 * Small helpers measure block distance, count dropped items near a spot and assert a hatch. Each
 * hatch check counts mobs and membranes near the egg's spot, so the test sites are spread out to
 * keep one site's results from being counted at another.
 */
package com.soldanix;

import static com.soldanix.InfectionStagesTest.all;
import static com.soldanix.InfectionStagesTest.modEntities;
import static com.soldanix.InfectionStagesTest.perch;
import static com.soldanix.InfectionStagesTest.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldanix.block.PetrifiedMuscleBlock;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Job 15: the egg hatches by its timer, a punch, a step or an explosion; the spawner lays eggs; muscle faces at random; petrified flesh drops itself. */
class BloodStoneBlocksTest {
    /**
     * Sum of the three axis gaps: (0,64,0) and (1,65,0) are 2 apart.
     */
    static boolean near(BlockPos a, BlockPos b, int d) {
        return Math.abs(a.m_123341_() - b.m_123341_()) + Math.abs(a.m_123342_() - b.m_123342_()) + Math.abs(a.m_123343_() - b.m_123343_()) <= d;
    }

    static long items(ServerLevel level, Item item, BlockPos near) {
        // Counts dropped item entities, not the items inside them, of the given item within 2 of
        // near.
        return all(level, ItemEntity.class).stream()
                .filter(e -> e.m_32055_().m_150930_(item) && near(e.m_20183_(), near, 2)).count();
    }

    /** The egg at pos is gone, mod mobs stand where it was and 1 to 3 membranes lie there; returns how many mobs. */
    static long assertHatched(ServerLevel level, BlockPos pos) {
        assertTrue(level.m_8055_(pos).m_60795_());
        // Only mod entities within 1 block of the egg's spot count.
        long mobs = modEntities(level).stream().filter(e -> near(e.m_20183_(), pos, 1)).count();
        assertTrue(mobs >= 1);
        long membranes = items(level, ExampleMod.BLOOD_STONE_EGG_MEMBRANE.get(), pos);
        assertTrue(membranes >= 1 && membranes <= 3, "membranes " + membranes);
        return mobs;
    }

    @Test
    void bloodStoneBlocksBehave() {
        // The game runs in its own "blocks" directory.
        Game game = Game.start(Path.of("blocks"));
        try {
            perch(game);
            ServerLevel level = game.server.m_129783_();
            // Placed muscle faces a random way.
            ItemStack muscle = new ItemStack(ExampleMod.PETRIFIED_MUSCLE_ITEM.get(), 12);
            // All twelve placements below use this one stack, one item each, so it must end empty.
            game.player.m_21008_(InteractionHand.MAIN_HAND, muscle);
            Set<Direction> facings = new HashSet<>();
            for (int x = 0; x < 12; x++) {
                BlockPos ground = new BlockPos(x, 63, 10);
                game.player.f_8941_.m_7179_(game.player, level, muscle, InteractionHand.MAIN_HAND,
                        new BlockHitResult(new Vec3(x + 0.5, 64.0, 10.5), Direction.UP, ground, false));
                // Each click hits the top of the ground at y 63, so the placed block is read one
                // higher, at y 64.
                facings.add(level.m_8055_(ground.m_7494_()).m_61143_(PetrifiedMuscleBlock.FACING));
            }
            assertTrue(muscle.m_41619_());
            assertTrue(facings.size() > 1, facings.toString());

            // Petrified flesh replaced by another block drops itself.
            BlockPos flesh = new BlockPos(0, 64, 20);
            level.m_7731_(flesh, ExampleMod.PETRIFIED_FLESH_BLOCK.get().m_49966_(), 3);
            // The flesh is overwritten directly, with no breaking by the player, and must still
            // drop one item near its spot.
            level.m_7731_(flesh, Blocks.f_50069_.m_49966_(), 3);
            assertEquals(1, items(level, ExampleMod.PETRIFIED_FLESH_BLOCK_ITEM.get(), flesh));

            // An egg hatches when the player punches it, when the player steps on it, and 1200 ticks after it was placed.
            BlockPos punched = new BlockPos(30, 64, 0);
            level.m_7731_(punched, ExampleMod.BLOOD_STONE_EGG.get().m_49966_(), 3);
            // Only the start of destroying is sent; no ticks run before the check.
            game.player.f_8941_.startDestroyBlock(punched);
            assertEquals(1, assertHatched(level, punched), "one mob, though the punch and the removal both see the egg");

            // An egg blown up hatches as the explosion clears it, once.
            BlockPos blown = new BlockPos(30, 64, 20);
            level.m_7731_(blown, ExampleMod.BLOOD_STONE_EGG.get().m_49966_(), 3);
            // The blast centre is 2 blocks east of the egg's centre (32.5 against 30.5), with
            // power 4.0.
            level.m_254849_(null, 32.5, 64.5, 20.5, 4.0F, Level.ExplosionInteraction.TNT);
            assertEquals(1, assertHatched(level, blown));

            BlockPos stepped = new BlockPos(40, 64, 0);
            level.m_7731_(stepped, ExampleMod.BLOOD_STONE_EGG.get().m_49966_(), 3);
            // Puts the player on the egg's top face at y 65; up to 20 ticks are then allowed for
            // the step to hatch it.
            game.player.m_8999_(level, 40.5, 65.0, 0.5, 0.0F, 0.0F);
            tickUntil(game, 20, () -> level.m_8055_(stepped).m_60795_());
            assertHatched(level, stepped);
            perch(game);

            BlockPos timed = new BlockPos(50, 64, 0);
            level.m_7731_(timed, ExampleMod.BLOOD_STONE_EGG.get().m_49966_(), 3);
            // 1190 ticks with the egg still there, then at most 20 more, brackets the hatch to
            // between 1190 and 1210 ticks after placement.
            game.tick(1190);
            assertTrue(level.m_8055_(timed).m_60713_(ExampleMod.BLOOD_STONE_EGG.get()));
            tickUntil(game, 20, () -> level.m_8055_(timed).m_60795_());
            assertHatched(level, timed);

            // Spawners lay eggs beside them on random ticks.
            for (int x = 64; x < 80; x++) {
                for (int z = 0; z < 16; z++) {
                    // Checkerboard of cells where x + z is even, 128 of the 256, so each spawner
                    // has empty neighbours to lay into.
                    if ((x + z) % 2 == 0) level.m_7731_(new BlockPos(x, 64, z), ExampleMod.BLOOD_STONE_EGG_SPAWNER.get().m_49966_(), 3);
                }
            }
            // Passes once any egg shows up at y 64 or 65 in the 16 by 16 area within 600 ticks.
            tickUntil(game, 600, () -> {
                for (int x = 64; x < 80; x++) {
                    for (int z = 0; z < 16; z++) {
                        for (int y = 64; y <= 65; y++) {
                            if (level.m_8055_(new BlockPos(x, y, z)).m_60713_(ExampleMod.BLOOD_STONE_EGG.get())) return true;
                        }
                    }
                }
                return false;
            });
        } finally {
            // Stopping in finally ends the game even when an assertion fails.
            game.stop();
        }
    }
}
