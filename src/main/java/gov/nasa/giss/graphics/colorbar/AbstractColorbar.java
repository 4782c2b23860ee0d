/*
 * Holds a color table and the name it came from. Each constructor only records the name. A
 * subclass reads bytes through readBytes, parses its own format and fills the color, RGB and bin
 * fields.
 */
package gov.nasa.giss.graphics.colorbar;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * A color table read from a file, a URL or an array of bytes. Subclasses
 * read their own format and fill the table.
 */
public abstract class AbstractColorbar
{
/**
 * The color of each bin, and its RGB value.
 */
protected Color[] colors;
protected int[] rgbValues;

/**
 * Number of colors in the ramp, which runs from minBin to maxBin.
 */
protected int colorCount;
protected int minBin, maxBin;

/**
 * Bins for values below and above the ramp.
 */
protected int minOutlierBin, maxOutlierBin;

/**
 * Name of the file or URL the table came from, or the id it was given.
 */
private String name;

public AbstractColorbar(File f)
	{
	name = f.getName();
	}

public AbstractColorbar(URL url)
	{
	// The last part of the path, as for a file.
	String path = url.getPath();
	// A path of /tables/ramp.cpt gives ramp.cpt; a path with no slash is kept whole because
	// lastIndexOf returns -1.
	name = path.substring(path.lastIndexOf('/') + 1);
	}

/**
 * The bytes are read by the subclass; only the id is kept here.
 */
public AbstractColorbar(byte[] b, String id)
	{
	name = id;
	}

/**
 * Reads at most max bytes from the file. Fewer than min bytes throws an IOException.
 */
protected static byte[] readBytes(File f, int min, int max) throws IOException, FileNotFoundException
	{
	return readBytes(new FileInputStream(f), min, max);
	}

/**
 * Reads at most max bytes from the URL. Fewer than min bytes throws an IOException.
 */
protected static byte[] readBytes(URL url, int min, int max) throws IOException
	{
	return readBytes(url.openStream(), min, max);
	}

private static byte[] readBytes(InputStream is, int min, int max) throws IOException
	{
	byte[] b;
	// readNBytes stops at max bytes or end of stream, so a longer input is cut short rather than
	// refused. The stream is closed even if the read throws.
	try { b = is.readNBytes(max); }
	finally { is.close(); }
	// The length is checked only after the stream is closed; for min 768 and a 500-byte input the
	// message gives both counts.
	if (b.length < min)
		throw new IOException("Color table is " + b.length + " bytes, at least " + min + " expected");
	return b;
	}

/**
 * Gets the name of the file or URL this table came from, or its id.
 */
public String getName()
	{
	return name;
	}
}
