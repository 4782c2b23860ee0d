/*
 * Reads a group file with CommonParser and hands its root element to CGroup as a parentless group,
 * so it becomes the top of the tree.
 */
package com.zalrera.harn.character;

import com.zalrera.xml.CommonParser;
import com.zalrera.xml.XParseException;

import java.io.File;
import java.io.IOException;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * CFile is the root group of a CTreeTableModel: the group read from a group file.
 */
public class CFile extends CGroup {
    /**
     * Constructs a CFile by parsing a group file whose root is "hmchargroup".
     */
    public CFile(File file)
            throws IOException, JDOMException, XParseException {
        super(null, readRoot(file));
    }

    /**
     * Static because it runs inside the super(...) call, before the instance exists. A root named
     * anything but hmchargroup ends construction with XParseException.
     */
    private static Element readRoot(File file)
            throws IOException, JDOMException, XParseException {
        Element root = CommonParser.parseDocument(file).getRootElement();
        if (!root.getName().equals("hmchargroup"))
            throw new XParseException("File root element is not 'hmchargroup'.");
        return root;
    }
}
