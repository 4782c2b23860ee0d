/*
 * Checks how the physical profile normalizes sex, handedness and unit values as they are read.
 */
package com.zalrera.harn.character;

import static org.junit.jupiter.api.Assertions.*;

import com.zalrera.xml.XParseException;

import org.junit.jupiter.api.Test;

class CPhysicalProfileTest {
    @Test
    void sexHandednessAndUnitsAreCleanedOnRead() throws Exception {
        CCharacter c = CCharacterTest.read("<hmcharacter><physicalProfile><sex value='F'/>"
                + "<handedness value='Right-handed'/><height value='1.7' units='Metres'/>"
                + "<weight value='60' units='KILOGRAMS'/></physicalProfile></hmcharacter>");
        // F, Right-handed, Metres and KILOGRAMS come back in their short stored forms: female,
        // right, m and kg.
        assertEquals("female", c.getProperty("physicalProfile.sex.value"));
        assertEquals("right", c.getProperty("physicalProfile.handedness.value"));
        assertEquals("m", c.getProperty("physicalProfile.height.units"));
        assertEquals("kg", c.getProperty("physicalProfile.weight.units"));
    }

    @Test
    void unknownValuesAreDroppedOrRefused() throws Exception {
        CCharacter c = CCharacterTest.read("<hmcharacter><physicalProfile><sex value='x'/>"
                + "<weight value='9' units=''/></physicalProfile></hmcharacter>");
        // An unknown sex is dropped rather than refused, and empty weight units fall back to lbs.
        assertNull(c.getProperty("physicalProfile.sex.value"));
        assertEquals("lbs", c.getProperty("physicalProfile.weight.units"));
        // Unknown height units, unlike an unknown sex, make the whole read fail.
        assertThrows(XParseException.class, () -> CCharacterTest.read(
                "<hmcharacter><physicalProfile><height units='cubits'/></physicalProfile></hmcharacter>"));
    }
}
