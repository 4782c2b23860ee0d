/*
 * Checks that a spell takes its level, base and mastery from its convocation skill in the
 * character, and how those values are stored when written back.
 */
package com.zalrera.harn.character;

import static org.junit.jupiter.api.Assertions.*;

import org.jdom.Element;
import org.junit.jupiter.api.Test;

class CSpellTest {
    // Lyahvi/M: (15+15+12+1)/3 + 3 for Ulandus gives a skill base of 17.
    static final String MAGE = "<hmcharacter><coreStats><EYE value='12'/><AUR value='15'/></coreStats>"
            + "<birthProfile><date sunsign='Ulandus'/></birthProfile>"
            + "<skillProfile><skill name='Lyahvi/M' ml='60'/></skillProfile><magicProfile>"
            + "<spell name='Glow' convoc='Lyahvi' lvl='III' ml='47'/><spell name='Flash' convoc='Lyahvi' lvl='2' ml='33'/>"
            + "<spell name='Odd' convoc='Lyahvi' lvl='?' ml='90'/></magicProfile></hmcharacter>";

    /**
     * Builds a bare spell element named Test, with level and ml passed as text so that roman,
     * arabic and unreadable levels can all be tried.
     */
    static Element spell(String convoc, String lvl, String ml) {
        return new Element("spell").setAttribute("name", "Test").setAttribute("convoc", convoc)
                .setAttribute("lvl", lvl).setAttribute("ml", ml);
    }

    @Test
    void spellsTakeBaseAndMasteryFromTheirConvocation() throws Exception {
        CCharacter mage = CCharacterTest.read(MAGE);
        // Lowercase roman iii reads as level 3, and level III's 14 sits three below the
        // convocation's 17.
        CSpell glow = new CSpell(mage, spell("Lyahvi", "iii", "90"), "normal");
        assertEquals(3, glow.getLevel());
        assertEquals(14, glow.getSB());
        assertEquals(90, glow.getML());
        // The third argument changes only how mastery is figured: the same spell gives 90 under
        // normal and 45 under m2b.
        assertEquals(45, new CSpell(mage, spell("Lyahvi", "iii", "90"), "m2b").getML());
        assertEquals(18, ((CMagicProfile)mage.getProperty("magicProfile")).getEK());
        Element written = mage.getElement();
        written.getChild("magicProfile").addContent(glow.getElement());
        // Rebuilding a character from its written element with the new spell added shows the
        // spell's base stored as an sb attribute.
        CCharacter again = new CCharacter(null, written);
        assertEquals("14", ((CMagicProfile)again.getProperty("magicProfile")).find("Test").getProperty("sb"));
    }

    @Test
    void masteryIsClampedAndLevelsFallBack() throws Exception {
        CCharacter mage = CCharacterTest.read(MAGE);
        CSpell low = new CSpell(mage, spell("Lyahvi", "2", "5"), "normal");
        Element written = low.getElement();
        // Level 2 is written in roman form, and an ml of 5 is raised to 15 when written.
        assertEquals("II", written.getAttributeValue("lvl"));
        assertEquals("15", written.getAttributeValue("ml"));
        // Peleahn has no convocation skill here and ? is no level, so the spell falls back to
        // level 1 with base and mastery 0.
        CSpell stray = new CSpell(mage, spell("Peleahn", "?", "30"), "m2b");
        assertEquals(1, stray.getLevel());
        assertEquals(0, stray.getSB());
        assertEquals(0, stray.getML());
        // An unknown convocation name is refused rather than kept.
        assertThrows(IllegalArgumentException.class, () -> low.setConvocation("Quux"));
    }
}
