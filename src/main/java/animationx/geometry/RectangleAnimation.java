package animationx.geometry;

import animationx.core.Animation;
import animationx.core.AnimationUpdateThread;
import animationx.core.Animations;
import animationx.listeners.AnimationEndListener;
import animationx.listeners.AnimationMouseListener;
import animationx.listeners.AnimationMouseMotionListener;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.RoundRectangle2D;

/**
 * Elementary animation class that animates a rectangle. X, Y, width, height, color, opacity, horizontal and vertical scale, rotation and corner radius
 * values are animatable.
 *
 */
public class RectangleAnimation implements Animation, MouseListener, MouseMotionListener {

    /**
     * Each property keeps three values: the c field is the current value, the s field is the value
     * saved by loadAnimation() as the start, and the t field is the target set by the setters.
     * After loadAnimation() the t field holds the difference between target and start, not the
     * target itself.
     */
    private double cx = 0, cy = 0, tx = 0, ty = 0, sx = 0, sy = 0, cr = 0, tr = 0, sr = 0,
            cw = 0, tw = 0, sw = 0, ch = 0, th = 0, sh = 0; //x,y,rotation,width,height
    private float co = 1, to = 1, so = 1; //opacity
    private double csx = 1, tsx = 1, ssx = 1, csy = 1, tsy = 1, ssy = 1; //scale
    private double crd = 0, trd = 0, srd = 0; //corner-radius
    private float cred = 0, tred = 0, sred = 0, cgreen = 0, tgreen = 0, sgreen = 0, cblue = 0, tblue = 0, sblue = 0; //color
    public double duration;
    public boolean active = false;
    private int frames = 0, delay = 0, fps;
    boolean invert = false;

    private int loop = 0, loopDelay = 0, totalLoop = 0;
    private int loopType = 0; //0:restart, 1:play backwards
    public boolean mouseIn = false;
    boolean pressed = false;
    private int threadId = -1;
    private boolean bound = true;

    private AnimationEndListener ael = null;
    private AnimationMouseListener aml = null;
    private AnimationMouseMotionListener amml = null;

    private double totalFrames;
    private int timingFunction;
    private AnimationUpdateThread update;

    private Shape shape;

    /**
     * Creates a new RectangleAnimation object and initializes the parameters and interface.
     * @param update The AnimationUpdateThread object to bind this animation.
     * @param duration The duration of the animation.
     * @param timingFunction The kind of a the animation. This parameter determines the equation solution type of any value change of this animation object
     */
    public RectangleAnimation(AnimationUpdateThread update, double duration, int timingFunction) {
        // The animation is registered with the thread before its fields are set. The thread's id
        // and fps are then copied here.
        update.add(this);
        this.threadId = update.getThreadId();
        this.update = update;
        this.timingFunction = timingFunction;
        this.duration = duration;
        this.fps = update.getFPS();
        // Total frame count, rounded to the nearest frame. For example, 30 fps and 1.25 seconds
        // give 37.5 + 0.5 = 38 frames. Every frame-to-ratio step in update() divides by this
        // value.
        this.totalFrames = (int) (update.getFPS() * duration + 0.5);
    }

    /**
     * Sets the initial value of the x coordinate.
     * @param cx The x coordinate.
     */
    public void setCX(int cx) {
        this.cx = cx;
    }

    /**
     * Sets the final value of the x coordinate.
     * @param x The x coordinate.
     */
    public void setX(int x) {
        this.tx = x;
    }

    /**
     * Gets the x coordinate.
     * @return The x coordinate value.
     */
    public int getX() {
        return (int) (cx + 0.5);
    }

    /**
     * Sets the initial value of the y coordinate.
     * @param cy The y coordinate.
     */
    public void setCY(int cy) {
        this.cy = cy;
    }

    /**
     * Sets the final value of the y coordinate.
     * @param y The y coordinate.
     */
    public void setY(int y) {
        this.ty = y;
    }

    /**
     * Gets the y coordinate.
     * @return The y coordinate value.
     */
    public int getY() {
        return (int) (cy + 0.5);
    }

    /**
     * Sets the initial value of the width.
     * @param cw The initial width.
     */
    public void setCWidth(int cw) {
        this.cw = cw;
    }

    /**
     * Sets the final value of the width.
     * @param w The final width.
     */
    public void setWidth(int w) {
        this.tw = w;
    }

    /**
     * Gets the width value.
     * @return The width value.
     */
    public int getWidth() {
        return (int) (cw + 0.5);
    }

    /**
     * Sets the initial value of the height.
     * @param ch The initial height.
     */
    public void setCHeight(int ch) {
        this.ch = ch;
    }

    /**
     * Sets the final value of the height.
     * @param h The final height.
     */
    public void setHeight(int h) {
        this.th = h;
    }

    /**
     * Gets the height value.
     * @return The height value.
     */
    public int getHeight() {
        return (int) (ch + 0.5);
    }

