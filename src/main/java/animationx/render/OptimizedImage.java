package animationx.render;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Holds an image together with its width and height, read when constructed.
 */
public class OptimizedImage {

    public Image image;
    public int height2,  width2;

    public OptimizedImage(Image image) {
        this.image = image;
        this.width2 = image.getWidth(null);
        this.height2 = image.getHeight(null);
    }

    public OptimizedImage(ImageIcon imageIcon) {
        this.image = imageIcon.getImage();
        this.width2 = image.getWidth(null);
        this.height2 = image.getHeight(null);
    }

    public OptimizedImage(Image image, int w, int h, int hints) {
        this.image = image.getScaledInstance(w, h, hints);
        // This reads the image parameter, not the scaled field.
        this.width2 = image.getWidth(null);
        this.height2 = image.getHeight(null);
    }

    public OptimizedImage(ImageIcon imageIcon, int w, int h, int hints) {
        this.image = imageIcon.getImage();
        this.image = image.getScaledInstance(w, h, hints);
        // For an image still loading, getWidth and getHeight return -1.
        this.width2 = image.getWidth(null);
        this.height2 = image.getHeight(null);
    }
}
