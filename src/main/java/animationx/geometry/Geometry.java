/*
 * Computes point lists that trace lines, quadratic curves, ovals, circles, arcs and rectangle
 * outlines. Every generator replaces the shared static arrays px and py, and getX and getY return
 * whatever the last call produced. A caller must therefore read both before the next generator
 * runs, and all callers share the same arrays. Circle methods take a centre, while oval and arc
 * methods take the top-left corner of a bounding box and derive the radii and centre from it.
 */
package animationx.geometry;

public abstract class Geometry
{
    /**
     * Each round shape starts at angle minus90radians, so its first point is (centre x, centre y -
     * radius) before any rotation.
     */
    private static double PI2 = Math.PI * 2;
    /**
     * Each generator replaces both arrays with new ones of equal length, one entry per point.
     */
    private static double px[];
    private static double py[];
    public static double minus90radians = Math.toRadians( -90 );
    
    // Bresenham line; the points are read back through getX() and getY()
    public static void lineToPoint( int x1, int y1, int x2, int y2 )
    {
        // A steep line is drawn with x and y exchanged, so it gets one point per row.
        if( Math.abs( y2 - y1 ) > Math.abs( x2 - x1 ) )
        {
            lineToPoint( y1, x1, y2, x2 );
            // The recursive call filled px with y values and py with x values, so the arrays are
            // swapped back.
            double[] t = px; px = py; py = t;
            return;
        }
        // Points run from the smaller x (the smaller y for steep lines), so their order can be the
        // reverse of the arguments.
        if( x1 > x2 )
        {
            lineToPoint( x2, y2, x1, y1 );
            return;
        }
        int dx = x2 - x1;
        int dy = y2 - y1;
        
        int incrementVal;
        int d;
        int incrE, incrNE;
        int x, y;
        
        if ( dy < 0 )
        {
            incrementVal = -1;
            dy = -dy;
        }
        else
            incrementVal = 1;

        // d is the midpoint decision value, doubled so it stays an integer. While d <= 0, y stays
        // put and d grows by incrE; otherwise y steps by incrementVal and d changes by incrNE.
        incrE  = 2 * dy;
        incrNE = 2 * dy - 2 * dx;
        d      = 2 * dy - dx;
        y      = y1;
        
        // There is exactly one point per x column, and y moves by at most 1 per step. For (0,0) to
        // (4,2) the points are (0,0) (1,0) (2,1) (3,1) (4,2).
        px = new double[ x2 - x1 + 1 ];
        py = new double[ x2 - x1 + 1 ];
        int i = 0;
        for ( x = x1; x <= x2; x++ )
        {
            px[ i ] = x;
            py[ i++ ] = y;
            if ( d <= 0 )
                d += incrE;
            else
            {
                d += incrNE;
                y += incrementVal;
            }
        }
    }
    
    /**
     * Quadratic Bezier from (x1,y1) to (x2,y2) with (x3,y3) as the control point, with unrounded
     * coordinates. t = i / steps never reaches 1, so (x2,y2) is not among the points: steps 4
     * gives t = 0, 0.25, 0.5 and 0.75.
     */
    public static void quadCurveToPoint( int x1, int y1, int x2, int y2, int x3, int y3, int steps )
    {
        px = new double[ steps ];
        py = new double[ steps ];
        for( int i = 0 ; i < steps ; i++ )
        {
            double t    = (double)i / steps;
            double invT = 1.0 - t;
            px[i] = ( invT * invT )*x1 + ( invT + invT )*t*x3 + ( t * t )*x2;
            py[i] = ( invT * invT )*y1 + ( invT + invT )*t*y3 + ( t * t )*y2;
        }
    }

