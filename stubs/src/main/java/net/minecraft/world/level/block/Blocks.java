// Plain stand-in for the game's class net.minecraft.world.level.block.Blocks: the vanilla blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block AIR = register("air", shaped(Properties.m_284310_().air(), Shapes.m_83040_()));
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F))); // STONE
    public static final Block f_49991_ = register("lava", shaped(Properties.m_284310_().fluid().m_60913_(100.0F, 100.0F), Shapes.m_83040_())); // LAVA
    public static final Block f_50083_ = register("fire", shaped(Properties.m_284310_().m_60910_(), Block.m_49796_(0, 0, 0, 16, 1, 16))); // FIRE
    public static final Block f_50084_ = register("soul_fire", shaped(Properties.m_284310_().m_60910_(), Block.m_49796_(0, 0, 0, 16, 1, 16))); // SOUL_FIRE
    /**
     * One upright shape whatever way the rod faces, and there is no facing property; the game's
     * end rod turns its shape with its facing.
     */
    public static final Block f_50489_ = register("end_rod", shaped(Properties.m_284310_(), Block.m_49796_(6, 0, 6, 10, 16, 10))); // END_ROD
    public static final Block f_50494_ = register("yellow_concrete", new Block(Properties.m_284310_().m_60913_(1.8F, 1.8F))); // YELLOW_CONCRETE

    private static Block shaped(Properties properties, VoxelShape shape) {
        return new Block(properties) {
            @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return shape; } // getShape
        };
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
        return block;
    }
}
