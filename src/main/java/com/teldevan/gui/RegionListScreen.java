/*
 * Client-side screen that lists regions from a RegionListPacket, filters them by a search query,
 * and paints a bordered panel with one row per region, right-aligned flag badges and the region's
 * first corner coordinates. Lists arriving through receiveRegionList are applied on the client
 * thread, either directly to an open instance or held in the static pendingList until the next
 * instance builds its widgets. regions holds the full copy, while filtered is the narrowed view
 * that drawing, clicking and the scrollbar all index through scrollOffset. Clicking a row opens a
 * RegionEditorScreen for that entry, and dragging the scrollbar or turning the wheel moves
 * scrollOffset, which every update clamps to 0..filtered.size()-maxVisible().
 */
package com.teldevan.gui;

import com.teldevan.network.packets.RegionListPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Minecraft-vanilla-style region list window.
 * Shows all claimed regions with [x1,y1,z1] and permission badges (PvP / Immortal / Fall dmg / Block break / Block place).
 * Click an entry to open RegionEditorScreen.
 */
@OnlyIn(Dist.CLIENT)
public class RegionListScreen extends AbstractContainerScreen<RegionListMenu> {

    /**
     * Shared by all instances, it holds a list that arrived while no RegionListScreen was showing,
     * and the next instance to build its widgets consumes it.
     */
    private static List<RegionListPacket.RegionEntry> pendingList = null;

    /**
     * Hops to the client thread with execute, so the screen check and the list update happen where
     * rendering reads them; an open instance gets the list directly, otherwise a copy is buffered
     * and replaces any earlier one.
     */
    public static void receiveRegionList(List<RegionListPacket.RegionEntry> list) {
        Minecraft mc = Minecraft.m_91087_();
        mc.execute(() -> {
            Screen current = mc.f_91080_;
            if (current instanceof RegionListScreen rls) {
                rls.setRegions(list);
                pendingList = null;
            } else {
                pendingList = new ArrayList<>(list);
            }
        });
    }

    /**
     * Panel size in GUI pixels; the constructor copies these into f_97726_ and f_97727_, and all
     * layout below is offset from f_97735_ and f_97736_.
     */
    private static final int GUI_W = 290;
    private static final int GUI_H = 240;

    /**
     * Header, search strip and row heights, outer margin and scrollbar width; together they fix
     * the list area that listTop, listBottom and maxVisible compute.
     */
    private static final int HDR_H = 16;
    private static final int SEARCH_H = 16;
    private static final int ROW_H = 22;
    private static final int MARGIN = 8;
    private static final int SB_W = 6;

    private EditBox searchBox;
    /**
     * Index into filtered of the first row shown.
     */
    private int scrollOffset = 0;
    private List<RegionListPacket.RegionEntry> regions = new ArrayList<>();
    private List<RegionListPacket.RegionEntry> filtered = new ArrayList<>();

    /**
     * Set while the left button is held after pressing on the scrollbar; drag distance is measured
     * from dragStartY and applied to dragStartOff, not accumulated per event.
     */
    private boolean draggingScroll = false;
    private int dragStartY, dragStartOff;

    public RegionListScreen(RegionListMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_  = GUI_W;
        this.f_97727_ = GUI_H;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Push the default container labels off-screen
        this.f_97731_ = 10000;
        this.f_97729_  = 10000;

        // The search box sits one pixel inside the inset frame drawn by hand in m_7286_, with its
        // own border turned off and its text capped at 48 characters.
        int sx = f_97735_ + MARGIN;
        int sy = f_97736_ + HDR_H + 2;
        searchBox = new EditBox(f_96547_, sx + 1, sy + 1, GUI_W - 2*MARGIN - 2, 12, Component.m_237113_(""));
        searchBox.m_94199_(48);
        searchBox.m_257771_(Component.m_237115_("gui.teldevan.regionlist.search"));
        searchBox.m_94182_(false);
        searchBox.m_94202_(0x202020);
        searchBox.m_94205_(0x666666);
        // Every edit returns to the top before refiltering, so the offset cannot point past a
        // shorter result.
        searchBox.m_94151_(s -> { scrollOffset = 0; applyFilter(); });
        m_7787_(searchBox);
        m_264313_(searchBox);
        applyFilter(); // the new box is empty, so an earlier query no longer narrows the list

        // A list buffered while no instance was open is applied now, and setRegions refilters it
        // with the current query.
        if (pendingList != null) {
            setRegions(pendingList);
            pendingList = null;
        }
    }

    @Override
    public void m_7379_() {
        // Clears the buffer before delegating, so a list held for an earlier instance is not
        // carried into a later one.
        pendingList = null;
        super.m_7379_();
    }

