// Stand-in for Minecraft's StructureManager: handed to chunk generators; the stand-in places no structures.
package net.minecraft.world.level;

public class StructureManager {
    private final LevelAccessor level;

    public StructureManager(LevelAccessor level) {
        this.level = level;
    }
}
