// Plain stand-in for the game's class net.minecraftforge.client.ConfigScreenHandler.
package net.minecraftforge.client;

import java.util.function.BiFunction;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class ConfigScreenHandler {
    /** Registered as a mod's extension point; makes the mod's config screen over a parent screen. */
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) { }
}
