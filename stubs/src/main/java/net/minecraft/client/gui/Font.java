// Stand-in for Minecraft's Font (not the real class): every glyph is 6 pixels wide and 8 high.
package net.minecraft.client.gui;

public class Font {
    public static final int GLYPH_WIDTH = 6;
    public final int lineHeight = 9;

    public int m_92895_(String text) { return text.codePointCount(0, text.length()) * GLYPH_WIDTH; }
}
