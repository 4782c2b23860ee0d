/*
 * Holds the single settings object, landmark list and timekeeper that every part of the program
 * reads through static getters. It also supplies a shared titled-border helper.
 */
package gov.nasa.giss.mars24;

import gov.nasa.giss.mapping.landmarks.LandmarkList;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * The settings, timekeeper and Mars landmark list shared by every part of the program.
 */
public class M24Globals {

    private static final String LANDMARKS_FNAME = "marslandmarks.xml";

    /**
     * Static fields initialize in textual order, so settings and the landmark block are ready
     * before the timekeeper, which needs both.
     */
    private static M24Preferences settings = new M24Preferences();
    private static LandmarkList landmarks;
    static {
        try {
            landmarks = new LandmarkList(M24Globals.class.getResource(LANDMARKS_FNAME));
        } catch (Exception exc) {
            // A missing or unreadable landmark file fails class loading, so getLandmarks never
            // returns an unloaded list.
            throw new IllegalStateException("Cannot read "+LANDMARKS_FNAME, exc);
        }
    }
    private static M24Timekeeper timekeeper = new M24Timekeeper(settings, landmarks);


    public static M24Preferences getSettings () {
        return settings;
    }

    public static M24Timekeeper getTimekeeper () {
        return timekeeper;
    }

    public static LandmarkList getLandmarks () {
        return landmarks;
    }


    /**
     * A titled border with a few pixels of space inside it.
     */
    public static Border createPaddedTitleBorder (String title) {
        return BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(title), BorderFactory.createEmptyBorder(4,4,4,4));
    }


} /* end M24Globals */
