/*
 * Client screen that shows one target player's armor, offhand, hotbar and main stacks from a
 * PlayerInventoryPacket above a preview of the local player's own inventory. receive() either
 * pushes a new packet into an open screen for the same target UUID or opens a fresh screen.
 * m_7856_ computes the panel geometry and fills backRect, takeAllRect, targetSlots and adminSlots
 * with {left, top, w, h, type, idx} records; rendering, tooltips and clicks all read these, so
 * m_7856_ must run before m_88315_ or m_6375_. A left click on a non-empty target slot, or on the
 * take-all button, sends a TakePlayerItemPacket to the server with that slot's type and index.
 */
package com.teldevan.gui;

import com.teldevan.network.PacketHandler;
import com.teldevan.network.packets.PlayerInventoryPacket;
import com.teldevan.network.packets.TakePlayerItemPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Custom GUI — two sections:
 *   Section A: TARGET player inventory with take buttons.
 *   Section B: ADMIN's own inventory as a preview (read-only).
 */
public class PlayerInventoryScreen extends Screen {

    /**
     * Pixel sizes of the layout; every slot is an SZ by SZ square and rows and columns advance by
     * SZ, so nine columns give the 162 px GRID_W.
     */
    private static final int SZ      = 18;
    private static final int PAD     = 8;
    private static final int COLS    = 9;
    private static final int GRID_W  = COLS * SZ;            // 162
    private static final int TOP_H   = 20;
    private static final int SEC_HDR = 14;  // section header bar height
    private static final int LBL_H   = 10;  // sub-label height
    private static final int GAP     = 4;
    private static final int SEC_GAP = 6;   // vertical gap between sections
    private static final int BOT_H   = 14;  // bottom hint bar

    /** Updates the open screen if it shows the same target, otherwise opens a new one. */
    public static void receive(PlayerInventoryPacket pkt) {
        Minecraft mc = Minecraft.m_91087_();
        // Reading and replacing the current screen happen inside mc.execute, so they run on the
        // client's own executor rather than in the caller's thread.
        mc.execute(() -> {
            Screen current = mc.f_91080_;
            // Matching on UUID keeps the existing screen and its layout and swaps only the item
            // lists; a packet for any other target, or no open PlayerInventoryScreen, opens a new
            // screen.
            if (current instanceof PlayerInventoryScreen s
                    && s.targetUUID.equals(pkt.targetUUID())) {
                s.updateFromPacket(pkt);
            } else {
                mc.m_91152_(new PlayerInventoryScreen(pkt));
            }
        });
    }

    /** Target player slots: {left, top, w, h, type, idx} */
    private final List<int[]> targetSlots = new ArrayList<>();
    /** Admin (self) inventory slots for preview: {left, top, w, h, type, idx} */
    private final List<int[]> adminSlots  = new ArrayList<>();

    /**
     * {left, top, w, h} rectangles built in m_7856_; they stay null until then, and isIn
     * dereferences them on render and click.
     */
    private int[] backRect;
    private int[] takeAllRect;

    private final UUID   targetUUID;
    private final String targetName;

    /**
     * Target stacks, replaced wholesale by each packet; getTargetStack bounds-checks indices, so
     * shorter lists just render as empty slots.
     */
    private List<ItemStack> tArmor   = new ArrayList<>();
    private List<ItemStack> tHotbar  = new ArrayList<>();
    private List<ItemStack> tMain    = new ArrayList<>();
    private ItemStack       tOffhand = ItemStack.f_41583_;

    private int guiX, guiY, guiH;
    private int panelW;

    public PlayerInventoryScreen(PlayerInventoryPacket pkt) {
        // The title component is left empty because the visible title, with the target's name, is
        // drawn by hand in m_88315_.
        super(Component.m_237113_(""));
        this.targetUUID = pkt.targetUUID();
        this.targetName = pkt.targetName();
        updateFromPacket(pkt);
    }

