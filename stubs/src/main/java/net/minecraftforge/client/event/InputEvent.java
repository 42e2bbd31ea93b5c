// Stand-in for Forge's InputEvent (not the real class).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {

    public static class MouseScrollingEvent extends InputEvent {}

    public static class MouseButton extends InputEvent {
        public static class Pre extends MouseButton {}
    }
}
