// Stand-in for Minecraft's EditBox (not the real class): a one-line text field; typing goes to
// the end, backspace (259) removes the last character.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

import java.util.function.Consumer;

public class EditBox implements GuiEventListener {
    private final Font font;
    private final int x, y, width, height;
    private String value = "";
    private int maxLength = 32;
    private Component hint;
    private boolean bordered = true;
    private boolean focused;
    private int textColor = 0xE0E0E0;
    private int textColorUneditable = 0x707070;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void m_94199_(int max) { maxLength = max; }
    public void m_257771_(Component hint) { this.hint = hint; }
    public void m_94182_(boolean bordered) { this.bordered = bordered; }
    public void m_94202_(int color) { textColor = color; }
    public void m_94205_(int color) { textColorUneditable = color; }
    public void m_94151_(Consumer<String> responder) { this.responder = responder; }
    public String m_94155_() { return value; }
    @Override public void setFocused(boolean focused) { this.focused = focused; }
    public boolean m_93696_() { return focused; }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!focused || Character.isISOControl(c)) return false;
        if (value.length() < maxLength) m_94144_(value + c);
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Other keys return false here, while the game's box also handles arrows, Delete, Home,
        // End and clipboard shortcuts.
        if (!focused || keyCode != 259) return false;
        if (!value.isEmpty()) m_94144_(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        focused = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        return focused && button == 0;
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (bordered) {
            g.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
            g.m_280509_(x, y, x + width, y + height, 0xFF000000);
        }
        int ty = bordered ? y + (height - 8) / 2 : y;
        int tx = bordered ? x + 4 : x;
        // The text is not clipped to the box width and, when focused, always ends in a steady
        // underscore; the game's box shows only the part that fits and blinks its cursor.
        if (value.isEmpty() && hint != null && !focused) g.m_280056_(font, hint.getString(), tx, ty, textColorUneditable, false);
        else g.m_280056_(font, value + (focused ? "_" : ""), tx, ty, textColor, false);
    }
}
