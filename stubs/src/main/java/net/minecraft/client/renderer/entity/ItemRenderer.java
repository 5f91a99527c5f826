// Plain stand-in for the game's class net.minecraft.client.renderer.entity.ItemRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;

public class ItemRenderer {
    /** Draws the item as one flat square centred on the pose's origin; an empty stack draws nothing. */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack, MultiBufferSource buffers, Level level, int seed) { // renderStatic
        if (stack.m_41619_()) return;
        Matrix4f m = poseStack.m_85850_().m_252922_();
        // Light, overlay, display context and seed are not used.
        VertexConsumer vc = buffers.m_6299_(new RenderType("item", null));
        float[][] corners = {{-0.5F, -0.5F}, {0.5F, -0.5F}, {0.5F, 0.5F}, {-0.5F, 0.5F}};
        for (float[] c : corners) {
            vc.m_252986_(m, c[0], c[1], 0).m_7421_(c[0] + 0.5F, c[1] + 0.5F);
            vc.m_5752_();
        }
    }
}
