/*
 * Drives the mod's client side through the test harness: simulated keys, mouse, scroll and typed
 * characters, rendered frames, and the messages logged on NetworkManager.CHANNEL. Helpers turn the
 * last frame's recorded fills and texts into checkable values, such as the colour of each RWR
 * quarter box or the list of drawn strings. Each test starts its own game with Game.start, and
 * tests that change key bindings, open screens, config files or config values undo those changes
 * in a finally block. Key presses that go through the mod's 500 ms key cooldown are spaced with
 * Thread.sleep(510).
 */
package com.teldero.hcr_endarmaments;

import static com.teldero.hcr_endarmaments.HCREndArmaments.*;
import static org.junit.jupiter.api.Assertions.*;

import com.teldero.hcr_endarmaments.client.*;
import com.teldero.hcr_endarmaments.client.hud.RWRHUD;
import com.teldero.hcr_endarmaments.config.HCREndArmamentsConfig;
import com.teldero.hcr_endarmaments.entity.AAFFMissileTurret;
import com.teldero.hcr_endarmaments.network.FireInputMessage;
import com.teldero.hcr_endarmaments.network.NetworkManager;
import com.teldero.hcr_endarmaments.screen.RadioStationScreen;
import com.mojang.blaze3d.platform.InputConstants;
import io.netty.buffer.Unpooled;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;
import standin.Game;

class ClientTest {
    /**
     * GLFW key codes for the letters Z, X, O and R and for F1, used with key() and KeyMapping.
     */
    static final int Z = 90, X = 88, O = 79, R = 82, F1 = 290;

    /**
     * A full press: the action 1 event and then the action 0 event, so the key is never left held
     * down.
     */
    static void key(int key) { Minecraft.standinKey(key, 1); Minecraft.standinKey(key, 0); }

    /** Four frames, so that the HUD's scan (every 4th frame) has run; the last frame's drawing. */
    static GuiGraphics frame() {
        for (int i = 0; i < 4; i++) Game.client().standinRenderFrame();
        return Game.client().standinLastGui;
    }

    static List<String> texts(GuiGraphics g) { return g.texts.stream().map(GuiGraphics.Text::text).toList(); }

    /** The RGB of the 20x20 box drawn with its corner at (x, y), or -1. */
    static int box(GuiGraphics g, int x, int y) {
        // Matches only an exact 20x20 fill at that corner. Alpha is masked off, so 0xFF00FF00
        // reads as 0x00FF00.
        return g.fills.stream().filter(f -> f.x1() == x && f.y1() == y && f.x2() == x + 20 && f.y2() == y + 20)
                .mapToInt(f -> f.color() & 0xFFFFFF).findFirst().orElse(-1);
    }

    /** The RWR's four quarters: front left, front right, rear left, rear right. */
    static int[] quarters(GuiGraphics g) {
        // cx is half the first size from m_91268_, and cy is half the second plus 30. Each box
        // sits 2 pixels off the centre lines, so the front-left box spans cx-22 to cx-2.
        int cx = Game.client().m_91268_().m_85445_() / 2, cy = Game.client().m_91268_().m_85446_() / 2 + 30;
        return new int[] {box(g, cx - 22, cy - 22), box(g, cx + 2, cy - 22), box(g, cx - 22, cy + 2), box(g, cx + 2, cy + 2)};
    }

