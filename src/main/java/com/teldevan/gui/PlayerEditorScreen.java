/*
 * Draws a fixed-width moderation panel for one target player and turns left clicks on its buttons
 * into packets for the server. m_7856_ computes the section offsets, button rectangles and panel
 * height. m_7286_ draws from those same rectangles and m_6375_ hit-tests them, so what is drawn is
 * what gets clicked. Shown state lives in the PlayerEditorMenu: clicks only send requests, and the
 * static OPEN reference lets updateState copy server-sent state into the open screen for the next
 * frame.
 */
package com.teldevan.gui;

import com.teldevan.network.PacketHandler;
import com.teldevan.network.packets.PlayerActionPacket;
import com.teldevan.network.packets.PlayerStatePacket;
import com.teldevan.network.packets.RequestPlayerInventoryPacket;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;

public class PlayerEditorScreen extends AbstractContainerScreen<PlayerEditorMenu> {

    /**
     * Only one editor is tracked. Each new screen replaces this reference, and m_7861_ clears it
     * while it still points at that screen, so updateState stops writing into a closed screen.
     */
    private static PlayerEditorScreen OPEN = null;

    /**
     * Drops the packet when no editor is open or when it describes another player. Otherwise all
     * six state fields are overwritten, and because drawing reads the menu every frame, the change
     * shows without a relayout.
     */
    public static void updateState(PlayerStatePacket pkt) {
        if (OPEN == null) return;
        if (!OPEN.f_97732_.targetUUID.equals(pkt.uuid())) return;
        OPEN.f_97732_.frozen     = pkt.frozen();
        OPEN.f_97732_.mutedChat  = pkt.mutedChat();
        OPEN.f_97732_.mutedVoice = pkt.mutedVoice();
        OPEN.f_97732_.noBreak    = pkt.noBreak();
        OPEN.f_97732_.noPlace    = pkt.noPlace();
        OPEN.f_97732_.gameMode   = pkt.gameMode();
    }

    // ── Dimensiones ───────────────────────────────────────────────────────────

    private static final int GUI_W   = 272;
    private static final int MARGIN  = 8;
    private static final int BTN_W   = 82;
    private static final int BTN_H   = 16;
    private static final int GAP_X   = 3;
    private static final int GAP_Y   = 3;
    private static final int HEAD_SZ = 22;

    // padding vertical interior del body
    private static final int BODY_TOP = 4;
    private static final int HDR_H    = 13;
    private static final int SEC_H    = 13;
    private static final int PROF_H   = HEAD_SZ + 6;  // altura perfil del jugador

    /**
     * Set by m_7856_ from the constants alone, which gives 213 with the current values; the frame
     * and footer use it.
     */
    private int GUI_H;

    // Posiciones Y calculadas al inicializar
    private int sep1Y, sep2Y, sep3Y;
    private int btn1Y, btn2Y, btn3Y;

    /**
     * One restriction toggle: its label, the action that turns it on and the action that turns it
     * off.
     */
    private record Tog(String label, PlayerActionPacket.Action on, PlayerActionPacket.Action off) {}

    /**
     * Order is shared with togState, togR and the click loop: index 0 is frozen, through index 4,
     * which is noPlace.
     */
    private static final Tog[] TOGS = {
        new Tog("Congelar",
            PlayerActionPacket.Action.FREEZE,      PlayerActionPacket.Action.UNFREEZE),
        new Tog("Mute Chat",
            PlayerActionPacket.Action.MUTE_CHAT,   PlayerActionPacket.Action.UNMUTE_CHAT),
        new Tog("Mute Voz",
            PlayerActionPacket.Action.MUTE_VOICE,  PlayerActionPacket.Action.UNMUTE_VOICE),
        new Tog("No Romper",
            PlayerActionPacket.Action.BAN_BREAK,   PlayerActionPacket.Action.UNBAN_BREAK),
        new Tog("No Colocar",
            PlayerActionPacket.Action.BAN_PLACE,   PlayerActionPacket.Action.UNBAN_PLACE),
    };