    /**
     * Sets the initial value of the rotation value of the shape.
     * @param cr The rotation value.
     */
    public void setCRotation(double cr) {
        this.cr = cr;
    }

    /**
     * Sets the final value of the rotation value of the shape.
     * @param rotation The rotation value.
     */
    public void setRotation(double rotation) {
        this.tr = rotation;
    }

    /**
     * Gets the rotation value.
     * @return The rotation value.
     */
    public double getRotation() {
        return cr;
    }

    /**
     * Sets the initial opacity of the shape.
     * @param co The opacity
     */
    public void setCOpacity(float co) {//0.0 to 1.0
        this.co = co;
    }

    /**
     * Sets the final opacity of the shape.
     * @param o The opacity
     */
    public void setOpacity(float o) {//0.0 to 1.0
        this.to = o;
    }

    /**
     * Gets the opacity of the shape.
     * @return The opacity value between 0.0 and 1.0
     */
    public float getOpacity() {

        // The clamped value is written back to co, so a value past the limits from an overshooting
        // timing function stays clamped afterwards.
        if (co >= 1) {
            co = 1;
        } else if (co < 0) {
            co = 0;
        }

        return co;
    }

    /**
     * Gets the x scale of the animated shape.
     * @return The x scale.
     */
    public double getScaleX() {
        return csx;
    }

    /**
     * Sets the initial x scale of the shape.
     * @param csx The x scale.
     */
    public void setCScaleX(double csx) {
        this.csx = csx;
    }

    /**
     * Sets the final x scale of the shape.
     * @param sx The x scale.
     */
    public void setScaleX(double sx) {
        tsx = sx;
    }

    /**
     * Gets the y scale of the animated shape.
     * @return The y scale.
     */
    public double getScaleY() {
        return csy;
    }

    /**
     * Sets the initial y scale of the shape.
     * @param csy The y scale.
     */
    public void setCScaleY(double csy) {
        this.csy = csy;
    }

    /**
     * Sets the final y scale of the shape.
     * @param sy The y scale.
     */
    public void setScaleY(double sy) {
        this.tsy = sy;
    }

    /**
     * Gets the radius value.
     * @return The radius value.
     */
    public double getRadius() {
        return crd;
    }

    /**
     * Sets the initial radius value.
     * @param crd The radius value.
     */
    public void setCRadius(double crd) {
        this.crd = crd;
    }

    /**
     * Sets the final radius value.
     * @param rd The radius value.
     */
    public void setRadius(double rd) {
        this.trd = rd;
    }

    /**
     * Sets the initial color of the animation.
     * @param r The red value between 0.0 and 1.0.
     * @param g The green value between 0.0 and 1.0.
     * @param b The blue value between 0.0 and 1.0.
     */
    public void setCColor(float r, float g, float b) {
        cred = r;
        cgreen = g;
        cblue = b;
    }

    /**
     * Sets the initial color of the animation.
     * @param color The Color object that contains r,g and b values.
     */
    public void setCColor(Color color) {
        cred = color.getRed() / 255f;
        cgreen = color.getGreen() / 255f;
        cblue = color.getBlue() / 255f;
    }

    /**
     * Sets the final color of the animation.
     * @param r The red value between 0.0 and 1.0.
     * @param g The green value between 0.0 and 1.0.
     * @param b The blue value between 0.0 and 1.0.
     */
    public void setColor(float r, float g, float b) {
        tred = r;
        tgreen = g;
        tblue = b;
    }

    /**
     * Sets the final color of the animation.
     * @param color The Color object that contains r,g and b values.
     */
    public void setColor(Color color) {
        tred = color.getRed() / 255f;
        tgreen = color.getGreen() / 255f;
        tblue = color.getBlue() / 255f;
    }

    /**
     * Gets the color value that does not contain opacity.
     * @return The color value.
     */
    public Color getColor() {

        // java.awt.Color's float constructor rejects components outside 0..1. Clamping the fields
        // first keeps overshooting timing functions from throwing here, and the clamped values
        // persist in the fields.
        if (co > 1) {
            co = 1;
        } else if (co < 0) {
            co = 0;
        }
        if (cred > 1) {
            cred = 1;
        } else if (cred < 0) {
            cred = 0;
        }
        if (cgreen > 1) {
            cgreen = 1;
        } else if (cgreen < 0) {
            cgreen = 0;
        }
        if (cblue > 1) {
            cblue = 1;
        } else if (cblue < 0) {
            cblue = 0;
        }

        return new Color(cred, cgreen, cblue);
    }

