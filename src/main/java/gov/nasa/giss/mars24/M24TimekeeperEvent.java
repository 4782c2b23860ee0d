/*
 * Carries only its timekeeper as source; listeners learn what changed from which method is called.
 */
package gov.nasa.giss.mars24;

import java.util.EventObject;

/**
 * Sent by a timekeeper when its time or site changes.
 */
public class M24TimekeeperEvent extends EventObject {

    public M24TimekeeperEvent (M24Timekeeper source) {
        super(source);
    }

} /* end M24TimekeeperEvent */
