/*
 * Checks that each skill looks up its type and derives its base from the character's stats and
 * sunsign. Its mastery is kept in a range set by that base. Skill names match regardless of case,
 * and unknown skills get no type or base.
 */
package com.zalrera.harn.character;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CSkillTest {
    // Skills come before the coreStats and birthProfile they depend on.
    static final String ELSA = "<hmcharacter><skillProfile>"
            + "<skill name='Herblore' ml='5'/><skill name='Climbing' ml='150'/><skill name='Sword' ml='40'/>"
            + "<skill name='Language:Harnic' ml='50'/><skill name='Singing' ml='120'/><skill name='Knitting' ml='30'/>"
            + "</skillProfile><coreStats><STR value='12'/><DEX value='14'/><AGL value='10'/><EYE value='11'/>"
            + "<INT value='13'/><SML value='9'/><VOI value='10'/><WIL value='12'/></coreStats>"
            + "<birthProfile><date sunsign='Ulandus/Aralius cusp'/></birthProfile></hmcharacter>";

    @Test
    void skillBaseAndMasteryFromStatsAndSunsign() throws Exception {
        CSkillProfile skills = (CSkillProfile)CCharacterTest.read(ELSA).getProperty("skillProfile");
        CSkill herblore = skills.find("HERBLORE");
        assertEquals("Lore", herblore.getProperty("type"));
        // Herblore's ml of 5 is raised to its base of 14, Climbing's 150 is held to 114, one
        // hundred above its base of 14, and Sword's 40 lies between and stays.
        assertEquals(14, herblore.getSB());
        assertEquals(14, herblore.getML());
        assertEquals(14, skills.find("climbing").getSB());
        assertEquals(114, skills.find("climbing").getML());
        assertEquals(13, skills.find("Sword").getSB());
        assertEquals(40, skills.find("Sword").getML());
    }

    @Test
    void specialtiesUnknownSkillsAndMissingStats() throws Exception {
        CSkillProfile skills = (CSkillProfile)CCharacterTest.read(ELSA).getProperty("skillProfile");
        // A specialty name still resolves to a type and a base, so Language:Harnic counts as
        // Communication.
        CSkill language = skills.find("language:harnic");
        assertEquals("Communication", language.getProperty("type"));
        assertEquals(12, language.getSB());
        // Singing has no base, so its 120 is kept as read with no upper limit.
        assertNull(skills.find("Singing").getProperty("sb"));
        assertEquals(120, skills.find("Singing").getML());
        // Knitting is in the profile but unknown, so it has no type, while Whittling is not in the
        // profile at all and find gives null.
        assertNull(skills.find("Knitting").getProperty("type"));
        assertNull(skills.find("Whittling"));
    }

    @Test
    void derivedFieldsFollowTheName() throws Exception {
        CSkill skill = ((CSkillProfile)CCharacterTest.read(ELSA).getProperty("skillProfile")).find("Sword");
        // sb is derived, so setting it directly does not change getSB, and renaming the skill
        // recomputes both type and base.
        skill.setProperty("sb", "99");
        assertEquals(13, skill.getSB());
        skill.setProperty("name", "Climbing");
        assertEquals("Physical", skill.getProperty("type"));
        assertEquals(14, skill.getSB());
    }
}
