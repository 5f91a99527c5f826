// Plain stand-in for the game's class net.minecraft.world.level.ClipContext.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;
    private final CollisionContext collisionContext;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from; this.to = to; this.block = block;
        // Always the empty context, ignoring the entity; the game builds it from the entity when
        // one is given.
        this.collisionContext = CollisionContext.m_82749_();
    }

    public Vec3 m_45702_() { return from; } // getFrom
    public Vec3 m_45693_() { return to; } // getTo
    public VoxelShape m_45694_(BlockState state, BlockGetter level, BlockPos pos) { // getBlockShape
        return block == Block.COLLIDER ? state.m_60734_().m_5939_(state, level, pos, collisionContext)
                : state.m_60734_().m_5940_(state, level, pos, collisionContext);
    }

    public enum Block { COLLIDER, OUTLINE }
    public enum Fluid { NONE }
}
