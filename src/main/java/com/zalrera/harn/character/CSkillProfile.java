package com.zalrera.harn.character;

import com.zalrera.harn.exc.HMMissingDataException;
import com.zalrera.xml.XDataElement;
import com.zalrera.xml.XDataElementList;
import com.zalrera.xml.XParseException;

import org.jdom.Element;

/**
 * A CSkillProfile stores information about a character's skills.
 */
public class CSkillProfile extends XDataElement {
    public CSkillProfile(CCharacter c, String n) {
        super(c, n);
        // Both constructors guarantee a skill list for find.
        if (getProperty("skill") == null)
            setProperty("skill", new XDataElementList());
    }
 
    public CSkillProfile(CCharacter c, Element node)
            throws HMMissingDataException, XParseException {
        super(c, node);
            
        if (getProperty("skill") == null)
            setProperty("skill", new XDataElementList());
    }
    
    /**
     * Finds the CSkill in our list with a case-insensitive match on name.
     * Returns null if no skill by that name is found.
     */
    public CSkill find(String name) {
        CSkill skill;
        XDataElementList skills = (XDataElementList)(getProperty("skill"));
        if (skills == null)
            return null;
        
        // The name must be non-null, and the first case-insensitive match wins.
        name = name.toLowerCase();
        int isize = skills.size();
        for (int i = 0; i < isize; i++) {
            // Every list entry must be a CSkill. A plain XDataElement here throws
            // ClassCastException.
            skill = (CSkill)(skills.get(i));
            if (((String)skill.getProperty("name")).toLowerCase().equals(name))
                return skill;
        }
        return null;
    }
}
