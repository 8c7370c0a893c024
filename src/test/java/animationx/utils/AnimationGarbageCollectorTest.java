/*
 * Checks that AnimationGarbageCollector.gc() drops animations that ended or were stopped from
 * their update thread's list and keeps the running one. The test relies on ten update() calls
 * bringing the ended animation to its end.
 */
package animationx.utils;

import static org.junit.Assert.*;

import animationx.core.AnimationUpdateThread;
import animationx.core.Animations;
import animationx.core.GeneralAnimation;

import java.util.Arrays;

import org.junit.Test;

public class AnimationGarbageCollectorTest {

    @Test
    public void endedAnimationsLeaveTheirUpdateThread() {
        AnimationUpdateThread thread = new AnimationUpdateThread(10);
        GeneralAnimation ended = new GeneralAnimation(thread, 1, Animations.LINEAR);
        GeneralAnimation stopped = new GeneralAnimation(thread, 1, Animations.LINEAR);
        GeneralAnimation running = new GeneralAnimation(thread, 1, Animations.LINEAR);
        ended.startAnimation();
        stopped.startAnimation();
        running.startAnimation();
        for (int i = 0; i < 10; i++)
            ended.update();
        stopped.stopAnimation();
        AnimationGarbageCollector.gc();
        // Comparing with a one-element list checks both that the running animation stays and that
        // nothing else is left.
        assertEquals(Arrays.asList(running), thread.getAnimations());
    }
}
