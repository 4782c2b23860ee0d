/*
 * Tests MarsTime at a fixed instant (solar longitude, sol date, local times, subsolar point,
 * heliocentric longitude) and its mission sol counts. The counts start at 1 on landing, go
 * negative in cruise and are refused for unknown codes.
 */
package gov.nasa.giss.time;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MarsTimeTest
{
  /** 2000-01-06 00:00 UTC */
  private static final long T0 = 947116800000L;

  @Test
  void marsTime()
  {
    MarsTime m = new MarsTime(0L);
    // Called before setTime, so the checks below also show that this value follows the new time.
    m.getHeliocentricLongitude();
    m.setTime(T0);

    assertEquals(277.18677, m.getSolarLongitude(), 1e-4);
    assertEquals(44795.999763, m.getSolDate(), 1e-6);
    assertEquals(23.994312, m.getTimeHours(0., 1), 1e-5);
    assertEquals(23.648469, m.getTimeHours(0., 2), 1e-5);
    // Mode 2 at longitude 184.5: 23.648469 - 184.5 / 15 = 11.348469 hours.
    assertEquals(11.348469, m.getTimeHours(184.5, 2), 1e-5);
    assertEquals(174.7270, m.subsolarLonPG, 1e-3);
    assertEquals(-25.2283, m.declinSPG, 1e-3);
    assertEquals(2.2627, m.getHeliocentricLongitude(), 1e-3);
    assertEquals(2.2627 + 180. - 277.18677, m.getVernalEquinox(), 1e-3);
  }

  @Test
  void missionTime()
  {
    MarsTime m = new MarsTime(1055267927000L - 1);
    // One millisecond before that instant, the MERA count is not valid.
    assertFalse(m.getMissionTime("MERA").isValid());

    // MER-A landing, 2004-01-04 04:35 UTC
    m.setTime(1073190900000L);
    MissionTime mt = m.getMissionTime("MERA");
    assertTrue(mt.isValid());
    assertEquals(1, mt.getSol());
    assertEquals(0.607433, mt.getFraction(), 1e-5);

    // in cruise the sols count down to landing
    m.setTime(1070236800000L);
    assertEquals(-33, m.getMissionTime("MERA").getSol());

    // MER-B landing, 2004-01-25 05:05 UTC
    m.setTime(1075007100000L);
    mt = m.getMissionTime("MERB");
    assertEquals(1, mt.getSol());
    assertEquals(0.565032, mt.getFraction(), 1e-5);

    // Beagle 2 landing, 2003-12-25 02:54 UTC: the fraction is local true solar time / 24
    m.setTime(1072320840000L);
    mt = m.getMissionTime("BEA");
    assertEquals(1, mt.getSol());
    assertEquals(0.564635, mt.getFraction(), 1e-5);

    // MPF and null are not mission codes here, so both throw.
    assertThrows(IllegalArgumentException.class, () -> m.getMissionTime("MPF"));
    assertThrows(IllegalArgumentException.class, () -> m.getMissionTime(null));
  }
}
