/*
 * Keeps a static map of spell definitions keyed by lowercase name. Nothing is loaded when the
 * class loads: the map is created by the first parse call, whose build reads every "spell" child
 * of the root into an HMSpelldef. Later parses add to or overwrite entries in that same map, which
 * get reads.
 */
package com.zalrera.harn.def;

import com.zalrera.xml.CommonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

public class HMSpelldefList
{
   /**
    * Null until the first build; its initial capacity is the child count of the first document
    * parsed.
    */
   private static Hashtable spellHash;

   private HMSpelldefList() {
   }// no initialization

   public static void parse(File f) throws FileNotFoundException, IOException, JDOMException {
      if (f == null)
         throw new FileNotFoundException("Cannot open nullfile");
      if (!f.exists())
         throw new FileNotFoundException("File does not exist.");

      build(new FileInputStream(f));
   }

   public static void parse(InputStream is) throws FileNotFoundException, IOException, JDOMException {
      if (is== null)
         throw new FileNotFoundException("Passed input stream is null.");

      build(is);
   }

   /**
    * Both parse must have run and name must be non-null, otherwise a NullPointerException is
    * thrown from the null map or from toLowerCase. An unknown name returns null.
    */
   public static HMSpelldef get(String name) {
      return (HMSpelldef)spellHash.get(name.toLowerCase());
   }

   private static void build(InputStream is) throws IOException, JDOMException {
      Document document = CommonParser.parseDocument(is);
      Element root = document.getRootElement();
      if (spellHash == null){
         // Created only once, so a second document adds to the existing table. Hashtable grows as
         // needed, so a larger later document still fits.
         spellHash = new Hashtable(root.getChildren().size());
      }

      Iterator iter = root.getChildren().iterator();
      while (iter.hasNext()) {
         Element child = (Element) iter.next();
         String childName = child.getName();
         // Entries go through the HMSpelldef constructor, so each needs name, convoc and lvl
         // attributes. Failures are logged and the rest continue.
         if (childName.equals("spell"))
            try {
               HMSpelldef s = new HMSpelldef(child);
               spellHash.put(s.getName().toLowerCase(), s);
            }
            catch (Exception exc) {
               System.out.println("HMSkilldefList : " + exc.toString());
            }
      }
   }
}
