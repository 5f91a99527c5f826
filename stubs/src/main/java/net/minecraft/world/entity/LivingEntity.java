// Plain stand-in for the game's class net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private static final int SWING_DURATION = 6;

    private final Map<Attribute, Double> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    public boolean f_20911_; // swinging
    public int swingTime;
    public float yHeadRot, yBodyRot;
    public int hurtTime, deathTime;
    private float lastHurt;
    protected boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier s = AttributeSupplier.standinFor(type);
        attributes.putAll((s != null ? s : createLivingAttributes().m_22265_()).standinBaseValues());
        m_21153_(m_21233_());
    }

    /** The attributes every living entity has, at their defaults. */
    public static AttributeSupplier.Builder createLivingAttributes() {
        AttributeSupplier.Builder b = new AttributeSupplier.Builder();
        for (Attribute a : new Attribute[]{Attributes.f_22276_, Attributes.f_22278_, Attributes.f_22279_, Attributes.f_22284_}) b.m_22268_(a, a.getDefaultValue());
        return b;
    }

    public double getAttributeValue(Attribute a) { return attributes.getOrDefault(a, a.getDefaultValue()); }

    @Override protected void m_8097_() { f_19804_.m_135372_(DATA_HEALTH, 1.0F); } // defineSynchedData

    public float m_21223_() { return f_19804_.m_135370_(DATA_HEALTH); } // getHealth
    public void m_21153_(float health) { f_19804_.m_135381_(DATA_HEALTH, Math.max(0, Math.min(m_21233_(), health))); } // setHealth
    public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); } // getMaxHealth
    public boolean m_21224_() { return m_21223_() <= 0; } // isDeadOrDying
    @Override public boolean m_6084_() { return !m_213877_() && m_21223_() > 0; } // isAlive

    /** Within 10 ticks of the last hit only the part above that hit counts; LivingHurtEvent may change or cancel the damage. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        // Unlike Forge, this stub posts no LivingAttackEvent first, and a hit brings no shield
        // block, knockback or hurt sound.
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            float more = amount - lastHurt;
            lastHurt = amount;
            actuallyHurt(source, more);
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            hurtTime = 10;
            actuallyHurt(source, amount);
        }
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /**
     * Armor, enchantments, absorption and LivingDamageEvent are skipped here, so the amount left
     * after LivingHurtEvent comes straight off health.
     */
    protected void actuallyHurt(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0) return;
        m_21153_(m_21223_() - event.getAmount());
    }

    public void m_6667_(DamageSource source) { // die
        // In Forge, LivingDeathEvent is posted before the removed and dead checks, while this stub
        // posts no event for an entity that is already removed or dead; death here only sets dead,
        // with no drops, experience or kill credit.
        if (m_213877_() || dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this))) return;
        dead = true;
    }

    public void m_147240_(double strength, double x, double z) { // knockback
        // The game posts LivingKnockBackEvent first, which may change or cancel the push; this
        // stub posts nothing.
        strength *= 1.0 - getAttributeValue(Attributes.f_22278_);
        if (strength <= 0) return;
        Vec3 m = m_20184_(), push = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        m_20256_(new Vec3(m.f_82479_ / 2 - push.f_82479_, m_20096_() ? Math.min(0.4, m.f_82480_ / 2 + strength) : m.f_82480_, m.f_82481_ / 2 - push.f_82481_));
    }

    // ---- effects ----
    public boolean m_5801_() { return true; } // isAffectedByPotions

    /** Adds the effect, or replaces a weaker or shorter one of the same kind. */
    public boolean m_7292_(MobEffectInstance e) { // addEffect
        MobEffectInstance old = effects.get(e.m_19544_());
        if (old != null && e.m_19564_() <= old.m_19564_() && e.m_19557_() <= old.m_19557_()) return false;
        effects.put(e.m_19544_(), e);
        return true;
    }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); } // hasEffect

    // ---- hands and swinging ----
    public ItemStack m_21120_(InteractionHand hand) { return ItemStack.f_41583_; } // getItemInHand: only players hold items here
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); } // getMainHandItem

    /** Starts an arm swing (a left click); swinging stays set for 6 ticks. */
    public void swing(InteractionHand hand) {
        if (!f_20911_ || swingTime >= SWING_DURATION / 2 || swingTime < 0) {
            swingTime = -1;
            f_20911_ = true;
        }
    }

    private void updateSwingTime() {
        if (f_20911_ && ++swingTime >= SWING_DURATION) {
            swingTime = 0;
            f_20911_ = false;
        } else if (!f_20911_) swingTime = 0;
    }

    // ---- rotation ----
    @Override public float m_6080_() { return yHeadRot; } // getYHeadRot
    @Override public void m_5616_(float yaw) { yHeadRot = yaw; } // setYHeadRot
    @Override public void m_5618_(float yaw) { yBodyRot = yaw; } // setYBodyRot

    @Override public boolean m_6087_() { return !m_213877_(); } // isPickable
    @Override public boolean m_6094_() { return m_6084_(); } // isPushable

    // ---- ticking ----
    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        aiStep();
    }

    /** Hurt and invulnerability timers, effects (glowing shows from its effect), and removal 20 ticks after death. */
    @Override
    public void m_6075_() { // baseTick
        super.m_6075_();
        if (hurtTime > 0) hurtTime--;
        if (f_19802_ > 0) f_19802_--;
        if (!m_9236_().f_46443_) {
            effects.values().removeIf(e -> !e.standinTick());
            glowing = m_21023_(MobEffects.f_19619_);
        }
        if (m_21224_() && ++deathTime >= 20 && !m_9236_().f_46443_ && !(this instanceof Player)) m_142687_(RemovalReason.KILLED);
    }

    /** Swing time, then (not for players, whom their client moves) gravity, movement and drag. */
    protected void aiStep() {
        updateSwingTime();
        if (this instanceof Player) return;
        Vec3 m = m_20184_();
        if (!m_20068_()) m = m.m_82520_(0, -0.08, 0);
        m_20256_(m);
        m_6478_(MoverType.SELF, m);
        double f = m_20096_() ? 0.546 : 0.91;
        m = m_20184_();
        m_20256_(new Vec3(m.f_82479_ * f, m.f_82480_ * 0.98, m.f_82481_ * f));
    }

    @Override
    protected void m_7380_(CompoundTag tag) { tag.m_128350_("Health", m_21223_()); } // addAdditionalSaveData
    @Override
    protected void m_7378_(CompoundTag tag) { if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health")); } // readAdditionalSaveData

    @Override
    public void standinCopyFrom(Entity from) {
        super.standinCopyFrom(from);
        LivingEntity l = (LivingEntity) from;
        yHeadRot = l.yHeadRot;
        yBodyRot = l.yBodyRot;
        f_20911_ = l.f_20911_;
        swingTime = l.swingTime;
        hurtTime = l.hurtTime;
        deathTime = l.deathTime;
    }
}
