/*
 * Wraps an image, optionally first scaled through getScaledInstance, and stores half its width and
 * height as integers.
 */
package animationx.render;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Holds an image together with half its width and height, read when constructed.
 */
public class OptimizedImage {

    public Image image;
    public int height2,  width2;

    public OptimizedImage(Image image) {
        this.image = image;
        // Integer division rounds odd sizes down; width 101 gives width2 50.
        this.width2 = image.getWidth(null) / 2;
        this.height2 = image.getHeight(null) / 2;
    }

    public OptimizedImage(ImageIcon imageIcon) {
        this.image = imageIcon.getImage();
        this.width2 = image.getWidth(null) / 2;
        this.height2 = image.getHeight(null) / 2;
    }

    public OptimizedImage(Image image, int w, int h, int hints) {
        // The halves are read from the scaled image, not from the source.
        this.image = image.getScaledInstance(w, h, hints);
        this.width2 = this.image.getWidth(null) / 2;
        this.height2 = this.image.getHeight(null) / 2;
    }

    public OptimizedImage(ImageIcon imageIcon, int w, int h, int hints) {
        this.image = imageIcon.getImage().getScaledInstance(w, h, hints);
        this.width2 = image.getWidth(null) / 2;
        this.height2 = image.getHeight(null) / 2;
    }
}
