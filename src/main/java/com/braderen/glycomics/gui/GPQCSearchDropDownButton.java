package com.braderen.glycomics.gui;

import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.StatusBarPanel;
import com.braderen.product.gui.TopFrame;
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
 * This class is used to create the Glyco Quant Search. It displays the toolbar GPQCSearchDropDownBtn with a dropdown menu items.
 *
 */
@SuppressWarnings("serial")
public class GPQCSearchDropDownButton extends JButton implements MouseListener
{
	/**
	 * Instance of GPQA SearchButton.
	 */
	private JButton itsGPQASearchButton;

	/**
	 * Instance of StatusBarPanel.
	 */
	private StatusBarPanel itsStatusBarPanel;

	/**
	 * Instance of GPQASearchDropDownMenu.
	 */
	private JPopupMenu itsGPQASearchDropDownMenu;

	/**
	 * Instance of TopFrame.
	 */
	private TopFrame itsTopFrame;

	/**
	 * Constructor.
	 *
	 * @param theTopFrame the top level frame application
	 * @param theToolBarGPQAButton the toolbar button
	 * @param theStatusBarPanel the status bar panel
	 */
	public GPQCSearchDropDownButton(final TopFrame theTopFrame, final JButton theToolBarGPQAButton,
																	final StatusBarPanel theStatusBarPanel)
	{
		itsTopFrame = theTopFrame;
		itsGPQASearchButton = theToolBarGPQAButton;
		itsStatusBarPanel = theStatusBarPanel;

		initializeComponents();
	}

	/**
	 * Initialize GUI components.
	 */
	private void initializeComponents()
	{
		// Set up dropdown button
	    itsGPQASearchButton.setToolTipText(MSGBundle.getValue("TOOLTIP_G_P_Q_A"));
		// This object listens to the inner button, so the enter, exit, press, release and click
		// events handled below come from that button, not from this outer one.
		itsGPQASearchButton.addMouseListener(this);
		// A fixed 34 by 24 size is applied to both buttons, and the outer button's minimum,
		// preferred and maximum sizes are all set, so toolbar layouts cannot stretch or shrink it.
		Dimension aDimension = new Dimension(34, 24);
		itsGPQASearchButton.setPreferredSize(aDimension);
		setPreferredSize(aDimension);
		setMaximumSize(aDimension);
		setMinimumSize(aDimension);
		// Negative insets let the inner button fill the outer one's edges.
		setMargin(new Insets(-3, -3, -3, -3));
		setBorderPainted(false);
		itsGPQASearchButton.setBorderPainted(false);

		// The toolbar button is nested inside this one, so this component is what goes onto the
		// toolbar.
		add(itsGPQASearchButton);

		// Create GPQA Search DropDown Menu
		createGPQCDropDownMenu();
	}

	/**
	 * Creates the SearchDropDown Menu.
	 */
	private void createGPQCDropDownMenu()
	{
		itsGPQASearchDropDownMenu = new JPopupMenu();
		PMenuItem aMenuItem = new PMenuItem(itsTopFrame.getGPQA_AgilentSearchAction());
		aMenuItem.setToolTipText(MSGBundle.getValue("TOOLTIP_GPQA_SEARCH_AGILENT_FILES"));
		aMenuItem.addMouseListener(new MenuItemMouseListener());
		aMenuItem.setMnemonic(KeyEvent.VK_C);
		itsGPQASearchDropDownMenu.add(aMenuItem);
		aMenuItem = new PMenuItem(itsTopFrame.getGPQC_HTPSearchAction());
		aMenuItem.setToolTipText(MSGBundle.getValue("TOOLTIP_GPQA_SEARCH_OTHER_FILES"));
		aMenuItem.addMouseListener(new MenuItemMouseListener());
		aMenuItem.setMnemonic(KeyEvent.VK_O);
		itsGPQASearchDropDownMenu.add(aMenuItem);
	}

	/**
	 * Handle mouseClicked action.
	 *
	 * @param theMouseEvent the mouse event
	 */
	public void mouseClicked(final MouseEvent theMouseEvent)
	{
		// Check to see whether the source component was a button
		if (theMouseEvent.getComponent() instanceof JButton)
		{
			// Handle mouse click on drop down button
			maybeShowPopup(theMouseEvent);
		}
	}

