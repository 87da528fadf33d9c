/*
 * Registers "/bloodstonenest", gated by m_6761_(2), which moves the player who runs it into the
 * level stored under ModDimensions.BLOOD_STONE_NEST_KEY. execute returns 0 with a translated error
 * when the source entity is not a ServerPlayer or that level lookup gives null, and returns 1
 * after moving the player.
 */
package com.soldanix.command;

import com.soldanix.world.dimension.ModDimensions;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * 将执行指令的玩家传送进血石巢穴维度
 */
public class EnterBloodStoneNestCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("bloodstonenest")
                .requires(source -> source.m_6761_(2))
                .executes(EnterBloodStoneNestCommand::execute));
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        // Sources without a ServerPlayer entity, such as the server console, are rejected here.
        if (!(source.m_81373_() instanceof ServerPlayer player)) {
            source.m_81352_(Component.m_237115_("command.soldanix.not_player"));
            return 0;
        }

        // The lookup can return null, and the null check below handles that case before any
        // teleport is attempted.
        ServerLevel nestLevel = source.m_81377_().m_129880_(ModDimensions.BLOOD_STONE_NEST_KEY);
        if (nestLevel == null) {
            source.m_81352_(Component.m_237115_("command.soldanix.dimension_not_found"));
            return 0;
        }

        // 将玩家传送到血石巢穴维度的 (0.5, 100, 0.5)，保持朝向
        player.m_8999_(nestLevel, 0.5, 100.0, 0.5, player.m_146908_(), player.m_146909_());
        source.m_288197_(() -> Component.m_237115_("command.soldanix.entered_nest"), true);

        // Success returns 1 regardless of where the player ends up.
        return 1;
    }
}
