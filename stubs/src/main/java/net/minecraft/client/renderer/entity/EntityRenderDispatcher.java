// Plain stand-in for the game's class net.minecraft.client.renderer.entity.EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    public final Camera f_114358_ = new Camera(); // camera
    private final EntityRendererProvider.Context context;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public EntityRenderDispatcher(ItemRenderer itemRenderer, BlockRenderDispatcher blockRenderDispatcher) {
        context = new EntityRendererProvider.Context(this, itemRenderer, blockRenderDispatcher);
    }

    public Quaternionf m_253208_() { return f_114358_.rotation(); } // cameraOrientation

    /** The renderer made by the provider registered for the entity's type, built on first use; null when none is registered. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        EntityType<?> type = entity.m_6095_();
        EntityRendererProvider<?> provider = EntityRenderers.PROVIDERS.get(type);
        if (provider == null) return null;
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(type, t -> provider.create(context));
    }

    /** Draws the entity at (x, y, z) relative to the camera; false when its type has no renderer. */
    public <T extends Entity> boolean render(T entity, double x, double y, double z, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers) {
        EntityRenderer<? super T> renderer = getRenderer(entity);
        if (renderer == null) return false;
        Vec3 offset = renderer.m_7860_(entity, partialTick);
        poseStack.m_85836_();
        poseStack.m_85837_(x + offset.f_82479_, y + offset.f_82480_, z + offset.f_82481_);
        // No shadow, fire or hitbox is drawn, unlike the game's render.
        renderer.m_7392_(entity, yaw, partialTick, poseStack, buffers, renderer.standinPackedLight(entity));
        poseStack.m_85849_();
        return true;
    }
}
