// Plain stand-in for the game's class net.minecraft.client.gui.GuiGraphics.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Records every text, fill, blit and item it is asked to draw, at screen positions (after the pose). */
public class GuiGraphics {
    public record Text(String text, int x, int y, int color) { }
    public record Fill(int x1, int y1, int x2, int y2, int color) { }
    public record Blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { }
    public record Item(ItemStack stack, int x, int y) { }

    public static final class Buffers extends MultiBufferSource.BufferSource {
        final GuiGraphics gui;

        Buffers(GuiGraphics gui) { this.gui = gui; }
    }

    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    public final float[] color = {1, 1, 1, 1};
    private final PoseStack pose = new PoseStack();
    private final Buffers buffers = new Buffers(this);

    public PoseStack m_280168_() { return pose; } // pose
    public MultiBufferSource.BufferSource m_280091_() { return buffers; } // bufferSource

    /**
     * Only stores the colour; the game's setColor tints later draws, but no recorded entry here
     * carries it.
     */
    public void m_280246_(float r, float g, float b, float a) { color[0] = r; color[1] = g; color[2] = b; color[3] = a; } // setColor

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { // drawString
        return font.m_271703_(text, x, y, color, shadow, pose.m_85850_().m_252922_(), buffers, Font.DisplayMode.NORMAL, 0, 15728880);
    }
    public int m_280488_(Font font, String text, int x, int y, int color) { return m_280056_(font, text, x, y, color, true); } // drawString
    public int m_280430_(Font font, Component text, int x, int y, int color) { return m_280488_(font, text.getString(), x, y, color); } // drawString

    public void m_280653_(Font font, Component text, int centerX, int y, int color) { // drawCenteredString
        String s = text.getString();
        m_280488_(font, s, centerX - font.m_92895_(s) / 2, y, color);
    }

    /**
     * Keeps the corners as given; the game's fill reorders them first, which this stub does not.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { // fill
        Vector3f a = at(x1, y1), b = at(x2, y2);
        fills.add(new Fill(Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y), color));
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { // blit
        Vector3f a = at(x, y);
        blits.add(new Blit(texture, Math.round(a.x), Math.round(a.y), u, v, width, height));
    }

    public void m_280480_(ItemStack stack, int x, int y) { // renderItem
        Vector3f a = at(x, y);
        if (!stack.m_41619_()) items.add(new Item(stack, Math.round(a.x), Math.round(a.y)));
    }

    /** Draws the stack size at the slot's bottom right when it is not 1. */
    public void m_280370_(Font font, ItemStack stack, int x, int y) { // renderItemDecorations
        // Draws only the count; the game's version also draws the durability bar and cooldown
        // overlay, which this stub leaves out.
        if (stack.m_41619_() || stack.m_41613_() == 1) return;
        String count = String.valueOf(stack.m_41613_());
        m_280056_(font, count, x + 17 - font.m_92895_(count), y + 9, 0xFFFFFF, true);
    }

    void standinText(String text, Matrix4f matrix, float x, float y, int color) {
        Vector3f p = matrix.transformPosition(new Vector3f(x, y, 0));
        texts.add(new Text(text, Math.round(p.x), Math.round(p.y), color));
    }

    private Vector3f at(float x, float y) { return pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0)); }
}
