/*
 * A Swing text field for typing decimal numbers, backed by a DoubleDocument that holds the bounds,
 * default, previous and current values. Text is parsed and formatted with a DecimalFormat, which
 * is the "#0.0##" pattern unless the nine-decimal or a custom format is set, and each format
 * change is passed on to the document too. accept() parses the text and checks it against the
 * document bounds; a value in range is stored as both previous and current value, anything else
 * restores older text and shows an error dialog. accept runs from getValue, validateText and, when
 * focus validation is on, focusLost.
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

/**
 * Each constructor installs its own DoubleDocument and writes the starting text before registering
 * the inherited undo listener, so that first write happens while the listener is not yet attached.
 */
public class DoubleField extends PJTextField implements Serializable, FocusListener {

  /**
   * True only while focusLost is inside accept, so a focusLost fired during that call, for example
   * around the modal dialog, skips a second check.
   */
  private boolean         itsStatus                 = false;
  /**
   * Result of the last accept; focusGained clears it until the text is checked again.
   */
  private boolean         itsIsValidData            = true;
  private DoubleDocument itsDoubleDocument;
  /**
   * Static, so one flag is shared by every DoubleField; a focusLost on any field that sees it
   * false skips that check and sets it back to true.
   */
  public static boolean   VALIDATE_ON_FOCUSLOST     = true;
  private DecimalFormat   itsDecimalFormat          = Utility.getDecimalFormatInstance("#0.0##");
  private boolean         isCustomErrorMessage      = false;
  private String          customErrorMessage        = "";
  private Component       parentComponent           = null;

  public DoubleField() throws TKOutOfRangeException {
    itsDoubleDocument = new DoubleDocument();
    this.setDocument(itsDoubleDocument);
    super.setText("");
    this.getDocument().addUndoableEditListener(itsUndoableListener);
  }

  public DoubleField(double theValue) throws TKOutOfRangeException {
    itsDoubleDocument = new DoubleDocument(theValue);
    this.setDocument(itsDoubleDocument);
    super.setText(this.toLocalString(theValue));
    this.getDocument().addUndoableEditListener(itsUndoableListener);
  }

  public DoubleField(double theMinimumValue, double theMaximumValue, int theMaximumAllowed)
      throws TKOutOfRangeException {
    itsDoubleDocument = new DoubleDocument(theMinimumValue, theMaximumValue, theMaximumAllowed);
    this.setDocument(itsDoubleDocument);
    super.setText("");
    this.getDocument().addUndoableEditListener(itsUndoableListener);
  }

  public DoubleField(double theValue, double theMiniValue, double theMaxValue,
      double theDefaultValue, int theMaxAllowed) throws TKOutOfRangeException {
    itsDoubleDocument =
        new DoubleDocument(theValue, theMiniValue, theMaxValue, theDefaultValue, theMaxAllowed);
    this.setDocument(itsDoubleDocument);
    super.setText(this.toLocalString(theValue));
    this.getDocument().addUndoableEditListener(itsUndoableListener);
  }

  /**
   * The text is first written in the default format; when isNineDecimalFormat is set, setValue
   * writes it again in the nine-decimal format.
   */
  public DoubleField(double theValue, double theMiniValue, double theMaxValue,
      double theDefaultValue, int theMaxAllowed, boolean isNineDecimalFormat)
      throws TKOutOfRangeException {
    itsDoubleDocument =
        new DoubleDocument(theValue, theMiniValue, theMaxValue, theDefaultValue, theMaxAllowed);
    this.setDocument(itsDoubleDocument);
    super.setText(this.toLocalString(theValue));
    this.getDocument().addUndoableEditListener(itsUndoableListener);
    if (isNineDecimalFormat) {
      this.setNineDecimalFormat();
      // The starting value is set again in the nine-decimal format, text and previous value.
      this.setValue(theValue);
    }
  }
  
