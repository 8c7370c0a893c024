/*
 * Creates and resizes images that match the default screen device's configuration. The static
 * block looks that configuration up once, when the class loads, and every method shares it.
 * resizeImage draws a source into a new opaque image of the requested size, scaled to keep its
 * aspect ratio and centered, so any unfilled bands keep the new image's starting pixels. The two
 * create methods return compatible buffered or volatile images for other code, such as
 * ImageFilter's working copies.
 */
package animationx.misc.image;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;

public abstract class ImageOp {

    private static GraphicsEnvironment ge;
    private static GraphicsConfiguration gc;

    static {
        ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        gc = ge.getDefaultScreenDevice().getDefaultConfiguration();
    }

    public static Image resizeImage(Image image, int width, int height, int hints) {         
        int iw = image.getWidth(null);
        int ih = image.getHeight(null);

        BufferedImage vim =
                gc.createCompatibleImage(width, height,
                        Transparency.OPAQUE);

        Graphics2D g2 = vim.createGraphics();
        
        // Only SCALE_SMOOTH switches on quality rendering; any other hint value keeps the default
        // rendering.
        if (hints == Image.SCALE_SMOOTH) {
            g2.setRenderingHint(RenderingHints.KEY_RENDERING,
                    RenderingHints.VALUE_RENDER_QUALITY);
        }

        // keep aspect ratio and center the image in the target area: an image wider than the area
        // for its height fills the width, a narrower one fills the height
        if (iw * height > ih * width) {
            // Example: a 400x200 image in a 100x100 area fails the first test's equality, since
            // 400*100 > 200*100, so temph = 100*200/400 = 50 and the image is drawn at y = 25.
            int temph = (width * ih) / iw;
            g2.drawImage(image, 0, (height - temph) / 2, width, temph, null);
        } else if (iw * height < ih * width) {
            int tempw = (height * iw) / ih;
            g2.drawImage(image, (width - tempw) / 2, 0, tempw, height, null);
        } else {
            // An image of the area's own shape fills it.
            if (width > height) {
                int tempw = (height * iw) / ih;
                g2.drawImage(image, (width - tempw) / 2, 0, tempw, height, null);
            } else {
                int temph = (width * ih) / iw;
                g2.drawImage(image, 0, (height - temph) / 2, width, temph, null);
            }
        }
        g2.dispose();
        
        return vim;
    }


    

    public static BufferedImage createCompatibleImage(int width, int height, int transparency) {
        return gc.createCompatibleImage(width, height, transparency);
    }

    public static VolatileImage createCompatibleVolatileImage(int width, int height, int transparency) {
        return gc.createCompatibleVolatileImage(width, height, transparency);
    }
}
