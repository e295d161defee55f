package com.braderen.product.gui;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.AddTemplateDlg;
import com.braderen.glycomics.gui.GPQCSearchDropDownButton;
import com.braderen.glycomics.gui.HTPSearchDropDownButton;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.glycomics.manager.GPQCManager;
import com.braderen.glycomics.manager.LCMSDataAnalysisManager;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.glycomics.utility.GPQCResultLoadingBtn;
import com.braderen.glycomics.utility.HTPResultLoadingBtn;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GPQCModule;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.UtilityToolkit;
import java.io.File;
import java.util.List;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

public class TopFrame extends JFrame
{
    protected JToolBar itsToolBar;
    
    // Search branch related attributes-
    protected ProfileManager itsSearchProfileManager = null;
    protected GPQCManager itsGPQCManager;
    
    protected Action itsCloseProjectAction;
    protected Action itsOpenAgilentCEFFileAction;
    protected Action itsOpenAgilentCEFFileBatchModeAction;
    private boolean isAgilentCEFFileLoadInBatchMode = false;
    protected Action itsWriteCEFFilesAction;
    protected Action itsShowHTPSearchStatusAction;
    
    // Miscellaneous-
    protected Action itsExportTextAction;
    protected Action itsGenerateReportGalmetiaPeptideSearchAction;
    protected Action itsGenerateReportGPQASearchAction;
    protected Action itsDeleteFileAction;
    
    /**
     * This is static, so the active sequence frame is shared across every TopFrame. When it is
     * null, a GPQC/HTP search expands the profile tree first.
     */
    public static SeqInternalFrame ACTIVE_FRAME;
    
    public Thread itsSearchThread;
    
    private ThreadGroup itsSearchThreadGroup;
    
    private AddTemplateDlg itsAddTemplateDlg;
    
    /**
     * -2 means no GPQC/HTP action has been chosen yet. 0 means load from the profile manager.
     */
    private int itsActionNo = -2;
    
    private PMenu itsFetchHighResults;
    
    private boolean isBrukerDaltonicsInstalled = false;
    private boolean isAnalystAppInstalled = false;
    
    private HTPResultLoadingBtn itsDropBtn_HTPFetchBtn;
    
    private boolean isThermoMSFileReaderInstalled = false;
    
    protected Action itsGPQC_HTPSearchAction;
    protected Action itsGPQA_AgilentSearchAction;
    
    private GPQCSearchDropDownButton itsGPQASearchDropDownButton;
    
    private List itsRequestList;
    
    private PMenu itsFetchGPQCResults;
    
    private GPQCResultLoadingBtn itsDropBtn_GPQCFetchBtn;
    
    private Action itsViewSearchParameterAction;
    
    GalmetiaModule itsGalmetiaModule;
    GPQCModule itsGPQCModule;
    
    // Old name of the Profile/Peaklist tree node, kept for renaming.
    private static String itsProjectTreeNodeOldName;
    
    /**
     * Defaults to the 32-bit reader name until checkInstallationofThermoMSFileReader picks one.
     */
    private String itsThermoExeName = MenuBundle.getValue("THERMO_EXE_NAME");
    
    private HTPSearchDropDownButton itsHTPSearchDropDownButton;
    private Action itsHTPAgilentCEFFileSearchAction;

    // Attributes used to enable/disable and execute HTP Search action.
    private Action itsHTPLCMS_GPQASearchAction;
    protected Action itsGenerateReportAction_LCMSPeakList;
    private String itsTempDirectoryPath;
     
    // Attributes used to enable/disable and execute LCMS Data Analysis Actions.
    protected LCMSDataAnalysisManager itsLCMSDataAnalysisManager;
    private Action itsViewChromatogramAction;
    private Action itsLCMSPeakDetectionPickingAction;
    private Action itsLCMSPeakAlignmentAction;
    private Action itsLCMSHTPSearchAction;
    private Action itsExportMSDataHighlightedResultsAction;
    private Action itsExportAlignedPeakListAction;
    private Action itsExportProfileDataAction;
    private JButton itsLCMSDropDownButton;

    

