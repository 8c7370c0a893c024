/*
 * Sends AWT mouse events to ShapedAnimation objects grouped by integer layer. add stores each
 * animation under its layer and widens the min..max range, which every handler walks from the
 * lowest layer number to the highest. Within a layer, each animation with isKeyEventsEnabled true
 * has calculateShape called and its current shape tested against the event point. Once a layer has
 * a hit, or an exit, higher layers are skipped. mousePressed remembers the animation it hit, so
 * that a mouseReleased over that same animation also delivers a click.
 */
package animationx.core;

import animationx.geometry.ShapedAnimation;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class AnimationIndexer implements MouseListener, MouseMotionListener
{
    /**
     * Maps a layer number to the animations added at that layer; a layer's Vector is created on
     * its first add.
     */
    private HashMap<Integer, Vector<ShapedAnimation>> indexer;
    /**
     * These are the bounds of the layer range the handlers walk; -1 marks that nothing has been
     * added yet, and removals leave the range unchanged.
     */
    private int min;
    private int max;
    /**
     * The animation hit by a mousePressed; mouseReleased compares against it to decide whether to
     * send a click.
     */
    private ShapedAnimation pressed;

    public AnimationIndexer()
    {
        indexer = new HashMap<>();
        min = -1;
        max = -1;
        pressed = null;
    }

    public void add(ShapedAnimation animation, int layer)
    {
       // Vector allows duplicates, so an animation added twice to a layer is stored twice.
       if (indexer.get(layer) == null) indexer.put(layer, new Vector<>());
       indexer.get(layer).add(animation);
       // The first add sets both bounds; later adds only widen them. For example, adds at 3, then
       // 1, then 7 give min 1 and max 7.
       if (min == -1) min = layer;
       if (max == -1) max = layer;
       if (layer < min) min = layer;
       if (layer > max) max = layer;
    }

    public void remove(ShapedAnimation ra, int layer)
    {
        // The empty default Vector makes an unknown layer a no-op; Vector.remove drops only the
        // first equal entry.
        indexer.getOrDefault(layer, new Vector<>()).remove(ra);
    }

    public void remove(ShapedAnimation ra)
    {
        // Every layer in range is scanned and all entries equal to ra are removed, duplicates
        // included; the iterator's remove is what allows deleting during the loop.
        for (int i = min; i <= max; i++)
        {
            Collection<ShapedAnimation> tlist = indexer.getOrDefault(i, new Vector<>());
            for (Iterator<ShapedAnimation> it = tlist.iterator(); it.hasNext();)
            {
                if (it.next().equals(ra)) it.remove();
            }
        }
    }

    @Override
    public void mouseMoved(MouseEvent evt)
    {
        // Before any add, min and max are both -1, so the loop runs once for layer -1, finds no
        // list and does nothing.
        for (int i = min; i <= max; i++)
        {
            Collection<ShapedAnimation> tlist = indexer.getOrDefault(i, new Vector<>());
            boolean layerCompl = false;
            for (ShapedAnimation ra: tlist)
            {
                // Animations with isKeyEventsEnabled false get no moves and no enter or exit
                // calls.
                if (!ra.isKeyEventsEnabled()) continue;
                // calculateShape runs before getCurrentShape on every event, so the hit test uses
                // whatever shape that call leaves.
                ra.calculateShape();
                if (ra.getCurrentShape().contains(evt.getPoint()))
                {
                    ra.pmouseMoved(evt);
                    // The mouseIn flag turns only the first move inside an animation into an
                    // entered call; the flag is cleared again on exit.
                    if (!ra.mouseIn)
                        {
                            ra.pmouseEntered(evt);
                            ra.mouseIn = true;
                        }
                    layerCompl = true;
                }
                else
                {
                    // An exit also completes the layer, so leaving one animation stops this event
                    // from reaching higher layers.
                    if (ra.mouseIn)
                    {
                        ra.pmouseExited(evt);
                        ra.mouseIn = false;
                        layerCompl = true;
                    }
                }
            }
            // Other animations in the same layer still get the event; only the layers after it are
            // cut off.
            if (layerCompl) break;
        }
    }

    @Override
    public void mouseDragged(MouseEvent evt)
    {
        // Drags are delivered like moves, as dragged, entered and exited.
        for (int i = min; i <= max; i++)
        {
            Collection<ShapedAnimation> tlist = indexer.getOrDefault(i, new Vector<>());
            boolean layerCompl = false;
            for (ShapedAnimation ra: tlist)
            {
                if (!ra.isKeyEventsEnabled()) continue;
                ra.calculateShape();
                if (ra.getCurrentShape().contains(evt.getPoint()))
                {
                    ra.pmouseDragged(evt);
                    if (!ra.mouseIn)
                    {
                        ra.pmouseEntered(evt);
                        ra.mouseIn = true;
                    }
                    layerCompl = true;
                }
                else
                {
                    if (ra.mouseIn)
                    {
                        ra.pmouseExited(evt);
                        ra.mouseIn = false;
                        layerCompl = true;
                    }
                }
            }
            if (layerCompl) break;
        }
    }

    @Override
    public void mouseClicked(MouseEvent evt)
    {
    }

    @Override
    public void mouseEntered(MouseEvent evt)
    {

    }

    @Override
    public void mouseExited(MouseEvent evt)
    {

    }

    @Override
    public void mousePressed(MouseEvent evt)
    {
        for (int i = min; i <= max; i++)
        {
            Collection<ShapedAnimation> tlist = indexer.getOrDefault(i, new Vector<>());
            boolean layerCompl = false;
            for (ShapedAnimation ra: tlist)
            {
                // A press has no enter or exit handling. Every enabled animation under the point
                // in the first hit layer is pressed, and pressed ends up holding the last one
                // iterated.
                if (!ra.isKeyEventsEnabled()) continue;
                ra.calculateShape();
                if (ra.getCurrentShape().contains(evt.getPoint()))
                {
                    pressed = ra;
                    ra.pmousePressed(evt);
                    layerCompl = true;
                }
            }
            if (layerCompl) break;
        }
    }

    @Override
    public void mouseReleased(MouseEvent evt)
    {
        for (int i = min; i <= max; i++)
        {
            Collection<ShapedAnimation> tlist = indexer.getOrDefault(i, new Vector<>());
            boolean layerCompl = false;
            for (ShapedAnimation ra: tlist)
            {
                if (!ra.isKeyEventsEnabled()) continue;
                ra.calculateShape();
                if (ra.getCurrentShape().contains(evt.getPoint()))
                {
                    // A click is sent only when the release lands on the animation the press hit.
                    // For example, pressing on A and releasing on B gives B a release but no
                    // click, and pressed keeps A.
                    if (ra.equals(pressed))
                    {
                        // The click goes before the release, and pressed is cleared so a later
                        // release cannot click again.
                        pressed.pmouseClicked(evt);
                        pressed = null;
                    }
                    ra.pmouseReleased(evt);
                    layerCompl = true;
                }
            }
            if (layerCompl) break;
        }
    }

}
