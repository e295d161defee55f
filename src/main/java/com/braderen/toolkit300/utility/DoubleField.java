/*
 * Provides a Swing text field for decimal numbers that keeps its value, bounds, default and last
 * accepted text in a DoubleDocument and writes and reads the number through one DecimalFormat.
 * Text is checked in accept, which runs from getValue and validateText, and from focusLost once
 * validateOnFocusLost(true) has registered the field as its own focus listener. Input that is out
 * of range or cannot be parsed puts back the last accepted text (or the minimum), opens an error
 * dialog and requests focus again. Input in range becomes the new previous text and document
 * value.
 */
package com.braderen.toolkit300.utility;

import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JOptionPane;
import javax.swing.text.Document;

public class DoubleField extends PJTextField implements Serializable, FocusListener {

	/**
	 * Guard for focusLost: it is set to true just before accept runs, so a focusLost arriving
	 * while accept is still busy, such as while its modal dialog is open, skips validation.
	 */
	private boolean itsStatus = false;

	/**
	 * Result of the last accept; it starts true, focusGained clears it and isValidData reads it.
	 */
	private boolean itsIsValidData = true;

	/**
	 * Static, so one field changing it changes it for every DoubleField; focusLost treats false as
	 * skip one validation, then sets it back to true.
	 */
	public static boolean VALIDATE_ON_FOCUSLOST = true;

	private DoubleDocument itsDoubleDocument;

	/**
	 * Pattern with at least one integer digit and one to three fraction digits: 3 shows as 3.0 and
	 * 1.23456 as 1.235.
	 */
	private DecimalFormat itsDecimalFormat = Utility
			.getDecimalFormatInstance("#0.0##");
	
	
	/**
	 * Only when this is true and customErrorMessage is not empty does accept show
	 * customErrorMessage instead of the built range message.
	 */
	private boolean isCustomErrorMessage = false;
	private String customErrorMessage = ""; 
	
	private ProductTopFrame parentFrame = null;

	

	public DoubleField() throws TKOutOfRangeException {

		super();
		itsDoubleDocument = new DoubleDocument();
		// Replaces the model from createDefaultModel; from here on every bounds and value call
		// goes to itsDoubleDocument.
		setDocument(itsDoubleDocument);
		
		super.setText("");
		// Added after setDocument, so the listener is attached to itsDoubleDocument and not to the
		// replaced model.
		getDocument().addUndoableEditListener(itsUndoableListener);
	
	}

	public DoubleField(double theValue) throws TKOutOfRangeException {

		super();
		itsDoubleDocument = new DoubleDocument(theValue);
		setDocument(itsDoubleDocument);
		
		super.setText(toLocalString(theValue));
		
		getDocument().addUndoableEditListener(itsUndoableListener);

	}

	public DoubleField(double theMinimumValue, double theMaximumValue,
			int theMaximumAllowed) throws TKOutOfRangeException {

		super();
		itsDoubleDocument = new DoubleDocument(theMinimumValue,
				theMaximumValue, theMaximumAllowed);
		setDocument(itsDoubleDocument);
		
		super.setText("");
		getDocument().addUndoableEditListener(itsUndoableListener);
		


	}

	public DoubleField(double theValue, double theMiniValue, double theMaxValue,
			double theDefaultValue, int theMaxAllowed)
			throws TKOutOfRangeException {

		super();
		itsDoubleDocument = new DoubleDocument(theValue, theMiniValue,
				theMaxValue, theDefaultValue, theMaxAllowed);
		setDocument(itsDoubleDocument);
		
		super.setText(toLocalString(theValue));
		
		getDocument().addUndoableEditListener(itsUndoableListener);
		

	}
	
	public DoubleField(double theValue, double theMiniValue, double theMaxValue,
			double theDefaultValue, int theMaxAllowed,boolean isNineDecimalFormat)
			throws TKOutOfRangeException {

		super();
		itsDoubleDocument = new DoubleDocument(theValue, theMiniValue,
				theMaxValue, theDefaultValue, theMaxAllowed);
		setDocument(itsDoubleDocument);
		
		super.setText(toLocalString(theValue));
		
		getDocument().addUndoableEditListener(itsUndoableListener);
		
		if(isNineDecimalFormat){
			setNineDecimalFormat();
			// The starting value is set again in the nine-decimal format, text and previous value.
			setValue(theValue);
		}

	}
	
	
	public DoubleField(double value,
			double minimumValue, double maximumValue,
			double defaultValue, int maximumAllowed,
			boolean isCustomErrorMessage, String customErrorMessage,
			ProductTopFrame parentFrame )
			throws TKOutOfRangeException {

		super();
		itsDoubleDocument = new DoubleDocument(value, minimumValue,
				maximumValue, defaultValue, maximumAllowed);
		
		this.isCustomErrorMessage = isCustomErrorMessage;
		this.customErrorMessage = customErrorMessage;
		this.parentFrame = parentFrame;
	
		this.setDocument(itsDoubleDocument);
		super.setText(toLocalString(value));
		
		this.getDocument().addUndoableEditListener(itsUndoableListener);

	}


	
	public void setMinimumValue(double theMinimumValue)
	throws TKBadRangeException {

		itsDoubleDocument.setMinimumValue(theMinimumValue);

	}
	
