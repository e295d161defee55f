package com.braderen.product.gui;

import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.product.utility.ProjectFileFilter;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * Main window that builds the View, Online and Analyze menus and the file choosers used for
 * projects, MS files and exports. Actions and menus in these fields must be assigned before the
 * menu-building methods run, since each PMenuItem is built straight from them.
 */
public class TopFrame extends JFrame
{
  // View menu check boxes
  protected PMenuItem   itsToolBarChkBox;
  protected PMenuItem   itsStatusBarChkBox;
  
  protected PMenu      itsAnalyzeMenu;
  
  // View menu actions
  protected Action     itsViewGalmetiaStrucAction;
  protected Action     itsViewFragmentsAction;
  protected Action     itsViewGraphAction;
  protected Action     itsShowHTPSearchStatusAction;
  
  // Action selected by the last file chooser
  int itsSelectedOpenFileAction = 0;
  
  // Analyze menu actions
  protected Action     itsSearchParameterAction;
  protected Action     itsSearchGlycopeptideAction;
  protected Action     itsHighThroughputGalmetiaAction;
  protected Action     itsGlycoPeptideSearchAction;
  protected Action     itsSequenceSearchAction;
  
  protected Action     itsStatusBarAction;
  protected Action     itsToolBarAction;
  protected Action     itsInternetSettingAction;
  
   protected ClassLoader itsImageLoader;
  
  private PMenu        itsFetchHighResults;
  private Action       itsViewProjectTreePanleAction;
  private Action       itsViewMSnHierarchyPanelAction;
  private PMenuItem    itsViewProjectTreePanelChkBox;
  private PMenuItem    itsViewMSnHierarchyPanelChkBox;
  protected Action     itsGPQC_HTPSearchAction;
  protected Action     itsGPQA_AgilentSearchAction;
  private PMenu        itsFetchGPQCResults;
  private Action       itsViewSearchParameterAction;
  private Action       itsHTPAgilentCEFFileSearchAction;
  private Action       itsHTPLCMS_GPQASearchAction;
  private Action       itsReporterIonQuantitationAction;
  private Action       itsLCMSPeakDetectionPickingAction;
  private Action       itsLCMSPeakAlignmentAction;
  private Action       itsLCMSHTPSearchAction;
  

