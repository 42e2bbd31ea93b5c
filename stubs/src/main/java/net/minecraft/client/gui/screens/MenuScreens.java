// Stand-in for Minecraft's MenuScreens (not the real class): the screen factory of each menu type.
package net.minecraft.client.gui.screens;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import java.util.LinkedHashMap;
import java.util.Map;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<M> type, ScreenConstructor<M, U> factory) {
        if (SCREENS.put(type, factory) != null) throw new IllegalStateException("Duplicate attempt to register a screen");
    }

    public static Map<MenuType<?>, ScreenConstructor<?, ?>> registered() { return SCREENS; }

    /** Builds the client's menu through the type's factory, then its screen, and opens it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void create(MenuType<?> type, Minecraft mc, int windowId, Component title) {
        ScreenConstructor factory = SCREENS.get(type);
        // An unregistered type throws here; the game logs a warning and opens nothing.
        if (factory == null) throw new IllegalStateException("No screen registered for menu type " + type);
        Inventory inventory = mc.f_91074_.m_150109_();
        AbstractContainerMenu menu = type.create(windowId, inventory, new FriendlyByteBuf(Unpooled.buffer()));
        // The game also makes the new menu the player's open menu, which this stub skips.
        mc.m_91152_(factory.create(menu, inventory, title));
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
