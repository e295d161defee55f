/*
 * Provides a Swing text field for float values whose value, bounds, default and last accepted text
 * live in a FloatDocument, shown through a DecimalFormat built with the default locale. accept
 * checks the text on getValue, on validateText and, after validateOnFocusLost(true) adds the field
 * as its own focus listener, on each focus loss. Unparsable or out-of-range text is replaced by
 * the last accepted text or by the minimum, an error dialog opens over parentFrame or the field
 * itself, and focus is requested back. Text in range becomes the new previous text and document
 * value; the shared static flag VALIDATE_ON_FOCUSLOST can suppress a single focus validation.
 */
package com.braderen.toolkit300.utility;

import com.braderen.product.gui.ProductTopFrame;
import com.braderen.toolkit300.activation.Application;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JOptionPane;
import javax.swing.text.Document;

public class FloatField extends PJTextField implements Serializable,
        FocusListener {

    /**
     * Reentry guard: it is true while accept runs from focusLost, so a nested focusLost, for
     * example one caused by the modal dialog, does not validate again.
     */
    private boolean itsStatus = false;

    /**
     * Outcome of the last accept; true at start, false after focusGained until accept succeeds
     * again.
     */
    private boolean itsIsValidData = true;

    /**
     * Static and so shared by all FloatFields; setting it false in one field skips the next focus
     * validation in whichever field loses focus.
     */
    public static boolean VALIDATE_ON_FOCUSLOST = true;

    private FloatDocument itsFloatDocument;

    /**
     * Up to five fraction digits, which hides float widening: 0.1f becomes the double
     * 0.10000000149... and still formats as 0.1, while 2f shows as 2.0.
     */
    private DecimalFormat itsDecimalFormat = new DecimalFormat("#0.0####");

	/**
	 * Used by accept only when true and customErrorMessage is not empty.
	 */
	private boolean isCustomErrorMessage = false;
	
	private String customErrorMessage = ""; 
	
	/**
	 * Dialog parent when set; null makes accept use this field.
	 */
	private ProductTopFrame parentFrame = null;
    
	
    public FloatField() throws TKOutOfRangeException {

        super();
        itsFloatDocument = new FloatDocument();
        // Replaces the default model, so all bounds and value calls reach itsFloatDocument.
        setDocument(itsFloatDocument);
        
       super.setText("");
        // Attached after setDocument so undo edits are tracked on itsFloatDocument.
        getDocument().addUndoableEditListener(itsUndoableListener);
       
    }

    public FloatField(float theValue) throws TKOutOfRangeException {

    	super();
        itsFloatDocument = new FloatDocument(theValue);
        setDocument(itsFloatDocument);
        
        super.setText(toLocalString(theValue));
        
        getDocument().addUndoableEditListener(itsUndoableListener);
        
        

    }

    public FloatField(float theMinimumValue, float theMaximumValue,
            int theMaximumAllowed) throws TKOutOfRangeException {

    	super();
        itsFloatDocument = new FloatDocument(theMinimumValue,
                theMaximumValue, theMaximumAllowed);
        
        setDocument(itsFloatDocument);
        
        super.setText("");
        
        getDocument().addUndoableEditListener(itsUndoableListener);
       

    }

    public FloatField(float theValue, float theMiniValue, float theMaxValue,
            float theDefaultValue, int theMaxAllowed)
            throws TKOutOfRangeException {

    	super();
        itsFloatDocument = new FloatDocument(theValue, theMiniValue,
                theMaxValue, theDefaultValue, theMaxAllowed);
        
        setDocument(itsFloatDocument);
        
        super.setText(toLocalString(theValue));
        
        getDocument().addUndoableEditListener(itsUndoableListener);
        

    }

	public FloatField(float value, float minimumValue,
			float maximumValue, float defaultValue, int maximumAllowed,
			boolean isCustomErrorMessage, String customErrorMessage,
			ProductTopFrame parentFrame)
            throws TKOutOfRangeException {
		
		super();
        itsFloatDocument = new FloatDocument(value, minimumValue,
                maximumValue, defaultValue, maximumAllowed);
        
        this.isCustomErrorMessage = isCustomErrorMessage;
        this.customErrorMessage = customErrorMessage;
        this.parentFrame = parentFrame;
        
        this.setDocument(itsFloatDocument);
        
        // Text goes in after setDocument, so it lands in itsFloatDocument.
        super.setText(toLocalString(value));
        
        this.getDocument().addUndoableEditListener(itsUndoableListener);
        
		
	}
	public void setMinimumValue(float theMinimumValue)
            throws TKBadRangeException {

        itsFloatDocument.setMinimumValue(theMinimumValue);
    }

    public float getMinimumValue() {

        return (itsFloatDocument.getMinimumValue());

    }

    public void setMaximumValue(float theMaximumValue)
            throws TKBadRangeException {

        itsFloatDocument.setMaximumValue(theMaximumValue);

    }

    public float getMaximumValue() {

        return (itsFloatDocument.getMaximumValue());

    }

    public void setMaximumAllowed(int theMaximumAllowed) {

        itsFloatDocument.setMaximumAllowed(theMaximumAllowed);

    }

    public int getMaximumAllowed() {

        return (itsFloatDocument.getMaximumAllowed());

    }

    /**
     * accept may show a dialog and restore old text; its result is ignored and the document value
     * is returned, which changes only when accepted text was in range.
     */
    public float getValue() throws TKOutOfRangeException {

    	accept();
        return (itsFloatDocument.getValue());

    }

    public float getDefaultValue() {

        return (itsFloatDocument.getDefaultValue());

    }

    public void setDefaultValue(float theDefaultValue) {

        itsFloatDocument.setDefaultValue(theDefaultValue);

    }
    
    /**
     * If the document rejects the value with TKOutOfRangeException the text is not touched.
     */
    public void setValue(float theValue) throws TKOutOfRangeException {

        itsFloatDocument.setValue(theValue);
        super.setText(toLocalString(theValue));

    }

    /**
     * Default model when no document is supplied; every constructor here swaps in
     * itsFloatDocument.
     */
    protected Document createDefaultModel() {

        return new FloatDocument();

    }

    /**
     * Compares the parsed float with the document bounds, both inclusive. With minimum 1, maximum
     * 5 and no accepted text yet, typing 9 sets the text to 1.0, shows the INVALID_TITLE dialog
     * and returns false; typing 3 records 3 as previous text and value and returns true.
     */
    private boolean accept() {

        float aFloat;

		Component parentObjectL = this;
		
		if(parentFrame!= null){
			parentObjectL = parentFrame;
		}
        try {

            // parse takes the longest leading number, so 2.5kg gives 2.5, while empty text throws
            // ParseException.
            aFloat = itsDecimalFormat.parse(getText()).floatValue();

            if ((aFloat < itsFloatDocument.getMinimumValue())
                    || (aFloat > itsFloatDocument.getMaximumValue())) {

                
                String aMsg = "";
				
				if(isCustomErrorMessage && !(customErrorMessage.equals(""))){
					aMsg = customErrorMessage;
					
				}else{
					
					aMsg = Application.RES_MSG
					.getString("PLEASE_ENTER_NO_BET")
					+ " "
					+ toLocalString((getMinimumValue()))
					+ " "
					+ Application.RES_MSG.getString("AND")
					+ " "
					+ (toLocalString(getMaximumValue()))
					+ ".";
					
				}
                

                if (itsFloatDocument.getPreviousValue().equals("")) {

                    this.setText(toLocalString((itsFloatDocument
                            .getMinimumValue())));

                    JOptionPane.showMessageDialog(parentObjectL, aMsg,
                            Application.RES_MSG.getString("INVALID_TITLE"),
                            JOptionPane.ERROR_MESSAGE);

                    requestFocus();

                } else {

                    // A non-empty previous text is restored verbatim and the dialog uses the
                    // OUT_RANGE_TITLE title.
                    this.setText(itsFloatDocument.getPreviousValue());

                    JOptionPane.showMessageDialog(parentObjectL, aMsg,
                            Application.RES_MSG.getString("OUT_RANGE_TITLE"),
                            JOptionPane.ERROR_MESSAGE);

                    requestFocus();
                }

                repaint();

            } else {

                // Stored before the document value, so it is kept even if setValue then throws.
                itsFloatDocument.setPreviousValue(getText());

                try {

                    itsFloatDocument.setValue(itsDecimalFormat
                            .parse(getText()).floatValue());

                    itsIsValidData = true;
                    return (true);

                }
                catch (TKOutOfRangeException e1) {

                    // Range was already checked above, so an exception from the document is only
                    // printed and the text still counts as valid.
                    e1.printStackTrace();
                    itsIsValidData = true;
                    return (true);
                }

            }

        }
        catch (ParseException theEx) {

            // Unparsable text is swapped for the previous text, which may be empty if nothing was
            // accepted yet.
            this.setText(itsFloatDocument.getPreviousValue());

            String aMsg = ( Application.RES_MSG
					.getString("PLEASE_ENTER_NO_BET")
                    + " "
                    + toLocalString((getMinimumValue()))
                    + " "
                    + Application.RES_MSG.getString("AND")
                    + " " + (toLocalString(getMaximumValue())) + ".");

            if(isCustomErrorMessage && !(customErrorMessage.equals(""))){
				aMsg = customErrorMessage;
			}
            
            JOptionPane.showMessageDialog(parentObjectL, aMsg,
                    Application.RES_MSG.getString("INVALID_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
            
            requestFocus();

        }
            // Only the two rejection paths reach here.
            itsIsValidData = false;
            return (false);
        }

    

    public String toLocalString(float theValue) {

        return itsDecimalFormat.format(theValue);

    }

    public boolean validateText() {
        return accept();
    }

    /**
     * The default becomes text and value but not the previous text that rejections restore.
     */
    public void setToDefaultValue() throws TKOutOfRangeException {

        super.setText(toLocalString(itsFloatDocument.getDefaultValue()));
        itsFloatDocument.setValue(itsFloatDocument.getDefaultValue());
    }

    /**
     * Updates the shared flag and adds or removes this field as its own focus listener; focusLost
     * validates only while it is registered.
     */
    public void validateOnFocusLost(boolean theValidateOnFocusLost) {

        VALIDATE_ON_FOCUSLOST = theValidateOnFocusLost;
        if (VALIDATE_ON_FOCUSLOST) {
            this.addFocusListener(this);
        } else
            this.removeFocusListener(this);
        

    }

    /**
     * false consumes one skip and resets the flag; otherwise accept runs once and itsStatus is
     * left false for the next focus loss whatever the result.
     */
    public void focusLost(FocusEvent theFEvent) {

        if (!VALIDATE_ON_FOCUSLOST)
        {

            VALIDATE_ON_FOCUSLOST = true;

        }

        else
        {

            if (itsStatus == false)
            {

                itsStatus = true;
                itsStatus = accept();

            }
            if (itsStatus)
            {

                itsStatus = false;

            }
        }
    }

    /**
     * Resets the guard and validity for this field and the static flag for all FloatFields.
     */
    public void focusGained(FocusEvent theFEvent) {

        itsStatus = false;
        itsIsValidData = false;
        VALIDATE_ON_FOCUSLOST = true;
        
    }
    
    public boolean isValidData() 
    {

        return itsIsValidData;
    }
    
    /**
     * Sets both the flag and the message in one call; the two single setters below change them
     * separately.
     */
    public void setCustomErrorMessageInformation(boolean isCustomErrorMessage,
			String customErrorMessage) {
		this.isCustomErrorMessage = isCustomErrorMessage;
		this.customErrorMessage = customErrorMessage;
	}
	
	public boolean isCustomErrorMessage() {
		return isCustomErrorMessage;
	}
	
	public void setCustomErrorMessage(boolean isCustomErrorMessage) {
		this.isCustomErrorMessage = isCustomErrorMessage;
	}
	
	public String getCustomErrorMessage() {
		return customErrorMessage;
	}
	
	public void setCustomErrorMessage(String customErrorMessage) {
		this.customErrorMessage = customErrorMessage;
	}
	

	public ProductTopFrame getParentFrame() {
		return parentFrame;
	}
	
	public void setParentFrame(ProductTopFrame parentFrame) {
		this.parentFrame = parentFrame;
	}
	
   
    
}
