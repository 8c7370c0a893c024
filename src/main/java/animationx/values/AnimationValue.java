/*
 * Holds a start value, the distance to a target, and a freely settable current value that begins
 * at the start.
 */
package animationx.values;

public class AnimationValue {

    private double cv;//current value
    private double tv;//difference between target and start value
    private double sv;//start value

    public AnimationValue(double startValue, double targetValue) {
        this.cv = startValue;
        this.sv = startValue;
        // Kept as a difference: start 10 with target 25 stores 15.
        this.tv = targetValue - startValue;
    }

    public double getValue() {
        return cv;
    }

    public double getStartValue() {
        return sv;
    }

    public double getDifference() {
        return tv;
    }

    public void setValue(double value) {
        this.cv = value;
    }

    public int getIntValue() {
        // The cast truncates toward zero: 2.7 gives 2 and -2.7 gives -2.
        return (int) cv;
    }

    public float getFloatValue() {
        return (float) cv;
    }
}
