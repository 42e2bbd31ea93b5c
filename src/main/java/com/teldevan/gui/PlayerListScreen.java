/*
 * Client screen that shows a searchable, scrollable list of players sent by the server, with
 * per-row buttons that request a teleport or open an editor for that player. The static
 * receivePlayerList keeps the latest list and, on the client thread, either refreshes an open
 * screen or opens a new one, which picks up the stored list in init. setPlayers copies the list
 * and applyFilter derives filtered from the search text and clamps scrollOffset. Rendering,
 * clicks, drag and wheel all index filtered from scrollOffset through the same geometry helpers,
 * so drawn buttons and clickable areas line up.
 */
package com.teldevan.gui;

import com.teldevan.network.PacketHandler;
import com.teldevan.network.packets.PlayerActionPacket;
import com.teldevan.network.packets.PlayerListPacket;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;

/**
 * Player list screen — Windows 95/98-style retro UI.
 *
 * Window      290×240
 * Title bar   16px with etched separator
 * Search box  filters the list by name
 * Rows        24px each, darker board background
 * Skin        16px face
 * Info        name + live status
 * Actions     TP to them, TP them to me and Edit buttons per row
 * Scrollbar   6px etched, draggable thumb
 * Status bar  etched, usage hint
 *
 * Static receivePlayerList() + pendingList handles the first-open race condition.
 */
public class PlayerListScreen extends AbstractContainerScreen<PlayerListMenu> {

    // ── Static bridge: handles first-open race condition ──────────────
    private static List<PlayerListPacket.PlayerEntry> pendingList = null;

    /**
     * Stores the list first, so that a screen built inside the scheduled task finds it in
     * pendingList during init; the screen switch itself is deferred through execute onto the
     * client's main thread.
     */
    public static void receivePlayerList(List<PlayerListPacket.PlayerEntry> list) {
        pendingList = list;
        Minecraft mc = Minecraft.m_91087_();
        mc.execute(() -> {
            // If this screen is already showing, only its data is replaced and scroll and search
            // text are kept; otherwise a fresh screen with a menu of id 0 over the local player's
            // inventory is opened.
            if (mc.f_91080_ instanceof PlayerListScreen pls) {
                pls.setPlayers(list);
            } else {
                mc.m_91152_(new PlayerListScreen(
                    new PlayerListMenu(0, mc.f_91074_.m_150109_()),
                    mc.f_91074_.m_150109_(),
                    Component.m_237115_("gui.teldevan.playerlist.title")
                ));
            }
        });
    }

    // ── Layout ───────────────────────────────────────────────────────
    private static final int GUI_W  = 290;
    private static final int GUI_H  = 240;
    private static final int HDR_H  = 16;
    private static final int SEARCH_H = 16;  // search bar height (inset)
    /**
     * With the list running from top+36 to top+226 (190 px), 190 / 24 gives 7 whole rows visible.
     */
    private static final int ROW_H  = 24;
    private static final int HEAD_SZ = 16;
    private static final int MARGIN = 8;
    private static final int SB_W   = 6;
    /**
     * Three buttons and two gaps take 3*20 + 2*2 = 64 px from the right edge of the list.
     */
    private static final int BTN_W  = 20;   // button width
    private static final int BTN_GAP = 2;

    /** EditBox de búsqueda en la barra superior. */
    private EditBox searchBox;

    /**
     * Index in filtered of the first visible row, kept between 0 and filtered.size() -
     * maxVisible() by every code path that changes it.
     */
    private int    scrollOffset = 0;
    private List<PlayerListPacket.PlayerEntry> players  = new ArrayList<>();
    /** Lista filtrada dinámicamente según el texto del searchBox. */
    private List<PlayerListPacket.PlayerEntry> filtered = new ArrayList<>();
    /**
     * Drag state: the pointer Y and the scrollOffset captured on mouse-down, so dragging moves the
     * list relative to where it started rather than jumping.
     */
    private boolean draggingScroll = false;
    private int     dragStartY     = 0;
    private int     dragStartOff   = 0;

