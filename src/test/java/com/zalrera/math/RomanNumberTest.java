/*
 * Checks Roman numeral conversion both ways over the full range, rejection of malformed or
 * out-of-range input, and equality by value.
 */
package com.zalrera.math;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RomanNumberTest
{
    @Test
    void writesAndReadsRomanNumerals()
    {
        assertEquals("MCMXCIV", new RomanNumber(1994).toString());
        assertEquals(1994, RomanNumber.parseInt("MCMXCIV"));
        // A round trip over every value from MIN_VALUE to MAX_VALUE catches any number whose
        // written form parses back to something else.
        for (int i = RomanNumber.MIN_VALUE; i <= RomanNumber.MAX_VALUE; i++)
            assertEquals(i, RomanNumber.parseInt(new RomanNumber(i).toString()));
    }

    @Test
    void refusesMalformedNumeralsAndValuesOutOfRange()
    {
        // Rejected: four repeats, a doubled V, a subtraction followed by its own smaller numeral,
        // a disallowed subtractive pair, lower case, and a letter that is no numeral; 3999 is
        // still accepted.
        for (String s : new String[]{"IIII", "VV", "IVI", "IC", "XLX", "iv", "A"})
            assertThrows(NumberFormatException.class, () -> RomanNumber.parseInt(s), s);
        assertEquals(3999, RomanNumber.parseInt("MMMCMXCIX"));
        assertThrows(IllegalArgumentException.class, () -> new RomanNumber(0));
        assertThrows(IllegalArgumentException.class, () -> new RomanNumber(4000));
        assertThrows(IllegalArgumentException.class, () -> new RomanNumber(""));
    }

    @Test
    void equalNumbersMeetInHashSets()
    {
        // A number built from 5 and one parsed from V must be equal and hash alike, so the set
        // keeps only one; equals is false for null and for a plain String.
        assertEquals(1, new java.util.HashSet(java.util.List.of(new RomanNumber(5), new RomanNumber("V"))).size());
        assertFalse(new RomanNumber(5).equals(null));
        assertFalse(new RomanNumber(5).equals("V"));
    }
}
