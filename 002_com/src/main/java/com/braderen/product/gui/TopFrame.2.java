package com.braderen.product.gui;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.History;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.toolkit300.help.HelpMenu;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 * The instance of <CODE>TopFrame</CODE> holds the top level components and actions of the application.
 *
 * The following UI components are handled in this class:
 * <ul>
 * <li>Menu bar</li>
 * <li>Tool bar</li>
 * </ul>
 *
 * This class also contains methods to manipulate top level components.
 *
 * <br><br>This class is derived from <CODE>JFrame</CODE> class.
 */
public class TopFrame extends JFrame
{
   //Listeners
   protected StatusBarListener itsStatusBarListener = new StatusBarListener();

   /**
    * Volatile so a read from another thread sees the latest value even outside the synchronized
    * accessors.
    */
   public volatile boolean itsErrorFlag;

   protected PMenuItem itsHelpMenuItem;

   protected PMenu itsFileMenu;

   protected JToolBar itsToolBar;

   //Help Button
   private JButton            itsHelpBtn;

   //Action variables
   protected Action itsNewProjectAction;
   protected Action itsOpenProjectAction;
   protected Action itsOpenHTPReportAction;
   protected Action itsOpenABIFileAction;
   protected Action itsOpenMZXMLFileAction;
   protected Action itsOpenBrukerFileAction;
   protected Action itsOpenMZDataFileAction;
   protected Action itsSaveProjectAsAction;
   protected Action itsCloseProjectAction;
   protected Action itsExitAction;
   protected Action itsOpenEditorAction;
   protected Action itsOpenTxtXlsFileAction;
   protected Action itsOpenAllFileAction;
   protected Action itsOpenAgilentCEFFileAction;
   protected Action itsOpenAgilentCEFFileBatchModeAction;
   protected Action itsWriteCEFFilesAction;
   protected Action itsOpenWatersFileAction;
   protected Action itsOpenThermoRAWFileAction;
   protected Action itsExportTextAction;
   protected Action itsExportImageAction;
   protected Action itsExportMSAnnotationAction;
   protected Action itsGenerateReportGalmetiaPeptideSearchAction;
   protected Action itsGenerateReportGPQASearchAction;
   protected Action itsNewGalmetiaStructureAction;
   protected Action itsHelpAction;

   protected PApplication  itsApp;

   protected ClassLoader itsImageLoader;

   protected Action itsAddSeqAction;

   private PMenu itsOpenFromFileMenu;



   /**
    * Opens the project chosen from the history entries of the file menu
    */
   private class HistoryListener implements ActionListener
   {
		@Override
		public void actionPerformed(ActionEvent theActionEvent)
		{
			   // After a project is reopened from history, the quantitation actions are disabled
			   // again in EE or TMT mode, as they are elsewhere.
			   itsProjectManager.openFromHistory( theActionEvent );
			   if( ServerInfo.isEE || ServerInfo.isTMT )
			   {
				   disableQuantitationActions();
			   }
		}
   };

   /**
    * Creates the help button and the help contents menu item
    */
   protected void createHelp( HelpMenu theHelpMenu )
   {
      itsHelpBtn = new JButton( new ImageIcon( itsImageLoader.getResource("images/Help.gif" )) );
      // setAction replaces the icon given in the constructor with the action's own icon, if the
      // action has one.
      itsHelpBtn.setAction( itsHelpAction );
      setToolbarBtnProp( itsHelpBtn, itsStatusBarListener, MSGBundle.getValue( "TOOLTIP_HELP_CONTENTS" ) );
      itsToolBar.add( itsHelpBtn );

      // The first item of the supplied help menu is taken over and rewired to itsHelpAction, so
      // the help menu must already contain at least one PMenuItem.
      itsHelpMenuItem = (PMenuItem)theHelpMenu.getItem(0);
      itsHelpMenuItem.setAction( itsHelpAction );
      itsHelpMenuItem.setText( MenuBundle.getValue( "HELP_CONTENTS_ITEM" ) );
      itsHelpMenuItem.setMnemonic(KeyEvent.VK_C);
   	  // F1 with no modifier opens the help contents from anywhere in the frame.
   	  itsHelpMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
   }

