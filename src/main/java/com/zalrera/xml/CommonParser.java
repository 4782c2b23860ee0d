/*
 * Parses XML into JDOM documents through one SAXBuilder shared by every call. The builder is
 * configured once when the class loads, so that external general and parameter entities are not
 * pulled in. The File overload opens a stream and delegates to the InputStream overload.
 */
package com.zalrera.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class CommonParser
{
    private static SAXBuilder parser = new SAXBuilder();

    static
    {
        // external entities are not resolved
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }

    private CommonParser()
    {
    }

    public static Document parseDocument(File file)
        throws FileNotFoundException, IOException, JDOMException
    {
        InputStream is = new FileInputStream(file);
        try
        {
            return parseDocument(is);
        }
        finally
        {
            // Runs whether build returns or throws, so the file handle is released either way.
            is.close();
        }
    }

    public static Document parseDocument(InputStream is)
        throws FileNotFoundException, IOException, JDOMException
    {
        // A null stream is reported as FileNotFoundException rather than passed to the builder.
        if(is == null)
            throw new FileNotFoundException("Input stream is null");
        else
            return parser.build(is);
    }
}
