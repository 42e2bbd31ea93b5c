/*
 * Container menu of type ModMenuTypes.REGION_LIST_MENU that adds no slots. m_7648_ always returns
 * ItemStack.f_41583_, and m_6875_ returns player.m_20310_(2).
 */
package com.teldevan.gui;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class RegionListMenu extends AbstractContainerMenu {

    public RegionListMenu(int id, Inventory inv) {
        super(ModMenuTypes.REGION_LIST_MENU.get(), id);
    }

    @Override
    public boolean m_6875_(Player player) {
        return player.m_20310_(2);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }
}
