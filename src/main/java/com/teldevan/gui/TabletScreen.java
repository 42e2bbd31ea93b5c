/*
 * A container screen for an in-game control tablet with two button grids: nine toggles for
 * server-wide rules and eight quick actions, each mapped to a TabletActionPacket action. m_7856_
 * fills the togRects and actRects hit rectangles, and both m_7286_ and m_6375_ read those same
 * arrays, so drawing and clicking line up only after it has run. The ON/OFF states and the freeze
 * indicator are read from ClientState every frame and never stored here. A click only sends a
 * packet through PacketHandler.CHANNEL, so a shown state changes only when ClientState does. The
 * one entry with a null action sends a RequestPlayerListPacket instead.
 */
package com.teldevan.gui;

import com.teldevan.client.ClientState;
import com.teldevan.network.PacketHandler;
import com.teldevan.network.packets.RequestPlayerListPacket;
import com.teldevan.network.packets.TabletActionPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;

public class TabletScreen extends AbstractContainerScreen<TabletMenu> {

    /**
     * Shared by the toggle buttons and the freeze action button for their ON and OFF text.
     */
    private static final int C_ON_TEXT  = 0xFF007700;
    private static final int C_OFF_TEXT = 0xFF880000;

    // ── Layout ────────────────────────────────────────────────────────────────
    private static final int GUI_W  = 284;
    private static final int GUI_H  = 220;

    private static final int MARGIN = 8;
    private static final int HDR_H  = 14;

    /**
     * Three 84 px columns plus two 4 px gaps take 260 px; after the 8 px left margin they end at
     * 268, inside the 284 px panel.
     */
    private static final int BTN_W  = 84;
    private static final int BTN_H  = 18;
    private static final int GAP_X  = 4;
    private static final int GAP_Y  = 3;
    /**
     * Both grids place index i in column i % COL and row i / COL.
     */
    private static final int COL    = 3;

    // ── Definiciones de botones ───────────────────────────────────────────────
    private record Toggle(String label, TabletActionPacket.Action action) {}

    /**
     * The order here must match the case numbers in getTogState, because a toggle's state is
     * looked up by its position and not by its action.
     */
    private static final List<Toggle> TOGGLES = List.of(
            new Toggle("PVP",       TabletActionPacket.Action.TOGGLE_PVP),
            new Toggle("Caida",     TabletActionPacket.Action.TOGGLE_FALL_DAMAGE),
            new Toggle("Romper",    TabletActionPacket.Action.TOGGLE_BLOCK_BREAK),
            new Toggle("Construir", TabletActionPacket.Action.TOGGLE_BLOCK_PLACE),
            new Toggle("Hambre",    TabletActionPacket.Action.TOGGLE_HUNGER),
            new Toggle("Dia/Noche", TabletActionPacket.Action.TOGGLE_DAY_CYCLE),
            new Toggle("Lluvia",    TabletActionPacket.Action.TOGGLE_RAIN),
            new Toggle("Chat",      TabletActionPacket.Action.TOGGLE_CHAT),
            new Toggle("Voz",       TabletActionPacket.Action.TOGGLE_VOICE)
    );

    private record ActionBtn(String label, TabletActionPacket.Action action) {}

    /**
     * Only the last entry has a null action, and both m_7286_ and m_6375_ treat null as the
     * player-list button.
     */
    private static final List<ActionBtn> ACTIONS = List.of(
            new ActionBtn("TP Todos",     TabletActionPacket.Action.TP_ALL_TO_ME),
            new ActionBtn("Survival @a",  TabletActionPacket.Action.GAMEMODE_ALL_SURVIVAL),
            new ActionBtn("Aventura @a",  TabletActionPacket.Action.GAMEMODE_ALL_ADVENTURE),
            new ActionBtn("TP Espect.",   TabletActionPacket.Action.TP_SPECTATORS_TO_ME),
            new ActionBtn("Matar Todos",  TabletActionPacket.Action.KILL_ALL),
            new ActionBtn("Curar @a",     TabletActionPacket.Action.HEAL_ALL),
            new ActionBtn("Congelar @a",  TabletActionPacket.Action.FREEZE_ALL),
            new ActionBtn("Jugadores",    null)
    );

    // ── Rectángulos hit-detection ─────────────────────────────────────────────
    private final int[][] togRects = new int[TOGGLES.size()][4];
    /**
     * Each entry is {x, y, width, height}; the arrays start zeroed and are filled by m_7856_.
     */
    private final int[][] actRects = new int[ACTIONS.size()][4];

