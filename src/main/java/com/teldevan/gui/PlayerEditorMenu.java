/*
 * Holds the edited player's identity and moderation state for the editor screen, and adds no item
 * slots. The constructor takes the values decoded by the ModMenuTypes factory. PlayerEditorScreen
 * reads the public fields on every frame, and its updateState overwrites them when a matching
 * state packet arrives.
 */
package com.teldevan.gui;

import java.util.UUID;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class PlayerEditorMenu extends AbstractContainerMenu {

    /**
     * Fixed for the life of the menu; updateState compares incoming packets against it to decide
     * whether they apply.
     */
    public final UUID   targetUUID;
    public final String targetName;

    // Estado mutable — se actualiza desde PlayerStatePacket
    public boolean frozen;
    public boolean mutedChat;
    public boolean mutedVoice;
    public boolean noBreak;
    public boolean noPlace;
    public int     gameMode;   // 0=survival 1=creative 2=adventure 3=spectator

    public PlayerEditorMenu(int windowId, Inventory inventory,
                            UUID uuid, String name,
                            boolean frozen, boolean mutedChat, boolean mutedVoice,
                            boolean noBreak, boolean noPlace, int gameMode) {
        // PLAYER_EDITOR_MENU.get() needs the registry entry in place, so this only works once
        // MENUS has been registered.
        super(ModMenuTypes.PLAYER_EDITOR_MENU.get(), windowId);
        this.targetUUID = uuid;
        this.targetName = name;
        this.frozen     = frozen;
        this.mutedChat  = mutedChat;
        this.mutedVoice = mutedVoice;
        this.noBreak    = noBreak;
        this.noPlace    = noPlace;
        this.gameMode   = gameMode;
    }

    @Override public boolean m_6875_(Player player) { return player.m_20310_(2); }
    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
}
