/*
 * Draws a client-side panel for one region's eight flags, its whitelist, deletion and a way back
 * to the region list. m_7856_ computes every button rectangle once, and both renderBg and m_6375_
 * test those same rectangles with isHov, so drawing and clicking share one geometry. Clicks never
 * edit the local entry. They send RegionActionPacket requests to the server, and the displayed
 * state changes only when refreshIfOpen swaps in a newer entry. The static OPEN_INSTANCE links
 * refreshIfOpen to this screen: m_7856_ sets it, and m_7379_ and m_7861_ clear it.
 */
package com.teldevan.gui;

import com.teldevan.network.PacketHandler;
import com.teldevan.network.packets.RegionActionPacket;
import com.teldevan.network.packets.RegionListPacket;
import com.teldevan.network.packets.RequestRegionListPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RegionEditorScreen extends Screen {

    // ------------------------------------------------------------------
    //  Static helper: live refresh from an incoming region list
    // ------------------------------------------------------------------
    private static RegionEditorScreen OPEN_INSTANCE = null;

    /**
     * Compares names ignoring case and replaces entry with the first match, so the next frame
     * draws the server's current values. If nothing matches, including an empty list, it passes
     * null to m_91152_ on the Minecraft.m_91087_() instance.
     */
    public static void refreshIfOpen(List<RegionListPacket.RegionEntry> list) {
        if (OPEN_INSTANCE == null) return;
        for (RegionListPacket.RegionEntry e : list) {
            if (e.name().equalsIgnoreCase(OPEN_INSTANCE.entry.name())) {
                OPEN_INSTANCE.entry = e;
                return;
            }
        }
        Minecraft.m_91087_().m_91152_(null); // region was deleted
    }

    /**
     * The only source of the shown name, flags, coordinates and whitelist; only refreshIfOpen
     * replaces it.
     */
    private RegionListPacket.RegionEntry entry;

    // GUI dimensions
    private static final int GUI_W   = 320;
    private static final int GUI_H   = 210;
    private static final int MARGIN  = 8;
    private static final int HDR_H   = 14;
    private static final int BTN_W   = 94;
    private static final int BTN_H   = 18;
    private static final int GAP_X   = 4;
    private static final int GAP_Y   = 4;
    private static final int COL     = 3;
    /**
     * Must equal the lengths of toggleKeys, toggleStates and toggleActions, which are read with
     * the same index.
     */
    private static final int TOGGLES = 8;

    /**
     * Each rectangle is {x, y, width, height} in screen pixels; they are filled in m_7856_ and
     * read by renderBg, m_6375_ and isHov.
     */
    private final int[][] toggleRects = new int[TOGGLES][4];
    private int[] whitelistRect = new int[4];
    private int[] deleteRect    = new int[4];
    private int[] backRect      = new int[4];

    private int leftPos, topPos;

    public RegionEditorScreen(RegionListPacket.RegionEntry entry) {
        super(Component.m_237115_("gui.teldevan.regioneditor.title"));
        this.entry = entry;
    }

    @Override
    protected void m_7856_() {
        OPEN_INSTANCE = this;
        // Halves the leftover space, so an f_96543_ of 420 gives leftPos 50; integer division
        // drops an odd pixel.
        leftPos = (this.f_96543_ - GUI_W) / 2;
        topPos  = (this.f_96544_ - GUI_H) / 2;

        int startX = leftPos + MARGIN;
        // Toggles start 24 px below the panel top, which leaves room for the title and for the
        // section label drawn at startY - 8.
        int startY = topPos + HDR_H + 10;

        for (int i = 0; i < TOGGLES; i++) {
            // Fills the grid row by row, three per row: index 7 gets col 1 and row 2, so x =
            // startX + 98 and y = startY + 44.
            int col = i % COL;
            int row = i / COL;
            toggleRects[i] = new int[]{
                    startX + col * (BTN_W + GAP_X),
                    startY + row * (BTN_H + GAP_Y),
                    BTN_W, BTN_H
            };
        }

        // Ceiling division, so (8 + 2) / 3 = 3 rows. Index (3 - 1) * 3 = 6 is the first toggle of
        // the last row, with y = startY + 44.
        int rows = (TOGGLES + COL - 1) / COL;
        int lastToggleY = toggleRects[(rows - 1) * COL][1];
        // This is lastToggleY + 32, which puts the action row 14 px below the bottom of the last
        // toggle row and clear of the separator that renderBg draws at lastToggleY + 24.
        int actY = lastToggleY + BTN_H + (GAP_Y * 3) + 2;

        // The action buttons reuse the toggle column x positions, so they line up with the grid
        // above.
        backRect      = new int[]{startX,                              actY, BTN_W, BTN_H};
        whitelistRect = new int[]{startX + BTN_W + GAP_X,             actY, BTN_W, BTN_H};
        deleteRect    = new int[]{startX + 2 * (BTN_W + GAP_X),       actY, BTN_W, BTN_H};
    }

    @Override
    public void m_7379_() {
        OPEN_INSTANCE = null;
        super.m_7379_();
    }

    // Also cleared when the screen is replaced, e.g. by the whitelist screen
    @Override
    public void m_7861_() {
        OPEN_INSTANCE = null;
    }

    @Override public void m_280273_(GuiGraphics g) {}

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float delta) {
        // The panel and all custom buttons are drawn first, and super.m_88315_ draws after them on
        // top.
        renderBg(g, delta, mx, my);
        super.m_88315_(g, mx, my, delta);
    }

    private void renderBg(GuiGraphics g, float delta, int mx, int my) {
        int lx = leftPos, ty = topPos;
        drawVanillaBg(g, lx, ty, GUI_W, GUI_H);

        String titleStr = Component.m_237115_("gui.teldevan.regioneditor.title").getString()
                + ": " + entry.name();
        int tw = this.f_96547_.m_92895_(titleStr);
        // Centers the title horizontally: with a 100 px title, x = lx + 110.
        g.m_280056_(this.f_96547_, titleStr, lx + (GUI_W - tw) / 2, ty + 4, 0xFF000000, false);

        int startY = toggleRects[0][1];
        g.m_280056_(this.f_96547_,
                Component.m_237115_("gui.teldevan.regioneditor.section.flags").getString(),
                lx + MARGIN, startY - 8, 0xFF555555, false);

        // Order must match toggleStates here and toggleActions in m_6375_, or a label would show
        // or send another flag.
        String[] toggleKeys = {
                "gui.teldevan.regioneditor.toggle.pvp",
                "gui.teldevan.regioneditor.toggle.block_break",
                "gui.teldevan.regioneditor.toggle.block_place",
                "gui.teldevan.regioneditor.toggle.interact",
                "gui.teldevan.regioneditor.toggle.immortal",
                "gui.teldevan.regioneditor.toggle.fall_damage",
                "gui.teldevan.regioneditor.toggle.fire",
                "gui.teldevan.regioneditor.toggle.consume"
        };
        boolean[] toggleStates = {
                entry.pvp(), entry.blockBreak(), entry.blockPlace(), entry.interact(),
                entry.immortal(), entry.fallDamage(), entry.fire(), entry.consume()
        };

        for (int i = 0; i < TOGGLES; i++) {
            drawToggleBtn(g, toggleRects[i],
                    Component.m_237115_(toggleKeys[i]).getString(),
                    toggleStates[i], isHov(toggleRects[i], mx, my));
        }

        int rows = (TOGGLES + COL - 1) / COL;
        // Repeats the row computation from m_7856_. sepY = lastToggleY + 24 falls between the
        // toggle bottoms (+18) and the action row (+32), and two 1 px lines are drawn there, first
        // gray, then white.
        int lastToggleY = toggleRects[(rows - 1) * COL][1];
        int sepY = lastToggleY + BTN_H + 6;
        g.m_280509_(lx + MARGIN, sepY,     lx + GUI_W - MARGIN, sepY + 1, 0xFFAAAAAA);
        g.m_280509_(lx + MARGIN, sepY + 1, lx + GUI_W - MARGIN, sepY + 2, 0xFFFFFFFF);

        drawActionBtn(g, backRect,
                Component.m_237115_("gui.teldevan.regioneditor.btn.back").getString(),
                0xFF5B7A9E, isHov(backRect, mx, my));
        drawActionBtn(g, whitelistRect,
                "\u2605 Whitelist",
                0xFF6B7A2E, isHov(whitelistRect, mx, my));
        drawActionBtn(g, deleteRect,
                Component.m_237115_("gui.teldevan.regioneditor.btn.delete").getString(),
                0xFF9E4444, isHov(deleteRect, mx, my));

        // The two corner coordinates are printed 10 px above the panel's bottom edge.
        String coords = entry.x1() + "," + entry.y1() + "," + entry.z1()
                + " \u2192 " + entry.x2() + "," + entry.y2() + "," + entry.z2();
        g.m_280056_(this.f_96547_, coords, lx + MARGIN, ty + GUI_H - 10, 0xFF888888, false);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // goBack opens the region list and asks for it. The key is consumed here and
        // super.m_7933_ never sees it.
        if (Minecraft.m_91087_().f_91066_.f_92092_.m_90832_(key, scan)) { goBack(); return true; }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Only button 0 is handled here; every other button goes straight to super.m_6375_.
        if (btn != 0) return super.m_6375_(mx, my, btn);

        RegionActionPacket.Action[] toggleActions = {
                RegionActionPacket.Action.TOGGLE_PVP,
                RegionActionPacket.Action.TOGGLE_BLOCK_BREAK,
                RegionActionPacket.Action.TOGGLE_BLOCK_PLACE,
                RegionActionPacket.Action.TOGGLE_INTERACT,
                RegionActionPacket.Action.TOGGLE_IMMORTAL,
                RegionActionPacket.Action.TOGGLE_FALL_DAMAGE,
                RegionActionPacket.Action.TOGGLE_FIRE,
                RegionActionPacket.Action.TOGGLE_CONSUME
        };

        for (int i = 0; i < TOGGLES; i++) {
            // Mouse coordinates are truncated to int. Since the rectangles do not overlap, at most
            // one of them can match.
            if (isHov(toggleRects[i], (int) mx, (int) my)) {
                // The flag is not flipped locally, so ON/OFF changes only after refreshIfOpen
                // receives a list holding the new value.
                send(toggleActions[i]); play(); return true;
            }
        }
        if (isHov(backRect, (int) mx, (int) my)) { play(); goBack(); return true; }
        if (isHov(whitelistRect, (int) mx, (int) my)) {
            play();
            // A null whitelist is replaced by a new empty list, so WhitelistScreen never gets
            // null; this screen is passed as its first argument.
            List<String> wl = entry.whitelist() != null ? entry.whitelist() : new ArrayList<>();
            Minecraft.m_91087_().m_91152_(new WhitelistScreen(this, entry.name(), wl));
            return true;
        }
        if (isHov(deleteRect, (int) mx, (int) my)) { play(); deleteRegion(); return true; }

        return super.m_6375_(mx, my, btn);
    }

    private void send(RegionActionPacket.Action action) {
        // The packet names the region only by entry.name(), so a rename on the server would make
        // the name stale.
        PacketHandler.CHANNEL.sendToServer(
                new RegionActionPacket(entry.name(), action));
    }
    private void goBack() {
        // The list screen opens first, so the requested list reaches it through receiveRegionList.
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new RegionListScreen(
                new RegionListMenu(0, mc.f_91074_.m_150109_()),
                mc.f_91074_.m_150109_(),
                Component.m_237115_("gui.teldevan.regionlist.title")));
        PacketHandler.CHANNEL.sendToServer(new RequestRegionListPacket());
    }
    private void deleteRegion() {
        // DELETE is sent before the list request. This screen stays open, and if refreshIfOpen
        // later receives a list without this name, it passes null to m_91152_.
        PacketHandler.CHANNEL.sendToServer(
                new RegionActionPacket(entry.name(), RegionActionPacket.Action.DELETE));
        PacketHandler.CHANNEL.sendToServer(new RequestRegionListPacket());
    }
    private boolean isHov(int[] r, int mx, int my) {
        // Ranges are half-open. With startX 61, the first toggle hits x 61 to 154 and the next
        // starts at 159, so clicks on 155 to 158 hit nothing.
        return mx >= r[0] && mx < r[0] + r[2] && my >= r[1] && my < r[1] + r[3];
    }
    private void play() {
        Minecraft.m_91087_().m_91106_()
                .m_120367_(SimpleSoundInstance
                        .m_263171_(SoundEvents.f_12490_, 1.0F));
    }

    /**
     * Light gray fill with 2 px white top and left edges and 2 px dark bottom and right edges,
     * plus a 1 px mid-gray inner line on the bottom and right.
     */
    private void drawVanillaBg(GuiGraphics g, int x, int y, int w, int h) {
        g.m_280509_(x,       y,       x+w,   y+h,   0xFFC6C6C6);
        g.m_280509_(x,       y,       x+w,   y+2,   0xFFFFFFFF);
        g.m_280509_(x,       y,       x+2,   y+h,   0xFFFFFFFF);
        g.m_280509_(x,       y+h-2,   x+w,   y+h,   0xFF555555);
        g.m_280509_(x+w-2,   y,       x+w,   y+h,   0xFF555555);
        g.m_280509_(x+2,     y+h-3,   x+w-2, y+h-2, 0xFF888888);
        g.m_280509_(x+w-3,   y+2,     x+w-2, y+h-2, 0xFF888888);
    }

    private void drawToggleBtn(GuiGraphics g, int[] r, String label, boolean active, boolean hovered) {
        int x = r[0], y = r[1], w = r[2], h = r[3];
        g.m_280509_(x, y, x+w, y+h, active ? 0xFF7BAC6B : 0xFF9E6B6B);
        // On hover, raised is false, which flips the bevel so the button looks pressed; a white
        // overlay with alpha 0x30 follows.
        drawBtnBorder(g, x, y, w, h, !hovered);
        if (hovered) g.m_280509_(x+1, y+1, x+w-1, y+h-1, 0x30FFFFFF);
        // (18 - 8) / 2 = 5 centers an 8 px text line vertically.
        int ty = y + (h - 8) / 2;
        // The label is held to w - 30 = 64 px so it does not run into the ON/OFF text, which is
        // right-aligned 4 px from the edge.
        g.m_280056_(this.f_96547_, truncate(label, w - 30), x + 4, ty, 0xFF000000, false);
        String pill = active ? "ON" : "OFF";
        g.m_280056_(this.f_96547_, pill,
                x + w - this.f_96547_.m_92895_(pill) - 4, ty,
                active ? 0xFF007700 : 0xFF880000, false);
    }

    private void drawActionBtn(GuiGraphics g, int[] r, String label, int fill, boolean hovered) {
        int x = r[0], y = r[1], w = r[2], h = r[3];
        g.m_280509_(x, y, x+w, y+h, fill);
        drawBtnBorder(g, x, y, w, h, !hovered);
        if (hovered) g.m_280509_(x+1, y+1, x+w-1, y+h-1, 0x30FFFFFF);
        int ty = y + (h - 8) / 2;
        // The label is limited to 86 px and centered by its actual measured width.
        String lbl = truncate(label, w - 8);
        g.m_280056_(this.f_96547_, lbl,
                x + (w - this.f_96547_.m_92895_(lbl)) / 2, ty, 0xFFFFFFFF, false);
    }

    /**
     * Raised draws light top and left edges and dark bottom and right edges; pressed swaps them
     * and uses a darker mid shade.
     */
    private void drawBtnBorder(GuiGraphics g, int x, int y, int w, int h, boolean raised) {
        int light = raised ? 0xFFFFFFFF : 0xFF555555;
        int shadow = raised ? 0xFF555555 : 0xFFFFFFFF;
        int mid    = raised ? 0xFFAAAAAA : 0xFF888888;
        g.m_280509_(x,       y,       x+w-1,   y+1,   light);
        g.m_280509_(x,       y,       x+1,     y+h-1, light);
        g.m_280509_(x+1,     y+h-1,   x+w,     y+h,   shadow);
        g.m_280509_(x+w-1,   y+1,     x+w,     y+h,   shadow);
        g.m_280509_(x+1,     y+h-2,   x+w-1,   y+h-1, mid);
        g.m_280509_(x+w-2,   y+1,     x+w-1,   y+h-1, mid);
    }

    /**
     * Returns s unchanged if it fits. Otherwise it drops the last character until s + ".." fits,
     * stopping at one character, so a single wide character plus ".." can still exceed maxPx.
     */
    private String truncate(String s, int maxPx) {
        if (this.f_96547_.m_92895_(s) <= maxPx) return s;
        while (s.length() > 1 && this.f_96547_.m_92895_(s + "..") > maxPx)
            s = s.substring(0, s.length() - 1);
        return s + "..";
    }
}
