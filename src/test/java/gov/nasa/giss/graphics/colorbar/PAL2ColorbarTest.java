/*
 * Checks reading a palette of three 256-byte planes, red then green then blue, from a file, a URL
 * or a byte array. Each bar is named after its source with a PAL-2 suffix, and data shorter than
 * 768 bytes is rejected.
 */
package gov.nasa.giss.graphics.colorbar;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PAL2ColorbarTest
{
@TempDir
Path dir;

@Test
void readsTableFromFileUrlAndBytes() throws Exception
	{
	// Bytes past the three planes of 256 are not read.
	byte[] b = new byte[800];
	// Entry 5 takes its red, green and blue from offset 5 of each plane.
	b[5] = (byte) 200;
	b[256 + 5] = 10;
	b[512 + 5] = (byte) 255;
	File f = Files.write(dir.resolve("mars.pal"), b).toFile();
	for (PAL2Colorbar c : new PAL2Colorbar[] {new PAL2Colorbar(f), new PAL2Colorbar(f.toURI().toURL())})
		{
		assertEquals(new Color(200, 10, 255), c.colors[5]);
		assertEquals("mars.pal PAL-2", c.getName());
		}
	assertEquals("dust PAL-2", new PAL2Colorbar(b, "dust").getName());
	}

@Test
void refusesShortTable() throws Exception
	{
	File f = Files.write(dir.resolve("short.pal"), new byte[767]).toFile();
	// 767 bytes is one short of three full planes.
	assertThrows(IOException.class, () -> new PAL2Colorbar(f));
	assertThrows(IOException.class, () -> new PAL2Colorbar(new byte[767], "short"));
	}
}