   /**
    * Creates file menu
    */
   public void createFileMenu( )
   {
      // Both icons are created but not used by this method.
      Icon aActivationIcon = new ImageIcon( itsImageLoader.getResource("images/Close.gif" ));
      Icon aBlankIcon      = new ImageIcon( itsImageLoader.getResource("images/Close.gif" ));

      //Create New Menu
      PMenu aNewSubMenu = new PMenu( MenuBundle.getValue( "NEW_MENU" ) );
      aNewSubMenu.setMnemonic( KeyEvent.VK_N );

      PMenuItem aNewPrjMenuItem = new PMenuItem( itsNewProjectAction );
      setMenuItemProps( aNewPrjMenuItem , KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
      aNewSubMenu.add( aNewPrjMenuItem );

      PMenuItem aOpenFromEditorMenuItem = new PMenuItem( itsOpenEditorAction );
      setMenuItemProps( aOpenFromEditorMenuItem , KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));
      aNewSubMenu.add( aOpenFromEditorMenuItem );

      PMenuItem aAddSequenceMenuItem = new PMenuItem( itsAddSeqAction);
      setMenuItemProps( aAddSequenceMenuItem , KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
      aNewSubMenu.add( aAddSequenceMenuItem );

      PMenuItem aAddStructureMenuItem = new PMenuItem( itsNewGalmetiaStructureAction );
      setMenuItemProps( aAddStructureMenuItem , KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
      aNewSubMenu.add( aAddStructureMenuItem );

      itsFileMenu.add( aNewSubMenu );

      //Create Open Menu
      PMenu aOpenSubMenu = new PMenu( MenuBundle.getValue( "OPEN_MENU" ) );
      aOpenSubMenu.setMnemonic( KeyEvent.VK_O );

      //Create Open File Menu
      itsOpenFromFileMenu = new PMenu( MenuBundle.getValue( "FILE_OPEN_FROM_FILE" ) );
      itsOpenFromFileMenu.setMnemonic( KeyEvent.VK_D );

      PMenuItem aOpenFromABIFileMenuItem = new PMenuItem( itsOpenABIFileAction );
      setMenuItemProps( aOpenFromABIFileMenuItem , KeyEvent.VK_I, KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK));
      // The icon from the action is cleared so the file-type items in this submenu appear as text
      // only.
      aOpenFromABIFileMenuItem.setIcon( null );

      PMenuItem aOpenFromBrukerFileMenuItem = new PMenuItem( itsOpenBrukerFileAction );
      setMenuItemProps( aOpenFromBrukerFileMenuItem , KeyEvent.VK_B, KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK));
      aOpenFromBrukerFileMenuItem.setIcon( null );

      PMenuItem aOpenFromMZXMLFileMenuItem = new PMenuItem( itsOpenMZXMLFileAction );
      setMenuItemProps( aOpenFromMZXMLFileMenuItem , KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK));
      aOpenFromMZXMLFileMenuItem.setIcon( null );

      PMenuItem aOpenFromMZDataFileMenuItem = new PMenuItem( itsOpenMZDataFileAction );
      // Ctrl+D is also the accelerator of the new galmetia structure item in the New submenu.
      setMenuItemProps( aOpenFromMZDataFileMenuItem , KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
      aOpenFromMZDataFileMenuItem.setIcon( null );

      PMenuItem aOpenFromTxtXlsFileMenuItem = new PMenuItem( itsOpenTxtXlsFileAction );
      // Ctrl+T is distinct from the Ctrl+Alt+T used for text export.
      setMenuItemProps( aOpenFromTxtXlsFileMenuItem , KeyEvent.VK_T, KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));
      aOpenFromTxtXlsFileMenuItem.setIcon( null );

