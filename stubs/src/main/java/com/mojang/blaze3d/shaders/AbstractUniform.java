// Stand-in for Blaze3D's AbstractUniform: a shader uniform the caller can set; this base ignores the value.
package com.mojang.blaze3d.shaders;

public class AbstractUniform {
    public void m_5985_(float value) {
    }
}
