// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with the game's typed reads and writes (no netty).
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public FriendlyByteBuf() {
    }

    private void ensure(int more) {
        if (writerIndex + more > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + more));
    }

    private byte next() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") exceeds writerIndex(" + writerIndex + ")");
        return data[readerIndex++];
    }

    public FriendlyByteBuf writeByte(int v) {
        ensure(1);
        data[writerIndex++] = (byte) v;
        return this;
    }

    public byte readByte() { return next(); }

    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }

    public boolean readBoolean() { return next() != 0; }

    public FriendlyByteBuf writeInt(int v) {
        for (int shift = 24; shift >= 0; shift -= 8) writeByte(v >>> shift);
        return this;
    }

    public int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) v = v << 8 | next() & 0xFF;
        return v;
    }

    public FriendlyByteBuf writeLong(long v) {
        writeInt((int) (v >>> 32));
        return writeInt((int) v);
    }

    public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }

    public FriendlyByteBuf writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }

    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    public FriendlyByteBuf writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }

    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        return writeByte(v);
    }

    public int m_130242_() {
        int v = 0, shift = 0;
        byte b;
        do {
            b = next();
            v |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return v;
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) { return writeLong(pos.m_121878_()); }

    public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); }

    /**
     * No length limit; the game's writer rejects strings over 32767 characters.
     */
    public FriendlyByteBuf m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        ensure(bytes.length);
        System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
        writerIndex += bytes.length;
        return this;
    }

    /**
     * No maximum length; the game rejects an encoded length beyond its limit with a
     * DecoderException.
     */
    public String m_130277_() {
        int length = m_130242_();
        if (readerIndex + length > writerIndex) throw new IndexOutOfBoundsException("String longer than the buffer");
        String s = new String(data, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return s;
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }

    public ResourceLocation m_130281_() { return new ResourceLocation(m_130277_()); }

    /**
     * Writes a presence flag and a varint length before the payload; the game's buffer marks null
     * with a zero tag id and writes no length, so the bytes differ.
     */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) return writeBoolean(false);
        writeBoolean(true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            tag.m_6434_(new DataOutputStream(bytes));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        m_130130_(bytes.size());
        for (byte b : bytes.toByteArray()) writeByte(b);
        return this;
    }

    public CompoundTag m_130260_() {
        if (!readBoolean()) return null;
        byte[] bytes = new byte[m_130242_()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = next();
        try {
            return (CompoundTag) Tag.read(Tag.TAG_COMPOUND, new DataInputStream(new ByteArrayInputStream(bytes)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack.m_41619_()) return writeBoolean(false);
        writeBoolean(true);
        // Writes the item's id as text; the game writes the numeric registry id as a varint.
        m_130085_(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        writeByte(stack.m_41613_());
        return m_130079_(stack.m_41783_());
    }

    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        Item item = ForgeRegistries.ITEMS.getValue(m_130281_());
        ItemStack stack = new ItemStack(item, readByte());
        stack.m_41751_(m_130260_());
        return stack;
    }

    public int readableBytes() { return writerIndex - readerIndex; }
}
