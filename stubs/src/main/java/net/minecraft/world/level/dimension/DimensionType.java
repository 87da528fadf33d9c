// Stand-in for Minecraft's DimensionType: a dimension's vertical range.
package net.minecraft.world.level.dimension;

public final class DimensionType {
    private final int minY;
    private final int height;

    public DimensionType(int minY, int height) {
        this.minY = minY;
        this.height = height;
    }

    public int minY() { return minY; }

    public int height() { return height; }
}
