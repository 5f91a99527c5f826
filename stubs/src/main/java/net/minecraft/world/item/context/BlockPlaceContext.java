// Plain stand-in for the game's class net.minecraft.world.item.context.BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/** Where a block item puts its block: the clicked cell when it is air, else its neighbour on the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;

    public BlockPlaceContext(UseOnContext ctx) {
        super(ctx.m_43725_(), ctx.m_43723_(), ctx.m_43724_(), ctx.m_43722_(), ctx.getHitResult());
        BlockPos clicked = ctx.m_8083_();
        // Unlike the game's, only air is replaced.
        pos = ctx.m_43725_().m_8055_(clicked).m_60795_() ? clicked : clicked.m_121945_(ctx.m_43719_());
    }

    @Override public BlockPos m_8083_() { return pos; } // getClickedPos

    public boolean canPlace() { return m_43725_().m_8055_(pos).m_60795_(); }
}