    /**
     * Probes the standard MSFileReader install folders, records which reader executable name to
     * use, and reports whether any reader was found.
     */
    public boolean checkInstallationofThermoMSFileReader()
    {
        try
        {
            // The base Program Files path is cut back to before any "(x86)" suffix. The " (x86)"
            // variant is then rebuilt from that base, so both folders are probed whichever one the
            // lookup returned. For example, "C:\Program Files (x86)" becomes "C:\Program Files"
            // and "C:\Program Files (x86)".
            String aProgramFiles_Location = Utility.getWindows_Default_ProgramFiles_Location();
            
            if(aProgramFiles_Location.indexOf("(x86)") != -1)
            {
                aProgramFiles_Location = aProgramFiles_Location.substring(0, aProgramFiles_Location.indexOf("(x86)")).trim();
            }
            
            String aProgramFiles_Location_x86 = aProgramFiles_Location + " (x86)";
        
            String aFileSeparator = System.getProperty("file.separator");
            
            // 32-bit Installation folder path.
            String aThermoInstallationFolder32bit = aProgramFiles_Location + aFileSeparator + "Thermo" + aFileSeparator + "MSFileReader" + aFileSeparator + "XRawfile2.dll";
            
            // 64-bit Installation folder path.
            String aThermoInstallationFolder64bit = aProgramFiles_Location + aFileSeparator + "Thermo" + aFileSeparator + "MSFileReader" + aFileSeparator + "XRawfile2_x64.dll";
            
            // 32-bit Installation folder path.
            String aThermoInstallationFolder32bit_x86 = aProgramFiles_Location_x86 + aFileSeparator + "Thermo" + aFileSeparator + "MSFileReader" + aFileSeparator + "XRawfile2.dll";
            
            // 64-bit Installation folder path.
            String aThermoInstallationFolder64bit_x86 = aProgramFiles_Location_x86 + aFileSeparator + "Thermo" + aFileSeparator + "MSFileReader" + aFileSeparator + "XRawfile2_x64.dll";
            
            boolean isThermoMSFileReader_32bit = false;
            boolean isThermoMSFileReader_64bit = false;
            
            File aThermoXRawFile32bit = new File(aThermoInstallationFolder32bit);
            File aThermoXRawFile32bit_x86 = new File(aThermoInstallationFolder32bit_x86);
            
            File aThermoXRawFile64bit = new File(aThermoInstallationFolder64bit);
            File aThermoXRawFile64bit_x86 = new File(aThermoInstallationFolder64bit_x86);
            
            // On 64-bit machine check for both 32-bit and 64-bit versions on MSFileReader.
            if(UtilityToolkit.is64bitOperatingSystem())
            {
                // Check for 32-bit version of MSFileReader.
                if(aThermoXRawFile32bit.exists() || aThermoXRawFile32bit_x86.exists())
                {
                    isThermoMSFileReader_32bit = true;
                }
            
                // Check for 64-bit version of MSFileReader.
                if(aThermoXRawFile64bit.exists() || aThermoXRawFile64bit_x86.exists())
                {
                    isThermoMSFileReader_64bit = true;
                }
            }
            else
            {
                // Check for MSFileReader (32-bit) on Windows 32 bit machine.
                if(aThermoXRawFile32bit.exists())
                {
                    isThermoMSFileReader_32bit = true;
                }
            }
            
            // Case: Both Thermo MSFileReaders (32-bit and 64-bit) are installed on this PC.
            if(isThermoMSFileReader_32bit && isThermoMSFileReader_64bit)
            {
                // Check whether the VM is 32-bit or 64-bit.
                if(UtilityToolkit.is64BitVM())
                {
                    itsThermoExeName = MenuBundle.getValue("THERMO_64BIT_EXE_NAME");
                }
                else // 32-bit VM.
                {
                    itsThermoExeName = MenuBundle.getValue("THERMO_EXE_NAME");
                }
            }
            // Case: Only Thermo MSFileReader (32-bit) is installed on this PC.
            else if(isThermoMSFileReader_32bit && !isThermoMSFileReader_64bit)
            {
                itsThermoExeName = MenuBundle.getValue("THERMO_EXE_NAME");
            }
            // Case: Only Thermo MSFileReader (64-bit) is installed on this PC.
            else if(!isThermoMSFileReader_32bit && isThermoMSFileReader_64bit)
            {
                itsThermoExeName = MenuBundle.getValue("THERMO_64BIT_EXE_NAME");
            }
            
            // The installed flag is only ever set to true here, never reset. A later call that
            // finds nothing still returns true when an earlier call had found a reader.
            if(isThermoMSFileReader_32bit || isThermoMSFileReader_64bit)
            {
                isThermoMSFileReaderInstalled = true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        
        return isThermoMSFileReaderInstalled;
    }
    
    
    
    // Tells the user that a required 3rd party application is not installed, with an option to open help.
    public void createApplicationNotInstallMsgDialog(String theMsg, String theHelpFileName)
    {
        // Create buttons.
        Object[] aButtonCaptions = {MenuBundle.getValue("OK"), MenuBundle.getValue("HELP")};
        
        // Button index 0 is OK and 1 is Help. Closing the dialog returns CLOSED_OPTION (-1), which
        // is treated like OK.
        int aOptionSelected = JOptionPane.showOptionDialog(this, theMsg, PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, aButtonCaptions, aButtonCaptions[0]);
        
        if (aOptionSelected == 0)
        {
            return;
        }
        else if (aOptionSelected == 1)
        {
            //launch Help browser
            HelpDialog aHelpDialog = new HelpDialog(this, theHelpFileName, "");
            
            aHelpDialog.showHelp();
        }
    }
    
    
    public boolean isBrukerDaltonicsInstalled()
    {
        return isBrukerDaltonicsInstalled;
    }
    
    public boolean isAnalystAppInstalled()
    {
        return isAnalystAppInstalled;
    }
    
    public boolean getIsThermoMSFileReaderInstalled()
    {
        return isThermoMSFileReaderInstalled;
    }

    /**
     * Any failure, such as a control not yet created, is printed and the control states are left
     * as they were.
     */
    public void updateHTPFetchResultsMenuAndButton()
    {
        try
        {
            // Both fetch controls are enabled only when at least one request is pending. A null
            // list counts as empty. The HTP and GPQC variants both read the same itsRequestList.
            if ((itsRequestList != null) && !itsRequestList.isEmpty())
            {
                itsFetchHighResults.setEnabled(true);
                
                itsDropBtn_HTPFetchBtn.setEnabled(true);
            }
            else 
            {
                itsFetchHighResults.setEnabled(false);
                
                itsDropBtn_HTPFetchBtn.setEnabled(false);
            }
        }
        catch(Exception theExp)
        {
            theExp.printStackTrace();
        }
    }
    
    public void updateGPQCFetchResultsMenuAndButton()
    {
        try
        {
            if ((itsRequestList != null) && !itsRequestList.isEmpty())
            {
                itsFetchGPQCResults.setEnabled(true);
                
                itsDropBtn_GPQCFetchBtn.setEnabled(true);
            }
            else 
            {
                itsFetchGPQCResults.setEnabled(false);
                
                itsDropBtn_GPQCFetchBtn.setEnabled(false);
            }
        }
        catch(Exception theExp)
        {
            theExp.printStackTrace();
        }
    }
    
    
    public void actionOnGPQC_HTP(int theActionNo)
    {
        if(theActionNo == -1)
        {
            // Passing -1 means "use the first entry of the GPQC fetch-results drop-down". The
            // drop-down is found by position, as the fifth component from the end of the toolbar,
            // so adding or removing a toolbar component after it changes which component this cast
            // reaches.
            int aCount = ((GPQCResultLoadingBtn)itsToolBar.getComponent(itsToolBar.getComponentCount() - 5)).getMenu().getComponentCount();
            
            // An empty drop-down menu means there is nothing to load, so no search thread is
            // created or started.
            if(aCount <= 0)
            {
                return;
            }
            
            String aCommand = ((JMenuItem)((GPQCResultLoadingBtn)itsToolBar.getComponent(itsToolBar.getComponentCount() - 5)).getMenu().getComponent(0)).getActionCommand();
            
            try
            {
                // The "load profile" caption maps to action 0. Any other caption must carry its
                // number two characters after its first 't'. If parsing fails, the trace is
                // printed and itsActionNo keeps its previous value, which starts at -2. The search
                // still runs.
                if(aCommand.equals(MenuBundle.getValue("LOAD_PROFILE")))
                {
                    itsActionNo = 0; // From ProfileManager.
                }
                else
                {
                    itsActionNo = Integer.parseInt(aCommand.substring(aCommand.indexOf('t') + 2));
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            itsActionNo = theActionNo;
        }
        
        // The search option must be set on the manager before it is wrapped in a thread, because
        // the thread runs the same manager instance.
        itsGPQCManager.setSearchOption(6);
        
        // The thread is placed in itsSearchThreadGroup. Each call replaces itsSearchThread without
        // checking whether an earlier search thread is still running.
        itsSearchThread = new Thread(itsSearchThreadGroup, itsGPQCManager); // Set the searchThread with new GPQC Search Manager.
        
        // When no sequence frame is active, the profile tree node is expanded before the search
        // starts.
        if(ACTIVE_FRAME == null)
        {
            getProjectGUIPanel().getProjectTreePanel().expandProfileTreeNode();
        }
        
        itsSearchThread.start(); // Start search execution.
    }
    
    public Action getGPQC_HTPSearchAction()
    {
        return itsGPQC_HTPSearchAction;
    }
    
    /**
     * One flag drives both the Agilent GPQA action and the HTP GPQC action, so the two always
     * share the same enabled state.
     */
    public void setEnableGPQC_HTPSearchAction(boolean isEnable)
    {
        itsGPQA_AgilentSearchAction.setEnabled(isEnable);
        
        itsGPQC_HTPSearchAction.setEnabled(isEnable);
    }
    
    
    /**
     * Returns the parameter type stored for the selected profile. It returns -1 when the selected
     * tree node is not a profile node.
     */
    public int getSearchTypeOnSelectedProfileNode()
    {
        if((getProjectGUIPanel().getProjectTreePanel().getSelectedNode()) instanceof ProfileTreeNode)
        {
            int aProfileNo = ((ProfileTreeNode)(getProjectGUIPanel().getProjectTreePanel().getSelectedNode())).getProfileNumber();
            
            int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
            
            return aSearchOption;
        }
        
        return -1;
    }

    
//** Getter & Setter methods, as & where required **/
    
    public GalmetiaModule getGalmetiaModule()
    {
        // Created lazily on first use. This is not synchronized, so it relies on being called from
        // one thread, such as the event dispatch thread.
        if(itsGalmetiaModule == null)
        {
            itsGalmetiaModule = new GalmetiaModule(this);
        }
        
        return itsGalmetiaModule;
    }
    
    public GPQCModule getGPQCModule()
    {
        if(itsGPQCModule == null)
        {
            itsGPQCModule = new GPQCModule(this);
        }
        
        return itsGPQCModule;
    }
    
    public AddTemplateDlg getAddTemplateDlg()
    {
        return itsAddTemplateDlg;
    }

    public void setAddTemplateDlg(AddTemplateDlg theAddTemplateDlg)
    {
        itsAddTemplateDlg = theAddTemplateDlg;
    }
    
    public Action getViewSearchParametersAction()
    {
        return itsViewSearchParameterAction;
    }
    
    public void updateShowHTPResultsStatusMenu()
    {
        // The HTP status menu is enabled exactly when the profile module reports an HTP process.
        boolean aListOfProfileNo = ((MSProfileModule)(Object)getProfileManager().getProfileModule()).isHTPProcessExists();
        
        if(!aListOfProfileNo)
        {
            itsShowHTPSearchStatusAction.setEnabled(false);
        }
        else
        {
            itsShowHTPSearchStatusAction.setEnabled(true);
        }
    }

    public String getTempDirectoryPath()
    {
        return itsTempDirectoryPath;
    }

    
    public String getProjectTreeNodeOldName()
    {
        return itsProjectTreeNodeOldName;
    }

    /**
     * Also prints the chosen executable name to standard output on every call.
     */
    public String getThermoMSFileReaderExeName()
    {
        System.out.println("ThermoParser Exe: " + itsThermoExeName);
        return itsThermoExeName;
    }
    
    public Action getGenerateReportGalmetiaPeptideSearchAction()
    {
        return itsGenerateReportGalmetiaPeptideSearchAction;
    }
    
    public Action getGenerateReportGPQASearchAction()
    {
        return itsGenerateReportGPQASearchAction;
    }
    
    
    public Action getOpenAgilentCEFFileAction()
    {
        return itsOpenAgilentCEFFileAction;
    }

    public Action getOpenAgilentCEFFileBatchModeAction()
    {
        return itsOpenAgilentCEFFileBatchModeAction;
    }
    
    public boolean getIsAgilentCEFFileLoadInBatchMode()
    {
        return isAgilentCEFFileLoadInBatchMode;
    }

    public Action getWriteCEFFilesAction()
    {
        return itsWriteCEFFilesAction;
    }
    
    public Action getHTPAgilentCEFFileSearchAction()
    {
        return itsHTPAgilentCEFFileSearchAction;
    }      
    
    public Action getGPQA_AgilentSearchAction()
    {
        return itsGPQA_AgilentSearchAction;
    }
    
    public LCMSDataAnalysisManager getLCMSDataAnalysisManager()
    {
        return itsLCMSDataAnalysisManager;
    }
    
    public Action getViewChromatogramAction()
    {
        return itsViewChromatogramAction;
    }

    public JButton getLCMSDropDownButton()
    {
        return itsLCMSDropDownButton;
    }
    
    public Action getLCMSHTPSearchAction()
    {
        return itsLCMSHTPSearchAction;
    }
    
    public Action getExportMSDataHighlightedResultsAction()
    {
        return itsExportMSDataHighlightedResultsAction;
    }
    
    private void setExportAlignedPeakListAction(Action theExportAlignedPeakListAction)
    {
        itsExportAlignedPeakListAction = theExportAlignedPeakListAction;
    }
    
    public Action getExportAlignedPeakListAction()
    {
        return itsExportAlignedPeakListAction;
    }
    
    public Action getExportProfileDataAction()
    {
        return itsExportProfileDataAction;
    }
    
    public Action getLCMSPeakDetectionPickingAction()
    {
        return itsLCMSPeakDetectionPickingAction;
    }

    public void setLCMSPeakDetectionPickingAction(Action theLCMSPeakDetectionPickingAction)
    {
        itsLCMSPeakDetectionPickingAction = theLCMSPeakDetectionPickingAction;
    }
    
    public Action getLCMSPeakAlignmentAction()
    {
        return itsLCMSPeakAlignmentAction;
    }

    public void setLCMSPeakAlignmentAction(Action theLCMSPeakAlignmentAction)
    {
        itsLCMSPeakAlignmentAction =  theLCMSPeakAlignmentAction;
    }
    
    public Action getHTPLCMS_GPQASeacrhAction()
    {
        return itsHTPLCMS_GPQASearchAction;
    }
    
    public void setHTPLCMS_GPQASeacrhAction(Action theHTPLCMS_GPQASearchAction)
    {
        itsHTPLCMS_GPQASearchAction = theHTPLCMS_GPQASearchAction;
    }
    
    public void setEnableDisableLCMSPeakDataAnalysisActions()
    {
        // The delete action's caption and tooltip are reset to the delete-SNP text each time the
        // enable states are recomputed.
        itsDeleteFileAction.putValue(Action.NAME, MenuBundle.getValue("DELETE_SNP_MENUITEM"));
        itsDeleteFileAction.putValue(Action.SHORT_DESCRIPTION, MenuBundle.getValue("DELETE_SNP_MENUITEM"));
        
        boolean isAnyProfileLoaded = false;
        boolean isAnyPeaklistLoaded = false;
        boolean isAnyAlignedPeaklistLoaded = false;
        
        // Raw peak lists are counted under "ProfileType" and aligned peak lists under
        // "PeakListType". Only a non-zero count matters, not the size.
        int aTotalProfilesLoaded = ((MSProfileModule)(Object)itsSearchProfileManager.getProfileModule()).getTotalProfilesLoaded();
        
        int aTotalPeaklistsLoaded = getLCMSDataAnalysisManager().getLCMSModule().getTotalPeakListsLoaded("ProfileType");
        
        int aAlignedPeakListLoaded = getLCMSDataAnalysisManager().getLCMSModule().getTotalPeakListsLoaded("PeakListType");
        
        if(aTotalProfilesLoaded != 0)
        {
            isAnyProfileLoaded = true;
        }
        
        if(aTotalPeaklistsLoaded != 0)
        {
            isAnyPeaklistLoaded = true;
        }
        
        if(aAlignedPeakListLoaded != 0)
        {
            isAnyAlignedPeaklistLoaded = true;
        }
        
        // Rules applied here: peak detection needs profiles, and alignment needs peak lists. Both
        // HTP searches need peak lists or an aligned peak list, and always change state together.
        // The drop-down is enabled whenever any of its actions is.
        if(isAnyProfileLoaded && isAnyPeaklistLoaded) // Case when both profiles and peaklists are loaded in the project.
        {
            // Enable Peak Detection & Picking.
            // Enable Peak Alignment.
            // Enable HTP Search.
            
            getLCMSDropDownButton().setEnabled(true);
            itsLCMSPeakDetectionPickingAction.setEnabled(true);
            itsLCMSPeakAlignmentAction.setEnabled(true);
            itsLCMSHTPSearchAction.setEnabled(true);
            itsHTPLCMS_GPQASearchAction.setEnabled(true);
            
        }
        else if(isAnyProfileLoaded && !isAnyPeaklistLoaded) // Case when only Profiles are loaded in the project.
        {
            // Enable Peak Detection & Picking.
            // Disable Peak Alignment.
            // Enable HTP Search if aligned peaklist is loaded.
            
            getLCMSDropDownButton().setEnabled(true);
            itsLCMSPeakDetectionPickingAction.setEnabled(true);
            itsLCMSPeakAlignmentAction.setEnabled(false);
            
            if(isAnyAlignedPeaklistLoaded)
            {
                itsLCMSHTPSearchAction.setEnabled(true);
                itsHTPLCMS_GPQASearchAction.setEnabled(true);
            }
            else
            {
                itsLCMSHTPSearchAction.setEnabled(false);
                itsHTPLCMS_GPQASearchAction.setEnabled(false);
            }
        }
        else if(!isAnyProfileLoaded && isAnyPeaklistLoaded) // Case when only Peaklists are loaded in the project.
        {
            // Disable Peak Detection & Picking.
            // Enable Peak Alignment.
            // Enable HTP Search.
            
            getLCMSDropDownButton().setEnabled(true);
            itsLCMSPeakDetectionPickingAction.setEnabled(false);
            itsLCMSPeakAlignmentAction.setEnabled(true);
            itsLCMSHTPSearchAction.setEnabled(true);
            itsHTPLCMS_GPQASearchAction.setEnabled(true);
        }
        else // Case when neither profiles nor peaklists are loaded in the project.
        {
            // Disable Peak Detection & Picking and Peak Alignment.
            // Enable HTP Search if aligned peaklist is loaded.
            
            itsLCMSPeakDetectionPickingAction.setEnabled(false);
            itsLCMSPeakAlignmentAction.setEnabled(false);
            
            if(isAnyAlignedPeaklistLoaded)
            {
                getLCMSDropDownButton().setEnabled(true);
                itsLCMSHTPSearchAction.setEnabled(true);
                itsHTPLCMS_GPQASearchAction.setEnabled(true);
            }
            else
            {
                getLCMSDropDownButton().setEnabled(false);
                itsLCMSHTPSearchAction.setEnabled(false);
                itsHTPLCMS_GPQASearchAction.setEnabled(false);
            }
        }
    }    
    
    
    /**
     * Disables the drop-down and every LCMS action regardless of what is loaded. Call
     * setEnableDisableLCMSPeakDataAnalysisActions afterwards to restore the states.
     */
    public void disableLCMSPeakDataAnalysisActions()
    {
        getLCMSDropDownButton().setEnabled(false);
        itsLCMSPeakDetectionPickingAction.setEnabled(false);
        itsLCMSPeakAlignmentAction.setEnabled(false);
        itsLCMSHTPSearchAction.setEnabled(false);
        itsHTPLCMS_GPQASearchAction.setEnabled(false);
    }
    
    public JButton getHTPDropDownButton()
    {
        return itsHTPSearchDropDownButton;
    }

    public Action getCloseProjectAction()
    {
        return itsCloseProjectAction;
    }
    
    public GPQCSearchDropDownButton getGPQASearchDropDownButton()
    {
        return itsGPQASearchDropDownButton;
    }
    
    public Action getGenerateReportAction_LCMSPeakList()
    {
        return itsGenerateReportAction_LCMSPeakList;
    }

    public Action getExportTextAction()
    {
        return itsExportTextAction;
    }
}
