// Stand-in for Minecraft's NbtIo: reads and writes a CompoundTag to a file, plain or gzip-compressed.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NbtIo {
    public static CompoundTag m_128953_(File file) throws IOException {
        if (!file.exists()) return null;
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return read(in);
        }
    }

    public static void m_128955_(CompoundTag tag, File file) throws IOException {
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            write(tag, out);
        }
    }

    private static CompoundTag read(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        if (data.readByte() != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a compound");
        data.readUTF();
        return CompoundTag.readFrom(data);
    }

    private static void write(CompoundTag tag, OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        data.writeByte(Tag.TAG_COMPOUND);
        data.writeUTF("");
        tag.m_6434_(data);
        data.flush();
    }
}
