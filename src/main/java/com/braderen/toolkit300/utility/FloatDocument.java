package com.braderen.toolkit300.utility;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Filters typed text to digits, one decimal separator and a leading sign, cut to a maximum length.
 * The value range is checked only in the constructors and setters, never on typed text.
 */
public class FloatDocument extends PlainDocument implements Serializable
{

  /**
   * Hold the Maximun number of characters allowed in the FloatingDocument
   */
  private int itsMaximumAllowed = 6;
  /**
   * Holds the Minimum Allowed float
   */
  private float itsMinimumValue = -Float.MAX_VALUE;
  /**
   * Holds the Max allowed float
   */
  private float itsMaximumValue = Float.MAX_VALUE;
  /**
   * Holds the Present Value
   */
  private float itsValue = Float.MIN_VALUE;
  /**
   * Prevous Vaue that is kept.
   */
  private String itsPreviousValue = "1";
  /**
   * Default Value;
   */
  private float itsDefaultValue = Float.MIN_VALUE;
  /**
   * Holds the Decimal String
   */
  private static String DECIMAL;
  /**
   * Contain the Decimal seperator
   */
  private static char DECIMALSEPRATOR;
  /**
   * Holds the Decimal format that is for ie. 0.0##
   */
  private DecimalFormat itsDecimalFormat = new DecimalFormat("#0.0####");

  /**
   * Constuctor, reads the decimal separator of the default locale.
   */
  public FloatDocument()
  {
    super();
    // The separator is static and rewritten by every construction from the default locale, so all
    // instances share it.
    DecimalFormatSymbols itsSymbol = new DecimalFormatSymbols();
    DECIMALSEPRATOR = itsSymbol.getDecimalSeparator();
    DECIMAL = new Character(DECIMALSEPRATOR).toString();
    // Float.MIN_VALUE is the smallest positive float and marks "no value yet"; "#0.0####" formats
    // it as "0.0", with the locale's separator.
    itsPreviousValue = itsDecimalFormat.format(itsValue);
  }

