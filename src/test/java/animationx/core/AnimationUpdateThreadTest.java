/*
 * Runs a real update thread at 100 fps to check its loop. The pool finds the thread by its id, and
 * each tick updates the animations before the listener sees them. A deleted animation stops
 * advancing while the listener keeps firing, and terminate stops the ticks.
 */
package animationx.core;

import static org.junit.Assert.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AnimationUpdateThreadTest {

    @Test
    public void workerUpdatesItsAnimationsThenTheListenerUntilTerminated() throws Exception {
        AnimationUpdateThread thread = new AnimationUpdateThread(100);
        assertSame(thread, AnimationUpdateThreadPool.getThread(thread.getThreadId()));
        // A 100-second run cannot end during the test, so its frame count keeps rising as long as
        // the thread updates it.
        GeneralAnimation animation = new GeneralAnimation(thread, 100, Animations.LINEAR);
        animation.startAnimation();
        // The listener runs on the worker thread while the test reads the list, hence a
        // copy-on-write list.
        List<Integer> framesAtListener = new CopyOnWriteArrayList<>();
        CountDownLatch ticks = new CountDownLatch(5);
        thread.addAnimationUpdateListener(t -> {
            framesAtListener.add(animation.getFrames());
            ticks.countDown();
        });
        thread.start();
        assertTrue(ticks.await(5, TimeUnit.SECONDS));
        // Each animation is updated before the listener is called.
        assertEquals(Integer.valueOf(1), framesAtListener.get(0));
        assertEquals(Integer.valueOf(5), framesAtListener.get(4));

        thread.deleteAnimation(animation);
        int frames = animation.getFrames();
        int listened = framesAtListener.size();
        // 100 ms is about ten ticks at 100 fps: the frame count must stay put while listener calls
        // grow.
        Thread.sleep(100);
        assertEquals(frames, animation.getFrames());
        assertTrue(framesAtListener.size() > listened);

        thread.terminate();
        // The first sleep lets any tick in progress finish before the count is taken, so the
        // second sleep must add none.
        Thread.sleep(100);
        listened = framesAtListener.size();
        Thread.sleep(100);
        assertEquals(listened, framesAtListener.size());
    }
}
