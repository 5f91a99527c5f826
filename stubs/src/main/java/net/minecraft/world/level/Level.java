// Plain stand-in for the game's class net.minecraft.world.level.Level: entities, blocks and block entities of one side.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(ResourceKey.createRegistryKey(new ResourceLocation("dimension")), new ResourceLocation("overworld"));

    public final boolean f_46443_; // isClientSide
    public final RandomSource f_46441_ = RandomSource.m_216327_(); // random
    private final List<Entity> entities = new CopyOnWriteArrayList<>(); // read from the mod's worker threads too
    private final Map<BlockPos, BlockState> blocks = new ConcurrentHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new ConcurrentHashMap<>();
    private final RegistryAccess registryAccess = new RegistryAccess();
    /** Called when an entity joins or leaves this level (the client mirror listens on the server level). */
    public final List<Consumer<Entity>> standinAddListeners = new CopyOnWriteArrayList<>(), standinRemoveListeners = new CopyOnWriteArrayList<>();
    public final List<Explosion> standinExplosions = new CopyOnWriteArrayList<>();

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; } // isClientSide
    /**
     * Every level reports the overworld; the game's dimension returns the key the level was made
     * with.
     */
    public ResourceKey<Level> m_46472_() { return OVERWORLD; } // dimension
    public RegistryAccess m_9598_() { return registryAccess; } // registryAccess

    // ---- entities ----
    public boolean m_7967_(Entity entity) { return false; } // addFreshEntity (the server level adds)

    /** Puts an entity into this level and tells the listeners. */
    public void standinAddEntity(Entity entity) {
        entities.add(entity);
        standinAddListeners.forEach(l -> l.accept(entity));
    }

    public List<Entity> standinEntities() { return List.copyOf(entities); }

    /** Ticks every entity that is not removed and does not ride (vehicles tick their passengers), then drops removed ones. */
    public void standinTickEntities() {
        for (Entity e : entities) if (!e.m_213877_() && !e.m_20159_()) e.standinTick();
        for (Entity e : entities) if (e.m_213877_()) standinRemoveEntity(e);
        for (BlockEntity be : blockEntities.values()) tickBlockEntity(be);
    }

    public void standinRemoveEntity(Entity entity) {
        if (entities.remove(entity)) standinRemoveListeners.forEach(l -> l.accept(entity));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntity(BlockEntity be) {
        BlockState state = be.m_58900_();
        if (!be.m_58901_() && state.m_60734_() instanceof EntityBlock eb) {
            BlockEntityTicker ticker = eb.m_142354_(this, state, be.m_58903_());
            if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
        }
    }

    public Entity m_6815_(int id) { // getEntity
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }

    public List<? extends Player> m_6907_() { // players
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !p.m_213877_()) out.add(p);
        return out;
    }

    public Player m_46003_(UUID uuid) { // getPlayerByUUID
        for (Player p : m_6907_()) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) { // getEntities
        List<Entity> out = new ArrayList<>();
        // Scans the whole list; the game's getEntities also adds the parts of multipart entities
        // such as the ender dragon.
        for (Entity e : entities)
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(e)) out.add(e);
        return out;
    }

    public List<Entity> m_45933_(Entity except, AABB box) { return m_6249_(except, box, e -> true); } // getEntities

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> out = new ArrayList<>();
        for (Entity e : m_6249_(null, box, e -> type.isInstance(e) && filter.test(type.cast(e)))) out.add(type.cast(e));
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); } // getEntitiesOfClass

    // ---- blocks ----
    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); } // getBlockState
    @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); } // getBlockEntity

    /** Places the state; a different block drops the old block entity and, if it is an entity block, makes a new one. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { // setBlock
        // The flags are ignored and no neighbour updates or block place and remove hooks run,
        // unlike the game's setBlock.
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && old.m_60734_() == state.m_60734_()) {
            be.m_155250_(state);
        } else {
            if (be != null) { blockEntities.remove(pos); be.m_7651_(); be.invalidateCaps(); }
            if (state.m_60734_() instanceof EntityBlock eb && (be = eb.m_142194_(pos, state)) != null) {
                be.m_142339_(this);
                blockEntities.put(pos, be);
                be.onLoad();
            }
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); } // setBlockAndUpdate
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {} // sendBlockUpdated (one process: nothing to send)

    // ---- explosions ----
    public Explosion m_255391_(Entity source, double x, double y, double z, float power, boolean fire, ExplosionInteraction interaction) { // explode
        Explosion ex = new Explosion(x, y, z, power, interaction);
        standinExplosions.add(ex);
        if (f_46443_) return ex;
        double reach = power * 2.0;
        Vec3 center = new Vec3(x, y, z);
        for (Entity e : m_45933_(source, new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1))) {
            double dist = Math.sqrt(e.m_20182_().m_82557_(center)) / reach;
            if (dist > 1.0) continue;
            // Impact ignores cover; the game's explosion scales it by how much of the entity is
            // exposed to the blast, and pushes from the eye height.
            double impact = 1.0 - dist;
            DamageSource ds = DamageSource.standinOf(this, source instanceof LivingEntity ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, source, source);
            e.m_6469_(ds, (float) ((int) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0)));
            e.m_20256_(e.m_20184_().m_82549_(e.m_20182_().m_82546_(center).m_82541_().m_82490_(impact))); // knockback
            ex.hurt.add(e);
        }
        if (interaction != ExplosionInteraction.NONE) {
            for (Map.Entry<BlockPos, BlockState> b : blocks.entrySet()) {
                BlockPos p = b.getKey();
                double dist = Math.sqrt(new Vec3(p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5).m_82557_(center));
                // Each stored block is tested once by its centre's distance; the game casts rays
                // from the centre that lose strength through blocks, so near blocks can shield
                // farther ones.
                if (power - 0.75 * dist - (b.getValue().m_60734_().standinExplosionResistance() + 0.3) * 0.3 > 0) ex.broken.add(p);
            }
            for (BlockPos p : ex.broken) m_7731_(p, Blocks.AIR.m_49966_(), 3);
            if (fire) for (BlockPos p : ex.broken)
                if (f_46441_.m_188500_() < 1.0 / 3 && m_8055_(p.m_121945_(Direction.DOWN)).m_60783_(this, p.m_121945_(Direction.DOWN), Direction.UP))
                    m_7731_(p, Blocks.f_50083_.m_49966_(), 3);
        }
        return ex;
    }

    public enum ExplosionInteraction { NONE, BLOCK }

    // ---- effects: nothing is drawn or heard here ----
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double vx, double vy, double vz) {} // addParticle
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {} // playSound
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {} // playSound
    public void m_46796_(int eventId, BlockPos pos, int data) {} // levelEvent
}
