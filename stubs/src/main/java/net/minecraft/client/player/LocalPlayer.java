// Stand-in for Minecraft's LocalPlayer (not the real class): the client's copy of its player,
// with its own position; it shares the server player's inventory instead of syncing it.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final Input input = new Input();

    public LocalPlayer(GameProfile profile, Inventory inventory) {
        super(null, profile);
        this.inventory = inventory;
    }

    @Override public boolean m_5833_() { return false; }
}
