/*
 * Drives a set of keyed value arrays frame by frame. Each update advances a frame counter, eases
 * frames/totalFrames through timing, and uses the eased ratio to pick one element from every
 * array, storing the picks in the values map. The constructor registers the object with the update
 * thread and takes its frame rate from it, and update() does nothing unless active is set. At
 * either end of the frame range the run ends and the single end listener is notified, or, while
 * loops remain, the loop delay is applied and the run restarts or reverses direction.
 */
package animationx.geometry;

import animationx.core.Animation;
import animationx.core.AnimationUpdateThread;
import animationx.core.Animations;
import animationx.listeners.AnimationEndListener;
import animationx.values.AnimationValueArray;

import java.util.HashMap;
import java.util.Vector;

public class PathAnimation implements Animation
{
	private HashMap<String, AnimationValueArray> storedValues = new HashMap<>();

	/**
	 * Gives the iteration order for update and loadStartValues, while storedValues and values are
	 * looked up by key; addArray never adds a key twice.
	 */
	private Vector<String> keys = new Vector<>();
	private HashMap<String, Double> values = new HashMap<>();

	boolean active = false;
	private int frames = 0;
	/**
	 * Counts updates to skip before frames advance; it holds the start delay and is reloaded with
	 * loopDelay at each loop turn.
	 */
	private int delay = 0;

	private int fps;

	private boolean invert = false;
	/**
	 * loop counts the repeats left and is only decremented while positive, so a negative value
	 * never reaches 0 and repeats forever.
	 */
	private int loop = 0, loopDelay = 0, totalLoop = 0, loopType = 0;
	private AnimationEndListener ael;
	public double duration;
	/**
	 * Holds a rounded whole number but is typed double so frames / totalFrames in update divides
	 * as floating point.
	 */
	private double totalFrames;
	private int timingFunction;
	private int threadId = -1;

	private AnimationUpdateThread update;


	public PathAnimation(AnimationUpdateThread au, double duration, int timingFunction)
	{
		au.add(this);
		this.threadId = au.getThreadId();
		this.update = au;
		this.timingFunction = timingFunction;

		this.duration = duration;
		this.fps = au.getFPS();
		// Rounds to the nearest frame: at 60 fps a 1.5 s duration gives 90.5, which becomes 90.
		this.totalFrames = (int)(au.getFPS() * duration + 0.5);
	}

	public void addArray(String key, AnimationValueArray array)
	{
		storedValues.put(key, array);
		if (!keys.contains(key))
			keys.add(key);
		// Seeds the current value with element 0 so getValue works before the first update.
		values.put(key, array.getValue(0));
	}

	public void removeArray(String key)
	{
		storedValues.remove(key);
		values.remove(key);
		keys.remove(key);
	}

	public AnimationValueArray getArray(String key)
	{
		return storedValues.get(key);
	}

	public double getValue(String key)
	{
		// Unboxes the stored Double, so a key that was never added throws NullPointerException.
		return values.get(key);
	}

	public Vector<String> getKeys()
	{
		// The live collection is returned, so changes made by the caller alter what update
		// iterates.
		return keys;
	}

	public String getKey(int ndx)
	{
		return keys.get(ndx);
	}

	public int size()
	{
		return storedValues.size();
	}

	public HashMap<String, AnimationValueArray> getArrays()
	{
		return storedValues;
	}

	public HashMap<String, Double> getValues()
	{
		return values;
	}

	@Override
	public void setFrameDelay(int frames)
	{
		delay = frames;
	}

	@Override
	public void setTimeDelay(double time)
	{
		// Truncates toward zero: 0.51 s at 30 fps is 15.3, stored as 15 frames.
		delay = (int)(time * fps);
	}

	@Override
	public int getFrameDelay()
	{
		return delay;
	}

	@Override
	public double getTimeDelay()
	{
		return (double)delay / fps;
	}

