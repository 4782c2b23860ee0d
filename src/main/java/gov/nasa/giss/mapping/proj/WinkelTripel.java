package gov.nasa.giss.mapping.proj;

import java.awt.geom.Point2D;

/**
 * Winkel Tripel projection.
 */
public class WinkelTripel extends AbstractProjection {
	// Projection constants.
	private static final String PROJECTION_NAME = "Winkel Tripel";
	private static final boolean IS_AZIMUTHAL = false;
	/**
	 * Cosine of the standard parallel, arccos(2/π).
	 */
	private static final double COS_PHI0 = 2.0d / Math.PI;
	/**
	 * Equator half-width at λ = π, where c = π/2: (2 + π)/2 = 1 + π/2.
	 */
	private static final double WIDTH_FACTOR = 2.5707963267948966d;
	/**
	 * Pole height: c = π/2 there, so y = (π/2 + π/2)/2.
	 */
	private static final double HEIGHT_FACTOR = Math.PI / 2.0d;
	// Scale applied to the fitted radius.
	private double scaleFactor = 1.0;
	/**
	 * WIDTH_FACTOR / HEIGHT_FACTOR = 1 + 2/π.
	 */
	public static final double ASPECT_RATIO = 1.6366197723675813d;

	private double radius;
	private double rS;
	private double oneOverR;

	private double oneOverRS;

