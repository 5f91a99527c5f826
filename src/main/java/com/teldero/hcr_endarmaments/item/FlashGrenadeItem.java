/*
 * Item that, when used on the server, spawns a FlashGrenadeEntity launched from the player. Unless
 * the player has the instant-build ability, it uses up one item from the stack. It also keeps a
 * static handle to its latest instance for get().
 */
package com.teldero.hcr_endarmaments.item;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.entity.FlashGrenadeEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Throwable flash grenade item.
 */
public class FlashGrenadeItem extends Item {
    /**
     * Most recently constructed instance, null until the first construction.
     */
    private static FlashGrenadeItem instance;

    public FlashGrenadeItem(Properties properties) {
        super(properties);
        // Each construction overwrites the static handle, so get() returns the last one built.
        instance = this;
    }

    public static FlashGrenadeItem get() {
        return instance;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);

        // Only the server spawns the entity; the client just returns the stack.
        if (!level.f_46443_) {
            FlashGrenadeEntity grenade = new FlashGrenadeEntity(HCREndArmaments.FLASH_GRENADE.get(), player, level);
            // Thrown along the player's look, with a little spread.
            grenade.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.5F, 1.0F);
            // Added to the world after the velocity is set with speed 1.5 and inaccuracy 1.0.
            level.m_7967_(grenade);

            // Players with the instant-build ability keep the stack whole.
            if (!player.m_150110_().f_35937_) {
                itemStack.m_41774_(1);
            }
        }

        // Success with the held stack, whether or not it shrank.
        return InteractionResultHolder.m_19090_(itemStack);
    }
}
