/*
 * Pins the exact tick on which a hand-held weapon's behaviour changes. Each test starts a game
 * under its own player name and sets up players, stone and config with the helpers imported from
 * HandheldWeaponsTest. It then uses the weapon and advances the level one tick or a counted number
 * of ticks at a time. A missile's state is read from its saved NBT, whose Target and Launcher
 * entries hold player UUIDs. Waits on a target scan go through tickUntil, since the scan's result
 * arrives on a later tick rather than a fixed one.
 */
package com.teldero.hcr_endarmaments;

import static com.teldero.hcr_endarmaments.HandheldWeaponsTest.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.teldero.hcr_endarmaments.config.HCREndArmamentsConfig;
import com.teldero.hcr_endarmaments.entity.*;
import com.teldero.hcr_endarmaments.network.NetworkManager;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Game;

/** The rules the hand-held weapons rest on: the missile's target, stall and lifetime, the grenade's bounce and look test, item use. */
class HandheldWeaponRulesTest {
    @Test
    void missileTakesTheNearestPlayerButNotItsLauncherNorTheLaunchersVehicle() throws InterruptedException {
        ServerPlayer p = at(Game.start("Hw4Scan"), 0, 64, 0, 0);
        AntiAirCannon cannon = HCREndArmaments.ANTI_AIR_CANNON.get().create(Game.level());
        cannon.m_6034_(0, 64, 0);
        Game.level().m_7967_(cannon);
        // The launching player is on the cannon at the origin before the other two join, so the
        // launcher and its vehicle are the entities closest to the missile.
        assertTrue(p.m_20329_(cannon));
        // Both other players stand behind the origin, at z -40 and z -20; the expected target is
        // the one 20 blocks away.
        ServerPlayer farther = at(Game.join("Hw4ScanF"), 0, 64, -40, 0);
        ServerPlayer nearer = at(Game.join("Hw4ScanN"), 0, 64, -20, 0);
        Game.tick(1);
        hold(p, HCREndArmaments.AAPF_END_ROD_MISSILE_LAUNCHER.get(), 1);
        Game.useItem(p, MAIN_HAND);
        AbstractMissileEntity m = only(AAPFEndRodMissileEntity.class);
        Game.tick(19);
        assertFalse(m.saveWithoutId(new CompoundTag()).m_128403_("Target")); // the first scan is at tick 20
        tickUntil(() -> m.saveWithoutId(new CompoundTag()).m_128403_("Target"), 40); // its result is taken on a later tick
        assertEquals(nearer.m_20148_(), m.saveWithoutId(new CompoundTag()).m_128342_("Target"));
    }

    @Test
    void missileHeldAgainstAWallExplodesOnlyOnceTick40IsPast() {
        ServerPlayer p = at(Game.start("Hw4Stall"), 0, 64, 0, 0);
        // Builds a wall across x -3..3, y 60..70 at z 7, in the missile's +z path; the missile
        // comes to rest at z 6.75.
        stone(-3, 3, 60, 70, 7, 7);
        hold(p, HCREndArmaments.APF_END_ROD_MISSILE_LAUNCHER.get(), 1);
        Game.useItem(p, MAIN_HAND);
        AbstractMissileEntity m = only(APFEndRodMissileEntity.class);
        // Through tick 40 the missile stays at the wall with no explosion recorded. One more tick
        // removes it and records an explosion at the same z.
        Game.tick(40);
        assertFalse(m.m_213877_());
        assertEquals(6.75, m.m_20189_(), 1e-6); // stopped by the wall
        assertTrue(Game.level().standinExplosions.isEmpty());
        Game.tick(1);
        assertTrue(m.m_213877_());
        assertEquals(6.75, lastExplosion().z, 1e-6);
    }

    @Test
    void missileThatTouchesAFlareExplodesOnce() {
        ServerPlayer p = at(Game.start("Hw4Flare1"), 0, 64, 0, 0);
        hold(p, HCREndArmaments.APF_END_ROD_MISSILE_LAUNCHER.get(), 1);
        Game.useItem(p, MAIN_HAND);
        AbstractMissileEntity m = only(APFEndRodMissileEntity.class);
        Game.tick(9);
        // The flare is placed exactly at the missile's current position, has zero velocity and
        // belongs to the launching player.
        Game.level().m_7967_(new FlareEntity(Game.level(), m.m_20185_(), m.m_20186_(), m.m_20189_(), Vec3.f_82478_, p.m_20148_(), false));
        Game.tick(1); // the flare check of tick 10
        assertTrue(m.m_213877_());
        assertEquals(1, Game.level().standinExplosions.size());
    }

    @Test
    void missileThatTouchesItsTargetAfterTick40ExplodesOnce() throws InterruptedException {
        ServerPlayer p = at(Game.start("Hw4Touch"), 0, 64, 0, 0);
        ServerPlayer target = at(Game.join("Hw4TouchT"), 0, 64, 100, 0);
        hold(p, HCREndArmaments.APF_END_ROD_MISSILE_LAUNCHER.get(), 1);
        Game.useItem(p, MAIN_HAND);
        AbstractMissileEntity m = only(APFEndRodMissileEntity.class);
        // Forty-one ticks take the missile past tick 40 first, and only then does tickUntil wait
        // for the scan to fill in Target.
        Game.tick(41);
        tickUntil(() -> m.saveWithoutId(new CompoundTag()).m_128403_("Target"), 40);
        target.m_6034_(m.m_20185_(), m.m_20186_() - 0.9, m.m_20189_()); // it walks into the missile
        Game.tick(1);
        assertTrue(m.m_213877_());
        assertEquals(1, Game.level().standinExplosions.size());
    }

