/*
 * Checks the skill definition registry: name lookups ignore case, built-in entries carry a type,
 * stats and sunsign bonuses, automatic skills can be listed, and entries parsed from XML that lack
 * required parts are left out of the registry.
 */
package com.zalrera.harn.def;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class HMSkilldefListTest {
    @Test
    void builtInDefinitionsLookUpIgnoringCase() {
        HMSkilldef herblore = HMSkilldefList.get("HERBLORE");
        assertEquals("Herblore", herblore.getName());
        assertEquals("Lore", herblore.getType());
        // getStats returns four slots and the fourth is null here, so the expected list has a
        // trailing null rather than three entries.
        assertEquals(Arrays.asList("INT", "EYE", "SML", null), Arrays.asList(herblore.getStats()));
        assertEquals(3, herblore.getSunsignBonus("Ulandus"));
        // A cusp name in any case still earns a bonus, here 2 against 3 for the sign itself; an
        // unlisted sign or null gives 0 instead of throwing.
        assertEquals(2, herblore.getSunsignBonus("tarael/aralius cusp"));
        assertEquals(0, herblore.getSunsignBonus("Lado"));
        assertEquals(0, herblore.getSunsignBonus(null));
        assertNull(HMSkilldefList.get(null));
    }

    @Test
    void automaticSkillsAndConvocations() {
        Object[] autos = HMSkilldefList.getAutomaticSkills();
        assertTrue(autos.length > 0);
        for (Object skill : autos)
            assertTrue(((HMSkilldef)skill).isAutomatic());
        assertTrue(Arrays.asList(autos).contains(HMSkilldefList.get("Climbing")));
        assertFalse(HMSkilldefList.get("Sword").isAutomatic());
        for (String convocation : new String[] {"Lyahvi", "Peleahn", "Jmorvi", "Fyvria", "Odivshe", "Savorya", "Neutral"})
            assertEquals("Magic", HMSkilldefList.get(convocation + "/M").getType());
    }

    @Test
    void incompleteDefinitionsAreSkipped() throws Exception {
        // parse adds to the same static registry the built-in lookups use, and each skill here
        // lacks something: a type, a numeric sunsign value, or further attributes, so none gets
        // registered.
        HMSkilldefList.parse(new ByteArrayInputStream(("<skilldeflist><skill name='Untyped'/>"
                + "<skill name='Odd' type='Lore'><sunsign name='Ula' value='x'/></skill>"
                + "<skill name='Half' type='Lore'><attributes att1='INT'/></skill></skilldeflist>").getBytes()));
        assertNull(HMSkilldefList.get("Untyped"));
        assertNull(HMSkilldefList.get("Odd"));
        assertNull(HMSkilldefList.get("Half"));
    }
}
