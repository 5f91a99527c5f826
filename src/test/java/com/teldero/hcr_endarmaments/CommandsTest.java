/*
 * Runs the mod's commands from the server console and as the client player, then checks spawned
 * entities, chat and feedback text, the flare cooldown and the files the mod writes. Spawned
 * entities are found by scanning the level for instances of a class that have not been removed.
 * Flare releases are recorded one tick at a time by remembering the entity ids already seen. Most
 * tests start a fresh game with Game.start and restore any config file they change.
 */
package com.teldero.hcr_endarmaments;

import static org.junit.jupiter.api.Assertions.*;

import com.teldero.hcr_endarmaments.client.RWRConfigManager;
import com.teldero.hcr_endarmaments.entity.AAFFEndRodMissileEntity;
import com.teldero.hcr_endarmaments.entity.AAPFEndRodMissileEntity;
import com.teldero.hcr_endarmaments.entity.APFEndRodMissileEntity;
import com.teldero.hcr_endarmaments.entity.AbstractMissileEntity;
import com.teldero.hcr_endarmaments.entity.AntiAirCannon;
import com.teldero.hcr_endarmaments.entity.EHG1stGunBullet;
import com.teldero.hcr_endarmaments.entity.EHG1stGunEntity;
import com.teldero.hcr_endarmaments.entity.FlareEntity;
import com.teldero.hcr_endarmaments.network.FlareCooldownPacket;
import com.teldero.hcr_endarmaments.network.NetworkManager;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Game;

class CommandsTest {
    private static <T extends Entity> List<T> all(Class<T> c) {
        // Keeps only instances of c whose m_213877_ is false, in the level's listing order, which
        // lets callers take the last element as the newest spawn.
        return Game.level().standinEntities().stream().filter(e -> c.isInstance(e) && !e.m_213877_()).map(c::cast).toList();
    }

    /**
     * Sends the command through the client player's connection, so it runs with that player's
     * permission level.
     */
    private static void typed(String command) { Game.client().f_91074_.f_108617_.m_246623_(command); }

    /**
     * Throws if the player has received no messages.
     */
    private static String lastMessage(ServerPlayer p) { return p.standinMessages.get(p.standinMessages.size() - 1).getString(); }

    private static void assertVec(Vec3 expected, Vec3 actual) {
        // Compares two positions by their distance, with a tolerance of 1e-4.
        assertEquals(0, expected.m_82554_(actual), 1e-4, () -> expected + " != " + actual);
    }

    private static void die(ServerPlayer p) {
        // 10000 damage of that type is enough to kill the player outright, which ends or
        // interrupts any challenge.
        p.m_6469_(DamageSource.standinOf(Game.level(), DamageTypes.f_268433_, null, null), 10000);
    }

    @Test
    void fireLaunchesEachMissileTypeAtThePlayerFromConsoleOrPlayer() throws Exception {
        ServerPlayer dev = Game.start("Dev");
        dev.m_6034_(30, 70, 40);
        Map<String, Class<?>> types = Map.of("AAPFEndRodMissile", AAPFEndRodMissileEntity.class,
                "APFEndRodMissile", APFEndRodMissileEntity.class, "AAFFEndRodMissile", AAFFEndRodMissileEntity.class);
        for (var type : types.entrySet()) {
            // Console fire returns 1 on success and spawns one missile of the named class.
            assertEquals(1, Game.console("hcrea fire " + type.getKey() + " Dev"));
            // The newest missile is the last one listed.
            AbstractMissileEntity m = all(AbstractMissileEntity.class).get(all(AbstractMissileEntity.class).size() - 1);
            assertEquals(type.getValue(), m.getClass());
            Vec3 from = new Vec3(0, 1, 0);
            // A console launch starts at (0, 1, 0). Its velocity is the unit vector from there to
            // the player's eye, times 0.4.
            assertVec(from, m.m_20182_());
            assertVec(dev.m_146892_().m_82546_(from).m_82541_().m_82490_(0.4), m.m_20184_());
            // The target is saved under "Target" as the player's UUID.
            assertEquals(dev.m_20148_(), m.saveWithoutId(new CompoundTag()).m_128342_("Target"));
        }
        assertTrue(CommandSourceStack.FEEDBACK.contains("[Server] 已向玩家 Dev 发射AA-F导弹！"));

        ServerPlayer target = Game.join("Tgt");
        target.m_6034_(20, 64, 0);
        dev.m_6034_(0, 64, 0);
        dev.m_146922_(90);
        dev.m_146926_(0);
        // The permission level is raised only for this one command, then set back to 0.
        Commands.setPermissionLevel(dev, 4);
        typed("hcrea fire APFEndRodMissile Tgt");
        Commands.setPermissionLevel(dev, 0);
        // Index 1 because the loop above already fired one APF missile, which is listed first.
        AbstractMissileEntity m = all(APFEndRodMissileEntity.class).get(1);
        // A launch by a player starts 2 blocks along -X from the launcher's eye and flies straight
        // along +X at 0.4 toward Tgt at x = 20.
        assertVec(dev.m_146892_().m_82520_(-2, 0, 0), m.m_20182_());
        assertVec(new Vec3(0.4, 0, 0), m.m_20184_());
        assertEquals("已向玩家 Tgt 发射APF导弹！", lastMessage(dev));
    }

