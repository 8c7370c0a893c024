/*
 * ShapedAnimation tweens values stored under the keys x, y, width, height, rotation, scalex and
 * scaley, and builds its shape from them only when calculateShape is called. The tests check that
 * the shape follows the tweened values, that rotation and scale turn and grow it about its centre,
 * and that a zero scale leaves an empty shape. They also cover removing a key added twice, and the
 * same mouse callbacks as the rectangle test.
 */
package animationx.geometry;

import static org.junit.Assert.*;

import animationx.Recorder;
import animationx.core.AnimationUpdateThread;
import animationx.core.Animations;
import animationx.values.AnimationValue;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

import org.junit.Test;

public class ShapedAnimationTest {

    @Test
    public void valuesTweenAndTheShapeFollowsThem() {
        ShapedAnimation a = new ShapedAnimation(new AnimationUpdateThread(10), 1, Animations.LINEAR);
        a.addValue(new AnimationValue(0, 100), "x");
        a.addValue(new AnimationValue(0, 50), "y");
        a.addValue(new AnimationValue(20, 40), "width");
        a.addValue(new AnimationValue(10, 20), "height");
        a.startAnimation();
        for (int i = 0; i < 5; i++)
            a.update();
        // The test calls calculateShape before reading the shape, which is then 30x15 at (50,25).
        a.calculateShape();
        assertEquals(new Rectangle(50, 25, 30, 15), a.getCurrentShape());
        for (int i = 0; i < 5; i++)
            a.update();
        assertTrue(a.isEnded());

        // These values have equal start and target, so no update is needed: calculateShape applies
        // them to the 40x20 box at (100,50).
        a.addValue(new AnimationValue(Math.PI / 2, Math.PI / 2), "rotation");
        a.addValue(new AnimationValue(2, 2), "scalex");
        a.addValue(new AnimationValue(1.5, 1.5), "scaley");
        a.calculateShape();
        Rectangle2D bounds = a.getCurrentShape().getBounds2D();
        assertEquals(105, bounds.getX(), 1e-6);
        assertEquals(20, bounds.getY(), 1e-6);
        assertEquals(30, bounds.getWidth(), 1e-6);
        assertEquals(80, bounds.getHeight(), 1e-6);

        a.get("scalex").setValue(0);
        // A horizontal scale of zero collapses the shape, so its integer bounds are empty.
        a.calculateShape();
        assertTrue(a.getCurrentShape().getBounds().isEmpty());

        // A key added twice is removed at once, and the next run goes on without it.
        a.addValue(new AnimationValue(0, 10), "extra");
        a.addValue(new AnimationValue(0, 20), "extra");
        a.removeValue("extra");
        a.startAnimation();
        // One update of the new run shows that the removed key is no longer among the keys.
        a.update();
        assertFalse(a.getKeys().contains("extra"));
    }

    @Test
    public void mouseEventsInsideTheShapeReachTheListeners() {
        ShapedAnimation a = new ShapedAnimation(new AnimationUpdateThread(10), 1, Animations.LINEAR);
        a.addValue(new AnimationValue(50, 50), "width");
        a.addValue(new AnimationValue(50, 50), "height");
        Recorder recorder = new Recorder();
        a.addAnimationMouseListener(recorder);
        a.addAnimationMouseMotionListener(recorder);
        JPanel panel = new JPanel();
        panel.addMouseListener(a);
        panel.addMouseMotionListener(a);

        // The expected string is the same as in the rectangle test: the move out gives only
        // exited, and the unpaired last release gives nothing.
        assertEquals("moved entered dragged exited pressed clicked released pressed released",
                recorder.hoverAndClick(panel));

        a.setKeyEventsEnabled(false);
        assertEquals("", recorder.hoverAndClick(panel));
    }
}