    static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z, Vec3 motion) {
        // The entity is built in the test level, given the coordinates and motion, and added to
        // the level before it is returned.
        T e = type.create(Game.level());
        e.m_6034_(x, y, z);
        e.m_20256_(motion);
        Game.level().m_7967_(e);
        return e;
    }

    static boolean said(ServerPlayer p, String key) {
        // Compares resolved text, so the test passes whatever language file supplies the
        // translation of key.
        return p.standinMessages.stream().anyMatch(m -> m.getString().equals(Component.m_237115_(key).getString()));
    }

    static List<Boolean> fireInputs() {
        // Only FireInputMessage entries count. Each one is serialised into a fresh buffer, and its
        // first boolean is read back as the pressed state.
        return NetworkManager.CHANNEL.sent.stream().filter(s -> s.message() instanceof FireInputMessage).map(s -> {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            ((FireInputMessage) s.message()).toBytes(buf);
            return buf.readBoolean();
        }).toList();
    }

    @Test
    void keysSendTheirCommandsToggleTheRwrAndSendTheFireInput() throws Exception {
        // The pilot mans the turret at the origin, and the foe stands 20 blocks along +Z, straight
        // ahead at yaw 0.
        ServerPlayer pilot = Game.start("Pilot");
        ServerPlayer foe = Game.join("Foe");
        AAFFMissileTurret turret = spawn(AAFF_MISSILE_TURRET.get(), 0, 64, 0, Vec3.f_82478_);
        foe.m_6034_(0, 64, 20);
        pilot.interactOn(turret, InteractionHand.MAIN_HAND);
        pilot.m_146922_(0);
        Game.tick(1);
        // Waits out the key cooldown that earlier presses in this JVM may have started.
        Thread.sleep(510);
        key(Z);
        // The first Z press only brings the lock hint, and no lock is made yet.
        assertTrue(said(pilot, "entity.hcr_endarmaments.aaff_missile_turret.lock_hint"));
        key(X);
        // Z and X share the 500 ms cooldown, so this X is ignored and no flare cooldown starts.
        assertEquals(0, FlareManager.getRemainingCooldown(pilot), "X within 500 ms of Z is dropped");
        Thread.sleep(510);
        key(X);
        // After a full cooldown gap, X starts the flare cooldown at 1200.
        assertEquals(1200, FlareManager.getRemainingCooldown(pilot));
        Thread.sleep(510);
        key(Z);
        assertTrue(turret.isTargetLocked());
        // The second Z press locks the foe, whose UUID becomes the turret's target.
        assertEquals(foe.m_20148_(), turret.getTargetUUID().orElseThrow());

        assertFalse(texts(frame()).contains("N/A"));
        // O toggles the RWR always-on mode. The "N/A" text appears only while that mode is on, and
        // the second O turns it off again.
        key(O);
        assertTrue(texts(frame()).contains("N/A"));
        key(O);
        assertFalse(texts(frame()).contains("N/A"));

        // The fire key is unbound until the player binds it in the controls screen.
        Game.client().f_91066_.keyMappings.stream().filter(k -> k.m_90860_().equals("key.hcr_endarmaments.fire")).findFirst().orElseThrow()
                .m_90848_(InputConstants.Type.KEYSYM.getOrCreate(R));
        // Only messages logged after this point are checked, because earlier steps may already
        // have sent fire inputs.
        int before = fireInputs().size();
        Minecraft.standinKey(R, 1);
        Minecraft.standinKey(R, 0);
        // A press and its release produce exactly one true input and one false input, in that
        // order.
        assertEquals(List.of(true, false), fireInputs().subList(before, fireInputs().size()));
    }

    @Test
    void releasingTheFireButtonOverAScreenStopsTheGun() {
        ServerPlayer p = Game.start("Holder");
        p.interactOn(spawn(EHG1ST_GUN.get(), 0, 64, 2, Vec3.f_82478_), InteractionHand.MAIN_HAND);
        KeyMapping fire = Game.client().f_91066_.keyMappings.stream().filter(k -> k.m_90860_().equals("key.hcr_endarmaments.fire")).findFirst().orElseThrow();
        // Mouse button 0 becomes the fire input for this test only. The finally block sets the
        // mapping back to keysym 0.
        fire.m_90848_(InputConstants.Type.MOUSE.getOrCreate(0));
        try {
            int before = fireInputs().size();
            Minecraft.standinMouse(0, 1);
            // The screen opens between the press and the release, so the release happens over a
            // screen.
            Game.client().m_91152_(new Screen(Component.m_237113_("Inventory")) { });
            Minecraft.standinMouse(0, 0);
            // The release still has to send false; otherwise the gun would keep firing while the
            // screen is open.
            assertEquals(List.of(true, false), fireInputs().subList(before, fireInputs().size()));
        } finally {
            fire.m_90848_(InputConstants.Type.KEYSYM.getOrCreate(0));
            Game.client().m_91152_(null);
        }
    }

    /**
     * Needs the full ARGB colour, so the alpha of a dimmed arrow (0x40) is checked as well.
     */
    static boolean drawn(GuiGraphics g, String text, int color) {
        return g.texts.stream().anyMatch(x -> x.text().equals(text) && x.color() == color);
    }

    @Test
    void rwrQuartersColoursArrowsAndTypes() {
        ServerPlayer p = Game.start("Quarters");
        p.m_6034_(0, 64, 0);
        p.m_146922_(0); // facing +Z, so +X is on the left
        Game.tick(1);
        double eye = 64 + 1.62;
        // The far missile is at offset (30, +10, 40) from the eye: left, ahead and above, so it
        // lands in the front-left quarter. Its motion of 2.5 blocks a tick gives 2.5 * 20 ticks *
        // 3.6 = 180 KM/H.
        Entity far = spawn(AAPF_END_ROD_MISSILE.get(), 30, eye + 10, 40, new Vec3(0, 0, -2.5));
        GuiGraphics g = frame();
        assertArrayEquals(new int[] {0x00FF00, -1, -1, -1}, quarters(g));
        // The missile is above, so the up arrow is fully green and the down arrow is drawn dimmed
        // with alpha 0x40.
        assertTrue(drawn(g, "↑", 0xFF00FF00) && drawn(g, "↓", 0x4000FF00));
        // The distance is measured from the eye: sqrt(900 + 100 + 1600) = sqrt(2600), printed as
        // "51.0".
        assertTrue(texts(g).containsAll(List.of(String.format("%.1f", Math.sqrt(30 * 30 + 10 * 10 + 40 * 40)), "AAPF", "180 KM/H", "敌导弹")));

        // The near missile is at (-3, -1, -4) from the eye: right, behind and slightly below. Its
        // distance is sqrt(9 + 1 + 16) = sqrt(26), about 5.1.
        Entity near = spawn(AAFF_END_ROD_MISSILE.get(), -3, eye - 1, -4, Vec3.f_82478_);
        g = frame();
        assertArrayEquals(new int[] {0x00FF00, -1, -1, 0xFF0000}, quarters(g));
        // With two threats, the arrows and the distance text come from the closest one, drawn in
        // red.
        assertTrue(drawn(g, "↓", 0xFFFF0000) && drawn(g, String.format("%.1f", Math.sqrt(26)), 0xFFFF0000), "the closest decides");
        assertTrue(texts(g).containsAll(List.of("AAF", "180 KM/H")));

        far.m_146870_();
        near.m_146870_();
        // One tick lets the removals take effect before the next scans.
        Game.tick(1);
        // The missile is at x = 50 and only 1 block ahead. That is on the boundary, so both left
        // boxes light up.
        spawn(AAPF_END_ROD_MISSILE.get(), 50, eye, 1, Vec3.f_82478_); // beside: both boxes of that side
        assertArrayEquals(new int[] {0x00FF00, -1, 0x00FF00, -1}, quarters(frame()));
        // A missile 250 blocks away adds nothing; the quarters stay as they were.
        spawn(AAPF_END_ROD_MISSILE.get(), 250, eye, 1, Vec3.f_82478_); // beyond 200: not warned of
        assertArrayEquals(new int[] {0x00FF00, -1, 0x00FF00, -1}, quarters(frame()));
    }

    @Test
    void rwrTurretLockAlwaysOnFlareCooldownAndHidden() throws Exception {
        ServerPlayer p = Game.start("Target");
        ServerPlayer foe = Game.join("Gunner");
        p.m_6034_(0, 64, 0);
        p.m_146922_(0);
        // The turret is 20 blocks behind the target player, and the foe mans it.
        AAFFMissileTurret turret = spawn(AAFF_MISSILE_TURRET.get(), 0, 64, -20, Vec3.f_82478_);
        foe.interactOn(turret, InteractionHand.MAIN_HAND);
        foe.m_146922_(0);
        Game.tick(1);
        // With nothing to show, the RWR draws no fills at all.
        assertTrue(frame().fills.isEmpty(), "no threat, no cooldown, not always on: nothing drawn");

        // Always-on draws all four boxes in blue (0x0000FF) and the two status texts, even with no
        // threat.
        RWRHUD.toggleAlwaysOnMode();
        GuiGraphics g = frame();
        assertTrue(texts(g).contains("N/A") && texts(g).contains("干扰"));
        assertEquals(4, g.fills.stream().filter(f -> f.x2() - f.x1() == 20 && f.y2() - f.y1() == 20 && (f.color() & 0xFFFFFF) == 0xFF).count());

        CommandSourceStack gunner = CommandSourceStack.forPlayer(foe);
        // Two lock commands 510 ms apart, matching the Z key sequence in the first test: the first
        // gives the hint and the second locks.
        Game.server().m_129892_().performPrefixedCommand(gunner, "hcrea target_lock");
        Thread.sleep(510);
        Game.server().m_129892_().performPrefixedCommand(gunner, "hcrea target_lock");
        Game.tick(1);
        g = frame();
        // The turret lies on the centre line behind the player and shows only in the rear-right
        // box, in yellow.
        assertArrayEquals(new int[] {-1, -1, -1, 0xFFFF00}, quarters(g), "locked on from behind");
        // A turret lock is labelled "SAM", and the "N/A" text is gone while there is a threat,
        // even in always-on mode.
        assertTrue(texts(g).contains("SAM") && !texts(g).contains("N/A"));
        RWRHUD.toggleAlwaysOnMode();

        // Sends the command through the client player's connection, as if it were typed in chat.
        Game.client().f_91074_.f_108617_.m_246623_("hcrea flare");
        Game.tick(20);
        // The flare cooldown starts at 1200 ticks. After 20 ticks, 1180 are left, which is 59
        // seconds at 20 ticks a second, shown in brackets after the text.
        assertTrue(texts(frame()).contains("干扰[59]"));
        // F1 hides the HUD, and the RWR then draws nothing. The second press in finally shows it
        // again.
        key(F1);
        try {
            g = frame();
            assertTrue(g.fills.isEmpty() && g.texts.isEmpty(), "hidden HUD");
        } finally {
            key(F1);
        }
    }

    @Test
    void rwrEntityListIsCreatedReloadedAndWritten() throws Exception {
        ServerPlayer p = Game.start("Lister");
        p.m_6034_(0, 64, 0);
        Game.tick(1);
        Path file = FMLPaths.GAMEDIR.get().resolve("config/hcr_endarmaments_rwr_entities.json");
        // With no file, the reload command has to write the default list of the four missile ids.
        Files.deleteIfExists(file);
        try {
            Game.client().f_91074_.f_108617_.m_246623_("hcrea rwrlistconfig reload");
            String ids = "[\"hcr_endarmaments:aapf_end_rod_missile\",\"hcr_endarmaments:apf_end_rod_missile\","
                    + "\"hcr_endarmaments:aaff_end_rod_missile\",\"hcr_endarmaments:aardaa_end_rod_missile\"]";
            // Whitespace is stripped so that formatting of the JSON does not matter.
            assertEquals(ids, Files.readString(file).replaceAll("\\s", ""));
            spawn(AAPF_END_ROD_MISSILE.get(), 30, 65, 40, Vec3.f_82478_);
            assertNotEquals(-1, quarters(frame())[0]);

            // A list holding only the APF missile drops the AAPF missile from the scan after the
            // reload, so every quarter is empty.
            Files.writeString(file, "[\"hcr_endarmaments:apf_end_rod_missile\"]");
            Game.client().f_91074_.f_108617_.m_246623_("hcrea rwrlistconfig reload");
            assertArrayEquals(new int[] {-1, -1, -1, -1}, quarters(frame()));

            // Adding and removing through RWRConfigManager rewrites the file at once and changes
            // what the next scans pick up.
            RWRConfigManager.addScannableEntity("hcr_endarmaments:aapf_end_rod_missile");
            assertTrue(Files.readString(file).contains("aapf_end_rod_missile"));
            assertNotEquals(-1, quarters(frame())[0]);
            RWRConfigManager.removeScannableEntity("hcr_endarmaments:apf_end_rod_missile");
            assertFalse(Files.readString(file).contains("\"hcr_endarmaments:apf_end_rod_missile"));

            for (String broken : List.of("", "{")) { // the defaults, as for a missing file
                Files.writeString(file, broken);
                Game.client().f_91074_.f_108617_.m_246623_("hcrea rwrlistconfig reload");
                assertNotEquals(-1, quarters(frame())[0]);
            }
        } finally {
            // Deleting the file and reloading leaves later tests with the default list.
            Files.deleteIfExists(file);
            RWRConfigManager.reload();
        }
    }

    /** Moves the mouse onto the text drawn last frame and clicks it. */
    static void click(String text) {
        // Finds the first text that matches exactly, so it clicks the first "2" on screen. The
        // click lands one pixel inside the text's origin.
        GuiGraphics.Text t = frame().texts.stream().filter(x -> x.text().equals(text)).findFirst().orElseThrow(() -> new AssertionError(text));
        Minecraft.standinMouseMove(t.x() + 1, t.y() + 1);
        Minecraft.standinMouse(0, 1);
        Minecraft.standinMouse(0, 0);
    }

    /**
     * Sends one character event for each char, in order.
     */
    static void type(String s) { for (char c : s.toCharArray()) Minecraft.standinChar(c); }

    @Test
    void configScreenShowsSetsAndSavesTheSettings() throws Exception {
        Game.start("Configurer");
        Screen mods = new Screen(Component.m_237113_("Mods")) { };
        Game.client().m_91152_(mods);
        // The config screen is built through the factory that the first loaded mod registered,
        // with the mods screen as its parent.
        ConfigScreenHandler.ConfigScreenFactory factory = Game.loader().mods.get(0).standinExtension(ConfigScreenHandler.ConfigScreenFactory.class);
        Game.client().m_91152_(factory.screenFunction().apply(Game.client(), mods));
        assertInstanceOf(ConfigScreen.class, Game.client().f_91080_);
        Path toml = FMLPaths.GAMEDIR.get().resolve("config/hcr_endarmaments-common.toml");
        String no = Component.m_237115_("gui.no").getString();
        try {
            // The first frame shows the client section: the particle frequency of 2, the smoke
            // setting, and the efficiency work mode toggle reading "no".
            assertTrue(texts(frame()).containsAll(List.of("HCR End Armaments Settings", "Client Settings", "Particle Frequency", "2", "Smoke", no)));
            click(no); // the efficiency work mode toggle
            assertTrue(HCREndArmamentsConfig.EFFICIENCY_WORK_MODE.get());
            // Thirty downward scrolls bring the server section into view.
            for (int i = 0; i < 30; i++) Minecraft.standinScroll(-1);
            assertTrue(texts(frame()).containsAll(List.of("Server Settings", "Flare Cooldown", "60")));
            click("60");
            // The cursor goes to the end of "60". After the two 259 presses and typing "120", the
            // box holds 120, which is stored and saved to the TOML file at once.
            key(269); // end
            key(259);
            key(259);
            type("120");
            assertEquals(120, HCREndArmamentsConfig.FLARE_COOLDOWN.get());
            assertTrue(Files.readString(toml).contains("flareCooldown = 120"));
            key(268); // home
            // Each keystroke that leaves an in-range number stores it. A value that is out of
            // range leaves the last stored value unchanged.
            key(261); // delete: "20"
            key(261); // "0" is out of range
            assertEquals(20, HCREndArmamentsConfig.FLARE_COOLDOWN.get());
            key(261);
            type("3601"); // 3, 36 and 360 are stored, 3601 is out of range
            assertEquals(360, HCREndArmamentsConfig.FLARE_COOLDOWN.get());
            for (int i = 0; i < 90; i++) Minecraft.standinScroll(-1);
            // Scrolls to the bottom and presses Done, which closes the screen and returns to the
            // parent screen.
            click(Component.m_237115_("gui.done").getString());
            assertSame(mods, Game.client().f_91080_);
        } finally {
            // Resets both changed values and saves both specs, so the config files go back to
            // their defaults for later tests.
            HCREndArmamentsConfig.FLARE_COOLDOWN.set(60);
            HCREndArmamentsConfig.EFFICIENCY_WORK_MODE.set(false);
            HCREndArmamentsConfig.COMMON_SPEC.save();
            HCREndArmamentsConfig.CLIENT_SPEC.save();
            Game.client().m_91152_(null);
        }
    }

    @Test
    void configBoxesKeepASaneValueWhateverIsTyped() {
        Game.start("Typist");
        // The screen is opened with a null parent; the test does not press Done here.
        Game.client().m_91152_(new ConfigScreen(null));
        try {
            click("2"); // the AAPF particle frequency
            key(269);
            // The test checks only that the stored value ends at 2.
            type("1234567890"); // beyond an int
            assertEquals(2, HCREndArmamentsConfig.AAPF_MISSILE_PARTICLE_FREQUENCY.get());
            for (int i = 0; i < 50; i++) Minecraft.standinScroll(-1);
            click("50.0"); // the AAPF damage
            key(269);
            for (int i = 0; i < 4; i++) key(259);
            // A lone "." does not parse, so the value stays at 5.0, the last number the box held
            // that did parse.
            type(".");
            assertEquals(5.0, HCREndArmamentsConfig.AAPF_MISSILE_DAMAGE.get());
        } finally {
            HCREndArmamentsConfig.AAPF_MISSILE_DAMAGE.set(50.0);
            HCREndArmamentsConfig.COMMON_SPEC.save();
            Game.client().m_91152_(null);
        }
    }

    @Test
    void radioStationLabelsAreDrawnOnItsPanel() {
        ServerPlayer p = Game.start("Operator");
        BlockPos pos = new BlockPos(0, 64, 0);
        // Places a radio station block at pos and opens its screen by using the held item on the
        // block's top face.
        Game.level().m_7731_(pos, RADIO_STATION.get().m_49966_(), 3);
        Game.useItemOn(p, InteractionHand.MAIN_HAND, pos, Direction.UP);
        assertInstanceOf(RadioStationScreen.class, Game.client().f_91080_);
        // The panel is 256 by 200 and centred; left and top are its top-left corner.
        int left = (Game.client().m_91268_().m_85445_() - 256) / 2, top = (Game.client().m_91268_().m_85446_() - 200) / 2;
        try {
            // The only texts in the label colour 0x404040 are the two labels, at panel offsets (8,
            // 6) and (8, 72), in that order.
            assertEquals(List.of(List.of(left + 8, top + 6), List.of(left + 8, top + 72)),
                    frame().texts.stream().filter(t -> t.color() == 0x404040).map(t -> List.of(t.x(), t.y())).toList());
        } finally {
            Game.client().m_91152_(null);
        }
    }

    /** Each missile is drawn the same whichever way the player looks. */
    @Test
    void missilesAreDrawnAlongTheirFlightNotTurnedByTheView() {
        ServerPlayer p = Game.start("Spotter");
        p.m_6034_(0, 64, 0);
        Game.tick(1);
        for (EntityType<?> type : List.of(AAPF_END_ROD_MISSILE.get(), APF_END_ROD_MISSILE.get(), AAFF_END_ROD_MISSILE.get(), AARDAA_END_ROD_MISSILE.get())) {
            // Each missile flies along (1, 1, 2), so its drawn shape follows the flight direction.
            Entity e = spawn(type, 0, 65, 5, new Vec3(1, 1, 2));
            Game.tick(1);
            Game.client().standinRenderFrame();
            // Keeps a copy of the vertex positions in the "block" buffer, taken before the view
            // turns.
            var ahead = List.copyOf(Game.client().standinLastBuffers.buffers.get(new RenderType("block", null)).positions);
            // Moves the mouse by (300, 200) to turn the view, then draws again. The positions must
            // match the copy exactly.
            Minecraft.standinMouseMove(Game.client().f_91067_.x + 300, Game.client().f_91067_.y + 200);
            Game.client().standinRenderFrame();
            assertEquals(ahead, Game.client().standinLastBuffers.buffers.get(new RenderType("block", null)).positions, type.toString());
            // The missile is removed and a tick is run, so the next type's buffer holds only its
            // own vertices.
            e.m_146870_();
            Game.tick(1);
        }
    }

    @Test
    void everyEntityTypeIsDrawnByItsRenderer() {
        ServerPlayer p = Game.start("Viewer");
        p.m_6034_(0, 64, 0);
        Game.tick(1);
        Map<EntityType<?>, Class<?>> renderers = Map.ofEntries(Map.entry(ANTI_AIR_CANNON.get(), AntiAirCannonRenderer.class),
                Map.entry(AAFF_MISSILE_TURRET.get(), AAFFMissileTurretRenderer.class), Map.entry(CANNON_SHELL.get(), CannonShellRenderer.class),
                Map.entry(AAPF_END_ROD_MISSILE.get(), AAPFEndRodMissileRenderer.class), Map.entry(APF_END_ROD_MISSILE.get(), APFEndRodMissileRenderer.class),
                Map.entry(AAFF_END_ROD_MISSILE.get(), AAFFEndRodMissileRenderer.class), Map.entry(FLARE_ENTITY.get(), FlareRenderer.class),
                Map.entry(DETECTION_ARROW.get(), DetectionArrowRenderer.class), Map.entry(ENDER_PEARL_DART.get(), EnderPearlDartRenderer.class),
                Map.entry(AARDAA_END_ROD_MISSILE.get(), AARDAAEndRodMissileRenderer.class), Map.entry(FLASH_GRENADE.get(), FlashGrenadeRenderer.class),
                Map.entry(EHG1ST_GUN.get(), EHG1stGunRenderer.class), Map.entry(EHG1ST_GUN_BULLET.get(), EHG1stGunBulletRenderer.class));
        // Guards the map against a dropped entry, so every one of the 13 types is covered.
        assertEquals(13, renderers.size());
        Set<EntityType<?>> layered = Set.of(ANTI_AIR_CANNON.get(), AAFF_MISSILE_TURRET.get(), FLASH_GRENADE.get(), EHG1ST_GUN.get());
        renderers.forEach((type, renderer) -> {
            Entity e = spawn(type, 0, 65, 5, Vec3.f_82478_);
            Game.client().standinRenderFrame();
            // The renderer is looked up for the client level's copy of the entity, found by the
            // same id.
            Entity copy = Game.client().f_91073_.m_6815_(e.m_19879_());
            @SuppressWarnings("unchecked")
            EntityRenderer<Entity> r = (EntityRenderer<Entity>) Game.client().m_91290_().getRenderer(copy);
            assertInstanceOf(renderer, r, type.toString());
            // Every type must draw at least one vertex.
            assertTrue(Game.client().standinLastBuffers.standinVertexCount() > 0, type + " drew nothing");
            // For these four types, a buffer keyed by the renderer's texture for the entity must
            // also hold positions.
            if (layered.contains(type)) { // its baked model, with its texture
                assertTrue(Game.client().standinLastBuffers.buffers.entrySet().stream()
                        .anyMatch(b -> r.m_5478_(copy).equals(b.getKey().texture()) && !b.getValue().positions.isEmpty()), type.toString());
            }
            // The entity is removed and a tick is run before the next type, so vertex counts do
            // not add up across types.
            e.m_146870_();
            Game.tick(1);
        });
    }
}
