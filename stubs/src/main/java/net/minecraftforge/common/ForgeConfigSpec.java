// Plain stand-in for the game's class net.minecraftforge.common.ForgeConfigSpec.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.logging.LogUtils;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraftforge.fml.loading.FMLPaths;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /**
     * Loads config/&lt;fileName&gt; as Forge does: a missing file is written with every default; a value missing, of
     * the wrong type or out of its range is corrected (a number to its nearest bound, else the default), a warning
     * is logged and the file saved again.
     */
    public void standinLoad(String fileName) {
        Path path = FMLPaths.CONFIGDIR.get().resolve(fileName);
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException e) { throw new UncheckedIOException(e); }
        boolean missing = !Files.exists(path);
        file = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        file.load();
        boolean corrected = missing;
        for (ConfigValue<?> v : values) {
            Object raw = file.get(v.path);
            if (!v.read(raw) || missing) continue;
            LogUtils.getLogger().warn("Incorrect key {} in {} was corrected from {} to {}", String.join(".", v.path), fileName, raw, v.get());
            corrected = true;
        }
        if (corrected) save();
    }

    public void save() {
        if (file == null) return;
        for (ConfigValue<?> v : values) {
            file.set(v.path, v.get() instanceof Enum<?> e ? e.name() : v.get());
            if (v.comment != null) file.setComment(v.path, v.comment);
        }
        file.save();
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /**
         * Any pending comment() stays pending here and lands on the next value defined, whereas
         * Forge attaches it to the category being pushed.
         */
        public Builder push(String name) { path.add(name); return this; }
        /**
         * With no pushed level, this throws IndexOutOfBoundsException here; Forge throws
         * IllegalArgumentException.
         */
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public Builder comment(String comment) { this.comment = comment; return this; }

        private <V extends ConfigValue<?>> V add(V v) { values.add(v); comment = null; return v; }
        private List<String> key(String name) { List<String> p = new ArrayList<>(path); p.add(name); return p; }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(key(name), comment, def));
        }
        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(key(name), comment, def, min, max));
        }
        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(key(name), comment, def, min, max));
        }
        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E def) {
            return add(new EnumValue<>(key(name), comment, def));
        }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(new ArrayList<>(values)); }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final String comment;
        private final T def, min, max;
        private final Function<Object, T> convert;
        private T value;

        /** convert answers the file's value as a T, or null when it is of the wrong type. */
        ConfigValue(List<String> path, String comment, T def, T min, T max, Function<Object, T> convert) {
            this.path = path; this.comment = comment; this.def = def; this.min = min; this.max = max; this.convert = convert;
            this.value = def;
        }

        /** Takes the file's value; answers whether it had to be corrected (missing or wrong type: the default; out of range: the nearest bound). */
        @SuppressWarnings({"unchecked", "rawtypes"})
        boolean read(Object raw) {
            T v = raw == null ? null : convert.apply(raw);
            value = v == null ? def : min != null && ((Comparable) min).compareTo(v) > 0 ? min
                    : max != null && ((Comparable) max).compareTo(v) < 0 ? max : v;
            return value != v;
        }

        public T get() { return value; }
        /** Stores the value as it is, with no range check, as Forge does. */
        public void set(T v) { value = v; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, String comment, boolean def) {
            super(path, comment, def, null, null, o -> o instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, String comment, int def, int min, int max) {
            super(path, comment, def, min, max, o -> o instanceof Integer || o instanceof Long
                    ? (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, ((Number) o).longValue())) : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, String comment, double def, double min, double max) {
            super(path, comment, def, min, max, o -> o instanceof Number n ? n.doubleValue() : null);
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(List<String> path, String comment, E def) {
            super(path, comment, def, null, null, o -> {
                // Enum.valueOf matches names exactly, so a name that differs only in case falls
                // back to the default here; Forge's defineEnum matches names ignoring case.
                try { return Enum.valueOf(def.getDeclaringClass(), (String) o); } catch (RuntimeException e) { return null; }
            });
        }
    }
}
