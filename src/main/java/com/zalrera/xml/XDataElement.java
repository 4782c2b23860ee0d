/*
 * Holds one XML element as a map of named values checked against a structure definition, and
 * converts between that map and JDOM elements. Reading runs from the create factories into the
 * Element constructor, which stores attributes, text and children and recurses through create for
 * each child. Writing runs through getElement, which validates and rebuilds the tree in definition
 * order. The parent supplies both the definitions and a name-to-class map that lets a subclass
 * stand in for a given element name. Property paths use a dot to descend into a child element and
 * a colon to index into a repeated child.
 */
package com.zalrera.xml;

import java.util.LinkedHashMap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.EventListener;
import java.util.Iterator;

import javax.swing.event.EventListenerList;

import org.jdom.Attribute;
import org.jdom.Element;

public class XDataElement
{
    /**
     * Shared by every element of one tree, since create hands the same parent to each child; it
     * answers both the definition and the class lookups.
     */
    private XDataElementParent parent;
    protected String name;
    /**
     * Definition for name, looked up in the constructor. It decides the allowed attributes and
     * children, child counts, and whether text or children are kept.
     */
    protected XDataStructure.ElementInfo info;
    /**
     * Keys are attribute names with String values, "#text" for the text of a text element, and
     * child names. A child value is an XDataElement or, for children allowed more than once, an
     * XDataElementList.
     */
    protected LinkedHashMap pvalues = new LinkedHashMap();
    private EventListenerList listenerList = new EventListenerList();
    /**
     * TO_INTEGER rounds to a whole number with DecimalFormat's default half-even mode, so 2.5
     * gives "2". TO_TENTHS keeps one decimal, so 3.14159 gives "3.1".
     */
    protected final static DecimalFormat TO_INTEGER = new DecimalFormat("0");
    protected final static DecimalFormat TO_TENTHS = new DecimalFormat("0.0");
    
    /**
     * Uses the subclass registered under this name in the parent's element classes, if any.
     * Otherwise it builds a plain XDataElement. If neither constructor of the subclass works, this
     * throws IllegalArgumentException.
     */
    public static XDataElement create(XDataElementParent parent, String name)
    {
        Class customClass = (Class)parent.getElementClasses().get(name);
        if(customClass != null)
            try
            {
                // getConstructor matches exact parameter types, so this first try finds only a
                // public constructor declared with the parent's concrete class.
                Class args[] = {
                    parent.getClass(), String.class
                };
                Object params[] = {
                    parent, name
                };
                java.lang.reflect.Constructor construct = customClass.getConstructor(args);
                return (XDataElement)construct.newInstance(params);
            }
            catch(Exception e)
            {
                try
                {
                    // Fallback for a constructor declared with the interface type. A failure of
                    // this second try ends in IllegalArgumentException.
                    Class args[] = {
                        XDataElementParent.class, 
                        String.class
                    };
                    Object params[] = {
                        parent, name
                    };
                    java.lang.reflect.Constructor construct = customClass.getConstructor(args);
                    return (XDataElement)construct.newInstance(params);
                }
                catch(Exception ex)
                {
                    ex.printStackTrace(); 
                    throw new IllegalArgumentException("Element class for '" + name + "' can't be created.");
                }
            }
        
        return new XDataElement(parent, name);
    }

    public static XDataElement create(XDataElementParent parent, Element node)
        throws XParseException
    {
        // Uses the same two-step constructor lookup as the name-based factory, keyed by the node's
        // name and passing the node itself. A failure here becomes XParseException.
        Class customClass = (Class)parent.getElementClasses().get(node.getName());
        if(customClass != null)
            try
            {
                Class args[] = {
                    parent.getClass(), Element.class
                };
                Object params[] = {
                    parent, node
                };
                java.lang.reflect.Constructor construct = customClass.getConstructor(args);
                return (XDataElement)construct.newInstance(params);
            }
            catch(Exception e)
            {
                try
                {
                    Class args[] = {
                        XDataElementParent.class, 
                        Element.class
                    };
                    Object params[] = {
                        parent, node
                    };
                    java.lang.reflect.Constructor construct = customClass.getConstructor(args);
                    return (XDataElement)construct.newInstance(params);
                }
                catch(Exception ex)
                {
                    ex.printStackTrace(); 
                    throw new XParseException("Element '" + node.getName() + "'  doesn't match definition.");
                }
            }
        
        return new XDataElement(parent, node);
    }

