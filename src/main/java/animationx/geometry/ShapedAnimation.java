/*
 * Drives a set of named numeric values from each value's start toward start plus difference over a
 * fixed number of frames, and turns the current values into a hit-test shape for mouse input. The
 * constructor registers the instance with an update thread. Each update() call consumes any
 * pending frame delay, steps the frame counter forward or backward, maps progress through timing()
 * and writes every value in key order. At either end of the run it stops, repeats or reverses.
 * calculateShape() builds a rectangle or rounded rectangle from the keys scalex, scaley, width,
 * height, x, y, rotation and radius; the AWT mouse handlers rebuild it on every event, test the
 * pointer against it and forward hits to the registered animation mouse listeners.
 */
package animationx.geometry;

import animationx.core.Animation;
import animationx.core.AnimationUpdateThread;
import animationx.core.Animations;
import animationx.listeners.AnimationEndListener;
import animationx.listeners.AnimationMouseListener;
import animationx.listeners.AnimationMouseMotionListener;
import animationx.values.AnimationValue;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.RoundRectangle2D;
import java.util.HashMap;
import java.util.Vector;

/**
 * An animation entity whose values describe a shape that reacts to mouse events
 */
public class ShapedAnimation implements Animation, MouseListener, MouseMotionListener
{
    /**
     * Length in seconds; totalFrames is derived from it, so assigning this public field directly
     * leaves totalFrames unchanged, while setDuration keeps the two in step.
     */
    public double duration;
    /**
     * The map gives lookup by key, while the keys vector fixes the order in which update() and
     * loadStartValues() write values; addValue and removeValue keep both in sync.
     */
    private HashMap<String, AnimationValue> values = new HashMap<>();
    private Vector<String> keys = new Vector<>();
    boolean active = false;
    /**
     * Current frame, kept between 0 and getTotalFrames() at the ends of a run; progress is frames
     * / totalFrames.
     */
    private int frames = 0;
    /**
     * Frames still to wait before stepping resumes: update() counts it down, so getFrameDelay
     * reports what remains, and each repeat reloads it from loopDelay.
     */
    private int delay = 0;
    private int fps;
    /**
     * When true, update() counts frames down from the end toward 0.
     */
    private boolean invert = false;
    private boolean bound = true;
    /**
     * Tracks whether the pointer was inside the shape on the last motion event, so entered and
     * exited fire once per crossing.
     */
    public boolean mouseIn = false;
    /**
     * Set by a press inside the shape and cleared on every release, so a click is reported only
     * for a press and release both inside.
     */
    boolean pressed = false;
    /**
     * Repeats still to run; 0 means the run ends at the next boundary, and a negative count is
     * never decremented, so it repeats without end.
     */
    private int loop = 0, loopDelay = 0;
    private int totalLoop = 0, loopType = 0;
    private AnimationEndListener ael;
    private AnimationMouseListener aml = null;
    private AnimationMouseMotionListener amml = null;
    /**
     * Held as a double so frames / totalFrames in update() divides in floating point rather than
     * integer arithmetic.
     */
    private double totalFrames;
    private int timingFunction;
    private int threadId = 1;
    private AnimationUpdateThread update;
    private Shape shape;

    /**
     * Creates a new animation entity
     *
     * @param update the update thread that will handle animations
     * @param duration durational time of the entity in seconds
     * @param timingFunction the timing function of the entity
     */
    public ShapedAnimation(AnimationUpdateThread update, double duration, int timingFunction)
    {
        // The instance joins the thread before its own fields are set; the thread id and fps are
        // then copied from it.
        update.add(this);
        threadId = update.getThreadId();
        this.update = update;
        this.timingFunction = timingFunction;
        this.duration = duration;
        this.fps = update.getFPS();
        // Rounds to the nearest whole frame: 60 fps for 1.5 s gives (int) 90.5 = 90, and 30 fps
        // for 0.25 s gives (int) 8.0 = 8.
        this.totalFrames = (int) ((update.getFPS() * duration) + 0.5);
    }

    /**
     * Adds a new value to the values list of the entity
     *
     * @param value the value
     * @param key the key of the value
     */
    public void addValue(AnimationValue value, String key)
    {
        this.values.put(key, value);
        // A key added again replaces its value and keeps its place in the order.
        if (!this.keys.contains(key))
        {
            this.keys.add(key);
        }
    }

