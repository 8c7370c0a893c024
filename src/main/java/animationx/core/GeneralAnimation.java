package animationx.core;

import animationx.listeners.AnimationEndListener;

import java.awt.Color;

public class GeneralAnimation implements Animation {

	// current animatable values (cx=current-x ,tx=target-x ,sx=start-x)
	private double cx = 0;
	private double cy = 0;
	private double tx = 0;
	private double ty = 0;
	private double sx = 0;
	private double sy = 0;
	private double cr = 0;
	private double tr = 0;
	private double sr = 0;// starting rotation
	private double cw = 0;
	private double tw = 0;
	private double sw = 0;
	private double ch = 0;
	private double th = 0;
	private double sh = 0;
	private float co = 1;
	private float to = 1;
	private float so = 1;
	private double csx = 1;
	private double tsx = 1;
	private double ssx = 1;
	private double csy = 1;
	private double tsy = 1;
	private double ssy = 1;
	private double crd = 0;
	private double trd = 0;
	private double srd = 0;
	private float cred = 0;
	private float tred = 0;
	private float sred = 0;
	private float cgreen = 0;
	private float tgreen = 0;
	private float sgreen = 0;
	private float cblue = 0;
	private float tblue = 0;
	private float sblue = 0;
	boolean active = false;
	private double totalFrames;

	// properties
	public double duration;// individual time duration of animation
	private int frames = 0;// current frame of animation
	private int delay = 0;// delay of animation (in frames)
	private int fps;// animation fps
	private boolean invert = false;// if invert animation
	private int loop = 0;// current loop
	private int loopDelay = 0;// loop delay
	private int totalLoop = 0;// total loop
	private int loopType = 0;// loop mode
	private int threadId = -1;
	private AnimationEndListener ael;
	private int timingFunction;
	private AnimationUpdateThread update;

	/**
	 * Create an instance of an animation
	 * 
	 * @param update
	 *            thread which updates this animation
	 * @param duration
	 *            time duration
	 * @param timingFunction
	 *            timing function of animation
	 */
	public GeneralAnimation(AnimationUpdateThread update, double duration, int timingFunction) {
		update.add(this);
		threadId = update.getThreadId();
		this.update = update;
		this.timingFunction = timingFunction;
		this.duration = duration;
		fps = update.getFPS();
		// Total frames, rounded to the nearest whole frame. Example: 60 fps for 1.5 s gives 90.
		// setDuration computes it again.
		totalFrames = (int) (update.getFPS() * duration + 0.5);
	}

	public void setCX(int x) {
		cx = x;
	}

	public void setX(int targetX) {
		tx = targetX;
	}

	public int getX() {
		// Adding 0.5 and truncating rounds to the nearest pixel for positive values. Example: 2.5
		// becomes 3.
		return (int) (cx + 0.5);
	}

	public void setCY(int y) {
		cy = y;
	}

	public void setY(int targetY) {
		ty = targetY;
	}

	public int getY() {
		return (int) (cy + 0.5);
	}

	public void setCWidth(int w) {
		cw = w;
	}

	public void setWidth(int targetWidth) {
		tw = targetWidth;
	}

	public int getWidth() {
		return (int) (cw + 0.5);
	}

	public void setCHeight(int h) {
		ch = h;
	}

	public void setHeight(int targetHeight) {
		th = targetHeight;
	}

	public int getHeight() {
		return (int) (ch + 0.5);
	}

	public void setCRotation(double r) {
		cr = r;
	}

	public void setRotation(double targetRotation) {
		tr = targetRotation;
	}

	public double getRotation() {
		return cr;
	}

	public void setCOpacity(float o) {
		co = o;
	}

	public void setOpacity(float targetOpacity) {
		to = targetOpacity;
	}

	public float getOpacity() {
		// The stored opacity is clamped in place, so this getter also changes the state.
		if (co > 1)
			co = 1;
		else if (co < 0)
			co = 0;
		return co;
	}

	public double getScaleX() {
		return csx;
	}

	public void setCScaleX(double sx) {
		csx = sx;
	}

	public void setScaleX(double targetScaleX) {
		tsx = targetScaleX;
	}

	public double getScaleY() {
		return csy;
	}

	public void setCScaleY(double sy) {
		csy = sy;
	}

	public void setScaleY(double targetScaleY) {
		tsy = targetScaleY;
	}

	public double getRadius() {
		return crd;
	}

	public void setCRadius(double r) {
		crd = r;
	}

	public void setRadius(double targetRadius) {
		trd = targetRadius;
	}

	public void setCColor(float red, float green, float blue) {
		cred = red;
		cgreen = green;
		cblue = blue;
	}

	public void setCColor(Color c) {
		// Color channels 0 to 255 become fractions from 0 to 1, the same range the float setter
		// uses.
		cred = c.getRed() / 255f;
		cgreen = c.getGreen() / 255f;
		cblue = c.getBlue() / 255f;
	}

