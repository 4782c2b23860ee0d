/*
 * Holds one reading of a mission clock as a whole sol count plus a fraction of that sol, with a
 * flag that tells an unset reading from a real one. Values are fixed at construction, and no
 * method changes them afterwards.
 */
package gov.nasa.giss.time;

/** A lander's mission time: the sol count and the fraction of that sol.
 */
public class MissionTime
{
  // ____________________________________________________ INSTANCE FIELDS

  /** Whether a mission time is held; false before launch. */
  private boolean valid;

  /** Sol count. */
  private long sol;

  /** Fraction of the sol, as given. */
  private double fraction;

  // ____________________________________________________ CONSTRUCTORS

  /** Creates a mission time that holds none yet, as before launch.
   */
  public MissionTime()
  {
    // Sol and fraction keep their zero defaults, which is why the getters report 0 here.
    valid = false;
  }


  /** Creates a mission time for the given sol.
   *
   * @param sol
   *  sol count
   * @param fraction
   *  fraction of the sol
   */
  public MissionTime(long sol, double fraction)
  {
    valid = true;
    // Both values are stored as given, so a negative sol or a fraction outside 0 to 1 is kept
    // unchanged.
    this.sol = sol;
    this.fraction = fraction;
  }

  // ____________________________________________________ INSTANCE METHODS

  /** Whether this holds a mission time; false before launch.
   */
  public boolean isValid()
  {
    return valid;
  }


  /** Sol count; 0 when no mission time is held.
   */
  public long getSol()
  {
    return sol;
  }


  /** Fraction of the sol; 0 when no mission time is held.
   */
  public double getFraction()
  {
    return fraction;
  }
}
