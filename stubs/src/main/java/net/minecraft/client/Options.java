// Plain stand-in for the game's class net.minecraft.client.Options.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;

public class Options {
    public boolean f_92062_; // hideGui (F1)
    public int fov = 70;
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, "key.categories.gameplay");
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, "key.categories.gameplay");
    /** Mappings shown in the controls screen: the game's and those registered by mods. */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyAttack, keyUse));
}
