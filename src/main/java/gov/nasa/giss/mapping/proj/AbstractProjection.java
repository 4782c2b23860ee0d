/*
 * Shares frame geometry and the inverse pixel lookup among projections. init records the frame,
 * margins and centre of projection, then calls the subclass's fitToTarget. getInverseArray records
 * the source map size and asks the subclass to refill invArray through calculateInverseArray only
 * when needsUpdate is set. clearInverseArray gives subclasses a frame-sized array of -1 to start
 * from.
 */
package gov.nasa.giss.mapping.proj;

import java.awt.geom.Point2D;
import java.util.Arrays;

/**
 * Base of the map projections. A projection draws into a destination frame
 * of dstWidth by dstHeight pixels and reads from an equirectangular source
 * map that covers 360 degrees of longitude and 180 degrees of latitude,
 * with the north pole on the first row.
 */
public abstract class AbstractProjection {

    // Destination frame size in pixels.
    protected int dstWidth, dstHeight;
    // Border space left clear on each side.
    protected int xMargin, yMargin;
    // Frame size inside the margins.
    protected int useWidth, useHeight;
    // Centre pixel of the frame.
    protected int xCenter, yCenter;

    // Centre of projection in degrees, with the sine and cosine of its latitude.
    protected double copLon, copLat;
    protected double sinCOPLat, cosCOPLat;

    // Width of the source map in pixels, and its pixels per degree across and down. Across, the
    // columns wrap at 360 degrees; down, the first row is 90 N and the last 90 S.
    protected int srcWidth;
    protected double srcXPixPerDeg, srcYPixPerDeg;

    /**
     * For each destination pixel (row * dstWidth + col), the source pixel
     * (row * srcWidth + col) it shows, or -1 where the pixel is off the map.
     */
    protected int[] invArray;

    // Set when the inverse array no longer fits the frame or the source.
    protected boolean needsUpdate = true;

    /**
     * @param dw destination width in pixels
     * @param dh destination height in pixels
     * @param xm x-margin, additional border space in pixels
     * @param ym y-margin, additional border space in pixels
     * @param lon central meridian for mapping in degrees
     * @param lat center of proj, lat of origin
     */
    protected void init(int dw, int dh, int xm, int ym, double lon, double lat) {
        dstWidth = dw;
        dstHeight = dh;
        xMargin = xm;
        yMargin = ym;
        // Margins come off both sides, so an 800 by 400 frame with 20 and 10 pixel margins leaves
        // 760 by 380.
        useWidth = dw - 2 * xm;
        useHeight = dh - 2 * ym;
        // Integer division: an odd width such as 721 puts the centre at 360.
        xCenter = dw / 2;
        yCenter = dh / 2;
        copLon = lon;
        copLat = lat;
        sinCOPLat = Math.sin(toRadians(lat));
        cosCOPLat = Math.cos(toRadians(lat));
        // Set before fitToTarget, which is called last because it reads the fields set above.
        needsUpdate = true;
        fitToTarget();
    }

    /**
     * Sets the scale of the projection from the usable frame size.
     */
    protected abstract void fitToTarget();

    /**
     * Fills invArray for the current frame and source, and clears needsUpdate.
     */
    protected abstract void calculateInverseArray();

    /**
     * Gets the frame position of a longitude and latitude in degrees.
     */
    public abstract Point2D.Double transformLL2XY(double lon, double lat);

    /**
     * Gets the inverse array for a source map of the given size in pixels.
     * It is computed again only when the frame or the source size has changed.
     */
    public int[] getInverseArray(int srcW, int srcH) {
        // Height is compared through its pixels per degree; a 1440 by 721 map gives 4 per degree
        // both ways. The first call always recomputes because srcWidth starts at 0.
        if (srcW != srcWidth || (srcH - 1) / 180.0d != srcYPixPerDeg) {
            srcWidth = srcW;
            srcXPixPerDeg = srcW / 360.0d;
            // srcH - 1 because the first and last rows both sit on a pole, so 721 rows span 720
            // steps over 180 degrees.
            srcYPixPerDeg = (srcH - 1) / 180.0d;
            needsUpdate = true;
        }
        if (needsUpdate) calculateInverseArray();
        return invArray;
    }

    /**
     * Makes invArray dstWidth by dstHeight with every pixel set to -1, no source pixel.
     */
    protected void clearInverseArray() {
        // The array is reused when its size already matches the frame. It is then reset to -1 so
        // pixels the subclass skips read as off the map.
        if (invArray == null || invArray.length != dstWidth * dstHeight)
            invArray = new int[dstWidth * dstHeight];
        Arrays.fill(invArray, -1);
    }

    protected static double toRadians(double deg) {
        return Math.toRadians(deg);
    }

    protected static double toDegrees(double rad) {
        return Math.toDegrees(rad);
    }
}
