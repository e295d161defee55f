package com.braderen.toolkit300.utility;

import java.io.Serializable;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document class supports the integer range.
 */

public class IntegerDocument extends PlainDocument implements java.io.Serializable
{

    /**
     * Digit limit used when no range is given; constructors taking a maximum replace it with the
     * digit count of that maximum.
     */
    private int itsMaximumAllowed = 6;                        //Default length for the integer field.
    private int itsMinimumValue = Integer.MIN_VALUE;          //Default value for the minimum value.
    private int itsMaximumValue = Integer.MAX_VALUE;          //Default value for the maximum value.
    private boolean isSigned = false ;
    /**
     * Integer.MIN_VALUE marks "no value yet": setMinimumValue and setMaximumValue only overwrite
     * the value while it still equals this.
     */
    private int itsValue = Integer.MIN_VALUE;

    private int itsDefaultValue = Integer.MIN_VALUE;          //Default value for the default value.
    private String itsPreviousValue = "1" ;

    /**
     * Creates a <code>IntegerDocument<code> and assigns default values for maximum and minimum value.
     */
    public IntegerDocument()
    {
        // Stores the sentinel as text, so the previous value starts as "-2147483648" rather than
        // "1".
        itsPreviousValue = Integer.toString(itsValue) ;
    }


    /**
     * Creates a <code>IntegerDocument<code> with value set to <code>theValue<code>.
     * <code>theValue<code> should lie between minimum and maximum values.
     * @param theValue The value thats resides in the document.
     * @throws <code>TKOutOfRangeException<code> if the value is not with in the range.
     */

    public IntegerDocument(int theValue) throws TKOutOfRangeException
    {
        // Both bounds are the int limits, so this test always passes and the exception is never
        // thrown here.
        if (theValue >= Integer.MIN_VALUE && theValue <= Integer.MAX_VALUE)
        {
            itsValue = theValue;
            itsPreviousValue = Integer.toString(itsValue) ;
            return;
        }
        else
            throw new TKOutOfRangeException("Value out of range");
    }

    /**
     * Creates a <code>IntegerDocument<code> and assigns the minimum and maximum values respectively,
     * through the constructor. The value of the document is set to the maximum value.
      *  @param theMinimumValue min range
      *  @param theMaximumValue max range
      *  @param theSign signed or unsigned
     */

    public IntegerDocument(int theMinimumValue, int theMaximumValue,boolean theSign)
    {
        itsMinimumValue = theMinimumValue;
        itsMaximumValue = theMaximumValue;
        // Digit count of the maximum becomes the input limit, e.g. a maximum of 9999 allows 4
        // characters; a '-' sign counts as one.
        itsMaximumAllowed = Integer.toString(itsMaximumValue).length();
        isSigned = theSign ;

        // No value argument is taken, so the value starts at the maximum of the range.
        itsValue = itsMaximumValue ;

        itsPreviousValue = Integer.toString(itsValue) ;
    }
/**
     * Creates a <code>IntegerDocument<code> with values by the users.
     * @param theValue The value thats resides in the document.
     * @param theMinimumValue min range
     * @param theMaximumValue max range
     * @param theDefalutValue default value
     * @throws <code>TKOutOfRangeException<code> if the value is not with in the range.
     */

    public IntegerDocument(int theValue, int theMinimumValue, int theMaximumValue, int theDefalutValue)throws TKOutOfRangeException
    {
        // Only the value is checked; the default value is stored unchecked and may lie outside the
        // range.
        if (theValue >= theMinimumValue && theValue <= theMaximumValue)
        {
            itsValue = theValue;
            itsMinimumValue = theMinimumValue;
            itsMaximumValue = theMaximumValue;
            itsDefaultValue = theDefalutValue;
            
            // Derived from the maximum only, so a negative minimum with more digits is not
            // reflected here; insertString recomputes its own limit.
            itsMaximumAllowed = Integer.toString(itsMaximumValue).length();

            itsPreviousValue = Integer.toString(itsValue) ;
            return;
        }
        else
            throw new TKOutOfRangeException("Value out of range");
    }


