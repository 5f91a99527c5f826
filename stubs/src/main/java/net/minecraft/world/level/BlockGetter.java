// Plain stand-in for the game's interface net.minecraft.world.level.BlockGetter.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos); // getBlockState
    BlockEntity m_7702_(BlockPos pos); // getBlockEntity

    /** Walks the block cells the segment crosses; the first non-air block whose shape the segment enters is hit. */
    default BlockHitResult m_45547_(ClipContext ctx) { // clip
        Vec3 from = ctx.m_45702_(), to = ctx.m_45693_(), d = to.m_82546_(from);
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_}, dir = {d.f_82479_, d.f_82480_, d.f_82481_};
        int[] cell = new int[3], step = new int[3];
        double[] tNext = new double[3], tDelta = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(o[i]);
            step[i] = dir[i] > 0 ? 1 : dir[i] < 0 ? -1 : 0;
            tDelta[i] = step[i] == 0 ? Double.MAX_VALUE : Math.abs(1 / dir[i]);
            tNext[i] = step[i] == 0 ? Double.MAX_VALUE : ((step[i] > 0 ? cell[i] + 1 - o[i] : o[i] - cell[i]) * tDelta[i]);
        }
        // A zero-length segment still tests the start cell here; the game's clip returns a miss at
        // once when both ends are equal.
        while (true) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            BlockState state = m_8055_(pos);
            if (!state.m_60795_()) {
                double best = 2;
                AABB bestBox = null;
                // Only the context's shape is tested; the game's clip also lets a block's
                // interaction shape override the hit.
                for (AABB box : ctx.m_45694_(state, this, pos).m_83299_()) {
                    AABB b = box.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
                    double t = b.standinClipT(from, to);
                    if (t >= 0 && t < best) { best = t; bestBox = b; }
                }
                if (bestBox != null) {
                    Vec3 hit = from.m_82549_(d.m_82490_(best));
                    return new BlockHitResult(hit, face(bestBox, hit, d), pos, best == 0);
                }
            }
            int a = tNext[0] < tNext[1] ? (tNext[0] < tNext[2] ? 0 : 2) : (tNext[1] < tNext[2] ? 1 : 2);
            if (tNext[a] > 1) break;
            cell[a] += step[a];
            tNext[a] += tDelta[a];
        }
        return BlockHitResult.m_82426_(to, Direction.m_122372_(-d.f_82479_, -d.f_82480_, -d.f_82481_), new BlockPos((int) Math.floor(to.f_82479_), (int) Math.floor(to.f_82480_), (int) Math.floor(to.f_82481_)));
    }

    private static Direction face(AABB b, Vec3 p, Vec3 d) {
        double e = 1.0E-7;
        if (Math.abs(p.f_82479_ - b.f_82288_) < e && d.f_82479_ > 0) return Direction.WEST;
        if (Math.abs(p.f_82479_ - b.f_82291_) < e && d.f_82479_ < 0) return Direction.EAST;
        if (Math.abs(p.f_82480_ - b.f_82289_) < e && d.f_82480_ > 0) return Direction.DOWN;
        if (Math.abs(p.f_82480_ - b.f_82292_) < e && d.f_82480_ < 0) return Direction.UP;
        if (Math.abs(p.f_82481_ - b.f_82290_) < e && d.f_82481_ > 0) return Direction.NORTH;
        if (Math.abs(p.f_82481_ - b.f_82293_) < e && d.f_82481_ < 0) return Direction.SOUTH;
        return Direction.m_122372_(-d.f_82479_, -d.f_82480_, -d.f_82481_);
    }
}