    public TabletScreen(TabletMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = GUI_W;
        this.f_97727_ = GUI_H;
    }

    /**
     * Rebuilds both grids after the superclass call, using f_97735_ and f_97736_ as the panel
     * origin.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Push inventory labels far off screen
        this.f_97731_ = 10000;
        this.f_97729_ = 10000;

        int startX = f_97735_ + MARGIN;
        // The toggle grid starts 24 px below the panel top (14 header plus 10); m_7286_ repeats
        // this offset to place its heading 8 px above, so both places must change together.
        int startY = f_97736_ + HDR_H + 10;
        for (int i = 0; i < TOGGLES.size(); i++) {
            // Example: toggle 4 falls in column 1, row 1, so it sits at startX + 88, startY + 21.
            togRects[i] = new int[]{
                    startX + (i % COL) * (BTN_W + GAP_X),
                    startY + (i / COL) * (BTN_H + GAP_Y),
                    BTN_W, BTN_H
            };
        }

        // Ceiling division gives the toggle row count, (9 + 2) / 3 = 3, so the action grid starts
        // 3 × 21 + 12 = 75 px below startY.
        int actY = startY + ((TOGGLES.size() + COL - 1) / COL) * (BTN_H + GAP_Y) + 12;
        for (int i = 0; i < ACTIONS.size(); i++) {
            actRects[i] = new int[]{
                    startX + (i % COL) * (BTN_W + GAP_X),
                    actY + (i / COL) * (BTN_H + GAP_Y),
                    BTN_W, BTN_H
            };
        }
    }

    // ── Render ────────────────────────────────────────────────────────────────
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float delta) {
        this.m_280273_(g);
        super.m_88315_(g, mx, my, delta);
    }

    // titleLabels are pushed off-screen so no labels call needed

    @Override
    protected void m_7286_(GuiGraphics g, float delta, int mx, int my) {
        // Button positions come from the arrays built in m_7856_ and are not recomputed here.
        int lx = f_97735_, ty = f_97736_;

        // Fondo principal con bordes vanilla
        drawVanillaBg(g, lx, ty, GUI_W, GUI_H);

        // Solo título centrado — nada más
        String titleStr = "TeldeVan";
        // m_92895_ gives the text width in pixels, as truncate also relies on, so the title is
        // centered at lx + (284 - tw) / 2.
        int tw = f_96547_.m_92895_(titleStr);
        g.m_280056_(f_96547_, titleStr, lx + (GUI_W - tw) / 2, ty + 4, 0xFF000000, false);

        // Toggles
        int startY = ty + HDR_H + 10;
        g.m_280056_(f_96547_, "CONTROL GLOBAL", lx + MARGIN, startY - 8, 0xFF555555, false);

        for (int i = 0; i < TOGGLES.size(); i++) {
            // getTogState is keyed by the same index i, so it returns the state for
            // TOGGLES.get(i).
            drawTogBtn(g, togRects[i],
                    TOGGLES.get(i).label(),
                    getTogState(i),
                    isHov(togRects[i], mx, my));
        }

        // Separador
        int sepY = togRects[TOGGLES.size() - 1][1] + BTN_H + 4;
        // With nine toggles the last one is in row 2, so sepY = startY + 42 + 18 + 4 = startY +
        // 64; a gray band and then a white band each 1 px tall follow.
        g.m_280509_(lx + MARGIN, sepY, lx + GUI_W - MARGIN, sepY + 1, 0xFFAAAAAA);
        g.m_280509_(lx + MARGIN, sepY + 1, lx + GUI_W - MARGIN, sepY + 2, 0xFFFFFFFF);

        // The heading at startY + 68 ends just above the action grid at startY + 75.
        g.m_280056_(f_96547_, "ACCIONES RAPIDAS", lx + MARGIN, sepY + 4, 0xFF555555, false);

        // Action buttons
        for (int i = 0; i < ACTIONS.size(); i++) {
            ActionBtn a = ACTIONS.get(i);
            // Each flag compares the same action, so at most one of danger, heal and freeze is
            // true; players is true only for the null entry.
            boolean danger  = a.action() == TabletActionPacket.Action.KILL_ALL;
            boolean heal    = a.action() == TabletActionPacket.Action.HEAL_ALL;
            boolean freeze  = a.action() == TabletActionPacket.Action.FREEZE_ALL;
            boolean players = a.action() == null;
            drawActBtn(g, actRects[i], a.label(),
                    isHov(actRects[i], mx, my), danger, heal, freeze, players);
        }
    }

    // ── Dibujo de botones ─────────────────────────────────────────────────────

    private void drawTogBtn(GuiGraphics g, int[] r, String label, boolean on, boolean hov) {
        int x = r[0], y = r[1], w = r[2], h = r[3];
        // ON = verde, OFF = rojizo
        int fill = on ? 0xFF7BAC6B : 0xFF9E6B6B;
        g.m_280509_(x, y, x + w, y + h, fill);
        // The border flips to its sunken shading while the pointer is over the button.
        drawBtnBorder(g, x, y, w, h, !hov); // raised si no hay hover
        // The translucent overlay is inset 1 px on each side, so the outermost border line keeps
        // its color.
        if (hov) g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, 0x30FFFFFF);

        // For an 18 px button and 8 px of text height this gives ty = y + 5.
        int ty = y + (h - 8) / 2;
        // Label izquierda, estado derecha
        String lbl = truncate(label, w - 30);
        // The label is cut to w - 30 = 54 px to leave room for the ON/OFF text, which is
        // right-aligned 4 px from the edge.
        g.m_280056_(f_96547_, lbl, x + 4, ty, 0xFF000000, false);
        String pill = on ? "ON" : "OFF";
        g.m_280056_(f_96547_, pill, x + w - f_96547_.m_92895_(pill) - 4, ty,
                on ? C_ON_TEXT : C_OFF_TEXT, false);
    }

    private void drawActBtn(GuiGraphics g, int[] r, String label,
                            boolean hov, boolean danger, boolean heal, boolean freeze, boolean players) {
        int x = r[0], y = r[1], w = r[2], h = r[3];
        // The freeze button shows state from ClientState.isAllFrozen, yet clicking it sends
        // FREEZE_ALL like any other action.
        boolean freezeOn = freeze && ClientState.isAllFrozen();
        // The order of the chain matters: freezeOn is tested before freeze, so an active freeze
        // gets the darker blue.
        int fill = danger  ? 0xFF9E4444
                : heal    ? 0xFF5B9E6B
                : freezeOn? 0xFF2A5A8F
                : freeze  ? 0xFF4A7BAF
                : players ? 0xFF5B7A9E
                : 0xFF6B8C9E;
        g.m_280509_(x, y, x + w, y + h, fill);
        drawBtnBorder(g, x, y, w, h, !hov);
        if (hov) g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, 0x30FFFFFF);
        int ty = y + (h - 8) / 2;
        // Only the freeze button uses the toggle-style layout; every other label is centered and
        // cut to w - 6 = 78 px.
        if (freeze) {
            String lbl = truncate(label, w - 30);
            g.m_280056_(f_96547_, lbl, x + 4, ty, 0xFF000000, false);
            String pill = freezeOn ? "ON" : "OFF";
            int pillColor = freezeOn ? C_ON_TEXT : C_OFF_TEXT;
            g.m_280056_(f_96547_, pill, x + w - f_96547_.m_92895_(pill) - 4, ty, pillColor, false);
        } else {
            String lbl = truncate(label, w - 6);
            int lw = f_96547_.m_92895_(lbl);
            g.m_280056_(f_96547_, lbl, x + (w - lw) / 2, ty, 0xFF000000, false);
        }
    }

    /** Borde 3D estilo vanilla Minecraft */
    private void drawVanillaBg(GuiGraphics g, int x, int y, int w, int h) {
        // Fondo principal
        g.m_280509_(x, y, x + w, y + h, 0xFFC6C6C6);
        // Borde claro (arriba-izquierda)
        g.m_280509_(x, y, x + w, y + 2, 0xFFFFFFFF);
        g.m_280509_(x, y, x + 2, y + h, 0xFFFFFFFF);
        // Borde oscuro (abajo-derecha)
        g.m_280509_(x, y + h - 2, x + w, y + h, 0xFF555555);
        // The dark strips come after the light ones, so they end up on top at the top-right and
        // bottom-left corners where the strips overlap.
        g.m_280509_(x + w - 2, y, x + w, y + h, 0xFF555555);
        // Esquinas medias
        g.m_280509_(x + 2, y + h - 3, x + w - 2, y + h - 2, 0xFF888888);
        // These mid-gray 1 px lines sit just inside the dark bottom and right edges.
        g.m_280509_(x + w - 3, y + 2, x + w - 2, y + h - 2, 0xFF888888);
    }

