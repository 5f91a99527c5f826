// Plain stand-in for the game's class net.minecraft.world.entity.projectile.AbstractArrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public Pickup f_36705_ = Pickup.DISALLOWED; // pickup
    protected boolean inGround;
    private double baseDamage = 2.0;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    /** Starts just below the shooter's eyes, owned by it; a player's arrow may be picked up. */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_146892_().f_82480_ - 0.1, shooter.m_20189_(), level);
        m_5602_(shooter);
        if (shooter instanceof Player) f_36705_ = Pickup.ALLOWED;
    }

    @Override public float m_20192_() { return 0.13F; } // getEyeHeight

    protected abstract ItemStack m_7941_(); // getPickupItem

    /** Stuck arrows stay put; flying ones hit what lies along their motion, then move, drag 0.99, gravity 0.05. */
    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        if (inGround) return;
        HitResult hit = hitOnMoveVector();
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        if (inGround || m_213877_()) return;
        // There is only air drag here; the game slows arrows in water by 0.6 instead.
        flyOn(0.05);
    }

    /** Sticks just short of where it hit. */
    @Override
    protected void m_8060_(BlockHitResult hit) { // onHitBlock
        Vec3 at = hit.m_82450_(), back = m_20184_().m_82541_().m_82490_(0.05);
        m_6034_(at.f_82479_ - back.f_82479_, at.f_82480_ - back.f_82480_, at.f_82481_ - back.f_82481_);
        m_20256_(Vec3.f_82478_);
        inGround = true;
    }

    /** Damage is the base damage times the speed, rounded up; the arrow is gone after a hit, or bounces back when it does no harm. */
    @Override
    protected void m_5790_(EntityHitResult hit) { // onHitEntity
        Entity target = hit.m_82443_();
        // There is no critical bonus here; the game adds random extra damage to critical arrows.
        int damage = (int) Math.ceil(Math.min(m_20184_().m_82553_() * baseDamage, Integer.MAX_VALUE));
        Entity owner = m_19749_();
        if (m_9236_().f_46443_) return;
        if (target.m_6469_(DamageSource.standinOf(m_9236_(), DamageTypes.ARROW, this, owner == null ? this : owner), damage)) {
            m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1));
            m_146922_(m_146908_() + 180);
            f_19859_ += 180;
        }
    }

    /** A stuck arrow goes into the touching player's inventory when its pickup rule allows. */
    @Override
    public void playerTouch(Player player) {
        if (m_9236_().f_46443_ || !inGround) return;
        boolean taken = switch (f_36705_) {
            case ALLOWED -> player.m_150109_().add(m_7941_());
            case CREATIVE_ONLY -> player.m_150110_().f_35937_;
            case DISALLOWED -> false;
        };
        if (taken) m_146870_();
    }

    /**
     * These are saved here but never read back; the game restores them on load.
     */
    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        tag.m_128379_("inGround", inGround);
        tag.m_128405_("pickup", f_36705_.ordinal());
        tag.m_128347_("damage", baseDamage);
    }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
