// Plain stand-in for the game's class net.minecraft.world.entity.EntityType.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = Builder.<Player>m_20704_(null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("item");
    public static final EntityType<Arrow> ARROW = Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("arrow");

    private final EntityFactory<T> factory;
    private final String id;
    final float width, height;

    private EntityType(EntityFactory<T> factory, float width, float height, String id) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    /** A new entity of this type made by the type's factory, as the client does for a spawned entity. */
    public T create(Level level) { return factory.create(this, level); }

    public Component m_20676_() { // getDescription
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return Component.m_237115_(key == null ? "entity.minecraft." + id : "entity." + key.getNamespace() + "." + key.getPath());
    }

    @Override public String toString() { return id; }

    /** The type parameter is raw so that javac infers T from an overloaded constructor reference (the mod's Builder.of(X::new, ...) chains). */
    public interface EntityFactory<T extends Entity> {
        @SuppressWarnings("rawtypes")
        T create(EntityType type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is dropped here, unlike the game, which keeps it on the type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); } // of
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; } // sized
        public Builder<T> m_20702_(int range) { return this; } // clientTrackingRange: every entity is mirrored here
        public Builder<T> m_20717_(int interval) { return this; } // updateInterval: mirrored every tick here
        public Builder<T> m_20719_() { return this; } // fireImmune: there is no fire here
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, width, height, id); } // build
    }
}
