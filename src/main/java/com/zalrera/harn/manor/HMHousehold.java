/*
 * Randomly generates manor households with HMDice and stores the results in plain fields through
 * setters. generate makes one d100 roll to choose an occupation band and then rolls size, acreage,
 * labor days, rent and fees in ways that differ per band. The slaveSociety flag turns the top
 * rolls of the last band into slaves. rollCraftsman picks a specific craft from two cumulative
 * d100 tables, and getCraftsHash lists every craft in table order. getAcres and getKind return
 * sums of stored fields.
 */
package com.zalrera.harn.manor;

import com.zalrera.harn.util.HMDice;
import java.util.LinkedHashMap;

public class HMHousehold
{
   /**
    * These labels are what generate and rollCraftsman store or return as occupation; rollCraftsman
    * compares SHIPWRIGHT by reference against the table entry that holds the same constant.
    */
   public static final String CRAFTSMAN       = "Craftsman";
   public static final String FARMER          = "Farmer";
   public static final String YEOMAN          = "Yeoman";
   public static final String VILLEIN         = "Villein";
   public static final String HALFVILLEIN     = "Half-Villein";
   public static final String COTTAR          = "Cottar";
   public static final String SLAVE           = "Slave";
   public static final String MILLER          = "Miller";
   public static final String METALSMITH      = "Metalsmith";
   public static final String WOODCRAFTER     = "Woodcrafter";
   public static final String SALTER          = "Salter";
   public static final String HIDEWORKER      = "Hideworker";
   public static final String TIMBERWRIGHT    = "Timberwright";
   public static final String CHARCOALER      = "Charcoaler";
   public static final String SHIPWRIGHT      = "Shipwright";
   public static final String INNKEEPER       = "Innkeeper";
   public static final String CLOTHIER        = "Clothier";
   public static final String TENTMAKER       = "Tentmaker";
   public static final String TOYMAKER        = "Toymaker";
   public static final String GLASSWORKER     = "Glassworker";
   public static final String LEXIGRAPHER     = "Lexigrapher";
   public static final String PHYSICIAN       = "Physician";
   public static final String PERFUMER        = "Perfumer";
   public static final String JEWELER         = "Jeweler";
   public static final String ALCHEMIST       = "Alchemist";
   public static final String ASTROLOGER      = "Astrologer";
   public static final String SHEKPVAR        = "Shek-Pvar";
   public static final String YEOMAN_LF       = "Yeoman / Light Foot";
   public static final String YEOMAN_MF       = "Yeoman / Medium Foot";
   public static final String YEOMAN_LB       = "Yeoman / Longbow";
   public static final String YEOMAN_LH       = "Yeoman / Light Horse";
   public static final String REEVE           = "Reeve";
   public static final String WOODWARD       = "Woodward";
   public static final String HERDER          = "Herder";
   public static final String BEADLE          = "Beadle";

   // craft name, highest d100 roll for it, and a third value per craft
   private static final Object[][] PRIMARY_CRAFTS = {{MILLER,       new Integer(25), new Integer(240)},
                                             {METALSMITH,   new Integer(45), new Integer(144)},
                                             {WOODCRAFTER,  new Integer(60), new Integer(120)},
                                             {SALTER,       new Integer(70), new Integer(120)},
                                             {HIDEWORKER,   new Integer(75), new Integer(144)},
                                             {TIMBERWRIGHT, new Integer(80), new Integer(216)},
                                             {CHARCOALER,   new Integer(85), new Integer(180)},
                                             {SHIPWRIGHT,   new Integer(90), new Integer(144)},
                                             {INNKEEPER,    new Integer(95), new Integer(216)}};

   /**
    * The second column is a cumulative upper bound, so a roll of 21 to 35 gives Tentmaker. The
    * last bound is 100, so any roll up to 100 matches an entry.
    */
   private static final Object[][] SECONDARY_CRAFTS = {{CLOTHIER,    new Integer(20), new Integer(144)},
                                               {TENTMAKER,   new Integer(35), new Integer(120)},
                                               {TOYMAKER,    new Integer(50), new Integer(144)},
                                               {GLASSWORKER, new Integer(60), new Integer(144)},
                                               {LEXIGRAPHER, new Integer(70), new Integer(144)},
                                               {PHYSICIAN,   new Integer(80), new Integer(120)},
                                               {PERFUMER,    new Integer(85), new Integer(144)},
                                               {JEWELER,     new Integer(90), new Integer(144)},
                                               {ALCHEMIST,   new Integer(95), new Integer(144)},
                                               {ASTROLOGER,  new Integer(98), new Integer(144)},
                                               {SHEKPVAR,   new Integer(100), new Integer(144)}};

