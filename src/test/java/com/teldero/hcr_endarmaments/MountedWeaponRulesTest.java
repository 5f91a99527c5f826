/*
 * Tests the rules for placed and ridden weapons. They cover the turret's ammo-rack search and its
 * delay, the split of a hit between a cannon and its rider, and target locking with the Z key.
 * They also cover the gun's control range, its damage threshold, and how it handles a player who
 * rejoins. Each test starts the player Dev and uses the helpers from MountedWeaponsTest: place,
 * rack, pressZ, lookAt, said, all and MAIN. Ticks are counted by hand, so each message check pins
 * the tick on which a check runs.
 */
package com.teldero.hcr_endarmaments;

import static com.teldero.hcr_endarmaments.MountedWeaponsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.teldero.hcr_endarmaments.entity.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Game;

class MountedWeaponRulesTest {
    /**
     * A generic damage source with no entity behind it.
     */
    static DamageSource generic() { return DamageSource.standinOf(Game.level(), DamageTypes.f_268433_, null, null); }

    @Test
    void turretFindsRacksWithinASphereOf16AndWaits20RiddenTicks() {
        ServerPlayer p = Game.start("Dev");
        AAFFMissileTurret turret = place(p, HCREndArmaments.AAFF_MISSILE_TURRET_SPAWNER.get(), new BlockPos(0, 64, 0), AAFFMissileTurret.class);
        // Both racks are about 17 blocks out horizontally, while the rack added later at x -16 is
        // exactly 16 out and is found.
        rack(new BlockPos(12, 65, 12));
        rack(new BlockPos(0, 65, 17));
        p.interactOn(turret, MAIN);
        Game.tick(14);
        assertEquals("Checking ammo...\nNo ammo rack found nearby", said(p));
        // The swing at tick 14 leaves the text unchanged through tick 20. On the next tick the
        // output ends with No ammo and no missile exists.
        p.swing(MAIN);
        Game.tick(6);
        assertEquals("Checking ammo...\nNo ammo rack found nearby", said(p));
        Game.tick(1);
        assertTrue(said(p).endsWith("\nNo ammo"));
        assertTrue(all(AbstractMissileEntity.class).isEmpty());
        // Once a rack is within reach, the next swing produces a missile within one tick.
        rack(new BlockPos(-16, 65, 0));
        p.swing(MAIN);
        Game.tick(1);
        assertEquals(1, all(AAFFEndRodMissileEntity.class).size());
    }

    @Test
    void aHitOnACannonsRiderIsSplitFiveToNinetyFive() {
        ServerPlayer p = Game.start("Dev");
        AntiAirCannon cannon = place(p, HCREndArmaments.ANTI_AIR_CANNON_SPAWNER.get(), new BlockPos(0, 64, 0), AntiAirCannon.class);
        AAFFMissileTurret turret = place(p, HCREndArmaments.AAFF_MISSILE_TURRET_SPAWNER.get(), new BlockPos(5, 64, 0), AAFFMissileTurret.class);
        p.interactOn(cannon, MAIN);
        // A hit of 20 on the cannon's rider costs the rider 1, leaving 19, and the cannon 19,
        // leaving 781.
        p.m_6469_(generic(), 20);
        assertEquals(19, p.m_21223_(), 1e-4);
        assertEquals(781, cannon.m_21223_(), 1e-4);
        p.stopRiding();
        p.f_19802_ = 0;
        p.interactOn(turret, MAIN);
        // Riding the turret, the rider takes the full 10, going from 19 to 9, and the turret stays
        // at 400.
        p.m_6469_(generic(), 10);
        assertEquals(9, p.m_21223_(), 1e-4);
        assertEquals(400, turret.m_21223_());
    }

    @Test
    void theLockStartsOverWhenTheAimMovesToAnotherTarget() throws InterruptedException {
        ServerPlayer p = Game.start("Dev");
        AAFFMissileTurret turret = place(p, HCREndArmaments.AAFF_MISSILE_TURRET_SPAWNER.get(), new BlockPos(0, 64, 0), AAFFMissileTurret.class);
        rack(new BlockPos(3, 65, 0)).setCurrentMissileType(com.teldero.hcr_endarmaments.enums.MissileType.AARD);
        AntiAirCannon a = place(p, HCREndArmaments.ANTI_AIR_CANNON_SPAWNER.get(), new BlockPos(0, 64, 20), AntiAirCannon.class);
        AntiAirCannon b = place(p, HCREndArmaments.ANTI_AIR_CANNON_SPAWNER.get(), new BlockPos(20, 64, 0), AntiAirCannon.class);
        p.interactOn(turret, MAIN);
        Game.tick(1);
        // Clears earlier messages, so said shows only the lock feedback.
        p.standinMessages.clear();
        lookAt(p, a.m_146892_());
        // Both cannons are 20 blocks away. Z on a and then Z on b starts over at Unlocked instead
        // of locking b.
        pressZ();
        lookAt(p, b.m_146892_());
        pressZ();
        assertTrue(said(p).endsWith("Distance: 20.0 | Lock: Unlocked\nPress Z again to lock the target"), said(p));
        assertFalse(said(p).contains("locked:"));
        assertFalse(turret.isTargetLocked());
        // A further press while still aiming at b completes the lock.
        pressZ();
        assertEquals(b.m_20148_(), turret.getTargetUUID().orElseThrow());
    }

