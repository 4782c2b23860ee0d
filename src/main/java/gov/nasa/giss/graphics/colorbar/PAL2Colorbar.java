package gov.nasa.giss.graphics.colorbar;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

/**
 * A colorbar read from a PAL color table: 256 red values, followed by
 * 256 green values, followed by 256 blue values.
 */
public class PAL2Colorbar extends AbstractColorbar
{
public PAL2Colorbar(File f) throws IOException, FileNotFoundException
	{
	super(f);
	// Exactly 768 bytes are read: three planes of 256 bytes each.
	byte[] b = readBytes(f, 768, 768);
	fillColorTable(b);
	}

public PAL2Colorbar(URL url) throws IOException, FileNotFoundException
	{
	super(url);
	byte[] b = readBytes(url, 768, 768);
	fillColorTable(b);
	}

/**
 * The array is checked by fillColorTable. Shorter than 768 bytes throws, and bytes past 768 are
 * ignored.
 */
public PAL2Colorbar(byte[] b, String id) throws IOException
	{
	super(b, id);
	fillColorTable(b);
	}

protected void fillColorTable(byte[] b) throws IOException
	{
	if (b.length < 768)
		throw new IOException("Not a valid PAL color table");

	colors = new Color[256];
	rgbValues = new int[256];

	// The ramp covers bins 2 through 253 (253 - 2 + 1 = 252). Bins 1 and 254 are the outlier bins.
	colorCount = 252;	 // number of colors used for ramp
	minBin = 2;
	maxBin = 253;
	minOutlierBin = 1;
	maxOutlierBin = 254;

	// set up the color table
	for (int i=0; i<256; i++)
		{
		// Masking with 0xff turns the signed byte into 0 to 255, so -1 becomes 255. Green starts
		// at offset 256 and blue at offset 512.
		colors[i] = new Color((int)(b[i]&0xff), (int)(b[i+0x100]&0xff), (int)(b[i+0x200]&0xff));
		rgbValues[i] = colors[i].getRGB();
		}
	}

public String getName()
	{
	return super.getName() + " PAL-2";
	}
}
