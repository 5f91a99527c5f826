/*
 * Defines an ammo rack block backed by a MissileAmmoRackBlockEntity. Using it on the server sends
 * the player a prompt to choose a missile type. It then registers a selection request that pairs
 * that player with this rack in the shared MissileTypeSelectionManager. Its outline and collision
 * are a full cube with a hollow in the middle of its underside. Breaking it outside creative mode
 * with a pickaxe of tier level 1 or more drops the block itself.
 */
package com.teldero.hcr_endarmaments.block;

import com.teldero.hcr_endarmaments.blockentity.MissileAmmoRackBlockEntity;
import com.teldero.hcr_endarmaments.util.MissileTypeSelectionManager;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class MissileAmmoRackBlock extends BaseEntityBlock {
    /**
     * ONLY_FIRST keeps the parts of the full cube that the second box does not cover, which leaves
     * a 12 by 12 pocket two pixels deep in the centre of the base; the shape is built once and
     * shared by both shape methods.
     */
    private static final VoxelShape SHAPE = Shapes.m_83113_(
            // Main body
            Block.m_49796_(0, 0, 0, 16, 16, 16),
            // Subtract the space at the bottom
            Block.m_49796_(2, 0, 2, 14, 2, 14),
            BooleanOp.f_82685_
    );

    public MissileAmmoRackBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // On the client the click succeeds at once with no message or request, and all the work is
        // done on the server.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        } else {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof MissileAmmoRackBlockEntity ammoRack) {

                // The prompt is a translation key, so its text is resolved on the client from the
                // language files.
                player.m_213846_(Component.m_237115_("block.hcr_endarmaments.missile_ammo_rack.select_type"));

                // The check guards the cast, so only a ServerPlayer is registered for a selection.
                if (player instanceof ServerPlayer) {
                    MissileTypeSelectionManager.getInstance().registerSelectionRequest((ServerPlayer) player, ammoRack);
                }
                return InteractionResult.CONSUME;

            } else {
                // FAIL is returned when the position holds no rack block entity.
                return InteractionResult.FAIL;
            }
        }
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /**
     * No properties are added beyond those of the parent, so the block has a single state.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new MissileAmmoRackBlockEntity(pos, state);
    }

    @Override
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return 0.8F;
    }

    /**
     * Returning true makes light occlusion follow SHAPE, so the cut-out base is taken into
     * account.
     */
    @Override
    public boolean m_7923_(BlockState state) {
        return true;
    }

    /**
     * Sky light is not passed straight down through the rack.
     */
    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return false;
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {

        super.m_5707_(level, pos, state, player);

        // The drop rule matches the maintenance station. It applies only on the server and only to
        // non-creative players, and it needs a main-hand pickaxe with a tier level of at least 1.
        // The super call runs before it.
        if (!level.f_46443_ && !player.m_7500_()) {
            ItemStack heldItem = player.m_21205_();
            if (heldItem.m_41720_() instanceof PickaxeItem) {
                PickaxeItem pickaxe = (PickaxeItem) heldItem.m_41720_();
                if (pickaxe.m_43314_().m_6604_() >= 1) {
                    Block.m_49840_(level, pos, new ItemStack(this));
                }
            }
        }
    }
}