    /**
     * Creates a <code>IntegerDocument<code> with values by the users.
     * @param theValue The value thats resides in the document.
     * @param theMinimumValue min range
     * @param theMaximumValue max range
     * @param theDefalutValue default value
     * @param theSign signed or unsigned.
     * @throws <code>TKOutOfRangeException<code> if the value is not with in the range.
     */

    public IntegerDocument(int theValue, int theMinimumValue, int theMaximumValue, int theDefalutValue ,boolean theSign)throws TKOutOfRangeException
    {
        // Same check as the four-argument constructor, with the sign flag stored in addition.
        if (theValue >= theMinimumValue && theValue <= theMaximumValue)
        {
            itsValue = theValue;
            itsMinimumValue = theMinimumValue;
            itsMaximumValue = theMaximumValue;
            itsDefaultValue = theDefalutValue;
            itsMaximumAllowed = Integer.toString(itsMaximumValue).length();

            isSigned = theSign ;

            itsPreviousValue = Integer.toString(itsValue) ;
            return;
        }
        else
            throw new TKOutOfRangeException("Value out of range");
    }

    /**
     * Sets the default value.
     * @param theDefaultValue default value
     */

    public void setDefaultValue(int theDefaultValue)
    {
        itsDefaultValue = theDefaultValue ;
    }


    /**
     * Returns the default value.
     */

    public int getDefaultValue()
    {
        return (itsDefaultValue) ;
    }


    /**
     * Sets the integer value.
     * @param theValue The value thats resides in the document.
     * @throws <code>TKOutOfRangeException<code> if the value is not with in the range.
     */

    public void setValue(int theValue)throws TKOutOfRangeException
    {
        // Bounds are inclusive; on failure the value and previous value are left unchanged.
        if (theValue >= itsMinimumValue && theValue <= itsMaximumValue)
	{
            itsValue = theValue ;
            itsPreviousValue = Integer.toString(itsValue) ;
	}
        else
            throw new TKOutOfRangeException("Value out of range") ;

    }


    /**
     * Returns the integer value.
     */

    public int getValue() throws TKOutOfRangeException
    {
        // Returns the stored value as is; no range check is done here even though the exception is
        // declared.
        return (itsValue) ;
    }

    /**
     * Sets the integer value for minimum.
     * @param theMinimumValue min range
     * @throws <code>TKBadRangeException<code> if the minimum value is greater than maximum value.
     */

    public void setMinimumValue(int theMinimumValue)throws TKBadRangeException
    {
        // The MIN_VALUE test always holds, so only the comparison with the current maximum
        // decides.
        if (theMinimumValue <= itsMaximumValue && theMinimumValue >= Integer.MIN_VALUE)
	{
                itsMinimumValue = theMinimumValue;
                // The sentinel value is replaced by the new minimum; a value already set is kept
                // even if it now lies below the minimum.
                if (itsValue == Integer.MIN_VALUE)
                    itsValue = itsMinimumValue;
                itsPreviousValue = Integer.toString(itsValue) ;
	}
        else
        {
            // On failure the minimum is widened to Integer.MIN_VALUE before throwing, so the
            // previous minimum is lost.
            itsMinimumValue = Integer.MIN_VALUE;
            throw new TKBadRangeException("Minimum value cannot be greater than maximum value.");

        }
    }

    /**
     * Sets the integer value for maximum.
     * @param theMaximumValue max range
     * @throws <code>TKBadRangeException<code> if the maximum value is less than minimum value.
     */

    public void setMaximumValue(int theMaximumValue)throws TKBadRangeException
    {
        if (theMaximumValue <= Integer.MAX_VALUE && theMaximumValue >= itsMinimumValue)
	{
            itsMaximumValue = theMaximumValue;
            // The sentinel value is replaced by the new maximum; an existing value is not checked
            // against the new bound.
            if (itsValue == Integer.MIN_VALUE)
                itsValue = itsMaximumValue;
            itsPreviousValue = Integer.toString(itsValue) ;
	}
        else
        {
            // On failure the maximum is reset to Integer.MAX_VALUE before throwing, so the
            // previous maximum is lost.
            itsMaximumValue = Integer.MAX_VALUE;
            throw new TKBadRangeException("Value out of range");
	}
    }

