// Plain stand-in for the game's class net.minecraft.client.renderer.entity.LivingEntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected final M model;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        f_114477_ = shadowRadius;
    }

    /** Turns to the body yaw, flips the model upright (model y points down, feet at 24/16), animates and draws it. */
    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) { // render
        poseStack.m_85836_();
        float age = entity.f_19797_ + partialTick;
        m_7523_(entity, poseStack, age, yaw, partialTick);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_85837_(0.0D, -1.501D, 0.0D);
        // Passes 0 for limb swing, swing amount and net head yaw and an uninterpolated pitch; the
        // game derives these from the walk animation and head rotation.
        model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, entity.m_146909_());
        model.m_7695_(poseStack, buffers.m_6299_(model.m_103119_(m_5478_(entity))), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, poseStack, buffers, light);
    }

    protected void m_7523_(T entity, PoseStack poseStack, float ageInTicks, float bodyYaw, float partialTick) { // setupRotations
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
    }
}
