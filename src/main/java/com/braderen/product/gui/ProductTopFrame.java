/*
 * Serves as the abstract base of the application's main window: a JFrame that holds the menus,
 * toolbar, split pane, status bar and a large set of Swing Action objects, and leaves building
 * them to subclasses through its abstract methods. The concrete methods are mostly accessors plus
 * grouped switches that enable or disable batches of actions together, so every action field a
 * switch touches must be assigned before that switch runs, or a NullPointerException follows. A
 * nested mouse listener routes toolbar button hover events toward the status bar. Several fields
 * are static and so shared by all frame instances, and a few helpers test for or delete files
 * under the working directory.
 */
package com.braderen.product.gui;

import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.IsotopicModificationSearchData;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.AddTemplateDlg;
import com.braderen.glycomics.gui.AgilentCEFDropDownButton;
import com.braderen.glycomics.gui.GPQCSearchDropDownButton;
import com.braderen.glycomics.gui.HTPSearchDropDownButton;
import com.braderen.glycomics.gui.ProductProjectGUIPanel;
import com.braderen.glycomics.gui.ProductSeqInternalFrame;
import com.braderen.glycomics.gui.WatersDropDownButton;
import com.braderen.glycomics.utility.GPQCResultLoadingBtn;
import com.braderen.glycomics.utility.HTPResultLoadingBtn;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.toolkit300.help.HelpFrame;
import com.braderen.toolkit300.help.HelpMenu;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PFileChooserProfile;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

import com.braderen.glycomics.data.AnnotationData;

import sg.galmetia.util.ResourceUtil;

/**
 * Construction only stores the application and help file name; every other field keeps its
 * initializer value, mostly null, until subclass code assigns it.
 */
public abstract class ProductTopFrame extends JFrame
{
    /**
     * Public column positions of a sequence table; columns 1 to 7 have no named constant in this
     * class.
     */
    public final static int ACCNNO_COLUMN_INDEX				=	0;
    public final static int DEFINITION_COLUMN_INDEX				=	8;
    public final static int SEQNO_COLUMN_INDEX				=	9;
    public final static int LENGTH_COLUMN_INDEX				=	10;
    /**
     * Distinct int codes for input file types; they are not contiguous (5, 6, then 10 to 21), so
     * code should compare against the named constants rather than walk a numeric range. MULTIPLE
     * is the code exposed through getMultipleFileSelectionOption.
     */
    protected final int MZXML		= 5;
    protected final int MZDATA		= 6;
    protected final int BRUKER		= 10;
    protected final int ABI 		= 11;
    protected final int TXTXML		= 12;
    protected final int MZXML_MZDATA= 13;
    protected final int ALL			= 14;
    protected final int MULTIPLE	= 15;
    protected final int WATERS_LCS	= 16;
    protected final int THERMO_RAW	= 17;
    protected final int AGILENT_CEF = 18;
    protected final int MZML		= 19;
    protected final int WATERS_DDA_RAW_FILE	= 20;
    protected final int SHIMADZU_LCD	= 21;
    /**
     * This class is a part of the implementation for status-bar updates.
     */
    protected StatusBarListener 	itsStatusBarListener	= 	new StatusBarListener();
    /**
     * Volatile so a write from a search or export thread is seen by the event thread; the
     * synchronized setErrorFlag and getErrorFlag lock the same monitor, but the field is public,
     * so other code can also write it directly without that lock.
     */
    public volatile boolean itsErrorFlag ;
    protected PMenuItem				itsToolBarChkBox;
    protected PMenuItem				itsStatusBarChkBox;
    protected PMenuItem 			itsHelpMenuItem;
    protected PMenu itsFileMenu;
    protected PMenu itsEditMenu;
    protected PMenu 				itsAnalyzeMenu;
    protected PMenu 				itsOnlineMenu;
    protected PMenu itsToolsMenu;
    protected int itsSplitPanePosition 		= 225;
    protected int itsFrameHeight;
    /**
     * Static and public, so one header font name is shared by every frame; it is null until some
     * code assigns it.
     */
    public static String TABLE_HEADER_FONT;

    protected ListSelectionModel itsListSelectionModel;
    protected JMenuBar itsMenuBar;
    protected JSplitPane itsSplitPane;
    protected JToolBar itsToolBar;
    protected HelpFrame itsHelpFrame;
    protected JButton itsHelpBtn;
    protected InternetSettingMng itsISettingManager;
    protected StatusBarPanel 		itsStatusBar;

    protected Action itsNewProjectAction;
    protected Action itsOpenProjectAction;
    protected Action itsOpenHTPReportAction;
    protected Action itsOpenTxtFileAction;
    protected Action itsOpenExcelFileAction;
    protected Action itsOpenABIFileAction;
    protected Action itsOpenWiffFileAction;
    protected Action itsOpenT2DFileAction;
    protected Action itsOpenMZXMLFileAction;
    protected Action itsOpenBrukerFileAction;
    protected Action itsOpenBrukerBafFileAction;
    protected Action itsOpenBrukerYepFileAction;
    protected Action itsOpenBrukerFidFileAction;
    protected Action itsOpenMZDataFileAction;
    protected Action itsSaveProjectAsAction;
    protected Action itsCloseProjectAction;
    protected Action itsExitAction;
    protected Action itsOpenEditorAction;
    protected Action itsOpenTxtXlsFileAction;
    protected Action itsOpenMZXMLMZDataFileAction;
    protected Action itsOpenAllFileAction;
    protected Action itsViewGalmetiaStrucAction;
    protected Action itsViewFragmentsAction;
    protected Action itsViewGraphAction;
    protected Action 				itsShowStatusBarAction;
    protected Action 				itsShowToolBarAction;

    protected Action 				itsOpenAgilentCEFFileAction;
    protected Action 				itsOpenMZMLFileAction;
    protected Action 				itsOpenAgilentCEFFileBatchModeAction;
    /**
     * Starts false; this class only reads it through getIsAgilentCEFFileLoadInBatchMode and has no
     * setter for it.
     */
    protected boolean 				isAgilentCEFFileLoadInBatchMode = false;
    protected Action 				openWatersOtherRawFileLimitedModeAction;
    protected Action 				openWatersOtherRawFileBatchModeAction; 
    protected Action 				htpWatersOtherFileSearchAction; 
    protected Action 				gpqaWatersOtherFileSearchAction;
    protected Action 				itsRefreshALLProfileAction;
    protected Action 				itsShowHTPSearchStatusAction;
    protected Action 				itsOpenWatersFileAction;
    protected Action 				itsOpenThermoRAWFileAction;

