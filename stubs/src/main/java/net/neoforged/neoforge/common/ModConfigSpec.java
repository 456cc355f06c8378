// Stand-in for NeoForge's ModConfigSpec: the defined values, loaded from and written to a TOML file with night-config.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /**
     * Loads every value from the file; a missing value, or one of the wrong type or out of range, takes its
     * default, and the file is then written back corrected. An absent file is written with all defaults.
     */
    public void load(Path file) {
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance())
                .preserveInsertionOrder().sync().build()) {
            boolean corrected = !Files.exists(file);
            if (!corrected) {
                config.load();
            }
            for (ConfigValue<?> value : values) {
                corrected |= !value.accept(config.get(value.path));
                config.set(value.path, value.get());
                if (value.comment != null) {
                    config.setComment(value.path, value.comment);
                }
            }
            sectionComments.forEach(config::setComment);
            if (corrected) {
                Files.createDirectories(file.toAbsolutePath().getParent());
                config.save();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            currentPath.add(name);
            if (comment != null) {
                sectionComments.put(List.copyOf(currentPath), comment);
                comment = null;
            }
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue, comment,
                    raw -> raw instanceof Boolean bool ? bool : null));
        }

        /**
         * An out-of-range number, int or double, takes the default here; NeoForge's range check
         * corrects it to the nearer bound instead, so 150 with a max of 100 becomes 100.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, comment,
                    raw -> raw instanceof Integer number && number >= min && number <= max ? number : null));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, comment,
                    raw -> raw instanceof Number number && number.doubleValue() >= min && number.doubleValue() <= max
                            ? number.doubleValue() : null));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values, sectionComments);
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            return path;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }
    }

    /**
     * Lacks NeoForge's getPath, getDefault, set and save.
     */
    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(List<String> path, T defaultValue, String comment, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.reader = reader;
        }

        /** Takes the raw value read from the file; returns false when it was unusable and the default was taken. */
        boolean accept(Object raw) {
            T read = reader.apply(raw);
            value = read != null ? read : defaultValue;
            return read != null;
        }

        @Override
        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue, String comment, Function<Object, Boolean> reader) {
            super(path, defaultValue, comment, reader);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue, String comment, Function<Object, Integer> reader) {
            super(path, defaultValue, comment, reader);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double defaultValue, String comment, Function<Object, Double> reader) {
            super(path, defaultValue, comment, reader);
        }
    }
}
