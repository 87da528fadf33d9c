// Stand-in for Minecraft's DimensionType: a dimension's vertical range, and where a level keeps its own files.
package net.minecraft.world.level.dimension;

import java.nio.file.Path;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class DimensionType {
    private final int minY;
    private final int height;

    public DimensionType(int minY, int height) {
        this.minY = minY;
        this.height = height;
    }

    public int minY() { return minY; }

    public int height() { return height; }

    /** getStorageFolder: where a level keeps its own files, the world root for the overworld, else dimensions/<namespace>/<path>. */
    public static Path m_196975_(ResourceKey<Level> level, Path worldRoot) {
        if (level == Level.f_46428_) return worldRoot;
        return worldRoot.resolve("dimensions").resolve(level.m_135782_().m_135827_()).resolve(level.m_135782_().m_135815_());
    }
}
