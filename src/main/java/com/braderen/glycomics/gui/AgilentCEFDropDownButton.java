/*
 * A toolbar control that nests a caller-supplied main button inside this fixed-size, borderless
 * button and adds a popup menu with two items built from the top frame's Agilent CEF open actions.
 * This object listens for mouse events on the main button: press, release and click each try to
 * show the popup below it, while entering and leaving toggle its border and set the status bar
 * text. The menu items get a separate inner listener that picks their status text by matching each
 * item's tooltip. All three constructor arguments are used during construction.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.gui.StatusBarPanel;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

public class AgilentCEFDropDownButton extends JButton implements MouseListener
{
	private JButton itsOpenAgilentCEFFileButton =null;
	private StatusBarPanel itsStatusBarPanel =null;
	private JPopupMenu itsDropDownMenu =null;
	private ProductTopFrame itsTopFrame=null;
	
	public AgilentCEFDropDownButton(ProductTopFrame theTopFrame,JButton theMainButton,StatusBarPanel theStatusBarPanel)
	{
		this.itsTopFrame =theTopFrame;
		this.itsOpenAgilentCEFFileButton =theMainButton;
		this.itsStatusBarPanel =theStatusBarPanel;
		// Runs only after all three fields are set, because initialization reads the main button,
		// status bar and top frame.
		this.initializeComponents();
	}
	
	/*
	 * Set the main button
	 * */
	private void initializeComponents()
	{
		this.itsOpenAgilentCEFFileButton.setToolTipText(MSGBundle.getValue("TOOLTIP_OPEN_AGILENT_CEF_FILE"));
		// The listener goes on the inner button, not on this wrapper, so event components are that
		// button and pass the JButton checks below.
		this.itsOpenAgilentCEFFileButton.addMouseListener(this);
		
		// The inner and outer buttons share one 34 by 24 size, so the wrapper holds the main
		// button with no spare room.
		Dimension aDimension =new Dimension(34,24);
		this.itsOpenAgilentCEFFileButton.setPreferredSize(aDimension);
		this.setPreferredSize(aDimension);
		this.setMaximumSize(aDimension);
		this.setMinimumSize(aDimension);
		this.setMargin(new Insets(-3,-3,-3,-3)); //set the top,left,bottom,right margins of the button
		this.setBorderPainted(false);
		 
		//add the main button
		this.itsOpenAgilentCEFFileButton.setBorderPainted(false);
		this.add(this.itsOpenAgilentCEFFileButton);
		
		//add the drop-down menu
		this.createDropDownMenu();
	}
	
	
	/**add the drop-down menu items*/
	private void createDropDownMenu()
	{
		/*add the drop-down menu*/
		this.itsDropDownMenu =new JPopupMenu();
		
		// Each item takes its text and behavior from an action held by the top frame, so enabling
		// the action controls the item.
		PMenuItem aMenuItem =new PMenuItem(this.itsTopFrame.getOpenAgilentCEFFileAction());
		aMenuItem.setToolTipText(MSGBundle.getValue("TOOLTIP_OPEN_AGILENT_CEF_FILE_LIMITED_MODE"));
		// Each item gets its own listener instance, which only reads the event source and the
		// status bar.
		aMenuItem.addMouseListener(new MenuItemMouseListener());
		aMenuItem.setMnemonic(KeyEvent.VK_M);
		this.itsDropDownMenu.add(aMenuItem);
		
		aMenuItem =new PMenuItem(this.itsTopFrame.getOpenAgilentCEFFileBatchModeAction());
		aMenuItem.setToolTipText(MSGBundle.getValue("TOOLTIP_OPEN_AGILENT_CEF_FILE_BATCH_MODE"));
		aMenuItem.addMouseListener(new MenuItemMouseListener());
		aMenuItem.setMnemonic(KeyEvent.VK_B);
		this.itsDropDownMenu.add(aMenuItem);
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 * */
	public void mouseClicked(MouseEvent mouseEvent)
	{
		// Press, release and click all call the same method, so one click can ask to show the
		// popup more than once.
		if((mouseEvent.getComponent() instanceof JButton))
		{
			this.maybeShowPopup(mouseEvent);
		}
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 * */
	public void mouseEntered(MouseEvent mouseEvent)
	{
		this.showBorders(true);
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 * */
	public void mouseExited(MouseEvent mouseEvent)
	{
		this.showBorders(false);
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 * */
	public void mousePressed(MouseEvent mouseEvent)
	{
		if((mouseEvent.getComponent() instanceof JButton))
		{
			this.maybeShowPopup(mouseEvent);
		}
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 * */
	public void mouseReleased(MouseEvent mouseEvent)
	{
		if((mouseEvent.getComponent() instanceof JButton))
		{
			this.maybeShowPopup(mouseEvent);
		}
	}
	
		
	private void maybeShowPopup(MouseEvent theMouseEvent)
	{
		if(this.itsOpenAgilentCEFFileButton.isEnabled())
		{
			// The offsets come from the button's position in its parent plus its height; a button
			// at (0,0) with height 24 puts the popup at (0,24).
			int aX = theMouseEvent.getComponent().getX();
			int aY = theMouseEvent.getComponent().getY()+theMouseEvent.getComponent().getHeight();
			this.itsDropDownMenu.show(theMouseEvent.getComponent(),aX,aY);
		}
	}
	
	
	/* set the borders of the custom Button
	 * And set the status bar label
	 * */
	private void showBorders(boolean theFlag)
	{
		// Borders change only while the main button is enabled, but the status text below is set
		// either way.
		if(this.itsOpenAgilentCEFFileButton.isEnabled())
		{
			this.itsOpenAgilentCEFFileButton.setBorderPainted(theFlag);
			this.itsOpenAgilentCEFFileButton.setFocusPainted(false);
		}
		
		if(theFlag) //set the status bar
		{
			this.itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPEN_AGILENT_CEF_FILE"));
		}
		else
		{
			this.itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("READY"));
		}
	}
	
	
	/*
	 *  (non-Javadoc)
	 * @see javax.swing.AbstractButton#setEnabled(boolean)
	 * */
	public void setEnabled(boolean theFlag)
	{	
		super.setEnabled(theFlag);
		// The inner button follows the wrapper's state, so disabling this control also stops
		// maybeShowPopup from opening the menu.
		this.itsOpenAgilentCEFFileButton.setEnabled(theFlag);
		this.setFocusable(false);
		this.setBorderPainted(theFlag);
	}

	
	//inner classes
	private class MenuItemMouseListener extends MouseAdapter
	{
		public void mouseEntered(MouseEvent theMouseEvent)
		{
			// The cast holds only because this listener is attached just to the PMenuItem entries
			// above.
			PMenuItem aMenuItem =(PMenuItem)theMouseEvent.getSource();
			
			// Items are told apart by tooltip text; if neither tooltip matches, the status bar
			// keeps its current text.
			if(aMenuItem.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_OPEN_AGILENT_CEF_FILE_LIMITED_MODE")))
			{
				itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPEN_AGILENT_CEF_FILE"));
			}
			if(aMenuItem.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_OPEN_AGILENT_CEF_FILE_BATCH_MODE")))
			{
				itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPEN_AGILENT_CEF_FILE_BATCH_MODE"));
			}
		}

		public void mouseExited(MouseEvent theMouseEvent)
		{
			// Leaving either item resets the status bar to the ready message.
			itsStatusBarPanel.setStatusBarLbl(MSGBundle.getValue("READY"));
		}		
	}
}
