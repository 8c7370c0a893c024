/*
 * Geometry's path builders store their result in the arrays that getX and getY return, so each
 * check reads them right after the call it tests. Lines are checked for length, end points and
 * one-pixel steps. Circles, ovals and arcs are checked for starting at the top and turning
 * clockwise on screen, where y grows downward, and rectangles for closing.
 */
package animationx.geometry;

import static org.junit.Assert.*;

import org.junit.Test;

public class GeometryTest {

    /** Asserts that the last path runs from one point to the other in steps of one pixel. */
    private static void assertLine(int x1, int y1, int x2, int y2) {
        double[] x = Geometry.getX(), y = Geometry.getY();
        int n = x.length;
        // The point count is the longer axis span plus one: (0,0) to (10,4) gives 11 points.
        assertEquals(Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1)) + 1, n);
        // Packing y times 1000 with x lets one assertion compare both coordinates, which holds
        // while coordinates stay below 1000.
        assertEquals(x1 + y1 * 1000, x[0] + y[0] * 1000, 0);
        assertEquals(x2 + y2 * 1000, x[n - 1] + y[n - 1] * 1000, 0);
        for (int i = 1; i < n; i++)
            assertTrue(Math.abs(x[i] - x[i - 1]) <= 1 && Math.abs(y[i] - y[i - 1]) <= 1);
    }

    @Test
    public void linesRunFromEndToEnd() {
        Geometry.lineToPoint(0, 0, 10, 4);
        assertLine(0, 0, 10, 4);
        Geometry.lineToPoint(0, 0, 2, 10);
        assertLine(0, 0, 2, 10);
        Geometry.lineToPoint(0, 0, 0, 100);
        assertLine(0, 0, 0, 100);
        // In every expected case the path starts at the end with the smaller y, so (5,20) to (0,0)
        // is checked from (0,0).
        Geometry.lineToPoint(5, 20, 0, 0);
        assertLine(0, 0, 5, 20);
        Geometry.lineToPoint(0, 10, 3, 0);
        assertLine(3, 0, 0, 10);
    }

    @Test
    public void curvesStartAtTheTopAndRectanglesClose() {
        Geometry.circleToPoint(50, 50, 10, 4);
        // Four points around (50,50) with radius 10 go top (50,40), right (60,50), bottom (50,60),
        // left (40,50).
        assertArrayEquals(new double[] {50, 60, 50, 40}, Geometry.getX(), 0);
        assertArrayEquals(new double[] {40, 50, 60, 50}, Geometry.getY(), 0);
        Geometry.circleToPoint(50, 50, 10);
        // Without a count, a circle of radius 10 is expected to give 62 points.
        assertEquals(62, Geometry.getX().length);
        assertEquals(40, Geometry.getY()[0], 0);
        Geometry.rotatedCircleToPoint(50, 50, 10, Math.PI / 2, 4);
        // A quarter-turn rotation moves the first point from the top to the right.
        assertArrayEquals(new double[] {60, 50, 40, 50}, Geometry.getX(), 0);

        Geometry.ovalToPoint(0, 0, 100, 60, 4);
        // The oval fills the box from (0,0) at 100 wide and 60 high, so its centre is (50,30) and
        // it starts at the top, (50,0).
        assertArrayEquals(new double[] {50, 100, 50, 0}, Geometry.getX(), 0);
        assertArrayEquals(new double[] {0, 30, 60, 30}, Geometry.getY(), 0);

        // A half turn from the top sweeps the right side, leaving out its end at the bottom.
        Geometry.arcToPoint(0, 0, 100, 100, 0, Math.PI, 4);
        // The points lie at angles 0, 45, 90 and 135 degrees. At 45 degrees x is 50 plus 35.36,
        // which is 85.36, and y is 50 minus 35.36, which is 14.64; the expected values show each
        // coordinate rounded to 85 and 15.
        assertArrayEquals(new double[] {50, 85, 100, 85}, Geometry.getX(), 0);
        assertArrayEquals(new double[] {0, 15, 50, 85}, Geometry.getY(), 0);

        Geometry.rectangleToPoint(10, 10, 3, 2);
        // A 3x2 rectangle at (10,10) is traced clockwise one pixel at a time: 11 points that end
        // back at (10,10).
        assertArrayEquals(new double[] {10, 11, 12, 13, 13, 13, 12, 11, 10, 10, 10}, Geometry.getX(), 0);
        assertArrayEquals(new double[] {10, 10, 10, 10, 11, 12, 12, 12, 12, 11, 10}, Geometry.getY(), 0);

        Geometry.quadCurveToPoint(0, 0, 100, 0, 50, 100, 10);
        assertEquals(0, Geometry.getX()[0] + Geometry.getY()[0], 0);
        // Element 5 of the ten-step curve is at (50,50), which matches 0.25 start plus 0.5 of
        // (50,100) plus 0.25 of (100,0).
        assertEquals(50, Geometry.getX()[5], 1e-9);
        assertEquals(50, Geometry.getY()[5], 1e-9);
    }
}
