package com.zalrera.harn.character;

import com.zalrera.xml.XDataElement;
import com.zalrera.xml.XParseException;

import org.jdom.Element;

/**
 * A CPhysicalProfile stores physical traits about a character.
 */
public class CPhysicalProfile extends XDataElement {
    /**
     * The final entry ends in an ellipsis character, not three dots.
     */
    public static final String[] SPECIES = {
        "human", "sindarin", "half-sindarin", "khuzdul", "gargun", "ivashu",
        "other\u2026"
    };
    
    public static final String MALE = "male";
    public static final String FEMALE = "female";
    public static final String NEUTER = "neuter";
    public static final String[] SEXES = { MALE, FEMALE, NEUTER };
    
    public static final String INCHES = "inches";
    public static final String FEET = "feet";
    public static final String CENTIMETERS = "centimeters";
    public static final String METERS = "meters";
    public static final String POUNDS = "pounds";
    public static final String KILOGRAMS = "kilograms";
    public static final String GRAMS = "grams";
    
    public static final String[] HEIGHT_UNITS = { "in", "cm", "m" };
    public static final String[] WEIGHT_UNITS = { "lbs", "kg" };
    
    public static final String RIGHT = "right";
    public static final String LEFT = "left";
    public static final String AMBIDEX = "ambidextrous";
    public static final String[] HAND_STRINGS = { RIGHT, LEFT, AMBIDEX };
    
    public static final String[] SKIN_STRINGS = { "fair", "medium", "dark" };
    public static final String[] HAIR_STRINGS = { "brown", "black", "red",
        "silver", "blonde" };
    public static final String[] EYES_STRINGS = { "hazel", "brown", "gray",
        "violet", "green", "blue" };
    
    public CPhysicalProfile(CCharacter c, String n) {
        super(c, n);
        // Only new profiles get these defaults. Parsed profiles keep whatever the element held.
        setProperty("species.value", "human");
        setProperty("sex.value", MALE);
    }
    
    /**
     * Constructs a CPhysicalProfile by parsing an Element.
     *
     * @param node the JDOM element
     */
    public CPhysicalProfile(CCharacter c, Element node)
            throws XParseException {
        super(c, node);
        
        String s;
        
        // Fix sex
        if (getProperty("sex.value") != null) {
            // Normalised case-insensitively by first letter: "Female" and "f" both become FEMALE.
            // Any other value is replaced by null.
            s = (String)getProperty("sex.value");
            s = s.toLowerCase();
            if (s.startsWith("m"))
                s = MALE;
            else if (s.startsWith("f"))
                s = FEMALE;
            else if (s.startsWith("n"))
                s = NEUTER;
            else
                s = null;
            setProperty("sex.value", s);
        }

        // Fix handedness
        if (getProperty("handedness.value") != null) {
            // Same first-letter rule: "R" and "Right-handed" become RIGHT. Anything unmatched
            // becomes null.
            s = (String)(getProperty("handedness.value"));
            s = s.toLowerCase();
            if (s.startsWith("r"))
                s = RIGHT;
            else if (s.startsWith("l"))
                s = LEFT;
            else if (s.startsWith("a"))
                s = AMBIDEX;
            else
                s = null;
            setProperty("handedness.value", s);
        }
        
        // Fix weight units
        if (getProperty("weight.units") != null)
            setProperty("weight.units",
                    getUnitsAbbreviation((String)
                    (getProperty("weight.units"))));
        
        // Fix height units
        if (getProperty("height.units") != null)
            setProperty("height.units",
                    getUnitsAbbreviation((String)
                    (getProperty("height.units"))));
    }

    /**
     * Returns the unit abbreviation of the passed string.  Currently the
     * following unit names are recognized and cast to their associated
     * abbreviation:
     * <UL>
     * <LI>inches to "in"</LI>
     * <LI>feet to "ft"</LI>
     * <LI>centimeters and centimetres to "cm"</LI>
     * <LI>meters and metres to "m"</LI>
     * <LI>pounds (or an empty string) to "lbs"</LI>
     * <LI>kilograms to "kg"</LI>
     * <LI>grams to "g"
     * </UL>
     *
     * If the string does not describe a recognizable unit, an
     * IllegalArgumentException is thrown.
     */
    public static String getUnitsAbbreviation(String u) {
        String lu;
        
        // Matching is case-insensitive, so "Metres" gives "m". u must be non-null.
        lu = u.toLowerCase();
        if (lu.equals("inches") || lu.equals("inch") || lu.equals("in"))
            return "in";
        if (lu.equals("foot") || lu.equals("feet") || lu.equals("ft"))
            return "ft";
        if (lu.equals("centimeter") || lu.equals("centimeters")
                || lu.equals("centimetre") || lu.equals("centimetres")
                || lu.equals("cm"))
            return "cm";
        if (lu.equals("meter") || lu.equals("meters")
                || lu.equals("metre") || lu.equals("metres")
                || lu.equals("m"))
            return "m";
        if (lu.length() == 0 || lu.equals("pound") || lu.equals("pounds")
                || lu.equals("lbs"))
            return "lbs";
        if (lu.equals("kilogram") || lu.equals("kilograms") || lu.equals("kg"))
            return "kg";
        if (lu.equals("gram") || lu.equals("grams") || lu.equals("g"))
            return "g";
        throw new IllegalArgumentException(
                "Units '"+u+"' not recognized.");
    }
}
