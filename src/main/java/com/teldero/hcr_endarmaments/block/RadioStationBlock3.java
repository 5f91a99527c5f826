/*
 * A plain facing block with no block entity. When used on the server, it searches the 7×7×7 cube
 * around itself for the nearest cell a player can stand in and sets the user's respawn point
 * there, in the block's dimension. findSafeSpot does the search and isHazard rejects bad ground.
 * The player gets one chat message when no spot is found and another on success; with no spot, the
 * earlier respawn point is left unchanged.
 */
package com.teldero.hcr_endarmaments.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Radio station 3; its use sets the player's respawn point to the nearest safe spot within 3 blocks.
 */
public class RadioStationBlock3 extends Block {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * Half-width of the search cube: offsets run from -3 to 3 on each axis, which gives 343
     * candidate cells.
     */
    private static final int RANGE = 3;

    public RadioStationBlock3(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Runs only on the server and only for a ServerPlayer, because setting the respawn point
        // needs one.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            BlockPos spot = findSafeSpot(level, pos);
            if (spot == null) {
                player.m_213846_(Component.m_237113_("无可用的部署坐标"));
            } else {
                // Uses the player's current yaw. Forced is true, so no bed or anchor is needed.
                // The built-in message is off, since this method sends its own.
                serverPlayer.m_9158_(level.m_46472_(), spot, player.m_146908_(), true, false);
                player.m_213846_(Component.m_237113_("重生点设置成功！"));
            }
        }
        // Sided result: success on the client and consume on the server.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Nearest feet position within RANGE on each axis with two air blocks and safe, solid ground below.
     */
    private static BlockPos findSafeSpot(Level level, BlockPos pos) {
        BlockPos best = null;
        // Squared distance of the best spot so far. Because the comparison is strict, a tie keeps
        // the first cell found, which is the one with the smallest dx, then dy, then dz.
        int bestDist = Integer.MAX_VALUE;
        for (int dx = -RANGE; dx <= RANGE; dx++) {
            for (int dy = -RANGE; dy <= RANGE; dy++) {
                for (int dz = -RANGE; dz <= RANGE; dz++) {
                    // Squared offset of the feet cell from the block. For example, dx=2, dy=0,
                    // dz=0 gives 4.
                    int dist = dx * dx + dy * dy + dz * dz;
                    // Skips cells that are no nearer than the current best before any block
                    // lookup.
                    if (dist >= bestDist) continue;
                    // Ground is one below the feet cell, so feet = pos + (dx, dy, dz). With dy=1,
                    // dx=dz=0, the ground is the station itself.
                    BlockPos ground = new BlockPos(pos.m_123341_() + dx, pos.m_123342_() + dy - 1, pos.m_123343_() + dz);
                    BlockPos feet = ground.m_7494_();
                    BlockState groundState = level.m_8055_(ground);
                    // A cell qualifies only if its ground has a sturdy top face, is not a hazard,
                    // and has air in both the feet cell and the head cell above it.
                    if (groundState.m_60783_(level, ground, Direction.UP) && !isHazard(groundState)
                            && level.m_8055_(feet).m_60795_() && level.m_8055_(feet.m_7494_()).m_60795_()) {
                        best = feet;
                        bestDist = dist;
                    }
                }
            }
        }
        // Null when no cell in the cube passed; the caller then reports the failure and leaves the
        // respawn point alone.
        return best;
    }

    /**
     * True for the three listed blocks and for any block whose fluid state is not empty, such as a
     * waterlogged block.
     */
    private static boolean isHazard(BlockState state) {
        return state.m_60713_(Blocks.f_50083_) || state.m_60713_(Blocks.f_50084_) || state.m_60713_(Blocks.f_49991_)
                || !state.m_60819_().m_76178_();
    }
}
