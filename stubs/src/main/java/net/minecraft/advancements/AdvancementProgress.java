// Stand-in for Minecraft's AdvancementProgress: which criteria of one advancement a player has.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Advancement advancement;
    private final Set<String> granted = new LinkedHashSet<>();

    public AdvancementProgress(Advancement advancement) {
        this.advancement = advancement;
    }

    public boolean m_8193_() {
        // With no criteria this gives true; Minecraft's gives false.
        return granted.containsAll(advancement.getCriteriaNames());
    }

    public boolean m_8196_(String criterion) {
        return advancement.getCriteriaNames().contains(criterion) && granted.add(criterion);
    }
}