	public double getMinimumValue() {

		return (itsDoubleDocument.getMinimumValue());

	}

	public void setMaximumValue(double theMaximumValue)
	throws TKBadRangeException {

		itsDoubleDocument.setMaximumValue(theMaximumValue);

	}
	
	public double getMaximumValue() {

		return (itsDoubleDocument.getMaximumValue());

	}

	/**
	 * Parses the last accepted text back to a number; empty text, or text the current format
	 * cannot parse, gives the minimum instead.
	 */
	public double getPreviousValue(){

		if (itsDoubleDocument.getPreviousValue().equals(""))
			return itsDoubleDocument.getMinimumValue();
		try {
			return itsDecimalFormat.parse(itsDoubleDocument.getPreviousValue()).doubleValue();
		}
		catch (ParseException theEx) {
			return itsDoubleDocument.getMinimumValue();
		}

	}
	
	public void setMaximumAllowed(int theMaximumAllowed) {

		itsDoubleDocument.setMaximumAllowed(theMaximumAllowed);

	}

	public int getMaximumAllowed() {

		return (itsDoubleDocument.getMaximumAllowed());

	}

	/**
	 * Runs accept first, which may show a dialog and rewrite the text, ignores its result and
	 * returns what the document holds; accept updates that value only for text in range.
	 */
	public double getValue() throws TKOutOfRangeException {

		accept();
		return (itsDoubleDocument.getValue());

	}

	public double getDefaultValue() {

		return (itsDoubleDocument.getDefaultValue());

	}

	public void setDefaultValue(double theDefaultValue) {

		itsDoubleDocument.setDefaultValue(theDefaultValue);

	}


	/**
	 * The document value is set first, so if it throws TKOutOfRangeException the text is left
	 * unchanged.
	 */
	public void setValue(double theValue) throws TKOutOfRangeException {
		
		itsDoubleDocument.setValue(theValue);
		super.setText(toLocalString(theValue));

	}

	protected Document createDefaultModel() {

		return new DoubleDocument();

	}

	/**
	 * Returns true only when the text parses and lies in [minimum, maximum], both ends included.
	 * Example with minimum 0.0, maximum 10.0 and previous text 2.5: typing 12 restores 2.5, shows
	 * the OUT_RANGE_TITLE dialog and returns false; typing 7 stores 7 as previous text and value
	 * and returns true.
	 */
	private boolean accept() {

		double aDouble;

		Component parentObjectL = this;
		
		if(parentFrame!= null){
			parentObjectL = parentFrame;
		}
		
		try {

			// DecimalFormat.parse reads from the start of the text and may stop early, so 4x
			// parses as 4; empty text throws ParseException.
			aDouble = itsDecimalFormat.parse(getText()).doubleValue();

			if ((aDouble < itsDoubleDocument.getMinimumValue())
					|| (aDouble > itsDoubleDocument.getMaximumValue())) {

				String aMsg = "";
				
				if(isCustomErrorMessage && !("".equals(customErrorMessage))){
					aMsg = customErrorMessage;
					
				}else{
					
					aMsg = Application.RES_MSG
					.getString("PLEASE_ENTER_NO_BET")
					+ " "
					+ toLocalString(getMinimumValue())
					+ " "
					+ Application.RES_MSG.getString("AND")
					+ " " + toLocalString(getMaximumValue()) + ".";
				}

				// With no accepted text yet, the field falls back to the formatted minimum and the
				// dialog uses the INVALID_TITLE title.
				if (itsDoubleDocument.getPreviousValue().equals("")) {

					this.setText(toLocalString((itsDoubleDocument
							.getMinimumValue())));

					JOptionPane.showMessageDialog(parentObjectL, aMsg,
							Application.RES_MSG.getString("INVALID_TITLE"),
							JOptionPane.ERROR_MESSAGE);

					requestFocus();

				} else {

					this.setText(itsDoubleDocument.getPreviousValue());

					JOptionPane.showMessageDialog(parentObjectL, aMsg,
							Application.RES_MSG.getString("OUT_RANGE_TITLE"),
							JOptionPane.ERROR_MESSAGE);

					requestFocus();
				}

				repaint();

			} else {

				// The raw text, not a reformatted copy, becomes what later rejections restore.
				itsDoubleDocument.setPreviousValue(getText());

				try {

					itsDoubleDocument
					.setValue(itsDecimalFormat
							.parse(getText()).doubleValue());

					itsIsValidData = true;
					return (true);

				}
				catch (TKOutOfRangeException e1) {

					// The text already passed the range check here, so a range error from the
					// document is only printed and accept still reports success.
					e1.printStackTrace();
					itsIsValidData = true;
					return (true);
				}

			}

		}
		catch (ParseException theEx) {

			this.setText(itsDoubleDocument.getPreviousValue());

			String aMsg = ( Application.RES_MSG
					.getString("PLEASE_ENTER_NO_BET")
					+ " "
					+ toLocalString((getMinimumValue()))
					+ " "
					+ Application.RES_MSG.getString("AND")
					+ " " + (toLocalString(getMaximumValue())) + ".");
					
			if(isCustomErrorMessage && !("".equals(customErrorMessage))){
				aMsg = customErrorMessage;
			}
					
			JOptionPane.showMessageDialog(parentObjectL, aMsg,
					Application.RES_MSG.getString("INVALID_TITLE"),
					JOptionPane.ERROR_MESSAGE);
			
			requestFocus();

		}

		// Reached from both rejection paths, because only the accepted branch returns early.
		itsIsValidData = false;
		return (false);
	}

