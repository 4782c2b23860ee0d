/*
 * Carries the settings object as source and the key of the setting that was stored, so listeners
 * can filter by name.
 */
package gov.nasa.giss.prefs;

import java.util.EventObject;

/**
 * Tells which setting changed.
 */
public class GissPreferencesEvent extends EventObject
{

    private String name;

    public GissPreferencesEvent (Object source, String name) {
        super(source);
        this.name = name;
    }

    /**
     * Returns the key of the setting that changed.
     */
    public String getName () {
        return name;
    }

} /* end GissPreferencesEvent */
