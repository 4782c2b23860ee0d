/*
 * Stores settings as strings by key and notifies listeners synchronously on every set. The
 * timekeeper is one such listener and filters by key name.
 */
package gov.nasa.giss.mars24;

import gov.nasa.giss.prefs.GissPreferencesEvent;
import gov.nasa.giss.prefs.GissPreferencesListener;

import java.util.HashMap;

import javax.swing.event.EventListenerList;

/**
 * Settings of the program, kept as text by key. Every key starts with a built-in default worded
 * as the menu item that shows it, so getString never returns null for those keys.
 */
public class M24Preferences {

    private HashMap<String,String> values = new HashMap<String,String>();
    private EventListenerList listenerList = new EventListenerList();


    public M24Preferences () {
        values.put("panorama_layout", "Graphic and Data");
        values.put("panorama_azimuth", "south");
        values.put("panorama_markSun", "Path with Hour Ticks");
        values.put("panorama_markEarth", "Path with Hour Ticks");
        values.put("marsTime_method", "mera");
        values.put("marsTime_spotType", "landmark");
        values.put("marsTime_spotLandmark", "MER-A Spirit");
    }


    public String getString (String key) {
        return values.get(key);
    }


    /**
     * Stores the value's text and tells every listener the key.
     */
    public void set (String key, Object value) {
        // String.valueOf turns any value into text, and a null into "null", so getString returns
        // text for every key ever set.
        values.put(key, String.valueOf(value));
        // Listeners run on the caller's thread after the value is stored, so a listener that calls
        // getString sees the new value. Every set notifies, even when the text is unchanged.
        GissPreferencesEvent e = new GissPreferencesEvent(this, key);
        for (GissPreferencesListener l : listenerList.getListeners(GissPreferencesListener.class)) {
            l.settingChanged(e);
        }
    }


    public void addSettingsListener (GissPreferencesListener l) {
        listenerList.add(GissPreferencesListener.class, l);
    }


} /* end M24Preferences */