    public void setRegions(List<RegionListPacket.RegionEntry> list) {
        // Copies the incoming list, so later changes by the caller do not alter what is shown.
        this.regions = new ArrayList<>(list);
        applyFilter();
    }

    private void applyFilter() {
        // Matching is a case-insensitive substring test on the trimmed query; before the search
        // box exists, or while it is blank, every region passes.
        String q = searchBox == null ? "" : searchBox.m_94155_().toLowerCase().trim();
        filtered = regions.stream()
                .filter(r -> q.isEmpty()
                        || r.name().toLowerCase().contains(q))
                .toList();
        // Clamps the offset to 0..size-maxVisible; for example, with 8 visible rows, 20 matches
        // and offset 15 it drops to 12, and 8 or fewer matches give 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, Math.max(0, filtered.size() - maxVisible())));
    }

    private int listTop()    { return f_97736_ + HDR_H + SEARCH_H + 4; }
    private int listBottom() { return f_97736_ + GUI_H - 14; }
    private int listRight()  { return f_97735_ + GUI_W - MARGIN - SB_W - 2; }
    /**
     * The list area spans top+36 to top+226, which is 190 pixels, so 190/22 gives 8 whole rows;
     * the floor of 1 keeps the scroll math off a zero row count.
     */
    private int maxVisible()  { return Math.max(1, (listBottom() - listTop()) / ROW_H); }
    private int sbX()         { return f_97735_ + GUI_W - MARGIN - SB_W; }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float delta) {
        // Draws the base screen layer first, then the container pass that calls m_7286_, then the
        // search box last so it sits over the white inset painted there.
        super.m_280273_(g);
        super.m_88315_(g, mx, my, delta);
        searchBox.m_88315_(g, mx, my, delta);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float delta, int mx, int my) {
        int lx = f_97735_, ty = f_97736_, rx = lx + GUI_W, by = ty + GUI_H;
        drawVanillaBg(g, lx, ty, GUI_W, GUI_H);

        String titleStr = Component.m_237115_("gui.teldevan.regionlist.title").getString();
        g.m_280056_(f_96547_, titleStr, lx + MARGIN, ty + 5, 0xFF000000, false);
        // The count shows the filtered size, so it drops as the query narrows the list.
        g.m_280056_(f_96547_, "(" + filtered.size() + ")",
                lx + MARGIN + f_96547_.m_92895_(titleStr) + 4, ty + 5, 0xFF555555, false);

        g.m_280509_(lx + 2, ty + HDR_H,     rx - 2, ty + HDR_H + 1, 0xFFAAAAAA);
        g.m_280509_(lx + 2, ty + HDR_H + 1, rx - 2, ty + HDR_H + 2, 0xFFFFFFFF);

        // Builds the inset frame with dark top and left edges and white bottom and right edges,
        // then lays a white fill behind the search text.
        int sbx = lx + MARGIN, sby = ty + HDR_H + 2, sbw = GUI_W - 2*MARGIN, sbh = SEARCH_H;
        g.m_280509_(sbx,       sby,          sbx + sbw,     sby + 1,       0xFF555555);
        g.m_280509_(sbx,       sby,          sbx + 1,       sby + sbh,     0xFF555555);
        g.m_280509_(sbx + 1,   sby + 1,      sbx + sbw - 1, sby + 2,       0xFF888888);
        g.m_280509_(sbx + 1,   sby + 1,      sbx + 2,       sby + sbh - 1, 0xFF888888);
        g.m_280509_(sbx,       sby + sbh - 1, sbx + sbw,    sby + sbh,     0xFFFFFFFF);
        g.m_280509_(sbx + sbw - 1, sby,      sbx + sbw,     sby + sbh,     0xFFFFFFFF);
        g.m_280509_(sbx + 2,   sby + 2,      sbx + sbw - 2, sby + sbh - 2, 0xFFFFFFFF);

        int listT = listTop(), listR = listRight(), vis = maxVisible();

        g.m_280509_(lx + MARGIN, listT, listR, listBottom(), 0xFFD0D0D0);

        // Stops at whichever ends first, the visible row count or the end of filtered.
        for (int i = 0; i < vis && i + scrollOffset < filtered.size(); i++) {
            RegionListPacket.RegionEntry e = filtered.get(i + scrollOffset);
            int ry = listT + i * ROW_H;
            boolean hov = mx >= lx + MARGIN && mx < listR && my >= ry && my < ry + ROW_H;

            // A hovered row is tinted, and the others alternate between two greys by screen row,
            // not by list index.
            int rowBg = hov ? 0xFFD8E8F8 : (i % 2 == 0 ? 0xFFCCCCCC : 0xFFC4C4C4);
            g.m_280509_(lx + MARGIN, ry, listR, ry + ROW_H, rowBg);
            g.m_280509_(lx + MARGIN, ry + ROW_H - 1, listR, ry + ROW_H, 0xFFBBBBBB);

            int nameY = ry + 7;
            g.m_280056_(f_96547_, e.name(), lx + MARGIN + 6, nameY, 0xFF000000, false);

            // Badges are laid right to left from just inside the list's right edge, each call
            // returning the next right edge, so PVP ends up rightmost and the block-place badge
            // leftmost.
            int bx = listR - 4;
            bx = drawBadgeRight(g, bx, nameY, "PVP",  e.pvp(),        0xFF336633, 0xFF883333);
            bx = drawBadgeRight(g, bx, nameY, "☠",   e.immortal(),   0xFF336633, 0xFF557799);
            bx = drawBadgeRight(g, bx, nameY, "↓",   e.fallDamage(), 0xFF336633, 0xFF885533);
            bx = drawBadgeRight(g, bx, nameY, "⛏",   e.blockBreak(), 0xFF336633, 0xFF883333);
            bx = drawBadgeRight(g, bx, nameY, "□",     e.blockPlace(), 0xFF336633, 0xFF883333);

            String coords = "[" + e.x1() + "," + e.y1() + "," + e.z1() + "]";
            // Coordinates start six pixels after the measured name width, so they follow names of
            // any length.
            int coordsX = lx + MARGIN + 6 + f_96547_.m_92895_(e.name()) + 6;
            g.m_280056_(f_96547_, coords, coordsX, nameY, 0xFF888888, false);
        }

        // The scrollbar is drawn only when the matches overflow the visible rows, and the click
        // handler tests for it under the same condition.
        if (filtered.size() > vis) {
            int sbX = sbX(), sbT = listTop(), sbB = listBottom(), sbH = sbB - sbT;
            drawInsetPanel(g, sbX, sbT, SB_W, sbH);
            // Thumb height is proportional to the visible share, with a 10 pixel minimum; for 20
            // matches 190*8/20 gives 76, and offset 6 of 12 places the thumb (190-76)*6/12 = 57
            // pixels down.
            int tmbH = Math.max(10, sbH * vis / filtered.size());
            int tmbY = sbT + (sbH - tmbH) * scrollOffset / Math.max(1, filtered.size() - vis);
            g.m_280509_(sbX + 1, tmbY + 1, sbX + SB_W - 1, tmbY + tmbH - 1, 0xFFCCCCCC);
            g.m_280509_(sbX + 1, tmbY + 1, sbX + SB_W - 1, tmbY + 2,         0xFFFFFFFF);
            g.m_280509_(sbX + 1, tmbY + 1, sbX + 2,         tmbY + tmbH - 1, 0xFFFFFFFF);
            g.m_280509_(sbX + 1, tmbY + tmbH - 2, sbX + SB_W - 1, tmbY + tmbH - 1, 0xFF555555);
            g.m_280509_(sbX + SB_W - 2, tmbY + 1, sbX + SB_W - 1, tmbY + tmbH - 1, 0xFF555555);
        }

        g.m_280509_(lx + 2, by - 15, rx - 2, by - 14, 0xFFAAAAAA);
        g.m_280509_(lx + 2, by - 14, rx - 2, by - 13, 0xFFFFFFFF);
        g.m_280056_(f_96547_, Component.m_237115_("gui.teldevan.regionlist.footer").getString(),
                lx + MARGIN, by - 11, 0xFF666666, false);
    }

    /**
     * Draws one badge whose right edge is rightX and whose width is the text width plus 4, filled
     * with colorOn or colorOff depending on active, and returns its left edge minus a 2 pixel gap.
     */
    private int drawBadgeRight(GuiGraphics g, int rightX, int y, String txt, boolean active, int colorOn, int colorOff) {
        int w = f_96547_.m_92895_(txt) + 4;
        int x = rightX - w;
        g.m_280509_(x, y - 1, x + w, y + 9, active ? colorOn : colorOff);
        g.m_280056_(f_96547_, txt, x + 2, y, 0xFFFFFFFF, false);
        return x - 2;
    }

    /**
     * Draws a raised panel: grey fill, white top and left edges, dark bottom and right edges, and
     * a mid-grey inner line along the bottom and right.
     */
    private void drawVanillaBg(GuiGraphics g, int x, int y, int w, int h) {
        g.m_280509_(x,         y,         x + w,     y + h,     0xFFC6C6C6);
        g.m_280509_(x,         y,         x + w,     y + 2,     0xFFFFFFFF);
        g.m_280509_(x,         y,         x + 2,     y + h,     0xFFFFFFFF);
        g.m_280509_(x,         y + h - 2, x + w,     y + h,     0xFF555555);
        g.m_280509_(x + w - 2, y,         x + w,     y + h,     0xFF555555);
        g.m_280509_(x + 2,     y + h - 3, x + w - 2, y + h - 2, 0xFF888888);
        g.m_280509_(x + w - 3, y + 2,     x + w - 2, y + h - 2, 0xFF888888);
    }

    /**
     * Draws a sunken panel with the reverse of drawVanillaBg's shading, used as the scrollbar
     * track.
     */
    private void drawInsetPanel(GuiGraphics g, int x, int y, int w, int h) {
        g.m_280509_(x,     y,     x + w, y + h,     0xFFAAAAAA);
        g.m_280509_(x,     y,     x + w, y + 1,     0xFF555555);
        g.m_280509_(x,     y,     x + 1, y + h,     0xFF555555);
        g.m_280509_(x+1,   y+1,   x + w - 1, y + 2,     0xFF888888);
        g.m_280509_(x+1,   y+1,   x + 2,     y + h - 1, 0xFF888888);
        g.m_280509_(x+1,   y+h-1, x + w,     y + h,     0xFFFFFFFF);
        g.m_280509_(x+w-1, y+1,   x + w,     y + h,     0xFFFFFFFF);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // The search box gets each key first, so keys it handles never reach the screen's own
        // shortcuts.
        if (searchBox.m_7933_(key, scan, mods)) return true;
        // Swallow the inventory key so typing it in the search box does not close the screen
        if (Minecraft.m_91087_().f_91066_.f_92092_.m_90832_(key, scan)) return true;
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_5534_(char c, int mods) {
        if (searchBox.m_5534_(c, mods)) return true;
        return super.m_5534_(c, mods);
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Clicks in the search box are handled there first, and only the left button drives the
        // scrollbar and the rows.
        if (searchBox.m_6375_(mx, my, btn)) return true;
        if (btn != 0) return super.m_6375_(mx, my, btn);

        int vis = maxVisible();

        if (filtered.size() > vis) {
            int sbX = sbX(), sbT = listTop(), sbB = listBottom();
            // Pressing anywhere on the track starts a drag from the current offset rather than
            // jumping to the pointer.
            if (mx >= sbX && mx < sbX + SB_W && my >= sbT && my < sbB) {
                draggingScroll = true;
                dragStartY = (int)my;
                dragStartOff = scrollOffset;
                return true;
            }
        }

        int listT = listTop(), listR = listRight();
        for (int i = 0; i < vis && i + scrollOffset < filtered.size(); i++) {
            int ry = listT + i * ROW_H;
            // The row hit test uses the same bounds as the hover tint in m_7286_, and the entry is
            // taken from filtered at the scrolled index.
            if (mx >= f_97735_ + MARGIN && mx < listR && my >= ry && my < ry + ROW_H) {
                Minecraft.m_91087_().m_91152_(new RegionEditorScreen(filtered.get(i + scrollOffset)));
                play();
                return true;
            }
        }
        return super.m_6375_(mx, my, btn);
    }

    @Override
    public boolean m_7979_(double mx, double my, int btn, double dx, double dy) {
        // Runs only while a drag that began on the scrollbar is active and the list still
        // overflows.
        if (draggingScroll && filtered.size() > maxVisible()) {
            int sbH = listBottom() - listTop();
            int vis = maxVisible();
            int tmbH = Math.max(10, sbH * vis / filtered.size());
            int range = sbH - tmbH;
            if (range > 0) {
                int delta = (int)my - dragStartY;
                // Maps pointer travel onto rows over the free track length; with a 114 pixel range
                // and 12 hidden rows, moving 57 pixels down from dragStartY adds 6 to dragStartOff
                // before clamping.
                scrollOffset = Math.max(0, Math.min(Math.max(0, filtered.size() - vis),
                        dragStartOff + delta * Math.max(0, filtered.size() - vis) / range));
            }
            return true;
        }
        return super.m_7979_(mx, my, btn, dx, dy);
    }

    @Override
    public boolean m_6348_(double mx, double my, int btn) {
        // Any button release ends a scrollbar drag.
        draggingScroll = false;
        return super.m_6348_(mx, my, btn);
    }

    @Override
    public boolean m_6050_(double mx, double my, double scrollY) {
        // Positive wheel values lower the offset toward the first entry, and the clamped double is
        // truncated to int, so offset 3 with a 0.5 step gives 2.
        scrollOffset = (int)Math.max(0, Math.min(Math.max(0, filtered.size() - maxVisible()),
                scrollOffset - scrollY));
        // Always reports the wheel as handled, even when the list cannot scroll.
        return true;
    }

    private void play() {
        // Played right after the editor screen is set, as feedback for the row click.
        Minecraft.m_91087_().m_91106_()
                .m_120367_(SimpleSoundInstance.m_263171_(
                        SoundEvents.f_12490_, 1f));
    }

    // Labels are drawn in m_7286_
    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {}
}
