// Plain stand-in for the game's class net.minecraft.network.chat.CommonComponents.
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component f_130655_ = Component.m_237115_("gui.done"); // GUI_DONE
}
