/*
 * Shows three lines of time, all taken from the shared timekeeper it registers with. Every line is
 * rebuilt on any timekeeper event.
 */
package gov.nasa.giss.mars24;

import gov.nasa.giss.time.EarthTime;
import gov.nasa.giss.time.JulianDay;
import gov.nasa.giss.time.MarsTime;

import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the timekeeper's time: Earth UTC date and time, Mars sol date and local true solar time
 * at the site. Refreshed whenever the timekeeper's time or site changes.
 */
public class M24TimePanel extends JPanel implements M24TimekeeperListener {

    private static final DecimalFormat SOL_FORMAT = new DecimalFormat("0.00000");

    private M24Timekeeper timekeeper;
    private JLabel earthLabel = new JLabel();
    private JLabel solLabel = new JLabel();
    private JLabel ltstLabel = new JLabel();


    public M24TimePanel () {
        super(new GridLayout(0,1));
        // Uses the shared timekeeper, so every time panel shows the same time and site.
        timekeeper = M24Globals.getTimekeeper();
        setBorder(M24Globals.createPaddedTitleBorder("Time"));
        add(earthLabel);
        add(solLabel);
        add(ltstLabel);
        // Registered before the first update, and update runs once here so the labels have text
        // before any event arrives.
        timekeeper.addTimekeeperListener(this);
        update();
    }


    private void update () {
        // 3 and 4 are the timekeeper's planet numbers for Earth and Mars; any other number throws
        // IllegalArgumentException.
        EarthTime eTime = (EarthTime)timekeeper.getTimeObject(3);
        MarsTime mTime = (MarsTime)timekeeper.getTimeObject(4);
        earthLabel.setText("Earth: "+eTime.getDateString(false,false)+" "+eTime.getTimeString(false,JulianDay.SECONDS));
        solLabel.setText("Mars Sol Date: "+SOL_FORMAT.format(mTime.getSolDate()));
        // Time type 2 is true solar time. For a site at 175.5 W and a prime-meridian time of 14.0
        // h, the line shows 14.0 - 11.7 = 2.3 h.
        ltstLabel.setText("Local True Solar Time: "+
            JulianDay.format24Hours(mTime.getTimeHours(timekeeper.getSiteLongitude(),2),JulianDay.SECONDS,null,null));
    }


    public void timeChanged (M24TimekeeperEvent e) {
        update();
    }

    public void siteChanged (M24TimekeeperEvent e) {
        update();
    }

    public void formatChanged (M24TimekeeperEvent e) {
        update();
    }


} /* end M24TimePanel */
