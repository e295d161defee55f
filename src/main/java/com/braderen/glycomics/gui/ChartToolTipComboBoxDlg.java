package com.braderen.glycomics.gui;

import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.PCA_ChartPanel;

/**
 * 
 * A dialog box to show the list of tool tips values of the fragment ions added
 * to the chart. The selected fragment is passed on to the chart panel.
 *
 */

public class ChartToolTipComboBoxDlg extends PAbstractDlg {

	/**
	 * List of tooltips
	 */
	private List itsToolTipsList;
	private JComboBox itsComboBox;
	private String itsHelpFileName;
	private PCA_ChartPanel itsChartPanel;

	/**
	 * 
	 * @param theChartDialog Parent ChartDialog
	 * @param theToolTipsList Tooltip list
	 * @param theChartPanel ChartPanel reference
	 * @param theHelpFileName String Help file name
	 */
	public ChartToolTipComboBoxDlg(ChartDialog theChartDialog, List theToolTipsList, PCA_ChartPanel theChartPanel, String theHelpFileName) {
		super((TopFrame) theChartDialog.getParentFrame(), MenuBundle
				.getValue("SHOW_FRAGMENTS"));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		itsToolTipsList = theToolTipsList;
		itsChartPanel = theChartPanel;
		itsHelpFileName = theHelpFileName;
		initializeComponents();
		setLayout();
		pack();
	}
	
	public void initializeComponents() {
		super.initializeComponents();
		// The combo box gets a Vector copy of the tooltip list, so later changes to the list do
		// not show in the box.
		itsComboBox = new JComboBox(new Vector(itsToolTipsList));
	}
	
	public int showDlg() {
		// Visibility blocks here only if the dialog is modal; itsOption is read after it closes
		// and holds 0 only when OK was pressed.
		setVisible(true);
		return itsOption;
	}
	
	protected void actions(ActionEvent theEvent) {
		// Only the OK command is handled; other commands leave itsOption as the base class set it.
		if (theEvent.getActionCommand().equals("OK")) {
			itsOption = 0;
			// The selected item is cast to String, so the tooltip list must hold Strings.
			String aSelFragName = (String)itsComboBox.getSelectedItem();
			itsChartPanel.setSelFragmentToBeShown(aSelFragName);
			dispose();
		}
	}
	
	protected void setLayout() {
		getContentPane().setLayout(
				new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		JPanel aPanel = new JPanel();
		JLabel aLabel = new JLabel("Choose a Fragment: ");
		aLabel.setLabelFor(itsComboBox);
		aLabel.setDisplayedMnemonic(KeyEvent.VK_F);
		aPanel.add(aLabel);
		aPanel.add(itsComboBox);
		getContentPane().add(aPanel);
		getContentPane().add(createButtonPanel());
	}

	protected JPanel createButtonPanel() {
		JPanel aAllBtnPanel = new JPanel(new BorderLayout());
		JPanel aButtonPanel = new JPanel(new GridLayout(1, 3, 5, 5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
		aButtonPanel.add(itsOkBtn);

		/*
		 * Ignore the 'H' key and the Escape key
		 * in the focus manager.
		 */
		char[] aIgnoreChar = { 'H' };
		// 0x1B is the Escape key code, ignored together with 'H' by the focus manager.
		int[] aIgnoreKey = { 0x1B };
		itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
		itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
		JPanel aDefaultPanel = new JPanel();
		aDefaultPanel.add(new JLabel(""));
		JPanel aBtnPanel = new JPanel(new BorderLayout());
		aBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
		aBtnPanel.add(aButtonPanel, BorderLayout.EAST);
		aAllBtnPanel.add(aBtnPanel, BorderLayout.EAST);
		// The inner panel is returned, so aAllBtnPanel is built but never added anywhere.
		return aBtnPanel;
	}
}
