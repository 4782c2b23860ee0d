/*
 * Holds a manor as a list of households plus acreage, land quality and a yeoman count, and can
 * build one at random. generate fills in whichever of gross acres, cleared acres and household
 * count are missing, then creates households through HMHousehold.generate. It spreads out the
 * crafts, turns farmers into yeomen up to the kingdom's cap, and appoints reeve, woodward, herder
 * and beadle from the villeins. The manor keeps a reference to the list it is given, so the
 * repeated sortHouseholdsBy calls in generate reorder the same list that its loops then walk.
 * Totals such as rent and labor days are summed from the households on every call. Class
 * initialisation loads the XML structure description from a resource beside the class, and the
 * XDataElementParent methods return it.
 */
package com.zalrera.harn.manor;

import com.zalrera.harn.util.HMDice;
import java.util.LinkedHashMap;
import com.zalrera.xml.XDataElementParent;
import com.zalrera.xml.XDataStructure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 *	Class representing a medieval manor.
 */

public class HMManor
		implements XDataElementParent
{
	protected LinkedHashMap properties = new LinkedHashMap();

	
	/**
	 * Shared by every manor; set once by the static block at the end of the class.
	 */
	private static XDataStructure structure;
	private static XDataStructure.ElementInfo info;

	/**
	 * Returned as-is by getElementClasses, so callers see and can change this one shared map.
	 */
	private static LinkedHashMap elementClasses = new LinkedHashMap(18);

	String name;
	/**
	 * Starts null and is set only by setHouseholds, so the summing getters and sortHouseholdsBy
	 * need that call first.
	 */
	ArrayList householdList;
	
	double landQuality;
	boolean hasBeach;
	boolean slaveSociety;
	
	int grossAcres;
	int woodsAcres;
	int clearedAcres;
	int tenantAcres;
	int demesneAcres;
	int yeomen;
	
	public static final String AZADMERE = "Azadmere";
	public static final String CHYBISA = "Chybisa";
	public static final String KALDOR = "Kaldor";
	public static final String KANDAY = "Kanday";
	public static final String MELDERYN = "Melderyn";
	public static final String ORBAAL = "Orbaal";
	public static final String RETHEM = "Rethem";
	public static final String THARDA = "Tharda";
	public static final String CHELEMBY = "Chelemby";
	public static final String HARBAAL = "Harbaal";
	public static final String SHORKYNE = "Shorkyne";

	/**
	 * These act as sentinels in kingdomData's max-yeomen slot and are matched by intValue in
	 * generate, which maps them to a cap of 0 and 1.
	 */
	public static final Integer NONE = new Integer (-99);
	public static final Integer EXACTLY_ONE = new Integer (-1);

	// Static data used for generating new HMManors.
	// kingdom name -> flag passed to household generation, max yeomen, acres per yeoman
	private static LinkedHashMap kingdomData = new LinkedHashMap(10);
	/**
	 * Each value is a three-element Object[] that generate reads by index: a Boolean at 0 and
	 * Integers at 1 and 2.
	 */
	static
	{
		kingdomData.put(AZADMERE, new Object[]{Boolean.FALSE, NONE, new Integer(300)});
		kingdomData.put(CHYBISA, new Object[]{Boolean.FALSE, new Integer(1500), new Integer(300)});
		kingdomData.put(KALDOR, new Object[]{Boolean.FALSE, new Integer(1500), new Integer(600)});
		kingdomData.put(KANDAY, new Object[]{Boolean.FALSE, new Integer(1500), new Integer(600)});
		kingdomData.put(MELDERYN, new Object[]{Boolean.FALSE, new Integer(1500), new Integer(600)});
		kingdomData.put(ORBAAL, new Object[]{Boolean.FALSE, NONE, new Integer(300)});
		kingdomData.put(RETHEM, new Object[]{Boolean.TRUE, new Integer(1500), new Integer(600)});
		kingdomData.put(THARDA, new Object[]{Boolean.TRUE, NONE, new Integer(300)});
		kingdomData.put(SHORKYNE, new Object[]{Boolean.TRUE, EXACTLY_ONE, new Integer(1500)});
		kingdomData.put(CHELEMBY, new Object[]{Boolean.TRUE, NONE, new Integer(100)});
		kingdomData.put(HARBAAL, new Object[]{Boolean.TRUE, NONE, new Integer(300)});
	}

	
	public HMManor()
	{
	}
	
	// Getters and setters
	public ArrayList getHouseholds()
	{
		return householdList;
	}
	/**
	 * Rejects null, and rejects any element that fails the cast to HMHousehold. A null element
	 * casts without error, so it passes. The list is stored, not copied.
	 */
	public void setHouseholds(ArrayList h)
	{
		if(h == null)
		{
			throw new IllegalArgumentException ("Household list is null.");
		}
		else
		{
			try 
			{
				for(int i=0; i < h.size(); i++)
				{
					// The cast is the whole check; its result is not used.
					HMHousehold x = (HMHousehold) h.get(i);
				}
			}
			catch (Exception exc)
			{
				throw new IllegalArgumentException ("Bad objects in household list.");
			}
			householdList = h;
		}
	}
	/**
	 * Sums each household's size and recomputes it on every call; it throws if setHouseholds was
	 * never called. The acre, labor, rent, fee and service-day getters below follow the same
	 * pattern.
	 */
	public int getSize()
	{
		int total = 0;
		for (int i=0; i < householdList.size(); i++)
		{
			HMHousehold hh = (HMHousehold) householdList.get(i);
			total += hh.getSize();
		}
		return total;
	}
	public double getLandQuality()
	{
		return landQuality;
	}
	public void setLandQuality(double value)
	{
		landQuality = value;
	}

	
	public int getGrossAcres()
	{
		return grossAcres;
	}
	public void setGrossAcres(int value)
	{
		grossAcres = value;
	}

	
	public int getClearedAcres()
	{
		return clearedAcres;
	}
	public void setClearedAcres(int value)
	{
		clearedAcres = value;
	}

	
	public int getSerfAcres()
	{
		int total = 0;
		for (int i=0; i < householdList.size(); i++)
		{
			HMHousehold hh = (HMHousehold) householdList.get(i);
			total += hh.getSerfAcres();
		}
		return total;
	}
	public int getFreeAcres()
	{
		int total = 0;
		for (int i=0; i < householdList.size(); i++)
		{
			HMHousehold hh = (HMHousehold) householdList.get(i);
			total += hh.getFreeAcres();
		}
		return total;
	}

	public int getLaborDays()
	{
		int total = 0;
		for (int i=0; i < householdList.size(); i++)
		{
			HMHousehold hh = (HMHousehold) householdList.get(i);
			total += hh.getLaborDays();
		}
		return total;
	}
	
	public int getRent()
	{
		int total = 0;
		for (int i=0; i < householdList.size(); i++)
		{
			HMHousehold hh = (HMHousehold) householdList.get(i);
			total += hh.getRent();
		}
		return total;
	}

	public int getFees()
	{
		int total = 0;
		for (int i=0; i < householdList.size(); i++)
		{
			HMHousehold hh = (HMHousehold) householdList.get(i);
			total += hh.getFees();
		}
		return total;
	}

	public int getServiceDays()
	{
		int total = 0;
		for (int i=0; i < householdList.size(); i++)
		{
			HMHousehold hh = (HMHousehold) householdList.get(i);
			total += hh.getServiceDays();
		}
		return total;
	}

	public int getYeomen()
	{
		return yeomen;
	}
	/**
	 * generate sets this to the number of farmers actually converted, which can be below the
	 * computed cap when there are fewer farmers.
	 */
	public void setYeomen (int value)
	{
		yeomen = value;
	}

	
	
	/**
	 * Numeric fields sort in descending order. For ML values 5 and 3, c2<c1 gives -1, so the 5
	 * comes first. Any unknown field name sorts by occupation in ascending order. The sort
	 * reorders householdList in place, which is also the caller's list when it came from
	 * setHouseholds.
	 */
	public void sortHouseholdsBy(String field)
	{
		Comparator comparator = new Comparator()
		{
			public int compare(Object o1, Object o2) 
			{
				// break out individual objects and compare.  
				HMHousehold c1 = (HMHousehold) o1;
	    	HMHousehold c2 = (HMHousehold) o2;
				
				if(field.equals("ML")) 
				{
					if (c2.getML() == c1.getML())
						return 0;
					return (c2.getML() < c1.getML()) ? -1 : 1; 
				} 
				else if(field.equals("Size")) 
				{
					if (c2.getSize() == c1.getSize())
						return 0;
					return (c2.getSize() < c1.getSize()) ? -1 : 1;
				}
				else if(field.equals("SerfAcres")) 
					{
						if (c2.getSerfAcres() == c1.getSerfAcres())
							return 0;
						return (c2.getSerfAcres() < c1.getSerfAcres()) ? -1 : 1;
					}
				else if(field.equals("FreeAcres")) 
					{
						if (c2.getFreeAcres() == c1.getFreeAcres())
							return 0;
						return (c2.getFreeAcres() < c1.getFreeAcres()) ? -1 : 1;
					}
				else if(field.equals("LaborDays")) 
					{
						if (c2.getLaborDays() == c1.getLaborDays())
							return 0;
						return (c2.getLaborDays() < c1.getLaborDays()) ? -1 : 1;
					}
				else if(field.equals("Rent")) 
					{
						if (c2.getRent() == c1.getRent())
							return 0;
						return (c2.getRent() < c1.getRent()) ? -1 : 1;
					}
				else if(field.equals("Fees")) 
					{
						if (c2.getFees() == c1.getFees())
							return 0;
						return (c2.getFees() < c1.getFees()) ? -1 : 1;
					}
				else if(field.equals("ServiceDays")) 
					{
						if (c2.getServiceDays() == c1.getServiceDays())
							return 0;
						return (c2.getServiceDays() < c1.getServiceDays()) ? -1 : 1;
					}
				else	// Any other field sorts by occupation.
					return c1.getOccupation().compareTo(c2.getOccupation());
			}
		};
		// Collections.sort is stable, so households with equal keys keep their previous relative
		// order.
		Collections.sort(householdList,comparator);
	}
	/**
	* Create a medieval manor with plausible data.
	* 
	*/

	public static HMManor generate(String kName, int grossAcres, int clearedAcres, double lq, int hhCount, boolean coastalManor)
	{
		// An unknown kingdom name fails here, before any other argument is checked.
		Object[] kingdom = (Object[]) kingdomData.get(kName);
		if (kingdom == null)
			throw new IllegalArgumentException ("Unknown kingdom " + kName);

		// A non-positive land quality is replaced by 1.0, because lq is used as a divisor below.
		if (lq <= 0.0)
			lq = 1.0;
		
		if (hhCount < 0) 
		{
			throw new IllegalArgumentException("Households must not be negative.");
		}
		if (grossAcres < 0) 
		{
			throw new IllegalArgumentException("Total acres must not be negative.");
		}
		if (clearedAcres < 0) 
		{
			throw new IllegalArgumentException("Cleared acres must not be negative.");
		}
		
		// Derive whatever data is missing from the data given.
		if (hhCount == 0 && grossAcres == 0 && clearedAcres == 0)	// No data at all
				throw new IllegalArgumentException("One or more of total acres, cleared acres or households must be set.");
				
		else if (grossAcres > 0 && clearedAcres > 0 && hhCount == 0)	// Get HHs from cleared acres & lq.
				hhCount = (int) Math.round(((double)clearedAcres * lq) / 40.0);
		else if (grossAcres > 0 && clearedAcres == 0 && hhCount == 0)	// Get cleared acres from total acres, get HH too.
				{
					// With forestPct 20, 1000 gross acres give 800 cleared acres and, at lq 1.0,
					// 20 households.
					int forestPct = 10 + (HMDice.roll(1,25));
					clearedAcres = (int) ((double)grossAcres * (100 - forestPct) * 0.01);
					hhCount = (int) (((double)clearedAcres * lq) / 40.0);
				}
		else if (grossAcres == 0 && clearedAcres > 0 && hhCount == 0)	// Get total acres from cleared acres, get HH too.
				{
					int forestPct = 10 + (HMDice.roll(1,25));
					grossAcres = (int) (((double)clearedAcres * 100) / (100 - forestPct));
					hhCount = (int) (((double)clearedAcres * lq) / 40.0);
				}
		else if (grossAcres == 0 && clearedAcres == 0 && hhCount > 0)	// Get cleared acres & total acres from HHs.
				{
					// This is the inverse of the household formula. For example, 10 households at
					// lq 1.0 need 400 cleared acres, and with forestPct 20 that means 500 gross
					// acres.
					clearedAcres = (int) (((double)hhCount * 40.0) / lq);
					int forestPct = 15 + (HMDice.roll(1,15));
					grossAcres = (int) (((double)clearedAcres * 100) / (100 - forestPct));
				}
		else if (grossAcres == 0 && clearedAcres > 0 && hhCount > 0)	// Get total acres from cleared.
				{
					int forestPct = 10 + (HMDice.roll(1,25));
					grossAcres = (int) (((double)clearedAcres * 100) / (100 - forestPct));
				}
		else if (grossAcres > 0 && clearedAcres == 0 && hhCount > 0)	// Get cleared acres from HHs and LQ.
				clearedAcres = (int) (((double)hhCount * 40.0) / lq);

		// Derived values are checked here too. A household count with a small given gross acreage
		// can push cleared acres past it.
		if (grossAcres < clearedAcres)
			throw new IllegalArgumentException("Cleared acres greater than total acres.");

		HMManor m = new HMManor();					// Create manor

		m.setLandQuality (lq);
		m.setGrossAcres (grossAcres);
		m.setClearedAcres (clearedAcres);

		ArrayList hhList = new ArrayList(hhCount);	// Room for that many families.
		
    // Maps craft names to Boolean flags; a craft is marked TRUE once a household on this manor
    // takes it.
    LinkedHashMap crafts = HMHousehold.getCraftsHash();
		for (int i=0; i < (hhCount); i++)			// Make each family.
		{
			HMHousehold hh = HMHousehold.generate((Boolean)kingdom[0]);
			
			if(hh.getOccupation() == HMHousehold.CRAFTSMAN)
			{
				// Prefer a craft not yet present on the manor.
				String occupation = HMHousehold.rollCraftsman (coastalManor);
				if ((crafts.get(occupation) != null) && (crafts.get(occupation) == Boolean.TRUE))
				{	
				  	// Takes the first craft still flagged FALSE. If none is left, the loop ends on
				  	// the last key and that craft is reused.
				  	for (Iterator iter = crafts.keySet().iterator(); iter.hasNext(); )
				  	{
				  		occupation =  (String) iter.next();
				  		if (crafts.get(occupation) == Boolean.FALSE)
				  			break;
				  	}
				}

				hh.setOccupation (occupation);
				crafts.put(occupation, Boolean.TRUE);
			}
			hhList.add(hh);
		}
	  m.setHouseholds(hhList);

		// max yeomen and acres/yeoman from kingdom data.

		int maxYeomen = ((Integer)kingdom[1]).intValue();
		int acresPerYeoman = ((Integer)kingdom[2]).intValue();

		// This is a ceiling division. For example, 1000 acres at 600 per yeoman give 1 remainder
		// 400, so 2 yeomen.
		int yeomen = grossAcres / acresPerYeoman;
		if (grossAcres % acresPerYeoman != 0)
			yeomen ++;
		// The kingdom's maximum caps this; its NONE and EXACTLY_ONE sentinels stand for 0 and 1.
		if (maxYeomen == NONE.intValue())
			maxYeomen = 0;
		else if (maxYeomen == EXACTLY_ONE.intValue())
			maxYeomen = 1;
		// For example, the 2 computed yeomen stay 2 under Kaldor's 1500 cap, drop to 0 for Tharda
		// (NONE) and to 1 for Shorkyne (EXACTLY_ONE).
		yeomen = Math.min(yeomen, maxYeomen);
		
		// Roll service days, pick household types for yeomen.
		int serviceDays = 50+ (10 * (HMDice.roll(1,4)));
		
		if (yeomen > 0)
		{
			int yeomenSet = 0;
			// Converts farmers in their current list order and stops when the quota is met. If
			// there are fewer farmers, yeomenSet ends below yeomen.
			for (int i=0; i < hhList.size(); i++)
			{
				HMHousehold hh = (HMHousehold) hhList.get(i);
				if (hh.getOccupation() == HMHousehold.FARMER)
				{
					// At this point we know we have a yeoman.
					// Roll: 1-50 Light Foot, 51-70 Medium Foot, 71-90 Longbow, 91-100 Light Horse
					
					int yeomanClass = HMDice.roll(1,100);
					if (yeomanClass < 51)
					{
						hh.setOccupation(HMHousehold.YEOMAN_LF);
						hh.setServiceDays(serviceDays);
						hh.setFreeAcres(10+(HMDice.roll(1,10)));
					}
					else if (yeomanClass < 71)		// Medium Foot
					{
						hh.setOccupation(HMHousehold.YEOMAN_MF);
						hh.setServiceDays(serviceDays);
						hh.setFreeAcres(20+(HMDice.roll(1,10)));
					}
					else if (yeomanClass < 91)		// Longbow
					{
						hh.setOccupation(HMHousehold.YEOMAN_LB);
						hh.setServiceDays(serviceDays);
						hh.setFreeAcres(40+(HMDice.roll(1,10)));
					}
					else	// Last one is Light Horse.
					{
						hh.setOccupation(HMHousehold.YEOMAN_LH);
						hh.setServiceDays(serviceDays);
						hh.setFreeAcres(60+(HMDice.roll(1,10)));
					}
					// Example: 25 free acres give rent 60+150 = 210 and fees 6+25 = 31.
					hh.setRent(60+(6*hh.getFreeAcres()));
					hh.setFees(6+(1*hh.getFreeAcres()));
					
					yeomenSet++;
					if (yeomenSet == yeomen)
						break;
				}
			}
			// When the cap is 0 this call is skipped, and the yeomen field keeps its default of 0.
			m.setYeomen(yeomenSet);
		}
		
		// Finally pick Reeve, Beadle, Woodward, Herder.

		m.sortHouseholdsBy("SerfAcres");

		boolean reeveChosen = false;
		boolean woodwardChosen = false;
		boolean herderChosen = false;
		boolean beadleChosen = false;
		// Each villein can take at most one post, and each post goes at most once. Every else-if
		// makes a fresh roll, so a villein who fails all four rolls stays a villein.
		for (int i=0; i < hhList.size(); i++)
		{
			HMHousehold hh = (HMHousehold) hhList.get(i);
			if (hh.getOccupation() == HMHousehold.VILLEIN)
			{
				if (!reeveChosen && HMDice.roll(1,100) < 80)
				{
					hh.setOccupation(HMHousehold.REEVE);
					hh.setLaborDays(0);
					reeveChosen = true;
				}
				else if (!woodwardChosen && HMDice.roll(1,100) < 80)
				{
					hh.setOccupation(HMHousehold.WOODWARD);
					hh.setLaborDays(0);
					woodwardChosen = true;
				}
				else if (!herderChosen && HMDice.roll(1,100) < 80)
				{
					hh.setOccupation(HMHousehold.HERDER);
					hh.setLaborDays(0);
					herderChosen = true;
				}
				else if (!beadleChosen && HMDice.roll(1,100) < 20)
				{
					hh.setOccupation(HMHousehold.BEADLE);
					hh.setLaborDays(0);
					beadleChosen = true;
				}
			}
		}
		
		// The beadle is left for the separate step below; this pass fills only the three posts
		// still missing.
		if (!reeveChosen || !woodwardChosen || !herderChosen)
		{
			// Fill remaining posts from the highest-ML villeins.
			m.sortHouseholdsBy("ML");
			// Walks villeins in descending ML order, filling reeve, then woodward, then herder. If
			// the manor runs out of villeins, some posts stay unfilled and no error is raised.
			for (int i=0; i < hhList.size(); i++)
			{
				HMHousehold hh = (HMHousehold) hhList.get(i);
				if (hh.getOccupation() == HMHousehold.VILLEIN)
				{
					if (!reeveChosen)
					{
						hh.setOccupation(HMHousehold.REEVE);
						hh.setLaborDays(0);
						reeveChosen = true;
					}
					else if (!woodwardChosen)
					{
						hh.setOccupation(HMHousehold.WOODWARD);
						hh.setLaborDays(0);
						woodwardChosen = true;
					}
					else if (!herderChosen)
					{
						hh.setOccupation(HMHousehold.HERDER);
						hh.setLaborDays(0);
						herderChosen = true;
						break;
					}
				}
			}
		}
		
		if (!beadleChosen)
		{
			// Grab first remaining villein.
			m.sortHouseholdsBy("Occupation");
			for (int i=0; i < hhList.size(); i++)
			{
				HMHousehold hh = (HMHousehold) hhList.get(i);
				if (hh.getOccupation() == HMHousehold.VILLEIN)
				{
					hh.setOccupation(HMHousehold.BEADLE);
					hh.setLaborDays(0);
					beadleChosen = true;
					break;
				}
			}
		}
		
		// The returned manor lists its households in ascending occupation order.
		m.sortHouseholdsBy("Occupation");
		return m;

	}
		
	/** 
	 * Get the XML structure for which this object applies
	 * @see com.zalrera.xml.XDataElementParent#getDataStructure() 
	 */
	public XDataStructure getDataStructure()
	{
		return structure;
	}

	/**
	 * Map of element tags in the structure to the classes that implement them.
	 */
	public LinkedHashMap getElementClasses()
	{
		return elementClasses;
	}

	//-----------------------------------------------------------------------------------------
	// Static initializer section to set up the data structure objects. 
	// Using a separate XML file for linkage.
	//-----------------------------------------------------------------------------------------

	static
	{
		// Runs after the kingdomData block, since static initialisers run in textual order.
		// getResource resolves the file name relative to this class's package.
		structure 	= new XDataStructure (HMManor.class.getResource("hmmanordata.xml"));
		
		info = structure.getElement("hmmanor");

	}
	
}
