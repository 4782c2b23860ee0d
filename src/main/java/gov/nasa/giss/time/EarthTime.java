package gov.nasa.giss.time;

import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Calendar algorithms for Earth.
 */
public class EarthTime extends AbstractPlanetTime 
{
  // ____________________________________________________ CONSTANTS

	/** format code: <code>000</code>. */
  private static final DecimalFormat FORMAT_30 = new DecimalFormat("000");

  // ____________________________________________________ INSTANCE FIELDS

  /** Distance from the Earth to the Sun, in AU. */
  private double rE = 0.0;

  /** Earth's heliocentric longitude. */
  private double lambdaE = 0.0;


  /**
   * Shared by getTimeString and getDateString. Each call sets the instant and the zone before
   * reading any field, so no result depends on an earlier call.
   */
  private GregorianCalendar calendar = new GregorianCalendar();
  private Date date = new Date();

  /**
   * Read once when the class loads. Changing the JVM default zone later does not affect local-time
   * output.
   */
  private static TimeZone localZone = TimeZone.getDefault();
  private static SimpleTimeZone utcZone = new SimpleTimeZone(0, "GMT+0:00");

  // ____________________________________________________ CONSTRUCTORS

  /** Creates an EarthTime instance and initializes it to the current date
   * and time.
   */
  public EarthTime()
  {
    this(System.currentTimeMillis());
  }


  /** Creates an EarthTime instance and initializes it to the given date
   * and time.
   *
   * @param tNew
   *  UNIX milliseconds since the epoch, as returned by
   *  <code>System.currentTimeMillis()</code>.
   */
  public EarthTime(long tNew)
  {
    super(tNew);
    calculate();
  }


  // ____________________________________________________ INSTANCE METHODS

  /** Set a new UNIX time.
   *
   * @param tNew
   *  UNIX milliseconds since the epoch.
   */
  public void setTime(long tNew)
  {
    super.setTime(tNew);
    calculate();
  }


  /** Perform date/time calculations:
   *  <TABLE><THEAD>
   *  <TR><TH>Var</TH><TH>Description</TH></TR>
   *  </THEAD><TBODY>
   *  <TR><TD><code>g</code>      </TD><TD>Sun's mean anomaly, degrees</TD></TR>
   *  <TR><TD><code>gRad</code>   </TD><TD>same in radians</TD></TR>
   *  <TR><TD><code>rE</code>     </TD><TD>Earth-Sun distance, AU</TD></TR>
   *  <TR><TD><code>lambdaE</code></TD><TD>Earth's heliocentric longitude, degrees</TD></TR>
   *  </TBODY>
   *  </TABLE>
   */
  protected void calculate()
  {
    // definitions
    semimajorAxisAU = 1.0;
    pgFactor = 0.0;
    obliquity = 23.4393;
    eccentricity = 0.01671;

    // Sun's mean anomaly in degrees. It is never reduced to a range, so it grows about 360 per
    // 365.25 days. At delta2000 = 0, g = 357.528.
    double g = 357.528 + 0.9856003 * delta2000;
    // Degrees to radians (π/180).
    double gRad = g * RAD_PER_DEG;

    // Ranges from 0.98329 AU at g = 0 (1.00014 - .01671 - .00014) to 1.01671 AU at g = 180.
    rE = 1.00014 - .01671 * Math.cos(gRad)
           - .00014 * Math.cos(2.0*gRad);

    // At delta2000 = 0 this gives about 460.39, and the loops below bring it to about 100.39.
    // Because g is unbounded, a far date can take many passes. An exact 360.0 is kept.
    lambdaE = 102.944 + g
                      + 1.915 * Math.sin(gRad)
                      + 0.020 * Math.sin(2.0*gRad);

    while (lambdaE <  0.0)   lambdaE += 360.0;
    while (lambdaE > 360.0)  lambdaE -= 360.0;
  }


  protected void calculateOrbitParams()
  {
    // not used for Earth
  }


  protected void calculateEarthParams()
  {
    // not used for Earth
  }


  /** Calculates the shift in the vernal equinox (in degrees) since J2000.
   *
   * @return change in vernal equinox, decimal degrees
   */
  public double getVernalEquinox()
  {
    // Minus 46 micro-degrees per day, about -1.68 degrees per 36525-day century.
    return -46.e-6 * getDelta2000();
  }


  /** Calculate Earth's heliocentric longitude at perihelion, optionally
   *  adjusted by the vernal equinox shift.
   */
  public double getHeliocentricLongitudeAtPerihelion(boolean adjust)
  {
    // Both branches share the same base. With adjust set, the vernal equinox shift is added.
    if (adjust)  return 282.9317 + 4.7076e-5*delta2000 + getVernalEquinox();
    else         return 282.9317 + 4.7076e-5*delta2000;
  }


