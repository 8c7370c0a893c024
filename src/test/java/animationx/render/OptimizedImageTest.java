/*
 * Checks that drawing an OptimizedImage through AnimationGraphics paints exactly the pixels that
 * drawing the plain image does. This holds when the image is turned, scaled or both, and for
 * OptimizedImages built from a BufferedImage, an ImageIcon or a rescaled copy. draw() renders one
 * animation onto a fresh canvas. assertSamePixels() compares every pixel and names the coordinates
 * of the first mismatch.
 */
package animationx.render;

import static org.junit.Assert.*;

import animationx.core.AnimationUpdateThread;
import animationx.core.Animations;
import animationx.core.GeneralAnimation;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.Test;

public class OptimizedImageTest {

    private static BufferedImage draw(GeneralAnimation animation, Object image) {
        BufferedImage canvas = AnimationGraphicsTest.canvas();
        AnimationGraphics graphics = new AnimationGraphics(canvas.createGraphics());
        // Overloads are chosen at compile time, so the runtime type check and cast are what send
        // an OptimizedImage to its own drawAnimatedImage overload.
        if (image instanceof OptimizedImage)
            graphics.drawAnimatedImage(animation, (OptimizedImage) image, null);
        else
            graphics.drawAnimatedImage(animation, (Image) image, null);
        return canvas;
    }

    private static void assertSamePixels(BufferedImage expected, BufferedImage actual) {
        for (int y = 0; y < expected.getHeight(); y++)
            for (int x = 0; x < expected.getWidth(); x++)
                assertEquals(x + "," + y, expected.getRGB(x, y), actual.getRGB(x, y));
    }

    @Test
    public void drawnTurnedAndScaledItCoversTheSamePixelsAsItsImage() {
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.GREEN);
        g.fillRect(0, 0, 40, 20);
        GeneralAnimation animation = new GeneralAnimation(new AnimationUpdateThread(10), 1, Animations.LINEAR);
        animation.setCX(40);
        animation.setCY(30);
        animation.setCRotation(Math.PI / 2);
        // The 40x20 image at (40,30), turned a quarter about its centre (60,40), covers
        // (50,20,20,40), just as the filled rectangle does in AnimationGraphicsTest.
        BufferedImage turned = draw(animation, image);
        assertEquals(new Rectangle(50, 20, 20, 40), AnimationGraphicsTest.covered(turned));
        assertSamePixels(turned, draw(animation, new OptimizedImage(image)));
        assertSamePixels(turned, draw(animation, new OptimizedImage(new ImageIcon(image))));

        // Scale is added while the rotation is still set, then the rotation is cleared with the
        // scale kept, so both transforms are checked together and scale alone.
        animation.setCScaleX(2);
        animation.setCScaleY(0.5);
        assertSamePixels(draw(animation, image), draw(animation, new OptimizedImage(image)));
        animation.setCRotation(0);
        assertSamePixels(draw(animation, image), draw(animation, new OptimizedImage(image)));

        OptimizedImage scaled = new OptimizedImage(image, 20, 10, Image.SCALE_DEFAULT);
        // The reference is the OptimizedImage's own rescaled 20x10 image drawn as a plain Image,
        // not the 40x20 original.
        assertSamePixels(draw(animation, scaled.image), draw(animation, scaled));
        scaled = new OptimizedImage(new ImageIcon(image), 20, 10, Image.SCALE_DEFAULT);
        assertSamePixels(draw(animation, scaled.image), draw(animation, scaled));
    }
}
