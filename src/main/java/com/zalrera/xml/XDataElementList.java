/*
 * Ordered list of XDataElement entries that holds the children of a name the structure allows more
 * than once. Validation and conversion to JDOM elements are passed to each entry in turn, in list
 * order.
 */
package com.zalrera.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.jdom.Element;

public class XDataElementList
{
    private ArrayList list;

    public XDataElementList()
    {
        list = new ArrayList();
    }

    public void add(XDataElement element)
    {
        list.add(element);
    }

    public void add(int index, XDataElement element)
    {
        list.add(index, element);
    }

    public void clear()
    {
        list.clear();
    }

    public XDataElement get(int index)
    {
        return (XDataElement)list.get(index);
    }

    public XDataElement remove(int index)
    {
        return (XDataElement)list.remove(index);
    }

    /**
     * Accepts any Object but casts the element it replaces to XDataElement.
     */
    public XDataElement set(int index, Object element)
    {
        return (XDataElement)list.set(index, element);
    }

    public int size()
    {
        return list.size();
    }

    /**
     * Sorts in place by the String value of property aname, in natural String order. Every entry
     * must hold a non-null String there, or the comparator throws.
     */
    public void sortBy(final String aname)
    {
        Comparator comparator = new Comparator() {
        
                public int compare(Object o1, Object o2)
                {
                    XDataElement c1 = (XDataElement)o1;
                    XDataElement c2 = (XDataElement)o2;
                    return ((String)c1.getProperty(aname)).compareTo((String)c2.getProperty(aname));
                }
            
        };
        Collections.sort(list, comparator);
    }

    public void validate()
    {
        int isize = list.size();
        for(int i = 0; i < isize; i++)
            ((XDataElement)list.get(i)).validate();

    }

    /**
     * One array slot per entry, each filled by that entry's getElement.
     */
    public Element[] getElements()
    {
        int isize = list.size();
        Element array[] = new Element[isize];
        for(int i = 0; i < isize; i++)
            array[i] = ((XDataElement)list.get(i)).getElement();

        return array;
    }
}
