/*
 * Tests JulianDay: day counts from its epochs, the TT minus UTC offset, and 24-hour formatting at
 * each precision.
 */
package gov.nasa.giss.time;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class JulianDayTest
{
  /** J2000 epoch, 2000-01-01 12:00 UTC */
  private static final long J2000_MILLIS = 946728000000L;

  @Test
  void julianDay()
  {
    JulianDay j = new JulianDay(0L);
    j.setTime(J2000_MILLIS);

    assertEquals(2451545.0, j.getDay(), 1e-9);
    assertEquals(0., j.getDay(JulianDay.J2000), 1e-9);
    // The modified Julian day is the Julian day less 2400000.5.
    assertEquals(51544.5, j.getDay(JulianDay.JMODIFIED), 1e-9);
    assertEquals(40587., JulianDay.getDay(0L, JulianDay.JMODIFIED), 1e-9);

    // 0.1563 h is 9 min 22.68 s. At tenths this shows as 22.6, so digits are cut, not rounded.
    assertEquals("12:09:22.6", JulianDay.format24Hours(12.1563, JulianDay.TENTHS, null, null));
    assertEquals("T 01:02:03 UTC", JulianDay.formatHMS(1, 2, 3, "T", "UTC"));
  }

  @Test
  void ttCorrection()
  {
    assertEquals(64.184, ttMinusUtc(1073309436250L), 1e-3);
    // 1900-01-01 12:00 UTC, about one century before J2000
    assertEquals(4.6847, ttMinusUtc(-2208945600000L), 1e-3);
    // the polynomial joins the fixed value at J2000
    assertEquals(64.184, ttMinusUtc(J2000_MILLIS - 3600000L), 1e-3);
  }

  @Test
  void formatPrecision()
  {
    assertEquals("LMST 09:30 h", JulianDay.format24Hours(9.5, JulianDay.MINUTES, "LMST", "h"));
    // 7.99 hours shows as 07, so hours are cut too.
    assertEquals("07", JulianDay.format24Hours(7.99, JulianDay.HOURS, null, null));
    // 0.250139 h is 15 min 0.5004 s.
    assertEquals("06:15:00.50", JulianDay.format24Hours(6.250139, JulianDay.HUNDREDTHS, null, null));
    assertEquals("12:09:22.68", JulianDay.format24Hours(12.1563, JulianDay.HUNDREDTHS, null, null));
  }

  private static double ttMinusUtc(long millis)
  {
    JulianDay j = new JulianDay(millis);
    // Both values are days from J2000, so their difference times 86400 gives seconds.
    return (j.getDelta2000() - j.getDay(JulianDay.J2000)) * 86400.;
  }
}
