/*
 * Checks that the armor analysis sums the impact values of every worn armor piece into each body
 * area that piece covers. Results are read as string properties of area elements found by short
 * id.
 */
package com.zalrera.harn.character;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.zalrera.xml.XDataElement;

import org.junit.jupiter.api.Test;

class CArmorAnalysisTest {
    // One covers entry per body area; the first three areas (skull, face, neck) are covered.
    static String armor(String name, String worn, String here, String impact) {
        // The name, worn flag, here value and impact text are pasted in unescaped, so no argument
        // may contain a quote character.
        StringBuilder s = new StringBuilder("<armor name='" + name + "' onPerson='" + worn + "'><impact " + impact + "/>");
        for (int i = 0; i < 16; i++)
            s.append("<covers here='").append(i < 3 ? here : "0").append("'/>");
        return s.append("</armor>").toString();
    }

    static List coverage(CArmorAnalysis analysis, String id) {
        XDataElement area = analysis.find(id);
        return List.of(area.getProperty("blunt"), area.getProperty("edge"),
                area.getProperty("point"), area.getProperty("fire"));
    }

    @Test
    void coverageAddsUpWornArmorPerBodyArea() throws Exception {
        // The helm is not on the person, so its values never reach the totals; the cap's Y and the
        // coif's 1 both count as covering.
        CCharacter c = CCharacterTest.read("<hmcharacter><possessions>"
                + armor("Cap", "1", "Y", "blunt='4' edge='5' point='3' fire='1'")
                + armor("Coif", "1", "1", "blunt='3' edge='4'")
                + armor("Helm", "0", "yes", "blunt='9' edge='9' point='9' fire='9'")
                + "</possessions><armorAnalysis/></hmcharacter>");
        CArmorAnalysis analysis = (CArmorAnalysis)c.getProperty("armorAnalysis");
        // Blunt is 4 + 3 = 7 and edge is 5 + 4 = 9, and the coif has no point or fire, so those
        // stay at the cap's 3 and 1.
        assertEquals(List.of("7", "9", "3", "1"), coverage(analysis, "sk"));
        assertEquals(List.of("7", "9", "3", "1"), coverage(analysis, "Ne"));
        // Sh lies outside the three covered areas, so every total is 0, and an unknown id gives
        // null.
        assertEquals(List.of("0", "0", "0", "0"), coverage(analysis, "Sh"));
        assertNull(analysis.find("Tail"));
    }
}
