// Plain stand-in for the game's class net.minecraft.client.renderer.texture.OverlayTexture.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 10 << 16; // NO_OVERLAY: no hurt tint (u 0), no white flash (v 10)
}
