package com.braderen.toolkit300.utility;

import com.braderen.product.utility.Utility;

import java.io.Serializable;
import java.text.DecimalFormat;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of the DoubleField: holds the range, the default, the value and the last accepted
 * text, and lets only a number (digits, one decimal separator, a sign in front) of at most
 * itsMaximumAllowed characters be typed.
 */
public class DoubleDocument extends PlainDocument implements Serializable
{
    /**
     * Maximum number of characters allowed in the field.
     */
    private int itsMaximumAllowed = 10;
    /**
     * Minimum allowed value.
     */
    private double itsMinimumValue = -Double.MAX_VALUE;
    /**
     * Maximum allowed value.
     */
    private double itsMaximumValue = Double.MAX_VALUE;
    /**
     * Double.MIN_VALUE marks "no value yet": setMinimumValue and setMaximumValue only overwrite
     * the value while it still equals this.
     */
    private double itsValue = Double.MIN_VALUE;
    /**
     * Default value.
     */
    private double itsDefaultValue = Double.MIN_VALUE;
    /**
     * Text of the last accepted value; empty while none was accepted.
     */
    private String itsPreviousValue = "";
    /**
     * Format of the previous value, the same pattern the DoubleField shows.
     */
    private DecimalFormat itsDecimalFormat = Utility.getDecimalFormatInstance("#0.0##");

    public DoubleDocument()
    {
        super();
    }

    public DoubleDocument(double theValue) throws TKOutOfRangeException
    {
        this();
        // No range check here; the range is still the full double range at this point.
        itsValue = theValue;
        itsPreviousValue = itsDecimalFormat.format(itsValue);
    }

    public DoubleDocument(double theMinValue, double theMaxValue, int theMaxAllowed)
    {
        this();
        itsMinimumValue = theMinValue;
        itsMaximumValue = theMaxValue;
        itsMaximumAllowed = theMaxAllowed;
    }

    public DoubleDocument(double theValue, double theMinValue, double theMaxValue, double theDefValue, int theMaxAllowed)
            throws TKOutOfRangeException
    {
        this();
        // Checked before any field is set, so on the exception the document keeps its defaults.
        if ((theValue < theMinValue) || (theValue > theMaxValue))
        {
            throw new TKOutOfRangeException("Value out of range");
        }
        itsValue = theValue;
        itsDefaultValue = theDefValue;
        itsMinimumValue = theMinValue;
        itsMaximumValue = theMaxValue;
        itsMaximumAllowed = theMaxAllowed;
        itsPreviousValue = itsDecimalFormat.format(itsValue);
    }

    public void setDefaultValue(double theDefaultValue)
    {
        itsDefaultValue = theDefaultValue;
    }

    public double getDefaultValue()
    {
        return itsDefaultValue;
    }

    public void setValue(double theValue) throws TKOutOfRangeException
    {
        if ((theValue < itsMinimumValue) || (theValue > itsMaximumValue))
        {
            throw new TKOutOfRangeException("Value out of range");
        }
        itsValue = theValue;
        itsPreviousValue = itsDecimalFormat.format(itsValue);
    }

    public double getValue() throws TKOutOfRangeException
    {
        return itsValue;
    }

    public void setMinimumValue(double theMinimumValue) throws TKBadRangeException
    {
        if (theMinimumValue > itsMaximumValue)
        {
            // A rejected minimum does not keep the old one: the minimum is reset to
            // -Double.MAX_VALUE before the exception.
            itsMinimumValue = -Double.MAX_VALUE;
            throw new TKBadRangeException("Minimum value cannot be greater than maximum value.");
        }
        itsMinimumValue = theMinimumValue;
        if (itsValue == Double.MIN_VALUE)
        {
            // Fills the value only while it still holds the "no value yet" marker.
            itsValue = itsMinimumValue;
        }
    }

    public double getMinimumValue()
    {
        return itsMinimumValue;
    }

    public void setMaximumValue(double theMaximumValue) throws TKBadRangeException
    {
        if (theMaximumValue < itsMinimumValue)
        {
            // As in setMinimumValue, a rejected maximum resets to Double.MAX_VALUE, and the old
            // maximum is lost.
            itsMaximumValue = Double.MAX_VALUE;
            throw new TKBadRangeException("Maximum value cannot be less than minimum value.");
        }
        itsMaximumValue = theMaximumValue;
        if (itsValue == Double.MIN_VALUE)
        {
            itsValue = itsMaximumValue;
        }
    }

    public double getMaximumValue()
    {
        return itsMaximumValue;
    }

    public void setPreviousValue(String thePreviousValue)
    {
        itsPreviousValue = thePreviousValue;
    }

    public String getPreviousValue()
    {
        return itsPreviousValue;
    }

    public void setMaximumAllowed(int theMaximumAllowed)
    {
        itsMaximumAllowed = theMaximumAllowed;
    }

    public int getMaximumAllowed()
    {
        return itsMaximumAllowed;
    }

    /**
     * Up to nine decimals, as the DoubleField's own setNineDecimalFormat.
     */
    public void setNineDecimalFormat()
    {
        itsDecimalFormat = Utility.getDecimalFormatInstance("#0.0########");
    }

    public void setCustomisedDecimalFormat(DecimalFormat theDecimalFormat)
    {
        // The previous value text is not reformatted; the new format applies from the next
        // setValue.
        itsDecimalFormat = theDecimalFormat;
    }

    /**
     * Keeps from the inserted text only the digits, the first decimal separator (when the field
     * has none yet) and a leading sign at offset 0, cut to the room left under itsMaximumAllowed.
     */
    @Override
    public void insertString(int theOffs, String theString, AttributeSet theAttributeSet)
    {
        if (theString == null)
            return;
        try
        {
            // The separator comes from the format's symbols, so in some locales it is ',' and '.'
            // is dropped.
            char aSeparator = itsDecimalFormat.getDecimalFormatSymbols().getDecimalSeparator();
            String aText = getText(0, getLength());
            boolean aHasSeparator = aText.indexOf(aSeparator) != -1;
            // A sign is recognised only at the very start of the text.
            boolean aHasSign = aText.startsWith("-") || aText.startsWith("+");
            // Nothing goes in front of a sign.
            if (theOffs == 0 && aHasSign)
                return;
            StringBuffer aResult = new StringBuffer();
            // Other characters are dropped, not rejected. For example, inserting "1-5" gives "15",
            // and inserting "2.3" after "1.5" gives "23".
            for (int i = 0; i < theString.length(); i++)
            {
                char aChar = theString.charAt(i);
                if (Character.isDigit(aChar))
                {
                    aResult.append(aChar);
                }
                else if (aChar == aSeparator && !aHasSeparator)
                {
                    // One separator for the whole field, counting the text already there.
                    aHasSeparator = true;
                    aResult.append(aChar);
                }
                else if ((aChar == '-' || aChar == '+') && theOffs == 0 && aResult.length() == 0 && !aHasSign)
                {
                    // A sign is kept only as the first kept character of an insert at offset 0.
                    aHasSign = true;
                    aResult.append(aChar);
                }
            }
            // Room counts the current text. For example, with a limit of 10 and 8 characters
            // present, inserting "345" keeps "34".
            int aRoom = itsMaximumAllowed - getLength();
            if (aRoom <= 0)
                return;
            if (aResult.length() > aRoom)
                aResult.setLength(aRoom);
            // Only the text changes here; itsValue and the range are not checked or updated.
            super.insertString(theOffs, aResult.toString(), theAttributeSet);
        }
        catch (BadLocationException e)
        {
            e.printStackTrace();
        }
    }
}