    /**
     * Gets the color value that contains opacity.
     * @return The color value.
     */
    public Color getOpacityColor() {

        if (co > 1) {
            co = 1;
        } else if (co < 0) {
            co = 0;
        }
        if (cred > 1) {
            cred = 1;
        } else if (cred < 0) {
            cred = 0;
        }
        if (cgreen > 1) {
            cgreen = 1;
        } else if (cgreen < 0) {
            cgreen = 0;
        }
        if (cblue > 1) {
            cblue = 1;
        } else if (cblue < 0) {
            cblue = 0;
        }

        return new Color(cred, cgreen, cblue, co);
    }

    /**
     * Sets the animation start delay value in frames
     * @param delay The delay value.
     */
    @Override
    public void setFrameDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Sets the animation start delay value in seconds
     * @param seconds The delay value.
     */
    @Override
    public void setTimeDelay(double seconds) {
        // Truncated to whole frames. For example, 0.55 s at 30 fps is 16.5, giving 16 frames. This
        // uses the fps cached when the object was created.
        delay = (int) (seconds * this.fps);
    }

    /**
     * Gets the start delay value in frames.
     * @return The delay value.
     */
    @Override
    public int getFrameDelay() {
        return delay;
    }

    /**
     * Gets the start delay value in seconds.
     * @return The delay value.
     */
    @Override
    public double getTimeDelay() {
        return (double) delay / this.fps;
    }

    /**
     * Solves the simple timing function equation.
     * @param ratio value between 0.0 and 1.0
     * @param timingFunction the equation type
     * @return the equation solution
     */
    public double timing(double ratio, int timingFunction) {

        // Types 0–16 are handled. Any other value returns -1, which moves every property one full
        // difference back past its start value.
        switch (timingFunction) {
            //straight
            case Animations.LINEAR: {
                return ratio;
            }//cubic
            case Animations.EASE_IN: {
                // Cubic ease-in: ratio 0.5 gives 0.125.
                return (ratio * ratio * ratio);
            }
            case Animations.EASE_OUT: {
                // Cubic ease-out: (r - 1)^3 + 1. Computed in float, so results carry float
                // precision.
                float inverse = (float) (ratio - 1);
                return inverse * inverse * inverse + 1;
            }
            // Combined curves scale each half into 0..0.5 and join them at 0.5. For example, ratio
            // 0.25 gives 0.5 * timing(0.5, Animations.EASE_IN) = 0.5 * 0.125 = 0.0625.
            case Animations.EASE_IN_OUT: {
                if (ratio < 0.5D) {
                    return 0.5D * timing(2 * ratio, Animations.EASE_IN);
                } else {
                    return 0.5D * timing(2 * (ratio - 0.5D), Animations.EASE_OUT) + 0.5D;
                }
            }
            case Animations.EASE_OUT_IN: {
                if (ratio < 0.5D) {
                    return 0.5D * timing(2 * ratio, Animations.EASE_OUT);
                } else {
                    return 0.5D * timing(2 * (ratio - 0.5D), Animations.EASE_IN) + 0.5D;
                }
            }
            //back
            case Animations.EASE_IN_BACK: {
                // This curve dips below 0 before it rises. Ratio 0.5 gives 0.25 * (2.70158 * 0.5 -
                // 1.70158) ≈ -0.088. Properties briefly move past their start values, which is why
                // the color and opacity getters clamp.
                float n = 1.70158f;
                return (Math.pow(ratio, 2)) * (((n + 1) * ratio) - n);
            }
            // Mirror of type 5. It overshoots above 1 before settling at exactly 1 when the ratio
            // is 1.
            case Animations.EASE_OUT_BACK: {
                float inverse = (float) (ratio - 1D);
                float n = 1.70158f;
                return Math.pow(inverse, 2) * (((n + 1) * inverse) + n) + 1D;
            }
            case Animations.EASE_IN_OUT_BACK: {
                if (ratio < 0.5D) {
                    return 0.5D * timing(2 * ratio, Animations.EASE_IN_BACK);
                } else {
                    return 0.5D * timing(2 * (ratio - 0.5D), Animations.EASE_OUT_BACK) + 0.5D;
                }
            }
            case Animations.EASE_OUT_IN_BACK: {
                if (ratio < 0.5D) {
                    return 0.5D * timing(2 * ratio, Animations.EASE_OUT_BACK);
                } else {
                    return 0.5D * timing(2 * (ratio - 0.5D), Animations.EASE_IN_BACK) + 0.5D;
                }
            }
            //elastic
            case Animations.ELASTIC_IN: {
                // The end points are returned exactly, so the animation lands exactly on its start
                // and target values. In between, the values swing above and below the straight
                // path.
                if (ratio == 0D || ratio == 1D) {
                    return ratio;
                } else {
                    float p = 0.3f;
                    float s = p / 4;
                    float inverse = (float) (ratio - 1D);
                    return -1D * Math.pow(2D, 10f * inverse) * Math.sin((inverse - s) * 2D * Math.PI / p);
                }
            }
            case Animations.ELASTIC_OUT: {
                if (ratio == 0D || ratio == 1D) {
                    return ratio;
                } else {
                    float p = 0.3f;
                    float s = p / 4;
                    return (Math.pow(2D, -10D * ratio) * Math.sin((ratio - s) * 2D * Math.PI / p) + 1D);
                }
            }
            case Animations.ELASTIC_IN_OUT: {
                if (ratio < 0.5D) {
                    return 0.5D * timing(2 * ratio, Animations.ELASTIC_IN);
                } else {
                    return 0.5D * timing(2 * (ratio - 0.5D), Animations.ELASTIC_OUT) + 0.5D;
                }
            }
            case Animations.ELASTIC_OUT_IN: {
                if (ratio < 0.5D) {
                    return 0.5D * timing(2 * ratio, Animations.ELASTIC_OUT);
                } else {
                    return 0.5D * timing(2 * (ratio - 0.5D), Animations.ELASTIC_IN) + 0.5D;
                }
            }
            //Bounce
            case Animations.BOUNCE_IN: {
                // Mirror of type 14: 1 - bounce(1 - ratio).
                return (1D - timing(1 - ratio, Animations.BOUNCE_OUT));
            }
            case Animations.BOUNCE_OUT: {
                float ret;
                float n = 7.5625f;
                float d = 2.75f;
                // Four parabola pieces split at 1/2.75 ≈ 0.364, 2/2.75 ≈ 0.727 and 2.5/2.75 ≈
                // 0.909. The offsets 0.75, 0.9375 and 0.984375 are the low points of the last
                // three pieces. At ratio 1: 1 - 2.625/2.75 ≈ 0.04545, squared times 7.5625 =
                // 0.015625, plus 0.984375 = 1.
                if (ratio < (1 / d)) {
                    ret = (float) (n * Math.pow(ratio, 2));
                } else if (ratio < (2 / d)) {
                    ratio -= (1.5f / d);
                    ret = (float) (n * Math.pow(ratio, 2) + 0.75D);
                } else if (ratio < (2.5f / d)) {
                    ratio -= (2.25f / d);
                    ret = (float) (n * Math.pow(ratio, 2) + 0.9375D);
                } else {
                    ratio -= (2.625f / d);
                    ret = (float) (n * Math.pow(ratio, 2) + 0.984375D);
                }
                return ret;
            }
            case Animations.BOUNCE_IN_OUT: {
                if (ratio < 0.5D) {
                    return 0.5D * timing(2D * ratio, Animations.BOUNCE_IN);
                } else {
                    return 0.5D * timing(2D * (ratio - 0.5D), Animations.BOUNCE_OUT) + 0.5D;
                }
            }
            case Animations.BOUNCE_OUT_IN: {
                if (ratio < 0.5D) {
                    return 0.5D * timing(2D * ratio, Animations.BOUNCE_OUT);
                } else {
                    return 0.5D * timing(2D * (ratio - 0.5D), Animations.BOUNCE_IN) + 0.5D;
                }
            }
        }
        return -1;
    }

