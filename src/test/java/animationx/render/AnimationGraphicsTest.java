/*
 * Tests that AnimationGraphics fills and draws an animation at its position and size, in its
 * colour and opacity, with rotation and scale applied about the centre of its rectangle. Each draw
 * goes onto a fresh transparent canvas from canvas(). covered() then measures the bounds of what
 * was painted, so an expected rectangle can be compared in one assertion. Animations share one
 * update thread and get their values through the setC* setters before drawing. Antialiasing is
 * switched off through addHint wherever edge pixels must be exactly in or out.
 */
package animationx.render;

import static org.junit.Assert.*;

import animationx.core.AnimationUpdateThread;
import animationx.core.Animations;
import animationx.core.GeneralAnimation;
import animationx.geometry.RectangleAnimation;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class AnimationGraphicsTest {

    private final AnimationUpdateThread thread = new AnimationUpdateThread(10);

    /**
     * A new TYPE_INT_ARGB image starts fully transparent, so any pixel with non-zero alpha
     * afterwards was painted by the code under test; OptimizedImageTest reuses this helper.
     */
    static BufferedImage canvas() {
        return new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
    }

    /** The smallest rectangle holding every pixel that is not fully transparent. */
    static Rectangle covered(BufferedImage image) {
        // Stays null until the first painted pixel, so a canvas with nothing drawn yields null
        // rather than an empty rectangle.
        Rectangle r = null;
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if (image.getRGB(x, y) >>> 24 != 0) {
                    if (r == null)
                        r = new Rectangle(x, y, 1, 1);
                    else
                        r.add(new Rectangle(x, y, 1, 1));
                }
        return r;
    }

    /**
     * Only position, size and red colour are set, so opacity, rotation and scale keep whatever
     * defaults GeneralAnimation gives them.
     */
    private GeneralAnimation general(int x, int y, int width, int height) {
        GeneralAnimation a = new GeneralAnimation(thread, 1, Animations.LINEAR);
        a.setCX(x);
        a.setCY(y);
        a.setCWidth(width);
        a.setCHeight(height);
        a.setCColor(Color.RED);
        return a;
    }

    @Test
    public void fillsAtThePositionWithColourAndOpacityTurnedAndScaledAboutTheCentre() {
        GeneralAnimation general = general(10, 20, 30, 10);
        general.setCOpacity(0.5f);
        BufferedImage image = canvas();
        AnimationGraphics graphics = new AnimationGraphics(image.createGraphics());
        graphics.addHint(Animations.RENDER_ANTIALISING_OFF);
        graphics.fillAnimatedRect(general);
        assertEquals(new Rectangle(10, 20, 30, 10), covered(image));
        // Half opacity gives alpha Math.round(0.5 * 255) = 128 = 0x80, and (15,25) lies inside the
        // 30x10 fill at (10,20).
        assertEquals(0x80ff0000, image.getRGB(15, 25));

        RectangleAnimation rectangle = new RectangleAnimation(thread, 1, Animations.LINEAR);
        rectangle.setCX(40);
        rectangle.setCY(30);
        rectangle.setCWidth(40);
        rectangle.setCHeight(20);
        rectangle.setCColor(Color.BLUE);
        rectangle.setCRotation(Math.PI / 2);
        image = canvas();
        graphics = new AnimationGraphics(image.createGraphics());
        graphics.addHint(Animations.RENDER_ANTIALISING_OFF);
        graphics.fillAnimatedRect(rectangle);
        // A 40x20 rectangle at (40,30) has its centre at (60,40); a quarter turn about that point
        // makes it 20 wide and 40 tall, so it spans (50,20) to (70,60).
        assertEquals(new Rectangle(50, 20, 20, 40), covered(image));
        assertEquals(0xff0000ff, image.getRGB(60, 40));

        general = general(40, 40, 20, 10);
        general.setCScaleX(2);
        general.setCScaleY(3);
        image = canvas();
        graphics = new AnimationGraphics(image.createGraphics());
        graphics.addHint(Animations.RENDER_ANTIALISING_OFF);
        graphics.fillAnimatedRect(general);
        // The centre of 20x10 at (40,40) is (50,45). Scaling by 2 and 3 gives 40x30 about that
        // point, starting at (30,30).
        assertEquals(new Rectangle(30, 30, 40, 30), covered(image));

        // A translation already on the graphics, as a component's has, is kept.
        image = canvas();
        Graphics2D translated = image.createGraphics();
        // The shape at (10,20) must land at (30,50), so the fill adds to the existing transform
        // rather than replacing it.
        translated.translate(20, 30);
        new AnimationGraphics(translated).fillAnimatedRect(general(10, 20, 30, 10));
        assertEquals(new Rectangle(30, 50, 30, 10), covered(image));
    }

    @Test
    public void antialiasingCodesDoWhatTheirConstantsSay() {
        Graphics2D g2 = canvas().createGraphics();
        AnimationGraphics graphics = new AnimationGraphics(g2);
        GeneralAnimation general = general(10, 10, 10, 10);
        graphics.addHint(Animations.RENDER_ANTIALISING_OFF);
        graphics.fillAnimatedOval(general);
        // The hint is read back from the wrapped Graphics2D after a fill, which shows that the
        // hint code reached the real graphics.
        assertEquals(RenderingHints.VALUE_ANTIALIAS_OFF, g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
        graphics.addHint(Animations.RENDER_ANTIALISING_ON);
        graphics.fillAnimatedOval(general);
        // After ON is added following OFF, the later fill leaves antialiasing on, and text
        // antialiasing is turned on with it.
        assertEquals(RenderingHints.VALUE_ANTIALIAS_ON, g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
        assertEquals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON, g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING));
    }

    @Test
    public void imagesAreDrawnAtTheirOpacityZeroIncluded() {
        BufferedImage red = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = red.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 20, 20);
        OptimizedImage optimized = new OptimizedImage(red);
        GeneralAnimation general = general(0, 0, 20, 20);
        RectangleAnimation rectangle = new RectangleAnimation(thread, 1, Animations.LINEAR);
        // Expected centre alpha is Math.round(opacity * 255): 0, 128 and 255. Zero must give a
        // transparent pixel, not one drawn at full strength.
        for (float opacity : new float[] {0, 0.5f, 1}) {
            general.setCOpacity(opacity);
            rectangle.setCOpacity(opacity);
            BufferedImage[] images = {canvas(), canvas(), canvas(), canvas()};
            // All four combinations of animation type and Image or OptimizedImage overload must
            // agree on the same alpha.
            new AnimationGraphics(images[0].createGraphics()).drawAnimatedImage(general, red, null);
            new AnimationGraphics(images[1].createGraphics()).drawAnimatedImage(general, optimized, null);
            new AnimationGraphics(images[2].createGraphics()).drawAnimatedImage(rectangle, red, null);
            new AnimationGraphics(images[3].createGraphics()).drawAnimatedImage(rectangle, optimized, null);
            for (BufferedImage image : images)
                assertEquals("opacity " + opacity, Math.round(opacity * 255), image.getRGB(10, 10) >>> 24);
        }
    }
}
