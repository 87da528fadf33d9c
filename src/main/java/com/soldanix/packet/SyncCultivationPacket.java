/*
 * Carries three ints (level, kill count and cultivation time) to the client, where they are stored
 * for the local player with CultivationData.setClientData. encode and decode must keep this same
 * order, since the values are written back to back with nothing to tell them apart.
 */
package com.soldanix.packet;

import com.soldanix.cultivation.CultivationData;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncCultivationPacket {
    private final int level, killCount, cultivationTime;

    public SyncCultivationPacket(int level, int killCount, int cultivationTime) {
        this.level = level;
        this.killCount = killCount;
        this.cultivationTime = cultivationTime;
    }

    public static void encode(SyncCultivationPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.level);
        buf.writeInt(msg.killCount);
        buf.writeInt(msg.cultivationTime);
    }

    public static SyncCultivationPacket decode(FriendlyByteBuf buf) {
        return new SyncCultivationPacket(buf.readInt(), buf.readInt(), buf.readInt());
    }

    public static void handle(SyncCultivationPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // The player comes from Minecraft.m_91087_() rather than from the network context;
            // when it is null the three values are dropped without being stored.
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                CultivationData.setClientData(player, msg.level, msg.killCount, msg.cultivationTime);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
