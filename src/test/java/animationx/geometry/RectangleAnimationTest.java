/*
 * RectangleAnimation tweens the same properties as GeneralAnimation and keeps a current shape that
 * follows them, including rounded corners, rotation and scale. It also hit-tests raw mouse events
 * against that shape for its listeners. The tests check the shape at the middle and at the end of
 * a run, the bounds after a turn and a scale, and which callbacks a sequence of mouse events
 * produces.
 */
package animationx.geometry;

import static org.junit.Assert.*;

import animationx.Recorder;
import animationx.core.AnimationUpdateThread;
import animationx.core.Animations;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

import org.junit.Test;

public class RectangleAnimationTest {

    @Test
    public void valuesTweenAndTheShapeFollowsThem() {
        RectangleAnimation a = new RectangleAnimation(new AnimationUpdateThread(10), 1, Animations.LINEAR);
        a.setCX(0);
        a.setCY(0);
        a.setCWidth(20);
        a.setCHeight(10);
        a.setCOpacity(0);
        a.setCColor(Color.BLACK);
        a.loadInitials();
        a.setX(100);
        a.setY(50);
        a.setWidth(40);
        a.setHeight(20);
        a.setOpacity(1);
        a.setColor(Color.GREEN);
        a.setRadius(6);
        a.loadAnimation();
        a.startAnimation();
        for (int i = 0; i < 5; i++)
            a.update();
        assertEquals(50, a.getX());
        assertEquals(25, a.getY());
        assertEquals(0.5f, a.getOpacity(), 1e-6);
        assertEquals(new Color(0, 128, 0), a.getColor());
        // At ratio 0.5 the size is 30x15 and the radius 3, which serves as both corner arc sizes.
        assertEquals(new RoundRectangle2D.Double(50, 25, 30, 15, 3, 3), a.getCurrentShape());
        for (int i = 0; i < 5; i++)
            a.update();
        assertTrue(a.isEnded());
        assertEquals(new RoundRectangle2D.Double(100, 50, 40, 20, 6, 6), a.getCurrentShape());

        // Turned by a quarter and scaled, the 40x20 rectangle turns and grows about its centre.
        a.loadInitials();
        a.setRotation(Math.PI / 2);
        a.setScaleX(2);
        a.setScaleY(1.5);
        a.setRadius(0);
        a.loadAnimation();
        a.startAnimation();
        for (int i = 0; i < 10; i++)
            a.update();
        assertEquals(2, a.getScaleX(), 1e-9);
        Rectangle2D bounds = a.getCurrentShape().getBounds2D();
        assertEquals(105, bounds.getX(), 1e-6);
        assertEquals(20, bounds.getY(), 1e-6);
        assertEquals(30, bounds.getWidth(), 1e-6);
        // Scaled by 2 and 1.5, the 40x20 box becomes 80x30, and the quarter turn stands it up as
        // 30 wide and 80 tall. Centred on (120,60), that gives x 105 and y 20.
        assertEquals(80, bounds.getHeight(), 1e-6);
    }

    @Test
    public void mouseEventsInsideTheShapeReachTheListeners() {
        RectangleAnimation a = new RectangleAnimation(new AnimationUpdateThread(10), 1, Animations.LINEAR);
        a.setCWidth(50);
        a.setCHeight(50);
        // With no values loaded, the shape is a plain Rectangle at the origin.
        assertEquals(new Rectangle(0, 0, 50, 50), a.getCurrentShape());
        Recorder recorder = new Recorder();
        a.addAnimationMouseListener(recorder);
        a.addAnimationMouseMotionListener(recorder);
        JPanel panel = new JPanel();
        panel.addMouseListener(a);
        panel.addMouseMotionListener(a);

        // The move out gives only exited, and the release at (12,12) gives clicked before
        // released. The release outside still counts because its press was inside. The last
        // release at (10,10), with no press before it, gives nothing.
        assertEquals("moved entered dragged exited pressed clicked released pressed released",
                recorder.hoverAndClick(panel));

        a.setKeyEventsEnabled(false);
        // With events disabled, none of the eight events reaches a listener.
        assertEquals("", recorder.hoverAndClick(panel));

        // Leaving the shape after its motion listener was removed tells nobody.
        a.setKeyEventsEnabled(true);
        Recorder.send(panel, MouseEvent.MOUSE_MOVED, 10, 10);
        a.removeAnimationMouseMotionListener();
        Recorder.send(panel, MouseEvent.MOUSE_MOVED, 80, 80);
        assertEquals("moved entered", recorder.take());
    }
}
