/*
 * Tracks, per player UUID, a pending choice of missile type for one ammo rack and applies the
 * player's typed reply. registerSelectionRequest stores the rack with the current tick and sends a
 * hint. handlePlayerResponse consumes the request on a reply of A or D. A server-tick subscriber
 * drops requests older than SELECTION_TIMEOUT. All state sits in the singleton's HashMap.
 */
package com.teldero.hcr_endarmaments.util;

import com.teldero.hcr_endarmaments.blockentity.MissileAmmoRackBlockEntity;
import com.teldero.hcr_endarmaments.enums.MissileType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class MissileTypeSelectionManager {
    private static final MissileTypeSelectionManager INSTANCE = new MissileTypeSelectionManager();
    /**
     * Counted in the units getCurrentTick() returns.
     */
    private static final int SELECTION_TIMEOUT = 200;

    private final Map<UUID, SelectionRequest> selectionRequests = new HashMap<>();

    private MissileTypeSelectionManager() {
    }

    public static MissileTypeSelectionManager getInstance() {
        return INSTANCE;
    }

    /**
     * A new request from the same player replaces the earlier one and restarts its timeout.
     */
    public void registerSelectionRequest(ServerPlayer player, MissileAmmoRackBlockEntity ammoRack) {
        UUID playerId = player.m_20148_();
        SelectionRequest request = new SelectionRequest(ammoRack, getCurrentTick());
        selectionRequests.put(playerId, request);

        player.m_213846_(Component.m_237115_("block.hcr_endarmaments.missile_ammo_rack.select_hint"));
    }

    /**
     * Returns false only when the player has no pending request. It returns true for both accepted
     * and rejected replies. Example: " d " becomes "D" and is applied, while "B" gets the invalid
     * message and leaves the request in place for a retry until the timeout.
     */
    public boolean handlePlayerResponse(ServerPlayer player, String response) {
        UUID playerId = player.m_20148_();
        SelectionRequest request = selectionRequests.get(playerId);

        if (request == null) {
            return false;
        }
        String normalizedResponse = response.trim().toUpperCase();

        if (!normalizedResponse.equals("A") && !normalizedResponse.equals("D")) {
            player.m_213846_(Component.m_237115_("block.hcr_endarmaments.missile_ammo_rack.invalid_response"));
            return true;
        }

        MissileType missileType = MissileType.fromString(normalizedResponse);
        request.ammoRack.setCurrentMissileType(missileType);

        player.m_213846_(Component.m_237110_("block.hcr_endarmaments.missile_ammo_rack.selection_confirm", missileType.getDisplayName()));

        // Removed only after the rack is updated and the confirmation is sent.
        selectionRequests.remove(playerId);
        return true;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Server tick events fire for both START and END, so filtering on START runs the timeout
        // check once per tick.
        if (event.phase == TickEvent.Phase.START) {
            INSTANCE.processTimeouts();
        }
    }

    private void processTimeouts() {
        long currentTick = getCurrentTick();

        selectionRequests.entrySet().removeIf(entry -> {
            SelectionRequest request = entry.getValue();
            long elapsedTicks = currentTick - request.requestTime;

            // Example: a request stamped at 1000 is dropped on the first check at 1200 or later.
            // Expiry sends the player no message.
            if (elapsedTicks >= SELECTION_TIMEOUT) {
                return true;
            }

            return false;
        });
    }

    private long getCurrentTick() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Falls back to 0 without a running server, so a request registered then expires once the
        // server's count reaches 200.
        return server != null ? server.m_129921_() : 0;
    }

    private static class SelectionRequest {
        private final MissileAmmoRackBlockEntity ammoRack;
        private final long requestTime;

        public SelectionRequest(MissileAmmoRackBlockEntity ammoRack, long requestTime) {
            this.ammoRack = ammoRack;
            this.requestTime = requestTime;
        }
    }
}