    /**
     * Borde 3D de botones estilo Minecraft.
     * raised=true → botón levantado (sin presión)
     * raised=false → botón sumido (presionado)
     */
    private void drawBtnBorder(GuiGraphics g, int x, int y, int w, int h, boolean raised) {
        // Swapping the light and shadow colors inverts the bevel between raised and sunken.
        int li = raised ? 0xFFFFFFFF : 0xFF555555; // luz arriba-izq
        int sh = raised ? 0xFF555555 : 0xFFFFFFFF; // sombra abajo-der
        int mi = raised ? 0xFFAAAAAA : 0xFF888888;
        // Contorno exterior
        g.m_280509_(x,         y,         x + w - 1, y + 1,         li);
        // The light edges stop 1 px short and the shadow edges start 1 px in, so the top-right and
        // bottom-left corner pixels keep the fill color.
        g.m_280509_(x,         y,         x + 1,     y + h - 1,     li);
        g.m_280509_(x + 1,     y + h - 1, x + w,     y + h,         sh);
        g.m_280509_(x + w - 1, y + 1,     x + w,     y + h,         sh);
        // Contorno interior (1px extra para dar grosor)
        g.m_280509_(x + 1,     y + h - 2, x + w - 1, y + h - 1,     mi);
        g.m_280509_(x + w - 2, y + 1,     x + w - 1, y + h - 1,     mi);
    }

