/*
 * Client-side panel for one region's whitelist, with two tabs: one lists online players not yet
 * whitelisted so they can be added, the other lists current whitelist entries so they can be
 * removed. m_7856_ lays out fixed rectangles, asks the server for online players, and builds the
 * filtered list. Rendering and click handling both read that same list, indexed as visible row
 * plus the active tab's scroll offset. Each click on a row updates the local whitelist copy, sends
 * a RegionActionPacket and rebuilds the list. The server's reply arrives through the static
 * receiveOnlinePlayers, which refreshes whichever screen is registered in INSTANCE.
 */
package com.teldevan.gui;

import com.teldevan.network.PacketHandler;
import com.teldevan.network.packets.RegionActionPacket;
import com.teldevan.network.packets.RequestOnlinePlayersPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Pantalla de whitelist.
 *
 * Dimensiones: 260 x 230 px
 *
 *   HEADER        Título + línea 3D
 *   TABS          Dos pestañas (Añadir / Editar)
 *   BUSCADOR      Campo de texto editable (vanilla EditBox)
 *   LISTA         6 entradas visibles + scroll
 *   BOTONES       Volver
 */
@OnlyIn(Dist.CLIENT)
public class WhitelistScreen extends Screen {

    /**
     * The most recently constructed screen, so that receiveOnlinePlayers can refresh it. It is set
     * in the constructor and cleared in m_7379_, so replies after closing only update
     * onlinePlayers.
     */
    private static WhitelistScreen INSTANCE;

    private final Screen parent;
    private final String regionName;
    /**
     * Local copy that the row clicks edit at once, so both tabs show a change without waiting for
     * the server.
     */
    private final List<String> currentWhitelist;
    /** Se rellena cuando el servidor responde al RequestOnlinePlayersPacket */
    private static List<String> onlinePlayers = new ArrayList<>();

    /**
     * Each tab keeps its own scroll offset, and getScroll and setScroll pick one through this
     * flag, so switching tabs keeps the other tab's position.
     */
    private boolean addTab  = true;       // true = "Añadir"
    private int scrollAdd   = 0;
    private int scrollEdit  = 0;
    private EditBox searchBox;

    // ── Dimensiones ───────────────────────────────────────────────────────────
    private static final int GUI_W  = 260;
    private static final int GUI_H  = 230;
    private static final int MARGIN = 8;

    private static final int HDR_H    = 14;
    private static final int TAB_H    = 18;
    private static final int SEARCH_H = 16;
    private static final int ROW_H    = 20;
    private static final int ENTRIES_VIS = 6;
    private static final int BTN_W    = 118;
    private static final int BTN_H    = 18;
    private static final int GAP      = 4;

    /**
     * Each rectangle here and below is {x, y, width, height}, the layout that isHov and the draw
     * helpers read. Rects are filled in m_7856_, so clicks and drawing use the same geometry.
     */
    private final int[][] rowRects = new int[ENTRIES_VIS][4];

    private int[] tabAddRect    = new int[4];
    private int[] tabEditRect   = new int[4];
    private int[] backRect      = new int[4];
    private int[] scrollUpRect  = new int[4];
    private int[] scrollDownRect= new int[4];

    private int listX, listY, listW;

    private int leftPos, topPos;
    /**
     * Names currently shown in the active tab, rebuilt by applyFilter. Row indices in rendering
     * and clicks point into this list.
     */
    private List<String> filtered = new ArrayList<>();

    // ── Constructor ───────────────────────────────────────────────────────────

    public WhitelistScreen(Screen parent, String regionName, List<String> currentWhitelist) {
        super(Component.m_237113_("Whitelist: " + regionName));
        this.parent = parent;
        this.regionName = regionName;
        // Copied so that adding and removing here does not touch the caller's list.
        this.currentWhitelist = new ArrayList<>(currentWhitelist);
        INSTANCE = this;
    }

    public static void receiveOnlinePlayers(List<String> names) {
        // Replaces the shared list and, if a screen is open, refilters with its current search
        // text and tab.
        onlinePlayers = new ArrayList<>(names);
        if (INSTANCE != null) INSTANCE.applyFilter();
    }

