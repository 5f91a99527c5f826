// Plain stand-in for the game's class net.minecraft.client.renderer.entity.EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_; // entityRenderDispatcher
    protected float f_114477_; // shadowRadius
    protected float f_114478_ = 1.0F; // shadowStrength

    protected EntityRenderer(EntityRendererProvider.Context context) { f_114476_ = context.getEntityRenderDispatcher(); }

    /** The base draws only name tags in the game; the stand-in has none. */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) { } // render

    public abstract ResourceLocation m_5478_(T entity); // getTextureLocation

    public Vec3 m_7860_(T entity, float partialTick) { return Vec3.f_82478_; } // getRenderOffset

    /** No light engine: block light is 0 unless a renderer says otherwise; sky light is full. */
    protected int m_6086_(T entity, BlockPos pos) { return 0; } // getBlockLightLevel

    public final int standinPackedLight(T entity) {
        BlockPos pos = new BlockPos((int) Math.floor(entity.m_20185_()), (int) Math.floor(entity.m_20186_()), (int) Math.floor(entity.m_20189_()));
        return m_6086_(entity, pos) << 4 | 15 << 20;
    }
}
