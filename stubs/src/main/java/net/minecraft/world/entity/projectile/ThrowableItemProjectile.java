// Plain stand-in for the game's class net.minecraft.world.entity.projectile.ThrowableItemProjectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile implements ItemSupplier {
    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }
    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level) { super(type, x, y, z, level); }
    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity thrower, Level level) { super(type, thrower, level); }

    protected abstract Item m_7881_(); // getDefaultItem

    /** What it looks like: its default item (nothing sets another here). */
    @Override
    public ItemStack m_7846_() { // getItem
        Item item = m_7881_();
        // No stack is kept: the game holds the thrown stack in synced data and saves it as Item.
        return item == null ? ItemStack.f_41583_ : new ItemStack(item);
    }
}
