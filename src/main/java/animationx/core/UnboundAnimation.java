/*
 * Drives a set of named AnimationValue objects from their start values toward start plus
 * difference, one frame per call to update, after registering itself with the
 * AnimationUpdateThread given to the constructor. Each update either uses up a pending frame delay
 * or moves the frame counter one step in the current direction. It then maps frames / totalFrames
 * through an easing curve from timing and writes the eased value into every registered value in
 * key order. At either end the loop counter and loop type decide whether playback stops and
 * notifies the single end listener, restarts, or reverses. startAnimation resets frames and loops,
 * while continueAnimation only resumes.
 */
package animationx.core;

import animationx.listeners.AnimationEndListener;
import animationx.values.AnimationValue;

import java.util.HashMap;
import java.util.Vector;

public class UnboundAnimation implements Animation
{  
    /**
     * values holds the data and keys keeps insertion order without duplicates. update walks keys
     * and looks each one up in values, so both must hold the same keys whenever update runs,
     * including after changes made through getValues or getKeys.
     */
    private HashMap<String,AnimationValue> values = new HashMap<String,AnimationValue>();
    private Vector<String> keys                   = new Vector<String>();
    /**
     * active gates update. isEnded reports only its negation, so a paused animation also reads as
     * ended.
     */
    boolean                active                 = false;
    /**
     * The current frame, kept between 0 and totalFrames by update and setFrames; it counts up, or
     * down while invert is set.
     */
    private int            frames                 = 0;
    /**
     * Frames still to skip before motion resumes; the same counter serves as the start delay and,
     * after each loop end, as the loop delay.
     */
    private int            delay                  = 0;
    private int            fps;
    private boolean        invert                 = false;
    /**
     * loop is the number of repeats left in this run, and totalLoop is the count startAnimation
     * restores. A negative value is never decremented and so never reaches zero, which makes
     * playback repeat without end.
     */
    private int            loop                   = 0;
    private int            loopDelay              = 0;
    private int            totalLoop              = 0;
    private int            loopType               = 0;
    private AnimationEndListener ael;
    public double          duration;
    /**
     * Kept as a double so frames / totalFrames in update divides in floating point.
     */
    private double         totalFrames;
    private int            timingFunction;
    private int            threadId               = 1;
    private AnimationUpdateThread update;
    
    public UnboundAnimation( AnimationUpdateThread update, double duration, int timingFunction )
    {
        // Registration happens before the other fields are set. The thread's FPS is read once
        // here, and setTimeDelay and getTimeDelay use this stored copy.
        update.add( this );
        this.threadId      = update.getThreadId();
        this.update        = update;
        this.timingFunction = timingFunction;
        this.duration      = duration;
        this.fps           = update.getFPS();
        // The frame count is rounded half up: 60 fps * 1.5 s = 90.5, so 90 frames. setDuration
        // computes it again. getTotalFrames and setFrames read only this.
        this.totalFrames       = (int)( update.getFPS() * duration + 0.5 );
    }
    
    /**
     * Putting an existing key replaces its value but keeps its original position in keys, so the
     * update order does not change.
     */
    public void addValue( AnimationValue value, String key )
    {
        values.put( key, value );
        if ( !keys.contains( key ) )
            keys.add( key );
    }
    
    public void removeValue( String key )
    {
        values.remove( key );
        keys.remove( key );
    }
    
    public int size()
    {
        return values.size();
    }
    
    /**
     * A key mapped to null counts as absent.
     */
    public boolean exists( String key )
    {
        if( values.get( key ) != null )
            return true;
        return false;
    }
    
    public HashMap<String,AnimationValue> getValues()
    {
        return values;
    }
    
    public Vector<String> getKeys()
    {
        return keys;
    }
    
    public String getKey( int index )
    {
        return keys.get( index );
    }
    
    public AnimationValue get( String key )
    {
        return values.get( key );
    }
    
    public void setFrameDelay( int delay )
    {
        this.delay = delay;
    }
    
    /**
     * Seconds are converted with the stored fps and truncated: 0.25 s at 30 fps is 7.5, so 7
     * frames.
     */
    public void setTimeDelay( double seconds )
    {
        this.delay = (int)( seconds * fps );
    }
    
    public int getFrameDelay()
    {
        return this.delay;
    }
    
    /**
     * Inverse of setTimeDelay. While a delay is counting down, this reports the time that remains.
     */
    public double getTimeDelay()
    {
        return (double)delay / fps;
    }
    
