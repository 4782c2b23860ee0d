package com.zalrera.xml;

/**
 * An exception that may be thrown when parsing an XML file.
 */
public class XParseException extends Exception
{
	/**
	 * Constructs a XParseException with no detail message.
	 */
	public XParseException()
	{
		super();
	}

	/**
	 * Constructs a XParseException with the specified detail message.
	 *
	 * @param  message   the detailed message.
	 */
	public XParseException(String message)
	{
		// Thrown by ElementInfo for content models it cannot represent, such as mixed content.
		super(message);
	}
}
