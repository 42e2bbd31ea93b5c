// Stand-in for Minecraft's CommandSourceStack (not the real class): who runs a command (a
// player or the console) and with which permission level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }
    public MinecraftServer m_81377_() { return server; }
    public boolean m_230897_() { return player != null; }
    public ServerPlayer m_230896_() { return player; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    private String name() { return player != null ? player.m_36316_().getName() : "Server"; }

    private void tell(Component message) {
        if (player != null) player.m_213846_(message);
        else server.say("[Server] " + message.getString());
    }

    /**
     * Failure text is delivered here like any other message, without the red styling Minecraft
     * gives it.
     */
    public void m_81352_(Component message) { tell(message); }

    /** With broadcast, every other operator sees "[source: message]" too, as in the game. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        Component text = message.get();
        tell(text);
        if (!broadcastToAdmins) return;
        // No game rule is checked and the console gets no copy here, unlike Minecraft, where
        // sendCommandFeedback and logAdminCommands decide both.
        for (ServerPlayer op : server.m_6846_().m_11314_()) {
            if (op != player && op.m_20310_(2))
                op.m_213846_(Component.m_237113_("[" + name() + ": " + text.getString() + "]"));
        }
    }
}
