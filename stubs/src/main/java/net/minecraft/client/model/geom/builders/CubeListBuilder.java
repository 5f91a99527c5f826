// Plain stand-in for the game's class net.minecraft.client.model.geom.builders.CubeListBuilder.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    /** One box: texture offset, corner, size and growth, in model units (1/16 block). */
    public record Cube(int u, int v, float x, float y, float z, float w, float h, float d, float grow) { }

    final List<Cube> cubes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); } // create

    public CubeListBuilder m_171514_(int u, int v) { this.u = u; this.v = v; return this; } // texOffs

    public CubeListBuilder m_171488_(float x, float y, float z, float w, float h, float d, CubeDeformation def) { // addBox
        cubes.add(new Cube(u, v, x, y, z, w, h, d, def.grow()));
        return this;
    }
}
