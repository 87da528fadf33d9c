// Stand-in for Blaze3D's Tesselator: one shared BufferBuilder; end finishes its batch instead of drawing it.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    private int lastDrawnVertexCount;

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    public void m_85914_() {
        lastDrawnVertexCount = builder.end();
    }

    public int getLastDrawnVertexCount() {
        return lastDrawnVertexCount;
    }
}
