/*
 * Turns a UNIX time into Mars solar geometry and clock values. calculate works from the TT day
 * counts the superclass keeps (delta2000, jcent, jdTT) and fills in obliquity, anomalies, solar
 * longitude, equation of time, prime-meridian mean and true solar time, solar declination and
 * subsolar longitude. It then clears the two "got" flags. calculateOrbitParams reads
 * meanAnomalyRad and ellS from calculate, so it must run after it, and it sets gotOrbitParams.
 * getMissionTime turns the same time state into per-lander sol counts.
 */
package gov.nasa.giss.time;

/**  Calculate martian local times and sols for martian locations.
  */
  
public class MarsTime extends AbstractPlanetTime
{
  // **********************************************  CONSTANTS

  /** Ratio of a Mars sol to an Earth day. */
  public static final double TIME_RATIO = 1.027491252;

  // **********************************************  MAIN PERIODIC TERMS

  private static final double[] PBS_A   =
         { 0.0, 0.0071, 0.0057, 0.0039, 0.0037, 0.0021, 0.0020, 0.0018, 0.0 };

  private static final double[] PBS_PHI =
         { 0.0, 49.409, 168.173, 191.837,   21.736,  15.704,  95.528, 49.095, 0.0};

  private static final double DEG_DAY   = 0.985_626_283_367_556_4; // 360.0 / 365.25;
  private static final double[] PBS_TAU_INV =
         { DEG_DAY, 0.4409369137778179, 0.3578500102993706,
           0.8818343771741581, 0.062434361000313965, 0.4615651790613264,
           0.399135937218578,  0.03000448360749107};


  // **********************************************  LAUNCH TIMES


  private static final long MERA_LAUNCH   = 1055267927000L;
  private static final long MERB_LAUNCH   = 1057634295000L;
  private static final long BEAGLE_LAUNCH = 1054579526000L;
  
  // **********************************************  CONSTRUCTORS

  public MarsTime()
  {
    this(System.currentTimeMillis());
  }

  public MarsTime(long tNew)
  {
    super(tNew);
    pmTimeSuffix   = "MTC";
  }



  // *********************************************  INSTANCE METHODS

  public void setTime(long tNew)
  {
    super.setTime(tNew);
  }



 /** Perform date/time calculations.
  */
  protected void calculate()
  {

    // definitions
    semimajorAxisAU   = 1.523679;
    pgFactor          = 0.0064763;

    obliquity        = 25.1919 + 0.0126*jcent;
    double sinEpsD  = Math.sin(obliquity*RAD_PER_DEG);
    eccentricity     = 0.0934 + 0.00009*jcent;

    meanAnomaly    = 19.387 + 0.52402075 * delta2000;
    meanAnomalyRad = Math.toRadians(meanAnomaly);
    double sinMD    = Math.sin(meanAnomalyRad);
    double sin2MD   = Math.sin(2*meanAnomalyRad);
    double sin3MD   = Math.sin(3*meanAnomalyRad);
    double sin4MD   = Math.sin(4*meanAnomalyRad);
    double sin5MD   = Math.sin(5*meanAnomalyRad);

    alphaFMS = 270.3863 + 0.52403840 * delta2000;

    // perturbations
    double PBS = 0.0;
    // Adds perturbation terms 1 through 7. Each term is an amplitude times the cosine of a phase
    // in degrees that grows linearly with delta2000.
    for (int i=1; i < 8; i++)
      PBS   = PBS + PBS_A[i] * Math.cos((PBS_TAU_INV[i] * delta2000 + PBS_PHI[i]) * RAD_PER_DEG);

    double equationOfCenter = (10.691 + 3.0e-7*delta2000) * sinMD  +
          0.623*sin2MD
        + 0.050*sin3MD
        + 0.005*sin4MD
        + 0.0005*sin5MD
        + PBS;


    trueAnomaly = equationOfCenter + meanAnomaly;

    // Areocentric solar longitude comes from the fictitious mean sun plus the equation of center;
    // ellSP is its offset from the true anomaly.
    ellS        = alphaFMS + equationOfCenter;
    ellSRad     = Math.toRadians(ellS);
    cosEllS     = Math.cos(ellSRad);
    sinEllS     = Math.sin(ellSRad);
    ellSP       = ellS - trueAnomaly;

    eotDegrees = 2.861*Math.sin(2*ellSRad)
               - 0.071*Math.sin(4*ellSRad)
               + 0.002*Math.sin(6*ellSRad)
               - equationOfCenter;

    // 15 degrees of rotation per hour, because 360 / 24 = 15.
    eotHours = eotDegrees / 15;


    // mean solar time at the prime meridian, hours
    double alpha    = 24.0 * ((jdTT - 2451549.5) / TIME_RATIO + 44796 - 0.00096);
    while (alpha < 0.0)     alpha += 24.;
    // The loop makes alpha non-negative first, so % 24 falls in [0, 24): -30 becomes -6, then 18.
    mst0 = alpha % 24;

    tst0 = mst0 + eotHours;
    while (tst0 < 0.0)     tst0 += 24.;
    // The equation of time can push the sum below zero or past 24, so it is wrapped again, as mst0
    // was.
    tst0 = tst0 % 24;

    declinSPC  = Math.toDegrees(Math.asin(sinEpsD * sinEllS));
    declinSPG  = declinSPC + 0.25 * sinEllS;

    // Subsolar longitude follows from true solar time at the prime meridian; tst0 = 0 gives 180,
    // and tst0 = 6 gives 270.
    subsolarLonPG     = 15.0 * tst0 + 180.0;
    while (subsolarLonPG <  0.0)    subsolarLonPG += 360;
    while (subsolarLonPG > 360.0)   subsolarLonPG -= 360;

    subsolarLonPC     = -subsolarLonPG;

    // orbit and Earth parameters depend on the values above; recompute on demand
    gotOrbitParams = false;
    gotEarthParams = false;
  }