    /**
     * Each list is copied into a new ArrayList, so the screen holds its own list objects while the
     * ItemStacks inside are the packet's; slot geometry is not touched here.
     */
    public void updateFromPacket(PlayerInventoryPacket pkt) {
        tArmor   = new ArrayList<>(pkt.armor());
        tHotbar  = new ArrayList<>(pkt.hotbar());
        tMain    = new ArrayList<>(pkt.main());
        tOffhand = pkt.offhand();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Clearing first makes a repeated call rebuild the rectangles instead of appending a
        // second set.
        targetSlots.clear();
        adminSlots.clear();

        // With the current constants GRID_W + 16 is 178, so the 180 minimum wins and panelW is
        // 180.
        panelW = Math.max(GRID_W + PAD * 2, 180);

        // Section A: armor row + hotbar row + 3×9 main
        int secA_h = SEC_HDR + LBL_H
                   + SZ                          // armor/offhand row
                   + GAP + LBL_H + SZ           // hotbar row
                   + 3 * SZ + GAP;              // main 3×9

        // Section B: header + label + admin hotbar + 3×9 main preview
        int secB_h = SEC_HDR + LBL_H + SZ + 3 * SZ + LBL_H;

        // Worked total: secA_h = 14+10+18+4+10+18+54+4 = 132, secB_h = 14+10+18+54+10 = 106, so
        // guiH = 20+132+106+14 = 272.
        guiH = TOP_H + secA_h + secB_h + BOT_H;
        // Centering: guiX is half of what is left after subtracting panelW from this.f_96543_,
        // e.g. 480 gives 150; a value below panelW makes guiX negative.
        guiX = (this.f_96543_  - panelW) / 2;
        guiY = (this.f_96544_ - guiH)   / 2;

        // Top buttons
        int btnH = 12;
        // Vertically centers the 12 px buttons in the 20 px top bar, giving guiY + 4.
        int btnY = guiY + (TOP_H - btnH) / 2;
        backRect    = new int[]{guiX + 4, btnY, 44, btnH};
        // Right-aligned: with panelW 180 the take-all button starts at guiX + 124 and ends 4 px
        // short of the panel edge.
        takeAllRect = new int[]{guiX + panelW - 4 - 52, btnY, 52, btnH};

        // Section A target inventory slots
        int gridX = guiX + (panelW - GRID_W) / 2;
        // gridX is guiX + 9 for a 180 px panel; the first row starts at guiY + 44, below the top
        // bar, header and sub-label.
        int sy    = guiY + TOP_H + SEC_HDR + LBL_H;

        // Row 1: armor (4) + offhand (1)
        for (int i = 0; i < 4; i++)
            targetSlots.add(new int[]{gridX + i * SZ, sy, SZ, SZ, 0, i}); // armor
        // The offhand sits in column 5, leaving column 4 empty as a visual gap after the four
        // armor slots.
        targetSlots.add(new int[]{gridX + 5 * SZ, sy, SZ, SZ, 3, 0});     // offhand
        sy += SZ;

        // Row 2: hotbar
        sy += GAP + LBL_H;
        for (int i = 0; i < COLS; i++)
            targetSlots.add(new int[]{gridX + i * SZ, sy, SZ, SZ, 1, i});
        sy += SZ;

        // Rows 3-5: main inventory
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < COLS; col++)
                targetSlots.add(new int[]{gridX + col * SZ, sy + row * SZ, SZ, SZ, 2, row * COLS + col});

