/*
 * Declares four client key mappings that share one category, and registers each one when Forge
 * fires the key-mapping registration event on the mod bus, on the client side only.
 */
package com.teldero.hcr_endarmaments.client;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class KeyBindings {
    public static final KeyMapping TARGET_LOCK_KEY = new KeyMapping( 
            "key.hcr_endarmaments.target_lock",
            GLFW.GLFW_KEY_Z,
            "key.categories.hcr_endarmaments"
    );
    public static final KeyMapping FLARE_KEY = new KeyMapping( 
        "key.hcr_endarmaments.flare",
        GLFW.GLFW_KEY_X,
        "key.categories.hcr_endarmaments"
    );
    public static final KeyMapping RWR_ALWAYS_ON_KEY = new KeyMapping( 
        "key.hcr_endarmaments.rwr_always_on",
        GLFW.GLFW_KEY_O,
        "key.categories.hcr_endarmaments"
    );

    /**
     * Unlike the other three mappings, this one starts with key code 0 instead of a GLFW key
     * constant.
     */
    public static final KeyMapping FIRE_KEY = new KeyMapping(
        "key.hcr_endarmaments.fire",
        0,
        "key.categories.hcr_endarmaments"
    );
    
    /**
     * A mapping that is not passed to event.register here is never added to the game's key list.
     */
    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(TARGET_LOCK_KEY);
        event.register(FLARE_KEY);
        event.register(RWR_ALWAYS_ON_KEY);
        event.register(FIRE_KEY);
    }
}
