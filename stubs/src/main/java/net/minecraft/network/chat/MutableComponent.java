// Plain stand-in for the game's class net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import net.minecraft.ChatFormatting;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class MutableComponent implements Component {
    private static final Map<String, String> LANG = new HashMap<>();
    private static final Set<String> LOADED = new HashSet<>();

    private final String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    public final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_7220_(Component other) { siblings.add(other); return this; } // append
    public MutableComponent m_130940_(ChatFormatting f) { styles.add(f); return this; } // withStyle

    @Override public MutableComponent m_6881_() { // copy
        MutableComponent c = new MutableComponent(text, key, args);
        c.siblings.addAll(siblings);
        c.styles.addAll(styles);
        return c;
    }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(key == null ? text : format(translate(key), args));
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override public String toString() { return getString(); }

    // Looks the key up in assets/<ns>/lang/en_us.json of "minecraft", every loaded mod and every dot-separated part of the key.
    static synchronized String translate(String key) {
        // Reads only en_us files found on the classpath, each namespace once, where the game loads
        // the chosen language from resource packs.
        List<String> namespaces = new ArrayList<>(Arrays.asList(key.split("\\.")));
        namespaces.add("minecraft");
        namespaces.addAll(net.minecraftforge.fml.ModLoadingContext.standinModIds);
        for (String ns : namespaces) {
            if (!LOADED.add(ns)) continue;
            try {
                Enumeration<URL> urls = MutableComponent.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json");
                while (urls.hasMoreElements()) {
                    try (var r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        new Gson().fromJson(r, JsonObject.class).entrySet().forEach(e -> LANG.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            } catch (Exception e) {
                System.err.println("Failed to read language file of " + ns + ": " + e);
            }
        }
        return LANG.getOrDefault(key, key);
    }

    static String format(String fmt, Object[] args) {
        StringBuilder sb = new StringBuilder();
        int next = 0;
        for (int i = 0; i < fmt.length(); i++) {
            char ch = fmt.charAt(i);
            if (ch != '%' || i + 1 >= fmt.length()) { sb.append(ch); continue; }
            int j = i + 1, idx = -1;
            if (fmt.charAt(j) == '%') { sb.append('%'); i = j; continue; }
            while (j < fmt.length() && Character.isDigit(fmt.charAt(j))) j++;
            if (j > i + 1 && j + 1 < fmt.length() && fmt.charAt(j) == '$' && fmt.charAt(j + 1) == 's') {
                idx = Integer.parseInt(fmt.substring(i + 1, j)) - 1;
                j++;
            } else if (fmt.charAt(i + 1) == 's') {
                idx = next++;
                j = i + 1;
            } else { sb.append(ch); continue; }
            if (idx >= 0 && idx < args.length) sb.append(args[idx] instanceof Component c ? c.getString() : String.valueOf(args[idx]));
            i = j;
        }
        return sb.toString();
    }
}
