/*
 * Reads a spell definition from a JDOM element, requiring the name, convoc and lvl attributes and
 * parsing lvl as an integer.
 */
package com.zalrera.harn.def;

import com.zalrera.harn.exc.HMMissingDataException;
import com.zalrera.xml.XParseException;

import org.jdom.Element;

/**
 * A representation of a spell.
 */
public class HMSpelldef {
   private String name;
   private int level;
   private String convocation;
   private String description;

   /**
    * A missing attribute throws HMMissingDataException. A non-numeric lvl makes parseInt throw
    * NumberFormatException, which is not caught here; HMSpelldefList.build catches it along with
    * other exceptions.
    */
   public HMSpelldef(Element node) throws HMMissingDataException, XParseException {
      if (node.getAttribute("name") == null)
         throw new HMMissingDataException("Spelldef has no name.");
      this.name = node.getAttribute("name").getValue();

      if (node.getAttribute("convoc") == null)
         throw new HMMissingDataException("Spelldef has no convocation.");
      this.convocation = node.getAttribute("convoc").getValue();

      if (node.getAttribute("lvl") == null)
         throw new HMMissingDataException("Spelldef has no complexity.");
      this.level = Integer.parseInt(node.getAttribute("lvl").getValue());
   }

   public String getName() {
      return this.name;
   }

   public String getConvocation() {
   	if(this.convocation != null)
   		return this.convocation;
   	return null;
   }
}