	public void setColor(float red, float green, float blue) {
		tred = red;
		tgreen = green;
		tblue = blue;
	}

	public void setColor(Color c) {
		tred = c.getRed() / 255f;
		tgreen = c.getGreen() / 255f;
		tblue = c.getBlue() / 255f;
	}

	public Color getColor() {
		if (co > 1)
			co = 1;
		else if (co < 0)
			co = 0;
		if (cred > 1)
			cred = 1;
		else if (cred < 0)
			cred = 0;
		if (cgreen > 1)
			cgreen = 1;
		else if (cgreen < 0)
			cgreen = 0;
		if (cblue > 1)
			cblue = 1;
		else if (cblue < 0)
			cblue = 0;
		return new Color(cred, cgreen, cblue);
	}

	public Color getOpacityColor() {
		if (co > 1)
			co = 1;
		else if (co < 0)
			co = 0;
		if (cred > 1)
			cred = 1;
		else if (cred < 0)
			cred = 0;
		if (cgreen > 1)
			cgreen = 1;
		else if (cgreen < 0)
			cgreen = 0;
		if (cblue > 1)
			cblue = 1;
		else if (cblue < 0)
			cblue = 0;
		return new Color(cred, cgreen, cblue, co);
	}

	/**
	 * Set the delay of animation in frames
	 * 
	 * @param delay
	 *            in frames
	 */
	public void setFrameDelay(int delay) {
		this.delay = delay;
	}

	/**
	 * Set the delay of animation in seconds
	 * 
	 * @param delay
	 *            in seconds
	 */
	public void setTimeDelay(double delay) {
		// Truncates to whole frames. Example: 0.51 s at 30 fps gives 15 frames.
		this.delay = (int) (delay * fps);
	}

	/**
	 * Get the delay of animation in frames
	 * 
	 * @return delay in frames
	 */
	public int getFrameDelay() {
		return delay;
	}

	/**
	 * Get the delay of animation in seconds
	 * 
	 * @return delay in seconds
	 */
	public double getTimeDelay() {
		return delay / (double) fps;
	}

	/**
	 * Maps progress from 0 to 1 onto eased progress. The in-out and out-in variants run each half
	 * at double speed and scale it into half the range. Unknown types return -1.
	 */
	public double timing(double pos, int type) {
		switch (type) {
		case Animations.LINEAR:
			return pos;
		case Animations.EASE_IN:
			return pos * pos * pos;
		case Animations.EASE_OUT:
			float out = (float) (pos - 1);
			return out * out * out + 1;
		case Animations.EASE_IN_OUT:
			if (pos < 0.5)
				return 0.5 * timing(pos * 2, Animations.EASE_IN);
			else
				return 0.5 * timing((pos - 0.5) * 2, Animations.EASE_OUT) + 0.5;
		case Animations.EASE_OUT_IN:
			if (pos < 0.5)
				return 0.5 * timing(pos * 2, Animations.EASE_OUT);
			else
				return 0.5 * timing((pos - 0.5) * 2, Animations.EASE_IN) + 0.5;
		case Animations.EASE_IN_BACK: {
			float s = 1.70158f;
			// For small positions this is negative, so the value moves back past the start before
			// moving forward.
			return Math.pow(pos, 2) * ((s + 1) * pos - s);
		}
		case Animations.EASE_OUT_BACK: {
			float o = (float) (pos - 1);
			float s2 = 1.70158f;
			return Math.pow(o, 2) * ((s2 + 1) * o + s2) + 1;
		}
		case Animations.EASE_IN_OUT_BACK:
			if (pos < 0.5)
				return 0.5 * timing(pos * 2, Animations.EASE_IN_BACK);
			else
				return 0.5 * timing((pos - 0.5) * 2, Animations.EASE_OUT_BACK) + 0.5;
		case Animations.EASE_OUT_IN_BACK:
			if (pos < 0.5)
				return 0.5 * timing(pos * 2, Animations.EASE_OUT_BACK);
			else
				return 0.5 * timing((pos - 0.5) * 2, Animations.EASE_IN_BACK) + 0.5;
		case Animations.ELASTIC_IN: {
			// The endpoints are returned exactly, because the formula does not reach 0 or 1 there.
			if (pos == 0 || pos == 1)
				return pos;
			else {
				float p = 0.3f;
				float s = p / 4;
				float post = (float) (pos - 1);
				return -1 * (Math.pow(2, 10 * post)) * Math.sin((post - s) * (2 * Math.PI) / p);
			}
		}
		case Animations.ELASTIC_OUT: {
			if (pos == 0 || pos == 1)
				return pos;
			else {
				float p = 0.3f;
				float s = p / 4;
				return (Math.pow(2, (-10) * pos)) * Math.sin((pos - s) * (2 * Math.PI) / p) + 1;
			}
		}
		case Animations.ELASTIC_IN_OUT:
			if (pos < 0.5)
				return 0.5 * timing(pos * 2, Animations.ELASTIC_IN);
			else
				return 0.5 * timing((pos - 0.5) * 2, Animations.ELASTIC_OUT) + 0.5;
		case Animations.ELASTIC_OUT_IN:
			if (pos < 0.5)
				return 0.5 * timing(pos * 2, Animations.ELASTIC_OUT);
			else
				return 0.5 * timing((pos - 0.5) * 2, Animations.ELASTIC_IN) + 0.5;
		case Animations.BOUNCE_OUT: {
			float s = 7.5625f, p = 2.75f;
			float l;
			if (pos < (1 / p))
				l = (float) (s * Math.pow(pos, 2));
			else if (pos < (2 / p)) {
				pos -= (1.5f / p);
				l = (float) (s * Math.pow(pos, 2) + .75);
			} else if (pos < (2.5f / p)) {
				pos -= (2.25f / p);
				l = (float) (s * Math.pow(pos, 2) + .9375);
			} else {
				pos -= (2.625f / p);
				l = (float) (s * Math.pow(pos, 2) + .984375);
			}
			return l;
		}
		case Animations.BOUNCE_IN:
			// Bounce in is bounce out mirrored in both time and value.
			return 1 - timing(1 - pos, Animations.BOUNCE_OUT);
		case Animations.BOUNCE_IN_OUT:
			if (pos < 0.5)
				return 0.5 * timing(pos * 2, Animations.BOUNCE_IN);
			else
				return 0.5 * timing((pos - 0.5) * 2, Animations.BOUNCE_OUT) + 0.5;
		case Animations.BOUNCE_OUT_IN:
			if (pos < 0.5)
				return 0.5 * timing(pos * 2, Animations.BOUNCE_OUT);
			else
				return 0.5 * timing((pos - 0.5) * 2, Animations.BOUNCE_IN) + 0.5;
		default:
			return -1;
		}
	}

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
		// After this the target fields hold the distance from start to target, not the target
		// itself, so a second call without resetting the targets shifts the end point again.
		// Example: start x 10, target x 50 leaves tx at 40.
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
	 * Start the animation
	 */
	public void startAnimation() {
		// The loop counter is refilled from totalLoop. Direction and any pending delay are left as
		// they are, and an inverted animation starts from its end.
		frames = invert ? getTotalFrames() : 0;
		loop = totalLoop;
		active = true;
	}

