/*
 * Single-method callback interface that receives an Animation instance.
 */
package animationx.listeners;

import animationx.core.Animation;

public interface AnimationEndListener {

    public void AnimationEnd(Animation animation);

}
