/*
 * Shows KCF text in a read-only text area inside a dialog and lets the user copy it or save it to
 * a text file. The constructor's list drives everything: an Integer row count, the text itself and
 * a default file name. Construction runs initializeComponents, which builds the text area, before
 * setLayout, which places it, so swapping those two calls would place a null component.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GUIConstants;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A dialog that displays a KCF String
 */
public class KCFDialog extends PAbstractDlg {
	
	/**
	 * Entry 0 is an Integer giving the text area's rows, entry 1 is the shown text and entry 2 is
	 * the file name offered when saving.
	 */
	private ArrayList itsKCFList;
	private JTextArea itsKCFTxtArea;
	String itsDefaultFileChooser;
	

	public KCFDialog(TopFrame theFrame, String theTitle, ArrayList theList) {
		super(theFrame, theTitle);
		itsKCFList = theList;
		
		initializeComponents();
		setLayout();
		
		pack();	
		setVisible(true);

	}
	
	protected void initializeComponents() {
		super.initializeComponents();
		
		// the list holds the row count, the KCF text and the default file name
		itsKCFTxtArea = new JTextArea(((Integer) itsKCFList.get(0)).intValue(), 70);
		itsKCFTxtArea.setText(itsKCFList.get(1).toString());
		itsKCFTxtArea.setEditable(false);
		
		// Starting folder for the save chooser: the working directory joined with the bundle's
		// OUTPUT value.
		itsDefaultFileChooser = System.getProperty("user.dir") + System.getProperty("file.separator") +  MenuBundle.getValue("OUTPUT");	
		
	}	
	
	protected void actions(ActionEvent theEvent) {
		
	}	

	protected void setLayout() 
	{			
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BorderLayout());
	
		JScrollPane aPane = new JScrollPane();
		aPane.getViewport().add(itsKCFTxtArea);
		aPanel.add(aPane, BorderLayout.CENTER);
		
		aPanel.add(createButtonPanel(), BorderLayout.SOUTH);
		
		getContentPane().add(aPanel);
	}
	
	private JPanel createButtonPanel() 
	{

		JPanel aUpperPanel = new JPanel(new BorderLayout());

		JPanel aButtonPanel = new JPanel(new GridLayout(1, 3, 5, 5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));

		JButton aSaveToBtn = new JButton("Save...");
		aSaveToBtn.setMnemonic(KeyEvent.VK_S);
		aSaveToBtn.setDefaultCapable(true);
		aSaveToBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PFileChooser aSaveFileChooser =
				itsParentFrame.createFileChooser(GUIConstants.SAVE_FILE, itsDefaultFileChooser);				 
				aSaveFileChooser.setSelectedFile(new File(itsKCFList.get(2).toString()));
				
				int aRet = aSaveFileChooser.showSaveDialog(itsParentFrame);
				if (aRet == JFileChooser.APPROVE_OPTION)
				{
					File aSelFile = aSaveFileChooser.getSelectedFile();			
					
					// The suffix .txt is always appended, so choosing result writes result.txt and
					// choosing result.txt writes result.txt.txt; an existing target is not
					// overwritten, the user is told and the dialog stays open.
					if (new File(aSelFile.getPath() + ".txt").exists()) {
						itsParentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("DUPLICATE_PROJECT"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);			
						return;						
						
					}				
					else  
					{
						// The dialog is closed before the write, so any write error only reaches
						// the stack trace printed below.
						dispose();	
						
						try {	
							BufferedWriter aOut = new BufferedWriter(new FileWriter(aSelFile.getPath() + ".txt"));
							aOut.write(itsKCFTxtArea.getText());
							aOut.close();						
							
						} catch (Exception ae) {					
							ae.printStackTrace();
						}
						
					}	
				}
			}
		});
		
		JButton aCopyBtn = new JButton("Copy");
		aCopyBtn.setMnemonic(KeyEvent.VK_C);
		aCopyBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Selecting all first makes copy put the whole text on the clipboard, not just the
				// user's selection.
				itsKCFTxtArea.selectAll();
				itsKCFTxtArea.copy();
			}
		});
		
		aButtonPanel.add(aSaveToBtn);
		aButtonPanel.add(aCopyBtn);
		// The inherited cancel button is relabelled and reused as the close button.
		itsCancelBtn.setText("Close");
		aButtonPanel.add(itsCancelBtn);

		aUpperPanel.add(aButtonPanel, BorderLayout.EAST);

		// Enter triggers Save, and Copy is kept from becoming the default button.
		getRootPane().setDefaultButton(aSaveToBtn);
		aCopyBtn.setDefaultCapable(false);
		return aUpperPanel;
	}

}
