// Plain stand-in for the game's class net.minecraft.client.renderer.entity.ArrowRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.projectile.AbstractArrow;

public abstract class ArrowRenderer<T extends AbstractArrow> extends EntityRenderer<T> {
    protected ArrowRenderer(EntityRendererProvider.Context context) { super(context); }

    /** Draws the arrow as a thin 16-pixel shaft along its flight direction, with its texture. */
    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) { // render
        poseStack.m_85836_();
        // Uses the current yaw and pitch with no partial-tick interpolation and no hit shake,
        // unlike the game, which lerps from the previous rotation.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(entity.m_146908_() - 90.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(entity.m_146909_()));
        poseStack.m_85841_(0.05625F, 0.05625F, 0.05625F);
        ModelPart.standinBox(poseStack.m_85850_().m_252922_(), buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))), -8, -0.5F, -0.5F, 8, 0.5F, 0.5F, 0, 0);
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, poseStack, buffers, light);
    }
}
