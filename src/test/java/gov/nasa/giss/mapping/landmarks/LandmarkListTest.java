/*
 * Writes landmark XML to a temporary file and checks that the list reads it, drops entries it
 * cannot parse, and keeps the rest in a set order. Also checks colours by type, longitude
 * normalization, lookups by name and code, and refusal of a wrong root element.
 */
package gov.nasa.giss.mapping.landmarks;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LandmarkListTest
{
@TempDir
Path dir;

/**
 * Every call writes the same file name, so each test sees only its latest body.
 */
private File write(String body) throws Exception
	{
	return Files.writeString(dir.resolve("marks.xml"), body).toFile();
	}

private static String mark(String type, String lon, String name, String code)
	{
	return "<landmark><type value='" + type + "'/><name value='" + name + "'/><code value='" + code
		+ "'/><longitude value='" + lon + "'/><latitude value='-14.6'/></landmark>";
	}

@Test
void readsSortedListSkippingBadEntries() throws Exception
	{
	LandmarkList list = new LandmarkList(write("<landmarklist>"
		+ mark("crash site", "-90", "Beagle", "BEA")
		+ mark("lander", "48", "Viking 1", "VL1")
		+ mark("lander", "east", "Broken", "BAD")
		+ mark("active lander", "535.5", "Spirit", "MERA")
		+ "</landmarklist>"));
	// The entry with longitude east cannot be parsed and is skipped, which leaves three.
	assertEquals(3, list.count());
	Landmark a = list.get(0), v = list.get(1), b = list.get(2);
	assertEquals("Spirit", a.getName());
	// Colour follows type: active lander cyan, lander green, crash site red.
	assertEquals(Color.cyan, a.getColor());
	// Longitudes are brought into 0 to 360, so 535.5 becomes 175.5 and -90 becomes 270.
	assertEquals(175.5, a.getLongitude());
	assertEquals(Landmark.LANDER, v.getType());
	assertEquals(Color.green, v.getColor());
	assertEquals(Color.red, b.getColor());
	assertEquals(270.0, b.getLongitude());
	// findByName finds Spirit from a longer string that contains its name.
	assertSame(a, list.findByName("Spirit (MER-A)"));
	assertSame(v, list.findByCode("VL1"));
	assertNull(list.findByCode("BAD"));
	}

@Test
void refusesFileWithWrongRoot() throws Exception
	{
	File f = write("<sites>" + mark("lander", "48", "Viking 1", "VL1") + "</sites>");
	// A root other than landmarklist makes the constructor throw.
	assertThrows(IllegalArgumentException.class, () -> new LandmarkList(f));
	}
}
