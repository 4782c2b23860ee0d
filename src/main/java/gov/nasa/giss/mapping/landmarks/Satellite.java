package gov.nasa.giss.mapping.landmarks;

import java.awt.Color;

import javax.swing.event.EventListenerList;

/**
 * A named body above a surface whose position and altitude are
 * refreshed by subclasses through update().
 */
public abstract class Satellite 
{
// Constants for node types
public static final int NATURAL = 101;
/**
 * These values stay clear of Landmark's 1 to 5. UNKNOWN equals Landmark.UNKNOWN at 99.
 */
public static final int MANMADE = 102;
public static final int UNKNOWN = 99; 

/** 
 * Position of this satellite.
 */
private double longitude=Double.NaN, latitude=Double.NaN, altitude=Double.NaN;

/**
 * Flag that asks renderer to place this on map;
 */
private boolean markIt = false;

/**
 * Value of one of the preceeding node type constants.
 */
private int type = UNKNOWN;

/**
 * This is the code name for satellite. Often three capitals
 * like ISS. This should not be translated, as it is usually
 * not real or a simple truncation of a real place name.
 */
private String code;

/**
 * Common name.
 */
private String name;

/**
 * Plain text description.
 */
private String description;

/**
 * Color of the dot for this satellite
 */
private Color color = Color.white;

// Information about node listeners 
protected EventListenerList listenerList = new EventListenerList();


/**
 * "Value constructor"
 */
public Satellite(int type, double lon, double lat, double alt, String code, String name) 
	{
	// The dot color defaults to green.
	this(type, lon, lat, alt, code, name, Color.green);
	}

/**
 * "Value constructor"
 */
public Satellite(int type, double lon, double lat, double alt, String code, String name, Color color) 
	{
	// Values are stored as given. Longitude is not normalized here, unlike in Landmark's XML
	// constructor.
	this.type = type;
	longitude = lon;
	latitude = lat;
	altitude = alt;
	markIt = false;
	this.code = code;
	this.name = name;
	this.color = color;
	}

/**
 * Gets the latest data for this satellite.
 */
public abstract void update();

/**
 * Gets the type code of this satellite.
 */
public int getType() { return type; }

/**
 * Gets the longitude of this satellite.
 */
public double getLongitude() { return longitude; }

/**
 * Sets the longitude of this satellite.
 */
public void setLongitude(double d) { longitude=d;}

/**
 * Gets the latitude of this satellite.
 */
public double getLatitude() { return latitude; }

/**
 * Sets the latitude of this satellite.
 */
public void setLatitude(double d) { latitude=d;}

/**
 * Gets the altitude of this satellite.
 */
public double getAltitude() { return altitude; }

/**
 * Sets the altitude of this satellite.
 */
public void setAltitude(double d) { altitude=d;}

/**
 * Gets the common name for this satellite.
 */
public String getName() { return name; }

/**
 * Gets the three letter code name for this Satellite.
 */
public String getCode() { return code; }

/**
 * Gets the value the flag to be marked on map.
 */
public boolean isMarked() { return markIt; }

/**
 * Changes the value of the flag to mark this Satellite on the map.
 */
public void setMarked(boolean b) 
	{ 
	// Only marking and color changes notify listeners. The position setters used by update() do
	// not.
	if (b == markIt) return;
	markIt = b; 
	fireLandmarkChanged();
	}

/**
 * Gets color for dot that designates this point.
 */
public Color getColor() { return color; }

/**
 * Sets color for dot that designates this point.
 */
public void setColor(Color c)
	{ 
	// c must not be null.
	if (c.equals(color)) return;
	color = c; 
	fireLandmarkChanged();
	}

/**
 * Allows comparision of two satellites for sorting.
 */
public int compareTo(Satellite other)
	{
	// Orders by type code first, then by name. This satellite's name must not be null.
	if (type > other.getType()) return 1;
	if (type < other.getType()) return -1;
	return name.compareTo(other.getName());
	}

// ===========================================================
// Event Catcher
// ===========================================================
public synchronized void addLandmarkListener(LandmarkListener l) 
	{ listenerList.add( LandmarkListener.class, l); }

public synchronized void removeLandmarkListener(LandmarkListener l) 
	{ listenerList.remove( LandmarkListener.class, l); }
	
/**
 * Every listener gets an event with id 1 and this satellite as source, in the order they were
 * added.
 */
protected void fireLandmarkChanged() {
	LandmarkEvent e = new LandmarkEvent(this, 1);
	Object[] list = listenerList.getListenerList();
	for (int i = 0; i < list.length; i++)
		if (list[i] instanceof LandmarkListener)
			((LandmarkListener)list[i]).landmarkChanged(e);
	}
}
