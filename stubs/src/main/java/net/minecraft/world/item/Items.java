// Stand-in for Minecraft's Items (not the real class): the few vanilla items the mod's rules
// and the launcher need, registered under their ids.
package net.minecraft.world.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_42446_ = register("bucket", new BucketItem(null, new Item.Properties().m_41487_(16)));

    static {
        register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));
        register("water_bucket", new BucketItem(Blocks.WATER, new Item.Properties().m_41487_(1)));
        register("bread", new Item(new Item.Properties().food(new FoodProperties(5, 0.6F))));
        register("ender_pearl", new Item(new Item.Properties().m_41487_(16)));
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register("minecraft:" + name, item);
        return item;
    }
}
