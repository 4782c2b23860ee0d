/*
 * Computes Mars time for one instant, either the UTC time given on the command line or the current
 * clock. It reports the Sun's position at the landmark with code MERA from the shared landmark
 * list. It then projects four fixed longitude-latitude pairs onto a 720 by 360 pixel Mollweide
 * frame. Instant.parse needs ISO-8601 text such as the usage line shows.
 */
import gov.nasa.giss.mapping.landmarks.Landmark;
import gov.nasa.giss.mapping.proj.Mollweide;
import gov.nasa.giss.mars24.M24Globals;
import gov.nasa.giss.time.MarsTime;

import java.awt.geom.Point2D;
import java.time.Instant;

/**
 * Mars time for a UTC time (now without one), the Sun at a landmark of the shipped Mars
 * landmark list, then a Mollweide projection of a few points.
 * Usage: java -cp "target/mars-sky-panorama-1.0.jar:target/lib/*" examples/MarsSky.java [2004-01-04T12:00:00Z]
 */
public class MarsSky {
    public static void main(String[] args) {
        long millis = (args.length > 0) ? Instant.parse(args[0]).toEpochMilli() : System.currentTimeMillis();
        MarsTime mars = new MarsTime(millis);
        // Touching M24Globals here runs its static initializer, which reads the landmark list.
        Landmark site = M24Globals.getLandmarks().findByCode("MERA");

        System.out.println("UTC            " + Instant.ofEpochMilli(millis));
        System.out.printf("Mars sol date  %.5f%n", mars.getSolDate());
        System.out.printf("Ls             %.3f deg%n", mars.getSolarLongitude());
        System.out.printf("At %s (%.3f W, %.3f N):%n", site.getName(), site.getLongitude(), site.getLatitude());
        // Longitudes are west-positive, as MarsTime expects; time type 2 selects true rather than
        // mean solar time.
        System.out.printf("  true solar time  %s%n",
            MarsTime.format24Hours(mars.getTimeHours(site.getLongitude(), 2), MarsTime.SECONDS, "", ""));
        System.out.printf("  Sun zenith %.2f deg, azimuth %.2f deg%n",
            mars.getSolarZenithAngle(site.getLongitude(), site.getLatitude()),
            mars.getSolarAzimuthAngle(site.getLongitude(), site.getLatitude()));

        Mollweide proj = new Mollweide(720, 360);
        double[][] points = { {0, 0}, {90, 45}, {-120, -30}, {180, 0} };
        System.out.println("Mollweide, 720 x 360 pixels:");
        for (double[] p : points) {
            Point2D.Double xy = proj.transformLL2XY(p[0], p[1]);
            System.out.printf("  lon %6.1f lat %5.1f -> x %6.1f y %6.1f%n", p[0], p[1], xy.x, xy.y);
        }
    }
}
