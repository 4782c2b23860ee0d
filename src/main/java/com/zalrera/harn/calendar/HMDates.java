package com.zalrera.harn.calendar;

/**
 * Information and functions for HM dates.
 */
public class HMDates {
	/**
	 * Month number is index + 1, so Nuzyael is 1 and Morgat is 12.
	 */
	public final static String[] MONTHS = {"Nuzyael", "Peonu", "Kelen",
		"Nolus", "Larane", "Agrazhar", "Azura", "Halane", "Savor", "Ilvin",
		"Navek", "Morgat"};

	private static final String[] SIGNS = {"Ulandus", "Aralius", "Feniri", 
		"Ahnu", "Angberelius", "Nadai", "Hirin", "Tarael", "Tai",
		"Skorus", "Masara", "Lado"};

	/* Start dates of the signs: month, day */
	private final static int[][] SIGN_START =
	{{1, 4}, {2, 4}, {3, 3}, {4, 4}, {5, 5}, {6, 7}, {7, 6},
	{8, 5}, {9, 4}, {10, 3}, {11, 3}, {12, 2}, {1, 4}};

	/* Starting points of the cusps of the signs: day of year, 1 based. */
	private final static int[] CUSP_START = {2, 32, 61, 92, 123, 155, 184, 213,
		242, 271, 301, 330, 362};

	private HMDates() {}

	/**
	* Takes a String containing a month and returns how many months
	* it is. 1 based, 1 means Nuzyael, etc.
	*/
	public static int getIntForMonth(String month) {
		// A numeric string is returned as is with no range check, so "15" gives 15. A null month
		// throws NullPointerException.
		try {
			return Integer.parseInt(month);
		} catch (Exception exc) {}

		if (month.length() < 3) {
			return 0;
		}
		
		// Only the first three letters count, case-insensitively: "KELENxx" gives 3.
		for (int i=0; i<MONTHS.length; i++) {
			if (month.substring(0, 3).toLowerCase().equals(
			MONTHS[i].substring(0, 3).toLowerCase())) {
				return i+1;
			}
		}
		return 0;
	}

	/**
	* Returns the name of the sunsign as a string. Returns "-" if the date
	* entered is not valid.
	*/
	public static String getSunsignName(int month, int day) {
		// An out-of-range date throws inside getSunsign and is reported as "-".
		try {
			int[] sign = getSunsign(month, day);
			if (sign.length == 1) {
				return SIGNS[sign[0]];
			} else {
				return SIGNS[sign[0]] + "/" + SIGNS[sign[1]] + " cusp";
			}
		} catch (Exception exc) {
			return "-";
		}
	}

	/**
	* Returns the sunsign corresponding to the date given. In most cases the
	* length of this array is one but in cases where the date is in the cusp
	* area between two signs the length is two. Month and day are 1 based.
	* If the date is outside the range of the year an exception is thrown.
	*/
	private static int[] getSunsign(int month, int day) throws IllegalArgumentException {
		if (month<1 || month>12 || day<1 || day>30) {
			throw new IllegalArgumentException("Month or day not valid.");
		}

		// Every month has 30 days, so days of year run 1 to 360; month 2 day 3 gives 33.
		int dayOfYear = (month-1)*30 + day;
		int sign1 = -99;
		int sign2 = -99;

		// Loop through the cusps and check from which one the day of year
		// is derived from.
		for (int i=0; i<13; i++) {
			// Each cusp start opens a four-day band: the first two days name the earlier sign
			// first, the last two the later. Day 32 gives Ulandus/Aralius, day 34 Aralius/Ulandus,
			// day 36 Aralius alone.
			if (dayOfYear < CUSP_START[i]) {
				// Date is before this cusp, so it lies in the previous sign.
				sign1 = i-1;
				break;
			} else if (dayOfYear < CUSP_START[i]+2) {
				sign1 = i-1;
				sign2 = i;
				break;
			} else if (dayOfYear < CUSP_START[i]+4) {
				sign1 = i;
				sign2 = i-1;
				break;
			}
		}

		// Index -1 wraps around to the last sign of the year.
		if (sign1 == -1) {
			sign1 += 12;
		}
		if (sign2 == -1) {
			sign2 += 12;
		}

		// Fit results into array to be returned
		if (sign2 > -99) {
			return new int[] {sign1, sign2};
		} else if (sign1 > -99) {
			return new int[] {sign1};
		} else {
			return null;
		}
	}
}