    @Test
    void missileSetToBreakBlocksBreaksThemWithoutStartingFires() {
        ServerPlayer p = at(Game.start("Hw4Break"), 0, 64, 0, 0);
        p.m_146926_(90); // looking down at the floor
        stone(-5, 5, 55, 62, -5, 5);
        // The flag is set only around the shot and is reset in finally, so a failed use cannot
        // carry it into later tests in the same JVM.
        HCREndArmamentsConfig.APF_MISSILE_BREAKS_BLOCKS.set(true);
        try {
            hold(p, HCREndArmaments.APF_END_ROD_MISSILE_LAUNCHER.get(), 1);
            Game.useItem(p, MAIN_HAND);
            Game.tick(1);
        } finally {
            HCREndArmamentsConfig.APF_MISSILE_BREAKS_BLOCKS.set(false);
        }
        // The stone block spans x -5..5 and z -5..5, so its top layer at y 62 holds 121 blocks, of
        // which exactly 24 must be broken.
        assertEquals(24, lastExplosion().broken.stream().filter(b -> b.m_123342_() == 62).count());
        assertTrue(lastExplosion().broken.stream().allMatch(b -> Game.level().m_8055_(b).m_60795_()));
    }

    @Test
    void missileWithNoPlayerInItsScanBoxExplodesAtTheEndOfItsLifetime() {
        ServerPlayer p = at(Game.start("Hw4Life"), 0, 64, 0, 0);
        // The only other player is 150 blocks off along x, so no target is ever saved.
        at(Game.join("Hw4LifeO"), 150, 64, 0, 0);
        hold(p, HCREndArmaments.AAPF_END_ROD_MISSILE_LAUNCHER.get(), 1);
        Game.useItem(p, MAIN_HAND);
        AbstractMissileEntity m = only(AAPFEndRodMissileEntity.class);
        // After 600 ticks the missile is still flying straight along z with x at 0, at 2.2917, the
        // top speed that fire uses for this launcher. Tick 601 removes it, and the explosion is at
        // its last position.
        Game.tick(600);
        assertFalse(m.m_213877_());
        assertEquals(0, m.m_20185_(), 1e-9);
        assertEquals(2.2917, m.m_20184_().m_82553_(), 1e-5);
        assertTrue(Game.level().standinExplosions.isEmpty());
        Game.tick(1);
        assertTrue(m.m_213877_());
        near(m.m_20182_(), new Vec3(lastExplosion().x, lastExplosion().y, lastExplosion().z), 1e-9);
    }

    @Test
    void grenadeFlashesOnlyWhoLooksWithinTheConeWithAClearLineWithin16() {
        ServerPlayer sees = at(Game.start("Hw4Look"), -4.5, 62.78, 0.5, -18); // look . direction = 0.309
        ServerPlayer aside = at(Game.join("Hw4LookA"), 5.5, 62.78, 0.5, 17); // 0.292
        ServerPlayer walled = at(Game.join("Hw4LookW"), 0.5, 62.78, -4.5, 0);
        ServerPlayer far = at(Game.join("Hw4LookF"), 0.5, 62.78, 20, 180);
        // The block at (0,63,0) lies just under the grenade, and the block at (0,64,-2) stands
        // between the grenade and walled.
        stone(0, 0, 63, 63, 0, 0);
        stone(0, 0, 64, 64, -2, -2);
        int sent = NetworkManager.CHANNEL.sent.size();
        FlashGrenadeEntity g = new FlashGrenadeEntity(HCREndArmaments.FLASH_GRENADE.get(), 0.5, 64.4, 0.5, Game.level());
        g.m_20256_(new Vec3(0, -0.5, 0));
        Game.level().m_7967_(g);
        Game.tick(1);
        assertTrue(g.m_213877_());
        // Only sees drops from 20 to 16. Aside's dot product of 0.292 stays under the 0.309 that
        // sees reaches, walled's line passes through stone, and far is about 19.6 blocks from the
        // grenade, beyond 16.
        assertEquals(List.of(16.0F, 20.0F, 20.0F, 20.0F), List.of(sees.m_21223_(), aside.m_21223_(), walled.m_21223_(), far.m_21223_()));
        // One flash sends exactly one packet on the channel.
        assertEquals(sent + 1, NetworkManager.CHANNEL.sent.size());
    }

    @Test
    void weaponsAreUsedUpInSurvivalAndKeptInCreative() {
        ServerPlayer p = at(Game.start("Hw4Use"), 0, 64, 0, 0);
        // Runs survival first, then creative, on the same player.
        for (boolean creative : new boolean[]{false, true}) {
            p.standinSetCreative(creative);
            for (Item item : List.of(HCREndArmaments.AAPF_END_ROD_MISSILE_LAUNCHER.get(), HCREndArmaments.APF_END_ROD_MISSILE_LAUNCHER.get(),
                    HCREndArmaments.ENDER_PEARL_DART_ITEM.get(), HCREndArmaments.FLASH_GRENADE_ITEM.get())) {
                hold(p, item, 1);
                Game.useItem(p, MAIN_HAND);
                // Survival leaves a count of 0 in the hand and creative keeps the single item.
                assertEquals(creative ? 1 : 0, p.m_21205_().m_41613_(), item + (creative ? " creative" : " survival"));
            }
        }
        // Each of the 4 items is used once in each of the 2 modes, giving 8 spawned entities
        // besides the one player.
        assertEquals(8, Game.level().standinEntities().size() - 1);
    }
}