    /**
     * Loads the initial values before animation and starts any animation later.
     */
    @Override
    public void loadAnimation() {

        sx = cx;
        sy = cy;
        sw = cw;
        sh = ch;
        sr = cr;
        so = co;
        ssx = csx;
        ssy = csy;
        srd = crd;
        sred = cred;
        sgreen = cgreen;
        sblue = cblue;

        // From here on the t fields hold differences. For example, cx = 10 and tx = 50 leave tx =
        // 40, and a timing value of 0.5 then gives cx = 10 + 40 * 0.5 = 30. A second call without
        // setting the targets again subtracts the start a second time.
        tx -= cx;
        ty -= cy;
        tw -= cw;
        th -= ch;
        tr -= cr;
        to -= co;
        tsx -= csx;
        tsy -= csy;
        trd -= crd;
        tred -= cred;
        tgreen -= cgreen;
        tblue -= cblue;

    }

    /**
     * Loads the last animation values and starts it.
     */
    @Override
    public void startAnimation() {
        // Rewinds to frame 0, or to the end when inverted, and restores the loop count. The start
        // delay and the direction are left as they are.
        frames = invert ? getTotalFrames() : 0;
        loop = totalLoop;
        active = true;
    }

    /**
     * Continues from last point. This does not reset the loop
     */
    @Override
    public void continueAnimation() {
        active = true;
    }

    /**
     * Pauses the animation in current frame
     */
    @Override
    public void pauseAnimation() {
        active = false;
    }

    /**
     * Stops the animation and does not continue later.
     */
    @Override
    public void stopAnimation() {
        // Clearing the loop count means continueAnimation() cannot resume any remaining repeats.
        // The end listener is notified here just as at a natural end.
        loop = 0;
        active = false;
        if (ael != null) {
            ael.AnimationEnd(this);
        }
    }

