package gov.nasa.giss.mapping.landmarks;

import com.zalrera.xml.CommonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * Opens an XML file and extracts a list of landmarks and crash sites.
 * 
 */
public class LandmarkList 
{
/**
 * This is the ArrayList to put the nodes in.
 */
private ArrayList data = new ArrayList(10);

/**
 * This constructor does nothing.
 */
public LandmarkList() {}

/**
 * This constructor loads the file.
 */
public LandmarkList(File f) throws FileNotFoundException, IOException, JDOMException
	{ buildFromStream(new FileInputStream(f)); }

/**
 * This constructor loads the file.
 */
public LandmarkList(URL urlBase, String fname) throws IOException, JDOMException, MalformedURLException
	{ this(new URL(urlBase, fname)); }

/**
 * This constructor loads the file.
 */
public LandmarkList(URL url) throws IOException, JDOMException
	{ buildFromStream(url.openStream()); }

/**
 * The root must be named landmarklist, or an IllegalArgumentException is thrown.
 */
private void buildFromStream(InputStream is) throws IOException, JDOMException
	{
	Document document = CommonParser.parseDocument(is);
	Element root = document.getRootElement();
	if (!root.getName().equals("landmarklist")) throw new IllegalArgumentException(
		"File root element is not 'landmarklist'.");

	// Install nodes
	Iterator iter = root.getChildren().iterator();
	Element child;
	String childName;
	while (iter.hasNext())
		{
		child = (Element) iter.next();
		childName = child.getName();
		if (childName.equals("landmark")) 
			{
			// A bad landmark element is printed to stderr and skipped, so the remaining landmarks
			// still load.
			try { data.add(new Landmark(child)); } 
			catch(Exception exc) { System.err.println("Landmark error : " + exc.toString()); }
			} 
		else System.err.println("Not a landmark node : " + childName);
		}
	
	// Sort the list
	Comparator compare = new Comparator() {
	    public int compare(Object o1, Object o2) {
	        return ((Landmark)o1).compareTo((Landmark)o2);
	        }
	    };
	// Sorted once after loading. Later add() calls append without sorting again.
	Collections.sort(data, compare);
	}

public int count() { return data.size(); }

public void add(Landmark landmark) { data.add(landmark); }

public Landmark get(int index) { return (Landmark) data.get(index); }

// Returns the first landmark whose name occurs anywhere within lname.
public Landmark findByName(String lname) 
	{
	Landmark l;
	for (int i=0; i<count(); i++)
		{
		l = (Landmark)data.get(i);
		// Matches when the landmark name appears anywhere inside lname. "Alpha" matches "Alpha
		// Site". The first match in list order wins.
		if (lname.indexOf(l.getName()) > -1) return l; 
		}
	return null;
	}

// Returns the first landmark whose code equals lcode.
public Landmark findByCode(String lcode) 
	{
	Landmark l;
	for (int i=0; i<count(); i++)
		{
		l = (Landmark)data.get(i);
		// lcode must not be null. Landmarks read from XML always have a code, "XXX" by default.
		if (lcode.equals(l.getCode())) return l; 
		}
	return null;
	}
}
