// Stand-in for Minecraft's Inventory (not the real class): 36 main slots (0-8 the hotbar), four
// armor slots and the offhand; slot numbers 36-39 are armor and 40 the offhand.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

import java.util.Arrays;
import java.util.List;

public class Inventory {
    public final List<ItemStack> f_35974_ = emptyList(36);
    public final List<ItemStack> f_35975_ = emptyList(4);
    public final List<ItemStack> f_35976_ = emptyList(1);
    public int f_35977_;

    private static List<ItemStack> emptyList(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
        return Arrays.asList(stacks);
    }

    private List<ItemStack> listOf(int slot) {
        return slot < 36 ? f_35974_ : slot < 40 ? f_35975_ : f_35976_;
    }

    private int indexOf(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    public ItemStack m_8020_(int slot) { return listOf(slot).get(indexOf(slot)); }
    public void setItem(int slot, ItemStack stack) { listOf(slot).set(indexOf(slot), stack); }
    public ItemStack getSelected() { return f_35974_.get(f_35977_); }

    /** Tops up matching stacks, then fills empty main slots; what does not fit stays in the stack. */
    public boolean m_36054_(ItemStack stack) {
        for (ItemStack s : f_35974_) {
            if (stack.m_41619_()) return true;
            if (!s.m_41619_() && s.m_41720_() == stack.m_41720_() && s.getCount() < s.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.setCount(s.getCount() + moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                f_35974_.set(i, new ItemStack(stack.m_41720_(), moved));
                stack.shrink(moved);
            }
        }
        return stack.m_41619_();
    }
}
