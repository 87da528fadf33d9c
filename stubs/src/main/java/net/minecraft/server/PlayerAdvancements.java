// Stand-in for Minecraft's PlayerAdvancements: one player's criteria progress; completing an advancement is announced in the log.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import com.mojang.logging.LogUtils;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.Logger;

public class PlayerAdvancements {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final ServerPlayer player;
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, AdvancementProgress::new);
    }

    // True when the criterion was newly granted.
    public boolean m_135988_(Advancement advancement, String criterion) {
        AdvancementProgress state = m_135996_(advancement);
        boolean wasDone = state.m_8193_();
        if (!state.m_8196_(criterion)) {
            return false;
        }
        if (!wasDone && state.m_8193_()) {
            // Minecraft instead grants rewards and broadcasts a chat message for advancements set
            // to announce; this stub only logs every completion.
            LOGGER.info("{} has made the advancement [{}]", player.m_7755_().getString(), advancement.m_138327_());
        }
        return true;
    }
}
