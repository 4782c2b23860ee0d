package gov.nasa.giss.graphics.filters;

import java.awt.image.RGBImageFilter;

/** 
 * This class is used by an ImageProducer object and a imageConsumer object to manipulate
 * the colors in an image or the pixels in the pixel buffer.
 */
public class DarkFilter extends RGBImageFilter
{
/**
 * Set this to an integer 0-100 for the amount of darkness. 
 * The algorithm to use is,
 * <PRE>
 * new_color = darkness*old_color/100
 * </PRE>
 */
private int darkness;

public DarkFilter(int d)
	{
	// The factor is a percentage: 100 keeps the color and 0 gives black.
	if ((d < 0) || (d > 100)) throw new IllegalArgumentException("Darkness must be an integer of 0-100");
	darkness = d;
	// The result depends only on rgb, never on x or y, so palette entries can be filtered instead
	// of every pixel.
	canFilterIndexColorModel=true;
	}

public int filterRGB(int x, int y, int rgb)
	{
	// Each channel is moved down to 0 to 255, scaled, then truncated. With darkness 50, 0xFF gives
	// 127.
	int r = (int)( ((double)darkness)*(rgb & 0x00ff0000)/65536 / 100 );
	int g = (int)( ((double)darkness)*(rgb & 0x0000ff00)/256 / 100 );
	int b = (int)( ((double)darkness)*(rgb & 0x000000ff) / 100 );
	// Alpha is kept unchanged.
	return (rgb & 0xff000000) | (r*65536) | (g*256) | b;
	}
}
