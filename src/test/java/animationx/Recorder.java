package animationx;

import animationx.core.Animation;
import animationx.listeners.AnimationMouseListener;
import animationx.listeners.AnimationMouseMotionListener;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: records the mouse callbacks an animation receives, and sends mouse events to a
 * component the way AWT delivers them to its listeners.
 */
public class Recorder implements AnimationMouseListener, AnimationMouseMotionListener {

    public final List<String> events = new ArrayList<>();

    public static void send(Component component, int id, int x, int y) {
        component.dispatchEvent(new MouseEvent(component, id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * Sends a shape at (0,0) to (50,50) a move in, a drag, a move out, a click inside, and a press
     * inside released outside, then returns what was recorded.
     */
    public String hoverAndClick(Component component) {
        send(component, MouseEvent.MOUSE_MOVED, 10, 10);
        send(component, MouseEvent.MOUSE_DRAGGED, 20, 20);
        send(component, MouseEvent.MOUSE_MOVED, 80, 80);
        send(component, MouseEvent.MOUSE_PRESSED, 10, 10);
        send(component, MouseEvent.MOUSE_RELEASED, 12, 12);
        send(component, MouseEvent.MOUSE_PRESSED, 10, 10);
        send(component, MouseEvent.MOUSE_RELEASED, 80, 80);
        send(component, MouseEvent.MOUSE_RELEASED, 10, 10);
        return take();
    }

    /** Returns the events recorded since the last call and forgets them. */
    public String take() {
        String s = String.join(" ", events);
        events.clear();
        return s;
    }

    public void AnimationMousePressed(Animation animation, MouseEvent e) { events.add("pressed"); }

    public void AnimationMouseReleased(Animation animation, MouseEvent e) { events.add("released"); }

    public void AnimationMouseClicked(Animation animation, MouseEvent e) { events.add("clicked"); }

    public void AnimationMouseMoved(Animation animation, MouseEvent e) { events.add("moved"); }

    public void AnimationMouseDragged(Animation animation, MouseEvent e) { events.add("dragged"); }

    public void AnimationMouseEntered(Animation animation, MouseEvent e) { events.add("entered"); }

    public void AnimationMouseExited(Animation animation, MouseEvent e) { events.add("exited"); }
}
