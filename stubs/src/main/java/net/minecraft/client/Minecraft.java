// Plain stand-in for the game's class net.minecraft.client.Minecraft.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.io.File;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * The client side of the one process: level copy, local player, options, window, font and screen, driven by the
 * stand-in keyboard and mouse (standinKey, standinChar, standinMouse), standinTick and standinRenderFrame.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /**
     * The game's value varies between 0 and 1 from frame to frame.
     */
    private static final float PARTIAL_TICK = 1.0F; // frames are drawn at the end of a tick

    public final Options f_91066_ = new Options(); // options
    public final Font f_91062_ = new Font(); // font
    public final MouseHandler f_91067_ = new MouseHandler(); // mouseHandler
    public final File f_91069_ = FMLPaths.GAMEDIR.get().toFile(); // gameDirectory
    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    public Screen f_91080_; // screen
    public boolean windowActive = true;
    private final Window window = new Window();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(new ItemRenderer(), new BlockRenderDispatcher());
    private final Set<Integer> heldKeys = ConcurrentHashMap.newKeySet();
    /** What the last frame drew: the GUI and the world's buffers. */
    public GuiGraphics standinLastGui;
    public MultiBufferSource.BufferSource standinLastBuffers;

    public static Minecraft m_91087_() { return INSTANCE; } // getInstance

    public Window m_91268_() { return window; } // getWindow
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; } // getEntityRenderDispatcher
    public Overlay m_91265_() { return null; } // getOverlay: the loading overlay is gone once the game runs
    public boolean m_91302_() { return windowActive; } // isWindowActive

    /** Shows the screen (null: back to the game), after telling the old one it was removed; the mouse is grabbed while no screen is open. */
    public void m_91152_(Screen screen) { // setScreen
        if (f_91080_ != null) f_91080_.removed();
        // Null stays null here; the game opens the title screen when no level is loaded.
        f_91080_ = screen;
        if (screen != null) screen.init(this, window.m_85445_(), window.m_85446_());
        f_91067_.grabbed = screen == null;
    }

    /** Joins the server level as the player with this UUID: the client level starts mirroring it. */
    public void standinConnect(Level serverLevel, UUID player) {
        f_91074_ = null;
        f_91073_ = new ClientLevel(serverLevel, player);
    }

    /** One client tick: ClientTickEvent START, the attack and use clicks, the level's entities, END. */
    public void standinTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        while (f_91066_.keyAttack.m_90859_()) interaction(f_91066_.keyAttack);
        while (f_91066_.keyUse.m_90859_()) interaction(f_91066_.keyUse);
        if (f_91073_ != null) f_91073_.standinTickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void interaction(KeyMapping key) {
        if (f_91074_ == null || f_91080_ != null) return;
        InputEvent.InteractionKeyMappingTriggered e = new InputEvent.InteractionKeyMappingTriggered();
        MinecraftForge.EVENT_BUS.post(e);
        if (key == f_91066_.keyAttack && e.shouldSwingHand()) f_91074_.swing(InteractionHand.MAIN_HAND);
    }

    /**
     * One frame: the mouse turns the local player by its movement since the last frame (zero when still) while no
     * screen is open, then ComputeFov, every entity with a registered renderer drawn relative to the camera (the local
     * player), then RenderGuiEvent.Post (unless F1 hid the GUI) and the screen, into a fresh GuiGraphics.
     */
    public void standinRenderFrame() {
        if (f_91074_ != null && f_91080_ == null) f_91074_.turn(f_91067_.accumulatedDX, f_91067_.accumulatedDY);
        f_91067_.accumulatedDX = f_91067_.accumulatedDY = 0;
        if (f_91073_ != null && f_91074_ != null) {
            Camera camera = entityRenderDispatcher.f_114358_;
            camera.setup(f_91074_);
            MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(f_91066_.fov));
            MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
            Vec3 cam = camera.getPosition();
            for (Entity e : f_91073_.standinEntities()) {
                // Only the local player and removed entities are skipped; the game also culls by
                // view frustum and distance.
                if (e == f_91074_ || e.m_213877_()) continue;
                entityRenderDispatcher.render(e, e.m_20185_() - cam.f_82479_, e.m_20186_() - cam.f_82480_, e.m_20189_() - cam.f_82481_,
                        e.m_146908_(), PARTIAL_TICK, new PoseStack(), buffers);
            }
            standinLastBuffers = buffers;
        }
        GuiGraphics graphics = new GuiGraphics();
        standinLastGui = graphics;
        if (!f_91066_.f_92062_ || f_91080_ != null) MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        if (f_91080_ != null) f_91080_.m_88315_(graphics, (int) f_91067_.x, (int) f_91067_.y, PARTIAL_TICK);
    }

    public boolean standinKeyHeld(int key) { return heldKeys.contains(key); }

    private int modifiers() {
        return (standinKeyHeld(340) || standinKeyHeld(344) ? 1 : 0) | (standinKeyHeld(341) || standinKeyHeld(345) ? 2 : 0) | (standinKeyHeld(342) || standinKeyHeld(346) ? 4 : 0);
    }

    /**
     * The stand-in keyboard: a GLFW key code and action (1 press, 0 release, 2 repeat). With a screen open the
     * press goes to the screen; otherwise the key mappings bound to it go down (a click) or up, and F1 toggles
     * hideGui. Then InputEvent.Key is fired.
     */
    public static void standinKey(int key, int action) {
        Minecraft mc = INSTANCE;
        if (action == 0) mc.heldKeys.remove(key); else mc.heldKeys.add(key);
        InputConstants.Key k = InputConstants.Type.KEYSYM.getOrCreate(key);
        if (mc.f_91080_ != null) {
            // The scan code is always 0, and releases never reach the screen; the game passes them
            // to its keyReleased.
            if (action != 0) mc.f_91080_.m_7933_(key, 0, mc.modifiers());
            else KeyMapping.set(k, false);
        } else if (action != 2) {
            KeyMapping.set(k, action == 1);
            if (key == 290 && action == 1) mc.f_91066_.f_92062_ = !mc.f_91066_.f_92062_;
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key());
    }

    /** A typed character, for the open screen's focused widget. */
    public static void standinChar(char c) {
        if (INSTANCE.f_91080_ != null) INSTANCE.f_91080_.charTyped(c, INSTANCE.modifiers());
    }

    /** Moves the cursor (GUI-scaled coordinates); while the mouse is grabbed the movement turns the player at the next frame. */
    public static void standinMouseMove(double x, double y) {
        if (INSTANCE.f_91067_.grabbed) {
            INSTANCE.f_91067_.accumulatedDX += x - INSTANCE.f_91067_.x;
            INSTANCE.f_91067_.accumulatedDY += y - INSTANCE.f_91067_.y;
        }
        INSTANCE.f_91067_.x = x;
        INSTANCE.f_91067_.y = y;
    }

    /**
     * The stand-in mouse: a button (0 left, 1 right) and action (1 press, 0 release). InputEvent.MouseButton.Pre is
     * fired first; unless cancelled, the press or release goes to the open screen at the cursor, or else to the key
     * mappings bound to the button.
     */
    public static void standinMouse(int button, int action) {
        Minecraft mc = INSTANCE;
        if (MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, action))) return;
        if (mc.f_91080_ != null) {
            if (action == 1) mc.f_91080_.m_6375_(mc.f_91067_.x, mc.f_91067_.y, button);
            else if (action == 0) mc.f_91080_.m_6348_(mc.f_91067_.x, mc.f_91067_.y, button);
        } else if (action != 2) {
            KeyMapping.set(InputConstants.Type.MOUSE.getOrCreate(button), action == 1);
        }
    }

    /** The stand-in mouse wheel: the open screen scrolls at the cursor (a positive delta is up). */
    public static void standinScroll(double delta) {
        // With no screen nothing happens here; the game scrolls the player's hotbar slot.
        if (INSTANCE.f_91080_ != null) INSTANCE.f_91080_.m_6050_(INSTANCE.f_91067_.x, INSTANCE.f_91067_.y, delta);
    }
}
