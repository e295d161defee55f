/*
 * Keeps a rolling message log in a styled document, with each message added at the end under one
 * of three attribute sets. Every insert first calls computeNextMsgOffset and then records the new
 * message's length at the tail of a list. Once 300 lengths are recorded, the oldest message's
 * characters are cut from the start of the document. The list stays correct only while all text
 * enters through these insert methods and clear empties both the text and the list together.
 */
package com.braderen.product.utility;

import java.util.LinkedList;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;

public class MessageStyledDocument 
   		extends DefaultStyledDocument { 

	private SimpleAttributeSet itsNormalMessageAttrSet = new SimpleAttributeSet();
	private SimpleAttributeSet itsExceptionMessageAttrSet = new SimpleAttributeSet();
	private SimpleAttributeSet itsErrorMessageAttrSet = new SimpleAttributeSet();
	
	/**
	 * Holds message lengths in document order, oldest first; the head must match the first message
	 * in the text so trimming removes exactly one whole message.
	 */
	private LinkedList itsMsgLengthList = new LinkedList();
	
	final int MAX_MASSEGES = 300;
	
	public void clear() {
		
		try { 
			// The end position is one past the document's trailing newline, so subtracting 1
			// removes all message text.
			remove (0, getEndPosition().getOffset()-1);
			itsMsgLengthList.clear();
		} 
		catch (BadLocationException theExce) {

			theExce.printStackTrace();
		}
		
	}
	
	public void insertNormalMsg(String theMsg) {
		try {
			
			int aOffset = computeNextMsgOffset();
			insertString(aOffset, theMsg, itsNormalMessageAttrSet );
			itsMsgLengthList.addLast (new Integer (theMsg.length()));
		} 
		catch(BadLocationException theExcp) { 
			theExcp.printStackTrace(); 
		} 
	}

	public void insertErrorMsg(String theMsg) {
		
		try {
			int aOffset = computeNextMsgOffset();
			insertString(aOffset, theMsg, itsErrorMessageAttrSet );
			itsMsgLengthList.addLast (new Integer (theMsg.length()));
		} 
		catch(BadLocationException theExcp) { 
			theExcp.printStackTrace(); 
		} 
		
	}
	
	public void insertExceptionMsg(String theMsg) {
		
		try {
			int aOffset = computeNextMsgOffset();
			insertString(aOffset, theMsg, itsExceptionMessageAttrSet );
			itsMsgLengthList.addLast (new Integer (theMsg.length()));
		} 
		catch(BadLocationException theExcp) { 
			theExcp.printStackTrace(); 
		} 
		
	}
	
	// Drops the oldest message once the limit is reached and returns the end offset for the next one
	private int computeNextMsgOffset() throws BadLocationException {
		
		// For example, with 300 lengths recorded and the first message 12 characters long, the
		// first 12 characters are removed and the list drops to 299 before the new length is
		// added, which keeps the count at 300.
		if (itsMsgLengthList.size() == MAX_MASSEGES) {
			Integer aLength = (Integer) itsMsgLengthList.removeFirst();
			remove (0, aLength.intValue());
		}
		int aOff = getEndPosition().getOffset();
		// Subtracting 1 places the new text just before the trailing newline.
		return (aOff-1);
	}
	
	public String toString() {
		return ("NormalMessageAttrSet "+itsNormalMessageAttrSet+" "+
		 "ExceptionMessageAttrSet "+itsExceptionMessageAttrSet.toString()+" "+
		 "ErrorMessageAttrSet "+itsErrorMessageAttrSet.toString()+" "+
		 "MsgLengthList "+itsMsgLengthList);
	}
			
	/**
	 * Only constructs a document and discards it.
	 */
	public static void main(String[] argv) throws Exception { 
		
		new MessageStyledDocument();
		
	} 
}
