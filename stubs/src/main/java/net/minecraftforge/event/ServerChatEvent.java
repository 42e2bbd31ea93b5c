// Stand-in for Forge's ServerChatEvent (not the real class).
package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class ServerChatEvent extends Event {
    private final ServerPlayer player;

    public ServerChatEvent(ServerPlayer player) { this.player = player; }

    public ServerPlayer getPlayer() { return player; }
}
