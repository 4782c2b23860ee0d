package gov.nasa.giss.mapping.proj;

import java.awt.geom.Point2D;

/**
 * Kavraisky VII projection: y is proportional to latitude, and each parallel is shortened by √(1 −
 * 3φ²/π²).
 */
public class Kavraisky7 extends AbstractProjection {
  // This projection can support a configurable scale factor. This
  // value cannot be queried or changed by the user.
  private static final String PROJECTION_NAME = "Kavraisky VII";
  private static final boolean IS_AZIMUTHAL = false;
  private static final double CSUBX   = 0.5 * Math.sqrt (3.0);
  private static final double ONE_OVER_CSUBX = 1.0 / CSUBX;
  // 3 / (Pi * Pi)
  private static final double THREE_OVER_PI_SQUARE = 0.3039635509270133;
  /**
   * The equator half-width is π·√3/2 ≈ 2.72 per unit radius and the half-height π/2, so the aspect
   * ratio is √3 ≈ 1.732.
   */
  private static final double WIDTH_FACTOR = Math.PI * CSUBX;
  private static final double HEIGHT_FACTOR = Math.PI / 2.0;
  private double scaleFactor = 1.0;
  public static final double ASPECT_RATIO = (WIDTH_FACTOR / HEIGHT_FACTOR);
  private double radius;
  private double rS;
  private double oneOverR, oneOverRS;
  public Kavraisky7 (int dw, int dh) {
    this (dw, dh, 0, 0, 0.0);
  }
  public Kavraisky7(Integer dw, Integer dh, Integer xm, Integer ym, Double lon) {
    this (dw.intValue(), dh.intValue(), xm.intValue(), ym.intValue(), lon.doubleValue());
  }
  public Kavraisky7 (int dw, int dh, int xm, int ym, double lon) {
    init (dw, dh, xm, ym, lon, 0.0);
  }
  @Override
  protected void fitToTarget() {
    radius = Math.min((0.5 * useHeight / HEIGHT_FACTOR), (0.5 * useWidth / WIDTH_FACTOR));
    oneOverR = 1.0 / radius;
    rS = radius * scaleFactor;
    oneOverRS = 1.0 / rS;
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

    double  phiRad, phi, xFactor, dlambda;
    int     x, y, col, colF, row, rowF, xMap, xMapF, yMap, yMapF;
    
    clearInverseArray();
    
    // each result is mirrored into all four quadrants
    for (y = 0; y < 0.5 * useHeight; y++) {
      row = yCenter - y;
      rowF = yCenter + y;
      // Because y = rS·phi, the row's latitude is a plain division; rows stop once phi passes 90
      // degrees, past rS·π/2 pixels.
      phiRad   = y * oneOverRS;
      phi = toDegrees(phiRad);
      // now, decide whether we're done for the day
      if ((phi > 90.0) || (phi < -90.0)) break;
      else {
        yMap = (int) (srcYPixPerDeg * (90.0 - phi));
        yMapF = (int) (srcYPixPerDeg * (90.0 + phi));
        // now, cycle over each x value; 
        // once again, decide whether we're done
        xFactor =   (ONE_OVER_CSUBX * oneOverRS) / 
                    (Math.sqrt (1.0 - (THREE_OVER_PI_SQUARE * (phiRad * phiRad))));
        for (x = 0; x < xCenter; x++) {
          // Negated so that columns right of centre match the forward transform's sign.
          dlambda = -toDegrees (x * xFactor);
          // now, decide whether we're done for the day
          if ((dlambda > 180.0) || (dlambda < -180.0)) break;
          else {
            col = xCenter + x;
            colF = xCenter - x;
            // Column from the longitude offset; the loops below wrap it into [0, srcWidth).
            xMap = (int) (srcXPixPerDeg * (180.0 - copLon - dlambda));
            xMapF = (int) (srcXPixPerDeg * (180.0 - copLon + dlambda));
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
            invArray[row * dstWidth + colF] = (yMap * srcWidth) + xMapF;
            invArray[rowF * dstWidth + col] = (yMapF * srcWidth) + xMap;
            invArray[rowF * dstWidth + colF] = (yMapF * srcWidth) + xMapF;
          } // end else
        } // end for-all-columns
      } // end else
    } // end for-all-rows
    needsUpdate = false;
  } // end calculateInverseArray
  
  public Point2D.Double transformLL2XY( double longitude, double latitude) {
    double phiRad, dlambda, x, y;
    phiRad       = toRadians (latitude);
    dlambda      = longitude - copLon;
    while (dlambda > 180.0) {
      dlambda -= 360.0;
    }
    while (dlambda < -180.0) {
      dlambda += 360.0;
    }
    // and here's the heart of the algorithm
    x            = -rS * CSUBX * toRadians (dlambda) * Math.sqrt (1.0 - THREE_OVER_PI_SQUARE * (phiRad * phiRad));
    y            = rS * phiRad;
    return (new Point2D.Double((double)xCenter + x, (double)yCenter - y));
  } // end transformLL2XY

} // end Kavraisky7
