/*
 * Defines a block that holds an EnderMaintenanceStationBlockEntity, opens that entity's menu when
 * used on the server, has a shape 13 pixels tall, and drops itself as an item when broken outside
 * creative mode with a pickaxe whose tier level is 1 or more.
 */
package com.teldero.hcr_endarmaments.block;

import com.teldero.hcr_endarmaments.blockentity.EnderMaintenanceStationBlockEntity;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class EnderMaintenanceStationBlock extends BaseEntityBlock {

    public EnderMaintenanceStationBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Each placed block gets its own block entity, which also serves as the menu provider for the
     * screen opened in m_6227_.
     */
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new EnderMaintenanceStationBlockEntity(pos, state);
    }

    /**
     * Returning null means the block entity is never ticked on either side.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> blockEntityType) {
        return null;
    }

    /**
     * MODEL is needed because BaseEntityBlock otherwise renders as invisible.
     */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /**
     * Runs when the player breaks the block, just before it is removed.
     */
    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {

        super.m_5707_(level, pos, state, player);

        // Drops are spawned only on the server to avoid duplicate items, and not for creative
        // players.
        if (!level.f_46443_ && !player.m_7500_()) {
            // Only the main-hand item counts, so a pickaxe held in the off hand gives no drop.
            ItemStack heldItem = player.m_21205_();
            if (heldItem.m_41720_() instanceof PickaxeItem) {

                PickaxeItem pickaxe = (PickaxeItem) heldItem.m_41720_();

                // A tier level of 0 breaks the block without a drop; level 1 or higher drops one
                // copy of the block.
                if (pickaxe.m_43314_().m_6604_() >= 1) {
                    Block.m_49840_(level, pos, new ItemStack(this));
                }
            }
        }
    }


    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Box units are sixteenths of a block, so the outline covers the full footprint but only
        // 13/16 of the height.
        return Block.m_49796_(0, 0, 0, 16, 13, 16);
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision uses the same box, so entities stand 13/16 of a block above its base.
        return Block.m_49796_(0, 0, 0, 16, 13, 16);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // The screen is opened only on the server; NetworkHooks tells the client to open its side
        // and sends pos so the client can find the same block entity.
        if (!level.f_46443_) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof EnderMaintenanceStationBlockEntity menuProvider) {
                NetworkHooks.openScreen(((ServerPlayer) player), menuProvider, pos);
            }
        }

        // Gives SUCCESS on the client and CONSUME on the server, so the click counts as handled
        // even when no matching block entity is found.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
