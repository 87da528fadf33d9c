// Stand-in for Blaze3D's Uniform: a named shader uniform that keeps the float values set on it.
package com.mojang.blaze3d.shaders;

public class Uniform extends AbstractUniform {
    private final String name;
    private final float[] values;

    public Uniform(String name, int count) {
        this.name = name;
        this.values = new float[Math.max(1, count)];
    }

    public Uniform(String name, float[] values) {
        this.name = name;
        this.values = values.length == 0 ? new float[1] : values.clone();
    }

    @Override
    public void m_5985_(float value) {
        values[0] = value;
    }

    public String getName() {
        return name;
    }

    public float getFloat(int index) {
        return values[index];
    }
}