	/**
	 * Continue a paused animation
	 */
	public void continueAnimation() {
		active = true;
	}

	/**
	 * Pause a running animation
	 */
	public void pauseAnimation() {
		active = false;
	}

	/**
	 * Stops the animation
	 */
	public void stopAnimation() {
		// Zeroing the loop count means a later update cannot restart a loop. The end listener runs
		// here as well.
		active = false;
		loop = 0;
		if (ael != null) {
			ael.AnimationEnd(this);
		}
	}

	/**
	 * Advances the animation by one frame
	 */
	public void update() {
		if (active) {
			// The start delay and the loop delay share this counter, which runs down by one each
			// update before any frame advances.
			if (delay > 0) {
				delay--;
				return;
			}
			if (!invert)
				frames += 1;
			else
				frames -= 1;
			// Progress is frames over total frames, eased by the timing function. With zero total
			// frames this ratio is not finite.
			double timing = timing(frames / totalFrames, timingFunction);
			cx = sx + tx * timing;
			cy = sy + ty * timing;
			cw = sw + tw * timing;
			ch = sh + th * timing;
			cr = sr + tr * timing;
			co = (float) (so + to * timing);
			crd = srd + trd * timing;
			// Scale and colour are only written when their distance is non-zero, so values set
			// directly with setCScaleX or setCColor stay in place when they are not being
			// animated.
			if (Math.abs(tsx) > 0 || Math.abs(tsy) > 0) {
				csx = ssx + tsx * timing;
				csy = ssy + tsy * timing;
			}
			if (Math.abs(tred) > 0 || Math.abs(tgreen) > 0 || Math.abs(tblue) > 0) {
				cred = (float) (sred + tred * timing);
				cgreen = (float) (sgreen + tgreen * timing);
				cblue = (float) (sblue + tblue * timing);
			}
			// The last frame is clamped and then either ends the run or loops. A negative loop
			// count is never decremented, so it loops forever.
			if (frames >= getTotalFrames()) {
				frames = getTotalFrames();
				if (loop == 0) {
					active = false;
					if (ael != null) {
						ael.AnimationEnd(this);
					}
				} else {
					if (loopType == Animations.LOOP_TYPE_NORMAL) { // restart
						setFrameDelay(loopDelay);
						if (loop > 0)
							loop--;
						frames = 0;
					} else if (loopType == Animations.LOOP_TYPE_YOYO) { // ping-pong
						setFrameDelay(loopDelay);
						if (loop > 0)
							loop--;
						// Ping-pong reverses direction, and setInvertAnimation also keeps the
						// animation active.
						setInvertAnimation(!isInvertAnimation());
					}
				}
			} else if (frames <= 0) {
				frames = 0;
				if (loop == 0) {
					active = false;
					if (ael != null) {
						ael.AnimationEnd(this);
					}
				} else {
					if (loopType == Animations.LOOP_TYPE_NORMAL) { // restart
						setFrameDelay(loopDelay);
						if (loop > 0)
							loop--;
						frames = getTotalFrames();
					} else if (loopType == Animations.LOOP_TYPE_YOYO) { // ping-pong
						setFrameDelay(loopDelay);
						if (loop > 0)
							loop--;
						setInvertAnimation(!isInvertAnimation());
					}
				}
			}
		}
	}

