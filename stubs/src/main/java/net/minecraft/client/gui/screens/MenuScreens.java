// Plain stand-in for the game's class net.minecraft.client.gui.screens.MenuScreens.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) { // register
        // A second registration for the same type replaces the first; the game throws instead.
        SCREENS.put(type, constructor);
    }

    /** Makes the screen registered for the menu's type (with the local player's inventory) and shows it; false when none is registered. */
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> boolean standinOpen(MenuType<?> type, M menu, Component title) {
        ScreenConstructor<M, ?> constructor = (ScreenConstructor<M, ?>) SCREENS.get(type);
        // The game logs a warning for an unregistered type; this returns false quietly.
        if (constructor == null) return false;
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(constructor.create(menu, mc.f_91074_.m_150109_(), title));
        return true;
    }
}
