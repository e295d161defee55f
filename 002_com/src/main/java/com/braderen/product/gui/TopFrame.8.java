package com.braderen.product.gui;
import com.braderen.glycomics.data.GUIConstants;
import com.braderen.glycomics.gui.ProjectGUIPanel;
import com.braderen.glycomics.manager.ChartManager;
import com.braderen.glycomics.manager.GPQCManager;
import com.braderen.glycomics.manager.GalmetiaManager;
import com.braderen.glycomics.manager.GalmetiaQuantitationManager;
import com.braderen.glycomics.manager.LCMSDataAnalysisManager;
import com.braderen.glycomics.manager.NewGalmetiaDrawManager;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.ProjectManager;
import com.braderen.toolkit300.help.AboutBox;
import com.braderen.toolkit300.help.HelpMenu;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Main top level Frame of the Application 
 */
@SuppressWarnings("unused")
public class TopFrame extends JFrame 
{
   /** Toolbar of the application */
   protected JToolBar               itsToolBar;
   
   /** Project Manager */
   protected ProjectManager         itsProjectManager;
   
   /** Project GUI panel shown in the centre of the frame */
   public ProjectGUIPanel           itsProjectGUI = null;
   
   /** Search profile manager */
   protected ProfileManager         itsSearchProfileManager = null;
   
   /** Galmetia manager */
   protected GalmetiaManager          itsGalmetiaManager;
   
   protected GPQCManager            itsGPQCManager;
   protected NewGalmetiaDrawManager   itsNewGalmetiaDrawManager;
   protected ChartManager           itsChartManager;
   protected InternetSettingMng     itsISettingManager;
  
  /**
    * Application Class
    */
   protected PApplication              itsApp;
   
   /** Sets the Help File Name */
   protected String                    itsHelpFileName;
   
   /** To set the GalmetiaID */
   private static String itsGalmetiaID=new String();
   
   /**
    * Deletes the copied galmetia file from the output folder, if present.
    */
   public final void deleteCopyGalmetiaFile()
   {
     String aFilePath = new StringBuilder(String.valueOf(System.getProperty("user.dir")))
             .append(System.getProperty("file.separator")).append(MenuBundle.getValue("OUTPUT"))
             .append(System.getProperty("file.separator")).append("copy_galmetia.txt").toString();
     File aFile = new File(aFilePath);
     if (aFile.exists())
     {
       // The boolean result of delete is ignored, so a file that cannot be removed stays without
       // any error.
       aFile.delete();
     }
   }
      
   /**
    * Routes hover enter and exit events to the frame's toolbar handlers so the status bar follows
    * the hovered button.
    */
   protected class StatusBarListener extends MouseAdapter 
   {
     /**
      * Add listener to detect when mouse enters a component 
      */
     public void mouseEntered( MouseEvent theMouseEvent ) 
     {
       mouseEnteredOnToolbarButton( theMouseEvent );
     } 
         
     /**
      * Add listener to detect when mouse exits a component
      */
     public void mouseExited( MouseEvent theMouseEvent ) 
     {
       mouseExitedFromToolbarButton( theMouseEvent );
     } 
   }   
   /**
    * Mouse exits from toolbar buttons.
    */
    protected void mouseExitedFromToolbarButton( MouseEvent theMouseEvent )
    {
      // The cast assumes the listener is attached only to JButton sources; any other component
      // throws ClassCastException.
      JButton aFocusedBtn = ( JButton )theMouseEvent.getSource();
      aFocusedBtn.setBorderPainted( false ); 
      // Leaving any button always resets the status bar to the READY message, whatever text was
      // set on entry.
      itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
    }
  
