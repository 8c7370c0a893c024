/*
 * Single-method callback interface that is handed an AnimationUpdateThread instance.
 */
package animationx.listeners;

import animationx.core.AnimationUpdateThread;

public interface AnimationUpdateListener {

    public void AnimationUpdate(AnimationUpdateThread thread);

}
