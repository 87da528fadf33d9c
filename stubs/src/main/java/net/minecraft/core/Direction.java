// Stand-in for Minecraft's Direction: the six block faces with their steps and horizontal rotation.
package net.minecraft.core;


public enum Direction {
    DOWN(0, -1, 0, "down"), UP(0, 1, 0, "up"), NORTH(0, 0, -1, "north"),
    SOUTH(0, 0, 1, "south"), WEST(-1, 0, 0, "west"), EAST(1, 0, 0, "east");

    private final int stepX, stepY, stepZ;
    private final String name;

    Direction(int stepX, int stepY, int stepZ, String name) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.name = name;
    }

    public int m_122429_() { return stepX; }
    public int m_122430_() { return stepY; }
    public int m_122431_() { return stepZ; }

    public static final class Plane {
        /**
         * Plane.HORIZONTAL here is an empty object; the game's plane iterates the four horizontal
         * faces.
         */
        public static final Plane HORIZONTAL = new Plane();
    }
}
