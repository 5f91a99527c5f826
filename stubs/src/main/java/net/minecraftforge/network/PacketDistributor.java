// Plain stand-in for Forge's class net.minecraftforge.network.PacketDistributor.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

// A rule choosing which server players receive a message.
public class PacketDistributor<T> {
    // Players tracking the entity: those in its level, the entity itself excluded.
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>((s, p) -> p != s.get() && p.m_9236_() == s.get().m_9236_());

    /**
     * TRACKING_ENTITY here reaches the whole level, while Forge's reaches only players tracking
     * the entity.
     */
    private final BiPredicate<Supplier<T>, ServerPlayer> rule;

    private PacketDistributor(BiPredicate<Supplier<T>, ServerPlayer> rule) { this.rule = rule; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(p -> rule.test(input, p)); }

    public static class PacketTarget {
        public final Predicate<ServerPlayer> receives;

        PacketTarget(Predicate<ServerPlayer> receives) { this.receives = receives; }
    }
}
