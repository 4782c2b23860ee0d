/*
 * Tests EarthTime's UTC and local time and date strings, its distance to the Sun in each unit, and
 * its day-of-year format, at a fixed instant and over every second of one day.
 */
package gov.nasa.giss.time;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.junit.jupiter.api.Test;

class EarthTimeTest
{
  /** 2004-01-05 13:30:36.250 UTC */
  private static final long T1 = 1073309436250L;

  @Test
  void earthTime()
  {
    EarthTime e = new EarthTime(0L);
    e.setTime(T1);

    assertEquals("13:30:36 UTC", e.getTimeString(false, JulianDay.SECONDS));
    assertEquals("2004-01-05", e.getDateString(false, false));
    ZonedDateTime local = Instant.ofEpochMilli(T1).atZone(ZoneId.systemDefault());
    // Compares only the hour and minute, since the text that follows depends on the default time
    // zone.
    assertTrue(e.getTimeString(true, JulianDay.MINUTES)
               .startsWith(String.format("%02d:%02d ", local.getHour(), local.getMinute())));
    assertEquals(local.toLocalDate().toString(), e.getDateString(true, false));

    assertEquals(0.98330, e.getDistanceToSun(3), 1e-4);
    assertEquals(104.49, e.getHeliocentricLongitude(), 0.05);
    assertThrows(IllegalArgumentException.class, () -> e.getMissionTime("MERA"));

    for (int s = 0; s < 86400; s++)
    {
      e.setTime(s * 1000L);
      // For example, s = 3725 gives 01:02:05 UTC.
      assertEquals(String.format("%02d:%02d:%02d UTC", s / 3600, s / 60 % 60, s % 60),
                   e.getTimeString(false, JulianDay.SECONDS));
    }
  }

  @Test
  void distanceUnits()
  {
    EarthTime e = new EarthTime(T1);
    double au = e.getDistanceToSun(3);

    // Unit 3 is astronomical units. Unit 4 multiplies by kilometres per unit, 2 by light seconds,
    // 1 by light minutes, and 0 is refused.
    assertEquals(au * 1.49597870691e8, e.getDistanceToSun(4), 1.);
    assertEquals(au * 499.0048, e.getDistanceToSun(2), 1e-3);
    assertEquals(au * 499.0048 / 60., e.getDistanceToSun(1), 1e-4);
    assertThrows(IllegalArgumentException.class, () -> e.getDistanceToSun(0));
  }

  @Test
  void dayOfYear()
  {
    // Gives the year, then the day of the year padded to three digits.
    assertEquals("2004-005", new EarthTime(T1).getDateString(false, true));
    // 2004-12-31 23:59 UTC, a leap year
    assertEquals("2004-366", new EarthTime(1104537540000L).getDateString(false, true));
  }
}