  /**
   * Returns a chooser set up for one of the numeric chooser types. Any number not listed falls
   * through with the plain chooser: opened at theDefaultPath, with that path preselected and the
   * default filter kept. Only 1003 returns a chooser built elsewhere, so only it skips the home
   * button setup at the end.
   */
  public  PFileChooser createFileChooser(int theFileChooserType,String theDefaultPath)
  {
    final File aDefaultPathFile = new File(theDefaultPath);
    PFileChooser aFileChooser = new PFileChooser(aDefaultPathFile);
    aFileChooser.setSelectedFile(aDefaultPathFile);
    
    switch (theFileChooserType)
     {
      // new project
      case 1001:
      {
        // This case replaces the chooser built above. The new one is opened at the same directory
        // but does not carry the file preselected on the earlier line.
        aFileChooser = new PFileChooser(aDefaultPathFile)
        {
          // The argument is ignored. Any later call to set the approve text, including one made by
          // the chooser itself, still shows the new-project label.
          public void setApproveButtonText(String text)
          {
            super.setApproveButtonText(MenuBundle.getValue("NEW_PRJ_FILE_CH_LBL"));  
          }
        };
        // Removes whichever filter is current before the project filter is set, so the dialog
        // lists only project files.
        aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());

        aFileChooser.setFileFilter
        (
            new ProjectFileFilter(getApp().APP_NAME, getApp().APP_EXTN)
        );
        aFileChooser.setDialogTitle(MenuBundle.getValue("NEW_PROJECT_TITLE"));
        aFileChooser.setApproveButtonMnemonic('R');
        aFileChooser.setApproveButtonToolTipText(MenuBundle.getValue("FILE_CH_TOOLTIP"));
        

        break;
      }
  
      // open project
      case 1002:
      {
        aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
        aFileChooser.setFileFilter
        (
            new ProjectFileFilter(getApp().APP_NAME, getApp().APP_EXTN)
        );
        aFileChooser.setDialogTitle(MenuBundle.getValue("OPEN_PROJECT_TITLE"));
        break;
      }
      
      // open MS file
      case 1003:
      {
    	  // Records action 15 as the last open-file action before returning the MS profile
    	  // chooser. That early return bypasses the home button icon and tooltip applied to the
    	  // other types.
    	  itsSelectedOpenFileAction = 15;
    	  return createMSProfileFileChooser(theDefaultPath, false);
      }
      
     // csv export
     case 1006:
     // Types 1006 and 1010 share the same csv export setup.
     case 1010:
     {
         aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
         final PCustomFileFilter XLS_FILES = new PCustomFileFilter("csv", MenuBundle.getValue("CSV_FILES"));

         aFileChooser.setFileFilter(XLS_FILES);
         aFileChooser.setDialogTitle(MenuBundle.getValue("OPEN_EXPORT_TITLE"));
         // The output folder, the localized OUTPUT name and the extension are joined with plain
         // string concatenation, which adds no separator. getOutputFolder() must therefore end
         // with one, or the name is glued onto the folder name. The same holds for every preset
         // export name below.
         aFileChooser.setSelectedFile(new File(getOutputFolder()+MenuBundle.getValue("OUTPUT")+".csv"));
        break;
      }
     
     // html export
     case 1007:
     {
         aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
         final PCustomFileFilter HTML_FILES = new PCustomFileFilter("html", MenuBundle.getValue("HTML_FILES"));

         aFileChooser.setFileFilter(HTML_FILES);
         aFileChooser.setDialogTitle(MenuBundle.getValue("OPEN_EXPORT_TITLE"));
         aFileChooser.setSelectedFile(new File(getOutputFolder()+MenuBundle.getValue("OUTPUT")+".html"));
        break;
      }
     
     // xls export
     case 1008:
     {
         aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
         final PCustomFileFilter XLS_FILES = new PCustomFileFilter("xls", MenuBundle.getValue("XLS_FILES"));
        
         aFileChooser.setFileFilter(XLS_FILES);
         aFileChooser.setDialogTitle(MenuBundle.getValue("OPEN_EXPORT_TITLE"));
         aFileChooser.setSelectedFile(new File(getOutputFolder()+MenuBundle.getValue("OUTPUT")+".xls"));
        break;
      }

     // graph export
     case 1009:
     {
         // The current filter is removed and no replacement is set, so the graph export name
         // carries no extension. The format is left to whatever handles the chosen file.
         aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
         aFileChooser.setDialogTitle(MenuBundle.getValue("EXPORT_GRAPH_TITLE"));
         aFileChooser.setSelectedFile(new File(getOutputFolder()+MenuBundle.getValue("OUTPUT")));
        break;
      }

      case 1011:
      {
        // Same replacement chooser as the new-project case, with the same fixed approve label, but
        // with the mzXML project title.
        aFileChooser = new PFileChooser(aDefaultPathFile)
        {
          public void setApproveButtonText(String text)
          {
            super.setApproveButtonText(MenuBundle.getValue("NEW_PRJ_FILE_CH_LBL"));  
          }
        };
        aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
        aFileChooser.setFileFilter
        (
            new ProjectFileFilter(getApp().APP_NAME, getApp().APP_EXTN)
        );
        aFileChooser.setDialogTitle(MenuBundle.getValue("NEW_MZXML_PROJECT_TITLE"));
        aFileChooser.setApproveButtonMnemonic('R');
        aFileChooser.setApproveButtonToolTipText(MenuBundle.getValue("FILE_CH_TOOLTIP"));

        break;
      }
      
      // save as text file
      case 1012:
      {
        // The override pins the approve button to the localized SAVE text. As with the other
        // replaced choosers, the file preselected at the start is not kept.
        aFileChooser = new PFileChooser(aDefaultPathFile)
        {
          public void setApproveButtonText(String text)
          {
            super.setApproveButtonText(MenuBundle.getValue("SAVE"));  
          }
        };
        aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
        final PCustomFileFilter _TXT_FILES = new PCustomFileFilter("txt",MenuBundle.getValue("TXT_FILES"));
        aFileChooser.setFileFilter(_TXT_FILES);
        aFileChooser.setDialogTitle(MenuBundle.getValue("SAVE_KCF_TO"));
        aFileChooser.setApproveButtonMnemonic('R');
        aFileChooser.setApproveButtonToolTipText(MenuBundle.getValue("SAVE"));

        break;
     }
     
     case 1013:
     {
         aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
         // Same as the 1008 xls export except for the filter description key.
         final PCustomFileFilter XLS_FILES = new PCustomFileFilter("xls", MenuBundle.getValue("XLS_FILES_EXPORT"));

         aFileChooser.setFileFilter(XLS_FILES);
         aFileChooser.setDialogTitle(MenuBundle.getValue("OPEN_EXPORT_TITLE"));
        aFileChooser.setSelectedFile(new File(getOutputFolder()+MenuBundle.getValue("OUTPUT")+".xls"));
        break;
      }
    
     // HTP report, csv or html
     case 1014:
     {
         // Both filters are added rather than set, so the user can pick csv or html. Html is added
         // last, and the preset name ends in .html.
         aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
         final PCustomFileFilter HTML_FILES = new PCustomFileFilter("html", MenuBundle.getValue("HTML_FILES"));
        final PCustomFileFilter XLS_FILES = new PCustomFileFilter("csv", MenuBundle.getValue("CSV_FILES"));
         aFileChooser.addChoosableFileFilter(XLS_FILES);
         aFileChooser.addChoosableFileFilter(HTML_FILES);
         aFileChooser.setDialogTitle(MenuBundle.getValue("OPEN_HTP_REPORT_TITLE"));
         aFileChooser.setSelectedFile(new File(getOutputFolder()+MenuBundle.getValue("OUTPUT")+".html"));
        break;
      }
      // html report named after the given path
      case 1015:
     {
         aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
         final PCustomFileFilter HTML_FILES = new PCustomFileFilter("html", MenuBundle.getValue("HTML_FILES"));
         aFileChooser.setFileFilter(HTML_FILES);
         aFileChooser.setDialogTitle(MenuBundle.getValue("OPEN_EXPORT_TITLE"));
         // Here theDefaultPath serves twice: as the directory the chooser opens in, and as the
         // base name appended to the output folder. A caller passing a full path therefore gets
         // that path appended after the folder.
         aFileChooser.setSelectedFile(new File(getOutputFolder()+theDefaultPath+".html"));
        break;
      }
     
     // export folder
     case 1016:
     {
         aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
         
         aFileChooser.setDialogTitle(MenuBundle.getValue("OPEN_EXPORT_TITLE"));
         // No filter is left, and the preset name has no extension, because the chosen entry is
         // used as a folder name.
         aFileChooser.setSelectedFile(new File(getOutputFolder()+MenuBundle.getValue("OUTPUT_FOLDER_NAME")));
        break;
      }
      
      
    }
    
