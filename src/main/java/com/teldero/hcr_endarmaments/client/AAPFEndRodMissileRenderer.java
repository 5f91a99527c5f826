/*
 * Draws the AAPF missile the same way as the AAFF one. The pose is lifted by 0.5, turned by the
 * entity's yaw and then its pitch, scaled to 0.75, and used to draw the block state through the
 * block render dispatcher. The base renderer then runs with the restored pose.
 */
package com.teldero.hcr_endarmaments.client;

import com.teldero.hcr_endarmaments.entity.AAPFEndRodMissileEntity;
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

public class AAPFEndRodMissileRenderer extends EntityRenderer<AAPFEndRodMissileEntity> {
    private final BlockRenderDispatcher blockRenderer;

    public AAPFEndRodMissileRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.m_234597_();
        // 设置阴影半径
        this.f_114477_ = 0.25f;
    }

    @Override
    public void m_7392_(AAPFEndRodMissileEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Paired with the call after the block draw, so the transforms below affect only the
        // block.
        poseStack.m_85836_();

        // 确保方块位置正确 - 稍微向上偏移
        poseStack.m_85837_(0.0D, 0.5D, 0.0D);

        // 应用实体旋转
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.m_146908_()));
        // Applied after the yaw, since each rotation turns the axes that the next one uses; the
        // pitch sign is flipped.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-entity.m_146909_()));

        // 执行缩放变换
        poseStack.m_85841_(0.75F, 0.75F, 0.75F);

        // 渲染末地烛方块
        BlockState endRodState = Blocks.f_50489_.m_49966_();
        this.blockRenderer.m_110912_(endRodState, poseStack, buffer, packedLight, OverlayTexture.f_118083_);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(AAPFEndRodMissileEntity entity) {
        // 方块渲染不使用纹理
        return null;
    }

    // 确保导弹总是在最大亮度下渲染
    @Override
    protected int m_6086_(AAPFEndRodMissileEntity entity, BlockPos pos) {
        // The same value for every missile, ignoring pos.
        return 15; // 最大亮度
    }
}
