// Plain stand-in for the game's class net.minecraft.core.BlockPos.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public BlockPos m_121945_(Direction d) { return new BlockPos(x + d.dx, y + d.dy, z + d.dz); } // relative
    public BlockPos m_7494_() { return m_121945_(Direction.UP); } // above
}
