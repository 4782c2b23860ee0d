/*
 * Computes a planet's orbit, the Sun's place in its sky and local solar time for one instant. The
 * subclass's calculate and calculateOrbitParams fill shared fields that the getters here read. The
 * constructor and setTime move the JulianDay fields and then call calculate. The sub-Earth point
 * is computed lazily in calculateEarthParams, which first runs the orbit step when gotOrbitParams
 * is unset. Sun and Earth sub-points both feed the same zenith and azimuth routines.
 */
package gov.nasa.giss.time;

import java.awt.geom.Point2D;

/** Base of the planet calendars: the orbit, the Sun in the planet's sky and local
 *  solar time, computed from the Julian day fields.
 *  Longitudes given to and returned by this class are planetographic west
 *  longitudes, latitudes planetographic, angles in degrees.
 */
public abstract class AbstractPlanetTime extends JulianDay
{
  // ____________________________________________________ INSTANCE FIELDS

  /** Semimajor axis of the orbit, AU. */
  protected double semimajorAxisAU;

  /** Flattening, which turns planetocentric latitude into planetographic. */
  protected double pgFactor;

  /** Obliquity of the rotation axis, degrees. */
  protected double obliquity;

  /** Orbital eccentricity. */
  protected double eccentricity;

  /** Mean anomaly, degrees. */
  protected double meanAnomaly;

  /** Mean anomaly, radians. */
  protected double meanAnomalyRad;

  /** Right ascension of the fictitious mean sun, degrees. */
  protected double alphaFMS;

  /** True anomaly, degrees. */
  protected double trueAnomaly;

  /** Solar longitude Ls, degrees, not reduced to a range. */
  protected double ellS;

  /** Solar longitude Ls, radians. */
  protected double ellSRad;

  /** Cosine of Ls. */
  protected double cosEllS;

  /** Sine of Ls. */
  protected double sinEllS;

  /** Ls less the true anomaly, i.e. Ls at perihelion, degrees. */
  protected double ellSP;

  /** Equation of time, degrees. */
  protected double eotDegrees;

  /** Equation of time, hours. */
  protected double eotHours;

  /** Mean solar time at the prime meridian, hours 0 to 24. */
  protected double mst0;

  /** True solar time at the prime meridian, hours 0 to 24. */
  protected double tst0;

  /** Subsolar latitude (solar declination), planetocentric, degrees. */
  protected double declinSPC;

  /** Subsolar latitude (solar declination), planetographic, degrees. */
  protected double declinSPG;

  /** Subsolar longitude, planetographic (west), degrees. */
  protected double subsolarLonPG;

  /** Subsolar longitude, planetocentric (east), degrees. */
  protected double subsolarLonPC;

  /** Whether the orbit parameters are up to date with the time. */
  protected boolean gotOrbitParams;

  /** Whether the Earth parameters are up to date with the time. */
  protected boolean gotEarthParams;

  /** Distance from the Sun, AU. */
  protected double rHeliocentricAU;

  /** Heliocentric ecliptic longitude, degrees. */
  protected double lonEcliptic;

  /** Heliocentric ecliptic latitude, degrees. */
  protected double latEcliptic;

  /** Ecliptic longitude of the north pole of rotation, degrees. */
  protected double lambdaRot;

  /** Ecliptic latitude of the north pole of rotation, degrees. */
  protected double betaRot;

  /** Suffix for clock times, e.g. "MTC". */
  protected String pmTimeSuffix;

  /** Sub-Earth point, planetographic west longitude, degrees. */
  private double subEarthLonPG;

  /** Sub-Earth point, planetographic latitude, degrees. */
  private double subEarthLatPG;

  /** Earth at the same instant, made when first needed. */
  private EarthTime earthTime;

  // ____________________________________________________ CONSTRUCTORS

  /** Creates an instance for the given time; calculate() runs once the
   *  Julian day fields are set.
   *
   * @param tNew
   *  UNIX milliseconds since the epoch.
   */
  public AbstractPlanetTime(long tNew)
  {
    // calculate runs from here, before any field initializers of a subclass, so it can rely only
    // on the JulianDay fields and static values.
    super(tNew);
    calculate();
  }

  // ____________________________________________________ INSTANCE METHODS

  /** Set a new UNIX time and recalculate.
   *
   * @param tNew
   *  UNIX milliseconds since the epoch.
   */
  public void setTime(long tNew)
  {
    super.setTime(tNew);
    calculate();
  }