 /** Perform calculations for separation from orbit plane.
  */
  protected void calculateOrbitParams()
  {
    // Heliocentric distance comes from a cosine series in mean anomaly; at M = 0 the bracket is
    // 0.906594, which gives about 1.3813 AU.
    rHeliocentricAU =
          semimajorAxisAU * (1.00436
                - .09309 * Math.cos(meanAnomalyRad)
                - .004336 * Math.cos(2.0 * meanAnomalyRad)
                - .00031 * Math.cos(3.0 * meanAnomalyRad)
                - .00003 * Math.cos(4.0 * meanAnomalyRad));

    lonEcliptic = ellS + 85.061 - 5.5e-6*delta2000
                  - 0.015 * Math.sin(Math.toRadians(2*ellS + 71));

    while (lonEcliptic < 0.0)    lonEcliptic += 360;
    while (lonEcliptic > 360.0)  lonEcliptic -= 360;

    latEcliptic = -(1.8497 - 0.0000223*delta2000) * Math.sin(Math.toRadians(ellS - 144.5 + 0.00000257*delta2000));

    // Same scale as jmil: delta2000 in TT days over 365250.
    double T1 = delta2000 / 365250.0;  // millennia
    double T2 = T1*T1;
    double T3 = T1*T2;
    lambdaRot = 352.9076 - 1.9631*T1 - 0.0054*T2 + 0.0001*T3;
    betaRot   =   63.2820 - 0.0418*T1 - 0.0040*T2 - 0.00008*T3;

    gotOrbitParams = true;
  }


 /** Calculate the shift in the vernal equinox in degrees since J2000.
  *
  */
  public double getVernalEquinox()
  {
    // Relies on getHeliocentricLongitude and getSolarLongitude; the result is whatever is left
    // between them after the 180-degree shift.
    return getHeliocentricLongitude() + 180. - getSolarLongitude();
  }


 /** Return heliocentric longitude at perihelion.
  */
  public double getHeliocentricLongitudeAtPerihelion(boolean useVernalEquinox)
  {
    if (useVernalEquinox)
      return 250.999 + delta2000*1.765e-05 + getVernalEquinox();
    else
      return 250.999 + delta2000*1.765e-05;
  }
  
  
 /** Return a Mars sol date.
  */
	public double getSolDate()
	{
		return ((jdTT - MJD_0 - 51549.0) / TIME_RATIO) + 44796.0 - 0.00096;
	}
	
	
  /** Return mission time (sol and fraction of sol) for the selected lander.
  */
  public MissionTime getMissionTime(String landerID)
  {
    // A null ID throws before any equals call can fail on it.
    if (landerID == null)
      throw new IllegalArgumentException("Null lander ID");

    else if ((landerID.equals("MERA")) || (landerID.equals("MERB")))
    {
      double mSec0, mSecOffset;

      if (landerID.equals("MERA"))
      {
        if (unixMillis < MERA_LAUNCH)
          return new MissionTime();
        mSec0      =  1.264096557e8; 
        mSecOffset = 600.;
      }
      else
      {
        if (unixMillis < MERB_LAUNCH)
          return new MissionTime();
        mSec0      =  1.282298048e8;
        mSecOffset = 780.;
      }

      // Mission seconds run at sol rate from the epoch mSec0, plus an offset. If et2000 equals
      // mSec0 for MERA, 600 s is 0.00694 days, which becomes 1.00694, so sol 1 with fraction
      // 0.00694.
      double mLocalSec   = mSecOffset + (et2000 - mSec0)/ TIME_RATIO;
      double mLocalDays  = mLocalSec / (24*60*60.);

      // sols count from one
      if (mLocalDays > 0.)  mLocalDays += 1;

      long   sol         = (long)Math.floor(mLocalDays);

      return new MissionTime(sol, mLocalDays - sol);
    }
    else if (landerID.equals("BEA"))
    {
      if (unixMillis < BEAGLE_LAUNCH)
          return new MissionTime();

      double mLocalDays = getTimeHours(269.5, 2) / 24.;

      // The sol index counts sols in TT from a fixed Julian date.
      long   sol       = (long)Math.floor((jdTT - 2452998.083046) / TIME_RATIO);
      // Near local midnight the sol index is nudged by one. If the fraction is below 0.1 and half
      // a day earlier gives the same index, it is incremented. If above 0.9 and half a day later
      // matches, it is decremented.
      if      (mLocalDays < 0.1)   // and sol == floor(JD - 0.5d)
             {  if (((long)Math.floor((jdTT - 2452998.083046 - 0.5) / TIME_RATIO)) == sol)   sol++; }
      else if (mLocalDays > 0.9)   // and sol == floor(JD + 0.5d)
             {  if (((long)Math.floor((jdTT - 2452998.083046 + 0.5) / TIME_RATIO)) == sol)   sol--; }

      // day one is supposed to be "01", day zero is before a day
      if (sol >= 0) sol++;

      // Unlike the MER branch, the fraction comes from local solar hours and not from the sol
      // count.
      return new MissionTime(sol, mLocalDays);
    }
    else
    {
      throw new IllegalArgumentException("Unknown lander ID "+landerID);
    }
  }

}
