package gov.nasa.giss.prefs;

import java.util.EventListener;

/**
 * Notified when a setting is stored; the event names the key that changed.
 */
public interface GissPreferencesListener extends EventListener
{

   /**invoked when a setting is changed*/
    public void settingChanged(GissPreferencesEvent e);

} /* end GissPreferencesListener.java */
