package com.teldevan.events;

import com.teldevan.commands.SpawnCommands;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Teleports a player to spawn on their very first login.
 */
public class FirstSpawnHandler {

    /**
     * Flag in the PlayerPersisted compound of the player's persistent data, which a respawn keeps;
     * once written, the first-login teleport never repeats for that player.
     */
    private static final String TAG = "teldevan_spawned";

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        // The flag is left unwritten while spawn is unset, so the player is still teleported on a
        // later login once spawn is set.
        if (!SpawnCommands.spawnSet) return; // admin hasn't set spawn yet

        CompoundTag data = sp.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        if (data.m_128471_(TAG)) return; // not first login

        data.m_128379_(TAG, true);
        sp.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, data);
        SpawnCommands.teleportToSpawn(sp, sp.m_20194_().m_129893_());
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        if (!SpawnCommands.spawnSet) return;
        // Only override if player has no bed/respawn point
        if (sp.m_8961_() == null) {
            sp.m_20194_().execute(() -> SpawnCommands.teleportToSpawn(sp, sp.m_20194_().m_129893_()));
        }
    }
}
