/*
 * Callback interface with three methods, each receiving an Animation together with an AWT
 * MouseEvent, one each for press, release and click.
 */
package animationx.listeners;

import animationx.core.Animation;

import java.awt.event.MouseEvent;

public interface AnimationMouseListener {

    public void AnimationMousePressed(Animation animation, MouseEvent e);

    public void AnimationMouseReleased(Animation animation, MouseEvent e);

    public void AnimationMouseClicked(Animation animation, MouseEvent e);


}
