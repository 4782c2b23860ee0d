/*
 * Checks landmark and satellite listener events. Only three of the six calls are heard: setting a
 * fresh lander unmarked or green, and the satellite green, are expected to be no change, while
 * marking each and turning the lander red are. After removal the listener hears nothing more.
 */
package gov.nasa.giss.mapping.landmarks;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class LandmarkTest
{
@Test
void markedAndColorChangesReachListenersOnce()
	{
	Landmark l = new Landmark(Landmark.LANDER, 10, 20, "VL2", "Viking 2");
	Satellite s = new Satellite(Satellite.NATURAL, 0, 0, 6000, "PHO", "Phobos") { public void update() {} };
	List<Object> heard = new ArrayList<>();
	LandmarkListener ear = e -> heard.add(e.getSource());
	l.addLandmarkListener(ear);
	s.addLandmarkListener(ear);
	l.setMarked(false);
	l.setColor(Color.green);
	l.setMarked(true);
	l.setColor(Color.red);
	s.setMarked(true);
	s.setColor(Color.green);
	assertEquals(List.of(l, l, s), heard);
	l.removeLandmarkListener(ear);
	l.setMarked(false);
	assertEquals(3, heard.size());
	}
}
