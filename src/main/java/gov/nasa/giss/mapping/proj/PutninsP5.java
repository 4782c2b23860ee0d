package gov.nasa.giss.mapping.proj;

import java.awt.geom.Point2D;

/**
 * Putnins P5 pseudo-cylindrical projection.
 */
public class PutninsP5 extends AbstractProjection {
    // Projection constants.
    private static final String PROJECTION_NAME = "Putniņš P5";
    private static final boolean IS_AZIMUTHAL = false;
    /**
     * x = rS·TERM_X·λ·(2 − √(1 + 12φ²/π²)) and y = rS·TERM_X·φ, as in transformLL2XY.
     */
    private static final double TERM_X = 1.01346d;
    private static final double TERM_A = 2.0d; // The "2".
    private static final double TERM_B = 1.0d; // The "1".
    /**
     * Equals 1 / TERM_X.
     */
    private static final double ONE_OVER_X = 0.9867187654174807d;
    /**
     * Equals 12 / π².
     */
    private static final double TWELVE_OVER_PI_SQUARE = 1.2158542037080533d;
    /**
     * Equator half-width TERM_X·π, twice HEIGHT_FACTOR.
     */
    private static final double WIDTH_FACTOR = 3.183878490707112d;
    /**
     * Pole height TERM_X·π/2.
     */
    private static final double HEIGHT_FACTOR = 1.591939245353556d;

    // Scale applied to the fitted radius.
    private double scaleFactor = 1.0;
    public static final double ASPECT_RATIO = 2.0d;

    private double radius;
    private double rS;
    private double oneOverR;
    private double oneOverRS;
    
    
    /**
     * Create a Putnins P5 projection with default center of projection
     * along the Prime Meridian.
     * 
     * @param dw destination width in pixels
     * @param dh destination height in pixels
     */
    public PutninsP5(int dw, int dh) {
        this(dw, dh, 0, 0, 0.0d); // Call the next constructor with COP at 0.
    }
    
    
    /**
     * @param dw destination width in pixels
     * @param dh destination height in pixels
     * @param xm x-margin, additional border space in pixels
     * @param ym y-margin, additional border space in pixels
     * @param lon central meridian for mapping in degrees
     */ 
    public PutninsP5(Integer dw, Integer dh, Integer xm, Integer ym, Double lon) {
    	// Unboxing throws NullPointerException if any argument is null.
    	this(dw.intValue(),dh.intValue(),xm.intValue(),ym.intValue(),lon.doubleValue());
    }
    
    
    /**
     * @param dw destination width in pixels
     * @param dh destination height in pixels
     * @param xm x-margin, additional border space in pixels
     * @param ym y-margin, additional border space in pixels
     * @param lon central meridian for mapping in degrees
     */ 
    public PutninsP5(int dw, int dh, int xm, int ym, double lon) {
        // The latitude of origin is always 0 for this projection.
        init(dw, dh, xm, ym, lon, 0.0d);
    }
    
	@Override
	protected void fitToTarget() {
        // Whichever of height or width is tighter limits the radius, so the whole outline fits.
        radius = Math.min(0.5d * useHeight / HEIGHT_FACTOR,
        		0.5d * useWidth / WIDTH_FACTOR);       
        oneOverR = 1.0d / radius;
        rS = radius * scaleFactor;
        oneOverRS = 1.0d / rS;
    }

	public static String getProjectionName() {
		return PROJECTION_NAME;
	}

	public static boolean isAzimuthal() {
		return IS_AZIMUTHAL;
	}

	public static double getAspectRatio() {
		return ASPECT_RATIO;
	}

	@Override
	protected void calculateInverseArray() {
        // Variable declarations.
        double phiRad, dlambdaRad;
        double phi, dlambda, xFactor;
        int x, y, col, row, colF, rowF, xMap, yMap, xMapF, yMapF;

        // Pixels outside the outline are never written below, so they keep the cleared value.
        clearInverseArray();  // Clear the array before calculating.

        // Work outward from the center, filling all four mirrored quadrants.
        for (y = 0; y < 0.5d * useHeight; y++) {
            // Each (x, y) fills four mirrored pixels. On x = 0 or y = 0 the mirrored writes hit
            // the same pixel with the same value.
            row = yCenter - y;
            rowF = yCenter + y;
            // Inverts y = rS·TERM_X·φ.
            phiRad = y * oneOverRS * ONE_OVER_X;
            phi = toDegrees(phiRad);
            // At the pole the xFactor denominator reaches 0 (2 − √(1 + 3)), so rows must stop
            // there.
            if ((phi > 90.0d) || (phi < -90.0d)) break; // Stop processing once past the pole.
            // Convert to lat.
            yMap = (int)(srcYPixPerDeg * (90.0d - phi));
            yMapF = (int)(srcYPixPerDeg * (90.0d + phi));
            // Inverts the x formula. The denominator is 1 at the equator and 0 at the pole, where
            // the outline closes to a point.
            xFactor = ONE_OVER_X * oneOverRS 
            		/ (TERM_A - TERM_B * Math.sqrt(1.0d + TWELVE_OVER_PI_SQUARE * phiRad * phiRad));
            for (x = 0; x < xCenter; x++) {
                dlambdaRad = x * xFactor;
                dlambda = -toDegrees(dlambdaRad);
                // Pixels beyond the row's outline keep their cleared value.
                if (dlambda > 180.0d || dlambda < -180.0d) break; // End of globe, go to next row. 
                // Store array
                col = xCenter + x;
                colF = xCenter - x;
                xMap = (int)(srcXPixPerDeg * (180.0d - copLon - dlambda));
                xMapF = (int)(srcXPixPerDeg * (180.0d - copLon + dlambda));
                for (; xMap >= srcWidth; xMap -= srcWidth); // Keep x from overflowing max.
                for (; xMapF >= srcWidth; xMapF -= srcWidth); // Keep x from overflowing max.
                for (; xMap < 0; xMap += srcWidth); // Keep x from underflowing min.
                for (; xMapF < 0; xMapF += srcWidth); // Keep x from underflowing min.               
                invArray[row * dstWidth + col] = yMap * srcWidth + xMap; // Add array entry.
                invArray[row * dstWidth + colF] = yMap * srcWidth + xMapF; // Add array entry.
                invArray[rowF * dstWidth + col] = yMapF * srcWidth + xMap; // Add array entry.
                invArray[rowF * dstWidth + colF] = yMapF * srcWidth + xMapF; // Add array entry.
            }
        }
        needsUpdate = false; // Only calculate when called.
	}

	@Override
	public Point2D.Double transformLL2XY(double lon, double lat) {
		double x, y, phiRad, dlambda;
		Point2D.Double p;
		
		phiRad = toRadians(lat);
		
		// Wraps into [-180, 180]. For example, lon 170 with copLon -30 gives 200, then -160.
		dlambda = lon - copLon;
		while (dlambda > 180.0d) dlambda -= 360.0d;
		while (dlambda < -180.0d) dlambda += 360.0d;

		x = -rS * TERM_X * toRadians(dlambda) 
				* (TERM_A - TERM_B * Math.sqrt(1.0d + TWELVE_OVER_PI_SQUARE * phiRad * phiRad));
		y = rS * TERM_X * phiRad;
		
		p = new Point2D.Double(xCenter + x, yCenter - y);
		
		return p;
	}
}
