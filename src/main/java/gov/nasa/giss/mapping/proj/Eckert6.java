package gov.nasa.giss.mapping.proj;

import java.awt.geom.Point2D;

/**
 * Eckert VI projection: an auxiliary angle theta satisfies theta + sin theta = (1 + π/2) sin phi;
 * the map is symmetric about the equator and the central meridian.
 */
public class Eckert6 extends AbstractProjection {
  // This projection can support a configurable scale factor. This
  // value cannot be queried or changed by the user.
  private static final String PROJECTION_NAME = "Eckert VI";
  private static final boolean IS_AZIMUTHAL = false;
  // useful constant - twoPlusPi
  private final static double TWO_PLUS_PI = (2.0 + Math.PI);
  // term1 = sqrt(2 + Pi)
  private final static double TERM1 = Math.sqrt(TWO_PLUS_PI);
  // 1 / sqrt(2 + Pi)
  private final static double ONE_OVER_TERM1 = 1.0 / TERM1;
  // term2 = 2 / sqrt(2 + Pi)
  private final static double TERM2 = 2.0 * ONE_OVER_TERM1;
  // term3 = 2 / (2 + Pi)
  private final static double TERM3 = 0.5 * TERM2 * TERM2;
  /**
   * Half-extents per unit radius are 2π/√(2+π) wide and π/√(2+π) high, so the aspect ratio is
   * exactly 2.
   */
  private final static double WIDTH_FACTOR = 2.0 * ONE_OVER_TERM1 * Math.PI;
  private final static double HEIGHT_FACTOR = ONE_OVER_TERM1 * Math.PI;
  private double scaleFactor = 1.0;
  public static final double ASPECT_RATIO = (WIDTH_FACTOR / HEIGHT_FACTOR);
  private double radius;
  private double rS;
  private double oneOverR;
  private double oneOverRS;
  private double twoOverRS;
  public Eckert6 (int dw, int dh) {
    this (dw, dh, 0, 0, 0.0);
  }
  public Eckert6(Integer dw, Integer dh, Integer xm, Integer ym, Double lon) {
    this (dw.intValue(), dh.intValue(), xm.intValue(), ym.intValue(), lon.doubleValue());
  }
  public Eckert6 (int dw, int dh, int xm, int ym, double lon) {
    init (dw, dh, xm, ym, lon, 0.0);
  }
  @Override
  protected void fitToTarget() {
    radius = Math.min((0.5 * useHeight / HEIGHT_FACTOR), (0.5 * useWidth / WIDTH_FACTOR));
    oneOverR = 1.0 / radius;
    rS = radius * scaleFactor;
    oneOverRS = 1.0 / rS;
    twoOverRS = 2.0 * oneOverRS;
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

    double  thetaRad, cosTheta, sinTheta;
    double  xFactor, dlambda, dlambdaRad, phi;
    int     x, y, col, colF, row, rowF, xMap, xMapF, yMap, yMapF;

    clearInverseArray();

    //  For each y, we calculate the corresponding latitude phi.
    //  We then map the x values to the corresponding longitudes
    //  lambda, and thus to x,y in the source map; each result is
    //  mirrored into all four quadrants.
    for (y = 0; y < 0.5 * useHeight; y++) {
      row = yCenter - y;
      rowF = yCenter + y;
      // Inverting y = 2·rS·theta/√(2+π) gives theta for this row directly, with no iteration.
      thetaRad = y * oneOverRS / TERM2;
      sinTheta = Math.sin (thetaRad);
      cosTheta = Math.cos (thetaRad);
      // and phi
      phi = toDegrees (Math.asin((thetaRad + sinTheta) * TERM3));
      // now, decide whether we're done for the day
      if (Double.isNaN(phi) || (phi > 90.0) || (phi < -90.0)) break;
      else {
        // Source rows count down from the north pole; yMap serves latitude +phi and yMapF the
        // mirrored latitude -phi.
        yMap = (int) (srcYPixPerDeg * (90.0 - phi));
        yMapF = (int) (srcYPixPerDeg * (90.0 + phi));
        // now, cycle over each x value; once again, decide whether we're done
        xFactor = ((2.0 * oneOverRS) / (TERM2 * (1.0 + cosTheta)));
        for (x = 0; x < xCenter; x++) {
          dlambdaRad = xFactor * x;
          // Negated to match the forward transform, which puts positive longitude offsets left of
          // centre.
          dlambda = toDegrees (-dlambdaRad);
          col = xCenter + x;
          colF = xCenter - x;
          // now, decide whether we're done for the day
          if ((dlambda > 180.0) || (dlambda < -180.0)) break;
          else {
            // With 2 pixels per degree, copLon -170 and dlambda -160 give 1020, which the loops
            // below wrap to 300 in a 720-wide source.
            xMap  = (int)(srcXPixPerDeg * (180.0 - copLon - dlambda));
            xMapF = (int)(srcXPixPerDeg * (180.0 - copLon + dlambda));
            // wrap around as appropriate
            while (xMap >= srcWidth) {
              xMap -= srcWidth;
            }
            while (xMapF >= srcWidth) {
              xMapF -= srcWidth;
            }
            while (xMap < 0) {
              xMap += srcWidth;
            }
            while (xMapF < 0) {
              xMapF += srcWidth;
            }
            // store the array position
            invArray[row * dstWidth + col] = (yMap * srcWidth) + xMap;
            // One computed value fills all four quadrants; on the centre row and column the
            // mirrored indices coincide, so the same cell is written twice.
            invArray[row * dstWidth + colF] = (yMap * srcWidth) + xMapF;
            invArray[rowF * dstWidth + col] = (yMapF * srcWidth) + xMap;
            invArray[rowF * dstWidth + colF] = (yMapF * srcWidth) + xMapF;
          } // end else
        } // end for-all-columns
      } // end else
    } // end for-all-rows
    needsUpdate = false;
  } // end calculateInverseArray

