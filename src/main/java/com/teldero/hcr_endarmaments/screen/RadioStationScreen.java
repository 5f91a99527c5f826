/*
 * Client-only container screen that lists players from the menu page by page and, when one is
 * clicked, shows that player's inventory, position and health. The selectedPlayer field switches
 * between the two views. Render reads it every frame to choose the view and set button visibility.
 * A click on a list entry sets it and sends an inventory request through NetworkManager. The
 * inventory view then polls PlayerInventoryManager until data for that UUID exists. The page
 * buttons, the back button, Escape and closing all return to the list through resetState. The
 * panel is built from filled rectangles rather than a texture.
 */
package com.teldero.hcr_endarmaments.screen;

import com.teldero.hcr_endarmaments.client.PlayerInventoryManager;
import com.teldero.hcr_endarmaments.menu.RadioStationMenu;
import com.teldero.hcr_endarmaments.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import org.lwjgl.glfw.GLFW;

/**
 * GUI screen for the radio station that shows a list of all players
 */
@OnlyIn(Dist.CLIENT)
public class RadioStationScreen extends AbstractContainerScreen<RadioStationMenu> {
    /**
     * Source of the paged player list and of the page numbers drawn at the bottom.
     */
    private final RadioStationMenu menu;
    private int imageWidth = 256;
    private int imageHeight = 200;
    /**
     * Top-left corner of the panel, set in init and used by every rectangle, button position and
     * hit test in this class.
     */
    private int leftPos;
    private int topPos;
    private Button nextButton;
    private Button prevButton;
    private Button closeButton;
    private Button backButton;
    /**
     * Null while the player list is shown. It holds the clicked player while that player's
     * inventory view is shown, and resetState sets it back to null.
     */
    private Player selectedPlayer;
    
    public RadioStationScreen(RadioStationMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.menu = menu;
        
        // Set custom size for the screen - made larger to show player inventory
        this.imageWidth = this.f_97726_ = 256;
        this.imageHeight = this.f_97727_ = 200;
    }
    
    @Override
    protected void m_7856_() {
        // The base init centres the inherited offsets, where the base render draws the labels.
        super.m_7856_();
        // Centres the panel with integer division: on a 427-pixel-wide screen, (427 - 256) / 2 =
        // 85.
        this.leftPos = (this.f_96543_ - this.imageWidth) / 2;
        this.topPos = (this.f_96544_ - this.imageHeight) / 2;
        
        // Add navigation buttons
        this.prevButton = Button.m_253074_(Component.m_237115_("gui.hcr_endarmaments.radio_station.prev"), button -> {
            this.menu.previousPage();
            // Changing page drops any selection, so the list view shows the new page.
            this.resetState();
        }).m_252987_(this.leftPos + 10, this.topPos + 170, 40, 20).m_253136_();
        // The three bottom buttons sit at topPos + 170. Previous is at the left edge, close is
        // centred (108 + 20 = 128, half of 256), and next ends 10 pixels from the right edge.
        this.m_142416_(this.prevButton);
        
        this.nextButton = Button.m_253074_(Component.m_237115_("gui.hcr_endarmaments.radio_station.next"), button -> {
            this.menu.nextPage();
            this.resetState();
        }).m_252987_(this.leftPos + 206, this.topPos + 170, 40, 20).m_253136_();
        this.m_142416_(this.nextButton);
        
        // Close button
        this.closeButton = Button.m_253074_(Component.m_237115_("gui.hcr_endarmaments.radio_station.close"), button -> {
            this.m_7379_();
        }).m_252987_(this.leftPos + 108, this.topPos + 170, 40, 20).m_253136_();
        this.m_142416_(this.closeButton);
        
        // Add back button for inventory view
        this.backButton = Button.m_253074_(Component.m_237115_("gui.hcr_endarmaments.radio_station.back"), button -> {
            this.resetState();
        }).m_252987_(this.leftPos + 10, this.topPos + 10, 60, 20).m_253136_();
        this.m_142416_(this.backButton);
        // Render also recomputes this every frame, so this setting only lasts until the first
        // frame.
        this.backButton.f_93624_ = false; // Initially hidden
    }
    
    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Draw dark background for the panel
        guiGraphics.m_280509_(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0x80000000);
        
