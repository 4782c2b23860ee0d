/*
 * Checks that the carried load adds up the weights of the possessions marked as on the person.
 */
package com.zalrera.harn.character;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CPossessionsTest {
    @Test
    void loadCarriedCountsOnlyWhatIsOnThePerson() throws Exception {
        CCharacter c = CCharacterTest.read("<hmcharacter><possessions>"
                + "<weapon name='Sword' onPerson='1'><weight value='4'/></weapon>"
                + "<weapon name='Spear' onPerson='0'><weight value='6'/></weapon>"
                + "<armor name='Cap' onPerson='1'><weight value='1.5'/></armor>"
                + "<money name='Purse' onPerson='1'><weight value='?'/></money>"
                + "<miscgear name='Rope' onPerson='1'><weight value='1'/></miscgear>"
                + "<miscgear name='Tent'><weight value='9'/></miscgear></possessions></hmcharacter>");
        // Sword 4 + Cap 1.5 + Rope 1 = 6.5, because the spear is off the person, the tent has no
        // onPerson, and the purse's weight of ? adds nothing.
        assertEquals(6.5, ((CPossessions)c.getProperty("possessions")).getLoadCarried(), 1e-9);
    }
}
