/*
 * When level.m_5776_() is false and the player passes m_20310_(2), this item opens the screen from
 * TabletMenuProvider. It then sends a SyncStatePacket built from the current state to that same
 * player only. Every call returns the held stack unchanged.
 */
package com.teldevan.items;

import com.teldevan.gui.TabletMenuProvider;
import com.teldevan.network.PacketHandler;
import com.teldevan.network.packets.SyncStatePacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;

public class TabletEtherItem extends Item {

    public TabletEtherItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The cast below relies on the player being a ServerPlayer whenever level.m_5776_() is
        // false.
        if (!level.m_5776_() && player.m_20310_(2)) {
            ServerPlayer serverPlayer = (ServerPlayer) player;
            NetworkHooks.openScreen(serverPlayer, new TabletMenuProvider());
            // Envoyer l'état courant des joueurs après ouverture
            PacketHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    SyncStatePacket.fromState()
            );
        }
        // The second argument is level.m_5776_(), so the reported outcome differs between the two
        // sides' calls.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Returns true for every stack, whatever its contents.
        return true;
    }
}
