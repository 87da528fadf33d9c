// Stand-in for Minecraft's IntTag: one int value in NBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag implements Tag {
    private final int value;

    IntTag(int value) {
        this.value = value;
    }

    public static IntTag m_128679_(int value) { return new IntTag(value); }

    public int m_7047_() { return value; }

    @Override public byte m_7060_() { return TAG_INT; }
    @Override public Tag m_6426_() { return this; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeInt(value); }
    @Override public boolean equals(Object o) { return o instanceof IntTag t && t.value == value; }
    /**
     * Hash mixes in the type; the game's tag hashes to the int value itself.
     */
    @Override public int hashCode() { return int.class.hashCode() ^ String.valueOf(value).hashCode(); }
    @Override public String toString() { return String.valueOf(value); }
}