    /**
     * Index i here, in GM_ACT and in gmLabel must follow the menu's gameMode numbering, since
     * button i shows as selected when gameMode == i.
     */
    private static final String[]                            GM_LABEL  = {"Survival","Creativo","Aventura","Espectador"};
    private static final PlayerActionPacket.Action[]         GM_ACT    = {
        PlayerActionPacket.Action.GAMEMODE_SURVIVAL,
        PlayerActionPacket.Action.GAMEMODE_CREATIVE,
        PlayerActionPacket.Action.GAMEMODE_ADVENTURE,
        PlayerActionPacket.Action.GAMEMODE_SPECTATOR,
    };

    /**
     * Index-aligned with ACT_ACT, ACT_DANGER, ACT_SPECIAL, actR and the aC/aR tables in m_7856_;
     * each holds five entries.
     */
    private static final String[]                    ACT_LABEL   = {"Curar","Matar","TP a mí","TP a él","Inventario"};
    /**
     * The Inventory entry has no action. ACT_SPECIAL marks it, so m_6375_ sends a
     * RequestPlayerInventoryPacket for it, and this null is never put in a PlayerActionPacket.
     */
    private static final PlayerActionPacket.Action[] ACT_ACT     = {
        PlayerActionPacket.Action.HEAL,
        PlayerActionPacket.Action.KILL,
        PlayerActionPacket.Action.TELEPORT_TO_ME,
        PlayerActionPacket.Action.TELEPORT_ME_TO,
        null,
    };
    private static final boolean[] ACT_DANGER  = {false, true,  false, false, false};
    private static final boolean[] ACT_SPECIAL = {false, false, false, false, true};

    /**
     * Rectangles stored as {x, y, width, height}, filled by m_7856_ and shared by drawing and hit
     * testing.
     */
    private final int[][] togR = new int[TOGS.length][4];
    private final int[][] gmR  = new int[4][4];
    private final int[][] actR = new int[5][4];

    public PlayerEditorScreen(PlayerEditorMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = GUI_W;
        OPEN = this;
    }

    @Override public void m_7861_() {
        super.m_7861_();
        if (OPEN == this) OPEN = null;
    }

    // ── Init ──────────────────────────────────────────────────────────────────

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Etiquetas por defecto fuera de la pantalla
        f_97731_ = 10000;
        f_97729_ = 10000;

        // Trace with the current constants, as offsets from f_97736_: the profile ends at 45
        // (sep1Y) and the buttons start at 58. Two toggle rows push section 2 to 97 (btn2Y 110)
        // and section 3 to 149 (btn3Y 162), and the action rows plus BODY_TOP end at 201.
        int lx = f_97735_ + MARGIN;
        int y  = f_97736_ + HDR_H + 2;

        // Perfil del jugador
        y += PROF_H + 2;

        // ── Sección 1: restricciones ─────────────────────────────────────────
        sep1Y = y;
        btn1Y = y + SEC_H;
        int rows1 = (TOGS.length + 2) / 3; // 3 columnas, 2 filas
        // Each row adds BTN_H + GAP_Y; the trailing gap is removed and BODY_TOP padding is added
        // before the next section.
        y = btn1Y + rows1 * (BTN_H + GAP_Y) - GAP_Y + BODY_TOP;

        for (int i = 0; i < TOGS.length; i++) {
            // Row-major, three per row: toggle 4 lands in column 1, row 1, at lx + 85 and btn1Y +
            // 19.
            togR[i] = new int[]{lx + (i % 3) * (BTN_W + GAP_X),
                                 btn1Y + (i / 3) * (BTN_H + GAP_Y),
                                 BTN_W, BTN_H};
        }

        // ── Sección 2: modo de juego ─────────────────────────────────────────
        sep2Y = y;
        btn2Y = y + SEC_H;
        y = btn2Y + 2 * (BTN_H + GAP_Y) - GAP_Y + BODY_TOP;

        for (int i = 0; i < 4; i++) {
            gmR[i] = new int[]{lx + (i % 2) * (BTN_W + GAP_X),
                                btn2Y + (i / 2) * (BTN_H + GAP_Y),
                                BTN_W, BTN_H};
        }

