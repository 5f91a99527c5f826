// Plain stand-in for the game's class net.minecraft.world.level.block.state.BlockState.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> table;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values, Map<Map<Property<?>, Comparable<?>>, BlockState> table) {
        this.block = block; this.values = values; this.table = table;
    }

    public Block m_60734_() { return block; } // getBlock
    public boolean m_60713_(Block b) { return block == b; } // is
    public boolean m_60795_() { return block.standinIsAir(); } // isAir
    public FluidState m_60819_() { return block.m_5888_(this); } // getFluidState

    /**
     * Only a single collision box spanning the whole face counts here, so a face made of several
     * boxes is not sturdy, though the game's check of the combined face shape can accept it.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction dir) { // isFaceSturdy: a box of the collision shape covers that whole face
        for (AABB b : block.m_5939_(this, level, pos, CollisionContext.m_82749_()).m_83299_()) {
            boolean onFace = switch (dir) {
                case DOWN -> b.f_82289_ <= 0; case UP -> b.f_82292_ >= 1; case NORTH -> b.f_82290_ <= 0;
                case SOUTH -> b.f_82293_ >= 1; case WEST -> b.f_82288_ <= 0; case EAST -> b.f_82291_ >= 1;
            };
            boolean covers = switch (dir.m_122434_()) {
                case X -> b.f_82289_ <= 0 && b.f_82292_ >= 1 && b.f_82290_ <= 0 && b.f_82293_ >= 1;
                case Y -> b.f_82288_ <= 0 && b.f_82291_ >= 1 && b.f_82290_ <= 0 && b.f_82293_ >= 1;
                case Z -> b.f_82288_ <= 0 && b.f_82291_ >= 1 && b.f_82289_ <= 0 && b.f_82292_ >= 1;
            };
            if (onFace && covers) return true;
        }
        return false;
    }

    public int getLightEmission(BlockGetter level, BlockPos pos) { return 0; } // Forge: no block here sets a light level

    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) { // use
        return block.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) { // getValue
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) { // setValue
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
        m.put(property, value);
        BlockState s = table.get(m);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        return s;
    }


    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
