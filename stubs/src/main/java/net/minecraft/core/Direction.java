// Plain stand-in for the game's enum net.minecraft.core.Direction.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, Axis.Y), UP(0, 1, 0, Axis.Y), NORTH(0, 0, -1, Axis.Z), SOUTH(0, 0, 1, Axis.Z),
    WEST(-1, 0, 0, Axis.X), EAST(1, 0, 0, Axis.X);

    public final int dx, dy, dz;
    private final Axis axis;

    Direction(int dx, int dy, int dz, Axis axis) { this.dx = dx; this.dy = dy; this.dz = dz; this.axis = axis; }

    public Axis m_122434_() { return axis; } // getAxis
    public Direction m_122424_() { return values()[ordinal() ^ 1]; } // getOpposite
    public float m_122435_() { // toYRot
        return switch (this) { case SOUTH -> 0; case WEST -> 90; case NORTH -> 180; case EAST -> 270; default -> 0; };
    }

    public static Direction m_122372_(double x, double y, double z) { // getNearest
        Direction best = NORTH;
        // Starting at negative infinity, a zero vector gives DOWN here; the game's positive start
        // leaves it NORTH.
        double max = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double v = x * d.dx + y * d.dy + z * d.dz;
            if (v > max) { max = v; best = d; }
        }
        return best;
    }

    public enum Axis { X, Y, Z }
}