    /**
     * The frame update function. This function is called automatically once in a frame.
     */
    @Override
    public void update() {

        if (active) {

            // A start or loop delay uses up whole frames before the frame counter moves. The loop
            // branches below reuse this counter for loopDelay.
            if (this.delay > 0) {
                this.delay--;
                return;
            } else {
                //count frame
                if (invert == false) {
                    this.frames++;
                } else {
                    this.frames--;
                }

                //get time ratio
                double timing = this.timing(frames / totalFrames, this.timingFunction);

                //calculate X,Y,opacity
                cx = sx + tx * timing;
                cy = sy + ty * timing;
                cw = sw + tw * timing;
                ch = sh + th * timing;
                cr = sr + tr * timing;
                co = (float) (so + to * timing);
                crd = srd + trd * timing;

                // Scale is only written while its difference is non-zero. A scale set directly
                // with setCScaleX/setCScaleY during a run is therefore kept when the scale is not
                // animated.
                if (Math.abs(tsx) > 0 || Math.abs(tsy) > 0) {
                    csx = ssx + tsx * timing;
                    csy = ssy + tsy * timing;
                }

                // The same rule applies to color: a color set with setCColor stays in place when
                // no color change is animated.
                if (Math.abs(tred) > 0 || Math.abs(tgreen) > 0 || Math.abs(tblue) > 0) {
                    cred = (float) (sred + tred * timing);
                    cgreen = (float) (sgreen + tgreen * timing);
                    cblue = (float) (sblue + tblue * timing);
                }

                //check if the animation is ended or not
                if (frames >= this.getTotalFrames()) {

                    frames = this.getTotalFrames();

                    // loop == 0 ends the animation and notifies the end listener. A negative loop
                    // count is never decremented, so it repeats without end.
                    if (loop == 0) {
                        this.active = false;
                        if (ael != null) {
                            ael.AnimationEnd(this);
                        }
                    } else {
                        // Restart jumps back to frame 0 and keeps the current direction.
                        if (loopType == Animations.LOOP_TYPE_NORMAL) {//restart
                            this.setFrameDelay(this.loopDelay);
                            if (loop > 0) {
                                loop--;
                            }
                            frames = 0;
                        } else if (loopType == Animations.LOOP_TYPE_YOYO) { //play backwards    
                            this.setFrameDelay(this.loopDelay);
                            if (loop > 0) {
                                loop--;
                            }
                            // Play backwards keeps the frame at the end and reverses the
                            // direction. setInvertAnimation also sets active to true.
                            this.setInvertAnimation(!this.isInvertAnimation());
                        }
                    }

                } else if (frames <= 0) {

                    frames = 0;
                    if (loop == 0) {
                        this.active = false;
                        if (ael != null) {
                            ael.AnimationEnd(this);
                        }
                    } else {
                        if (loopType == Animations.LOOP_TYPE_NORMAL) {//restart
                            this.setFrameDelay(this.loopDelay);
                            if (loop > 0) {
                                loop--;
                            }
                            frames = this.getTotalFrames();
                        } else if (loopType == Animations.LOOP_TYPE_YOYO) { //play backwards
                            this.setFrameDelay(this.loopDelay);
                            if (loop > 0) {
                                loop--;
                            }
                            this.setInvertAnimation(!this.isInvertAnimation());
                        }
                    }
                }

            }
        }

    }

