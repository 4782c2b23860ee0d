/*
 * Exercises manor generation from gross acres, cleared acres or a household count, and checks the
 * household roster it builds. The helpers collect each household's occupation so tests can count
 * posts by prefix. The tests then check officials, yeoman limits and dues, distinct crafts,
 * totals, sort order and argument checks.
 */
package com.zalrera.harn.manor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class HMManorTest
{
	private static List occupations(HMManor m)
	{
		List list = new ArrayList();
		for (int i=0; i < m.getHouseholds().size(); i++)
			list.add(((HMHousehold) m.getHouseholds().get(i)).getOccupation());
		return list;
	}

	/**
	 * Counts by prefix, not equality, so "Yeoman / " matches every yeoman whatever follows the
	 * slash.
	 */
	private static int count(HMManor m, String prefix)
	{
		int n = 0;
		for (Object o : occupations(m))
			if (((String) o).startsWith(prefix))
				n++;
		return n;
	}

	@Test
	void generatesFromEachKindOfInputWithItsOfficials()
	{
		// Only one of gross acres, cleared acres or households is nonzero in each call. At 1.0 the
		// roster has one household per 40 cleared acres, while 60 households at 2.0 give 1200
		// cleared acres, 20 each.
		HMManor fromAcres = HMManor.generate(HMManor.KALDOR, 4000, 0, 1.0, 0, false);
		HMManor fromCleared = HMManor.generate(HMManor.KALDOR, 0, 2400, 1.0, 0, false);
		HMManor fromHouseholds = HMManor.generate(HMManor.KALDOR, 0, 0, 2.0, 60, false);

		// 4000 gross acres must give 65% to 89% cleared, 2600 to 3560. Going the other way, 2400
		// cleared backs out to 2400/0.89 = 2696 up to 2400/0.65 = 3692 gross.
		assertTrue(fromAcres.getClearedAcres() >= 2600 && fromAcres.getClearedAcres() <= 3560);
		assertEquals(fromAcres.getClearedAcres() / 40, fromAcres.getHouseholds().size());
		// 2400 cleared acres at 40 per household is exactly 60 households.
		assertEquals(60, fromCleared.getHouseholds().size());
		assertTrue(fromCleared.getGrossAcres() >= 2696 && fromCleared.getGrossAcres() <= 3692);
		assertEquals(1200, fromHouseholds.getClearedAcres());
		assertEquals(60, fromHouseholds.getHouseholds().size());

		for (HMManor m : new HMManor[]{fromAcres, fromCleared, fromHouseholds})
		{
			// Every manor, whatever its size, gets exactly one of each official and no slaves; the
			// post name is the assertion message, so a failure names it.
			for (String post : new String[]{"Reeve", "Woodward", "Herder", "Beadle"})
				assertEquals(1, count(m, post), post);
			assertEquals(0, count(m, "Slave"));
		}
	}

	@Test
	void yeomenCappedByAcresAndPayDuesOnFreeAcres()
	{
		HMManor m = HMManor.generate(HMManor.KALDOR, 1300, 0, 1.0, 0, false);
		int yeomen = count(m, "Yeoman / ");
		// At 1300 acres yeomen are capped at three out of the farmers plus yeomen: with five of
		// them together, three are yeomen, and with two, both are.
		assertEquals(Math.min(3, yeomen + count(m, "Farmer")), yeomen);
		assertEquals(yeomen, m.getYeomen());
		// Tharda allows no yeomen and Shorkyne exactly one, however many acres.
		assertEquals(0, count(HMManor.generate(HMManor.THARDA, 6000, 0, 1.0, 0, false), "Yeoman / "));
		assertEquals(1, HMManor.generate(HMManor.SHORKYNE, 6000, 0, 1.0, 0, false).getYeomen());

		int serviceDays = -1;
		for (Object o : m.getHouseholds())
		{
			HMHousehold hh = (HMHousehold) o;
			if (!hh.getOccupation().startsWith("Yeoman / "))
				continue;
			// A yeoman's rent is 60 plus 6 per free acre and fees are 6 plus 1 per free acre; with
			// 10 free acres that makes 120 rent and 16 fees.
			assertEquals(60 + 6 * hh.getFreeAcres(), hh.getRent());
			assertEquals(6 + hh.getFreeAcres(), hh.getFees());
			// All yeomen on one manor share a single service-day figure, which must lie in 60 to
			// 90; serviceDays stays -1 when there are none.
			assertTrue(serviceDays == -1 || serviceDays == hh.getServiceDays());
			serviceDays = hh.getServiceDays();
		}
		assertTrue(serviceDays == -1 || (serviceDays >= 60 && serviceDays <= 90));
	}

	@Test
	void craftsmenTakeDistinctCraftsAndTotalsSumHouseholds()
	{
		// Built with the final flag set. Craft households are those whose occupation is a key of
		// getCraftsHash, and no craft may appear twice.
		HMManor m = HMManor.generate(HMManor.RETHEM, 0, 0, 1.0, 60, true);
		List crafts = new ArrayList();
		int size = 0, rent = 0, fees = 0, labor = 0;
		for (Object o : m.getHouseholds())
		{
			HMHousehold hh = (HMHousehold) o;
			if (HMHousehold.getCraftsHash().containsKey(hh.getOccupation()))
				crafts.add(hh.getOccupation());
			size += hh.getSize();
			rent += hh.getRent();
			fees += hh.getFees();
			labor += hh.getLaborDays();
		}
		assertEquals(crafts.size(), new HashSet(crafts).size(), crafts.toString());
		// Manor-level size, rent, fees and labor days are checked against sums taken household by
		// household.
		assertEquals(size, m.getSize());
		assertEquals(rent, m.getRent());
		assertEquals(fees, m.getFees());
		assertEquals(labor, m.getLaborDays());
	}

	@Test
	void sortsNumbersDescendingAndOccupationsAscending()
	{
		HMManor m = HMManor.generate(HMManor.THARDA, 0, 0, 1.0, 40, false);
		List occ = occupations(m);
		List sorted = new ArrayList(occ);
		// sort(null) uses natural String order, so a freshly generated roster must already be in
		// ascending occupation order.
		sorted.sort(null);
		assertEquals(sorted, occ);

		// Sorting by a numeric column such as Rent runs descending, the opposite of the default
		// occupation order.
		m.sortHouseholdsBy("Rent");
		for (int i=1; i < m.getHouseholds().size(); i++)
			assertTrue(((HMHousehold) m.getHouseholds().get(i-1)).getRent()
					>= ((HMHousehold) m.getHouseholds().get(i)).getRent());
	}

	@Test
	void refusesUnknownKingdomAndBadNumbers()
	{
		// Refused: an unknown kingdom, all three sizes zero, any negative size, and gross and
		// cleared acres given together, here 100 gross with 200 cleared.
		assertThrows(IllegalArgumentException.class, () -> HMManor.generate("Nowhere", 1000, 0, 1.0, 0, false));
		assertThrows(IllegalArgumentException.class, () -> HMManor.generate(HMManor.KALDOR, 0, 0, 1.0, 0, false));
		assertThrows(IllegalArgumentException.class, () -> HMManor.generate(HMManor.KALDOR, -1, 0, 1.0, 5, false));
		assertThrows(IllegalArgumentException.class, () -> HMManor.generate(HMManor.KALDOR, 0, -1, 1.0, 5, false));
		assertThrows(IllegalArgumentException.class, () -> HMManor.generate(HMManor.KALDOR, 0, 0, 1.0, -1, false));
		assertThrows(IllegalArgumentException.class, () -> HMManor.generate(HMManor.KALDOR, 100, 200, 1.0, 0, false));
	}
}
