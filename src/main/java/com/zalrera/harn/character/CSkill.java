/*
 * Holds one character skill whose "type" and "sb" properties are derived from a skill definition
 * and the character's core stats. validate looks up the definition, averages the three stats it
 * names, adds any sunsign bonus, and clamps "ml" to the result. The public setProperty drops
 * writes to "type" and "sb", so validate stores them through super.setProperty, and changing
 * "name" recomputes everything.
 */
package com.zalrera.harn.character;

import com.zalrera.harn.def.HMSkilldef;
import com.zalrera.harn.def.HMSkilldefList;
import com.zalrera.harn.exc.HMMissingDataException;
import com.zalrera.xml.XDataElement;
import com.zalrera.xml.XParseException;

import org.jdom.Element;

/**
 * CSkill stores information about a character skill.
 */
public class CSkill extends XDataElement {
    /**
     * Kept so validate can read the character's coreStats and birth data.
     */
    private CCharacter character;
    private HMSkilldef sdef = null;
    
    public CSkill(CCharacter c) {
        super(c, "skill");
        character = c;
    }
    
    public CSkill(CCharacter c, String n) {
        super(c, n);
        character = c;
    }
    
    public CSkill(CCharacter c, Element node)
            throws HMMissingDataException, XParseException {
        super(c, node);
        character = c;
        
        // validate, called next, replaces this with a lookup on the name part before any colon.
        sdef = HMSkilldefList.get((String)getProperty("name"));
        validate();
    }
    
    /**
     * Overrides setProperty to ignore "type" and "sb" since they are derived
     * fields
     */
    public void setProperty(String pname, Object pvalue) {
        // Writes to derived fields are silently dropped so that only validate sets them.
        if (pname.equals("type") || pname.equals("sb"))
            return;
        
        super.setProperty(pname, pvalue);
            
        // A change to "ml" does not revalidate, so it is clamped only on the next validate.
        if (pname.equals("name"))
            validate();
    }
        
    /**
     * Returns the mastery level, or 0 if it can't be parsed.
     */
    public int getML() {
        try {
            return Integer.parseInt((String)(getProperty("ml")));
        } catch (Exception exc) {}
        return 0;
    }
    
    /**
     * Returns the skill base, or 0 if it can't be parsed.
     */
    public int getSB() {
        try {
            return Integer.parseInt((String)(getProperty("sb")));
        } catch (Exception exc) {}
        return 0;
    }
    
    public void validate() {
        String name, lookup;
        XDataElement stats;
        int stat1, stat2, stat3, ml, sb;
        
        name = (String)getProperty("name");
        // Look up the skill definition by the part before any colon
        if (name.indexOf(":") > -1)
            lookup = name.substring(0, name.indexOf(":"));
        else
            lookup = name;

        // With no definition, sb and type are cleared and ml is left as it was.
        sdef = HMSkilldefList.get(lookup);
        if (sdef == null) {
            super.setProperty("sb", null);
            super.setProperty("type", null);
            return;
        }
        
        super.setProperty("type", sdef.getType());

        stats = (XDataElement)(character.getProperty("coreStats"));
        if (stats == null) {
            super.setProperty("sb", null);
            return;
        }
        
        // Each of the three stats named by the definition must have an integer ".value"; any
        // failure clears sb.
        try {
            stat1 = Integer.parseInt((String)(stats
                    .getProperty(sdef.getStats()[0]+".value")));
            stat2 = Integer.parseInt((String)(stats
                    .getProperty(sdef.getStats()[1]+".value")));
            stat3 = Integer.parseInt((String)(stats
                    .getProperty(sdef.getStats()[2]+".value")));
        } catch (Exception exc) {
            super.setProperty("sb", null);
            return;
        }
                
        // Otherwise sb becomes the rounded average below, e.g. stats 12, 13 and 15 give
        // (12+13+15+1)/3 = 13.
        if (stat1 < 1 || stat2 < 1 || stat3 < 1) {
            super.setProperty("sb", null);
            return;
        }
        
        // Base stat average
        sb = (stat1+stat2+stat3+1)/3;
        
        // The sunsign bonus applies only when a birth date is recorded.
        if (character.getProperty("birthProfile.date") != null)
            sb += sdef.getSunsignBonus(
                    (String)(character
                    .getProperty("birthProfile.date.sunsign")));
        
        ml = getML();
        // ml is kept between sb and 100+sb: with sb 13, ml 5 becomes 13 and ml 130 becomes 113.
        if (sb > 0) {
            ml = Math.min(ml, 100 + sb);
            ml = Math.max(ml, sb);
        }
        else {
            // With no positive base, ml is held in the range 0 to 100.
            ml = Math.min(ml, 100);
            ml = Math.max(ml, 0);
        }
        
        // Both are stored as strings, so getML and getSB parse them back.
        super.setProperty("sb", ""+sb);
        super.setProperty("ml", ""+ml);
    }
}
