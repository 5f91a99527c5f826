// Plain stand-in for the game's class net.minecraft.world.item.context.UseOnContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** A right-click of an item on a block face. */
public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack stack;
    private final BlockHitResult hit;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this(player.m_9236_(), player, hand, player.m_21120_(hand), hit);
    }

    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    public Level m_43725_() { return level; } // getLevel
    public Player m_43723_() { return player; } // getPlayer
    public InteractionHand m_43724_() { return hand; } // getHand
    public ItemStack m_43722_() { return stack; } // getItemInHand
    public BlockPos m_8083_() { return hit.m_82425_(); } // getClickedPos
    public Direction m_43719_() { return hit.m_82434_(); } // getClickedFace
    protected BlockHitResult getHitResult() { return hit; }

    public Direction m_8125_() { // getHorizontalDirection: the way the player faces (yaw 0 = south)
        if (player == null) return Direction.NORTH;
        int quarter = (int) Math.floor(player.m_146908_() / 90.0 + 0.5) & 3;
        return new Direction[] {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[quarter];
    }
}
