/*
 * A menu with no slots that pages through players near a block and answers inventory requests
 * about them. The player list is rebuilt from the level on every call, so paging works on live
 * data: getTotalPages and getCurrentPageItems each rescan, and currentPage, the only mutable
 * state, is checked against that scan. On the server, handleRequestPlayerInventory replies to the
 * requester with a PlayerInventoryPacket for the chosen player.
 */
package com.teldero.hcr_endarmaments.menu;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.network.NetworkManager;
import com.teldero.hcr_endarmaments.network.PlayerInventoryPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.IContainerFactory;

public class RadioStationMenu extends AbstractContainerMenu {

    private final BlockPos blockPos;
    private final Level level;

    private int currentPage = 0;
    private final int itemsPerPage = 5;

    public RadioStationMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        super(HCREndArmaments.RADIO_STATION_MENU.get(), containerId);
        // Reads the same single BlockPos field that FACTORY reads.
        this.blockPos = extraData.m_130135_();
        this.level = inventory.f_35978_.m_9236_();
    }

    public RadioStationMenu(int containerId, Inventory inventory, BlockPos blockPos) {
        super(HCREndArmaments.RADIO_STATION_MENU.get(), containerId);
        this.blockPos = blockPos;
        this.level = inventory.f_35978_.m_9236_();
    }

    @Override
    public boolean m_6875_(Player player) {
        // Distance is measured to the block's centre, offset by 0.5 on each axis; a null blockPos
        // always fails.
        return blockPos != null && player.m_20275_(
                blockPos.m_123341_() + 0.5D,
                blockPos.m_123342_() + 0.5D,
                blockPos.m_123343_() + 0.5D) <= 64.0D;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // No slots exist, so a shift-move always returns the empty stack.
        return ItemStack.f_41583_;
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        if (level == null) return players;

        // The search box is the block's box widened by 32, and players are kept only if their
        // position falls inside it. A null level gives an empty list.
        AABB searchArea = new AABB(blockPos).m_82400_(32);
        List<? extends Player> allPlayers = level.m_6907_();
        for (Player player : allPlayers) {
            if (searchArea.m_82390_(player.m_20182_())) {
                players.add(player);
            }
        }
        return players;
    }

    public List<Player> getCurrentPageItems() {
        List<Player> players = getPlayers();
        // The player list can shrink after the page was chosen
        int startIndex = Math.min(currentPage * itemsPerPage, players.size());
        int endIndex = Math.min(startIndex + itemsPerPage, players.size());
        return players.subList(startIndex, endIndex);
    }

    public int getTotalPages() {
        List<Player> players = getPlayers();
        // Ceiling division: 12 players give (12 + 4) / 5 = 3 pages, and 0 players give 0.
        return (players.size() + itemsPerPage - 1) / itemsPerPage;
    }

    public void nextPage() {
        // With 0 pages the bound is -1, so currentPage stays at 0.
        if (currentPage < getTotalPages() - 1) {
            currentPage++;
        }
    }

    public void previousPage() {
        if (currentPage > 0) {
            currentPage--;
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    public Level getLevel() {
        return level;
    }

    public void handleRequestPlayerInventory(UUID targetPlayerUUID, ServerPlayer serverPlayer) {
        if (level == null) return;

        for (Player player : level.m_6907_()) {
            if (player.m_20148_().equals(targetPlayerUUID)) {
                // The list of stacks is copied into a new ArrayList, but the ItemStack objects
                // themselves are not cloned.
                List<ItemStack> inventoryItems = new ArrayList<>(player.m_150109_().f_35974_);
                double x = player.m_20185_();
                double y = player.m_20186_();
                double z = player.m_20189_();
                float health = player.m_21223_();
                float maxHealth = player.m_21233_();

                PlayerInventoryPacket packet = new PlayerInventoryPacket(targetPlayerUUID, inventoryItems, x, y, z, health, maxHealth);
                // The reply goes only to the requesting player, and the loop stops at the first
                // UUID match; an unknown UUID sends nothing.
                NetworkManager.sendPlayerInventoryPacket(packet, serverPlayer);
                break;
            }
        }
    }

    /**
     * Builds the menu from a buffer holding just a BlockPos, the same as the buffer constructor.
     */
    public static final IContainerFactory<RadioStationMenu> FACTORY = (containerId, inventory, buf) -> {
        BlockPos pos = buf.m_130135_();
        return new RadioStationMenu(containerId, inventory, pos);
    };
}
