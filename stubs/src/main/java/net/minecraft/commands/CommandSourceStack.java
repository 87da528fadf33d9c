// Stand-in for Minecraft's CommandSourceStack: who runs a command (permission level, level, position, entity, server) and where feedback goes.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final CommandSource source;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;
    private final Entity entity;
    private final MinecraftServer server;

    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel,
                              Entity entity, MinecraftServer server) {
        this.source = source;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.entity = entity;
        this.server = server;
    }

    @Override
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public Entity m_81373_() {
        return entity;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    // allowLogging marks feedback that the game would also tell operators about; here it goes to the source alone.
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        if (source.m_6999_()) {
            source.m_213846_(message.get());
        }
    }

    public void m_81352_(Component message) {
        if (source.m_7028_()) {
            source.m_213846_(message);
        }
    }
}
