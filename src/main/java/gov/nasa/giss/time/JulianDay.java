package gov.nasa.giss.time;

import gov.nasa.giss.GissConstants;

import java.text.DecimalFormat;

/** Class JulianDay  provides static methods and symbolic constants
 *  for Julian day algorithms.
 */
public class JulianDay
  implements GissConstants
{
  // ____________________________________________________ CONSTANTS
  /** Debug switch. */
  protected static final boolean DEBUG = false;

  /** Constant to give a plain Julian Date */
  public static final int JPLAIN = 0;
  /** Constant to give the J-2000 day -- number of days since 2000 Jan 1.5 */
  public static final int J2000 = 1;
  /** Constant to give the modified Julian Date (MJD), i.e., JD - 2400000.5 */
  public static final int JMODIFIED = 2;

  /** Constant for {@link #format24Hours(double, int, String, String)}. */
  public static final int HOURS = 1;
  /** Constant for {@link #format24Hours(double, int, String, String)}. */
  public static final int MINUTES = 2;
  /** Constant for {@link #format24Hours(double, int, String, String)}. */
  public static final int SECONDS = 3;
  /** Constant for {@link #format24Hours(double, int, String, String)}. */
  public static final int TENTHS = 4;
  /** Constant for {@link #format24Hours(double, int, String, String)}. */
  public static final int HUNDREDTHS = 5;

  /* ____________________________________________________
    
     Formats are not synchronized because the typical use is
     to keep the decimal formatter local to a single calculation object.
   */

  /** Number format with no decimal places  Not synchronized. */
  protected static final DecimalFormat FORMAT_10 = new DecimalFormat("0");

  /** Two-digit integer number format  Not synchronized. */
  protected static final DecimalFormat FORMAT_20 = new DecimalFormat("00");

  /** mjd epoch (2400000.5 days) */
  public static final double MJD_0 = 2400000.5d;

  /** j2000 epoch (Jan 1 2000, noon GMT) in Julian days */
  public static final double JD_2000 = 2451545.0;

  /** Unix epoch in Julian days */
  public static final double JD_UNIX = 2440587.5;

  /** Number of seconds in a day, for conversion */
  public static final long SECS_PER_DAY = 86400L;

  // ____________________________________________________
  // INSTANCE FIELDS

  /** UNIX milliseconds from the time epoch. */
  protected long unixMillis;

  /** J2000 seconds in ET, i.e., UTC + corrections from {@link #utc2tt}.
   */
  protected double et2000;

  /** JD_UTC, decimal days */
  private double jdUTC;

  /** JD_UTC, decimal days, corrected to TT */
  protected double jdTT;

  /** Seconds in UTC from J2000 */
  private double utc2000Secs;

  /** Δ days from J2000 epoch, UTC */
  protected double delta2000utc;

  /** Δ days from J2000 epoch, TT */
  protected double delta2000;

  /** Δ centuries from J2000 epoch, TT */
  protected double jcent;

  /** Δ millennia from J2000 epoch, TT */
  protected double jmil;

  /** UTC to TT correction for a given epoch in decimal seconds.
      Alternatively, TT-UTC = ΔT, in decimal seconds.
   */
  protected double utc2tt;


/** Creates a Julian Date calculation object and initializes it to
 *  the current date and time.
 */
public JulianDay()
  {
    // This calls the private calculate(long). Subclasses recompute their own state after this
    // constructor returns.
    calculate(System.currentTimeMillis());
  }

/** Creates a Julian Date calculation object and initializes it to
 *  the given date and time.
 *
 * @param millisNew
 *  UNIX milliseconds since the epoch, as returned by
 *  <code>System.currentTimeMillis()</code>.
 */
public JulianDay(long millisNew)
  {
    calculate(millisNew);
  }



/** Forces the time in milliseconds.
 *
 * @param tNew
 *  UNIX milliseconds since the epoch.
 */
public void setTime(long tNew)
{
  // Subclasses override this, calling super first and then their own calculate(), so the Julian
  // fields are ready before they are used.
  calculate(tNew);
}


/** Perform Julian Day calculations for a given UNIX milliseconds
 *  since 1-1-70 time epoch.
 */

private void calculate(long millis)
{
  unixMillis  = millis;
  jdUTC       = getDay(unixMillis);

  delta2000utc = jdUTC - JD_2000;

  // before J2000 use a polynomial for ΔT, otherwise a fixed value
  if (delta2000utc < 0)
  {
    // d is negative Julian centuries before J2000. At d = 0 the polynomial gives 64.184, which
    // joins the fixed value. At d = -1 it gives 64.184 - 59 - 51.2 + 67.1 - 16.4 = 4.684 s.
    double d = delta2000utc / 36525.0;
    double d2 = d*d;
    utc2tt = 64.184 + 59*d - 51.2*d2 - 67.1*d*d2 - 16.4*d2*d2;
  }
  else
    utc2tt = 64.184;

  // Seconds to days.
  jdTT = jdUTC + utc2tt / SECS_PER_DAY;

  delta2000  = jdTT - JD_2000;
  // 36525 days per Julian century, and 365250 per millennium.
  jcent      = delta2000 / 36525.0;
  jmil       = delta2000 / 365250.0;

  // 946728000 s = UNIX seconds at J2000
  utc2000Secs    = unixMillis*0.001 - 946728000.;

  // TT seconds from J2000: UTC seconds plus the ΔT found above.
  et2000  = utc2000Secs + utc2tt;

 }


/** Prints the current calendar state.
 */
public void printDebug()
{
  System.out.println("unixMillis   = " + unixMillis);
  System.out.println("jdUTC        = " + jdUTC);
  System.out.println("delta2000utc = " + delta2000utc);
  System.out.println("utc2tt       = " + utc2tt);
  System.out.println("jdTT         = " + jdTT);
  System.out.println("delta2000    = " + delta2000);
  System.out.println("utc2000Secs  = " + utc2000Secs);
  System.out.println("et2000       = " + et2000);

}


/** Retrieves the UTC time in UNIX milliseconds.
  */
public long getMillis()
{
  return unixMillis;
}


/** Retrieves the configured time; currently the UTC time in
    UNIX milliseconds.
  */
public long getEphemerisSeconds()
{
  // This returns the same millisecond value as getMillis().
  return unixMillis;
}


/** Retrieves delta to the J2000 epoch in days.
 *
 * @return  days offset from January 1, 2000 noon.
 *
 */
public double getDelta2000()
{
  return delta2000;
}


/** Retrieves the Julian date of the configured time
 *
 * @return  Julian date in UTC.
 *
 */
public double getDay()
{
  return jdUTC;
}


/** Retrieves the Julian date of the configured time,
 *
 * @param relTo  JD epoch. One of <ul>
 *<li>{@link #JPLAIN}</li>
 *<li>{@link #J2000}</li>
 *<li>{@link #JMODIFIED}</li>
 *</ul>
 *
 * @return  Julian date, accounting for relative epoch.
 */
public double getDay(int relTo)
{
  // Any unrecognized relTo falls back to the plain Julian date.
  if (relTo == J2000)
    return jdUTC - JD_2000;
  else if (relTo == JMODIFIED)
    return jdUTC - MJD_0;
  else
    return jdUTC;
}


/** Compute the Julian date of a given time in UNIX milliseconds.
 *
 * @param millisTime  UNIX time epoch (00:00 on January 1, 1970)
 *
 * @return  Julian date
 */
public static double getDay(long millisTime)
{
  return getDay(millisTime, JPLAIN);
}


/** Compute the Julian date for a given time in msec.
 *
 * @param millisTime  UNIX time epoch (00:00 on January 1, 1970)
 * @param relTo       JD epoch. One of <ul>
 *<li>{@link #JPLAIN}</li>
 *<li>{@link #J2000}</li>
 *<li>{@link #JMODIFIED}</li>
 *</ul>
 * @return  Julian date.
 */
public static double getDay(long millisTime, int relTo)
{
  // 1.1574074074074074e-08 = days per millisecond
  double dVal = JD_UNIX + millisTime * 1.1574074074074074e-08;

  // 1.1574074074074074e-08 is 1/86400000. Millis 0 gives 2440587.5, and 946728000000 ms gives
  // 2440587.5 + 10957.5 = 2451545.0, which equals JD_2000.
  if (relTo == J2000)
    dVal -= JD_2000;
  else if (relTo == JMODIFIED)
    dVal -= MJD_0;

  return dVal;
}


/** Format <CODE><EM>double</EM> --><EM>hours:minutes</EM></CODE> as
 *  <CODE>[prefix] <EM>hh:mm</EM>:<EM>ss.d</EM> [suffix]</CODE>
 *  in a 24-hour clock.
 *
 *  @param  timeRaw
 *    time in hours (12.1563) [possibly past 24]
 *
 *  @param  precision
 *   One of:<UL>
 *   <LI> {@link #HOURS}
 *   <LI> {@link #MINUTES}
 *   <LI> {@link #SECONDS}
 *   <LI> {@link #TENTHS}
 *   <LI> {@link #HUNDREDTHS}
 *   </UL>
 *
 *  @param prefix
 *    may be <code>null</code>
 *  @param suffix
 *    may be <code>null</code>
 *
 *  @return
 *    formatted String
 */
public static String format24Hours(double timeRaw, int precision,
    String prefix, String suffix)
{
  double t1;

  StringBuffer sBuf = new StringBuffer();

  // 3.6 µs more, so the rounding error of the double drops no unit at the cuts below: 04:35:00
  // arrives as 4.58333... and would print "04:34:59".
  timeRaw += 1e-9;

  // The cast truncates rather than rounds, and values past 24 print as is, e.g. 25.5 gives
  // "25:30".
  sBuf.append(FORMAT_20.format((long)timeRaw));

  if (precision != HOURS)
  {
    // Each stage keeps only the fraction of the previous one. With 12.1563 and TENTHS: minutes
    // 9.378 → 09, seconds 22.68 → 22, tenths 6.8 → 6, giving "12:09:22.6". Precision codes other
    // than HOURS and MINUTES print at least seconds.
    t1 = (timeRaw - Math.floor(timeRaw)) * 60;
    sBuf.append(":").append(FORMAT_20.format((long)t1));

    if (precision != MINUTES)
    {
      t1 = (t1 - Math.floor(t1)) * 60;
      sBuf.append(":").append(FORMAT_20.format((long)t1));

      if (precision == TENTHS)
      {
        t1 = (t1 - Math.floor(t1)) * 10;
        sBuf.append(".").append(FORMAT_10.format((long)t1));
      }
      else if (precision == HUNDREDTHS)
      {
        t1 = (t1 - Math.floor(t1)) * 100;
        sBuf.append(".").append(FORMAT_20.format((long)t1));
      }
    }
  }

  if (prefix != null)
  {
    // The space goes in first, so the prefix lands in front of it: "prefix hh:mm".
    sBuf.insert(0, " ");
    sBuf.insert(0, prefix);
  }
  if (suffix != null)
  {
    sBuf.append(" ").append(suffix);
  }

  return sBuf.toString();
}


/** Format a set of integer hours, minutes, seconds
 *  as <CODE>[prefix] <EM>hh:mm</EM>:<EM>ss</EM> [suffix]</CODE>
 *  in a 24-hour clock.
 *
 *  @param  hours
 *  @param  minutes
 *  @param  seconds
 *
 *  @param prefix  may be <code>null</code>
 *  @param suffix  may be <code>null</code>
 *
 *  @return
 *    formatted String
 */
public static String formatHMS(long hours, long minutes, long seconds,
                               String prefix, String suffix)
{
  StringBuffer sBuf = new StringBuffer();

  // Values are not range-checked. The format pads to at least two digits, so 100 prints as "100".
  sBuf.append(FORMAT_20.format(hours))
      .append(":")
      .append(FORMAT_20.format(minutes))
      .append(":")
      .append(FORMAT_20.format(seconds));

  if (prefix != null)
  {
    sBuf.insert(0, " ");
    sBuf.insert(0, prefix);
  }
  if (suffix != null)
  {
    sBuf.append(" ").append(suffix);
  }

  return sBuf.toString();
}

} // class JulianDay
