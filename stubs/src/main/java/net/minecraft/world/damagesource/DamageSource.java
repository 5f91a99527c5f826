// Plain stand-in for the game's class net.minecraft.world.damagesource.DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity directEntity, causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }
    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    /** The level's damageSources() in short: a source of the given type from the level's registry. */
    public static DamageSource standinOf(Level level, ResourceKey<DamageType> key, Entity direct, Entity causing) {
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(key), direct, causing);
    }

    public DamageType type() { return type.m_203334_(); }
    public String m_19385_() { return type().msgId(); } // getMsgId
    public Entity m_7639_() { return causingEntity; } // getEntity
    public Entity m_7640_() { return directEntity; } // getDirectEntity

    /**
     * Unlike the game, this stub never uses the ".player" key for a kill credit when both entities
     * are null, nor the ".item" key when the killer holds an item with a custom name.
     */
    public Component m_6157_(LivingEntity killed) { // getLocalizedDeathMessage
        String key = "death.attack." + type().msgId();
        Entity killer = causingEntity != null ? causingEntity : directEntity;
        return killer == null ? Component.m_237110_(key, killed.m_5446_())
                : Component.m_237110_(key, killed.m_5446_(), killer.m_5446_());
    }

    @Override public String toString() { return "DamageSource (" + type().msgId() + ")"; }
}
