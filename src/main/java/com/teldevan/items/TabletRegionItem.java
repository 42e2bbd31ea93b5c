/*
 * When level.m_5776_() is false and the player passes m_20310_(2), this item opens the screen from
 * RegionListMenuProvider. It then sends that player the region list from
 * RegionListPacket.fromAll(). Every call returns the held stack unchanged.
 */
package com.teldevan.items;

import com.teldevan.gui.RegionListMenuProvider;
import com.teldevan.network.PacketHandler;
import com.teldevan.network.packets.RegionListPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;

public class TabletRegionItem extends Item {

    public TabletRegionItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The cast below relies on the player being a ServerPlayer whenever level.m_5776_() is
        // false.
        if (!level.m_5776_() && player.m_20310_(2)) {
            ServerPlayer serverPlayer = (ServerPlayer) player;
            NetworkHooks.openScreen(serverPlayer, new RegionListMenuProvider());
            // The list goes only to the player who opened the screen, and is sent right after
            // openScreen.
            PacketHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    RegionListPacket.fromAll()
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