    // ── Init ─────────────────────────────────────────────────────────────────

    @Override
    protected void m_7856_() {
        // Centres the fixed 260 x 230 panel. For example, with f_96543_ of 480 the panel starts at
        // x = 110, and a negative result is possible on a small window.
        leftPos = (this.f_96543_ - GUI_W) / 2;
        topPos  = (this.f_96544_ - GUI_H) / 2;

        int cx = leftPos + MARGIN;
        // Vertical layout from topPos: tabs at +18, search box at +40, list at +60 (six rows of 20
        // px), and the back button at +188, ending at +206 inside the 230 px panel.
        int curY = topPos + HDR_H + GAP;

        // Tabs
        tabAddRect  = new int[]{ cx,                   curY, BTN_W, TAB_H };
        // The second tab starts at cx + 122 and ends at cx + 240, which is 8 px short of the
        // panel's right edge, matching the left margin.
        tabEditRect = new int[]{ cx + BTN_W + GAP,     curY, BTN_W, TAB_H };

        curY += TAB_H + GAP;

        // Campo de búsqueda: ocupa ambas columnas
        int searchW = GUI_W - MARGIN * 2;
        // Inset by one pixel inside the sunken frame that renderBg draws at the same position with
        // width listW + 10 = 244.
        searchBox = new EditBox(this.f_96547_, cx + 1, curY + 1, searchW - 2, SEARCH_H - 4,
                Component.m_237113_(""));
        searchBox.m_94199_(48);
        searchBox.m_257771_(Component.m_237113_("Buscar jugador..."));
        searchBox.m_94182_(false);
        searchBox.m_94202_(0x202020);
        searchBox.m_94205_(0x666666);
        // Each text change starts the active tab back at the top before refiltering, so an old
        // offset cannot point past a shorter result.
        searchBox.m_94151_(s -> { resetScroll(); applyFilter(); });
        this.m_7787_(searchBox);
        this.m_264313_(searchBox);

        curY += SEARCH_H + GAP;

        // Lista
        listX = cx;
        listY = curY;
        // 244 - 10 = 234 px of rows, which leaves a 2 px gap and an 8 px scrollbar at listX + 236.
        listW = searchW - 10;

        for (int i = 0; i < ENTRIES_VIS; i++)
            rowRects[i] = new int[]{ listX, listY + i * ROW_H, listW, ROW_H };

        int sbX = listX + listW + 2;
        scrollUpRect   = new int[]{ sbX, listY,                          8, 20 };
        // The down arrow's bottom lines up with the bottom of the sixth row: listY + 120 - 20.
        scrollDownRect = new int[]{ sbX, listY + ENTRIES_VIS * ROW_H - 20, 8, 20 };

        curY += ENTRIES_VIS * ROW_H + GAP * 2;

        // Botón volver
        backRect = new int[]{ cx + (searchW - BTN_W) / 2, curY, BTN_W, BTN_H };

        // Pedir jugadores online al servidor
        PacketHandler.CHANNEL.sendToServer(new RequestOnlinePlayersPacket());

        // Built now from whatever onlinePlayers holds, and rebuilt by receiveOnlinePlayers when
        // the server answers.
        applyFilter();
    }

    private void resetScroll() { if (addTab) scrollAdd = 0; else scrollEdit = 0; }

    private int getScroll()           { return addTab ? scrollAdd : scrollEdit; }
    private void setScroll(int v) {
        if (addTab) scrollAdd = v;
        else        scrollEdit = v;
    }

    /**
     * The search text is lowercased and trimmed, so matching ignores case and an empty query keeps
     * every name. It is read as empty before m_7856_ creates the box.
     */
    private void applyFilter() {
        String q = searchBox == null ? "" : searchBox.m_94155_().toLowerCase().trim();
        if (addTab) {
            // In the add tab, names already in currentWhitelist are dropped, compared without
            // regard to case.
            filtered = onlinePlayers.stream()
                    .filter(n -> currentWhitelist.stream().noneMatch(w -> w.equalsIgnoreCase(n)))
                    .filter(n -> q.isEmpty() || n.toLowerCase().contains(q))
                    .collect(Collectors.toCollection(ArrayList::new));
        } else {
            filtered = currentWhitelist.stream()
                    .filter(n -> q.isEmpty() || n.toLowerCase().contains(q))
                    .collect(Collectors.toCollection(ArrayList::new));
        }
        // Clamps the active tab's scroll so the last page stays full. For example, 10 matches give
        // max 4, so an offset of 7 becomes 4, and 3 matches give max 0.
        int max = Math.max(0, filtered.size() - ENTRIES_VIS);
        setScroll(Math.min(getScroll(), max));
    }