      PMenuItem aOpenFromAllFileMenuItem = new PMenuItem( itsOpenAllFileAction );
      setMenuItemProps( aOpenFromAllFileMenuItem , KeyEvent.VK_A, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
      aOpenFromAllFileMenuItem.setIcon( null );


      PMenuItem aOpenFromWatersFileMenuItem = new PMenuItem( itsOpenWatersFileAction );
      // The Waters item uses R as the mnemonic but Ctrl+J as the accelerator, so the two keys
      // differ.
      setMenuItemProps( aOpenFromWatersFileMenuItem , KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.CTRL_MASK));
      aOpenFromWatersFileMenuItem.setIcon( null );

      PMenuItem aOpenFromThermoRAWFileMenuItem = new PMenuItem( itsOpenThermoRAWFileAction );
      setMenuItemProps( aOpenFromThermoRAWFileMenuItem , KeyEvent.VK_H, KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
      aOpenFromThermoRAWFileMenuItem.setIcon( null );


      PMenu aOpenAgilentCEFFileMenu = new PMenu( MenuBundle.getValue( "AGILENT_CEF_MENU" ) );
      aOpenAgilentCEFFileMenu.setMnemonic( KeyEvent.VK_G );

      PMenuItem aOpenAgilentCEFFileMenuItem = new PMenuItem( itsOpenAgilentCEFFileAction );
      setMenuItemProps( aOpenAgilentCEFFileMenuItem , KeyEvent.VK_I, KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));