  /**
   * Performs the forward transform from lat-long to X-Y, taking into account 
   * the system central longitude. The auxiliary angle is found with Newton's
   * method. This method performs the calculation in the range required for
   * rendering, and it makes no attempt to coddle or rationalise its arguments. 
   * 
   * @param longitude longitude in degrees
   * @param latitude latitude in degrees
   * @return the pixel position
   */
  @Override
  public Point2D.Double transformLL2XY( double longitude, double latitude) {
    double dlambda, x = 0.0, y = 0.0;
    // Newton's method solves delta + sin delta = phiFactor; the derivative 1 + cos delta is at
    // least 1 for |delta| ≤ π/2, so the step never divides by zero there.
    double phiFactor = (TWO_PLUS_PI * 0.5) * Math.sin(toRadians(latitude));
    double delta = toRadians(latitude);
    final double epsilon = 1.0e-5;
    final int maxIterations = 25;
    for (int i = 0; i < maxIterations; i++) {
      final double sinDelta = Math.sin(delta);
      final double cosDelta = Math.cos(delta);
      final double fxd = (1.0 + cosDelta);
      final double del = (delta + sinDelta - phiFactor) / fxd;
      // At most 25 iterations; if the step never drops below 1e-5 the last estimate is used.
      delta -= del;
      if (Math.abs(del) < epsilon) {  // Converged
        break;
      }
    }
    dlambda      = longitude - copLon;
    while (dlambda > 180.0) {
      dlambda -= 360.0;
    }
    while (dlambda < -180.0) {
      dlambda += 360.0;
    }
    
    // The leading minus puts east of the central longitude left of centre, matching the inverse.
    x            = -1 * rS * toRadians(dlambda) * (1.0 + Math.cos(delta)) * ONE_OVER_TERM1;
    y            = 2.0 * rS * delta * ONE_OVER_TERM1;
    return (new Point2D.Double((double)xCenter + x, (double)yCenter - y));
  } // end transformLL2XY

} // end Eckert6
