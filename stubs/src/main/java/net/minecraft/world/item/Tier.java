// Plain stand-in for the game's interface net.minecraft.world.item.Tier.
package net.minecraft.world.item;

/**
 * Only two of the game's Tier methods.
 */
public interface Tier {
    int m_6604_(); // getLevel

    int getUses();
}
