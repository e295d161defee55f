/*
 * A Swing text field that holds an integer and keeps it between a minimum and a maximum. The
 * limits, default, signed flag, stored value and last accepted text all live in an
 * IntegerDocument, and the range getters and setters pass straight to it. accept() is the one
 * validation path, reached from getValue, validateText and focusLost. It parses the text and
 * checks it against the inclusive range. A good value is stored along with its text. A bad one
 * brings back the last accepted text, shows an error dialog and asks for focus back.
 * VALIDATE_ON_FOCUSLOST is static, so every IntegerField reads and writes the same flag.
 */
package com.braderen.toolkit300.utility;

import com.braderen.product.gui.ProductTopFrame;
import com.braderen.toolkit300.activation.Application;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.Serializable;
import java.text.DecimalFormat;

import javax.swing.JOptionPane;

/**
 * Text field that accepts integer values within a minimum and maximum range
 */
@SuppressWarnings("serial")
public class IntegerField extends PJTextField implements Serializable, FocusListener
{
    /**
     * Owns the range, default, signed flag, current value and previous text; every range getter
     * and setter below delegates to it.
     */
    private IntegerDocument itsIntegerDocument;
    /**
     * Built with no pattern, so toLocalString follows the default locale; in a US English locale
     * 12345 formats as "12,345".
     */
    private DecimalFormat   itsDecimalFormat = new DecimalFormat();
    /**
     * Guards focusLost; it is true only while accept is running from a focus loss.
     */
    private boolean         itsStatus        = false;
    /**
     * Result of the last accept; focusGained clears it to false until the next validation.
     */
    private boolean         itsIsValidData   = true;
    /**
     * Flag to control revalidation of integer field when focus lost on the
     * field.
     */
    public static boolean VALIDATE_ON_FOCUSLOST = true;
    /**
     * Used in place of the built range message only when the flag is true and the message is not
     * empty.
     */
    private boolean       isCustomErrorMessage  = false;
    private String        customErrorMessage    = "";
    /**
     * Owner for error dialogs when set; otherwise the field itself owns them.
     */
    private ProductTopFrame parentFrame         = null;

    /**
     * Default constructor
     */
    public IntegerField() throws TKOutOfRangeException
    {
        itsIntegerDocument = new IntegerDocument();
        setDocument(itsIntegerDocument);
        // No text is set here, so the field starts with whatever the empty IntegerDocument shows.
        getDocument().addUndoableEditListener(itsUndoableListener);
    }
    
    /**
     * Construct a default field with <i>theValue</i>
     */
    public IntegerField(int theValue) throws TKOutOfRangeException
    {
        itsIntegerDocument = new IntegerDocument(theValue);
        setDocument(itsIntegerDocument);
        // The text is set after setDocument so it goes into the IntegerDocument. It is written as
        // plain Integer.toString text, as setValue and accept write it.
        super.setText(Integer.toString(theValue));
        getDocument().addUndoableEditListener(itsUndoableListener);
    }
    
    /**
     * Construct a default field with specified minimum, maximum and signed
     * status
     */
    public IntegerField(int theMinimumValue, int theMaximumValue, boolean theSigned) throws TKOutOfRangeException
    {
        itsIntegerDocument = new IntegerDocument(theMinimumValue, theMaximumValue, theSigned);
        setDocument(itsIntegerDocument);
        getDocument().addUndoableEditListener(itsUndoableListener);
    }
    
    /**
     * Construct a integer field with specified starting value and minimum and
     * maximum limits, and default value.
     */
    public IntegerField(int theValue, int theMinimumValue, int theMaximumValue, int theDefaultValue)
            throws TKOutOfRangeException
    {
        itsIntegerDocument = new IntegerDocument(theValue, theMinimumValue, theMaximumValue, theDefaultValue);
        setDocument(itsIntegerDocument);
        super.setText(Integer.toString(theValue));
        getDocument().addUndoableEditListener(itsUndoableListener);
    }
    
    /**
     * Used with Integer Field to display custom error
     * 
     * @param customErrorMessage
     * @param parentFrame
     */
    public IntegerField(int value, int minimumValue, int maximumValue, int defaultValue, boolean isSignedValue,
            boolean isCustomErrorMessage, String customErrorMessage, ProductTopFrame parentFrame) throws TKOutOfRangeException
    {
        // The custom message fields are assigned before the document and text are installed.
        itsIntegerDocument = new IntegerDocument(value, minimumValue, maximumValue, defaultValue, isSignedValue);
        this.isCustomErrorMessage = isCustomErrorMessage;
        this.customErrorMessage = customErrorMessage;
        this.parentFrame = parentFrame;
        setDocument(itsIntegerDocument);
        super.setText(Integer.toString(value));
        getDocument().addUndoableEditListener(itsUndoableListener);
    }
    
