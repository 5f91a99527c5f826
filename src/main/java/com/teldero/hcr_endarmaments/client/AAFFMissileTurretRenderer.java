/*
 * Renders the AAFF turret with AAFFMissileTurretModel baked from its layer location, a fixed
 * texture and a 0.5 shadow radius. The empty m_7523_ override leaves all turning to the yaw and
 * pitch that the model sets itself.
 */
package com.teldero.hcr_endarmaments.client;

import com.teldero.hcr_endarmaments.entity.AAFFMissileTurret;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Marked client-only because rendering classes are needed only on the client side.
 */
@OnlyIn(Dist.CLIENT)
public class AAFFMissileTurretRenderer extends MobRenderer<AAFFMissileTurret, AAFFMissileTurretModel<AAFFMissileTurret>> {
    // 炮塔纹理
    private static final ResourceLocation TEXTURE_LOCATION =
            new ResourceLocation("hcr_endarmaments:textures/entity/missile_turret/texturenow.png");

    public AAFFMissileTurretRenderer(EntityRendererProvider.Context context) {
        // 这里会使用我们的模型
        super(context, new AAFFMissileTurretModel<>(context.m_174023_(AAFFMissileTurretModel.LAYER_LOCATION)), 0.5F);
    }

    @Override
    public void m_7392_(AAFFMissileTurret entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Only delegates, so drawing is the same as in the base mob renderer.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    // 获取纹理
    @Override
    public ResourceLocation m_5478_(AAFFMissileTurret entity) {
        // The same texture is used for every turret, whatever its state.
        return TEXTURE_LOCATION;
    }
    // 不应用默认的实体旋转，转动由模型处理
    @Override
    protected void m_7523_(AAFFMissileTurret entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks) {
    }
}
