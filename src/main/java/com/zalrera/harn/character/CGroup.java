/*
 * Holds an ordered tree of character groups and characters, built either empty or by walking the
 * children of an "hmchargroup" element, and turned back into one by getElement. Parsing recurses:
 * each "hmchargroup" child becomes a nested CGroup and each "hmcharacter" child a CCharacter, both
 * given this group as parent, while "name" and "notes" text fill the fields and other tags are
 * ignored. add, insert and remove update the child's parent link along with childList. clone
 * rebuilds the tree by copying name and notes and cloning each group or character child.
 */
package com.zalrera.harn.character;

import com.zalrera.harn.util.HMTreeTableNode;
import com.zalrera.xml.XParseException;

import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Element;

/**
 * CGroup stores a hierarchical group of CCharacter's.  Groups can be nested
 * inside groups.
 */
public class CGroup extends HMTreeTableNode {
    /**
     * Shared by all instances and advanced only by the no-argument constructor, so the first
     * default-named group is "Group 1" and the next "Group 2".
     */
    private static int unnamedCount = 0;
    
    /**
     * Children in display order, holding CGroup and CCharacter objects; getElement writes them out
     * in this order.
     */
    protected ArrayList childList;
    protected String name;
    /** Notes associated with the group */
    protected String notes = null;
    
    public CGroup() {
        this("Group "+(++unnamedCount));
    }
    
    public CGroup(String name) {
        this(null, name);
    }

    public CGroup(HMTreeTableNode parentTTNode, String name) {
        childList = new ArrayList(2);

        super.setParent(parentTTNode);
        this.name = name;
    }

    /**
     * Constructs a CGroup by parsing an Element.
     *
     * @param parentTTNode an HMTreeTableNode representing the parent of the
     *        group (group or null)
     * @param node the JDOM "hmchargroup" root
     */
    public CGroup(HMTreeTableNode parentTTNode, Element node)
            throws XParseException {
        CCharacter c;
        CGroup g;
        Iterator iter;
        Element child;
        String childName;

        super.setParent(parentTTNode);
        // Sized to every child element, including name and notes, so the capacity can exceed the
        // number of children actually stored.
        childList = new ArrayList(node.getChildren().size());
        iter = node.getChildren().iterator();
        while (iter.hasNext()) {
            child = (Element)(iter.next());
            childName = child.getName();

            if (childName.equals("hmchargroup")) {    // group
                // Recurses once per nesting level; the child already sees this group as its parent
                // even if this group's name element comes later.
                g = new CGroup(this, child);
                childList.add(g);
            }
            else if (childName.equals("hmcharacter")) {               // character 
                c = new CCharacter(this, child);
                childList.add(c);
            }
            else if (childName.equals("name")) {          // name
                // If several name elements appear, the last one wins.
                name = child.getText();
            }                
            else if (childName.equals("notes")) {         // notes
                notes = child.getText();
            }
        }
        // Check for unnamed groups
        if (name == null) {
            name = "[Unnamed group]";
        }
    }
    
    public void setName(String n) {
        name = n;
    }
    
    public void setNotes(String n) {
        notes = n;
    }
    
    /**
     * Returns a specified child.
     */
    public Object get(int i) {
        return childList.get(i);
    }

    /**
     * Returns an Element representation of this group.
     */
    public Element getElement() {
        Element e, eName, eNotes;
        Object o;
        
        // Output order is name, then children in list order, then notes, whatever order the parsed
        // element had.
        e = new Element("hmchargroup");

        eName = new Element("name");
        eName.setText(name);
        e.addContent(eName);
        
        int iSize = childList.size();
        for (int i = 0; i < iSize; i++) {
            o = childList.get(i);
            // Null entries are skipped without output.
            if (o == null) {
            }
            else if (o instanceof CGroup) {
                e.addContent(((CGroup)(o)).getElement());
            }
            else if (o instanceof CCharacter) {
                e.addContent(((CCharacter)(o)).getElement());
            }
            else {
                // Any other child type is reported on standard output and left out of the element,
                // so it is not saved.
                System.out.println("Unknown child class "+o.getClass());
            }
        }
        
        // Empty notes are omitted, so a group saved with "" reloads with notes null.
        if (notes != null && notes.length() > 0) {
            eNotes = new Element("notes");
            eNotes.setText(notes);
            e.addContent(eNotes);
        }
        return e;
    }
    
    public String getName() {
        return name;
    }
    
    public String getNotes() {
        return notes;
    }
    
    public int getChildCount() {
        return childList.size();
    }
    
    public Object[] getChildren() {
        return childList.toArray();
    }

    public void add(HMTreeTableNode child) throws IllegalStateException {
        if (child == null) {
            // Null is rejected before the list or any parent link changes.
            throw new IllegalArgumentException(
                    "Can't insert a null.");
        }

        childList.add(child);
        child.setParent(this);
    }

    public void insert(HMTreeTableNode child, int index)
            throws IndexOutOfBoundsException,
            IllegalArgumentException, IllegalStateException {
        if (child == null) {
            throw new IllegalArgumentException(
                    "Can't insert a null.");
        }
        // index may equal the size to append, so a group with 3 children accepts 0 to 3.
        if (index < 0 || index > childList.size()) {
            throw new ArrayIndexOutOfBoundsException(
                    "Can't insert outside bounds.");
        }

        childList.add(index, child);
        child.setParent(this);
    }

    /**
     * Removes the child at the given index.
     */
    public HMTreeTableNode remove(int index)
            throws IndexOutOfBoundsException, IllegalStateException {
        // A bad index makes ArrayList throw before any parent link is cleared.
        HMTreeTableNode child = (HMTreeTableNode)childList.remove(index);
        child.setParent(null);
        return child;
    }

    /**
     * Creates and clones this character group.
     */
    public Object clone() {
        // The copy starts with no parent and keeps the same name; add then makes it the parent of
        // each cloned child, and children that are neither groups nor characters are not copied.
        CGroup c = new CGroup(name);
        c.setNotes(notes);
        for (int i = 0; i < childList.size(); i++) {
            if (childList.get(i) instanceof CCharacter) {
                c.add((CCharacter)(((CCharacter)(childList.get(i))).clone()));
            }
            else if (childList.get(i) instanceof CGroup) {
                c.add((CGroup)(((CGroup)(childList.get(i))).clone()));
            }
        }
        return c;
    }
}