   private int   classID;
   private String  name;
   private String  occupation;
   private int   ml;
   private int   size;
   private int   serfAcres;
   private int   freeAcres;
   /**
    * In generate, serf households get 4 labor days per serf acre, and slaves get a fixed amount.
    */
   private int   laborDays;
   private int   serviceDays;
   private int   rent;
   private int   fees;
   private int   license;
   private String  notes;


   /**
    * Bands by the d100 roll: below 11 gives Craftsman, below 26 Farmer, below 61 Villein and below
    * 81 Half-Villein. Higher rolls give Cottar, or Slave when slaveSociety is set and the roll is
    * 91 or more. ML is 25 plus 5 times 3d6, so a 3d6 of 10 gives 75.
    */
   public static HMHousehold generate(boolean slaveSociety) {
      int roll = HMDice.roll(1,100);
      HMHousehold hh = new HMHousehold();
      hh.setML(25+5*HMDice.roll(3,6));

      if (roll < 11){
         hh.setOccupation(CRAFTSMAN);
         // Size is 1d6+1; a result of 7 adds a further 1d6-1, so rolls of 6 and then 4 give 10.
         int size = HMDice.roll(1,6) + 1;
         if (size == 7) {
            size = size + (HMDice.roll(1,6) - 1);
         }
         int freeAcres = HMDice.roll(1,6) + 5;
         hh.setSize(size);
         hh.setFreeAcres(freeAcres);
         // Rent is 60 plus 6 per free acre, and fees are 6 plus 1 per acre: 8 acres give rent 108
         // and fees 14.
         hh.setRent(60 + 6 * freeAcres);
         hh.setFees((6 + 1 * freeAcres));
      } else if (roll < 26) {
         hh.setOccupation(FARMER);
         int size = HMDice.roll(1,6) + 1;
         if (size == 7) {
            size = size + (HMDice.roll(1,6) - 1);
         }

         int freeAcres = HMDice.roll(2,6) + 5;
         // Only rolls of 15, 20 and 25 fall in this band and are multiples of 5; for them a 2d6 of
         // 7 gives 12 acres, doubled to 24.
         if (roll%5==0) freeAcres = freeAcres*2;

         hh.setSize(size);
         hh.setFreeAcres(freeAcres);
         hh.setRent(60 + 6 * freeAcres);
         hh.setFees((6 + 1 * freeAcres));
      } else if (roll < 61) {
         hh.setOccupation(VILLEIN);
         // Villeins start from 1d6+2 and extend on an 8 rather than a 7.
         int size = HMDice.roll(1,6) + 2;
         if (size == 8) {
            size = size + (HMDice.roll(1,6) - 1);
         }

         int freeAcres = 0;
         int serfAcres = HMDice.roll(1,20) + 20;
         // Villein rolls of 30, 35 and so on up to 60 also hold 6 to 11 free acres.
         if(roll%5==0) freeAcres = HMDice.roll(1,6) + 5;

         hh.setSize(size);
         hh.setFreeAcres(freeAcres);
         hh.setSerfAcres(serfAcres);
         hh.setRent(60 + 6 * freeAcres);
         // Fees count serf and free acres together, while labor days count only serf acres: 30
         // serf acres give 120 days.
         hh.setFees((6 + 1 * (serfAcres + freeAcres)));
         hh.setLaborDays(4*serfAcres);
      } else if (roll < 81) {
         hh.setOccupation(HALFVILLEIN);

         int size = HMDice.roll(1,6) + 1;
         if (size == 7) {
            size = size + (HMDice.roll(1,6) - 1);
         }
         int serfAcres = HMDice.roll(1,10) + 10;

         hh.setSize(size);
         hh.setSerfAcres(serfAcres);
         // Half-villeins hold no free acres, so rent stays at the base 60.
         hh.setRent(60);
         hh.setFees((6 + 1 * (serfAcres)));
         hh.setLaborDays(4*serfAcres);
      } else {
         if (slaveSociety && roll >= 91) {
            hh.setOccupation(SLAVE);

            int size = HMDice.roll(1,6) + 1;
            if (size == 7) {
               size = size + (HMDice.roll(1,6) - 1);
            }

            // Slaves get no rent or fees; their labor days depend on size rather than acreage.
            hh.setSize(size);

            if(size > 1) {
               hh.setLaborDays(600);
            } else {
               hh.setLaborDays(300);
            }
         } else {
            hh.setOccupation(COTTAR);

            // Cottar size is 1d6, extended on a 6.
            int size = HMDice.roll(1,6);
            if (size == 6) {
               size = size + (HMDice.roll(1,6) - 1);
            }

            // Can be 0, which gives zero labor days and fees of 6.
            int serfAcres = HMDice.roll(1,6) - 1;

            hh.setSize(size);
            hh.setSerfAcres(serfAcres);
            hh.setRent(60);
            hh.setFees(6 + 1 * serfAcres);
            hh.setLaborDays(4*serfAcres);
         }
      }

      return hh;
   }