	/**
	 * Change the timing mode
	 * 
	 * @param type
	 *            timing function
	 */
	public void setTimingFunction(int type) {
		timingFunction = type;
	}

	/**
	 * Get the current animation timing fuction
	 * 
	 * @return timing function
	 */
	public int getTimingFunction() {
		return timingFunction;
	}

	/**
	 * Reset the duration of the animation
	 * 
	 * @param duration
	 *            animation time duration
	 */
	public void setDuration(double duration) {
		this.duration = duration;
		totalFrames = (int) (update.getFPS() * duration + 0.5);
	}

	/**
	 * Get the duration of animation
	 * 
	 * @return time duration
	 */
	public double getDuration() {
		return duration;
	}

	/**
	 * Check if the animation has ended
	 * 
	 * @return true if not active
	 */
	public boolean isEnded() {
		return !active;
	}

	/**
	 * Set the invert effect of animation
	 * 
	 * @param value
	 *            invert if true
	 */
	public void setInvertAnimation(boolean value) {
		// This also activates the animation, even if it was paused or had ended.
		invert = value;
		active = true;
	}

	/**
	 * Get the invert effect of animation
	 * 
	 * @return invert if true
	 */
	public boolean isInvertAnimation() {
		return invert;
	}

	/**
	 * Set to loop this animation if `loops` > 0, it will be looped `loops`
	 * times, if `loops` = 0, it will not be looped and if `loops` < 0 it will
	 * be looped indefinitely;
	 * 
	 * @param loops
	 *            number of loops
	 */
	public void loop(int loops) {
		// The first run counts as one of the loops. Example: loop(3) stores 2, giving three runs
		// in total.
		totalLoop = loops;
		if (totalLoop > 0)
			totalLoop--;
		loop = totalLoop;
	}

	public int getLoops() {
		return loop;
	}

	@Override
	public void setLoopFrameDelay(int frames) {
		loopDelay = frames;
	}

	@Override
	public void setLoopTimeDelay(double time) {
		loopDelay = (int) (time * update.getFPS());
	}

	/**
	 * Get the loop delay on frames
	 * 
	 * @return loop delay in frames
	 */
	public int getLoopFrameDelay() {
		return loopDelay;
	}

	@Override
	public double getLoopTimeDelay() {
		return loopDelay / (double) update.getFPS();
	}

	@Override
	public int getLoopType() {
		return loopType;
	}

	@Override
	public void setLoopType(int loopType) {
		this.loopType = loopType;
	}

	@Override
	public void addAnimationEndListener(AnimationEndListener ael) {
		this.ael = ael;
	}

	@Override
	public void removeAnimationEndListener() {
		ael = null;
	}

	@Override
	public void loadInitials() {
		// Targets equal to the current values give zero distances after loadAnimation, so nothing
		// moves unless a target is set afterwards.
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

	@Override
	public AnimationUpdateThread getUpdateThread() {
		return update;
	}

	@Override
	public Type getType() {
		return Type.GeneralAnimation;
	}

	@Override
	public int getThreadId() {
		return threadId;
	}

	@Override
	public int getTotalFrames() {
		return (int) totalFrames;
	}

	@Override
	public int getFrames() {
		return frames;
	}

	@Override
	public void setFrames(int frames) {
		// update advances one frame before it computes values, so the values shown match the frame
		// after this clamp. A pending delay takes that update instead. The animation is left
		// paused.
		this.frames = frames;
		if (this.frames < 0)
			this.frames = 0;
		else if (this.frames > totalFrames)
			this.frames = (int) totalFrames;
		active = true;
		update();
		active = false;
	}

	@Override
	public void loadStartValues() {
		// Restores the values recorded by loadAnimation and the forward direction. The frame
		// counter is not changed.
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
}
