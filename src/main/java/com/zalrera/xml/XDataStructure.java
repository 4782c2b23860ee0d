package com.zalrera.xml;

import java.util.LinkedHashMap;

import java.net.URL;
import java.util.StringTokenizer;

import org.xml.sax.AttributeList;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.Locator;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Uses a SAX parser to read the DTD declarations of an XML document
 * and record the structure of its elements and attributes.
 * <p>
 * The document's structure is held in a member of this class
 * called "elements".  Information about each element in the document
 * can be retrieved using getElement(elementName).  This call will
 * return the ElementInfo object for the specified element, or null
 * if the element is unknown.
 * <p>
 * See the ElementInfo and AttributeInfo classes for details on the
 * information that is stored for each element and attribute in the document.
 */
public class XDataStructure
	extends DefaultHandler
	implements ContentHandler, DeclHandler, DocumentHandler, DTDHandler, ErrorHandler, LexicalHandler
{
    /**
     * Marker objects compared by identity with ==; the first three are element types and the last
     * three are child frequencies.
     */
    static public final Object	EMPTY_ELEMENT = new Object();
    static public final Object	TEXT_ELEMENT = new Object();
    static public final Object	PARENT_ELEMENT = new Object();
    static public final Object	EXACTLY_ONE = new Object();
    static public final Object	ZERO_OR_ONE = new Object();
    static public final Object	MULTIPLE = new Object();

    // Xerces Feature ids

    private static final String NAMESPACES_FEATURE_ID = "http://xml.org/sax/features/namespaces";
    private static final String VALIDATION_FEATURE_ID = "http://xml.org/sax/features/validation";
    private static final String SCHEMA_VALIDATION_FEATURE_ID = "http://apache.org/xml/features/validation/schema";
    private static final String SCHEMA_FULL_CHECKING_FEATURE_ID = "http://apache.org/xml/features/validation/schema-full-checking";

    // Xerces property ids

    private static final String LEXICAL_HANDLER_PROPERTY_ID = "http://xml.org/sax/properties/lexical-handler";

    // default settings

    private static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";
    private static final boolean DEFAULT_NAMESPACES = true;
    private static final boolean DEFAULT_VALIDATION = false;
    private static final boolean DEFAULT_SCHEMA_VALIDATION = false;
    private static final boolean DEFAULT_SCHEMA_FULL_CHECKING = false;

    /**
     * Keys are element names and values their ElementInfo; filled only by the declarations read
     * while the constructor parses.
     */
    private LinkedHashMap elements = new LinkedHashMap();

    public XDataStructure(URL siteUrl)
    {
	XMLReader parser = null;
	try
	{
	    parser = XMLReaderFactory.createXMLReader(DEFAULT_PARSER_NAME);
	}
	catch (Exception e)
	{
	    System.err.println("Error: Unable to instantiate parser ("+DEFAULT_PARSER_NAME+")");
	    System.exit(0);
	}

	try
	{
	    parser.setFeature(NAMESPACES_FEATURE_ID, !DEFAULT_NAMESPACES);
	}
	catch (SAXException e)
	{
	    System.err.println("Warning: Parser does not support ("+NAMESPACES_FEATURE_ID+")");
	}
	try
	{
	    parser.setFeature(VALIDATION_FEATURE_ID, !DEFAULT_VALIDATION);
	}
	catch (SAXException e)
	{
	    System.err.println("Warning: Parser does not support ("+VALIDATION_FEATURE_ID+")");
	}
	try
	{
	    parser.setFeature(SCHEMA_VALIDATION_FEATURE_ID, !DEFAULT_SCHEMA_VALIDATION);
	}
	catch (SAXNotRecognizedException e) { }
	catch (SAXNotSupportedException e)
	{
	    System.err.println("Warning: Parser does not support ("+SCHEMA_VALIDATION_FEATURE_ID+")");
	}
	try
	{
	    parser.setFeature(SCHEMA_FULL_CHECKING_FEATURE_ID, DEFAULT_SCHEMA_FULL_CHECKING);
	}
	catch (SAXNotRecognizedException e) { }
	catch (SAXNotSupportedException e)
	{
	    System.err.println("Warning: Parser does not support ("+SCHEMA_FULL_CHECKING_FEATURE_ID+")");
	}
	parser.setDTDHandler(this);
	parser.setErrorHandler(this);

	if (parser instanceof XMLReader)
	{
	    parser.setContentHandler(this);
	    try
	    {
		// Without this declaration handler, elementDecl and attributeDecl are never called and the
		// structure stays empty; a failure here is only printed, so construction still completes.
		parser.setProperty("http://xml.org/sax/properties/declaration-handler", this);
	    }
	    catch(SAXException e)
	    {
		e.printStackTrace(System.err);
	    }
	    try
	    {
		parser.setProperty(LEXICAL_HANDLER_PROPERTY_ID, this);
	    }
	    catch(SAXException e)
	    {
		e.printStackTrace(System.err);
	    }
	}
	else
	{
	    ((Parser)parser).setDocumentHandler(this);
	}

	// Every ErrorHandler callback below throws, so a document that breaks its DTD or is not
	// well formed fails the construction; the other catch mainly sees I/O and setup failures.
	try
	{
	    parser.parse(siteUrl.toString());
	}
	catch (SAXParseException e)
	{
	    throw new IllegalArgumentException(e.toString());
	}
	catch (Exception e)
	{
	    Exception cause = e;
	    System.err.println("error: Parse error occurred - "+e.getMessage());
	    // Unwraps the exception embedded in a SAXException so the printed trace shows the
	    // underlying failure rather than the wrapper.
	    if (e instanceof SAXException && ((SAXException)e).getException() != null)
	    {
		cause = ((SAXException)e).getException();
	    }
	    cause.printStackTrace(System.err);
	}
    }

    /**
     * Retrieve an element by name from the site structure.  If the element
     * cannot be found null is returned.
     */
    public ElementInfo getElement(String ename)
    {
	return (ElementInfo)elements.get(ename);
    }

    /**
     * Add the element to the site structure.
     */
    private void addElement(String ename, ElementInfo evalue)
    {
	// The first entry for a name is kept; a later one is reported and dropped. Only the
	// model-less placeholder of an earlier attribute list gives way, and its attributes move over.
	if (getElement(ename) == null)
	{
	    elements.put(ename,  evalue);
		}
	else if (getElement(ename).model == null)
	{
	    evalue.attributes = getElement(ename).attributes;
	    elements.put(ename,  evalue);
	}
	else
	{
	    System.out.println("element '"+ename+"' already added");
	}
    }

    /**
     * A class for holding the XML information for an element.
     * Currently, this class stores the following information:
     * <ul>
     * <li>name - The name of the element.
     * <li>elementType - PARENT_ELEMENT, EMPTY_ELEMENT, or TEXT_ELEMENT
     * <li>model - The content model from the
     * element definition.  This value will be null if there
     * is no definition for the element in the DTD.
     * <li>children - A LinkedHashMap of the sub-elements for this element.
     * Each entry has a key which is the child element's
     * name, and a value which specifies a frequency (EXACTLY_ONE,
     * ZERO_OR_ONE, or MULTIPLE).
     * <li>attributes - A LinkedHashMap of the valid attributes
     * for this element.  Each entry has the attribute name as key
     * and its AttributeInfo object as value.
     * </ul>
     */
    public class ElementInfo
    {
        private Object elementType;
        private String name;
        private String model;
        private LinkedHashMap children = new LinkedHashMap();
        private LinkedHashMap attributes = new LinkedHashMap();

        /**
         * Classifies the DTD content model: exactly "(#PCDATA)" is text and "EMPTY" is empty. Any
         * other model that contains #PCDATA or is not wrapped in parentheses raises
         * XParseException, so "ANY" is rejected. Everything else is a parent element.
         */
        ElementInfo(String n, String m) throws XParseException
        {
            if (n == null)
			{
                throw new IllegalArgumentException("Element name is null");
			}
            name = n;
            model = m;
            // A null model marks a placeholder made for an attribute list; its type stays null, so
            // hasChildren is false and the children map is empty.
            if (m == null)
			{
                return;
			}
            if (model.equals("(#PCDATA)"))
			{
                // Text element
                elementType = TEXT_ELEMENT;
			}
            else if (model.equals("EMPTY"))
			{
                elementType = EMPTY_ELEMENT;
			}
            else
            {
                // Parent element
                if (model.indexOf("#PCDATA") > -1)
				{
                    // Can't handle mixed content.
                	throw new XParseException("I can't handle mixed content.");
				}
                else if (model.charAt(0) != '(' || !model.endsWith(")"))
				{
                	// Unrecognized model syntax.
                	throw new XParseException("Unrecognized element model.");
				}
				else
                {
                    elementType = PARENT_ELEMENT;
                    // Strips the outer parentheses and keeps the inner list in model. For example,
                    // "(title,author?,chapter*)" becomes "title,author?,chapter*", giving title
                    // EXACTLY_ONE, author ZERO_OR_ONE and chapter MULTIPLE.
                    model = model.substring(1,model.length()-1);
                    // Splits on commas only, so a choice such as "a|b" or a nested group is stored
                    // whole as one child name.
                    StringTokenizer t = new StringTokenizer(model, ",");
                    int numWords = t.countTokens();
                    for (int i=0; i<numWords; i++)
                    {
						String word = t.nextToken();
						if (word.endsWith("?"))
						{
							children.put(word.substring(0, word.length()-1), ZERO_OR_ONE);
						}
						else if (word.endsWith("*") || word.endsWith("+"))
						{
							children.put(word.substring(0, word.length()-1), MULTIPLE);
						}
						else
						{
							// Only '?', '*' and '+' are recognized as suffixes; any other token
							// is kept unchanged with EXACTLY_ONE. A repeated name replaces its
							// earlier frequency.
							children.put(word, EXACTLY_ONE);
						}
                    }
                }
            }
        }

		public Object getType()
		{
			return elementType;
		}

        public boolean hasChildren()
		{
			return elementType == PARENT_ELEMENT;
		}

        public LinkedHashMap getChildren()
		{
			return children;
		}

        /**
         * Returns null for a null name or a child not in the content model; otherwise one of the
         * three frequency markers.
         */
        public Object getCountAllowed(String cname)
		{
			if ((cname == null) || (children == null))
			{
				return null;
			}
			else
			{
				return children.get(cname);
			}
		}

        public boolean hasChild(String cname)
		{
			if ((cname == null) || (children == null))
			{
				return false;
			}
			else
			{
				return children.get(cname) != null;
			}
		}

        public AttributeInfo getAttribute(String aname)
		{
			// Null when the attribute was not declared for this element.
			return (AttributeInfo)attributes.get(aname);
        	}

        public LinkedHashMap getAttributes()
		{
			return attributes;
		}

        public boolean hasAttribute(String aname)
		{
			if (attributes == null)
			{
				return false;
			}
            else
			{
				return attributes.get(aname) != null;
			}
		}

        public void addAttribute(String aname, Object avalue)
		{
            // A second declaration of the same attribute name replaces the first.
            attributes.put(aname, avalue);
		}
    }

    /**
     * A class for holding info on the valid attributes
     * of this node's element type.
     * <ul>
     * <li>name - The name of the attribute.
     * <li>ename - The node or element name.
     * <li>type - The raw type for the attribute.
     * <li>required - True, if the attribute is required.
     * <li>default - The default value specified for the attribute.
     * The default value is null if a value is not specified.
     * </ul>
     */
    public class AttributeInfo
    {
        private String name;
        private String ename;
        private String type;
        private boolean required;
        private String dfltValue;

        /**
         * Registers itself with its element as a side effect. It creates a model-less ElementInfo
         * if the attribute list comes before the element declaration, and the caller keeps no
         * reference.
         */
        AttributeInfo(String eName, String aName, String type, String valueDefault, String value)
		throws XParseException
		{
            ElementInfo e;

            if (eName == null)
			{
                throw new IllegalArgumentException("Element name is null");
			}

            if (aName == null)
			{
                throw new IllegalArgumentException("Attribute name is null");
			}

            if (type == null)
			{
                throw new IllegalArgumentException("Attribute type is null");
			}

            ename = eName;
            name = aName;
            this.type = type;
            dfltValue = value;
            // Only "#REQUIRED" sets required; "#IMPLIED", "#FIXED" and null all leave it false.
            // For "#FIXED" the fixed value arrives in value and becomes the default.
            if ((valueDefault != null) && valueDefault.equals("#REQUIRED"))
			{
				required = true;
			}
			else
			{
				required = false;
			}
            e = getElement(ename);
            if (e == null)
            {
                e = new ElementInfo(ename, null);
                addElement(ename, e);
            }
            e.addAttribute(name, this);
		}

        public String getDefault()
		{
			return dfltValue;
		}

        public boolean isRequired()
		{
			return required;
		}
    }

    /// ContentHandler methods

	public void setDocumentLocator (Locator locator)
	{
	}
	/**
	 * Content, lexical and notation callbacks are left empty; only the element and attribute
	 * declarations handled under DeclHandler are recorded.
	 */
	public void startDocument () throws SAXException
	{
	}
	public void processingInstruction (String target, String data)
		throws SAXException
	{
	}
	public void characters (char[] ch, int offset, int length)
		throws SAXException
	{
	}
	public void ignorableWhitespace (char[] ch, int offset, int length)
		throws SAXException
	{
	}

	public void endDocument () throws SAXException
	{
	}
	public void startPrefixMapping (String prefix, String uri)
		throws SAXException
	{
	}
	public void startElement (String uri, String localName,
							   String qname, Attributes attributes)
		throws SAXException
	{
	}
	public void endElement (String uri, String localName, String qname)
		throws SAXException
	{
	}
	public void endPrefixMapping (String prefix) throws SAXException
	{
	}
	public void skippedEntity (String name) throws SAXException
	{
	}

	/// DocumentHandler methods

	public void startElement (String name, AttributeList attributes)
		throws SAXException
	{
	}

	public void endElement (String name) throws SAXException
	{
	}

	/// DTDHandler methods

	public void notationDecl (String name, String publicId, String systemId)
		throws SAXException
	{
	}

	public void unparsedEntityDecl (String name, String publicId,
									 String systemId, String notationName)
		throws SAXException
	{
	}

	/// LexicalHandler methods

	public void startDTD (String name, String publicId, String systemId)
		throws SAXException
	{
	}

	public void startEntity (String name)
		throws SAXException
	{
	}

	public void startCDATA ()
		throws SAXException
	{
	}

	public void endCDATA ()
		throws SAXException
	{
	}

	public void comment (char[] ch, int offset, int length)
		throws SAXException
	{
	}

	public void endEntity (String name)
		throws SAXException
	{
	}

	public void endDTD ()
		throws SAXException
	{
	}

	/// DeclHandler methods

	/**
     * Set up the element's structure from the DTD document.
     */
    public void elementDecl (String name, String contentModel)
		throws SAXException
	{
        try
		{
            // Any failure, including an unsupported content model, prints a trace and ends the
            // whole process.
            ElementInfo e = new ElementInfo(name, contentModel);
            addElement(e.name, e);
        }
		catch (Exception exc)
        {
        	exc.printStackTrace();
        	System.exit(0);
        }
	}

    /**
     * Set up the attributes for the parent node element from
     * the DTD document.
     */
    public void attributeDecl(String eName, String aName, String type,
	    String valueDefault, String value)
		throws SAXException
	{
        try
		{
        	// Same handling as elementDecl: a declaration that cannot be recorded ends the
        	// process.
        	new AttributeInfo(eName, aName, type,
        		valueDefault, value);
        }
		catch (Exception exc)
        {
        	exc.printStackTrace();
        	System.exit(0);
        }
	}

    public void internalEntityDecl(String name, String text)
		throws SAXException
	{
	}

    public void externalEntityDecl(String name, String publicId, String systemId)
		throws SAXException
	{
	}

    // ErrorHandler methods

    public void warning(SAXParseException ex) throws SAXException
    {
		// Even a warning is thrown, so parsing stops at the first diagnostic of any level.
		System.err.println("Warning -- "+ex);
		throw ex;
	}

    public void error (SAXParseException ex) throws SAXException
    {
		System.err.println("Error -- "+ex);
		throw ex;
	}

    public void fatalError (SAXParseException ex) throws SAXException
    {
		System.err.println("Fatal Error -- "+ex);
		throw ex;
	}
}
