/*
 * Sends a block position and a holding flag from client to server, where the flag is handed to the
 * GrinderBlockEntity at that position through setHolding. encode writes the position and then the
 * boolean, and decode reads them back in that same order.
 */
package com.soldanix.packet;

import com.soldanix.block.GrinderBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class GrinderButtonPacket {
    private final BlockPos pos;
    private final boolean holding;

    public GrinderButtonPacket(BlockPos pos, boolean holding) {
        this.pos = pos;
        this.holding = holding;
    }

    public static void encode(GrinderButtonPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.writeBoolean(msg.holding);
    }

    public static GrinderButtonPacket decode(FriendlyByteBuf buf) {
        return new GrinderButtonPacket(buf.m_130135_(), buf.readBoolean());
    }

    public static void handle(GrinderButtonPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                Level level = player.m_9236_();
                // Stops before the block entity lookup when m_46749_ is false for the sent
                // position.
                if (!level.m_46749_(msg.pos)) {
                    return;
                }
                BlockEntity be = level.m_7702_(msg.pos);
                // Both tests must pass, the block entity being a grinder and Container.m_272074_
                // accepting this player, or the flag is dropped.
                if (be instanceof GrinderBlockEntity grinder && Container.m_272074_(be, player)) {
                    grinder.setHolding(msg.holding);
                }
            }
        });
        // The packet is marked handled straight away, before the queued lambda above has run.
        ctx.get().setPacketHandled(true);
    }
}
