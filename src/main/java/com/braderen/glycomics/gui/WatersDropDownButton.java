/*
 * Builds a small toolbar control that wraps a caller-supplied open button and turns presses on it
 * into a popup menu with an Other submenu (limited-mode and batch-mode actions) followed by the
 * main open action, all taken from the TopFrame. Mouse events on the inner button drive both the
 * popup and the status bar text, and menu items update the status bar on hover. The constructor
 * must receive the frame, button and status bar before building, because the menu items take their
 * actions from the frame at construction time.
 */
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
 * Button for Open Waters file with a drop-down menu: Open Waters file and an Other submenu for opening other raw files
 *
 */
public class WatersDropDownButton extends JButton implements MouseListener
{

   /**
    * Inner button that receives this object as its mouse listener; its enabled state gates both
    * the popup and the border rollover.
    */
   private JButton openWatersFileButton;
   private StatusBarPanel statusBarPanel;
   /**
    * Built once in the constructor and reused for every popup, so later changes to the frame's
    * actions are not picked up.
    */
   private JPopupMenu dropDownMenu;
   private TopFrame topFrame;

   /**
    * Constructor for WatersDropDownButton
    *
    * @param topFrame
    * @param openWatersFileButton
    * @param statusBarPanel
    */
   public WatersDropDownButton(TopFrame topFrame, JButton openWatersFileButton, StatusBarPanel statusBarPanel)
   {
      this.topFrame = topFrame;
      this.openWatersFileButton = openWatersFileButton;
      this.statusBarPanel = statusBarPanel;
      // Fields are assigned first because createDropDownMenu reads topFrame to fetch the actions
      // for its items.
      initializeComponents();
      createDropDownMenu();
   }

   /**
    * Initialize components.
    */
   private void initializeComponents()
   {
      openWatersFileButton.setToolTipText(MSGBundle.getValue("TOOLTIP_FILE_OPEN_WATERS"));
      // Mouse events from the inner button, not from this wrapper, feed mouseClicked,
      // mousePressed, mouseReleased and the rollover handlers below.
      openWatersFileButton.addMouseListener(this);

      // The same 34 by 24 size is applied to both buttons and fixed as minimum, preferred and
      // maximum on the wrapper, so a layout cannot stretch it.
      Dimension dimensionL = new Dimension(34, 24);
      openWatersFileButton.setPreferredSize(dimensionL);
      setPreferredSize(dimensionL);
      setMaximumSize(dimensionL);
      setMinimumSize(dimensionL);
      // Negative insets let the inner button fill the wrapper without the wrapper's own margin
      // around it.
      setMargin(new Insets(-3, -3, -3, -3));
      setBorderPainted(false);
      openWatersFileButton.setBorderPainted(false);
      add(openWatersFileButton);
   }

   /**
    * Initialize menu item for open other waters raw file
    */
   private void createDropDownMenu()
   {
      dropDownMenu = new JPopupMenu();

      PMenu openOthersRawMenuL = new PMenu(MenuBundle.getValue("OTHER_SUB_MENU_ITEM"));

      PMenuItem menuItemL = new PMenuItem(topFrame.getOpenWatersOtherRawFileLimitedModeAction());
      menuItemL.setToolTipText(MSGBundle.getValue("TOOLTIP_OPEN_WATERS_OTHER_RAW_FILE_LIMITED_MODE"));
      menuItemL.addMouseListener(new MenuItemMouseListener());
      openOthersRawMenuL.add(menuItemL);

      menuItemL = new PMenuItem(topFrame.getOpenWatersOtherRawFileBatchModeAction());
      menuItemL.setToolTipText(MSGBundle.getValue("TOOLTIP_OPEN_WATERS_OTHER_RAW_FILE_BATCH_MODE"));
      menuItemL.addMouseListener(new MenuItemMouseListener());
      openOthersRawMenuL.add(menuItemL);

      // The Other submenu is added before the main open item, so it is the first entry in the
      // popup.
      dropDownMenu.add(openOthersRawMenuL);

      menuItemL = new PMenuItem(topFrame.getOpenWatersFileAction());
      menuItemL.setToolTipText(MSGBundle.getValue("TOOLTIP_FILE_OPEN_WATERS"));
      menuItemL.addMouseListener(new MenuItemMouseListener());
      // Alt-A style mnemonic applies only to this top-level item, not to the submenu entries.
      menuItemL.setMnemonic(KeyEvent.VK_A);
      dropDownMenu.add(menuItemL);
   }

