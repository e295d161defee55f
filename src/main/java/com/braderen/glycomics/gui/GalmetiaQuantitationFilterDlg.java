/*
 * Shows a caller-supplied filter panel in a dialog with OK and Cancel. On OK it checks two filter
 * panels in turn: results first, then columns. If a panel's filter option is off, its parameter
 * object is reset to a new default. If the option is on, its values are committed through
 * setValues, and a failure there selects tab 0 or 1 of the active frame's quantitation view, shows
 * an error, and keeps the dialog open. Only when both panels pass does it set itsOption to 0 and
 * dispose.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;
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
import javax.swing.border.Border;

/**
 * GalmetiaQuantitationFilterDlg class
 */
public class GalmetiaQuantitationFilterDlg extends PAbstractDlg {
	/**
	 * Displayed as given. The dialog does not build its own filter controls.
	 */
	private JPanel itsInnerPanel;
	private JTabbedPane itsTabbedPane;
	private GalmetiaQuantitationGalmetiaViewFilterResultsPanel itsGalmetiaQuantitationGalmetiaViewFilterResultsPanel;
	private GalmetiaQuantitationFilterGalmetiaViewColumnPanel itsGalmetiaQuantitationFilterGalmetiaViewColumnPanel;
	/**
	 * GalmetiaQuantitationFilterDlg constructor.
	 */
	public GalmetiaQuantitationFilterDlg(TopFrame theFrame, String theTitle, JPanel theFilterPanel,GalmetiaQuantitationGalmetiaViewFilterResultsPanel theGalmetiaQuantitationGalmetiaViewFilterResultsPanel,GalmetiaQuantitationFilterGalmetiaViewColumnPanel theGalmetiaQuantitationFilterGalmetiaViewColumnPanel) {
		super(theFrame,theTitle);
		// Only references are stored, so values committed on OK land in the caller's panel
		// objects.
		itsInnerPanel = theFilterPanel;
		itsGalmetiaQuantitationFilterGalmetiaViewColumnPanel = theGalmetiaQuantitationFilterGalmetiaViewColumnPanel;
		itsGalmetiaQuantitationGalmetiaViewFilterResultsPanel = theGalmetiaQuantitationGalmetiaViewFilterResultsPanel;
		// Runs before setLayout, because createButtonPanel adds the OK and Cancel buttons to the
		// layout.
		initializeComponents();
		setLayout();
		this.pack();
	}
	/*
	 * Places the filter panel above the button panel.
	 */
	protected void setLayout() 
	{
		// The filter panel takes the centre and the button row sits below it.
		this.getContentPane().add(itsInnerPanel,BorderLayout.CENTER);
		this.getContentPane().add(createButtonPanel(),BorderLayout.SOUTH);
	}
	/*
	 * On OK, applies both filter panels; an invalid selection selects its tab and shows an error.
	 */
	protected void actions(ActionEvent theEvent) 
	{
		if(theEvent.getSource().equals(itsOkBtn))
		{
			if(!itsGalmetiaQuantitationGalmetiaViewFilterResultsPanel.isFilterOptionSelected())
			{
				// A new default parameter replaces any earlier one, so a previously set results
				// filter does not carry over once its option is turned off.
				itsGalmetiaQuantitationGalmetiaViewFilterResultsPanel.setGalmetiaQuantitationGalmetiaViewFilterResultsParam(new GalmetiaQuantitationGalmetiaViewFilterResultsParam());
			}
			else if(itsGalmetiaQuantitationGalmetiaViewFilterResultsPanel.setValues() == false)
			{
				if(itsGalmetiaQuantitationGalmetiaViewFilterResultsPanel.isFilterOptionSelected())
				{
					// Tab 0 is selected for a results-filter failure and tab 1 for a column-filter
					// failure, so the user is taken to the part that failed.
					TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().setSelectedTabComponent(0);
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PLEASE_SELECT_A_FIELD"), PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
					// Returning here skips the column check and leaves the dialog open with
					// itsOption unchanged.
					return;
				}
			}
			if(!itsGalmetiaQuantitationFilterGalmetiaViewColumnPanel.isFilterOption())
			{
				// Same reset rule as the results panel: an unchecked column option replaces the
				// column parameter with a new default.
				itsGalmetiaQuantitationFilterGalmetiaViewColumnPanel.setGalmetiaQuantitationGalmetiaViewFilterColumnParam(new GalmetiaQuantitationGalmetiaViewColumnsParam());
			}
			else if(itsGalmetiaQuantitationFilterGalmetiaViewColumnPanel.setValues() == false)
			{
				if(itsGalmetiaQuantitationFilterGalmetiaViewColumnPanel.isFilterOption())
				{
					TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().setSelectedTabComponent(1);
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PLEASE_SELECT_A_FIELD"), PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			// Reached only when neither panel failed its setValues step.
			itsOption = 0;
			dispose();
		}
	}
	/**
	 * create panel for the OK Cancel Button.
	 * @return JPanel
	 */
	protected JPanel createButtonPanel() {
		JPanel aMainButtonPanel = new JPanel(new BorderLayout());
		// One row of three equal cells holds only OK and Cancel, so both buttons get the same
		// width.
		JPanel aButtonPanel = new JPanel(new GridLayout(1,3,5,5));
		// Padding of 5 pixels at the top, bottom and right, and none on the left.
		Border aBdr = BorderFactory.createEmptyBorder(5,0,5,5);
		aButtonPanel.setBorder(aBdr);
		aButtonPanel.add(itsOkBtn);
		aButtonPanel.add(itsCancelBtn);
		// The 'H' character and the Escape key are passed to the inherited focus manager as ones
		// to ignore.
		char aIgnoreChar[] = new char[]{'H'};
		int aIgnoreKey[] = new int[]{KeyEvent.VK_ESCAPE};
		itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
		itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
		TKFldMouseListener aMouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(aMouseListener);
		JPanel aBtnPanel = new JPanel(new BorderLayout());
		// Placing the grid at East keeps the buttons on the right edge.
		aBtnPanel.add(aButtonPanel,BorderLayout.EAST);
		return aBtnPanel;
	}
}
