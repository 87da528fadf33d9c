package com.soldanix.packet;

import com.soldanix.ExampleMod;
import com.soldanix.cultivation.CultivationData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Client-to-server request to break through to the next cultivation level. It carries nothing:
 * the server checks the requirements itself and answers with the sender's new values.
 */
public class BreakthroughPacket {

    public BreakthroughPacket() {
    }

    /**
     * No payload, so nothing is written and decode reads nothing back.
     */
    public static void encode(BreakthroughPacket msg, FriendlyByteBuf buf) {
    }

    public static BreakthroughPacket decode(FriendlyByteBuf buf) {
        return new BreakthroughPacket();
    }

    public static void handle(BreakthroughPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                // breakthrough does nothing when the requirements are not met, so the sync below
                // then just repeats the current values.
                CultivationData.breakthrough(player);
                ExampleMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> player),
                        new SyncCultivationPacket(
                                CultivationData.getLevel(player),
                                CultivationData.getKillCount(player),
                                CultivationData.getCultivationTime(player)));
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