    public Shape getCurrentShape() {
        // A zero scale on either axis has no area, so an empty rectangle is returned and
        // contains() is false for every point.
        if (csx == 0 || csy == 0) {
            return new Rectangle();
        }
        boolean unscaled = csx == 1 && csy == 1;
        boolean unrotated = cr == 0;

        // The corner radius is truncated, so radii below 1 still draw a plain Rectangle. In this
        // branch, position and size are also truncated to int.
        if ((int) crd == 0) {
            if (unscaled && unrotated) {
                shape = new Rectangle((int) (cx), (int) (cy), (int) cw, (int) ch);
                return shape;
            } else if (unscaled && unrotated == false) {
                shape = new Rectangle((int) (cx), (int) (cy), (int) cw, (int) ch);
                // Rotation is about the center of the rectangle. The x and y of the pivot are
                // truncated the same way as the rectangle's origin.
                AffineTransform at = AffineTransform.getRotateInstance(cr, (int) (cx) + cw / 2D, (int) (cy) + ch / 2D);
                return at.createTransformedShape(shape);
            } else if (unscaled == false && unrotated) {
                // The rectangle is built at the origin, moved so its center sits at the target
                // center, scaled there, and shifted back by half its size. This scales it about
                // its own center. For example, cw = 100 and csx = 2 span cx - 50 to cx + 150.
                shape = new Rectangle(0, 0, (int) cw, (int) ch);
                AffineTransform at = AffineTransform.getTranslateInstance(cx + cw / 2D, cy + ch / 2D);
                at.scale(csx, csy);
                at.translate(-cw / 2D, -ch / 2D);
                return at.createTransformedShape(shape);
            } else if (unscaled == false && unrotated == false) {
                shape = new Rectangle(0, 0, (int) cw, (int) ch);
                // The transforms apply right to left: center scaling first, then rotation about
                // the unscaled center.
                AffineTransform at = AffineTransform.getRotateInstance(cr, (int) (cx) + cw / 2D, (int) (cy) + ch / 2D);
                at.translate(cx + cw / 2D, cy + ch / 2D);
                at.scale(csx, csy);
                at.translate(-cw / 2D, -ch / 2D);
                return at.createTransformedShape(shape);
            }
        } else { //rounded
            if (unscaled && unrotated) {
                shape = new RoundRectangle2D.Double((cx), (cy), (cw), (ch), crd, crd);
                return shape;
            } else if (unscaled && unrotated == false) {
                shape = new RoundRectangle2D.Double((cx), (cy), (cw), (ch), crd, crd);
                AffineTransform at = AffineTransform.getRotateInstance(cr, (int) (cx) + cw / 2D, (int) (cy) + ch / 2D);
                return at.createTransformedShape(shape);
            } else if (unscaled == false && unrotated) {
                shape = new RoundRectangle2D.Double(0, 0, (cw), (ch), crd, crd);
                AffineTransform at = AffineTransform.getTranslateInstance(cx + cw / 2D, cy + ch / 2D);
                at.scale(csx, csy);
                at.translate((-cw / 2D), (-ch / 2D));
                return at.createTransformedShape(shape);
            } else if (unscaled == false && unrotated == false) {
                shape = new RoundRectangle2D.Double(0, 0, (cw), (ch), crd, crd);
                AffineTransform at = AffineTransform.getRotateInstance(cr, (int) (cx) + cw / 2D, (int) (cy) + ch / 2D);
                at.translate(cx + cw / 2D, cy + ch / 2D);
                at.scale(csx, csy);
                at.translate((-cw / 2D), (-ch / 2D));
                return at.createTransformedShape(shape);
            }
        }
        // All four flag combinations return above; this line only satisfies the compiler.
        return shape;
    }

    /**
     * Inverts the animation runtime
     *
     * @param invert true to invert the animation, false to return to normal
     */
    @Override
    public void setInvertAnimation(boolean invert) {
        // Besides flipping the direction, this makes the animation active, so calling it on a
        // stopped animation starts playback.
        this.invert = invert;
        active = true;
    }

    /**
     * Is animation inverted?
     *
     * @return true if inverted
     */
    @Override
    public boolean isInvertAnimation() {
        return invert;
    }

    /**
     * Loops the animation. The animation will be replayed specified loops.
     *
     * @param loops The total loop count of the animation. If a value is less than 0, then the animation will loop infinity.
     */
    @Override
    public void loop(int loops) {
        // The argument counts total plays, and the first play is not a repeat. loop(3) stores 2
        // and loop(1) stores 0. Zero also plays once, and a negative value is kept and repeats
        // forever.
        totalLoop = loops;
        if (totalLoop > 0) {
            totalLoop--;
        }
        this.loop = totalLoop;

    }

    /**
     * Gets the current remaining loop count.
     *
     * @return The current loop count of the animation
     */
    @Override
    public int getLoops() {
        return loop;
    }

    /**
     * Sets the delay between each loop in frames
     *
     * @param frames The delay in frames
     */
    @Override
    public void setLoopFrameDelay(int frames) {
        loopDelay = frames;
    }

    /**
     * Sets the delay between each loop in seconds
     *
     * @param time The delay in seconds
     */
    @Override
    public void setLoopTimeDelay(double time) {
        // Truncated to whole frames. This reads the fps from the update thread at the time of the
        // call.
        loopDelay = (int) (time * update.getFPS());
    }

    /**
     * Gets the current delay between each loop in frames.
     *
     * @return The delay in frames
     */
    @Override
    public int getLoopFrameDelay() {
        return loopDelay;
    }

    /**
     * Gets the current delay between each loop in seconds. The returned value is mean.
     *
     * @return The delay in seconds
     */
    @Override
    public double getLoopTimeDelay() {
        return (double) loopDelay / update.getFPS();
    }

    /**
     * Gets the current loop type if available.
     *
     * @return The loop type.
     */
    @Override
    public int getLoopType() {
        return loopType;
    }

    /**
     * Sets the loop type. The default loop type is 0 (restart).
     *
     * @param loopType The type of the loop if available.
     */
    @Override
    public void setLoopType(int loopType) {
        this.loopType = loopType;
    }

    /**
     * Adds an AnimationEndListener to the animation that gets called if the animation is ended.
     *
     * @param ael The AnimationEndListener
     * @see AnimationEndListener
     */
    @Override
    public void addAnimationEndListener(AnimationEndListener ael) {
        this.ael = ael;
    }

    /**
     * Removes the current AnimationEndListener.
     */
    @Override
    public void removeAnimationEndListener() {
        this.ael = null;
    }

