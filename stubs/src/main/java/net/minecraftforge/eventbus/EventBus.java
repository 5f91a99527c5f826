// Plain stand-in for the game's class net.minecraftforge.eventbus.EventBus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, boolean receiveCanceled, Consumer<Event> action) { }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /** Found once a lambda class: an exception thrown often at one place loses its message to the JIT. */
    private static final Map<Class<?>, Class<?>> EVENT_TYPES = new ConcurrentHashMap<>();

    @Override @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(new Listener(eventType(listener), false, (Consumer<Event>) listener));
    }

    /** A lambda's event type is not kept at run time; its cast of a plain Object names it, before the body runs. */
    @SuppressWarnings("unchecked")
    static Class<?> eventType(Consumer<?> listener) {
        Class<?> known = EVENT_TYPES.get(listener.getClass());
        if (known != null) return known;
        try {
            ((Consumer<Object>) listener).accept(new Object());
        } catch (ClassCastException e) {
            String m = String.valueOf(e.getMessage()), k = "cannot be cast to class ";
            int i = m.indexOf(k);
            if (i >= 0) {
                String name = m.substring(i + k.length()).split(" ")[0];
                try {
                    known = Class.forName(name, false, listener.getClass().getClassLoader());
                    EVENT_TYPES.put(listener.getClass(), known);
                    return known;
                } catch (ClassNotFoundException ignored) { }
            }
        }
        throw new IllegalArgumentException("Cannot tell the event type of listener " + listener);
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class;
        Class<?> c = statics ? (Class<?>) target : target.getClass();
        for (Method m : c.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + m);
            m.setAccessible(true);
            Object self = statics ? null : target;
            listeners.add(new Listener(m.getParameterTypes()[0], sub.receiveCanceled(), e -> {
                try {
                    m.invoke(self, e);
                } catch (InvocationTargetException x) {
                    if (x.getCause() instanceof RuntimeException r) throw r;
                    if (x.getCause() instanceof Error r) throw r;
                    throw new RuntimeException(x.getCause());
                } catch (IllegalAccessException x) {
                    throw new RuntimeException(x);
                }
            }));
        }
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners)
            if (l.type.isInstance(event) && (l.receiveCanceled || !event.isCanceled())) l.action.accept(event);
        return event.isCanceled();
    }
}
