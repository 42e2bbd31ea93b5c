// Stand-in for Minecraft's GuiGraphics (not the real class): draws rectangles and text into a
// BufferedImage. Art the stand-in lacks (skins, item icons) is a plain placeholder rectangle.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class GuiGraphics {
    static { System.setProperty("java.awt.headless", "true"); }

    private static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) {
        this.g = image.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        g.setFont(AWT_FONT);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Like the game, a colour with no alpha is drawn opaque. Returns the x after the text. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) drawText(text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        drawText(text, x, y, color);
        return x + font.m_92895_(text);
    }

    private void drawText(String text, int x, int y, int color) {
        g.setColor(new Color(color, true));
        int i = 0;
        for (int cp : text.codePoints().toArray()) {
            g.drawString(new String(Character.toChars(cp)), x + i++ * Font.GLYPH_WIDTH, y + 7);
        }
    }

    /** A texture region: drawn as a placeholder rectangle coloured from the texture and region. */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        m_280509_(x, y, x + width, y + height, 0xFF000000 | (texture.hashCode() * 31 + (int) u) & 0xFFFFFF);
    }

    /** An item icon: a placeholder square with the first letter of the item's id. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        String id = stack.toString().substring(stack.toString().indexOf(':') + 1);
        m_280509_(x, y, x + 16, y + 16, 0xFF000000 | id.hashCode() & 0x7F7F7F);
        drawText(id.substring(0, 1).toUpperCase(), x + 5, y + 4, 0xFFFFFFFF);
    }

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() <= 1) return;
        String count = String.valueOf(stack.getCount());
        m_280056_(font, count, x + 17 - font.m_92895_(count), y + 9, 0xFFFFFF, true);
    }

    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        String name = stack.getHoverName().getString();
        int w = font.m_92895_(name);
        m_280509_(x + 10, y - 14, x + 16 + w, y - 2, 0xF0100010);
        m_280056_(font, name, x + 13, y - 12, 0xFFFFFF, false);
    }
}
