// Plain stand-in for the game's class net.minecraft.world.level.block.state.BlockBehaviour.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; } // use
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.m_83144_(); } // getShape
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { // getCollisionShape
        return properties.hasCollision ? m_5940_(state, level, pos, ctx) : Shapes.m_83040_();
    }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; } // getRenderShape
    /**
     * Fixed at 1.0 here; the game gives 0.2 for states whose collision shape is a full block.
     */
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) { return 1.0F; } // getShadeBrightness
    public boolean m_7923_(BlockState state) { return false; } // useShapeForLightOcclusion
    public FluidState m_5888_(BlockState state) { return properties.fluid ? FluidState.SOURCE : FluidState.EMPTY; } // getFluidState
    public float standinExplosionResistance() { return properties.resistance; }
    public boolean standinIsAir() { return properties.air; }

    public static class Properties {
        float hardness, resistance;
        SoundType soundType = SoundType.f_56742_;
        boolean hasCollision = true, air, fluid;

        public static Properties m_284310_() { return new Properties(); } // of
        public static Properties m_60926_(BlockBehaviour block) { // copy
            Properties p = new Properties(), o = block.properties;
            p.hardness = o.hardness; p.resistance = o.resistance; p.soundType = o.soundType;
            p.hasCollision = o.hasCollision; p.air = o.air; p.fluid = o.fluid;
            return p;
        }
        public Properties m_60913_(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; } // strength
        public Properties m_60918_(SoundType sound) { soundType = sound; return this; } // sound
        public Properties m_60910_() { hasCollision = false; return this; } // noCollission
        /**
         * Also turns collision off here; the game's air() only marks the block as air.
         */
        public Properties air() { air = true; hasCollision = false; return this; }
        public Properties fluid() { fluid = true; hasCollision = false; return this; }
    }
}
