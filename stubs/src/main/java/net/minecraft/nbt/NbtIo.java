// Stand-in for Minecraft's NbtIo (not the real class): a small binary form of the tag types
// above, so saved data reaches disk.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * This layout is not Minecraft's NBT: the root has no name, a compound stores its entry count
 * instead of ending with an end tag, each list element has its own type byte, and other tag types
 * write only their id.
 */
public class NbtIo {

    public static void write(CompoundTag tag, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(file))) {
            writeTag(tag, out);
        }
    }

    public static CompoundTag read(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            return (CompoundTag) readTag(in.readByte(), in);
        }
    }

    private static void writeTag(Tag tag, DataOutput out) throws IOException {
        out.writeByte(tag.getId());
        if (tag instanceof ByteTag b) out.writeByte(b.value());
        else if (tag instanceof StringTag s) out.writeUTF(s.value());
        else if (tag instanceof ListTag list) {
            out.writeInt(list.size());
            for (Tag t : list) writeTag(t, out);
        } else if (tag instanceof CompoundTag c) {
            out.writeInt(c.tags.size());
            for (Map.Entry<String, Tag> e : c.tags.entrySet()) {
                out.writeUTF(e.getKey());
                writeTag(e.getValue(), out);
            }
        }
    }

    private static Tag readTag(byte id, DataInput in) throws IOException {
        switch (id) {
            case 1: return new ByteTag(in.readByte());
            case 8: return new StringTag(in.readUTF());
            case 9: {
                ListTag list = new ListTag();
                for (int i = in.readInt(); i > 0; i--) list.add(readTag(in.readByte(), in));
                return list;
            }
            case 10: {
                CompoundTag c = new CompoundTag();
                for (int i = in.readInt(); i > 0; i--) {
                    String key = in.readUTF();
                    c.m_128365_(key, readTag(in.readByte(), in));
                }
                return c;
            }
            default: throw new IOException("Unknown tag type " + id);
        }
    }
}
