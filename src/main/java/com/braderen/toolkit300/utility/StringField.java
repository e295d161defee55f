package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JOptionPane;

/**
 * This is the String Field class. It can make the string field validate for the
 * minimum characters entered, ranges etc.
 *
 */
public class StringField extends PJTextField implements FocusListener
{
    /**StringDocument*/
    private StringDocument    itsStringDocument;
    /** Characters allowed in this field.*/
    private String            itsAllowedChars;
    /** Minimum characters allowed in this field.*/
    private int               itsMinimumCharacters;
    /** Maximum characters allowed in this field.*/
    private int               itsMaximumCharacters;
    /** Previous value of this field. */
    private String            itsPreviousValue = "";
    /** Current value of this field.*/
    private String            itsValue         = "";
    /** Defines the case of characters.*/
    private int               itsCase;
    /** Message to be shown when the value is not valid.*/
    private String            itsMessage = "";

    /**
     * Flag that Validation on focus lost. This is a global variable for all
     * string field objects
     */
    public static boolean VALIDATE_ON_FOCUSLOST = true;

    /**
     * Set while a validation on focus lost is in progress or has failed.
     */
    private boolean itsStatus = false;

    /**
     * Class constructor.
     */
    public StringField()
    {
        // Default limits are a minimum of 0, a maximum of 1000 and case 0.
        this("", 0, 1000, 0);}

    /**
     * Class constructor.
     *@param theAllowedChars   Allowed characters.
     */
    public StringField(final String theAllowedChars)
    {
        this(theAllowedChars, 0, 1000, 0);}

    /**
     * Class constructor.
     *@param theAllowedChars   Allowed characters.
     */
    public StringField(final char[] theAllowedChars)
    {
        this(new String(theAllowedChars), 0, 1000, 0);}

    /**
     * Class constructor.
     * @param theAllowedChars   Allowed characters.
     * @param theMinChar   Minimum allowed characters.
     * @param theMaxChar   Maximum allowed characters.
     */
    public StringField(final String theAllowedChars, final int theMinChar,
                       final int theMaxChar)
    {
       this(theAllowedChars, theMinChar, theMaxChar, 0);
    }

    /**
     * Class constructor.
     * @param theAllowedChars   Allowed characters.
     * @param theMinChar   Minimum allowed characters.
     * @param theMaxChar   Maximum allowed characters.
     */
    public StringField(final char[] theAllowedChars, final int theMinChar,
                       final int theMaxChar)
    {     this(new String(theAllowedChars), theMinChar, theMaxChar, 0);}

    /**
     * Class constructor.
     * @param theAllowedChars   Allowed characters.
     * @param theMinChar   Minimum allowed characters.
     * @param theMaxChar   Maximum allowed characters.
     * @param theCase      Defines the case of characters.
     */
    public StringField(final char[] theAllowedChars, final int theMinChar,
                       final int theMaxChar, int theCase)
    {     this(new String(theAllowedChars), theMinChar, theMaxChar, theCase);}

    /**
     * Class constructor.
     *@param theAllowedChars   Allowed characters.
     * @param theMinChar   Minimum allowed characters.
     * @param theMaxChar   Maximum allowed characters.
     * @param theCase      Defines the case of characters.
     */
    public StringField(final String theAllowedChars, final int theMinChar,
                       final int theMaxChar, int theCase)
    {
        itsAllowedChars           = theAllowedChars;
        itsMinimumCharacters      = theMinChar;
        itsMaximumCharacters      = theMaxChar;
        itsCase                   = theCase;
        // The document is built with this field, so per-character checks and case handling are
        // done as text is inserted.
        itsStringDocument     = new StringDocument(this);
        this.setDocument(itsStringDocument);
        getDocument().addUndoableEditListener(itsUndoableListener);
    }

    /**
     * This function is used to validate the text in the field.
     * The text is validated for the minimum length of the entered string.
     * It returns true if the input is valid and false otherwise.
     * If invalid data are there then it shows an error dialog.
     */
    public boolean validateText()
    {
        // User typed length check
        if(getText().length() < itsMinimumCharacters)
        {   // the length entered is smaller than min. characters.
            // A message that is already set is kept; otherwise the default message is built once
            // from the current minimum and reused afterwards.
            if(itsMessage.length() < 1)
            {
                itsMessage = Application.RES_MSG.getString("LESS_CHRS_CONSTRAINT") + " " +
                            itsMinimumCharacters + " characters.";
            }
            // Show Error dialog
            JOptionPane.showMessageDialog(this, itsMessage, Application.RES_MSG.getString("OUT_RANGE_TITLE"), JOptionPane.ERROR_MESSAGE);
            // Focus is requested back so the user can correct the entry.
            this.requestFocus();
            return false;
        }
        // save the values
        itsPreviousValue = getText();
        itsValue = getText();
        return true;
    }
    /**
     * Sets this field as validate on focuslost or not. The field is registered
     * as its own focus listener when validation is enabled and unregistered
     * otherwise.
     *
     */
    public void validateOnFocusLost(boolean theValidateOnFocusLost)
    {
        // VALIDATE_ON_FOCUSLOST is static, so this changes the flag for every StringField, while
        // the listener is added or removed only on this one.
        this.VALIDATE_ON_FOCUSLOST = theValidateOnFocusLost;
        if(this.VALIDATE_ON_FOCUSLOST)
          this.addFocusListener(this);
        else
          this.removeFocusListener(this);
    }

