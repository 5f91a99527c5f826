/*
 * Uses each hand-held weapon as a player would, from start to finish. The test places players,
 * gives them the item and uses it, then ticks the level until the projectile is removed. It then
 * checks damage, explosions, where the thrower ended up, packets sent or glowing. The static
 * helpers here are also used by HandheldWeaponRulesTest through a static import. HURT is filled by
 * a Forge listener that is registered once, when the class initialises, and is never cleared. It
 * therefore collects hurts from every test in the JVM, which is why tests search it with contains.
 */
package com.teldero.hcr_endarmaments;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.Tesselator;
import com.teldero.hcr_endarmaments.entity.*;
import com.teldero.hcr_endarmaments.item.DetectionArrowItem;
import com.teldero.hcr_endarmaments.network.FlashEffectPacket;
import com.teldero.hcr_endarmaments.network.NetworkManager;
import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.network.NetworkDirection;
import org.junit.jupiter.api.Test;
import standin.Game;

/** The hand-held weapons, each used as a player uses it and the level ticked. */
class HandheldWeaponsTest {
    /** Every hurt as "name msgId amount". */
    static final List<String> HURT = new CopyOnWriteArrayList<>();
    static { MinecraftForge.EVENT_BUS.addListener((LivingHurtEvent e) -> HURT.add(e.getEntity().m_7755_().getString() + " " + e.getSource().m_19385_() + " " + e.getAmount())); }

    /**
     * Returns the same player, so a start or join call can be positioned inline. Only the yaw is
     * set; pitch is left as it was.
     */
    static ServerPlayer at(ServerPlayer p, double x, double y, double z, float yRot) {
        p.m_6034_(x, y, z);
        p.m_146922_(yRot);
        return p;
    }

    /**
     * Replaces whatever is in the main hand with a fresh stack of count items.
     */
    static void hold(ServerPlayer p, Item item, int count) { p.setItemInHand(MAIN_HAND, new ItemStack(item, count)); }

    /**
     * Fails unless exactly one entity of the class, or of a subclass, is in the level, so it also
     * guards against a second projectile being spawned.
     */
    static <T> T only(Class<T> c) {
        List<T> l = Game.level().standinEntities().stream().filter(c::isInstance).map(c::cast).toList();
        assertEquals(1, l.size(), c.getSimpleName());
        return l.get(0);
    }