  /** Perform date/time calculations from the Julian day fields.
   */
  protected abstract void calculate();


  /** Perform calculations of the heliocentric position and the pole.
   */
  protected abstract void calculateOrbitParams();


  /** Work out where Earth stands in this planet's sky: the sub-Earth point,
   *  from this planet's heliocentric position, Earth's at the same instant and
   *  this planet's pole.
   */
  protected void calculateEarthParams()
  {
    // Needs lonEcliptic, latEcliptic, rHeliocentricAU and the pole angles, so the orbit step runs
    // first if it has not.
    if (!gotOrbitParams)
      calculateOrbitParams();

    // One EarthTime is kept and reset to the same instant on later calls rather than built each
    // time.
    if (earthTime == null)
      earthTime = new EarthTime(unixMillis);
    else
      earthTime.setTime(unixMillis);

    // Heliocentric ecliptic positions, AU. Earth lies in the ecliptic.
    double lonRad = lonEcliptic * RAD_PER_DEG;
    double latRad = latEcliptic * RAD_PER_DEG;
    double lonERad = earthTime.getHeliocentricLongitude() * RAD_PER_DEG;
    double rE = earthTime.getDistanceToSun(3);

    // From this planet to Earth.
    double dx = rE * Math.cos(lonERad) - rHeliocentricAU * Math.cos(latRad) * Math.cos(lonRad);
    double dy = rE * Math.sin(lonERad) - rHeliocentricAU * Math.cos(latRad) * Math.sin(lonRad);
    // Earth's z is zero, so dz is just the negative of this planet's height above the ecliptic.
    double dz = -rHeliocentricAU * Math.sin(latRad);

    // Seen from the planet, the Sun lies opposite the planet's heliocentric direction: longitude
    // plus 180, latitude negated.
    double[] sun   = eclipticToEquator(lonEcliptic + 180., -latEcliptic);
    double[] earth = eclipticToEquator(Math.atan2(dy, dx) * DEG_PER_RAD,
                                       Math.atan2(dz, Math.hypot(dx, dy)) * DEG_PER_RAD);

    // Earth stands east of the Sun by the difference in right ascension, and west
    // longitudes count the other way.
    subEarthLonPG = (subsolarLonPG - (earth[0] - sun[0])) % 360.;
    // A subsolar longitude of 10 with Earth 30 degrees of right ascension east of the Sun gives
    // -20 % 360 = -20, raised here to 340.
    if (subEarthLonPG < 0.)  subEarthLonPG += 360.;

    // planetocentric to planetographic
    subEarthLatPG = Math.atan(Math.tan(earth[1] * RAD_PER_DEG)
                              / ((1. - pgFactor) * (1. - pgFactor))) * DEG_PER_RAD;

    // The latitude above uses tan(pg) = tan(pc) / (1 - f)^2. The flag is set last, so it stays
    // unset if any step above throws.
    gotEarthParams = true;
  }


  /** Right ascension and declination, degrees, on this planet's equator of a
   *  direction given in ecliptic longitude and latitude, degrees. Right ascension
   *  counts from the ascending node of the equator on the ecliptic.
   */
  private double[] eclipticToEquator(double lon, double lat)
  {
    // Rotates from the ecliptic to the planet's equator about the line of nodes at lambdaRot. With
    // betaRot at 90, sinP = 1 and cosP = 0, so dec equals the ecliptic latitude.
    double dLon = (lon - lambdaRot) * RAD_PER_DEG;
    double sinB = Math.sin(lat * RAD_PER_DEG);
    double cosB = Math.cos(lat * RAD_PER_DEG);
    double sinP = Math.sin(betaRot * RAD_PER_DEG);
    double cosP = Math.cos(betaRot * RAD_PER_DEG);

    // atan2 gives -180 to 180, so right ascensions are not reduced to 0 to 360; only their
    // difference is used above.
    double ra  = Math.atan2(sinB * cosP - cosB * sinP * Math.cos(dLon), cosB * Math.sin(dLon));
    double dec = Math.asin(sinB * sinP + cosB * cosP * Math.cos(dLon));

    return new double[] { ra * DEG_PER_RAD, dec * DEG_PER_RAD };
  }


  /** Return the heliocentric ecliptic longitude, degrees.
   */
  public double getHeliocentricLongitude()
  {
    // Lazy like the Earth step: orbit parameters are computed on first request.
    if (!gotOrbitParams)
      calculateOrbitParams();
    return lonEcliptic;
  }


