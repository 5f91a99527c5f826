/*
 * Defines two client key mappings, bound by default to C and V, that share one category in the
 * controls menu.
 */
package com.teldero.hcr_endarmaments;

import net.minecraft.client.KeyMapping;
import org.lwjgl.glfw.GLFW;

public class KeyBindings {
    /**
     * The first string is the translation key for the binding's label, and the last is the
     * category's translation key.
     */
    public static final KeyMapping AA_CANNON_SLOW = new KeyMapping(
            "key.hcr_endarmaments.aa_cannon_slow",
            GLFW.GLFW_KEY_C,
            "category.hcr_endarmaments.aa_cannon");
    public static final KeyMapping AA_CANNON_FAST = new KeyMapping(
            "key.hcr_endarmaments.aa_cannon_fast",
            GLFW.GLFW_KEY_V,
            "category.hcr_endarmaments.aa_cannon");
}
