/*
 * Holds a character's medical state as properties: a status string, a list of wounds and a blood
 * loss count, with defaults filled in both for new profiles and for parsed elements that lack
 * them. validate stores two derived totals, injcount and bleedrate, as strings summed over the
 * wound list. The status is one value, so the set methods replace one another; calling any of them
 * with false sets the status to AWARE whatever it was before.
 */
package com.zalrera.harn.character;

import com.zalrera.xml.XDataElement;
import com.zalrera.xml.XDataElementList;
import com.zalrera.xml.XParseException;

import org.jdom.Element;

/**
 * A CMedicalProfile stores medical information about a character.
 */
public class CMedicalProfile extends XDataElement {
    public static final String AWARE = "aware";
    public static final String INSHOCK = "in shock";
    public static final String UNCONSCIOUS = "unconscious";
    public static final String DEAD = "dead";
    /**
     * Status values in order of increasing severity.
     */
    public static final String[] STATUS_STRINGS = {
        AWARE, INSHOCK, UNCONSCIOUS, DEAD
    };
    
    public CMedicalProfile(CCharacter c, String n) {
        super(c, n);
        // Blood loss is stored as the string "0", in the same string form that the wound totals
        // are parsed from.
        setProperty("status", AWARE);
        setProperty("wound", new XDataElementList());
        setProperty("bloodloss", "0");
    }
    
    public CMedicalProfile(CCharacter c, Element node)
    throws XParseException {
        super(c, node);

        // Only missing properties are defaulted; parsed values are kept as they are.
        if (getProperty("status") == null)
            setProperty("status", AWARE);
        if (getProperty("bloodloss") == null)
            setProperty("bloodloss", "0");
        if (getProperty("wound") == null)
            setProperty("wound", new XDataElementList());
    }

    /**
     * Updates the derived properties field.
     */
    public void validate() {
        // The base validation runs before the derived totals are written back as strings.
        super.validate();
        setProperty("injcount", ""+getInjuryCount());
        setProperty("bleedrate", ""+getBleedRate());
    }

    /**
     * Returns the combined current injury count for all wounds.
     */
    public int getInjuryCount() {
        int injCount, isize;
        XDataElement wound;
        // A missing wound list counts as zero injuries.
        XDataElementList wounds = (XDataElementList)(getProperty("wound"));
        if (wounds == null)
            return 0;
        
        injCount = 0;
        isize = wounds.size();
        for (int i = 0; i < isize; i++) {
            wound = wounds.get(i);
            
            try {
                // Wounds whose injcount is missing or not an integer add nothing, so counts "3",
                // "x" and "2" total 5.
                injCount += Integer.parseInt((String)wound
                        .getProperty("injcount"));
            } catch (Exception exc) {
                // Ignore wounds without a parsable injury count
            }
        }        
        return injCount;
    }
    
        /**
     * Returns the combined bleed rate for all wounds.
     */
    public int getBleedRate() {
        int brate, isize;
        XDataElement wound;
        // A missing wound list gives a bleed rate of 0.
        XDataElementList wounds = (XDataElementList)(getProperty("wound"));
        if (wounds == null)
            return 0;
        
        brate = 0;
        isize = wounds.size();
        for (int i = 0; i < isize; i++) {
            wound = wounds.get(i);
            
            try {
                // Same rule as getInjuryCount: an unparsable bleedrate adds nothing, so rates "1",
                // missing and "2" total 3.
                brate += Integer.parseInt((String)wound
                        .getProperty("bleedrate"));
            } catch (Exception exc) {
                // Ignore wounds without a parsable bleed rate
            }
        }        
        return brate;
    }
    
    /**
     * Convenience method
     */
    public boolean isDead() {
        // Comparing from the constant makes a missing status read as not dead.
        return DEAD.equals(getProperty("status"));
    }
    
    /**
     * Convenience method
     */
    public void setDead(boolean dead) {
        // setDead(false) sets AWARE, which also clears shock or unconsciousness.
        if (dead)
            setProperty("status", DEAD);
        else
            setProperty("status", AWARE);
    }
    
    /**
     * Convenience method
     */
    public boolean isUnconscious() {
        return UNCONSCIOUS.equals(getProperty("status"));
    }
    
    /**
     * Convenience method
     */
    public void setUnconscious(boolean unconscious) {
        // setUnconscious(false) sets AWARE even if the status was DEAD.
        if (unconscious)
            setProperty("status", UNCONSCIOUS);
        else
            setProperty("status", AWARE);
    }
    
    /**
     * Convenience method
     */
    public boolean isInShock() {
        return INSHOCK.equals(getProperty("status"));
    }
    
    /**
     * Convenience method
     */
    public void setInShock(boolean inshock) {
        // setInShock(false) likewise sets AWARE whatever the current status is.
        if (inshock)
            setProperty("status", INSHOCK);
        else
            setProperty("status", AWARE);
    }
}