    protected Action 				itsMSnSeqPathwayAction;
    protected Action 				itsViewMSnTheoriticalFragmentsAction;
    protected Action 				itsViewMSnFragmentStrucAction;
    protected Action 				itsMSnNextAction;
    /**
     * Holds the chosen open-file action code, 0 until setSelectedOpenFileAction stores another
     * value.
     */
    protected int 					itsSelectedOpenFileAction	=	0;
    protected Action 				itsExportTextAction;
    protected Action 				itsExportImageAction;
    protected Action 				itsExportMSAnnotationAction;
    protected Action 				itsAddHTPGPQAReportTemplateAction;

    protected Action itsPreferencesAction;
    protected Action itsViewGalmetiaStrucActionForPanel;
    protected Action itsViewFragmentsActionForPanel;
    protected Action itsGalmetiaSearchAction;
    protected Action itsSearchGlycopeptideAction;
    protected Action itsHighThroughputGalmetiaAction;
    protected Action itsGlycoPeptideSearchAction;
    protected Action itsSequenceSearchAction;
    protected Action itsGenerateReportGalmetiaPeptideSearchAction;
    protected Action itsGenerateReportGPQASearchAction;
    protected Action itsNewGalmetiaStructureAction;
    protected Action itsDeleteFileAction;
    protected Action itsRenameAction;
    protected Action itsStatusBarAction;
    protected Action itsToolBarAction;
    protected Action itsInternetSettingAction;
    protected Action itsHelpAction;
    protected Action itsServerSpecifiedAction;
    protected ProductPApplication itsApp;
    protected ClassLoader itsImageLoader;
    protected String itsHelpFileName;
    /**
     * Static, so the active sequence frame is a single reference for the whole class rather than
     * one per frame instance.
     */
    public static ProductSeqInternalFrame ACTIVE_FRAME;
    /**
     * ProfileType and SelectedNodeType are public static ints shared by all frames; both start at
     * 0.
     */
    public static int ProfileType;

    public static int SelectedNodeType			=	0;
    protected GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;
    /**
     * Static, so every frame instance reads and writes the same galmetia id.
     */
    protected static String itsGalmetiaID 		= 	new String( );
    /**
     * Static, so the search thread group name is one string for every frame instance.
     */
    protected static String itsThreadGroupName	=		"SearchThreadGroup";
    /**
     * Public and also exposed through getSearchThread and setSearchThread, so the reference can be
     * replaced either way; no lock guards it.
     */
    public Thread 		itsSearchThread;
    protected ThreadGroup 	itsSearchThreadGroup;
    protected Map itsProfileResultMap;
    /**
     * Starts at -1 and keeps that value until setIsExportViewFrag stores another; getExportFrag
     * returns it unchanged.
     */
    protected int itsIsExportFrag				=	-1;
    protected Action        itsAddSeqAction;

    /**
     * Written through plain unsynchronized setters; volatile makes each single write visible to
     * other threads, but two flags set one after the other are not updated as an atomic pair.
     */
    public volatile boolean itsIsRemainingFragFlag =false;
    public volatile boolean itsIsLastGalmetia =false;

    protected ThreadGroup 	itsExportThreadGroup;
    protected Thread 		itsExportThread;
    /**
     * Keyed by string; getAnnotationData casts each value to AnnotationData, so only
     * AnnotationData values may be stored here.
     */
    protected HashMap itsAnnotationMap ;
    /**
     * Static and starts true; CheckInstallationOfAnalyst sets it true again, so it only becomes
     * false if other code writes it.
     */
    protected static boolean isShowWiffFileFilter = true;
    protected PMenu itsOpenFromFileMenu;
    protected Map itsMonomerDrawDetailsMap;
    /**
     * Public static, so one edited-image flag covers every frame.
     */
    public static boolean isImageEdited = false;
    public static int GlycoPeptideProfileType	=	5;
    /**
     * Static zoom and chart-update flags, both false when the class loads.
     */
    protected static boolean itsIsZoomOut = false;
    protected static boolean itsIsChartUpdate = false;
    protected AddTemplateDlg 	itsAddTemplateDlg ;

    protected Action itsShowGalmetiaCompositionAction;
    protected Action itsShowGlycoPeptideStructureAction;
    protected Action itsShowTheoriticalFragmentsAction;
    protected Action itsCompareWithExpMSDataButtonAction;
    protected Action itsAlternateButtonAction;
    protected Action itsDeletePeptideAction;
    protected Action 				itsLoadProfileResults;
    /**
     * -2 is both the starting value and what resetActionNo restores, so callers can compare
     * against -2 to detect the reset state.
     */
    protected int itsActionNo				=	-2;
    protected PMenu itsFetchHighResults;

    protected Action itsAddTemplateAction;
    protected Action itsRemoveTemplateAction;
    /**
     * Public static filter and selected file name shared class-wide, both null until assigned.
     */
    public static PCustomFileFilter ProfileFileFilter;
    public static String ProfileSelectedFile ;
    protected Action itsUpdateProteinAction;
    protected Action itsUpdateEnzymeAction;
    protected Action itsSpecifyMZChargeStAction;
    protected Map<Integer,Integer> itsCustomGalmetiaMap;
    protected int itsSelectedCustomGalmetiaView;
    protected Action itsViewProjectTreePanleAction;
    protected Action itsViewMSnHierarchyPanelAction;
    protected PMenuItem itsViewProjectTreePanelChkBox;
    protected PMenuItem itsViewMSnHierarchyPanelChkBox;

    /**
     * Tab positions for the results tabs; index 0 has no named constant here.
     */
    public static final int GALMETIA_SEARCH_RESULTS_TAB_INDEX 	=	1;
    public static final int MSn_FRAGMENTS_TAB_INDEX 		=	2;

    /**
     * Starts false and nothing in this class sets it true; isBrukerDaltonicsInstalled just returns
     * it.
     */
    protected boolean isBrukerDaltonicsInstalled 		=	false;
    /**
     * Starts false and becomes true once CheckInstallationOfAnalyst runs.
     */
    protected boolean isAnalystAppInstalled				=	false;
    protected HTPResultLoadingBtn itsDropBtn_HTPFetchBtn;
    protected boolean isWatersFileLoadInBatchMode 		= false;
    protected boolean isWatersQqQFile = false;
    protected boolean isWatersOthersFile = false;
    // the Waters converter under NativeLib/CXT, named as the Thermo, AB SCIEX and Shimadzu ones are
    protected String watersExeFileName ="ParseWatersFile.exe";
    protected int itsShimadzuLcdFileType;
    protected Action itsOpenShimadzuFileAction;
    protected Action itsOpenShimadzuQtofFileAction;

