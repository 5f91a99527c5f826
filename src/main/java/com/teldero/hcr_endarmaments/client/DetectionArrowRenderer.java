/*
 * Gives detection arrows the stock arrow rendering with one texture under the mod's namespace.
 */
package com.teldero.hcr_endarmaments.client;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.entity.DetectionArrow;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class DetectionArrowRenderer extends ArrowRenderer<DetectionArrow> {
    public DetectionArrowRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
    }

    /**
     * The arrow argument is ignored, so every detection arrow gets the same texture, and a new
     * ResourceLocation is built on each call.
     */
    @Override
    public ResourceLocation m_5478_(DetectionArrow arrow) {
        // Always use the spectral arrow texture
        return new ResourceLocation(HCREndArmaments.MODID, "textures/item/spectral_arrow.png");
    }
}
