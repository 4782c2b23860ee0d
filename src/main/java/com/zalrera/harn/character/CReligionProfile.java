package com.zalrera.harn.character;

import com.zalrera.harn.exc.HMMissingDataException;
import com.zalrera.xml.XDataElement;
import com.zalrera.xml.XDataElementList;
import com.zalrera.xml.XParseException;

import org.jdom.Element;

/**
 * A CReligionProfile stores information about a character's religion.
 */
public class CReligionProfile extends XDataElement {
    public CReligionProfile(CCharacter c) {
        this(c, "religionProfile");
    }
    
    public CReligionProfile(CCharacter c, String n) {
        super(c, n);
        // Both constructors guarantee a faith list. The null checks in the lookups only matter if
        // the property is later replaced.
        if (getProperty("faith") == null)
            setProperty("faith", new XDataElementList());
    }
    
    public CReligionProfile(CCharacter character, Element node)
            throws HMMissingDataException, XParseException {
        super(character, node);
            
        if (getProperty("faith") == null)
            setProperty("faith", new XDataElementList());
    }
    
    /**
     * Finds the faith in our list with a case-insensitive match on name.
     * Returns null if no faith by that name is found.
     */
    public XDataElement getFaith(String name) {
        XDataElement faith;
        XDataElementList faiths = (XDataElementList)(getProperty("faith"));
        if (faiths == null)
            return null;
        
        // The name must be non-null, and every faith needs a "name" property for the comparison.
        // The first match wins.
        name = name.toLowerCase();
        int isize = faiths.size();
        for (int i = 0; i < isize; i++) {
            faith = faiths.get(i);
            if (((String)faith.getProperty("name")).toLowerCase().equals(name))
                return faith;
        }
        return null;
    }

    /**
     * Returns the nth XDataElement in our list of faiths.
     * Returns null if argument falls out of bounds.
     */
    public XDataElement getFaith(int index) {
        XDataElementList faiths = (XDataElementList)(getProperty("faith"));
        
        // Out-of-range indexes return null instead of throwing.
        if (faiths == null ||
                index < 0 || index >= faiths.size())
            return null;
        
        return faiths.get(index);
    }
}
