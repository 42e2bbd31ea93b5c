// Stand-in for Minecraft's GameRules (not the real class): boolean rules only.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameRules {
    public static final Key<BooleanValue> f_46140_ = new Key<>("doDaylightCycle", true);

    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() {
        rules.put(f_46140_, new BooleanValue(f_46140_.defaultValue));
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) { return (T) rules.get(key); }

    public boolean m_46207_(Key<BooleanValue> key) { return m_46170_(key).get(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        rules.forEach((k, v) -> sb.append(sb.length() == 0 ? "" : " ").append(k.id).append('=').append(v));
        return sb.toString();
    }

    public static class Key<T extends Value<T>> {
        final String id;
        final boolean defaultValue;

        Key(String id, boolean defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }
    }

    public abstract static class Value<T extends Value<T>> {}

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        BooleanValue(boolean value) { this.value = value; }

        public boolean get() { return value; }
        /**
         * The server argument is ignored here; the game passes it to the rule's change callback.
         */
        public void m_46246_(boolean value, MinecraftServer server) { this.value = value; }
        @Override public String toString() { return Boolean.toString(value); }
    }
}
