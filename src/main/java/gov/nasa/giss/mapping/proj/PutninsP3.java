package gov.nasa.giss.mapping.proj;

import java.awt.geom.Point2D;

/**
 * Putnins P3 pseudo-cylindrical projection.
 */
public class PutninsP3 extends AbstractProjection {
    // Projection constants.
    private static final String PROJECTION_NAME = "Putniņš P3";
    private static final boolean IS_AZIMUTHAL = false;
    /**
     * x = rS·TERM_A·λ·(1 − 4φ²/π²) and y = rS·TERM_A·φ, as in transformLL2XY.
     */
    private static final double TERM_A = Math.sqrt(2.0d / Math.PI);
    private static final double ONE_OVER_TERM_A = 1.0d / TERM_A;
    private static final double TERM_B = 4.0d;
    private static final double TERM_B_OVER_PI_SQUARE = TERM_B / (Math.PI * Math.PI);
    /**
     * Half-width of the equator (λ = π) in units of the radius.
     */
    private static final double WIDTH_FACTOR = Math.PI * TERM_A;
    /**
     * Half-height: TERM_A·π/2 equals 1/TERM_A, the y of the pole.
     */
    private static final double HEIGHT_FACTOR = 1.0d / TERM_A;

    // Scale applied to the fitted radius.
    private double scaleFactor = 1.0;
    /**
     * Works out to π·TERM_A² = 2.
     */
    public static final double ASPECT_RATIO = WIDTH_FACTOR / HEIGHT_FACTOR;

    private double radius;
    private double rS;
    private double oneOverR;
    private double oneOverRS;
    
    
    /**
     * Create a Putnins P3 projection with default center of projection
     * along the Prime Meridian.
     * 
     * @param dw destination width in pixels
     * @param dh destination height in pixels
     */
    public PutninsP3(int dw, int dh) {
        this(dw, dh, 0, 0, 0.0d); // Call the next constructor with COP at 0.
    }

    /**
     * @param dw destination width in pixels
     * @param dh destination height in pixels
     * @param xm x-margin, additional border space in pixels
     * @param ym y-margin, additional border space in pixels
     * @param lon central meridian for mapping in degrees
     */ 
    public PutninsP3(Integer dw, Integer dh, Integer xm, Integer ym, Double lon) {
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
    public PutninsP3(int dw, int dh, int xm, int ym, double lon) {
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
        double phiRad, dlambdaRad, a;
        double phi, dlambda, xFactor;
        int x, y, col, row, colF, rowF, xMap, yMap, xMapF, yMapF;

        // Pixels outside the outline are never written below, so they keep the cleared value.
        clearInverseArray();  // Clear the array before calculating.

        // Work outward from the center, filling all four mirrored quadrants.
        for (y = 0; y < 0.5d * useHeight; y++) {
            // The projection is symmetric about the equator and the central meridian, so each (x,
            // y) fills four pixels. On x = 0 or y = 0 the mirrored writes land on the same pixel
            // with the same value.
            row = yCenter - y;
            rowF = yCenter + y;
            // Inverts y = rS·TERM_A·φ.
            phiRad = y * oneOverRS * ONE_OVER_TERM_A;
            phi = toDegrees(phiRad);
            // This must run before a is computed, because past the pole a turns negative.
            if ((phi > 90.0d) || (phi < -90.0d)) break; // Stop processing once past the pole.
            // Convert to lat.
            yMap = (int)(srcYPixPerDeg * (90.0d - phi));
            yMapF = (int)(srcYPixPerDeg * (90.0d + phi));
            // Row width factor: 1 at the equator, 0 at the pole.
            a = 1.0d - phiRad * phiRad * TERM_B_OVER_PI_SQUARE; // Put this here to speed up.
            // Inverts the x formula for this row, so longitude is linear in x along a row.
            xFactor = ONE_OVER_TERM_A * oneOverRS / a;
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
		
		// Wraps into [-180, 180] so the point stays inside the outline. For example, lon 170 with
		// copLon -30 gives 200, then -160.
		dlambda = lon - copLon;
		while (dlambda > 180.0d) dlambda -= 360.0d;
		while (dlambda < -180.0d) dlambda += 360.0d;

		x = -rS * TERM_A * toRadians(dlambda) 
				* (1.0d - phiRad * phiRad * TERM_B_OVER_PI_SQUARE);
		y = rS * TERM_A * phiRad;
		
		p = new Point2D.Double(xCenter + x, yCenter - y);
		
		return p;
	}
}
