/*
 * Checks the per-pixel darkening filter: each colour channel is scaled by the constructor's value
 * out of 100 while alpha is kept, so at 50, FF becomes 7F, 40 becomes 20 and C0 becomes 60. Values
 * outside 0 to 100 are refused.
 */
package gov.nasa.giss.graphics.filters;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DarkFilterTest
{
@Test
void halvesEachChannelAtFiftyKeepingAlpha()
	{
	assertEquals(0x807F2060, new DarkFilter(50).filterRGB(0, 0, 0x80FF40C0));
	}

@Test
void takesDarknessFromZeroToHundredOnly()
	{
	assertEquals(0xFF000000, new DarkFilter(0).filterRGB(0, 0, 0xFFFFFFFF));
	assertEquals(0xFFFFFFFF, new DarkFilter(100).filterRGB(0, 0, 0xFFFFFFFF));
	assertThrows(IllegalArgumentException.class, () -> new DarkFilter(-1));
	assertThrows(IllegalArgumentException.class, () -> new DarkFilter(101));
	}
}