	public String toLocalString(double theValue) {

		return itsDecimalFormat.format(theValue);

	}

	public boolean validateText() {
		return accept();
	}

	/**
	 * The previous text is not updated, so a later rejection restores the last accepted entry, not
	 * the default.
	 */
	public void setToDefaultValue() throws TKOutOfRangeException {
	
		super.setText(toLocalString(itsDoubleDocument.getDefaultValue()));

		itsDoubleDocument.setValue(itsDoubleDocument.getDefaultValue());

	}

	public void validateOnFocusLost(boolean theValidateOnFocusLost) {

		VALIDATE_ON_FOCUSLOST = theValidateOnFocusLost;
		if (VALIDATE_ON_FOCUSLOST) {
			this.addFocusListener(this);
		} else
			this.removeFocusListener(this);

	}

	/**
	 * A false shared flag skips this one validation and is reset. Otherwise itsStatus ends false
	 * whichever result accept gives, ready for the next focus loss.
	 */
	public void focusLost(FocusEvent theFEvent) {

		if (!VALIDATE_ON_FOCUSLOST) {

			VALIDATE_ON_FOCUSLOST = true;

		}

		else {

			if (itsStatus == false) {

				itsStatus = true;
				itsStatus = accept();

			}
			if (itsStatus) {

				itsStatus = false;

			}
		}
	}

	/**
	 * Resetting the static flag here affects every DoubleField, not only this one.
	 */
	public void focusGained(FocusEvent theFEvent) {

		itsIsValidData = false;
		itsStatus = false;
		VALIDATE_ON_FOCUSLOST = true;
	}

	/**
	 * Widens the pattern to at most nine fraction digits here and in the document; text already
	 * shown keeps its old form until set again.
	 */
	@Deprecated
	public void setNineDecimalFormat()
	{
		itsDecimalFormat = Utility.getDecimalFormatInstance("#0.0########");
		itsDoubleDocument.setNineDecimalFormat();
	}

	public boolean isValidData() {

		return itsIsValidData;
	}

	/**
	 * The same DecimalFormat instance goes to the document, so field and document hold one format.
	 */
	public void setCustomisedDecimalFormat(DecimalFormat theDecimalFormat)
	{
		itsDecimalFormat = theDecimalFormat;
		itsDoubleDocument.setCustomisedDecimalFormat(itsDecimalFormat);
	}

	public ProductTopFrame getParentFrame() {
		return parentFrame;
	}

	public void setParentFrame(ProductTopFrame parentFrame) {
		this.parentFrame = parentFrame;
	}
	

	public String getCustomErrorMessage() {
		return customErrorMessage;
	}
	public void setCustomErrorMessage(boolean isCustomErrorMessage,
			String customErrorMessage) {
		this.customErrorMessage = customErrorMessage;
		this.isCustomErrorMessage = isCustomErrorMessage;
	}

	/**
	 * Sets the same two fields as setCustomErrorMessage(boolean, String).
	 */
	public void setCustomErrorMessageInformation(boolean isCustomErrorMessage, String customErrorMessage) {
		this.customErrorMessage = customErrorMessage;
		this.isCustomErrorMessage = isCustomErrorMessage;
	}

}
