/*
 * Checks each packet's wire format by encoding into a fresh buffer, comparing the exact byte
 * count, decoding and requiring the buffer to be fully consumed. Expected sizes are written as
 * sums of their parts, so a change to a field's size or order shows up as a wrong total or a
 * mismatched decoded value.
 */
package com.teldevan.network.packets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.teldevan.Host;
import com.teldevan.network.packets.PlayerListPacket.PlayerEntry;
import com.teldevan.network.packets.RegionListPacket.RegionEntry;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Wire layouts: what encode writes, decode reads back, to the last byte. */
class WireLayoutTest {

    /**
     * A fixed UUID so the decoded one can be compared with equals.
     */
    private static final UUID ID = new UUID(0x0123456789abcdefL, 0xfedcba9876543210L);

    /** Encodes, checks the byte count, decodes and checks that nothing is left over. */
    private static <P> P roundTrip(P pkt, BiConsumer<P, FriendlyByteBuf> enc, Function<FriendlyByteBuf, P> dec,
                                   int bytes) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        enc.accept(pkt, buf);
        // The count is checked before decoding, so a field written at a different size fails here
        // even if decode still reads it back.
        assertEquals(bytes, buf.readableBytes());
        P back = dec.apply(buf);
        // Nothing left over shows decode read exactly what encode wrote.
        assertEquals(0, buf.readableBytes());
        return back;
    }

    @Test
    void playerListKeepsEveryFieldInOrder() {
        List<PlayerEntry> players = List.of(
                new PlayerEntry(ID, "Bob", true, false, true, false, true, 2),
                new PlayerEntry(UUID.randomUUID(), "Ünï", false, true, false, true, false, 3));
        // Four bytes hold the list size; each entry takes 16 for the UUID, a length byte plus the
        // name's UTF-8 bytes (3 for "Bob", 5 for "Ünï"), and 9 for five booleans and one int.
        PlayerListPacket back = roundTrip(new PlayerListPacket(players), PlayerListPacket::encode,
                PlayerListPacket::decode, 4 + (16 + 1 + 3 + 9) + (16 + 1 + 5 + 9));
        assertEquals(players, back.players);
        // An empty list costs only the four-byte size.
        assertEquals(List.of(), roundTrip(new PlayerListPacket(List.of()), PlayerListPacket::encode,
                PlayerListPacket::decode, 4).players);
    }

    @Test
    void regionListKeepsCornersFlagsModeAndWhitelist() {
        RegionEntry a = new RegionEntry("arena", -1, 2, -3, 4, 5, 6, true, false, true, false, true, false, true,
                false, 2, List.of("Bob", "Carl"));
        RegionEntry b = new RegionEntry("b", 7, 8, 9, 10, 11, 12, false, true, false, true, false, true, false,
                true, -1, null);
        // Each region takes a length byte and its name, 36 bytes for six int corners, eight
        // boolean flags and the int mode, then a four-byte whitelist count and each name with its
        // length byte, 4 for Bob and 5 for Carl.
        RegionListPacket back = roundTrip(new RegionListPacket(List.of(a, b)), RegionListPacket::encode,
                RegionListPacket::decode, 4 + (1 + 5 + 36 + 4 + 4 + 5) + (1 + 1 + 36 + 4));
        assertEquals(a, back.regions.get(0));
        // A null whitelist goes out empty and comes back as an empty list.
        assertEquals(new RegionEntry("b", 7, 8, 9, 10, 11, 12, false, true, false, true, false, true, false, true,
                -1, List.of()), back.regions.get(1));
    }

    @Test
    void playerInventoryKeepsEachSectionAndTheOffhand() throws Exception {
        // Starting the host loads the item registry the stacks below need.
        Host.start();   // the item registry
        ItemStack stone = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:stone")), 5);
        ItemStack bread = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:bread")), 2);
        List<ItemStack> main = new ArrayList<>(List.of(bread));
        // Twenty-six empty stacks after the bread fill the main section to 27.
        for (int i = 1; i < 27; i++) main.add(ItemStack.f_41583_);
        int s = 1 + 1 + 15 + 1;   // flag, id length, "minecraft:stone" or "minecraft:bread", count
        // With s = 18 the total is 16 + 4 + 1 + 19 + 1 + 36 + 1 + 44 + 18 = 140: UUID, name, then
        // each list's size byte and stacks, an empty stack costing one byte, and the offhand last
        // with no size byte.
        PlayerInventoryPacket back = roundTrip(
                new PlayerInventoryPacket(ID, "Bob", List.of(ItemStack.f_41583_, stone), List.of(stone, bread),
                        main, bread),
                PlayerInventoryPacket::encode, PlayerInventoryPacket::decode,
                16 + 4 + 1 + (1 + s) + 1 + 2 * s + 1 + (s + 26) + s);
        assertEquals("Bob", back.targetName);
        assertEquals(ID, back.targetUUID);
        assertEquals("[empty, 5 minecraft:stone]", back.armor.toString());
        assertEquals("[5 minecraft:stone, 2 minecraft:bread]", back.hotbar.toString());
        assertEquals(27, back.main.size());
        assertEquals("2 minecraft:bread", back.main.get(0).toString());
        assertEquals("2 minecraft:bread", back.offhand.toString());
    }

    @Test
    void regionActionCarriesTheTargetPlayerOnlyWhenThereIsOne() {
        // The target name adds 4 bytes, a length byte and "Bob", which is all that separates the
        // two totals.
        RegionActionPacket with = roundTrip(
                new RegionActionPacket("zona", RegionActionPacket.Action.WHITELIST_REMOVE, "Bob"),
                RegionActionPacket::encode, RegionActionPacket::decode, 5 + 1 + 1 + 4 + 4);
        assertEquals("zona", with.regionName);
        assertEquals(RegionActionPacket.Action.WHITELIST_REMOVE, with.action);
        assertEquals("Bob", with.targetPlayer);
        // Without an int argument the value decodes as -1.
        assertEquals(-1, with.intValue);

        RegionActionPacket without = roundTrip(
                new RegionActionPacket("zona", RegionActionPacket.Action.SET_GAMEMODE, 3),
                RegionActionPacket::encode, RegionActionPacket::decode, 5 + 1 + 1 + 4);
        assertEquals(RegionActionPacket.Action.SET_GAMEMODE, without.action);
        // With no target nothing is written for it and it decodes as null.
        assertNull(without.targetPlayer);
        assertEquals(3, without.intValue);
    }
}
