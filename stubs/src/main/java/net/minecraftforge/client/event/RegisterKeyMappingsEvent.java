// Plain stand-in for the game's class net.minecraftforge.client.event.RegisterKeyMappingsEvent.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    /** Adds the mapping to the options' list (the controls screen's list). */
    public void register(KeyMapping key) { Minecraft.m_91087_().f_91066_.keyMappings.add(key); }
}
