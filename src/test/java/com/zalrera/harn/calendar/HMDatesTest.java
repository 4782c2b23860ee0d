/*
 * Checks month lookup by name or number and the sunsign names for a given month and day, including
 * cusp days.
 */
package com.zalrera.harn.calendar;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HMDatesTest
{
	@Test
	void monthFromNameAndSunsignOfDate()
	{
		assertEquals(3, HMDates.getIntForMonth("Kelen"));
		assertEquals("Nadai", HMDates.getSunsignName(6, 10));
	}

	@Test
	void monthMatchesFirstThreeLettersOrNumber()
	{
		// Case is ignored and only the first three letters count, while too-short or unknown names
		// give 0.
		assertEquals(12, HMDates.getIntForMonth("MORgat"));
		assertEquals(7, HMDates.getIntForMonth("7"));
		assertEquals(0, HMDates.getIntForMonth("Foo"));
		assertEquals(0, HMDates.getIntForMonth("Nu"));
	}

	@Test
	void cuspsNameBothSignsAndYearWraps()
	{
		// Which sign is named first changes between day 2 and day 4 of month 2, so the order tells
		// which side of the boundary the day falls on.
		assertEquals("Ulandus/Aralius cusp", HMDates.getSunsignName(2, 2));
		assertEquals("Aralius/Ulandus cusp", HMDates.getSunsignName(2, 4));
		assertEquals("Aralius", HMDates.getSunsignName(2, 6));
		assertEquals("Lado", HMDates.getSunsignName(1, 1));
		assertEquals("Lado/Ulandus cusp", HMDates.getSunsignName(1, 2));
		// The last day of month 12 wraps to the same sign as day 1 of month 1, while month 13 and
		// day 31 are out of range and give a dash.
		assertEquals("Lado", HMDates.getSunsignName(12, 30));
		assertEquals("-", HMDates.getSunsignName(13, 1));
		assertEquals("-", HMDates.getSunsignName(1, 31));
	}
}