    @Test
    void theLockTakesWhatIsUnderTheCrosshairNotANearerEntityOffToTheSide() throws InterruptedException {
        ServerPlayer p = Game.start("Dev");
        AAFFMissileTurret turret = place(p, HCREndArmaments.AAFF_MISSILE_TURRET_SPAWNER.get(), new BlockPos(0, 64, 0), AAFFMissileTurret.class);
        rack(new BlockPos(3, 65, 0)).setCurrentMissileType(com.teldero.hcr_endarmaments.enums.MissileType.AARD);
        // The far cannon is about 212.1 blocks away, 150 times the square root of 2. Bob stands
        // much nearer, but not under the crosshair.
        AntiAirCannon far = place(p, HCREndArmaments.ANTI_AIR_CANNON_SPAWNER.get(), new BlockPos(150, 64, 150), AntiAirCannon.class);
        Game.join("Bob").m_6034_(8.5, 65, 2.5);
        p.interactOn(turret, MAIN);
        Game.tick(1);
        p.standinMessages.clear();
        lookAt(p, far.m_146892_());
        pressZ();
        assertTrue(said(p).startsWith("Target: Anti-Air Cannon | Distance: 212.1"), said(p));
    }

    @Test
    void gunIsReleasedBeyondFiveBlocksAndIgnoresHitsUnderTen() {
        ServerPlayer p = Game.start("Dev");
        ServerPlayer bob = Game.join("Bob");
        p.setItemInHand(MAIN, new ItemStack(HCREndArmaments.EHG1ST_GUN_ITEM.get()));
        Game.useItemOn(p, MAIN, new BlockPos(0, 65, 0), Direction.UP);
        EHG1stGunEntity gun = all(EHG1stGunEntity.class).get(0);
        // The player controls the gun from z 5.5 and loses it on the next tick after stepping to z
        // 5.6.
        p.m_6034_(0.5, 65, 5.5);
        p.interactOn(gun, MAIN);
        // Bob's interaction while p controls the gun leaves p in control.
        bob.interactOn(gun, MAIN);
        assertSame(p, gun.getControllingPlayer());
        Game.tick(1);
        assertTrue(gun.isBeingControlled());
        p.m_6034_(0.5, 65, 5.6);
        Game.tick(1);
        assertFalse(gun.isBeingControlled());
        assertTrue(said(p).endsWith("\nYou released the gun"));

        // A hit of 9.9 returns false and leaves 500 health; a hit of 10 is taken in full.
        assertFalse(gun.m_6469_(generic(), 9.9f));
        assertEquals(500, gun.getHealth());
        assertTrue(gun.m_6469_(generic(), 10));
        assertEquals(490, gun.getHealth());
        // The shell falls from just above the gun onto the stone at x 3 beside it.
        CannonShell shell = new CannonShell(HCREndArmaments.CANNON_SHELL.get(), 3.5, gun.m_20186_() + 1, 0.5, Game.level());
        shell.m_20256_(new Vec3(0, -1, 0));
        Game.level().m_7967_(shell);
        Game.level().m_7731_(new BlockPos(3, (int) gun.m_20186_() - 1, 0), Blocks.f_50069_.m_49966_(), 3);
        Game.tick(3);
        assertTrue(shell.m_213877_() && gun.getHealth() < 490, "a shell that bursts beside the gun hurts it");
        // At most 490 health is left after the shell, so this hit takes the gun to zero and
        // removes it.
        gun.m_6469_(generic(), 490);
        assertTrue(gun.m_213877_());
    }

    @Test
    void gunFollowsItsPlayerAcrossARejoinAndIsReleasedWhenTheyLeave() {
        ServerPlayer p = Game.start("Dev");
        p.setItemInHand(MAIN, new ItemStack(HCREndArmaments.EHG1ST_GUN_ITEM.get()));
        Game.useItemOn(p, MAIN, new BlockPos(0, 65, 0), Direction.UP);
        EHG1stGunEntity gun = all(EHG1stGunEntity.class).get(0);
        p.m_6034_(0.5, 65, 3.5);
        p.interactOn(gun, MAIN);
        p.m_146870_(); // Dev leaves and joins again as a new player object
        ServerPlayer back = Game.join("Dev");
        back.m_6034_(0.5, 65, 3.5);
        Game.tick(1);
        // Right after the rejoin, one interaction leaves the gun uncontrolled.
        back.interactOn(gun, MAIN);
        assertFalse(gun.isBeingControlled());
        // A second interaction and then leaving again still leave the gun uncontrolled after one
        // tick.
        back.interactOn(gun, MAIN);
        back.m_146870_();
        Game.tick(1);
        assertFalse(gun.isBeingControlled());
    }
}
