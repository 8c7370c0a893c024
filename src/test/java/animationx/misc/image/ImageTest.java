/*
 * Checks ImageFilter's blurs and ImageOp's resize and image creation by reading single pixels. The
 * test image is a sharp black and white edge between columns 9 and 10. Each blur must keep its
 * size, leave far pixels unchanged and turn the two edge columns into greys on their own sides of
 * mid-grey. Resize must fit the image inside the target without changing its proportions, centred
 * between black bars.
 */
package animationx.misc.image;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;

import org.junit.Test;

public class ImageTest {

    /** Left half black, right half white. */
    private static BufferedImage edge() {
        // An RGB image starts black, so painting only the right half gives the edge.
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(10, 0, 10, 20);
        return image;
    }

    private static int grey(BufferedImage image, int x) {
        // The low byte is the blue channel, which equals the grey level in this black, white and
        // grey image.
        return image.getRGB(x, 10) & 0xff;
    }

    @Test
    public void blursSpreadASharpEdge() {
        BufferedImage gaussian = ImageFilter.gaussianBlur(edge(), 3, 3);
        BufferedImage box = ImageFilter.boxBlur(edge(), 3, 3);
        for (BufferedImage blurred : new BufferedImage[] {gaussian, box}) {
            assertEquals(20, blurred.getWidth());
            assertEquals(20, blurred.getHeight());
            assertEquals(0, grey(blurred, 0));
            assertEquals(255, grey(blurred, 15));
            // Column 9 takes some white and stays darker than mid-grey, while column 10 takes some
            // black and stays lighter.
            assertTrue(grey(blurred, 9) > 0 && grey(blurred, 9) < 128);
            assertTrue(grey(blurred, 10) > 128 && grey(blurred, 10) < 255);
        }
        BufferedImage copy = ImageFilter.gaussianBlur(edge(), 0, 3);
        // With 0 as the first argument, the edge stays sharp.
        assertEquals(0, grey(copy, 9));
        assertEquals(255, grey(copy, 10));
    }

    private static BufferedImage red(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, width, height);
        return image;
    }

    @Test
    public void resizeKeepsTheAspectAndCentres() {
        // A 40x20 image in a 100x100 box scales by 2.5 to 100x50. Centred, it fills rows 25 to 74
        // with red and leaves black above and below.
        BufferedImage resized = (BufferedImage) ImageOp.resizeImage(red(40, 20), 100, 100, Image.SCALE_SMOOTH);
        assertEquals(100, resized.getWidth());
        assertEquals(100, resized.getHeight());
        assertEquals(0xff000000, resized.getRGB(50, 24));
        assertEquals(0xffff0000, resized.getRGB(0, 25));
        assertEquals(0xffff0000, resized.getRGB(99, 74));
        assertEquals(0xff000000, resized.getRGB(50, 75));

        // 20x40 scales to 50x100 and fills columns 25 to 74.
        BufferedImage tall = (BufferedImage) ImageOp.resizeImage(red(20, 40), 100, 100, Image.SCALE_FAST);
        assertEquals(0xff000000, tall.getRGB(24, 50));
        assertEquals(0xffff0000, tall.getRGB(25, 50));

        // In a 100x20 box the height limits the scale to 1, so the 40x20 image sits at columns 30
        // to 69.
        BufferedImage wide = (BufferedImage) ImageOp.resizeImage(red(40, 20), 100, 20, Image.SCALE_FAST);
        assertEquals(0xff000000, wide.getRGB(29, 10));
        assertEquals(0xffff0000, wide.getRGB(30, 0));
        assertEquals(0xffff0000, wide.getRGB(69, 19));
        assertEquals(0xff000000, wide.getRGB(70, 10));

        // A translucent compatible image must carry alpha.
        BufferedImage compatible = ImageOp.createCompatibleImage(30, 20, Transparency.TRANSLUCENT);
        assertEquals(30, compatible.getWidth());
        assertTrue(compatible.getColorModel().hasAlpha());
        VolatileImage volatileImage = ImageOp.createCompatibleVolatileImage(30, 20, Transparency.OPAQUE);
        assertEquals(20, volatileImage.getHeight());
    }
}
