/*
 * Composite toolbar button that hosts an existing toolbar button and, when that inner button gets
 * a mouse press, release or click, opens a popup under it with two search actions from the top
 * frame. Hovering paints the inner button's border while it is enabled and puts a matching message
 * in the status bar, and leaving restores READY. Each menu item reports its own status-bar
 * message, chosen by comparing its tooltip text. setEnabled keeps the outer and inner buttons in
 * step.
 */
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

public class HTPSearchDropDownButton extends JButton implements MouseListener
{
	/**
	 * The toolbar button passed in; it is added as a child, and its mouse events drive the popup
	 * and the hover feedback.
	 */
	private JButton itsHTPSearchButton;
	private StatusBarPanel itsStatusBarPanel;
	private JPopupMenu itsHTPSearchDropDownMenu;
	private TopFrame itsTopFrame;
	//Constructors
	public HTPSearchDropDownButton(TopFrame theTopFrame, JButton theToolBarHTPButton, StatusBarPanel theStatusBarPanel)
	{
		itsTopFrame = theTopFrame;
		itsHTPSearchButton = theToolBarHTPButton;
		itsStatusBarPanel = theStatusBarPanel;
		initializeComponents();
	}
	//Initilize Components
	private void initializeComponents()
	{
		itsHTPSearchButton.setToolTipText(MSGBundle.getValue("TOOLTIP_HIGHTHROUGHPUT_GALMETIA"));
		itsHTPSearchButton.addMouseListener(this);

		// Both buttons share a 34x24 size, and the margin of -3 on every side trims the outer
		// button's inset around the inner one.
		Dimension aDimension = new Dimension(34, 24);
		itsHTPSearchButton.setPreferredSize(aDimension);
		this.setPreferredSize(aDimension);
		this.setMaximumSize(aDimension);
		this.setMinimumSize(aDimension);
		this.setMargin(new Insets(-3,-3,-3,-3));

		// Borders start hidden; showBorders draws the inner border only while the pointer is over
		// it.
		this.setBorderPainted(false);
		itsHTPSearchButton.setBorderPainted(false);

		add(itsHTPSearchButton);
		createHTPDropDownMenu();
	}
   //Create HTPdrop down menu
	private void createHTPDropDownMenu()
	{
		itsHTPSearchDropDownMenu = new JPopupMenu();
		PMenuItem aMenuItem = new PMenuItem(itsTopFrame.getHTPAgilentCEFFileSearchAction());
		aMenuItem.setToolTipText(MSGBundle.getValue("TOOLTIP_HTP_SEARCH_AGILENT_FILES"));
		aMenuItem.addMouseListener(new MenuItemMouseListener());
		aMenuItem.setMnemonic(KeyEvent.VK_C);
		itsHTPSearchDropDownMenu.add(aMenuItem);

		aMenuItem = new PMenuItem(itsTopFrame.getHighThroughputSearchAction());
		aMenuItem.setToolTipText(MSGBundle.getValue("TOOLTIP_HTP_SEARCH_OTHER_FILES"));
		aMenuItem.addMouseListener(new MenuItemMouseListener());
		aMenuItem.setMnemonic(KeyEvent.VK_O);
		itsHTPSearchDropDownMenu.add(aMenuItem);
	}
 //MouseListener
	public void mouseClicked(MouseEvent theMouseEvent)
	{
		if(theMouseEvent.getComponent() instanceof JButton)
		{
			maybeShowPopup(theMouseEvent);
		}
	}

	public void mouseEntered(MouseEvent theMouseEvent)
	{
		showBorders(true);
	}

	public void mouseExited(MouseEvent theMouseEvent)
	{
		showBorders(false);
	}

	/**
	 * Press, release and click all call maybeShowPopup without checking isPopupTrigger, so any
	 * mouse button opens the menu, and one click shows it up to three times at the same spot.
	 */
	public void mousePressed(MouseEvent theMouseEvent)
	{
		if(theMouseEvent.getComponent() instanceof JButton)
		{
			maybeShowPopup(theMouseEvent);
		}
	}

	public void mouseReleased(MouseEvent theMouseEvent)
	{
		if(theMouseEvent.getComponent() instanceof JButton)
		{
			maybeShowPopup(theMouseEvent);
		}
	}
  //Show Pop up
	private void maybeShowPopup(MouseEvent theMouseEvent)
	{
		// A disabled inner button shows no menu. The offsets are the button's x and y within its
		// parent plus its height, applied relative to the button itself, so a button at (0,0) that
		// is 24 high opens the menu at (0,24), just below its lower edge.
		if(itsHTPSearchButton.isEnabled()==true)
		{
			int aX = theMouseEvent.getComponent().getX();
			int aY = theMouseEvent.getComponent().getY() + theMouseEvent.getComponent().getHeight();
			itsHTPSearchDropDownMenu.show(theMouseEvent.getComponent(), aX, aY);
		}

	}
  //Show Borders
	private void showBorders(boolean theFlag)
	{
		// Border feedback needs the inner button to be enabled, but the status-bar message changes
		// either way.
		if(itsHTPSearchButton.isEnabled()==true)
		{
			itsHTPSearchButton.setBorderPainted(theFlag);
			itsHTPSearchButton.setFocusPainted(false);
		}
		if(theFlag == true)
			itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_HIGHTHROUGHPUT_GALMETIA"));
		else
			itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("READY"));
	}

	/**
	 * Enables or disables both buttons together; the outer button never takes focus and shows its
	 * border only while enabled, overriding the hidden border set in initializeComponents.
	 */
	public void setEnabled(boolean theFlag)
	{
		super.setEnabled(theFlag);
		itsHTPSearchButton.setEnabled(theFlag);
		this.setFocusable(false);
		this.setBorderPainted(theFlag);
	}

	/**
	 * Tells the two items apart by matching the item's tooltip against the two tooltip texts set
	 * in createHTPDropDownMenu, so those texts must stay distinct; an item matching neither leaves
	 * the status bar as it is.
	 */
	class MenuItemMouseListener extends MouseAdapter
	{
		public void mouseEntered(MouseEvent theMouseEvent)
		{
			PMenuItem aMenuItem = (PMenuItem)theMouseEvent.getSource();
			if(aMenuItem.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_HTP_SEARCH_OTHER_FILES")))
			{
				itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_HIGHTHROUGHPUT_GALMETIA"));
			}
			if(aMenuItem.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_HTP_SEARCH_AGILENT_FILES")))
			{
				itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_HTP_SEARCH_AGILENT_FILES"));
			}

		}
		public void mouseExited(MouseEvent theMouseEvent)
		{
			itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("READY"));
		}
	}
}
