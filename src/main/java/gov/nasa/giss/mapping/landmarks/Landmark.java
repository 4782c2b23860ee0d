package gov.nasa.giss.mapping.landmarks;

import java.awt.Color;
import java.util.Iterator;

import javax.swing.event.EventListenerList;

import org.jdom.Element;

/**
 * A named point on a surface, such as a lander, crash site or surface
 * feature. It can be read from an XML landmark element or built from values.
 */
public class Landmark 
{
// Constants for node types
public static final int ACTIVE   = 1;
/**
 * PLANNED has the same value as ACTIVE, so planned and active landmarks cannot be told apart by
 * type.
 */
public static final int PLANNED  = ACTIVE;
public static final int LANDER   = 3;
public static final int CRASHSITE= 4;
public static final int FEATURE  = 5;
public static final int UNKNOWN  = 99; 

/** 
 * Position of this landmark in degrees.
 */
private double longitude=Double.NaN, latitude=Double.NaN;

/**
 * Flag that asks renderer to place this on map;
 */
private boolean markIt = false;

/**
 * Value of one of the preceeding node type constants.
 */
private int type = UNKNOWN;

/**
 * This is the code name for landmark. Often three capitals
 * like VIK or SPR. This should not be translated, 
 * as it is usually not real or a simple truncation of a 
 * real place name.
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
 * Color of the dot for this landmark
 */
private Color color = Color.white;

// Information about node listeners 
protected EventListenerList listenerList = new EventListenerList();


/**
 * Builds a landmark from an XML landmark element.
 */
public Landmark(Element node) 
	{
	String value, childName;
	// Children are read in document order. A repeated element overwrites the earlier value.
	Iterator iter = node.getChildren().iterator();
	Element child;
	while (iter.hasNext())
		{
		child = (Element) iter.next();
		childName = child.getName();
		
		// Get the notes section
		if (childName.equals("notes")) {
			description = child.getText(); 
			continue; 
			}
			
		// Other elements carry their data in a value attribute
		value = null;
		// A child with no value attribute fails here and is skipped by the null check below.
		try { 
			value = child.getAttribute("value").getValue();
			} 
			catch(Exception exc) {}
			
		if (value == null) continue;
		
		// Get the type element
		if (childName.equals("type")) {
			// Order matters here. The longer phrases must be tested before bare "lander", which
			// they also contain. An unmatched type keeps UNKNOWN and white.
			if (value.indexOf("active lander")>-1) 
				{
				type = ACTIVE;
				color = Color.cyan;
				continue; 
				}
			else if (value.indexOf("planned lander")>-1) 
				{
				type = PLANNED;
				color = Color.cyan;
				continue; 
				}
			else if (value.indexOf("crash site")>-1) 
				{
				type = CRASHSITE;
				color = Color.red;
				continue; 
				}
			else if (value.indexOf("lander")>-1) 
				{
				type = LANDER;
				color = Color.green;
				continue; 
				}
			else if (value.indexOf("surface feature")>-1) 
				{
				type = FEATURE;
				color = Color.yellow;
				}
			continue;
			}
			
		// Get the name element
		if (childName.equals("name")) {
			name = value; 
			continue; 
			}

		// Get the code element
		if (childName.equals("code")) {
			code = value;
			continue; 
			} 
		
		// Get the longitude element
		if (childName.equals("longitude")) 
			{
			// An unparseable number aborts the whole landmark.
			try { 
				longitude = Double.parseDouble(value);
				} 
				catch(Exception exc) {
					throw new IllegalArgumentException("Bad data in longitude field");
				}
			while (longitude<0) longitude += 360;
			// Normalizes to 0 up to 360. For example, -90 becomes 270 in the loop, and 450 becomes
			// 90 here.
			longitude = longitude%360;
			continue; 
			}
		
		// Get the latitude element
		if (childName.equals("latitude")) 
			{
			try { 
				latitude = Double.parseDouble(value);
				} 
				catch(Exception exc) {
					throw new IllegalArgumentException("Bad data in latitude field");
				}
			continue; 
			}
		}
	
	// Both coordinates are required, but code and name fall back to defaults.
	if (Double.isNaN(longitude)) throw new IllegalArgumentException("No data in longitude field"); 
	if (Double.isNaN(latitude)) throw new IllegalArgumentException("No data in latitude field"); 
	if (code == null) code="XXX";
	if (name == null) name="Unnamed site";
	}

/**
 * "Value constructor"
 */
public Landmark(int type, double lon, double lat, String code, String name) 
	{
	// The dot color defaults to green.
	this(type, lon, lat, code, name, Color.green);
	}

/**
 * "Value constructor"
 */
public Landmark(int type, double lon, double lat, String code, String name, Color color) 
	{
	this.type = type;
	longitude = lon;
	latitude = lat;
	markIt = false;
	this.code = code;
	this.name = name;
	this.color = color;
	}

/**
 * Gets the type code of this landmark.
 */
public int getType() { return type; }

/**
 * Gets the longitude of this landmark.
 */
public double getLongitude() { return longitude; }

/**
 * Gets the latitude of this landmark.
 */
public double getLatitude() { return latitude; }

/**
 * Gets the common name for this landmark.
 */
public String getName() { return name; }

/**
 * Gets the three letter code name for this landmark.
 */
public String getCode() { return code; }

/**
 * Gets the value the flag to be marked on map.
 */
public boolean isMarked() { return markIt; }

/**
 * Changes the value of the flag to mark this landmark on the map.
 */
public void setMarked(boolean b) 
	{ 
	// Listeners are notified only on an actual change.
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
 * Allows comparision of two landmarks for sorting.
 */
public int compareTo(Landmark other)
	{
	// Orders by type code first, then by name. This landmark's name must not be null.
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
 * The listener list holds class and listener pairs. The instanceof test skips the class entries
 * and calls listeners in the order they were added.
 */
protected void fireLandmarkChanged() {
	LandmarkEvent e = new LandmarkEvent(this, 1);
	Object[] list = listenerList.getListenerList();
	for (int i = 0; i < list.length; i++)
		if (list[i] instanceof LandmarkListener)
			((LandmarkListener)list[i]).landmarkChanged(e);
	}
}
