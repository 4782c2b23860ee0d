/*
 * Represents one character as a leaf of the group tree. The constructor hands its JDOM element to
 * XDataElement.create, and every later property read or write goes through the resulting data
 * element by dotted path. The element schema and the element-name-to-class map are static and
 * shared by all characters. Tree edits are refused, and a copy is made by writing the element out
 * and parsing it back.
 */
package com.zalrera.harn.character;

import com.zalrera.harn.util.HMTreeTableNode;
import com.zalrera.xml.XDataElement;
import com.zalrera.xml.XDataElementParent;
import com.zalrera.xml.XDataStructure;
import com.zalrera.xml.XParseException;

import java.util.LinkedHashMap;

import org.jdom.Element;

/**
 * CCharacter stores one character: a leaf in a tree of CGroup's, and the parent of the data
 * elements read from its "hmcharacter" element.
 */
public class CCharacter extends HMTreeTableNode implements XDataElementParent {
    /**
     * Read once from hmcharacterdata.xml beside this class and shared by every character.
     */
    private static XDataStructure structure =
        new XDataStructure(CCharacter.class.getResource("hmcharacterdata.xml"));
    /**
     * Maps element names to the classes that stand for them. A LinkedHashMap keeps the order the
     * entries are put in below, and getElementClasses returns this shared map itself.
     */
    private static LinkedHashMap elementClasses = new LinkedHashMap(8);

    static {
        elementClasses.put("skillProfile", CSkillProfile.class);
        elementClasses.put("skill", CSkill.class);
        elementClasses.put("magicProfile", CMagicProfile.class);
        elementClasses.put("religionProfile", CReligionProfile.class);
        elementClasses.put("physicalProfile", CPhysicalProfile.class);
        elementClasses.put("medicalProfile", CMedicalProfile.class);
        elementClasses.put("possessions", CPossessions.class);
        elementClasses.put("armorAnalysis", CArmorAnalysis.class);
    }

    /** The "hmcharacter" element; null until the read completes. */
    private XDataElement data = null;

    /**
     * Constructs a CCharacter by parsing an Element.
     *
     * @param parentTTNode the group holding the character, or null
     * @param node the JDOM "hmcharacter" element
     */
    public CCharacter(HMTreeTableNode parentTTNode, Element node)
            throws XParseException {
        // The parent is set before the data is read, so the node already sits in its group while
        // XDataElement.create works with this character.
        super.setParent(parentTTNode);
        data = XDataElement.create(this, node);
        // Skills were read before the coreStats and birthProfile that may follow them, so the
        // whole character is validated once everything is in.
        data.validate();
    }

    /**
     * Returns a property by path, such as "physicalProfile.sex.value", or null while the
     * character is being read.
     */
    public Object getProperty(String pname) {
        if (data == null)
            return null;
        return data.getProperty(pname);
    }

    public void setProperty(String pname, Object pvalue) {
        // Unlike getProperty this has no null guard, so it, like getElement, only works once the
        // constructor has finished.
        data.setProperty(pname, pvalue);
    }

    /**
     * Returns an Element representation of this character.
     */
    public Element getElement() {
        return data.getElement();
    }

    public XDataStructure getDataStructure() {
        return structure;
    }

    public LinkedHashMap getElementClasses() {
        return elementClasses;
    }

    public String getName() {
        return (String)getProperty("name.#text");
    }

    public String getNotes() {
        return (String)getProperty("notes.#text");
    }

    /**
     * A character is always a leaf: zero children, an empty array, and every add, insert or remove
     * throws IllegalStateException.
     */
    public int getChildCount() {
        return 0;
    }

    public Object[] getChildren() {
        return new Object[0];
    }

    public void add(HMTreeTableNode child) throws IllegalStateException {
        throw new IllegalStateException("A character holds no children.");
    }

    public void insert(HMTreeTableNode child, int index)
            throws IndexOutOfBoundsException,
            IllegalArgumentException, IllegalStateException {
        throw new IllegalStateException("A character holds no children.");
    }

    public HMTreeTableNode remove(int index)
            throws IndexOutOfBoundsException, IllegalStateException {
        throw new IllegalStateException("A character holds no children.");
    }

    /**
     * Creates a copy of this character by reading back its Element. The copy has no parent.
     */
    public Object clone() {
        try {
            // Going through the element gives a copy with its own data, which the constructor
            // validates again.
            return new CCharacter(null, getElement());
        } catch (XParseException exc) {
            // The element was written from this character's own data, so it reads back.
            throw new IllegalStateException(exc.getMessage());
        }
    }
}
