/*
 * Draws the ender pearl dart as an item model, halved in size, turned to follow its blended
 * heading and lit at full brightness. Drawing is skipped while f_19797_ is under 2 and m_20280_
 * against the entity from m_90592_ is below 12.25. When it does draw, the pose changes sit between
 * m_85836_ and m_85849_, and the inherited m_7392_ runs after them.
 */
package com.teldero.hcr_endarmaments.client;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.entity.EnderPearlDartEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnderPearlDartRenderer extends EntityRenderer<EnderPearlDartEntity> {
    private final ItemRenderer itemRenderer;
    private final float scale;
    private final boolean fullBright;

    private static final ResourceLocation DART_TEXTURE = new ResourceLocation(HCREndArmaments.MODID, "textures/entity/ender_pearl_dart.png");

    public EnderPearlDartRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
        this.scale = 1.0f;
        this.fullBright = true;
        this.f_114477_ = 0.15f;
        this.f_114478_ = 0.5f;
    }

    @Override
    protected int m_6086_(EnderPearlDartEntity entity, BlockPos pos) {
        // With fullBright fixed true in the constructor, this returns 15 for every dart and
        // position.
        return this.fullBright ? 15 : super.m_6086_(entity, pos);
    }

    @Override
    public void m_7392_(EnderPearlDartEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Either test lets the draw through. For example, f_19797_ of 1 with an m_20280_ value of
        // 10.0 skips everything, including the super call, while f_19797_ of 2 draws at any
        // distance.
        if (entity.f_19797_ >= 2 || !(this.f_114476_.f_114358_.m_90592_().m_20280_(entity) < 12.25D)) {
            poseStack.m_85836_();
            // The field scale of 1.0 is halved here, so the item draws at 0.5.
            float scale = this.scale * 0.5F;
            poseStack.m_85841_(scale, scale, scale);

            // Rotate based on the dart's movement direction
            poseStack.m_252781_(Axis.f_252436_.m_252977_(
                    entity.f_19859_ + (entity.m_146908_() - entity.f_19859_) * partialTicks - 90.0F));
            // Each angle is blended between its previous and current values by partialTicks. For
            // example, previous 10, current 20 and partialTicks 0.5 give 15, and the first
            // rotation subtracts 90 for -75.
            poseStack.m_252781_(Axis.f_252403_.m_252977_(
                    entity.f_19860_ + (entity.m_146909_() - entity.f_19860_) * partialTicks));

            // Tilt by 90 degrees
            poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));

            itemRenderer.m_269128_(new ItemStack(Items.f_42584_), ItemDisplayContext.FIXED, packedLight,
                    OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), 0);

            poseStack.m_85849_();
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        }
    }

    @Override
    public ResourceLocation m_5478_(EnderPearlDartEntity entity) {
        // Since we're rendering an item, providing the texture location isn't necessary
        // but we'll return the DART_TEXTURE to avoid null issues.
        return DART_TEXTURE;
    }
}
