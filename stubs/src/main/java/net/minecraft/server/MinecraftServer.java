// Stand-in for Minecraft's MinecraftServer (not the real class): one overworld, the online
// players, game rules, commands and the tick loop with Forge's tick events. Every line a player
// or the console receives goes through say() to the host's output.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public class MinecraftServer {
    private final Path worldDir;
    private final Consumer<String> out;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Map<UUID, ServerPlayer> knownPlayers = new HashMap<>();
    private final GameRules gameRules = new GameRules();
    private final Commands commands = new Commands();
    private int tickCount;

    public MinecraftServer(Path worldDir, Consumer<String> out) {
        this.worldDir = worldDir;
        this.out = out;
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, new DimensionDataStorage(worldDir.resolve("data"))));
    }

    public void say(String line) {
        out.accept(line.replaceAll("\u00a7.", ""));
    }

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public Collection<ServerLevel> m_129785_() { return levels.values(); }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public Path m_129843_(LevelResource resource) { return worldDir.resolve(resource.id()).normalize(); }
    public Commands m_129892_() { return commands; }
    public CommandSourceStack m_129893_() { return new CommandSourceStack(this, null, 4); }
    public GameRules m_129900_() { return gameRules; }
    public int m_129921_() { return tickCount; }
    public PlayerList m_6846_() { return playerList; }
    /**
     * The task runs at once on the calling thread; Minecraft queues it for the server thread when
     * it is called from another thread.
     */
    public void execute(Runnable task) { task.run(); }

    /** Adds a player (offline-mode UUID from the name); a known player keeps its data. The host posts the login event. */
    public ServerPlayer join(String name, boolean op) throws IOException {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = knownPlayers.get(id);
        // A player who returns while this process runs gets the same object back, with its
        // inventory and position; Minecraft builds a new player on each login and loads it from
        // the saved file.
        if (player == null) {
            player = new ServerPlayer(this, m_129783_(), new GameProfile(id, name));
            player.m_6034_(0.5, 64, 0.5);
            Path file = playerFile(id);
            if (Files.exists(file)) player.setPersistentData(NbtIo.read(file));
            knownPlayers.put(id, player);
        }
        player.setPermissionLevel(op ? 2 : 0);
        playerList.m_11314_().add(player);
        say("[server] " + name + " joined the game");
        return player;
    }

    public void leave(ServerPlayer player) throws IOException {
        playerList.m_11314_().remove(player);
        NbtIo.write(player.getPersistentData(), playerFile(player.m_20148_()));
        say("[server] " + player.m_36316_().getName() + " left the game");
    }

    /**
     * Back to full health at the bed, or at the world spawn without one. As in the game, the
     * respawned player keeps of its persistent data only the PlayerPersisted compound.
     */
    public void respawn(ServerPlayer player) {
        // The same player object is kept, so its inventory and every other field survive and only
        // persistent data is cut down; Minecraft builds a new player and copies state across from
        // the dead one.
        CompoundTag kept = new CompoundTag();
        kept.m_128365_(Player.PERSISTED_NBT_TAG, player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG));
        player.setPersistentData(kept);
        player.m_21153_(player.m_21233_());
        player.m_36324_().m_38705_(20);
        BlockPos bed = player.m_8961_();
        if (bed != null) player.m_8999_(m_129783_(), bed.m_123341_() + 0.5, bed.m_123342_() + 0.5625, bed.m_123343_() + 0.5, 0, 0);
        else player.m_8999_(m_129783_(), 0.5, 64, 0.5, 0, 0);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick();
        for (ServerPlayer player : List.copyOf(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** Writes the players' persistent data and the dirty saved data. */
    public void save() throws IOException {
        for (ServerPlayer p : playerList.m_11314_()) NbtIo.write(p.getPersistentData(), playerFile(p.m_20148_()));
        for (ServerLevel level : levels.values()) level.m_8895_().save();
    }

    private Path playerFile(UUID id) { return worldDir.resolve("playerdata").resolve(id + ".dat"); }
}