    protected XDataElement(XDataElementParent parent, String name)
    {
        if(name == null)
            throw new IllegalArgumentException("Element name is null");
        this.parent = parent;
        this.name = name;
        // An unknown name fails here, so every instance has non-null info.
        info = parent.getDataStructure().getElement(this.name);
        if(info == null)
            throw new IllegalArgumentException("No element definition for '" + name + "'");
    }

    protected XDataElement(XDataElementParent parent, Element node)
        throws XParseException
    {
        this(parent, node.getName());
        // Text is kept only for elements defined as text elements.
        if(node.getText() != null && info.getType() == XDataStructure.TEXT_ELEMENT)
            pvalues.put("#text", node.getText());
        Iterator aiter = node.getAttributes().iterator();
        while(aiter.hasNext())
        {
            Attribute a = (Attribute)aiter.next();
            String aname = a.getName();
            // An attribute not in the definition aborts the whole parse rather than being skipped.
            if(!info.hasAttribute(aname))
                throw new XParseException("Unexpected attribute '" + aname + "' to element '" + name + "'");
            pvalues.put(aname, a.getValue());
        }
        if(node.getChildren().size() > 0 && (info.getType() == XDataStructure.TEXT_ELEMENT || info.getType() == XDataStructure.EMPTY_ELEMENT))
            throw new XParseException("Element '" + name + "' not defined with children.");
        Iterator eiter = node.getChildren().iterator();
        while(eiter.hasNext())
        {
            Element child = (Element)eiter.next();
            String cname = child.getName();
            if(!info.hasChild(cname))
                throw new XParseException("Unexpected child '" + cname + "' to element '" + name + "'");
            // The first child of a name decides how it is stored: a new one-entry list when the
            // definition allows MULTIPLE, or else the element itself. A later child of the same
            // name is appended to that list, or rejected when only one is allowed.
            if(pvalues.get(cname) == null)
            {
                Object count = info.getCountAllowed(cname);
                if(count == XDataStructure.MULTIPLE)
                {
                    XDataElementList list = new XDataElementList();
                    list.add(create(parent, child));
                    pvalues.put(cname, list);
                } else
                {
                    pvalues.put(cname, create(parent, child));
                }
            } else
            if(info.getCountAllowed(cname) == XDataStructure.MULTIPLE)
                ((XDataElementList)pvalues.get(cname)).add(create(parent, child));
            else
                throw new XParseException("Multiple '" + cname + "' children not in '" + name + "' elementdefinition.");
        }
    }

    /**
     * Resolves a path step by step. "a.b" fetches child a and asks it for b, returning null if a
     * is absent. "item:2" returns entry 2 of the list stored under item. A plain name returns the
     * stored value, which may be null.
     */
    public Object getProperty(String pname)
    {
        if(pname == null)
            throw new IllegalArgumentException("Property name is null");
        int dot = pname.indexOf(".");
        if(dot == -1)
        {
            int colon = pname.indexOf(":");
            if(colon > -1)
            {
                String prop = pname.substring(0, colon);
                // The part after the colon must parse as an int within the list's bounds.
                int sub = Integer.parseInt(pname.substring(colon + 1));
                XDataElementList list = (XDataElementList)pvalues.get(prop);
                return list.get(sub);
            }
            return pvalues.get(pname);
        } else
        {
            String prop = pname.substring(0, dot);
            String sub = pname.substring(dot + 1);
            XDataElement e = (XDataElement)pvalues.get(prop);
            if(e == null)
                return null;
            else
                return e.getProperty(sub);
        }
    }

    /**
     * Uses the same path syntax as getProperty, but a dotted path first creates a missing child
     * through the name-based factory and then recurses. So "a.b.c" can build both a and b in one
     * call.
     */
    public void setProperty(String pname, Object pvalue)
    {
        if(pname == null)
            throw new IllegalArgumentException("Property name is null");
        int dot = pname.indexOf(".");
        if(dot == -1)
        {
            int colon = pname.indexOf(":");
            if(colon > -1)
            {
                String prop = pname.substring(0, colon);
                int sub = Integer.parseInt(pname.substring(colon + 1));
                XDataElementList list = (XDataElementList)pvalues.get(prop);
                // Replaces an existing entry only, so the index must already be within the list's
                // size.
                list.set(sub, pvalue);
                return;
            }
            pvalues.put(pname, pvalue);
        } else
        {
            String prop = pname.substring(0, dot);
            String sub = pname.substring(dot + 1);
            XDataElement e = (XDataElement)pvalues.get(prop);
            if(e == null)
            {
                e = create(parent, prop);
                // A MULTIPLE child is kept in a list, as when it is read.
                if(info.getCountAllowed(prop) == XDataStructure.MULTIPLE)
                {
                    XDataElementList list = new XDataElementList();
                    list.add(e);
                    pvalues.put(prop, list);
                } else
                {
                    pvalues.put(prop, e);
                }
            }
            e.setProperty(sub, pvalue);
        }
    }

