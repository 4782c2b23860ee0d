package gov.nasa.giss.mars24;

import java.util.EventListener;

/**
 * Notified when a timekeeper's time, site or format changes; the panorama redraws immediately.
 */
public interface M24TimekeeperListener extends EventListener
{

   /**invoked when the time of a timekeeper is changed*/
    public void timeChanged(M24TimekeeperEvent e);
   
   /**invoked when the site of a timekeeper is changed*/
    public void siteChanged(M24TimekeeperEvent e);
   
   /**invoked when the format of a timekeeper is changed*/
    public void formatChanged(M24TimekeeperEvent e);
    
} /* end M24TimekeeperListener.java */