  public DoubleField(double value, double minimumValue, double maximumValue, double defaultValue, int maximumAllowed, boolean isCustomErrorMessage, String customErrorMessage, Component parentComponent) throws TKOutOfRangeException {
    itsDoubleDocument = new DoubleDocument(value, minimumValue, maximumValue, defaultValue, maximumAllowed);
    this.isCustomErrorMessage = isCustomErrorMessage;
    this.customErrorMessage = customErrorMessage;
    this.parentComponent = parentComponent;
    this.setDocument(itsDoubleDocument);
    super.setText(this.toLocalString(value));
    this.getDocument().addUndoableEditListener(itsUndoableListener);
  }

  public void setMinimumValue(double theMinimumValue) throws TKBadRangeException {
    itsDoubleDocument.setMinimumValue(theMinimumValue);
  }

  public double getMinimumValue() {
    return itsDoubleDocument.getMinimumValue();
  }

  public void setMaximumValue(double theMaximumValue) throws TKBadRangeException {
    itsDoubleDocument.setMaximumValue(theMaximumValue);
  }

  public double getMaximumValue() {
    return itsDoubleDocument.getMaximumValue();
  }

  /**
   * Falls back to the minimum when no previous text is stored or it does not parse; with previous
   * text "2.5" this returns 2.5.
   */
  public double getPreviousValue() {
    if ("".equals(itsDoubleDocument.getPreviousValue())) {
      return itsDoubleDocument.getMinimumValue();
    }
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
    return itsDoubleDocument.getMaximumAllowed();
  }

  /**
   * Runs accept first, which may show a dialog and rewrite the text; the document's value is read
   * whether or not accept succeeded.
   */
  public double getValue() throws TKOutOfRangeException {
    accept();
    return itsDoubleDocument.getValue();
  }

  public double getDefaultValue() {
    return itsDoubleDocument.getDefaultValue();
  }

  public void setDefaultValue(double theDefaultValue) {
    itsDoubleDocument.setDefaultValue(theDefaultValue);
  }

  /**
   * The document is updated first, so if it throws the field text is left unchanged.
   */
  public void setValue(double theValue) throws TKOutOfRangeException {
    itsDoubleDocument.setValue(theValue);
    super.setText(this.toLocalString(theValue));
  }

  /**
   * Returns a fresh DoubleDocument, not itsDoubleDocument; every constructor replaces it with its
   * own document through setDocument.
   */
  protected Document createDefaultModel() {
    return new DoubleDocument();
  }

