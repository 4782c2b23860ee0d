/*
 * Carries the changed landmark or satellite as the event source, plus an int kind of change read
 * back with getID.
 */
package gov.nasa.giss.mapping.landmarks;

import java.util.EventObject;

/**
 * Sent to landmark listeners. The source is the landmark or satellite that changed.
 */
public class LandmarkEvent extends EventObject
{
/**
 * Kind of change. Landmark and Satellite send 1 for any change.
 */
private int id;

public LandmarkEvent(Object source, int id)
	{
	super(source);
	this.id = id;
	}

/**
 * Gets the kind of change.
 */
public int getID() { return id; }
}
