// Stand-in for Minecraft's LocalPlayer: the client's own player in its ClientLevel, holding the values the server syncs to it.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private boolean creative;

    public LocalPlayer(ClientLevel level, String name) {
        super(level, BlockPos.f_121853_, 0.0F, name);
    }

    @Override
    public boolean m_7500_() {
        return creative;
    }

    // Host: the game mode the server reports for this player.
    public void setCreative(boolean creative) {
        this.creative = creative;
    }
}
