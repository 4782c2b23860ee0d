/*
 * Keeps an integer from 1 to 3999 and converts it to and from Roman numerals, while acting as a
 * Number and a Comparable. Every constructor goes through setValue, which rejects values out of
 * range. Parsing and formatting share three parallel tables: parseInt strips symbols from the end
 * of the text, and romanValue builds text greedily from the largest value.
 */
package com.zalrera.math;

public class RomanNumber extends Number
implements Comparable, Cloneable
{
    private int value;
    public static final int MAX_VALUE = 3999;
    public static final int MIN_VALUE = 1;
    /**
     * The three tables are parallel by index and sorted by ascending value. The subtractive pairs
     * such as 4 and 900 are listed as single symbols, so both directions treat them as one step.
     */
    private final static int[] RN_VALUE = {1, 4, 5, 9, 10, 40, 50, 90, 100, 400, 500, 900, 1000};
    private final static String[] RN_STRING = {"I", "IV", "V", "IX", "X", "XL", "L", "XC", "C", "CD", "D", "CM", "M"};
    /**
     * Each entry is the largest running total allowed once symbol i has been stripped. For
     * example, after the I's the total may not pass 3, so IIII fails on its fourth I.
     */
    private final static int[] RN_MAX_VAL = {3, 4, 8, 9, 39, 49, 89, 99, 399, 499, 899, 999, 3999};
    
    public RomanNumber(long number)
        throws IllegalArgumentException
    {
        setValue((int)number);
    }

    public RomanNumber(int number)
        throws IllegalArgumentException
    {
        setValue(number);
    }

    public RomanNumber(short number)
        throws IllegalArgumentException
    {
        setValue(number);
    }

    public RomanNumber(byte number)
        throws IllegalArgumentException
    {
        setValue(number);
    }

    public RomanNumber(String text)
        throws NumberFormatException
    {
        // The RN_MAX_VAL checks already cap parsed totals at 3999; setValue refuses the 0 of an
        // empty text.
        setValue(parseInt(text));
    }

    /**
     * Strips symbols from the end of the text, smallest first, and adds each value. Trace of XIV:
     * IV matches, giving total 4 and text X; then X matches, giving total 14 and empty text, so 14
     * is returned.
     */
    public static int parseInt(String text) throws NumberFormatException
    {
        int intval = 0;
        for(int i = 0; i < RN_VALUE.length; i++)
            while(text.endsWith(RN_STRING[i]))
            {
                intval += RN_VALUE[i];
                text = text.substring(0, text.length() - RN_STRING[i].length());
                if(intval > RN_MAX_VAL[i])
                    throw new NumberFormatException("Invalid roman numeral.");
            }

        // Leftover text means a symbol out of order, such as VX, or a character that is not an
        // upper-case numeral, such as in xiv.
        if(text.length() > 0)
            throw new NumberFormatException("Invalid roman numeral.");
        else
            return intval;
    }

    private void setValue(int number)
    {
        if(number < MIN_VALUE || number > MAX_VALUE)
        {
            throw new IllegalArgumentException("value is out of bounds");
        } else
        {
            value = number;
        }
    }

    public String romanValue()
    {
        String romanVal = "";
        int valueLeft = value;
        // Greedy from the largest value: 1994 gives M, CM, XC, IV, that is MCMXCIV.
        for(int i = RN_VALUE.length - 1; i >= 0; i--)
        {
            while(RN_VALUE[i] <= valueLeft)
            {
                romanVal = romanVal + RN_STRING[i];
                valueLeft -= RN_VALUE[i];
            }
            
        }

        return romanVal;
    }

    public double doubleValue()
    {
        return (double)value;
    }

    public float floatValue()
    {
        return (float)value;
    }

    public int intValue()
    {
        return value;
    }

    public long longValue()
    {
        return (long)value;
    }

    /**
     * Compares by intValue, so any Number is accepted and a non-Number throws ClassCastException.
     */
    public int compareTo(Object other)
        throws ClassCastException
    {
        Number otherNumber = (Number)other;
        if(value < otherNumber.intValue())
            return -1;
        if(value == otherNumber.intValue())
            return 0;
        else
            return 1;
    }

    public String toString()
    {
        return romanValue();
    }

    public boolean equals(Object other)
        throws ClassCastException
    {
        if(!(other instanceof Number))
            return false;
        Number otherNumber = (Number)other;
        if(otherNumber.intValue() == value)
            return true;
        else
            return false;
    }

    public int hashCode()
    {
        return value;
    }

    public Object clone()
    {
        return new RomanNumber(value);
    }

}
