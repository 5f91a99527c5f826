// Plain stand-in for the game's class net.minecraft.client.gui.screens.inventory.AbstractContainerScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

/** A menu's screen: background, slot items and labels; clicks on a slot act on the server's menu as the player. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final Component f_169604_; // playerInventoryTitle
    protected int f_97726_ = 176; // imageWidth
    protected int f_97727_ = 166; // imageHeight
    protected int f_97728_ = 8; // titleLabelX
    protected int f_97729_ = 6; // titleLabelY
    protected int f_97730_ = 8; // inventoryLabelX
    protected int f_97731_ = f_97727_ - 94; // inventoryLabelY
    protected int f_97735_; // leftPos
    protected int f_97736_; // topPos

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
        f_169604_ = Component.m_237115_("container.inventory");
    }

    @Override
    protected void m_7856_() { // init
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY); // renderBg

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85837_(f_97735_, f_97736_, 0);
        // No hover highlight or carried stack is drawn, unlike the game.
        for (Slot slot : menu.f_38839_) {
            graphics.m_280480_(slot.m_7993_(), slot.x, slot.y);
            graphics.m_280370_(f_96547_, slot.m_7993_(), slot.x, slot.y);
        }
        m_280003_(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
    }

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) { // renderLabels
        graphics.m_280056_(f_96547_, f_96539_.getString(), f_97728_, f_97729_, 0x404040, false);
        graphics.m_280056_(f_96547_, f_169604_.getString(), f_97730_, f_97731_, 0x404040, false);
    }

    /** Names the item under the mouse at the mouse position. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) { // renderTooltip
        // Only the item's name; the game draws its full tooltip box.
        Slot slot = slotAt(mouseX, mouseY);
        if (slot != null && slot.m_6657_()) graphics.m_280430_(f_96547_, slot.m_7993_().getHoverName(), mouseX + 12, mouseY - 12, 0xFFFFFF);
    }

    private Slot slotAt(double mouseX, double mouseY) {
        for (Slot s : menu.f_38839_) {
            double x = mouseX - f_97735_ - s.x, y = mouseY - f_97736_ - s.y;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) return s;
        }
        return null;
    }

    /** Widgets first; then a click on a slot: shift-click moves the stack, otherwise picks up or places (button 0 all, 1 half or one). */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        Slot slot = slotAt(mouseX, mouseY);
        // Other buttons, drags, double-clicks and clicks outside the window do nothing here; the
        // game handles them.
        if (slot == null || button > 1) return false;
        ServerPlayer server = f_96541_.f_91074_.standinServerPlayer();
        if (server.f_36096_ != null)
            server.f_36096_.standinClick(menu.f_38839_.indexOf(slot), button, hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP, server);
        return true;
    }

    /** Closes the menu on both sides, then the screen. */
    @Override
    public void m_7379_() { // onClose
        LocalPlayer player = f_96541_.f_91074_;
        ServerPlayer server = player.standinServerPlayer();
        if (server != null && server.f_36096_ != null) {
            server.f_36096_.removed(server);
            server.f_36096_ = null;
        }
        player.f_36096_ = null;
        super.m_7379_();
    }
}