  public double getHeliocentricLongitude()
  {
    return lambdaE;
  }

  public double getHeliocentricLatitude()
  {
    return 0.0;
  }


  /** Calculate Earth's distance from the Sun.
   *
   * @param units
   *  one of:<br>
   *  3: AU<br>
   *  4: km<br>
   *  2: light seconds<br>
   *  1: light minutes<br>
   */
  public double getDistanceToSun(int units)
  {
    // KM_PER_AU gives km, and 499.0047838061357 is light seconds per AU. Any other code throws.
    if (units == 3)
       return rE;
    else if (units == 4)
       return rE * KM_PER_AU;
    else if (units == 2)
       return rE * 499.0047838061357;
    else if (units == 1)
       return rE * 499.0047838061357 / 60.0;
    else
       throw new IllegalArgumentException("Unknown distance units.");
  }


  /** Distance from Earth to itself.
   *
   * @param units Units; ignored
   * @return 0.
   */
  public double getEarthDistance(int units)
  {
    return 0.0;
  }


  /** Not meaningful for Earth.
   *
   * @param fromPoint ignored
   * @return (0, 0).
   */
  public Point2D.Double getSubEarthPoint(int fromPoint)
  {
    return new Point2D.Double(0., 0.);
  }


  /** Not meaningful for Earth.
   *
   * @return (0, 0).
   */
  public Point2D.Double getEarthAngleAt(double lon, double lat)
  {
    return new Point2D.Double(0., 0.);
  }


  /** Not meaningful for Earth.
   *
   * @param timeType The kind of time, ignored
   *
   * @return 0.
   */
  public double getTimeHours(double lonPG, int timeType)
  {
    return 0.;
  }


  /** Not meaningful for Earth.
   *
   * @param timeType The kind of time, ignored
   * @return an empty string
   */
  public String getTimeString(double lonPG, int smallest, int timeType, boolean spaced)
  {
    return "";
  }


  public String getTimeString(boolean useLocal, int smallest)
  {
    // unixMillis may have changed through setTime, so the shared Date is refreshed on every call.
    date.setTime(unixMillis);
    calendar.setTime(date);

    String timeZoneName;
    if (useLocal)
    {
      // The instant is already set, so changing the zone only recomputes the hour and day fields
      // for that zone.
      calendar.setTimeZone(localZone);
      // The short name follows daylight saving at this instant, so summer and winter dates can get
      // different suffixes.
      timeZoneName = localZone.inDaylightTime(date)
                     ? localZone.getDisplayName(true, TimeZone.SHORT)
                     : localZone.getDisplayName(false, TimeZone.SHORT);
    }
    else
    {
      calendar.setTimeZone(utcZone);
      timeZoneName = "UTC";
    }

    // Decimal hours, e.g. 13:30:36.000 becomes 13.51.
    double hours= calendar.get(GregorianCalendar.HOUR_OF_DAY)
               + calendar.get(GregorianCalendar.MINUTE)/60.0
               + calendar.get(GregorianCalendar.SECOND)/3600.0
               + calendar.get(GregorianCalendar.MILLISECOND)/3600.0/1000.0;

    return JulianDay.format24Hours(hours, smallest, null, timeZoneName);
  }


  public String getDateString(boolean useLocal, boolean isDOY)
  {
    date.setTime(unixMillis);
    calendar.setTime(date);

    if (useLocal)
    {
      calendar.setTimeZone(localZone);
    }
    else
    {
      calendar.setTimeZone(utcZone);
    }

    // Calendar months start at 0, hence the +1 below. Day of year is padded to three digits, e.g.
    // 2004-005.
    if (isDOY)
       return new StringBuffer()
      .append(calendar.get(Calendar.YEAR)).append("-")
      .append(FORMAT_30.format(calendar.get(Calendar.DAY_OF_YEAR)))
      .toString();
    else
       return new StringBuffer()
      .append(calendar.get(Calendar.YEAR)).append("-")
      .append(FORMAT_20.format(calendar.get(Calendar.MONTH)+1)).append("-")
      .append(FORMAT_20.format(calendar.get(Calendar.DAY_OF_MONTH)))
      .toString();

  }

  /** Earth has no mission time.
   */
  public MissionTime getMissionTime(String landerID)
  {
    // Always throws, whatever the ID.
    throw new IllegalArgumentException("No missions for EarthTime.");
  }
}