   public String getOccupation() {
      return this.occupation;
   }
   public void   setOccupation(String o) {
      this.occupation = o;
   }

   public int getML() {
      return this.ml;
   }
   public void   setML(int value) {
      this.ml = value;
   }

   public int getSize() {
      return this.size;
   }
   public void   setSize(int value) {
      this.size = value;
   }

   /**
    * The total of free and serf acres.
    */
   public int getAcres() {
      return freeAcres + serfAcres;
   }

   public int getFreeAcres() {
      return freeAcres;
   }
   public void   setFreeAcres(int value) {
      this.freeAcres = value;
   }

   public int getSerfAcres() {
      return this.serfAcres;
   }
   public void   setSerfAcres(int value) {
      this.serfAcres = value;
   }

   public int getLaborDays() {
      return this.laborDays;
   }
   public void   setLaborDays(int value) {
      this.laborDays = value;
   }
   public int getServiceDays() {
      return this.serviceDays;
   }
   public void   setServiceDays(int value) {
      this.serviceDays = value;
   }

   /**
    * Sums rent, fees and license. generate never sets license, so it stays 0 unless setLicense is
    * called: for example, 108 + 14 + 0 = 122.
    */
   public int getKind() {
      return rent + fees + license;
   }

   public int getRent() {
      return this.rent;
   }
   public void   setRent(int value) {
      this.rent = value;
   }
   public int getFees() {
      return this.fees;
   }
   public void   setFees(int value) {
      this.fees = value;
   }
   public int getLicense() {
      return this.license;
   }
   public void   setLicense(int value) {
      this.license = value;
   }

   /**
    * The first d100 takes the first primary entry whose bound is at least the roll, so 46 to 60
    * gives Woodcrafter. Rolls above 95 fall through to a second d100 on the secondary table, and
    * so does Shipwright (86 to 90) when hasBeach is false. CRAFTSMAN is returned only if the
    * second roll exceeds every secondary bound.
    */
   public static String rollCraftsman(boolean hasBeach) {
      int roll = HMDice.roll(1,100);
      String result = null;
      for (int i=0; i<PRIMARY_CRAFTS.length; ++i) {
         if (roll > ((Integer)PRIMARY_CRAFTS[i][1]).intValue())
         continue;
         result = ((String)PRIMARY_CRAFTS[i][0]);
         // A reference comparison works here because result is read from the table entry that
         // holds the SHIPWRIGHT constant itself.
         if (result == SHIPWRIGHT && !hasBeach) // only allow shipwrights if there is a beach
            break;
         return result;
      }
      // might be some secondary craft
      roll = HMDice.roll(1,100);
      for (int i=0; i<SECONDARY_CRAFTS.length; ++i)
      if (roll <= ((Integer)SECONDARY_CRAFTS[i][1]).intValue())
         return ((String)SECONDARY_CRAFTS[i][0]);
      // otherwise, it must have been no craft available
      return CRAFTSMAN;
   }

   // return an ordered map of all possible crafts
   public static LinkedHashMap getCraftsHash() {
      // Keys run in table order, the 9 primary crafts followed by the 11 secondary ones, and every
      // value starts as Boolean.FALSE.
      LinkedHashMap crafts = new LinkedHashMap(PRIMARY_CRAFTS.length + SECONDARY_CRAFTS.length);
      for (int i=0; i < PRIMARY_CRAFTS.length; ++i)
      crafts.put(PRIMARY_CRAFTS[i][0], Boolean.FALSE);
      for (int i=0; i < SECONDARY_CRAFTS.length; ++i)
      crafts.put(SECONDARY_CRAFTS[i][0], Boolean.FALSE);
      return crafts;
   }
}
