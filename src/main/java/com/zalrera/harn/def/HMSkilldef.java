/*
 * Builds a skill definition from a JDOM element and answers bonus lookups against it. The name and
 * type attributes are required. Each "attributes" child fills three uppercase stat codes, and each
 * "sunsign" child adds an uppercase sign key with an integer bonus. getSunsignBonus looks up that
 * map by the first three letters of a sign name, and when a slash names a second sign it takes the
 * larger of the two bonuses.
 */
package com.zalrera.harn.def;

import com.zalrera.harn.exc.HMMissingDataException;
import com.zalrera.xml.XParseException;

import java.util.Hashtable;
import java.util.Iterator;

import org.jdom.Element;

/**
 * A representation of a skill.
 */
public class HMSkilldef {
   private String name;
   private String type;
   private String sunsign;
   private String oml;
   private boolean automatic;
   /**
    * Four slots, of which the constructor writes only indices 0 to 2 (from att1, att2 and att3,
    * uppercased).
    */
   private String[] stats = new String[4];
   /**
    * Keys are uppercased sunsign name attributes and values are Integer bonuses. Lookups use the
    * uppercased first three letters of a sign name, so a key stored with any other length is never
    * found.
    */
   private Hashtable sunsignBonuses  = new Hashtable(4);
   private String description;

   /**
    * Throws HMMissingDataException in any of these cases: name or type is absent, an "attributes"
    * child lacks att1, att2 or att3, or a "sunsign" child lacks name or value or has a non-integer
    * value. Other child names are ignored. A later "attributes" child overwrites the stats, and a
    * repeated sunsign key replaces the earlier bonus.
    */
   public HMSkilldef(Element node) throws HMMissingDataException, XParseException {
      if (node.getAttribute("name") == null)
         throw new HMMissingDataException("Skilldef has no name.");

      // The name is stored before the type check so that the type error message can include it.
      this.name = node.getAttribute("name").getValue();

      if (node.getAttribute("type") == null)
         throw new HMMissingDataException("Skilldef " + this.name + " has no type.");
      this.type = node.getAttribute("type").getValue();

      Iterator iter = node.getChildren().iterator();

      while (iter.hasNext()) {
         Element child = (Element) iter.next();
         String childName = child.getName();
         if (childName.equals("attributes")) {
            if ((child.getAttribute("att1") == null)||(child.getAttribute("att2") == null)||(child.getAttribute("att3") == null))
               throw new HMMissingDataException("Skilldef " + this.name + " attributes incomplete.");
            this.stats[0] = child.getAttribute("att1").getValue().toUpperCase();
            this.stats[1] = child.getAttribute("att2").getValue().toUpperCase();
            this.stats[2] = child.getAttribute("att3").getValue().toUpperCase();
         }
         else if (childName.equals("sunsign")) {
            if ((child.getAttribute("name") == null)||(child.getAttribute("value") == null))
               throw new HMMissingDataException("Skilldef " + this.name + " sunsign incomplete.");
            // A value such as "two" makes the Integer constructor throw NumberFormatException,
            // which is reported here as a malformed sunsign.
            try {
               this.sunsignBonuses.put(child.getAttribute("name").getValue().toUpperCase(),
                                       new Integer(child.getAttribute("value").getValue()));
            }
            catch (Exception exc) {
               throw new HMMissingDataException("Skilldef " + this.name + " sunsign malformed.");
            }
         }
      }

      // Only the exact lowercase value "yes" sets the flag; "Yes" or a missing attribute leaves it
      // false.
      if (node.getAttribute("automatic") != null) {
         if (node.getAttribute("automatic").getValue().equals("yes")) {
            this.automatic = true;
         }
      }
   }

   public String getName() {
      return this.name;
   }

   public String getType() {
      if(this.type != null) {
         return this.type;
      }
      return null;
   }
   
   /**
    * Returns the field itself, so a caller that writes into the array changes this definition.
    */
   public String[] getStats() {
      return this.stats;
   }

   /**
    * Names shorter than three characters give 0. A missing key makes the Integer cast yield null,
    * and unboxing it throws NullPointerException, which is swallowed, leaving the bonus at 0.
    */
   public int getSunsignBonus(String sname) {
      if ((sname == null)||(sname.length() < 3)) return 0;
      int bonus = 0;
      try {
         bonus = ((Integer) this.sunsignBonuses.get(sname.substring(0, 3).toUpperCase())).intValue();
      }
      catch (Exception exc) {}
      // With bonuses {ULA=2, ARA=1}, "Ulandus/Aralius" first gives ULA=2, then "Ara" after the
      // slash gives 1, so 2 is returned. A slash at index 0 is skipped, and fewer than three
      // letters after the slash make substring throw, which is caught and counts as 0.
      int slash = sname.indexOf("/");
      if (slash > 0) {
         int bonus2 = 0;
         try {
            // first three letters of the sign after the slash
            bonus2 = ((Integer) this.sunsignBonuses.get(sname.substring(slash+1, slash+4).toUpperCase())).intValue();
         }
         catch (Exception exc) {}
         // A missing second sign counts as 0, so a first bonus of -1 with no second match returns
         // 0.
         if (bonus2 > bonus) bonus = bonus2;
      }
      return bonus;
   }

   public boolean isAutomatic() {
      return this.automatic;
   }
    
}
