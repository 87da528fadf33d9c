// Stand-in for Minecraft's ListTag: an ordered list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public double m_128772_(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof DoubleTag t ? t.m_7061_() : 0.0;
    }

    public byte m_128793_() { return type; }

    @Override public Tag get(int index) { return list.get(index); }
    @Override public int size() { return list.size(); }
    /**
     * Unchecked type; the game's set throws UnsupportedOperationException on a mismatched tag.
     */
    @Override public Tag set(int index, Tag tag) { return list.set(index, tag); }
    /**
     * The element type stays once emptied; the game resets it so any type may follow.
     */
    @Override public Tag remove(int index) { return list.remove(index); }

    @Override public void add(int index, Tag tag) {
        if (type == 0) type = tag.m_7060_();
        else if (type != tag.m_7060_()) throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        list.add(index, tag);
    }

    @Override public byte m_7060_() { return TAG_LIST; }

    @Override public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }

    @Override public void m_6434_(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(list.size());
        for (Tag t : list) t.m_6434_(out);
    }

    static ListTag readFrom(DataInput in) throws IOException {
        ListTag tag = new ListTag();
        byte type = in.readByte();
        int size = in.readInt();
        for (int i = 0; i < size; i++) tag.add(Tag.read(type, in));
        return tag;
    }
}