    /**
     * This method is called when a text_field LOSES focus due to
     * interaction of the field with other component(another field, button etc
     * i.e Mouse clicked, key stroked(Alt-key, Tab etc) , then this method is
     * responsible for the validation of data in the corresponding field.
     *
     * @param theFEvent the FocusEvent that causes focuser to lose Focus,
     *                  not currently used
     */
    public void focusLost(FocusEvent theFEvent)
    {
        // wheather to validate or not
        if(!this.VALIDATE_ON_FOCUSLOST)
        {
            // A suppressed validation is skipped only once; the flag is reset to true for the next
            // focus loss.
            this.VALIDATE_ON_FOCUSLOST = true;
            return;
        }

        // if itsStatus = false, the data in the field is to be validated.
        if(!this.itsStatus)
        {
           // validate at minimum, set itsStatus = true to avoid validation again.
           this.itsStatus = true;
           this.itsStatus = this.validateText();
        }
        // After success itsStatus is cleared; after failure it stays true until focus is gained
        // again.
        if(this.itsStatus)
        {
            this.itsStatus = false;
            return;
        }
    }

    public void focusGained(FocusEvent theFEvent)
    {
       // Regaining focus clears the failed state and turns validation back on.
       this.itsStatus = false;
       this.VALIDATE_ON_FOCUSLOST = true;
    }
    /**
     * Sets the <CODE>allowed characters</CODE> value in this string field.
     * @param theAllowedChars   Allowed Characters.
     */
    public void setAllowedChars(String theAllowedChars)
    {
        itsAllowedChars = theAllowedChars;
    }

    /**
     * Retrieves the <CODE>allowed characters</CODE> value of this
     * String field.
     * @return String  Allowed Characters.
     */
    public String getAllowedChars()
    {
        return itsAllowedChars;
    }

    /**
     * Sets the <CODE>minimum characters</CODE> value in this string field.
     * @param theMinimumCharacters Minimum characters.
     */
    public void setMinimumCharacters(int theMinimumCharacters)
    {
        itsMinimumCharacters = theMinimumCharacters;
    }

    /**
     * Retrieves the <CODE>minimum characters</CODE> value of this
     * String field.
     * @return int Minimum characters.
     */
    public int getMinimumCharacters()
    {
        return itsMinimumCharacters;
    }

    /**
     * Sets the <CODE>maximum characters</CODE> value in this string field.
     * @param theMaximumCharacters  Maximum characters.
     */
    public void setMaximumCharacters(int theMaximumCharacters)
    {
        itsMaximumCharacters = theMaximumCharacters;
    }

    /**
     * Retrieves the <CODE>maximum characters</CODE> value of this
     * String field.
     * @return int   Maximum characters.
     */
    public int getMaximumCharacters()
    {
        return itsMaximumCharacters;
    }

    /**
     * Sets the case value in this string field.
     * @param theCase   Defines the case of characters.
     */
    public void setCase(int theCase)
    {
        itsCase = theCase;
    }

    /**
     * Retrieves the <CODE>character case</CODE> value of this
     * String field.
     * @return int   Defines the case of characters.
     */
    public int getCase()
    {
        return itsCase;
    }

    /**
     * Sets the message value in this string field.
     * @param theMessage   Message
     */
    public void setMessage(String theMessage)
    {
        itsMessage = theMessage;
    }

    /**
     * Retrieves the <CODE>Message</CODE> value of this
     * String field.
     * @return String   Message.
     */
    public String getMessage()
    {
        return itsMessage;
    }

    /**The validation of the value is done here.
     * It checks against all the allowed characters in the AllowedCharacters.
     * @param theValue   String value
     */
    public void setValue(final String theValue) throws TKOutOfRangeException
    {
        boolean aValid = true;
        // Every character is checked with the document's rule; one bad character rejects the whole
        // value and leaves the text unchanged.
        for(int i = 0; i < theValue.length(); i++)
        {
            if(!itsStringDocument.isValidChar(theValue.charAt(i)))
            {
                aValid = false;
                break;
            }
        }
        if(aValid == true)
        {
            itsValue = theValue;
            itsPreviousValue = itsValue;
            setText(itsValue);
        }
        else
        {
             throw new TKOutOfRangeException("Invalid Value(Not in the allowed characters)");
        }
    }

    /**
     * Shows the character in caps lock.
     * @param theCaps   To show the charcters in caps or not.
     */
    public void setShowCaps(boolean theCaps)
    {
        itsStringDocument.setShowCaps(theCaps);
    }

    /**
     * Sets the maximum characters of the field.
     * @param theMaxChar   Maximum characters in the field.
     */
    public void setMaxChars(int theMaxChar)
    {
        // Same effect as setMaximumCharacters.
        itsMaximumCharacters = theMaxChar;
    }
}
