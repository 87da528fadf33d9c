// Stand-in for Minecraft's FloatTag: one float value in NBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag implements Tag {
    private final float value;

    FloatTag(float value) {
        this.value = value;
    }

    public static FloatTag m_128566_(float value) { return new FloatTag(value); }

    public float m_7057_() { return value; }

    @Override public byte m_7060_() { return TAG_FLOAT; }
    @Override public Tag m_6426_() { return this; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeFloat(value); }
    @Override public boolean equals(Object o) { return o instanceof FloatTag t && t.value == value; }
    @Override public int hashCode() { return float.class.hashCode() ^ String.valueOf(value).hashCode(); }
    /**
     * Prints the bare number; the game's tag prints SNBT with an f suffix.
     */
    @Override public String toString() { return String.valueOf(value); }
}
