/*
 * addPoint returns the new point count, removePoint drops the last point and does nothing on an
 * empty curve, toString lists each point after a space, and setPoint throws for an index past the
 * end.
 */
package gov.nasa.giss.graphics;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ControlCurveTest
{
@Test
void setsRemovesAndListsPoints()
	{
	ControlCurve c = new ControlCurve();
	assertEquals(1, c.addPoint(1, 2));
	assertEquals(2, c.addPoint(3, 4));
	c.setPoint(0, 5, 6);
	c.removePoint();
	assertEquals(" Point2D.Double[5.0, 6.0]", c.toString());
	assertThrows(IllegalArgumentException.class, () -> c.setPoint(1, 0, 0));
	c.removePoint();
	c.removePoint();
	assertEquals("", c.toString());
	}
}
