/*
 * Compares the timing curves and frame counts that each of the five Animation classes carries. The
 * timing helper switches on getType to reach each class's own method. The tests check that every
 * curve type runs from 0 to 1 and matches GeneralAnimation at ten sample points, that setDuration
 * changes the frame count, and that an inverted start counts down from the last frame.
 */
package animationx.geometry;

import static org.junit.Assert.*;

import animationx.core.Animation;
import animationx.core.AnimationUpdateThread;
import animationx.core.Animations;
import animationx.core.GeneralAnimation;
import animationx.core.UnboundAnimation;

import org.junit.Test;

/**
 * The five Animation classes each carry their own timing curves and frame count.
 */
public class TimingTest {

    private static Animation[] oneSecondAtTenFps() {
        // At 10 fps and one second, each of the five animations has 10 frames.
        AnimationUpdateThread thread = new AnimationUpdateThread(10);
        return new Animation[] {
            new GeneralAnimation(thread, 1, Animations.LINEAR),
            new RectangleAnimation(thread, 1, Animations.LINEAR),
            new UnboundAnimation(thread, 1, Animations.LINEAR),
            new ShapedAnimation(thread, 1, Animations.LINEAR),
            new PathAnimation(thread, 1, Animations.LINEAR)
        };
    }

    private static double timing(Animation animation, double ratio, int type) {
        switch (animation.getType()) {
        case GeneralAnimation: return ((GeneralAnimation) animation).timing(ratio, type);
        case RectangleAnimation: return ((RectangleAnimation) animation).timing(ratio, type);
        case UnboundAnimation: return ((UnboundAnimation) animation).timing(ratio, type);
        case ShapedAnimation: return ((ShapedAnimation) animation).timing(ratio, type);
        // PathAnimation is the only type left, so it takes the default branch.
        default: return ((PathAnimation) animation).timing(ratio, type);
        }
    }

    @Test
    public void everyClassRunsTheSameCurvesFromZeroToOne() {
        Animation[] animations = oneSecondAtTenFps();
        // The loop relies on the curve constants running in sequence from LINEAR to BOUNCE_OUT_IN.
        for (int type = Animations.LINEAR; type <= Animations.BOUNCE_OUT_IN; type++) {
            for (Animation animation : animations) {
                assertEquals(animation.getType() + " " + type, 0, timing(animation, 0, type), 1e-5);
                assertEquals(animation.getType() + " " + type, 1, timing(animation, 1, type), 1e-5);
                // The sample ratios are 0.05, 0.15 and so on up to 0.95, each compared against
                // animations[0], the GeneralAnimation.
                for (double ratio = 0.05; ratio < 1; ratio += 0.1)
                    assertEquals(animation.getType() + " " + type + " at " + ratio,
                            timing(animations[0], ratio, type), timing(animation, ratio, type), 1e-5);
            }
        }
        // At ratio 0.25 the two bounce values, 0.1172 and 0.3828, add up to 0.5.
        assertEquals(0.1172, timing(animations[1], 0.25, Animations.BOUNCE_IN_OUT), 1e-4);
        assertEquals(0.3828, timing(animations[1], 0.25, Animations.BOUNCE_OUT_IN), 1e-4);
        assertEquals(0.0625, timing(animations[1], 0.25, Animations.EASE_IN_OUT), 1e-9);
        // A type number outside the defined curves returns -1.
        assertEquals(-1, timing(animations[1], 0.5, 17), 0);
    }

    @Test
    public void setDurationChangesHowManyUpdatesARunTakes() {
        for (Animation animation : oneSecondAtTenFps()) {
            assertEquals(10, animation.getTotalFrames());
            // Doubling the duration to 2 seconds gives 20 frames, so the run ends on the 20th
            // update and not on the 19th.
            animation.setDuration(2);
            assertEquals(2, animation.getDuration(), 0);
            assertEquals(animation.getType().toString(), 20, animation.getTotalFrames());
            animation.startAnimation();
            for (int i = 0; i < 19; i++)
                animation.update();
            assertFalse(animation.getType().toString(), animation.isEnded());
            animation.update();
            assertTrue(animation.getType().toString(), animation.isEnded());
        }
    }

    @Test
    public void anInvertedStartPlaysBackFromTheEnd() {
        for (Animation animation : oneSecondAtTenFps()) {
            // An inverted start counts down from the last frame: after 9 updates the frame is 1,
            // and the 10th update ends the run.
            animation.setInvertAnimation(true);
            animation.startAnimation();
            for (int i = 0; i < 9; i++)
                animation.update();
            assertEquals(animation.getType().toString(), 1, animation.getFrames());
            assertFalse(animation.getType().toString(), animation.isEnded());
            animation.update();
            assertTrue(animation.getType().toString(), animation.isEnded());
        }
    }
}
