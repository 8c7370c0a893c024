/*
 * Blurs an AWT image by drawing it into a larger, opaque working image with a margin on every
 * side, convolving that copy, and cutting the original-sized area back out. The Gaussian path
 * builds a normalized one-dimensional kernel and applies it in two passes. The box path applies
 * one square averaging kernel. Both get the working image from ImageOp.createCompatibleImage.
 * EDGE_NO_OP leaves pixels near the border unfiltered, so a margin at least as wide as the
 * kernel's reach keeps those pixels out of the returned area.
 */
package animationx.misc.image;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.util.Arrays;

public abstract class ImageFilter {

    public static final int BOX_BLUR = 0;
    public static final int GAUSSIAN_BLUR = 1;

    public static BufferedImage gaussianBlur(Image im, int radius, int margin) {
        BufferedImage vim = ImageOp.createCompatibleImage(im.getWidth(null) + margin * 2, im.getHeight(null) + margin * 2, Transparency.OPAQUE);

        Graphics2D g2 = vim.createGraphics();
        g2.drawImage(im, margin, margin, null);
        g2.dispose();

        // A radius below 1 skips the kernel and returns only the copied image, cropped back to its
        // original size.
        if (radius < 1) {
            return vim.getSubimage(margin, margin, im.getWidth(null), im.getHeight(null));
        }

        int size = radius * 2 + 1;
        float[] data = new float[size];

        // With sigma at a third of the radius, the kernel spans three sigmas each way; radius 3
        // gives sigma 1 and twoSigmaSquare 2.
        float sigma = radius / 3.0f;
        float twoSigmaSquare = 2.0f * sigma * sigma;
        float sigmaRoot = (float) Math.sqrt(twoSigmaSquare * Math.PI);
        float total = 0.0f;

        for (int i = -radius; i <= radius; i++) {
            float distance = i * i;
            int index = i + radius;
            data[index] = (float) Math.exp(-distance / twoSigmaSquare) / sigmaRoot;
            total += data[index];
        }

        // Dividing by the total cancels sigmaRoot and makes the weights sum to 1, so brightness is
        // kept; for radius 3 the centre weight becomes about 0.40 and each end about 0.004.
        for (int i = 0; i < data.length; i++) {
            data[i] /= total;
        }

        // separable blur: horizontal pass, then vertical pass
        Kernel kernel = new Kernel(size, 1, data);
        BufferedImageOp op1 = new ConvolveOp(kernel, ConvolveOp.EDGE_NO_OP, null);

        kernel = new Kernel(1, size, data);
        BufferedImageOp op2 = new ConvolveOp(kernel, ConvolveOp.EDGE_NO_OP, null);

        vim = op1.filter(vim, null);
        vim = op2.filter(vim, null);

        return vim.getSubimage(margin, margin,im.getWidth(null),im.getHeight(null));
    }

    /**
     * Size is the side length of a square averaging kernel.
     */
    public static BufferedImage boxBlur(Image im, int size, int margin) {
        BufferedImage vim = ImageOp.createCompatibleImage(im.getWidth(null) + margin * 2, im.getHeight(null) + margin * 2, Transparency.OPAQUE);

        Graphics2D g2 = vim.createGraphics();
        g2.drawImage(im, margin, margin, null);
        g2.dispose();


        float[] weights = new float[size*size];
        // Each weight is the reciprocal of the cell count; size 3 gives nine weights of 1/9.
        float value = 1.0f / (size*size);
        Arrays.fill(weights, value);
        Kernel kernel = new Kernel(size, size, weights);



        BufferedImageOp op = new ConvolveOp(kernel, ConvolveOp.EDGE_NO_OP, null);

        vim = op.filter(vim, null);

        return vim.getSubimage(margin, margin, im.getWidth(null), im.getHeight(null));
    }

}
