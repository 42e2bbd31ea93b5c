/*
 * Ships every region held by RegionManager to the client, with its corners, eight flags, game mode
 * and whitelist. There, RegionListScreen and, if it is open, RegionEditorScreen receive it.
 * fromAll builds the entries on the server. encode writes a region count, then per region the
 * name, six corner coordinates, the booleans, the game mode, and the whitelist size followed by
 * its names; decode reads the same sequence. RegionActionPacket sends one back to the sender after
 * handling an action.
 */
package com.teldevan.network.packets;

import com.teldevan.gui.RegionEditorScreen;
import com.teldevan.gui.RegionListScreen;
import com.teldevan.regions.RegionData;
import com.teldevan.regions.RegionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Клиент-сервер: Сервер → Клиент.
 * Передаёт список всех зарегистрированных регионов.
 */
public class RegionListPacket {

    // ── Сериализуемый набор данных о регионе ──────────────────────────────────
    public record RegionEntry(
            String  name,
            int     x1, int y1, int z1,
            int     x2, int y2, int z2,
            boolean pvp,
            boolean blockBreak,
            boolean blockPlace,
            boolean interact,
            boolean immortal,
            boolean fallDamage,
            boolean fire,
            boolean consume,
            int     gameMode,
            List<String> whitelist
    ) {}

    public final List<RegionEntry> regions;

    public RegionListPacket(List<RegionEntry> regions) {
        this.regions = regions;
    }

    public static void encode(RegionListPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.regions.size());
        for (RegionEntry e : pkt.regions) {
            buf.m_130070_(e.name());
            // Corners go out as two x, y, z triples taken from getPos1 and getPos2 in fromAll;
            // nothing here orders one corner against the other.
            buf.writeInt(e.x1()); buf.writeInt(e.y1()); buf.writeInt(e.z1());
            buf.writeInt(e.x2()); buf.writeInt(e.y2()); buf.writeInt(e.z2());
            buf.writeBoolean(e.pvp());
            buf.writeBoolean(e.blockBreak());
            buf.writeBoolean(e.blockPlace());
            buf.writeBoolean(e.interact());
            buf.writeBoolean(e.immortal());
            buf.writeBoolean(e.fallDamage());
            buf.writeBoolean(e.fire());
            buf.writeBoolean(e.consume());
            buf.writeInt(e.gameMode());
            // A null whitelist is written as an empty one, so decode always produces a list, with
            // size 0 for a region without names.
            List<String> wl = e.whitelist() != null ? e.whitelist() : List.of();
            buf.writeInt(wl.size());
            for (String s : wl) buf.m_130070_(s);
        }
    }

    public static RegionListPacket decode(FriendlyByteBuf buf) {
        int count = buf.readInt();
        List<RegionEntry> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            String  name         = buf.m_130277_();
            int x1 = buf.readInt(), y1 = buf.readInt(), z1 = buf.readInt();
            int x2 = buf.readInt(), y2 = buf.readInt(), z2 = buf.readInt();
            boolean pvp          = buf.readBoolean();
            boolean blockBreak   = buf.readBoolean();
            boolean blockPlace   = buf.readBoolean();
            boolean interact     = buf.readBoolean();
            boolean immortal     = buf.readBoolean();
            boolean fallDamage   = buf.readBoolean();
            boolean fire         = buf.readBoolean();
            boolean consume      = buf.readBoolean();
            int     gameMode     = buf.readInt();
            // The whitelist length was written with writeInt, so it is read the same way before
            // the loop that collects the names.
            int wlSize = buf.readInt();
            List<String> whitelist = new ArrayList<>(wlSize);
            for (int w = 0; w < wlSize; w++) whitelist.add(buf.m_130277_());
            list.add(new RegionEntry(name, x1, y1, z1, x2, y2, z2,
                    pvp, blockBreak, blockPlace, interact,
                    immortal, fallDamage, fire, consume, gameMode, whitelist));
        }
        return new RegionListPacket(list);
    }

    public static void handle(RegionListPacket pkt,
                              Supplier<NetworkEvent.Context> ctx) {
        // Both screens are updated in one queued task, so the editor sees the same list the list
        // screen has just received.
        ctx.get().enqueueWork(() -> {
            RegionListScreen.receiveRegionList(pkt.regions);
            // Обновление редактора, если он открыт
            RegionEditorScreen.refreshIfOpen(pkt.regions);
        });
        ctx.get().setPacketHandled(true);
    }

    /** Создаёт RegionListPacket из загруженного RegionManager. */
    public static RegionListPacket fromAll() {
        List<RegionEntry> list = new ArrayList<>();
        for (RegionData d :
                RegionManager.getAll()) {
            // The list returned by getWhitelist is put into the entry as returned; encode copes
            // with it being null.
            list.add(new RegionEntry(
                d.getName(),
                d.getPos1().m_123341_(), d.getPos1().m_123342_(), d.getPos1().m_123343_(),
                d.getPos2().m_123341_(), d.getPos2().m_123342_(), d.getPos2().m_123343_(),
                d.isPvp(),
                d.isBlockBreak(),
                d.isBlockPlace(),
                d.isInteract(),
                d.isImmortal(),
                d.isFallDamage(),
                d.isFire(),
                d.isConsume(),
                d.getGameMode(),
                d.getWhitelist()
            ));
        }
        return new RegionListPacket(list);
    }
}
