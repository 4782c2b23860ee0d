/*
 * Converts between longitude/latitude and destination pixels for an Aitoff map twice as wide as
 * tall, centred on the equator at copLon. fitToTarget derives the radius rS from the usable area.
 * calculateInverseArray walks every pixel inside the margins, inverts the projection and stores in
 * invArray the flat index of the source pixel to sample. transformLL2XY projects single points
 * forward, and both directions depend on rS, xCenter, yCenter and copLon. The constructors always
 * pass a central latitude of 0.
 */
package gov.nasa.giss.mapping.proj;

import java.awt.geom.Point2D;

public class Aitoff extends AbstractProjection {
  // This projection can support a configurable scale factor. This
  // value cannot be queried or changed by the user.
  private static final String PROJECTION_NAME = "Aitoff";
  private static final boolean IS_AZIMUTHAL = false;
  private static final double WIDTH_FACTOR = Math.PI;
  private static final double HEIGHT_FACTOR = Math.PI / 2.0;
  public static final double ASPECT_RATIO =  WIDTH_FACTOR / HEIGHT_FACTOR;
  private double scaleFactor = 1.0;
  private double radius;
  private double rS;
  private double oneOverR, oneOverRS;
  public Aitoff (int dw, int dh) {
    this (dw, dh, 0, 0, 0.0);
  }
  public Aitoff(Integer dw, Integer dh, Integer xm, Integer ym, Double lon) {
    this (dw.intValue(), dh.intValue(), xm.intValue(), ym.intValue(), lon.doubleValue());
  }
  public Aitoff (int dw, int dh, int xm, int ym, double lon) {
    init (dw, dh, xm, ym, lon, 0.0);
  }
  @Override
  protected void fitToTarget() {
    // The map spans 2π·radius across and π·radius down, so taking the smaller fit keeps the whole
    // ellipse inside; for a 720×300 area, 720/(2π)≈114.6 and 300/π≈95.5, so radius is 95.5 and the
    // height limits it.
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
    double  x, y, a, c, phiRad = 0.0, dlambdaRad = 0.0;
    double  y2, sinC, cosC;
    int     col, row, xMap, yMap;
    clearInverseArray();
    // loop over every pixel inside the margins
    for (row = yMargin; row < dstHeight - yMargin; row++) {
      y  = (double) (yCenter - row);
      y2 = y * y;
      for (col = xMargin; col < dstWidth - xMargin; col++) {
        x = (double) (col - xCenter);
        // what are the phi/lambda coordinates of this pixel?
        if ((x == 0.0) && (y == 0.0)) {
          // The centre pixel is set directly because a would be zero there and y / a would give
          // NaN inside asin.
          phiRad = 0.0;
          dlambdaRad   = 0.0;
        } else {
          // Half the x offset is used because Aitoff halves longitude: c = a / rS is an angular
          // distance, and the atan2 result is doubled to recover the full longitude offset.
          a            = Math.sqrt ((0.25 * x *x) + (y2));
          c            = a * oneOverRS;
          sinC         = Math.sin (c);
          cosC         = Math.cos (c);
          // Pixels whose doubled angle lies outside (-π, π] fall beyond the ellipse and are
          // skipped, leaving their entry as clearInverseArray set it.
          dlambdaRad   = 2.0 * Math.atan2 (0.5 * x * sinC, (a * cosC));
          // skip pixels that fall outside the map
          if ((dlambdaRad > (Math.PI)) || (dlambdaRad <= (-Math.PI))) continue;
          else         phiRad       = Math.asin (y * sinC / a);
        } // end else 
        // find the position in the source array
        yMap = (int)(srcYPixPerDeg * (90.0 - toDegrees (phiRad)));
        // Source column 0 is longitude -180; with 1 pixel per degree, a 360-wide source, a dlambda
        // of 170° and a copLon of -30°, xMap is 380 and the loops below wrap it to 20.
        xMap = (int)(srcXPixPerDeg * (180.0 + toDegrees (dlambdaRad) - copLon));
        while (xMap >= srcWidth) {
          xMap -= srcWidth;
        }
        while (xMap < 0) {
          xMap += srcWidth;
        }
        // store the array position
        invArray[row * dstWidth + col] = (yMap * srcWidth) + xMap;
      } // end for-all-columns
    } // end for-all-rows
    needsUpdate = false;
  } // end calculateInverseArray

    public Point2D.Double transformLL2XY( double longitude, double latitude) {
      double dlambda, dlambdaRadOver2, fac, c, x = 0.0, y = 0.0, sinPhi, cosPhi;
      dlambda      = longitude - copLon;
      // Brings the offset into [-180, 180]; longitude 190 with copLon 0 becomes -170.
      while (dlambda < -180.0) {
        dlambda += 360.0;
      }
      while (dlambda > 180.0) {
        dlambda -= 360.0;
      }
      dlambdaRadOver2 = -toRadians (0.5 * dlambda);
      cosPhi       = Math.cos (toRadians (latitude));
      sinPhi       = Math.sin (toRadians (latitude));
      // c is the great-circle distance from the centre to a point at half the longitude offset,
      // and c / sin c scales the terms below to that distance in rS units.
      c            = Math.acos (cosPhi * Math.cos (dlambdaRadOver2));
      // Near c = 0, c / sin c becomes 0/0, so points at or next to the centre map straight to
      // xCenter, yCenter.
      if (Math.abs(c) < 1.0e-5) {
        x          = 0.0;
        y          = 0.0;
      } // end if 
      else {
        fac        = c / Math.sin (c);
        x          = 2.0 * rS * fac * cosPhi * Math.sin (dlambdaRadOver2);
        y          = rS * fac * sinPhi;
      } // end else
      // and shift the origin again
      return (new Point2D.Double((double)xCenter + x, (double)yCenter - y));
    } // end transformLL2XY      
} // end Aitoff
