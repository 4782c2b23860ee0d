package gov.nasa.giss.mapping.landmarks;

import java.util.ArrayList;

/**
 * A list of satellites.
 * 
 */
public class SatelliteList 
{
/**
 * This is the ArrayList to put the nodes in.
 */
private ArrayList data = new ArrayList(10);

/**
 * Satellites keep insertion order. Nothing here sorts them.
 */
public SatelliteList() {}

public int count() { return data.size(); }

public void add(Satellite sat) { data.add(sat); }

public Satellite get(int index) { return (Satellite) data.get(index); }

// Returns the first satellite whose name occurs anywhere within lname.
public Satellite findByName(String lname) 
	{
	Satellite l;
	for (int i=0; i<count(); i++)
		{
		l = (Satellite)data.get(i);
		// Matches when the satellite name appears anywhere inside lname. The first match in
		// insertion order wins.
		if (lname.indexOf(l.getName()) > -1) return l; 
		}
	return null;
	}

// Returns the first satellite whose code equals lcode.
public Satellite findByCode(String lcode) 
	{
	Satellite l;
	for (int i=0; i<count(); i++)
		{
		l = (Satellite)data.get(i);
		// lcode must not be null. A satellite with a null code never matches.
		if (lcode.equals(l.getCode())) return l; 
		}
	return null;
	}
}
