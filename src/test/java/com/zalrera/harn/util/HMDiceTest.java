/*
 * Rolls 3d6 5000 times and requires every total from 3 to 18 to appear and none below 3; rolling
 * zero dice gives 0.
 */
package com.zalrera.harn.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HMDiceTest
{
    @Test
    void rollSumsDiceOverTheirWholeRange()
    {
        boolean[] seen = new boolean[19];
        for (int i = 0; i < 5000; i++)
            seen[HMDice.roll(3, 6)] = true;
        for (int total = 0; total < seen.length; total++)
            assertEquals(total >= 3, seen[total], "3d6 total " + total);
        assertEquals(0, HMDice.roll(0, 6));
    }
}
