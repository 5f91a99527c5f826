// Plain stand-in for the game's class net.minecraftforge.common.ForgeConfigSpec.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraftforge.fml.loading.FMLPaths;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private String fileName;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    public Path standinFile() { return fileName == null ? null : FMLPaths.CONFIGDIR.get().resolve(fileName); }

    /** Binds this spec to its file and reads the values back when the file exists (bad ones fall back to the default). */
    public void standinLoad(String fileName) {
        this.fileName = fileName;
        Path file = standinFile();
        if (!Files.exists(file)) return;
        Map<String, String> raw = new HashMap<>();
        String section = "";
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (line.startsWith("[")) { section = line.substring(1, line.indexOf(']')).trim() + "."; continue; }
                int eq = line.indexOf('=');
                if (eq < 0) continue;
                String v = line.substring(eq + 1).trim();
                if (v.startsWith("\"")) v = v.substring(1, v.indexOf('"', 1));
                else if (v.contains("#")) v = v.substring(0, v.indexOf('#')).trim();
                raw.put(section + line.substring(0, eq).trim(), v);
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        for (ConfigValue<?> v : values) v.read(raw.get(String.join(".", v.path)));
    }

    public void save() {
        Path file = standinFile();
        if (file == null) return;
        StringBuilder sb = new StringBuilder();
        String section = null;
        for (ConfigValue<?> v : values) {
            String s = String.join(".", v.path.subList(0, v.path.size() - 1));
            if (!s.equals(section)) {
                if (section != null) sb.append('\n');
                if (!s.isEmpty()) sb.append('[').append(s).append("]\n");
                section = s;
            }
            if (v.comment != null) for (String c : v.comment.split("\n")) sb.append('#').append(c).append('\n');
            Object o = v.get();
            sb.append(v.path.get(v.path.size() - 1)).append(" = ")
              .append(o instanceof String || o instanceof Enum ? "\"" + o + "\"" : o).append('\n');
        }
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, sb.toString(), StandardCharsets.UTF_8);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) { path.add(name); return this; }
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
        private final Function<String, T> parser;
        private T value;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, String comment, T def, T min, T max, Function<String, T> parser) {
            this.path = path; this.comment = comment; this.def = def; this.min = min; this.max = max; this.parser = parser;
            this.value = def;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private boolean valid(T v) {
            return v != null && (min == null || ((Comparable) min).compareTo(v) <= 0 && ((Comparable) v).compareTo(max) <= 0);
        }

        void read(String raw) {
            T v = null;
            try { if (raw != null) v = parser.apply(raw); } catch (RuntimeException ignored) { }
            value = valid(v) ? v : def;
        }

        public T get() { return value; }
        /** A value outside the range is refused: the old value stays. */
        public void set(T v) { if (valid(v)) value = v; }
        public void save() { if (spec != null) spec.save(); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, String comment, boolean def) {
            super(path, comment, def, null, null, s -> s.equals("true") ? Boolean.TRUE : s.equals("false") ? Boolean.FALSE : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, String comment, int def, int min, int max) { super(path, comment, def, min, max, Integer::valueOf); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, String comment, double def, double min, double max) { super(path, comment, def, min, max, Double::valueOf); }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(List<String> path, String comment, E def) { super(path, comment, def, null, null, s -> Enum.valueOf(def.getDeclaringClass(), s)); }
    }
}
