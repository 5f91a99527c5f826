// Plain stand-in for the game's class com.mojang.blaze3d.systems.RenderSystem.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/** Keeps the render state that draws read; nothing reaches a GPU. */
public class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];

    /**
     * Ignores the supplier, unlike the game's RenderSystem, which makes the supplied shader the
     * current one.
     */
    public static void setShader(Supplier<ShaderInstance> supplier) { }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }
    public static float[] getShaderColor() { return shaderColor; }

    public static void setShaderTexture(int unit, ResourceLocation texture) { shaderTextures[unit] = texture; }
    public static ResourceLocation standinShaderTexture(int unit) { return shaderTextures[unit]; }
}
