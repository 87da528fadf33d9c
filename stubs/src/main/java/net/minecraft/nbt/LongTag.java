// Stand-in for Minecraft's LongTag: one long value in NBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag implements Tag {
    private final long value;

    LongTag(long value) {
        this.value = value;
    }

    public static LongTag m_128882_(long value) { return new LongTag(value); }

    public long m_7046_() { return value; }

    @Override public byte m_7060_() { return TAG_LONG; }
    @Override public Tag m_6426_() { return this; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeLong(value); }
    @Override public boolean equals(Object o) { return o instanceof LongTag t && t.value == value; }
    @Override public int hashCode() { return long.class.hashCode() ^ String.valueOf(value).hashCode(); }
    /**
     * Prints the bare number; the game's tag prints SNBT with an L suffix.
     */
    @Override public String toString() { return String.valueOf(value); }
}
