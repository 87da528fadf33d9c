/*
 * Registers one Brigadier tree under "bloodstone" whose branches read or change the infection
 * stage and biomass points and remove mod entities. The stage is held in two places: the static
 * ExampleMod.infectionStage and BiomassData for the source's level. The set branch writes both,
 * while the stage query reads only the static field. Each biomass branch fetches BiomassData for
 * the source's level on every run. The branches that change state are gated by m_6761_(2) and pass
 * true as the feedback flag, while the read-only branches are ungated and pass false.
 */
package com.soldanix.command;

import com.soldanix.ExampleMod;
import com.soldanix.data.BiomassData;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * 血石感染模组基础指令，实现：
 * <ul>
 *   <li>/bloodstone stage              – 显示当前游戏阶段</li>
 *   <li>/bloodstone set &lt;1|2&gt;        – 设置游戏阶段</li>
 *   <li>/bloodstone biomass            – 显示当前生物质点数</li>
 *   <li>/bloodstone biomass add &lt;v&gt;    – 增加生物质点数</li>
 *   <li>/bloodstone biomass set &lt;v&gt;    – 设置生物质点数</li>
 *   <li>/bloodstone killall            – 击杀所有血石族生物</li>
 * </ul>
 */
public class BloodStoneCommand {

    /** 注册到传入的调度器 */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Each then() call nests a branch under the root literal, so commands take the form
        // "bloodstone <branch> ...".
        dispatcher.register(Commands.m_82127_("bloodstone")

                // ── 阶段 ─────────────────────────────────────────────
                .then(Commands.m_82127_("stage")
                        .executes(c -> {
                            int stage = ExampleMod.infectionStage;
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                    "当前游戏阶段: " + stage), false);
                            return 1;
                        }))

                .then(Commands.m_82127_("set").requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1, 2))
                                .executes(c -> {
                                    int value = IntegerArgumentType.getInteger(c, "value");
                                    // Both stores are written so that the stage query and the
                                    // saved level data agree after this command.
                                    ExampleMod.infectionStage = value;
                                    BiomassData.get(c.getSource().m_81372_())
                                            .setInfectionStage(value);
                                    c.getSource().m_288197_(() -> Component.m_237113_(
                                            "游戏阶段已设置为: " + value), true);
                                    return 1;
                                })))

                // ── 生物质点数 ────────────────────────────────────────
                .then(Commands.m_82127_("biomass")

                        // /bloodstone biomass
                        .executes(c -> {
                            ServerLevel level = c.getSource().m_81372_();
                            int points = BiomassData.get(level).getBiomassPoints();
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                    "当前生物质点数: " + points), false);
                            return 1;
                        })

                    // /bloodstone biomass add <amount>
                    .then(Commands.m_82127_("add").requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer())
                            .executes(c -> {
                                int amount = IntegerArgumentType.getInteger(c, "amount");
                                ServerLevel level = c.getSource().m_81372_();
                                BiomassData.get(level).addBiomass(amount);
                                // The reported total is read back from the data, not computed
                                // here, so it reflects whatever addBiomass stored.
                                int newPoints = BiomassData.get(level).getBiomassPoints();
                                c.getSource().m_288197_(() -> Component.m_237113_(
                                        "生物质点数已增加 " + amount + "，当前: " + newPoints),
                                        true);
                                return 1;
                            })))

                    // /bloodstone biomass set <amount>
                    .then(Commands.m_82127_("set").requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(0))
                            .executes(c -> {
                                int amount = IntegerArgumentType.getInteger(c, "amount");
                                ServerLevel level = c.getSource().m_81372_();
                                BiomassData.get(level).setBiomass(amount);
                                c.getSource().m_288197_(() -> Component.m_237113_(
                                        "生物质点数已设置为: " + amount), true);
                                return 1;
                            })))
                )

                // ── 击杀所有血石族生物 ────────────────────────────────────
                .then(Commands.m_82127_("killall").requires(s -> s.m_6761_(2))
                        .executes(c -> {
                            int killed = 0;
                            // This loops over every level the server returns, not only the
                            // source's level.
                            for (ServerLevel level : c.getSource().m_81377_().m_129785_())
                                for (Entity entity : level.m_8583_())
                                    if (ExampleMod.isModEntity(entity) && entity.m_6084_()) {
                                        entity.m_6074_();
                                        killed++;
                                    }
                            // The count is copied into an effectively final local so that the
                            // feedback lambda can capture it.
                            int finalKilled = killed;
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                    "已杀死 " + finalKilled + " 个血石生物"), true);
                            // The count becomes the command result, which is 0 when nothing
                            // matched.
                            return killed;
                        }))
        );
    }
}
