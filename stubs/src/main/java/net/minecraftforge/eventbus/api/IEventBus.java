// Plain stand-in for the game's class net.minecraftforge.eventbus.api.IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);
    void register(Object target);
    /** Delivers the event to every listener whose event type it is an instance of; true when it ended canceled. */
    boolean post(Event event);
}
