// Plain stand-in for the game's interface net.minecraft.world.phys.shapes.CollisionContext (no member reads it here).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {};

    static CollisionContext m_82749_() { return EMPTY; } // empty
}
