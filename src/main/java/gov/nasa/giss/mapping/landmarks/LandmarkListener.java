package gov.nasa.giss.mapping.landmarks;

import java.util.EventListener;

/**
 * Notified when a landmark or satellite is marked or unmarked, or its color changes.
 */
public interface LandmarkListener extends EventListener
{
/**
 * Invoked after the change, with the landmark or satellite as the event source.
 */
public void landmarkChanged(LandmarkEvent e);
}
