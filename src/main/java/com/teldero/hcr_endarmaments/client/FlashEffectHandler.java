package com.teldero.hcr_endarmaments.client;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = HCREndArmaments.MODID, value = Dist.CLIENT)
public class FlashEffectHandler {

    private static final ResourceLocation FLASH_TEXTURE = new ResourceLocation(HCREndArmaments.MODID, "textures/gui/light.png");
    private static final long FLASH_DURATION_MS = 3000; // Duration of full opacity (3 seconds)
    private static final long FADE_DURATION_MS = 2000;  // Duration of fade out (2 seconds)
    private static final long TOTAL_DURATION_MS = FLASH_DURATION_MS + FADE_DURATION_MS; // Total duration (5 seconds)

    /**
     * -1 means no flash; any other value is the start time in milliseconds.
     */
    private static long flashStartTime = -1; // Tracks when the flash effect started

    /**
     * Call this method to trigger the flash effect.
     */
    public static void triggerFlashEffect() {
        // Calling this again mid-flash restarts the full 5 seconds.
        flashStartTime = System.currentTimeMillis();
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (flashStartTime == -1) return; // No active flash effect

        Minecraft minecraft = Minecraft.m_91087_();
        PoseStack poseStack = event.getGuiGraphics().m_280168_();

        // Screen dimensions
        int screenWidth = minecraft.m_91268_().m_85445_();
        int screenHeight = minecraft.m_91268_().m_85446_();

        // Calculate elapsed time since the flash started
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - flashStartTime;

        // Cleared to -1 once 5000 ms have passed, so later frames return at the first check.
        if (elapsedTime >= TOTAL_DURATION_MS) {
            // Effect has ended
            flashStartTime = -1;
            return;
        }

        // Calculate opacity
        float alpha;
        if (elapsedTime < FLASH_DURATION_MS) {
            // Full opacity during the flash duration
            alpha = 1.0f;
        } else {
            // Fade out over the fade duration
            long fadeElapsed = elapsedTime - FLASH_DURATION_MS;
            // The float cast avoids integer division, which would keep alpha at 1 until the end.
            // For example, at 4000 ms elapsed the fade is 1000 ms in, so alpha is 1 - 1000/2000 =
            // 0.5. It stays above 0 because elapsed is under 5000.
            alpha = 1.0f - (fadeElapsed / (float) FADE_DURATION_MS);
        }

        // Set rendering parameters
        RenderSystem.setShader(GameRenderer::m_172817_);
        // Shader color is shared render state, so it is reset to opaque white after drawing to
        // keep later GUI draws from being faded.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha); // Apply alpha
        RenderSystem.setShaderTexture(0, FLASH_TEXTURE);

        // Render the light.png texture over the entire screen
        Tesselator tessellator = Tesselator.m_85913_();
        BufferBuilder bufferBuilder = tessellator.m_85915_();
        // Corners run bottom-left, bottom-right, top-right, top-left, with v = 1 at the bottom
        // edge.
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

        // Full-screen quad
        bufferBuilder.m_252986_(poseStack.m_85850_().m_252922_(), 0, screenHeight, -90.0F)
                .m_7421_(0.0F, 1.0F).m_5752_();
        bufferBuilder.m_252986_(poseStack.m_85850_().m_252922_(), screenWidth, screenHeight, -90.0F)
                .m_7421_(1.0F, 1.0F).m_5752_();
        bufferBuilder.m_252986_(poseStack.m_85850_().m_252922_(), screenWidth, 0, -90.0F)
                .m_7421_(1.0F, 0.0F).m_5752_();
        bufferBuilder.m_252986_(poseStack.m_85850_().m_252922_(), 0, 0, -90.0F)
                .m_7421_(0.0F, 0.0F).m_5752_();

        tessellator.m_85914_();

        // Reset shader color to default
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
