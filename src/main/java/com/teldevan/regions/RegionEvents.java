/*
 * Applies per-region rules to players on the server through Forge event handlers. Each handler
 * looks up the regions covering a relevant position through RegionManager.getRegionsAt, and
 * cancels the event when a region disables the action for a player not on its whitelist.
 * onServerStart fills the shared region store that every handler reads; until then no region
 * matches and nothing is enforced. The server tick handler also forces a region's game mode,
 * applies the immortal handling, and clears Blocks.f_50083_ from regions with fire off. Denied
 * placements and item uses send corrective block and slot packets through fullResync and
 * resyncInventory, and players for whom m_20310_(2) is true skip every player check.
 */
package com.teldevan.regions;

import com.teldevan.events.AdminState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "teldevan")
public class RegionEvents {

    private static final Map<UUID, Integer> lastForcedGm = new HashMap<>();

    @SubscribeEvent
    public static void onServerStart(ServerStartedEvent event) {
        // Rebuilds the in-memory region map from the config file once the server has started,
        // replacing any regions held before.
        RegionManager.load();
    }

    /**
     * Tick-based enforcement for:
     * - GameMode (only re-applied when it differs from the forced one)
     * - Immortal regions (health and air refilled)
     * - Fire extinguish
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both the START and END phases; returning on START makes the
        // enforcement run once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.m_20310_(2)) continue;
            String playerName = player.m_7755_().getString();

            List<RegionData> regions = RegionManager.getRegionsAt(
                    player.m_20185_(), player.m_20186_(), player.m_20189_());

            // gameMode: only re-apply if changed (minimal packets)
            int forcedGm = -1;
            // The first matching region in RegionManager's insertion order wins. Example: regions
            // A (gameMode -1), B (gameMode 2, player whitelisted) and C (gameMode 0) give forcedGm
            // 0, because A forces nothing and B exempts the player.
            for (RegionData r : regions) {
                if (r.getGameMode() >= 0 && !r.isWhitelisted(playerName)) {
                    forcedGm = r.getGameMode();
                    break;
                }
            }
            int currentGmId = player.f_8941_.m_9290_().m_46392_();
            // -1 means no region forces a mode; m_143403_ is called only when the current id
            // differs, so it is not repeated every tick, and nothing is applied if
            // GameType.m_46393_ returns null for the stored id.
            if (forcedGm >= 0 && currentGmId != forcedGm) {
                GameType gt = GameType.m_46393_(forcedGm);
                if (gt != null) player.m_143403_(gt);
            }

            // One non-whitelisted immortal region is enough; because this runs every tick,
            // m_21153_ is set from m_21233_ and m_20301_ from m_6062_ for as long as the player
            // stays inside.
            boolean anyImmortal = regions.stream().anyMatch(r -> r.isImmortal() && !r.isWhitelisted(playerName));
            if (anyImmortal) {
                player.m_21153_(player.m_21233_());
                player.m_20301_(player.m_6062_());
            }
        }

        // Server-side fire extinguish in regions where fire is disabled
        for (ServerLevel level : server.m_129785_()) {
            // Every level is scanned against every region with fire off, visiting each position
            // between pos1 and pos2 on every tick, so the cost grows with region volume times the
            // number of levels.
            for (RegionData region : RegionManager.getAll()) {
                if (!region.isFire()) {
                    BlockPos min = region.getPos1();
                    BlockPos max = region.getPos2();
                    for (BlockPos pos : BlockPos.m_121940_(min, max)) {
                        if (level.m_8055_(pos).m_60713_(Blocks.f_50083_)) {
                            level.m_7471_(pos, false);
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_20310_(2)) return;
        String name = player.m_7755_().getString();

        // allMatch on an empty list is true, so outside all regions the fall proceeds normally;
        // one region with fall damage off that does not whitelist the player cancels the event.
        boolean fallAllowed = RegionManager.getRegionsAt(player.m_20183_()).stream()
                .allMatch(r -> r.isFallDamage() || r.isWhitelisted(name));
        if (!fallAllowed) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        if (player.m_20310_(2)) return;
        String name = player.m_7755_().getString();

        // Regions are checked at the broken block's position, not the player's; the first denying
        // region sends its message and cancels, so a break produces at most one message.
        for (RegionData r : RegionManager.getRegionsAt(event.getPos())) {
            if (!r.isBlockBreak() && !r.isWhitelisted(name)) {
                sendActionBar(player, "message.teldevan.region.no_break");
                event.setCanceled(true);
                return;
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_20310_(2)) return;

        ItemStack stack = event.getItemStack();
        String name = player.m_7755_().getString();

        // Place check: admin flag FIRST, then regions
        if (isPlaceItem(stack)) {
            // The placed block would land on the neighbour of the clicked block across the hit
            // face, or the face above when there is no hit vector. Example: clicking the top face
            // of a block at y=64 targets y=65.
            BlockPos targetPos = event.getPos().m_121945_(
                    event.getHitVec() != null ? event.getHitVec().m_82434_() : Direction.UP);

            boolean blocked = false;
            String messageKey = null;
            // With the admin flag off, placement is blocked everywhere and messageKey stays null,
            // so the player gets the cancel and resync but no action-bar message.
            if (!AdminState.isBlockPlaceEnabled()) {
                blocked = true; // admin flag OFF = no placement allowed at all
            } else {
                // Admin flag ON -> check regions normally
                List<RegionData> regions = RegionManager.getRegionsAt(targetPos);
                // If the target position lies outside every region, the clicked block's regions
                // decide instead, so placing against a protected block from just outside its box
                // is still checked.
                if (regions.isEmpty()) regions = RegionManager.getRegionsAt(event.getPos());
                for (RegionData r : regions) {
                    if (!r.isBlockPlace() && !r.isWhitelisted(name)) {
                        blocked = true;
                        messageKey = "message.teldevan.region.no_place";
                        break;
                    }
                }
            }

            if (blocked) {
                if (messageKey != null) sendActionBar(player, messageKey);
                event.setCanceled(true);
                // Force full block + inventory re-sync
                if (event.getLevel() instanceof ServerLevel level && event.getHitVec() != null) {
                    fullResync(player, level, event.getHand(), event.getHitVec());
                }
                return;
            }
        }

        // Interact check (only for non-placing items)
        if (!isPlaceItem(stack)) {
            for (RegionData r : RegionManager.getRegionsAt(event.getPos())) {
                if (!r.isInteract() && !r.isWhitelisted(name)) {
                    sendActionBar(player, "message.teldevan.region.no_interact");
                    event.setCanceled(true);
                    return;
                }
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_20310_(2)) return;

        ItemStack stack = event.getItemStack();
        String name = player.m_7755_().getString();

        // Place items (buckets with air click, etc.)
        if (isPlaceItem(stack)) {
            boolean blocked = false;
            String messageKey = null;
            if (!AdminState.isBlockPlaceEnabled()) {
                blocked = true;
            } else {
                // With no clicked block to go by, placement is judged by the regions at the
                // player's own block position.
                for (RegionData r : RegionManager.getRegionsAt(player.m_20183_())) {
                    if (!r.isBlockPlace() && !r.isWhitelisted(name)) {
                        blocked = true;
                        messageKey = "message.teldevan.region.no_place";
                        break;
                    }
                }
            }
            if (blocked) {
                if (messageKey != null) sendActionBar(player, messageKey);
                event.setCanceled(true);
                resyncInventory(player); // bucket NOT consumed = inventory rollback needed
                return;
            }
        }

        // Consume check (items that are neither blocks, buckets nor food)
        if (isConsumableItem(stack)) {
            for (RegionData r : RegionManager.getRegionsAt(player.m_20183_())) {
                if (!r.isConsume() && !r.isWhitelisted(name)) {
                    sendActionBar(player, "message.teldevan.region.no_consume");
                    event.setCanceled(true);
                    resyncInventory(player); // item NOT consumed = inventory rollback needed
                    return;
                }
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onAttackEntity(AttackEntityEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_20310_(2)) return;
        // Only attacks on players are checked. The lookup uses the target's position while the
        // whitelist is checked against the attacker's name, so a whitelisted attacker can hit a
        // player standing in a no-PvP region.
        if (!(event.getTarget() instanceof Player)) return;
        String attackerName = player.m_7755_().getString();

        for (RegionData r : RegionManager.getRegionsAt(event.getTarget().m_20183_())) {
            if (!r.isPvp() && !r.isWhitelisted(attackerName)) {
                sendActionBar(player, "message.teldevan.region.no_pvp");
                event.setCanceled(true);
                return;
            }
        }
    }

    /**
     * Immortal = cancel ALL damage before it reaches health.
     * For non-immortal damage, only allow if NO immortal flag is present.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_20310_(2)) return;
        String name = player.m_7755_().getString();

        // The damage source is never examined, so inside such a region every hurt event for this
        // player is cancelled.
        boolean anyImmortal = RegionManager.getRegionsAt(player.m_20183_()).stream()
                .anyMatch(r -> r.isImmortal() && !r.isWhitelisted(name));
        if (anyImmortal) {
            event.setCanceled(true); // Cancel ALL damage
        }
    }

    // ── Helpers ──

    private static boolean isPlaceItem(ItemStack stack) {
        // This split routes right-clicks: true sends them through the place checks, false through
        // the interact or consume checks.
        if (stack.m_41619_()) return false;
        if (stack.m_41720_() instanceof BlockItem) return true;
        if (stack.m_41720_() instanceof BucketItem && stack.m_41720_() != Items.f_42446_) return true;
        return false;
    }

    /**
     * A stack counts as consumable only if it is non-empty, neither a BlockItem nor a BucketItem,
     * and its item's m_41473_ returns null.
     */
    private static boolean isConsumableItem(ItemStack stack) {
        if (stack.m_41619_()) return false;
        if (stack.m_41720_() instanceof BlockItem) return false; // block items handled by place
        if (stack.m_41720_() instanceof BucketItem) return false; // buckets handled by place
        // Items with food properties are not treated as consumables here
        if (stack.m_41720_().m_41473_() != null) return false;
        return true;
    }

