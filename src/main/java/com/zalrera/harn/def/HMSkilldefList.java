/*
 * Keeps one static, process-wide registry of skill definitions keyed by lowercase name. Loading
 * the class parses the hm3skilldef.xml resource located beside it; if that fails, the stack trace
 * is printed and the JVM exits. Each parse overload checks its source and hands a stream to build,
 * which turns every "skill" child of the root into an HMSkilldef. Later parses add to or replace
 * entries in the same map that get and getAutomaticSkills read.
 */
package com.zalrera.harn.def;

import com.zalrera.xml.CommonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

public class HMSkilldefList
{
   private static HashMap skillHash = new HashMap(100);

   static {
      try {
         // getResource returns null if the file is absent; the URL overload then throws
         // FileNotFoundException, which ends in the exit below.
         parse(HMSkilldefList.class.getResource("hm3skilldef.xml"));
      } catch (Exception exc) {
         System.err.println("Could not parse skill defs");
         exc.printStackTrace();
         // The process stops here, so no code runs with an empty skill map after a failed load.
         System.exit(0);
      }
    
   }

   private HMSkilldefList() {};

   public static void parse(File f) throws FileNotFoundException, IOException, JDOMException {
      if (f == null)
         throw new FileNotFoundException("File is null");
      if (!f.exists())
         throw new FileNotFoundException("File does not exist.");

      build(new FileInputStream(f));
   }

   public static void parse(URL url) throws FileNotFoundException, IOException, JDOMException{
      if(url == null){
         throw new FileNotFoundException("URL is null");
      }
      build(url.openStream());
   }

   public static void parse(InputStream is) throws FileNotFoundException, IOException, JDOMException {
      if (is == null)
         throw new FileNotFoundException("Passed input stream is null.");

      build(is);
   }

   /**
    * Children not named "skill" are skipped. An entry whose constructor throws is printed to
    * standard output and skipped, and the remaining entries still load. Two skills whose names
    * differ only in case share a key, so the later one replaces the earlier.
    */
   private static void build(InputStream is) throws IOException, JDOMException {
      Document document = CommonParser.parseDocument(is);
      Element root = document.getRootElement();
      Iterator iter = root.getChildren().iterator();
      while (iter.hasNext()) {
         Element child = (Element) iter.next();
         String childName = child.getName();
         if (childName.equals("skill"))
            try {
               HMSkilldef s = new HMSkilldef(child);
               skillHash.put(s.getName().toLowerCase(), s);
            }
            catch (Exception exc) {
               System.out.println("HMSkilldefList : " + exc.toString());
            }
      }
   }

   /**
    * Matching is case-insensitive because keys and the query are both lowercased. An unknown name
    * returns null.
    */
   public static HMSkilldef get(String name) {
      if(name == null){
         return null;
      }
      else{
         return (HMSkilldef)skillHash.get(name.toLowerCase());
      }
   }

   /**
    * Returns an Object array whose elements are HMSkilldef and must be cast. Its order follows
    * HashMap iteration, not file order.
    */
   public static Object[] getAutomaticSkills() {
   	ArrayList autos = new ArrayList();
   	Iterator iter = skillHash.values().iterator();
   	HMSkilldef skill;
   	while(iter.hasNext()) {
   		skill = (HMSkilldef)iter.next();
   		if(skill.isAutomatic()) autos.add(skill);
   	}
   	return autos.toArray();
   }
}