    // Applied to every chooser built in this method; the 1003 chooser returns before reaching
    // this.
    aFileChooser.setHomeButtonIcon("images/SGFolder.gif");
    aFileChooser.setHomeButtonToolTip(PApplication.APP_NAME);
    return aFileChooser;
  }

   /**
    * Adds the View items in a fixed order, with separators between groups. The two Fetch submenus
    * are stored in fields and added empty here, so their entries must be added elsewhere. The
    * project tree and MSn hierarchy check boxes are also kept in fields for later state updates.
    */
   protected void createViewMenu(PMenu theMenu)
  { 
    PMenuItem itsShowStatusBarMenuItem = new PMenuItem(itsViewGalmetiaStrucAction);
    setMenuItemProps(itsShowStatusBarMenuItem, KeyEvent.VK_G,KeyStroke.getKeyStroke(KeyEvent.VK_G ,InputEvent.CTRL_MASK));
    itsShowStatusBarMenuItem.setMnemonic('G');
    theMenu.add(itsShowStatusBarMenuItem);
    
    PMenuItem itsShowToolBarMenuItem = new PMenuItem(itsViewFragmentsAction);
    setMenuItemProps(itsShowToolBarMenuItem, KeyEvent.VK_F,KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
    itsShowToolBarMenuItem.setMnemonic('F');
    theMenu.add(itsShowToolBarMenuItem);
    
    
    itsFetchHighResults =  new PMenu(MenuBundle.getValue("FETCH_HIGH_RESULTS"));
    itsFetchHighResults.setEnabled(true);
    
     // itsImageLoader must be assigned before this runs, because it is dereferenced here and again
     // for the second icon.
     Icon anIcon = new ImageIcon(itsImageLoader.getResource("images/loadHT_menu.gif"));
     itsFetchHighResults.setIcon(anIcon);
     theMenu.add(itsFetchHighResults);
     
     itsFetchGPQCResults =  new PMenu(MenuBundle.getValue("FETCH_GPQC_RESULTS"));
     itsFetchGPQCResults.setEnabled(true);
    
     anIcon = new ImageIcon(itsImageLoader.getResource("images/loadGPQC_menu.gif"));
     itsFetchGPQCResults.setIcon(anIcon);
     theMenu.add(itsFetchGPQCResults);
    
    PMenuItem itsShowGraphMenuItem = new PMenuItem(itsViewGraphAction);
    setMenuItemProps(itsShowGraphMenuItem, KeyEvent.VK_U,KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK));
    itsShowGraphMenuItem.setMnemonic('U');
    theMenu.add(itsShowGraphMenuItem);
    
    theMenu.addSeparator();
    
    PMenuItem itsViewSearchParameterMenuItem = new PMenuItem(itsViewSearchParameterAction);
    setMenuItemProps(itsViewSearchParameterMenuItem, KeyEvent.VK_K,KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.ALT_MASK));
    itsViewSearchParameterMenuItem.setMnemonic('K');
    theMenu.add(itsViewSearchParameterMenuItem);
        
    theMenu.addSeparator();
    
    PMenuItem itsShowHTPSearchStatusMenuItem = new PMenuItem(itsShowHTPSearchStatusAction);
    setMenuItemProps(itsShowHTPSearchStatusMenuItem, KeyEvent.VK_H,KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    itsShowHTPSearchStatusMenuItem.setMnemonic('H');
    theMenu.add(itsShowHTPSearchStatusMenuItem);
    
    theMenu.addSeparator();

    itsViewProjectTreePanelChkBox = new PMenuItem(itsViewProjectTreePanleAction);
    setMenuItemProps(itsViewProjectTreePanelChkBox, KeyEvent.VK_V,KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    itsViewProjectTreePanelChkBox.setMnemonic('V');
    theMenu.add(itsViewProjectTreePanelChkBox);
    
    itsViewMSnHierarchyPanelChkBox = new PMenuItem(itsViewMSnHierarchyPanelAction);
    setMenuItemProps(itsViewMSnHierarchyPanelChkBox, KeyEvent.VK_N,KeyStroke.getKeyStroke(KeyEvent.VK_N,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    itsViewMSnHierarchyPanelChkBox.setMnemonic('N');
    theMenu.add(itsViewMSnHierarchyPanelChkBox);
    
    // The status bar and tool bar check boxes get mnemonics only, with no accelerator.
    itsStatusBarChkBox = new PMenuItem(itsStatusBarAction);
    itsStatusBarChkBox.setMnemonic('T');
    theMenu.add(itsStatusBarChkBox);
    
    itsToolBarChkBox = new PMenuItem(itsToolBarAction);
    itsToolBarChkBox.setMnemonic('O');
    theMenu.add(itsToolBarChkBox);
      

  }
   
   
   /**
    * The Online menu holds a single item, the internet setting action, with mnemonic I.
    */
   protected void createOnlineMenu(PMenu theMenu)
   { 
     PMenuItem aInternetAction = new PMenuItem(itsInternetSettingAction);
     aInternetAction.setMnemonic('I');
     theMenu.add(aInternetAction);
   }
   
   
   /**
    * The search parameter submenu and the glycopeptide and sequence search items go into theMenu.
    * The GPQA, HTP, LC-MS and quantitation submenus go into the itsAnalyzeMenu field instead. That
    * field must therefore be non-null before this is called, and is usually the same menu that is
    * passed in.
    */
   protected void createAnalyzeMenu(PMenu theMenu)
   {   
    PMenu itsSearchParameterMenu = new PMenu(MenuBundle.getValue("ANALYZE_SEARCHPARAMETER"));
    itsSearchParameterMenu.setMnemonic('S');
    
    PMenuItem itsSearchParameterMenuItem = new PMenuItem(itsSearchParameterAction);
    setMenuItemProps(itsSearchParameterMenuItem, KeyEvent.VK_R,KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
    itsSearchParameterMenuItem.setMnemonic('R');
    itsSearchParameterMenu.add(itsSearchParameterMenuItem);
    
    PMenuItem itsSearchGlycopeptideMenuItem = new PMenuItem(itsSearchGlycopeptideAction);
    setMenuItemProps(itsSearchGlycopeptideMenuItem, KeyEvent.VK_W,KeyStroke.getKeyStroke(KeyEvent.VK_W ,InputEvent.CTRL_MASK));
    itsSearchGlycopeptideMenuItem.setMnemonic('W');
    itsSearchParameterMenu.add(itsSearchGlycopeptideMenuItem);
    
    theMenu.add(itsSearchParameterMenu);
    
    /////////////////////////////////////////////// Start GP ANALYSIS Menu ////////////////////////////////////////////////
    
    PMenu itsGPQASearchMenu = new PMenu(MenuBundle.getValue("SEARCH_PARAM_GPQC"));
    itsGPQASearchMenu.setMnemonic('K');
     PMenuItem itsGPQASearchAgilentFileMenuItem = new PMenuItem(itsGPQA_AgilentSearchAction);
    // The key code given to setMenuItemProps differs from the accelerator's key, and no mnemonic
    // is set on this item, unlike the items above.
    setMenuItemProps(itsGPQASearchAgilentFileMenuItem, KeyEvent.VK_C,KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    itsGPQASearchMenu.add(itsGPQASearchAgilentFileMenuItem);
    
    PMenuItem itsGPQASearchOtherFileMenuItem = new PMenuItem(itsGPQC_HTPSearchAction);
    setMenuItemProps(itsGPQASearchOtherFileMenuItem, KeyEvent.VK_O,KeyStroke.getKeyStroke(KeyEvent.VK_K ,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    itsGPQASearchMenu.add(itsGPQASearchOtherFileMenuItem);
    // Adds to the itsAnalyzeMenu field rather than to theMenu.
    itsAnalyzeMenu.add(itsGPQASearchMenu);
    
    
    PMenuItem itsGlycoPeptideSearchMenuItem = new PMenuItem(itsGlycoPeptideSearchAction);
    setMenuItemProps(itsGlycoPeptideSearchMenuItem, KeyEvent.VK_Y,KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
    itsGlycoPeptideSearchMenuItem.setMnemonic('Y');
    theMenu.add(itsGlycoPeptideSearchMenuItem);
    
    PMenuItem itsSequenceSearchMenuItem = new PMenuItem(itsSequenceSearchAction);
    setMenuItemProps(itsSequenceSearchMenuItem, KeyEvent.VK_H,KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
    // The mnemonic E does not match the H accelerator key.
    itsSequenceSearchMenuItem.setMnemonic('E');
    theMenu.add(itsSequenceSearchMenuItem);
    /////////////////////////////////////    HTP MENU STARTS    /////////////////////////////////
  
    PMenu aHTPSearchMenu = new PMenu(MenuBundle.getValue("SEARCH_PARAM_HIGH"));
    aHTPSearchMenu.setMnemonic('G');
    PMenuItem itsHTPSearchAgilentFileMenuItem = new PMenuItem(itsHTPAgilentCEFFileSearchAction);
    setMenuItemProps(itsHTPSearchAgilentFileMenuItem, KeyEvent.VK_C,KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    aHTPSearchMenu.add(itsHTPSearchAgilentFileMenuItem);
    
    PMenuItem itsHTPSearchOtherFileMenuItem = new PMenuItem(itsHighThroughputGalmetiaAction);
    setMenuItemProps(itsHTPSearchOtherFileMenuItem, KeyEvent.VK_O,KeyStroke.getKeyStroke(KeyEvent.VK_O ,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    aHTPSearchMenu.add(itsHTPSearchOtherFileMenuItem);
    
    itsAnalyzeMenu.add(aHTPSearchMenu);
    
    ////////////////////////////////////////////////////////// HTP MENU ENDS /////////////////////////////////////////////////////////////
    
    PMenu aLCMSMenu = new PMenu(MenuBundle.getValue("LC_MSANDMSMS_DATA"));
    aLCMSMenu.setMnemonic('D');
    
    
    PMenuItem itsLCMSPeakDetectionMenuItem = new PMenuItem(itsLCMSPeakDetectionPickingAction);
    setMenuItemProps(itsLCMSPeakDetectionMenuItem, KeyEvent.VK_M,KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    aLCMSMenu.add(itsLCMSPeakDetectionMenuItem);
    
    PMenuItem itsLCMSPeakAlignmentMenuItem = new PMenuItem(itsLCMSPeakAlignmentAction);
    setMenuItemProps(itsLCMSPeakAlignmentMenuItem, KeyEvent.VK_A,KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    aLCMSMenu.add(itsLCMSPeakAlignmentMenuItem);
    
    PMenu aLCMSHTPSearchSubMenu = new PMenu(MenuBundle.getValue("HTP_SEARCH_LCMS_FILES"));
    aLCMSHTPSearchSubMenu.setMnemonic('P');
    
    
    PMenuItem aHTPLCMSGPAMenuItem = new PMenuItem(itsLCMSHTPSearchAction);
    setMenuItemProps(aHTPLCMSGPAMenuItem, KeyEvent.VK_C,KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    aLCMSHTPSearchSubMenu.add(aHTPLCMSGPAMenuItem);
    
    PMenuItem aHTPLCMSGPQAMenuItem = new PMenuItem(itsHTPLCMS_GPQASearchAction);
    setMenuItemProps(aHTPLCMSGPQAMenuItem, KeyEvent.VK_C,KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    aLCMSHTPSearchSubMenu.add(aHTPLCMSGPQAMenuItem);
    
    aLCMSMenu.add(aLCMSHTPSearchSubMenu);
    
    itsAnalyzeMenu.add(aLCMSMenu);
    
    // The quantitation submenu exists only when one of these two ServerInfo flags is set.
    // Otherwise the reporter ion action gets no menu item at all.
    if(ServerInfo.isEE || ServerInfo.isTMT)
    {
     PMenu aQuantitationMenu = new PMenu(MenuBundle.getValue("QUANTITATION_SUB_MENU"));
     aQuantitationMenu.setMnemonic('D');
     PMenuItem aReporterIonQuantitationMenuItem = new PMenuItem(itsReporterIonQuantitationAction);
    setMenuItemProps(aReporterIonQuantitationMenuItem, KeyEvent.VK_M,KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    aQuantitationMenu.add(aReporterIonQuantitationMenuItem);
    itsAnalyzeMenu.add(aQuantitationMenu);
    }
    
   }

}