    private static void sendActionBar(Player player, String key) {
        player.m_5661_(Component.m_237115_(key), true);
    }

    /**
     * Full resync for block place cancellation: re-sends the clicked block, the placed
     * position and all 6 neighbors of each, then the inventory.
     */
    private static void fullResync(ServerPlayer player, ServerLevel level, InteractionHand hand, BlockHitResult hitResult) {
        // placed is derived exactly as targetPos is in onRightClickBlock when a hit vector exists,
        // so the resent area covers the denied position.
        BlockPos clicked = hitResult.m_82425_();
        BlockPos placed = clicked.m_121945_(hitResult.m_82434_());
        // Re-send clicked block, placed position, and all neighbors
        for (Direction dir : Direction.values()) {
            player.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(level, clicked.m_121945_(dir)));
            player.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(level, placed.m_121945_(dir)));
        }
        player.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(level, clicked));
        player.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(level, placed));
        resyncInventory(player);
    }

    /**
     * For item-based detections (buckets etc.) where no block was placed.
     * Just resync inventory to undo item consumption.
     */
    private static void resyncInventory(ServerPlayer player) {
        // Only the slot at the inventory's f_35977_ index and index 40 are resent; changes to any
        // other slot are not corrected here.
        int mainHandSlot = player.m_150109_().f_35977_;
        ItemStack mainStack = player.m_150109_().m_8020_(mainHandSlot);
        // Container -2 addresses the player's inventory by its own index: the main hand's slot,
        // then 40 for the offhand.
        player.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(
                -2, 0, mainHandSlot, mainStack));
        ItemStack offStack = player.m_150109_().m_8020_(40);
        player.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(
                -2, 0, 40, offStack));
        player.f_36095_.m_38946_();
    }
}