    /**
     * Checks if the animation is ended or not.
     *
     * @return true if the animation is ended.
     */
    @Override
    public boolean isEnded() {
        return !active;
    }

    /**
     * Sets the timing function of the animation
     *
     * @param type The timing function type.
     */
    @Override
    public void setTimingFunction(int type) {
        timingFunction = type;
    }

    /**
     * Gets the current timing function of the animation
     *
     * @return The type of the timing function
     */
    @Override
    public int getTimingFunction() {
        return timingFunction;
    }

    /**
     * Sets the animation duration in seconds
     *
     * @param duration The duration in seconds
     */
    @Override
    public void setDuration(double duration) {
        this.duration = duration;
        this.totalFrames = (int) (update.getFPS() * duration + 0.5);
    }

    /**
     * Gets the animation duration in seconds.
     *
     * @return The duration in seconds
     */
    @Override
    public double getDuration() {
        return duration;
    }

    /**
     * Sets the final values, such as scale, move, width, height, corner radius, color etc. to the current values of the component. This is kinda resetting the
     * animation values to the current state. Think you want to move a button. You type the translation values and call loadInitials() then loadAnimation(). After
     * you finished, and ready to move another button, you have to set the values to 0 again. This is not what you want sometimes. Calling this function handles this
     * situation.
     */
    @Override
    public void loadInitials() {
        // Setting targets equal to the current values makes every difference zero after
        // loadAnimation(). Only properties set again before that call will move.
        tx = cx;
        ty = cy;
        to = co;
        tr = cr;
        tw = cw;
        th = ch;
        tsx = csx;
        tsy = csy;
        tred = cred;
        tgreen = cgreen;
        tblue = cblue;
        trd = crd;
    }

    /**
     * Loads the start values before animation but do not start it yet. If you want to change animation properties, then you have to do it before calling the
     * loadAnimation()
     */
    @Override
    public void loadStartValues() {

        // Restores the values saved by loadAnimation() and resets the direction to forward. Before
        // the first loadAnimation() the s fields are still zero, apart from opacity and scale,
        // which are one.
        invert = false;

        cx = sx;
        cy = sy;
        co = so;
        cr = sr;
        cw = sw;
        ch = sh;
        csx = ssx;
        csy = ssy;
        cred = sred;
        cgreen = sgreen;
        cblue = sblue;
        crd = srd;
    }

    /**
     * Gets the AnimationUpdateThread object that this animation related with.
     *
     * @return the AnimationUpdateThread object.
     */
    @Override
    public AnimationUpdateThread getUpdateThread() {
        return update;
    }

    /**
     * Gets the animation type.
     *
     * @return the animation type.
     * @see Animation
     */
    @Override
    public Type getType() {
        return Type.RectangleAnimation;
    }

    /**
     * Gets the integer that represents the unique thread id of the thread that this animation binded.
     *
     * @return The thread id integer.
     */
    @Override
    public int getThreadId() {
        return threadId;
    }

    /**
     * Gets the number of total frames that this animation goes through. The returned value depends on duration and the fps part of the thread.
     *
     * @return The total frames of the animation.
     */
    @Override
    public int getTotalFrames() {
        // totalFrames already holds a whole number, so this cast drops nothing.
        return (int) totalFrames;
    }

    /**
     * Gets the current frame where the animation is in.
     *
     * @return The current frame number
     */
    @Override
    public int getFrames() {
        return frames;
    }

    /**
     * Sets the current frame of the animation.If the desired frame is lower than 0 or greater than total frames, this method will called with 0 or total frames
     * respectively.
     *
     * @param frames The desired frame.
     */
    @Override
    public void setFrames(int frames) {
        // Values outside 0..getTotalFrames() are clamped before use.
        this.frames = frames;

        if (this.frames < 0) {
            this.frames = 0;
        } else if (this.frames > totalFrames) {
            this.frames = (int) totalFrames;
        }

        // update() runs only while active, so it is forced on for one step and then turned off.
        // update() moves the counter by one before applying it, and a pending delay takes that
        // step instead. Reaching either end here can notify the end listener.
        active = true;
        this.update();
        active = false;

    }

    /**
     * Checks if this animation should be binded with mouse events, window events or not. Animation will take any action if this flag is true.
     *
     * @return Whether any key or mouse action is bounded or not
     */
    public boolean isKeyEventsEnabled() {
        return bound;
    }

    /**
     * Enables any key or mouse action the animation and binds all events automatically. Automatically every animation is initialized as binded.
     *
     * @param enabled Whether to bind or not.
     */
    public void setKeyEventsEnabled(boolean enabled) {
        bound = enabled;
    }

