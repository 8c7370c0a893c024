/*
 * Builds two animations on one update thread and shows them in a Swing window. The rectangle
 * tweens from its start values to its targets and plays forward and back without end. The red dot
 * steps through the points of a circle path. Each tick, the thread's update listener repaints the
 * panel, and paintComponent reads the dot's current x and y and has AnimationGraphics fill the
 * rectangle. The rectangle also listens to the panel's mouse events, so a click on it pauses or
 * continues it.
 */
import animationx.core.Animation;
import animationx.core.AnimationUpdateThread;
import animationx.core.Animations;
import animationx.geometry.Geometry;
import animationx.geometry.PathAnimation;
import animationx.geometry.RectangleAnimation;
import animationx.listeners.AnimationMouseListener;
import animationx.render.AnimationGraphics;
import animationx.values.AnimationValueArray;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A rectangle that moves, turns, changes colour and fades back and forth (click it to pause or
 * continue), and a dot carried round a circle. Run after the build with
 * java -cp target/classes examples/AnimationDemo.java
 */
public class AnimationDemo {

    public static void main(String[] args) {
        // The one thread is passed to both animation constructors, and its single update listener
        // repaints the panel once per tick for both of them.
        AnimationUpdateThread thread = new AnimationUpdateThread(Animations.DEFAULT_FRAME_RATE);

        // The second argument is the run length in seconds, so each run of the rectangle takes two
        // seconds of frames at the thread's frame rate.
        RectangleAnimation rectangle = new RectangleAnimation(thread, 2, Animations.EASE_IN_OUT);
        rectangle.setCX(30);
        rectangle.setCY(40);
        rectangle.setCWidth(100);
        rectangle.setCHeight(60);
        rectangle.setCColor(Color.BLUE);
        // The C-setters give the start values and loadInitials takes them, while the plain setters
        // that follow give targets for loadAnimation. Any property not set again after
        // loadInitials, such as y and the size, keeps its start value, so the order of these calls
        // decides which value is which.
        rectangle.loadInitials();
        rectangle.setX(290);
        rectangle.setRotation(Math.PI);
        rectangle.setColor(Color.ORANGE);
        rectangle.setOpacity(0.2f);
        rectangle.loadAnimation();
        // With infinite loops and the yoyo type, the rectangle plays forward, then backward, and
        // it never reports itself ended.
        rectangle.loop(Animations.INFINITE_LOOPS);
        rectangle.setLoopType(Animations.LOOP_TYPE_YOYO);
        rectangle.startAnimation();

        // Geometry keeps the last path it built in the arrays that getX and getY return, so they
        // are read right after this call. The circle has 180 points around (210,230) with radius
        // 60, and it starts at the top, at (210,170).
        Geometry.circleToPoint(210, 230, 60, 180);
        PathAnimation dot = new PathAnimation(thread, 3, Animations.LINEAR);
        // Each key names an array, and getValue with the same key returns the element the path
        // animation has reached.
        dot.addArray("x", new AnimationValueArray(Geometry.getX()));
        dot.addArray("y", new AnimationValueArray(Geometry.getY()));
        dot.loop(Animations.INFINITE_LOOPS);
        dot.startAnimation();

        JPanel panel = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(Color.RED);
                // Subtracting 6 centres the 12-pixel dot on the path point.
                g.fillOval((int) dot.getValue("x") - 6, (int) dot.getValue("y") - 6, 12, 12);
                new AnimationGraphics(g).fillAnimatedRect(rectangle);
            }
        };
        // The rectangle receives the panel's raw mouse events, tests them against its shape and
        // passes hits on to its own AnimationMouseListener.
        panel.addMouseListener(rectangle);
        panel.addMouseMotionListener(rectangle);
        rectangle.addAnimationMouseListener(new AnimationMouseListener() {
            public void AnimationMousePressed(Animation animation, MouseEvent e) {
            }

            public void AnimationMouseReleased(Animation animation, MouseEvent e) {
            }

            public void AnimationMouseClicked(Animation animation, MouseEvent e) {
                // A click pauses the rectangle when it is running, and continues it when it
                // reports itself ended.
                if (animation.isEnded())
                    animation.continueAnimation();
                else
                    animation.pauseAnimation();
            }
        });
        // The thread calls this listener after it has updated its animations, so every repaint
        // shows the values of the finished tick.
        thread.addAnimationUpdateListener(t -> panel.repaint());
        // The thread starts only after both animations and the listener are set up.
        thread.start();

        // The window title shows the library's version constant.
        JFrame window = new JFrame("animationx " + Animations.VERSION);
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        window.add(panel);
        window.setSize(440, 340);
        window.setVisible(true);
    }
}
