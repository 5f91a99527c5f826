// Plain stand-in for the game's class net.minecraft.client.renderer.block.BlockRenderDispatcher.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    /** Draws the block as a full cube from the pose's origin; air draws nothing. */
    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) { // renderSingleBlock
        if (state.m_60795_()) return;
        // Light and overlay are not written to the vertices.
        ModelPart.standinBox(poseStack.m_85850_().m_252922_(), buffers.m_6299_(new RenderType("block", null)), 0, 0, 0, 1, 1, 1, 0, 0);
    }
}
