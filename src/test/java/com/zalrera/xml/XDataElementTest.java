/*
 * Tests the DTD-driven XML data model against a book structure loaded from a resource. read parses
 * a string and wraps its root through a parent that supplies that structure and no custom element
 * classes. The tests query and set dotted property paths and sort a child list. They also check
 * the element model derived from the DTD and expect documents or element names outside it to be
 * refused.
 */
package com.zalrera.xml;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XDataElementTest
{
    static final XDataStructure BOOK = new XDataStructure(XDataElementTest.class.getResource("book.xml"));
    /**
     * Returns a fresh empty map each time, so no element name is mapped to a custom class.
     */
    static final XDataElementParent PARENT = new XDataElementParent() {
        public XDataStructure getDataStructure() { return BOOK; }
        public LinkedHashMap getElementClasses() { return new LinkedHashMap(); }
    };

    static XDataElement read(String xml) throws Exception
    {
        return XDataElement.create(PARENT, CommonParser.parseDocument(new ByteArrayInputStream(xml.getBytes())).getRootElement());
    }

    @Test
    void readsGetsSetsSortsAndWritesBack() throws Exception
    {
        XDataElement book = read("<book><chapter name='b'/><title>T</title><chapter name='c'/><chapter name='a'/></book>");
        // A path steps through child elements by dot: #text is an element's text, a plain last
        // step is an attribute, and :n picks the n-th repeated child from 0, so chapter:2 is a in
        // document order b, c, a.
        assertEquals("T", book.getProperty("title.#text"));
        assertEquals("a", ((XDataElement)book.getProperty("chapter:2")).getProperty("name"));
        XDataElement other = read("<book><title/></book>");
        // Setting a path through a missing child creates that child, so chapter:0 exists
        // afterwards.
        other.setProperty("chapter.name", "d");
        assertEquals("d", ((XDataElement)other.getProperty("chapter:0")).getProperty("name"));
        // Reading through a missing optional child gives null and does not create it.
        assertNull(book.getProperty("author.name"));
        book.setProperty("author.name", "Ann");
        ((XDataElementList)book.getProperty("chapter")).sortBy("name");
        // The output carries a lang attribute the input never set. Its children come out as title,
        // then author, then the chapters sorted a, b, c, although author was added last.
        assertEquals("<book lang=\"en\"><title>T</title><author name=\"Ann\" />"
                + "<chapter name=\"a\" /><chapter name=\"b\" /><chapter name=\"c\" /></book>",
                new XMLOutputter().outputString(book.getElement()));
    }

    @Test
    void structureFollowsTheDtd() throws Exception
    {
        // title must appear exactly once, author at most once, and chapter any number of times; a
        // b+ in a content model also counts as multiple.
        XDataStructure.ElementInfo info = BOOK.getElement("book");
        assertSame(XDataStructure.PARENT_ELEMENT, info.getType());
        assertSame(XDataStructure.EXACTLY_ONE, info.getCountAllowed("title"));
        assertSame(XDataStructure.ZERO_OR_ONE, info.getCountAllowed("author"));
        assertSame(XDataStructure.MULTIPLE, info.getCountAllowed("chapter"));
        assertSame(XDataStructure.TEXT_ELEMENT, BOOK.getElement("title").getType());
        assertSame(XDataStructure.EMPTY_ELEMENT, BOOK.getElement("author").getType());
        assertSame(XDataStructure.MULTIPLE, BOOK.new ElementInfo("x", "(a,b+)").getCountAllowed("b"));
        // Mixed content and ANY are models this parser does not take, so both throw
        // XParseException.
        assertThrows(XParseException.class, () -> BOOK.new ElementInfo("x", "(#PCDATA|b)*"));
        assertThrows(XParseException.class, () -> BOOK.new ElementInfo("x", "ANY"));
    }

    @Test
    void documentBreakingItsDtdOrUnbuildableClassIsRefused(@TempDir Path dir) throws Exception
    {
        // The inline DTD requires a title the book lacks, so loading it as a structure fails with
        // IllegalArgumentException.
        Path invalid = Files.writeString(dir.resolve("b.xml"), "<!DOCTYPE book [<!ELEMENT book (title)>"
                + "<!ELEMENT title (#PCDATA)>]><book/>");
        assertThrows(IllegalArgumentException.class, () -> new XDataStructure(invalid.toUri().toURL()));
        LinkedHashMap classes = new LinkedHashMap();
        // String is no data element class, so create throws when asked to build author.
        classes.put("author", String.class);
        XDataElementParent parent = new XDataElementParent() {
            public XDataStructure getDataStructure() { return BOOK; }
            public LinkedHashMap getElementClasses() { return classes; }
        };
        assertThrows(IllegalArgumentException.class, () -> XDataElement.create(parent, "author"));
    }

    @Test
    void undeclaredOrSurplusContentIsRefused()
    {
        // Refused while reading: an undeclared attribute, an undeclared child, a second author
        // where one is allowed, and a child inside an element declared empty. create also refuses
        // a name the DTD never declares.
        assertThrows(XParseException.class, () -> read("<book lang='en' year='1'><title/></book>"));
        assertThrows(XParseException.class, () -> read("<book><title/><preface/></book>"));
        assertThrows(XParseException.class, () -> read("<book><author/><author/></book>"));
        assertThrows(XParseException.class, () -> read("<book><author><title/></author></book>"));
        assertThrows(IllegalArgumentException.class, () -> XDataElement.create(PARENT, "preface"));
    }
}