	/**
	 * Create a Winkel Tripel projection with default center of projection
	 * along the Prime Meridian.
	 * 
	 * @param dw destination width in pixels
	 * @param dh destination height in pixels
	 */
	public WinkelTripel(int dw, int dh) {
		this(dw, dh, 0, 0, 0.0d); // Call the next constructor with COP at 0.
	}

	
	/**
	 * @param dw destination width in pixels
	 * @param dh destination height in pixels
	 * @param xm x-margin, additional border space in pixels
	 * @param ym y-margin, additional border space in pixels
	 * @param lon central meridian for mapping in degrees
	 */ 
	public WinkelTripel(Integer dw, Integer dh, Integer xm, Integer ym, Double lon) {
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
	public WinkelTripel(int dw, int dh, int xm, int ym, double lon) {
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
		double phiRad, dlambdaRad, phi, dlambda;
		int x, y, col, row, colF, rowF, xMap, yMap, xMapF, yMapF, iter;
		double cosPhi, cosHalfLambda, sinHalfLambda, sinPhi, cosPhiSq, sinLambda, sin2Phi, 
			c, cosC, sinCSq, sinC, oneOverSinCSq, oneOverSinC, cOverSinCCubed, dLambdaOver2,
			f1, f2, df1dPhi, df1dLambda, df2dPhi, df2dLambda, denom, 
			dPhi, dLambda;

		// Pixels outside the outline are never written below, so they keep the cleared value.
		clearInverseArray();  // Clear the array before calculating.

		// Work outward from the center, filling all four mirrored quadrants.
		for (y = 0; y < 0.5d * useHeight; y++) {
			row = yCenter - y;
			rowF = yCenter + y;
			if (y * oneOverRS > HEIGHT_FACTOR) break; // Stop processing once past the pole.

			// Each row starts its guess at y / rS and longitude 0. Later pixels in the row start
			// from the previous pixel's solution.
			phiRad = oneOverRS * y;
			dlambdaRad = 0.0d;
			for (x = 0; x < xCenter; x++) {
				col = xCenter + x;
				colF = xCenter - x;
				// Solve for lat and lon with Newton iteration.
				if (y > 0) {
					// Offsets the carried-over guess by 1e-5 radians before iterating.
					phiRad += 0.00001d;
					dlambdaRad += 0.00001d;
					// Runs at most 25 steps. Without convergence the last estimate is used.
					for (iter = 0; iter < 25; iter++) {
						dLambdaOver2 = 0.5d * dlambdaRad;
						
						cosPhi = Math.cos(phiRad);
						sin2Phi = Math.sin(2.0d * phiRad);
						cosPhiSq = cosPhi * cosPhi;
						sinPhi = Math.sin(phiRad);
						sinLambda = Math.sin(dlambdaRad);
						cosHalfLambda = Math.cos(dLambdaOver2);
						sinHalfLambda = Math.sin(dLambdaOver2);
						
						// More precalculations...			
						cosC = cosPhi * Math.cos(dLambdaOver2);
						c = Math.acos(cosC);
						sinCSq = 1.0d - cosC * cosC;
						oneOverSinCSq = 1.0d / sinCSq;
						sinC = Math.sqrt(sinCSq);
						oneOverSinC = 1.0d / sinC;
						cOverSinCCubed = c / (sinCSq * sinC);
						
						df1dPhi = 0.25d * sinLambda * sin2Phi * oneOverSinCSq 
								- cOverSinCCubed * sinPhi * sinHalfLambda;
						df1dLambda = 0.5d * (cosPhiSq * sinHalfLambda * sinHalfLambda * oneOverSinCSq 
							+ cOverSinCCubed * cosPhi * cosHalfLambda * (sinPhi * sinPhi) + COS_PHI0);			
						df2dPhi = 0.5d * ((sinPhi * sinPhi) * cosHalfLambda * oneOverSinCSq
								+ cOverSinCCubed * (1.0d - cosHalfLambda * cosHalfLambda) * cosPhi + 1.0d);
						df2dLambda = 0.125d * (sin2Phi * sinHalfLambda * oneOverSinCSq
									- cOverSinCCubed * sinPhi * cosPhiSq * sinLambda);
						// f1 and f2 are the forward x and y in radius units minus the pixel's
						// position. Newton drives both to zero.
						f1 = 0.5d * (2.0d * c * cosPhi * sinHalfLambda * oneOverSinC + dlambdaRad * COS_PHI0) - x * oneOverRS;
						f2 = 0.5d * (c * sinPhi * oneOverSinC + phiRad) - y * oneOverRS;

						// Solves the 2×2 Jacobian system by Cramer's rule.
						denom = df1dPhi * df2dLambda - df2dPhi * df1dLambda;
						dPhi = (f1 * df2dLambda - f2 * df1dLambda) / denom;
						dLambda = (f2 * df1dPhi - f1 * df2dPhi) / denom;
						phiRad -= dPhi;
						dlambdaRad -= dLambda;
						if ((Math.abs(dPhi) < 0.00001d) && (Math.abs(dLambda) < 0.00001d)) break;
					}
				}
				else {
					// On the equator the mapping is linear in longitude.
					phiRad = 0.0d;
					// On the equator x = rS·λ·(1 + 2/π)/2, so λ = 2x/(rS·(1 + 2/π)). The divisor
					// equals ASPECT_RATIO's value.
					dlambdaRad = 2.0d * (oneOverRS * x) / 1.6366197723675815d;
				}
				// Past ±π the pixel lies outside the outline, and the rest of the row keeps its
				// cleared value.
				if (Math.abs(dlambdaRad) > Math.PI) break;
				// Convert to lat and lon.
				phi = toDegrees(phiRad);
				dlambda = -toDegrees(dlambdaRad);

				// Store array
				yMap = (int)(srcYPixPerDeg * (90.0d - phi));
				yMapF = (int)(srcYPixPerDeg * (90.0d + phi));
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
		double x, y, dlambdaRad, dlambda, phiRad, cosC, c, cosHalfLambda, cosPhi,
			sinHalfLambda, sinPhi, cOverSinC;
		Point2D.Double p;
		
		dlambda = lon - copLon;
		while (dlambda < -180.0d) dlambda += 360.0d;
		while (dlambda > 180.0d) dlambda -= 360.0d;
		// The sign is flipped here. The inverse undoes it with dlambda = -toDegrees(dlambdaRad).
		dlambdaRad = -toRadians(dlambda);
		phiRad = toRadians(lat);
		
		cosPhi = Math.cos(phiRad);
		cosHalfLambda = Math.cos(0.5d * dlambdaRad);
		cosC = cosPhi * cosHalfLambda;
		c = Math.acos(cosC);
		// c/sin(c) is 0/0 at the center point (lat 0, lon = copLon), so that point is placed at
		// the origin directly.
		if (Math.abs(c) < 0.00001d) {
			// Too near to the center.
			x = 0.0d;
			y = 0.0d;
		}
		else {
			sinPhi = Math.sin(phiRad);
			sinHalfLambda = Math.sin(0.5d * dlambdaRad);
			cOverSinC = c / Math.sin(c);
			x = 0.5d * rS * (dlambdaRad * COS_PHI0 + 2.0d * cOverSinC * cosPhi * sinHalfLambda);
			y = 0.5d * rS * (phiRad + cOverSinC * sinPhi);
		}
		
		p = new Point2D.Double(xCenter + x, yCenter - y);
		return p;
	}

}
