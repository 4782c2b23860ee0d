package gov.nasa.giss.graphics;

import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * ControlCurve class.
 * Holds a list of control points; moving the control points of a curve
 * interactively adjusts its shape.
 */
public class ControlCurve
{
/**
 * Each entry is a Point2D.Double, and list order is the point order.
 */
protected ArrayList pts = new ArrayList(200);

static final int EPSILON = 6*6;

public ControlCurve(){}

/**
 * Returns the point count after adding, so the first point added returns 1.
 */
public int addPoint(double x, double y)
	{
	pts.add(new Point2D.Double(x, y));
	return pts.size();
	}

/**
 * Replaces an existing point only. An index outside 0 to size-1 throws rather than appending.
 */
public void setPoint(int i, double x, double y)
	{
	if ((i>=0) && (i<pts.size()))
		pts.set(i, new Point2D.Double(x, y));
	else
		throw new IllegalArgumentException("Index out of range.");
	}

/**
 * Drops the last point. Does nothing when the list is empty.
 */
public void removePoint()
	{
	if (pts.size() > 0)
		pts.remove(pts.size()-1);
	}

private static int sqr(int x) { return x*x; }

/**
* Returns the control points as a string, each preceded by a space.
*/
public String toString()
	{
	int isize = pts.size();
   	StringBuffer result = new StringBuffer();

   	for (int i=0; i<isize; i++) {
		result.append(" " + pts.get(i));
		}

   	return result.toString();
	}
}
