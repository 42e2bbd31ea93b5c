/*
 * MenuProvider that titles the screen with the literal text TeldeVan and builds a new TabletMenu
 * for each container id; the player argument is not used.
 */
package com.teldevan.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Factory for creating TabletMenu instances when opening the tablet GUI.
 */
public class TabletMenuProvider implements MenuProvider {

    @Override
    public Component m_5446_() {
        return Component.m_237113_("TeldeVan");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new TabletMenu(containerId, inventory);
    }
}