    protected Action 				itsGPQC_HTPSearchAction;
    protected GPQCSearchDropDownButton itsGPQASearchDropDownButton;
    protected List 					itsRequestList;

    protected Action 				itsLoad_GPQCProfileResults;
    protected PMenu itsFetchGPQCResults;
    protected GPQCResultLoadingBtn itsDropBtn_GPQCFetchBtn;
    protected Action 				itsViewSearchParameterAction;
    protected Action viewIsotopesAction;
    protected Action 				itsShowGPQCStructureAction;
    protected Action 				itsShowGPQCFragmentsAction;
    protected Action 				itsLoadProfileFromHTPFolderAction;
    /**
     * Static, so the remembered old node name is shared by all frames; null until assigned.
     */
    protected static String itsProjectTreeNodeOldName ;
    /**
     * Instance field initializer, so the MenuBundle lookup runs once per frame during
     * construction, before the constructor body stores the app and help file name.
     */
    protected String itsThermoExeName = MenuBundle.getValue("THERMO_64BIT_EXE_NAME");
    protected Action 				itsRemoveHTPGPQAReportTemplateAction;
    protected HTPSearchDropDownButton itsHTPSearchDropDownButton;
    protected Action itsLCMSPeakDetectionPickingAddTemplateAction;
    protected Action itsLCMSPeakAlignmentAddTemplateAction;
    protected Action itsLCMSPeakDetectionPickingRemoveEditTemplateAction;
    protected Action itsLCMSPeakAlignmentRemoveEditTemplateAction;
    protected Action 				itsHTPLCMS_GPQASearchAction;
    protected Action itsGenerateReportAction_LCMSPeakList;
    protected Action				itsCompassExportPathAction;
    protected SpecifyCompassExportPathDlg itsSpecifyCompassExportPathDlg;
    protected Action itsReporterIonQuantitationAction;
    protected Action itsGalmetiaQuantitationGenerateReportAction;
    protected Action itsReporterMethodRemoveTemplateAction;
    protected Action 				itsCreateFilterPeakListAction;
    protected Action 				itsClearLogsAction;
    protected Action 				itsStartServerAction;
    protected Action 				itsStopServerAction;
    protected Action 				itsChangeTomcatPortAction;
    protected Action 				itsChangeMYSQLPortAction;
    protected Action 				itsWriteCEFFilesAction;
    protected Action 				itsGPQA_AgilentSearchAction;
    protected AgilentCEFDropDownButton itsOpenAgilentCEFDropDownButton;
    protected Action 				itsHTPAgilentCEFFileSearchAction;
    protected WatersDropDownButton openWatersDropDownButton;
    /**
     * Public, and also returned by getTempDirectoryPath; null until assigned.
     */
    public String itsTempDirectoryPath;
    /**
     * -1 until other code records a selection index.
     */
    protected int itsPrevSel = -1;
    protected JPanel itsTempSearchPanel;
    protected JPanel itsTempSeqViewPanel;
    /**
     * Public, and the same value getOutputFolder returns; null until assigned.
     */
    public String itsDirectoryPath;
    public ServerInfo itsServerInfo;

    public Action itsViewChromatogramAction;
    public Action itsLCMSPeakDetectionPickingAction;
    public Action itsLCMSPeakAlignmentAction;
    public Action itsLCMSHTPSearchAction;
    public Action itsExportMSDataHighlightedResultsAction;
    public Action itsExportAlignedPeakListAction;
    public Action itsExportProfileDataAction;
    public JButton itsLCMSDropDownButton;
    public ProductProjectGUIPanel itsProjectGUI;

    /** Abstract methods ,Need to implement in the classes which extends ProductTopFrame abstract class. */
    protected abstract void init();
    protected abstract void setFrameProperties();
    public abstract void setAction();
    protected abstract void createHelp(HelpMenu theHelpMenu);
    public abstract void createFileMenu();
    protected abstract void updateHistoryMenuItems();
    public abstract void updateFileMenu();

    protected abstract void createToolBar();
    protected abstract void setToolbarBtnProp(JButton theButton,MouseAdapter theMouseAdapter,String theText);
    protected abstract void instantiateActionObjects();
    protected abstract void launchHelp();
    protected abstract void createEditMenu(PMenu theMenu);
    /** It is used to get the File Name to save image. */
    public abstract PFileChooser createMSProfileFileChooser(String theTitle,boolean theFlag);
    public abstract PFileChooserProfile createMSProfileFileChooserForProfile(String theTitle,boolean theFlag);
    protected abstract void createViewMenu(PMenu theMenu);
    protected abstract void createOnlineMenu(PMenu theMenu);
    protected abstract void createAnalyzeMenu(PMenu theMenu);
    public abstract void scrollRectVisible();
    protected abstract void createMenuToolBar();
    public abstract void launchWebPanel(boolean theShowPanel);
    public abstract void disableAnnotationActions();
    public abstract void updateExportActions();
    public abstract void displayDemoMessage();
    public abstract void displayEvalModeMessage();
    public abstract void displayProjectFileIncompatibleMessage();
    protected abstract void setLayout();
    public abstract HelpMenu createHelpMenu();
    public abstract void disableActions();
    public abstract void enableActions();
    public abstract void enableViewActions();
    public abstract void disableSearchScoreActions();
    public abstract void enableSearchScoreActions();

    public abstract void disableDelSrchOpenCloseSaveAsActions();
    public abstract void enableDelSrchOpenActions();
    public abstract void enableSrchOpenActions();
    public abstract void disableSrchOpenActions();
    public abstract void enableOpenAction();
    public abstract void disableOpenAction();
    public abstract void updateAnnoActions();
    public abstract void updateSearchActions();
    public abstract void callActionOnOpenFile();
    public abstract void deleteGlycopeptideNode();
    public abstract void checkImageNotSaved();
    public abstract void setHighPopup();
    public abstract void setGPQCPopUp();
    public abstract void actionOnHigh(int theIdentifier);
    public abstract void launchFileChooserToExport();
    public abstract void launchHTPExportReportDlg(int theExportType,boolean theCompressHtml,ExportImageParam theExportImgParam);
    /** To parse the monomerDetails */
    public abstract void parseMonomerDetails();
    public abstract void updateViewProjectTreePanelAction();
    public abstract void actionOnGPQC_HTP(int theIdentifier);
    public abstract int getSearchTypeOnSelectedProfileNode();
    public abstract void updateShowHTPResultsStatusMenu();
    public abstract void setEnableDisableLCMSPeakDataAnalysisActions();
    public abstract List getUnSavedList();
    public abstract Map<String,IsotopicModificationSearchData> getLabelingMethodNameParamMap();
    public abstract boolean addLabelingMethod( String theName ,IsotopicModificationSearchData theObj);	// for create labeling method feature
    public abstract boolean updateLabelingMethod( String theName ,IsotopicModificationSearchData theObj);	// for modify labeling method feature
    public abstract int deleteLabelingMethodSettings(String theName);
    public abstract String getPeptideSequenceUserNote(int theSeqTag );
    public abstract int getPeptideSequenceUserRank(int theSeqTag );
    public abstract void setPeptideSequenceUserRank( int theSeqTag , int theRank );
    public abstract void setPeptideSequenceUserNote( int theSeqTag , String theNote );

