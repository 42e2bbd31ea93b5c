/*
 * Registers four menu types on one deferred register, each made with IForgeMenuType.create so that
 * its factory gets a window id, the player's inventory and an extra data buffer. Only the player
 * editor factory reads that buffer. The other three build their menus from the window id and
 * inventory alone. register(bus) attaches MENUS to the given event bus.
 */
package com.teldevan.gui;

import java.util.UUID;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Menu types under the "teldevan" namespace. The factories run only after MENUS is attached to a
 * bus.
 */
public class ModMenuTypes {

    public static final DeferredRegister<MenuType<?>> MENUS =
        DeferredRegister.create(ForgeRegistries.MENU_TYPES, "teldevan");

    public static final RegistryObject<MenuType<TabletMenu>> TABLET_MENU =
        MENUS.register("tablet_menu", () -> IForgeMenuType.create((windowId, inv, data) -> {
            return new TabletMenu(windowId, inv);
        }));

    public static final RegistryObject<MenuType<PlayerListMenu>> PLAYER_LIST_MENU =
        MENUS.register("player_list_menu", () -> IForgeMenuType.create((windowId, inv, data) -> {
            return new PlayerListMenu(windowId, inv);
        }));

    public static final RegistryObject<MenuType<PlayerEditorMenu>> PLAYER_EDITOR_MENU =
        MENUS.register("player_editor_menu", () -> IForgeMenuType.create((windowId, inv, data) -> {
            // Values are read as a UUID, a name string, five booleans and an int, in that order.
            // Whatever writes the buffer must use the same order and types, or every later field
            // takes a shifted value.
            UUID uuid = data.m_130259_();
            String name = data.m_130277_();
            boolean frozen = data.readBoolean();
            boolean mutedChat = data.readBoolean();
            boolean mutedVoice = data.readBoolean();
            boolean noBreak = data.readBoolean();
            boolean noPlace = data.readBoolean();
            int gameMode = data.readInt();
            return new PlayerEditorMenu(windowId, inv, uuid, name, frozen, mutedChat, mutedVoice, noBreak, noPlace, gameMode);
        }));

    public static final RegistryObject<MenuType<RegionListMenu>> REGION_LIST_MENU =
        MENUS.register("region_list_menu", () -> IForgeMenuType.create((windowId, inv, data) -> {
            return new RegionListMenu(windowId, inv);
        }));

    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }
}
