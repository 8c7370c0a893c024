/*
 * A static registry of every AnimationUpdateThread that has been constructed, plus the shared
 * counter that hands them ids 0, 1, 2 and so on.
 */
package animationx.core;

import java.util.Vector;

public abstract class AnimationUpdateThreadPool
{
	private static Vector<AnimationUpdateThread> pool = new Vector<AnimationUpdateThread>();
	private static int id = -1;
	
	public static int generateThreadId()
	{
		id++;
		return id;
	}
	
	public static void addThread(AnimationUpdateThread thread)
	{
		pool.add(thread);
	}
	
	public static Vector<AnimationUpdateThread> getThreads()
	{
		return pool;
	}
	
	public static AnimationUpdateThread getThread(int index)
	{
		return pool.get(index);
	}
}
