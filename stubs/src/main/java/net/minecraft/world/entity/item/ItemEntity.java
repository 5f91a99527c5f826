// Plain stand-in for the game's class net.minecraft.world.entity.item.ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A dropped stack: falls, and goes into a touching player's inventory after 10 ticks. */
public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.f_41583_;
    private int pickupDelay = 10;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        // Starts still; the game adds a small random initial motion.
        this.stack = stack;
    }

    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        // No age here, so it never despawns, unlike the game's 6000-tick limit.
        if (pickupDelay > 0) pickupDelay--;
        Vec3 m = m_20184_().m_82520_(0, m_20068_() ? 0 : -0.04, 0);
        m_20256_(m);
        m_6478_(MoverType.SELF, m);
        m_20256_(m_20184_().m_82490_(0.98));
    }

    @Override
    public void playerTouch(Player player) {
        if (m_9236_().f_46443_ || pickupDelay > 0) return;
        if (player.m_150109_().add(stack)) m_146870_();
    }

    @Override protected void m_8097_() {} // defineSynchedData
    @Override protected void m_7378_(CompoundTag tag) { pickupDelay = tag.m_128451_("PickupDelay"); } // readAdditionalSaveData
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128405_("PickupDelay", pickupDelay); } // addAdditionalSaveData
}
