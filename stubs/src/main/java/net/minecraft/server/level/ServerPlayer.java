// Stand-in for Minecraft's ServerPlayer: a player in a server level with no connection; system messages are kept and handed to a host sink (the console by default); teleports move it between levels.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    private final PlayerAdvancements advancements;
    private final List<Component> receivedMessages = new ArrayList<>();
    private Consumer<Component> messageSink = message -> System.out.println("[to " + m_6302_() + "] " + message.getString());
    private boolean creative;
    private int permissionLevel = 4;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, BlockPos.f_121853_, 0.0F, name);
        this.f_8924_ = server;
        this.advancements = new PlayerAdvancements(this);
    }

    public PlayerAdvancements m_8960_() { return advancements; }

    @Override
    public boolean m_7500_() { return creative; }

    // Host: switches between creative and survival.
    public void setCreative(boolean creative) { this.creative = creative; }

    // Host: the operator level this player's commands run with (4 by default, as for the owner of a world with cheats).
    public void setPermissionLevel(int level) { this.permissionLevel = level; }

    @Override
    protected int m_8088_() { return permissionLevel; }

    // Host: the id for the next menu this player opens (1 to 100, then round again).
    public int nextContainerId() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    @Override
    public void m_213846_(Component message) {
        receivedMessages.add(message);
        messageSink.accept(message);
    }

    // Host hook: where this player's system messages go (the console by default).
    public void setMessageSink(Consumer<Component> sink) { this.messageSink = sink; }

    // Host: every system message this player has been sent, oldest first.
    public List<Component> receivedMessages() { return receivedMessages; }

    // Dismounts, then moves within the level or over to the given one (the old level drops the player on its next tick).
    public void m_8999_(ServerLevel destination, double x, double y, double z, float yRot, float xRot) {
        m_8127_();
        if (destination != m_9236_()) {
            m_284535_(destination);
            m_7678_(x, y, z, yRot, xRot);
            destination.m_7967_(this);
        } else {
            m_7678_(x, y, z, yRot, xRot);
        }
    }

    @Override
    public Entity m_5489_(ServerLevel destination) {
        if (m_213877_() || destination == m_9236_()) return null;
        m_8999_(destination, m_20185_(), m_20186_(), m_20189_(), m_146908_(), m_146909_());
        return this;
    }

    // Without a respawn screen the player comes back on the spot at full health once the death animation ends.
    @Override
    protected void m_6153_() {
        if (++f_20919_ >= 20) {
            f_20919_ = 0;
            f_20890_ = false;
            m_21219_();
            m_21153_(m_21233_());
            m_7311_(0);
        }
    }
}