    /**
    * Mouse entered on toolbar buttons..
    * @param theMouseEvent mouse event 
    */
    protected void mouseEnteredOnToolbarButton( MouseEvent theMouseEvent )
    {
      JButton aFocusedBtn = ( JButton )theMouseEvent.getSource();
      // Disabled buttons get no hover border, but the status text below is still updated for them.
      if( aFocusedBtn.isEnabled() )
      {
          aFocusedBtn.setBorderPainted( true );
      }
      
      // Status text is chosen by matching the button's tooltip against bundle text, so a tooltip
      // that is renamed in the bundle and not here falls through with no update; a button with no
      // tooltip throws NullPointerException here.
      if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_FILE_NEWPROJECT"))) {
        itsStatusBar.setStatusBarLbl( MSGBundle.getValue("STATUSBAR_NEWPROJECT") );
      }   
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_FILE_OPENPROJECT"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPENPROJECT") );
      } 
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_OPEN_AGILENT_CEF_FILE"))) {
      	itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPEN_AGILENT_CEF_FILE"));
      } 
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_FILE_OPENHTPREPORT"))) {
    	  itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPENHTPREPORT") );
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_FILE_OPEN"))) {
    	  itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPENFILE") );
      } 
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_FILE_OPEN_ABI"))) {
    	  itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPENFILE_ABI") );
      } 
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_FILE_OPEN_BRUKER"))) {
    	  itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPENFILE_BRUKER") );
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_FILE_OPEN_WATERS"))) {
    	  itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPENFILE_WATERS") );
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_FILE_OPEN_MULTIPLE"))) {
    	  itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPENFILE_MULTIPLE") );
      } 
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_MSFILE_OPEN"))) {
    	  itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPENMSFILE") );
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_EDITOR_OPEN"))) {
    	  itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPEN_EDITOR") );
      }    
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_EXPORT_TEXT"))) {
        itsStatusBar.setStatusBarLbl( MSGBundle.getValue("STATUSBAR_EXPORT_TEXT"));
      } 
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_WRITE_CEF_FILES"))) {
        itsStatusBar.setStatusBarLbl( MSGBundle.getValue("STATUSBAR_WRITE_CEF_FILES"));
      } 
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_EXPORT_IMAGE"))) {
        itsStatusBar.setStatusBarLbl( MSGBundle.getValue("STATUSBAR_EXPORT_IMAGE"));
      } 
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_EXPORT_MS_ANNOTATION"))) {
        itsStatusBar.setStatusBarLbl( MSGBundle.getValue("STATUSBAR_EXPORT_MS_ANNOTATION"));
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_PLOT_SPECTRUM"))) {
    	  itsStatusBar.setStatusBarLbl( MSGBundle.getValue("STATUSBAR_PLOT_SPECTRUM"));
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_CLOSE_PROJECT"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_CLOSEPROJECT") );
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_SAVE_PROJECT"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_SAVEPROJECT") );
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_EDIT_DELETE"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_DELETE_FILE") );
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_EDIT_DELETE_SEQ"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_DELETE_SEQ") );
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_EDIT_DELETE_STRUCT"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_DELETE_STRUCTURE") );
      }
      else if ( aFocusedBtn.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_EDIT_DELETE_GLYCOPEPTIDE"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_DELETE_GLYCOPEPTIDE") );
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_HELP_CONTENTS"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_HELP") );
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_SEARCH_PARAMETER"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_SEARCH_PARAMETER"));
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_ADD_TEXT_SEQ"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_ADD_SEQ"));
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_SEQUENCE_SEARCH"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_SEQ_SEARCH"));
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_GLYPEP_SEARCH_PARAMETER"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_SEARCH_GLYPEP_PARAMETER"));
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_NEW_GALMETIA_STRUCTURE"))) {
          itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_NEW_GALMETIA_STRUCTURE"));
        }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_GLYCOPEPTIDE_SEARCH_PARAMETER"))) {
          itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_SEARCH_GLYCOPEPTIDE_PARAMETER"));
        }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_EDIT_DELETE_GLYCOPEPTIDE"))) {
          itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_DELETE_GLYCOPEPTIDE"));
        }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_DELETE_PEPTIDE"))) {
          itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_DELETE_PEPTIDE"));
        }
      else if ( aFocusedBtn.getToolTipText().equals( MenuBundle.getValue("HTP_REPORT_PAGE"))) {
          itsStatusBar.setStatusBarLbl(MenuBundle.getValue("TOOLTIP_HTP_REPORT_PAGE"));
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_FILE_OPEN_THERMO_RAW"))) {
          itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_OPENFILE_THERMO_RAW") );
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_HIGHTHROUGHPUT_GALMETIA"))){
         itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_HIGHTHROUGHPUT_GALMETIA") );
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_HIGHTHROUGHPUT_GLYPEP"))){
          itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_HIGHTHROUGHPUT_GLYPEP") );
       }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_G_P_Q_A"))){
          itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_GPQC_SEARCH"));
       }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOL_TIP_VIEW_STATUS_OF_HTP_GPQA_SEARCHES"))){
         itsStatusBar.setStatusBarLbl( MSGBundle.getValue("STATUS_BAR_VIEW_STATUS_OF_HTP_GPQA_SEARCHES"));
      }
      else if ( aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_ADD_REPORT_TEMPLATE")))
      {
          itsStatusBar.setStatusBarLbl( MSGBundle.getValue("STATUSBAR_ADD_TEMPLATE_FOR_G_GP_GPQA"));
      }
      else if ((ServerInfo.isEE || ServerInfo.isTMT) && (aFocusedBtn.getToolTipText().equals( MSGBundle.getValue("TOOLTIP_REPORTER_ION_QUANTITATION")))){
          itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_REPORTER_ION_QUANTITATION"));
      }
    }
    
    /**
	 * 
	 * It Listens the click event on history of the File Menu
	 */
    private class  HistoryListener implements ActionListener {
         
        /**
		 * 1.itsProjectManager will open it
		 * 2.disable Quantitation Toolbar button and Actions.
		 */
        public void actionPerformed( ActionEvent theActionEvent ) 
        {
         
          // The project is opened before the quantitation actions are disabled, so any state the
          // open sets for those actions is then overridden in EE or TMT builds.
          itsProjectManager.openFromHistory( theActionEvent ); 
          if (ServerInfo.isEE || ServerInfo.isTMT) 
          disableQuantitationActions();        	  
        }
     
   }
    
    
    /**
    * Sets up the Frame layout 
    */
    protected void setLayout()
    { 
      // Only north and south are filled here; the center is left for createProjectGUIPanel.
      getContentPane().add( itsToolBar  , BorderLayout.NORTH  );
      getContentPane().add( itsStatusBar, BorderLayout.SOUTH );
    }
   
    public JSplitPane getSplitPane()
    {
        return this.itsSplitPane;
    }
    /**
     * itsGalmetiaID is static, so every TopFrame shares one value; setting it on one frame changes
     * what all frames return.
     */
    public String getGalmetiaID()
    {
        return this.itsGalmetiaID;
    }
    public void setGalmetiaID(String theGalmetiaID)
    {
        // Writes the shared static field, so the last caller wins across all frames.
        this.itsGalmetiaID=theGalmetiaID;
    }
   
    
    protected JSplitPane             itsSplitPane;
   /**
    * Starts at -1 so no row counts as previously selected.
    */
   int itsPrevSel=-1;
   
    /**
     * Status bar of the Application 
     */
    protected StatusBarPanel         itsStatusBar;
    
    /** Search Panel's instance*/
    protected JPanel                 itsTempSearchPanel;
    
    /** Sequence View Panel's Instance*/
    protected JPanel                 itsTempSeqViewPanel;
    
    private String itsDirectoryPath;
    private String itsTempDirectoryPath;
    
    /**
     * File Menu
     */
    protected PMenu                    itsFileMenu;
    private Action                     itsViewChromatogramAction;
    
    private Action                     itsLCMSPeakDetectionPickingAction;
    
    private Action                     itsLCMSPeakAlignmentAction;
    private Action                     itsLCMSHTPSearchAction;
    
    private Action                     itsExportMSDataHighlightedResultsAction;
    private Action                     itsExportAlignedPeakListAction;
    private Action                     itsExportProfileDataAction;
    /**
     * LC-MS Data Analysis Manager
     */
    protected LCMSDataAnalysisManager  itsLCMSDataAnalysisManager;
    
    protected Action                   itsNewProjectAction;
    protected Action                   itsOpenProjectAction;
    protected Action                   itsCloseProjectAction;
    protected Action                   itsExitAction;
    protected Action                   itsStatusBarAction;
    protected Action                   itsToolBarAction;
    protected Action                   itsInternetSettingAction;
    protected Action                   itsHelpAction;
    private JButton itsLCMSDropDownButton;
    private Action itsViewMSnHierarchyPanelAction;
    
    

    /**
     * For performing the Quantitation Processing on MS/MS Annotation.
     */
    private GalmetiaQuantitationManager itsGalmetiaQuantitationManager;
    
    /**
     * Updates the actions and scrolls the selection into view when the table selection changes.
     */
    private class TableSelectionListener implements ListSelectionListener
    {
      public void valueChanged( ListSelectionEvent theEvent )
      {
        // Actions are refreshed before the scroll so they reflect the new selection even if
        // scrolling fails.
        setAction();
        scrollRectVisible();
      }
    }
    
    public GalmetiaManager getGalmetiaManager()
    {
        return itsGalmetiaManager;
    }
    
    public GPQCManager getGPQCManager()
    {
        return itsGPQCManager;
    }
    
    public ChartManager getChartManager()
    {
        return itsChartManager;
    }
    
    public JToolBar getToolbar()
    {
        return itsToolBar;
    }
    
    public ProjectManager getProjectManager()
    {
        return itsProjectManager;
    }
    
    public NewGalmetiaDrawManager getNewGalmetiaDrawManager()
    {
        return itsNewGalmetiaDrawManager;
    }
    
    /**
     * Loads the glycans and places a new project panel in the centre of the frame.
     */
    public void createProjectGUIPanel()
    {
      // Glycans are loaded before the panel is built because the new panel is given
      // itsGalmetiaManager.
      itsGalmetiaManager.load();
      // The old panel reference is dropped before System.gc so the previous panel can be reclaimed
      // before the new one is allocated; the old panel is not removed from the content pane here.
      itsProjectGUI = null;
      System.gc();
      itsProjectGUI = new ProjectGUIPanel( this, itsGalmetiaManager );
      // The panel is added at BorderLayout center; validate and repaint are needed because the
      // frame is already showing.
      getContentPane().add( "Center", itsProjectGUI );
      validate();
      repaint();
    }
    
    /**
     * Removes the project panel from the frame.
     */
    public void removeProjectGUIPanel()
    {
      // Removes only the component; itsProjectGUI still refers to it, so getProjectGUIPanel keeps
      // returning the removed panel.
      getContentPane().remove( itsProjectGUI );
      validate();
      repaint();
    }
    
    public ProjectGUIPanel getProjectGUIPanel()
    {
        return itsProjectGUI;
    }
    
    public PApplication getApp()
    {
        return itsApp;
    }
    
    /**
     * Sets the table column indices used by the GUI.
     */
    protected void intializeGUIConst()
    {
      // These indices are static and shared by all GUI code; they must match the table's column
      // order: accession 0, definition 8, sequence number 9, length 10.
      GUIConstants.ACCNNO_COLUMN_INDEX = 0;
      GUIConstants.DEFINITION_COLUMN_INDEX = 8;
      GUIConstants.LENGTH_COLUMN_INDEX = 10;
      GUIConstants.SEQNO_COLUMN_INDEX = 9;
    }
    
    /**
     * componentResized is empty, so registering this listener has no effect on resize.
     */
    private class FrameResizeListener extends ComponentAdapter 
    {	
	 public FrameResizeListener() 
    	{
    		super();
    	}
	 
	 public void componentResized(ComponentEvent theCEvent) 
	 {		 
	 }
    }
    
   /**
    * Creates the Help Menu for the Application
    */
    public HelpMenu createHelpMenu()
    {
      // Returns null, so callers must handle a missing help menu.
      return null;
    }
    
    /**
     * Shows the About Dialog Box 
     */
    public void showAboutBox()
    {
      // The wait cursor covers only the AboutBox construction; the default cursor is restored
      // right after.
      setCursor( new Cursor( Cursor.WAIT_CURSOR )); 
      AboutBox aboutDlg = new AboutBox( this , "BeaconDesigner" );
      setCursor( new Cursor( Cursor.DEFAULT_CURSOR )); 
    }

    /**
	 * Set the Enable or disable status to the Menu items of File Menu
	 * @param theStatus Whether Enable or disable
	 */
    public void setActionStatus(boolean theStatus)
    {
      
      // Nested PMenu submenus are skipped so their own items keep their enabled state; only direct
      // items are toggled.
      Component[] aComponent = itsFileMenu.getMenuComponents();
      
      for(int i =0;i<aComponent.length;i++)
      {
        boolean isMenu = aComponent[i] instanceof PMenu;
        if(!isMenu)
          aComponent[i].setEnabled(theStatus);
      }
      // Every action listed must be initialized before this call, or it throws
      // NullPointerException.
      itsNewProjectAction.setEnabled(theStatus);
      itsOpenProjectAction.setEnabled(theStatus);
      itsCloseProjectAction.setEnabled(theStatus);
      itsExitAction.setEnabled(theStatus);
      itsStatusBarAction.setEnabled(theStatus);
      itsToolBarAction.setEnabled(theStatus);
      itsInternetSettingAction.setEnabled(theStatus);
      itsHelpAction.setEnabled(theStatus);
      itsViewMSnHierarchyPanelAction.setEnabled(theStatus);
      	
    }
    
    /**
     * Set MenuItem properties
     * @param theMenuItem   Menuitem to be set for properties 
     * @param theMnemonic   Mnemonic key for the Menuitem 
     * @param theKeyStroke  Hotkey for the menuitem
     */
     protected void setMenuItemProps( PMenuItem theMenuItem, int theMnemonic, KeyStroke theKeyStroke )
     {
        theMenuItem.setMnemonic( theMnemonic );
        theMenuItem.setAccelerator( theKeyStroke );    
     }
     
     /**
      * Shows or hides the SplitPane
      * @param theVisible boolean
      */ 
    public void setSplitPaneVisible(boolean theVisible)
    {
    	// Assumes itsSplitPane is already created; otherwise this throws NullPointerException.
    	itsSplitPane.setVisible(theVisible);
    }
    
    /**
     * Switches the project and the application to the given mode
     * @param theMode int
     */
    public void switchToMode(int theMode)
    {
      // The project mode is set before the application mode so both agree once the app reacts to
      // the change.
      itsProjectManager.getProjectInfo().setMode(theMode);
      itsApp.setAppMode( theMode );     
    }
    
    public InternetSettingMng getISettingManager()
    {
        return itsISettingManager;
    }
    
    /**
     * Set the Help FileName
     * @param theHelpFileName String
     */
    public void setHelpFileName(String theHelpFileName)
    {
        itsHelpFileName=theHelpFileName;
    }
    
    /**
     * Get the Help FileName
     * @return String
     */
    public String getHelpFileName()
    {
        return itsHelpFileName;
    }
    
    /**
     * Get the ListSelectionModel
     * @return ListSelectionModel
     */
    public ListSelectionModel getListSelectionModel()
    {
        // Each call builds a new JList and returns its fresh selection model, so the model is not
        // shared with any visible list and is empty.
        JList itsList=new JList();
        ListSelectionModel itsSelectionModel=itsList.getSelectionModel();
    	return itsSelectionModel;
    }
    
    public ProfileManager getProfileManager()
    {
        return itsSearchProfileManager;
    }
   
}
