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
 * This class represents Drop down button for opening shimadzu lcd file. The
 * drop down menu has two items (Open Shimadzu QQQ file and Open Shimadzu QTOF
 * file). User can select one of them from the dropdown menu to open a
 * shimadzu lcd file.
 */
public class ShimadzuLcdDropDownButton extends JButton implements MouseListener
{
	private static final long serialVersionUID = 1L;
	private JButton openShimadzuLcdFileButton;
	private StatusBarPanel statusBarPanel;
	private JPopupMenu dropDownMenu;
	private TopFrame topFrame;
	
	/**
	 * Constructor
	 * 
	 * @param theTopFrame
	 *            - instance of TopFrame
	 * @param theopenShimadzuLcdFileButton
	 *            - instance of JButton
	 * @param theStatusBarPanel
	 *            - instance of StatusBarPanel
	 */
	public ShimadzuLcdDropDownButton(
			TopFrame theTopFrame,
			JButton theopenShimadzuLcdFileButton, 
			StatusBarPanel theStatusBarPanel)
	{
		topFrame = theTopFrame;
		openShimadzuLcdFileButton = theopenShimadzuLcdFileButton;
		statusBarPanel = theStatusBarPanel;
		initializeComponents();
	}
	
	/**
	 * <p>
	 * This method initializes components.
	 * </p>
	 */
	private void initializeComponents()
	{
		openShimadzuLcdFileButton.
				setToolTipText(MSGBundle.getValue("TOOLTIP_OPEN_SHIMADZU_FILE"));
		// This object is the mouse listener for the inner button only. The outer wrapper does not
		// respond to clicks.
		openShimadzuLcdFileButton.addMouseListener(this);
		openShimadzuLcdFileButton.setPreferredSize(new Dimension(34, 24));
		// Preferred, minimum and maximum sizes are all set so layouts cannot stretch the wrapper.
		// The negative margin lets the inner button fill the same space.
		setPreferredSize(new Dimension(34, 24));
		setMaximumSize(new Dimension(34, 24));
		setMinimumSize(new Dimension(34, 24));
		setMargin(new Insets(-3,-3,-3,-3));
		setBorderPainted(false);
		openShimadzuLcdFileButton.setBorderPainted(false);
		add(openShimadzuLcdFileButton);
		createDropDownMenu();
	}
	
	/**
	 * <p>
	 * This method creates PopupMenu items and adds them to dropDownMenu.
	 * </p>
	 */
	private void createDropDownMenu()
	{
		dropDownMenu = new JPopupMenu();
		PMenuItem menuItemL = new PMenuItem(topFrame.getOpenShimadzuFileAction());
		menuItemL.setToolTipText(MSGBundle.getValue("TOOLTIP_OPEN_SHIMADZU_QQQ_FILE"));
		// The status bar listener picks its message by comparing this tooltip with the bundle
		// text, so tooltip and status key must stay paired.
		menuItemL.addMouseListener(new MenuItemMouseListener());
		menuItemL.setMnemonic(KeyEvent.VK_M);
		dropDownMenu.add(menuItemL);
		
		menuItemL = new PMenuItem(topFrame.getOpenShimadzuQtofFileAction());
		menuItemL.setToolTipText(MSGBundle
				.getValue("TOOLTIP_OPEN_SHIMADZU_QTOF_FILE"));
		menuItemL.addMouseListener(new MenuItemMouseListener());
		menuItemL.setMnemonic(KeyEvent.VK_B);
		dropDownMenu.add(menuItemL);
	
	}
	
	/**
	 * <p>
	 * MouseClicked event marks any occurrence of a MouseEvent for button
	 * between mousePressed and mouseReleased on same component.
	 * </p>
	 */
	@Override
	public void mouseClicked(MouseEvent mouseEvent)
	{
		// Pressed, released and clicked all call show, so one click can show the popup up to three
		// times. Each call re-positions the same menu.
		if (mouseEvent.getComponent() instanceof JButton)
		{
			maybeShowPopup(mouseEvent);
		}
	}
	
	/**
	 * <p>
	 * MouseEntered event marks any occurrence of a MouseEvent whenever the
	 * mouse or other pointing device crosses a component boundary from outside
	 * to inside.
	 * </p>
	 */
	@Override
	public void mouseEntered(MouseEvent mouseEvent)
	{
		showBorders(true);
	}
	