    /**
     * Construct a integer field with specified starting value, minimum and
     * maximum limits, default value, and signed status
     */
    public IntegerField(int theValue, int theMinimumValue, int theMaximumValue, int theDefaultValue, boolean theSigned)
            throws TKOutOfRangeException
    {
        itsIntegerDocument = new IntegerDocument(theValue, theMinimumValue, theMaximumValue, theDefaultValue,
                theSigned);
        setDocument(itsIntegerDocument);
        super.setText(Integer.toString(theValue));
        getDocument().addUndoableEditListener(itsUndoableListener);
    }
    
    /**
     * Range rules are enforced inside IntegerDocument; these setters do not revalidate text
     * already in the field.
     */
    public void setMinimumValue(int theMinimumValue) throws TKBadRangeException
    {
        itsIntegerDocument.setMinimumValue(theMinimumValue);
    }
    
    public void setDefaultValue(int theDefaultValue) throws TKBadRangeException
    {
        itsIntegerDocument.setDefaultValue(theDefaultValue);
    }
    
    public void setMaximumValue(int theMaximumValue) throws TKBadRangeException
    {
        itsIntegerDocument.setMaximumValue(theMaximumValue);
    }
    
    public void setSigned(boolean theSigned)
    {
        itsIntegerDocument.setSigned(theSigned);
    }
    
    public int getDefaultValue()
    {
        return itsIntegerDocument.getDefaultValue();
    }
    
    public int getMinimumValue()
    {
        return itsIntegerDocument.getMinimumValue();
    }
    
    public int getMaximumValue()
    {
        return itsIntegerDocument.getMaximumValue();
    }
    
    /**
     * @return int value of the document after validating the entry
     */
    public int getValue() throws TKOutOfRangeException
    {
        // Because accept runs first, this call may show a dialog and replace the text. If
        // validation fails, the document still holds the last stored value.
        accept(); // Validate entry field
        return (itsIntegerDocument.getValue());
    }
    
    /**
     * Formats only; it does not touch the field's text or document.
     */
    public String toLocalString(int theValue)
    {
        return itsDecimalFormat.format(theValue);
    }
    
