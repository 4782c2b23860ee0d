package com.zalrera.harn.character;

import com.zalrera.harn.exc.HMMissingDataException;
import com.zalrera.math.RomanNumber;
import com.zalrera.xml.XParseException;

import org.jdom.Element;

/**
 * CSpell stores a character spell.
 */
public class CSpell {
    /**
     * Not an XDataElement. It parses and serialises itself through its own constructor and
     * getElement.
     */
    private CCharacter character;
    private String name;
    private String convocation;
    private int sb = 0;
    private int ml = 0;
    private int level = 0;
    private String rules;
    private CSkill cskl;
    
    public CSpell(CCharacter character, String name, String convocation) {
        this.character = character;
        this.name = name;
        this.convocation = convocation;
        // New spells start at level 1 with sb and ml of 0.
        this.level = 1;
        sb = 0;
        ml = 0;
    }
    
    /**
     * Constructs a CSpell by parsing an Element.
     *
     * @param node the JDOM node
     * @param rules for our parent character
     */
    public CSpell(CCharacter character, Element node, String rules)
        throws HMMissingDataException, XParseException {
        this.character = character;
        this.rules = rules;
        
        // First scan for required attributes and handle as appropriate
        if (node.getAttribute("name") == null)
            throw new HMMissingDataException("Parsed spell has no name");
        name = node.getAttribute("name").getValue();
        if (node.getAttribute("convoc") != null)
            convocation = node.getAttribute("convoc").getValue();
        if (node.getAttribute("lvl") != null)
            setLevel(node.getAttribute("lvl").getValue());
            
        // Validate against current information
        validate();
                
        // rules must be non-null. Under "m2b" any "ml" attribute is ignored.
        if (!rules.equals("m2b")) { // normal spell
            try {
                if (node.getAttribute("ml") != null)
                    ml = node.getAttribute("ml").getIntValue();
            } catch (Exception exc) {
                throw new XParseException(
                    "Spell ML must be integral.");
            }
        }
        else {  // compute ML based on the convocation skill
            // The convocation skill is named by convocation plus "/M", such as "Lyahvi/M". The
            // character must have a skillProfile.
            cskl = ((CSkillProfile)(character.getProperty("skillProfile")))
                    .find(convocation+"/M");
            if (cskl == null)
                ml = 0;
            else
                ml = cskl.getML() - 5*level;
        }
    }
    
    /**
     * Returns the name of this spell.
     */
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Returns the name of this spell's convocation
     */
    public String getConvocation() {
        return convocation;
    }
    
    public void setConvocation(String convocation) {
        // Canonical names are chosen by first letter, case-insensitively, so "lyahvi" and "L" both
        // give "Lyahvi".
        if (convocation.toUpperCase().startsWith("L"))
            this.convocation = "Lyahvi";
        else if (convocation.toUpperCase().startsWith("P"))
            this.convocation = "Peleahn";
        else if (convocation.toUpperCase().startsWith("J"))
            this.convocation = "Jmorvi";
        else if (convocation.toUpperCase().startsWith("F"))
            this.convocation = "Fyvria";
        else if (convocation.toUpperCase().startsWith("O"))
            this.convocation = "Odivshe";
        else if (convocation.toUpperCase().startsWith("S"))
            this.convocation = "Savorya";
        else if (convocation.toUpperCase().startsWith("N"))
            this.convocation = "Neutral";
        else
            throw new IllegalArgumentException("Convocation not recognized.");
            
        // revalidate
        validate();
    }
    
    /**
     * Returns the level of the spell
     */
    public int getLevel() {
        return level;
    }
        
    public void setLevel(int level) {
        this.level = level;
    }    
    
    /**
     * Neither setLevel revalidates. sb and the ml clamp catch up on the next validate, getSB or
     * getElement.
     */
    public void setLevel(String intString) {
        try {
            level = Integer.parseInt(intString);
        } catch (Exception exc) {
            try {
                // Uppercased before Roman parsing, so "iii" gives 3. Input that fails both parsers
                // falls back to level 1.
                level = RomanNumber.parseInt(intString.toUpperCase());
            } catch (Exception exc1) {
                System.out.println("Couldn't parse "+intString+
                        " for spell level");
                level = 1;
            }
        }
    }
        
    /**
     * Recomputes and returns the skill base of the spell.
     */
    public int getSB() {
        validate();
        return sb;
    }
    
    /**
     * Recomputes the skill base from the convocation skill and the level of
     * the spell, and clamps the mastery level to it.
     */
    public void validate() {
        sb = 0;
        CSkill cskl =
            ((CSkillProfile)(character.getProperty("skillProfile")))
            .find(convocation+"/M");
        if (cskl != null)
            sb = cskl.getSB() - level;
        else
            sb = 0;
            
        if (sb > 0) {
            ml = Math.min(ml, 100 + sb);
            ml = Math.max(ml, sb);
        }
        else {
            ml = Math.min(ml, 100);
            ml = Math.max(ml, 0);
        }
    }
    
    /**
     * Returns the magic mastery level of the spell
     */
    public int getML() {
        return ml;
    }
    
    public void setML(int value) {
        ml = value;
        validate();
    }
    
    /**
     * Returns the spell intensity
     */
    public int getSI() {
        // Truncates: an ml of 47 gives an SI of 4.
        return ml/10;
    }
    
    /**
     * Returns an Element representation of this spell.
     */
    public Element getElement() {
        // Revalidates so the written ml is already clamped.
        validate();
        
        // The attribute names match what the parsing constructor reads back.
        Element e = new Element("spell");
        e.setAttribute("name", name);
        e.setAttribute("convoc", convocation);
        // A level of 0 or below is omitted. Roman output such as "IV" is accepted again by
        // setLevel.
        if (level > 0)
            e.setAttribute("lvl", new RomanNumber(level).toString());
        // sb is written only when positive. The parsing constructor ignores it and recomputes sb.
        if (sb > 0)
            e.setAttribute("sb", Integer.toString(sb));
        e.setAttribute("ml", Integer.toString(ml));
        return e;
    }
}