  /** Return the solar longitude Ls, degrees 0 to 360.
   */
  public double getSolarLongitude()
  {
    // ellS keeps running past 360, so it is reduced here: 725 gives 5, and -10 gives -10, raised
    // to 350.
    double ls = ellS % 360.;
    if (ls < 0.)  ls += 360.;
    return ls;
  }


  /** Return local solar time.
   *
   * @param lonPG
   *  planetographic west longitude, degrees
   * @param timeType
   *  2: true solar time<br>
   *  1: mean solar time
   * @return  hours, 0 to 24
   */
  public double getTimeHours(double lonPG, int timeType)
  {
    double hours;
    if (timeType == 2)
      hours = tst0;
    else if (timeType == 1)
      hours = mst0;
    else
      throw new IllegalArgumentException("Unknown time type.");

    // 15 degrees per hour; places to the west are earlier.
    hours = (hours - lonPG / 15.) % 24.;
    // Java's % keeps the sign: 10 h at the prime meridian and a site at 180 W give 10 - 12 = -2,
    // raised to 22.
    if (hours < 0.)  hours += 24.;
    return hours;
  }


  /** Return the Sun's zenith angle, degrees, at a site.
   *
   * @param lon  planetographic west longitude, degrees
   * @param lat  planetographic latitude, degrees
   */
  public double getSolarZenithAngle(double lon, double lat)
  {
    // The Sun uses the subsolar fields from calculate directly, with no lazy step, unlike Earth.
    return zenithAngle(lon, lat, subsolarLonPG, declinSPG);
  }


  /** Return the Sun's azimuth, degrees clockwise from north, 0 to 360, at a site.
   *
   * @param lon  planetographic west longitude, degrees
   * @param lat  planetographic latitude, degrees
   */
  public double getSolarAzimuthAngle(double lon, double lat)
  {
    return azimuthAngle(lon, lat, subsolarLonPG, declinSPG);
  }


  /** Return Earth's azimuth (x) and zenith angle (y), degrees, at a site.
   *
   * @param lon  planetographic west longitude, degrees
   * @param lat  planetographic latitude, degrees
   */
  public Point2D.Double getEarthAngleAt(double lon, double lat)
  {
    // Computed only while gotEarthParams is unset; otherwise the stored sub-Earth point is reused.
    if (!gotEarthParams)
      calculateEarthParams();

    return new Point2D.Double(azimuthAngle(lon, lat, subEarthLonPG, subEarthLatPG),
                              zenithAngle(lon, lat, subEarthLonPG, subEarthLatPG));
  }


  /** Zenith angle, degrees, at a site of a body that stands overhead at
   *  (subLon, subLat).
   */
  private static double zenithAngle(double lon, double lat, double subLon, double subLat)
  {
    double h   = (lon - subLon) * RAD_PER_DEG;
    double phi = lat * RAD_PER_DEG;
    double dec = subLat * RAD_PER_DEG;

    // Spherical law of cosines. A site directly under the body has h = 0 and lat = dec, so cosZ =
    // sin² + cos² = 1 and the zenith angle is 0.
    double cosZ = Math.sin(dec) * Math.sin(phi) + Math.cos(dec) * Math.cos(phi) * Math.cos(h);

    // rounding can carry the cosine just past 1
    return Math.acos(Math.max(-1., Math.min(1., cosZ))) * DEG_PER_RAD;
  }


  /** Azimuth, degrees clockwise from north, 0 to 360, at a site of a body that
   *  stands overhead at (subLon, subLat).
   */
  private static double azimuthAngle(double lon, double lat, double subLon, double subLat)
  {
    // h > 0: the site lies west of the sub-point, so the body stands to the east.
    double h   = (lon - subLon) * RAD_PER_DEG;
    double phi = lat * RAD_PER_DEG;
    double dec = subLat * RAD_PER_DEG;

    // For a site on the equator with the body on the equator 90 degrees to the east, atan2(1, 0)
    // gives 90, due east.
    double azi = Math.atan2(Math.cos(dec) * Math.sin(h),
                            Math.cos(phi) * Math.sin(dec) - Math.sin(phi) * Math.cos(dec) * Math.cos(h))
                 * DEG_PER_RAD;

    // A negative atan2 result is moved into 0 to 360: -90 becomes 270.
    if (azi < 0.)  azi += 360.;
    return azi;
  }
}