  /**
   * Constuctor
   *
   * @param theValue Value to be set on the text field.
   * @param theMinValue Minimu value allowed in the text field.
   * @param theMaxValue Maximum value allowed in the text fiel.
   * @param theDefValue Default value that can be set if possible.
   * @param theMaxAllowed Maximum number of characters allowed in the Text field.
   * @throws TKOutOfRangeException Might throw TKOutOfRangeException.
   */
  public FloatDocument(float theValue, float theMinValue, float theMaxValue, float theDefValue, int theMaxAllowed) throws TKOutOfRangeException
  {
    this();
    // Checked before any field is set; the default value and maximum length are not checked.
    if((theValue < theMinValue) || (theValue > theMaxValue))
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

  /**
   * Constuctor
   *
   * @param theMinValue Minimu value allowed in the text field.
   * @param theMaxValue Maximum value allowed in the text fiel.
   * @param theMaxAllowed Maximum number of characters allowed in the Text field.
   */
  public FloatDocument(float theMinValue, float theMaxValue, int theMaxAllowed)
  {
    this();
    itsMinimumValue = theMinValue;
    itsMaximumValue = theMaxValue;
    itsMaximumAllowed = theMaxAllowed;
    itsPreviousValue = itsDecimalFormat.format(itsValue);
  }

  /**
   * Constuctor
   *
   * @param theValue the value that will be set on the text filed.
   * @throws TKOutOfRangeException might throw TKOutOfRNageException.
   */
  public FloatDocument(float theValue) throws TKOutOfRangeException
  {
    this();
    // Rejects only the infinities; NaN passes because every comparison with NaN is false.
    if((theValue < -Float.MAX_VALUE) || (theValue > Float.MAX_VALUE))
    {
      throw new TKOutOfRangeException("Value out of range");
    }
    itsValue = theValue;
    itsPreviousValue = itsDecimalFormat.format(itsValue);
  }

  /**
   * Set the default value
   *
   * @param theDefaultValue the default value.
   */
  public void setDefaultValue(float theDefaultValue)
  {
    itsDefaultValue = theDefaultValue;
  }

  /**
   * Get the default value if any
   *
   * @return float containing the default value
   */
  public float getDefaultValue()
  {
    return itsDefaultValue;
  }

  /**
   * Set the value in the text field
   *
   * @param theValue Value to be set in the text field.
   * @throws TKOutOfRangeException might throw TKOutOfRNageException.
   */
  public void setValue(float theValue) throws TKOutOfRangeException
  {
    if((theValue < itsMinimumValue) || (theValue > itsMaximumValue))
    {
      throw new TKOutOfRangeException("Value out of range");
    }
    itsValue = theValue;
    itsPreviousValue = itsDecimalFormat.format(itsValue);
  }

  /**
   * Get the value that is in the text field.
   *
   * @return float containing the value.
   * @throws TKOutOfRangeException might throw TKOutOfRNageException.
   */
  public float getValue() throws TKOutOfRangeException
  {
    return itsValue;
  }

  /**
   * Sets the Minimum value allowed into the text field
   *
   * @param theMinimumValue Minimum value to be set in the text field.
   * @throws TKBadRangeException Might throw TKBadRangeException.
   */
  public void setMinimumValue(float theMinimumValue) throws TKBadRangeException
  {
    // The lower limit is -2147483648 (-2^31). A rejected minimum still replaces the current one
    // with that limit before throwing.
    if((theMinimumValue > itsMaximumValue || theMinimumValue < -2147483648))
    {
      itsMinimumValue = -2147483648;
      throw new TKBadRangeException("Please set minimum value again.");
    }
    itsMinimumValue = theMinimumValue;
    // Replaces only the "no value yet" marker; a value already set is kept even if now below the
    // minimum.
    if(itsValue == Float.MIN_VALUE)
    {
      itsValue = itsMinimumValue;
    }
    itsPreviousValue = itsDecimalFormat.format(itsValue);
  }

  /**
   * Set the previous value to hold on to.
   *
   * @param thePreviousValue Privous value to hold on to.
   */
  public void setPreviousValue(String thePreviousValue)
  {
    itsPreviousValue = thePreviousValue;
  }

  /**
   * Gets the Maximun number of characters allowed into the text field.
   *
   * @return Integer containing maximum number of characters allowed.
   */
  public int getMaximumAllowed()
  {
    return itsMaximumAllowed;
  }

  /**
   * Get the maximum value allowed into the text field.
   *
   * @return float containg Maximum value allowed.
   */
  public float getMaximumValue()
  {
    return itsMaximumValue;
  }

  /**
   * Get the Minimum value allowed into the text field.
   *
   * @return float containing Minimum value allowed into the text fied.
   */
  public float getMinimumValue()
  {
    return itsMinimumValue;
  }

  /**
   * Get the previous valued from the text field.
   *
   * @return String containg previous value
   */
  public String getPreviousValue()
  {
    return itsPreviousValue;
  }

  /**
   * Sets the maximum value allowed into the text field
   *
   * @param theMaximumValue Maximum value to be set in the text field.
   * @throws TKBadRangeException Might throw TKBadRangeException.
   */
  public void setMaximumValue(float theMaximumValue) throws TKBadRangeException
  {
    // The upper limit is 2147483648 (2^31); a rejected maximum is replaced by that limit before
    // throwing.
    if((theMaximumValue > 2147483648f) || (theMaximumValue < itsMinimumValue))
    {
      itsMaximumValue = 2147483648f;
      throw new TKBadRangeException("Maximum Value is not valid hence setting it to the Default");
    }
    itsMaximumValue = theMaximumValue;
    if(itsValue == Float.MIN_VALUE)
    {
      itsValue = itsMaximumValue;
    }
    itsPreviousValue = itsDecimalFormat.format(itsValue);
  }

  /**
   * Sets the Maximun number of characters allowed into the text field
   *
   * @param theMaximumAllowed Maximum number of characters to be allowed in the text field.
   */
  public void setMaximumAllowed(int theMaximumAllowed)
  {
    itsMaximumAllowed = theMaximumAllowed;
  }

  /**
   * Override the insertString method of PlainDocument class, to check the type off input.
   *
   */
  @Override
  public void insertString(int theOffs, String theString, AttributeSet theAttributeSet)
  {
    try
    {
      // The new text is filtered as if appended to the old, and only the part past the old length
      // is inserted at theOffs: old "12" plus "a3" filters to "123", so "3" is inserted.
      String aOldText = getText(0, getLength());
      // Nothing goes in front of a sign, which the filter below keeps only as the first character.
      if((theOffs == 0) && (aOldText.startsWith("-") || aOldText.startsWith("+")))
      {
        return;
      }
      String aString = checkString(aOldText, theString, theOffs);
      // When filtering drops all new input, nothing is inserted: with '.' as separator "1.5" plus
      // "." stays "1.5", and at the maximum length any input gives "".
      aString = aString.substring(aOldText.length());
      super.insertString(theOffs, aString, theAttributeSet);
    }
    catch(BadLocationException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Check the String that is going to be insert into the Textfield.
   *
   * @param theOldText is the old string that is in the text field
   * @param theString is the New String that is going to insert into the old one.
   * @return string that consist of the corrected inserted into text field.
   */
  public String checkString(String theOldText, String theString, int theOffs)
  {
    // theOffs is not used; the new text is always treated as appended at the end.
    String aString = theOldText + theString;
    char[] aArr = aString.toCharArray();
    String aResult = "";
    int aCounter = 0;
    //Checks the valid string to be inserted into the text field.
    for(int i = 0; i < aArr.length; i++)
    {
      // First pass keeps digits, decimal separators and signs in any position.
      if((aArr[i] == DECIMALSEPRATOR) || (aArr[i] == '+') || (aArr[i] == '-'))
      {
      }
      else
      {
        Character aChar = new Character(aArr[i]);
        if(!Character.isDigit(aArr[i]))
        {
          continue;
        }
      }
      aResult += aArr[i];
    }
    aCounter = aResult.length();
    char[] aArray = new char[aCounter];
    aCounter = 0;
    boolean aPositionOne = true;
    for(int i = 0; i <  aResult.length(); i++)
    {
      // Second pass keeps only the first decimal separator: "1.2.3" becomes "1.23".
      if(aResult.charAt(i) == DECIMALSEPRATOR)
      {
        if(aPositionOne)
        {
          aArray[aCounter++] = aResult.charAt(i);
        }
        aPositionOne = false;
      }
      else
      {
        aArray[aCounter++] = aResult.charAt(i);
      }
    }
    char[] aNew = new char[aResult.length()];
    aCounter = 0;
    boolean aBool = false;
    int aCheck = 0;
    int aOldTextLen = theOldText.length();
    for(int i = 0; i < aArray.length; i++)
    {
      // Third pass keeps a sign only as the first character and only while isShowSign is true; it
      // is not added twice, since it then fails the digit test.
      if(i == 0)
      {
        if(isShowSign)
        {
          if((aArray[i] == '-') || (aArray[i] == '+'))
          {
            aNew[aCounter++] = aArray[i];
          }
        }
      }
      if(aArray[i] == DECIMALSEPRATOR)
      {

      }
      else
      {

        Character aChar = new Character(aArray[i]);
        if(!Character.isDigit(aArray[i]))
        {
          continue;
        }
      }
      aNew[aCounter++] = aArray[i];
    }
    aString = "";
    for(int i = 0; i < aCounter; i++)
    {
      aString += aNew[i];
    }
    // Sign and separator count towards the limit: with 6 allowed, "-12.345" becomes "-12.34".
    if(aString.length() > itsMaximumAllowed)
    {
      aString = aString.substring(0, itsMaximumAllowed);
    }
    return aString;
  }

  public boolean isShowSign()
  {
    return isShowSign;
  }

  public void isShowSign(boolean isSignAllowed)
  {
    isShowSign = isSignAllowed;
  }

  /**
   * Read by checkString; true lets a leading sign through.
   */
  boolean isShowSign = true;
}