    public PlayerListScreen(PlayerListMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Setting these before init() lets the superclass centre f_97735_ and f_97736_ on a 290×240
        // window.
        this.f_97726_  = GUI_W;
        this.f_97727_ = GUI_H;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Moves these two coordinates to 10000, far outside the 240 px window.
        this.f_97731_  = 10000;
        this.f_97729_      = 10000;

        // ── SearchBox ────────────────────────────────────────────────
        int sx = f_97735_ + MARGIN;
        // Matches the sunken panel drawn in the background, which starts at the same sby; the box
        // sits 1 px inside it and is 272 wide, inside the 274 px panel.
        int sy = f_97736_  + HDR_H + 2; // justo debajo de la barra de título
        this.searchBox = new EditBox(this.f_96547_, sx + 1, sy + 1, 272, 12,
                Component.m_237113_(""));
        this.searchBox.m_94199_(32);
        this.searchBox.m_257771_(Component.m_237113_("Buscar jugador..."));
        this.searchBox.m_94182_(false);
        this.searchBox.m_94202_(0x202020);
        this.searchBox.m_94205_(0x666666);
        // Each text change goes back to the first row before filtering, so a new query always
        // shows its first matches.
        this.searchBox.m_94151_(text -> {
            this.scrollOffset = 0;
            applyFilter();
        });
        // searchBox must exist before setPlayers runs below, because applyFilter reads its text.
        this.m_7787_(searchBox);
        this.m_264313_(searchBox);

        // Apply any packet that arrived before our screen was constructed
        if (pendingList != null) setPlayers(pendingList);
    }

    /**
     * Copies the caller's list so later changes to it do not reach this screen; scrollOffset is
     * not reset here, only clamped by applyFilter.
     */
    public void setPlayers(List<PlayerListPacket.PlayerEntry> list) {
        this.players = new ArrayList<>(list);
        applyFilter();
    }

    /** Recalcula {@link #filtered} según el texto actual de {@link #searchBox}. */
    private void applyFilter() {
        // Falls back to an empty query when the box does not exist yet; the match is
        // case-insensitive and trimmed, so "  STE" becomes "ste" and matches "Steve".
        String q = searchBox == null ? "" : searchBox.m_94155_().toLowerCase().trim();
        this.filtered = players.stream()
            .filter(p -> q.isEmpty() || p.name().toLowerCase().contains(q))
            .toList();
        // Reseat scroll in valid range
        scrollOffset = Math.max(0, Math.min(scrollOffset, Math.max(0, filtered.size() - maxVisible())));
    }

    // ── Geometry helpers ──────────────────────────────────────────────
    // Row area starts below title bar AND search bar
    private int listTop()     { return f_97736_ + HDR_H + SEARCH_H + 4; }
    /**
     * Leaves 14 px at the bottom for the status bar and its etched line.
     */
    private int listBottom()  { return f_97736_ + GUI_H - 14; }
    // listRight leaves room for the scrollbar
    private int listRight()   { return f_97735_ + GUI_W - MARGIN - SB_W - 2; }
    /**
     * At least 1, so loops and thumb math still get a positive row count if the area were shorter
     * than a row.
     */
    private int maxVisible()  { return Math.max(1, (listBottom() - listTop()) / ROW_H); }
    /**
     * The track starts 2 px to the right of listRight, at left+276, and ends 8 px from the window
     * edge.
     */
    private int sbX()         { return f_97735_ + GUI_W - MARGIN - SB_W; }
    private int sbTop()       { return listTop(); }
    private int sbBot()       { return listBottom(); }

    // Per-row button positions (right-aligned in list area)
    private int editBtnX(int listR)   { return listR - BTN_W; }
    /**
     * With listRight at left+274, the buttons start at left+254 (edit), left+232 (TP to me) and
     * left+210 (TP to them).
     */
    private int tpToMeBtnX(int listR) { return listR - BTN_W * 2 - BTN_GAP; }
    private int tpToThemBtnX(int listR) { return listR - BTN_W * 3 - BTN_GAP * 2; }

