/*
 * Draws the maintenance station's container screen from one texture, with the title and a second
 * label in dark grey on top. The constructor fixes a 176 by 166 panel and the title offset that
 * the label pass reads. The render pass sets the layer order: the backdrop first, then the base
 * container drawing, then a final overlay.
 */
package com.teldero.hcr_endarmaments.screen;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.menu.EnderMaintenanceStationMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Simple screen for the maintenance station
 */
public class EnderMaintenanceStationScreen extends AbstractContainerScreen<EnderMaintenanceStationMenu> {
    /**
     * The background pass samples this texture from its top-left corner at the panel's size.
     */
    private static final ResourceLocation GUI_TEXTURE = ResourceLocation.fromNamespaceAndPath(HCREndArmaments.MODID, "textures/gui/ender_maintenance_station.png");
    
    public EnderMaintenanceStationScreen(EnderMaintenanceStationMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        // The title offset (8, 6) is relative to the panel, and the label pass draws the title
        // there.
        this.f_97728_ = 8;
        this.f_97729_ = 6;
    }
    
    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // All four colour components at 1.0 leave the texture untinted and opaque.
        guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
        guiGraphics.m_280218_(GUI_TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }
    
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        // Each call draws over the one before, so the backdrop must come first and the closing
        // call must come after the base drawing.
        m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, delta);
        m_280072_(guiGraphics, mouseX, mouseY);
    }
    
    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280430_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040);
        // Both labels use 0x404040, a dark grey, so they read against the light panel.
        guiGraphics.m_280430_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040);
    }
}
