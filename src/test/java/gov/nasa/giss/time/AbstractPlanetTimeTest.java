/*
 * Tests the sky geometry that MarsTime inherits: the Sun and Earth azimuth and zenith angles at a
 * site, how they behave at the subsolar point and around local noon, and that Earth's angular
 * distance from the Sun stays within its greatest elongation.
 */
package gov.nasa.giss.time;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

class AbstractPlanetTimeTest
{
  /** 2000-01-06 00:00 UTC */
  private static final long T0 = 947116800000L;

  @Test
  void sunAndEarthInMarsSky()
  {
    MarsTime m = new MarsTime(T0);

    assertEquals(140.721, m.getSolarAzimuthAngle(184.5, -14.6), 0.01);
    assertEquals(14.037, m.getSolarZenithAngle(184.5, -14.6), 0.01);

    // x is Earth's azimuth and y is its zenith angle, in degrees, as separation reads them.
    Point2D.Double earth = m.getEarthAngleAt(184.5, -14.6);
    assertEquals(243.76, earth.x, 0.05);
    assertEquals(24.55, earth.y, 0.05);
  }

  @Test
  void sunRules()
  {
    MarsTime m = new MarsTime(T0);
    double lon = m.subsolarLonPG;
    double lat = m.declinSPG;

    assertEquals(0., m.getSolarZenithAngle(lon, lat), 1e-5);

    // local true solar noon: due south from the north of the subsolar point, due north from the south
    assertEquals(12., m.getTimeHours(lon, 2), 1e-9);
    assertEquals(180., m.getSolarAzimuthAngle(lon, lat + 20), 1e-9);
    // Takes the azimuth mod 360, so due north counts as 0 whether it comes back as 0 or 360.
    assertEquals(0., m.getSolarAzimuthAngle(lon, lat - 20) % 360, 1e-9);

    // 09:00 local: the Sun is in the east
    assertEquals(9., m.getTimeHours(lon + 45, 2), 1e-9);
    double azi = m.getSolarAzimuthAngle(lon + 45, 0);
    assertTrue(azi > 0 && azi < 180, "azimuth " + azi);
  }

  @Test
  void earthStaysNearSun()
  {
    // Mars at opposition, 2003-08-28: Earth passes near the Sun
    MarsTime m = new MarsTime(1062028800000L);
    assertTrue(separation(m, 184.5, -14.6) < 6);

    // over a synodic period Earth reaches, but never passes, its greatest elongation
    double max = 0;
    for (long day = 0; day < 800; day += 5)
    {
      m.setTime(T0 + day * 86400000L);
      max = Math.max(max, separation(m, 0., 0.));
    }
    assertTrue(max > 40 && max < 48, "greatest elongation " + max);
  }

  private static double separation(AbstractPlanetTime m, double lon, double lat)
  {
    double sa = Math.toRadians(m.getSolarAzimuthAngle(lon, lat));
    double sz = Math.toRadians(m.getSolarZenithAngle(lon, lat));
    Point2D.Double e = m.getEarthAngleAt(lon, lat);
    double ea = Math.toRadians(e.x);
    double ez = Math.toRadians(e.y);
    // Uses the spherical law of cosines, with the two zenith angles as sides and the azimuth
    // difference as the angle between them. Equal azimuths and zeniths give 0.
    return Math.toDegrees(Math.acos(Math.cos(sz) * Math.cos(ez)
                                    + Math.sin(sz) * Math.sin(ez) * Math.cos(sa - ea)));
  }
}
