/*
 * Drives a set of animations at a fixed rate. start spawns one background thread that calls update
 * and then sleeps updateTime milliseconds, until terminate is called. Each update calls update on
 * every registered animation and then notifies the single AnimationUpdateListener, if one is set.
 * Constructing an instance registers it in AnimationUpdateThreadPool and takes the next id; add
 * also passes each animation to AnimationGarbageCollector.
 */
package animationx.core;

import animationx.listeners.AnimationUpdateListener;
import animationx.utils.AnimationGarbageCollector;

import java.util.Vector;

public class AnimationUpdateThread
{
    private int framesPerSecond;
    private long updateTime;
    private Vector<Animation> animations;
    private AnimationUpdateListener listener;
    /**
     * volatile so that a terminate from another thread is seen by the loop; true also means not
     * running, which lets start run again.
     */
    private volatile boolean stopped;
    private int id;

    public AnimationUpdateThread(int framesPerSecond)
    {
        animations = new Vector<Animation>();
        stopped = true;
        id = -1;

        // The instance joins the pool before its id is drawn; the id counter is shared by all
        // instances.
        AnimationUpdateThreadPool.addThread(this);
        id = AnimationUpdateThreadPool.generateThreadId();
        this.framesPerSecond = framesPerSecond;
        // The sleep is rounded to the nearest millisecond: 60 fps gives 1000/60 = 16.67, plus 0.5
        // is 17.17, cast to 17. Zero fps gives Infinity, which the cast turns into Long.MAX_VALUE.
        updateTime = (long) (1000.00 / framesPerSecond + 0.5);
    }

    public void start()
    {
        // On a running instance start returns at once, so calling it again in sequence spawns no
        // second loop.
        if (!stopped) return;
        stopped = false;
        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                // terminate takes effect only after the current update and sleep finish; an
                // interrupt is printed and the loop goes on.
                while (!stopped)
                {
                    update();
                    try
                    {
                        sleep(updateTime);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
    }

    public int getFPS()
    {
        return framesPerSecond;
    }

    public void setFPS(int framesPerSecond)
    {
        this.framesPerSecond = framesPerSecond;
        // The new rate takes effect from the next sleep, because the loop reads updateTime on each
        // pass.
        updateTime = (long) (1000.00 / framesPerSecond + 0.5);
    }

    public void deleteAllAnimations()
    {
        animations.removeAllElements();
    }

    public void deleteAnimation(Animation animation)
    {
        animations.remove(animation);
    }

    public void deleteAnimation(int index)
    {
        animations.remove(index);
    }

    public Vector<Animation> getAnimations()
    {
        return animations;
    }

    public int size()
    {
        return animations.size();
    }

    public void terminate()
    {
        stopped = true;
    }

    public void update()
    {
        // A copy is walked, so an animation deleted from another thread meanwhile does no harm.
        for (Animation animation : animations.toArray(new Animation[0]))
        {
            animation.update();
        }
        // Only one listener is kept: addAnimationUpdateListener replaces it, and passing null
        // removes it.
        if (listener != null)
            listener.AnimationUpdate(this);
    }

    public void addAnimationUpdateListener(AnimationUpdateListener aul)
    {
        listener = aul;
    }

    public void add(Animation anim)
    {
        animations.add(anim);
        AnimationGarbageCollector.add(anim);
    }

    public int getThreadId()
    {
        return id;
    }
}
