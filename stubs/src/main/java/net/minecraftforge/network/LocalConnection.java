// Stand-in for the game connection: the host's one client, joined to the integrated server in the same process.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;

public interface LocalConnection {
    /** The client's player as the server knows it. */
    ServerPlayer serverPlayer();

    /** Opens on the client the menu the server opened, from the extra data the server wrote. */
    void openMenu(int containerId, MenuType<?> type, Component title, FriendlyByteBuf extraData);

    /** Set by the host when a client joins; null on a server with no client. */
    final class Holder {
        public static LocalConnection current;
    }
}