        // Draw inner content area
        guiGraphics.m_280509_(this.leftPos + 2, this.topPos + 2, this.leftPos + this.imageWidth - 2, this.topPos + this.imageHeight - 2, 0xFF111111);
        
        // Draw title area background
        guiGraphics.m_280509_(this.leftPos + 4, this.topPos + 4, this.leftPos + this.imageWidth - 4, this.topPos + 20, 0xFF333333);
        
        // Draw bottom navigation area background
        guiGraphics.m_280509_(this.leftPos + 4, this.topPos + 160, this.leftPos + this.imageWidth - 4, this.topPos + this.imageHeight - 4, 0xFF333333);
        
        // Draw border lines
        guiGraphics.m_280509_(this.leftPos, this.topPos, this.leftPos + 2, this.topPos + this.imageHeight, 0xFFFFFFFF); // Left
        guiGraphics.m_280509_(this.leftPos + this.imageWidth - 2, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xFFFFFFFF); // Right
        guiGraphics.m_280509_(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + 2, 0xFFFFFFFF); // Top
        guiGraphics.m_280509_(this.leftPos, this.topPos + this.imageHeight - 2, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xFFFFFFFF); // Bottom
    }
    
    /**
     * Returns to the list view. It is called from the page buttons, the back button, Escape and
     * the close override.
     */
    private void resetState() {
        this.selectedPlayer = null;
        this.backButton.f_93624_ = false;
    }
    
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        // The panel below is drawn after the base pass, so it covers whatever the base pass drew
        // in that area.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        
        // Draw dark background for the panel
        guiGraphics.m_280509_(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0x80000000);
        
        // Draw inner content area
        guiGraphics.m_280509_(this.leftPos + 2, this.topPos + 2, this.leftPos + this.imageWidth - 2, this.topPos + this.imageHeight - 2, 0xFF111111);
        
        // Draw title area background
        guiGraphics.m_280509_(this.leftPos + 4, this.topPos + 4, this.leftPos + this.imageWidth - 4, this.topPos + 20, 0xFF333333);
        
        // Draw bottom navigation area background
        guiGraphics.m_280509_(this.leftPos + 4, this.topPos + 160, this.leftPos + this.imageWidth - 4, this.topPos + this.imageHeight - 4, 0xFF333333);
        
        // Draw border lines
        guiGraphics.m_280509_(this.leftPos, this.topPos, this.leftPos + 2, this.topPos + this.imageHeight, 0xFFFFFFFF); // Left
        guiGraphics.m_280509_(this.leftPos + this.imageWidth - 2, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xFFFFFFFF); // Right
        guiGraphics.m_280509_(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + 2, 0xFFFFFFFF); // Top
        guiGraphics.m_280509_(this.leftPos, this.topPos + this.imageHeight - 2, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xFFFFFFFF); // Bottom
        
        // Draw title
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.leftPos + this.imageWidth / 2, this.topPos + 10, 0xFFFFFF);
        
        // Update button states
        this.prevButton.f_93624_ = this.selectedPlayer == null;
        this.nextButton.f_93624_ = this.selectedPlayer == null;
        this.closeButton.f_93624_ = true;
        this.backButton.f_93624_ = this.selectedPlayer != null;
        
        // Draw the list of players or inventory
        if (this.selectedPlayer != null) {
            renderPlayerInventory(guiGraphics, this.selectedPlayer, mouseX, mouseY);
        } else {
            // Draw the list of players
            renderPlayerList(guiGraphics, mouseX, mouseY);
        }
        
        // Draw page indicator
        if (this.selectedPlayer == null) {
            // The menu counts pages from zero, so index 0 out of 3 pages reads as page 1 of 3.
            guiGraphics.m_280653_(this.f_96547_, 
                    Component.m_237110_("gui.hcr_endarmaments.radio_station.page", 
                            this.menu.getCurrentPage() + 1, 
                            this.menu.getTotalPages()), 
                    this.leftPos + this.imageWidth / 2, 
                    this.topPos + 155, 
                    0xFFFFFF);
        }
        
        // Render the widgets (buttons)
        for (Renderable widget : this.f_169369_) {
            widget.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }
    
    private void renderPlayerList(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        List<Player> players = this.menu.getCurrentPageItems();
        
        // Draw each player in the list
        int yOffset = 30;
        for (int i = 0; i < players.size(); i++) {
            Player player = players.get(i);
            int x = this.leftPos + 20;
            int y = this.topPos + yOffset + i * 30;
            
            // Draw player name in green with wrapping
            String name = player.m_5446_().getString();
            List<String> lines = wrapText(name, this.imageWidth - 50);
            
            for (int j = 0; j < lines.size(); j++) {
                guiGraphics.m_280488_(this.f_96547_, lines.get(j), x, y + j * 12, 0x00FF00);
            }
            
            // Draw hover effect
            if (mouseX >= x - 5 && mouseX <= x + this.imageWidth - 40 && mouseY >= y - 2 && mouseY <= y + lines.size() * 12 + 10) {
                guiGraphics.m_280509_(x - 5, y - 2, x + this.imageWidth - 40, y + lines.size() * 12 + 10, 0x40FFFFFF);
            }
        }
    }
    
    private void renderPlayerInventory(GuiGraphics guiGraphics, Player player, int mouseX, int mouseY) {
        // The header wraps at 216 pixels (256 - 40), and each header line pushes the grid down by
        // 15 pixels.
        int contentY = this.topPos + 30;
        
        // Draw player name with wrapping
        UUID playerUUID = player.m_20148_();
        List<String> nameLines = wrapText(Component.m_237110_("gui.hcr_endarmaments.radio_station.inventory_of", player.m_5446_().getString()).getString(), this.imageWidth - 40);
        for (int i = 0; i < nameLines.size(); i++) {
            guiGraphics.m_280488_(this.f_96547_, nameLines.get(i), this.leftPos + 20, contentY, 0xFFFFFF);
            contentY += 15;
        }
        
        // Get player inventory data
        PlayerInventoryManager.PlayerInventoryData inventoryData = 
                PlayerInventoryManager.getInstance().getPlayerInventory(playerUUID);
        
        int slotX = this.leftPos + 20;
        int slotY = contentY;
        int slotSize = 18;
        
        if (inventoryData != null) {
            // Draw inventory grid
            List<ItemStack> inventoryItems = inventoryData.getInventoryItems();
            // At most 36 slots are shown, in 4 rows of 9. For example, i = 10 gives column 10 % 9
            // = 1 and row 10 / 9 = 1, which is 18 pixels right of and 18 pixels below the first
            // slot.
            for (int i = 0; i < Math.min(inventoryItems.size(), 36); i++) {
                ItemStack stack = inventoryItems.get(i);
                int x = slotX + (i % 9) * slotSize;
                int y = slotY + (i / 9) * slotSize;
                
                // Draw slot background
                guiGraphics.m_280509_(x - 1, y - 1, x + slotSize - 1, y + slotSize - 1, 0x40FFFFFF);
                
                // Render item
                if (!stack.m_41619_()) {
                    guiGraphics.m_280480_(stack, x, y);
                    guiGraphics.m_280370_(this.f_96547_, stack, x, y);
                }
            }
            
            // Draw coordinates below inventory grid
            contentY = slotY + 4 * slotSize + 10;
            // The int casts truncate toward zero, so 12.9 shows as 12 and -3.7 shows as -3. Health
            // below is truncated the same way.
            String coordsText = "Coordinates: " + (int)inventoryData.getX() + ", " + (int)inventoryData.getY() + ", " + (int)inventoryData.getZ();
            guiGraphics.m_280488_(this.f_96547_, coordsText, this.leftPos + 20, contentY, 0xAAAAAA);
            contentY += 15;
            
            // Draw health info
            float health = inventoryData.getHealth();
            float maxHealth = inventoryData.getMaxHealth();
            String healthText = "Health: " + (int)health + "/" + (int)maxHealth;
            guiGraphics.m_280488_(this.f_96547_, healthText, this.leftPos + 20, contentY, 0xFF5555);
        } else {
            // No inventory data yet
            guiGraphics.m_280488_(this.f_96547_, "Loading inventory...", this.leftPos + 20, contentY, 0xAAAAAA);
        }
    }
    
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Handle player list selection
        if (button == 0 && this.selectedPlayer == null) {
            List<Player> players = this.menu.getCurrentPageItems();
            
            // Check if a player in the list was clicked
            int yOffset = 30;
            for (int i = 0; i < players.size(); i++) {
                Player player = players.get(i);
                int x = this.leftPos + 20;
                // Uses the same row positions and wrap width as renderPlayerList, so the click
                // targets line up with the names as drawn.
                int y = this.topPos + yOffset + i * 30;
                int lineHeight = 12; // Height of each line
                
                // Calculate the number of lines for this player name
                String name = player.m_5446_().getString();
                List<String> lines = wrapText(name, this.imageWidth - 50);
                // The 10-pixel pad matches the hover box drawn in renderPlayerList, but the box ends
                // before the next entry, 30 pixels below, so a wrapped name never takes its clicks
                // from the next player.
                int height = Math.min(lines.size() * lineHeight + 10, 27);
                
                // For a one-line name the clickable rows are y - 2 to y + 22. A wrapped name stops
                // at y + 27, one pixel above where the next entry's box starts (y + 30 - 2).
                if (mouseX >= x - 5 && mouseX <= x + this.imageWidth - 40 && mouseY >= y - 2 && mouseY <= y + height) {
                    this.selectedPlayer = player;
                    // Sends the inventory request for the clicked player's UUID. The inventory
                    // view shows the loading text until PlayerInventoryManager returns data for
                    // that UUID. Returning true consumes the click.
                    NetworkManager.sendRequestPlayerInventoryPacket(player.m_20148_());
                    return true;
                }
            }
        }
        
        return super.m_6375_(mouseX, mouseY, button);
    }
    
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape works in two steps: in the inventory view it returns to the list, and only in the
        // list view does it close the screen. Both cases consume the key.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) { // Escape key
            if (this.selectedPlayer != null) {
                this.resetState();
                return true;
            } else {
                this.m_7379_();
                return true;
            }
        }
        
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
    
    @Override
    public void m_7379_() {
        super.m_7379_();
        // Clears the selection whenever the screen closes, whether through the close button,
        // Escape or the base close path.
        this.resetState();
    }
    
    @Override
    public boolean m_7043_() {
        return false;
    }
    
    /**
     * Wraps text to fit within a maximum width
     */
    private List<String> wrapText(String text, int maxWidth) {
        // Measures widths with the screen font, so maxWidth is in pixels.
        List<String> lines = new ArrayList<>();
        
        // Simple case - text fits in one line
        if (this.f_96547_.m_92895_(text) <= maxWidth) {
            lines.add(text);
            return lines;
        }
        
        // Split by words
        String[] words = text.split(" ");
        StringBuilder currentLine = new StringBuilder();
        
        for (String word : words) {
            if (this.f_96547_.m_92895_(currentLine + word) <= maxWidth) {
                if (currentLine.length() > 0) {
                    currentLine.append(" ");
                }
                currentLine.append(word);
            } else {
                lines.add(currentLine.toString());
                currentLine = new StringBuilder(word);
            }
        }
        
        // Adds the last line, which the loop never closes.
        if (currentLine.length() > 0) {
            lines.add(currentLine.toString());
        }
        
        return lines;
    }
}