    @Test
    void opCommandsRefuseOtherPlayersAndBadArguments() {
        Game.start("Dev");
        int fed = CommandSourceStack.FEEDBACK.size();
        typed("hcrea fire AAPFEndRodMissile Dev");
        typed("hcrea startchal Dev 1");
        assertTrue(all(AbstractMissileEntity.class).isEmpty());
        assertEquals(List.of("[Dev] ERROR Incorrect argument for command", "[Dev] ERROR ...crea fire <--[HERE]"), CommandSourceStack.FEEDBACK.subList(fed, fed + 2));
        // Each refused command adds two feedback lines, the error and its context, so the two
        // commands add four.
        assertEquals(fed + 4, CommandSourceStack.FEEDBACK.size());
        assertEquals(0, Game.console("hcrea fire AAPFEndRodMissile Nobody"));
        assertEquals("[Server] ERROR No player was found", CommandSourceStack.FEEDBACK.get(CommandSourceStack.FEEDBACK.size() - 1));
        // The difficulty argument accepts at most 4.
        assertEquals(0, Game.console("hcrea startchal Dev 5"));
        assertTrue(CommandSourceStack.FEEDBACK.contains("[Server] ERROR Integer must not be more than 4, found 5"));
        assertEquals(0, Game.console("hcrea adjust_cannon_yaw left"));
        assertEquals(0, Game.console("hcrea flare"));
        // Commands that need a player fail from the console with this message.
        assertEquals("[Server] ERROR A player is required to run this command here", CommandSourceStack.FEEDBACK.get(CommandSourceStack.FEEDBACK.size() - 1));
        assertTrue(all(AbstractMissileEntity.class).isEmpty());
    }

