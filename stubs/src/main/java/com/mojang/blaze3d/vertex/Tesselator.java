// Plain stand-in for the game's class com.mojang.blaze3d.vertex.Tesselator.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.List;
import org.joml.Vector3f;
import net.minecraft.resources.ResourceLocation;

public class Tesselator {
    /** What one end() drew: the texture and colour then set, and the vertex positions. */
    public record Draw(ResourceLocation texture, float[] color, List<Vector3f> positions) { }

    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    public Draw standinLastDraw;
    public int standinDraws;

    public static Tesselator m_85913_() { return INSTANCE; } // getInstance
    public BufferBuilder m_85915_() { return builder; } // getBuilder

    /**
     * Records the draw instead of uploading it to the GPU as the game does.
     */
    public void m_85914_() { // end
        standinLastDraw = new Draw(RenderSystem.standinShaderTexture(0), RenderSystem.getShaderColor().clone(), List.copyOf(builder.positions));
        standinDraws++;
        builder.positions.clear();
    }
}