	/**
	 * Handle mouseEntered action.
	 *
	 * @param theMouseEvent the mouse event
	 */
	public void mouseEntered(final MouseEvent theMouseEvent)
	{
		// Draw borders
		showBorders(true);
	}

	/**
	 * Handle mouseExited action.
	 *
	 * @param theMouseEvent the mouse event
	 */
	public void mouseExited(final MouseEvent theMouseEvent)
	{
		// Hide borders
		showBorders(false);
	}

	/**
	 * Handle mousePressed action.
	 *
	 * @param theMouseEvent the mouse event
	 */
	public void mousePressed(final MouseEvent theMouseEvent)
	{
		// Check to see whether the source component was a button
		if (theMouseEvent.getComponent() instanceof JButton)
		{
			// Handle mouse press on drop down button
			maybeShowPopup(theMouseEvent);
		}
	}

	/**
	 * Handle mouseReleased action.
	 *
	 * @param theMouseEvent the mouse event
	 */
	public void mouseReleased(final MouseEvent theMouseEvent)
	{
		// Check to see whether the source component was a button
		if (theMouseEvent.getComponent() instanceof JButton)
		{
			// Handle mouse release on drop down button
			maybeShowPopup(theMouseEvent);
		}
	}

	/**
	 * Pop up the PopupMenu.
	 *
	 * @param theMouseEvent the mouse event
	 */
	private void maybeShowPopup(final MouseEvent theMouseEvent)
	{
		// A disabled inner button never shows the menu. Press, release and click each call this
		// method, so a single click can call show up to three times.
		if (itsGPQASearchButton.isEnabled())
		{
 			// Figure out where to display the menu
			int aX = theMouseEvent.getComponent().getX();
			// The point is relative to the clicked component, yet the component's own X and Y in
			// its parent are used. The popup therefore opens below the button only when the button
			// sits near its parent's origin.
			int aY = theMouseEvent.getComponent().getY() + theMouseEvent.getComponent().getHeight();

			// Set PopupMenu to appear directly after the button
			itsGPQASearchDropDownMenu.show(theMouseEvent.getComponent(), aX, aY);
		}
	}

	/**
	 * Show component borders.
	 *
	 * @param theFlag flag to indicate border status
	 */
	private void showBorders(final boolean theFlag)
	{
		// Borders appear on hover only for an enabled button. The status text changes either way.
		if(itsGPQASearchButton.isEnabled())
		{
			// Paint borders
			itsGPQASearchButton.setBorderPainted(theFlag);
			itsGPQASearchButton.setFocusPainted(false); // Turn off the focused drawing rectangle
		}

		// Display status bar text
		if (theFlag)
		{
			itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_GPQC_SEARCH"));
		}
		else
		{
			itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("READY"));
		}
	}

	/**
	 * Method for setting the enabled state of the GPQASearch Button drop down menu.
	 *
	 * @param theFlag A boolean for the state of the button
	 */
	public void setEnabled(final boolean theFlag)
	{
		super.setEnabled(theFlag);
		itsGPQASearchButton.setEnabled(theFlag);
		// Focus is turned off on every call, whatever the flag.
		setFocusable(false);
		// The outer border is painted only while enabled, and the inner button follows the same
		// state.
		setBorderPainted(theFlag);
	}

	/**
	 * Inner class to handle mouse events for the glyco peptide dropdown JMenuItems.
	 */
	class MenuItemMouseListener extends MouseAdapter
	{
		public void mouseEntered(final MouseEvent theMouseEvent)
		{
			// The cast holds only while this listener is attached to PMenuItem instances.
			PMenuItem aMenuItem = (PMenuItem) theMouseEvent.getSource();

			// The menu item is identified by its tooltip text, so the status text depends on the
			// tooltips set in createGPQCDropDownMenu. A changed tooltip key silently stops the
			// status update.
			if (aMenuItem.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_GPQA_SEARCH_OTHER_FILES")))
			{
				itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_HIGHTHROUGHPUT_GLYPEP_OTHER"));
			}

			if (aMenuItem.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_GPQA_SEARCH_AGILENT_FILES")))
			{
				itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_HIGHTHROUGHPUT_GLYPEP_AGILENT"));
			}
		}

		public void mouseExited(final MouseEvent theMouseEvent)
		{
			// Leaving any menu item resets the status bar, the same way as leaving the button.
			itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("READY"));
		}
	}
}