    /**
     * Only records the application and help file name; no menus, actions or layout are built here
     * and none of the abstract builders such as init or setAction is called, so field initializers
     * and these two assignments are all that has run when a subclass constructor continues.
     */
    public ProductTopFrame(ProductPApplication theApp, String theHelpFileName)
    {
        itsApp = theApp;
        itsHelpFileName = theHelpFileName;
    }

    protected abstract Vector getSeqViewColNames();

    /**
     * Synchronized on this frame like getErrorFlag, so a set and a get through these methods never
     * run at the same time; the volatile field already gives visibility on its own.
     */
    public synchronized void setErrorFlag(boolean theErrorFlag)
    {
        itsErrorFlag = theErrorFlag;
    }
    public synchronized boolean getErrorFlag()
    {
        return itsErrorFlag;
    }

    /**
     * Static pass-through to ResourceUtil.getResource, so resource lookups need no frame instance;
     * the result is whatever ResourceUtil returns for the key.
     */
    public static String getResource(String theResource)
    {
        return ResourceUtil.getResource(theResource);
    }

    /**
     * Returns the drawing attributes object as stored, null until a subclass assigns it.
     */
    public GalmetiaDrawingAttributes getGalmetiaDrawingAttributes() {
        return itsGalmetiaDrawingAttributesObj;
    }

    public abstract PFileChooser createFileChooser(int theIdentifier,String theTitle);

    public StatusBarPanel getStatusBar() {
        return itsStatusBar;
    }

    /*Association of RemainingFragment flag to ProductTopFrame(pp). */
    public void setIsRemainingFragFlag(boolean theValue) {
        itsIsRemainingFragFlag = theValue;
    }
    /*Association of IsLastGalmetia flag to ProductTopFrame(pp). */
    public void setIsLastGalmetia(boolean theValue) {
        itsIsLastGalmetia = theValue;
    }

    public boolean getIsRemainingFragFlag() {
        return this.itsIsRemainingFragFlag;
    }

    public boolean getIsLastGalmetia() {
        return this.itsIsLastGalmetia;
    }

    /**
     * Builds user.dir, Data and dbversion.dat joined by the platform separator; with user.dir
     * /work on a system whose separator is / the path is /work/Data/dbversion.dat. The file is
     * deleted only if present, and the outcome of the delete is not passed back to the caller.
     */
    public void deleteDBversionFile()
    {
        String aFilePath=System.getProperty("user.dir")+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+"dbversion.dat";
        File  aFile = new File(aFilePath);
        if(aFile.exists())
            aFile.delete();
    }

    /**
     * Same pattern as deleteDBversionFile, but the middle folder name comes from the OUTPUT entry
     * of MenuBundle instead of a fixed Data folder, so the location follows that bundle value.
     */
    public void deleteCopyGalmetiaFile()
    {
        String aFilePath=System.getProperty("user.dir")+System.getProperty("file.separator")+MenuBundle.getValue("OUTPUT")+System.getProperty("file.separator")+"copy_galmetia.txt";
        File  aFile = new File(aFilePath);
        if(aFile.exists())
            aFile.delete();
    }

    /**
     * Entry goes to the subclass's abstract mouseEnteredOnToolbarButton and exit to the concrete
     * mouseExitedFromToolbarButton, so hover handling is split between subclass and base; any
     * component given this listener must be a JButton, because the exit handler casts the event
     * source.
     */
    protected class StatusBarListener extends MouseAdapter
    {
        @Override
        public void mouseEntered(MouseEvent theMouseEvent)
        {
            mouseEnteredOnToolbarButton( theMouseEvent );
        }

        @Override
        public void mouseExited(MouseEvent theMouseEvent)
        {
            mouseExitedFromToolbarButton( theMouseEvent );
        }
    }

    /**
     * Casts the event source to JButton, so a ClassCastException follows if the listener sits on
     * another component; then hides the button border and resets the status bar label to the READY
     * message from MSGBundle, which needs itsStatusBar to be assigned.
     */
    protected void mouseExitedFromToolbarButton(MouseEvent theMouseEvent)
    {
        JButton aFocusedBtn = (JButton) theMouseEvent.getSource();

        aFocusedBtn.setBorderPainted( false );
        itsStatusBar.setStatusBarLbl( MSGBundle.getValue( "READY" ) );
    }

    protected abstract void mouseEnteredOnToolbarButton(MouseEvent theMouseEvent);
    public JSplitPane getSplitPane()
    {
        return itsSplitPane;
    }
    /**
     * Returns the last value set through any frame instance, an empty string until setGalmetiaID
     * runs.
     */
    public String getGalmetiaID()
    {
        return itsGalmetiaID;
    }
    /**
     * Replaces the class-wide galmetia id, which changes it for all frame instances.
     */
    public void setGalmetiaID(String theGalmetiaID)
    {
        itsGalmetiaID = theGalmetiaID;
    }
    public JToolBar getToolbar()
    {
        return itsToolBar;
    }
    public ProductPApplication getApp(){
        return itsApp;
    }

    protected abstract void intializeGUIConst();

    public abstract void showAboutBox();
    public abstract void setActionStatus(boolean theBoolean);
    /**
     * Applies mnemonic and accelerator in one call, in that order, to the given item.
     */
    protected void setMenuItemProps(PMenuItem theMenuItem,int theMnemonic,KeyStroke theKeyStroke)
    {
        theMenuItem.setMnemonic(theMnemonic);
        theMenuItem.setAccelerator(theKeyStroke);
    }
    /**
     * Shows or hides the whole split pane; itsSplitPane must be assigned first.
     */
    public void setSplitPaneVisible(boolean theVisibleFlag)
    {
        itsSplitPane.setVisible( theVisibleFlag );
    }

