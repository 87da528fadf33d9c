// Stand-in for Minecraft's ByteTag: one byte value in NBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag implements Tag {
    private final byte value;

    ByteTag(byte value) {
        this.value = value;
    }

    public static ByteTag m_128266_(byte value) { return new ByteTag(value); }

    public byte m_7063_() { return value; }

    @Override public byte m_7060_() { return TAG_BYTE; }
    @Override public Tag m_6426_() { return this; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeByte(value); }
    @Override public boolean equals(Object o) { return o instanceof ByteTag t && t.value == value; }
    @Override public int hashCode() { return byte.class.hashCode() ^ String.valueOf(value).hashCode(); }
    /**
     * Prints the bare number; the game's tag prints SNBT with a b suffix.
     */
    @Override public String toString() { return String.valueOf(value); }
}
