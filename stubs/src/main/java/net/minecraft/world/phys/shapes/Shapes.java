// Plain stand-in for the game's class net.minecraft.world.phys.shapes.Shapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = m_83048_(0, 0, 0, 1, 1, 1);

    public static VoxelShape m_83040_() { return EMPTY; } // empty
    public static VoxelShape m_83144_() { return BLOCK; } // block
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) { // box
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }
    /** Boxes are not cut: an operation keeping second-only parts unites the shapes, else the first shape stays (a cut-out is ignored). */
    public static VoxelShape m_83113_(VoxelShape a, VoxelShape b, BooleanOp op) { // join
        if (!op.m_82701_(false, true)) return a;
        List<AABB> boxes = new ArrayList<>(a.boxes);
        boxes.addAll(b.boxes);
        return new VoxelShape(boxes);
    }
}