    /**
     * Sets the sign
     * @param theSigned signed or unsigned.
     */

    public void setSigned(boolean theSigned)
    {
        isSigned = theSigned ;
    }

    /**
     * Sets the previous value.
     */

    public void setPreviousValue(String thePreviousValue)
    {
        itsPreviousValue = thePreviousValue ;
    }


    /**
     * Returns the previous value.
     */
    
    public String getPreviousValue()
    {
        return (itsPreviousValue) ;
    }
    /**
     * Returns the max. number of digits, that the document allows for input.
     */

    public int getMaximumAllowed()
    {
        return (itsMaximumAllowed) ;
    }


    /**
     * Returns the value set for the minimum value of the range of integer.
     */

    public int getMinimumValue()
    {
        return (itsMinimumValue) ;
    }


    /**
     * Returns the value set for the maximum value of the range of integer.
     */

    public int getMaximumValue()
    {
        return (itsMaximumValue) ;
    }

    /** Document method, overrided to filter the values accepted by the document.
     *  @param theOffs start offset of insertion
     *  @param theStr string to insert
     *  @param theAttributeSet attributes to apply.
     */

    public void insertString(int theOffs, String theStr, AttributeSet theAttributeSet)
    {
        try
        {
            String aStr = "";
            // Nothing goes in front of a sign.
            if (theOffs == 0 && getText(0, getLength()).startsWith("-"))
                return;
            // The limit is recomputed from the current range on every insert instead of using
            // itsMaximumAllowed.
            int aMaxDigits = Integer.toString(itsMaximumValue).length();

            if (isSigned)
            {
                // With a sign, the longer of the two bounds sets the limit, e.g. range -1000..50
                // gives 5 characters.
                int aMaxValLen = Integer.toString(itsMaximumValue).length();
                int aMinValLen = Integer.toString(itsMinimumValue).length();
                aMaxDigits = Math.max(aMaxValLen, aMinValLen);
            }
            // An insert is accepted only while one more character fits; a full document silently
            // ignores the whole string.
            if (getText(0, getLength()).length() + 1 <= aMaxDigits)       // +1 because new char is to be added to document
            {
                char[] aSource = theStr.toCharArray();
                char[] aResult = new char[aSource.length];
                int aCounter = 0;
              
                for (int i = 0; i < aResult.length; i++)
                {
                    if (isSigned)
                    {
                        // A single "-" is allowed only at offset 0.
                        boolean isDigitOrLoneMinus = (Character.isDigit(aSource[i]) || (theOffs == 0 && theStr.equals("-")));
						// When a string starting with '-' is inserted at offset 0, only that
						// leading '-' passes this test besides digits.
						boolean isDigitOrLeadingMinus = (Character.isDigit(aSource[i]) || (theOffs == 0 && i == 0 && aSource[i] == '-' ));

                        if (isDigitOrLoneMinus || isDigitOrLeadingMinus) 
		                    aResult[aCounter++] = aSource[i];
                    }
                    else
                    {
                        if (Character.isDigit(aSource[i]))
                          aResult[aCounter++] = aSource[i];
                    }
                }
               
                for (int i = 0; i < aCounter; i++)
                {
                    aStr += aResult[i];
                }

           
		        // Filtered text is cut to the room left, e.g. limit 4 with 2 characters present
		        // keeps only the first 2 inserted.
		        if (aStr.length() > aMaxDigits - getLength())
                   aStr = aStr.substring(0,aMaxDigits - getLength()) ;


                // The range itself is never enforced while typing; only the character count and
                // the characters are filtered.
                super.insertString(theOffs, aStr, theAttributeSet);
            }
        }
        catch (BadLocationException e)
        {
            // Errors are printed and swallowed, so a rejected or failing insert leaves the
            // document unchanged without notice.
            e.printStackTrace();
        }
        catch (Exception theExcep)
        {
            theExcep.printStackTrace();
        }

    }
}
