/*
 * Draws a natural cubic spline. paint copies the control points into x and y arrays and computes
 * each array's second derivatives separately. It then evaluates twelve steps per segment and draws
 * the rounded points as one polyline.
 */
package gov.nasa.giss.graphics;

import java.awt.Graphics;
import java.awt.geom.Point2D;

/**
 * NatCubic class.
 * A natural cubic spline through the control points, taken in the order
 * they were added. x and y are each splined against the point index.
 */
public class NatCubic extends ControlCurve
{
/**
 * Line segments drawn between two neighbouring control points.
 */
static final int STEPS = 12;

public NatCubic(){}

/**
 * Second derivatives of a natural cubic spline through v at unit spacing.
 * Both end values are zero; the inner ones solve the tridiagonal system
 * m[i-1] + 4m[i] + m[i+1] = 6(v[i-1] - 2v[i] + v[i+1]).
 */
private static double[] secondDerivatives(double[] v)
	{
	int n = v.length;
	double[] m = new double[n];
	double[] c = new double[n];
	for (int i=1; i<n-1; i++)
		{
		// Forward sweep of the tridiagonal solve; c[0] and m[0] stay zero. For v = {0,1,0}: b = 4,
		// c[1] = 0.25, and m[1] = (6*(-2) - 0)/4 = -3.
		double b = 4 - c[i-1];
		c[i] = 1 / b;
		m[i] = (6*(v[i-1] - 2*v[i] + v[i+1]) - m[i-1]) / b;
		}
	// Back substitution starts at n-3 because m[n-2] is already final with m[n-1] = 0. With two
	// points neither loop runs and all m are zero, giving a straight segment.
	for (int i=n-3; i>0; i--)
		m[i] -= c[i] * m[i+1];
	return m;
	}

/**
 * Value at t (0 to 1) between v[i] and v[i+1].
 */
private static double valueAt(double[] v, double[] m, int i, double t)
	{
	double s = 1 - t;
	// With the example above, i = 0 and t = 0.5 give 0.5 + (-0.375 * -3)/6 = 0.6875.
	return s*v[i] + t*v[i+1] + ((s*s*s - s)*m[i] + (t*t*t - t)*m[i+1]) / 6;
	}

/**
 * Draws the spline as a polyline. With fewer than two points nothing is drawn.
 */
public void paint(Graphics g)
	{
	int n = pts.size();
	if (n < 2) return;
	double[] xs = new double[n];
	double[] ys = new double[n];
	for (int i=0; i<n; i++)
		{
		Point2D p = (Point2D) pts.get(i);
		xs[i] = p.getX();
		ys[i] = p.getY();
		}
	double[] mx = secondDerivatives(xs);
	double[] my = secondDerivatives(ys);

	// j starts at 1 so a segment's start point is not repeated. Three points give 2*12 + 1 = 25
	// vertices, and k ends at that length.
	int[] px = new int[(n-1)*STEPS + 1];
	int[] py = new int[px.length];
	px[0] = (int) Math.round(xs[0]);
	py[0] = (int) Math.round(ys[0]);
	int k = 1;
	for (int i=0; i<n-1; i++)
		for (int j=1; j<=STEPS; j++)
			{
			double t = (double) j / STEPS;
			px[k] = (int) Math.round(valueAt(xs, mx, i, t));
			py[k] = (int) Math.round(valueAt(ys, my, i, t));
			k++;
			}
	g.drawPolyline(px, py, k);
	}
}
