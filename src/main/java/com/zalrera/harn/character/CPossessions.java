package com.zalrera.harn.character;

import com.zalrera.xml.XDataElement;
import com.zalrera.xml.XDataElementList;
import com.zalrera.xml.XParseException;

import org.jdom.Element;

/**
 * A CPossessions stores possessions information about a character.  It is an
 * XDataElement which points back to the character.
 */
public class CPossessions extends XDataElement {
    public CPossessions(CCharacter character, String name) {
        super(character, name);
    }
    
    /**
     * Constructs a CPossessions by parsing an Element.
     *
     * @param node the JDOM node
     */
    public CPossessions(CCharacter c, Element node)
            throws XParseException {
        super(c, node);
    }

    /**
     * Returns the total weight of equipment carried on the person.
     */
    public double getLoadCarried() {
        double load = 0.0;
        
        // Each of the four lists counts 0 when absent. The weights are added as stored, with no
        // unit conversion.
        load += sumListWeight(getProperty("weapon"));
        load += sumListWeight(getProperty("armor"));
        load += sumListWeight(getProperty("money"));
        load += sumListWeight(getProperty("miscgear"));
        
        return load;
    }
    
    private double sumListWeight(Object list) {
        if (list == null)
            return 0.0;
        
        XDataElementList wlist;
        XDataElement item;
        double load;

        load = 0.0;
        // Each property passed in must be an XDataElementList. Any other type throws
        // ClassCastException.
        wlist = (XDataElementList)list;
        int isize = wlist.size();
        for (int i = 0; i < isize; i++) {
            item = wlist.get(i);
            // Don't include items that aren't carried
            if (item.getProperty("onPerson") == null ||
                    !(item.getProperty("onPerson").equals("1")))
                continue;
            
            try {
                // Unparsable or missing weights add nothing: carried items weighing "2.5" and "?"
                // total 2.5.
                load += Double.parseDouble((String)item
                        .getProperty("weight.value"));
            } catch (Exception exc)
                {}
        }
        
        return load;
    }

    /**
     * Returns an Element representation of these possessions.
     * May return null if there is no data in the field
     */
    public Element getElement() {
        Element e = super.getElement();
        // Returns null when nothing is stored, so callers must check before adding the result to a
        // document.
        if (e.getChildren().size() > 0)
            return e;
        return null;
    }
}
