// Plain stand-in for the game's class net.minecraft.world.inventory.MenuType.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> implements IForgeMenuType<T> {
    private final IContainerFactory<T> factory;

    /**
     * The game's constructor also takes a FeatureFlagSet.
     */
    public MenuType(IContainerFactory<T> factory) { this.factory = factory; }

    @Override public T create(int containerId, Inventory inventory, FriendlyByteBuf data) {
        return factory.create(containerId, inventory, data);
    }
}