    /**
     * Both bounds are inclusive, so stone(-3,3,60,70,7,7) fills a wall 7 wide, 11 high and 1 deep.
     */
    static void stone(int x0, int x1, int y0, int y1, int z0, int z1) {
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++)
            Game.level().m_46597_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_());
    }

    /** Ticks until done (the missiles' scans run on worker threads, so each tick leaves them a moment), at most max ticks. */
    static int tickUntil(BooleanSupplier done, int max) throws InterruptedException {
        // done is checked after each tick, never before the first one, so the returned count is at
        // least 1. fail throws, and its return only satisfies the compiler.
        for (int i = 1; i <= max; i++) {
            Game.tick(1);
            if (done.getAsBoolean()) return i;
            Thread.sleep(1);
        }
        return fail("not within " + max + " ticks");
    }

    static void near(Vec3 expected, Vec3 actual, double within) {
        // Passes when the distance is at most within, so a within of 0 demands an exact match.
        assertTrue(expected.m_82554_(actual) <= within, "expected " + expected + " got " + actual);
    }

    /**
     * The list must not be empty: get(-1) would throw.
     */
    static Explosion lastExplosion() {
        List<Explosion> l = Game.level().standinExplosions;
        return l.get(l.size() - 1);
    }

    /** Fires the launcher (held by p, looking +z from the origin) and checks the launch and the first ten ticks' speed. */
    static AbstractMissileEntity fire(ServerPlayer p, Item launcher, Class<? extends AbstractMissileEntity> type, double base, double max) {
        hold(p, launcher, 1);
        Game.useItem(p, MAIN_HAND);
        AbstractMissileEntity m = only(type);
        near(new Vec3(0, 65.62, 2), m.m_20182_(), 1e-5); // the eyes + 2 x look
        // The launch velocity is 0.4 along +z, the look direction, for both launchers.
        near(new Vec3(0, 0, 0.4), m.m_20184_(), 1e-6);
        assertEquals(p.m_20148_(), m.saveWithoutId(new CompoundTag()).m_128342_("Launcher"));
        // The only launcher in the hand is used up.
        assertTrue(p.m_21205_().m_41619_());
        Game.tick(1);
        // Speed climbs linearly from base toward max by 1% of the gap per tick. With the AAPF
        // figures 1.0556 and 2.2917, the gap is 1.2361, so speed is 1.067961 after 1 tick and
        // 1.17921 after 10.
        assertEquals(base + (max - base) * 0.01, m.m_20184_().m_82553_(), 1e-5);
        Game.tick(9);
        assertEquals(base + (max - base) * 0.10, m.m_20184_().m_82553_(), 1e-5);
        return m;
    }

    static void assertHitAndExploded(AbstractMissileEntity m, ServerPlayer target) {
        // The target must have a HURT entry of exactly 50.0 with msgId missile.
        assertTrue(HURT.contains(target.m_7755_().getString() + " missile 50.0"), HURT.toString());
        Explosion e = lastExplosion();
        // Expects a radius 4.0 explosion with interaction NONE that broke no blocks, centred
        // within 2.5 of the target, with the missile gone from the level.
        assertEquals(4.0F, e.radius);
        assertEquals(Level.ExplosionInteraction.NONE, e.interaction);
        assertTrue(e.broken.isEmpty());
        near(target.m_20182_(), new Vec3(e.x, e.y, e.z), 2.5);
        assertFalse(Game.level().standinEntities().contains(m));
    }

    @Test
    void aapfLauncherFiresAMissileThatHuntsTheNearestPlayer() throws InterruptedException {
        ServerPlayer p = at(Game.start("Hw4Aapf"), 0, 64, 0, 0);
        // The target stands off to the side at (20,64,40), away from the straight +z path.
        ServerPlayer target = at(Game.join("Hw4AapfT"), 20, 64, 40, 0);
        AbstractMissileEntity m = fire(p, HCREndArmaments.AAPF_END_ROD_MISSILE_LAUNCHER.get(), AAPFEndRodMissileEntity.class, 1.0556, 2.2917);
        tickUntil(m::m_213877_, 200);
        assertHitAndExploded(m, target);
    }

    @Test
    void apfLauncherFiresTheSlowerMissile() throws InterruptedException {
        ServerPlayer p = at(Game.start("Hw4Apf"), 0, 64, 0, 0);
        ServerPlayer target = at(Game.join("Hw4ApfT"), -10, 64, 30, 0);
        AbstractMissileEntity m = fire(p, HCREndArmaments.APF_END_ROD_MISSILE_LAUNCHER.get(), APFEndRodMissileEntity.class, 0.4, 1.194);
        tickUntil(m::m_213877_, 300);
        assertHitAndExploded(m, target);
    }

    @Test
    void flaresDrawTheMissileOffAndItExplodesOnOne() throws Exception {
        // The decoy roll is a 25% chance; a fixed seed makes the first roll a success.
        Field random = AbstractMissileEntity.class.getDeclaredField("random");
        random.setAccessible(true);
        ((Random) random.get(null)).setSeed(4096);
        // The target stands 60 blocks down +z, facing back toward the launcher.
        ServerPlayer target = at(Game.start("Hw4Flare"), 0, 64, 60, 180);
        ServerPlayer p = at(Game.join("Hw4FlareL"), 0, 64, 0, 0);
        hold(p, HCREndArmaments.AAPF_END_ROD_MISSILE_LAUNCHER.get(), 1);
        Game.useItem(p, MAIN_HAND);
        AbstractMissileEntity m = only(AbstractMissileEntity.class);
        Game.client().f_91074_.f_108617_.m_246623_("hcrea flare");
        Set<FlareEntity> flares = new HashSet<>();
        // Flares are gathered on every tick, because one may be removed before the missile is and
        // a single look at the end could miss it.
        tickUntil(() -> {
            Game.level().standinEntities().stream().filter(e -> e instanceof FlareEntity).forEach(e -> flares.add((FlareEntity) e));
            return m.m_213877_();
        }, 200);
        // The explosion must be more than 10 from the target and within 2 of some flare seen, and
        // the target keeps full health of 20.
        assertTrue(flares.size() >= 4);
        Vec3 at = new Vec3(lastExplosion().x, lastExplosion().y, lastExplosion().z);
        assertTrue(at.m_82554_(target.m_20182_()) > 10, "exploded at " + at);
        assertTrue(flares.stream().anyMatch(f -> f.m_20182_().m_82554_(at) < 2.0), "no flare at " + at);
        assertEquals(20.0F, target.m_21223_());
    }

    @Test
    void enderPearlDartMovesItsThrowerToWhereItHits() throws InterruptedException {
        ServerPlayer p = at(Game.start("Hw4Dart"), 0, 64, 0, 0);
        ServerPlayer other = at(Game.join("Hw4DartO"), 0, 64, 8, 0);
        // Builds a wall across x -2..2, y 60..72 at z 20; the other player at z 8 stands in the
        // dart's path before it.
        stone(-2, 2, 60, 72, 20, 20);
        hold(p, HCREndArmaments.ENDER_PEARL_DART_ITEM.get(), 2);
        Game.useItem(p, MAIN_HAND);
        EnderPearlDartEntity dart = only(EnderPearlDartEntity.class);
        near(new Vec3(0, 0, 2), dart.m_20184_(), 1e-9);
        assertTrue(dart.m_20068_());
        tickUntil(dart::m_213877_, 10);
        near(new Vec3(0, 65.52, 7.4), p.m_20182_(), 1e-3); // the other player's box, grown by 0.3
        near(new Vec3(0, 64, 8), other.m_20182_(), 0);

        // With the other player moved out of the path, the second dart of the stack of 2 flies on
        // to the wall.
        other.m_6034_(50, 64, 50);
        Game.useItem(p, MAIN_HAND);
        EnderPearlDartEntity second = only(EnderPearlDartEntity.class);
        tickUntil(second::m_213877_, 10);
        near(new Vec3(0, 67.04, 20), p.m_20182_(), 1e-3); // the wall's face
    }

    @Test
    void flashGrenadeBouncesLandsAndBlindsThoseWhoLookAtIt() throws InterruptedException {
        ServerPlayer p = at(Game.start("Hw4Flash"), 0, 64, 0, 0);
        ServerPlayer away = at(Game.join("Hw4FlashA"), 3, 64, 0, 180);
        // Lays a floor at y 63 from z -5 to 15, with a wall at z 8 for the grenade to bounce off.
        stone(-5, 5, 63, 63, -5, 15);
        stone(-5, 5, 64, 70, 8, 8);
        hold(p, HCREndArmaments.FLASH_GRENADE_ITEM.get(), 2);
        int sent = NetworkManager.CHANNEL.sent.size();
        Game.useItem(p, MAIN_HAND);
        FlashGrenadeEntity g = only(FlashGrenadeEntity.class);
        // Single-element arrays let the lambda below keep values across ticks.
        Vec3[] before = {g.m_20184_()}, bounce = {null};
        // The overlay is timed in wall-clock milliseconds, so each sleep below is measured from
        // the throw or the flash and shortened by the time already spent.
        long thrown = System.currentTimeMillis();
        tickUntil(() -> {
            // Keeps the last velocity with non-negative z until the first one with negative z
            // appears, giving the velocities just before and just after the bounce.
            if (bounce[0] == null && g.m_20184_().f_82481_ < 0) bounce[0] = g.m_20184_(); else if (bounce[0] == null) before[0] = g.m_20184_();
            return g.m_213877_();
        }, 60);
        long flashed = System.currentTimeMillis();
        assertEquals(-0.8 * 0.99, bounce[0].f_82481_ / before[0].f_82481_, 1e-9); // off the wall: z times -0.8, then the drag
        assertTrue(g.m_20182_().f_82481_ < 8 && g.m_20182_().f_82480_ < 65);

        assertEquals(16.0F, p.m_21223_());
        assertEquals(20.0F, away.m_21223_());
        assertEquals(sent + 1, NetworkManager.CHANNEL.sent.size());
        var s = NetworkManager.CHANNEL.sent.get(sent);
        assertTrue(s.message() instanceof FlashEffectPacket && s.direction() == NetworkDirection.PLAY_TO_CLIENT && s.delivered());

        Tesselator t = Tesselator.m_85913_();
        // At 2.9 s after the throw, the overlay is drawn at full alpha 1.0.
        Thread.sleep(Math.max(0, 2900 - (System.currentTimeMillis() - thrown)));
        Game.client().standinRenderFrame();
        assertEquals("hcr_endarmaments:textures/gui/light.png", t.standinLastDraw.texture().toString());
        assertEquals(1.0F, t.standinLastDraw.color()[3]);
        int w = Game.client().m_91268_().m_85445_(), h = Game.client().m_91268_().m_85446_();
        // The quad covers the whole window, with corners (0,h), (w,h), (w,0), (0,0).
        assertEquals(List.of(0f, (float) h, (float) w, (float) h, (float) w, 0f, 0f, 0f),
                t.standinLastDraw.positions().stream().flatMap(v -> Stream.of(v.x, v.y)).toList());
        // 3.6 s after the flash, the alpha lies between 0 and 0.75.
        Thread.sleep(Math.max(0, 3600 - (System.currentTimeMillis() - flashed)));
        Game.client().standinRenderFrame();
        float alpha = t.standinLastDraw.color()[3];
        assertTrue(alpha > 0 && alpha < 0.75F, "alpha " + alpha);
        // 5.05 s after the flash, a frame adds no draw at all, so the draw counter stays the same.
        Thread.sleep(Math.max(0, 5050 - (System.currentTimeMillis() - flashed)));
        int draws = t.standinDraws;
        Game.client().standinRenderFrame();
        assertEquals(draws, t.standinDraws);
    }

    @Test
    void detectionArrowMakesOtherPlayersNearItGlow() {
        ServerPlayer p = at(Game.start("Hw4Arrow"), 0, 64, 0, 0);
        // The near player is 25 blocks off along x beside the wall at z 5, and the far player is
        // 40 blocks behind the shooter.
        ServerPlayer near = at(Game.join("Hw4ArrowN"), 25, 64, 5, 0);
        ServerPlayer far = at(Game.join("Hw4ArrowF"), 0, 64, -40, 0);
        stone(-2, 2, 60, 70, 5, 5);
        ItemStack stack = new ItemStack(HCREndArmaments.DETECTION_ARROW_ITEM.get());
        AbstractArrow arrow = ((DetectionArrowItem) stack.m_41720_()).m_6394_(Game.level(), stack, p);
        arrow.m_37251_(p, p.m_146909_(), p.m_146908_(), 0, 3.0F, 1.0F);
        Game.level().m_7967_(arrow);
        assertTrue(arrow instanceof DetectionArrow);
        // After 2 ticks only the near player glows; the shooter and the far player do not.
        Game.tick(2);
        assertTrue(near.m_142038_());
        assertFalse(p.m_142038_() || far.m_142038_());
        // The arrow is still there after 80 ticks and is removed on tick 81.
        Game.tick(78);
        assertFalse(arrow.m_213877_());
        Game.tick(1);
        assertTrue(arrow.m_213877_());
        Game.tick(27); // tick 108: the pulse of tick 80 lasts 30 ticks
        assertTrue(near.m_142038_());
        // At tick 112 the pulse from tick 80 has run its 30 ticks, so the near player no longer
        // glows.
        Game.tick(4);
        assertFalse(near.m_142038_());
    }
}