	  PMenuItem aOpenAgilentCEFFileBatchModeMenuItem = new PMenuItem( itsOpenAgilentCEFFileBatchModeAction );
	  setMenuItemProps( aOpenAgilentCEFFileBatchModeMenuItem , KeyEvent.VK_B, KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));

	  aOpenAgilentCEFFileMenu.add( aOpenAgilentCEFFileMenuItem );
      aOpenAgilentCEFFileMenu.add( aOpenAgilentCEFFileBatchModeMenuItem );


      itsOpenFromFileMenu.add( aOpenFromABIFileMenuItem );
      itsOpenFromFileMenu.addSeparator();
      itsOpenFromFileMenu.add( aOpenFromBrukerFileMenuItem );
      itsOpenFromFileMenu.addSeparator();
      itsOpenFromFileMenu.add( aOpenFromWatersFileMenuItem );
      itsOpenFromFileMenu.addSeparator();
      itsOpenFromFileMenu.add( aOpenFromThermoRAWFileMenuItem );
      itsOpenFromFileMenu.addSeparator();
      itsOpenFromFileMenu.add( aOpenFromMZXMLFileMenuItem );
      itsOpenFromFileMenu.addSeparator();
      itsOpenFromFileMenu.add( aOpenFromMZDataFileMenuItem );
      itsOpenFromFileMenu.addSeparator();
      itsOpenFromFileMenu.add( aOpenFromTxtXlsFileMenuItem );
      itsOpenFromFileMenu.addSeparator();
      itsOpenFromFileMenu.add( aOpenAgilentCEFFileMenu );
      itsOpenFromFileMenu.addSeparator();
      itsOpenFromFileMenu.add( aOpenFromAllFileMenuItem );

      PMenuItem aOpenPrjMenuItem = new PMenuItem( itsOpenProjectAction );
      setMenuItemProps( aOpenPrjMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
      
      PMenuItem aOpenHTPReportMenuItem = new PMenuItem( itsOpenHTPReportAction );
      // Ctrl+Alt+H keeps this item apart from the Ctrl+H of the Thermo RAW item.
      setMenuItemProps( aOpenHTPReportMenuItem, KeyEvent.VK_H, KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK | InputEvent.ALT_MASK ));

      aOpenSubMenu.add( aOpenPrjMenuItem );
      aOpenSubMenu.add( aOpenHTPReportMenuItem );
      aOpenSubMenu.add( itsOpenFromFileMenu );

      itsFileMenu.add( aOpenSubMenu );

      PMenuItem aCloseProjMenuItem = new PMenuItem( itsCloseProjectAction );
      // The mnemonic is C but the accelerator is Ctrl+L, since Ctrl+C is left to copy.
      setMenuItemProps( aCloseProjMenuItem, KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));

      aCloseProjMenuItem.setMnemonic( KeyEvent.VK_C );
      itsFileMenu.add( aCloseProjMenuItem );

      // Save As gets a mnemonic only, with no accelerator.
      PMenuItem aSaveProjAsMenuItem = new PMenuItem( itsSaveProjectAsAction );
      aSaveProjAsMenuItem.setMnemonic( KeyEvent.VK_A );
      itsFileMenu.add( aSaveProjAsMenuItem );

      itsFileMenu.addSeparator();

      PMenuItem aExportMenuItem = new PMenuItem( itsExportTextAction );
      aExportMenuItem.setMnemonic( KeyEvent.VK_E );
      // setMenuItemProps sets the mnemonic again, so the line above sets the same value twice.
      setMenuItemProps( aExportMenuItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
      itsFileMenu.add( aExportMenuItem );

      PMenuItem aExportResultsToCEFMenuItem = new PMenuItem( itsWriteCEFFilesAction );
      setMenuItemProps( aExportResultsToCEFMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
      itsFileMenu.add( aExportResultsToCEFMenuItem );




      PMenuItem aExportImageMenuItem = new PMenuItem( itsExportImageAction );
      aExportImageMenuItem.setMnemonic( KeyEvent.VK_R );
      setMenuItemProps( aExportImageMenuItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
      itsFileMenu.add( aExportImageMenuItem );

      PMenu aGenerateHighThroughputReportMenu = new PMenu( MenuBundle.getValue( "GENERATE_HIGHTHROUGHPUT_REPORT" ) );
      aGenerateHighThroughputReportMenu.setMnemonic( KeyEvent.VK_G );


      PMenuItem aGenerateReportGalmetiaPeptideSearchMenuItem = new PMenuItem( itsGenerateReportGalmetiaPeptideSearchAction );
      aGenerateReportGalmetiaPeptideSearchMenuItem.setMnemonic( KeyEvent.VK_P );
      setMenuItemProps( aGenerateReportGalmetiaPeptideSearchMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));

      PMenuItem aGenerateReportGPQASearchMenuItem = new PMenuItem( itsGenerateReportGPQASearchAction );
      aGenerateReportGPQASearchMenuItem.setMnemonic( KeyEvent.VK_Q );
      setMenuItemProps( aGenerateReportGPQASearchMenuItem, KeyEvent.VK_Q, KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));


      aGenerateHighThroughputReportMenu.add( aGenerateReportGalmetiaPeptideSearchMenuItem );
      aGenerateHighThroughputReportMenu.add( aGenerateReportGPQASearchMenuItem );


      itsFileMenu.add( aGenerateHighThroughputReportMenu );

      

      PMenuItem aExportMSAnnotationMenuItem = new PMenuItem( itsExportMSAnnotationAction );
      aExportMSAnnotationMenuItem.setMnemonic( KeyEvent.VK_I );
      setMenuItemProps( aExportMSAnnotationMenuItem, KeyEvent.VK_I, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));      
      itsFileMenu.add( aExportMSAnnotationMenuItem );

     

      // The history entries and the exit item are appended after all fixed entries; updateFileMenu
      // relies on that order.
      updateHistoryMenuItems();
   }

   /**
    * Update the FileMenu with projects in history.
    */
   protected void updateHistoryMenuItems()
   {
      Icon aBlankIcon      = new ImageIcon( itsImageLoader.getResource("images/Close.gif" ) );

      // History entries and the enabled Close action appear only when the application reports
      // itself activated; otherwise only the exit item may be added.
      if ( itsApp.isActivated() )       //Activation is Okay
      {
         PMenuItem aReopenItem;
         History   aHistoryList = itsApp.getHistory();

         // The separator is added only when there is at least one entry, so an empty history
         // leaves no dangling separator.
         if( aHistoryList.size() > 0 )
            itsFileMenu.addSeparator();

         //Show names in FileMenu
         for (int aHistCount = 0; aHistCount < aHistoryList.size(); aHistCount++)
         {
        	 // The position in the history list is the index later passed back through the action
        	 // command, so the display order and the index must stay in step.
        	 aReopenItem = new PMenuItem( aHistoryList.getFileNameForDisplay( aHistCount), aBlankIcon);
            itsFileMenu.add( aReopenItem );
            // The action command carries the history index as text, for example "0" for the first
            // entry; HistoryListener hands the whole event to the project manager, which resolves
            // it from this command.
            aReopenItem.setActionCommand( new String( aHistCount + "" ) );
            aReopenItem.addActionListener( new HistoryListener() );
            // Only the first four entries get the mnemonics 1 to 4; a fifth or later entry has
            // none.
            switch(aHistCount)
            {
            case 0:
               aReopenItem.setMnemonic( KeyEvent.VK_1 );
               break;
            case 1:
               aReopenItem.setMnemonic( KeyEvent.VK_2 );
               break;
            case 2:
               aReopenItem.setMnemonic( KeyEvent.VK_3 );
               break;
            case 3:
               aReopenItem.setMnemonic( KeyEvent.VK_4 );
               break;
            }
         }
         itsCloseProjectAction.setEnabled( true );
      }

		// The exit item is left out when itsOS is 2; in that case the application is exited by
		// other means than this menu.
		if( PApplication.itsOS != 2 )
		{
		   //Exit Menu Item Action
		   itsFileMenu.addSeparator();
		   PMenuItem aExitMenuItem = new PMenuItem( itsExitAction );
		   aExitMenuItem.setMnemonic( KeyEvent.VK_X );
		   itsFileMenu.add( aExitMenuItem );
		}

   }

   /**
    * Update FileMenu within the TopFrame
    */
   public void updateFileMenu()
   {
      // The nine components read here are, by index, the top-level File menu entries built by
      // createFileMenu: New, Open, Close, Save As, separator, Export Text, Export to CEF, Export
      // Image and the report submenu. Anything added to or reordered in createFileMenu above the
      // history block must be mirrored here, or the wrong components survive the rebuild.
      Component aNewMenuItem             = itsFileMenu.getMenuComponent( 0 );
      Component aOpenMenuItem            = itsFileMenu.getMenuComponent( 1 );
      Component aCloseMenuItem           = itsFileMenu.getMenuComponent( 2 );
      Component aSaveAsMenuItem          = itsFileMenu.getMenuComponent( 3 );
      Component aSeperatorItem           = itsFileMenu.getMenuComponent( 4 );
      Component aExportMenuItem          = itsFileMenu.getMenuComponent( 5 );
      Component aGenerateReportMenuItem  = itsFileMenu.getMenuComponent( 6 );
	  Component aGenerateReportHTPGPQAMenuItem = itsFileMenu.getMenuComponent( 7 );
	  // Index 8 is the last fixed entry, the MS annotation export; everything after it is the
	  // history block and exit item, which are dropped and rebuilt.
	  Component aExportMSAnnotationMenuItem = itsFileMenu.getMenuComponent( 8 );



      // Everything is removed first so that the history separator, the history entries and the
      // exit item from the previous build are not kept; updateHistoryMenuItems appends them again
      // without checking for existing ones.
      itsFileMenu.removeAll();               //remove all components

      itsFileMenu.add( aNewMenuItem );
      itsFileMenu.add( aOpenMenuItem );
      itsFileMenu.add( aCloseMenuItem );
      itsFileMenu.add( aSaveAsMenuItem );
      itsFileMenu.add( aSeperatorItem );
      itsFileMenu.add( aExportMenuItem );
      itsFileMenu.add( aGenerateReportMenuItem );
      itsFileMenu.add( aGenerateReportHTPGPQAMenuItem );
      itsFileMenu.add( aExportMSAnnotationMenuItem );

      // This must run after the fixed entries are re-added, because it appends to the end of the
      // File menu.
      updateHistoryMenuItems();
   }




   /**
    * Sets the error flag.
    */
    public synchronized void setErrorFlag(boolean theErrorFlag)
    {
        itsErrorFlag = theErrorFlag;
    }



    public synchronized boolean getErrorFlag()
    {
        return itsErrorFlag;
    }

}
