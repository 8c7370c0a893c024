/*
 * Tests AnimationIndexer, which stands between a panel and shaped animations placed on numbered
 * layers and forwards each mouse event to the shapes of one layer. The two 50x50 squares overlap
 * between (25,25) and (50,50). The expected callbacks show that the lower layer wins there, that a
 * layer which reacts with an exit still takes the event, and that a press and a release on
 * different layers go to different shapes. A second test feeds events to an empty indexer and
 * removes shapes that were never added.
 */
package animationx.core;

import static org.junit.Assert.*;

import animationx.Recorder;
import animationx.geometry.ShapedAnimation;
import animationx.values.AnimationValue;

import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import org.junit.Test;

public class AnimationIndexerTest {

    /**
     * The thread is never started; the shapes need it only for their constructors.
     */
    private final AnimationUpdateThread thread = new AnimationUpdateThread(10);

    private ShapedAnimation square(int x, int y, Recorder recorder) {
        ShapedAnimation shape = new ShapedAnimation(thread, 1, Animations.LINEAR);
        // Start and target are equal, so the square stays at its place without any updates.
        shape.addValue(new AnimationValue(x, x), "x");
        shape.addValue(new AnimationValue(y, y), "y");
        shape.addValue(new AnimationValue(50, 50), "width");
        shape.addValue(new AnimationValue(50, 50), "height");
        shape.addAnimationMouseListener(recorder);
        shape.addAnimationMouseMotionListener(recorder);
        return shape;
    }

    @Test
    public void eventsReachTheShapesOfTheLowestLayerThatReacts() {
        Recorder low = new Recorder(), high = new Recorder();
        AnimationIndexer indexer = new AnimationIndexer();
        ShapedAnimation lowShape = square(0, 0, low);
        ShapedAnimation highShape = square(25, 25, high);
        indexer.add(lowShape, 0);
        indexer.add(highShape, 2);
        JPanel panel = new JPanel();
        panel.addMouseListener(indexer);
        panel.addMouseMotionListener(indexer);

        // Where both shapes lie, the lower layer takes the event.
        Recorder.send(panel, MouseEvent.MOUSE_MOVED, 30, 30);
        // The move is reported before the enter, and the upper layer hears nothing of it.
        assertEquals("moved entered", low.take());
        assertEquals("", high.take());
        // (60,60) is outside the low square but inside the high one. The low layer reacts with an
        // exit, so the event stops there, and the high shape first hears of the pointer at the
        // next move, to (65,65).
        Recorder.send(panel, MouseEvent.MOUSE_MOVED, 60, 60);
        assertEquals("exited", low.take());
        Recorder.send(panel, MouseEvent.MOUSE_MOVED, 65, 65);
        Recorder.send(panel, MouseEvent.MOUSE_DRAGGED, 70, 70);
        assertEquals("moved entered dragged", high.take());

        Recorder.send(panel, MouseEvent.MOUSE_PRESSED, 70, 70);
        Recorder.send(panel, MouseEvent.MOUSE_RELEASED, 71, 71);
        // Press and release on the same shape give a click, which is recorded before the release.
        assertEquals("pressed clicked released", high.take());
        Recorder.send(panel, MouseEvent.MOUSE_PRESSED, 10, 10);
        // The press lands on the low square and the release on the high one, so each shape sees
        // only its half and no click is reported.
        Recorder.send(panel, MouseEvent.MOUSE_RELEASED, 70, 70);
        assertEquals("pressed", low.take());
        assertEquals("released", high.take());

        indexer.remove(highShape);
        Recorder.send(panel, MouseEvent.MOUSE_MOVED, 70, 70);
        // After removal the high shape gets nothing, even where it lay.
        assertEquals("", high.take());
    }

    @Test
    public void anIndexerWithNothingOnALayerTakesEventsQuietly() {
        AnimationIndexer indexer = new AnimationIndexer();
        JPanel panel = new JPanel();
        panel.addMouseListener(indexer);
        panel.addMouseMotionListener(indexer);
        // The test passes as long as no call throws: none of the four event kinds fails with no
        // shapes present.
        for (int id : new int[] {MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
            Recorder.send(panel, id, 10, 10);
        indexer.remove(square(0, 0, new Recorder()));
        // Removing a shape that was never added, with or without a layer number, is quiet.
        indexer.remove(square(0, 0, new Recorder()), 3);
    }
}
