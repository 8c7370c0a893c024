/*
 * PathAnimation does not interpolate between values. Each frame it applies the timing curve to the
 * frame ratio, scales the result by the array length, and takes the element at that index from
 * each named array. The tests cover linear stepping, an ease-in walk along a Geometry line, and a
 * curve that dips below zero.
 */
package animationx.geometry;

import static org.junit.Assert.*;

import animationx.core.AnimationUpdateThread;
import animationx.core.Animations;
import animationx.values.AnimationValueArray;

import org.junit.Test;

public class PathAnimationTest {

    private int ends;

    @Test
    public void eachFrameTakesTheElementAtItsPositionAndEndsOnTheLast() {
        PathAnimation path = new PathAnimation(new AnimationUpdateThread(10), 1, Animations.LINEAR);
        path.addArray("v", new AnimationValueArray(new double[] {0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100}));
        path.addAnimationEndListener(a -> ends++);
        // Before the start, the value is element 0.
        assertEquals(0, path.getValue("v"), 0);
        path.startAnimation();
        for (int i = 1; i <= 10; i++) {
            path.update();
            assertEquals(i * 10, path.getValue("v"), 0);
        }
        assertTrue(path.isEnded());
        assertEquals(1, ends);
    }

    @Test
    public void followsThePointsOfAGeometryPath() {
        Geometry.lineToPoint(0, 0, 0, 40);
        PathAnimation path = new PathAnimation(new AnimationUpdateThread(10), 1, Animations.EASE_IN);
        path.addArray("x", new AnimationValueArray(Geometry.getX()));
        path.addArray("y", new AnimationValueArray(Geometry.getY()));
        path.startAnimation();
        for (int i = 0; i < 5; i++)
            path.update();
        assertEquals(0, path.getValue("x"), 0);
        // 41 points times 0.125 gives 5.125, which selects element 5, whose y is 5.
        assertEquals(5, path.getValue("y"), 0); // 41 points * 0.5^3 = element 5
        for (int i = 0; i < 5; i++)
            path.update();
        assertEquals(40, path.getValue("y"), 0);
    }

    @Test
    public void aCurveBelowZeroTakesTheFirstElement() {
        PathAnimation path = new PathAnimation(new AnimationUpdateThread(10), 1, Animations.EASE_IN_BACK);
        path.addArray("v", new AnimationValueArray(new double[] {0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100}));
        path.startAnimation();
        for (int i = 0; i < 4; i++)
            path.update();
        // The negative index is taken as the first element; the last frame still reaches the last
        // one.
        assertEquals(0, path.getValue("v"), 0); // 11 elements * -0.099 at ratio 0.4
        for (int i = 0; i < 6; i++)
            path.update();
        assertEquals(100, path.getValue("v"), 0);
    }
}