        // ── Sección 3: acciones ──────────────────────────────────────────────
        sep3Y = y;
        btn3Y = y + SEC_H;
        // Column and row for each action: Heal and Kill share row 0, while both teleports and
        // Inventory fill row 1, with Inventory in column 2.
        int[] aC = {0,1,0,1,2};
        int[] aR = {0,0,1,1,1};
        for (int i = 0; i < 5; i++) {
            actR[i] = new int[]{lx + aC[i] * (BTN_W + GAP_X),
                                 btn3Y + aR[i] * (BTN_H + GAP_Y),
                                 BTN_W, BTN_H};
        }
        y = btn3Y + 2 * (BTN_H + GAP_Y) - GAP_Y + BODY_TOP;

        // Content bottom plus MARGIN + 4 gives 201 + 12 = 213. The result depends only on
        // constants, so the re-run of m_7856_ below computes the same value, finds it equal and
        // stops after one level.
        GUI_H = (y - f_97736_) + MARGIN + 4;
        // The parent centred the panel on the old height; on a change, lay it out again on this one.
        if (f_97727_ != GUI_H) { f_97727_ = GUI_H; m_7856_(); }
    }

    // ── Render ────────────────────────────────────────────────────────────────

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        // m_280273_ runs before super, so whatever super draws lands on top of it.
        this.m_280273_(g);
        super.m_88315_(g, mx, my, partial);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float p, int mx, int my) {
        int lx = f_97735_, ty = f_97736_, rx = lx + GUI_W;

        // ── Marco exterior ────────────────────────────────────────────────────
        drawPanel(g, lx, ty, GUI_W, GUI_H);

        // ── Cabecera ──────────────────────────────────────────────────────────
        g.m_280056_(this.f_96547_,
            "Editor: " + f_97732_.targetName,
            lx + MARGIN, ty + 3, 0xFF000000, false);
        hline(g, lx + 2, ty + HDR_H, GUI_W - 4);

        // ── Perfil del jugador ────────────────────────────────────────────────
        int headX = lx + MARGIN;
        // The head box spans 17 to 39 below the top, plus a 1 px frame reaching 40. m_7856_
        // reserves 15 to 45 for the profile, so the head fits above sep1Y.
        int headY = ty + HDR_H + BODY_TOP;

        // Marco del cabezal
        g.m_280509_(headX - 1, headY - 1, headX + HEAD_SZ + 1, headY + HEAD_SZ + 1, 0xFF555555);
        g.m_280509_(headX,     headY,     headX + HEAD_SZ,     headY + HEAD_SZ,     0xFF8B8B8B);
        renderHead(g, f_97732_.targetUUID, headX, headY, HEAD_SZ);

        // Nombre + GameMode + restricciones activas
        int infoX = headX + HEAD_SZ + 6;
        int infoY = headY;
        g.m_280056_(this.f_96547_, f_97732_.targetName,              infoX, infoY,      0xFF000000, false);
        g.m_280056_(this.f_96547_, "GM: " + gmLabel(f_97732_.gameMode), infoX, infoY + 10, 0xFF333333, false);

        // Badges de restricciones activas
        String badges = buildBadges();
        if (!badges.isEmpty())
            g.m_280056_(this.f_96547_, badges, infoX, infoY + 20, 0xFF555555, false);

        // ── Secciones ─────────────────────────────────────────────────────────
        drawSec(g, lx, rx, sep1Y, "RESTRICCIONES");
        for (int i = 0; i < TOGS.length; i++)
            drawTogBtn(g, togR[i], TOGS[i].label(), togState(i), isHov(togR[i], mx, my));

        drawSec(g, lx, rx, sep2Y, "MODO DE JUEGO");
        for (int i = 0; i < 4; i++)
            drawGmBtn(g, gmR[i], GM_LABEL[i], f_97732_.gameMode == i, isHov(gmR[i], mx, my));

        drawSec(g, lx, rx, sep3Y, "ACCIONES");
        for (int i = 0; i < 5; i++)
            drawActBtn(g, actR[i], ACT_LABEL[i], ACT_DANGER[i], ACT_SPECIAL[i], isHov(actR[i], mx, my));

        // ── Pie ───────────────────────────────────────────────────────────────
        int by = ty + GUI_H;
        hline(g, lx + 2, by - 12, GUI_W - 4);
        g.m_280056_(this.f_96547_,
            "Editando: " + f_97732_.targetName,
            lx + MARGIN, by - 9, 0xFF666666, false);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {}

    // ── Secciones y separadores ───────────────────────────────────────────────

    private void drawSec(GuiGraphics g, int lx, int rx, int y, String label) {
        // A grey 1 px line over a white one. The label, placed 3 px below, stays inside the 13 px
        // SEC_H gap before the buttons.
        g.m_280509_(lx + 2, y,     rx - 2, y + 1, 0xFFAAAAAA);
        g.m_280509_(lx + 2, y + 1, rx - 2, y + 2, 0xFFFFFFFF);
        g.m_280056_(this.f_96547_, label, lx + MARGIN, y + 3, 0xFF555555, false);
    }

    private void hline(GuiGraphics g, int x, int y, int w) {
        g.m_280509_(x, y,     x + w, y + 1, 0xFFAAAAAA);
        g.m_280509_(x, y + 1, x + w, y + 2, 0xFFFFFFFF);
    }

    // ── Botón toggle ──────────────────────────────────────────────────────────

    private void drawTogBtn(GuiGraphics g, int[] r, String label, boolean on, boolean hov) {
        int x = r[0], y = r[1], w = r[2], h = r[3];

        // The fill shows the flag. Hovering draws the border pressed (raised false) and lays a
        // translucent white wash over the face.
        int tint = on ? 0xFF9E6B6B : 0xFF7B9E6B;
        g.m_280509_(x, y, x + w, y + h, tint);
        border(g, x, y, w, h, !hov);
        if (hov) g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, 0x30FFFFFF);

        // Centres 8 px text: with h = 16 it sits 4 px down.
        int ty = y + (h - 8) / 2;
        // Keeps 24 px for the ON/OFF pill and padding, so with BTN_W 82 the label gets at most 58
        // px.
        g.m_280056_(this.f_96547_, trunc(label, w - 24), x + 3, ty, 0xFF000000, false);

        String pill = on ? "ON" : "OFF";
        int    pw   = this.f_96547_.m_92895_(pill);
        g.m_280056_(this.f_96547_, pill, x + w - pw - 3, ty,
            on ? 0xFF007700 : 0xFF880000, false);
    }

    // ── Botón gamemode ────────────────────────────────────────────────────────

    private void drawGmBtn(GuiGraphics g, int[] r, String label, boolean sel, boolean hov) {
        int x = r[0], y = r[1], w = r[2], h = r[3];
        // Selected wins over hover for the fill, and the border is raised only when the button is
        // neither.
        g.m_280509_(x, y, x + w, y + h, sel ? 0xFF5B7BA0 : hov ? 0xFF8899AA : 0xFF8888A0);
        border(g, x, y, w, h, !hov && !sel);
        if (hov) g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, 0x30FFFFFF);

        int ty = y + (h - 8) / 2;
        // Truncated to w - 16 and centred, which leaves room for the tick drawn at x + w - 11 when
        // selected.
        String lbl = trunc(label, w - 16);
        g.m_280056_(this.f_96547_, lbl, x + (w - this.f_96547_.m_92895_(lbl)) / 2, ty, 0xFF000000, false);
        if (sel) g.m_280056_(this.f_96547_, "✓", x + w - 11, ty, 0xFF004400, false);
    }

    // ── Botón acción ──────────────────────────────────────────────────────────

    private void drawActBtn(GuiGraphics g, int[] r, String label, boolean danger, boolean special, boolean hov) {
        int x = r[0], y = r[1], w = r[2], h = r[3];

        // Danger is checked before special, and each of the three colour pairs has a lighter hover
        // shade.
        int c = danger  ? (hov ? 0xFFBB5555 : 0xFF9E4444)
              : special ? (hov ? 0xFF7B8EBB : 0xFF5B6B9E)
              :           (hov ? 0xFF7BA07B : 0xFF6B8C6B);
        g.m_280509_(x, y, x + w, y + h, c);
        border(g, x, y, w, h, !hov);
        if (hov) g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, 0x30FFFFFF);

        String lbl = trunc(label, w - 6);
        g.m_280056_(this.f_96547_, lbl, x + (w - this.f_96547_.m_92895_(lbl)) / 2,
            y + (h - 8) / 2, 0xFF000000, false);
    }

    // ── Primitivas ────────────────────────────────────────────────────────────

    private void border(GuiGraphics g, int x, int y, int w, int h, boolean raised) {
        // raised swaps the edge colours: light top and left with dark bottom and right looks
        // raised, and the reverse looks pressed. The mid tone adds an inner line on the bottom and
        // right.
        int li = raised ? 0xFFFFFFFF : 0xFF555555;
        int sh = raised ? 0xFF555555 : 0xFFFFFFFF;
        int mi = raised ? 0xFFAAAAAA : 0xFF888888;

        g.m_280509_(x,         y,         x + w - 1, y + 1,         li);
        g.m_280509_(x,         y,         x + 1,     y + h - 1,     li);
        g.m_280509_(x + 1,     y + h - 1, x + w,     y + h,         sh);
        g.m_280509_(x + w - 1, y + 1,     x + w,     y + h,         sh);
        g.m_280509_(x + 1,     y + h - 2, x + w - 1, y + h - 1,     mi);
        g.m_280509_(x + w - 2, y + 1,     x + w - 1, y + h - 1,     mi);
    }

    private void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
        // Fill first, then 2 px white top and left, 2 px dark bottom and right, and a 1 px
        // mid-grey line inside the dark edges; later fills win at the corners.
        g.m_280509_(x, y, x + w, y + h, 0xFFC6C6C6);
        g.m_280509_(x, y, x + w, y + 2, 0xFFFFFFFF);
        g.m_280509_(x, y, x + 2, y + h, 0xFFFFFFFF);
        g.m_280509_(x, y + h - 2, x + w, y + h, 0xFF555555);
        g.m_280509_(x + w - 2, y, x + w, y + h, 0xFF555555);
        g.m_280509_(x + 2, y + h - 3, x + w - 2, y + h - 2, 0xFF888888);
        g.m_280509_(x + w - 3, y + 2, x + w - 2, y + h - 2, 0xFF888888);
    }

    /**
     * Renderiza la cara 2D del jugador dibujando la región de cara (8×8 px en la skin 64×64)
     * y su capa exterior (región (40,8), accesorios, etc.) encima.
     */
    private void renderHead(GuiGraphics g, UUID uuid, int x, int y, int sz) {
        ResourceLocation skin;
        try {
            // The tab list's profile carries the skin's textures, which a bare profile lacks.
            PlayerInfo info = Minecraft.m_91087_().m_91403_().m_104949_(uuid);
            // Without a tab-list entry, a new profile is built from the UUID and name. If anything
            // in this block throws, the DefaultPlayerSkin texture for the UUID is drawn instead.
            GameProfile profile = info != null ? info.m_105312_() : new GameProfile(uuid, f_97732_.targetName);
            skin = Minecraft.m_91087_().m_91109_().m_240306_(profile);
        } catch (Exception ex) {
            skin = DefaultPlayerSkin.m_118627_(uuid);
        }
        // Cara base: región (8,8)–(16,16) del skin 64×64
        g.m_280411_(skin, x, y, sz, sz, 8f, 8f, 8, 8, 64, 64);
        // Capa exterior (overlay): región (40,8)–(48,16) — accesorios, etc.
        g.m_280411_(skin, x, y, sz, sz, 40f, 8f, 8, 8, 64, 64);
    }

    // ── Utilidades ────────────────────────────────────────────────────────────

    private String trunc(String s, int maxPx) {
        // Returns s unchanged when it fits. Otherwise it drops characters from the end until s
        // plus ".." fits. It keeps at least one character, so a very small maxPx still yields one
        // character and "..", which may be wider than maxPx.
        if (this.f_96547_.m_92895_(s) <= maxPx) return s;
        while (s.length() > 1 && this.f_96547_.m_92895_(s + "..") > maxPx)
            s = s.substring(0, s.length() - 1);
        return s + "..";
    }

    private boolean isHov(int[] r, int mx, int my) {
        // Half-open bounds: the right and bottom edges, r[0] + r[2] and r[1] + r[3], count as
        // outside, and a null rectangle never matches.
        return r != null
            && mx >= r[0] && mx < r[0] + r[2]
            && my >= r[1] && my < r[1] + r[3];
    }

    private boolean togState(int i) {
        // The index follows TOGS order, and any other index reads as off.
        return switch (i) {
            case 0 -> f_97732_.frozen;
            case 1 -> f_97732_.mutedChat;
            case 2 -> f_97732_.mutedVoice;
            case 3 -> f_97732_.noBreak;
            case 4 -> f_97732_.noPlace;
            default -> false;
        };
    }

    /**
     * Same names as GM_LABEL, but a value outside 0–3 prints "?" instead of failing.
     */
    private String gmLabel(int gm) {
        return switch (gm) {
            case 0 -> "Survival";
            case 1 -> "Creativo";
            case 2 -> "Aventura";
            case 3 -> "Espectador";
            default -> "?";
        };
    }

    /**
     * One tag per set flag, in TOGS order and with no separators: frozen plus noPlace gives
     * "[Friz][NoPla]". The result is empty when no flag is set.
     */
    private String buildBadges() {
        var sb = new StringBuilder();
        if (f_97732_.frozen)     sb.append("[Friz]");
        if (f_97732_.mutedChat)  sb.append("[MChat]");
        if (f_97732_.mutedVoice) sb.append("[MVoz]");
        if (f_97732_.noBreak)    sb.append("[NoBrk]");
        if (f_97732_.noPlace)    sb.append("[NoPla]");
        return sb.toString();
    }

    /**
     * A key matching f_92092_ is consumed by returning true before super runs; every other key
     * reaches super.
     */
    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // La tecla de inventario no cierra la pantalla
        if (Minecraft.m_91087_().f_91066_.f_92092_.m_90832_(key, scan)) return true;
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        if (btn != 0) return super.m_6375_(mx, my, btn);

        UUID t = f_97732_.targetUUID;

        // Regions are tested toggles first, then game modes, then actions. The first hit sends one
        // packet, plays the click and returns true, so one click fires only one button.
        for (int i = 0; i < TOGS.length; i++) {
            if (isHov(togR[i], (int) mx, (int) my)) {
                PacketHandler.CHANNEL.sendToServer(new PlayerActionPacket(t,
                    togState(i) ? TOGS[i].off() : TOGS[i].on()));
                play(); return true;
            }
        }
        for (int i = 0; i < 4; i++) {
            if (isHov(gmR[i], (int) mx, (int) my)) {
                PacketHandler.CHANNEL.sendToServer(new PlayerActionPacket(t, GM_ACT[i]));
                play(); return true;
            }
        }
        for (int i = 0; i < 5; i++) {
            if (isHov(actR[i], (int) mx, (int) my)) {
                // Inventory is handled with a request packet instead of a PlayerActionPacket.
                if (ACT_SPECIAL[i])
                    PacketHandler.CHANNEL.sendToServer(new RequestPlayerInventoryPacket(t));
                else
                    PacketHandler.CHANNEL.sendToServer(new PlayerActionPacket(t, ACT_ACT[i]));
                play(); return true;
            }
        }

        return super.m_6375_(mx, my, btn);
    }

    private void play() {
        // Plays a SimpleSoundInstance of SoundEvents.f_12490_ after every click that sent a
        // packet.
        Minecraft.m_91087_().m_91106_().m_120367_(
            SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1f));
    }
}
