/*
 * Container menu with no slots, built from the PLAYER_LIST_MENU type registered in ModMenuTypes
 * and the given container id; m_6875_ delegates to player.m_20310_(2), and m_7648_ returns the
 * empty stack for every index.
 */
package com.teldevan.gui;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

// Slotless menu; only players with permission level 2 may keep it open.
public class PlayerListMenu extends AbstractContainerMenu {

    public PlayerListMenu(int containerId, Inventory inventory) {
        super(ModMenuTypes.PLAYER_LIST_MENU.get(), containerId);
    }

    @Override public boolean m_6875_(Player player) { return player.m_20310_(2); }
    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
}
