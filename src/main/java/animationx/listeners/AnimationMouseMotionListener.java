/*
 * Callback interface with four methods, each receiving an Animation paired with an AWT MouseEvent,
 * one each for move, drag, enter and exit.
 */
package animationx.listeners;

import animationx.core.Animation;

import java.awt.event.MouseEvent;

public interface AnimationMouseMotionListener {

    public void AnimationMouseMoved(Animation animation, MouseEvent e);

    public void AnimationMouseDragged(Animation animation, MouseEvent e);

    public void AnimationMouseEntered(Animation animation, MouseEvent e);
    
    public void AnimationMouseExited(Animation animation, MouseEvent e);

}