    /**
     * Empty here, so on a subclass that does not override it the call has no effect for any mode
     * value.
     */
    public void switchToMode(int theMode)
    {
    }
    public InternetSettingMng getISettingManager() {
        return itsISettingManager;
    }
    public void setHelpFileName(String theHelpFileName) {
        this.itsHelpFileName = theHelpFileName;
    }

    public String getHelpFileName() {
        return this.itsHelpFileName;
    }

    /**
     * Does not return itsListSelectionModel: it creates a fresh JList on each call and returns
     * that list's new selection model, so two calls give two independent models and a selection
     * made in one is not seen by the other.
     */
    public ListSelectionModel getListSelectionModel()
    {
        JList aList  = new JList();
        return aList.getSelectionModel();
    }
    /**
     * Both enableExportActions and disableExportActions delegate to updateExportActions, so the
     * resulting enabled state is decided by the subclass's updateExportActions, not by which of
     * the two was called.
     */
    public void enableExportActions() {
        this.updateExportActions();
    }
    public void disableExportActions() {
        this.updateExportActions();
    }
    /**
     * Only the save-as action is switched off; enableSaveOption below also enables the project
     * tree view action, so the two are not exact mirrors.
     */
    public void disableSaveOption() {
        itsSaveProjectAsAction.setEnabled(false);
    }

    public void enableSaveOption() {
        itsSaveProjectAsAction.setEnabled(true);
        itsViewProjectTreePanleAction.setEnabled(true);
    }

    /**
     * Disables both the menu and panel variants of the structure and fragment views plus the LCMS
     * peak-list report action; enableGPQCViewActions re-enables that same report action, so
     * whichever of the two runs last decides its state.
     */
    public void disableViewActions() {
        this.itsViewGalmetiaStrucAction.setEnabled(false);
        this.itsViewFragmentsAction.setEnabled(false);
        this.itsViewGalmetiaStrucActionForPanel.setEnabled(false);
        this.itsViewFragmentsActionForPanel.setEnabled(false);
        this.itsGenerateReportAction_LCMSPeakList.setEnabled(false);
    }

    public Action getViewGalmetiaStrucAction()
    {
        return this.itsViewGalmetiaStrucAction;
    }
    public Action getViewFragmentsAction()
    {
        return this.itsViewFragmentsAction;
    }

    public Action getDeleteFileAction() {
        return itsDeleteFileAction;
    }
    public Action getRenameAction() {
        return itsRenameAction;
    }

    public Action getGalmetiaSearchAction() {
        return itsGalmetiaSearchAction;
    }

    public Action getSearchPGlycopeptideAction() {
        return itsSearchGlycopeptideAction;
    }

    public Action getNewGalmetiaStructureAction() {
        return itsNewGalmetiaStructureAction;
    }
    public Action getSequenceSearchAction() {
        return itsSequenceSearchAction;
    }
    public Action getGlycoPeptideSearchAction() {
        return itsGlycoPeptideSearchAction;
    }
    public Action getViewGraphAction()
    {
        return this.itsViewGraphAction;
    }
    public Action getExportMSAnnotationAction()
    {
        return this.itsExportMSAnnotationAction;
    }
    public Action getViewGalmetiaStrucActionForPanel()
    {
        return this.itsViewGalmetiaStrucActionForPanel;
    }

    public Action getViewFragmentsActionForPanel()
    {
        return this.itsViewFragmentsActionForPanel;
    }

    public Map getProfileResultMap() {
        return itsProfileResultMap;
    }
    public Action getAddSeqAction() {
        return itsAddSeqAction;
    }
    /**
     * Setter and getter use different names for the same field itsIsExportFrag; the value is
     * stored as given with no range check.
     */
    public void setIsExportViewFrag(int theIsExportViewFrag) {
        this.itsIsExportFrag = theIsExportViewFrag;
    }
    public int getExportFrag()
    {
        return this.itsIsExportFrag;
    }
    /**
     * Centers on the whole primary screen, not on this frame: half the screen width minus half the
     * given width, with integer division. For a 1920-pixel screen and a 400-pixel dialog, 960 -
     * 200 = 760; a size wider than the screen gives a negative x.
     */
    public int getHorizontalLocation(Dimension theSize)
    {
        Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension aDlgSize = theSize;
        return (aParentSize.width / 2) - (aDlgSize.width / 2);
    }

    /**
     * Vertical counterpart: for a 1080-pixel screen and a 300-pixel dialog, 540 - 150 = 390; odd
     * sizes round down, so a 301-pixel height also gives 540 - 150 = 390.
     */
    public int getVerticalLocation(Dimension theSize)
    {
        Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension aDlgSize = theSize;
        return (aParentSize.height / 2) - (aDlgSize.height / 2);
    }

    /**
     * Since itsSearchThread is public, this getter and direct field access see the same reference.
     */
    public Thread getSearchThread() {
        return itsSearchThread;
    }
    public void setSearchThread(Thread theThread)
    {
        itsSearchThread = theThread;
    }
    public ThreadGroup getSearchThreadGroup() {
        return itsSearchThreadGroup;
    }
    /**
     * Returns this instance itself, typed as the base class.
     */
    public ProductTopFrame getTopFrame()
    {
        return this;
    }

    /** To get output folder where all output file save*/
    public String getOutputFolder()
    {
        // Same value as the public itsDirectoryPath field; null until assigned.
        return itsDirectoryPath;
    }
    public ThreadGroup getExportThreadGroup() {
        return itsExportThreadGroup;
    }
    public ServerInfo getServerInfoObj() {
        return itsServerInfo;
    }

    /**
     * Sets both flags true without inspecting the system, so after one call isAnalystAppInstalled
     * reports true, and because isShowWiffFileFilter is static the filter flag is on for every
     * frame.
     */
    public void CheckInstallationOfAnalyst()
    {
        isShowWiffFileFilter = true ;
        isAnalystAppInstalled =true;
    }

