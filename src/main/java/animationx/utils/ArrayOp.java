/*
 * Concatenates two primitive arrays of one type into a new array, with one overload each for int,
 * double, float, long and short, all sharing the same body.
 */
package animationx.utils;

public class ArrayOp {



    /**
     * The result holds all of arraya followed by all of arrayb; for example, {1,2} and {3} give
     * {1,2,3}. An empty input just yields a copy of the other array, and a null input throws
     * NullPointerException when its length is read.
     */
    public static int[] toArray(int[] arraya, int[] arrayb) {

        int aLen = arraya.length;
        int bLen = arrayb.length;
        // The summed length is an int, so a total above Integer.MAX_VALUE wraps negative and the
        // allocation throws NegativeArraySizeException.
        int[] arrayc = new int[aLen + bLen];
        System.arraycopy(arraya, 0, arrayc, 0, aLen);
        System.arraycopy(arrayb, 0, arrayc, aLen, bLen);

        return arrayc;

    }

    /**
     * Same concatenation as the int overload, applied to double arrays.
     */
    public static double[] toArray(double[] arraya, double[] arrayb) {

        int aLen = arraya.length;
        int bLen = arrayb.length;
        double[] arrayc = new double[aLen + bLen];
        System.arraycopy(arraya, 0, arrayc, 0, aLen);
        System.arraycopy(arrayb, 0, arrayc, aLen, bLen);

        return arrayc;

    }

    public static float[] toArray(float[] arraya, float[] arrayb) {

        int aLen = arraya.length;
        int bLen = arrayb.length;
        float[] arrayc = new float[aLen + bLen];
        System.arraycopy(arraya, 0, arrayc, 0, aLen);
        System.arraycopy(arrayb, 0, arrayc, aLen, bLen);

        return arrayc;

    }

    public static long[] toArray(long[] arraya, long[] arrayb) {

        int aLen = arraya.length;
        int bLen = arrayb.length;
        long[] arrayc = new long[aLen + bLen];
        System.arraycopy(arraya, 0, arrayc, 0, aLen);
        System.arraycopy(arrayb, 0, arrayc, aLen, bLen);

        return arrayc;

    }

    public static short[] toArray(short[] arraya, short[] arrayb) {

        int aLen = arraya.length;
        int bLen = arrayb.length;
        short[] arrayc = new short[aLen + bLen];
        System.arraycopy(arraya, 0, arrayc, 0, aLen);
        System.arraycopy(arrayb, 0, arrayc, aLen, bLen);

        return arrayc;

    }
}
