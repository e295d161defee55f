package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;

import javax.swing.JOptionPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Class EmailIDField extends PJTextField. 
 * This field is used for EmailID.
 */
public class EmailIDField extends PJTextField
{	
	/**
	 * Reference variable for minimum characters
	 */
	private int itsMinimumCharacters;
	
	/**
	 * Reference variable for maximum characters
	 */
	private int itsMaximumCharacters;	
	
	/**
	 * Constructor for setting document property
	 */
	public EmailIDField()
	{
		super();
		setDocument(new EmailIDVerifier());	
		getDocument().addUndoableEditListener(itsUndoableListener);
	}
	
	/**
	 * Validate just before losing focus
	 */
	public boolean validateText()
	{
		// With no '@' the index is -1, so the substring becomes the whole text.
		String aSubStr = getText().substring((getText().indexOf('@'))+1);
		// The text must contain an '@' followed somewhere by a '.'.
		if((!hasAtSign(getText())) || (hasAtSign(getText()) && !hasDot(aSubStr)))
		{
			JOptionPane.showMessageDialog(getParent(), Application.RES_MSG.getString("MSG_INVALID_EMAIL_ID"),
			Application.RES_MSG.getString("TITLE_INVALID_EMAIL_ID"), JOptionPane.ERROR_MESSAGE);
			requestFocus();
			return false;
		}
		// Empty text never reaches this point, because the '@' check fails first, so charAt cannot
		// go out of range.
		if((getText().charAt(getText().length()-1)) == '.')
		{
			JOptionPane.showMessageDialog(getParent(), Application.RES_MSG.getString("MSG_INVALID_EMAIL_ID"),
			Application.RES_MSG.getString("TITLE_INVALID_EMAIL_ID"), JOptionPane.ERROR_MESSAGE);
			requestFocus();
			return false;
		}			
		return true;	
	}
	
	/**
	 * Validate the text without showing an error message
	 * @return boolean
	 */
	public boolean validateTextWithoutErrMsg()
	{
		String aSubStr = getText().substring((getText().indexOf('@'))+1);
		if((!hasAtSign(getText())) || (hasAtSign(getText()) && !hasDot(aSubStr)))
		{			
			// This still takes focus even though no message is shown.
			requestFocus();
			return false;
		}
		if((getText().charAt(getText().length()-1)) == '.')
		{			
			requestFocus();
			return false;
		}			
		return true;	
	}		
	
	/**
	 * Checks whether an at sign exists or not
	 * 
	 * @param String
	 */
	private boolean hasAtSign(String theStr)
	{
		int aIndex = theStr.indexOf('@');
		if(aIndex == -1)
		{
			return false;
		}
		return true;		
	}
	
	/**
	 * Checks whether a dot exists or not
	 * 
	 * @param String
	 */
	private boolean hasDot(String theStr)
	{
		int aIndex = theStr.indexOf('.');
		if(aIndex == -1)
		{
			return false;
		}
		return true;		
	}
	
	/**
	 * Checks whether an underscore exists or not
	 * 
	 * @param String
	 */
	private boolean hasUnderScore(String theStr)
	{
		int aIndex = theStr.indexOf('_');
		if(aIndex == -1)
		{
			return false;
		}
		return true;
	}
		
	/**
	 * Set MinimumCharacters 
	 */
	public void setMinimumCharacters(int theMinimumCharacters) 
	{		
		itsMinimumCharacters = theMinimumCharacters;
	}
	
	/**
	 * Return minimum characters 
	 */
	public int getMinimumCharacters()
	{
		return itsMinimumCharacters;
	}
	
	/**
	 * Set Maximum Characters
	 */
	public void setMaximumCharacters(int theMaximumCharacters) 
	{
		itsMaximumCharacters = theMaximumCharacters;
	}
	
	/**
	 * Return Maximum Characters
	 */
	public int getMaximumCharacters()
	{
		return itsMaximumCharacters;
	}	
	
	/**
	 Class to validate the user inputs.
	 The Class is derived from the PlainDocument class
	 to overwrite the insertString() function of the Document
	 Class
	 */
	
	private class EmailIDVerifier extends PlainDocument
	{
		public void insertString(int theOffs, String theString, AttributeSet theAttributeSet)
		{
			try
			{
				String aStr = EmailIDField.this.getText();
				//checking for empty string
				if(theString.length() == 0)
				{
					return;
				}
				// A maximum of 0 means no length limit.
				if(itsMaximumCharacters != 0)
				{
					if(aStr.length() + theString.length() > itsMaximumCharacters)
					{
						return;
					}
				}					
				
				//Checking the first character
				if(theOffs == 0)
				{
					// Only an insertion at offset 0 must begin with a letter; an insertion made in
					// the middle is not checked this way.
					if(!Character.isLetter(theString.charAt(0)))
					{
						return;
					}
				}
				
				//Checking for all the characters if is letter or digit,
				//'.', '_', '-' or '@'
				for(int i = 0; i < theString.length(); i++)
				{
					if(!((Character.isLetter(theString.charAt(i))) || (Character.isDigit(theString.charAt(i))) || 
					(theString.charAt(i) == '.') || (theString.charAt(i) == '_') || (theString.charAt(i) == '-') ||
					(theString.charAt(i) == '@')))
					{
						return;
					}					
				}
				
				//Checks to see whether more than one @ exists
				if(theString.indexOf('@', theString.indexOf('@') + 1 ) != -1)
				{
					return;
				}
				
				//checks whether there already exists an @ character
				if(hasAtSign(aStr) && hasAtSign(theString))
				{
					return;
				}
				
				if(aStr.length() != 0)
				{				
					// These checks compare with the last character of the field, not with the
					// character at theOffs, so insertions in the middle are judged against the
					// end.
					if((((aStr.charAt(aStr.length()-1)) == '@')) && ((theString.charAt(0)) == ('.')))
					{
						return;
					}					
					if((aStr.charAt(aStr.length()-1) == '.') && (theString.charAt(0) == ('.')))
					{
						return;
					}
					//rejects two consecutive dots in the inserted string
					if(theString.indexOf('.') == (theString.indexOf('.', theString.indexOf('.') + 1 ) - 1))
					{
						return;
					}
				}			
					
				super.insertString(theOffs, theString, theAttributeSet);
			}
			catch(BadLocationException theEx)
			{
				theEx.printStackTrace();
			}
		}
	}//end of inner class	
}//end of class
