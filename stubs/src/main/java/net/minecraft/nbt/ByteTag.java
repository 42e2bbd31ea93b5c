// Stand-in for Minecraft's ByteTag (not the real class).
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
    @Override public byte getId() { return 1; }
    @Override public String m_7916_() { return Byte.toString(value); }
}