    /**
     * Maps a progress ratio, normally 0 to 1, to eased progress; an unknown function id returns
     * -1. The back and elastic curves can leave the 0 to 1 range, for example EASE_IN_BACK at 0.5
     * gives 0.25 * (2.70158 * 0.5 - 1.70158), which is below 0.
     */
    public double timing( double ratio, int timingFunction )
    {
        switch( timingFunction )
        {
            default:
                return -1;
                
            // linear
            case Animations.LINEAR:
                return ratio;
                
            // ease in (cubic)
            case Animations.EASE_IN:
                return ( ratio * ratio * ratio );
                
            // ease out (cubic)
            case Animations.EASE_OUT:
                // Computed in float precision: invRatio runs from -1 to 0 as ratio goes from 0 to
                // 1, so the result runs from 0 to 1.
                float invRatio = (float)( ratio - 1 );
                return ( invRatio * invRatio * invRatio + 1 );
                
            // The paired cases squeeze one curve into each half of the range and scale its output
            // by 0.5, shifting the second half up by 0.5. For example, ratio 0.25 gives 0.5 *
            // EASE_IN(0.5) = 0.0625.
            case Animations.EASE_IN_OUT:
                if ( ratio < 0.5 )
                    return 0.5 * timing( 2 * ratio, Animations.EASE_IN );
                else
                    return 0.5 * timing( ( ratio - 0.5 ) * 2, Animations.EASE_OUT ) + 0.5;
                    
            case Animations.EASE_OUT_IN:
                if ( ratio < 0.5 )
                    return 0.5 * timing( 2 * ratio, Animations.EASE_OUT );
                else
                    return 0.5 * timing( ( ratio - 0.5 ) * 2, Animations.EASE_IN ) + 0.5;
                
            // back in
            case Animations.EASE_IN_BACK:
                float s0 = 1.70158f;
                return ( Math.pow( ratio, 2 ) * ( ( s0 + 1 ) * ratio - s0 ) );
                
            // back out
            case Animations.EASE_OUT_BACK:
                float invRatio3 = (float)( ratio - 1 );
                float s3 = 1.70158f;
                return ( Math.pow( invRatio3, 2 ) * ( ( s3 + 1 ) * invRatio3 + s3 ) + 1 );
                
            case Animations.EASE_IN_OUT_BACK:
                if ( ratio < 0.5 )
                    return 0.5 * timing( ratio * 2, Animations.EASE_IN_BACK );
                else
                    return 0.5 * timing( ( ratio - 0.5 ) * 2, Animations.EASE_OUT_BACK ) + 0.5;
                    
            case Animations.EASE_OUT_IN_BACK:
                if ( ratio < 0.5 )
                    return 0.5 * timing( ratio * 2, Animations.EASE_OUT_BACK );
                else
                    return 0.5 * timing( ( ratio - 0.5 ) * 2, Animations.EASE_IN_BACK ) + 0.5;
                 
            // elastic in
            case Animations.ELASTIC_IN:
                // Pins 0 and 1 exactly, because at ratio 0 the formula gives a small nonzero
                // value.
                if ( ratio == 0 || ratio == 1 )
                    return ratio;
                float p0 = 0.3f;
                float s1 = p0 / 4;
                float invRatio2 = (float)( ratio - 1 );
                return ( -1 * Math.pow( 2, 10 * invRatio2 ) * Math.sin( ( invRatio2 - s1 ) * 2 * Math.PI / p0 ) );
                
            // elastic out
            case Animations.ELASTIC_OUT:
                if ( ratio == 0 || ratio == 1 )
                    return ratio;
                float p1 = 0.3f;
                float s2 = p1 / 4;
                return ( Math.pow( 2, -10 * ratio ) * Math.sin( ( ratio - s2 ) * 2 * Math.PI / p1 ) + 1 );
                
            case Animations.ELASTIC_IN_OUT:
                if ( ratio < 0.5 )
                    return 0.5 * timing( ratio * 2, Animations.ELASTIC_IN );
                else
                    return 0.5 * timing( ( ratio - 0.5 ) * 2, Animations.ELASTIC_OUT ) + 0.5;
                    
            case Animations.ELASTIC_OUT_IN:
                if ( ratio < 0.5 )
                    return 0.5 * timing( ratio * 2, Animations.ELASTIC_OUT );
                else
                    return 0.5 * timing( ( ratio - 0.5 ) * 2, Animations.ELASTIC_IN ) + 0.5;
                    
            // bounce, mirrored from BOUNCE_OUT
            case Animations.BOUNCE_IN:
                // Mirrors BOUNCE_OUT on both axes, so 0 still maps to 0 and 1 to 1.
                return 1 - timing( 1 - ratio, Animations.BOUNCE_OUT );
                
            // bounce
            case Animations.BOUNCE_OUT:
                // Four parabolas meet at ratios 1/2.75, 2/2.75 and 2.5/2.75, and ratio is shifted
                // to each one's centre before squaring. At ratio 1 the last branch gives 7.5625 *
                // (1 - 2.625/2.75)^2 + 0.984375 = 0.015625 + 0.984375 = 1.
                float l = 0;
                float s = 7.5625f, p = 2.75f;
                if ( ratio < ( 1 / p ) )
                    l = (float)( s * Math.pow( ratio, 2 ) );
                else
                {
                    if ( ratio < ( 2 / p ) )
                    {
                        ratio = ratio - ( 1.5f / p );
                        l = (float)( s * Math.pow( ratio, 2 ) + 0.75 );
                    }
                    else
                        if( ratio < ( 2.5f / p ) )
                        {
                            ratio = ratio - ( 2.25f / p );
                            l = (float)( s * Math.pow( ratio, 2 ) + 0.9375 );
                        }
                        else
                        {
                            ratio = ratio - ( 2.625f / p );
                            l = (float)( s * Math.pow( ratio, 2 ) + 0.984375 );
                        }
                }
                return l;
                
            case Animations.BOUNCE_IN_OUT:
                if ( ratio < 0.5 )
                    return 0.5 * timing( ratio * 2, Animations.BOUNCE_IN );
                else
                    return 0.5 * timing( ( ratio - 0.5 ) * 2, Animations.BOUNCE_OUT ) + 0.5;
                    
            case Animations.BOUNCE_OUT_IN:
                if ( ratio < 0.5 )
                    return 0.5 * timing( ratio * 2, Animations.BOUNCE_OUT );
                else
                    return 0.5 * timing( ( ratio - 0.5 ) * 2, Animations.BOUNCE_IN ) + 0.5;
        }
    } 
    
