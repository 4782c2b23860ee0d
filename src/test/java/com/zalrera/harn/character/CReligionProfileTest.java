/*
 * Checks faith lookup in the religion profile by name, ignoring case, and by position in document
 * order, with null for any miss.
 */
package com.zalrera.harn.character;

import static org.junit.jupiter.api.Assertions.*;

import com.zalrera.xml.XDataElement;

import org.junit.jupiter.api.Test;

class CReligionProfileTest {
    @Test
    void faithsByNameAndIndex() throws Exception {
        CCharacter c = CCharacterTest.read("<hmcharacter><religionProfile>"
                + "<faith name='Peoni'/><faith name='Larani'/></religionProfile></hmcharacter>");
        CReligionProfile faiths = (CReligionProfile)c.getProperty("religionProfile");
        assertEquals("Larani", faiths.getFaith("LARANI").getProperty("name"));
        assertEquals("Peoni", faiths.getFaith(0).getProperty("name"));
        // Index 2 is past the two faiths and Agrik is not listed, so both give null rather than
        // throwing.
        assertNull(faiths.getFaith(2));
        assertNull(faiths.getFaith("Agrik"));
    }

    @Test
    void createdByPathWithAnEmptyFaithList() throws Exception {
        CCharacter c = CCharacterTest.read("<hmcharacter/>");
        // Creating the profile by path gives a CReligionProfile that starts with no faiths.
        XDataElement profile = XDataElement.create(c, "religionProfile");
        assertNull(((CReligionProfile)profile).getFaith(0));
    }
}
