/*
 * Draws the cannon shell entity as one block-state model shrunk to a quarter size, with no
 * rotation, so the shell looks the same from every heading. Block light is pinned at 15 through
 * m_6086_. The scale sits between m_85836_ and m_85849_, so the inherited m_7392_ call afterwards
 * works on the unscaled stack.
 */
package com.teldero.hcr_endarmaments.client;

import com.teldero.hcr_endarmaments.entity.CannonShell;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public class CannonShellRenderer extends EntityRenderer<CannonShell> {
    private final BlockRenderDispatcher blockRenderer;

    public CannonShellRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.m_234597_();
        this.f_114477_ = 0.15f;
        this.f_114478_ = 0.75f;
    }

    @Override
    protected int m_6086_(CannonShell entity, BlockPos pos) {
        // Set a fixed block light level for visibility
        return 15; // Max light level for Minecraft blocks
    }

    @Override
    public void m_7392_(CannonShell entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Scale down the block to a quarter of its size
        float scale = 0.25f;
        // No translation comes first, so the scale works about the entity origin and a block one
        // unit wide is drawn 0.25 wide.
        poseStack.m_85841_(scale, scale, scale);

        // Render the block
        this.blockRenderer.m_110912_(Blocks.f_50494_.m_49966_(), poseStack, buffer, packedLight, OverlayTexture.f_118083_);

        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(CannonShell entity) {
        return null; // Not needed for block rendering
    }
}
