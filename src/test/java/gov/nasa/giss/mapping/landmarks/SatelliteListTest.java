/*
 * Checks that satellite lookup by name finds an entry whose name appears within a longer query,
 * that lookup by code finds PHO, and that unmatched queries give null.
 */
package gov.nasa.giss.mapping.landmarks;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SatelliteListTest
{
private static Satellite moon(String code, String name)
	{
	// The update body is empty because these satellites only need to be found, not moved.
	return new Satellite(Satellite.NATURAL, 0, 0, 6000, code, name) { public void update() {} };
	}

@Test
void findsByNameAndCode()
	{
	SatelliteList list = new SatelliteList();
	list.add(moon("PHO", "Phobos"));
	list.add(moon("DEI", "Deimos"));
	assertEquals("Deimos", list.findByName("moon Deimos").getName());
	assertEquals("Phobos", list.findByCode("PHO").getName());
	assertNull(list.findByName("Moon"));
	assertNull(list.findByCode("ISS"));
	}
}
