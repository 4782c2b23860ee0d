/*
 * Parses a two-spell list into the static spell registry and checks that lookup ignores case and
 * that a spell with no convocation attribute is not kept.
 */
package com.zalrera.harn.def;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

class HMSpelldefListTest {
    @Test
    void readsSpellsAndFindsThemIgnoringCase() throws Exception {
        HMSpelldefList.parse(new ByteArrayInputStream(("<spells><spell name='Glow' convoc='Lyahvi' lvl='1'/>"
                + "<spell name='Lost' lvl='2'/></spells>").getBytes()));
        assertEquals("Lyahvi", HMSpelldefList.get("GLOW").getConvocation());
        assertNull(HMSpelldefList.get("lost"));
    }
}
