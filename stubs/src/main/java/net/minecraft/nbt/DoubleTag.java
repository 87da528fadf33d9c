// Stand-in for Minecraft's DoubleTag: one double value in NBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag implements Tag {
    private final double value;

    DoubleTag(double value) {
        this.value = value;
    }

    public static DoubleTag m_128500_(double value) { return new DoubleTag(value); }

    public double m_7061_() { return value; }

    @Override public byte m_7060_() { return TAG_DOUBLE; }
    @Override public Tag m_6426_() { return this; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeDouble(value); }
    @Override public boolean equals(Object o) { return o instanceof DoubleTag t && t.value == value; }
    @Override public int hashCode() { return double.class.hashCode() ^ String.valueOf(value).hashCode(); }
    /**
     * Prints the bare number; the game's tag prints SNBT with a d suffix.
     */
    @Override public String toString() { return String.valueOf(value); }
}
