// Stand-in for Minecraft's PalettedContainer: a cube of values (16^3 block states or 4^3 biomes) stored as indices into a palette.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.List;

public class PalettedContainer<T> {
    private final int bits;
    private final List<T> palette = new ArrayList<>();
    private final short[] indices;

    // Host constructor: a cube 2^bits on a side, filled with one value.
    public PalettedContainer(int bits, T initial) {
        this.bits = bits;
        this.indices = new short[1 << (bits * 3)];
        palette.add(initial);
    }

    private int index(int x, int y, int z) { return (y << bits | z) << bits | x; }

    public T m_63087_(int x, int y, int z) { return palette.get(indices[index(x, y, z)]); }

    public synchronized T m_63091_(int x, int y, int z, T value) { return m_63127_(x, y, z, value); }

    public T m_63127_(int x, int y, int z, T value) {
        int i = index(x, y, z);
        T old = palette.get(indices[i]);
        int id = palette.indexOf(value);
        if (id < 0) {
            if (palette.size() >= 256) compact();
            id = palette.size();
            palette.add(value);
        }
        indices[i] = (short) id;
        return old;
    }

    // Drops palette entries no cell uses any more.
    private void compact() {
        List<T> used = new ArrayList<>();
        short[] remap = new short[palette.size()];
        java.util.Arrays.fill(remap, (short) -1);
        for (int i = 0; i < indices.length; i++) {
            int old = indices[i];
            if (remap[old] < 0) {
                remap[old] = (short) used.size();
                used.add(palette.get(old));
            }
            indices[i] = remap[old];
        }
        palette.clear();
        palette.addAll(used);
    }
}
