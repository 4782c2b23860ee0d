/*
 * Supplies elements with their structure definitions and the name-to-class map used by the create
 * factories.
 */
package com.zalrera.xml;

import java.util.LinkedHashMap;

public interface XDataElementParent
{
    public abstract XDataStructure getDataStructure();

    public abstract LinkedHashMap getElementClasses();
}
