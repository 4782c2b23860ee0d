/*
 * Gives the other character tests a way to parse a character from an XML string and to serialize
 * its element back. Also checks parse refusal, cloning and what the save leaves out.
 */
package com.zalrera.harn.character;

import static org.junit.jupiter.api.Assertions.*;

import com.zalrera.xml.CommonParser;
import com.zalrera.xml.XParseException;

import java.io.ByteArrayInputStream;

import org.jdom.output.XMLOutputter;
import org.junit.jupiter.api.Test;

class CCharacterTest {
    /**
     * Parses the text as UTF-8 and builds the character from the root element with a null first
     * argument.
     */
    static CCharacter read(String xml) throws Exception {
        return new CCharacter(null, CommonParser.parseDocument(
                new ByteArrayInputStream(xml.getBytes("UTF-8"))).getRootElement());
    }

    static String write(CCharacter c) {
        return new XMLOutputter().outputString(c.getElement());
    }

    @Test
    void undeclaredAttributeIsRefused() {
        // The skill element accepts ml but not level, so an attribute it does not declare makes
        // reading fail.
        assertThrows(XParseException.class, () -> read(
                "<hmcharacter><skillProfile><skill name='Sword' level='3'/></skillProfile></hmcharacter>"));
    }

    @Test
    void cloneIsAnIndependentCopyWithoutChildren() throws Exception {
        CCharacter c = read("<hmcharacter><name>Bran</name><physicalProfile><sex value='m'/></physicalProfile></hmcharacter>");
        CCharacter copy = (CCharacter)c.clone();
        assertEquals(write(c), write(copy));
        // The stored m reads back as male, so the original keeping male after the copy becomes
        // female shows the two share no state.
        copy.setProperty("physicalProfile.sex.value", "female");
        assertEquals("male", c.getProperty("physicalProfile.sex.value"));
        // A character takes no children: adding or removing one throws IllegalStateException, and
        // the count stays 0.
        assertThrows(IllegalStateException.class, () -> c.add(copy));
        assertThrows(IllegalStateException.class, () -> c.remove(0));
        assertEquals(0, c.getChildCount());
    }

    @Test
    void emptyPossessionsAndArmorAreLeftOutOnSave() throws Exception {
        // Empty possessions are dropped on save, and armorAnalysis is dropped even when
        // possessions are kept; single quotes come back as double quotes from XMLOutputter.
        assertEquals("<hmcharacter><name>A</name></hmcharacter>",
                write(read("<hmcharacter><name>A</name><possessions/></hmcharacter>")));
        assertEquals("<hmcharacter><possessions><miscgear name=\"Rope\"></miscgear></possessions></hmcharacter>",
                write(read("<hmcharacter><possessions><miscgear name='Rope'/></possessions><armorAnalysis/></hmcharacter>")));
    }
}