    public static void rotatedOvalToPoint( int x, int y, int width, int height, double rotateRad, int steps )
    {
        // Width and height become radii rounded half up, and x, y move from the box corner to the
        // centre: a 100 by 50 box at (0,0) gives radii 50 and 25 and centre (50,25).
        width  = (int)( width / 2.0 + 0.5 );
        height = (int)( height / 2.0 + 0.5 );
        x += width;
        y += height;
        px = new double[ steps ];
        py = new double[ steps ];
        for( int i = 0 ; i < steps ; i++ )
        {
            // rotateRad only shifts the angle at which each point is sampled, so the oval stays
            // axis-aligned and only its starting point moves around it.
            double t = PI2 * i / steps + minus90radians + rotateRad;
            px[i] = Math.round( x + width * Math.cos( t ) );
            py[i] = Math.round( y + height * Math.sin( t ) );
        }
    }
    
    /**
     * Here x, y is the centre and no halving is done.
     */
    public static void rotatedCircleToPoint( int x, int y, int radius, double rotateRad, int steps )
    {   
        px = new double[ steps ];
        py = new double[ steps ];
        for( int i = 0 ; i < steps ; i++ )
        {
            double t = PI2 * i / steps + minus90radians + rotateRad;
            px[i] = Math.round( x + radius * Math.cos( t ) );
            py[i] = Math.round( y + radius * Math.sin( t ) );
        }
    }
    
    public static void rotatedOvalToPoint( int x, int y, int width, int height, double rotateRad )
    {
        width  = (int)( width / 2.0 + 0.5 );
        height = (int)( height / 2.0 + 0.5 );
        x += width;
        y += height;
        // The step count approximates the perimeter as π(a + b): radii 50 and 25 give (int)(235.6
        // + 0.5) = 236 points.
        int steps  = (int)( Math.PI * ( width + height ) + 0.5 );
        px = new double[ steps ];
        py = new double[ steps ];
        for( int i = 0 ; i < steps ; i++ )
        {
            double t = PI2 * i / steps + minus90radians + rotateRad;
            px[i] = Math.round( x + width * Math.cos( t ) );
            py[i] = Math.round( y + height * Math.sin( t ) );
        }
    }
    
    public static void rotatedCircleToPoint( int x, int y, int radius, double rotateRad )
    {
        // Rounded half up: radius 10 gives (int)(62.8 + 0.5) = 63 points.
        int steps  = (int)( PI2 * radius + 0.5 );
        px = new double[ steps ];
        py = new double[ steps ];
        for( int i = 0 ; i < steps ; i++ )
        {
            double t = PI2 * i / steps + minus90radians + rotateRad;
            px[i] = Math.round( x + radius * Math.cos( t ) );
            py[i] = Math.round( y + radius * Math.sin( t ) );
        }
    }
    
    public static void ovalToPoint( int x, int y, int width, int height, int steps )
    {
        width  = (int)( width / 2.0 + 0.5 );
        height = (int)( height / 2.0 + 0.5 );
        x += width;
        y += height;
        px = new double[ steps ];
        py = new double[ steps ];
        for( int i = 0 ; i < steps ; i++ )
        {
            double t = PI2 * i / steps + minus90radians;
            px[i] = Math.round( x + width * Math.cos( t ) );
            py[i] = Math.round( y + height * Math.sin( t ) );
        }
    }
    
    public static void circleToPoint( int x, int y, int radius, int steps )
    {
        px = new double[ steps ];
        py = new double[ steps ];
        for( int i = 0 ; i < steps ; i++ )
        {
            double t = PI2 * i / steps + minus90radians;
            px[i] = Math.round( x + radius * Math.cos( t ) );
            py[i] = Math.round( y + radius * Math.sin( t ) );
        }
    }
    
    public static void ovalToPoint( int x, int y, int width, int height )
    {
        width  = (int)( width / 2.0 + 0.5 );
        height = (int)( height / 2.0 + 0.5 );
        x += width;
        y += height;
        int steps  = (int)( Math.PI * ( width + height ) + 0.5 );
        px = new double[ steps ];
        py = new double[ steps ];
        for( int i = 0 ; i < steps ; i++ )
        {
            double t = PI2 * i / steps + minus90radians;
            px[i] = Math.round( x + width * Math.cos( t ) );
            py[i] = Math.round( y + height * Math.sin( t ) );
        }
    }
    