    /**
     * A string that already fits is returned unchanged. Otherwise one character at a time is
     * removed until s + ".." fits or a single character is left, so a very small maxPx can still
     * yield text wider than maxPx.
     */
    private String truncate(String s, int maxPx) {
        if (f_96547_.m_92895_(s) <= maxPx) return s;
        while (s.length() > 1 && f_96547_.m_92895_(s + "..") > maxPx)
            s = s.substring(0, s.length() - 1);
        return s + "..";
    }

    private boolean isHov(int[] r, int mx, int my) {
        // The ranges are half-open, so adjacent rectangles never both match, and a point in the 4
        // px or 3 px gaps matches none.
        return mx >= r[0] && mx < r[0] + r[2] && my >= r[1] && my < r[1] + r[3];
    }

    private boolean getTogState(int i) {
        // Any index past 8 reports false, so a toggle added to TOGGLES shows OFF until it gets a
        // case here.
        return switch (i) {
            case 0 -> ClientState.isPvp();
            case 1 -> ClientState.isFallDamage();
            case 2 -> ClientState.isBlockBreak();
            case 3 -> ClientState.isBlockPlace();
            case 4 -> ClientState.isHunger();
            case 5 -> ClientState.isDayCycle();
            case 6 -> ClientState.isRain();
            case 7 -> ClientState.isChat();
            case 8 -> ClientState.isVoice();
            default -> false;
        };
    }

    // ── Input ─────────────────────────────────────────────────────────────────
    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Only button 0 is handled here; any other button goes straight to the superclass.
        if (btn != 0) return super.m_6375_(mx, my, btn);

        // Toggles are checked before actions, and each loop returns on its first hit, so one click
        // sends at most one packet; the double coordinates are truncated to int for isHov.
        for (int i = 0; i < TOGGLES.size(); i++) {
            if (isHov(togRects[i], (int) mx, (int) my)) {
                PacketHandler.CHANNEL.sendToServer(new TabletActionPacket(TOGGLES.get(i).action()));
                play(); return true;
            }
        }
        for (int i = 0; i < ACTIONS.size(); i++) {
            if (isHov(actRects[i], (int) mx, (int) my)) {
                ActionBtn a = ACTIONS.get(i);
                if (a.action() == null) {
                    // Cierra la tablet y pide la lista de jugadores al servidor
                    this.m_7379_();
                    Minecraft.m_91087_().m_91152_(null);
                    PacketHandler.CHANNEL.sendToServer(new RequestPlayerListPacket());
                } else {
                    PacketHandler.CHANNEL.sendToServer(new TabletActionPacket(a.action()));
                }
                play(); return true;
            }
        }
        // A left click that hits no rectangle falls through to the superclass.
        return super.m_6375_(mx, my, btn);
    }

    private void play() {
        // Runs after every handled click, toggle or action alike, and is skipped when f_96541_ is
        // null.
        if (f_96541_ != null) f_96541_.m_91106_()
                .m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f));
    }

    /**
     * The empty body means the superclass's m_280003_ never runs; the only title text comes from
     * m_7286_.
     */
    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {}
}
