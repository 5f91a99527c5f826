/*
 * Draws the APF missile entity as a single block-state model. The block is lifted 0.5 above the
 * entity origin, turned by the entity's two angle values and shrunk to 0.75. The pose changes sit
 * between m_85836_ and m_85849_, so only the block draw sees them, and the inherited m_7392_ runs
 * afterwards on the untouched stack. m_6086_ pins block light at 15 wherever the missile is.
 */
package com.teldero.hcr_endarmaments.client;

import com.teldero.hcr_endarmaments.entity.APFEndRodMissileEntity;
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

public class APFEndRodMissileRenderer extends EntityRenderer<APFEndRodMissileEntity> {
    private final BlockRenderDispatcher blockRenderer;

    public APFEndRodMissileRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.m_234597_();
        this.f_114477_ = 0.25f;
    }

    @Override
    public void m_7392_(
            APFEndRodMissileEntity entity,
            float entityYaw,
            float partialTicks,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight
    ) {
        poseStack.m_85836_();

        // The lift comes before the rotations and the scale, so it stays a straight 0.5 up,
        // unrotated and unscaled.
        poseStack.m_85837_(0.0D, 0.5D, 0.0D);

        // These two rotations compose in order. For example, an entity value of 90 gives 180 - 90
        // = 90 degrees on the first.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.m_146908_()));
        // The second angle is negated, so an m_146909_ value of 30 rotates by -30 degrees.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-entity.m_146909_()));

        // Scaling after the rotations shrinks only the block, not the lift or the point it turns
        // about.
        float scale = 0.75f;
        poseStack.m_85841_(scale, scale, scale);

        // End rod block render
        BlockState endRodState = Blocks.f_50489_.m_49966_();
        blockRenderer.m_110912_(endRodState, poseStack, buffer, packedLight, OverlayTexture.f_118083_);

        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(APFEndRodMissileEntity entity) {
        return null;
    }

    @Override
    protected int m_6086_(APFEndRodMissileEntity entity, BlockPos pos) {
        // Always fully lit
        return 15;
    }
}
