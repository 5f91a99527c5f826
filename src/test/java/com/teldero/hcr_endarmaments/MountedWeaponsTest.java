/*
 * Drives the mod's mounted weapons (the anti-air cannon, the missile turret with its ammo racks
 * and target lock, and the EHG gun) the way a player would, in a game started through Game:
 * placing spawner items, interacting to mount, setting yaw and pitch, swinging, pressing Z and
 * sending fire-input packets. Each test then ticks the game and checks positions, velocities, chat
 * text, explosions and damage. Damage comes from HURTS, which one Forge event-bus listener fills
 * for the whole class, so hurtBy filters by the exact entity. aim turns a yaw and pitch into the
 * unit heading that projectiles are compared against, and lookAt does the reverse for a point.
 */
package com.teldero.hcr_endarmaments;

import static org.junit.jupiter.api.Assertions.*;

import com.teldero.hcr_endarmaments.blockentity.MissileAmmoRackBlockEntity;
import com.teldero.hcr_endarmaments.entity.*;
import com.teldero.hcr_endarmaments.enums.MissileType;
import com.teldero.hcr_endarmaments.network.NetworkManager;
import com.teldero.hcr_endarmaments.network.TurretRotationPacket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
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
import org.lwjgl.glfw.GLFW;
import standin.Game;

class MountedWeaponsTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    /** Every hurt a living entity takes: who, the damage source's id, the amount. */
    record Hurt(Entity who, String source, float amount) {}
    /**
     * CopyOnWriteArrayList lets the listener add entries while a test streams the list; nothing
     * here clears it, so entries from earlier tests in the same run stay in it.
     */
    static final List<Hurt> HURTS = new CopyOnWriteArrayList<>();
    static {
        // Registered once, when the class loads, so every test in the run shares this listener and
        // its record.
        MinecraftForge.EVENT_BUS.addListener((LivingHurtEvent e) -> HURTS.add(new Hurt(e.getEntity(), e.getSource().m_19385_(), e.getAmount())));
    }

    /**
     * Gives every entity of the given type, in the order standinEntities lists them; Stream.toList
     * returns a list that cannot be modified.
     */
    static <T extends Entity> List<T> all(Class<T> type) {
        return Game.level().standinEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** The player uses the item on the top of a stone block at ground and answers what it placed. */
    static <T extends Entity> T place(ServerPlayer p, Item item, BlockPos ground, Class<T> type) {
        // Stone goes in first so the item always has a block top to click.
        Game.level().m_7731_(ground, Blocks.f_50069_.m_49966_(), 3);
        p.setItemInHand(MAIN, new ItemStack(item));
        // Placement must answer CONSUME, so a refused placement fails here and not later on an
        // empty entity list.
        assertEquals(InteractionResult.CONSUME, Game.useItemOn(p, MAIN, ground, Direction.UP));
        List<T> l = all(type);
        // Takes the last listed entity of the type; with none listed, get(-1) throws
        // IndexOutOfBoundsException.
        return l.get(l.size() - 1);
    }

    /** The player looks from its eyes at the point (what the client's movement packet tells the server). */
    static void lookAt(Entity p, Vec3 at) {
        // d is the offset from the eyes to the point. Example: d = (1,0,0) gives yaw atan2(-1,0) =
        // -90 and pitch 0, and aim(-90, 0) gives back (1,0,0), so lookAt undoes aim.
        Vec3 d = at.m_82546_(p.m_146892_());
        p.m_146922_((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
        // Pitch is negated: a point above the eyes gives a negative pitch, which aim turns back
        // into an upward y.
        p.m_146926_((float) Math.toDegrees(-Math.atan2(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_))));
    }

    /**
     * Unit heading for a yaw and pitch in degrees; a negative pitch points up. Example: aim(0,
     * -75) = (0, sin 75°, cos 75°) ≈ (0, 0.966, 0.259).
     */
    static Vec3 aim(float yaw, float pitch) {
        double y = Math.toRadians(yaw), x = Math.toRadians(pitch);
        return new Vec3(-Math.sin(y) * Math.cos(x), -Math.sin(x), Math.cos(y) * Math.cos(x));
    }

    static void assertVec(Vec3 expected, Vec3 actual) {
        // Passes when the value m_82554_ gives for the two vectors is within 1e-3 of 0; the
        // message supplier prints both vectors only on failure.
        assertEquals(0, expected.m_82554_(actual), 1e-3, () -> expected + " vs " + actual);
    }

    static String said(ServerPlayer p) {
        // Joins the text of every message the player has received, in list order, so tests compare
        // the whole transcript; clear standinMessages to start a new one.
        return String.join("\n", p.standinMessages.stream().map(Component::getString).toList());
    }

    static float hurtBy(Entity who, String source) {
        // Sums every recorded hurt for this exact entity and source id; it is 0 when nothing
        // matches, which is how tests show that a bystander was spared.
        return (float) HURTS.stream().filter(h -> h.who() == who && h.source().equals(source)).mapToDouble(Hurt::amount).sum();
    }

    /** Ticks as the game runs them, 20 a second apart, so that the missiles' worker-thread scans come back in time. */
    static void run(int ticks) throws InterruptedException {
        for (int i = 0; i < ticks; i++) {
            Game.tick(1);
            // The pause gives other threads time to run between ticks.
            Thread.sleep(1);
        }
    }

    static void pressZ() throws InterruptedException {
        // The wait comes before the press, so two calls in a row are more than half a second
        // apart; action 1 and then 0 is a GLFW press followed by a release.
        Thread.sleep(520);
        Minecraft.standinKey(GLFW.GLFW_KEY_Z, 1);
        Minecraft.standinKey(GLFW.GLFW_KEY_Z, 0);
    }

    static MissileAmmoRackBlockEntity rack(BlockPos pos) {
        // Puts the rack block at pos and returns, cast to the rack type, the block entity the
        // level then holds there.
        Game.level().m_7731_(pos, HCREndArmaments.MISSILE_AMMO_RACK.get().m_49966_(), 3);
        return (MissileAmmoRackBlockEntity) Game.level().m_7702_(pos);
    }

    @Test
    void antiAirCannonIsPlacedMountedAndFiresShellsThatExplode() {
        ServerPlayer p = Game.start("Dev");
        Level level = Game.level();
        // This yaw of 90 is what the placed cannon is later expected to face.
        p.m_146922_(90);
        p.setItemInHand(MAIN, new ItemStack(HCREndArmaments.ANTI_AIR_CANNON_SPAWNER.get(), 2));
        BlockPos ground = new BlockPos(0, 64, 0);
        level.m_7731_(ground, Blocks.f_50069_.m_49966_(), 3);
        level.m_7731_(new BlockPos(4, 64, 0), Blocks.f_50069_.m_49966_(), 3);
        level.m_7731_(new BlockPos(4, 65, 0), Blocks.f_50069_.m_49966_(), 3);
        // Clicking (4,64,0) must FAIL because stone now fills the spot above it, and the stack of
        // 2 stays whole.
        assertEquals(InteractionResult.FAIL, Game.useItemOn(p, MAIN, new BlockPos(4, 64, 0), Direction.UP));
        assertEquals(2, p.m_21120_(MAIN).m_41613_());
        assertEquals(InteractionResult.CONSUME, Game.useItemOn(p, MAIN, ground, Direction.UP));
        assertEquals(1, p.m_21120_(MAIN).m_41613_());
        // The cannon lands centred on top of the clicked block: block (0,64,0) gives (0.5,65,0.5).
        AntiAirCannon cannon = all(AntiAirCannon.class).get(0);
        assertVec(new Vec3(0.5, 65, 0.5), cannon.m_20182_());
        assertEquals(90, cannon.m_146908_());
        // In creative mode a second cannon goes on top of the stacked stone and the stack stays at
        // 1.
        p.standinSetCreative(true);
        Game.useItemOn(p, MAIN, new BlockPos(4, 65, 0), Direction.UP);
        assertEquals(1, p.m_21120_(MAIN).m_41613_());
        assertEquals(2, all(AntiAirCannon.class).size());

        // After the interaction the player's m_20202_ must be this very cannon; the aiming below
        // relies on that.
        p.interactOn(cannon, MAIN);
        assertSame(cannon, p.m_20202_());
        p.m_146922_(0);
        p.m_146926_(-75);
        // Timing: there is still no shell after 20 ticks of riding, even though the swing came at
        // tick 14, and the shell appears on tick 21.
        Game.tick(14);
        p.swing(MAIN);
        Game.tick(6);
        assertTrue(all(CannonShell.class).isEmpty());
        Game.tick(1);
        CannonShell shell = all(CannonShell.class).get(0);
        // The shell starts 1.5 blocks out along the heading, moves 6.25 blocks a tick along it,
        // and has the rider as its owner.
        assertVec(cannon.m_20182_().m_82549_(aim(0, -75).m_82490_(1.5)), shell.m_20182_());
        assertVec(aim(0, -75).m_82490_(6.25), shell.m_20184_());
        assertSame(p, shell.m_19749_());
        // Swinging every tick for 9 more ticks still leaves one shell, and the second appears on
        // the 10th tick, so shots swung without pause come 10 ticks apart.
        for (int i = 0; i < 9; i++) {
            p.swing(MAIN);
            Game.tick(1);
        }
        assertEquals(1, all(CannonShell.class).size());
        Game.tick(1);
        assertEquals(2, all(CannonShell.class).size());
        // The first shell is still listed 100 ticks after it appeared and is gone on the 101st.
        Game.tick(90);
        assertTrue(all(CannonShell.class).contains(shell));
        Game.tick(1);
        assertFalse(all(CannonShell.class).contains(shell));

        // At yaw 0 and pitch 0 the heading is aim(0,0) = (0,0,1), so the next shell flies along +z
        // from the cannon toward this stone at z 20.
        BlockPos wall = new BlockPos(0, 65, 20);
        level.m_7731_(wall, Blocks.f_50069_.m_49966_(), 3);
        p.m_146926_(0);
        Game.tick(10);
        p.swing(MAIN);
        Game.tick(1);
        CannonShell hitter = all(CannonShell.class).get(all(CannonShell.class).size() - 1);
        Game.tick(3);
        assertTrue(hitter.m_213877_());
        Explosion ex = level.standinExplosions.get(level.standinExplosions.size() - 1);
        assertEquals(7.0f, ex.radius);
        // Because the interaction is NONE, the wall block is still there after a radius-7 blast
        // that went off between z 12 and 20.
        assertEquals(Level.ExplosionInteraction.NONE, ex.interaction);
        assertTrue(ex.z > 12 && ex.z < 20, "at " + ex.z);
        assertFalse(level.m_8055_(wall).m_60795_());
    }

    @Test
    void missileTurretReadsTheNearestRackAndFiresItsMissile() {
        ServerPlayer p = Game.start("Dev");
        // Placed on block (0,64,0), the turret sits at (0.5,65,0.5).
        AAFFMissileTurret turret = place(p, HCREndArmaments.AAFF_MISSILE_TURRET_SPAWNER.get(), new BlockPos(0, 64, 0), AAFFMissileTurret.class);
        assertVec(new Vec3(0.5, 65, 0.5), turret.m_20182_());
        // There are two racks, 3 and 9 blocks out along x, and only the nearer one is set to AARD,
        // so the ammo reported after mounting shows which rack was read.
        rack(new BlockPos(3, 65, 0)).setCurrentMissileType(MissileType.AARD);
        rack(new BlockPos(9, 65, 0));
        p.interactOn(turret, MAIN);
        Game.tick(1);
        assertEquals("Checking ammo...\nAmmo loaded: AARD", said(p));
        p.m_146922_(30);
        p.m_146926_(-20);
        Game.tick(20);
        p.swing(MAIN);
        Game.tick(1);
        AARDAAEndRodMissileEntity missile = all(AARDAAEndRodMissileEntity.class).get(0);
        // The missile starts 1.5 blocks out along aim(30, -20) and moves 3 blocks a tick.
        assertVec(turret.m_20182_().m_82549_(aim(30, -20).m_82490_(1.5)), missile.m_20182_());
        assertVec(aim(30, -20).m_82490_(3), missile.m_20184_());
        assertTrue(all(AAFFEndRodMissileEntity.class).isEmpty());
        ((MissileAmmoRackBlockEntity) Game.level().m_7702_(new BlockPos(3, 65, 0))).setCurrentMissileType(MissileType.AAF);
        Game.tick(1198);
        p.swing(MAIN);
        Game.tick(1);
        assertTrue(all(AAFFEndRodMissileEntity.class).isEmpty());
        Game.tick(1);
        assertEquals(1, all(AAFFEndRodMissileEntity.class).size());
    }

    @Test
    void targetLockNamesThenLocksAndTheAardMissileFliesStraightThenHitsTheLockedTarget() throws InterruptedException {
        ServerPlayer p = Game.start("Dev");
        // The second player's cannon is placed on block (30,64,-20), which puts it 30 along x and
        // 20 along z from the turret.
        ServerPlayer bob = Game.join("Bob");
        AAFFMissileTurret turret = place(p, HCREndArmaments.AAFF_MISSILE_TURRET_SPAWNER.get(), new BlockPos(0, 64, 0), AAFFMissileTurret.class);
        AntiAirCannon target = place(bob, HCREndArmaments.ANTI_AIR_CANNON_SPAWNER.get(), new BlockPos(30, 64, -20), AntiAirCannon.class);
        bob.interactOn(target, MAIN);
        Game.level().m_7731_(new BlockPos(30, 64, -20), Blocks.AIR.m_49966_(), 3); // the missile's look-ahead would meet this block first
        ServerPlayer carol = Game.join("Carol");
        // A third player stands at (0.5,65,45) as a bystander whose missile damage must stay 0.
        carol.m_6034_(0.5, 65, 45);
        MissileAmmoRackBlockEntity rack = rack(new BlockPos(3, 65, 0));
        rack.setCurrentMissileType(MissileType.AARD);
        p.interactOn(turret, MAIN);
        Game.tick(21);
        // Messages from mounting are cleared, so said() holds only the replies to Z.
        p.standinMessages.clear();
        lookAt(p, target.m_146892_());
        pressZ();
        // The distance 36.1 is √(30² + 20²) ≈ 36.06 rounded, the gap between the positions where
        // the two vehicles were placed.
        assertEquals("Target: Anti-Air Cannon | Rider: Bob | Distance: 36.1 | Lock: Unlocked\nPress Z again to lock the target", said(p));
        // The second Z locks the target that is looked at; the turret then holds the cannon's
        // UUID, not the rider's.
        pressZ();
        assertTrue(said(p).endsWith("\nTarget locked: Anti-Air Cannon"), said(p));
        assertTrue(turret.isTargetLocked());
        assertEquals(target.m_20148_(), turret.getTargetUUID().orElseThrow());

        // The launch goes up along yaw 0 and pitch -60 rather than at the target, and it clears
        // the turret's lock.
        p.m_146922_(0);
        p.m_146926_(-60);
        p.swing(MAIN);
        Game.tick(1);
        AARDAAEndRodMissileEntity missile = all(AARDAAEndRodMissileEntity.class).get(0);
        Vec3 from = missile.m_20182_();
        assertFalse(turret.isTargetLocked());
        // For 39 ticks the missile keeps its launch heading while covering more than 150 blocks,
        // above 3.8 blocks a tick on average.
        Game.tick(39);
        Vec3 flown = missile.m_20182_().m_82546_(from);
        assertVec(aim(0, -60), flown.m_82541_());
        assertTrue(flown.m_82553_() > 150);
        // At most 200 ticks are run; a missile still present after them fails the next assertion.
        for (int i = 0; i < 200 && !missile.m_213877_(); i++) run(1);
        assertTrue(missile.m_213877_());
        assertEquals(60 * 0.95f, hurtBy(target, "missile")); // it meets the rider first, whose 60 the cannon takes 95% of
        assertEquals(0f, hurtBy(carol, "missile"));
        // The last recorded explosion is the missile's: radius 4.5, with the cannon among the
        // entities it hurt.
        Explosion ex = Game.level().standinExplosions.get(Game.level().standinExplosions.size() - 1);
        assertEquals(4.5f, ex.radius);
        assertTrue(ex.hurt.contains(target));

        // With AAF in the rack, Z only answers that no lock is needed.
        rack.setCurrentMissileType(MissileType.AAF);
        p.standinMessages.clear();
        pressZ();
        assertEquals("AAF missiles need no lock", said(p));
    }

    @Test
    void theAardMissileTurnsTowardItsTargetInThePlaneOfItsHeadingAndTheTarget() throws InterruptedException {
        ServerPlayer p = Game.start("Dev");
        AAFFMissileTurret turret = place(p, HCREndArmaments.AAFF_MISSILE_TURRET_SPAWNER.get(), new BlockPos(0, 64, 0), AAFFMissileTurret.class);
        // The target ends up at (0.5,65,30.5), on the z axis straight ahead of the turret at yaw
        // 0.
        AntiAirCannon target = place(p, HCREndArmaments.ANTI_AIR_CANNON_SPAWNER.get(), new BlockPos(0, 64, 30), AntiAirCannon.class);
        Game.level().m_7731_(new BlockPos(0, 64, 30), Blocks.AIR.m_49966_(), 3);
        rack(new BlockPos(3, 65, 0)).setCurrentMissileType(MissileType.AARD);
        p.interactOn(turret, MAIN);
        Game.tick(21);
        lookAt(p, target.m_146892_());
        pressZ();
        pressZ();
        assertTrue(turret.isTargetLocked());
        p.m_146922_(0);
        p.m_146926_(-60);
        p.swing(MAIN);
        Game.tick(1);
        AARDAAEndRodMissileEntity missile = all(AARDAAEndRodMissileEntity.class).get(0);
        // aside keeps the largest drift of x from 0.5 seen after any tick of the flight.
        double aside = 0;
        for (int i = 0; i < 200 && !missile.m_213877_(); i++) {
            run(1);
            aside = Math.max(aside, Math.abs(missile.m_20185_() - 0.5));
        }
        assertTrue(missile.m_213877_());
        assertEquals(0, aside); // the target is in the plane x = 0.5 of its heading, so is every turn toward it
        assertTrue(hurtBy(target, "missile") > 0);
    }

    @Test
    void aaffMissileGoesForTheVehicleCarryingAPlayerNotThePlayerOnFoot() throws InterruptedException {
        ServerPlayer p = Game.start("Dev");
        AAFFMissileTurret turret = place(p, HCREndArmaments.AAFF_MISSILE_TURRET_SPAWNER.get(), new BlockPos(0, 64, 0), AAFFMissileTurret.class);
        // The rack is left unset, and the missile that comes out is an AAFF one.
        rack(new BlockPos(3, 65, 0));
        ServerPlayer bob = Game.join("Bob");
        // One player stands on foot at (0.5,65,45) and another rides a cannon placed on block
        // (40,64,0); only the vehicle may take missile damage.
        bob.m_6034_(0.5, 65, 45);
        ServerPlayer carol = Game.join("Carol");
        AntiAirCannon target = place(carol, HCREndArmaments.ANTI_AIR_CANNON_SPAWNER.get(), new BlockPos(40, 64, 0), AntiAirCannon.class);
        carol.interactOn(target, MAIN);
        Game.level().m_7731_(new BlockPos(40, 64, 0), Blocks.AIR.m_49966_(), 3);
        p.interactOn(turret, MAIN);
        Game.tick(21);
        p.m_146922_(0);
        p.m_146926_(-60);
        p.swing(MAIN);
        Game.tick(1);
        AAFFEndRodMissileEntity missile = all(AAFFEndRodMissileEntity.class).get(0);
        // The AAFF missile leaves at 3 blocks a tick along aim(0, -60), the same speed as the AARD
        // one.
        assertVec(aim(0, -60).m_82490_(3), missile.m_20184_());
        for (int i = 0; i < 200 && !missile.m_213877_(); i++) run(1);
        assertEquals(50 * 0.95f, hurtBy(target, "missile")); // it meets the rider first, whose 50 the cannon takes 95% of
        assertEquals(0f, hurtBy(bob, "missile"));
        // This blast is the first explosion recorded in the level, with radius 4.0 against the
        // AARD missile's 4.5.
        assertEquals(4.0f, Game.level().standinExplosions.get(0).radius);
    }

    @Test
    void theClientSendsTheTurretsAimAndTheServerFiresAlongIt() {
        ServerPlayer p = Game.start("Dev");
        AntiAirCannon cannon = place(p, HCREndArmaments.ANTI_AIR_CANNON_SPAWNER.get(), new BlockPos(0, 64, 0), AntiAirCannon.class);
        p.interactOn(cannon, MAIN);
        Game.tick(1);
        Minecraft mc = Game.client();
        // mirror is the client's copy of the cannon, matched to the server one by entity id.
        Entity mirror = mc.f_91074_.m_20202_();
        assertEquals(cannon.m_19879_(), mirror.m_19879_());
        // Moving +400 in x and -200 in y settles at yaw 60 and pitch -30, which is 0.15 degrees a
        // pixel on both axes.
        Minecraft.standinMouseMove(mc.f_91067_.x + 400, mc.f_91067_.y - 200);
        for (int i = 0; i < 80; i++) mc.standinRenderFrame(); // the barrel eases toward the look each frame, the mouse still
        assertEquals(60, mirror.m_146908_(), 0.05);
        assertEquals(-30, mirror.m_146909_(), 0.05);
        // Counting from here, the client must send three TurretRotationPackets to the server in
        // nine ticks, and the server cannon then has exactly the client's angles.
        int before = NetworkManager.CHANNEL.sent.size();
        Game.tick(9);
        assertEquals(3, NetworkManager.CHANNEL.sent.subList(before, NetworkManager.CHANNEL.sent.size()).stream()
                .filter(s -> s.message() instanceof TurretRotationPacket && s.direction() == NetworkDirection.PLAY_TO_SERVER).count());
        assertEquals(mirror.m_146908_(), cannon.m_146908_());
        assertEquals(mirror.m_146909_(), cannon.m_146909_());
        Game.tick(10);
        // The swing made on the client side fires a shell whose heading matches aim of the server
        // cannon's angles.
        mc.f_91074_.swing(MAIN);
        Game.tick(1);
        assertVec(aim(cannon.m_146908_(), cannon.m_146909_()), all(CannonShell.class).get(0).m_20184_().m_82541_());
    }

    @Test
    void ehgGunIsPlacedControlledAimedAndFiresBulletsWhileTheFireKeyIsHeld() {
        ServerPlayer p = Game.start("Dev");
        Level level = Game.level();
        p.setItemInHand(MAIN, new ItemStack(HCREndArmaments.EHG1ST_GUN_ITEM.get(), 2));
        level.m_7731_(new BlockPos(0, 64, 0), Blocks.f_50069_.m_49966_(), 3);
        // Clicking the north face of (0,64,0) puts the gun at (0.5,64,-0.5): one block toward -z
        // and not raised.
        assertEquals(InteractionResult.CONSUME, Game.useItemOn(p, MAIN, new BlockPos(0, 64, 0), Direction.NORTH));
        assertEquals(1, p.m_21120_(MAIN).m_41613_());
        EHG1stGunEntity gun = all(EHG1stGunEntity.class).get(0);
        assertVec(new Vec3(0.5, 64, -0.5), gun.m_20182_());
        p.standinSetCreative(true);
        Game.useItemOn(p, MAIN, new BlockPos(6, 70, 0), Direction.UP);
        // In creative mode a click on (6,70,0) places a second gun at (6.5,70,0.5) without using
        // up the stack.
        assertVec(new Vec3(6.5, 70, 0.5), all(EHG1stGunEntity.class).get(1).m_20182_());
        assertEquals(1, p.m_21120_(MAIN).m_41613_());

        // The player stands 3 blocks along +z from the gun before taking control.
        p.m_6034_(0.5, 64, 2.5);
        p.interactOn(gun, MAIN);
        assertEquals("You took control of the gun", said(p));
        assertSame(p, gun.getControllingPlayer());
        p.m_146922_(90);
        // A pitch of -89 comes out as -75 on the gun, so the gun's upward pitch stops at -75.
        p.m_146926_(-89);
        Game.tick(1);
        assertEquals(-75, gun.m_146909_());
        p.m_146926_(-10);
        Game.tick(1);
        assertEquals(90, gun.m_146908_(), 1e-3);
        assertEquals(-10, gun.m_146909_(), 1e-3);

        List<EHG1stGunBullet> bullets = new CopyOnWriteArrayList<>();
        // Bullets are recorded as they are added to the level, so a bullet already removed still
        // counts.
        level.standinAddListeners.add(e -> { if (e instanceof EHG1stGunBullet b) bullets.add(b); });
        NetworkManager.sendFireInputPacket(true);
        Game.tick(1);
        EHG1stGunBullet first = bullets.get(0);
        // The first bullet starts one block along aim(90, -10) ≈ (-0.985, 0.174, 0) and 0.7
        // higher, and moves 15 blocks a tick along that heading.
        assertVec(gun.m_20182_().m_82549_(aim(90, -10)).m_82520_(0, 0.7, 0), first.m_20182_());
        assertVec(aim(90, -10).m_82490_(15), first.m_20184_());
        assertSame(p, first.m_19749_());
        // Holding the fire key for 6 ticks gives 3 bullets; after it is released, no more come in
        // the next 6 ticks.
        Game.tick(5);
        assertEquals(3, bullets.size());
        NetworkManager.sendFireInputPacket(false);
        Game.tick(6);
        assertEquals(3, bullets.size());

        p.m_146926_(0);
        // At yaw 90 and pitch 0 the heading is (-1,0,0), so bullets run along z -0.5 to the cannon
        // placed on block (-31,63,-1), 31 blocks away.
        AntiAirCannon target = place(Game.join("Bob"), HCREndArmaments.ANTI_AIR_CANNON_SPAWNER.get(), new BlockPos(-31, 63, -1), AntiAirCannon.class);
        Game.tick(1);
        NetworkManager.sendFireInputPacket(true);
        Game.tick(4);
        NetworkManager.sendFireInputPacket(false);
        // Four ticks of fire hurt the cannon by 30 and leave it at 770, while the gun keeps its
        // 500.
        assertEquals(30f, hurtBy(target, "ehg_gun_bullet"));
        assertEquals(770f, target.m_21223_());
        assertEquals(500f, gun.getHealth());
        // Yaw 135 aims along (-0.707, 0, -0.707).
        p.m_146922_(135);
        Game.tick(1);
        NetworkManager.sendFireInputPacket(true);
        Game.tick(4);
        NetworkManager.sendFireInputPacket(false);
        assertEquals(500f, gun.getHealth(), "a bullet that starts inside the gun does not hit it");

        // A second interaction from the controlling player releases the gun.
        p.interactOn(gun, MAIN);
        assertTrue(said(p).endsWith("\nYou released the gun"));
        assertFalse(gun.isBeingControlled());
    }
}
