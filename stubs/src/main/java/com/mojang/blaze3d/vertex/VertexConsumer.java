// Plain stand-in for the game's class com.mojang.blaze3d.vertex.VertexConsumer.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer vertex(double x, double y, double z);

    /**
     * Drops the texture coordinates, which the game's consumers store.
     */
    default VertexConsumer m_7421_(float u, float v) { return this; } // uv
    default void m_5752_() { } // endVertex

    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) { // vertex
        Vector3f p = matrix.transformPosition(new Vector3f(x, y, z));
        return vertex(p.x, p.y, p.z);
    }
}
