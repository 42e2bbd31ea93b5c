/*
 * Declares one deferred creative tab whose icon is a default stack of ModItems.TABLET_ETHER and
 * whose display list holds only that item, with its title built from "itemGroup.teldevan". The tab
 * depends on ModItems, so its item must be registered before the tab's suppliers run.
 */
package com.teldevan.items;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds one creative tab under the "teldevan" namespace. Nothing here is registered until
 * register() attaches CREATIVE_MODE_TABS to the mod event bus.
 */
public class ModCreativeTabs {
    /**
     * Entries added here are kept as suppliers, and the lambdas below run only when the registry
     * event fires after register() has attached this register.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "teldevan");

    public static final RegistryObject<CreativeModeTab> TELDEVAN_TAB =
            CREATIVE_MODE_TABS.register("teldevan_tab",
                    () -> CreativeModeTab.builder()
                            .m_257737_(() -> ModItems.TABLET_ETHER.get().m_7968_())
                            .m_257941_(Component.m_237115_("itemGroup.teldevan"))
                            .m_257501_((params, output) -> {
                                // TABLET_REGION is not listed in this tab.
                                output.m_246326_(ModItems.TABLET_ETHER.get());
                            })
                            .m_257652_());

    /**
     * Call this once with the mod event bus, before registry events fire, or TELDEVAN_TAB will not
     * resolve.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
