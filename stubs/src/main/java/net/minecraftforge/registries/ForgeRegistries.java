// Stand-in for Forge's ForgeRegistries (not the real class): the registries the mod fills.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

import java.util.List;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS =
            new ForgeRegistry<>(ResourceKey.createRegistryKey(new ResourceLocation("item")));
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES =
            new ForgeRegistry<>(ResourceKey.createRegistryKey(new ResourceLocation("menu")));
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new ForgeRegistry<>(Registries.f_279569_);

    static {
        try {
            Class.forName("net.minecraft.world.item.Items");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only these three registries exist here, unlike Forge's many, so byKey throws for any other
     * key.
     */
    public static List<IForgeRegistry<?>> all() { return List.of(ITEMS, MENU_TYPES, CREATIVE_MODE_TABS); }

    @SuppressWarnings("unchecked")
    static <T> IForgeRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        for (IForgeRegistry<?> r : all()) if (r.getRegistryKey().equals(key)) return (IForgeRegistry<T>) r;
        throw new IllegalArgumentException("No registry " + key);
    }
}
