package com.braderen.glycomics.gui;

import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.StatusBarPanel;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * This class contains logic of a drop down menu for LCMS Data Analysis.
 * 
 * The drop down menu launches the LC-MS data analysis actions.
 */
public class LCMSDropDownButton extends JButton implements MouseListener {

	private JButton itsLCMSAnalysisButton;
	private StatusBarPanel itsStatusBarPanel;
	private JPopupMenu itsLCMSAnalysisDropDownMenu; // Drop down menu
	private TopFrame itsTopFrame;

	/**
	 * Constructor for to draw LCMSDropDownButton toolbar button with drop down menu.
	 * 
	 * @param theTopFrame
	 *            : parent top frame
	 * @param theToolBarLCMSAnalysisButton
	 *            : toolbar button
	 * @param theStatusBarPanel
	 *            : status bar panel
	 */
	public LCMSDropDownButton(TopFrame theTopFrame, JButton theToolBarLCMSAnalysisButton, StatusBarPanel theStatusBarPanel) {
		this.itsTopFrame = theTopFrame;
		this.itsLCMSAnalysisButton = theToolBarLCMSAnalysisButton;
		this.itsStatusBarPanel = theStatusBarPanel;
		this.initializeComponents();
	}

	/**
	 * Method to build LCMSDropDownButton toolbar button i.e Menu Item: LCMS Data Analysis
	 */
	private void initializeComponents() {
		// 1. Set properties of toolbar button LCMS Data Analysis
		this.itsLCMSAnalysisButton.setToolTipText(MSGBundle.getValue("TOOLTIP_LCMS_DATA_ANALYSIS"));
		// This object listens to the inner button, not to itself, so hover and popup behaviour
		// follow mouse events on that button.
		itsLCMSAnalysisButton.addMouseListener(this);

		// One 34 x 24 size is shared by the inner button and this wrapper, so the wrapper neither
		// grows nor shrinks around it in the toolbar.
		Dimension aDimension = new Dimension(34, 24);
		this.itsLCMSAnalysisButton.setPreferredSize(aDimension);
		this.setPreferredSize(aDimension);
		this.setMaximumSize(aDimension);
		this.setMinimumSize(aDimension);

		// Set insets to the buttons
		this.setMargin(new Insets(-3, -3, -3, -3));
		// Do not draw borders for button
		this.setBorderPainted(false);
		this.itsLCMSAnalysisButton.setBorderPainted(false);

		// 2. Add components
		this.add(this.itsLCMSAnalysisButton);

		// Build LCMS Data Analysis drop down menu
		this.createLCMSDataAnalysisDropDownMenu();
	}

	/**
	 * Method to create LCMS data analysis drop down menu i.e
	 * Peak Detection Picking
	 * Peak Alignment
	 * HTP LC-MS GPA
	 * HTP LC-MS GPQA Galmetia Profile Search
	 */
	private void createLCMSDataAnalysisDropDownMenu() {
		itsLCMSAnalysisDropDownMenu = new JPopupMenu();

		// 1. LCMS Peak Detection Picking
		PMenuItem aMenuItem = new PMenuItem(itsTopFrame.getLCMSPeakDetectionPickingAction());
		aMenuItem.setToolTipText(MSGBundle.getValue("TOOLTIP_LCMS_PEAK_DETECTION_PICKING_ANALYSIS"));
		aMenuItem.addMouseListener(new MenuItemMouseListener());
		// The peak alignment item and the GPA submenu item also use distinct mnemonics within
		// their own menus; VK_N repeats only across different menu levels.
		aMenuItem.setMnemonic(KeyEvent.VK_N);
		itsLCMSAnalysisDropDownMenu.add(aMenuItem);

		// 2. LCMS Peak Alignment
		aMenuItem = new PMenuItem(itsTopFrame.getLCMSPeakAlignmentAction());
		aMenuItem.setToolTipText(MSGBundle.getValue("TOOLTIP_LCMS_PEAK_ALIGNMENT_ANALYSIS"));
		aMenuItem.addMouseListener(new MenuItemMouseListener());
		aMenuItem.setMnemonic(KeyEvent.VK_A);
		itsLCMSAnalysisDropDownMenu.add(aMenuItem);

		// 3. HTP Galmetia Profile Search
		PMenu aLCMSHTPSearchMenu = new PMenu(MenuBundle.getValue("HTP_SEARCH_LCMS_FILES")); 
		aLCMSHTPSearchMenu.setMnemonic(KeyEvent.VK_P);

		// The HTP submenu items get no tooltip and no MenuItemMouseListener, so hovering them
		// leaves the status bar unchanged.
		PMenuItem aHTPLCMSGPAMenuItem = new PMenuItem(itsTopFrame.getLCMSHTPSearchAction());
		aHTPLCMSGPAMenuItem.setMnemonic(KeyEvent.VK_N);
		aLCMSHTPSearchMenu.add(aHTPLCMSGPAMenuItem);

		PMenuItem aHTPLCMSGPQAMenuItem = new PMenuItem(itsTopFrame.getHTPLCMS_GPQASeacrhAction());
		aHTPLCMSGPQAMenuItem.setMnemonic(KeyEvent.VK_Q);
		aLCMSHTPSearchMenu.add(aHTPLCMSGPQAMenuItem);

		itsLCMSAnalysisDropDownMenu.add(aLCMSHTPSearchMenu);
	}

