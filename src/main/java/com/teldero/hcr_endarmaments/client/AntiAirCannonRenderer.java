/*
 * Draws the anti-air cannon entity with its own model and texture, turned upside down and raised
 * so it rests on the ground. The model first receives the entity's f_19797_, yaw and m_146909_
 * angle through m_6973_. It is then drawn into a buffer whose render type is built from the
 * texture that m_5478_ returns.
 */
package com.teldero.hcr_endarmaments.client;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.entity.AntiAirCannon;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AntiAirCannonRenderer extends EntityRenderer<AntiAirCannon> {
    private final AntiAirCannonModel<AntiAirCannon> model;

    /**
     * The same texture backs both m_5478_ and the render type built in m_7392_.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation(HCREndArmaments.MODID, "textures/entity/anti_air_cannon.png");

    public AntiAirCannonRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new AntiAirCannonModel<>(context.m_174023_(AntiAirCannonModel.LAYER_LOCATION));
        this.f_114477_ = 1.0f;
    }

    @Override
    public void m_7392_(AntiAirCannon entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        // The flip comes before the shift, so the -1.5 offset is applied in flipped space and
        // moves the model 1.5 up in the entity's frame.
        poseStack.m_85836_();

        // Flip the model vertically
        poseStack.m_85841_(1.0F, -1.0F, 1.0F);

        // Shift the flipped model so it sits on the ground
        poseStack.m_85837_(0.0D, -1.5D, 0.0D);

        // Apply rotations manually
        this.model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_, entityYaw, entity.m_146909_());

        // Render the model
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(this.m_5478_(entity)));
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(AntiAirCannon entity) {
        return TEXTURE;
    }
}