    /** Enables or disables the open-file actions. */
    public void setEnableOpenFileAction(boolean theStatus){
        // Every field touched here must already hold an action or button, or a
        // NullPointerException stops the method partway, leaving earlier actions switched and
        // later ones not; the Shimadzu, Waters other-raw and Bruker variant actions are not in
        // this group.
        itsOpenABIFileAction.setEnabled(theStatus);
        itsOpenBrukerFileAction.setEnabled(theStatus);
        itsOpenWatersFileAction.setEnabled(theStatus);
        itsOpenThermoRAWFileAction.setEnabled(theStatus);
        itsOpenTxtXlsFileAction.setEnabled(theStatus);
        itsOpenAllFileAction.setEnabled(theStatus);
        itsOpenMZDataFileAction.setEnabled(theStatus);
        itsOpenMZXMLFileAction.setEnabled(theStatus);
        itsOpenAgilentCEFFileAction.setEnabled(theStatus);
        itsOpenAgilentCEFFileBatchModeAction.setEnabled(theStatus);
        itsOpenAgilentCEFDropDownButton.setEnabled(theStatus);
        itsOpenMZMLFileAction.setEnabled(theStatus);
    }
    /**Returns the annotation data stored for the given key.*/
    public AnnotationData getAnnotationData(String theKey)
    {
        // Checks key membership first, so an absent key yields null, and a key mapped to null also
        // yields null; itsAnnotationMap must be non-null, and the cast throws ClassCastException
        // if a stored value is not AnnotationData.
        if(itsAnnotationMap.keySet().contains(theKey))
        {
            return (AnnotationData)itsAnnotationMap.get(theKey);
        }
        else return null;
    }

    public abstract void setAnnotationData(String theKey,String theAnnotation,boolean theIsNonReducingEndAnno);

    public abstract void setAnnotationData(String theKey,Color theColor);

    /**
     * Returns the monomer draw details map as stored, null until assigned.
     */
    public Map getMonomerDrawDetailsMap()
    {
        return itsMonomerDrawDetailsMap;
    }

    /**
	 * This method returns the current Annotation Map(chart)
	 * @return itsAnnotationMap
	 */
    public HashMap getAnnotationMap()
    {
        return itsAnnotationMap;
    }

    public int getSelectedOpenFileAction() {
        return itsSelectedOpenFileAction;
    }
    /**
     * Stores any int without checking it against the file type codes above.
     */
    public void setSelectedOpenFileAction(int theSelectedOpenFileAction) {
        this.itsSelectedOpenFileAction = theSelectedOpenFileAction;
    }
    public Action getShowGalmetiaCompositionAction()
    {
        return itsShowGalmetiaCompositionAction;
    }
    public Action getShowGlycoPeptideStructureAction()
    {
        return itsShowGlycoPeptideStructureAction;
    }
    public Action getShowTheoriticalFragmentsAction()
    {
        return itsShowTheoriticalFragmentsAction;
    }

    /**
     * Covers the glycopeptide structure and theoretical fragment actions only; the galmetia
     * composition action is left unchanged.
     */
    public void setStructureAndFragmentsActionStatus(boolean isEnable)
    {
        itsShowGlycoPeptideStructureAction.setEnabled(isEnable);
        itsShowTheoriticalFragmentsAction.setEnabled(isEnable);
    }

    public Action getShowGPQCStructureAction()
    {
        return itsShowGPQCStructureAction;
    }

    public Action getShowGPQCFragmentsAction()
    {
        return itsShowGPQCFragmentsAction;
    }

    public Action getCompareWithExpMSDataButtonAction()
    {
        return itsCompareWithExpMSDataButtonAction;
    }

    /**
     * Switches only the compare action; the alternate-results action is not affected.
     */
    public void setCompareWithExpMSDataButtonActionStatus(boolean theEnableFlag)
    {
        itsCompareWithExpMSDataButtonAction.setEnabled(theEnableFlag);
    }

    public Action getAlternateResultsButtonAction()
    {
        return itsAlternateButtonAction;
    }

    /**
     * Only itsExportTextAction is switched here.
     */
    public void setGlycoPeptideExportActionStatus(boolean isEnable)
    {
        itsExportTextAction.setEnabled(isEnable);
    }

    public Action getDeletePeptideAction()
    {
        return itsDeletePeptideAction;
    }

    public abstract void createToolsMenu();

    public Action getLoadProfileAction()
    {
        return itsLoadProfileResults;
    }
    public int getActionNo(){
        return itsActionNo;
    }
    /**
     * Restores -2, the same value the field starts with.
     */
    public void resetActionNo(){
        itsActionNo = -2;
    }
    /**
     * Stores any int, including -2, which then reads the same as a reset.
     */
    public void setActionNo(int theActionNo){
        itsActionNo =theActionNo;
    }

    public PMenu getFetchHighResults()
    {
        return itsFetchHighResults;
    }
    public PMenu getFetchGPQCResults()
    {
        return itsFetchGPQCResults;
    }
    public Action getHighThroughputSearchAction()
    {
        return itsHighThroughputGalmetiaAction;
    }
    public Action getAddHTPGPQAReportTemplateAction()
    {
        return itsAddHTPGPQAReportTemplateAction;
    }
    public Action getRemoveHTPGPQAReportTemplateAction()
    {
        return itsRemoveHTPGPQAReportTemplateAction;
    }

    /**
     * Assigns the static field through this, so the value is shared by every frame instance rather
     * than kept per frame.
     */
    public void setIsZoomOut(boolean theIsZoomOut) {
        this.itsIsZoomOut = theIsZoomOut;
    }

    public boolean isZoomOut()
    {
        return itsIsZoomOut;
    }

    /**
     * Same as setIsZoomOut: the chart-update flag is static, so every frame sees the last value
     * written.
     */
    public void setIsChartUpdate(boolean theIsChartUpdate) {
        this.itsIsChartUpdate = theIsChartUpdate;
    }

    public boolean isChartUpdate()
    {
        return itsIsChartUpdate;
    }

    /**
     * Tests user.dir/Data/mysgfile; returns true whenever that path exists, whether as a file or a
     * directory, since File.exists does not tell them apart.
     */
    public boolean fileExists()
    {
        String aPath = System.getProperty("user.dir")+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+"mysgfile";
        File aFile = new File(aPath);

        if(aFile.exists())
            return true;

        else
            return false;
    }

    /**
     * Same check as fileExists but for user.dir/Data/Preferences, which may likewise be a file or
     * a directory.
     */
    public boolean preferencesFileExists()
    {
        String aPath = System.getProperty("user.dir")+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+"Preferences";
        File aFile = new File(aPath);

        if(aFile.exists())
            return true;

        else
            return false;
    }

    public abstract void addProteinMenus();
    /**
     * Replaces the stored action; later getSpecifyMZChargeStAction calls return the new one.
     */
    public void setSpecifyMZChargeStAction(Action theSpecifyMZChargeStAction){
        itsSpecifyMZChargeStAction = theSpecifyMZChargeStAction;
    }

