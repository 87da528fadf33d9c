// Stand-in for Blaze3D's BufferBuilder: no GPU upload, it keeps the vertices written to it (position, colour, uv, light, normal).
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private final List<float[]> vertices = new ArrayList<>();
    private float[] current = new float[13];
    private boolean building;
    private VertexFormat.Mode mode;
    private VertexFormat format;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) {
            throw new IllegalStateException("Already building!");
        }
        this.building = true;
        this.mode = mode;
        this.format = format;
        this.vertices.clear();
    }

    /** Finishes the batch started by begin and returns how many vertices it held. */
    public int end() {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        building = false;
        if (mode != null && vertices.size() % mode.primitiveLength() != 0) {
            throw new IllegalStateException("Vertex count " + vertices.size() + " does not fit mode " + mode);
        }
        return vertices.size();
    }

    public List<float[]> getVertices() {
        return vertices;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        current[0] = (float) x;
        current[1] = (float) y;
        current[2] = (float) z;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        current[3] = r;
        current[4] = g;
        current[5] = b;
        current[6] = a;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        current[7] = u;
        current[8] = v;
        return this;
    }

    /**
     * Drops overlay coordinates; the real builder writes them when the format has an overlay
     * element.
     */
    @Override
    public VertexConsumer m_7122_(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        current[9] = u | v << 16;
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        current[10] = x;
        current[11] = y;
        current[12] = z;
        return this;
    }

    /**
     * Keeps the vertex whatever was set and whatever the format holds; the real builder throws if
     * elements are left unfilled.
     */
    @Override
    public void m_5752_() {
        vertices.add(current);
        current = new float[13];
    }
}
