// Stand-in for Minecraft's NBT Tag: a typed value that can copy itself and be written to and read from a stream.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_BYTE = 1, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6, TAG_STRING = 8,
            TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11, TAG_LONG_ARRAY = 12;

    byte m_7060_();

    Tag m_6426_();

    void m_6434_(DataOutput out) throws IOException;

    static Tag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case TAG_BYTE -> ByteTag.m_128266_(in.readByte());
            case TAG_INT -> IntTag.m_128679_(in.readInt());
            case TAG_LONG -> LongTag.m_128882_(in.readLong());
            case TAG_FLOAT -> FloatTag.m_128566_(in.readFloat());
            case TAG_DOUBLE -> DoubleTag.m_128500_(in.readDouble());
            case TAG_STRING -> StringTag.m_129297_(in.readUTF());
            case TAG_LIST -> ListTag.readFrom(in);
            case TAG_COMPOUND -> CompoundTag.readFrom(in);
            case TAG_INT_ARRAY -> {
                int[] v = new int[in.readInt()];
                for (int i = 0; i < v.length; i++) v[i] = in.readInt();
                yield new IntArrayTag(v);
            }
            case TAG_LONG_ARRAY -> {
                long[] v = new long[in.readInt()];
                for (int i = 0; i < v.length; i++) v[i] = in.readLong();
                yield new LongArrayTag(v);
            }
            // Types 2 (short) and 7 (byte array), which the game reads, throw IOException here.
            default -> throw new IOException("Unknown tag type " + id);
        };
    }
}
