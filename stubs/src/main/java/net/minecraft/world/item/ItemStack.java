// Stand-in for Minecraft's ItemStack (not the real class): an item and a count.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { return item == null || count <= 0; }
    public Item m_41720_() { return m_41619_() ? null : item; }
    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : new ItemStack(item, count); }
    public int getCount() { return m_41619_() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void shrink(int n) { if (this != f_41583_) count -= n; }
    public int getMaxStackSize() { return item == null ? 64 : item.getMaxStackSize(); }
    /**
     * No custom name is read here; the game's hover name prefers a name stored in the stack's tag.
     */
    public Component getHoverName() { return item == null ? Component.m_237113_("") : item.getName(); }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : count + " " + ForgeRegistries.ITEMS.getKey(item);
    }
}
