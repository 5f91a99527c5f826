// Plain stand-in for the game's class net.minecraft.world.item.PickaxeItem.
package net.minecraft.world.item;

public class PickaxeItem extends Item {
    private final Tier tier;

    /**
     * attackDamage and attackSpeed are ignored here, unlike in the game.
     */
    public PickaxeItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(properties.durability(tier.getUses()));
        this.tier = tier;
    }

    public Tier m_43314_() { return tier; } // getTier
}
