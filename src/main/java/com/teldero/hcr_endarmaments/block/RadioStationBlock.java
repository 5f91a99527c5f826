/*
 * Places a horizontally facing block that owns a RadioStationBlockEntity and, when used on the
 * server, opens a RadioStationMenu bound to the block's position. The facing is chosen at
 * placement and must be registered in the state definition before any state can carry it. The
 * server hands the position both to its own menu and to the open-screen call, so the client can
 * build the matching menu. On the client, use only reports the sided result.
 */
package com.teldero.hcr_endarmaments.block;

import com.teldero.hcr_endarmaments.blockentity.RadioStationBlockEntity;
import com.teldero.hcr_endarmaments.menu.RadioStationMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Radio station block; its use opens the radio menu for the block's position.
 */
public class RadioStationBlock extends BaseEntityBlock {
    /**
     * Shared horizontal facing property; it has to be added in the state builder below, or setting
     * it at placement throws.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public RadioStationBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // A new block entity for each placed block, tied to that block's position and state.
        return new RadioStationBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // MODEL makes the block draw through its block model; BaseEntityBlock otherwise returns an
        // invisible shape.
        return RenderShape.MODEL;
    }

    /**
     * The player's horizontal look direction is reversed. For example, a player standing north of
     * the block and looking south gets FACING north.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Faces the placing player.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Registers FACING, which the placement state above sets.
        builder.m_61104_(FACING);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Only the server opens the screen, and the cast to ServerPlayer below depends on this
        // side check.
        if (!level.f_46443_) {
            // The position is written to the open-menu buffer; the client menu factory reads it back.
            NetworkHooks.openScreen((ServerPlayer) player, new MenuProvider() {
                @Override
                public Component m_5446_() {
                    // The title is a translation key, not literal text.
                    return Component.m_237115_("block.hcr_endarmaments.radio_station");
                }

                @Override
                public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player menuPlayer) {
                    // The server-side menu gets the same position that the open-screen call
                    // carries to the client.
                    return new RadioStationMenu(containerId, inventory, pos);
                }
            }, pos);
        }
        // Sided result: success on the client and consume on the server.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