	/********************* Mouse Listener Methods *******************/
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent theMouseEvent) {
		// Press, release and click all try to open the menu, so any of the three gestures on the
		// wrapped button shows it; only JButton sources are handled.
		if (theMouseEvent.getComponent() instanceof JButton) {
			this.maybeShowPopup(theMouseEvent);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(MouseEvent theMouseEvent) {
		this.showBorders(true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(MouseEvent theMouseEvent) {
		this.showBorders(false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(MouseEvent theMouseEvent) {
		if (theMouseEvent.getComponent() instanceof JButton) {
			this.maybeShowPopup(theMouseEvent);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(MouseEvent theMouseEvent) {
		if (theMouseEvent.getComponent() instanceof JButton) {
			this.maybeShowPopup(theMouseEvent);
		}
	}

	/********************* Helper Methods **********************/
	/**
	 * Displays the drop down menu below the source component if the button is enabled
	 * 
	 * @param theMouseEvent
	 */
	private void maybeShowPopup(MouseEvent theMouseEvent) {
		// A disabled inner button never opens the menu, even though this listener stays attached.
		if (itsLCMSAnalysisButton.isEnabled()) {
			// Get X and Y coordinates
			int aX = theMouseEvent.getComponent().getX();
			// The menu is shown in the event component's own coordinate space, yet the offset uses
			// the component's position within its parent; the y adds the component height so the
			// menu opens just below it.
			int aY = theMouseEvent.getComponent().getY() + theMouseEvent.getComponent().getHeight();

			itsLCMSAnalysisDropDownMenu.show(theMouseEvent.getComponent(), aX, aY);
		}
	}

	/**
	 * Display borders for button of the drop down
	 * 
	 * @param theFlag
	 */
	private void showBorders(boolean theFlag) {
		// Border feedback applies only while enabled, but the status bar text below is updated
		// either way.
		if (itsLCMSAnalysisButton.isEnabled())// Enabled button only
		{
			itsLCMSAnalysisButton.setBorderPainted(theFlag);
			itsLCMSAnalysisButton.setFocusPainted(false);
		}

		// Entering shows the LCMS analysis message; exiting restores READY, so both events must
		// fire in pairs to leave the bar consistent.
		if (theFlag) {
			itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_LCMS_MSMS_DATA_ANALYSIS"));
		} else {
			itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("READY"));
		}
	}

	/**
	 * Method to enable or disable button and the button of the drop downs
	 */
	@Override
	public void setEnabled(boolean theFlag) {

		// The wrapper and the inner button are kept in the same enabled state; maybeShowPopup and
		// showBorders read only the inner button's state.
		super.setEnabled(theFlag);
		itsLCMSAnalysisButton.setEnabled(theFlag);

		// Make this button not focusable
		this.setFocusable(false);
		// The wrapper's border follows the enabled flag, so enabling it turns border painting back
		// on after initializeComponents cleared it.
		this.setBorderPainted(theFlag);
	}

	/**
	 * A Custom MouseListener class to display status bar message for MSMS Data Analysis LCMS
	 */
	class MenuItemMouseListener extends MouseAdapter {

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.awt.event.MouseAdapter#mouseEntered(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseEntered(MouseEvent e) {
			// Get the source of event
			PMenuItem aMenuItem = (PMenuItem) e.getSource();

			// Items are matched by comparing their tooltip text to bundle values, so each item's
			// tooltip must equal exactly one of these keys' text for its status message to appear;
			// an item with no tooltip makes getToolTipText return null and this call throws.
			if (aMenuItem.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_LCMS_DATA_ANALYSIS"))) {
				itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_LCMS_MSMS_DATA_ANALYSIS"));
			}

			// LCMS Peak Detection Picking
			if (aMenuItem.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_LCMS_PEAK_DETECTION_PICKING_ANALYSIS"))) {
				itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_LCMS_PEAK_DETECTION_PICKING_ANALYSIS"));
			}

			// LCMS Peak Alignment
			if (aMenuItem.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_LCMS_PEAK_ALIGNMENT_ANALYSIS"))) {
				itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_LCMS_PEAK_ALIGNMENT_ANALYSIS"));
			}

			// High throughput galmetia search
			if (aMenuItem.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_HIGHTHROUGHPUT_SEARCH"))) {
				itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_HIGH_THROUGHPUT_GALMETIA_SEARCH"));
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.awt.event.MouseAdapter#mouseExited(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseExited(MouseEvent e) {
			// Any exit from a listened menu item resets the status bar to READY, whichever item
			// was entered.
			itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("READY"));
		}
	}
}
