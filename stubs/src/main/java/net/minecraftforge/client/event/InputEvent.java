// Plain stand-in for the game's class net.minecraftforge.client.event.InputEvent.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {
    /** After a key press, repeat (action 2) or release went to the key mappings. */
    public static class Key extends InputEvent {
    }

    public abstract static class MouseButton extends InputEvent {
        private final int button, action;

        protected MouseButton(int button, int action) {
            this.button = button;
            this.action = action;
        }

        public int getButton() { return button; }
        public int getAction() { return action; }

        /** Before the game handles the button; cancelling stops it from reaching the game. */
        @Cancelable
        public static class Pre extends MouseButton {
            public Pre(int button, int action) { super(button, action); }
        }
    }

    /** The attack or use mapping was triggered; cancelling stops the action, setSwingHand(false) the arm swing. */
    @Cancelable
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private boolean swingHand = true;

        public void setSwingHand(boolean value) { swingHand = value; }
        public boolean shouldSwingHand() { return swingHand; }
    }
}