    /**
     * Removes a value from the values list of the entity
     *
     * @param key the key of the value
     */
    public void removeValue(String key)
    {
        this.values.remove(key);
        this.keys.remove(key);
    }

    /**
     * Gets the total number of values assigned(may be important when getting
     * values only)
     *
     * @return the total number of values assigned
     */
    public int size()
    {
        return this.values.size();
    }

    /**
     * Gets whether a key is contained by the entity
     *
     * @param key the key to look for
     * @return <code>true</code> if exists and <code>false</code> if not
     */
    public boolean exists(String key)
    {
        // A key mapped to a null value counts as absent, the same as a missing key.
        if ((this.values.get(key)) != null)
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Gets the values list of the entity
     *
     * @return the values list
     */
    public HashMap<String, AnimationValue> getValues()
    {
        // Returns the live map, so entries changed here bypass the keys vector that update()
        // iterates.
        return this.values;
    }

    /**
     * Gets the keys list fo the entity
     *
     * @return the keys list
     */
    public Vector<String> getKeys()
    {
        return this.keys;
    }

    /**
     * Gets the key name with index of <code>index</code>
     *
     * @param index the index of the key to return
     * @return the key name
     */
    public String getKey(int index)
    {
        return this.keys.get(index);
    }

    /**
     * Gets the AnimationValue with key of <code>key</code>
     *
     * @param key the key of the value to return
     * @return the AnimationValue
     */
    public AnimationValue get(String key)
    {
        return this.values.get(key);
    }

    @Override
    public void setFrameDelay(int delay)
    {
        this.delay = delay;
    }

    @Override
    public void setTimeDelay(double seconds)
    {
        // Truncates to whole frames: 0.5 s at 30 fps gives 15, and 0.05 s gives (int) 1.5 = 1.
        this.delay = (int) (seconds * this.fps);
    }

    @Override
    public int getFrameDelay()
    {
        return this.delay;
    }

    @Override
    public double getTimeDelay()
    {
        // Divides by the fps captured at construction, whereas the loop-delay methods read the
        // thread's current fps.
        return (double) this.delay / this.fps;
    }

    /**
     * Calculates the interpolation function on the desired value ratio
     *
     * @param ratio the value to update as a ratio of animation progress(0-1)
     * @param timingFunction the timing function to update <code>ratio</code>
     * @return the interpolated value(-1 if <code>timingFunction</code> was invalid)
     */
    public double timing(double ratio, int timingFunction)
    {
        // Maps progress 0..1 to eased progress. Each in/out pair is a closed formula, and each
        // composite runs one curve on each half of the range, squeezed into 0..0.5 and 0.5..1.
        // Back, elastic and bounce curves may leave 0..1 part-way through.
        switch (timingFunction)
        {
            case Animations.LINEAR:
                return ratio;
            //cubic
            case Animations.EASE_IN:
                // Cubic: 0.5 gives 0.125.
                return ratio * ratio * ratio;
            case Animations.EASE_OUT:
                // Mirror of the cubic: 0.5 gives (-0.5)³ + 1 = 0.875. Intermediates are floats, so
                // the result carries float precision.
                float invRatio = (float) (ratio - 1.0);
                return (invRatio * invRatio * invRatio) + 1.0f;
            case Animations.EASE_IN_OUT:
                // Example: 0.25 runs EASE_IN at 0.5 and halves it, giving 0.0625; 0.75 gives 0.5 ·
                // 0.875 + 0.5 = 0.9375.
                if (ratio < 0.5)
                {
                    return 0.5*timing(ratio * 2, Animations.EASE_IN);
                } else
                {
                    return 0.5*timing((ratio - 0.5) * 2, Animations.EASE_OUT) + 0.5;
                }
            case Animations.EASE_OUT_IN:
                if (ratio < 0.5)
                {
                    return 0.5*timing(ratio * 2, Animations.EASE_OUT);
                } else
                {
                    return 0.5*timing((ratio - 0.5) * 2, Animations.EASE_IN) + 0.5;
                }
            //back
            case Animations.EASE_IN_BACK:
                float s0 = 1.70158F;
                // Starts at 0 and ends at (s0 + 1) − s0 = 1, but dips below 0 in between: 0.5
                // gives 0.25 · (1.35079 − 1.70158) ≈ −0.0877.
                return (Math.pow(ratio, 2) * (((s0 + 1) * ratio) - s0));
            case Animations.EASE_OUT_BACK:
                float invRatio3 = (float) (ratio - 1.0);
                float s3 = 1.70158F;
                // The mirror of EASE_IN_BACK overshoots past 1: 0.5 gives 0.25 · (−1.35079 +
                // 1.70158) + 1 ≈ 1.0877.
                return (Math.pow(invRatio3, 2) * (((s3 + 1) * invRatio3) + s3) + 1);
            case Animations.EASE_IN_OUT_BACK:
                if (ratio < 0.5)
                {
                    return 0.5 * timing(ratio * 2, Animations.EASE_IN_BACK);
                } else
                {
                    return 0.5 * timing((ratio - 0.5) * 2, Animations.EASE_OUT_BACK) + 0.5;
                }
            case Animations.EASE_OUT_IN_BACK:
                if (ratio < 0.5)
                {
                    return 0.5 * timing(ratio * 2, Animations.EASE_OUT_BACK);
                } else
                {
                    return 0.5 * timing((ratio - 0.5) * 2, Animations.EASE_IN_BACK) + 0.5;
                }
            //elastic
            case Animations.ELASTIC_IN:
                // Pins the ends exactly, because the exponential term alone leaves a small residue
                // at 0 (about 0.0005).
                if (ratio == 0 || ratio == 1)
                {
                    return ratio;
                }
                float period = 0.3f, s1 = period / 4.0f;
                float invRatio2 = (float) (ratio - 1.0);
                return -1 * Math.pow(2, 10 * invRatio2) * Math.sin((invRatio2 - s1) * (2 * Math.PI) / period);
            case Animations.ELASTIC_OUT:
                if (ratio == 0 || ratio == 1)
                {
                    return ratio;
                }
                float outPeriod = 0.3f, s2 = outPeriod / 4.0f;
                // Oscillation whose amplitude decays as 2^(−10·ratio), with a period of 0.3 of the
                // run: 0.1 gives 0.5 · sin(π/6) + 1 = 1.25.
                return (Math.pow(2, -10 * ratio) * Math.sin((ratio - s2) * (2 * Math.PI) / outPeriod) + 1);
            case Animations.ELASTIC_IN_OUT:
                if (ratio < 0.5)
                {
                    return 0.5 * timing(ratio * 2, Animations.ELASTIC_IN);
                } else
                {
                    return 0.5 * timing((ratio - 0.5) * 2, Animations.ELASTIC_OUT) + 0.5;
                }
            case Animations.ELASTIC_OUT_IN:
                if (ratio < 0.5)
                {
                    return 0.5 * timing(ratio * 2, Animations.ELASTIC_OUT);
                } else
                {
                    return 0.5 * timing((ratio - 0.5) * 2, Animations.ELASTIC_IN) + 0.5;
                }
            //bounce
            case Animations.BOUNCE_IN:
                // Mirror of BOUNCE_OUT: 0.2 gives 1 − out(0.8) ≈ 1 − 0.94 = 0.06.
                return 1 - timing(1 - ratio, Animations.BOUNCE_OUT);
            case Animations.BOUNCE_OUT:
                // Four parabola segments split at 1/2.75 ≈ 0.364, 2/2.75 ≈ 0.727 and 2.5/2.75 ≈
                // 0.909, each peaking lower than the last: 0.2 gives 7.5625 · 0.04 = 0.3025, and 1
                // falls in the last segment and gives 0.015625 + 0.984375 = 1.
                float s = 7.5625F, divisor = 2.75F, l;
                if (ratio < (1.0F / divisor))
                {
                    l = (float) (s * Math.pow(ratio, 2));
                } else if (ratio < (2.0F / divisor))
                {
                    // ratio is this call's own parameter, so shifting it into the segment's local
                    // coordinate leaves the caller's value untouched.
                    ratio -= (1.5F / divisor);
                    l = (float) (s * Math.pow(ratio, 2) + 0.75);
                } else if (ratio < (2.5F / divisor))
                {
                    ratio -= (2.25F / divisor);
                    l = (float) (s * Math.pow(ratio, 2) + 0.9375);
                } else
                {
                    ratio -= (2.625F / divisor);
                    l = (float) (s * Math.pow(ratio, 2) + 0.984375);
                }
                return l;
            case Animations.BOUNCE_IN_OUT:
                if (ratio < 0.5)
                {
                    return 0.5 * timing(ratio * 2, Animations.BOUNCE_IN);
                } else
                {
                    return 0.5 * timing((ratio - 0.5) * 2, Animations.BOUNCE_OUT) + 0.5;
                }
            case Animations.BOUNCE_OUT_IN:
                if (ratio < 0.5)
                {
                    return 0.5 * timing(ratio * 2, Animations.BOUNCE_OUT);
                } else
                {
                    return 0.5 * timing((ratio - 0.5) * 2, Animations.BOUNCE_IN) + 0.5;
                }
            default:
                return -1;
        }
    }

    @Override
    public void loadAnimation()
    {
    }

    @Override
    public void continueAnimation()
    {
        active = true;
    }

    @Override
    public void startAnimation()
    {
        // An inverted run starts at the last frame, so the first update() steps it down.
        frames = invert ? getTotalFrames() : 0;
        // Restores the repeat count set by loop(), which earlier repeats may have used up.
        loop = totalLoop;
        active = true;
    }

    @Override
    public void pauseAnimation()
    {
        active = false;
    }

    @Override
    public void stopAnimation()
    {
        active = false;
        // Unlike pauseAnimation, this rewinds the frame and repeat counters and notifies the end
        // listener.
        frames = 0;
        loop = 0;
        if (ael != null)
        {
            ael.AnimationEnd(this);
        }
    }

    /**
     * Updates the animation
     */
    @Override
    public void update()
    {
        if (active)
        {
            if (delay > 0)
            {
                // A delayed tick neither advances the frame nor writes any value.
                delay--;
            } else
            {
                if (!invert)
                {
                    frames++;
                } else
                {
                    frames--;
                }
                // Example: with 90 total frames, frame 45 gives progress 0.5, which LINEAR passes
                // through unchanged.
                double timing = timing(frames / totalFrames, timingFunction);
                for (int i = 0; i < keys.size(); i++)
                {
                    AnimationValue value = this.values.get(keys.get(i));
                    // Each value is recomputed from its start each tick rather than added to, so a
                    // value set between ticks is overwritten.
                    value.setValue(value.getStartValue() + (value.getDifference() * timing));
                }
                if (frames >= getTotalFrames())//animation end
                {
                    // Clamps an overshoot, for example from setFrames, so the boundary frame is
                    // exact for the repeat logic.
                    frames = getTotalFrames();
                    // A run ends only when no repeats remain; a negative count skips this and
                    // keeps repeating.
                    if (loop == 0)
                    {
                        active = false;
                        if (ael != null)
                        {
                            ael.AnimationEnd(this);
                        }
                    } else
                    {
                        if (this.loopType == Animations.LOOP_TYPE_NORMAL)
                        {
                            // A normal repeat waits loopDelay frames and restarts at 0, so the
                            // next stepping tick shows frame 1.
                            setFrameDelay(loopDelay);
                            if (loop > 0)
                            {
                                loop--;
                            }
                            frames = 0;
                        } else if (this.loopType == Animations.LOOP_TYPE_YOYO)
                        {
                            setFrameDelay(loopDelay);
                            if (loop > 0)
                            {
                                loop--;
                            }
                            // A yoyo repeat leaves frames at the end and flips direction, so later
                            // ticks count back down; setInvertAnimation also sets active.
                            setInvertAnimation(!isInvertAnimation());
                        }
                    }
                } else//start reached while inverted
                {
                    // Reached only while counting down, since counting up from 0 never yields 0 or
                    // less.
                    if (frames <= 0)
                    {
                        frames = 0;
                        if (loop == 0)
                        {
                            active = false;
                            if (ael != null)
                            {
                                ael.AnimationEnd(this);
                            }
                        } else
                        {
                            if (this.loopType == Animations.LOOP_TYPE_NORMAL)
                            {
                                setFrameDelay(loopDelay);
                                if (loop > 0)
                                {
                                    loop--;
                                }
                                // An inverted normal repeat jumps back to the end and counts down
                                // again.
                                frames = getTotalFrames();
                            } else if (this.loopType == Animations.LOOP_TYPE_YOYO)
                            {
                                setFrameDelay(loopDelay);
                                if (loop > 0)
                                {
                                    loop--;
                                }
                                setInvertAnimation(!isInvertAnimation());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setTimingFunction(int type)
    {
        this.timingFunction = type;
    }

    @Override
    public int getTimingFunction()
    {
        return this.timingFunction;
    }

    @Override
    public void setDuration(double duration)
    {
        this.duration = duration;
        // Recomputes with the thread's current fps, whereas the fps field keeps its
        // construction-time value.
        this.totalFrames = (int) ((update.getFPS() * duration) + 0.5);
    }

    @Override
    public double getDuration()
    {
        return this.duration;
    }

    @Override
    public boolean isEnded()
    {
        return !active;
    }

    @Override
    public void setInvertAnimation(boolean invert)
    {
        this.invert = invert;
        // Changing direction also resumes the animation, even if it had ended or was paused.
        active = true;
    }

    @Override
    public boolean isInvertAnimation()
    {
        return this.invert;
    }

    @Override
    public void loop(int loops)
    {
        // A positive count includes the first play: loop(3) stores 2 extra repeats for 3 plays in
        // all, and loop(1) and loop(0) both give one play. A negative count is kept as is.
        this.totalLoop = loops;
        if (this.totalLoop > 0)
        {
            this.totalLoop--;
        }
        this.loop = this.totalLoop;
    }

    @Override
    public int getLoops()
    {
        return this.loop;
    }

    @Override
    public void setLoopFrameDelay(int frames)
    {
        this.loopDelay = frames;
    }

    @Override
    public void setLoopTimeDelay(double time)
    {
        // Truncates to whole frames using the thread's current fps: 0.5 s at 60 fps gives 30.
        this.loopDelay = (int) (time * this.update.getFPS());
    }

    @Override
    public int getLoopFrameDelay()
    {
        return this.loopDelay;
    }

    @Override
    public double getLoopTimeDelay()
    {
        return (double) this.loopDelay / this.update.getFPS();
    }

    @Override
    public int getLoopType()
    {
        return this.loopType;
    }

    @Override
    public void setLoopType(int loopType)
    {
        this.loopType = loopType;
    }

    @Override
    public void addAnimationEndListener(AnimationEndListener ael)
    {
        this.ael = ael;
    }

    @Override
    public void removeAnimationEndListener()
    {
        this.ael = null;
    }

    @Override
    public void loadInitials()
    {
    }

    @Override
    public void loadStartValues()
    {
        // Resets direction to forward and writes each value's start, without touching frames or
        // active.
        this.invert = false;
        for (int i = 0; i < this.keys.size(); i++)
        {
            AnimationValue av = this.values.get(this.keys.get(i));
            av.setValue(av.getStartValue());
        }
    }

    @Override
    public AnimationUpdateThread getUpdateThread()
    {
        return this.update;
    }

    @Override
    public Type getType()
    {
        return Type.ShapedAnimation;
    }

    @Override
    public int getThreadId()
    {
        return this.threadId;
    }

    @Override
    public int getTotalFrames()
    {
        return (int) this.totalFrames;
    }

    @Override
    public int getFrames()
    {
        return this.frames;
    }

    @Override
    public void setFrames(int frames)
    {
        // Clamps to 0..totalFrames before applying.
        this.frames = frames;
        if (this.frames < 0)
        {
            this.frames = 0;
        } else if (this.frames > this.totalFrames)
        {
            this.frames = (int) this.totalFrames;
        }
        // Forces one update() so the values are written, then leaves the animation paused. If a
        // delay is pending, that update() only uses up one delay frame.
        this.active = true;
        update();
        this.active = false;
    }

    public boolean isKeyEventsEnabled()
    {
        return bound;
    }

    public void setKeyEventsEnabled(boolean enabled)
    {
        this.bound = enabled;
    }

    public Shape getCurrentShape()
    {
        return shape;
    }

    public void calculateShape()
    {
        // Defaults when keys are absent: scale 1, no rotation, square corners, origin 0,0 and size
        // 0.
        double csx = 1, csy = 1, cr = 0;
        int crd = 0, cx = 0, cy = 0, cw = 0, ch = 0;
        if (exists("scalex") && exists("scaley"))
        {
            csx = this.values.get("scalex").getValue();
            csy = this.values.get("scaley").getValue();
            // A zero scale on either axis gives an empty rectangle, which contains no point.
            if (csx == 0 || csy == 0)
            {
                shape = new Rectangle();
                return;
            }
        }
        if (exists("width") && exists("height"))
        {
            // Values are truncated: a width of 0.7 becomes 0, so the shape is empty.
            cw = (int) this.values.get("width").getValue();
            ch = (int) this.values.get("height").getValue();
            if (cw == 0 || ch == 0)
            {
                shape = new Rectangle();
                return;
            }
        }
        if (exists("x") && exists("y"))
        {
            cx = (int) this.values.get("x").getValue();
            cy = (int) this.values.get("y").getValue();
        }
        if (exists("rotation"))
        {
            cr = this.values.get("rotation").getValue();
        }
        if (exists("radius"))
        {
            crd = (int) this.values.get("radius").getValue();
        }
        // The two flags choose one of four transforms. When no transform is needed, the rectangle
        // is built directly, avoiding transform math.
        boolean unscaled = csx == 1 && csy == 1;
        boolean unrotated = cr == 0;
        if (crd == 0)
        {
            if (unscaled && unrotated)
            {
                shape = new Rectangle(cx, cy, cw, ch);
                return;
            } else if (unscaled && !unrotated)
            {
                // Rotates by cr radians about the centre, which uses integer division: a width of
                // 5 puts the centre 2 pixels in.
                shape = AffineTransform.getRotateInstance(cr, cx + (cw / 2), cy + (ch / 2)).
                        createTransformedShape(new Rectangle(cx, cy, cw, ch));
                return;
            } else if (!unscaled && unrotated)
            {
                // Scales about the centre: the rectangle is built at the origin, shifted by minus
                // half its size, scaled, then moved to the centre. For x=10, y=20, 40×20 at scale
                // 2 the result spans (−10,10) to (70,50).
                AffineTransform at = AffineTransform.getTranslateInstance(cx + (cw / 2), cy + (ch / 2));
                at.scale(csx, csy);
                at.translate(-(cw / 2), -(ch / 2));
                shape = at.createTransformedShape(new Rectangle(0, 0, cw, ch));
                return;
            } else if (!unscaled && !unrotated)
            {
                // Same centre-scaling chain, placed after a rotation about the same centre, so the
                // scaled shape turns about its own middle.
                AffineTransform at = AffineTransform.getRotateInstance(cr, cx + (cw / 2), cy + (ch / 2));
                at.translate(cx + (cw / 2), cy + (ch / 2));
                at.scale(csx, csy);
                at.translate(-(cw / 2), -(ch / 2));
                shape = at.createTransformedShape(new Rectangle(0, 0, cw, ch));
                return;
            }
        } else
        {
            if (unscaled && unrotated)
            {
                // radius is used as both the arc width and the arc height of the corners.
                shape = new RoundRectangle2D.Double(cx, cy, cw, ch, crd, crd);
                return;
            } else if (unscaled && !unrotated)
            {
                shape = AffineTransform.getRotateInstance(cr, cx + (cw / 2), cy + (ch / 2)).
                        createTransformedShape(new RoundRectangle2D.Double(cx, cy, cw, ch, crd, crd));
                return;
            } else if (!unscaled && unrotated)
            {
                AffineTransform at = AffineTransform.getTranslateInstance(cx + (cw / 2), cy + (ch / 2));
                at.scale(csx, csy);
                at.translate(-(cw / 2), -(ch / 2));
                shape = at.createTransformedShape(new RoundRectangle2D.Double(0, 0, cw, ch, crd, crd));
                return;
            } else if (!unscaled && !unrotated)
            {
                AffineTransform at = AffineTransform.getRotateInstance(cr, cx + (cw / 2), cy + (ch / 2));
                at.translate(cx + (cw / 2), cy + (ch / 2));
                at.scale(csx, csy);
                at.translate(-(cw / 2), -(ch / 2));
                shape = at.createTransformedShape(new RoundRectangle2D.Double(0, 0, cw, ch, crd, crd));
                return;
            }
        }
        shape = new Rectangle();
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
        // Clearing bound through setKeyEventsEnabled(false) makes every mouse handler return at
        // once.
        if (!bound)
        {
            return;
        }
        // The shape is rebuilt from the current values on each event, so hit testing follows the
        // animated geometry.
        calculateShape();
        // Without a motion listener the test fails, so no enter is recorded; entered fires only on
        // the first inside event after being outside.
        if (amml != null & getCurrentShape().contains(e.getPoint()))
        {
            amml.AnimationMouseDragged(this, e);
            if (!mouseIn)
            {
                mouseIn = true;
                amml.AnimationMouseEntered(this, e);
            }
        } else if (mouseIn)
        {
            mouseIn = false;
            pmouseExited(e);
        }
    }

    @Override
    public void mouseMoved(MouseEvent e)
    {
        if (!bound)
        {
            return;
        }
        calculateShape();
        if (amml != null & getCurrentShape().contains(e.getPoint()))
        {
            amml.AnimationMouseMoved(this, e);
            if (!mouseIn)
            {
                mouseIn = true;
                amml.AnimationMouseEntered(this, e);
            }
        } else if (mouseIn)
        {
            mouseIn = false;
            pmouseExited(e);
        }
    }

    /**
     * AWT click, enter and exit events are ignored; those notions are derived from the shape hit
     * test instead.
     */
    @Override
    public void mouseClicked(MouseEvent e)
    {

    }

    @Override
    public void mouseEntered(MouseEvent e)
    {

    }

    @Override
    public void mouseExited(MouseEvent e)
    {

    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        if (!bound)
        {
            return;
        }
        calculateShape();
        // Only a press inside the shape arms the click reported on release.
        if (aml != null & getCurrentShape().contains(e.getPoint()))
        {
            pressed = true;
            aml.AnimationMousePressed(this, e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        if (!bound)
        {
            return;
        }
        calculateShape();
        // A release inside fires clicked before released, and only after a press inside; pressed
        // is cleared afterwards even for a release outside.
        if (aml != null & getCurrentShape().contains(e.getPoint()))
        {
            if (pressed)
            {
                pressed = false;
                aml.AnimationMouseClicked(this, e);
            }
            aml.AnimationMouseReleased(this, e);
        }
        pressed = false;
    }

    /**
     * These pass events straight to the listeners without testing against the shape or updating
     * mouseIn and pressed.
     */
    public void pmouseMoved(MouseEvent evt)
    {
        if (this.amml != null)
        {
            this.amml.AnimationMouseMoved(this, evt);
        }
    }

    public void pmouseDragged(MouseEvent evt)
    {
        if (this.amml != null)
        {
            this.amml.AnimationMouseDragged(this, evt);
        }
    }

    public void pmouseEntered(MouseEvent evt)
    {
        if (this.amml != null)
        {
            this.amml.AnimationMouseEntered(this, evt);
        }
    }

    public void pmouseExited(MouseEvent evt)
    {
        if (this.amml != null)
        {
            this.amml.AnimationMouseExited(this, evt);
        }
    }

    public void pmouseClicked(MouseEvent evt)
    {
        if (this.aml != null)
        {
            this.aml.AnimationMouseClicked(this, evt);
        }
    }

    public void pmousePressed(MouseEvent evt)
    {
        if (this.aml != null)
        {
            this.aml.AnimationMousePressed(this, evt);
        }
    }

    public void pmouseReleased(MouseEvent evt)
    {
        if (this.aml != null)
        {
            this.aml.AnimationMouseReleased(this, evt);
        }
    }

    public void addAnimationMouseListener(AnimationMouseListener aml)
    {
        // Only one listener is held; adding another replaces it.
        this.aml = aml;
    }

    public void removeAnimationMouseListener()
    {
        this.aml = null;
    }

    public void addAnimationMouseMotionListener(AnimationMouseMotionListener amml)
    {
        this.amml = amml;
    }

    public void removeAnimationMouseMotionListener()
    {
        this.amml = null;
    }
}
