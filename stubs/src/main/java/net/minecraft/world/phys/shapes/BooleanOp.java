// Plain stand-in for the game's interface net.minecraft.world.phys.shapes.BooleanOp.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    /**
     * The game's interface has many more operations.
     */
    BooleanOp f_82685_ = (a, b) -> a && !b; // ONLY_FIRST

    boolean m_82701_(boolean first, boolean second); // apply
}
