/*
 * Converts between longitude/latitude and pixels of a disk centred on the point copLon, copLat,
 * where the pixel distance from the centre is proportional to the great-circle distance.
 * fitToTarget sizes rS so that the disk edge rhoMax lies 90 degrees from the centre.
 * calculateInverseArray inverts every destination pixel inside that disk into a source index in
 * invArray. transformLL2XY projects single points forward and returns null beyond the edge. Both
 * directions share rS, rhoMax and the inherited sinCOPLat and cosCOPLat.
 */
package gov.nasa.giss.mapping.proj;

import java.awt.geom.Point2D;

public class AzimEquidistant extends AbstractProjection {
  // This projection can support a configurable scale factor. This
  // value cannot be queried or changed by the user.
  private static final String   PROJECTION_NAME = "Azimuthal Equidistant";
  private static final boolean  IS_AZIMUTHAL    = true;
  private static final double   FIT_FACTOR      = (Math.PI / 2.0);
  public static final double    ASPECT_RATIO    = 1.0;
  private double   scaleFactor = 1.0;
  private double   radius;
  private double   rS;
  private double   oneOverR, oneOverRS;
  private double   r2s2, rhoMax, rhoMax2;

  public AzimEquidistant (int dw, int dh) {
    this (dw, dh, 0, 0, 0.0, 0.0);
  }
  public AzimEquidistant(Integer dw, Integer dh, Integer xm, Integer ym, Double lon, Double lat) {
    this (dw.intValue(), dh.intValue(), xm.intValue(), ym.intValue(), lon.doubleValue(), lat.doubleValue());
  }
  public AzimEquidistant (int dw, int dh, int xm, int ym, double lon, double lat) {
    init (dw, dh, xm, ym, lon, lat);
  }
  @Override
  protected void fitToTarget() {
    // Width and height use the same factor, giving a square fit; with scaleFactor 1, rhoMax equals
    // radius·π/2, so rho / rS reaches π/2 exactly at the edge. For a 400×300 area, radius is
    // 150/(π/2)≈95.5 and rhoMax is 150.
    radius = Math.min((0.5 * useHeight / FIT_FACTOR), (0.5 * useWidth / FIT_FACTOR));
    oneOverR = 1.0 / radius;
    rS = radius * scaleFactor;
    oneOverRS = 1.0 / rS;
    r2s2    = rS * rS;
    rhoMax  = 0.5 * Math.min(useHeight, useWidth);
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

    double  x, y, rho, p, q, dlambda, phi, phiRad, dlambdaRad, y2;
    int     col, row, xMap, yMap, c;
    
    clearInverseArray();

    // loop over every pixel in the visible hemisphere
    for (row = yMargin; row < dstHeight - yMargin; row++) {
      // Row offset into invArray, computed once per row and reused for each column.
      c  = row * dstWidth;
      y  = (double) (yCenter - row);
      y2 = y * y;
      for (col = xMargin; col < dstWidth - xMargin; col++) {
        x = (double) (col - xCenter);

        // what are the phi/lambda coordinates of this pixel?
        rho = Math.sqrt ((x * x) + (y2));
        // skip pixels outside the visible disk
        if (rho > rhoMax) continue;
        else {
          if (rho > 0.0) {
            // p = rho / rS is the angular distance from the centre; the asin and atan2 lines are
            // the inverse azimuthal equidistant formulas, and atan2 keeps the longitude offset in
            // the right quadrant.
            p = rho * oneOverRS;
            q        = Math.cos (p);
            phiRad   = Math.asin ((q * sinCOPLat) + (y * Math.sin (p) * cosCOPLat / rho));
            dlambdaRad   = Math.atan2 ((x * Math.sin (p)), (rho * cosCOPLat * q - (y * sinCOPLat * Math.sin (p))));
          }
          else { // rho is zero . . . 
              // At the exact centre both formulas would divide by rho = 0, so the pixel takes the
              // centre latitude and no longitude offset.
              phiRad = toRadians (copLat);
            dlambdaRad   = 0.0;
          }
          // phi is the colatitude in degrees, so yMap counts source rows down from the north pole.
          phi      = 90.0 - toDegrees (phiRad);
          dlambda      = toDegrees (dlambdaRad);
          // find the position in the source array
          yMap = (int)(srcYPixPerDeg * phi);
          // Source column 0 is longitude -180, and the loops fold xMap into [0, srcWidth) when the
          // offset passes either end.
          xMap = (int)(srcXPixPerDeg * ((180.0) + dlambda - copLon));
          while (xMap >= srcWidth) {
            xMap -= srcWidth;
          }
          while (xMap < 0) {
            xMap += srcWidth;
          }
          // store the array position
          invArray[c + col] = (yMap * srcWidth) + xMap;
        } // end else
      } // end for-all-columns
    } // end for-all-rows
    needsUpdate = false;
  } // end calculateInverseArray  

  public Point2D.Double transformLL2XY( double longitude, double latitude) { 
    double dlambda, paramC, sinC, sinPhi, cosPhi, term, k;
    double x = 0.0, y = 0.0;
    dlambda      = toRadians (copLon - longitude);
    final double cosDLambda = Math.cos(dlambda);
    cosPhi       = Math.cos (toRadians (latitude));
    sinPhi       = Math.sin (toRadians (latitude));
    term         = cosCOPLat * sinPhi - (sinCOPLat * cosPhi * cosDLambda);
    // paramC is the great-circle distance in radians from the centre to the point; k = paramC /
    // sin(paramC) below stretches the terms so the pixel radius equals rS·paramC.
    paramC       = Math.acos (sinCOPLat * sinPhi + (cosCOPLat * cosPhi * Math.cos(dlambda)));
    // compute x and y
    if (Math.abs(paramC) < 1.0e-5) {
      // At or next to the centre, paramC / sin(paramC) is 0/0, so the point maps to the centre
      // pixel.
      x          = 0.0;
      y          = 0.0;
    } // end if 
    else {
      sinC       = Math.sin (paramC);        
      k          = paramC / sinC;
      x          = rS * k * cosPhi * Math.sin (dlambda);
      y          = rS * k * term;
      // Since x²+y² equals (rS·paramC)², points more than 90 degrees from the centre exceed
      // rhoMax2; a point 100 degrees away gives rS·1.745 against rS·1.571, so callers get null and
      // must check for it.
      if ((x * x + y * y) > (rhoMax2))
        return null;
    } // end else
    return (new Point2D.Double((double)xCenter + x, (double)yCenter - y));
  } // end transformLL2XY
  
} // end AzimEquidistant
