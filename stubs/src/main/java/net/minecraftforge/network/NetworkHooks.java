// Plain stand-in for Forge's class net.minecraftforge.network.NetworkHooks.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int containerCounter;

    // Server menu from the provider; the client (when it is this player's) builds its menu from the
    // menu type's factory reading the position from a buffer, and opens the registered screen.
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        // One counter serves every player here, while the game keeps one per player, also running
        // 1 to 100.
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, player.m_150109_(), player);
        if (menu == null) return;
        if (player.f_36096_ != null) player.f_36096_.removed(player);
        player.f_36096_ = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130064_(pos);
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer local = mc == null ? null : mc.f_91074_;
        if (local == null || !local.m_20148_().equals(player.m_20148_())) return;
        AbstractContainerMenu clientMenu = menu.m_6772_().create(containerCounter, local.m_150109_(), buf);
        if (local.f_36096_ != null) local.f_36096_.removed(local);
        local.f_36096_ = clientMenu;
        MenuScreens.standinOpen(menu.m_6772_(), clientMenu, provider.m_5446_());
    }
}
