package com.braderen.toolkit300.utility;

import com.braderen.product.data.MSGBundle;
import com.braderen.toolkit300.activation.Application;

import java.io.Serializable;

import javax.swing.JOptionPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class work as a document for the String Field Used to allow only
 * permissible characters in the field
 * 
 *  
 */
public class StringDocument extends PlainDocument implements Serializable {

	private StringField itsStringFld;

	protected boolean isShowCaps = false;

	/**
	 * Contructor initialize the field with StringField
	 * 
	 * @param theStringField
	 *            StringField
	 */
	public StringDocument(StringField theStringField) {
		itsStringFld = theStringField;
	}

	/** Do we want to display characters as caps or not ? */
	public void setShowCaps(boolean theCaps) {
		isShowCaps = theCaps;
	}

	/*
	 * * Insert String is overrided to restricts to insert only User allowed
	 * characters in the StringField
	 */
	public void insertString(int theOffSet, String theStr,
			AttributeSet theAttrSet) {
		try {
			// Input longer than one character is treated as a paste and checked against the
			// remaining capacity first.
			int aCount = theStr.length();

			// for copy on Ctrl V
			if (aCount > 1) {

				int aLength = itsStringFld.getText().length();

				// Room left, e.g. a maximum of 10 with 7 characters present gives 3.
				int aTemp = itsStringFld.getMaximumCharacters() - aLength;

				if (aCount > aTemp) {

					int aOption = JOptionPane.showConfirmDialog(itsStringFld,
							MSGBundle.getValue("PEPTITDE_LENGTH"),
							Application.RES_MSG.getString("INVALID_TITLE"),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);
					if (aOption != JOptionPane.YES_OPTION)
						return;
					else
						aCount = aTemp;
				}
			}

			StringBuffer aSourceStr = new StringBuffer();

			for (int i = 0; i < aCount; i++) {
				// Length is read from the field, which does not grow during this loop, so the
				// limit only blocks input when the field was already full.
				if (itsStringFld.getText().length() < itsStringFld
						.getMaximumCharacters()
						&& isValidChar(theStr.charAt(i))) {

					switch (itsStringFld.getCase()) {
					case 0: // any case
						aSourceStr.append(theStr.charAt(i));
						break;
					case 1: // lower case only
						if (Character.isLowerCase(theStr.charAt(i)))
							aSourceStr.append(theStr.charAt(i));
						break;
					case 2: // upper case only
						if (Character.isUpperCase(theStr.charAt(i)))
							aSourceStr.append(theStr.charAt(i));
						break;
					}
					// In lower- or upper-case mode, non-letters pass even though the switch
					// rejected them; in mode 1 or 2 a lower- or upper-case letter can therefore be
					// appended only by the switch.
					if ((itsStringFld.getCase() != 0)
							&& !Character.isLetter(theStr.charAt(i)))
						aSourceStr.append(theStr.charAt(i));
				}
			}
			String aString = aSourceStr.toString();
			// Upper-casing comes after all filtering, so in lower-case mode the accepted letters
			// are still stored as capitals.
			if (isShowCaps)
				aString = (aSourceStr.toString()).toUpperCase();
			super.insertString(theOffSet, aString, theAttrSet);

		} catch (BadLocationException theBLocExcep) {
			theBLocExcep.printStackTrace();

		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
	}

	/**
	 * Returns whether the character is a valid input to the field
	 * 
	 * @param theChar
	 *            Character the character
	 */
	public boolean isValidChar(char theChar) {

		// An allowed-character set that is blank after trimming allows every character.
		if (itsStringFld.getAllowedChars().trim().length() == 0) {
			return true;
		} else {
			// The comparison ignores case: with allowed chars "acgt", 'G' is accepted.
			int aIndex = itsStringFld.getAllowedChars()
					.toUpperCase().indexOf(
							Character.toUpperCase(theChar));
			if (aIndex == -1)
				return false;

			return true;
		}
	}

}
