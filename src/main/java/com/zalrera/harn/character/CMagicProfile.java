/*
 * Holds a character's magic data as properties, with "spell" a list of spell elements, and derives
 * an EK total from those spells. find matches spell names case-insensitively. updateEK runs after
 * parsing and again on every getEK call, so the returned value follows changes to the spell list.
 */
package com.zalrera.harn.character;

import com.zalrera.math.RomanNumber;
import com.zalrera.xml.XDataElement;
import com.zalrera.xml.XDataElementList;
import com.zalrera.xml.XParseException;

import org.jdom.Element;

/**
 * A CMagicProfile stores magical aspects of a character.
 */
public class CMagicProfile extends XDataElement {
    /**
     * Cached total; only current right after updateEK has run.
     */
    private int ek;
    
    public CMagicProfile(CCharacter c) {
        this(c, "magicProfile");
    }
    
    public CMagicProfile(CCharacter c, String n) {
        super(c, n);
    }
    
    public CMagicProfile(CCharacter character, Element node)
    throws XParseException {
        super(character, node);
        updateEK();
    }
    
    /**
     * Finds the spell in our list with a case-insensitive match on name.
     * Returns null if no spell by that name is found.
     */
    public XDataElement find(String name) {
        XDataElement spell;
        XDataElementList spells = (XDataElementList)(getProperty("spell"));
        if (spells == null)
            return null;
        
        name = name.toLowerCase();
        int isize = spells.size();
        for (int i = 0; i < isize; i++) {
            spell = spells.get(i);
            if (((String)spell.getProperty("name")).toLowerCase().equals(name))
                return spell;
        }
        return null;
    }
    
    public int getEK() {
        updateEK();
        return ek;
    }
    
    public void updateEK() {
        int level, si;
        XDataElement spell;
        XDataElementList spells = (XDataElementList)(getProperty("spell"));

        // Reset first, so a profile with no spell list reports 0.
        ek = 0;
        if (spells == null)
            return;
        
        int isize = spells.size();
        for (int i = 0; i < isize; i++) {
            spell = spells.get(i);
            level = 0;
            si = 0;
            try {
                // lvl is read as a decimal first; if that fails or gives 0 it is retried as a
                // Roman numeral, so "III" gives 3, and an unreadable level stays 0 and adds
                // nothing.
                level = Integer.parseInt((String)spell.getProperty("lvl"));
            } catch (Exception exc) {}
            if (level == 0) {
                try {
                    level = RomanNumber
                        .parseInt((String)spell.getProperty("lvl"));
                } catch (Exception exc) {}
            }
            try {
                // Integer division: ml "67" gives 6, so a level 3 spell at ml 67 adds 18 to ek.
                si = Integer.parseInt((String)spell.getProperty("ml")) / 10;
            } catch (Exception exc) {}
            ek += level*si;
        }
    }
}
