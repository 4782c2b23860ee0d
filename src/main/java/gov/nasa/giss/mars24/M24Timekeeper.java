/*
 * Holds one instant as epoch milliseconds, keeps Earth and Mars time objects in step with it, and
 * takes a site longitude and latitude from the landmark list. setMillis moves both time objects
 * and sends timeChanged. A stored setting whose key contains marsTime_ moves the site and sends
 * siteChanged. Because it listens to the settings it was given, the site follows them from
 * construction on.
 */
package gov.nasa.giss.mars24;

import gov.nasa.giss.mapping.landmarks.Landmark;
import gov.nasa.giss.mapping.landmarks.LandmarkList;
import gov.nasa.giss.prefs.GissPreferencesEvent;
import gov.nasa.giss.prefs.GissPreferencesListener;
import gov.nasa.giss.time.AbstractPlanetTime;
import gov.nasa.giss.time.EarthTime;
import gov.nasa.giss.time.MarsTime;

import javax.swing.event.EventListenerList;

/**
 * Keeps the time shown by the program and the Mars site it is shown for. The site follows the
 * marsTime_ settings: MER-A or MER-B by method, or a landmark picked by name.
 */
public class M24Timekeeper implements GissPreferencesListener {

    private M24Preferences prefs;
    private LandmarkList landmarks;

    /**
     * Starts at the clock time of construction, and both time objects are built from the same
     * value.
     */
    private long millis = System.currentTimeMillis();
    private EarthTime earthTime = new EarthTime(millis);
    private MarsTime marsTime = new MarsTime(millis);

    // West longitude and planetographic latitude of the site, degrees
    private double siteLongitude;
    private double siteLatitude;

    private EventListenerList listenerList = new EventListenerList();


    public M24Timekeeper (M24Preferences prefs, LandmarkList landmarks) {
        this.prefs = prefs;
        this.landmarks = landmarks;
        // The site is read before the listener is added, so construction sends no event. If no
        // landmark matches, the site stays at 0, 0.
        updateSite();
        prefs.addSettingsListener(this);
    }


    public long getMillis () {
        return millis;
    }

    public void setMillis (long t) {
        millis = t;
        // Both time objects move before any listener runs, so listeners read the new time from
        // either one.
        earthTime.setTime(t);
        marsTime.setTime(t);
        M24TimekeeperEvent e = new M24TimekeeperEvent(this);
        for (M24TimekeeperListener l : listenerList.getListeners(M24TimekeeperListener.class)) {
            l.timeChanged(e);
        }
    }


    /**
     * Returns the time object of a planet by its number from the Sun: 3 Earth, 4 Mars.
     */
    public AbstractPlanetTime getTimeObject (int planet) {
        if (planet == 3) return earthTime;
        if (planet == 4) return marsTime;
        throw new IllegalArgumentException("No time object for planet "+planet);
    }


    public double getSiteLongitude () {
        return siteLongitude;
    }

    public double getSiteLatitude () {
        return siteLatitude;
    }


    public void addTimekeeperListener (M24TimekeeperListener l) {
        listenerList.add(M24TimekeeperListener.class, l);
    }


    public void settingChanged (GissPreferencesEvent e) {
        // Any key containing marsTime_ counts, not only a prefix. siteChanged is sent even when
        // the site did not move.
        if (e.getName().indexOf("marsTime_") == -1) return;
        updateSite();
        M24TimekeeperEvent se = new M24TimekeeperEvent(this);
        for (M24TimekeeperListener l : listenerList.getListeners(M24TimekeeperListener.class)) {
            l.siteChanged(se);
        }
    }


    /**
     * Moves the site to the landmark the settings pick. A pick that names no landmark in the list
     * leaves the site where it was.
     */
    private void updateSite () {
        // Lower-cased so MERA or Mera also match. mera and mera_merb both pick the landmark with
        // code MERA.
        String method = prefs.getString("marsTime_method").toLowerCase();
        Landmark site = null;
        if (method.equals("mera") || method.equals("mera_merb")) {
            site = landmarks.findByCode("MERA");
        } else
        if (method.equals("merb")) {
            site = landmarks.findByCode("MERB");
        } else
        if (method.equals("local") && prefs.getString("marsTime_spotType").toLowerCase().indexOf("landmark") > -1) {
            site = landmarks.findByName(prefs.getString("marsTime_spotLandmark"));
        }
        if (site == null) return;
        siteLongitude = site.getLongitude();
        siteLatitude = site.getLatitude();
    }


} /* end M24Timekeeper */
