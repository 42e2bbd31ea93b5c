// Stand-in for Minecraft's Item (not the real class).
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final FoodProperties food;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.food = properties.food;
    }

    /** Eats food; any other item does nothing by default. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Eats at once here and shrinks the stack by one; the game starts a use lasting several
        // ticks and only if the player can eat.
        ItemStack stack = player.m_21120_(hand);
        if (food == null) return InteractionResultHolder.pass(stack);
        player.m_36324_().eat(food);
        stack.shrink(1);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    public boolean m_5812_(ItemStack stack) { return false; }
    public ItemStack m_7968_() { return new ItemStack(this); }
    public FoodProperties m_41473_() { return food; }
    public int getMaxStackSize() { return maxStackSize; }
    @Override public Item m_5456_() { return this; }

    public Component getName() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return Component.m_237115_("item." + id.getNamespace() + "." + id.getPath());
    }

    public static class Properties {
        int maxStackSize = 64;
        FoodProperties food;

        public Properties m_41487_(int max) { maxStackSize = max; return this; }
        public Properties food(FoodProperties food) { this.food = food; return this; }
    }
}
