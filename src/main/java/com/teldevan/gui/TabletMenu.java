/*
 * Slotless container menu of type ModMenuTypes.TABLET_MENU that holds no items and stays valid
 * only while player.m_20310_(2) returns true.
 */
package com.teldevan.gui;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class TabletMenu extends AbstractContainerMenu {

    public TabletMenu(int containerId, Inventory inventory) {
        super(ModMenuTypes.TABLET_MENU.get(), containerId);
    }

    @Override
    public boolean m_6875_(Player player) {
        return player.m_20310_(2);
    }

    // No item slots
    @Override
    public ItemStack m_7648_(Player player, int index) {
        // With no slots, shift-transfer always yields the empty stack.
        return ItemStack.f_41583_;
    }
}
