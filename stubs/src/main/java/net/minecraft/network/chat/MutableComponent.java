// Stand-in for Minecraft's MutableComponent (not the real class): a literal text, or a
// translation key with its arguments, resolved through the lang files when read.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In this stub a component carries no style and no appended siblings, so getString covers only its
 * one text or translation.
 */
public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");

    private final String text;
    private final String key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        if (key == null) return text;
        String pattern = Language.getInstance().getOrDefault(key);
        Matcher m = ARG.matcher(pattern);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String out;
            if (m.group(2).equals("%")) out = "%";
            else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object arg = index < args.length ? args[index] : "";
                out = arg instanceof Component c ? c.getString() : String.valueOf(arg);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(out));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @Override public String toString() { return getString(); }
}
