/*
 * UnboundAnimation tweens named values given as start and target pairs. With 10 frames, after 5
 * updates 10 to 30 stands at 20 and 0 to -100 stands at -50. After 10 updates both are at their
 * targets and the run has ended, and loadStartValues restores each start.
 */
package animationx.core;

import static org.junit.Assert.*;

import animationx.values.AnimationValue;

import org.junit.Test;

public class UnboundAnimationTest {

    @Test
    public void eachValueMovesFromStartToTarget() {
        UnboundAnimation animation = new UnboundAnimation(new AnimationUpdateThread(10), 1, Animations.LINEAR);
        animation.addValue(new AnimationValue(10, 30), "a");
        animation.addValue(new AnimationValue(0, -100), "b");
        animation.startAnimation();
        for (int i = 0; i < 5; i++)
            animation.update();
        assertEquals(20, animation.get("a").getValue(), 1e-9);
        assertEquals(-50, animation.get("b").getValue(), 1e-9);
        for (int i = 0; i < 5; i++)
            animation.update();
        assertEquals(30, animation.get("a").getValue(), 1e-9);
        assertEquals(-100, animation.get("b").getValue(), 1e-9);
        assertTrue(animation.isEnded());
        animation.loadStartValues();
        // loadStartValues restores the start even after the run ended.
        assertEquals(10, animation.get("a").getValue(), 1e-9);
    }
}
