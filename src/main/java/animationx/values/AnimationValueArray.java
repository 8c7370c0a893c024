package animationx.values;

/**
 * The points of a path for PathAnimation, such as those Geometry.getX() and getY() return.
 */
public class AnimationValueArray {

    private double[] values;

    public AnimationValueArray(double[] values) {
        this.values = values;
    }

    public double getValue(int index) {
        return values[index];
    }

    public int size() {
        return values.length;
    }
}
