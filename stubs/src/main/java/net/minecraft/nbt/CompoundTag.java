// Stand-in for Minecraft's CompoundTag (not the real class): named tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    public void m_128379_(String key, boolean value) { tags.put(key, new ByteTag((byte) (value ? 1 : 0))); }
    public boolean m_128471_(String key) { return tags.get(key) instanceof ByteTag b && b.value() != 0; }
    public Tag get(String key) { return tags.get(key); }
    /** The compound under the key, or a new empty one (not put under the key) when it is missing. */
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** The list under the key, or an empty list when it is missing or holds another element type. */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == elementType))
            return list;
        return new ListTag();
    }

    @Override public byte getId() { return 10; }
    @Override public String m_7916_() { return tags.toString(); }
    @Override public String toString() { return m_7916_(); }
}
