// Stand-in for Forge's SimpleChannel: each message goes through the mod's encoder and decoder over a FriendlyByteBuf to the handler on the other side, in this process.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.LocalConnection;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        if (byId.putIfAbsent(index, message) != null) throw new IllegalArgumentException("Duplicate message id " + index + " on " + name);
        byClass.put(messageType, message);
    }

    public <M> void sendToServer(M message) {
        LocalConnection connection = LocalConnection.Holder.current;
        if (connection == null) throw new IllegalStateException("No connection to a server");
        deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, connection.serverPlayer()));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        LocalConnection connection = LocalConnection.Holder.current;
        ServerPlayer player = target.getPlayer();
        // Only the host's own client is connected; a message for any other player has nowhere to go.
        if (connection == null || connection.serverPlayer() != player) return;
        deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        Message<M> sent = (Message<M>) byClass.get(message.getClass());
        if (sent == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(sent.id());
        sent.encoder().accept(message, buf);
        Message<Object> received = (Message<Object>) byId.get(buf.m_130242_());
        Object decoded = received.decoder().apply(buf);
        // The handler runs here on the sender's thread, before send or sendToServer returns; in
        // Forge the message is handled later, on the receiving side's network thread.
        received.handler().accept(decoded, () -> context);
    }
}
