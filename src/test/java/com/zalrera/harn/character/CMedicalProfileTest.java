/*
 * Checks that the medical profile totals injuries and bleeding over its wounds and exposes the
 * totals and the status as properties.
 */
package com.zalrera.harn.character;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CMedicalProfileTest {
    @Test
    void injuryAndBleedTotalsOverWounds() throws Exception {
        CCharacter c = CCharacterTest.read("<hmcharacter><medicalProfile status='in shock'>"
                + "<wound injcount='3' bleedrate='1'/><wound injcount='x'/><wound injcount='2' bleedrate='2'/>"
                + "</medicalProfile></hmcharacter>");
        CMedicalProfile med = (CMedicalProfile)c.getProperty("medicalProfile");
        // The total is 3 + 2 = 5 because the wound with injcount x adds nothing, and the bleed
        // rates give 1 + 2 = 3 with a missing rate counting as none.
        assertEquals(5, med.getInjuryCount());
        assertEquals(3, med.getBleedRate());
        assertEquals("5", c.getProperty("medicalProfile.injcount"));
        assertEquals("3", c.getProperty("medicalProfile.bleedrate"));
        assertEquals("0", c.getProperty("medicalProfile.bloodloss"));
        assertTrue(med.isInShock());
        med.setDead(true);
        assertTrue(med.isDead());
        med.setUnconscious(false);
        // Clearing unconsciousness sets the status to AWARE, even after setDead.
        assertEquals(CMedicalProfile.AWARE, c.getProperty("medicalProfile.status"));
    }
}
