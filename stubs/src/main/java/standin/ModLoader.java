// Plays Forge's loader: finds the mods on the class path and runs the loading lifecycle in the game's order.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Scans every class path root that holds META-INF/mods.toml for mod and subscriber annotations,
 * constructs each mod with its own loading context as the active one, and registers the matching
 * subscribers. It then posts registration, setup, attribute, key mapping, layer and creative tab
 * events to each mod bus in turn, all on the calling thread.
 */
public class ModLoader {
    /** The stand-in runs as single player does: the client dist, with the server side in the same process. */
    public static final Dist DIST = Dist.CLIENT;
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;", SUB = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final String MODS_TOML = "META-INF/mods.toml";

    public final List<FMLJavaModLoadingContext> mods = new ArrayList<>();
    public final List<Object> instances = new ArrayList<>();

    public void load() {
        CreativeModeTabs.bootstrap(); // the game's own tabs, items and blocks come before any mod's
        Set<String> modClasses = new TreeSet<>(), subscribers = new TreeSet<>();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (Path entry : modFiles(loader)) scan(entry, modClasses, subscribers);
        for (String name : modClasses) {
            Class<?> c = load(name, loader);
            Mod mod = c == null ? null : c.getAnnotation(Mod.class);
            if (mod == null) continue;
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(mod.value());
            ModLoadingContext.standinSetActive(context);
            mods.add(context);
            instances.add(construct(c, context));
            for (String s : subscribers) subscribe(load(s, loader), mod.value(), c.getPackageName(), context.getModEventBus());
        }
        // Registries, in the game's order: blocks, items, entity types, block entity types, menus, tabs, then any other
        ForgeRegistry.of(Registries.f_279569_);
        for (ForgeRegistry<?> r : ForgeRegistry.standinAll()) postModBus(new RegisterEvent(r.getRegistryKey()));
        postModBus(new FMLCommonSetupEvent());
        EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
        postModBus(attributes);
        attributes.getAttributes().forEach(AttributeSupplier::standinSetAttributes);
        postModBus(new FMLClientSetupEvent());
        postModBus(new RegisterKeyMappingsEvent());
        postModBus(new EntityRenderersEvent.RegisterLayerDefinitions());
        ForgeRegistry<CreativeModeTab> tabs = ForgeRegistry.of(Registries.f_279569_);
        for (CreativeModeTab tab : tabs.getValues()) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab, ResourceKey.create(Registries.f_279569_, tabs.getKey(tab)));
            postModBus(event);
            tab.getDisplayItems().addAll(event.getEntries());
        }
    }

    public void postModBus(Event event) { for (FMLJavaModLoadingContext m : mods) m.getModEventBus().post(event); }

    private static Object construct(Class<?> c, FMLJavaModLoadingContext context) {
        try {
            Constructor<?> k = c.getDeclaredConstructors()[0];
            Object[] args = Arrays.stream(k.getParameterTypes())
                .map(t -> t == IEventBus.class ? context.getModEventBus() : t.isInstance(context) ? context : null).toArray();
            k.setAccessible(true);
            return k.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + c.getName(), e.getCause() == null ? e : e.getCause());
        }
    }

    private static void subscribe(Class<?> c, String modId, String modPackage, IEventBus modBus) {
        Mod.EventBusSubscriber sub = c == null ? null : c.getAnnotation(Mod.EventBusSubscriber.class);
        if (sub == null || !Arrays.asList(sub.value()).contains(DIST)) return;
        if (sub.modid().isEmpty() ? !c.getName().startsWith(modPackage + ".") : !sub.modid().equals(modId)) return;
        (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
    }

    private static Class<?> load(String name, ClassLoader loader) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /** The mod files, as Forge finds them: the class path roots that hold META-INF/mods.toml. */
    private static Set<Path> modFiles(ClassLoader loader) {
        Set<Path> out = new LinkedHashSet<>();
        try {
            for (URL url : Collections.list(loader.getResources(MODS_TOML))) {
                String root = url.toString().substring(0, url.toString().length() - MODS_TOML.length());
                out.add(Path.of(URI.create(root.startsWith("jar:") ? root.substring(4, root.length() - 2) : root)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    private static void scan(Path entry, Set<String> mods, Set<String> subs) {
        try {
            if (Files.isDirectory(entry)) {
                try (Stream<Path> files = Files.walk(entry)) {
                    for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator)
                        check(entry.relativize(f).toString().replace(java.io.File.separatorChar, '/'), Files.readAllBytes(f), mods, subs);
                }
            } else if (entry.toString().endsWith(".jar")) {
                try (JarFile jar = new JarFile(entry.toFile())) {
                    for (var e : (Iterable<java.util.jar.JarEntry>) jar.stream()::iterator)
                        if (e.getName().endsWith(".class") && !e.getName().startsWith("META-INF/"))
                            try (InputStream in = jar.getInputStream(e)) { check(e.getName(), in.readAllBytes(), mods, subs); }
                }
            }
        } catch (IOException ignored) { }
    }

    /**
     * A class is picked as a mod or subscriber when its raw bytes contain the annotation's type
     * descriptor anywhere, whereas Forge reads annotations from a bytecode scan; the candidates
     * are filtered by getAnnotation afterwards.
     */
    private static void check(String file, byte[] bytes, Set<String> mods, Set<String> subs) {
        String s = new String(bytes, StandardCharsets.ISO_8859_1), name = file.substring(0, file.length() - 6).replace('/', '.');
        if (s.contains(MOD)) mods.add(name);
        if (s.contains(SUB)) subs.add(name);
    }
}
