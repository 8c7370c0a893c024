/*
 * Checks each primitive overload of ArrayOp.toArray (int, double, float, long, short). Each must
 * return the first array's elements followed by the second's, including when either array is
 * empty.
 */
package animationx.utils;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArrayOpTest {

    @Test
    public void joinsTheFirstArrayAndThenTheSecond() {
        assertArrayEquals(new int[] {1, 2, 3}, ArrayOp.toArray(new int[] {1, 2}, new int[] {3}));
        // A delta of 0 makes the floating-point comparison demand exact values.
        assertArrayEquals(new double[] {1.5, 2, 3}, ArrayOp.toArray(new double[] {1.5}, new double[] {2, 3}), 0);
        assertArrayEquals(new float[] {4, 5}, ArrayOp.toArray(new float[] {}, new float[] {4, 5}), 0);
        assertArrayEquals(new long[] {6, 7}, ArrayOp.toArray(new long[] {6, 7}, new long[] {}));
        assertArrayEquals(new short[] {8, 9}, ArrayOp.toArray(new short[] {8}, new short[] {9}));
    }
}
