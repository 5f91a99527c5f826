// Plain stand-in for the game's class net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private boolean creative;
    public AbstractContainerMenu f_36096_; // containerMenu (null while no menu is open)
    /** Every system message this player got, in order. */
    public final List<Component> standinMessages = new CopyOnWriteArrayList<>();

    /** The UUID is the offline one the name gives, so both sides' copies of a player agree. */
    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public Inventory m_150109_() { return inventory; } // getInventory
    public Abilities m_150110_() { return abilities; } // getAbilities
    public boolean m_7500_() { return creative; } // isCreative

    /** Game mode creative or survival: sets the creative abilities with it. */
    public void standinSetCreative(boolean creative) {
        this.creative = creative;
        abilities.f_35934_ = creative;
        abilities.f_35937_ = creative;
    }

    /**
     * Position and stack are ignored here; the game also lets adventure tags on the stack allow
     * it.
     */
    public boolean m_36204_(BlockPos pos, Direction face, ItemStack stack) { return abilities.f_35938_; } // mayUseItemAt

    @Override public Component m_7755_() { return Component.m_237113_(name); } // getName
    /**
     * This is fixed here; the game's eye height changes with pose, such as crouching.
     */
    @Override public float m_20192_() { return 1.62F; } // getEyeHeight
    @Override public double getMyRidingOffset() { return -0.35; }

    /** A player's head turns with its body yaw. */
    @Override
    public void m_146922_(float yaw) { // setYRot
        super.m_146922_(yaw);
        m_5616_(yaw);
    }

    @Override
    public void m_213846_(Component message) { // sendSystemMessage
        standinMessages.add(message);
        System.out.println("[" + name + "] " + message.getString());
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        // Invulnerability blocks every source here; the game lets sources tagged to bypass
        // invulnerability through.
        if (abilities.f_35934_ || amount == 0) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) { // getItemInHand
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.selected, stack); else inventory.offhand.set(0, stack);
    }

    /** Right click on an entity. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) { return entity.m_6096_(this, hand); }

    /** Sneaking on the server gets a rider off its vehicle. */
    @Override
    public void rideTick() {
        if (!m_9236_().f_46443_ && m_6144_()) {
            stopRiding();
            setShiftKeyDown(false);
            return;
        }
        super.rideTick();
    }

    /** Touching entities: what lies within a block sideways and half a block up or down is touched (server side). */
    @Override
    protected void aiStep() {
        super.aiStep();
        if (!m_9236_().f_46443_ && !m_21224_())
            for (Entity e : m_9236_().m_45933_(this, m_20191_().m_82377_(1.0, 0.5, 1.0))) e.playerTouch(this);
    }
}
