// Stand-in for Minecraft's Blender: blending with old terrain; the stand-in has none, so only the empty blender exists.
package net.minecraft.world.level.levelgen.blending;

public class Blender {
    private static final Blender EMPTY = new Blender();

    public static Blender m_190153_() { return EMPTY; }
}