	/**
	 * Maps a 0..1 progress ratio through the easing selected by timingFunction. An unknown
	 * timingFunction value returns -1. Back and elastic curves can go below 0 or above 1.
	 */
	public double timing(double ratio, int timingFunction)
	{
		switch (timingFunction)
		{
			case Animations.LINEAR:

				return ratio;

			case Animations.EASE_IN:

				return ratio * ratio * ratio;

			case Animations.EASE_OUT:

			{
				// Mirrors the cubic ease-in about the end point, so 1 maps to 1 and 0 to 0.
				float shifted = (float)(ratio - 1.0f);
				return (shifted * shifted * shifted) + 1.0f;
			}

			case Animations.EASE_IN_OUT:

				if (ratio < 0.5f)
				{
					// Each half replays a full curve at double speed and half height: 0.25 becomes
					// EASE_IN(0.5) = 0.125, then 0.0625.
					return 0.5f * timing(ratio * 2.0f, Animations.EASE_IN);
				}
				else
				{
					return 0.5f * timing((ratio - 0.5f) * 2.0f, Animations.EASE_OUT) + 0.5f;
				}

			case Animations.EASE_OUT_IN:

				if (ratio < 0.5f)
				{
					return 0.5f * timing(ratio * 2.0f, Animations.EASE_OUT);
				}
				else
				{
					return 0.5f * timing((ratio - 0.5f) * 2.0f, Animations.EASE_IN) + 0.5f;
				}

			case Animations.EASE_IN_BACK:

			{
				float overshoot = 1.70158f;
				return Math.pow(ratio, 2.0) * ((overshoot + 1.0f) * ratio - overshoot);
			}

			case Animations.EASE_OUT_BACK:

			{
				float shifted = (float)(ratio - 1.0f);
				float overshoot = 1.70158f;
				return Math.pow(shifted, 2.0) * ((overshoot + 1.0f) * shifted + overshoot) + 1.0;
			}

			case Animations.EASE_IN_OUT_BACK:

				if (ratio < 0.5f)
				{
					return 0.5f * timing(ratio * 2.0f, Animations.EASE_IN_BACK);
				}
				else
				{
					return 0.5f * timing((ratio - 0.5f) * 2.0f, Animations.EASE_OUT_BACK) + 0.5f;
				}

			case Animations.EASE_OUT_IN_BACK:

				if (ratio < 0.5f)
				{
					return 0.5f * timing(ratio * 2.0f, Animations.EASE_OUT_BACK);
				}
				else
				{
					return 0.5f * timing((ratio - 0.5f) * 2.0f, Animations.EASE_IN_BACK) + 0.5f;
				}

			case Animations.ELASTIC_IN:

			{
				// The endpoints are returned exactly because the exponential-sine formula only
				// approaches 0 and 1 there.
				if (ratio == 0.0f || ratio == 1.0f)
					return ratio;

				float period = 0.3f;
				float shift = period / 4.0f;
				float shifted = (float)(ratio - 1.0f);
				return -1.0f * Math.pow(2.0, (10.0f * shifted)) * Math.sin((shifted - shift) * (2.0f * Math.PI) / period);
			}

			case Animations.ELASTIC_OUT:

			{
				if (ratio == 0.0f || ratio == 1.0f)
					return ratio;

				float period = 0.3f;
				float shift = period / 4.0f;
				return Math.pow(2.0, (-10.0f * ratio)) * Math.sin((ratio - shift) * (2.0f * Math.PI) / period) + 1.0f;
			}

			case Animations.ELASTIC_IN_OUT:

				if (ratio < 0.5f)
				{
					return 0.5f * timing(ratio * 2.0f, Animations.ELASTIC_IN);
				}
				else
				{
					return 0.5f * timing((ratio - 0.5f) * 2.0f, Animations.ELASTIC_OUT) + 0.5f;
				}

			case Animations.ELASTIC_OUT_IN:

				if (ratio < 0.5f)
				{
					return 0.5f * timing(ratio * 2.0f, Animations.ELASTIC_OUT);
				}
				else
				{
					return 0.5f * timing((ratio - 0.5f) * 2.0f, Animations.ELASTIC_IN) + 0.5f;
				}

			case Animations.BOUNCE_IN:

				// Bounce-in is bounce-out run backwards and flipped, so both share the same four
				// arcs.
				return 1 - timing(1.0f - ratio, Animations.BOUNCE_OUT);

			case Animations.BOUNCE_OUT:

			{
				float scale = 7.5625f;
				float divisor = 2.75f;
				// Four parabolic arcs split at 1/2.75, 2/2.75 and 2.5/2.75. For 0.5 the second arc
				// applies: 0.5 - 0.545 = -0.045, squared times 7.5625 is about 0.016, plus 0.75
				// gives about 0.766.
				if (ratio < 1 / divisor)
				{
					ratio = (float)(scale * Math.pow(ratio, 2));
				}
				else if (ratio < (2f / divisor))
				{
					ratio -= (1.5f / divisor);
					ratio = (float)(scale * Math.pow(ratio, 2) + 0.75f);
				}
				else if (ratio < (2.5f / divisor))
				{
					ratio -= (2.25f / divisor);
					ratio = (float)(scale * Math.pow(ratio, 2) + 0.9375f);
				}
				else
				{
					ratio -= (2.625f / divisor);
					ratio = (float)(scale * Math.pow(ratio, 2) + 0.984375f);
				}
				return ratio;
			}

			case Animations.BOUNCE_IN_OUT:

				if (ratio < 0.5f)
				{
					return 0.5f * timing(ratio * 2.0f, Animations.BOUNCE_IN);
				}
				else
				{
					return 0.5f * timing((ratio - 0.5f) * 2.0f, Animations.BOUNCE_OUT) + 0.5f;
				}

			case Animations.BOUNCE_OUT_IN:

				if (ratio < 0.5f)
				{
					return 0.5f * timing(ratio * 2.0f, Animations.BOUNCE_OUT);
				}
				else
				{
					return 0.5f * timing((ratio - 0.5f) * 2.0f, Animations.BOUNCE_IN) + 0.5f;
				}

			default: return -1;
		}
	}

