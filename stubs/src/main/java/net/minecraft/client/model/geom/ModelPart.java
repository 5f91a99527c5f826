// Plain stand-in for the game's class net.minecraft.client.model.geom.ModelPart.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ModelPart {
    // corner indices (bit 0 = x max, bit 1 = y max, bit 2 = z max) of the six faces
    private static final int[][] FACES = {{0, 1, 5, 4}, {2, 6, 7, 3}, {0, 2, 3, 1}, {4, 5, 7, 6}, {0, 4, 6, 2}, {1, 3, 7, 5}};

    public float x, y, z;
    public float f_104203_; // xRot
    public float f_104204_; // yRot
    public float zRot;
    public boolean visible = true;
    private final List<CubeListBuilder.Cube> cubes;
    private final Map<String, ModelPart> children;
    private final int texWidth, texHeight;

    public ModelPart(List<CubeListBuilder.Cube> cubes, Map<String, ModelPart> children, int texWidth, int texHeight) {
        this.cubes = cubes;
        this.children = children;
        this.texWidth = texWidth;
        this.texHeight = texHeight;
    }

    public void standinLoadPose(PartPose pose) {
        x = pose.x(); y = pose.y(); z = pose.z();
        f_104203_ = pose.xRot(); f_104204_ = pose.yRot(); zRot = pose.zRot();
    }

    public ModelPart m_171324_(String name) { // getChild
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** Sends the six quads of a box (corners in the pose's units) to the consumer. */
    public static void standinBox(Matrix4f m, VertexConsumer consumer, float x0, float y0, float z0, float x1, float y1, float z1, float u, float v) {
        for (int[] face : FACES) {
            for (int i : face) {
                Vector3f p = m.transformPosition(new Vector3f((i & 1) == 0 ? x0 : x1, (i & 2) == 0 ? y0 : y1, (i & 4) == 0 ? z0 : z1));
                // Every vertex gets the same UV, the cube's texture offset, and no colour, light,
                // overlay or normal; the game's parts map each face to its own texture area and
                // pass those values.
                consumer.vertex(p.x, p.y, p.z).m_7421_(u, v);
                consumer.m_5752_();
            }
        }
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) { // render
        if (!visible || cubes.isEmpty() && children.isEmpty()) return;
        poseStack.m_85836_();
        poseStack.m_85837_(x / 16F, y / 16F, z / 16F);
        if (f_104203_ != 0 || f_104204_ != 0 || zRot != 0) poseStack.m_252781_(new Quaternionf().rotationZYX(zRot, f_104204_, f_104203_));
        Matrix4f m = poseStack.m_85850_().m_252922_();
        for (CubeListBuilder.Cube c : cubes) {
            float d = c.grow();
            standinBox(m, consumer, (c.x() - d) / 16F, (c.y() - d) / 16F, (c.z() - d) / 16F,
                    (c.x() + c.w() + d) / 16F, (c.y() + c.h() + d) / 16F, (c.z() + c.d() + d) / 16F, (float) c.u() / texWidth, (float) c.v() / texHeight);
        }
        for (ModelPart child : children.values()) child.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
        poseStack.m_85849_();
    }
}