    // ── Render ───────────────────────────────────────────────────────
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float delta) {
        // Background dims the world first, then the superclass draws the window through m_7286_,
        // then the search box on top.
        m_280273_(g);
        super.m_88315_(g, mx, my, delta);
        searchBox.m_88315_(g, mx, my, delta);  // manual, because it's not registered as a renderable
    }

    @Override
    protected void m_7286_(GuiGraphics g, float delta, int mx, int my) {
        // lx and ty are the window's top-left, centred by the superclass using the size set in the
        // constructor.
        int lx = f_97735_, ty = f_97736_;
        int rx = lx + GUI_W, by = ty + GUI_H;

        // ── Overall window ───────────────────────────────────────────
        drawVanillaBg(g, lx, ty, GUI_W, GUI_H);

        // ── Title text ───────────────────────────────────────────────
        String titleStr = Component.m_237115_("gui.teldevan.playerlist.title").getString();
        g.m_280056_(f_96547_, titleStr, lx + MARGIN, ty + 5, 0xFF000000, false);
        
        // Counts filtered entries, so the number shrinks while a search is active.
        String countStr = "(" + filtered.size() + ")";
        g.m_280056_(f_96547_, countStr, lx + MARGIN + f_96547_.m_92895_(titleStr) + 4, ty + 5, 0xFF555555, false);

        // Titlebar separator (etched line)
        g.m_280509_(lx + 2,  ty + HDR_H,      rx - 2,  ty + HDR_H + 1,  0xFFAAAAAA);
        g.m_280509_(lx + 2,  ty + HDR_H + 1,  rx - 2,  ty + HDR_H + 2,  0xFFFFFFFF);

        // ── Search bar ───────────────────────────────────────────────
        // Etched inset panel
        int sbx = lx + MARGIN;
        int sby = ty + HDR_H + 2;
        int sbw = GUI_W - MARGIN * 2;
        int sbh = SEARCH_H;

        // Border (top/left dark, bottom/right light = sunken)
        g.m_280509_(sbx,          sby,          sbx + sbw,     sby + 1,    0xFF555555);
        g.m_280509_(sbx,          sby,          sbx + 1,       sby + sbh,  0xFF555555);
        g.m_280509_(sbx + 1,      sby + 1,      sbx + sbw - 1, sby + 2,   0xFF888888);
        g.m_280509_(sbx + 1,      sby + 1,      sbx + 2,       sby + sbh - 1, 0xFF888888);
        g.m_280509_(sbx,          sby + sbh - 1, sbx + sbw,    sby + sbh, 0xFFFFFFFF);
        g.m_280509_(sbx + sbw - 1, sby,         sbx + sbw,     sby + sbh, 0xFFFFFFFF);
        g.m_280509_(sbx + 2,      sby + 2,      sbx + sbw - 2, sby + sbh - 2, 0xFFFFFFFF);

        // ── List board ───────────────────────────────────────────────
        int listT  = listTop();
        int listR  = listRight();
        int vis    = maxVisible();

        // Board backdrop
        g.m_280509_(lx + MARGIN, listT, listR, listBottom(), 0xFFD0D0D0);

        // ── Player rows ──────────────────────────────────────────────
        for (int i = 0; i < vis && i + scrollOffset < filtered.size(); i++) {
            PlayerListPacket.PlayerEntry e = filtered.get(i + scrollOffset);
            int ry = listT + i * ROW_H;

            // Row background — alternating subtle stripes
            int rowBg = (i % 2 == 0) ? 0xFFCCCCCC : 0xFFC4C4C4;
            // Hover covers the whole row including its buttons, so a hovered button sits on a
            // light blue row.
            boolean rowHov = mx >= lx + MARGIN && mx < listR && my >= ry && my < ry + ROW_H;
            if (rowHov) rowBg = 0xFFD8E8F8;   // light blue hover
            g.m_280509_(lx + MARGIN, ry, listR, ry + ROW_H, rowBg);

            // Bottom row separator
            g.m_280509_(lx + MARGIN, ry + ROW_H - 1, listR, ry + ROW_H, 0xFFBBBBBB);

            // ── Skin head ─────────────────────────────────────────────
            int headX = lx + MARGIN + 4;
            int headY = ry + 4;
            renderHead(g, e.uuid(), e.name(), headX, headY, HEAD_SZ);

            // ── Name + live status ────────────────────────────────────
            int nameX = headX + HEAD_SZ + 5;
            int nameY = ry + 8;
            g.m_280056_(f_96547_, e.name(), nameX, nameY, 0xFF000000, false);

            // Status badges follow the name, each advancing 9 px, so only the active flags take
            // space.
            int bx = nameX + f_96547_.m_92895_(e.name()) + 4;
            if (e.frozen())    { g.m_280056_(f_96547_, "❄",  bx, nameY, 0xFF0088CC, false); bx += 9; }
            if (e.mutedChat()) { g.m_280056_(f_96547_, "✗",  bx, nameY, 0xFFCC2222, false); bx += 9; }
            if (e.mutedVoice()){ g.m_280056_(f_96547_, "⬛", bx, nameY, 0xFF774444, false); bx += 9; }

            // Game-mode mini-label (right of name, before buttons)
            String gmS  = gmShort(e.gameMode());
            int    gmW  = f_96547_.m_92895_(gmS);
            // Buttons are 18 px tall with a 3 px margin above and below inside the 24 px row.
            int btnY = ry + 3;
            int btnH = ROW_H - 6;
            
            // Draw GM label just left of the leftmost button
            g.m_280056_(f_96547_, gmS,
                tpToThemBtnX(listR) - gmW - 4, nameY,
                0xFF444444, false);

            int editX  = editBtnX(listR);
            int tp2meX = tpToMeBtnX(listR);
            int tp2thX = tpToThemBtnX(listR);

            // These hover rectangles use the same bounds as the click tests in m_6375_.
            boolean hovTpTh  = mx >= tp2thX && mx < tp2thX + BTN_W && my >= btnY && my < btnY + btnH;
            drawMiniBtn(g, tp2thX, btnY, BTN_W, btnH, "←", 0xFF6B6B9E, hovTpTh); // TP me to them

            boolean hovTpMe  = mx >= tp2meX && mx < tp2meX + BTN_W && my >= btnY && my < btnY + btnH;
            drawMiniBtn(g, tp2meX, btnY, BTN_W, btnH, "→", 0xFF6B9E6B, hovTpMe);     // TP them to me

            boolean hovEdit  = mx >= editX  && mx < editX  + BTN_W && my >= btnY && my < btnY + btnH;
            drawMiniBtn(g, editX, btnY, BTN_W, btnH, "✎", 0xFF8888A0, hovEdit);      // Edit
        }

        // ── Scrollbar track + thumb ───────────────────────────────────
        if (filtered.size() > vis) {
            int sbXp = sbX(), sbT = sbTop(), sbB = sbBot(), sbH = sbB - sbT;

            // Track (inset)
            drawInsetPanel(g, sbXp, sbT, SB_W, sbH);

            // Thumb
            int tmbH = Math.max(10, sbH * vis / filtered.size());
            // Maps offset 0..13 onto 0..124 px of travel (190 - 66), so the last offset puts the
            // thumb flush with the track bottom; the max guards against dividing by zero.
            int tmbY = sbT + scrollOffset * (sbH - tmbH) / Math.max(1, filtered.size() - vis);
            g.m_280509_(sbXp + 1, tmbY + 1, sbXp + SB_W - 1, tmbY + tmbH - 1, 0xFFCCCCCC);
            g.m_280509_(sbXp + 1, tmbY + 1, sbXp + SB_W - 1, tmbY + 2, 0xFFFFFFFF);
            g.m_280509_(sbXp + 1, tmbY + 1, sbXp + 2, tmbY + tmbH - 1, 0xFFFFFFFF);
            g.m_280509_(sbXp + 1, tmbY + tmbH - 2, sbXp + SB_W - 1, tmbY + tmbH - 1, 0xFF555555);
            g.m_280509_(sbXp + SB_W - 2, tmbY + 1, sbXp + SB_W - 1, tmbY + tmbH - 1, 0xFF555555);
        }

        // ── Status bar ───────────────────────────────────────────────
        g.m_280509_(lx + 2, by - 15, rx - 2, by - 14, 0xFFAAAAAA);
        g.m_280509_(lx + 2, by - 14, rx - 2, by - 13, 0xFFFFFFFF);
        g.m_280056_(f_96547_, "Click ✎ para editar · → TP a mí · ← TP a ellos",
            lx + MARGIN, by - 11, 0xFF666666, false);
    }

    // ── Mini button helper ────────────────────────────────────────────
    private void drawMiniBtn(GuiGraphics g, int x, int y, int w, int h, String icon, int baseColor, boolean hov) {
        // Hover raises each colour channel by 40 and forces full opacity.
        int fill = hov ? brighten(baseColor) : baseColor;
        // Button face
        g.m_280509_(x, y, x + w, y + h, fill);
        // Bevel
        g.m_280509_(x,         y,         x + w,       y + 1,     0xFFFFFFFF);
        g.m_280509_(x,         y,         x + 1,       y + h,     0xFFFFFFFF);
        g.m_280509_(x,         y + h - 1, x + w,       y + h,     0xFF555555);
        g.m_280509_(x + w - 1, y,         x + w,       y + h,     0xFF555555);
        // Hover highlight
        if (hov) {
            // Alpha 0x20 makes this a faint translucent white wash over the face.
            g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, 0x20FFFFFF); // brightness
        }
        // Icon
        int iconColor = hov ? 0xFFFFFFFF : 0xFFEEEEEE;
        // Centres the icon horizontally by its measured width and vertically for 8 px tall text:
        // (18 - 8) / 2 = 5 px down.
        g.m_280056_(f_96547_, icon, x + (w - f_96547_.m_92895_(icon)) / 2, y + (h - 8) / 2, iconColor, false);
    }

    // ── Vanilla-style 3D panel border (outward raised) ───────────────
    private void drawVanillaBg(GuiGraphics g, int x, int y, int w, int h) {
        // Raised look: 2 px white top and left, 2 px dark bottom and right, plus a 1 px mid-grey
        // inner shadow along the bottom and right.
        g.m_280509_(x, y, x + w, y + h, 0xFFC6C6C6);
        g.m_280509_(x, y, x + w, y + 2, 0xFFFFFFFF); 
        g.m_280509_(x, y, x + 2, y + h, 0xFFFFFFFF); 
        g.m_280509_(x, y + h - 2, x + w, y + h, 0xFF555555); 
        g.m_280509_(x + w - 2, y, x + w, y + h, 0xFF555555); 
        g.m_280509_(x + 2, y + h - 3, x + w - 2, y + h - 2, 0xFF888888);
        g.m_280509_(x + w - 3, y + 2, x + w - 2, y + h - 2, 0xFF888888);
    }

    // ── Etched / sunken inset panel border ───────────────────────────
    private void drawInsetPanel(GuiGraphics g, int x, int y, int w, int h) {
        // Sunken look, the reverse of drawVanillaBg: dark and mid-grey on top and left, white on
        // bottom and right.
        g.m_280509_(x, y, x + w, y + h, 0xFFAAAAAA);
        g.m_280509_(x,         y,         x + w, y + 1,     0xFF555555);
        g.m_280509_(x,         y,         x + 1, y + h,     0xFF555555);
        g.m_280509_(x + 1,     y + 1,     x + w - 1, y + 2, 0xFF888888);
        g.m_280509_(x + 1,     y + 1,     x + 2, y + h - 1, 0xFF888888);
        g.m_280509_(x + 1,     y + h - 1, x + w, y + h,     0xFFFFFFFF);
        g.m_280509_(x + w - 1, y + 1,     x + w, y + h,     0xFFFFFFFF);
    }

    // ── Skin head renderer ────────────────────────────────────────────
    /**
     * Draws the face and hat layers of the player's skin, falling back to
     * the default skin if the skin lookup fails.
     */
    private void renderHead(GuiGraphics g, UUID uuid, String name, int x, int y, int sz) {
        ResourceLocation skin;
        try {
            // The tab list's profile carries the skin's textures, which a bare profile lacks.
            PlayerInfo info = Minecraft.m_91087_().m_91403_().m_104949_(uuid);
            GameProfile profile = info != null ? info.m_105312_() : new GameProfile(uuid, name);
            skin = Minecraft.m_91087_().m_91109_().m_240306_(profile);
        } catch (Exception ex) {
            // Any exception during lookup falls back to the default skin chosen from the UUID.
            skin = DefaultPlayerSkin.m_118627_(uuid);
        }

        // Base Layer
        g.m_280411_(skin, x, y, sz, sz, 8.0F, 8.0F, 8, 8, 64, 64);
        
        // Overlay Layer (Second Layer)
        g.m_280411_(skin, x, y, sz, sz, 40.0F, 8.0F, 8, 8, 64, 64);
    }

    // ── Utils ─────────────────────────────────────────────────────────
    private String gmShort(int gm) {
        // Values outside 0..3 show "-" rather than failing.
        return switch (gm) {
            case 0 -> "S"; // Survival
            case 1 -> "C"; // Creative
            case 2 -> "A"; // Adventure
            case 3 -> "E"; // Espectador
            default -> "-";
        };
    }

    /**
     * Example: 0xFF6B6B9E gives red 0x6B+40 = 0x93, green 0x93, blue 0x9E+40 = 0xC6, so
     * 0xFF9393C6; each channel caps at 255 and the input alpha is dropped.
     */
    private int brighten(int c) {
        int r = Math.min(255, ((c >> 16) & 0xFF) + 40);
        int g = Math.min(255, ((c >>  8) & 0xFF) + 40);
        int b = Math.min(255, ( c        & 0xFF) + 40);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * Left empty so the superclass draws no labels here; the title and count come from m_7286_.
     */
    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {}

    // ── Input ─────────────────────────────────────────────────────────
    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // The search box gets keys first
        if (searchBox.m_7933_(key, scan, mods)) return true;
        // Swallow the inventory key so typing it doesn't close the screen
        if (Minecraft.m_91087_().f_91066_.f_92092_.m_90832_(key, scan)) return true;
        // Order matters: any key the search box or the check above takes never reaches the
        // superclass.
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_5534_(char c, int mods) {
        // Typed characters go to the search box first, the same order as key presses.
        if (searchBox.m_5534_(c, mods)) return true;
        return super.m_5534_(c, mods);
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // ── SearchBox click ────────────────────────────────────────────
        if (searchBox.m_6375_(mx, my, btn)) return true;

        // Only the left button drives dragging and row buttons; others go straight to the
        // superclass.
        if (btn != 0) return super.m_6375_(mx, my, btn);

        int listT = listTop();
        int listR = listRight();
        int vis   = maxVisible();

        // Scrollbar drag
        if (filtered.size() > vis) {
            int sbXp = sbX(), sbT = sbTop(), sbB = sbBot();
            // Clicking anywhere on the track starts a drag from the current offset; the thumb does
            // not jump to the pointer.
            if (mx >= sbXp && mx < sbXp + SB_W && my >= sbT && my < sbB) {
                draggingScroll = true;
                dragStartY     = (int) my;
                dragStartOff   = scrollOffset;
                return true;
            }
        }

        // Row buttons (operate on filtered[])
        for (int i = 0; i < vis && i + scrollOffset < filtered.size(); i++) {
            int ry    = listT + i * ROW_H;
            int btnY  = ry + 3;
            int btnH  = ROW_H - 6;
            int editX = editBtnX(listR);
            int tp2meX = tpToMeBtnX(listR);
            int tp2thX = tpToThemBtnX(listR);

            PlayerListPacket.PlayerEntry pEnt = filtered.get(i + scrollOffset);
            if (mx >= editX && mx < editX + BTN_W && my >= btnY && my < btnY + btnH) {
                // The editor replaces this screen, receiving a snapshot of the entry's flags and
                // game mode.
                openEditor(pEnt); play(); return true;
            }
            if (mx >= tp2meX && mx < tp2meX + BTN_W && my >= btnY && my < btnY + btnH) {
                // The "→" button: asks the server to bring the row's player to the local player.
                PacketHandler.CHANNEL.sendToServer(new PlayerActionPacket(
                    pEnt.uuid(), PlayerActionPacket.Action.TELEPORT_TO_ME));
                play(); return true;
            }
            if (mx >= tp2thX && mx < tp2thX + BTN_W && my >= btnY && my < btnY + btnH) {
                // The "←" button: asks the server to move the local player to the row's player.
                PacketHandler.CHANNEL.sendToServer(new PlayerActionPacket(
                    pEnt.uuid(), PlayerActionPacket.Action.TELEPORT_ME_TO));
                play(); return true;
            }
        }

        return super.m_6375_(mx, my, btn);
    }

    @Override
    public boolean m_7979_(double mx, double my, int btn, double dx, double dy) {
        // Recomputes thumb size as render does, then scales pointer travel to rows: with 124 px of
        // travel and 13 max offset, a 31 px drag moves 31*13/124 = 3 rows.
        if (draggingScroll && filtered.size() > maxVisible()) {
            int sbH   = sbBot() - sbTop(), vis = maxVisible();
            int tmbH  = Math.max(10, sbH * vis / filtered.size());
            int range = sbH - tmbH;
            // Skips the update when the thumb fills the track, which would divide by zero.
            if (range > 0) {
                int delta = (int) my - dragStartY;
                int max   = Math.max(0, filtered.size() - vis);
                scrollOffset = Math.max(0, Math.min(max, dragStartOff + delta * max / range));
            }
            // The drag is consumed even when nothing changed, so the superclass never sees it
            // mid-drag.
            return true;
        }
        return super.m_7979_(mx, my, btn, dx, dy);
    }

    @Override
    public boolean m_6348_(double mx, double my, int btn) {
        // Any button release ends a drag, so a lost release cannot leave dragging stuck on for
        // long.
        draggingScroll = false;
        return super.m_6348_(mx, my, btn);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        int max = Math.max(0, filtered.size() - maxVisible());
        // Positive delta (wheel up) moves toward the top, one row per unit; the result is clamped
        // to 0..max and truncated, so offset 3 with delta 0.5 gives 2.
        scrollOffset = (int) Math.max(0, Math.min(max, scrollOffset - delta));
        // Always consumes the wheel event, so the superclass never receives it.
        return true;
    }

    // ── Open editor ──────────────────────────────────────────────────
    private void openEditor(PlayerListPacket.PlayerEntry e) {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new PlayerEditorScreen(
            new PlayerEditorMenu(0, mc.f_91074_.m_150109_(),
                e.uuid(), e.name(),
                e.frozen(), e.mutedChat(), e.mutedVoice(), e.noBreak(), e.noPlace(),
                e.gameMode()),
            mc.f_91074_.m_150109_(),
            Component.m_237115_("gui.teldevan.editor.title")
        ));
    }

    /**
     * Click feedback for row buttons, played at pitch 1.0 after the action is sent or the editor
     * opened.
     */
    private void play() {
        Minecraft.m_91087_().m_91106_().m_120367_(
            SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f));
    }
}
