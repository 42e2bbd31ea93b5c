/*
 * On the client's mod-bus setup event, this touches FreezeHandler and then queues one task. That
 * task pairs each of the four menu types held by ModMenuTypes with a lambda that builds the
 * matching screen from the menu, inventory and title. The subscriber is limited to the client
 * dist, so a dedicated server never runs it.
 */
package com.teldevan;

import com.teldevan.client.FreezeHandler;
import com.teldevan.gui.ModMenuTypes;
import com.teldevan.gui.PlayerEditorScreen;
import com.teldevan.gui.PlayerListScreen;
import com.teldevan.gui.RegionListScreen;
import com.teldevan.gui.TabletScreen;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = TeldeVan.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        FreezeHandler.isFrozen(); // ensures class is loaded
        // The pairing goes through enqueueWork, so it runs as deferred work on the main thread and
        // not directly inside the setup event.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenuTypes.TABLET_MENU.get(),
                    (menu, inv, title) -> new TabletScreen(menu, inv, title));
            MenuScreens.m_96206_(ModMenuTypes.PLAYER_LIST_MENU.get(),
                    (menu, inv, title) -> new PlayerListScreen(menu, inv, title));
            MenuScreens.m_96206_(ModMenuTypes.PLAYER_EDITOR_MENU.get(),
                    (menu, inv, title) -> new PlayerEditorScreen(menu, inv, title));
            MenuScreens.m_96206_(ModMenuTypes.REGION_LIST_MENU.get(),
                    (menu, inv, title) -> new RegionListScreen(menu, inv, title));
        });
    }
}