    /**
     * Mouse event listening method
     *
     * @param e Event
     */
    @Override
    public void mouseDragged(MouseEvent e) {

        if (bound == false) {
            return;
        }

        // The hit test uses the shape as it is right now, so it follows the animation's current
        // position, scale and rotation.
        if (amml != null & getCurrentShape().contains(e.getPoint())) {
            amml.AnimationMouseDragged(this, e);
            // mouseIn makes sure the entered and exited callbacks fire once per crossing of the
            // shape border.
            if (mouseIn == false) {
                mouseIn = true;
                amml.AnimationMouseEntered(this, e);
            }
        } else if (mouseIn == true) {
            mouseIn = false;
            pmouseExited(e);
        }
    }

    /**
     * Mouse event listening method
     *
     * @param e Event
     */
    @Override
    public void mouseMoved(MouseEvent e) {

        if (bound == false) {
            return;
        }

        if (amml != null & getCurrentShape().contains(e.getPoint())) {
            amml.AnimationMouseMoved(this, e);
            if (mouseIn == false) {
                mouseIn = true;
                amml.AnimationMouseEntered(this, e);
            }
        } else if (mouseIn) {
            mouseIn = false;
            pmouseExited(e);
        }
    }

    /**
     * Mouse event listening method
     *
     * @param e Event
     */
    @Override
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Mouse event listening method
     *
     * @param e Event
     */
    @Override
    public void mouseEntered(MouseEvent e) {

    }

    /**
     * Mouse event listening method
     *
     * @param e Event
     */
    @Override
    public void mouseExited(MouseEvent e) {

    }

    /**
     * Mouse event listening method
     *
     * @param e Event
     */
    @Override
    public void mousePressed(MouseEvent e) {

        if (bound == false) {
            return;
        }

        // pressed marks a press inside the shape. A later release inside the shape is reported as
        // a click.
        if (aml != null & getCurrentShape().contains(e.getPoint())) {
            pressed = true;
            aml.AnimationMousePressed(this, e);
        }
    }

    /**
     * Mouse event listening method
     *
     * @param e Event
     */
    @Override
    public void mouseReleased(MouseEvent e) {

        if (bound == false) {
            return;
        }

        if (aml != null & getCurrentShape().contains(e.getPoint())) {
            if (pressed == true) {
                pressed = false;
                aml.AnimationMouseClicked(this, e);
            }
            aml.AnimationMouseReleased(this, e);
        }
        // Cleared on every release, so a press inside followed by a release outside does not
        // produce a click later.
        pressed = false;

    }

    /**
     * Mouse event listening method
     *
     * @param evt Event
     */
    public void pmouseMoved(MouseEvent evt) {

        // These forwarding methods skip both the bound check and the hit test, and pass the event
        // straight to the listener.
        if (amml != null) {
            amml.AnimationMouseMoved(this, evt);
        }

    }

    /**
     * Mouse event listening method
     *
     * @param evt Event
     */
    public void pmouseDragged(MouseEvent evt) {

        if (amml != null) {
            amml.AnimationMouseDragged(this, evt);
        }

    }

    /**
     * Mouse event listening method
     *
     * @param evt Event
     */
    public void pmouseEntered(MouseEvent evt) {

        if (amml != null) {
            amml.AnimationMouseEntered(this, evt);
        }

    }

    /**
     * Mouse event listening method
     *
     * @param evt Event
     */
    public void pmouseExited(MouseEvent evt) {

        if (amml != null) {
            amml.AnimationMouseExited(this, evt);
        }

    }

    /**
     * Mouse event listening method
     *
     * @param evt Event
     */
    public void pmouseClicked(MouseEvent evt) {

        if (aml != null) {
            aml.AnimationMouseClicked(this, evt);
        }
    }

    /**
     * Mouse event listening method
     *
     * @param evt Event
     */
    public void pmousePressed(MouseEvent evt) {

        if (aml != null) {
            aml.AnimationMousePressed(this, evt);
        }
    }

    /**
     * Mouse event listening method
     *
     * @param evt Event
     */
    public void pmouseReleased(MouseEvent evt) {

        if (aml != null) {
            aml.AnimationMouseReleased(this, evt);
        }

    }

    /**
     * Adds an AnimationMouseListener to the animation. Every mouse event will be called from that listener.
     *
     * @param aml The AnimationMouseListener instance
     */
    public void addAnimationMouseListener(AnimationMouseListener aml) {
        this.aml = aml;
    }

    /**
     * Removes the assigned AnimationMouseListener.
     */
    public void removeAnimationMouseListener() {
        this.aml = null;
    }

    /**
     * Adds an AnimationMouseMotionListener to the animation. Every mouse motion event will be called from that listener.
     *
     * @param amml The AnimationMouseMotionListener instance
     */
    public void addAnimationMouseMotionListener(AnimationMouseMotionListener amml) {
        this.amml = amml;
    }

    /**
     * Removes the assigned AnimationMouseMotionListener.
     */
    public void removeAnimationMouseMotionListener() {
        this.amml = null;
    }
}
