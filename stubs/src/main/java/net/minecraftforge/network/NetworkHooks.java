// Stand-in for Forge's NetworkHooks (not the real class): opens a menu on the server and, for
// the client played in this process, the menu's client copy and its screen.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.registries.ForgeRegistries;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        int id = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        player.f_36096_ = menu;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(player.m_20148_())) {
            MenuScreens.create(menu.m_6772_(), mc, id, provider.m_5446_());
        } else {
            player.m_20194_().say("[net -> " + player.m_36316_().getName() + "] open "
                    + ForgeRegistries.MENU_TYPES.getKey(menu.m_6772_()));
        }
    }
}
