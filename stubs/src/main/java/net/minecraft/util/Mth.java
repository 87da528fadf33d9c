// Stand-in for Minecraft's Mth: the math helpers the mod and the host call.
package net.minecraft.util;

public class Mth {
    public static float m_14031_(float v) { return (float) Math.sin(v); }
    public static float m_14089_(float v) { return (float) Math.cos(v); }

}
