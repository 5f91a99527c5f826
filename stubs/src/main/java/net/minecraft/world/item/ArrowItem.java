// Plain stand-in for the game's class net.minecraft.world.item.ArrowItem.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class ArrowItem extends Item {
    public ArrowItem(Properties properties) { super(properties); }

    public AbstractArrow m_6394_(Level level, ItemStack stack, LivingEntity shooter) { // createArrow
        return new Arrow(level, shooter);
    }

    /**
     * Always false; Forge returns true for plain arrows and Infinity bows.
     */
    public boolean isInfinite(ItemStack stack, ItemStack bow, Player player) { return false; }
}