    public void loadAnimation()
    {
    }
    
    /**
     * Resumes without resetting frames, loop or delay.
     */
    public void continueAnimation()
    {
        active = true;
    }
    
    /**
     * Inverted playback starts at the last frame so that it can count down. loop is restored from
     * the count stored by loop().
     */
    public void startAnimation()
    {
        frames = invert ? getTotalFrames() : 0;
        loop   = totalLoop;
        active = true;
    }
    
    public void pauseAnimation()
    {
        active = false;
    }
    
    /**
     * Unlike pauseAnimation, this resets position and loops and fires the end listener; the values
     * stay where the last update left them.
     */
    public void stopAnimation()
    {
        active = false;
        frames = 0;
        loop   = 0;
        if( ael != null )
            ael.AnimationEnd( this );
    }
    
    /**
     * While a delay is pending, the call only decrements it. Otherwise frames moves before values
     * are written, so the first frame shown after a start is frame 1, or totalFrames - 1 when
     * inverted.
     */
    public void update()
    {
        if ( active )
        {
            if( delay > 0 )
            {
                delay--;
                return;
            }
                
            if ( !invert )
                frames++;
            else
                frames--;
            
            double timing = timing( frames / totalFrames, timingFunction );
            
            for ( int i = 0; i < keys.size(); i++ )
            {
                AnimationValue value = values.get( keys.get( i ) );
                value.setValue( value.getStartValue() + value.getDifference() * timing );
            }
            // Reaching or passing the end clamps frames. With no loops left, playback stops and
            // the listener fires; otherwise loopDelay is loaded into delay, and loop is
            // decremented only while it is positive.
            if( frames >= getTotalFrames() )
            {
                frames = getTotalFrames();
                if( loop == 0 )
                {
                    active = false;
                    if( ael != null )
                        ael.AnimationEnd( this );
                    return;
                }
                // loop type 0 restarts, loop type 1 reverses direction
                if( loopType == Animations.LOOP_TYPE_NORMAL )
                {
                    setFrameDelay( loopDelay );
                    if( loop > 0 )
                        loop--;
                    // frames is set to 0, so the first update after the loop delay writes frame 1.
                    frames = 0;
                    return;
                }
                if( loopType == Animations.LOOP_TYPE_YOYO )
                {
                    setFrameDelay( loopDelay );
                    if( loop > 0 )
                        loop--;
                    // frames stays at the end, and with invert flipped the next update counts down
                    // from it.
                    setInvertAnimation( !isInvertAnimation() );
                }
                // Any other loop type returns with frames held at the end and the animation still
                // active.
                return;
            }
            // The same handling as the end case, for inverted playback reaching frame 0. A normal
            // loop jumps back to the last frame so that it counts down again.
            if ( frames <= 0 )
            {
                frames = 0;
                if ( loop == 0 )
                {
                    active = false;
                    if( ael != null )
                        ael.AnimationEnd( this );
                    return;
                }
                if( loopType == Animations.LOOP_TYPE_NORMAL )
                {
                    setFrameDelay( loopDelay );
                    if( loop > 0 )
                        loop--;
                    frames = getTotalFrames();
                    return;
                }
                if( loopType == Animations.LOOP_TYPE_YOYO )
                {
                    setFrameDelay( loopDelay );
                    if( loop > 0 )
                        loop--;
                    setInvertAnimation( !isInvertAnimation() );
                    return;
                }
            }
        }
    }

