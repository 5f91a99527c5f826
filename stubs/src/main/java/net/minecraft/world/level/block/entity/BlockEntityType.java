// Plain stand-in for the game's class net.minecraft.world.level.block.entity.BlockEntityType.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    private BlockEntityType() { }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos pos, BlockState state); // create
    }

    public static final class Builder<T extends BlockEntity> {
        private Builder() { }

        /**
         * The factory is dropped too, so the type built here cannot create block entities as the
         * game's type can.
         */
        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) { return new Builder<>(); } // of (the block list is not checked here)
        public BlockEntityType<T> m_58966_(com.mojang.datafixers.types.Type<?> type) { return new BlockEntityType<>(); } // build
    }
}