    public static void circleToPoint( int x, int y, int radius )
    {
        // This overload truncates without adding 0.5, so radius 10 gives 62 points rather than 63.
        int steps  = (int)( PI2 * radius );
        px = new double[ steps ];
        py = new double[ steps ];
        for( int i = 0 ; i < steps ; i++ )
        {
            double t = PI2 * i / steps + minus90radians;
            px[i] = Math.round( x + radius * Math.cos( t ) );
            py[i] = Math.round( y + radius * Math.sin( t ) );
        }
    }
    

    
    public static void arcToPoint( int x, int y, int width, int height, double startRad, double endRad )
    {
        width  = (int)( width / 2.0 + 0.5 );
        height = (int)( height / 2.0 + 0.5 );
        x += width;
        y += height;
        
        // endRad is used as the angle swept from startRad, and dif is that sweep as a fraction of
        // a full turn. endRad = π therefore gives dif 0.5 and half the oval's point count. A
        // negative endRad sweeps the other way, and Math.abs keeps the count positive.
        double dif = endRad / Math.PI / 2;
        int steps  = (int)( Math.PI * ( width + height ) * Math.abs( dif ) + 0.5 );
        px = new double[ steps ];
        py = new double[ steps ];
        for( int i = 0 ; i < steps ; i++ )
        {
            // The full sweep would be reached only at i = steps, which is excluded, so the last
            // point stops one step short.
            double t = PI2 * i * dif / steps + minus90radians + startRad;
            px[i] = Math.round( x + width * Math.cos( t ) );
            py[i] = Math.round( y + height * Math.sin( t ) );
        }
    }
    
    public static void arcToPoint( int x, int y, int width, int height, double startRad, double endRad, int steps )
    {
        width  = (int)( width / 2.0 + 0.5 );
        height = (int)( height / 2.0 + 0.5 );
        x += width;
        y += height;
        // endRad has the same sweep meaning as in the overload above, but here the caller chooses
        // the point count.
        double dif = endRad / Math.PI / 2;
        
        px = new double[ steps ];
        py = new double[ steps ];
        for( int i = 0 ; i < steps ; i++ )
        {
            double t = PI2 * i * dif / steps + minus90radians + startRad;
            px[i] = Math.round( x + width * Math.cos( t ) );
            py[i] = Math.round( y + height * Math.sin( t ) );
        }
    }
    
    public static void rectangleToPoint( int x, int y, int width, int height )
    {
        try
        {
            // Four edges: width top points, height right points, width bottom points running back,
            // and height + 1 left points, the last of which repeats (x, y) to close the outline.
            // Width 2 and height 1 at (0,0) give (0,0) (1,0) (2,0) (2,1) (1,1) (0,1) (0,0).
            int length = width * 2 + height * 2 + 1;
            px = new double[ length ];
            py = new double[ length ];
            int c = 0;
            for( int i = 0 ; i < width ; i++ )
            {
                px[ c ] = i + x; py[ c++ ] = y;
            }
            for( int i = 0 ; i < height ; i++ )
            {
                px[ c ] = x + width; py[ c++ ] = i + y;
            }
            for( int i = width ; i > 0 ; i-- )
            {
                px[ c ] = i + x; py[ c++ ] = y + height;
            }
            for( int i = height ; i >= 0 ; i-- )
            {
                px[ c ] = x; py[ c++ ] = y + i;
            }
        }
        catch ( Exception exc )
        {
            // A negative length makes the first allocation fail, so the stack trace is printed and
            // px and py still hold the previous call's points.
            exc.printStackTrace();
        }
    }
    
    /**
     * Returns the array itself; the next generator call replaces it with a new array rather than
     * changing this one.
     */
    public static double[] getX()
    {
        return px;
    }
    
    public static double[] getY()
    {
        return py;
    }
}
