/*
 * Declares what an animation offers: start, pause, stop and continue control, frame and time
 * delays, duration, a timing function, looping and inversion, and a hook for an end listener.
 * AnimationUpdateThread holds animations only through this interface and calls update on each one
 * per pass of its loop, so update is where an implementation advances itself.
 */
package animationx.core;

import animationx.listeners.AnimationEndListener;

public interface Animation
{
    /**
     * Values returned by getType, one constant per kind of animation.
     */
    public enum Type
    {
        GeneralAnimation, RectangleAnimation, UnboundAnimation, PathAnimation, ShapedAnimation
    };

    public void loadAnimation();

    public void loadInitials();

    public void loadStartValues();

    public void setFrameDelay(int n);

    public void setTimeDelay(double n);

    public int getFrameDelay();

    public double getTimeDelay();

    public boolean isEnded();

    public void setTimingFunction(int tf);

    public int getTimingFunction();

    public double getDuration();

    public void setDuration(double duration);

    public void startAnimation();

    public void pauseAnimation();

    public void stopAnimation();

    public void continueAnimation();

    /**
     * Called by AnimationUpdateThread on its own background thread, not on the thread that added
     * the animation.
     */
    public void update();

    public AnimationUpdateThread getUpdateThread();

    public void loop (int type);

    public int getLoops();

    public void addAnimationEndListener(AnimationEndListener listener);

    public void removeAnimationEndListener();

    public Type getType();

    public int getThreadId();

    public int getTotalFrames();

    public int getFrames();

    public void setFrames(int frames);

    public void setLoopFrameDelay(int n);

    public void setLoopTimeDelay(double n);

    public int getLoopFrameDelay();

    public double getLoopTimeDelay();

    public void setLoopType(int type);

    public int getLoopType();

    public void setInvertAnimation(boolean invert);

    public boolean isInvertAnimation();

}
