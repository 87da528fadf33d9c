// Stand-in for Minecraft's WorldBorder: a square border around a centre.
package net.minecraft.world.level.border;

public class WorldBorder {
    private static final double MAX_COORD = 2.9999984E7;
    private double centerX;
    private double centerZ;
    /**
     * The border is fixed here, while the game's border can be moved and resized.
     */
    private double size = 5.9999968E7;

    public double m_61955_() { return Math.max(centerX - size / 2.0, -MAX_COORD); }

    public double m_61956_() { return Math.max(centerZ - size / 2.0, -MAX_COORD); }

    public double m_61957_() { return Math.min(centerX + size / 2.0, MAX_COORD); }

    public double m_61958_() { return Math.min(centerZ + size / 2.0, MAX_COORD); }
}
