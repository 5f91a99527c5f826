/*
 * Draws a flare entity as a small copy of a vanilla block model at full block light. It uses the
 * block renderer taken from the renderer context, then lets the base entity renderer add its usual
 * extras.
 */
package com.teldero.hcr_endarmaments.client;

import com.teldero.hcr_endarmaments.entity.FlareEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public class FlareRenderer extends EntityRenderer<FlareEntity> {
    private final BlockRenderDispatcher blockRenderer;

    public FlareRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.m_234597_();
    }

    @Override
    protected int m_6086_(FlareEntity entity, BlockPos pos) {
        // Block light is forced to 15, the maximum, so the flare looks lit even in darkness.
        return 15;
    }

    @Override
    public void m_7392_(FlareEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        // The pose is pushed so the translate and scale affect only this block; it is popped again
        // before the base renderer runs.
        poseStack.m_85836_();
        // A quarter-size block centred on the entity.
        poseStack.m_85837_(-0.125D, 0.0D, -0.125D);
        // The translate comes before the scale, so its offset is in unscaled units. -0.125 is half
        // of the 0.25 width, which puts x and z at -0.125 to 0.125.
        poseStack.m_85841_(0.25f, 0.25f, 0.25f);
        this.blockRenderer.m_110912_(Blocks.f_50494_.m_49966_(), poseStack, buffer, packedLight, OverlayTexture.f_118083_);
        poseStack.m_85849_();

        // The base renderer draws extras such as the name tag.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(FlareEntity entity) {
        // No texture; the block model brings its own.
        return null;
    }
}
