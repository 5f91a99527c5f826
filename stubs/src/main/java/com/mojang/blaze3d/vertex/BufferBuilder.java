// Plain stand-in for the game's class com.mojang.blaze3d.vertex.BufferBuilder.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

/** Keeps the positions it is given, so a test can count and place them. */
public class BufferBuilder implements VertexConsumer {
    public final List<Vector3f> positions = new ArrayList<>();

    /**
     * Ignores mode and format; the game's begin also throws when already building.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { positions.clear(); } // begin

    @Override
    public VertexConsumer vertex(double x, double y, double z) {
        positions.add(new Vector3f((float) x, (float) y, (float) z));
        return this;
    }
}