    public Action getSpecifyMZChargeStAction(){
        return itsSpecifyMZChargeStAction;
    }

    public abstract void setCustomGalmetiaMap();
    /**
     * Stores any int with no check against the keys of itsCustomGalmetiaMap.
     */
    public void setCustomGalmetiaViewValue(int theSelectedCustomGalmetiaView){
        this.itsSelectedCustomGalmetiaView = theSelectedCustomGalmetiaView;
    }
    public int getCustomGalmetiaViewValue(){
        return itsSelectedCustomGalmetiaView;
    }

    //MSn
    public Action getViewMSnTheoriticalFragmentsAction()
    {
        return itsViewMSnTheoriticalFragmentsAction;
    }

    public Action getMSnSeqPathwayAction()
    {
        return itsMSnSeqPathwayAction;
    }

    public Action getViewMSnFragmentStrucAction()
    {
        return itsViewMSnFragmentStrucAction;
    }
    public Action getMSnNextAction()
    {
        return itsMSnNextAction;
    }
    public Action getViewMSnHierarchyPanelAction()
    {
        return itsViewMSnHierarchyPanelAction;
    }

    public Action getViewProjectTreePanleAction()
    {
        return itsViewProjectTreePanleAction; 
    }
    public abstract void updateViewMSnHierarchyPanelAction();

    public PMenuItem getViewProjectTreePanelChkBox()
    {
        return itsViewProjectTreePanelChkBox;
    }
    public PMenuItem getViewMSnHierarchyPanelChkBox()
    {
        return itsViewMSnHierarchyPanelChkBox;
    }

    public Action getOpenAllFileAction(){
        return itsOpenAllFileAction;
    }
    public Action getRefreshALLProfileAction(){
        return itsRefreshALLProfileAction;
    }

    public abstract void checkInstallationofBrukersCompassXport();
    public abstract void createApplicationNotInstallMsgDialog(String theTitleName,String theErrMsg);

    /**
     * Returns the flag as stored; nothing in this class sets it true.
     */
    public boolean isBrukerDaltonicsInstalled() {
        return isBrukerDaltonicsInstalled;
    }

    public boolean isAnalystAppInstalled() {
        return isAnalystAppInstalled;
    }

    public abstract void updateHTPFetchResultsMenuAndButton();
    public abstract void updateGPQCFetchResultsMenuAndButton();

    public Action getGPQC_HTPSearchAction()
    {
        return itsGPQC_HTPSearchAction;
    }

    /**
     * Switches the Agilent GPQA search action together with the GPQC HTP search action, so both
     * share one enabled state after the call; both fields must be assigned.
     */
    public void setEnableGPQC_HTPSearchAction(boolean isEnable)
    {
        itsGPQA_AgilentSearchAction.setEnabled(isEnable);
        itsGPQC_HTPSearchAction.setEnabled(isEnable);
    }

    public AddTemplateDlg getAddTemplateDlg()
    {
        return itsAddTemplateDlg;
    }

    /**
     * Replaces the held dialog reference; the previous dialog, if any, is not closed here.
     */
    public void setAddTemplateDlg(AddTemplateDlg theAddTemplateDlg)
    {
        this.itsAddTemplateDlg=theAddTemplateDlg;
    }
    public Action getViewSearchParametersAction()
    {
        return itsViewSearchParameterAction;
    }
    public Action getViewIsotopesAction()
    {
        return viewIsotopesAction;
    }
    public String getTempDirectoryPath() {
        return itsTempDirectoryPath;
    }
    public String getProjectTreeNodeOldName() {
        return itsProjectTreeNodeOldName;
    }
    public String getThermoMSFileReaderExeName() {
        return itsThermoExeName;
    }
    public Action getGenerateReportGalmetiaPeptideSearchAction() {
        return itsGenerateReportGalmetiaPeptideSearchAction;
    }
    public Action getGenerateReportGPQASearchAction() {
        return itsGenerateReportGPQASearchAction;
    }
    public Action getOpenAgilentCEFFileAction() {
        return itsOpenAgilentCEFFileAction;
    }
    public Action getOpenAgilentCEFFileBatchModeAction() {
        return itsOpenAgilentCEFFileBatchModeAction;
    }

