package gov.nasa.giss.mapping.proj;

import java.awt.geom.Point2D;

/**
 * Orthographic (in-Hemisphere) azimuthal projection.
 */
public class Orthographic extends AbstractProjection {

    // Projection constants.
    private static final String PROJECTION_NAME = "Orthographic";
    private static final boolean IS_AZIMUTHAL = true;
    private static final double FIT_FACTOR = 1.0;
    
    // Scale applied to the fitted radius.
    private double scaleFactor = 1.0;
    public static final double ASPECT_RATIO = 1.0;

    private double radius;
    private double rS;
    private double oneOverR;
    private double oneOverRS;
    private double r2s2;
    private double rhoMax;
    private double rhoMax2;
    
    
    /**
     * Create an Orthographic projection centered at 0N, 0E with no margins.
     * 
     * @param dw destination width in pixels
     * @param dh destination height in pixels
     */
    public Orthographic(int dw, int dh) {
        this(dw, dh, 0, 0, 0.0d, 0.0d);
    }

    /**
     * @param dw destination width in pixels
     * @param dh destination height in pixels
     * @param xm x-margin, additional border space in pixels
     * @param ym y-margin, additional border space in pixels
     * @param lon central meridian for mapping in degrees
     * @param lat center of proj, lat of origin
     */ 
    public Orthographic(Integer dw, Integer dh, Integer xm, Integer ym,
    		Double lon, Double lat) {
    	// Unboxing throws NullPointerException if any argument is null.
    	this(dw.intValue(),dh.intValue(),xm.intValue(),ym.intValue(),lon.doubleValue(),lat.doubleValue());
    }
    
    /**
     * @param dw destination width in pixels
     * @param dh destination height in pixels
     * @param xm x-margin, additional border space in pixels
     * @param ym y-margin, additional border space in pixels
     * @param lon central meridian for mapping in degrees
     * @param lat center of proj, lat of origin
     */ 
    public Orthographic(int dw, int dh, int xm, int ym, double lon, double lat) {
        init(dw, dh, xm, ym, lon, lat);
    }
    
	@Override
	protected void fitToTarget() {
        // The disk radius is half the smaller usable dimension, so the globe touches the shorter
        // side. For example, 800 x 600 usable pixels gives radius 300.
        radius = Math.min(0.5d * useHeight / FIT_FACTOR, 0.5d * useWidth / FIT_FACTOR);
        
        oneOverR = 1.0d / radius;
        
        rS = radius * scaleFactor;
        oneOverRS = 1.0d / rS;
        // Kept squared so the per-pixel visibility test can compare rho² without taking a square
        // root.
        r2s2 = rS * rS;
        rhoMax = 0.5d * Math.min(useHeight, useWidth);
        rhoMax2 = rhoMax * rhoMax;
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
        double x, y, y2, phiRad, dlambdaRad;
        double rho, rho2;
        double sinC, cosC;
        int col, row, xMap, yMap;

        clearInverseArray();  // Clear the array before calculating.

        for (row = yMargin; row < dstHeight - yMargin; row++) {
            // Screen rows grow downward while map y grows upward, hence the flip.
            y = yCenter - row;
            y2 = y * y;
            for (col = xMargin; col < dstWidth - xMargin; col++) {
                x = col - xCenter;
                rho2 = x * x + y2;
                
                if (rho2 > r2s2) continue; // Outside the visible disk.

                rho = Math.sqrt(rho2);
                
                // Convert to lat and lon.
                if (rho > 0.0d) {
                    // rho = rS·sin(c) for the angular distance c from the center. The disk test
                    // above keeps sinC at most 1, so the square root stays real.
                    sinC = rho * oneOverRS;
                    cosC = Math.sqrt(1.0d - sinC * sinC);
                    phiRad = Math.asin(sinCOPLat * cosC + y * sinC * cosCOPLat / rho);
                    dlambdaRad = Math.atan2(x * sinC, rho * cosCOPLat * cosC - y * sinCOPLat * sinC);
                }
                else {
                    // The formulas above divide by rho, so the exact center pixel is taken
                    // directly as the center of projection.
                    phiRad = toRadians(copLat);
                    dlambdaRad = 0.0d;
                }
                // Latitude 90 maps to source row 0. With 2 pixels per degree, latitude 45 lands on
                // row 90.
                yMap = (int)(srcYPixPerDeg * (90.0d - toDegrees(phiRad)));
                // This loop and the next wrap the column into [0, srcWidth), however many widths
                // it is off.
                for (xMap = (int)(srcXPixPerDeg * (180.0d + toDegrees(dlambdaRad) - copLon)); 
                		xMap >= srcWidth; xMap -= srcWidth);
                for (; xMap < 0; xMap += srcWidth);

                // The row-major destination index maps to the row-major source index.
                invArray[row * dstWidth + col] = yMap * srcWidth + xMap; // Add array entry.
            }
        }
        needsUpdate = false; // Only calculate when called.
	}

	public Point2D.Double transformLL2XY(double lon, double lat) {
		double x, y, dlambdaRad, phiRad, cosDLambda,
			cosLat, cosC, sinLat;
		Point2D.Double p;
		
		dlambdaRad = toRadians(copLon - lon);
		
		cosDLambda = Math.cos(dlambdaRad);
		phiRad = toRadians(lat);
		cosLat = Math.cos(phiRad);
		sinLat = Math.sin(phiRad);
		cosC = sinCOPLat * sinLat + cosCOPLat * cosLat * cosDLambda;
		
		// Point lies on the far hemisphere.
		if (cosC < 0.0d) {
			// Callers must handle null, since points past the limb have no position. A cosC of
			// exactly 0, on the limb, is still placed.
			return null;
		}
		
		x = rS * cosLat * Math.sin(dlambdaRad);
		y = rS * (cosCOPLat * sinLat - sinCOPLat * cosLat * cosDLambda);
		
		p = new Point2D.Double(xCenter + x, yCenter - y);
		
		return p;
	}
}