	@Override
	public void loadAnimation()
	{
		
	}

	@Override
	public void startAnimation()
	{
		// An inverted animation starts from its end and plays back.
		this.frames = invert ? getTotalFrames() : 0;
		// Each start restores the full repeat count that loop() stored.
		this.loop = this.totalLoop;

		active = true;
	}

	@Override
	public void continueAnimation()
	{
		this.active = true;
	}

	@Override
	public void pauseAnimation()
	{
		this.active = false;
	}

	@Override
	public void stopAnimation()
	{
		this.active = false;
		// Clearing loop means a later start still reloads it from totalLoop; the listener fires
		// even if the animation had already ended.
		this.loop = 0;

		if (ael != null)
			ael.AnimationEnd(this);
	}

	@Override
	public void update()
	{
		if (active)
		{
			// The delay uses up one update per frame while active, leaving frames and values
			// unchanged.
			if (delay > 0)
			{
				delay--;
				return;
			}

			// Frames move before the ratio is computed, so the first visible step of a forward run
			// is 1/totalFrames, not 0.
			if (!invert)
				frames++;
			else
				frames--;

			//update array
			double val = timing(frames / totalFrames, timingFunction);

			for (int i = 0; i < keys.size(); i++)
			{
				AnimationValueArray arr = storedValues.get(keys.get(i));
				// The eased ratio picks an element proportionally. At ratio 1.0 with 10 elements
				// the index is 10, which the next lines clamp to 9, the last element; a ratio below
				// 0, as back and elastic curves give, takes the first element.
				int ndx = (int)(val * arr.size());
				ndx = ndx < arr.size() ? ndx : arr.size() - 1;
				ndx = ndx > 0 ? ndx : 0;
				values.put(keys.get(i), arr.getValue(ndx));
			}

			// Clamping keeps frames within 0..totalFrames after the step.
			if (frames >= this.getTotalFrames())
			{
				frames = getTotalFrames();

				if (loop == 0)
				{
					active = false;
					if (ael != null)
						ael.AnimationEnd(this);
					return;
				}

				if (this.loopType == Animations.LOOP_TYPE_NORMAL)
				{
					setFrameDelay(this.loopDelay);

					if (loop > 0)
						loop--;

					// A normal forward loop jumps back to frame 0, and the next update shows frame
					// 1.
					frames = 0;
				}
				else if (loopType == Animations.LOOP_TYPE_YOYO)
				{
					setFrameDelay(this.loopDelay);

					if (loop > 0)
						loop--;

					// A yoyo reverses direction instead of jumping, and setInvertAnimation also
					// sets active again.
					setInvertAnimation(!isInvertAnimation());
				}
			}
			else if (frames <= 0)
			{
				// Reached when an inverted run arrives at the start, or when a forward run began
				// at frame 0 with a total of zero frames.
				frames = 0;

				if (loop == 0)
				{
					active = false;
					if (ael != null)
						ael.AnimationEnd(this);
					return;
				}

				if (loopType == Animations.LOOP_TYPE_NORMAL)
				{
					setFrameDelay(this.loopDelay);

					if (loop > 0)
						loop--;

					// A normal inverted loop restarts from the last frame.
					frames = getTotalFrames();
				}
				else if (loopType == Animations.LOOP_TYPE_YOYO)
				{
					setFrameDelay(this.loopDelay);

					if (loop > 0)
						loop--;

					setInvertAnimation(!isInvertAnimation());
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
		return timingFunction;
	}

	@Override
	public void setDuration(double time)
	{
		this.duration = time;
		// Only the total changes; the current frame is not rescaled, so it may now lie past the
		// new end until the next update clamps it.
		this.totalFrames = (int)(update.getFPS() * time + 0.5);
	}

	@Override
	public double getDuration()
	{
		return duration;
	}

	@Override
	public boolean isEnded()
	{
		// A paused animation also reports ended, since both states only clear active.
		return !active;
	}

	@Override
	public void setInvertAnimation(boolean invert)
	{
		this.invert = invert;
		// Changing direction also resumes the animation.
		this.active = true;
	}

	@Override
	public boolean isInvertAnimation()
	{
		return invert;
	}

	@Override
	public void loop(int loops)
	{
		// Stores repeats after the first play: loop(3) keeps 2 for three plays in all, loop(0)
		// plays once, and loop(-1) stays -1 and repeats forever.
		this.totalLoop = loops;
		if (this.totalLoop > 0)
			this.totalLoop--;
		this.loop = this.totalLoop;
	}

	@Override
	public int getLoops()
	{
		return loop;
	}

	@Override
	public void setLoopFrameDelay(int frames)
	{
		this.loopDelay = frames;
	}

	@Override
	public void setLoopTimeDelay(double time)
	{
		// Reads the thread's frame rate at call time rather than the fps cached at construction.
		this.loopDelay = (int)(time * update.getFPS());
	}

	@Override
	public int getLoopFrameDelay()
	{
		return loopDelay;
	}

	@Override
	public double getLoopTimeDelay()
	{
		return (double)loopDelay / update.getFPS();
	}

	@Override
	public int getLoopType()
	{
		return loopType;
	}

	@Override
	public void setLoopType(int type)
	{
		this.loopType = type;
	}

	@Override
	public void addAnimationEndListener(AnimationEndListener listener)
	{
		// Only one listener is held; adding another replaces the previous one.
		this.ael = listener;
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
		// Resets direction, frame and values to element 0, but leaves active, delay and loop
		// unchanged.
		invert = false;
		frames = 0;

		for (int i = 0; i < keys.size(); i++)
		{
			AnimationValueArray arr = storedValues.get(keys.get(i));
			values.put(keys.get(i), arr.getValue(0));
		}
	}

	@Override
	public AnimationUpdateThread getUpdateThread()
	{
		return update;
	}

	@Override
	public Animation.Type getType()
	{
		return Type.PathAnimation;
	}

	@Override
	public int getThreadId()
	{
		return threadId;
	}

	@Override
	public int getTotalFrames()
	{
		return (int)(totalFrames);
	}

	@Override
	public int getFrames()
	{
		return frames;
	}

	@Override
	public void setFrames(int frames)
	{
		// Clamps the frame to 0..totalFrames, then runs one forced update so that values are
		// refreshed, and leaves the animation inactive. The update steps once more before
		// sampling, or uses up a pending delay instead, and at an end it can notify the listener.
		this.frames = frames;
		if (this.frames < 0)
			this.frames = 0;
		else if (this.frames > this.totalFrames)
			this.frames = (int)this.totalFrames;
		active = true;
		update();
		active = false;
	}
}
