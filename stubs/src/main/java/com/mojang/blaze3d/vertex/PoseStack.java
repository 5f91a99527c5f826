// Plain stand-in for the game's class com.mojang.blaze3d.vertex.PoseStack.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    /**
     * Holds only the pose matrix; the game's Pose also keeps a normal matrix that scale and
     * rotation update.
     */
    public static final class Pose {
        final Matrix4f pose;

        Pose(Matrix4f pose) { this.pose = pose; }

        public Matrix4f m_252922_() { return pose; } // pose
    }

    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.add(new Pose(new Matrix4f())); }

    public void m_85837_(double x, double y, double z) { m_85850_().pose.translate((float) x, (float) y, (float) z); } // translate
    public void m_85841_(float x, float y, float z) { m_85850_().pose.scale(x, y, z); } // scale
    public void m_252781_(Quaternionf q) { m_85850_().pose.rotate(q); } // mulPose
    public void m_85836_() { stack.addLast(new Pose(new Matrix4f(m_85850_().pose))); } // pushPose
    public void m_85849_() { stack.removeLast(); } // popPose
    public Pose m_85850_() { return stack.getLast(); } // last
}
