// Stand-in for Minecraft's IntArrayTag: an int array in NBT (UUIDs are stored as four ints).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] value;

    public IntArrayTag(int[] value) {
        this.value = value;
    }

    public int[] m_128648_() { return value; }

    @Override public byte m_7060_() { return TAG_INT_ARRAY; }
    @Override public Tag m_6426_() { return new IntArrayTag(value.clone()); }
    @Override public void m_6434_(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (int v : value) out.writeInt(v);
    }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
    /**
     * Prints [1, 2, 3]; the game's tag prints SNBT as [I;1,2,3].
     */
    @Override public String toString() { return Arrays.toString(value); }
}