    // ── Render ────────────────────────────────────────────────────────────────

    public void m_280273_(GuiGraphics g) { /* sin fondo por defecto */ }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float delta) {
        // The panel is painted first so the search box and anything drawn by super sit on top of
        // it.
        renderBg(g, delta, mx, my);
        if (searchBox != null) searchBox.m_88315_(g, mx, my, delta);
        super.m_88315_(g, mx, my, delta);
    }

    private void renderBg(GuiGraphics g, float delta, int mx, int my) {
        int lx = leftPos, ty = topPos;

        // Panel principal
        drawVanillaBg(g, lx, ty, GUI_W, GUI_H);

        // Título
        String titleStr = this.f_96539_.getString();
        int tw = this.f_96547_.m_92895_(titleStr);
        g.m_280056_(this.f_96547_, titleStr, lx + (GUI_W - tw) / 2, ty + 4, 0xFF000000, false);

        // Separador debajo del header
        g.m_280509_(lx + 2, ty + HDR_H,     lx + GUI_W - 2, ty + HDR_H + 1, 0xFFAAAAAA);
        g.m_280509_(lx + 2, ty + HDR_H + 1, lx + GUI_W - 2, ty + HDR_H + 2, 0xFFFFFFFF);

        // ── Tabs ──────────────────────────────────────────────────────────────
        drawTab(g, tabAddRect,  "+ Añadir",  addTab,  isHov(tabAddRect,  mx, my));
        drawTab(g, tabEditRect, "✎ Editar",  !addTab, isHov(tabEditRect, mx, my));

        // ── Buscador (caja hundida) ───────────────────────────────────────────
        int sbx = listX, sby = tabAddRect[1] + TAB_H + GAP;
        // listW + 10 spans the list plus the scrollbar column, so the frame is exactly as wide as
        // the search row.
        int sbw = listW + 8 + 2, sbh = SEARCH_H;
        g.m_280509_(sbx,       sby,       sbx + sbw, sby + 1,   0xFF555555);
        g.m_280509_(sbx,       sby,       sbx + 1,  sby + sbh, 0xFF555555);
        g.m_280509_(sbx+1,     sby+1,     sbx+sbw-1, sby+2,     0xFF888888);
        g.m_280509_(sbx+1,     sby+1,     sbx+2,    sby+sbh-1,  0xFF888888);
        g.m_280509_(sbx,       sby+sbh-1, sbx+sbw,  sby+sbh,     0xFFFFFFFF);
        g.m_280509_(sbx+sbw-1, sby,       sbx+sbw,  sby+sbh,     0xFFFFFFFF);
        g.m_280509_(sbx+2,     sby+2,     sbx+sbw-2, sby+sbh-2, 0xFFFFFFFF);

        // ── Lista ─────────────────────────────────────────────────────────────
        int scroll = getScroll();
        // Fondo lista
        g.m_280509_(listX, listY, listX + listW, listY + ENTRIES_VIS * ROW_H, 0xFFD0D0D0);

        // Draws only as many rows as remain past the scroll offset, leaving the grey list
        // background below the last name.
        for (int i = 0; i < ENTRIES_VIS; i++) {
            int idx = i + scroll;
            if (idx >= filtered.size()) break;
            String name = filtered.get(idx);
            int ry = listY + i * ROW_H;
            boolean hov = isHov(rowRects[i], mx, my);

            // Stripes alternate on the visible row index rather than the list index, so the
            // pattern stays fixed while the list scrolls.
            int bg = hov ? 0xFFD8E8F8 : (i % 2 == 0 ? 0xFFCCCCCC : 0xFFC4C4C4);
            g.m_280509_(listX, ry, listX + listW, ry + ROW_H, bg);
            g.m_280509_(listX, ry + ROW_H - 1, listX + listW, ry + ROW_H, 0xFFBBBBBB);

            String prefix = addTab ? "+ " : "- ";
            int prefixColor = addTab ? 0xFF006600 : 0xFF880000;
            // Centres text treated as 8 px tall in a 20 px row: (20 - 8) / 2 = 6.
            int nameY = ry + (ROW_H - 8) / 2;
            g.m_280056_(this.f_96547_, prefix, listX + 4, nameY, prefixColor, false);
            g.m_280056_(this.f_96547_, name, listX + 4 + this.f_96547_.m_92895_(prefix), nameY, 0xFF000000, false);
        }

        // ── Scrollbar ─────────────────────────────────────────────────────────
        if (filtered.size() > ENTRIES_VIS) {
            int sbX2 = listX + listW + 2;
            int sbH = ENTRIES_VIS * ROW_H;
            // The thumb is sized by the share of names visible, with a floor of 8 px. For example,
            // with 10 names: 120 * 6 / 10 = 72 px, leaving range 48, and scroll 2 of max 4 puts
            // the thumb at listY + 24.
            int tmbH = Math.max(8, sbH * ENTRIES_VIS / filtered.size());
            int range = sbH - tmbH;
            int tmbY = listY + (range > 0 ? scroll * range / Math.max(1, filtered.size() - ENTRIES_VIS) : 0);
            g.m_280509_(sbX2, listY, sbX2 + 8, listY + sbH, 0xFFAAAAAA);
            g.m_280509_(sbX2, listY, sbX2+8, listY+1, 0xFF555555);
            g.m_280509_(sbX2, listY, sbX2+1, listY+sbH, 0xFF555555);
            g.m_280509_(sbX2+1, tmbY+1, sbX2+7, tmbY+tmbH-1, 0xFFCCCCCC);
            g.m_280509_(sbX2+1, tmbY+1, sbX2+7, tmbY+2, 0xFFFFFFFF);
            g.m_280509_(sbX2+1, tmbY+1, sbX2+2, tmbY+tmbH-1, 0xFFFFFFFF);
            g.m_280509_(sbX2+1, tmbY+tmbH-2, sbX2+7, tmbY+tmbH-1, 0xFF555555);
            g.m_280509_(sbX2+6, tmbY+1, sbX2+7, tmbY+tmbH-1, 0xFF555555);
            // The arrows are drawn only while there is something to scroll, but their click areas
            // in m_6375_ are tested regardless.
            drawScrollArrow(g, scrollUpRect,   "^", isHov(scrollUpRect, mx, my));
            drawScrollArrow(g, scrollDownRect, "v", isHov(scrollDownRect, mx, my));
        }

        // ── Botón volver ──────────────────────────────────────────────────────
        int sepY = backRect[1] - 4;
        g.m_280509_(lx + MARGIN, sepY, lx + GUI_W - MARGIN, sepY+1, 0xFFAAAAAA);
        g.m_280509_(lx + MARGIN, sepY+1, lx + GUI_W - MARGIN, sepY+2, 0xFFFFFFFF);

        drawActionBtn(g, backRect, "← Volver", 0xFF5B7A9E, isHov(backRect, mx, my));
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    /** Pestaña: activa = hundida, inactiva = raised */
    private void drawTab(GuiGraphics g, int[] r, String label, boolean active, boolean hov) {
        // An active tab is drawn sunken, with no hover tint, and its label is darker than an
        // inactive tab's.
        int x = r[0], y = r[1], w = r[2], h = r[3];
        int bg = active ? 0xFFB0B0B0 : (hov ? 0xFFBBBBBB : 0xFFC6C6C6);
        g.m_280509_(x, y, x+w, y+h, bg);
        // borde 3D
        drawBtnBorder(g, x, y, w, h, !active);
        // resaltado hover
        if (hov && !active) g.m_280509_(x+1, y+1, x+w-1, y+h-1, 0x20FFFFFF);
        int lw = this.f_96547_.m_92895_(label);
        g.m_280056_(this.f_96547_, label, x + (w - lw)/2, y + (h-8)/2, active ? 0xFF000000 : 0xFF444444, false);
    }

    private void drawActionBtn(GuiGraphics g, int[] r, String label, int fill, boolean hov) {
        int x = r[0], y = r[1], w = r[2], h = r[3];
        g.m_280509_(x, y, x+w, y+h, fill);
        // The action button is drawn raised normally and sunken while hovered.
        drawBtnBorder(g, x, y, w, h, !hov);
        if (hov) g.m_280509_(x+1, y+1, x+w-1, y+h-1, 0x30FFFFFF);
        // Leaves 4 px of padding on each side before the label is shortened.
        String lbl = truncate(label, w - 8);
        g.m_280056_(this.f_96547_, lbl, x + (w - this.f_96547_.m_92895_(lbl))/2, y + (h-8)/2, 0xFFFFFFFF, false);
    }

    private void drawScrollArrow(GuiGraphics g, int[] r, String sym, boolean hov) {
        int x = r[0], y = r[1], w = r[2], h = r[3];
        g.m_280509_(x, y, x+w, y+h, hov ? 0xFFBBBBBB : 0xFFC6C6C6);
        drawBtnBorder(g, x, y, w, h, !hov);
        g.m_280056_(this.f_96547_, sym, x + (w - this.f_96547_.m_92895_(sym))/2, y + (h-8)/2, 0xFF000000, false);
    }

    private void drawBtnBorder(GuiGraphics g, int x, int y, int w, int h, boolean raised) {
        // Swapping light and shadow between the top-left and bottom-right edges is what makes a
        // box look raised or pressed. The mid colour adds a second inner line on the shadow side.
        int light = raised ? 0xFFFFFFFF : 0xFF555555;
        int shadow = raised ? 0xFF555555 : 0xFFFFFFFF;
        int mid    = raised ? 0xFFAAAAAA : 0xFF888888;
        g.m_280509_(x,       y,       x+w-1,    y+1,      light);
        g.m_280509_(x,       y,       x+1,      y+h-1,    light);
        g.m_280509_(x+1,     y+h-1,   x+w,      y+h,      shadow);
        g.m_280509_(x+w-1,   y+1,     x+w,      y+h,      shadow);
        g.m_280509_(x+1,     y+h-2,   x+w-1,    y+h-1,    mid);
        g.m_280509_(x+w-2,   y+1,     x+w-1,    y+h-1,    mid);
    }

    private void drawVanillaBg(GuiGraphics g, int x, int y, int w, int h) {
        // Grey face with a 2 px white top-left edge, a 2 px dark bottom-right edge and a 1 px
        // mid-grey inner line on the dark side.
        g.m_280509_(x,       y,       x+w,    y+h,    0xFFC6C6C6);
        g.m_280509_(x,       y,       x+w,    y+2,    0xFFFFFFFF);
        g.m_280509_(x,       y,       x+2,    y+h,    0xFFFFFFFF);
        g.m_280509_(x,       y+h-2,   x+w,    y+h,    0xFF555555);
        g.m_280509_(x+w-2,   y,       x+w,    y+h,    0xFF555555);
        g.m_280509_(x+2,     y+h-3,   x+w-2,  y+h-2,  0xFF888888);
        g.m_280509_(x+w-3,   y+2,     x+w-2,  y+h-2,  0xFF888888);
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // The search box gets its editing keys first. The mapped key below closes the screen only
        // while the box is not focused, so typing that letter in the search doesn't close it.
        if (searchBox != null && searchBox.m_7933_(key, scan, mods)) return true;
        // Goes through m_7379_, so INSTANCE is also cleared.
        if ((searchBox == null || !searchBox.m_93696_()) && Minecraft.m_91087_().f_91066_.f_92092_.m_90832_(key, scan)) { m_7379_(); return true; }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_5534_(char c, int mods) {
        if (searchBox != null && searchBox.m_5534_(c, mods)) return true;
        return super.m_5534_(c, mods);
    }

    public boolean m_6050_(double mx, double my, double scrollY) {
        int max = Math.max(0, filtered.size() - ENTRIES_VIS);
        // A positive scrollY moves toward the top. For example, an offset of 3 with scrollY 1.0
        // becomes 2, clamped to 0..max, and the fraction is cut off by the int cast.
        setScroll((int) Math.max(0, Math.min(max, getScroll() - scrollY)));
        return true;
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // The search box gets the click first, so clicking into it never also triggers a row.
        // Other buttons are passed to super.
        if (searchBox != null && searchBox.m_6375_(mx, my, btn)) return true;
        if (btn != 0) return super.m_6375_(mx, my, btn);

        // Switching tabs clears the search text and resets the target tab to its top. Clicking the
        // tab that is already active falls through to the later checks.
        if (isHov(tabAddRect, (int)mx, (int)my) && !addTab) {
            addTab = true; scrollAdd = 0;
            searchBox.m_94144_(""); applyFilter(); play(); return true;
        }
        if (isHov(tabEditRect, (int)mx, (int)my) && addTab) {
            addTab = false; scrollEdit = 0;
            searchBox.m_94144_(""); applyFilter(); play(); return true;
        }
        if (isHov(scrollUpRect, (int)mx, (int)my)) {
            setScroll(Math.max(0, getScroll() - 1)); play(); return true;
        }
        if (isHov(scrollDownRect, (int)mx, (int)my)) {
            // Capped at the same maximum as applyFilter, so the last page stays full.
            setScroll(Math.min(Math.max(0, filtered.size() - ENTRIES_VIS), getScroll() + 1));
            play(); return true;
        }
        int scroll = getScroll();
        for (int i = 0; i < ENTRIES_VIS; i++) {
            int idx = i + scroll;
            if (idx >= filtered.size()) break;
            // The visible row i maps to filtered[i + scroll]. Rows past the end of the list are
            // skipped by the break above, so clicks on empty space do nothing here.
            if (isHov(rowRects[i], (int)mx, (int)my)) {
                String playerName = filtered.get(idx);
                if (addTab) {
                    // After the add, applyFilter removes the name from the add tab because it now
                    // matches the whitelist.
                    currentWhitelist.add(playerName);
                    PacketHandler.CHANNEL.sendToServer(
                        new RegionActionPacket(regionName, RegionActionPacket.Action.WHITELIST_ADD, playerName)
                    );
                } else {
                    // Removes every entry equal to the name in any case, the same case-insensitive
                    // rule applyFilter uses.
                    currentWhitelist.removeIf(s -> s.equalsIgnoreCase(playerName));
                    PacketHandler.CHANNEL.sendToServer(
                        new RegionActionPacket(regionName, RegionActionPacket.Action.WHITELIST_REMOVE, playerName)
                    );
                }
                // Refiltering also re-clamps the scroll, so removing from the last page does not
                // leave blank rows at the bottom.
                applyFilter(); play(); return true;
            }
        }
        if (isHov(backRect, (int)mx, (int)my)) { play(); this.m_7379_(); return true; }
        return super.m_6375_(mx, my, btn);
    }

    private boolean isHov(int[] r, int mx, int my) {
        // Right and bottom edges are exclusive. For example, a 118 px tab at x = 118 covers x =
        // 118 through 235.
        return mx >= r[0] && mx < r[0]+r[2] && my >= r[1] && my < r[1]+r[3];
    }

    private void play() {
        Minecraft.m_91087_().m_91106_().m_120367_(
                SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f));
    }

    private String truncate(String s, int maxPx) {
        if (this.f_96547_.m_92895_(s) <= maxPx) return s;
        // Cuts one character at a time until the text plus ".." fits, or until one character
        // remains. The result can still be wider than maxPx in that case.
        while (s.length() > 1 && this.f_96547_.m_92895_(s + "..") > maxPx)
            s = s.substring(0, s.length() - 1);
        return s + "..";
    }

    /**
     * Clears the static reference before passing parent to f_96541_.m_91152_, so later server
     * replies no longer touch this screen.
     */
    @Override public void m_7379_() { INSTANCE = null; this.f_96541_.m_91152_(this.parent); }
    public boolean m_7043_() { return false; }
}
