// The stand-in's programmatic entry for tests and the launcher: one loaded mod, a server with its level, players, ticks.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Game {
    private static ModLoader loader;
    private static MinecraftServer server;
    private static ServerPlayer player;

    /**
     * Loads the mods on the class path (once per JVM), then starts a fresh server and level, fires ServerStartingEvent,
     * joins the player and connects the client to it. A later call resets the world and keeps the mods and registries.
     */
    public static synchronized ServerPlayer start(String playerName) {
        if (loader == null) {
            loader = new ModLoader();
            loader.load();
        }
        server = new MinecraftServer();
        ServerLifecycleHooks.standinSetServer(server);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        player = join(playerName);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ != null) mc.m_91152_(null);
        mc.standinConnect(level(), player.m_20148_());
        return player;
    }

    public static ModLoader loader() { return loader; }
    public static MinecraftServer server() { return server; }
    public static ServerLevel level() { return server.m_129783_(); }
    public static Minecraft client() { return Minecraft.m_91087_(); }

    /** Another player joins the server. */
    public static ServerPlayer join(String name) {
        ServerPlayer p = new ServerPlayer(level(), name);
        server.m_6846_().standinJoin(p);
        System.out.println(name + " joined the game");
        return p;
    }

    /** n times: one server tick, then one client tick. */
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.standinTick();
            Minecraft.m_91087_().standinTick();
        }
    }

    /** The player sends a chat line: ServerChatEvent, then, unless a listener canceled it, every player gets it. */
    public static boolean chat(ServerPlayer from, String text) {
        ServerChatEvent event = new ServerChatEvent(from, text, Component.m_237113_("<" + from.m_7755_().getString() + "> " + text));
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        for (ServerPlayer p : server.m_6846_().m_11314_()) p.m_213846_(event.getMessage());
        return true;
    }

    /** The player right-clicks the air with the item in that hand, as the game's server handles it: Item.use, whose stack goes back into the hand. */
    public static InteractionResult useItem(ServerPlayer p, InteractionHand hand) {
        InteractionResultHolder<ItemStack> r = p.m_21120_(hand).use(p.m_9236_(), p, hand);
        if (r.m_19095_() != p.m_21120_(hand)) p.setItemInHand(hand, r.m_19095_());
        return r.m_19089_();
    }

    /** The player right-clicks a block face: the block's use first (unless sneaking with an item in hand), then the item's useOn. */
    public static InteractionResult useItemOn(ServerPlayer p, InteractionHand hand, BlockPos pos, Direction face) {
        Vec3 at = new Vec3(pos.m_123341_() + 0.5 + face.dx * 0.5, pos.m_123342_() + 0.5 + face.dy * 0.5, pos.m_123343_() + 0.5 + face.dz * 0.5);
        BlockHitResult hit = new BlockHitResult(at, face, pos, false);
        ItemStack stack = p.m_21120_(hand);
        if (!(p.m_6144_() && !stack.m_41619_())) {
            InteractionResult r = p.m_9236_().m_8055_(pos).m_60664_(p.m_9236_(), p, hand, hit);
            if (r.m_19077_()) return r;
        }
        return stack.m_41619_() ? InteractionResult.PASS : stack.useOn(new UseOnContext(p, hand, hit));
    }

    /** The player's mining of the block ends, as the game's server ends a break: the block's playerWillDestroy, then the block removed. */
    public static void destroyBlock(ServerPlayer p, BlockPos pos) {
        BlockState state = p.m_9236_().m_8055_(pos);
        state.m_60734_().m_5707_(p.m_9236_(), pos, state, p);
        p.m_9236_().m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    /** Runs a command as the console (permission 4); answers the command's result, 0 when it failed. */
    public static int console(String command) {
        return server.m_129892_().performPrefixedCommand(CommandSourceStack.console(level()), command);
    }
}
