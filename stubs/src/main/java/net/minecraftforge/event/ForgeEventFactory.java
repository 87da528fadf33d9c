// Stand-in for Forge's ForgeEventFactory: the mob griefing check, answered by the game's mobGriefing rule.
package net.minecraftforge.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ForgeEventFactory {
    /** The mobGriefing game rule (on by default, as in the game). */
    public static boolean mobGriefingRule = true;

    public static boolean getMobGriefingEvent(Level level, Entity entity) {
        return mobGriefingRule;
    }
}
