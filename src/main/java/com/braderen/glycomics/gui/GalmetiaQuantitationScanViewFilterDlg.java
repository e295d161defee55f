/*
 * Wraps a supplied filter panel with OK and Cancel buttons and, on OK, validates and stores first
 * the results filter and then the column filter. Each panel is checked only when its own apply
 * option is on; when it is off, its param is replaced by a new default one. A failing check
 * selects the matching tab on the active frame's scan view, shows an error and leaves the dialog
 * open. Success sets itsOption to YES_OPTION and disposes the dialog.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationScanViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewFilterResultsParam;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * GalmetiaQuantitationScanViewFilterDlg  GUI
 *
 */

public class GalmetiaQuantitationScanViewFilterDlg extends PAbstractDlg{

	/**
	 * Supplied panel placed in the center; the two filter panels are held separately so that OK
	 * can query them.
	 */
	private JPanel itsInnerPanel;
	private JTabbedPane itsTabbedPane;
	private GalmetiaQuantitationScanViewFilterResultsPanel itsGalmetiaQuantitationScanViewFilterResultsPanel;
	private GalmetiaQuantitationFilterScanViewColumnPanel itsGalmetiaQuantitationFilterScanViewColumnPanel;


	/**
	 * Constructor : Initialize member data
	 * 
	 * @param theFrame TopFrame
	 * @param theTitle String
	 * @param theFilterPanel JPanel
	 * @param theGalmetiaQuantitationScanViewFilterResultsPanel GalmetiaQuantitationScanViewFilterResultsPanel
	 * @param theGalmetiaQuantitationFilterScanViewColumnPanel GalmetiaQuantitationFilterScanViewColumnPanel
	 */	
	public GalmetiaQuantitationScanViewFilterDlg(TopFrame theFrame,String theTitle,JPanel theFilterPanel,GalmetiaQuantitationScanViewFilterResultsPanel theGalmetiaQuantitationScanViewFilterResultsPanel,
			GalmetiaQuantitationFilterScanViewColumnPanel theGalmetiaQuantitationFilterScanViewColumnPanel){
		super(theFrame, theTitle);
		itsInnerPanel=theFilterPanel;
		itsGalmetiaQuantitationScanViewFilterResultsPanel = theGalmetiaQuantitationScanViewFilterResultsPanel;
		itsGalmetiaQuantitationFilterScanViewColumnPanel = theGalmetiaQuantitationFilterScanViewColumnPanel;
		// Components are built before setLayout adds them, and pack then sizes the dialog to fit
		// the result.
		initializeComponents();
		setLayout();
		pack();		
	}

	/**
	 * Set the layout to be used by the panel.
	 *
	 */	
	protected void setLayout() {
		getContentPane().add(itsInnerPanel, BorderLayout.CENTER);
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Set the actions that are to be done when each action event occurs.
	 * 
	 * @param theEvent ActionEvent 
	 */
	protected void actions(ActionEvent theEvent) {
		// Only the OK button is handled here; events from any other source do nothing in this
		// method.
		if (theEvent.getSource().equals(itsOkBtn)) {
			// With the results filter off, the results param is reset to defaults but the galmetia
			// ID is carried over, so the displayed galmetia survives the reset.
			if (!itsGalmetiaQuantitationScanViewFilterResultsPanel.isFilterOptionSelected()) {
				// With the results filter off, that panel's param is reset to defaults, but the
				// galmetia ID is read first and copied into the new param so it carries over.
				String aGalmetiaID = itsGalmetiaQuantitationScanViewFilterResultsPanel.getGalmetiaQuantitationScanViewFilterResultsParam().getGalmetiaID();
				GalmetiaQuantitationScanViewFilterResultsParam aGalmetiaQuantitationScanViewFilterResultsParam =	new GalmetiaQuantitationScanViewFilterResultsParam();
				aGalmetiaQuantitationScanViewFilterResultsParam.setGalmetiaID(aGalmetiaID);
				itsGalmetiaQuantitationScanViewFilterResultsPanel.setGalmetiaQuantitationScanViewFilterResultsParam(aGalmetiaQuantitationScanViewFilterResultsParam);
			} else if ((!itsGalmetiaQuantitationScanViewFilterResultsPanel.setValues())&& 
					(itsGalmetiaQuantitationScanViewFilterResultsPanel.isFilterOptionSelected())) {
				// Reached only when the results filter is on and its setValues, already run as
				// part of the test, returned false. Tab 0 is selected for a results error and tab
				// 1 for a column error below; returning keeps the dialog open.
				TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel().setSelectedtabComponent(0);
				JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("PLEASE_SELECT_A_FIELD"),
						PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Same pattern for columns: with the filter off, the param is replaced by a new
			// default one and the boxes are left as they are; with it on, setValues writes the
			// ticks or returns false when none is ticked.
			if (!itsGalmetiaQuantitationFilterScanViewColumnPanel.isFilterOption()) {
				itsGalmetiaQuantitationFilterScanViewColumnPanel
				.setGalmetiaQuantitationScanViewColumnsParam(new GalmetiaQuantitationScanViewColumnsParam());
			} else if (!itsGalmetiaQuantitationFilterScanViewColumnPanel.setValues()
					&& itsGalmetiaQuantitationFilterScanViewColumnPanel.isFilterOption()) {
				TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel().setSelectedtabComponent(1);
				JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("PLEASE_SELECT_A_FIELD"),
						PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Reached only when both checks pass, so itsOption is YES_OPTION only after both
			// params are settled.
			itsOption = JOptionPane.YES_OPTION;
			dispose();
		}
	}
	
	/**
	 * Add button panel to panel
	 * 
	 * @return JPanel
	 */
	protected JPanel createButtonPanel() {
		JPanel aMainPanel = new JPanel(new BorderLayout());
		// Three columns with two buttons added leaves one empty slot; the 5-pixel gaps and the
		// border of 5 pixels top, bottom and right space the buttons from each other and from the
		// edges.
		JPanel aButtonPanel = new JPanel(new GridLayout(1, 3, 5, 5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
		aButtonPanel.add(itsOkBtn);
		aButtonPanel.add(itsCancelBtn);
		// H and Escape are registered with the inherited focus manager as input to ignore.
		char[] aIgnoreChar = new char[] { KeyEvent.VK_H, };
		int[] aIgnoreKey = new int[] { KeyEvent.VK_ESCAPE, };
		itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
		itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
		TKFldMouseListener aMouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(aMouseListener);
		JPanel aBtnPanel = new JPanel(new BorderLayout());
		// The returned panel puts the button row at its east edge, so the buttons sit
		// right-aligned along the dialog's south side.
		aBtnPanel.add(aButtonPanel, BorderLayout.EAST);
		return aBtnPanel;
	}

}
