/*
 * Registers two tablet items and a creative tab that lists both, using two deferred registers that
 * register() attaches to the mod event bus. Each item supplier builds its item from Properties
 * with m_41487_(1) applied. The tab's icon and entries read the items through their
 * RegistryObjects, so they resolve only after ITEMS has been filled. Both registers use the
 * "teldevan" namespace.
 */
package com.teldevan.items;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "teldevan");

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "teldevan");

    public static final RegistryObject<Item> TABLET_ETHER =
            ITEMS.register("tablet_ether", () -> new TabletEtherItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> TABLET_REGION =
            ITEMS.register("tablet_region", () -> new TabletRegionItem(new Item.Properties().m_41487_(1)));

    /**
     * The builder lambdas call TABLET_ETHER.get() and TABLET_REGION.get() lazily, when the tab is
     * built or shown rather than when this field is created.
     */
    public static final RegistryObject<CreativeModeTab> ETHER_TAB =
            TABS.register("teldevan_tab", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237113_("TeldeVan"))
                    .m_257737_(() -> TABLET_ETHER.get().m_7968_())
                    .m_257501_((params, output) -> {
                        // Entries appear in this order: the ether tablet first, then the region
                        // tablet.
                        output.m_246326_(TABLET_ETHER.get());
                        output.m_246326_(TABLET_REGION.get());
                    })
                    .m_257652_());

    public static void register(IEventBus eventBus) {
        // Both registers must be attached before the registry events fire, and this must run only
        // once.
        ITEMS.register(eventBus);
        TABS.register(eventBus);
    }
}
