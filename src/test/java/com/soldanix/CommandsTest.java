/*
 * Drives the /bloodstone and /bloodstonenest commands through a started Game and checks the
 * replies, the saved state and the generated terrain. The first test changes stage and biomass,
 * stops the game, resets the static stage field and starts again in the same directory, so the
 * values seen afterwards can only come from saved data. It ends by setting stage 1 back. The
 * second test sends the player into the nest level, probes its blocks, then runs the same command
 * from a console source that has no player.
 */
package com.soldanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldanix.data.BiomassData;
import com.soldanix.world.dimension.ModDimensions;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Game;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Jobs 2, 3 and 4: the two commands as a player and the console type them, saved stage and biomass, and the nest level's terrain. */
class CommandsTest {
    @Test
    void bloodstoneCommandChangesAndKeepsStageAndBiomass() {
        // Game files live under the commands directory, and the second start below reuses them.
        Game game = Game.start(Path.of("commands"));
        try {
            assertEquals(List.of("当前游戏阶段: 1"), game.chat("/bloodstone stage"));
            // The reply gives both the amount added and the running total.
            assertEquals(List.of("生物质点数已增加 25，当前: 25"), game.chat("/bloodstone biomass add 25"));
            assertEquals(List.of("游戏阶段已设置为: 2"), game.chat("/bloodstone set 2"));
            // The stage is held both in the static field and in the level's BiomassData, and the
            // two must agree.
            assertEquals(2, ExampleMod.infectionStage);
            assertEquals(2, BiomassData.get(game.server.m_129783_()).getInfectionStage());
            // Argument bounds reject these before the command runs: biomass may not go below 0 and
            // the stage may not go above 2.
            assertEquals("Integer must not be less than 0, found -1", game.chat("/bloodstone biomass set -1").get(0));
            assertEquals("Integer must not be more than 2, found 3", game.chat("/bloodstone set 3").get(0));
            assertEquals("Unknown or incomplete command, see below for error", game.chat("/bloodstone biomass add").get(0));
            // At permission level 0 the stage query still answers, but killall is refused as an
            // incorrect argument.
            game.player.setPermissionLevel(0);
            assertEquals(List.of("当前游戏阶段: 2"), game.chat("/bloodstone stage"));
            assertEquals("Incorrect argument for command", game.chat("/bloodstone killall").get(0));
        } finally {
            game.stop();
        }
        // Cleared before the restart, so a stage of 2 after it must have been read from saved
        // data.
        ExampleMod.infectionStage = 1;
        Game again = Game.start(Path.of("commands"));
        try {
            assertEquals(2, ExampleMod.infectionStage);
            // The 25 points added in the first game survived the restart.
            assertEquals(List.of("当前生物质点数: 25"), again.chat("/bloodstone biomass"));
            assertEquals(List.of("已杀死 0 个血石生物"), again.chat("/bloodstone killall"));
            // Restores stage 1, so later starts in this reused directory begin at stage 1.
            again.chat("/bloodstone set 1");
        } finally {
            again.stop();
        }
    }

    @Test
    void nestCommandMovesThePlayerIntoTheGeneratedNest() {
        Game game = Game.start(Path.of("nest"));
        try {
            assertEquals(List.of("You entered the Blood Stone Nest"), game.chat("/bloodstonenest"));
            // The player's level after the command is the nest, and the player stands at (0.5,
            // 100, 0.5).
            ServerLevel nest = (ServerLevel) game.player.m_9236_();
            assertEquals(ModDimensions.BLOOD_STONE_NEST_KEY, nest.m_46472_());
            assertEquals(0.5, game.player.m_20185_());
            assertEquals(100.0, game.player.m_20186_());
            assertEquals(0.5, game.player.m_20189_());
            // The same vanilla block closes the column at y -64 and at y 319, with flesh or blood
            // stone between them at y -45.
            assertTrue(nest.m_8055_(new BlockPos(3, -64, 3)).m_60713_(Blocks.f_50752_));
            assertTrue(nest.m_8055_(new BlockPos(3, -45, 3)).m_60713_(ExampleMod.FLESH_BLOCK.get())
                    || nest.m_8055_(new BlockPos(3, -45, 3)).m_60713_(ExampleMod.BLOOD_STONE.get()));
            assertTrue(nest.m_8055_(new BlockPos(3, 319, 3)).m_60713_(Blocks.f_50752_));
            // Counts pillar blocks over a 28 by 28 square at y 100; one is enough to pass.
            int pillar = 0;
            for (int x = 0; x < 28; x++) {
                for (int z = 0; z < 28; z++) {
                    if (nest.m_8055_(new BlockPos(x, 100, z)).m_60713_(ExampleMod.BLOOD_STONE_FLESH_PILLAR.get())) pillar++;
                }
            }
            assertTrue(pillar > 0);

            List<String> console = new ArrayList<>();
            // A console source with no player, whose messages are collected into the list.
            CommandSourceStack source = game.server.createCommandSourceStack(message -> console.add(message.getString()));
            game.server.m_129892_().performCommand(source, "/bloodstonenest");
            assertEquals(List.of("Only a player can enter the Blood Stone Nest"), console);
        } finally {
            game.stop();
        }
    }
}
