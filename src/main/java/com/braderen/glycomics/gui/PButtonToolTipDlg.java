/*
 * Shows a message as an undecorated modal popup with a close icon. Both constructors format the
 * message into label text, build the content in setLayout, then pack; the second one also moves
 * the popup to the given location before making it modal. Clicking the close icon or pressing
 * Escape disposes the popup.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PButtonToolTipDlg extends PAbstractDlg {


	private JEditorPane 	itsEditorPane 		= new JEditorPane();
	private List 			itsToolTipMsgList 	;
	private Color  			itsClr 				= new Color(250, 250, 210);
	private String 			itsTitleString 		= "";
	private String 			itsText; 

	public PButtonToolTipDlg(TopFrame theParent, String theToolTipMsg) {
		super(theParent);
		setUndecorated(true);
		super.initializeComponents();
		// Create the html version of the tooltip
		itsText = getFormattedToolTip(theToolTipMsg);
		itsEditorPane.setContentType("text/html");
		// setLayout must run after itsText is set, since it copies that text into a label; pack
		// then sizes the dialog to that content.
		setLayout();
		pack();
		setModal(true);
	}

	
	public PButtonToolTipDlg(TopFrame theParent, String theToolTipMsg, int theHLocation, int theVLocation) {
		super(theParent);
		setUndecorated(true);
		super.initializeComponents();
		// Create the html version of the tooltip
		itsText = getFormattedToolTip(theToolTipMsg);
		itsEditorPane.setContentType("text/html");
		setLayout();
		pack();
		setLocation(theHLocation, theVLocation);
		setModal(true);

	}
	
	/**
	 * Runs the base setup, then sets the parent frame's status bar to the READY message.
	 */
	protected void initializeComponents() {
		super.initializeComponents();
		itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	}
	

	protected void setLayout() {
		
		
		JPanel aPanel = new JPanel(new BorderLayout());
		// A JLabel renders text that starts with <HTML> as HTML, so the line breaks added by
		// getFormattedToolTip take effect here.
		aPanel.add(new JLabel(itsText), BorderLayout.CENTER);
		aPanel.setBorder(BorderFactory.createEmptyBorder());
	
		JPanel aClosePanel = new JPanel(new BorderLayout());
		JLabel aCloseBtn = new JLabel(new ImageIcon(getClass().getClassLoader().getResource(
		"images/icon-close.gif")) // Closing icon
		);
		aClosePanel.add(aCloseBtn, BorderLayout.NORTH);
		aClosePanel.add(new JLabel(" "), BorderLayout.SOUTH);
	
		JPanel aMainPanel = new JPanel(new BorderLayout());
		Color aClr = new Color(250, 250, 210);
		aMainPanel.setBackground(aClr);
		aPanel.setBackground(aClr);
		aClosePanel.setBackground(aClr);
		// The close icon sits at the east edge and the message at the west, with a blank label as
		// a spacer between them.
		aMainPanel.add(aClosePanel, BorderLayout.EAST);
		aMainPanel.add(new JLabel("        "), BorderLayout.CENTER);
		aMainPanel.add(aPanel, BorderLayout.WEST);

			
		getContentPane().add(aMainPanel);
		aMainPanel.setBorder(BorderFactory.createLineBorder(Color.black));
		aCloseBtn.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent theE) {
				dispose();
			}
		});
		addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent theE) {
				System.out.println(theE.getKeyCode());
				if (theE.getKeyCode() == KeyEvent.VK_ESCAPE)
					dispose();
			}

			// Escape on key press disposes the popup; the listener is on the dialog, so the dialog
			// needs keyboard focus.
			public void keyPressed(KeyEvent theE) {
				if (theE.getKeyCode() == KeyEvent.VK_ESCAPE)
					dispose();
			}

			public void keyReleased(KeyEvent theE) {
			}
		});
	}
	

	protected void actions(ActionEvent theEvent) {
	}
	

	private String getFormattedToolTip(String theToolTipStr) {
		// Messages under 100 characters are returned unchanged. Longer ones are split on
		// whitespace, each word is re-appended with one space, and a <BR> follows the word that
		// pushes the running count past 100, after which the count restarts at 0. For example,
		// with words of ten characters counting the added space, the break comes after the
		// eleventh word, at 110.
		if (theToolTipStr.length() < 100) {
			return theToolTipStr;
		}
		StringBuffer aSB = new StringBuffer();
		aSB.append("<HTML><P>");
		StringTokenizer aSTOkenizer = new StringTokenizer(theToolTipStr);
		int aCount = 0;
		while (aSTOkenizer.hasMoreTokens()) {
			String aToken = aSTOkenizer.nextToken() + " ";
			aCount += aToken.length();
			aSB.append(aToken);
			if (aCount > 100) {
				aCount = 0;
				aSB.append("<BR>");
			}
		}
		aSB.append("</P></HTML>");
		return aSB.toString();
	}
}
