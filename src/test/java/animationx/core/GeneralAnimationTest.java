/*
 * Drives GeneralAnimation by calling update directly instead of starting the thread, so each call
 * is one frame. At 10 fps a one-second run has 10 frames, and each linear frame moves a tenth of
 * the way, for example 10 from 0 to 100. The tests cover tweening of each property, start delay,
 * both loop types, inverting, pausing and stopping, and jumping to a frame. The field ends counts
 * calls to the end listener.
 */
package animationx.core;

import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.Test;

public class GeneralAnimationTest {

    private final AnimationUpdateThread thread = new AnimationUpdateThread(10);
    /**
     * JUnit creates a new instance for each test method, so ends starts at zero in every test.
     */
    private int ends;

    /** One second at 10 fps, x from 0 to 100, started. */
    private GeneralAnimation moving(int timing) {
        GeneralAnimation animation = new GeneralAnimation(thread, 1, timing);
        animation.addAnimationEndListener(a -> ends++);
        animation.setCX(0);
        animation.loadInitials();
        animation.setX(100);
        animation.loadAnimation();
        animation.startAnimation();
        return animation;
    }

    private static void step(Animation animation, int updates) {
        for (int i = 0; i < updates; i++)
            animation.update();
    }

    @Test
    public void valuesTweenToTheirTargetsAlongTheTimingFunction() {
        GeneralAnimation a = new GeneralAnimation(thread, 1, Animations.LINEAR);
        a.addAnimationEndListener(x -> ends++);
        a.setCX(10);
        a.setCY(20);
        a.setCWidth(30);
        a.setCHeight(40);
        a.setCOpacity(0);
        a.setCColor(Color.BLACK);
        a.loadInitials();
        a.setX(110);
        a.setWidth(50);
        a.setRotation(2);
        a.setOpacity(1);
        a.setScaleX(3);
        a.setScaleY(2);
        a.setRadius(8);
        a.setColor(Color.RED);
        a.loadAnimation();
        a.startAnimation();
        // After 5 of 10 frames the ratio is 0.5. x goes 10 to 110, giving 60, and width goes 30 to
        // 50, giving 40, while y and height were never given targets. Rotation goes 0 to 2 and
        // scaleX 1 to 3. Red goes 0 to 255, giving 127.5, which rounds to 128, and the opacity
        // colour carries the same value as its alpha.
        step(a, 5);
        assertEquals(60, a.getX());
        assertEquals(20, a.getY());
        assertEquals(40, a.getWidth());
        assertEquals(40, a.getHeight());
        assertEquals(1, a.getRotation(), 1e-9);
        assertEquals(0.5f, a.getOpacity(), 1e-6);
        assertEquals(2, a.getScaleX(), 1e-9);
        assertEquals(1.5, a.getScaleY(), 1e-9);
        assertEquals(4, a.getRadius(), 1e-9);
        assertEquals(new Color(128, 0, 0), a.getColor());
        assertEquals(new Color(128, 0, 0, 128), a.getOpacityColor());
        assertFalse(a.isEnded());
        step(a, 5);
        assertEquals(110, a.getX());
        assertEquals(Color.RED, a.getColor());
        assertTrue(a.isEnded());
        // The end listener fires once, on the tenth frame.
        assertEquals(1, ends);

        GeneralAnimation eased = moving(Animations.EASE_IN);
        step(eased, 5);
        // Ease-in at ratio 0.5 gives 100 times 0.125, which is 12.5, and the integer x rounds it
        // to 13.
        assertEquals(13, eased.getX()); // 100 * 0.5^3 = 12.5
    }

    @Test
    public void startDelayHoldsTheFirstFrames() {
        GeneralAnimation a = moving(Animations.LINEAR);
        // 0.3 seconds is 3 frames at 10 fps, so x holds at 0 for three updates and the fourth is
        // the first moving frame.
        a.setTimeDelay(0.3);
        step(a, 3);
        assertEquals(0, a.getX());
        step(a, 1);
        assertEquals(10, a.getX());
    }

    @Test
    public void normalLoopRestartsAfterItsDelay() {
        GeneralAnimation a = moving(Animations.LINEAR);
        a.loop(2);
        a.setLoopType(Animations.LOOP_TYPE_NORMAL);
        // The run reaches 100 at frame 10, holds for the 2-frame loop delay, restarts at 10 on
        // frame 13 and ends at frame 22. The end listener fires only after the last run.
        a.setLoopFrameDelay(2);
        step(a, 10);
        assertEquals(100, a.getX());
        assertFalse(a.isEnded());
        step(a, 2);
        assertEquals(100, a.getX());
        step(a, 1);
        assertEquals(10, a.getX());
        step(a, 9);
        assertTrue(a.isEnded());
        assertEquals(1, ends);
    }

    @Test
    public void yoyoLoopRunsBackAndEndless() {
        GeneralAnimation a = moving(Animations.LINEAR);
        a.loop(2);
        a.setLoopType(Animations.LOOP_TYPE_YOYO);
        // In yoyo mode the second run goes straight back with no delay: frame 11 gives 90, and
        // frame 20 gives 0 and ends.
        step(a, 11);
        assertEquals(90, a.getX());
        step(a, 9);
        assertEquals(0, a.getX());
        assertTrue(a.isEnded());
        assertEquals(1, ends);

        GeneralAnimation endless = moving(Animations.LINEAR);
        endless.loop(Animations.INFINITE_LOOPS);
        endless.setLoopType(Animations.LOOP_TYPE_YOYO);
        // After 55 frames of endless yoyo, five full runs are done and the sixth is halfway, at
        // 50.
        step(endless, 55);
        assertEquals(50, endless.getX());
        assertFalse(endless.isEnded());
    }

    @Test
    public void invertPlaysAnEndedAnimationBack() {
        GeneralAnimation a = moving(Animations.LINEAR);
        step(a, 10);
        // Inverting an ended animation plays it back from 100 without a new start, and the end
        // listener fires again, so ends is 2.
        a.setInvertAnimation(true);
        step(a, 1);
        assertEquals(90, a.getX());
        step(a, 9);
        assertEquals(0, a.getX());
        assertTrue(a.isEnded());
        assertEquals(2, ends);
    }

    @Test
    public void pauseContinueAndStop() {
        GeneralAnimation a = moving(Animations.LINEAR);
        step(a, 3);
        a.pauseAnimation();
        step(a, 3);
        assertEquals(30, a.getX());
        a.continueAnimation();
        step(a, 1);
        assertEquals(40, a.getX());
        // stopAnimation fires the end listener at once and freezes x at 40.
        a.stopAnimation();
        assertEquals(1, ends);
        step(a, 3);
        assertEquals(40, a.getX());
        assertTrue(a.isEnded());
    }

    @Test
    public void setFramesShowsTheNextFrameAndLoadStartValuesGoesBack() {
        GeneralAnimation a = moving(Animations.LINEAR);
        // setFrames(4) shows the value of frame 5, which is 50, and isEnded is true afterwards.
        // setFrames(-5) shows 10, and loadStartValues puts x back to its start.
        a.setFrames(4);
        assertEquals(50, a.getX());
        assertTrue(a.isEnded());
        a.setFrames(-5);
        assertEquals(10, a.getX());
        a.loadStartValues();
        assertEquals(0, a.getX());
    }
}
