package com.teldero.hcr_endarmaments.client;

import com.teldero.hcr_endarmaments.entity.AARDAAEndRodMissileEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws a scaled, rotated block state instead of a textured model.
 */
public class AARDAAEndRodMissileRenderer extends EntityRenderer<AARDAAEndRodMissileEntity> {
    private final BlockRenderDispatcher blockRenderer;

    public AARDAAEndRodMissileRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.m_234597_();
        this.f_114477_ = 0.25f;
    }

    @Override
    public void m_7392_(
            AARDAAEndRodMissileEntity entity,
            float entityYaw,
            float partialTicks,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight
    ) {
        // Transforms until the matching poseStack call after drawing affect only the block; the
        // super call gets the stack unchanged.
        poseStack.m_85836_();

        // Move up by 0.5 blocks
        poseStack.m_85837_(0.0D, 0.5D, 0.0D);

        // Align with the missile's direction
        // Rotations compose in the order written, so reordering them changes the result. The lift
        // above comes first, so it is straight up and unscaled.
        // For example, an entity value of 90 gives 90 degrees, and 0 gives 180.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.m_146908_()));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-entity.m_146909_()));

        // Scale down the end rod
        float scale = 0.8f; // Scaling factor
        poseStack.m_85841_(scale, scale, scale);

        // Render the end rod block
        BlockState endRodState = Blocks.f_50489_.m_49966_();
        blockRenderer.m_110912_(endRodState, poseStack, buffer, packedLight, OverlayTexture.f_118083_);

        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(AARDAAEndRodMissileEntity entity) {
        // Since we're not using a texture, return null
        return null;
    }

    @Override
    protected int m_6086_(AARDAAEndRodMissileEntity entity, BlockPos pos) {
        // Set a fixed light level for visibility
        return 15; // Max light level for Minecraft blocks
    }
}
