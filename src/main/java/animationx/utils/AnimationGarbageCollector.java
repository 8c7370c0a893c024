/*
 * Keeps a static registry of animations; each gc call removes every ended one from the registry
 * and from the update thread matching its id.
 */
package animationx.utils;

import animationx.core.Animation;
import animationx.core.AnimationUpdateThreadPool;

import java.util.Vector;

public abstract class AnimationGarbageCollector {
    
    private static Vector<Animation> animations = new Vector<Animation>();

    public static void add(Animation anim) {
        animations.add(anim);
    }
    
    public static void gc(){

        for (int i = 0; i < animations.size(); i++) {
            if (animations.get(i).isEnded()) {
                System.out.println(i+" : "+animations.size());
                
                AnimationUpdateThreadPool.getThread(animations.get(i).getThreadId()).deleteAnimation(animations.get(i));
                animations.remove(i);
                // Stepping back re-checks the index that the removal shifted the next element
                // into.
                i--;
                
            }
        }
        
    }

}
