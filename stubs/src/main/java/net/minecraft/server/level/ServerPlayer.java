// Stand-in for Minecraft's ServerPlayer (not the real class): what the server knows of a player;
// messages to the player are printed as "[Name] text".
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();
    private BlockPos respawnPosition;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public MinecraftServer m_20194_() { return server; }
    public ServerLevel m_284548_() { return (ServerLevel) level; }
    public BlockPos m_8961_() { return respawnPosition; }
    public void setRespawnPosition(BlockPos pos) { respawnPosition = pos; }
    public int nextContainerCounter() { return containerCounter = containerCounter % 100 + 1; }
    @Override public boolean m_5833_() { return f_8941_.gameType == GameType.SPECTATOR; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissionLevel);
    }

    /** Returns false when the player is already in that mode. */
    public boolean m_143403_(GameType type) {
        // The game also fires Forge's game-mode change event, updates abilities and tells clients;
        // this stub only stores the mode.
        if (f_8941_.gameType == type) return false;
        f_8941_.gameType = type;
        return true;
    }

    /** Moves the player; the position reaches the player's client, as the game's teleport packet does. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        this.level = level;
        m_6034_(x, y, z);
        m_146922_(yaw);
        m_146926_(pitch);
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (local != null && local.m_20148_().equals(uuid)) {
            local.m_6034_(x, y, z);
            local.m_146922_(yaw);
            local.m_146926_(pitch);
        }
    }

    @Override
    public void m_213846_(Component message) {
        // The message is printed through the server here instead of being sent to the player's
        // client.
        server.say("[" + m_36316_().getName() + "] " + message.getString());
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) server.say("[" + m_36316_().getName() + " actionbar] " + message.getString());
        else m_213846_(message);
    }

    @Override
    protected void die(DamageSource source) {
        // This stub only prints a line; the game's death handling also fires Forge's death event.
        server.say("[server] " + m_36316_().getName() + " died");
    }
}
