// Plain stand-in for the game's class net.minecraft.client.multiplayer.ClientLevel.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * The client's copy of the server level. Each server entity gets a copy made by its type's factory (players: a
 * LocalPlayer) with the same id and UUID; after each server tick the copies take the server state and riding,
 * except that the vehicle the local player rides keeps the rotation the client gave it. Blocks and block entities
 * are read from the server level.
 */
public class ClientLevel extends Level {
    private final Level server;
    private final UUID localPlayer;
    private final Map<Entity, Entity> copies = new ConcurrentHashMap<>();

    public ClientLevel(Level server, UUID localPlayer) {
        super(true);
        this.server = server;
        this.localPlayer = localPlayer;
        server.standinAddListeners.add(this::mirror);
        server.standinRemoveListeners.add(this::unmirror);
        server.standinEntities().forEach(this::mirror);
        standinSync();
    }

    // One listener for all client levels: a new one each world would pile up and keep syncing the old levels.
    static {
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ServerTickEvent e) -> {
            ClientLevel c = Minecraft.m_91087_().f_91073_;
            if (e.phase == TickEvent.Phase.END && c != null) c.standinSync();
        });
    }

    public Level standinServerLevel() { return server; }

    private void mirror(Entity s) {
        if (copies.containsKey(s)) return;
        // Every player becomes a LocalPlayer here; the game makes other players' copies
        // RemotePlayer.
        Entity c = s instanceof Player p ? new LocalPlayer(this, p.m_7755_().getString()) : s.m_6095_().create(this);
        if (c == null) return;
        c.setId(s.m_19879_());
        c.setUUID(s.m_20148_());
        c.standinCopyFrom(s);
        copies.put(s, c);
        standinAddEntity(c);
        if (c instanceof LocalPlayer lp && lp.m_20148_().equals(localPlayer)) Minecraft.m_91087_().f_91074_ = lp;
    }

    private void unmirror(Entity s) {
        Entity c = copies.remove(s);
        if (c == null) return;
        c.m_142687_(s.getRemovalReason() == null ? Entity.RemovalReason.DISCARDED : s.getRemovalReason());
        standinRemoveEntity(c);
    }

    /** Copies the state and riding of every mirrored server entity to its client copy. */
    public void standinSync() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        Entity controlled = player == null ? null : player.m_20202_();
        List<Map.Entry<Entity, Entity>> pairs = List.copyOf(copies.entrySet());
        for (Map.Entry<Entity, Entity> p : pairs) {
            Entity c = p.getValue();
            float yRot = c.m_146908_(), xRot = c.m_146909_(), yRotO = c.f_19859_, xRotO = c.f_19860_;
            c.standinCopyFrom(p.getKey());
            if (c == controlled) {
                c.m_146922_(yRot);
                c.m_146926_(xRot);
                c.f_19859_ = yRotO;
                c.f_19860_ = xRotO;
            }
        }
        for (Map.Entry<Entity, Entity> p : pairs) {
            Entity sv = p.getKey().m_20202_(), c = p.getValue();
            Entity cv = sv == null ? null : copies.get(sv);
            if (cv == c.m_20202_()) continue;
            if (cv == null) c.stopRiding();
            else c.m_20329_(cv);
        }
    }

    /**
     * Block state is read from the server level, unlike the game, which reads the chunks the
     * client has received.
     */
    @Override public BlockState m_8055_(BlockPos pos) { return server.m_8055_(pos); } // getBlockState
    @Override public BlockEntity m_7702_(BlockPos pos) { return server.m_7702_(pos); } // getBlockEntity
}
