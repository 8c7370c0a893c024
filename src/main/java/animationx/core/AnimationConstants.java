/*
 * Holds the library's shared integer codes: frame-rate presets, seventeen timing-function codes
 * numbered 0 to 16, rendering options, loop types, a loop count of -1 and a version string. The
 * class is abstract and has only static final fields, so its values are read as
 * AnimationConstants.NAME.
 */
package animationx.core;

public abstract class AnimationConstants
{
    /**
     * An AnimationUpdateThread built with 60 fps sleeps (long)(1000.0 / 60 + 0.5) = 17 ms between
     * passes.
     */
    public static final int VERY_HIGH_FRAME_RATE = 200;
    public static final int HIGH_FRAME_RATE = 110;
    public static final int DEFAULT_FRAME_RATE = 60;
    public static final int LOW_FRAME_RATE = 40;

    public static final int LINEAR = 0;
    public static final int EASE_IN = 1;
    public static final int EASE_OUT = 2;
    public static final int EASE_IN_OUT = 3;
    public static final int EASE_OUT_IN = 4;

    public static final int EASE_IN_BACK = 5;
    public static final int EASE_OUT_BACK = 6;
    public static final int EASE_IN_OUT_BACK = 7;
    public static final int EASE_OUT_IN_BACK = 8;

    public static final int ELASTIC_IN = 9;
    public static final int ELASTIC_OUT = 10;
    public static final int ELASTIC_IN_OUT = 11;
    public static final int ELASTIC_OUT_IN = 12;

    public static final int BOUNCE_IN = 13;
    public static final int BOUNCE_OUT = 14;
    public static final int BOUNCE_IN_OUT = 15;
    public static final int BOUNCE_OUT_IN = 16;

    /**
     * The antialiasing and quality codes together fill 0 to 4, so each code differs from every
     * other code in both groups.
     */
    public static final int RENDER_ANTIALISING_ON = 0;
    public static final int RENDER_ANTIALISING_OFF = 1;

    public static final int RENDER_QUALITY_LOW = 2;
    public static final int RENDER_QUALITY_DEFAULT = 3;
    public static final int RENDER_QUALITY_HIGH = 4;

    public static final int LOOP_TYPE_NORMAL= 0;
    public static final int LOOP_TYPE_YOYO = 1;

    /**
     * -1 is below any real count of loops.
     */
    public static final int INFINITE_LOOPS = -1;

    public static final String VERSION = "2.5";
}
