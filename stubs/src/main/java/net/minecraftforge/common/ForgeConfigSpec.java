// Stand-in for Forge's ForgeConfigSpec (not the real class): sections, comments and values with
// defaults, kept in a night-config TOML file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    /** Takes a loaded file; missing values and values of the wrong type get their default. */
    public void setConfig(CommentedFileConfig config) {
        this.config = config;
        for (ConfigValue<?> v : values) {
            Object current = config.get(v.path);
            if (current == null || current.getClass() != v.defaultValue.getClass()) config.set(v.path, v.defaultValue);
        }
        comments.forEach(config::setComment);
        // Saves on every call, whereas Forge's setConfig writes the file only when it had to
        // correct a value.
        config.save();
    }

    public void save() { config.save(); }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            takeComment();
            return this;
        }

        public Builder pop() {
            // Popping with nothing pushed throws IndexOutOfBoundsException in this stub, whereas
            // Forge throws IllegalArgumentException.
            path.remove(path.size() - 1);
            return this;
        }

        private List<String> takeComment() {
            List<String> at = List.copyOf(path);
            if (comment != null) comments.put(at, comment);
            comment = null;
            return at;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            path.add(name);
            ConfigValue<T> v = new ConfigValue<>(takeComment(), defaultValue);
            path.remove(path.size() - 1);
            values.add(v);
            return v;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            path.add(name);
            BooleanValue v = new BooleanValue(takeComment(), defaultValue);
            path.remove(path.size() - 1);
            values.add(v);
            return v;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values), comments);
            for (ConfigValue<?> v : values) v.spec = spec;
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public T get() {
            if (spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return spec.config.get(path);
        }

        public void set(T value) { spec.config.set(path, value); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) { super(path, defaultValue); }
    }
}
