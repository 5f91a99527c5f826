package com.teldero.hcr_endarmaments.client;

import com.teldero.hcr_endarmaments.client.hud.RWRHUD;
import com.teldero.hcr_endarmaments.entity.EHG1stGunEntity;
import com.teldero.hcr_endarmaments.network.NetworkManager;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientEventHandler {
    /**
     * One timestamp covers both target lock and flare, so a flare press within 500 ms of a
     * target-lock command is dropped, and the reverse. The fire key has no cooldown.
     */
    private static final long COMMAND_COOLDOWN = 500; // 500ms cooldown to prevent rapid-fire
    private static long lastCommandTime = 0;
    private static boolean wasTargetLockKeyDown = false;
    private static boolean wasFlareKeyDown = false;
    private static boolean wasFireKeyDown = false;
    private static boolean holdingFireKey = false; // Track if we're holding the fire key
    private static boolean lastSentFiringState = false; // Track last sent state to avoid duplicates

    // Helper method to check if we're in-game
    private static boolean notInGame() {
        // Returns true if any check fails; the mouse handler drops clicks whenever this is true,
        // except the release of a fire button held down in game.
        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91074_ == null) {
            return true; // Not in-game
        }
        if (mc.m_91265_() != null) {
            return true;
        }
        if (mc.f_91080_ != null) {
            return true; // A screen is open (inventory, chat, etc.)
        }
        if (!mc.f_91067_.m_91600_()) {
            return true; // Mouse is not grabbed (inventory open, etc.)
        }
        if (!mc.m_91302_()) {
            return true; // Game window is not active
        }

        return false; // We're in-game
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // This is wall-clock time. If the clock moves backwards, the difference goes negative and
        // commands stay blocked until it catches up.
        long currentTime = System.currentTimeMillis();
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        if (player != null) {
            // Handle Target Lock
            boolean isTargetLockKeyDown = KeyBindings.TARGET_LOCK_KEY.m_90857_();
            // Sends only on the up-to-down edge, so holding the key never repeats the command.
            if (isTargetLockKeyDown && !wasTargetLockKeyDown) {
                // Check cooldown before sending command
                if (currentTime - lastCommandTime >= COMMAND_COOLDOWN) {
                    player.f_108617_.m_246623_("hcrea target_lock");
                    lastCommandTime = currentTime;
                }
            }
            // Updated even when the cooldown dropped the press, so that press is lost rather than
            // sent later.
            wasTargetLockKeyDown = isTargetLockKeyDown;

            // Handle Flare Deployment
            boolean isFlareKeyDown = KeyBindings.FLARE_KEY.m_90857_();
            if (isFlareKeyDown && !wasFlareKeyDown) {
                // Check cooldown before sending command
                if (currentTime - lastCommandTime >= COMMAND_COOLDOWN) {
                    player.f_108617_.m_246623_("hcrea flare");
                    lastCommandTime = currentTime;
                }
            }
            wasFlareKeyDown = isFlareKeyDown;

            // Handle Fire Key
            boolean isFireKeyDown = KeyBindings.FIRE_KEY.m_90857_();
            // Unlike the keys above, both press and release are sent, with no cooldown.
            if (isFireKeyDown != wasFireKeyDown) {
                // Key state changed
                holdingFireKey = isFireKeyDown;
                sendFiringStateMessage(isFireKeyDown);
            }
            wasFireKeyDown = isFireKeyDown;
        }

        // Handle RWR Toggle
        if (KeyBindings.RWR_ALWAYS_ON_KEY.m_90859_()) {
            RWRHUD.toggleAlwaysOnMode();
        }
    }

    @SubscribeEvent
    public static void onMouseButton(InputEvent.MouseButton.Pre event) {
        if (notInGame() && !holdingFireKey) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        if (player == null) {
            return;
        }

        // Check if this is our fire key
        int button = event.getButton();
        // Only acts when the fire binding is a mouse button and matches this one.
        if (KeyBindings.FIRE_KEY.getKey().m_84868_() == InputConstants.Type.MOUSE &&
                KeyBindings.FIRE_KEY.getKey().m_84873_() == button) {

            // Check if we're controlling the gun
            boolean isControllingGun = EHG1stGunEntity.isPlayerControllingGun(player);

            if (isControllingGun) {
                // Cancel the event to prevent block breaking
                event.setCanceled(true);

                // Only send firing state if it actually changed
                boolean newFiringState = (event.getAction() == GLFW.GLFW_PRESS);
                // newFiringState is false for any action other than a press. holdingFireKey is
                // shared with the keyboard path, so both paths agree on the held state.
                if (newFiringState != holdingFireKey) {
                    holdingFireKey = newFiringState;
                    sendFiringStateMessage(newFiringState);
                }
            }
        }
    }

    /**
     * With no player, nothing is sent and lastSentFiringState stays unchanged, so a later call
     * with the same value still sends.
     */
    private static void sendFiringStateMessage(boolean isFiring) {
        // Only send if state changed
        if (isFiring != lastSentFiringState) {
            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;

            if (player != null) {
                // Send packet to server
                NetworkManager.sendFireInputPacket(isFiring);
                lastSentFiringState = isFiring;
            }
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
    }

    // Additional event to prevent arm swing animation when controlling gun
    @SubscribeEvent
    public static void stopArmSwing(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        if (player != null) {
            boolean isControllingGun = EHG1stGunEntity.isPlayerControllingGun(player);
            if (isControllingGun) {
                // Cancel arm swing when controlling gun
                event.setSwingHand(false);
            }
        }
    }
}