        // Section B: admin main inventory preview
        int secBStart = guiY + TOP_H + secA_h + SEC_GAP;
        int secBy = secBStart + SEC_HDR + LBL_H;
        for (int i = 0; i < COLS; i++)
            adminSlots.add(new int[]{gridX + i * SZ, secBy, SZ, SZ, 10, i});
        secBy += SZ;
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < COLS; col++)
                adminSlots.add(new int[]{gridX + col * SZ, secBy + row * SZ, SZ, SZ, 11, row * COLS + col});
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float delta) {
        // Full-screen translucent fill dims whatever lies behind the panel.
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xAA000000);

        // ── Main panel ──────────────────────────────────────────────
        drawPanel(g, guiX, guiY, panelW, guiH);

        // Title bar
        g.m_280509_(guiX + 2, guiY + 2, guiX + panelW - 2, guiY + TOP_H - 1, 0xFFC6C6C6);
        String title = targetName + " - Inventario";
        // The title is centered from its measured pixel width rather than its character count.
        int tw = f_96547_.m_92895_(title);
        g.m_280056_(f_96547_, title, guiX + (panelW - tw) / 2, guiY + 6, 0xFF000000, false);

        drawTopBtn(g, backRect,    "\u2190 Volver", 0xFF4A5577, isIn(backRect, mx, my));
        drawTopBtn(g, takeAllRect, "Tomar todo",   0xFF773333, isIn(takeAllRect, mx, my));

        hline(g, guiX + 2, guiY + TOP_H, panelW - 4);

        // ── Section A header ─────────────────────────────────────────
        int secAy = guiY + TOP_H;
        drawSectionHeader(g, guiX + 2, secAy, panelW - 4, SEC_HDR, targetName);

        // Sub-label: armor
        int armorLabelY = secAy + SEC_HDR;
        g.m_280509_(guiX + 2, armorLabelY, guiX + panelW - 2, armorLabelY + LBL_H, 0xFFBBBBBB);
        g.m_280056_(f_96547_, "Armadura / Offhand", guiX + PAD, armorLabelY + 1, 0xFF333333, false);

        // Armor + offhand slots
        for (int[] r : targetSlots) {
            // Armor and offhand are drawn in this first pass, while hotbar and main wait until the
            // hotbar sub-label has been painted.
            if (r[4] != 0 && r[4] != 3) continue; // armor or offhand only
            ItemStack stk = getTargetStack(r);
            drawSlot(g, r[0], r[1], stk, !stk.m_41619_() && isIn(r, mx, my), true);
        }

        // Sub-label: hotbar — find its y from the first type==1 slot
        int hotbarLabelY = -1;
        for (int[] r : targetSlots) {
            // The label y comes from hotbar slot 0, e.g. guiY + 76 - 10 = guiY + 66, so it follows
            // the layout built in m_7856_; with no such slot the label is skipped.
            if (r[4] == 1 && r[5] == 0) { hotbarLabelY = r[1] - LBL_H; break; }
        }
        if (hotbarLabelY >= 0) {
            g.m_280509_(guiX + 2, hotbarLabelY, guiX + panelW - 2, hotbarLabelY + LBL_H, 0xFFBBBBBB);
            g.m_280056_(f_96547_, "Hotbar", guiX + PAD, hotbarLabelY + 1, 0xFF333333, false);
        }

        for (int[] r : targetSlots) {
            if (r[4] != 1 && r[4] != 2) continue;
            ItemStack stk = getTargetStack(r);
            drawSlot(g, r[0], r[1], stk, !stk.m_41619_() && isIn(r, mx, my), true);
        }

        // Separator between sections
        int lastTargetY = guiY + TOP_H;
        // The bottom of the lowest target slot is guiY + 148, so the separator falls at guiY + 152
        // and the admin header at guiY + 154.
        for (int[] r : targetSlots) lastTargetY = Math.max(lastTargetY, r[1] + r[3]);
        int sepY = lastTargetY + GAP;
        hline(g, guiX + 2, sepY, panelW - 4);

        // ── Section B header ─────────────────────────────────────────
        int secBy = sepY + 2;
        // Falls back to the text "Admin" when f_91074_ is null.
        String adminName = Minecraft.m_91087_().f_91074_ != null
            ? Minecraft.m_91087_().f_91074_.m_36316_().getName() : "Admin";
        drawSectionHeader(g, guiX + 2, secBy, panelW - 4, SEC_HDR, adminName + " (tú)");

        // Sub-label: admin hotbar + main
        int adminHotbarLabelY = -1;
        for (int[] r : adminSlots) {
            if (r[4] == 10 && r[5] == 0) { adminHotbarLabelY = r[1] - LBL_H; break; }
        }
        if (adminHotbarLabelY >= 0) {
            g.m_280509_(guiX + 2, adminHotbarLabelY, guiX + panelW - 2, adminHotbarLabelY + LBL_H, 0xFFBBBBBB);
            g.m_280056_(f_96547_, "Tu inventario", guiX + PAD, adminHotbarLabelY + 1, 0xFF333333, false);
        }

        // Admin slots — read-only, type 10 = hotbar, 11 = main
        Inventory adminInv = Minecraft.m_91087_().f_91074_ != null
            ? Minecraft.m_91087_().f_91074_.m_150109_() : null;
        // A null adminInv makes getAdminStack return the empty stack, so the preview draws empty
        // slots; hover is always false, so admin slots never tint.
        for (int[] r : adminSlots) {
            ItemStack stk = getAdminStack(r, adminInv);
            drawSlot(g, r[0], r[1], stk, false, false);
        }

        // ── Bottom hint ──────────────────────────────────────────────
        int botY = guiY + guiH - BOT_H;
        hline(g, guiX + 2, botY - 1, panelW - 4);
        g.m_280509_(guiX + 2, botY, guiX + panelW - 2, guiY + guiH - 2, 0xFFC0C0C0);
        String hint = "Click = tomar item   |   Tomar todo = vaciar inventario";
        // The hint is cut to 164 px for a 180 px panel, and centering uses the measured width
        // capped at that limit.
        g.m_280056_(f_96547_, truncate(hint, panelW - PAD * 2),
            guiX + (panelW - Math.min(f_96547_.m_92895_(hint), panelW - PAD * 2)) / 2,
            botY + 3, 0xFF555555, false);

        // Tooltips target slots
        for (int[] r : targetSlots) {
            // Tooltips are drawn after everything else so they sit on top; the loop stops at the
            // first slot under the mouse, since slot rectangles do not overlap.
            if (!isIn(r, mx, my)) continue;
            ItemStack stk = getTargetStack(r);
            if (!stk.m_41619_()) g.m_280153_(f_96547_, stk, mx, my);
            break;
        }
        // Tooltips admin slots
        for (int[] r : adminSlots) {
            if (!isIn(r, mx, my)) continue;
            ItemStack stk = getAdminStack(r, adminInv);
            if (!stk.m_41619_()) g.m_280153_(f_96547_, stk, mx, my);
            break;
        }
    }

    /**
     * Raised bevel: a grey fill, then light top and left edges and dark bottom and right edges,
     * each with a second inner line.
     */
    private void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
        g.m_280509_(x,     y,     x + w,     y + h,     0xFFC6C6C6);
        g.m_280509_(x,     y,     x + w,     y + 1,     0xFFFFFFFF);
        g.m_280509_(x,     y,     x + 1,     y + h,     0xFFFFFFFF);
        g.m_280509_(x,     y+h-1, x + w,     y + h,     0xFF555555);
        g.m_280509_(x+w-1, y,     x + w,     y + h,     0xFF555555);
        g.m_280509_(x+1,   y+h-2, x+w-1,    y + h - 1, 0xFF888888);
        g.m_280509_(x+w-2, y+1,   x+w-1,    y + h - 1, 0xFF888888);
        g.m_280509_(x+1,   y+1,   x+w-2,    y + 2,     0xFFDDDDDD);
        g.m_280509_(x+1,   y+1,   x+2,      y + h-2,   0xFFDDDDDD);
    }

    private void drawSectionHeader(GuiGraphics g, int x, int y, int w, int h, String label) {
        g.m_280509_(x, y, x + w, y + h, 0xFF373737);
        g.m_280509_(x + 1, y, x + w - 1, y + 1, 0xFF1A1A1A);
        g.m_280509_(x, y + h - 1, x + w, y + h, 0xFF555555);
        int lw = f_96547_.m_92895_(label);
        // Text is assumed to be 8 px tall, so in a 14 px header the label sits at y + 4.
        g.m_280056_(f_96547_, label, x + (w - lw) / 2, y + (h - 8) / 2 + 1, 0xFFFFFFFF, false);
    }

    private void drawSlot(GuiGraphics g, int x, int y, ItemStack stack, boolean hov, boolean clickable) {
        // Classic inset slot: dark top-left, bright bottom-right
        g.m_280509_(x,        y,        x + SZ,      y + 1,       0xFF373737); // top
        g.m_280509_(x,        y,        x + 1,       y + SZ,      0xFF373737); // left
        g.m_280509_(x+1,      y+1,      x + SZ - 1,  y + 2,       0xFF1A1A1A); // inner top
        g.m_280509_(x+1,      y+1,      x + 2,       y + SZ - 1,  0xFF1A1A1A); // inner left
        g.m_280509_(x+1,      y+SZ-1,   x + SZ,      y + SZ,      0xFFFFFFFF); // bottom
        g.m_280509_(x+SZ-1,   y+1,      x + SZ,      y + SZ,      0xFFFFFFFF); // right
        g.m_280509_(x+2,      y+SZ-2,   x + SZ-1,    y + SZ-1,    0xFFAAAAAA); // inner bottom
        g.m_280509_(x+SZ-2,   y+2,      x + SZ-1,    y + SZ-1,    0xFFAAAAAA); // inner right

        // Only the inner 14 px square changes color on hover; the beveled border stays fixed.
        int innerFill = hov ? 0xFF8FAFCF : 0xFF8B8B8B;
        g.m_280509_(x + 2, y + 2, x + SZ - 2, y + SZ - 2, innerFill);

        if (!stack.m_41619_()) {
            // Items are drawn 1 px inside the 18 px cell, so a 16 px icon is centered in it.
            g.m_280480_(stack, x + 1, y + 1);
            g.m_280370_(f_96547_, stack, x + 1, y + 1);
        }
    }

    private void drawTopBtn(GuiGraphics g, int[] r, String label, int baseColor, boolean hov) {
        int x = r[0], y = r[1], w = r[2], h = r[3];
        int fill = hov ? brighten(baseColor) : baseColor;
        g.m_280509_(x, y, x + w, y + h, fill);
        g.m_280509_(x, y, x + w - 1, y + 1, 0xFFCCCCCC);
        g.m_280509_(x, y, x + 1, y + h - 1, 0xFFCCCCCC);
        g.m_280509_(x + 1, y + h - 2, x + w - 1, y + h - 1, 0xFF888888);
        g.m_280509_(x + w - 1, y + 1, x + w, y + h, 0xFF333333);
        g.m_280509_(x, y + h - 1, x + w, y + h, 0xFF333333);
        if (hov) g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, 0x22FFFFFF);
        // The label is truncated to leave 3 px of padding on each side.
        String lbl = truncate(label, w - 6);
        int lw = f_96547_.m_92895_(lbl);
        g.m_280056_(f_96547_, lbl, x + (w - lw) / 2, y + (h - 8) / 2, 0xFFFFFFFF, false);
    }

    /**
     * Two-pixel groove: a dark line with a white line directly beneath.
     */
    private void hline(GuiGraphics g, int x, int y, int w) {
        g.m_280509_(x, y,     x + w, y + 1, 0xFF555555);
        g.m_280509_(x, y + 1, x + w, y + 2, 0xFFFFFFFF);
    }

    private boolean isIn(int[] r, int mx, int my) {
        // Half-open bounds: the right and bottom edges belong to the next rectangle, so a point at
        // left + SZ hits the neighboring slot and never both.
        return mx >= r[0] && mx < r[0] + r[2] && my >= r[1] && my < r[1] + r[3];
    }

    private int brighten(int c) {
        // Each color channel gains 40 and is clamped to 255, and alpha is forced opaque;
        // 0xFF4A5577 becomes 0xFF727D9F.
        int r = Math.min(255, ((c >> 16) & 0xFF) + 40);
        int gv = Math.min(255, ((c >> 8) & 0xFF) + 40);
        int b = Math.min(255, (c & 0xFF) + 40);
        return 0xFF000000 | (r << 16) | (gv << 8) | b;
    }

    private String truncate(String s, int maxPx) {
        if (f_96547_.m_92895_(s) <= maxPx) return s;
        while (s.length() > 1 && f_96547_.m_92895_(s + "..") > maxPx) s = s.substring(0, s.length() - 1);
        return s + "..";
    }

    private ItemStack getTargetStack(int[] r) {
        return switch (r[4]) {
            case 0  -> r[5] < tArmor.size()  ? tArmor.get(r[5])  : ItemStack.f_41583_;
            case 1  -> r[5] < tHotbar.size() ? tHotbar.get(r[5]) : ItemStack.f_41583_;
            case 2  -> r[5] < tMain.size()   ? tMain.get(r[5])   : ItemStack.f_41583_;
            // The offhand has a single stack, so no index check is needed.
            case 3  -> tOffhand;
            default -> ItemStack.f_41583_;
        };
    }

    /** Read-only preview of admin's own inventory slots. */
    private ItemStack getAdminStack(int[] r, Inventory inv) {
        if (inv == null) return ItemStack.f_41583_;
        return switch (r[4]) {
            case 10 -> r[5] < inv.f_35974_.size() ? inv.f_35974_.get(r[5]) : ItemStack.f_41583_;
            // Main preview index 0 reads entry 9 of inv.f_35974_, skipping the nine entries shown
            // in the hotbar row; indices past the list size yield the empty stack.
            case 11 -> (r[5] + 9) < inv.f_35974_.size() ? inv.f_35974_.get(r[5] + 9) : ItemStack.f_41583_;
            default -> ItemStack.f_41583_;
        };
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Only button 0 is handled here; any other button goes straight to super. Mouse
        // coordinates are truncated to int for isIn.
        if (btn != 0) return super.m_6375_(mx, my, btn);
        if (isIn(backRect, (int) mx, (int) my)) {
            // Passing null to m_91152_ leaves this screen, and the click is consumed.
            Minecraft.m_91087_().m_91152_(null);
            play(); return true;
        }
        if (isIn(takeAllRect, (int) mx, (int) my)) {
            // Take-all sends type and index 0 with the flag set to true; the server side decides
            // what that means.
            PacketHandler.CHANNEL.sendToServer(new TakePlayerItemPacket(targetUUID, 0, 0, true));
            play(); return true;
        }
        // Only target player slots are clickable
        for (int[] r : targetSlots) {
            if (isIn(r, (int) mx, (int) my)) {
                ItemStack stk = getTargetStack(r);
                if (!stk.m_41619_()) {
                    PacketHandler.CHANNEL.sendToServer(
                        new TakePlayerItemPacket(targetUUID, r[4], r[5], false));
                    play();
                }
                // A click on an empty target slot is still consumed, but no packet is sent and no
                // sound is played.
                return true;
            }
        }
        return super.m_6375_(mx, my, btn);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // 256 = escape
        if (key == 256) { Minecraft.m_91087_().m_91152_(null); return true; }
        // A key matching the mapping f_91066_.f_92092_ is consumed with no action, so it never
        // reaches super.
        if (Minecraft.m_91087_().f_91066_.f_92092_.m_90832_(key, scan)) return true;
        return super.m_7933_(key, scan, mods);
    }

    private void play() {
        // One UI sound, pitch 1.0, confirms each back or take click.
        Minecraft.m_91087_().m_91106_().m_120367_(
            SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f));
    }

    @Override public boolean m_7043_() { return false; }
    @Override public boolean m_6913_() { return true; }
}
