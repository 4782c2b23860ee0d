/*
 * Paints a natural cubic spline onto a black image. Nothing appears with zero or one point; with
 * three points the white curve passes through each point and bends away from the straight chord
 * between them.
 */
package gov.nasa.giss.graphics;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class NatCubicTest
{
@Test
void drawsSplineThroughPointsAndNothingForFewerThanTwo()
	{
	BufferedImage im = new BufferedImage(100, 60, BufferedImage.TYPE_INT_RGB);
	Graphics2D g = im.createGraphics();
	g.setColor(Color.white);
	NatCubic c = new NatCubic();
	c.paint(g);
	c.addPoint(10, 30);
	c.paint(g);
	// TYPE_INT_RGB reads back with full alpha, so every untouched pixel is 0xFF000000.
	for (int p : im.getRGB(0, 0, 100, 60, null, 0, 100))
		assertEquals(0xFF000000, p);
	c.addPoint(50, 10);
	c.addPoint(90, 50);
	c.paint(g);
	int white = Color.white.getRGB();
	assertEquals(white, im.getRGB(10, 30));
	assertEquals(white, im.getRGB(50, 10));
	assertEquals(white, im.getRGB(90, 50));
	// Half way along the first span the curve bows to y 14.4; a straight line would be at 20.
	assertEquals(white, im.getRGB(30, 14));
	assertNotEquals(white, im.getRGB(30, 20));
	}
}
