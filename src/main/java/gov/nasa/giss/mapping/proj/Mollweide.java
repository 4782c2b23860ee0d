package gov.nasa.giss.mapping.proj;

import java.awt.geom.Point2D;

/**
 * Mollweide projection: an auxiliary angle theta satisfies 2θ + sin 2θ = π sin φ, with x
 * proportional to longitude times cos θ and y to sin θ.
 */
public class Mollweide extends AbstractProjection {
  // This projection can support a configurable scale factor. This
  // value cannot be queried or changed by the user.
  private static final String PROJECTION_NAME = "Mollweide";
  private static final boolean IS_AZIMUTHAL    = false;
  private static final double SQRT2 = Math.sqrt(2.0);
  /**
   * Half-extents per unit radius are 2√2 wide and √2 high, so the aspect ratio is 2.
   */
  private static final double WIDTH_FACTOR = 2.0 * SQRT2;
  private static final double HEIGHT_FACTOR = SQRT2;
  public static final double ASPECT_RATIO = (WIDTH_FACTOR / HEIGHT_FACTOR);
  private double scaleFactor = 1.0;
  private double radius;
  private double rS;
  private double oneOverR, oneOverRS;
  
  public Mollweide (int dw, int dh) {
    this (dw, dh, 0, 0, 0.0);
  }
  public Mollweide(Integer dw, Integer dh, Integer xm, Integer ym, Double lon) {
    this (dw.intValue(), dh.intValue(), xm.intValue(), ym.intValue(), lon.doubleValue());
  }
  public Mollweide (int dw, int dh, int xm, int ym, double lon) {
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

    double  thetaRad, phi, oneOverSqrt2RS, xFactor, x, y, dlambda;
    int     col, colF, row, rowF, xMap, xMapF, yMap, yMapF;

    clearInverseArray();

    // Because y = √2·rS·sin θ, each row's theta is asin(y / (√2·rS)).
    oneOverSqrt2RS = oneOverRS / SQRT2;
    for (y = 0; y < 0.5 * useHeight; y++) {
      thetaRad = Math.asin(y * oneOverSqrt2RS);
      // use this for phi 
      phi = toDegrees (Math.asin((1.0 / Math.PI) * (2.0 * thetaRad + Math.sin(2.0 * thetaRad))));
      // now, decide whether we're done for the day
      if (Double.isNaN(phi) || (phi > 90.0) || (phi < -90.0)) break;
      else {
        // y is a double here, so it is cast for the row indices.
        row = yCenter - (int)y;
        rowF = yCenter + (int)y;
        yMap = (int) (srcYPixPerDeg * (90.0 - phi));
        yMapF = (int) (srcYPixPerDeg * (90.0 + phi));
        
        // Degrees of longitude per pixel: solving x = 2√2·rS·λ·cos θ/π for λ in degrees gives
        // 90/(√2·rS·cos θ).
        xFactor = 90.0 * oneOverRS / (SQRT2 * Math.cos(thetaRad));
        for (x = 0; x < xCenter; x++) {
          col = xCenter + (int) (x);
          colF = (xCenter - (int) (x));
          dlambda = -x * xFactor;
          // now, decide whether we're done for the day
          if ((dlambda > 180.0) || (dlambda < -180.0)) break;
          else {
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

  @Override
  public Point2D.Double transformLL2XY( double longitude, double latitude) {
    double term, theta, dTheta, dlambda, x, y;
    // The poles are returned directly because 1 + cos 2θ is zero at θ = ±π/2 and the Newton step
    // would divide by zero; they sit at the ellipse's top and bottom, √2·rS from the centre, with
    // y truncated to a whole pixel.
    if (latitude == 90.0) {
      return (new Point2D.Double(xCenter, (int) (yCenter - (SQRT2 * rS))));
    } // end if
    if (latitude == -90.0) {
      return (new Point2D.Double(xCenter, (int) (yCenter + (SQRT2 * rS))));
    } // end if
    term         = Math.PI * Math.sin (toRadians (latitude));
    theta        = toRadians (latitude);
    // Newton's method for the auxiliary angle
    for (int i = 0; i < 25; i++) {
      // Newton step for f(θ) = 2θ + sin 2θ − π sin φ with f' = 2 + 2cos 2θ, both halved; at most
      // 25 iterations, stopping below 1e-5.
      dTheta       = 0.5 * (term - (2.0 * theta) - Math.sin (2.0 * theta))
                       / (1.0 + Math.cos (2.0 * theta));
      theta        = theta + dTheta;
      if (Math.abs(dTheta) < 1e-5) break;
    }
    dlambda      = longitude - copLon;
    while (dlambda > 180.0) {
      dlambda -= 360.0;
    }
    while (dlambda < -180.0) {
      dlambda += 360.0;
    }
    // dlambda stays in degrees, so the factor 2/π per radian becomes 1/90 per degree.
    x =  -SQRT2 * rS * dlambda * Math.cos(theta) / 90.0;
    y = SQRT2 * rS * Math.sin(theta);
    return (new Point2D.Double((double)xCenter + x, (double)yCenter - y));
  } // end transformLL2XY
  
} // end Mollweide
