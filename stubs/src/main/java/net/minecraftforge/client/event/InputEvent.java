// Stand-in for Forge's InputEvent (not the real class).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {

    public static class MouseScrollingEvent extends InputEvent {
        private final double scrollDelta;

        public MouseScrollingEvent(double scrollDelta) { this.scrollDelta = scrollDelta; }

        public double getScrollDelta() { return scrollDelta; }
    }

    public static class MouseButton extends InputEvent {
        private final int button;

        protected MouseButton(int button) { this.button = button; }

        public int getButton() { return button; }

        public static class Pre extends MouseButton {
            public Pre(int button) { super(button); }
        }
    }
}
