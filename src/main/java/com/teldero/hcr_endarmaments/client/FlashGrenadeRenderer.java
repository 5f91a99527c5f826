/*
 * Draws the flash grenade entity with its own model and texture at the entity origin, with no
 * extra translation, scale or flip. The model receives the entity's f_19797_, yaw and m_146909_
 * through m_6973_ before it is drawn. Block light is pinned at 15 through m_6086_, and the
 * inherited m_7392_ runs after the pose scope closes.
 */
package com.teldero.hcr_endarmaments.client;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.entity.FlashGrenadeEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class FlashGrenadeRenderer extends EntityRenderer<FlashGrenadeEntity> {
    private final FlashGrenadeModel<FlashGrenadeEntity> model;

    /**
     * This constant feeds both the render type in m_7392_ and m_5478_, so the two stay in step
     * only while both use it.
     */
    private static final ResourceLocation FLASH_GRENADE_TEXTURE = new ResourceLocation(HCREndArmaments.MODID, "textures/entity/flash_grenade.png");

    public FlashGrenadeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new FlashGrenadeModel<>(context.m_174023_(FlashGrenadeModel.LAYER_LOCATION));
        this.f_114477_ = 0.25f;
        this.f_114478_ = 0.5f;
    }

    @Override
    protected int m_6086_(FlashGrenadeEntity entity, BlockPos pos) {
        // Set a fixed block light level for visibility
        return 15; // Max light level for Minecraft blocks
    }

    @Override
    public void m_7392_(
            FlashGrenadeEntity entity,
            float entityYaw,
            float partialTicks,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight
    ) {
        poseStack.m_85836_();

        // Apply rotations manually
        this.model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_, entityYaw, entity.m_146909_());

        // Render the model
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(FLASH_GRENADE_TEXTURE));
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();

        // The super call comes after m_85849_, so it sees the stack as it was passed in.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(FlashGrenadeEntity entity) {
        return FLASH_GRENADE_TEXTURE;
    }
}