	/**
	 * <p>
	 * MouseExited event marks any occurrence of a MouseEvent whenever the mouse
	 * or other pointing device crosses a component boundary from inside to
	 * outside.
	 * </p>
	 */
	@Override
	public void mouseExited(MouseEvent mouseEvent)
	{
		showBorders(false);
	}
	
	/**
	 * <p>
	 * MousePressed event marks any occurrence of a MouseEvent whenever the
	 * mouse or other pointing device is pressed.
	 * </p>
	 */
	@Override
	public void mousePressed(MouseEvent mouseEvent)
	{
		if (mouseEvent.getComponent() instanceof JButton)
		{
			maybeShowPopup(mouseEvent);
		}
	}
	
	/**
	 * <p>
	 * MouseReleased event marks any occurrence of a MouseEvent whenever the
	 * mouse or other pointing device is released.
	 * </p>
	 */
	@Override
	public void mouseReleased(MouseEvent mouseEvent)
	{
		if (mouseEvent.getComponent() instanceof JButton)
		{
			maybeShowPopup(mouseEvent);
		}
	}
	
	/**
	 * <p>
	 * This method shows PopupMenu below the component when the mouse is
	 * pressed, released or clicked on the button.
	 * </p>
	 * 
	 * @param nouseEvent
	 *            - instance of MouseEvent.
	 */
	private void maybeShowPopup(MouseEvent nouseEvent)
	{
		if (openShimadzuLcdFileButton.isEnabled())
		{
			// Coordinates are relative to the invoker component, yet they add the component's own
			// position in its parent. This places the popup below the button only while that
			// position is 0,0.
			int xL =  nouseEvent.getComponent().getX();
			int yL = nouseEvent.getComponent().getY() + nouseEvent.getComponent().getHeight();
			dropDownMenu.show(nouseEvent.getComponent(), xL, yL);
		}
	}
	
	/**
	 * <p>
	 * This method shows border when mouse enters on JButton and hide border
	 * when mouse exit from JButton.
	 * </p>
	 * 
	 * @param isTrue
	 *            - true for shown border and false for hide border.
	 */
	private void showBorders(boolean isTrue)
	{
		// Border highlight follows only the enabled state, but the status bar text is set even
		// while the button is disabled.
		if (openShimadzuLcdFileButton.isEnabled())
		{
			openShimadzuLcdFileButton.setBorderPainted(isTrue);
			openShimadzuLcdFileButton.setFocusPainted(false);
		}     
		if (isTrue)
		{
			statusBarPanel
					.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPEN_SHIMADZU_FILE"));
		}
		else
		{
			// 'Ready' status label to be shown on status panel of the application.
			statusBarPanel.setStatusBarLbl(MSGBundle.getValue("READY"));
		}
	}
	
	/**
	 * <p>
	 * This method calls setEnable method of JButton class to enable/disable
	 * JButton.
	 * </p>
	 * 
	 * @param isTrue
	 *            - true for enable button and false for disable button.
	 */
	@Override
	public void setEnabled(boolean isTrue)
	{
		// Enables or disables the wrapper and the inner button together. The popup is gated on the
		// inner button's state. Focus is turned off on every call, whatever the argument.
		super.setEnabled(isTrue);
		openShimadzuLcdFileButton.setEnabled(isTrue);
		setFocusable(false);
		setBorderPainted(isTrue);
	}
	
	/**
	 * This class is responsible of changing the status bar message when
	 * mouse enters and exits a MenuItem.
	 */
	private class MenuItemMouseListener extends MouseAdapter
	{
		
		@Override
		public void mouseEntered(MouseEvent theMouseEvent)
		{
			PMenuItem menuItemL = (PMenuItem) theMouseEvent.getSource();
			if (MSGBundle.getValue("TOOLTIP_OPEN_SHIMADZU_QQQ_FILE").equals(menuItemL.getToolTipText()))
			{
				statusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPEN_SHIMADZU_QQQ_FILE"));
			}
			// Assumes a tooltip is set: a null tooltip throws here, unlike the constant-first
			// comparison above.
			if (menuItemL.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_OPEN_SHIMADZU_QTOF_FILE")))
			{
				statusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPEN_SHIMADZU_QTOF_FILE"));
			}
		}
		
		@Override
		public void mouseExited(MouseEvent theMouseEvent)
		{
			statusBarPanel.setStatusBarLbl(MSGBundle.getValue("READY"));
		}
	}
	
}
