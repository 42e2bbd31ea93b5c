/*
 * Supplies the region list menu: m_5446_ returns the translated title
 * gui.teldevan.regionlist.title, and m_7208_ builds a RegionListMenu from the given sync id and
 * inventory.
 */
package com.teldevan.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class RegionListMenuProvider implements MenuProvider {

    @Override
    public Component m_5446_() {
        return Component.m_237115_("gui.teldevan.regionlist.title");
    }

    @Override
    public AbstractContainerMenu m_7208_(int syncId, Inventory inv, Player player) {
        return new RegionListMenu(syncId, inv);
    }
}