    @Test
    void plainFireIsTheGunsFireInputForAnyPlayer() {
        ServerPlayer p = Game.start("Dev");
        p.m_6034_(0.5, 65, 3.5);
        // The gun is placed from its item, mounted, fired with the bare "hcrea fire", and after
        // one tick interacted with again.
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(HCREndArmaments.EHG1ST_GUN_ITEM.get()));
        Game.useItemOn(p, InteractionHand.MAIN_HAND, new BlockPos(0, 65, 0), Direction.UP);
        EHG1stGunEntity gun = all(EHG1stGunEntity.class).get(0);
        p.interactOn(gun, InteractionHand.MAIN_HAND);
        typed("hcrea fire");
        Game.tick(1);
        p.interactOn(gun, InteractionHand.MAIN_HAND);
        // A player without op permission can still use plain fire as the gun's input, and it
        // yields exactly one bullet.
        assertEquals(1, all(EHG1stGunBullet.class).size());
    }

    @Test
    void challengeSendsTenWavesEvery600TicksThenEnds() {
        ServerPlayer p = Game.start("Chal");
        p.m_6034_(5, 64, -7);
        assertEquals(1, Game.console("hcrea startchal Chal 2"));
        // The first wave is spawned at once at difficulty 2, and a second challenge for the same
        // player is refused while the first runs.
        assertTrue(p.standinMessages.get(0).getString().equals("导弹挑战已开始！难度：2"));
        assertEquals(0, Game.console("hcrea startchal Chal 1"));
        assertEquals("[Server] ERROR 玩家 Chal 已有活跃的导弹挑战！", CommandSourceStack.FEEDBACK.get(CommandSourceStack.FEEDBACK.size() - 1));
        List<Integer> waveTicks = new ArrayList<>();
        for (int t = 0; t <= 6000; t++) {
            if (t > 0) Game.tick(1);
            List<AbstractMissileEntity> wave = all(AbstractMissileEntity.class);
            // Removing each wave right after it is seen means any missile found later belongs to a
            // new wave.
            if (wave.isEmpty()) continue;
            waveTicks.add(t);
            // Difficulty 2 means two missiles per wave.
            assertEquals(2, wave.size());
            for (AbstractMissileEntity m : wave) {
                m.m_146870_();
                // Only the tick-0 wave still sits at its spawn point, which is why its position is
                // checked.
                if (t > 0) continue; // later waves have already flown one tick
                Vec3 at = m.m_20182_();
                // Spawn points lie 50 blocks from the player horizontally, at (5, -7), and between
                // 10 and 20 blocks above the player's feet at y = 64.
                assertEquals(50, Math.hypot(at.f_82479_ - 5, at.f_82481_ + 7), 1e-6);
                assertTrue(at.f_82480_ >= 74 && at.f_82480_ < 84, "height " + at.f_82480_);
                assertVec(p.m_20182_().m_82546_(at).m_82541_().m_82490_(0.4), m.m_20184_());
            }
            // The tenth wave and the end message come on the same tick, 5400.
            if (t == 5400) assertEquals("导弹挑战结束！你成功存活了5分钟！", lastMessage(p));
        }
        // Ten waves, 600 ticks apart, from tick 0 to tick 5400.
        assertEquals(List.of(0, 600, 1200, 1800, 2400, 3000, 3600, 4200, 4800, 5400), waveTicks);
        assertEquals(1, Game.console("hcrea startchal Chal 1"));
        // Once the old challenge has ended a new one can start. Death interrupts it, and no
        // further wave comes in the next 600 ticks.
        die(p);
        assertTrue(p.standinMessages.stream().anyMatch(c -> c.getString().equals("你的导弹挑战已中断！")));
        all(AbstractMissileEntity.class).forEach(Entity::m_146870_);
        Game.tick(600);
        assertTrue(all(AbstractMissileEntity.class).isEmpty());
    }

    @Test
    void eachDifficultyGivesItsMissileMix() {
        Game.start("Dev");
        Map<Integer, Set<Class<?>>> seen = new TreeMap<>();
        for (int d = 1; d <= 4; d++) {
            // Sixty separate players per difficulty sample the random first wave. Each player is
            // killed after the wave to end the challenge.
            for (int i = 0; i < 60; i++) {
                ServerPlayer p = Game.join("Mix" + d + "_" + i);
                Game.console("hcrea startchal " + p.m_7755_().getString() + " " + d);
                for (AbstractMissileEntity m : all(AbstractMissileEntity.class)) {
                    seen.computeIfAbsent(d, k -> new HashSet<>()).add(m.getClass());
                    m.m_146870_();
                }
                die(p);
            }
        }
        assertEquals(Set.of(APFEndRodMissileEntity.class, AAPFEndRodMissileEntity.class), seen.get(1));
        assertEquals(Set.of(APFEndRodMissileEntity.class, AAPFEndRodMissileEntity.class, AAFFEndRodMissileEntity.class), seen.get(2));
        assertEquals(Set.of(AAPFEndRodMissileEntity.class, AAFFEndRodMissileEntity.class), seen.get(3));
        assertEquals(Set.of(AAFFEndRodMissileEntity.class), seen.get(4));
    }

    /** Ticks n times and answers, for each tick with a release, the flares that appeared then. */
    private static Map<Integer, List<FlareEntity>> releases(int n) {
        Map<Integer, List<FlareEntity>> byTick = new TreeMap<>();
        Set<Integer> known = new HashSet<>();
        // Flares that already exist are marked as known, so only new ones are reported.
        all(FlareEntity.class).forEach(f -> known.add(f.m_19879_()));
        for (int t = 1; t <= n; t++) {
            Game.tick(1);
            for (FlareEntity f : all(FlareEntity.class)) if (known.add(f.m_19879_())) byTick.computeIfAbsent(t, k -> new ArrayList<>()).add(f);
        }
        return byTick;
    }

    @Test
    void flareKeyReleasesTheScheduleAndStartsTheCooldown() throws InterruptedException {
        // A 510 ms wait covers the 500 ms cooldown.
        Thread.sleep(510); // past the keys' shared 500 ms cooldown from any earlier press
        ServerPlayer p = Game.start("Flyer");
        p.m_6034_(0, 64, 0);
        p.m_146922_(0);
        int sent = NetworkManager.CHANNEL.sent.size();
        net.minecraft.client.Minecraft.standinKey(GLFW.GLFW_KEY_X, 1);
        net.minecraft.client.Minecraft.standinKey(GLFW.GLFW_KEY_X, 0);
        assertTrue(NetworkManager.CHANNEL.sent.subList(sent, NetworkManager.CHANNEL.sent.size()).stream()
                .anyMatch(s -> s.message() instanceof FlareCooldownPacket && s.delivered()));
        Map<Integer, List<FlareEntity>> r = releases(200);
        // Releases come every 5 ticks up to tick 60, then every 20 ticks up to tick 160, which
        // makes 17 in all.
        assertEquals(List.of(5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 80, 100, 120, 140, 160), List.copyOf(r.keySet()));
        r.forEach((t, flares) -> {
            assertEquals(2, flares.size());
            // Each release has exactly two flares, one on each side of x = 0. Releases from tick
            // 140 on are slow flares.
            for (FlareEntity f : flares) assertEquals(t >= 140, f.saveWithoutId(new CompoundTag()).m_128471_("IsSlowFlare"), "tick " + t);
            assertTrue(flares.get(0).m_20185_() * flares.get(1).m_20185_() < 0, "one each side");
        });
        // 1200 - 200 = 1000 ticks left, on both the server player and the client player, which
        // shows that the packet carried the cooldown to the client.
        assertEquals(1200 - 200, FlareManager.getRemainingCooldown(p));
        assertEquals(1200 - 200, FlareManager.getRemainingCooldown(Game.client().f_91074_));

        sent = NetworkManager.CHANNEL.sent.size();
        typed("hcrea flare");
        // A command during the cooldown releases nothing and sends no packet.
        assertTrue(releases(200).isEmpty());
        assertEquals(sent, NetworkManager.CHANNEL.sent.size());
        Game.tick(799);
        // 1200 - 200 - 200 - 799 = 1 tick left. The next command still fails, and once
        // releases(10) has passed the end, one works again.
        assertEquals(1, FlareManager.getRemainingCooldown(p));
        typed("hcrea flare");
        assertTrue(releases(10).isEmpty());
        typed("hcrea flare");
        // Within five ticks only the tick-5 release has happened, so one tick has flares.
        assertEquals(1, releases(5).size());
    }

    @Test
    void deployFlaresCommandDeploysLikeHcreaFlare() {
        ServerPlayer p = Game.start("Deployer");
        typed("deployflares");
        // The cooldown is already 1200 on the client right after the command, and the first
        // releases come at ticks 5 and 10.
        assertEquals(1200, FlareManager.getRemainingCooldown(Game.client().f_91074_));
        assertEquals(Set.of(5, 10), releases(10).keySet());
        // The command needs a player and fails from the console.
        assertEquals(0, Game.console("deployflares"));
    }

    @Test
    void adjustCannonYawTurnsTheRiddenCannon() {
        ServerPlayer p = Game.start("Gunner");
        AntiAirCannon cannon = new AntiAirCannon(Game.level(), new BlockPos(3, 64, 3));
        Game.level().m_7967_(cannon);
        typed("hcrea adjust_cannon_yaw 20");
        // A player who is not riding the cannon leaves its yaw unchanged.
        assertEquals(0.0f, cannon.m_146908_());
        p.m_20329_(cannon);
        cannon.m_146922_(350);
        typed("hcrea adjust_cannon_yaw 20.5");
        // The amount is added to the ridden cannon's yaw without wrapping: 350 + 20.5 = 370.5.
        assertEquals(370.5f, cannon.m_146908_());
    }

    @Test
    void rwrListReloadRereadsTheFile() throws Exception {
        Game.start("Dev");
        Path file = FMLPaths.GAMEDIR.get().resolve("config/hcr_endarmaments_rwr_entities.json");
        try {
            assertTrue(RWRConfigManager.isEntityScannable("hcr_endarmaments:aaff_end_rod_missile"));
            Files.writeString(file, "[\"minecraft:zombie\"]");
            // Writing the file alone changes nothing until the reload command reads it again.
            assertFalse(RWRConfigManager.isEntityScannable("minecraft:zombie"));
            assertEquals(1, Game.console("hcrea rwrlistconfig reload"));
            assertEquals("[Server] RWR配置已重新加载！", CommandSourceStack.FEEDBACK.get(CommandSourceStack.FEEDBACK.size() - 1));
            // After the reload, the list is exactly the file's contents.
            assertEquals(List.of("minecraft:zombie"), RWRConfigManager.getScannableEntities());
        } finally {
            // The finally block deletes the file and reloads, so the default list comes back for
            // later tests.
            Files.deleteIfExists(file);
            RWRConfigManager.reload();
        }
    }

    @Test
    void tutorialIsWrittenOnlyIntoAnExistingHCRmdreadFolder() throws Exception {
        Path dir = FMLPaths.GAMEDIR.get().resolve("HCRmdread");
        Path file = dir.resolve("HCR_EndArmaments模组的使用教程.md");
        Files.createDirectories(dir);
        // The folder exists with an old tutorial file, and starting the game replaces that file's
        // contents with the tutorial text.
        Files.writeString(file, "old");
        try {
            Game.start("Dev");
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            assertTrue(text.contains("HCR_EndArmaments是一个Minecraft Forge模组") && text.contains("`/hcrea flare`"), text);
            assertFalse(text.startsWith("old"));
        } finally {
            Files.delete(file);
            Files.delete(dir);
        }
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures stderr while the game starts without the folder.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            Game.start("Dev");
        } finally {
            System.setErr(err);
        }
        // The folder is not created when it is missing, and the missing path is logged.
        assertFalse(Files.exists(dir));
        assertTrue(log.toString(StandardCharsets.UTF_8).contains("HCRmdread folder not found at: " + dir), log.toString(StandardCharsets.UTF_8));
    }
}