    /**
     * Validates the text against the range. On failure the previous value is
     * restored and an error dialog is shown.
     */
    private boolean accept()
    {
        Component parentObjectL = this;
        if (parentFrame != null)
        {
            parentObjectL = parentFrame;
        }
        
        try
        {
            // Empty or non-digit text throws NumberFormatException, which the outer catch handles.
            int aInt = Integer.parseInt(getText());
            
            // Both bounds are inclusive: with min 1 and max 10, 1 and 10 pass while 0 and 11 fail.
            if (aInt < itsIntegerDocument.getMinimumValue() || aInt > itsIntegerDocument.getMaximumValue())
            {
                String aMsg = "";
                if (isCustomErrorMessage && !customErrorMessage.equals(""))
                {
                    aMsg = customErrorMessage;
                }
                else
                {
                    // Built from resources, e.g. min 1 and max 10 give "<PLEASE_ENTER_NO_BET> 1
                    // <AND> 10.".
                    aMsg = Application.RES_MSG.getString("PLEASE_ENTER_NO_BET") + " " + getMinimumValue()
                            + " " + Application.RES_MSG.getString("AND") + " " + getMaximumValue() + ".";
                }
                // With no accepted text yet, the field falls back to the minimum, e.g. min 5 puts
                // "5" in the field. That case uses the INVALID_TITLE dialog; otherwise
                // OUT_RANGE_TITLE is used.
                if (itsIntegerDocument.getPreviousValue().equals(""))
                {
                    setText(Integer.toString(itsIntegerDocument.getMinimumValue()));
                    
                    JOptionPane.showMessageDialog(parentObjectL, aMsg,
                            Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
                    // Pulls focus back so the user corrects the entry before moving on.
                    requestFocus();
                }
                else
                {
                    setText(itsIntegerDocument.getPreviousValue());
                    JOptionPane.showMessageDialog(parentObjectL, aMsg,
                            Application.RES_MSG.getString("OUT_RANGE_TITLE"), JOptionPane.ERROR_MESSAGE);
                    requestFocus();
                }
                repaint();
            }
            else
            {
                // The previous text is recorded before the value is stored, so a later failure
                // restores exactly this text.
                itsIntegerDocument.setPreviousValue(getText());
                try
                {
                    itsIntegerDocument.setValue(Integer.parseInt(getText()));
                    itsIsValidData = true;
                    return true;
                }
                catch (TKOutOfRangeException e)
                {
                    e.printStackTrace();
                    itsIsValidData = true;
                    return false;
                }
            }
        }
        // Non-numeric
        catch (NumberFormatException ex)
        {
            // Restores the last accepted text, which is empty if nothing has been accepted yet.
            setText(itsIntegerDocument.getPreviousValue());
            
            // The default message is built first, then replaced when a non-empty custom message is
            // enabled.
            String aMsg = Application.RES_MSG.getString("PLEASE_ENTER_NO_BET") + " " + getMinimumValue() + " "
                    + Application.RES_MSG.getString("AND") + " " + getMaximumValue() + ".";
            
            if (isCustomErrorMessage && !customErrorMessage.equals(""))
            {
                aMsg = customErrorMessage;
            }
            
            JOptionPane.showMessageDialog(parentObjectL, aMsg,
                    Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
            requestFocus();
        }
        // Reached by both failure paths: out of range and non-numeric.
        itsIsValidData = false;
        return false;
    }
    
    /**
     * Set flag on integer field to validate on focus lost.
     * 
     * @param theValidateOnFocusLost
     */
    public void validateOnFocusLost(boolean theValidateOnFocusLost)
    {
        // Static, so this changes the flag for every IntegerField, while only this field's
        // listener is added or removed.
        VALIDATE_ON_FOCUSLOST = theValidateOnFocusLost;
        if (VALIDATE_ON_FOCUSLOST)
        {
            addFocusListener(this);
        }
        else
        {
            removeFocusListener(this);
        }
    }
    
    /**
     * On losing focus, attempt to validate the current entry. If the entry is
     * invalid, then prevent the shift of focus.
     */
    public void focusLost(FocusEvent e)
    {
        // When the flag is off, this one focus loss is skipped and the flag is turned back on for
        // the next one.
        if (!VALIDATE_ON_FOCUSLOST)
        {
            VALIDATE_ON_FOCUSLOST = true;
        }
        else
        // Get valid status
        {
            // Set to true before accept so that a focusLost arriving while accept runs (for
            // example while its dialog takes focus) skips validation.
            if (!itsStatus)
            {
                itsStatus = true;
                itsStatus = accept();
            }
            
            // Whatever accept returned, itsStatus ends up false once this block finishes.
            if (itsStatus)
            {
                itsStatus = false;
            }
        }
    }
    
    public void focusGained(FocusEvent e)
    {
        // Each new focus clears the guard and the valid flag and re-enables focus-loss validation
        // for all fields.
        itsStatus = false;
        itsIsValidData = false;
        VALIDATE_ON_FOCUSLOST = true;
    }
    
    /*
     * Allow changing values other than by using the effect of using up-down
     * arrows or the keyboard.
     */
    public void setValue(int theValue) throws TKOutOfRangeException
    {
        // Text, stored value and previous text are all set to the same number, so a later failed
        // accept restores this value.
        super.setText(Integer.toString(theValue));
        itsIntegerDocument.setValue(theValue);
        itsIntegerDocument.setPreviousValue(Integer.toString(theValue));
    }
    
    /**
     * Set value to default
     */
    public void setToDefaultValue() throws TKOutOfRangeException
    {
        // Previous text is not updated here, so a later failed accept restores the text accepted
        // before the reset.
        super.setText(Integer.toString(itsIntegerDocument.getDefaultValue()));
        itsIntegerDocument.setValue(itsIntegerDocument.getDefaultValue());
    }
    
    public boolean validateText()
    {
        // Public entry to accept, with the same side effects: dialog, text restore and focus
        // request.
        return accept();
    }
    
    public boolean isValidData()
    {
        // Reports the last validation; it is false after focusGained until accept runs again.
        return itsIsValidData;
    }
    
    /**
     * The message takes effect only when the flag is true and the text is not empty.
     */
    public void setCustomErrorMessageInformation(boolean isCustomErrorMessage, String customErrorMessage)
    {
        this.isCustomErrorMessage = isCustomErrorMessage;
        this.customErrorMessage = customErrorMessage;
    }

    public boolean isCustomErrorMessage()
    {
        return this.isCustomErrorMessage;
    }

    /**
     * This overload changes only the flag and leaves the stored message text as it is.
     */
    public void setCustomErrorMessage(boolean isCustomErrorMessage)
    {
        this.isCustomErrorMessage = isCustomErrorMessage;
    }
    
    public String getCustomErrorMessage()
    {
        return customErrorMessage;
    }
    
    public void setCustomErrorMessage(String customErrorMessage)
    {
        this.customErrorMessage = customErrorMessage;
    }

    public ProductTopFrame getParentFrame()
    {
        return parentFrame;
    }
    
    /**
     * Changes only the dialog owner used by later validations.
     */
    public void setParentFrame(ProductTopFrame parentFrame)
    {
        this.parentFrame = parentFrame;
    }
}