   /**
    * Mouse Clicked
    *
    * @param theMouseEvent
    */
   public void mouseClicked(MouseEvent theMouseEvent)
   {
      // Pressed, released and clicked are all routed to maybeShowPopup, so any of these events on
      // a button opens the menu.
      if (theMouseEvent.getComponent() instanceof JButton)
      {
         maybeShowPopup(theMouseEvent);
      }
   }

   /**
    * Mouse Entered
    *
    * @param mouseEvent
    */
   public void mouseEntered(MouseEvent mouseEvent)
   {
      showBorders(true);
   }

   /**
    * Mouse Exited
    *
    * @param mouseEvent
    */
   public void mouseExited(MouseEvent mouseEvent)
   {
      showBorders(false);
   }

   /**
    * Mouse Pressed
    *
    * @param theMouseEvent
    */
   public void mousePressed(MouseEvent theMouseEvent)
   {
      if (theMouseEvent.getComponent() instanceof JButton)
      {
         maybeShowPopup(theMouseEvent);
      }
   }

   /**
    * Mouse Released
    *
    * @param theMouseEvent
    */
   public void mouseReleased(MouseEvent theMouseEvent)
   {
      if (theMouseEvent.getComponent() instanceof JButton)
      {
         maybeShowPopup(theMouseEvent);
      }
   }

   /**
    * Show Pop up Menu when the button is clicked.
    */
   private void maybeShowPopup(MouseEvent theMouseEvent)
   {
      if (openWatersFileButton.isEnabled())
      {
         // Show the popup menu.
         int xL = theMouseEvent.getComponent().getX();
         // The popup is placed just below the pressed button: for a button at x 2, y 0 with height
         // 24, it opens at (2, 24) in the button's coordinates.
         int yL = theMouseEvent.getComponent().getY() + theMouseEvent.getComponent().getHeight();
         dropDownMenu.show(theMouseEvent.getComponent(), xL, yL);
      }

   }

   /**
    * Show Borders of the button when the mouse is rolled over the button
    * and status bar text.
    */
   private void showBorders(boolean theFlag)
   {

      // Borders toggle only while enabled, but the status bar text below still changes on every
      // enter and exit.
      if (openWatersFileButton.isEnabled())
      {
         this.openWatersFileButton.setBorderPainted(theFlag);
         openWatersFileButton.setFocusPainted(false);

      }
      if (theFlag)
      {
         statusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPENFILE_WATERS"));
      }
      else
      {
         statusBarPanel.setStatusBarLbl(MSGBundle.getValue("READY"));
      }
   }

   /**
    * Sets Whether or not this component is enabled.
    * 
    * @param theEnableFlag boolean
    */
   public void setEnabled(boolean theEnableFlag)
   {
      // Keeps the wrapper and inner button in the same enabled state, which maybeShowPopup and
      // showBorders then test through the inner button.
      super.setEnabled(theEnableFlag);
      openWatersFileButton.setEnabled(theEnableFlag);
      setFocusable(false);
      setBorderPainted(theEnableFlag);

   }

   /**
    * Picks the status bar message by comparing the hovered item's tooltip with bundle values, so
    * each tooltip key must stay paired with its status key; it relies on every item having a
    * tooltip, as createDropDownMenu sets.
    */
   class MenuItemMouseListener extends MouseAdapter
   {

      public void mouseEntered(MouseEvent event)
      {
         PMenuItem menuItemL = (PMenuItem) event.getSource();
         if (menuItemL.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_OPEN_WATERS_QQQ_RAW_FILE_LIMITED_MODE")))
         {
            statusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUS_BAR_OPEN_WATERS_QQQ_RAW_FILE_LIMITED_MODE"));
         }
         if (menuItemL.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_OPEN_WATERS_OTHER_RAW_FILE_LIMITED_MODE")))
         {
            statusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUS_BAR_OPEN_WATERS_OTHER_RAW_FILE_LIMITED_MODE"));
         }
         if (menuItemL.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_OPEN_WATERS_OTHER_RAW_FILE_BATCH_MODE")))
         {
            statusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUS_BAR_OPEN_WATERS_OTHER_RAW_FILE_BATCH_MODE"));
         }
         if (menuItemL.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_FILE_OPEN_WATERS")))
         {
            statusBarPanel.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPENFILE_WATERS"));
         }


      }

      /**
       * Leaving any item resets the status bar to the ready message, matching the wrapper's own
       * exit behaviour.
       */
      public void mouseExited(MouseEvent event)
      {
         statusBarPanel.setStatusBarLbl(MSGBundle.getValue("READY"));
      }
   }
}
