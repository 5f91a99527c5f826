// Plain stand-in for the game's enum net.minecraft.world.InteractionResult.
package net.minecraft.world;

public enum InteractionResult {
    /**
     * Unlike the game's enum, there is no CONSUME_PARTIAL here.
     */
    SUCCESS, CONSUME, PASS, FAIL;

    public static InteractionResult m_19078_(boolean clientSide) { return clientSide ? SUCCESS : CONSUME; } // sidedSuccess
    public boolean m_19077_() { return this == SUCCESS || this == CONSUME; } // consumesAction
}