    public void setTimingFunction( int type )
    {
        this.timingFunction = type;
    }
    
    public int getTimingFunction()
    {
        return this.timingFunction;
    }
    
    /**
     * The frame count is computed again, as the constructor does.
     */
    public void setDuration( double duration )
    {
        this.duration = duration;
        // frames is not clamped here, so a shorter duration can leave frames above the new total
        // until the next update clamps it.
        this.totalFrames  = (int)( update.getFPS() * duration + 0.5 );
    }
    
    public double getDuration()
    {
        return this.duration;
    }
    
    public boolean isEnded()
    {
        return !active;
    }
    
    /**
     * Also sets active, so flipping direction resumes a paused or finished animation.
     */
    public void setInvertAnimation( boolean invert )
    {
        this.invert = invert;
        active = true;
    }
    
    public boolean isInvertAnimation()
    {
        return this.invert;
    }

    /**
     * The stored count excludes the run in progress: loop(3) stores 2 for three plays in all,
     * loop(0) and loop(1) both give one play, and negative counts are kept as given.
     */
    public void loop( int loops )
    {
        totalLoop = loops;
        if( totalLoop > 0 )
            totalLoop--;
       
        loop = totalLoop;
    }

    public int getLoops()
    {
        return loop;
    }

    public void setLoopFrameDelay( int frames )
    {
        loopDelay = frames;
    }

    /**
     * Unlike setTimeDelay, this reads the thread's current FPS rather than the stored fps.
     */
    public void setLoopTimeDelay( double time )
    {
        loopDelay = (int)( time * update.getFPS() );
    }

    public int getLoopFrameDelay()
    {
        return loopDelay;
    }

    public double getLoopTimeDelay()
    {
        return (double)loopDelay / update.getFPS();
    }

    public int getLoopType()
    {
        return loopType;
    }

    public void setLoopType( int loopType )
    {
        this.loopType = loopType;
    }

    /**
     * Only one listener is kept, and adding a new one replaces the previous one.
     */
    public void addAnimationEndListener( AnimationEndListener ael )
    {
        this.ael = ael;
    }

    public void removeAnimationEndListener()
    {
        this.ael = null;
    }

    public void loadInitials()
    {
    }

    /**
     * Writes the start values at once and clears invert, but leaves frames and active unchanged.
     */
    public void loadStartValues()
    {
        invert = false;
        for( int i = 0; i < keys.size(); i++ )
        {
            AnimationValue value = values.get( keys.get( i ) );
            value.setValue( value.getStartValue() );
        }
    }

    public AnimationUpdateThread getUpdateThread()
    {
        return update;
    }

    public Type getType()
    {
        return Animation.Type.UnboundAnimation;
    }

    public int getThreadId()
    {
        return threadId;
    }

    public int getTotalFrames()
    {
        return (int)totalFrames;
    }

    public int getFrames()
    {
        return frames;
    }

    /**
     * Clamps to the range 0 to totalFrames, then runs one update with active forced on, and active
     * is false afterwards. That update moves frames one more step first, so setFrames(10) going
     * forward writes frame 11. A pending delay is used up instead and nothing is written, and
     * reaching an end can fire the listener.
     */
    public void setFrames( int frames )
    {
        this.frames = frames;
        if ( this.frames < 0 )
            this.frames = 0;
        else
        if ( this.frames > totalFrames )
            this.frames = (int)totalFrames;
        active = true;
        update();
        active = false;
    }
}