  /**
   * With bounds 0 and 10 and text "12.5", the value is out of range: with no previous text the
   * field becomes "0.0" under the INVALID_TITLE dialog, with previous "3.0" it returns to "3.0"
   * under OUT_RANGE_TITLE. Text "abc" throws ParseException and restores the previous text.
   * DecimalFormat.parse reads a leading number, so "5abc" is taken as 5.
   */
  private boolean accept() {
    // Dialogs are centred on the parent component when one is set, otherwise on this field.
    Component parentObjectL = this;
    if(parentComponent != null)
      parentObjectL = parentComponent;
    try {

      double aDouble = itsDecimalFormat.parse(this.getText()).doubleValue();
      if (aDouble < itsDoubleDocument.getMinimumValue()
          || aDouble > itsDoubleDocument.getMaximumValue()) {
        String aMsg = "";
        // The custom message replaces the built "enter a number between min and max" text only
        // when its flag is set and it is not empty.
        if (isCustomErrorMessage && !"".equals(customErrorMessage)) {
          aMsg = customErrorMessage;
        }
        else {
          aMsg = Application.RES_MSG.getString("PLEASE_ENTER_NO_BET") + " "
                + this.toLocalString(this.getMinimumValue()) + " "
                + Application.RES_MSG.getString("AND") + " " + this.toLocalString(this.getMaximumValue()) + ".";
        }
        if (itsDoubleDocument.getPreviousValue().equals("")) {
          this.setText(this.toLocalString(itsDoubleDocument.getMinimumValue()));
          JOptionPane.showMessageDialog(parentObjectL, aMsg, Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
          this.requestFocus();
        }
        else {
          this.setText(itsDoubleDocument.getPreviousValue());
          JOptionPane.showMessageDialog(parentObjectL, aMsg, Application.RES_MSG.getString("OUT_RANGE_TITLE"), JOptionPane.ERROR_MESSAGE);
          this.requestFocus();
        }
        this.repaint();
      }
      else {
        // The raw text is saved as the previous value before the document value is set, so a later
        // failed check restores exactly this text.
        itsDoubleDocument.setPreviousValue(this.getText());
        try {
          itsDoubleDocument.setValue(itsDecimalFormat.parse(this.getText()).doubleValue());
          itsIsValidData = true;
          return true;
        }
        catch (TKOutOfRangeException theEx) {
          theEx.printStackTrace();
          itsIsValidData = true;
          return true;
        }
      }
    }
    catch (ParseException theEx) {
      this.setText(itsDoubleDocument.getPreviousValue());
      String aMsg = Application.RES_MSG.getString("PLEASE_ENTER_NO_BET") + " " + this.toLocalString(this.getMinimumValue())
          + " " + Application.RES_MSG.getString("AND") + " " + this.toLocalString(this.getMaximumValue()) + ".";
      if (isCustomErrorMessage && !"".equals(customErrorMessage)) {
        aMsg = customErrorMessage;
      }
      JOptionPane.showMessageDialog(parentObjectL, aMsg, Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
      this.requestFocus();
    }
    // Reached after an out-of-range value or a parse failure.
    itsIsValidData = false;
    return false;
  }

  public String toLocalString(double theValue) {
    return itsDecimalFormat.format(theValue);
  }

  public boolean validateText() {
    return accept();
  }

  /**
   * The text is written before the document value, so if the document throws, the field already
   * shows the default.
   */
  public void setToDefaultValue() throws TKOutOfRangeException {
    super.setText(this.toLocalString(itsDoubleDocument.getDefaultValue()));
    itsDoubleDocument.setValue(itsDoubleDocument.getDefaultValue());
  }

  /**
   * Sets the static flag for all fields, but adds or removes the focus listener on this field
   * only.
   */
  public void validateOnFocusLost(boolean theValidateOnFocusLost) {
    VALIDATE_ON_FOCUSLOST = theValidateOnFocusLost;
    if (VALIDATE_ON_FOCUSLOST) {
      addFocusListener(this);
    }
    else {
      removeFocusListener(this);
    }
  }

  /**
   * After the check, itsStatus always ends false, ready for the next focus loss.
   */
  public void focusLost(FocusEvent theFEvent) {
    if (!VALIDATE_ON_FOCUSLOST) {
      VALIDATE_ON_FOCUSLOST = true;
    }
    else {
      if (!itsStatus) {
        itsStatus = true;
        itsStatus = accept();
      }
      if (itsStatus) {
        itsStatus = false;
      }
    }
  }

  /**
   * Gaining focus marks the data unchecked and turns the shared validation flag back on.
   */
  public void focusGained(FocusEvent theFEvent) {
    itsIsValidData = false;
    itsStatus = false;
    VALIDATE_ON_FOCUSLOST = true;
  }

  /**
   * Widens the pattern to nine optional decimals for this field and its document; the current text
   * is not reformatted here.
   */
  @Deprecated
  public void setNineDecimalFormat() {
    itsDecimalFormat = Utility.getDecimalFormatInstance("#0.0########");
    itsDoubleDocument.setNineDecimalFormat();
  }

  public boolean isValidData() {
    return itsIsValidData;
  }

  /**
   * The same DecimalFormat object is handed to the document, so field and document format with one
   * shared instance.
   */
  public void setCustomisedDecimalFormat(DecimalFormat theDecimalFormat) {
  	itsDecimalFormat = theDecimalFormat;
      itsDoubleDocument.setCustomisedDecimalFormat(itsDecimalFormat);
    }
  
	public Component getParentComponent() {
		return parentComponent;
	}

	/**
	 * Takes only a ProductTopFrame, although the field and the constructor accept any Component.
	 */
	public void setParentComponent(ProductTopFrame parentComponent) {
		this.parentComponent = parentComponent;
	}

	public String getCustomErrorMessage() {
		return customErrorMessage;
	}

	/**
	 * The message is used only while the flag is true and the message is not empty.
	 */
	public void setCustomErrorMessageInformation(boolean isCustomErrorMessage, String customErrorMessage) {
		this.customErrorMessage = customErrorMessage;
		this.isCustomErrorMessage = isCustomErrorMessage;
	}


}