    /**
     * Reads the batch flag, which stays false unless a subclass writes the field.
     */
    public boolean getIsAgilentCEFFileLoadInBatchMode() {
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

    /**
     * Lets outside code swap in a different export action; later getExportAlignedPeakListAction
     * calls return the new one.
     */
    public void setExportAlignedPeakListAction(Action theExportAlignedPeakListAction){
        itsExportAlignedPeakListAction = theExportAlignedPeakListAction;
    }

    public Action getExportAlignedPeakListAction(){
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

    /**
     * Replacing this action also changes what disableLCMSPeakDataAnalysisActions disables, since
     * that method reads the field at call time.
     */
    public void setLCMSPeakDetectionPickingAction(Action theLCMSPeakDetectionPickingAction)
    {
        itsLCMSPeakDetectionPickingAction=theLCMSPeakDetectionPickingAction;
    }

    public Action getLCMSPeakAlignmentAction()
    {
        return itsLCMSPeakAlignmentAction;
    }

    public void setLCMSPeakAlignmentAction(Action theLCMSPeakAlignmentAction)
    {
        // Same effect for the alignment action: the next disableLCMSPeakDataAnalysisActions call
        // switches off whatever was stored last.
        itsLCMSPeakAlignmentAction=theLCMSPeakAlignmentAction;
    }

    public Action getHTPLCMS_GPQASeacrhAction()
    {
        return itsHTPLCMS_GPQASearchAction;
    }

    /**
     * Same for the HTP LCMS GPQA action, which disableLCMSPeakDataAnalysisActions also reads.
     */
    public void setHTPLCMS_GPQASeacrhAction(Action theHTPLCMS_GPQASearchAction)
    {
        itsHTPLCMS_GPQASearchAction=theHTPLCMS_GPQASearchAction;
    }

    public void disableLCMSPeakDataAnalysisActions()
    {
        // Goes through getLCMSDropDownButton, which returns the same field; all five references
        // must be non-null or the method stops partway.
        this.getLCMSDropDownButton().setEnabled(false);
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

    /**
     * Returns -1 in this class on every call; only an override yields another value.
     */
    public int getSelectedProfileNo()
    {
        return -1;
    }

    public abstract void enableLCMSDataAnalysisTemplateActions();

    /**
     * Disables the four add and remove or edit template actions for peak detection and alignment;
     * the matching enable method is abstract.
     */
    public void disableLCMSDataAnalysisTemplateActions()
    {
        this.itsLCMSPeakDetectionPickingAddTemplateAction.setEnabled(false);
        this.itsLCMSPeakAlignmentAddTemplateAction.setEnabled(false);
        this.itsLCMSPeakDetectionPickingRemoveEditTemplateAction.setEnabled(false);
        this.itsLCMSPeakAlignmentRemoveEditTemplateAction.setEnabled(false);
    }

    /**
     * Mirrors disableGPQCViewActions exactly, and shares the LCMS peak-list report action with
     * disableViewActions.
     */
    public void enableGPQCViewActions() {
        this.itsShowGPQCStructureAction.setEnabled(true);
        this.itsShowGPQCFragmentsAction.setEnabled(true);
        this.itsGenerateReportAction_LCMSPeakList.setEnabled(true);
    }

    public void disableGPQCViewActions() {
        this.itsShowGPQCStructureAction.setEnabled(false);
        this.itsShowGPQCFragmentsAction.setEnabled(false);
        this.itsGenerateReportAction_LCMSPeakList.setEnabled(false);
    }

    public Action getReporterIonQuantitationAction()
    {
        return itsReporterIonQuantitationAction;
    }

    /**
     * Replacing this action changes which action disableQuantitationActions switches off.
     */
    public void setReporterIonQuantitationAction(Action theReporterIonQuantitationAction)
    {
        itsReporterIonQuantitationAction = theReporterIonQuantitationAction;
    }

    public abstract void enableQuantitationActions();
    /**
     * Disables the reporter-ion quantitation action and the reporter method template removal
     * action; the quantitation report action is left as it is.
     */
    public void disableQuantitationActions()
    {
        this.itsReporterIonQuantitationAction.setEnabled(false);
        this.itsReporterMethodRemoveTemplateAction.setEnabled(false);
    }

    /**
     * Casts this to TopFrame, so it throws ClassCastException unless the runtime frame is a
     * TopFrame; each call builds a new dialog that replaces any earlier one in
     * itsSpecifyCompassExportPathDlg, and the int from showDlg is returned unchanged.
     */
    public int launchCompassExportPathReaderDlg()
    {
        itsSpecifyCompassExportPathDlg=new SpecifyCompassExportPathDlg((TopFrame) this);
        return itsSpecifyCompassExportPathDlg.showDlg();

    }

    public Action getGalmetiaQuantitationGenerateReportAction()
    {
        return itsGalmetiaQuantitationGenerateReportAction;
    }

    public void setGalmetiaQuantitationGenerateReportAction(Action theGalmetiaQuantitationGenerateReportAction)
    {
        itsGalmetiaQuantitationGenerateReportAction=theGalmetiaQuantitationGenerateReportAction;
    }

    public Action getReporterMethodRemoveTemplateAction()
    {
        return itsReporterMethodRemoveTemplateAction;
    }

    public void setReporterMethodRemoveTemplateAction(Action theReporterMethodRemoveTemplateAction)
    {
        // Replaced action is the one disableQuantitationActions switches off next time.
        itsReporterMethodRemoveTemplateAction=theReporterMethodRemoveTemplateAction;
    }

    public void setCreateFilterPeakListAction(Action theCreateFilterPeakListAction){
        itsCreateFilterPeakListAction = theCreateFilterPeakListAction;
    }

    public Action getCreateFilterPeakListAction(){
        return itsCreateFilterPeakListAction;
    }

    public abstract boolean isAllowedToTerminate(int theAction);

    public ProductProjectGUIPanel getProjectGUIPanel()
    {
        return itsProjectGUI;
    }

    public Action getOpenWatersOtherRawFileBatchModeAction() {
        return openWatersOtherRawFileBatchModeAction;
    }

    public Action getOpenWatersOtherRawFileLimitedModeAction() {
        return openWatersOtherRawFileLimitedModeAction;
    }
	/**
	 * Returns the MULTIPLE code, 15, so callers outside the class hierarchy can compare against it
	 * without access to the protected constant.
	 */
	public int getMultipleFileSelectionOption()
	{
		return MULTIPLE;
	}
	public Action getOpenWatersFileAction() {
		return itsOpenWatersFileAction;
	}

	public boolean isWatersOthersFile() {
		return isWatersOthersFile;
	}

	public boolean isWatersFileLoadInBatchMode() {
		return isWatersFileLoadInBatchMode;
	}

	/**
	 * Plain unsynchronized writes to the Waters batch and other-file flags, read back by the
	 * matching is methods.
	 */
	public void setWatersFileLoadInBatchMode(boolean theIsWatersFileLoadInBatchMode) {
		isWatersFileLoadInBatchMode = theIsWatersFileLoadInBatchMode;
	}

	public void setWatersOthersFile(boolean theIsWatersOthersFile) {
		isWatersOthersFile = theIsWatersOthersFile;
	}

	/**
	 * Only a getter exists for the QqQ flag here, so it stays false unless a subclass writes the
	 * field.
	 */
	public boolean isWatersQqQFile() {
		return isWatersQqQFile;
	}

	/**
	 * Returns ParseWatersFile.exe as set at field initialization, unless a subclass reassigns the
	 * field.
	 */
	public String getWatersExeFileName() {
		return watersExeFileName;
	}

	/**
	 * No setter exists here, so this is 0 unless a subclass writes the field.
	 */
	public int getShimadzuLcdFileType() {
		return itsShimadzuLcdFileType;
	}

	public Action getOpenShimadzuFileAction() {
		return itsOpenShimadzuFileAction;
	}

	public Action getOpenShimadzuQtofFileAction() {
		return itsOpenShimadzuQtofFileAction;
	}

	public Action getHtpWatersOtherFileSearchAction() {
		return htpWatersOtherFileSearchAction;
	}

	/**
	 * Replaces the Waters other-file HTP search action; the parameter shadows the field, hence the
	 * explicit this.
	 */
	public void setHtpWatersOtherFileSearchAction(Action htpWatersOtherFileSearchAction) {
		this.htpWatersOtherFileSearchAction = htpWatersOtherFileSearchAction;
	}

	public Action getGPQAWatersOtherFileSearchAction() {
		return gpqaWatersOtherFileSearchAction;
	}

	/**
	 * Replaces the Waters other-file GPQA search action; as above, this is needed because the
	 * parameter shadows the field.
	 */
	public void setGPQAWatersOtherFileSearchAction(Action gpqaWatersOtherFileSearchAction) {
		this.gpqaWatersOtherFileSearchAction = gpqaWatersOtherFileSearchAction;
	}
}
