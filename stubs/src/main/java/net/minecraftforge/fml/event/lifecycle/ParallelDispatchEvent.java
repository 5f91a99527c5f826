// Plain stand-in for the game's class net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/**
 * Forge's event also offers enqueueWork for main-thread work; this stub has no members.
 */
public class ParallelDispatchEvent extends Event {
}
