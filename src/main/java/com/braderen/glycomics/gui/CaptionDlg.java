/*
 * Asks the user for a short caption in a modal option-pane dialog. The constructor builds a label
 * and a length-limited text field and shows the dialog, which blocks until it closes. After
 * construction, showDlg reports the button pressed and getCaption returns the typed text.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.data.MenuBundle;
import com.braderen.toolkit300.utility.StringField;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A dialog box to get a caption.
 * It contains only single JTextField which is used to get caption here. 
 */
public class CaptionDlg {
	
	Container itsParentDialog;
	StringField itsCaptionTxtFld;
	JLabel itsLabel;
	JOptionPane itsPane;
	
	public static final int OK_OPTION = 1;
	public static final int CANCEL_OPTION = 0;
	
	/**
	 * Passed to the text field as its character limit, so a caption holds at most 10 characters.
	 */
	private final int MAXIMUM_CHAR_ALLOWED = 10;
		
	public CaptionDlg(Container theParentDialog) {
		super();
		itsParentDialog = theParentDialog;
		initializeComponents();
		
		Object [] options = {"OK", "Cancel"};
		JPanel aPanel = centralPanel();
        itsPane = new JOptionPane(aPanel,
                                    JOptionPane.QUESTION_MESSAGE,
                                    JOptionPane.OK_CANCEL_OPTION,
                                    null,
                                    options,
                                    options[0]);
        
		// createDialog gives a modal dialog, so show() below returns only after the user picks a
		// button or closes the window.
		final JDialog itsDialog = itsPane.createDialog(itsParentDialog, MenuBundle.getValue("ADD_CAPTION_TITLE"));
		itsDialog.addWindowListener(new WindowAdapter() {
    		/**
    		 * Called when the window is closed.
    		 * 
    		 * @param theEvent the window event
    		 */
            public void windowClosing(WindowEvent theEvent) {
            	itsDialog.dispose();	
            }
            
            public void windowOpened(WindowEvent theEvent){
            	// Puts the caret in the caption field as soon as the dialog opens.
            	itsCaptionTxtFld.requestFocus();
            }
        });
		itsDialog.show();
	}
	
	protected void initializeComponents() {
		itsLabel = new JLabel(MenuBundle.getValue("ADD_CAPTION_LBL"));
		itsCaptionTxtFld = new StringField();
		itsCaptionTxtFld.setMaximumCharacters(MAXIMUM_CHAR_ALLOWED);
		
	}
	private JPanel centralPanel(){

		JPanel aCentralPanel = new JPanel();
		aCentralPanel.setLayout(new GridLayout(2, 1));
		aCentralPanel.add(itsLabel);
		aCentralPanel.add(itsCaptionTxtFld);
		return aCentralPanel;
	}
	
	public int showDlg(){
		int aOption = CANCEL_OPTION;
		// The pane's value is the chosen option object; only the string "OK" yields OK_OPTION,
		// while Cancel, a closed window or a null value all give CANCEL_OPTION.
		if (itsPane.getValue() != null && itsPane.getValue() instanceof String) {
	    	if (((String)itsPane.getValue()).equals("OK")) {
	    		aOption = OK_OPTION;
	    	} else { 
	    		aOption = CANCEL_OPTION;
	    	}
	    	
	    }
		
		return aOption;
	} 
	
	public String getCaption(){
		return itsCaptionTxtFld.getText();
	}
}