    /**
     * Walks only the children named in the definition, recursing into each element or list it
     * finds; other keys in pvalues are ignored.
     */
    public void validate()
    {
        Iterator eiter = info.getChildren().keySet().iterator();
        while(eiter.hasNext())
        {
            String cname = (String)eiter.next();
            if(pvalues.get(cname) != null)
                if(pvalues.get(cname) instanceof XDataElement)
                    ((XDataElement)pvalues.get(cname)).validate();
                else
                if(pvalues.get(cname) instanceof XDataElementList)
                    ((XDataElementList)pvalues.get(cname)).validate();
        }
    }

    /**
     * Attributes and children come out in definition order, not in the order they were set.
     */
    public Element getElement()
    {
        validate();
        Element e = new Element(name);
        String aname;
        for(Iterator aiter = info.getAttributes().keySet().iterator(); aiter.hasNext(); )
        {
            aname = (String)aiter.next();
            // A stored attribute value must be a String because of the cast below. An absent one
            // falls back to the definition's default, and with no default the attribute is left
            // out.
            if(pvalues.get(aname) != null)
            {
                e.setAttribute(aname, (String)pvalues.get(aname));
                continue;
            }
            XDataStructure.AttributeInfo ainfo = info.getAttribute(aname);
            if(ainfo != null && ainfo.getDefault() != null)
                e.setAttribute(aname, ainfo.getDefault());
        }

        // A text element always gets text, empty when none is stored. An element that is neither a
        // text nor a parent element gets attributes only.
        if(info.getType() == XDataStructure.TEXT_ELEMENT)
        {
            if(pvalues.get("#text") != null)
                e.setText((String)pvalues.get("#text"));
            else
                e.setText("");
        } else
        if(info.getType() == XDataStructure.PARENT_ELEMENT)
        {
            e.setText("");
            String cname;
            for(Iterator eiter = info.getChildren().keySet().iterator(); eiter.hasNext(); )
            {
                cname = (String)eiter.next();
                if(pvalues.get(cname) != null)
                    if(pvalues.get(cname) instanceof XDataElement)
                    {
                        // A child with nothing to save, such as empty possessions, returns null.
                        Element child = ((XDataElement)pvalues.get(cname)).getElement();
                        if(child != null)
                            e.addContent(child);
                    } else
                    {
                        if(pvalues.get(cname) instanceof XDataElementList)
                        {
                            Element array[] = ((XDataElementList)pvalues.get(cname)).getElements();
                            for(int i = 0; i < array.length; i++)
                                e.addContent(array[i]);

                            continue;
                        }
                        // A value of any other class is reported on standard output and left out
                        // of the result.
                        System.out.println("UNRECOGNIZED CLASS for " + cname + " : " + pvalues.get(cname).getClass());
                    }
            }

        }
        // Null tells the caller there is nothing to write: no attributes, no child elements and
        // null text.
        if(e.getAttributes().size() == 0 && e.getChildren().size() == 0 && e.getText() == null)
            return null;
        else
            return e;
    }

    /**
     * Registration is synchronized but firing is not. Firing works on the array getListeners
     * returns at that moment, so a listener added during delivery is not called for the current
     * event.
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener l)
    {
        listenerList.add(PropertyChangeListener.class, l);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener l)
    {
        listenerList.remove(PropertyChangeListener.class, l);
    }

    protected void firePropertyChangeEvent(PropertyChangeEvent evt)
    {
        EventListener listeners[] = listenerList.getListeners(PropertyChangeListener.class);
        for(int i = 0; i < listeners.length; i++)
            ((PropertyChangeListener)listeners[i]).propertyChange(evt);

    }

}
