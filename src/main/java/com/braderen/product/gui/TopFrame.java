/*
 * Builds and runs the application's main window. The constructor creates the shared managers in
 * init; createMenuToolBar then builds every Swing Action in instantiateActionObjects and wraps
 * those same objects in the toolbar and in the File, Edit, View, Analyze, Online, Tools and Help
 * menus. Most handlers read the project tree selection and the static ACTIVE_FRAME. They then
 * either act directly or configure a manager with setSearchOption/setSearchType and start it as a
 * Runnable on a new itsSearchThread inside one shared thread group. After loads, deletes and
 * selection changes, updateExportActions, updateSearchActions and callActionOnOpenFile recompute
 * which actions are enabled from what the profile manager reports as loaded. The open-file actions
 * leave a numeric format code in itsSelectedOpenFileAction, which the file chooser builders read
 * later to decide which filters to offer.
 */
package com.braderen.product.gui;
import com.braderen.glycomics.control.DrawingAttributesParser;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.AddTemplateDlg;
import com.braderen.glycomics.gui.AgilentCEFDropDownButton;
import com.braderen.glycomics.gui.GPQCSearchDropDownButton;
import com.braderen.glycomics.gui.HTPSearchDropDownButton;
import com.braderen.glycomics.gui.MemoryMonitor;
import com.braderen.glycomics.gui.ProjectGUIPanel;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.glycomics.manager.ChartManager;
import com.braderen.glycomics.manager.ExportManager;
import com.braderen.glycomics.manager.GPQCManager;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.manager.GalmetiaManager;
import com.braderen.glycomics.manager.GalmetiaQuantitationManager;
import com.braderen.glycomics.manager.GlycoPeptideDrawingManager;
import com.braderen.glycomics.manager.GlycoPeptideExportManager;
import com.braderen.glycomics.manager.GlycoPeptideManager;
import com.braderen.glycomics.manager.LCMSDataAnalysisManager;
import com.braderen.glycomics.manager.MSnFragmentationManager;
import com.braderen.glycomics.manager.NewGalmetiaDrawManager;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.glycomics.manager.ProteinUpdateManager;
import com.braderen.glycomics.utility.GPQCResultLoadingBtn;
import com.braderen.glycomics.utility.HTPResultLoadingBtn;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.glycomics.data.IsotopicModificationSearchData;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GPQCModule;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.manager.ProjectManager;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpFrame;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import com.braderen.product.data.History;
import com.braderen.product.data.MSGBundle;
import com.braderen.toolkit300.help.HelpMenu;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;
import com.braderen.glycomics.gui.LCMSDropDownButton;
import java.awt.Dimension;
import javax.swing.AbstractAction;
import com.braderen.commons.general.data.PreferenceInfo;
import com.braderen.commons.resource.MSGBundleMT;
import com.braderen.commons.resource.MenuBundleMT;
import com.braderen.glycomics.control.ProfileCreatorAndLoaderThread;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.GenerateReportDialog;
import com.braderen.glycomics.gui.MSProfileEditorDlg;
import com.braderen.glycomics.gui.PreferencesDlg;
import com.braderen.glycomics.gui.ProjectTreePanel;
import com.braderen.glycomics.gui.RemoveEditTemplateDlg;
import com.braderen.glycomics.gui.RemoveReporterMethodDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SearchParameterDlg;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.server.SGMainFrame;
import com.braderen.sg.gui.ChangePortDialog;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.utility.UtilityMT;
import java.awt.Cursor;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.TreeMap;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.toolkit300.utility.PFileChooserProfile;
import java.util.ArrayList;
import javax.swing.JFileChooser;
import sg.galmetia.util.ResourceUtil;
import com.braderen.product.utility.ProjectFileFilter;
import com.braderen.toolkit300.SiteLauncher;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.MenuKeyListener;
import javax.swing.event.MenuListener;
import com.braderen.glycomics.data.GUIConstants;
import com.braderen.toolkit300.help.AboutBox;
import java.awt.BorderLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.UtilityToolkit;
import java.io.IOException;
import java.io.InputStreamReader;
import com.braderen.glycomics.data.AnnotationData;
import com.braderen.glycomics.gui.PeptideAlternateDialog;
import com.braderen.glycomics.utility.HTPResultLoadingPopUpMenu;
import java.awt.Color;
import org.w3c.dom.Document;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.drawMonomers.control.DrawMonomerDetailParser;
import com.braderen.glycomics.utility.GPQCResultLoadingPopUpMenu;
import java.io.BufferedWriter;
import java.io.FileWriter;
import javax.swing.JMenuItem;
import com.braderen.toolkit300.help.HelpDialog;

/**
 * Extends ProductTopFrame, which receives the application and help file name before anything here
 * runs; this class then fills that frame's menu bar and content pane.
 */
public class TopFrame extends ProductTopFrame
{


	/**
	 * Wraps the toolbar Show button for high-throughput results;
	 * updateHTPFetchResultsMenuAndButton enables it only while itsRequestList is non-empty.
	 */
	private HTPResultLoadingBtn itsDropBtn_HTPFetchBtn;
	
    private class AppWindowListener extends WindowAdapter
    {
        public void windowClosing(WindowEvent theEvent)
        {
          // In SD mode a running high-throughput process can veto the close:
          // isAllowedToTerminate(0) asks the user and returns false for anything but Yes.
          // setFrameProperties set DO_NOTHING_ON_CLOSE in that mode, so returning here keeps the
          // window open.
          if(ServerInfo.isSD && !isAllowedToTerminate(0))
            {
            	return;
            }
          // An edited structure drawing is offered for saving before the unsaved-structure check;
          // answering No clears the static isImageEdited flag without saving.
          checkImageNotSaved();
        	 //check for unsaved structures
            
            List aUnsavedList = getUnSavedList();
            // New structures still listed as unsaved block a plain close. The user must agree to
            // delete them; if they decline, deleteStrucureFromDB switches the frame to
            // DO_NOTHING_ON_CLOSE and returns false, so the application stays open.
            if(aUnsavedList.size() > 0)
            {
            	//delete unsaved structures and terminate application
            	if(deleteStrucureFromDB(aUnsavedList))
            	{
            		itsApp.closeApp();
            	}
            }
            else
            {
            	// With nothing unsaved the application closes without a further question, unlike
            	// the Exit action, which always asks for confirmation.
            	itsApp.closeApp();
            }
        }
        
    }
    /**
     * Shared by every toolbar button through setToolbarBtnProp. Entering a button paints its
     * border and sets status-bar help text; leaving hides the border and restores READY.
     */
    protected class  StatusBarListener extends MouseAdapter
    {
      public void  mouseEntered(MouseEvent theMouseEvent)
      {
        mouseEnteredOnToolbarButton(theMouseEvent);
      }
      public void mouseExited(MouseEvent theMouseEvent)
      {
        mouseExitedFromToolbarButton(theMouseEvent);
      }
    }
    /**
     * Output folder path ending in a file separator, built in the constructor. getOutputFolder
     * returns it and callers append names directly, as in getOutputFolder()+OUTPUT+".csv"; it is
     * null until the end of the constructor.
     */
    private String itsDirectoryPath;
    /**
     * Temp folder path under the working directory, also ending in a separator. The constructor
     * looks for the showMem marker inside it, and getTempDirectoryPath hands it out.
     */
    private String itsTempDirectoryPath;
    protected LCMSDataAnalysisManager itsLCMSDataAnalysisManager;
    private GalmetiaQuantitationManager itsGalmetiaQuantitationManager;
    /**
     * Registered by setFrameProperties but does nothing on resize; itsFrameHeight keeps the height
     * captured at start-up.
     */
    private class FrameResizeListener extends ComponentAdapter
    {
        public void componentResized(ComponentEvent theCEvent)
        {
        }
    }

    // table column indices
    public static final int ACCNNO_COLUMN_INDEX = 0;
    /**
     * These static values must match the ones intializeGUIConst writes into GUIConstants. The two
     * sets of numbers (0, 8, 9 and 10) are kept in step by hand.
     */
    public static final int DEFINITION_COLUMN_INDEX = 8;
    public static final int SEQNO_COLUMN_INDEX = 9;
    public static final int LENGTH_COLUMN_INDEX = 10;
   
    /**
     * Format codes for itsSelectedOpenFileAction. The open actions and the chooser builders use
     * the same numbers as literals (5 mzXML, 6 mzData, 10, 11, 12 text/Excel, 15 all formats, 16,
     * 17, 18), so editing a constant here does not reach them. The all-formats action stores 15,
     * the value of MULTIPLE, not ALL.
     */
    private final int MZXML = 5;
    private final int MZDATA = 6;
    private final int BRUKER = 10;
    private final int ABI = 11;
    private final int TXTXML = 12;
    private final int MZXML_MZDATA = 13;
    private final int ALL = 14;
    private final int MULTIPLE = 15;
    private final int WATERS_LCS = 16;
    private final int THERMO_RAW = 17;
    private final int AGILENT_CEF = 18;
   
    /**
     * One listener instance serves every toolbar button; it holds no state of its own.
     */
    protected StatusBarListener itsStatusBarListener = new StatusBarListener();
    
    /**
     * Read and written through the synchronized getErrorFlag/setErrorFlag and also declared
     * volatile, so a background search thread and the event thread see the same value; the
     * constructor clears it.
     */
    public volatile boolean itsErrorFlag;
    protected PMenuItem itsToolBarChkBox, itsStatusBarChkBox,itsHelpMenuItem;
    protected PMenu itsFileMenu, itsEditMenu, itsAnalyzeMenu, itsOnlineMenu, itsToolsMenu;
    /**
     * 225 is the initial divider position kept for a split pane; itsFrameHeight is filled by
     * setFrameProperties from the frame size right after setSize.
     */
    protected int itsSplitPanePosition = 225, itsFrameHeight;
    /**
     * Static HTML prefix built once in the constructor from the content pane's font family; a
     * second TopFrame would overwrite it for every reader.
     */
    public static String TABLE_HEADER_FONT;
    protected ListSelectionModel itsListSelectionModel;
    protected JMenuBar itsMenuBar;
    protected JSplitPane itsSplitPane;
    protected JToolBar itsToolBar;
    protected HelpFrame itsHelpFrame;
    private JButton itsHelpBtn;
    protected ProjectManager itsProjectManager;
    public ProjectGUIPanel itsProjectGUI = null;
    protected ProfileManager itsSearchProfileManager = null;
    protected GalmetiaManager itsGalmetiaManager;
    protected GPQCManager itsGPQCManager;
    protected NewGalmetiaDrawManager itsNewGalmetiaDrawManager;
    protected ChartManager itsChartManager;
    protected GlycoPeptideManager itsGlycoPeptideManager;
    protected InternetSettingMng itsISettingManager;
    protected StatusBarPanel itsStatusBar;
    /**
     * All of these Action fields are null until instantiateActionObjects runs inside
     * createMenuToolBar. init runs earlier, so nothing called from init may touch them.
     */
    protected Action itsNewProjectAction, itsOpenProjectAction, itsOpenHTPReportAction, 
    itsOpenTxtFileAction, itsOpenExcelFileAction, itsOpenABIFileAction,itsOpenWiffFileAction,
    itsOpenT2DFileAction, itsOpenMZXMLFileAction,itsOpenBrukerFileAction,itsOpenBrukerBafFileAction,itsOpenBrukerYepFileAction,itsOpenBrukerFidFileAction,
    itsOpenMZDataFileAction, itsSaveProjectAsAction, 
    itsCloseProjectAction, itsExitAction, itsOpenEditorAction, itsOpenTxtXlsFileAction,itsOpenMZXMLMZDataFileAction,
    itsOpenAllFileAction,itsViewGalmetiaStrucAction,itsViewFragmentsAction,itsViewGraphAction,itsShowStatusBarAction,itsShowToolBarAction,
    itsOpenAgilentCEFFileAction,itsOpenAgilentCEFFileBatchModeAction;
    /**
     * Set to false by the up-to-three-files CEF action and to true by the batch CEF action, each
     * time just before callActionOnOpenFile; read back through getIsAgilentCEFFileLoadInBatchMode.
     */
    private boolean isAgilentCEFFileLoadInBatchMode=false;
    protected Action itsWriteCEFFilesAction;
    /**
     * Actions for the MSn workflow; panels outside this class reach them through the getters near
     * the end of the class.
     */
    private Action itsMSnSeqPathwayAction,itsViewMSnTheoriticalFragmentsAction,itsViewMSnFragmentStrucAction,itsMSnNextAction;
    /**
     * Format code chosen by the last open-file action. It is 0 until one runs, and 0 matches none
     * of the filter blocks in the chooser builders. createFileChooser type 1003 also sets it to 15
     * as a side effect.
     */
    int itsSelectedOpenFileAction=0;
    protected Action itsExportTextAction, itsExportImageAction,itsExportMSAnnotationAction,itsAddHTPGPQAReportTemplateAction ,itsPreferencesAction,itsViewGalmetiaStrucActionForPanel,itsViewFragmentsActionForPanel,itsSearchParameterAction,itsSearchGlycopeptideAction, itsHighThroughputGalmetiaAction,
    itsGlycoPeptideSearchAction,itsSequenceSearchAction,
    itsGenerateReportGalmetiaPeptideSearchAction,itsGenerateReportGPQASearchAction,
    itsNewGalmetiaStructureAction,itsDeleteFileAction, itsRenameAction, itsStatusBarAction, itsToolBarAction, itsInternetSettingAction,
                    itsHelpAction, itsServerSpecifiedAction;
    protected PApplication itsApp;
    protected ClassLoader itsImageLoader;
    protected String itsHelpFileName;
    /**
     * Static pointer to the internal frame currently shown, set by setActiveFrame. Actions that
     * can run with no frame open test it for null first.
     */
    public static SeqInternalFrame ACTIVE_FRAME;
    /**
     * ProfileType is written by the delete action, from the node being deleted or the node
     * selected afterwards, and read by launchFileChooserToExport to decide which charge column to
     * write.
     */
    public static int SelectedNodeType = 0,ProfileType;
    private GalmetiaDrawingManager itsGalmetiaDrawingManagerObj;
    private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;
    private GlycoPeptideDrawingManager itsGlycoPeptideDrawingManagerObj;
    private static String itsGalmetiaID = new String();
    /**
     * Every background search, fragment view and result-fetch thread is created in the one group
     * built from this name, which getSearchThreadGroup exposes.
     */
    private static String itsThreadGroupName = "SearchThreadGroup";
    /**
     * Overwritten each time a background job starts. Only the latest thread is reachable through
     * getSearchThread; earlier threads keep running on their own.
     */
    public Thread itsSearchThread;
    private ThreadGroup itsSearchThreadGroup;
    protected Map itsProfileResultMap;
    private ExportManager itsExportManager;
    private GlycoPeptideExportManager itsGlycoPeptideExportManager;
    /**
     * Mode flag read back through getExportFrag: -1 initially, 0 before a fragment-view thread, 1
     * for text export, 2 for image/report export and 3 for CEF writing. It is set before the
     * export thread starts, so the manager sees the right mode.
     */
    private int itsIsExportFrag = -1;
    protected Action itsAddSeqAction;
    /**
     * Volatile flags written and read through plain setters and getters, possibly from other
     * threads; no lock guards them.
     */
    public volatile boolean itsIsRemainingFragFlag = false;
    public volatile boolean itsIsLastGalmetia = false;
    private ThreadGroup itsExportThreadGroup;
    private Thread itsExportThread;
    /**
     * Annotation data keyed by tooltip text. The setAnnotationData overloads either update an
     * existing entry in place or insert a new one.
     */
    private HashMap itsAnnotationMap;
    private ServerInfo itsServerInfo;
    /**
     * Static and initially true; the only assignment in this class, in CheckInstallationOfAnalyst,
     * also sets true. The chooser builders offer the wiff filter, and list wiff among supported
     * extensions, only while it is true.
     */
    private static boolean isShowWiffFileFilter=true;
    private PMenu itsOpenFromFileMenu;
    private Map itsMonomerDrawDetailsMap;
    /**
     * Profile type passed to every glycopeptide call on the profile manager: get, count and
     * delete.
     */
    public static int GlycoPeptideProfileType =5;
    private static boolean itsIsZoomOut = false;
    private static boolean itsIsChartUpdate = false;
    private AddTemplateDlg itsAddTemplateDlg;
    protected Action itsShowGalmetiaCompositionAction,itsShowGlycoPeptideStructureAction,itsShowTheoriticalFragmentsAction,itsCompareWithExpMSDataButtonAction,itsAlternateButtonAction;
    protected Action itsDeletePeptideAction,itsLoadProfileResults;
    /**
     * Result request number for the high-throughput fetch: -2 means none (resetActionNo), 0 means
     * load through the profile manager, and other values are parsed from the popup's first command
     * or passed in directly.
     */
    private int itsActionNo = -2;
    private PMenu itsFetchHighResults;
    private Action itsAddTemplateAction,itsRemoveTemplateAction;
    /**
     * Static filter remembered between chooser invocations. The builders reselect it only when it
     * equals one of the filters they have just added.
     */
    public static PCustomFileFilter ProfileFileFilter;
    /**
     * Last visited profile location, reread from a saved object file every time a profile chooser
     * is built.
     */
    public static String ProfileSelectedFile;
    protected Action itsUpdateProteinAction,itsUpdateEnzymeAction;
    private ProteinUpdateManager itsProteinUpdateManager;
    private Action itsSpecifyMZChargeStAction;
    /**
     * Filled by setCustomGalmetiaMap with nine fixed pairs, 10 to 160 mapped onto -5 to 3.
     * itsSelectedCustomGalmetiaView holds the value last passed to setCustomGalmetiaViewValue.
     */
    private Map<Integer,Integer> itsCustomGalmetiaMap;
    private int itsSelectedCustomGalmetiaView;
    protected MSnFragmentationManager itsMSnFragmentationManager;
    private Action itsViewProjectTreePanleAction,itsViewMSnHierarchyPanelAction;
    private PMenuItem itsViewProjectTreePanelChkBox,itsViewMSnHierarchyPanelChkBox;
    public static final int GALMETIA_SEARCH_RESULTS_TAB_INDEX = 1;
    public static final int MSn_FRAGMENTS_TAB_INDEX = 2;
    /**
     * Installation flags set at start-up or on demand by the registry and folder probes; nothing
     * in this class sets them back to false.
     */
    private boolean isBrukerDaltonicsInstalled=false,isAnalystAppInstalled = false;
    private boolean isThermoMSFileReaderInstalled=false;
    protected Action itsGPQC_HTPSearchAction,itsGPQA_AgilentSearchAction;
    private GPQCSearchDropDownButton itsGPQASearchDropDownButton;
    /**
     * One list shared by the high-throughput and GPQC fetch controls. setHighPopup and
     * setGPQCPopUp each overwrite it, and both update...MenuAndButton methods enable their
     * controls from whatever it holds at that moment; disableActions sets it to null.
     */
    private List itsRequestList;
    protected Action itsLoad_GPQCProfileResults;
    private PMenu itsFetchGPQCResults;
    private GPQCResultLoadingBtn itsDropBtn_GPQCFetchBtn;
    private Action itsViewSearchParameterAction;
    protected Action itsShowGPQCStructureAction,itsShowGPQCFragmentsAction;
    /**
     * Package-private; created in init and re-created on demand by getGalmetiaModule or
     * getGPQCModule if they are null.
     */
    GalmetiaModule itsGalmetiaModule;
    GPQCModule itsGPQCModule;
    private Action itsLoadProfileFromHTPFolderAction;
    /**
     * Static name captured by the rename action before editing starts; read back through
     * getProjectTreeNodeOldName.
     */
    private static String itsProjectTreeNodeOldName;
    /**
     * Executable name for the raw-file reader, initialised from the bundle and possibly replaced
     * with the 64-bit name by checkInstallationofThermoMSFileReader.
     */
    private String itsThermoExeName = MenuBundle.getValue("THERMO_EXE_NAME");
    private Action itsRemoveHTPGPQAReportTemplateAction;
	private AgilentCEFDropDownButton itsOpenAgilentCEFDropDownButton;
	private HTPSearchDropDownButton itsHTPSearchDropDownButton;
	private Action itsHTPAgilentCEFFileSearchAction;
	protected Action itsLCMSPeakDetectionPickingAddTemplateAction,itsLCMSPeakAlignmentAddTemplateAction;
	protected Action itsLCMSPeakDetectionPickingRemoveEditTemplateAction,itsLCMSPeakAlignmentRemoveEditTemplateAction;
	private Action itsHTPLCMS_GPQASearchAction;
	protected Action itsGenerateReportAction_LCMSPeakList;
	private Action itsCompassExportPathAction;
	private SpecifyCompassExportPathDlg itsSpecifyCompassExportPathDlg;
	private Action itsReporterIonQuantitationAction;
	private Action itsGalmetiaQuantitationGenerateReportAction;
	private Action itsReporterMethodRemoveTemplateAction;
	private Action itsCreateFilterPeakListAction;
	private Action itsClearLogsAction;
	private Action itsStartServerAction;
	private Action itsStopServerAction;
	private Action itsChangeTomcatPortAction;
	private Action itsChangeMYSQLPortAction;

    /**
     * Construction order matters: GUI constants, then managers (init), then actions, menus and
     * toolbar (createMenuToolBar), then layout. The output and temp paths are computed last, so
     * getOutputFolder returns null to anything called during construction.
     */
    public TopFrame(PApplication theApp, String theTitleImage, String theHelpFileName)
    {
    	super(theApp, theHelpFileName);
    	// For a font family named Dialog this gives <PRE><FONT FACE=  Dialog SIZE=2>, with the
    	// family inserted unquoted.
    	TABLE_HEADER_FONT = new StringBuilder("<PRE><FONT FACE=  ").append(getContentPane().getFont().getFamily()).append(" SIZE=2>").toString();
    	
		itsImageLoader = this.getClass().getClassLoader();
		// Images are looked up on the class path under images/, through the class loader kept in
		// itsImageLoader for every icon in this class; a missing image gives a null URL.
		URL aImagePath = itsImageLoader.getResource(new StringBuilder("images/").append(theTitleImage).toString());
		// Created before init and the actions, because the port-change and server-start actions
		// call setServerConfigNull and getSGServerURL on this instance.
		itsServerInfo = new ServerInfo();
		setIconImage(Toolkit.getDefaultToolkit().getImage(aImagePath));
		itsErrorFlag = false;
		itsApp = theApp;
		itsHelpFileName = theHelpFileName;
		// The status bar must exist before createMenuToolBar, which passes it to the drop-down
		// buttons and result-loading buttons.
		itsStatusBar = new StatusBarPanel();
		itsAnnotationMap=new HashMap();
		intializeGUIConst();
		// init runs before the actions are built. It creates the managers that action handlers
		// call later, and it sets the frame size and window listeners.
		init();
		createMenuToolBar();
		// setLayout adds itsToolBar and itsStatusBar to the content pane, so it can only follow
		// createMenuToolBar, where the toolbar is created.
		setLayout();
		
		// With user.dir /home/u and an OUTPUT value of Output this gives /home/u/Output/; the
		// trailing separator lets callers append a file name without one.
		itsDirectoryPath = new StringBuilder(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append(MenuBundle.getValue("OUTPUT")).append(System.getProperty("file.separator")).toString();
		itsTempDirectoryPath = new StringBuilder(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append(Utility.getTempFolderString()).append(System.getProperty("file.separator")).toString();
	
		// the memory monitor is shown when a "showMem" entry exists in the temp folder
		String aTempDirectoryPath = new StringBuilder(String.valueOf(itsTempDirectoryPath)).append(System.getProperty("file.separator")).append("showMem").toString();
		
		if(new File(aTempDirectoryPath).exists())
		{
			MemoryMonitor.showMemoryMonitor(this);
		}
	}

    
    /**
     * This creates the project manager and the galmetia drawing attributes and managers. Any
     * exception is only printed, so callers must allow for null drawing fields.
     */
    protected void initProjectMng()
    {
		try
		{
		    // The project manager's root is user.dir joined with PApplication.DEFAULT_PATH, the
		    // same folder the chooser builders fall back to when no saved location exists.
		    itsProjectManager = new ProjectManager(this, System.getProperty("user.dir") + System.getProperty("file.separator") + PApplication.DEFAULT_PATH, false);
		    File aXMLFile;
		    // The attribute file is resolved as <user.dir>/Data/<GALMETIA_ATTR_FILE value>, relative
		    // to the working directory rather than the classpath.
		    aXMLFile = aXMLFile = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + FileBundle.getValue("GALMETIA_ATTR_FILE"));
		    DrawingAttributesParser aDrawingAttributesParserObj = new DrawingAttributesParser();
		    // If parsing throws, the catch below leaves the attributes and both drawing managers
		    // null. init then still goes on and hands those nulls to GalmetiaManager and
		    // ExportManager.
		    itsGalmetiaDrawingAttributesObj = aDrawingAttributesParserObj.parse(aXMLFile);
		    // Both drawing managers are built from the same parsed attributes object.
		    itsGalmetiaDrawingManagerObj = new GalmetiaDrawingManager(this, itsGalmetiaDrawingAttributesObj);
		    itsGlycoPeptideDrawingManagerObj = new GlycoPeptideDrawingManager(this, itsGalmetiaDrawingAttributesObj);
		}
		catch(Exception e)
		{
		    e.printStackTrace();
		}
    }
    
    /**
     * Creates every manager with this frame as owner, then publishes them through ManagerFactory's
     * static setters; a second TopFrame would replace those registrations.
     */
    protected void init()
	{
		// getProfileResultMap hands out this same map, so every caller shares one instance.
		itsProfileResultMap = new HashMap();
		// This must run before the managers below. GalmetiaManager takes
		// itsGalmetiaDrawingAttributesObj and ExportManager takes itsGalmetiaDrawingManagerObj, and
		// both fields are first assigned inside initProjectMng.
		initProjectMng();
		// The galmetia module is created here, so getGalmetiaModule normally returns this instance
		// rather than building a new one.
		itsGalmetiaModule = new GalmetiaModule(this);
		itsGalmetiaManager = new GalmetiaManager(this,itsGalmetiaDrawingAttributesObj);
		itsGPQCModule = new GPQCModule(this);
		itsGPQCManager = new GPQCManager(this);
		itsNewGalmetiaDrawManager = new NewGalmetiaDrawManager(this);
		itsMSnFragmentationManager = new MSnFragmentationManager(this);
		itsChartManager=new ChartManager(this);
		itsExportManager=new ExportManager(this,itsGalmetiaDrawingManagerObj);
		itsGlycoPeptideManager = new GlycoPeptideManager(this);
		// The search thread group is created once here; every search thread started later joins
		// it.
		itsSearchThreadGroup = new ThreadGroup(itsThreadGroupName);
		 // A second ProfileManager rooted at the same folder as the project manager. This one
		 // holds the loaded profiles, sequences, structures and glycopeptides whose counts the
		 // action-enabling code checks.
		 itsSearchProfileManager = new ProfileManager(this, System.getProperty("user.dir") + System.getProperty("file.separator") + PApplication.DEFAULT_PATH, false);
		 // setFrameProperties sizes the frame and, in SD mode, turns off the default close so that
		 // AppWindowListener decides.
		 setFrameProperties();
		 // Both registry probes run synchronously here and hold up start-up until each reg query
		 // process has produced all its output.
		 CheckInstallationOfAnalyst();
		 checkInstallationofBrukersCompassXport();
		 itsLCMSDataAnalysisManager = new LCMSDataAnalysisManager(this);
		 itsGalmetiaQuantitationManager = new GalmetiaQuantitationManager(this);
		 // the managers that are read through ManagerFactory are this frame's
		 ManagerFactory.setProjectManager(itsProjectManager);
		 ManagerFactory.setProfileManager(itsSearchProfileManager);
		 ManagerFactory.setGalmetiaManager(itsGalmetiaManager);
		 ManagerFactory.setGpqcManager(itsGPQCManager);
		 ManagerFactory.setGlycopeptideManager(itsGlycoPeptideManager);
		 ManagerFactory.setNewGalmetiaDrawManager(itsNewGalmetiaDrawManager);
		 ManagerFactory.setMsnFragmentationManager(itsMSnFragmentationManager);
		 ManagerFactory.setGalmetiaDrawingManager(itsGalmetiaDrawingManagerObj);
		 ManagerFactory.setLcmsDataAnalysisManager(itsLCMSDataAnalysisManager);
		 ManagerFactory.setGalmetiaQuantitationManager(itsGalmetiaQuantitationManager);
	}
    
    protected void setFrameProperties()
	{
		// In SD mode the window close button does nothing by itself; AppWindowListener then
		// decides whether to exit.
		if(ServerInfo.isSD)
		{
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		}
    	addWindowListener(new AppWindowListener());
    	addComponentListener(new FrameResizeListener());
    	// Full screen width and 25 pixels less than the screen height: a 1920x1080 screen gives a
    	// 1920x1055 frame.
    	setSize(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height-25);
    	itsFrameHeight = getSize().height;
	}
   
    public void setAction()
    {
       
    }
    
    /**
     * Three column labels for accession, definition and sequence length, in that order.
     */
    protected Vector getSeqViewColNames()
    {
        Vector aColVec = new Vector();
        aColVec.add(MenuBundle.getValue("ACCESSION_LBL"));
        aColVec.add(MenuBundle.getValue("DEFINITION_LBL"));
        aColVec.add(MenuBundle.getValue("SEQ_LEN_TBL_COL"));
        return aColVec;
    }

    
    public GalmetiaDrawingManager getDrawingManager()
    {
        return itsGalmetiaDrawingManagerObj;
    }
    
    public GlycoPeptideDrawingManager getGlycoPeptideDrawingManager()
    {
        return itsGlycoPeptideDrawingManagerObj;
    }

    /**
     * The frame is made visible before it is published in ACTIVE_FRAME. If setVisible throws,
     * ACTIVE_FRAME keeps the previous frame and the exception is only printed.
     */
    public void setActiveFrame(SeqInternalFrame theSeqFrame)
    {
		try
		{
		    theSeqFrame.setVisible(true);
		    ACTIVE_FRAME = theSeqFrame;
		    ACTIVE_FRAME.setResizable(false);
		    theSeqFrame.setEnabled(true);
		}
		catch(Exception e)
		{
		    e.printStackTrace();
		}
 
    }





   /**
    * Opens the project chosen from the history entries of the file menu
    */
   private class HistoryListener implements ActionListener
   {
		/**
		 * The clicked item's action command is its history index, set in updateHistoryMenuItems;
		 * openFromHistory reads it from the event.
		 */
		@Override
		public void actionPerformed(ActionEvent theActionEvent)
		{
			   itsProjectManager.openFromHistory( theActionEvent );
			   // In EE and TMT builds the quantitation actions are switched off after every open
			   // from history, as after closing a project.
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
      // The constructor's icon is replaced by setAction, which copies the action's Help.gif icon
      // and empty name onto the button.
      itsHelpBtn = new JButton( new ImageIcon( itsImageLoader.getResource("images/Help.gif" )) );
      itsHelpBtn.setAction( itsHelpAction );
      setToolbarBtnProp( itsHelpBtn, itsStatusBarListener, MSGBundle.getValue( "TOOLTIP_HELP_CONTENTS" ) );
      itsToolBar.add( itsHelpBtn );

      // Assumes the first entry of the help menu is a PMenuItem. It is rebound to itsHelpAction,
      // so the menu item, F1 and the toolbar button all run launchHelp.
      itsHelpMenuItem = (PMenuItem)theHelpMenu.getItem(0);
      itsHelpMenuItem.setAction( itsHelpAction );
      itsHelpMenuItem.setText( MenuBundle.getValue( "HELP_CONTENTS_ITEM" ) );
      itsHelpMenuItem.setMnemonic(KeyEvent.VK_C);
   	  itsHelpMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
   }

   /**
    * Creates file menu
    */
   public void createFileMenu( )
   {
      Icon aActivationIcon = new ImageIcon( itsImageLoader.getResource("images/Close.gif" ));
      Icon aBlankIcon      = new ImageIcon( itsImageLoader.getResource("images/Close.gif" ));

      //Create New Menu
      PMenu aNewSubMenu = new PMenu( MenuBundle.getValue( "NEW_MENU" ) );
      // The File menu's top-level order built here (New, Open, Close, Save As, separator, five
      // export and report entries, then history) is exactly what updateFileMenu reads back by
      // index.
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

      // The New submenu becomes File menu component 0.
      itsFileMenu.add( aNewSubMenu );

      //Create Open Menu
      PMenu aOpenSubMenu = new PMenu( MenuBundle.getValue( "OPEN_MENU" ) );
      aOpenSubMenu.setMnemonic( KeyEvent.VK_O );

      //Create Open File Menu
      itsOpenFromFileMenu = new PMenu( MenuBundle.getValue( "FILE_OPEN_FROM_FILE" ) );
      itsOpenFromFileMenu.setMnemonic( KeyEvent.VK_D );

      // The format items drop their icons with setIcon(null); the toolbar buttons sharing the same
      // actions keep them.
      PMenuItem aOpenFromABIFileMenuItem = new PMenuItem( itsOpenABIFileAction );
      setMenuItemProps( aOpenFromABIFileMenuItem , KeyEvent.VK_I, KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK));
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
      setMenuItemProps( aOpenFromTxtXlsFileMenuItem , KeyEvent.VK_T, KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));
      aOpenFromTxtXlsFileMenuItem.setIcon( null );

      PMenuItem aOpenFromAllFileMenuItem = new PMenuItem( itsOpenAllFileAction );
      setMenuItemProps( aOpenFromAllFileMenuItem , KeyEvent.VK_A, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
      aOpenFromAllFileMenuItem.setIcon( null );


      PMenuItem aOpenFromWatersFileMenuItem = new PMenuItem( itsOpenWatersFileAction );
      setMenuItemProps( aOpenFromWatersFileMenuItem , KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.CTRL_MASK));
      aOpenFromWatersFileMenuItem.setIcon( null );

      PMenuItem aOpenFromThermoRAWFileMenuItem = new PMenuItem( itsOpenThermoRAWFileAction );
      setMenuItemProps( aOpenFromThermoRAWFileMenuItem , KeyEvent.VK_H, KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
      aOpenFromThermoRAWFileMenuItem.setIcon( null );


      // CEF files get their own submenu holding the two CEF actions, which differ only in the
      // batch-mode flag they set.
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

      // Open Project, Open HTP Report and the format submenu make up the Open submenu, which
      // becomes File menu component 1.
      PMenuItem aOpenPrjMenuItem = new PMenuItem( itsOpenProjectAction );
      setMenuItemProps( aOpenPrjMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
      
      PMenuItem aOpenHTPReportMenuItem = new PMenuItem( itsOpenHTPReportAction );
      setMenuItemProps( aOpenHTPReportMenuItem, KeyEvent.VK_H, KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK | InputEvent.ALT_MASK ));

      aOpenSubMenu.add( aOpenPrjMenuItem );
      aOpenSubMenu.add( aOpenHTPReportMenuItem );
      aOpenSubMenu.add( itsOpenFromFileMenu );

      itsFileMenu.add( aOpenSubMenu );

      // Close Project is component 2; updateHistoryMenuItems enables its action when the
      // application is activated.
      PMenuItem aCloseProjMenuItem = new PMenuItem( itsCloseProjectAction );
      setMenuItemProps( aCloseProjMenuItem, KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));

      aCloseProjMenuItem.setMnemonic( KeyEvent.VK_C );
      itsFileMenu.add( aCloseProjMenuItem );

      PMenuItem aSaveProjAsMenuItem = new PMenuItem( itsSaveProjectAsAction );
      aSaveProjAsMenuItem.setMnemonic( KeyEvent.VK_A );
      itsFileMenu.add( aSaveProjAsMenuItem );

      // This separator is component 4, one of the ten components updateFileMenu keeps.
      itsFileMenu.addSeparator();

      PMenuItem aExportMenuItem = new PMenuItem( itsExportTextAction );
      aExportMenuItem.setMnemonic( KeyEvent.VK_E );
      setMenuItemProps( aExportMenuItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
      itsFileMenu.add( aExportMenuItem );

      PMenuItem aExportResultsToCEFMenuItem = new PMenuItem( itsWriteCEFFilesAction );
      setMenuItemProps( aExportResultsToCEFMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
      itsFileMenu.add( aExportResultsToCEFMenuItem );




      PMenuItem aExportImageMenuItem = new PMenuItem( itsExportImageAction );
      aExportImageMenuItem.setMnemonic( KeyEvent.VK_R );
      setMenuItemProps( aExportImageMenuItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
      itsFileMenu.add( aExportImageMenuItem );

      // Both report items sit in one submenu; each creates the export manager lazily and asks for
      // report kind 1 or 2.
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

     

      // History entries and the Exit item are appended last, after component 9, so updateFileMenu
      // can discard and rebuild only that tail.
      updateHistoryMenuItems();
   }

   /**
    * Update the FileMenu with projects in history.
    */
   protected void updateHistoryMenuItems()
   {
      Icon aBlankIcon      = new ImageIcon( itsImageLoader.getResource("images/Close.gif" ) );

      // History entries are listed only for an activated application; otherwise the File menu ends
      // with the export entries and, where applicable, Exit.
      if ( itsApp.isActivated() )       //Activation is Okay
      {
         PMenuItem aReopenItem;
         History   aHistoryList = itsApp.getHistory();

         // A separator precedes the history block only when it has at least one entry.
         if( aHistoryList.size() > 0 )
            itsFileMenu.addSeparator();

         //Show names in FileMenu
         for (int aHistCount = 0; aHistCount < aHistoryList.size(); aHistCount++)
         {
        	 aReopenItem = new PMenuItem( aHistoryList.getFileNameForDisplay( aHistCount), aBlankIcon);
            itsFileMenu.add( aReopenItem );
            // The action command is the entry's index as a string, e.g. "2" for the third entry,
            // which HistoryListener passes on to openFromHistory.
            aReopenItem.setActionCommand( new String( aHistCount + "" ) );
            aReopenItem.addActionListener( new HistoryListener() );
            // Only the first four entries get mnemonics 1 to 4; a fifth or later entry gets none.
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
         // Activation alone enables Close Project here, whether or not a project is open.
         itsCloseProjectAction.setEnabled( true );
      }

		// The Exit item is left out when PApplication.itsOS equals 2; otherwise it follows the
		// history block behind its own separator.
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
      // The ten components read here are, by index, the top-level File menu entries built by
      // createFileMenu: New, Open, Close, Save As, separator, Export Text, Export to CEF, Export
      // Image, the report submenu and the MS annotation export. Anything added to or reordered in
      // createFileMenu above the history block must be mirrored here, or the wrong components
      // survive the rebuild.
      Component aNewMenuItem             = itsFileMenu.getMenuComponent( 0 );
      Component aOpenMenuItem            = itsFileMenu.getMenuComponent( 1 );
      Component aCloseMenuItem           = itsFileMenu.getMenuComponent( 2 );
      Component aSaveAsMenuItem          = itsFileMenu.getMenuComponent( 3 );
      Component aSeperatorItem           = itsFileMenu.getMenuComponent( 4 );
      Component aExportMenuItem          = itsFileMenu.getMenuComponent( 5 );
      Component aGenerateReportMenuItem  = itsFileMenu.getMenuComponent( 6 );
	  Component aGenerateReportHTPGPQAMenuItem = itsFileMenu.getMenuComponent( 7 );
	  Component aExportMSAnnotationMenuItem = itsFileMenu.getMenuComponent( 8 );
	  // Index 9 is the last fixed entry, the MS annotation export; everything after it is the
	  // history block and exit item, which are dropped and rebuilt.
	  Component aExportFragmentInfoMenuItem = itsFileMenu.getMenuComponent( 9 );



      // The ten components were captured above before removeAll, so they can be re-added in their
      // old order.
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
      itsFileMenu.add( aExportFragmentInfoMenuItem );

      // History and Exit are rebuilt from the application's current history list.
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


    /**
     * Holds the LC-MS drop-down toolbar button; getLCMSDropDownButton returns it and the LC-MS
     * enabling methods toggle it.
     */
    private JButton itsLCMSDropDownButton;

    /**
     * Create the application tool bar.
     */
    protected void createToolBar() {

    	// Buttons are added in display order. setHighPopup and setGPQCPopUp later fetch the
    	// result-loading buttons by fixed offsets from the toolbar's end (8 and 5), so any
    	// component added or removed after the HTP drop-down changes what those casts hit; the
    	// optional buttons earlier in this method do not shift the offsets.
    	JButton aButton = itsToolBar.add(itsNewProjectAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_FILE_NEWPROJECT"));

    	aButton = itsToolBar.add(itsOpenProjectAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_FILE_OPENPROJECT"));

    	itsToolBar.addSeparator();

    	// The all-formats, format-specific and editor buttons share the actions of the File > Open
    	// items, so enabling or disabling an action updates button and menu item together.
    	aButton = itsToolBar.add(itsOpenAllFileAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_FILE_OPEN"));

    	aButton = itsToolBar.add(itsOpenABIFileAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_FILE_OPEN_ABI"));

    	aButton = itsToolBar.add(itsOpenBrukerFileAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_FILE_OPEN_BRUKER"));

    	aButton = itsToolBar.add(itsOpenWatersFileAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    	MSGBundle.getValue("TOOLTIP_FILE_OPEN_WATERS"));
    	
    	aButton = itsToolBar.add(itsOpenThermoRAWFileAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    	MSGBundle.getValue("TOOLTIP_FILE_OPEN_THERMO_RAW"));
    	
        // The CEF drop-down is built around a plain icon button. Its maximum size is the icon plus
        // 10 by 5 pixels, e.g. 34x29 for a 24x24 icon, which keeps the toolbar from stretching it.
        ImageIcon aAgilentCEFIcon = new ImageIcon(itsImageLoader.getResource("images/open_AgilentCEF_Down.gif"));
        aButton = new JButton(aAgilentCEFIcon);
        itsOpenAgilentCEFDropDownButton = new AgilentCEFDropDownButton(this, aButton, itsStatusBar);
        itsOpenAgilentCEFDropDownButton.setMaximumSize(new Dimension(
                aAgilentCEFIcon.getIconWidth() + 10, aAgilentCEFIcon.getIconHeight() + 5));
        itsToolBar.add(itsOpenAgilentCEFDropDownButton);

    	aButton = itsToolBar.add(itsOpenEditorAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_EDITOR_OPEN"));

    	itsToolBar.addSeparator();

    	aButton = itsToolBar.add(itsAddSeqAction);
    	// A 500 ms multi-click threshold stops a second press that follows too soon from firing
    	// again, so a double click does not load and search twice.
    	aButton.setMultiClickThreshhold(500);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_ADD_TEXT_SEQ"));

    	aButton = itsToolBar.add(itsNewGalmetiaStructureAction);
    	aButton.setMultiClickThreshhold(500);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_NEW_GALMETIA_STRUCTURE"));
    	
    	
    	itsToolBar.addSeparator();
        // The Export MS Profile and Load from HTP Folder buttons appear only when Data/mysgfile
        // exists under the working directory.
        if (fileExists()) {
            ImageIcon aIcon = new ImageIcon(itsImageLoader.getResource("images/ExportImage.gif"));
            // Built inline because no field keeps it; it writes the selected profile's peak list
            // through launchFileChooserToExport.
            Action aExportProfileAction = new AbstractAction("Export MS Profile", aIcon) {
                @Override
                public void actionPerformed(ActionEvent theEvent) {
                    launchFileChooserToExport();
                }
            };
    	aButton = itsToolBar.add(aExportProfileAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			"Export MS Profile");
        }
    	
    	if (fileExists()) {
    	aButton = itsToolBar.add(itsLoadProfileFromHTPFolderAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			"Load MS Profiles from HTP Folder");
    	itsToolBar.addSeparator();
    	}
    
    	aButton = itsToolBar.add(itsExportTextAction);
    	aButton.setMultiClickThreshhold(500);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_EXPORT_TEXT"));

    	aButton = itsToolBar.add(itsWriteCEFFilesAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_WRITE_CEF_FILES"));
    	
    	aButton = itsToolBar.add(itsExportImageAction);
    	aButton.setMultiClickThreshhold(500);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_EXPORT_IMAGE"));

      	aButton = itsToolBar.add(itsExportMSAnnotationAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_EXPORT_MS_ANNOTATION"));
    	
        aButton = itsToolBar.add(itsViewGraphAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_PLOT_SPECTRUM"));

	     	aButton = itsToolBar.add(itsAddHTPGPQAReportTemplateAction);
	 	    setToolbarBtnProp(aButton, itsStatusBarListener,
	 		        MSGBundle.getValue("TOOLTIP_ADD_REPORT_TEMPLATE"));

    	itsToolBar.addSeparator();

    	aButton = itsToolBar.add(itsDeleteFileAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_EDIT_DELETE"));

    	itsToolBar.addSeparator();

    	// Search buttons use longer thresholds (700 ms, and 1500 ms for the glycopeptide search)
    	// because each accepted press starts a new search thread.
    	aButton = itsToolBar.add(itsSearchParameterAction);
    	aButton.setMultiClickThreshhold(700);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_SEARCH_PARAMETER"));

    	aButton = itsToolBar.add(itsSearchGlycopeptideAction);
    	aButton.setMultiClickThreshhold(700);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_GLYPEP_SEARCH_PARAMETER"));

    	aButton = itsToolBar.add(itsGlycoPeptideSearchAction);
    	aButton.setMultiClickThreshhold(1500);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    	MSGBundle.getValue("TOOLTIP_GLYCOPEPTIDE_SEARCH_PARAMETER"));

    	aButton = itsToolBar.add(itsSequenceSearchAction);
    	aButton.setMultiClickThreshhold(700);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    	MSGBundle.getValue("TOOLTIP_SEQUENCE_SEARCH"));

        // The quantitation button exists only in EE and TMT builds, the same condition under which
        // instantiateActionObjects creates itsReporterIonQuantitationAction.
        if (ServerInfo.isEE || ServerInfo.isTMT) {
        	aButton = itsToolBar.add(itsReporterIonQuantitationAction);
        	aButton.setMultiClickThreshhold(700);
        	setToolbarBtnProp(aButton, itsStatusBarListener,
        			MSGBundle.getValue("TOOLTIP_REPORTER_ION_QUANTITATION"));
        }
       
        //================================ For LCMS search button Start ================================//
        ImageIcon aLCMSDropDownIcon = new ImageIcon(itsImageLoader.getResource("images/LCMS_DropDown.gif"));
        aButton = new JButton(aLCMSDropDownIcon);
        itsLCMSDropDownButton = new LCMSDropDownButton(this, aButton, itsStatusBar);
        itsLCMSDropDownButton.setMaximumSize(new Dimension(
                aLCMSDropDownIcon.getIconWidth() + 10, aLCMSDropDownIcon.getIconHeight() + 5));
        itsToolBar.add(itsLCMSDropDownButton);
        //================================ For LCMS search button End =================================//

        itsToolBar.addSeparator();

        //================================ For HTP search button Start ================================//
        ImageIcon aHTPSearchDropDownIcon = new ImageIcon(itsImageLoader.getResource("images/HTPSearch_DropDown.gif"));
        aButton = new JButton(aHTPSearchDropDownIcon);
        itsHTPSearchDropDownButton = new HTPSearchDropDownButton(this, aButton, itsStatusBar);
        itsHTPSearchDropDownButton.setMaximumSize(new Dimension(
                aHTPSearchDropDownIcon.getIconWidth() + 10, aHTPSearchDropDownIcon.getIconHeight() + 5));
        itsToolBar.add(itsHTPSearchDropDownButton);

	        // The two Show buttons are added to the toolbar first and then handed to the
	        // result-loading wrappers, which are themselves added further down.
	        aButton = itsToolBar.add(itsLoadProfileResults);
	        itsDropBtn_HTPFetchBtn = new HTPResultLoadingBtn(aButton, itsStatusBar);
        
        	JButton aButton_2 = itsToolBar.add(itsLoad_GPQCProfileResults);
        	itsDropBtn_GPQCFetchBtn = new GPQCResultLoadingBtn(aButton_2,itsStatusBar);

        	itsToolBar.add(itsDropBtn_HTPFetchBtn);
        itsToolBar.addSeparator();

        //================================ For HTP search button End ==================================//
	        ImageIcon aGPQASearchDropDownIcon = new ImageIcon(itsImageLoader.getResource("images/GPQASearch_DropDown.gif"));
	        aButton = new JButton(aGPQASearchDropDownIcon);
	        itsGPQASearchDropDownButton = new GPQCSearchDropDownButton(this, aButton, itsStatusBar);
	        itsGPQASearchDropDownButton.setMaximumSize(new Dimension(
	                aGPQASearchDropDownIcon.getIconWidth() + 10, aGPQASearchDropDownIcon.getIconHeight() + 5));
	        itsToolBar.add(itsGPQASearchDropDownButton);
	        itsToolBar.add(itsDropBtn_GPQCFetchBtn);
	        itsToolBar.addSeparator();

        //================================ For HTP and GPQA Search Status Button ============================//
    	aButton = itsToolBar.add(itsShowHTPSearchStatusAction);
    	aButton.setMultiClickThreshhold(700);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOL_TIP_VIEW_STATUS_OF_HTP_GPQA_SEARCHES"));

    	itsToolBar.addSeparator();
    }

    /**
     * Set properties of toolbar buttons.
     * @param theButton The button to be modified.
     * @param theStatusBarListener The status bar listener.
     * @param theToolTip The tool tip for the button.
     */
    protected void setToolbarBtnProp(JButton theButton,
            MouseAdapter theStatusBarListener, String theToolTip) {
        // 24x24 keeps toolbar buttons uniform; the border stays hidden until
        // mouseEnteredOnToolbarButton paints it for an enabled button.
        theButton.setPreferredSize(new Dimension(24, 24));
        theButton.setFocusPainted(false);
        theButton.setBorderPainted(false);
        theButton.addMouseListener(theStatusBarListener);
        // The tooltip is also the key mouseEnteredOnToolbarButton uses to pick the status-bar
        // text; a tooltip that matches none of its comparisons leaves the status label unchanged.
        theButton.setToolTipText(theToolTip);
        theButton.setRequestFocusEnabled(false);
    }



	/**
	 * Creates every Action once. The menus and toolbar built afterwards wrap these objects, so
	 * enabling or disabling an action changes all its menu items and buttons together. Several
	 * actions exist only in EE/TMT or SD builds and stay null otherwise.
	 */
	protected void instantiateActionObjects() {

		// Close.gif serves as the placeholder icon for menu-only actions; the View menu toggles
		// swap it with Checked.gif to look like a check box.
		Icon aBlankIcon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));

		Icon aIcon = new ImageIcon(itsImageLoader.getResource("images/New.gif"));
		// New Project runs only for an activated application outside mode 2 with a verified
		// project file; each failed check shows its own message instead.
		itsNewProjectAction = new AbstractAction(MenuBundle.getValue("FILE_NEWPROJECT"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				if(itsApp.isActivated())
				{
				if(Application.MODE != 2)
				{
				if(itsApp.isProjectFileVerified())
				{
				// Unsaved edits and unsaved new structures are dealt with first; declining to
				// delete unsaved structures cancels the new project.
				checkImageNotSaved();
				List aUnsavedList =  getUnSavedList();
				if(aUnsavedList.size()>0) {
					if(!deleteStrucureFromDB(aUnsavedList)){
						return;
					}
				}
				itsProjectManager.newProject();
				// With no profiles loaded after newProject, every action that needs a profile is
				// disabled; otherwise the open actions follow the tree selection.
				if(itsSearchProfileManager.getAllProfilesVctrSize()<1)
				{
				itsDeleteFileAction.setEnabled(false);
				itsRenameAction.setEnabled(false);
				getSpecifyMZChargeStAction().setEnabled(false);
				itsSearchParameterAction.setEnabled(false);
				itsSearchGlycopeptideAction.setEnabled(false);
				itsSequenceSearchAction.setEnabled(false);
				itsGlycoPeptideSearchAction.setEnabled(false);
				itsHighThroughputGalmetiaAction.setEnabled(false);
				setEnableGPQC_HTPSearchAction(false);
				itsHTPAgilentCEFFileSearchAction.setEnabled(false);
				itsLCMSPeakDetectionPickingAction.setEnabled(false);
				itsLCMSPeakAlignmentAction.setEnabled(false);
				itsLCMSHTPSearchAction.setEnabled(false);
				if(ServerInfo.isEE || ServerInfo.isTMT )
					disableQuantitationActions();
				}
				else
				{
					// While a galmetia quantitation node, or its group node, is selected, profile
					// loading is disabled. The node's text is compared as well as its type, so
					// that the group header matches too.
					if(!(getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) && 
							!(getProjectGUIPanel().getProjectTreePanel().getSelectedNode().toString().equals(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")))){
					setEnableOpenFileAction(true);
					itsOpenEditorAction.setEnabled(true);
					}
					else{
						itsOpenEditorAction.setEnabled(false);
						setEnableOpenFileAction(false);
					}
					itsCloseProjectAction.setEnabled(true);
					disableViewActions();
				}
				}
				else
				{
					displayProjectFileIncompatibleMessage();
				}
				}
				else
				{
					displayEvalModeMessage();
				}
				}
				else
				{
					displayDemoMessage();
				}
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/Open.gif"));
		// Open Project passes the same activation and mode gates as New Project but skips the
		// project-file verification.
		itsOpenProjectAction = new AbstractAction(MenuBundle.getValue("FILE_OPENPROJECT"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				if(itsApp.isActivated())
				{
				if(Application.MODE != 2)
				{
				checkImageNotSaved();
				List aUnsavedList =  getUnSavedList();
				if(aUnsavedList.size()>0) {
					if(!deleteStrucureFromDB(aUnsavedList)){
						return;
					}
				}
				// The chooser and the opening both happen inside openFileChooser; the action
				// states below are then derived from what got loaded.
				itsProjectManager.openFileChooser();
				if(itsSearchProfileManager.getAllProfilesVctrSize()<1)
				{
				itsDeleteFileAction.setEnabled(false);
				itsRenameAction.setEnabled(false);
				getSpecifyMZChargeStAction().setEnabled(false);
				itsSearchParameterAction.setEnabled(false);
				itsSearchGlycopeptideAction.setEnabled(false);
				itsSequenceSearchAction.setEnabled(false);
				itsGlycoPeptideSearchAction.setEnabled(false);
				itsHighThroughputGalmetiaAction.setEnabled(false);
				setEnableGPQC_HTPSearchAction(false);
				itsHTPAgilentCEFFileSearchAction.setEnabled(false);
				itsLCMSPeakDetectionPickingAction.setEnabled(false);
				itsLCMSPeakAlignmentAction.setEnabled(false);
				}
				else
				{
					if(!(getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) && 
							!(getProjectGUIPanel().getProjectTreePanel().getSelectedNode().toString().equals(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")))){
						setEnableOpenFileAction(true);
						itsOpenEditorAction.setEnabled(true);
					}
					else{
						itsOpenEditorAction.setEnabled(false);
						setEnableOpenFileAction(false);
					}
					itsCloseProjectAction.setEnabled(true);
				}

				// If the active frame shows a glycopeptide, deletion, glycopeptide search and
				// peptide deletion are turned back on after the updates above.
				if(ACTIVE_FRAME != null && ACTIVE_FRAME.getGlycoPeptideTreeNode() != null)
				{
					itsDeleteFileAction.setEnabled(true);
					itsGlycoPeptideSearchAction.setEnabled(true);
					itsDeletePeptideAction.setEnabled(true);
				}
				}
				else
				{
					displayEvalModeMessage();
				}
				}
				else
				{
					displayDemoMessage();
				}
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/OpenHTPReport.gif"));
		itsOpenHTPReportAction = new AbstractAction(MenuBundle.getValue("FILE_OPENHTPPROJECT"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
						// Opening an HTP report needs only activation; the project manager's
						// browseFile does the rest.
						if(itsApp.isActivated())
							itsProjectManager.browseFile();
						else
							displayDemoMessage();
			}
		};


		aIcon = new ImageIcon(itsImageLoader.getResource("images/OpenSeq.gif"));

		itsOpenMZDataFileAction = new AbstractAction("mzData",aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Each format action records its code and then shares callActionOnOpenFile; 6 here
				// makes the chooser builders offer only the mzData filter.
				itsSelectedOpenFileAction = 6;
				callActionOnOpenFile();
			}
		};

		itsOpenMZXMLFileAction = new AbstractAction("mzXML",aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsSelectedOpenFileAction = 5;
				callActionOnOpenFile();
			}
		};


		itsOpenTxtXlsFileAction = new AbstractAction(MenuBundle.getValue("TEXT_EXCEL_OPEN_FILE"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsSelectedOpenFileAction =  12;
				callActionOnOpenFile();
			}
		};

		itsOpenAllFileAction = new AbstractAction(MenuBundle.getValue("ALL_OPEN_FILE"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// 15 makes the chooser builders add every filter and default to the text filter
				// unless the remembered filter matches one of them.
				itsSelectedOpenFileAction =  15;
				callActionOnOpenFile();
			}
		};

		itsRefreshALLProfileAction = new AbstractAction(MenuBundle.getValue("REFRESH_POPUP_MENU"),
				new ImageIcon(itsImageLoader.getResource("images/Close.gif")))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
						// Sets the tree panel's refresh flag and reloads all profiles into it
						// under a wait cursor.
						setCursor(new Cursor(Cursor.WAIT_CURSOR));
						getProjectGUIPanel().getProjectTreePanel().setIsToRefreshProfileNodes(true);
						getProjectGUIPanel().getProjectTreePanel().load(getProfileManager().getAllProfilesVctr());
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/open_ABI.gif"));
		itsOpenABIFileAction = new AbstractAction(MenuBundle.getValue("FILE_OPEN_FROM_ABI"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsSelectedOpenFileAction =  11;
				callActionOnOpenFile();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/open_Bruker.gif"));
		itsOpenBrukerFileAction = new AbstractAction(MenuBundle.getValue("FILE_OPEN_FROM_BRUKER"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsSelectedOpenFileAction =  10;
				callActionOnOpenFile();
			}
		};
		aIcon = new ImageIcon(itsImageLoader.getResource("images/open_WATERS_LCS.gif"));
		itsOpenWatersFileAction = new AbstractAction(MenuBundle.getValue("FILE_OPEN_FROM_WATERS"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsSelectedOpenFileAction =  16;
				callActionOnOpenFile();
			}
		};
		aIcon = new ImageIcon(itsImageLoader.getResource("images/open_ThermoRAW.gif"));
		itsOpenThermoRAWFileAction = new AbstractAction(MenuBundle.getValue("FILE_OPEN_FROM_THERMO_RAW"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Code 17 is stored before the installation check, so even a refused attempt
				// leaves it as the current format code.
				itsSelectedOpenFileAction =  17;
			
				// Opening stops with an OK/Help message when no reader library is found; the Help
				// button opens the named help page.
				if(!checkInstallationofThermoMSFileReader()){
					createApplicationNotInstallMsgDialog(MSGBundle.getValue("NO_THERMO_MSFILEREADER_INSTALLED"), "Thermo_Data_Files.htm");
				return;	
				}
				
				callActionOnOpenFile();
			}
		};

		itsOpenMZMLFileAction = new AbstractAction(MenuBundle.getValue("MZML_FILE_FORMAT"))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsSelectedOpenFileAction = MZML;
				callActionOnOpenFile();
			}
		};

		// Waters raw files other than .lcs: up to three files, or many in batch mode
		openWatersOtherRawFileLimitedModeAction = new AbstractAction(MenuBundle.getValue("AGILENT_CEF_IMPORT_UPTO_THREE_FILES"))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Both other-raw-file actions store the same code and set the other-raw flag; they
				// differ only in the batch flag.
				itsSelectedOpenFileAction = WATERS_DDA_RAW_FILE;
				isWatersOthersFile = true;
				isWatersFileLoadInBatchMode = false;
				callActionOnOpenFile();
			}
		};

		openWatersOtherRawFileBatchModeAction = new AbstractAction(MenuBundle.getValue("AGILENT_CEF_IMPORT_FILES_IN_BATCH_MODE"))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsSelectedOpenFileAction = WATERS_DDA_RAW_FILE;
				isWatersOthersFile = true;
				isWatersFileLoadInBatchMode = true;
				callActionOnOpenFile();
			}
		};

		// Shimadzu .lcd files: type 1, or 2 for QTOF files
		itsOpenShimadzuFileAction = new AbstractAction(MenuBundle.getValue("LCD_FILES"))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsSelectedOpenFileAction = SHIMADZU_LCD;
				// File type 1 is the plain lcd variant; createMSProfileFileChooserForProfile
				// labels the lcd filter from this value and uses LCD_QTOF_FILES only for type 2.
				itsShimadzuLcdFileType = 1;
				callActionOnOpenFile();
			}
		};

		itsOpenShimadzuQtofFileAction = new AbstractAction(MenuBundle.getValue("LCD_QTOF_FILES"))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsSelectedOpenFileAction = SHIMADZU_LCD;
				itsShimadzuLcdFileType = 2;
				callActionOnOpenFile();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/open_AgilentCEF.gif"));
		itsOpenAgilentCEFFileAction = new AbstractAction(MenuBundle.getValue("AGILENT_CEF_IMPORT_UPTO_THREE_FILES"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Code 18 with batch mode off; both chooser paths treat codes 17 and 18 specially,
				// e.g. PFileChooserProfile is built with false as its second argument for them.
				itsSelectedOpenFileAction = 18;
				isAgilentCEFFileLoadInBatchMode = false;
				callActionOnOpenFile();
			}
		};

		itsOpenAgilentCEFFileBatchModeAction = new AbstractAction(MenuBundle.getValue("AGILENT_CEF_IMPORT_FILES_IN_BATCH_MODE"),aIcon)
		{
			public void actionPerformed(ActionEvent theActionEvent)
			{
				itsSelectedOpenFileAction =  18;
				isAgilentCEFFileLoadInBatchMode = true;
				callActionOnOpenFile();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/AddTxSeq.gif"));
		itsOpenEditorAction = new AbstractAction(MenuBundle.getValue("FILE_OPEN_FROM_EDITOR"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				if(itsApp.isActivated())
				{
				// checkProfileLoaded(1) returning true means the profile limit is reached, and the
				// editor is not opened; the message quotes ProfileManager.MAX_PROFILE_ALLOWED.
				if(!itsSearchProfileManager.checkProfileLoaded(1)){
					MSProfileEditorDlg aMSProfileEditorDlg = new MSProfileEditorDlg(getTopFrame(),"New_MSprofile_editor.html");
					aMSProfileEditorDlg.setVisible(true);

				} else
					JOptionPane.showMessageDialog(TopFrame.this,"In a project, you can load up to "+ProfileManager.MAX_PROFILE_ALLOWED +" profiles. You have reached this limit." ,  PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
				}
				else
					displayDemoMessage();
			}
		};

		
		aIcon = new ImageIcon(itsImageLoader.getResource("images/AddTxSeq.gif"));
		itsLoadProfileFromHTPFolderAction = new AbstractAction(MenuBundle.getValue("FILE_OPEN_FROM_EDITOR"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				final String  aTitle = PApplication.APP_TITLE;
				if(itsApp.isActivated())
				{	
						// The chooser starts in the output folder and accepts directories only.
						PFileChooser aFileChoser = new PFileChooser(new File(getOutputFolder()));
						aFileChoser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

						// Cancelling leaves everything unchanged.
						int aOpenDlgOption = aFileChoser.showOpenDialog(getTopFrame());

						if(aOpenDlgOption == JFileChooser.APPROVE_OPTION )
						{
							SGProgressBarDlg aProgressDlg = new SGProgressBarDlg(getTopFrame(), aTitle, MenuBundle.getValue("LOADING_PROFILE"));
							// The loader thread starts before showDlg, so loading proceeds while
							// the progress dialog is displayed; it receives the dialog to report
							// into.
							ProfileCreatorAndLoaderThread aCreator = new ProfileCreatorAndLoaderThread( getTopFrame(), aFileChoser.getSelectedFile().getPath() , aProgressDlg );
							aCreator.start();
							aProgressDlg.showDlg();
						}
				}
				else
					displayDemoMessage();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/AddSeq.gif"));
		itsAddSeqAction = new AbstractAction(MenuBundle.getValue("ADD_TX_SEQ"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
					if(itsApp.isActivated())
					{
						// After a sequence is loaded, the galmetia manager is started with search
						// option 0, the same option the released-galmetia search uses.
						itsSearchProfileManager.loadSequence();
						itsSequenceSearchAction.setEnabled(true);
						itsGalmetiaManager.setSearchOption(0);
						// A new thread is started on every click; earlier search threads are not
						// stopped.
						itsSearchThread = new Thread(itsSearchThreadGroup, itsGalmetiaManager);
						itsSearchThread.start();
					}
					else
						displayDemoMessage();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/CloseProject.gif"));
		itsCloseProjectAction = new AbstractAction(MenuBundle.getValue("FILE_CLOSEPROJECT"),aBlankIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				if(itsApp.isActivated())
				{
				if(Application.MODE != 2)
				{
				checkImageNotSaved();
				List aUnsavedList =  getUnSavedList();
				if(aUnsavedList.size()>0) {
					if(!deleteStrucureFromDB(aUnsavedList)){
						return;
					}
				}
				// The confirmation names the current project; answering No keeps it open with all
				// actions unchanged.
				String aMessage = MSGBundle.getValue("CLOSE_PROJECT") +
										itsProjectManager.getProjectInfo().getProjectName() + " ?";
				int aConfirmationStatus
							= JOptionPane.showConfirmDialog(TopFrame.this,
															aMessage,
															PApplication.APP_TITLE,
															JOptionPane.YES_NO_OPTION);

				if (aConfirmationStatus == JOptionPane.YES_OPTION)
				{
					// closeProject runs first, then the actions are disabled, then
					// closeProjectAndDisableActions runs.
					itsProjectManager.closeProject();
					setEnableOpenFileAction(false);
					itsOpenEditorAction.setEnabled(false);
					itsCloseProjectAction.setEnabled(false);
					itsSearchParameterAction.setEnabled(false);
					itsSearchGlycopeptideAction.setEnabled(false);
					itsAddSeqAction.setEnabled(false);
					itsSequenceSearchAction.setEnabled(false);
					itsNewGalmetiaStructureAction.setEnabled(false);
					itsGlycoPeptideSearchAction.setEnabled(false);
					itsDeletePeptideAction.setEnabled(false);
					itsHighThroughputGalmetiaAction.setEnabled(false);
					itsAddHTPGPQAReportTemplateAction.setEnabled(false);
					itsRemoveHTPGPQAReportTemplateAction.setEnabled(false);
					setEnableGPQC_HTPSearchAction(false);
					disableViewActions();
					itsHTPAgilentCEFFileSearchAction.setEnabled(false);
					itsProjectManager.closeProjectAndDisableActions();
				}
				// Quantitation actions are disabled in EE/TMT builds whatever the answer to the
				// confirmation.
				if(ServerInfo.isEE || ServerInfo.isTMT)
					disableQuantitationActions();
				}
				else
				{
					displayEvalModeMessage();
				}
				}
				else
					displayDemoMessage();
			}
		};

		itsSaveProjectAsAction = new AbstractAction(MenuBundle.getValue("FILE_SAVEPROJECTAS"),aBlankIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				if(itsApp.isActivated())
				{
				if(Application.MODE != 2)
				{
				if(itsApp.isProjectFileVerified())
				{
				// Save As passes the same three gates as New Project: activation, mode and
				// project-file verification.
				itsProjectManager.saveAsProject();
				}
				else
				{
					displayProjectFileIncompatibleMessage();
				}
				}
				else
				{
					displayEvalModeMessage();
				}
				}
				else
					displayDemoMessage();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/ExportText.gif"));
		itsExportTextAction = new AbstractAction(MenuBundle.getValue("EXPORT_MENU"), aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Glycopeptide nodes export through GlycoPeptideExportManager, every other node
				// through a fresh ExportManager; either way a new thread group and thread are
				// created and mode 1 is set before start.
				if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
				{
					itsIsExportFrag = 1;
					itsGlycoPeptideExportManager = new GlycoPeptideExportManager(getTopFrame(), itsGalmetiaDrawingManagerObj);
					itsExportThreadGroup = new ThreadGroup("ExportThreadGroup");
					itsExportThread = new Thread(itsExportThreadGroup, itsGlycoPeptideExportManager);
					itsExportThread.start();
				}
				else
				{
					itsIsExportFrag = 1;
					itsExportManager = new ExportManager(getTopFrame(), itsGalmetiaDrawingManagerObj);
					itsExportThreadGroup = new ThreadGroup("ExportThreadGroup");
					itsExportThread = new Thread(itsExportThreadGroup, itsExportManager);
					itsExportThread.start();
				}
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/WriteCEFResults.gif"));
		itsWriteCEFFilesAction = new AbstractAction(MenuBundle.getValue("EXPORT_CEF_RESULTS"), aIcon)
		{
			public void actionPerformed(ActionEvent theActionEvent)
			{
				// Mode 3 tells the export manager to write CEF results; the new manager also
				// replaces the one getExportManager returns.
				itsIsExportFrag = 3;
				itsExportManager = new ExportManager(getTopFrame(), itsGalmetiaDrawingManagerObj);
				itsExportThreadGroup = new ThreadGroup("ExportThreadGroup");
				itsExportThread = new Thread(itsExportThreadGroup, itsExportManager);
				itsExportThread.start();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/ExportImage.gif"));
		itsExportImageAction = new AbstractAction(MenuBundle.getValue("GENERATE_REPORT"), aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				int aSearchType = -1;
				int aProfileNo = -1;

				// Only a profile node supplies a profile number; for other nodes
				// setSelectedProfileNo receives -1.
				if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
				{
					aProfileNo = ((ProfileTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode()).getProfileNumber();
					aSearchType = itsGalmetiaModule.getParamType(aProfileNo);
				}
				itsIsExportFrag = 2;
				itsExportManager = new ExportManager(getTopFrame(), itsGalmetiaDrawingManagerObj);
				itsExportManager.setSelectedProfileNo(aProfileNo);
				itsExportThreadGroup = new ThreadGroup("ExportThreadGroup");
				itsExportThread = new Thread(itsExportThreadGroup, itsExportManager);
				itsExportThread.start();

			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/export_annotation.gif"));
		itsExportMSAnnotationAction = new AbstractAction(MenuBundle.getValue("EXPORT_MS_ANNOTATION"), aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Annotation export does nothing without an active frame. Glycopeptide nodes, and
				// profile or LC-MS nodes whose profile has GPQC results, use the glycopeptide
				// export; every other node uses the plain one.
				if( ACTIVE_FRAME != null)
				{	
					if((itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) ||
							((itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) && itsGPQCModule.isSearchResultsExist_ForGPQC(ACTIVE_FRAME.getProfileTreeNode().getProfileNumber())) ||
							((itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) && itsGPQCModule.isSearchResultsExist_ForGPQC(getSelectedProfileNo()))){
						itsChartManager.exportGlycoPeptideMSAnnotation();
					}
					else 	
						itsChartManager.exportMSAnnotation();			
				}
			}
		};

		itsExitAction = new AbstractAction(MenuBundle.getValue("FILE_EXIT"),aBlankIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Exit applies the same SD process check and unsaved-structure handling as closing
				// the window, then always asks for confirmation.
				if(ServerInfo.isSD && !isAllowedToTerminate(0)) {
					return;
				}
				checkImageNotSaved();
				List aUnsavedList =  getUnSavedList();
				if(aUnsavedList.size()>0) {
					if(!deleteStrucureFromDB(aUnsavedList)){
						return;
					}
				}
				String aMessage = MSGBundle.getValue("EXIT_PROJECT");
				int aConfirmationStatus
							= JOptionPane.showConfirmDialog(TopFrame.this,
															aMessage,
															PApplication.APP_TITLE,
															JOptionPane.YES_NO_OPTION);

				if (aConfirmationStatus == JOptionPane.YES_OPTION)
				{
					itsApp.closeApp();
				}

			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/Delete.gif"));
		itsDeleteFileAction = new AbstractAction(MenuBundle.getValue("EDIT_DELETEFILE"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Deletion is refused in demo mode. Each node type below first picks the node to
				// select after deletion, then deletes, then reselects it and refreshes the action
				// states.
				if(!itsApp.isActivated())
				{
					displayDemoMessage();
					return;
				}
				// Profile branch: the replacement is the next sibling, else the previous sibling,
				// else (profile type 2) the parent or a neighbouring leaf. A sibling that is a
				// group node is entered: its first child if that child has no children, otherwise
				// that child's first child.
				if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
				{
					ProfileTreeNode aSelectedNode = (ProfileTreeNode) itsProjectGUI.
																getProjectTreePanel().
																				getSelectedNode();
					ProfileType = aSelectedNode.getProfileType();
					DefaultMutableTreeNode aTempTreeNode = null;
					ProfileTreeNode aTempProfileTreeNode = null;
					ProfileTreeNode aNextNode = null;
					if(aSelectedNode.getNextSibling() != null) {
						if(aSelectedNode.getNextSibling() instanceof ProfileTreeNode)
						aNextNode= (ProfileTreeNode)aSelectedNode.getNextSibling();
						else if(aSelectedNode.getNextSibling() instanceof DefaultMutableTreeNode && ProfileType == 2) {
							if(aSelectedNode.getNextSibling().getFirstChild().getChildCount() == 0)
							aNextNode = (ProfileTreeNode)aSelectedNode.getNextSibling().getFirstChild();
							else
							aNextNode = (ProfileTreeNode)aSelectedNode.getNextSibling().getFirstChild().getChildAt(0);
						}
					} else if(aSelectedNode.getPreviousSibling() != null) {
						if(aSelectedNode.getPreviousSibling() instanceof ProfileTreeNode)
						aNextNode= (ProfileTreeNode)aSelectedNode.getPreviousSibling();
						else if(aSelectedNode.getPreviousSibling() instanceof DefaultMutableTreeNode && ProfileType == 2) {
							if(aSelectedNode.getPreviousSibling().getFirstChild().getChildCount() == 0)
							aNextNode = (ProfileTreeNode)aSelectedNode.getPreviousSibling().getFirstChild();
							else
							aNextNode = (ProfileTreeNode)aSelectedNode.getPreviousSibling().getFirstChild().getChildAt(0);
						}
						else if( aSelectedNode.getPreviousSibling() != null && aSelectedNode.getPreviousSibling() instanceof DefaultMutableTreeNode  && 
								 aSelectedNode.getPreviousSibling().getChildCount() > 0){
							if(aSelectedNode.getPreviousSibling().getFirstChild().getChildCount() == 0)
								aNextNode = (ProfileTreeNode)aSelectedNode.getPreviousSibling().getFirstChild();
								else
								aNextNode = (ProfileTreeNode)aSelectedNode.getPreviousSibling().getFirstChild().getChildAt(0);
							
						}
					} else {
					if (ProfileType == 2){
						if(aSelectedNode.getParent() instanceof ProfileTreeNode )
							aNextNode = (ProfileTreeNode)aSelectedNode.getParent();
						else if(aSelectedNode.getNextLeaf()!=null && !aSelectedNode.getNextLeaf().toString().startsWith(MenuBundle.getValue("SEQUENCE_NODE")))
							aNextNode = (ProfileTreeNode)aSelectedNode.getNextLeaf();
						else if(aSelectedNode.getPreviousLeaf()!=null)
							aNextNode = (ProfileTreeNode)aSelectedNode.getPreviousLeaf();
					 }
					}

					// A non-zero result from delete means the profile was not removed; the tree
					// and actions are left as they were.
					if(itsSearchProfileManager.delete(aSelectedNode) != 0)
						return;
					itsProjectGUI.getProjectTreePanel();
					JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();
					DefaultMutableTreeNode aRootNode = (DefaultMutableTreeNode)((DefaultTreeModel)aProjectTree.getModel()).getRoot();


					// For profile type 4 with no replacement yet, the next leaf is used unless its
					// text starts with the sequence-node label, else the previous leaf.
					if(aNextNode==null && ProfileType==4 ){
							aNextNode = aTempProfileTreeNode;
						if(aSelectedNode.getNextLeaf()!=null && !aSelectedNode.getNextLeaf().toString().startsWith(MenuBundle.getValue("SEQUENCE_NODE")))
							aNextNode = (ProfileTreeNode)aSelectedNode.getNextLeaf();
						else if(aSelectedNode.getPreviousLeaf()!=null)
							aNextNode = (ProfileTreeNode)aSelectedNode.getPreviousLeaf();

					}
					// Reselection happens only when the tree's first leaf is a profile node. If
					// that leaf's text equals the project name, selectedNode stays a fresh empty
					// ProfileTreeNode, and that is what addToSequenceWin receives.
					if(new TreePath(aRootNode.getFirstLeaf().getPath()).getLastPathComponent() instanceof ProfileTreeNode) {
						ProfileTreeNode selectedNode = new ProfileTreeNode();

						if(aNextNode == null)
							aNextNode = (ProfileTreeNode) new TreePath(aRootNode.getFirstLeaf().getPath()).getLastPathComponent();

						if(!(new TreePath(aRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(getProjectManager().getProjectInfo().getProjectName()))) {
							selectedNode = (ProfileTreeNode) new TreePath(aNextNode.getPath()).getLastPathComponent();
						}

						ProfileType = selectedNode.getProfileType();

						getProjectGUIPanel().addToSequenceWin(selectedNode);
						// The replacement is selected on the tree, scrolled into view and set on
						// the selection model again, so listeners on either see it.
						aProjectTree.setSelectionPath(new TreePath(aNextNode.getPath()));
						aProjectTree.scrollPathToVisible(aProjectTree.getSelectionPath());
						aProjectTree.getSelectionModel().setSelectionPath(aProjectTree.getSelectionPath());
					}

					// With no profiles left, every profile-dependent action is switched off,
					// including the report and template actions.
					if(itsSearchProfileManager.getAllProfilesVctrSize()<1)
					{
						itsDeleteFileAction.setEnabled(false);
						itsRenameAction.setEnabled(false);
						getSpecifyMZChargeStAction().setEnabled(false);
						itsSearchParameterAction.setEnabled(false);
						itsSearchGlycopeptideAction.setEnabled(false);
						itsHighThroughputGalmetiaAction.setEnabled(false);
						itsAddHTPGPQAReportTemplateAction.setEnabled(false);
						itsRemoveHTPGPQAReportTemplateAction.setEnabled(false);
						itsGenerateReportGalmetiaPeptideSearchAction.setEnabled(false);
						itsGenerateReportGPQASearchAction.setEnabled(false);
						setEnableGPQC_HTPSearchAction(false);
						itsHTPAgilentCEFFileSearchAction.setEnabled(false);
					}

					updateExportActions();
				}
				else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode)
				{
					SequenceTreeNode aSelectedNode = (SequenceTreeNode) itsProjectGUI.
																getProjectTreePanel().
																				getSelectedNode();

					SequenceTreeNode aNextNode = null;
					// Sequences prefer the previous sibling, then the next one. A sequence with no
					// siblings is deleted and the method returns without reselecting or refreshing
					// actions.
					if(aSelectedNode.getPreviousSibling() != null) {
						if(aSelectedNode.getPreviousSibling() instanceof SequenceTreeNode)
						aNextNode= (SequenceTreeNode)aSelectedNode.getPreviousSibling();
					} else if(aSelectedNode.getNextSibling() != null) {
						if(aSelectedNode.getNextSibling() instanceof SequenceTreeNode)
						aNextNode= (SequenceTreeNode)aSelectedNode.getNextSibling();
					} else {
						itsSearchProfileManager.deleteSeq(aSelectedNode);
						return;
					}

					itsSearchProfileManager.deleteSeq(aSelectedNode);
					JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();

					if(aNextNode != null) {
					getProjectGUIPanel().addToSequenceWin(aNextNode);
					aProjectTree.setSelectionPath(new TreePath(aNextNode.getPath()));
					aProjectTree.scrollPathToVisible(aProjectTree.getSelectionPath());
					aProjectTree.getSelectionModel().setSelectionPath(aProjectTree.getSelectionPath());
				}

					if(itsSearchProfileManager.getAllProfilesVctrSize()<1){
						itsDeleteFileAction.setEnabled(false);
						getSpecifyMZChargeStAction().setEnabled(false);
						itsSequenceSearchAction.setEnabled(false);
					}
					updateExportActions();
				}
				else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
				{
					StructureTreeNode aSelectedNode = (StructureTreeNode) itsProjectGUI.
																getProjectTreePanel().
																				getSelectedNode();

					StructureTreeNode aNextNode = null;
					if(aSelectedNode.getPreviousSibling() != null) {
						if(aSelectedNode.getPreviousSibling() instanceof StructureTreeNode)
						aNextNode= (StructureTreeNode)aSelectedNode.getPreviousSibling();
					} else if(aSelectedNode.getNextSibling() != null) {
						if(aSelectedNode.getNextSibling() instanceof StructureTreeNode)
						aNextNode= (StructureTreeNode)aSelectedNode.getNextSibling();
					} else {
						itsSearchProfileManager.deleteStructure(aSelectedNode);
						return;
					}

					itsSearchProfileManager.deleteStructure(aSelectedNode);
					JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();

					if(aNextNode != null) {
					getProjectGUIPanel().addToSequenceWin(aNextNode);
					aProjectTree.setSelectionPath(new TreePath(aNextNode.getPath()));
					aProjectTree.scrollPathToVisible(aProjectTree.getSelectionPath());
					aProjectTree.getSelectionModel().setSelectionPath(aProjectTree.getSelectionPath());
				}

					// Structure counts, not profile counts, decide whether delete and rename stay
					// enabled.
					if(itsSearchProfileManager.getAllStructureVctrSize()<1){
						itsDeleteFileAction.setEnabled(false);
						itsRenameAction.setEnabled(false);
					}
					updateExportActions();
				}
				else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
				{
					GlycopeptideTreeNode aSelectedNode = (GlycopeptideTreeNode) itsProjectGUI.
																getProjectTreePanel().
																				getSelectedNode();

					JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();

					GlycopeptideTreeNode aNextGlycoPeptide = null;

					// Glycopeptides prefer the next sibling, then the previous one, the reverse of
					// sequences and structures.
					if(aSelectedNode.getNextSibling() != null)
					{
						if(aSelectedNode.getNextSibling() instanceof GlycopeptideTreeNode)
							aNextGlycoPeptide = (GlycopeptideTreeNode)aSelectedNode.getNextSibling();
					}
					else
					{
						if(aSelectedNode.getPreviousSibling() != null) {
							if(aSelectedNode.getPreviousSibling() instanceof GlycopeptideTreeNode)
								aNextGlycoPeptide = (GlycopeptideTreeNode)aSelectedNode.getPreviousSibling();
						}
					}
					int aDeleteStatus = -1;
					
					// Only leaf glycopeptide nodes are deleted; a node with children leaves
					// aDeleteStatus at -1 and the method returns.
					if(aSelectedNode.getChildCount() == 0 && aSelectedNode instanceof GlycopeptideTreeNode)
						aDeleteStatus = itsSearchProfileManager.deleteGlycoPeptide(aSelectedNode, GlycoPeptideProfileType);

					if(aDeleteStatus != 0)
						return;


					if(aNextGlycoPeptide != null)
					{

						aSelectedNode=(GlycopeptideTreeNode) new TreePath(aNextGlycoPeptide.getPath()).getLastPathComponent();
						getProjectGUIPanel().addToSequenceWin(aSelectedNode);
						// Tab 1 of the active frame is selected once the next glycopeptide is
						// shown.
						ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);

						aProjectTree.setSelectionPath(new TreePath(aNextGlycoPeptide.getPath()));
						aProjectTree.scrollPathToVisible(aProjectTree.getSelectionPath());
						aProjectTree.getSelectionModel().setSelectionPath(aProjectTree.getSelectionPath());
					}


					itsProjectGUI.getProjectTreePanel();

					if((itsSearchProfileManager.getAllGlycoPeptideVctr(GlycoPeptideProfileType)).size() < 1)
					{
						itsDeleteFileAction.setEnabled(false);
						// With no glycopeptides left, deletion and rename are turned off while
						// glycopeptide search is turned on.
						itsGlycoPeptideSearchAction.setEnabled(true);
						itsRenameAction.setEnabled(false);
					}
					updateExportActions();
				}
				else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
				{
					LCMSDataAnalysisTreeNode aSelectedNode = (LCMSDataAnalysisTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode();
					// Here ProfileType receives the node's profile number, and the type-2 and
					// type-4 tests below compare against that value.
					ProfileType = aSelectedNode.getProfileNumber();
					DefaultMutableTreeNode aTempTreeNode = null;
					LCMSDataAnalysisTreeNode aTempLCMSDataAnalysisTreeNode = null;
					LCMSDataAnalysisTreeNode aNextNode = null;
					if(aSelectedNode.getNextSibling() != null) {
						if(aSelectedNode.getNextSibling() instanceof LCMSDataAnalysisTreeNode)
						aNextNode= (LCMSDataAnalysisTreeNode)aSelectedNode.getNextSibling();
						else if(aSelectedNode.getNextSibling() instanceof DefaultMutableTreeNode && ProfileType == 2) {
							if(aSelectedNode.getNextSibling().getFirstChild().getChildCount() == 0)
							aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getNextSibling().getFirstChild();
							else
							aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getNextSibling().getFirstChild().getChildAt(0);
						}
					} else if(aSelectedNode.getPreviousSibling() != null) {
						if(aSelectedNode.getPreviousSibling() instanceof LCMSDataAnalysisTreeNode)
						aNextNode= (LCMSDataAnalysisTreeNode)aSelectedNode.getPreviousSibling();
						else if(aSelectedNode.getPreviousSibling() instanceof DefaultMutableTreeNode && ProfileType == 2) {
							if(aSelectedNode.getPreviousSibling().getFirstChild().getChildCount() == 0)
							aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getPreviousSibling().getFirstChild();
							else
							aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getPreviousSibling().getFirstChild().getChildAt(0);
						}
						else if( aSelectedNode.getPreviousSibling() != null && aSelectedNode.getPreviousSibling() instanceof DefaultMutableTreeNode  && 
								aSelectedNode.getPreviousSibling().getChildCount() > 0){
							if(aSelectedNode.getPreviousSibling().getFirstChild().getChildCount() == 0)
								aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getPreviousSibling().getFirstChild();
								else
								aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getPreviousSibling().getFirstChild().getChildAt(0);
							
						}
					} else {
					if (ProfileType == 2){
						if(aSelectedNode.getParent() instanceof LCMSDataAnalysisTreeNode )
							aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getParent();
						else if(aSelectedNode.getNextLeaf()!=null && !aSelectedNode.getNextLeaf().toString().startsWith(MenuBundle.getValue("SEQUENCE_NODE")))
							aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getNextLeaf();
						else if(aSelectedNode.getPreviousLeaf()!=null)
							aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getPreviousLeaf();
					 }
					}

					if(itsSearchProfileManager.delete(aSelectedNode) != 0)
						return;

					itsProjectGUI.getProjectTreePanel();
					JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();
					DefaultMutableTreeNode aRootNode = (DefaultMutableTreeNode)((DefaultTreeModel)aProjectTree.getModel()).getRoot();

					if(aNextNode == null && ProfileType == 4){
						aNextNode = aTempLCMSDataAnalysisTreeNode;
						if(aSelectedNode.getNextLeaf() != null && !aSelectedNode.getNextLeaf().toString().startsWith(MenuBundle.getValue("SEQUENCE_NODE")))
							aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getNextLeaf();
						else if(aSelectedNode.getPreviousLeaf() != null)
							aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getPreviousLeaf();
					}

					if(new TreePath(aRootNode.getFirstLeaf().getPath()).getLastPathComponent() instanceof LCMSDataAnalysisTreeNode) {
						LCMSDataAnalysisTreeNode selectedNode = new LCMSDataAnalysisTreeNode();

						if(aNextNode == null)
							aNextNode = (LCMSDataAnalysisTreeNode) new TreePath(aRootNode.getFirstLeaf().getPath()).getLastPathComponent();
						if(!(new TreePath(aRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(getProjectManager().getProjectInfo().getProjectName()))) {
							selectedNode = (LCMSDataAnalysisTreeNode) new TreePath(aNextNode.getPath()).getLastPathComponent();
						}
						ProfileType = selectedNode.getProfileNumber();
						getProjectGUIPanel().addToSequenceWin(selectedNode);
						aProjectTree.setSelectionPath(new TreePath(aNextNode.getPath()));
						aProjectTree.scrollPathToVisible(aProjectTree.getSelectionPath());
						aProjectTree.getSelectionModel().setSelectionPath(aProjectTree.getSelectionPath());
					}

					if(itsSearchProfileManager.getAllProfilesVctrSize()<1)
					{
						itsDeleteFileAction.setEnabled(false);
						itsRenameAction.setEnabled(false);
						getSpecifyMZChargeStAction().setEnabled(false);
						itsSearchParameterAction.setEnabled(false);
						itsSearchGlycopeptideAction.setEnabled(false);
						itsHighThroughputGalmetiaAction.setEnabled(false);
						itsAddHTPGPQAReportTemplateAction.setEnabled(false);
						itsRemoveHTPGPQAReportTemplateAction.setEnabled(false);
						itsGenerateReportGalmetiaPeptideSearchAction.setEnabled(false);
						itsGenerateReportGPQASearchAction.setEnabled(false);
						setEnableGPQC_HTPSearchAction(false);
						itsHTPAgilentCEFFileSearchAction.setEnabled(false);
					}
					updateExportActions();
				}else if( itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode){
					
						// Quantitation nodes are deleted only in EE and TMT builds; otherwise this
						// branch does nothing.
						if((ServerInfo.isEE || ServerInfo.isTMT) && 
							itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode){
							GalmetiaQuantitationTreeNode aSelectedNode = (GalmetiaQuantitationTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode();
						DefaultMutableTreeNode aTempTreeNode = null;
						GalmetiaQuantitationTreeNode aTempGalmetiaQuantitationTreeNode = null;
						GalmetiaQuantitationTreeNode aNextNode = null;
						if(aSelectedNode.getNextSibling() != null) {
							if(aSelectedNode.getNextSibling() instanceof GalmetiaQuantitationTreeNode)
							aNextNode= (GalmetiaQuantitationTreeNode)aSelectedNode.getNextSibling();
							else if(aSelectedNode.getNextSibling() instanceof DefaultMutableTreeNode) {
								if(aSelectedNode.getNextSibling().getFirstChild().getChildCount() == 0)
								aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getNextSibling().getFirstChild();
								else
								aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getNextSibling().getFirstChild().getChildAt(0);
							}
						} else if(aSelectedNode.getPreviousSibling() != null) {
							if(aSelectedNode.getPreviousSibling() instanceof GalmetiaQuantitationTreeNode)
							aNextNode= (GalmetiaQuantitationTreeNode)aSelectedNode.getPreviousSibling();
							else if(aSelectedNode.getPreviousSibling() instanceof DefaultMutableTreeNode) {
								if(aSelectedNode.getPreviousSibling().getFirstChild().getChildCount() == 0)
								aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getPreviousSibling().getFirstChild();
								else
								aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getPreviousSibling().getFirstChild().getChildAt(0);
							}
							else if( aSelectedNode.getPreviousSibling() != null && aSelectedNode.getPreviousSibling() instanceof DefaultMutableTreeNode  && 
									aSelectedNode.getPreviousSibling().getChildCount() > 0){
								if(aSelectedNode.getPreviousSibling().getFirstChild().getChildCount() == 0)
									aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getPreviousSibling().getFirstChild();
								else
								aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getPreviousSibling().getFirstChild().getChildAt(0);
							}
						} else {
							if(aSelectedNode.getParent() instanceof GalmetiaQuantitationTreeNode )
								aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getParent();
							else if(aSelectedNode.getNextLeaf()!=null)
									aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getNextLeaf();
						}

						if(itsSearchProfileManager.delete(aSelectedNode) != 0)
							return;

						itsProjectGUI.getProjectTreePanel();
						JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();
						DefaultMutableTreeNode aRootNode = (DefaultMutableTreeNode)((DefaultTreeModel)aProjectTree.getModel()).getRoot();

						// Without a sibling-based replacement the next leaf, then the previous
						// leaf, is tried, with no type condition.
						if(aNextNode == null){
							aNextNode = aTempGalmetiaQuantitationTreeNode;
							if(aSelectedNode.getNextLeaf() != null)
								aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getNextLeaf();
							else if(aSelectedNode.getPreviousLeaf() != null)
								aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getPreviousLeaf();
						}

						if(new TreePath(aRootNode.getFirstLeaf().getPath()).getLastPathComponent() instanceof GalmetiaQuantitationTreeNode) {
							GalmetiaQuantitationTreeNode selectedNode = new GalmetiaQuantitationTreeNode();

							if(aNextNode == null)
								aNextNode = (GalmetiaQuantitationTreeNode) new TreePath(aRootNode.getFirstLeaf().getPath()).getLastPathComponent();
							if(!(new TreePath(aRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(getProjectManager().getProjectInfo().getProjectName()))) {
								selectedNode = (GalmetiaQuantitationTreeNode) new TreePath(aNextNode.getPath()).getLastPathComponent();
							}

							getProjectGUIPanel().addToSequenceWin(selectedNode);
							aProjectTree.setSelectionPath(new TreePath(aNextNode.getPath()));
							aProjectTree.scrollPathToVisible(aProjectTree.getSelectionPath());
							aProjectTree.getSelectionModel().setSelectionPath(aProjectTree.getSelectionPath());
							
							// Selects the first table row, if the table has any, so that the panel
							// opens with a galmetia selected.
							int aFirstRow = 0;
							if(ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getRowCount() > 0)
								ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().setRowSelectionInterval(aFirstRow, aFirstRow);
						}
						
						if(itsSearchProfileManager.getAllProfilesVctrSize() < 1)
						{
							itsDeleteFileAction.setEnabled(false);
							itsRenameAction.setEnabled(false);
						}
						updateExportActions();
					}
					
				}
				else if( itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof DefaultMutableTreeNode )
				{
					// Any other tree node, such as a group node, is deleted with its next or
					// previous sibling as the replacement.
					DefaultMutableTreeNode aSelectedNode = itsProjectGUI.
							getProjectTreePanel().
									getSelectedNode();
					DefaultMutableTreeNode aTempTreeNode = null;
					DefaultMutableTreeNode aNextNode = null;
					if(aSelectedNode.getNextSibling() != null) {
						aNextNode= aSelectedNode.getNextSibling();
					} else if(aSelectedNode.getPreviousSibling() != null) {
						aNextNode= aSelectedNode.getPreviousSibling();
					}

					if(itsSearchProfileManager.delete(aSelectedNode) != 0)
						return;

					JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();
					DefaultMutableTreeNode aRootNode = (DefaultMutableTreeNode)((DefaultTreeModel)aProjectTree.getModel()).getRoot();
					// Falling back to the root's first child needs the root to still have a child
					// after the deletion.
					if(aNextNode == null) {
						aNextNode = (DefaultMutableTreeNode)aRootNode.getFirstChild();
					}


					aProjectTree.setSelectionPath(new TreePath(aNextNode.getPath()));
					aProjectTree.scrollPathToVisible(aProjectTree.getSelectionPath());
					aProjectTree.getSelectionModel().setSelectionPath(aProjectTree.getSelectionPath());

					if(itsSearchProfileManager.getAllProfilesVctrSize()<1)
					{
						itsDeleteFileAction.setEnabled(false);
						itsRenameAction.setEnabled(false);
						getSpecifyMZChargeStAction().setEnabled(false);
						itsSearchParameterAction.setEnabled(false);
						itsSearchGlycopeptideAction.setEnabled(false);
						itsHighThroughputGalmetiaAction.setEnabled(false);
						itsAddHTPGPQAReportTemplateAction.setEnabled(false);
						itsRemoveHTPGPQAReportTemplateAction.setEnabled(false);
						itsGenerateReportGalmetiaPeptideSearchAction.setEnabled(false);
						itsGenerateReportGPQASearchAction.setEnabled(false);
						setEnableGPQC_HTPSearchAction(false);
						itsHTPAgilentCEFFileSearchAction.setEnabled(false);
					}
					updateExportActions();
				}
			}
		};

		itsRenameAction = new AbstractAction(MenuBundle.getValue("RENAME"),
												 new ImageIcon(itsImageLoader.getResource("images/Close.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				if(!itsApp.isActivated())
				{
					displayDemoMessage();
					return;
				}

				ProjectTreePanel aProjectTreePanel = itsProjectGUI.getProjectTreePanel();
				JTree aProjectTree = aProjectTreePanel.getProjectTree();
				// Editing is switched on and started at the selected path; the old name is kept in
				// the static itsProjectTreeNodeOldName for getProjectTreeNodeOldName.
				aProjectTree.setEditable(true);
				aProjectTree.startEditingAtPath(aProjectTree.getSelectionPath());
				if(aProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode) {
					String aProjectTreeNodeOldName = aProjectTreePanel.getSelProfileTreeNode().getProfileName().toString().trim();
					DecimalFormat aDecimalFormat = new DecimalFormat("0.###");
					if(aProjectTreePanel.getSelProfileTreeNode().getDefaultParamObj()!=null && 
							aProjectTreeNodeOldName.indexOf("@")==-1) {
						DefaultParameter aDefaultParameter = aProjectTreePanel.getSelProfileTreeNode().getDefaultParamObj();
					if(aDefaultParameter.getPrecursorMbyZ() > 0.0 ) {
						aProjectTreeNodeOldName = aProjectTreeNodeOldName + "@" + aDecimalFormat.format(aDefaultParameter.getPrecursorMbyZ());
						if(aDefaultParameter.getChargeList() != null  && !(aDefaultParameter.getChargeList().isEmpty()) && aDefaultParameter.getSelChargeState() > 0 )
							aProjectTreeNodeOldName = aProjectTreeNodeOldName + "_" + aDefaultParameter.getSelChargeState();
						}
					}
					itsProjectTreeNodeOldName = aProjectTreeNodeOldName;
						// The node is reloaded in the tree model after its name has been read.
						aProjectTreePanel.getProjectTreeModel().reload(aProjectTreePanel.getSelProfileTreeNode());
				} else if(aProjectTree.getSelectionPath().getLastPathComponent() instanceof SequenceTreeNode) {
						itsProjectTreeNodeOldName = aProjectTreePanel.getSelSequenceTreeNode().getSequenceName().toString().trim();
						aProjectTreePanel.getProjectTreeModel().reload(aProjectTreePanel.getSelSequenceTreeNode());
				} else if(aProjectTree.getSelectionPath().getLastPathComponent() instanceof StructureTreeNode) {
						itsProjectTreeNodeOldName = aProjectTreePanel.getSelStructureTreeNode().getStructureName().toString().trim();
						aProjectTreePanel.getProjectTreeModel().reload(aProjectTreePanel.getSelStructureTreeNode());
				} else if(aProjectTree.getSelectionPath().getLastPathComponent() instanceof GlycopeptideTreeNode) {
						itsProjectTreeNodeOldName = aProjectTreePanel.getSelGlycoPeptideNode().getGlycopeptideName().toString().trim();
						aProjectTreePanel.getProjectTreeModel().reload(aProjectTreePanel.getSelGlycoPeptideNode());
		    	}
		    }
		};

		// Stored through the setter; all enabling code reads it back with
		// getSpecifyMZChargeStAction, so a replacement set later affects every caller.
		setSpecifyMZChargeStAction(new AbstractAction(MenuBundle.getValue("SPECIFY_MZ_CHARGE_VALUE"),aBlankIcon)
		{
			public void actionPerformed(ActionEvent e)
			{
				if(itsApp.isActivated())
				{
					ProjectTreePanel aProjectTreePanel = itsProjectGUI.getProjectTreePanel();
					// Only profile nodes open the high-throughput edit dialog; other selections
					// are ignored.
					if( aProjectTreePanel.getSelectedNode() instanceof ProfileTreeNode ) {
						int aProfileNo = ((ProfileTreeNode) aProjectTreePanel.getSelectedNode()).getProfileNumber();
						String aProfileName = ((ProfileTreeNode) aProjectTreePanel.getSelectedNode()).getProfileName();
						String aParentName = ((ProfileTreeNode) aProjectTreePanel.getSelectedNode()).getParentName();
						itsGalmetiaManager.launchHTPEditDlg( aProfileNo, aProfileName,aParentName);
					}
				}
				else
					displayDemoMessage();
			}
		});

		aIcon = new ImageIcon(itsImageLoader.getResource("images/analyze.gif"));
		itsSearchParameterAction = new AbstractAction(MenuBundle.getValue("RELEASED_SUBMENU"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
						// Search option 0 runs a released-galmetia search through the galmetia manager
						// on a new thread.
						itsGalmetiaManager.setSearchOption(0);
						itsSearchThread = new Thread(itsSearchThreadGroup, itsGalmetiaManager);
						itsSearchThread.start();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/analyzepep.gif"));
		itsSearchGlycopeptideAction = new AbstractAction(MenuBundle.getValue("WITH_KNW_PEPTIDE_SUBMENU"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
						// Search option 1 runs the galmetia search with known peptides.
						itsGalmetiaManager.setSearchOption(1);
						itsSearchThread = new Thread(itsSearchThreadGroup, itsGalmetiaManager);
						itsSearchThread.start();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/HighT.gif"));
		itsHTPAgilentCEFFileSearchAction = new AbstractAction(MenuBundle.getValue("HTP_SEARCH_AGILENT_FILES"),aIcon)
		{
			public void actionPerformed(ActionEvent theActionEvent){
				// High-throughput search over CEF files uses type 1 with option 3. With no frame
				// open, the profile node is expanded before the thread starts.
				itsGalmetiaManager.setSearchType(1);
				itsGalmetiaManager.setSearchOption(3);
				itsSearchThread = new Thread(itsSearchThreadGroup, itsGalmetiaManager);
				if (ACTIVE_FRAME == null)
					itsProjectGUI.getProjectTreePanel().expandProfileTreeNode();
				itsSearchThread.start();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/HighT.gif"));
		itsHighThroughputGalmetiaAction = new AbstractAction(MenuBundle.getValue("HTP_SEARCH_OTHER_FILES"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Type 0 covers the other file formats; type 2 is used for LC-MS nodes.
				itsGalmetiaManager.setSearchType(0);
				itsGalmetiaManager.setSearchOption(3);
				itsSearchThread = new Thread(itsSearchThreadGroup, itsGalmetiaManager);
				if (ACTIVE_FRAME == null)
					getProjectGUIPanel().getProjectTreePanel().expandProfileTreeNode();
				itsSearchThread.start();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/GPQCSearch.gif"));
		itsGPQC_HTPSearchAction = new AbstractAction(MenuBundle.getValue("HTP_SEARCH_OTHER_FILES"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// The GPQC manager uses option 4 for high-throughput runs, with the same type
				// numbers 0, 1 and 2 as the galmetia manager.
				itsGPQCManager.setSearchType(0);
				itsGPQCManager.setSearchOption(4);
				itsSearchThread = new Thread(itsSearchThreadGroup, itsGPQCManager);
				if (ACTIVE_FRAME == null)
					itsProjectGUI.getProjectTreePanel().expandProfileTreeNode();
				itsSearchThread.start();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/GPQCSearch.gif"));
		itsGPQA_AgilentSearchAction = new AbstractAction(MenuBundle.getValue("HTP_SEARCH_AGILENT_FILES"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsGPQCManager.setSearchType(1);
				itsGPQCManager.setSearchOption(4);
				itsSearchThread = new Thread(itsSearchThreadGroup, itsGPQCManager);
				if (ACTIVE_FRAME == null)
					getProjectGUIPanel().getProjectTreePanel().expandProfileTreeNode();
				itsSearchThread.start();
			}
		};

		itsLCMSHTPSearchAction = new AbstractAction(MenuBundle.getValue("RELEASED_G_AND_GPA"))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// LC-MS high-throughput search expands the LC-MS tree node instead of the profile
				// node.
				itsGalmetiaManager.setSearchType(2);
				itsGalmetiaManager.setSearchOption(3);
				itsSearchThread = new Thread(itsSearchThreadGroup, itsGalmetiaManager);
				if (ACTIVE_FRAME == null)
					getProjectGUIPanel().getProjectTreePanel().expandLCMSTreeNode();
				itsSearchThread.start();
			}
		};

		itsHTPLCMS_GPQASearchAction = new AbstractAction(MenuBundle.getValue("SEARCH_PARAM_GPQC"))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsGPQCManager.setSearchType(2);
				itsGPQCManager.setSearchOption(4);
				itsSearchThread = new Thread(itsSearchThreadGroup, itsGPQCManager);
				if (ACTIVE_FRAME == null)
					getProjectGUIPanel().getProjectTreePanel().expandLCMSTreeNode();
				itsSearchThread.start();
			}
		};


		aIcon = new ImageIcon(itsImageLoader.getResource("images/analyze_GP.gif"));
		itsGlycoPeptideSearchAction = new AbstractAction(MenuBundle.getValue("ANALYZE_GLYCOPEPTIDE_SEARCHPARAMETER"), aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Runs when activated, or without activation when a glycopeptide node is selected.
				// isGlycoPeptideSearch true separates this run from the alternate-peptide run
				// started by setPeptideSearchDoc.
				if(itsApp.isActivated() || (itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode))
				{
					itsGlycoPeptideManager.setIsGlycoPeptideSearch(true);
					itsSearchThread = new Thread(itsSearchThreadGroup, itsGlycoPeptideManager);
					itsSearchThread.start();
				}
				else
					displayDemoMessage();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/searchnfrag.gif"));
		itsSequenceSearchAction = new AbstractAction(MenuBundle.getValue("SEQUENCE_SEARCH"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
						itsGalmetiaManager.setSearchOption(0);
						itsSearchThread = new Thread(itsSearchThreadGroup, itsGalmetiaManager);
						itsSearchThread.start();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/drawglycan.gif"));
		itsNewGalmetiaStructureAction = new AbstractAction(MenuBundle.getValue("NEW_GALMETIA_STRUCTURE"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
					if(itsApp.isActivated())
					{
						// An unsaved edited structure is offered for saving first; No clears
						// isImageEdited, and the new structure is loaded either way.
						if(isImageEdited){
						int aOption = JOptionPane.showConfirmDialog(ACTIVE_FRAME,MSGBundle.getValue("STRUCTURE_SAVE"), PApplication.APP_TITLE,JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
						if(aOption == JOptionPane.YES_OPTION)
							ACTIVE_FRAME.getGalmetiaPanel().saveStructure();
						else
							isImageEdited = false;
						}
						itsSearchProfileManager.loadStructure();
					}
					else
						displayDemoMessage();
			}
		};

		itsViewGalmetiaStrucAction = new AbstractAction(MenuBundle.getValue("VIEW_GALMETIA_STRUCTURE"), aBlankIcon) {
			public void actionPerformed(ActionEvent theEvent) {
				doGalmetiaStrucAction();
			}
		};

		itsViewFragmentsAction = new AbstractAction(MenuBundle.getValue("VIEW_SHOW_FRAGMENTS"),aBlankIcon) {
			public void actionPerformed(ActionEvent theEvent) {
				doShowGalmetiaFragments();
			}
		};

		itsShowGalmetiaCompositionAction = new AbstractAction(MenuBundle.getValue("SHOW_GALMETIA_COMPOSITION"))
		{
			public void actionPerformed(ActionEvent theActionEvent) {
				// Without a selected row there is nothing to show. Column 0 of the glycopeptide
				// table holds the profile peptide id, parsed from its text.
				if(ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow() < 0)
					return;
				int aProFilePepID = Integer.parseInt(ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
				itsGlycoPeptideManager.showCompositions(aProFilePepID);
			}
		};

		itsCompareWithExpMSDataButtonAction = new AbstractAction(MenuBundle.getValue("GLY_PEP_COMPARE_MS_DATA_DLG_TITLE"))
		{
			public void actionPerformed(ActionEvent theActionEvent)
			{
				if(ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow() < 0)
					return;
				// If the tree selection is not a data node, the active frame's glycopeptide node
				// is selected so the dialog works on it.
				if( (!(getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) &&
								!(getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode) &&
								!(getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode))) {

					getProjectGUIPanel().getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getGlycoPeptideTreeNode());
					getProjectGUIPanel().getProjectTreePanel().getProjectTree().setSelectionPath(new TreePath(ACTIVE_FRAME.getGlycoPeptideTreeNode().getPath()));
				}

				// The selected row is published on the frame only while the dialog runs and reset
				// to -1 afterwards.
				ACTIVE_FRAME.setGlycoPeptideSelRow(ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow());

				itsGlycoPeptideManager.showMSAnnotationDialog();

				ACTIVE_FRAME.setGlycoPeptideSelRow(-1);
			}
		};

		itsShowTheoriticalFragmentsAction = new AbstractAction(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_THEORITICAL_FRAGMENTS"))
		{
			public void actionPerformed(ActionEvent theActionEvent) {

				if(ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow() < 0)
					return;

				Integer.parseInt(ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(ACTIVE_FRAME.
									   getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
				itsGlycoPeptideManager.showTheoriticalFragments();
				// Once theoretical fragments are shown, comparing with experimental data becomes
				// available.
				setCompareWithExpMSDataButtonActionStatus(true);

			}
		};

		itsShowGlycoPeptideStructureAction = new AbstractAction(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"))
		{
			public void actionPerformed(ActionEvent theActionEvent)
			{
				if(ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow() < 0)
					return;
				itsGlycoPeptideManager.showStructure();
			}
		};

		itsShowGPQCFragmentsAction = new AbstractAction(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_THEORITICAL_FRAGMENTS"))
		{
			public void actionPerformed(ActionEvent theActionEvent) {
				int aSelectedRow = -1;
				// The row comes from the GPQC score table if the frame has one, else from the
				// LC-MS GPQC results table; if neither yields a row, -1 leads to the error
				// message.
				if(ACTIVE_FRAME.getGPQCScorePanel() != null)
					aSelectedRow = ACTIVE_FRAME.getGPQCScorePanel().getTable().getSelectedRow();
				else if(ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC() != null)
					aSelectedRow = ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow();

				if(aSelectedRow == -1)
				{
					JOptionPane.showMessageDialog(TopFrame.this, "Please select a Glycopeptide." , PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
				return;
				}

				itsGPQCManager.showTheoriticalFragments();
			}
		};

        itsShowGPQCStructureAction = new AbstractAction(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE")) {
            public void actionPerformed(ActionEvent theActionEvent) {
				showGPQCStructureAction();
			}
        };

		itsAlternateButtonAction = new AbstractAction(MenuBundle.getValue("ALTERNATE_RESULT"))
		{
			public void actionPerformed(ActionEvent theActionEvent)
			{
				if(ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow() < 0)
					return;
				itsGlycoPeptideManager.showAlternatePeptidesDlg();
			}
		};

		itsViewGalmetiaStrucActionForPanel =  new AbstractAction(MenuBundle.getValue("VIEW_GALMETIA_STRUCTURE"))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				doGalmetiaStrucAction();
			}
		};

		itsViewFragmentsActionForPanel = new AbstractAction(MenuBundle.getValue("VIEW_SHOW_FRAGMENTS"))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				doShowGalmetiaFragments();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/Export_spectrum.gif"));
		itsViewGraphAction = new AbstractAction(MenuBundle.getValue("PLOT_SPECTRUM"), aIcon) {
			public void actionPerformed(ActionEvent theEvent) {
				if (ACTIVE_FRAME != null) {
					// The annotation table is cleared before the chart manager searches again.
					ACTIVE_FRAME.getMSAnnotationPanel().resetTableModel();
					itsChartManager.search();
				}
			}
		};

		Icon aBlankImage = new ImageIcon(itsImageLoader.getResource("images/HTP_GpQA_Status.gif"));
		itsShowHTPSearchStatusAction = new AbstractAction(MenuBundle.getValue("HTP_SEARCH_STATUS"),aBlankImage) {
			public void actionPerformed(ActionEvent theEvent) {
				itsGalmetiaManager.checkForAllProcessStatus(false);
			}
		};

		itsStatusBarAction = new AbstractAction(MenuBundle.getValue("VIEW_STATUSBAR"),
												 new ImageIcon(itsImageLoader.getResource("images/Checked.gif")))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Visibility toggles and the menu icon follows it: Checked.gif when shown,
				// Close.gif when hidden.
				itsStatusBar.setVisible(!(itsStatusBar.isVisible()));

				if(itsStatusBar.isVisible())
				{
					itsStatusBarChkBox.setIcon
						( new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
				}
				else
				{
					itsStatusBarChkBox.setIcon
						( new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
				}
			}
		};

		itsViewProjectTreePanleAction = new AbstractAction(MenuBundle.getValue("VIEW_VIEW_MSPROFILE_PANEL"),
				  new ImageIcon(itsImageLoader.getResource("images/Checked.gif")))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				updateViewProjectTreePanelAction();
			}
		};
		
		itsViewMSnHierarchyPanelAction = new AbstractAction(MenuBundle.getValue("VIEW_MSN_HIERARCHY_PANEL"),
				  new ImageIcon(itsImageLoader.getResource("images/Checked.gif")))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				updateViewMSnHierarchyPanelAction();
			}
		};
		
		itsToolBarAction = new AbstractAction(MenuBundle.getValue("VIEW_TOOLBAR"),
												 new ImageIcon(itsImageLoader.getResource("images/Checked.gif")))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsToolBar.setVisible(!(itsToolBar.isVisible()));

				if(itsToolBar.isVisible())
				{
					itsToolBarChkBox.setIcon
						( new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
				}
				else
				{
					itsToolBarChkBox.setIcon
						( new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
				}
			}
		};

		itsInternetSettingAction = new AbstractAction(MenuBundle.getValue("ONLINE_INTERNETSETTING"), new ImageIcon(""))
									   {
										   public void actionPerformed(ActionEvent theEvent) {
												   InternetSettingMng.getISettingMgr().showISettingDlg(
													   TopFrame.this);
										   }
									   };

		aIcon = new ImageIcon(itsImageLoader.getResource("images/Help.gif"));
		itsHelpAction = new AbstractAction("", aIcon) {
			public void actionPerformed(ActionEvent theEvent) {
				launchHelp();
			}
		};


		aIcon = new ImageIcon(itsImageLoader.getResource("images/delete_GP.gif"));
		itsDeletePeptideAction = new AbstractAction(MenuBundle.getValue("DELETE_PEPTIDE_ACTION"), aIcon) {
			public void actionPerformed(ActionEvent theEvent) {
				if(!itsApp.isActivated())
				{
					displayDemoMessage();
					return;
				}
				if((itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)) {
					// Only glycopeptide nodes with a selected peptide row are handled.
					if(ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow() <0)
					{
						return;
					}
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					// With more than one row, only the selected peptide is deleted after
					// confirmation and the node is redisplayed on tab 1; with a single row the
					// whole glycopeptide node goes through deleteGlycopeptideNode.
					if(ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getRowCount() > 1) {

						String aMessage = MSGBundle.getValue("PEPTIDE_DELETE_CONFIRM");
						int aConfirmationStatus
								= JOptionPane.showConfirmDialog(TopFrame.this,
						aMessage,
						PApplication.APP_TITLE,
						JOptionPane.YES_NO_OPTION);

						if (aConfirmationStatus == JOptionPane.YES_OPTION) {
							int aProfilePepId = Integer.parseInt(ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(ACTIVE_FRAME.
									   getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
							
							itsGlycoPeptideManager.deletePeptide(aProfilePepId);

							getProjectGUIPanel().addToSequenceWin(ACTIVE_FRAME.getGlycoPeptideTreeNode());
							ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);

						} else {
							setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
					} else {

						deleteGlycopeptideNode();

					}
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			}
		};

		itsServerSpecifiedAction = new AbstractAction(MenuBundle.getValue("EDIT_LOCAL_ADD_BTN"), aBlankIcon) {
			public void actionPerformed(ActionEvent theEvent) {
				new EditServerDetails(TopFrame.this,"Server_Settings.htm");
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/loadHT.gif"));
		// Does nothing when fired; it only carries the icon and text of the Show toolbar button
		// handed to the HTP result-loading wrapper.
		itsLoadProfileResults = new AbstractAction("Show", aIcon) {
			public void actionPerformed(ActionEvent theEvent) {
				
			}
		};
		
		aIcon = new ImageIcon(itsImageLoader.getResource("images/loadGPQC.gif"));
		itsLoad_GPQCProfileResults = new AbstractAction("Show", aIcon) {
			public void actionPerformed(ActionEvent theEvent) {
				
			}
		};

		itsViewSearchParameterAction = new AbstractAction(MenuBundle.getValue("VIEW_SEARCH_PARAMETERS"), new ImageIcon(itsImageLoader.getResource("images/Close.gif"))) {
			public void actionPerformed(ActionEvent theEvent) {
				int aSearchType = -1;
				int aProfileNo = -1;
				
				// Profile and LC-MS nodes read the stored parameter type first and load the
				// matching search parameters; quantitation nodes show the quantitation parameters
				// instead.
				if (itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
					aProfileNo = ((ProfileTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode()).getProfileNumber();
					aSearchType = ((MSProfileModule) getProfileManager().getProfileModule()).getResultParamType(aProfileNo);
					StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo,aSearchType);
					String aProfileName = getProfileManager().getFormattedProfileNameWithBracket(aProfileNo);
					String aReducingTerminalString = aStandardSearchParameters.getSelectedReducingTerString();
					SearchParameterDlg aStandardSearchParameterDlg = new SearchParameterDlg(getTopFrame(),
							MenuBundle.getValue("SEARCH_PARAMETERS"),
							aStandardSearchParameters,aProfileName,aReducingTerminalString);
					aStandardSearchParameterDlg.setVisible(true);
				}
				else if ( itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode )  {

					aProfileNo = ((LCMSDataAnalysisTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode()).getProfileNumber();
					aSearchType = ((MSProfileModule) getProfileManager().getProfileModule()).getResultParamType(aProfileNo);
					StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo,aSearchType);
					String aProfileName = getProfileManager().getFormattedProfileNameWithBracket(aProfileNo);
					String aReducingTerminalString = aStandardSearchParameters.getSelectedReducingTerString();
					SearchParameterDlg aStandardSearchParameterDlg = new SearchParameterDlg(getTopFrame(),
							MenuBundle.getValue("SEARCH_PARAMETERS"),
							aStandardSearchParameters,aProfileName,aReducingTerminalString);
					aStandardSearchParameterDlg.setVisible(true);
					
				}
				else if (itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) {
					aProfileNo = ((GalmetiaQuantitationTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGalmetiaQuantitationNodeNumber();
					GalmetiaQuantitationParameter aGalmetiaQuantitationParameter = getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().getGalmetiaQuantitationParameter(aProfileNo);
					SearchParameterDlg itsGalmetiaQuantitationSearchParameterDlg = new SearchParameterDlg(getTopFrame(),
							MenuBundle.getValue("REPORTER_ION_QUANTITATION") +" "+ MenuBundle.getValue("GALMETIA_PARAM"),
							aGalmetiaQuantitationParameter);
					itsGalmetiaQuantitationSearchParameterDlg.setVisible(true);
				}
			}
		};

		itsAddTemplateAction = new AbstractAction(MenuBundle.getValue("ADD_SEARCH_TEMPLATE_LBL"),aBlankIcon)
		{
			public void actionPerformed(ActionEvent theEvent) {

				// The dialog is kept in itsAddTemplateDlg so getAddTemplateDlg can reach it while
				// open.
				itsAddTemplateDlg = new AddTemplateDlg(TopFrame.this,"HTP_Search_Template.htm");
				itsAddTemplateDlg.showDlg();
			}
		};

		itsRemoveTemplateAction = new AbstractAction(MenuBundle.getValue("REMOVE_OR_EDIT_SEARCH_TEMPLATE_LBL"),aBlankIcon)
		{
			public void actionPerformed(ActionEvent theEvent) {

				if(!itsApp.isActivated())
					displayDemoMessage();
				else
				{
					// Mode 1 opens the remove/edit dialog for search templates; the
					// report-template variant uses mode 2.
					RemoveEditTemplateDlg aRemoveDialog = new RemoveEditTemplateDlg(TopFrame.this,"HTP_Search_Template.htm",1,MenuBundle.getValue("REMOVE_OR_EDIT_SEARCH_TEMPLATE_LBL"));
					aRemoveDialog.showDlg();
				}
			}
		};

		itsUpdateProteinAction = new AbstractAction(MenuBundle.getValue("UPDATE_PROTEIN"), aBlankIcon)
		{
			public void actionPerformed(ActionEvent theEvent) {
				// Type 1 updates proteins and type 2 enzymes; each runs on a plain thread outside
				// the search thread group.
				itsProteinUpdateManager = new ProteinUpdateManager(TopFrame.this, 1);
				Thread aSearchThread = new Thread(itsProteinUpdateManager);
				aSearchThread.start();
			}

		};
		itsUpdateEnzymeAction = new AbstractAction(MenuBundle.getValue("UPDATE_ENZYME"), aBlankIcon) {
			public void actionPerformed(ActionEvent theEvent) {
				itsProteinUpdateManager = new ProteinUpdateManager(TopFrame.this, 2);
				Thread aSearchThread = new Thread(itsProteinUpdateManager);
				aSearchThread.start();
			}
		};
		
		aIcon = new ImageIcon(itsImageLoader.getResource("images/HTPExpParams.gif"));
		itsAddHTPGPQAReportTemplateAction =	new AbstractAction(MenuBundle.getValue("ADD_REPORT_TEMPLATE_LBL"), aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Mode 3 opens the report dialog for adding a template, with an empty final
				// argument.
				final GenerateReportDialog aGenerateReportDialog = new GenerateReportDialog(TopFrame.this,FileBundle.getValue("SPECIFY_HTP_GPQA_REPORT_CONTENTS_HELP_FILE"),3,MenuBundle.getValue("ADD_REPORT_TEMPLATE_LBL"),"");
				aGenerateReportDialog.showDlg();
				}
		};

	itsRemoveHTPGPQAReportTemplateAction =	new AbstractAction(MenuBundle.getValue("REMOVE_OR_EDIT_REPORT_TEMPLATE_LBL"),aBlankIcon)
	{
		public void actionPerformed(ActionEvent theActionEvent)
		{
			RemoveEditTemplateDlg aDlg	=	new RemoveEditTemplateDlg(TopFrame.this,FileBundle.getValue("SPECIFY_HTP_GPQA_REPORT_CONTENTS_HELP_FILE"),2,MenuBundle.getValue("REMOVE_OR_EDIT_REPORT_TEMPLATE_LBL"));
			aDlg.showDlg();
		}
	};

	itsPreferencesAction = new AbstractAction(MenuBundle.getValue("PREFERENCES_MENU"), aBlankIcon) {
		public void actionPerformed(ActionEvent theEvent) {
			PreferencesDlg aPreferencesDlg	= new PreferencesDlg(TopFrame.this,MenuBundle.getValue("PREFERENCES_MENU"));
			aPreferencesDlg.showDlg();
		}
	};
	
	itsViewMSnTheoriticalFragmentsAction =	new AbstractAction(MenuBundle.getValue("SHOW_PARENT_FRAG_THEORITICAL_FRAGMENTS"))
	{
		public void actionPerformed(ActionEvent theEvent){
			doShowGalmetiaFragments();
		}
	};
	
	itsMSnSeqPathwayAction =	new AbstractAction(MenuBundle.getValue("SEQUENTIAL_MSN_WORKFLOW"))
	{
		public void actionPerformed(ActionEvent theEvent){
			if (ACTIVE_FRAME != null) {
				// The MSn pathway view gets its own progress dialog, built here; nothing happens
				// without an active frame.
				ACTIVE_FRAME.getMSAnnotationPanel().showMSnSequencePathWay(new SGProgressBarDlg(TopFrame.this, MSGBundle.getValue("LOADING_DATA_TITLE_MSG"), MSGBundle.getValue("LOADING_DATA_STATUS_MSG")));
			}
		}
	};
	
	itsViewMSnFragmentStrucAction =	new AbstractAction(MenuBundle.getValue("VIEW_STRUCTURE"))
	{
		public void actionPerformed(ActionEvent theEvent){
			if(ACTIVE_FRAME != null)
				doGalmetiaStrucAction();
		}
	};
	
	itsMSnNextAction =	new AbstractAction(MenuBundle.getValue("GENERATE_MS"))
	{
		public void actionPerformed(ActionEvent theEvent){
			if(ACTIVE_FRAME != null)
				itsMSnFragmentationManager.generateMSnFragments();
		}
	};
	
	itsGenerateReportGalmetiaPeptideSearchAction = new AbstractAction(MenuBundle.getValue("G_GP_LBL"))
	{
		public void actionPerformed(ActionEvent theEvent)
		{
			// The export manager is created lazily, because report generation can run before any
			// export has created one. Argument 1 is the galmetia/glycopeptide report and 2 is the
			// GPQA report.
			if(itsExportManager == null)
				itsExportManager = new ExportManager(getTopFrame(),itsGalmetiaDrawingManagerObj);
			itsExportManager.generateHTPGPQAReport(1);
		}
	};

	itsGenerateReportGPQASearchAction = new AbstractAction(MenuBundle.getValue("GPQA_GENERATE_REPORT_MENU"))
	{
		public void actionPerformed(ActionEvent theEvent)
		{
			if(itsExportManager == null)
				itsExportManager = new ExportManager(getTopFrame(),itsGalmetiaDrawingManagerObj);
			itsExportManager.generateHTPGPQAReport(2);
		}
	};

	aIcon = new ImageIcon(itsImageLoader.getResource("images/LCMS_PeakDetection.gif"));
	itsLCMSPeakDetectionPickingAction = new AbstractAction(MenuBundle.getValue("PEAK_DETECTION_AND_PICKING"), aIcon) {
		public void actionPerformed(ActionEvent theEvent) {
		 
			try {
				// The chromatogram-view flag is cleared first, so the dialog opens for peak
				// detection (1) rather than chromatogram viewing; alignment uses 2.
				itsLCMSDataAnalysisManager.setIsShowViewChromatogram(false);
				itsLCMSDataAnalysisManager.showLCMSDataAnalysisDlg(1);
			} catch(Exception theException) {
				theException.printStackTrace();
			}
		}
	};

	aIcon = new ImageIcon(itsImageLoader.getResource("images/LCMS_PeakAlignment.gif"));
	itsLCMSPeakAlignmentAction = new AbstractAction(MenuBundle.getValue("PEAK_ALIGNMENT"), aIcon) {
		public void actionPerformed(ActionEvent theEvent) {

			try {
				itsLCMSDataAnalysisManager.setIsShowViewChromatogram(false);
				itsLCMSDataAnalysisManager.showLCMSDataAnalysisDlg(2);
			} catch(Exception theException) {
				theException.printStackTrace();
			}
		}
	};
	
	itsLCMSPeakDetectionPickingAddTemplateAction = new AbstractAction(MenuBundle.getValue("PEAK_DETECTION_AND_PICKING"))
	{
		public void actionPerformed(ActionEvent theEvent) {
			if(itsApp.isActivated())
			{
				// A successful template add makes the matching remove/edit action available.
				if(itsLCMSDataAnalysisManager.addLCMSPeakDetectionPickingTemplate())
					itsLCMSPeakDetectionPickingRemoveEditTemplateAction.setEnabled(true);
			}
			else
				displayDemoMessage();
		}
	};

	itsLCMSPeakAlignmentAddTemplateAction = new AbstractAction(MenuBundle.getValue("PEAK_ALIGNMENT"))
	{
		public void actionPerformed(ActionEvent theEvent)
		{
			if(itsApp.isActivated())
			{
				if(itsLCMSDataAnalysisManager.addLCMSPeakAlignmentTemplate())
					itsLCMSPeakAlignmentRemoveEditTemplateAction.setEnabled(true);
			}
			else
				displayDemoMessage();
		}
	};

	itsLCMSPeakDetectionPickingRemoveEditTemplateAction = new AbstractAction(MenuBundle.getValue("PEAK_DETECTION_AND_PICKING"))
	{
		public void actionPerformed(ActionEvent theEvent) {
			if(itsApp.isActivated())
			{
				int aRemainingTemplates = itsLCMSDataAnalysisManager.removeAndEditLCMSPeakDetectionPickingTemplate();
				// When no templates remain, the remove/edit action is disabled.
				if(aRemainingTemplates == 0)
					itsLCMSPeakDetectionPickingRemoveEditTemplateAction.setEnabled(false);
			}
			else
				displayDemoMessage();
		}
	};
	
	itsLCMSPeakAlignmentRemoveEditTemplateAction = new AbstractAction(MenuBundle.getValue("PEAK_ALIGNMENT"))
	{
		public void actionPerformed(ActionEvent theEvent) {
			if(itsApp.isActivated())
			{
				int aRemainingTemplates = itsLCMSDataAnalysisManager.removeAndEditLCMSPeakAlignmentTemplate();
				if(aRemainingTemplates == 0)
					itsLCMSPeakAlignmentRemoveEditTemplateAction.setEnabled(false);
			}
			else
				displayDemoMessage();
		}
	};
	

	itsExportAlignedPeakListAction = new AbstractAction(MenuBundle.getValue("EXPORT_PEAKLIST")) {
		public void actionPerformed(ActionEvent theEvent) {
			// Needs an LC-MS node and an open frame; the export uses whatever itsExportManager
			// currently holds.
			if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode && ACTIVE_FRAME != null)
				itsExportManager.exportLCMSPeaklist();
		}
	};
	
	itsExportMSDataHighlightedResultsAction = new AbstractAction(MenuBundle.getValue("EXPORT_DLG_BTN")) {
		public void actionPerformed(ActionEvent theEvent) {
			if(ACTIVE_FRAME == null || ACTIVE_FRAME.getLCMSDataAnalysisMSSearchResultsPanel() == null)
				return;
			// Chooser type 1012 shows the text filter and a Save button; the proposed name is the
			// OUTPUT label plus the text extension inside the output folder.
			PFileChooser aFileChooser = createFileChooser(1012, getOutputFolder());
			aFileChooser.setDialogTitle(MenuBundle.getValue("OPEN_EXPORT_TITLE"));
			aFileChooser.setSelectedFile(new File(getOutputFolder() + MenuBundle.getValue("OUTPUT") + MenuBundle.getValue("TXT_EXTENTION")));
			if(aFileChooser.showSaveDialog(TopFrame.this) != JFileChooser.APPROVE_OPTION)
				return;
			String aFileName = aFileChooser.getSelectedFile().getPath();
			// The text extension is appended when missing, so an entry of peaks gets that
			// extension added; an existing file is overwritten only after Yes.
			if(!aFileName.endsWith(MenuBundle.getValue("TXT_EXTENTION")))
				aFileName = aFileName + MenuBundle.getValue("TXT_EXTENTION");
			if(new File(aFileName).exists()) {
				int aOption = JOptionPane.showConfirmDialog(TopFrame.this, aFileName + MSGBundle.getValue("FILE_ALREADY_EXIST_MSG"),
						PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
				if(aOption != JOptionPane.YES_OPTION)
					return;
			}
			try {
				exportMSDataHighlightedResults(ACTIVE_FRAME.getLCMSDataAnalysisMSSearchResultsPanel().getTable(), new File(aFileName));
			}
			catch(IOException theException) {
				theException.printStackTrace();
			}
		}
	};
	
	itsExportProfileDataAction = new AbstractAction(MenuBundle.getValue("EXPORT_DLG_BTN")) {
		public void actionPerformed(ActionEvent theEvent) {
			int aProfileNo = -1;
			// Uses the frame's profile node for a profile selection and its LC-MS node for
			// anything else.
			if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
				aProfileNo = ACTIVE_FRAME.getProfileTreeNode().getProfileNumber();
			else
				aProfileNo = ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getProfileNumber();
			itsExportManager.exportProfileDataResults(aProfileNo);
		}
	};
	
	itsViewChromatogramAction = new AbstractAction(MenuBundle.getValue("VIEW_CHROMATOGRAM")) {
		public void actionPerformed(ActionEvent theEvent) {
	        if (itsApp.isActivated() && itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
	                try {                   
	                	LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode();
	                	// The view flag is set before the dialog opens for the node's parent
	                	// profile and its own number.
	                	itsLCMSDataAnalysisManager.setIsShowViewChromatogram(true);
	                    itsLCMSDataAnalysisManager.showLCMSViewChromatogramDlg(aLCMSDataAnalysisTreeNode.getParentProfileNo(), aLCMSDataAnalysisTreeNode.getProfileNumber());
	                } catch ( Exception theException ) {
                        theException.printStackTrace();
	                }
	        } else
	                displayDemoMessage();
		}
	};

	itsCreateFilterPeakListAction = new AbstractAction(MenuBundle.getValue("FILTER_PEAKLIST")) {
		public void actionPerformed(ActionEvent theEvent) {
	        if (itsApp.isActivated() && itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
                try {                    
	                	LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode();
	                	itsLCMSDataAnalysisManager.createFilterAlignedLCMSDataAnalysisPeakList(aLCMSDataAnalysisTreeNode.getParentProfileNo(), aLCMSDataAnalysisTreeNode.getProfileNumber());
                } catch ( Exception theException ) {
                    theException.printStackTrace();
	                }
	        } else
	                displayDemoMessage();
		}
	};

	aIcon = new ImageIcon(itsImageLoader.getResource("images/ExportImage.gif"));
	itsGenerateReportAction_LCMSPeakList = new AbstractAction(MenuBundle.getValue("GENERATE_REPORT"), aIcon) {
		public void actionPerformed(ActionEvent theEvent) {
			itsLCMSDataAnalysisManager.generateLCMSPeakListSearchResultsReport();
		}
	};

	// Created only in EE and TMT builds; otherwise the field stays null, and the toolbar, Analyze
	// menu and Tools menu add the matching items under the same condition.
	if (ServerInfo.isEE || ServerInfo.isTMT) {
		aIcon = new ImageIcon(itsImageLoader.getResource("images/Quantitation_Action.gif"));
		itsReporterIonQuantitationAction = 	new AbstractAction(MenuBundle.getValue("REPORTER_ION_QUANTITATION"), aIcon)
		{
			public void actionPerformed(ActionEvent theEvent){
				itsGalmetiaQuantitationManager.showReporterQuantitationDlg();
			}
		};
	}

	itsCompassExportPathAction = new AbstractAction(MenuBundle.getValue("SPECIFY_COMPASS_EXPORT_PATH"),aBlankIcon)
	{
		public void actionPerformed(ActionEvent theEvent) {
			launchCompassExportPathReaderDlg();
		}

	};

	if (ServerInfo.isEE || ServerInfo.isTMT) {
		aIcon = new ImageIcon(itsImageLoader.getResource("images/ExportImage.gif"));
		itsGalmetiaQuantitationGenerateReportAction = new AbstractAction(MenuBundle.getValue("GENERATE_REPORT"), aIcon){
			public void actionPerformed(ActionEvent theEvent) {
				getGalmetiaQuantitationManager().generateGalmetiaQuantitationReport();
			}
		};
	}

	if (ServerInfo.isEE || ServerInfo.isTMT) {
		itsReporterMethodRemoveTemplateAction = new AbstractAction(MenuBundle.getValue("REMOVE_REPORTER_METHOD_TEMPLATE")) {
			public void actionPerformed(ActionEvent aE) {
				// Template names are collected into a TreeMap, so the dialog lists them sorted,
				// each with its parameters fetched from ProteinDataBase.
				List aTemplateList = ProteinDataBase.getTemplateSettingNames();
				Map aTemplateMap = new TreeMap();
				Iterator aIterator = aTemplateList.iterator();
				while (aIterator.hasNext()) {
					String aSettingName = (String) aIterator.next();
					aTemplateMap.put(aSettingName,ProteinDataBase.getTemplateParam(aSettingName));
				}
				RemoveReporterMethodDlg aRemoveReporterMethodTemplateDlg = new RemoveReporterMethodDlg(getTopFrame(), itsHelpFileName,
						aTemplateMap);
				aRemoveReporterMethodTemplateDlg.showDlg();
			}
		};
	}

	// Log clearing, port changes and server start/stop exist only in SD builds.
	if(ServerInfo.isSD) {
		itsClearLogsAction = new AbstractAction(MenuBundle.getValue("DELETE_LOGS")) {
			public void actionPerformed(ActionEvent aE) {
				if(JOptionPane.showConfirmDialog(getTopFrame(),
						 MSGBundle.getValue("CONFIRM_CLEAR_LOGS"), PApplication.APP_TITLE,
						 JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
							UtilityMT.clearSDLogs(getTopFrame());
				}
			}
		};
		itsChangeTomcatPortAction = new AbstractAction(MenuBundleMT.getValue("CHANGE_TOMCAT_PORT_MENUITEM_LBL")) {
			public void actionPerformed(ActionEvent aE) {
				if(JOptionPane.showConfirmDialog(getTopFrame(),
						 MSGBundle.getValue("AUTOMATIC_SERVER_START_MSG"), PApplication.APP_TITLE,
						 JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					// The static auto-start flag is set before the dialog opens; afterwards the
					// cached server configuration is dropped and the server address recomputed.
					ChangePortDialog.AUTO_START_STOP_SERVERS_ON_PORT_CHANGE = true;
					new ChangePortDialog(new SGMainFrame(),
										 MenuBundleMT.getValue("CHANGE_TOMCAT_PORT_DLG_TITLE"));
					try {
						itsServerInfo.setServerConfigNull();
						itsServerInfo.getSGServerURL();
					} catch (Exception theException) {
						theException.printStackTrace();
					}
				}
			}
		};
		itsChangeMYSQLPortAction = new AbstractAction(MenuBundleMT.getValue("CHANGE_MYSQL_PORT_MENUITEM_LBL")) {
			public void actionPerformed(ActionEvent aE) {
				if(JOptionPane.showConfirmDialog(getTopFrame(),
						 MSGBundle.getValue("AUTOMATIC_SERVER_START_MSG"), PApplication.APP_TITLE,
						 JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					ChangePortDialog.AUTO_START_STOP_SERVERS_ON_PORT_CHANGE = true;
					new ChangePortDialog(new SGMainFrame(),
										 MenuBundleMT.getValue("CHANGE_MYSQL_PORT_DLG_TITLE"));
					try {
						itsServerInfo.setServerConfigNull();
						itsServerInfo.getSGServerURL();
					} catch (Exception theException) {
						theException.printStackTrace();
					}
				}
			}
		};
		itsStartServerAction = new AbstractAction(MenuBundleMT.getValue("START")+" "+MenuBundleMT.getValue("SERVER")) {
			public void actionPerformed(ActionEvent aE) {
				final PreferenceInfo aPreferenceInfo = UtilityMT.getPreferences();
				// If both configured ports already respond, only a message is shown; the same
				// isMySqlRunning check is applied to the web port and the database port.
				if(UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getTomcatPort())) &&
				   UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getMySqlPort()))) {
					 JOptionPane.showMessageDialog(getTopFrame(),
												   MSGBundle.getValue("SERVER_ALREADY_RUNNING"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
					} else {
					 try {
						 final String aUserDir = System.getProperty("user.dir");
						 final SGProgressBarDlg aProgressBar = new SGProgressBarDlg(getTopFrame(), PApplication
						 .APP_TITLE, MSGBundleMT
						 .getValue("STARTING_SERVER"));
						 aProgressBar.disableStopOrCloseButton();
						 // The background thread starts the database if it is down, waits 10 s and
						 // rechecks, starts the web server if the database responds and the web
						 // port does not, waits another 10 s and then polls both ports until both
						 // respond.
						 Runnable aCheckThread = new Runnable() {
							public void run() {
								try {
									boolean aResult = UtilityMT.isMySqlRunning(Integer
										 .parseInt(aPreferenceInfo.getMySqlPort()));
										if(!aResult) {
											 UtilityMT.startDatabaseServer(aUserDir,
											 aPreferenceInfo);
										}
                                     Thread.sleep(10000);
                                     if(!aResult) {
                                     aResult = UtilityMT.isMySqlRunning(Integer
                                                        .parseInt(aPreferenceInfo.getMySqlPort()));
                                     }
                                     if(aResult && !UtilityMT.isMySqlRunning(Integer
                                                        .parseInt(aPreferenceInfo.getTomcatPort()))) {
                                                       UtilityMT.startWebServer(aUserDir, aPreferenceInfo);
                                                     }
									 Thread.sleep(10000);
									 while (true) {
                                       if(UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getTomcatPort()))
                                          && UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo
											 .getMySqlPort()))) {
											 break;
										 }
									 }
                                     // Once both respond, the progress dialog closes, the cached
                                     // server configuration is reset and reread, and a message
                                     // confirms the start.
                                     aProgressBar.dispose();
                                     itsServerInfo.setServerConfigNull();
                                     itsServerInfo.getSGServerURL();
									 JOptionPane.showMessageDialog(getTopFrame(),
									 MSGBundle.getValue("SERVER_STARTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
								 } catch (Exception theException) {
                                     aProgressBar.dispose();
                                     theException.printStackTrace();
                                       }
								   }
							   };
							 new Thread(aCheckThread).start();
							// The thread starts before the progress dialog is shown; the dialog's
							// stop/close button is disabled, so it ends only through dispose.
							aProgressBar.showSGProgressBarDlg();
					 } catch (Exception theException) {
						 theException.printStackTrace();
						   }
				}
			 }
		};
		itsStopServerAction = new AbstractAction(MenuBundleMT.getValue("STOP")+" "+MenuBundleMT.getValue("SERVER")) {
			public void actionPerformed(ActionEvent aE) {
				final PreferenceInfo aPreferenceInfo = UtilityMT.getPreferences();
				if(!UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getTomcatPort())) &&
				   !UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getMySqlPort()))) {
					 JOptionPane.showMessageDialog(getTopFrame(),
												   MSGBundle.getValue("SERVER_ALREADY_STOPPED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
					} else {
					// Stopping first asks if high-throughput processes are still running. The
					// thread stops the web server before the database, with 10 s and 5 s waits,
					// then polls until neither port responds.
					if(isAllowedToTerminate(1)) {
					 try {
						 final String aUserDir = System.getProperty("user.dir");
						 final SGProgressBarDlg aProgressBar = new SGProgressBarDlg(getTopFrame(), PApplication
						 .APP_TITLE, MSGBundleMT
						 .getValue("STOPPING_SERVER"));
						 aProgressBar.disableStopOrCloseButton();
						 Runnable aCheckThread = new Runnable() {
							public void run() {
								try {
									boolean aResult = UtilityMT.isMySqlRunning(Integer
										 .parseInt(aPreferenceInfo.getTomcatPort()));
										if(aResult) {
											 UtilityMT.stopWebServer(aUserDir,
											 aPreferenceInfo);
										}
                                     Thread.sleep(10000);
                                     if(aResult) {
                                     aResult = UtilityMT.isMySqlRunning(Integer
                                                        .parseInt(aPreferenceInfo.getTomcatPort()));
                                     }
                                     if(!aResult && UtilityMT.isMySqlRunning(Integer
                                                       .parseInt(aPreferenceInfo.getMySqlPort()))) {
                                                       UtilityMT.stopDatabaseServer(aUserDir, aPreferenceInfo);
                                                     }
									 Thread.sleep(5000);
                                     while (true) {
                                       if(!UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getTomcatPort()))
                                          && !UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo
											 .getMySqlPort()))) {
											 break;
										 }
									 }
                                     aProgressBar.dispose();
									 JOptionPane.showMessageDialog(getTopFrame(),
									 MSGBundle.getValue("SERVER_STOPPED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
								 } catch (Exception theException) {
                                     aProgressBar.dispose();
                                     theException.printStackTrace();
                                       }
								   }
							   };
							 new Thread(aCheckThread).start();
							aProgressBar.showSGProgressBarDlg();
					 } catch (Exception theException) {
						 theException.printStackTrace();
						   }
				}
				}
			 }
		};
	}
	}



	/**
	 * This method launches the Help frame.
	 */
	protected void launchHelp() {
		// The help frame is created on first use and reused after that; it is shown against the
		// toolbar help button.
		if (itsHelpFrame == null ) {
			itsHelpFrame = new HelpFrame( itsHelpFileName ) ;
		}
		itsHelpFrame.showHelp( itsHelpBtn , "Introduction");
	}

	/**
	 * This method creates the Edit menu.<br>
	 */
	protected void createEditMenu(PMenu theMenu) {
		// Edit menu: specify m/z and charge, delete peptide (Ctrl+Delete), delete (Delete) and
		// rename (F2).
		PMenuItem aSpecifyMZChargeMenuItem = new PMenuItem(getSpecifyMZChargeStAction());
		setMenuItemProps(aSpecifyMZChargeMenuItem, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		theMenu.add(aSpecifyMZChargeMenuItem);

		PMenuItem aDeletePeptideMenuItem = new PMenuItem(itsDeletePeptideAction);
		setMenuItemProps(aDeletePeptideMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_MASK));
		theMenu.add(aDeletePeptideMenuItem);

		PMenuItem aDeleteFileMenuItem = new PMenuItem(itsDeleteFileAction);
		setMenuItemProps(aDeleteFileMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		theMenu.add(aDeleteFileMenuItem);

		PMenuItem aRenameMenuItem = new PMenuItem(itsRenameAction);
		setMenuItemProps(aRenameMenuItem, KeyEvent.VK_N, KeyStroke.getKeyStroke("F2"));
		theMenu.add(aRenameMenuItem);
	}

	
	
	/**
	 * @return the galmetia drawing attributes.
	 */
	public GalmetiaDrawingAttributes getGalmetiaDrawingAttributes() {
		return itsGalmetiaDrawingAttributesObj;
	}
	/**
	 * Resource lookup is delegated to ResourceUtil.
	 */
	public static String getResource(String theResourceName){
		return ResourceUtil.getResource(theResourceName);
	}

	/**
	 * Builds the profile chooser for the code in itsSelectedOpenFileAction: only that format's
	 * filters are added, or all of them for 15. The start folder and preselected filter come from
	 * remembered state.
	 */
	public PFileChooser createMSProfileFileChooser(String theDefaultPath, boolean isMultiple) {

		boolean isFilterExists = false;

		File aDefaultPathFile = new File(theDefaultPath);


		ObjectSaverClass aObjectSaver = new ObjectSaverClass();

		/*
		 * Get the file holding the last visited profile location.
		 */
		String aDataFile = System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("LAST_VISITED_PROFILE_LOCATION_FILE");

		// The saved location is read on every call; the cast expects a String. Start folder order:
		// the saved location if non-empty, else theDefaultPath, and either is replaced by
		// user.dir/DEFAULT_PATH if it does not exist.
		ProfileSelectedFile = (String) aObjectSaver.readObjectFromFile(aDataFile);
		/*
		 * If a last visited location was saved, start from it.
		 */
		if ((ProfileSelectedFile != null) && (!(ProfileSelectedFile.equals("")))) {
			aDefaultPathFile = new File(ProfileSelectedFile);
		}
		if (!aDefaultPathFile.exists()) {

			aDefaultPathFile = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + PApplication.DEFAULT_PATH);
		}

		PFileChooser aFileChooser = new PFileChooser(aDefaultPathFile, true);
		// The chooser's current filter is removed first, so only the filters added below are
		// offered.
		aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());

		/*
		 * Add the file filter in array list.
		 */
		ArrayList aExtensionArrList = new ArrayList();
		aExtensionArrList.add("t2d");
		if (isShowWiffFileFilter) {
			aExtensionArrList.add("wiff");
		}

		String[] aExtensionArr = new String[aExtensionArrList.size()];
		for (int i = 0; i < aExtensionArrList.size(); i++) {
			aExtensionArr[i] = (String) aExtensionArrList.get(i);
		}


		new PCustomFileFilter(aExtensionArr, MenuBundle.getValue("ALL_ABI_FILES"));
		/**
		 * Create a PCustomFileFilters for .txt files.
		 */
		PCustomFileFilter aTxtFileFilter = new PCustomFileFilter("txt", "Text Files");

		/**
		 * Create a PCustomFileFilters for .xls files.
		 */
		PCustomFileFilter aXlsFileFilter = new PCustomFileFilter("xls", "Excel Files");

		/**
		 * Create a PCustomFileFilters for .t2d files.
		 */
		PCustomFileFilter aT2DFileFilter = new PCustomFileFilter("t2d", "T2D Files");

		/**
		 * Create a PCustomFileFilters for .wiff files.
		 */
		PCustomFileFilter aWiffFileFilter = new PCustomFileFilter("wiff", "WIFF Files");

		/**
		 * Create a PCustomFileFilters for .yep, .baf, .fid files.
		 */
		@SuppressWarnings("unused")
		String[] aBExtensionArr = new String[] { "yep", "baf", "fid" };
		PCustomFileFilter aYepFileFilter = new PCustomFileFilter("yep", "yep");
		PCustomFileFilter aBafFileFilter = new PCustomFileFilter("baf", "baf");
		PCustomFileFilter aFidFileFilter = new PCustomFileFilter("fid", "fid");
		/**
		 * Create a PCustomFileFilters for .mzXML files.
		 */
		PCustomFileFilter amzXMLFileFilter = new PCustomFileFilter("mzXML", "mzXML");

		/**
		 * Create a PCustomFileFilters for .RAW (Thermo RAW files)
		 */
		PCustomFileFilter aThermoRAWFileFilter = new PCustomFileFilter("raw", "Thermo RAW Files");

		PCustomFileFilter aAgilentCEFFileFilter = new PCustomFileFilter(MenuBundle.getValue("AGILENT_CEF_FILE_FORMAT"),
				MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"));

		/**
		 * Create a PCustomFileFilters for .mzData files.
		 */
		String[] amzDataFilters = { "mzData", "xml" };
		PCustomFileFilter amzDataFileFilter = new PCustomFileFilter(amzDataFilters, "mzData");
		/**
		 * Create a PCustomFileFilters for .lcs files.
		 */
		PCustomFileFilter aLCSFileFilter = new PCustomFileFilter("lcs", MenuBundle.getValue("LCS_FILES"));


		/**
		 * List of all supported profile file extensions.
		 */
		String[] aAllSupported = new String[] { "txt", "xls", "wiff", "t2d", "baf", "yep", "fid", "mzXML", "mzData", "lcs" };
		if (!isShowWiffFileFilter) {
			aAllSupported = new String[] { "txt", "xls", "t2d", "baf", "yep", "fid", "mzXML", "mzData", "lcs" };
		}

		/**
		 * Create a PFileFilter for all text/excel files
		 */
		String[] aTExtensionArr = new String[] { "txt", "xls" };
		new PCustomFileFilter(aTExtensionArr, "Text/Excel");

		/**
		 * Create a PFileFilter for all mzdata/mzXML/xml files
		 */
		String[] aMZXML_MZDATAExtensionArr = new String[] { "mzXML", "mzData", "xml" };
		new PCustomFileFilter(aMZXML_MZDATAExtensionArr, "mzData/mzXML");

		/**
		 * Add text and Excel files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 12)) {
			// Each block adds the filters for its code (and for 15) and notes whether the
			// remembered ProfileFileFilter equals one of them.
			aFileChooser.addChoosableFileFilter(aTxtFileFilter);
			aFileChooser.addChoosableFileFilter(aXlsFileFilter);
			if ((ProfileFileFilter != null) && ((ProfileFileFilter.equals(aTxtFileFilter)) || (ProfileFileFilter.equals(aXlsFileFilter)))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add mzXML files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 5)) {
			aFileChooser.addChoosableFileFilter(amzXMLFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(amzXMLFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add mzData files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 6)) {
			aFileChooser.addChoosableFileFilter(amzDataFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(amzDataFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add wiff or t2d files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 11)) {
			if (isShowWiffFileFilter) {
				aFileChooser.addChoosableFileFilter(aWiffFileFilter);
				if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aWiffFileFilter))) {
					isFilterExists = true;
				}
			}
			aFileChooser.addChoosableFileFilter(aT2DFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aT2DFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add yep or baf or fid files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 10)) {

			// Code 10 adds three separate filters, baf, yep and fid, and always gets single
			// selection below.
			aFileChooser.addChoosableFileFilter(aBafFileFilter);
			aFileChooser.addChoosableFileFilter(aYepFileFilter);
			aFileChooser.addChoosableFileFilter(aFidFileFilter);

			if ((ProfileFileFilter != null) && ((ProfileFileFilter.equals(aBafFileFilter)) || (ProfileFileFilter.equals(aYepFileFilter)) || (ProfileFileFilter.equals(aFidFileFilter)))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add lcs files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 16)) {

			aFileChooser.addChoosableFileFilter(aLCSFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aLCSFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add Thermo RAW files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 17)) {
			aFileChooser.addChoosableFileFilter(aThermoRAWFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aThermoRAWFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add Agilent CEF files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 18)) {
			aFileChooser.addChoosableFileFilter(aAgilentCEFFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aAgilentCEFFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * If file filter not already exists then set the file filter.
		 */
		if ((itsSelectedOpenFileAction == 15) && (isFilterExists == false)) {
			// With code 15 and no remembered match, the text filter is preselected.
			aFileChooser.setFileFilter(aTxtFileFilter);
		}

		/**
		 * Set different parameters for FileChooser.
		 */
		String aTitle = MenuBundle.getValue("OPEN_MULTIPLE_MSMS_PROFILE");
		aFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// Code 10 always gets single selection; every other code uses isMultiple.
		if (itsSelectedOpenFileAction == 10) {
			aFileChooser.setMultiSelectionEnabled(false);
		}
		else {
			aFileChooser.setMultiSelectionEnabled(isMultiple);
		}


		aFileChooser.setDialogTitle(aTitle);
		aFileChooser.setHomeButtonIcon("images/" + "SGFolder.gif");
		aFileChooser.setHomeButtonToolTip(PApplication.APP_NAME);
		// A remembered filter that matched one of the added filters replaces any default chosen
		// above.
		if ((ProfileFileFilter != null) && (isFilterExists)) {
			aFileChooser.setFileFilter(ProfileFileFilter);
		}

		return aFileChooser;

	}

	/**
	 * Follows the same rules as createMSProfileFileChooser, but builds a PFileChooserProfile and
	 * adds mzML, other-raw and lcd filters. Those three additions are never compared with
	 * ProfileFileFilter, so they are never reselected.
	 */
	public PFileChooserProfile createMSProfileFileChooserForProfile(String theDefaultPath, boolean isMultiple) {

		boolean isFilterExists = false;

		File aDefaultPathFile = new File(theDefaultPath);


		ObjectSaverClass aObjectSaver = new ObjectSaverClass();

		/*
		 * Get the file holding the last visited profile location.
		 */
		String aDataFile = System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("LAST_VISITED_PROFILE_LOCATION_FILE");

		ProfileSelectedFile = (String) aObjectSaver.readObjectFromFile(aDataFile);
		/*
		 * If a last visited location was saved, start from it.
		 */
		if ((ProfileSelectedFile != null) && (!(ProfileSelectedFile.equals("")))) {
			aDefaultPathFile = new File(ProfileSelectedFile);
		}
		if (!aDefaultPathFile.exists()) {

			aDefaultPathFile = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + PApplication.DEFAULT_PATH);
		}

		PFileChooserProfile aFileChooser;
		// Codes 17 and 18 pass false as the second constructor argument; every other code passes
		// true.
		if ((itsSelectedOpenFileAction == 17) || (itsSelectedOpenFileAction == 18)) {
			aFileChooser = new PFileChooserProfile(aDefaultPathFile, false);
		}
		else {
			aFileChooser = new PFileChooserProfile(aDefaultPathFile, true);
		}

		aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());

		/*
		 * Add the file filter in array list.
		 */
		ArrayList aExtensionArrList = new ArrayList();
		aExtensionArrList.add("t2d");
		if (isShowWiffFileFilter) {
			aExtensionArrList.add("wiff");
		}

		String[] aExtensionArr = new String[aExtensionArrList.size()];
		for (int i = 0; i < aExtensionArrList.size(); i++) {
			aExtensionArr[i] = (String) aExtensionArrList.get(i);
		}


		new PCustomFileFilter(aExtensionArr, MenuBundle.getValue("ALL_ABI_FILES"));
		/**
		 * Create a PCustomFileFilters for .txt files.
		 */
		PCustomFileFilter aTxtFileFilter = new PCustomFileFilter("txt", "Text Files");

		/**
		 * Create a PCustomFileFilters for .xls files.
		 */
		PCustomFileFilter aXlsFileFilter = new PCustomFileFilter("xls", "Excel Files");

		/**
		 * Create a PCustomFileFilters for .t2d files.
		 */
		PCustomFileFilter aT2DFileFilter = new PCustomFileFilter("t2d", "T2D Files");

		/**
		 * Create a PCustomFileFilters for .wiff files.
		 */
		PCustomFileFilter aWiffFileFilter = new PCustomFileFilter("wiff", "WIFF Files");

		/**
		 * Create a PCustomFileFilters for .yep, .baf, .fid files.
		 */
		@SuppressWarnings("unused")
		String[] aBExtensionArr = new String[] { "yep", "baf", "fid" };
		PCustomFileFilter aYepFileFilter = new PCustomFileFilter("yep", "yep");
		PCustomFileFilter aBafFileFilter = new PCustomFileFilter("baf", "baf");
		PCustomFileFilter aFidFileFilter = new PCustomFileFilter("fid", "fid");
		/**
		 * Create a PCustomFileFilters for .mzXML files.
		 */
		PCustomFileFilter amzXMLFileFilter = new PCustomFileFilter("mzXML", "mzXML");

		/**
		 * Create a PCustomFileFilters for .RAW (Thermo RAW files)
		 */
		PCustomFileFilter aThermoRAWFileFilter = new PCustomFileFilter("raw", "Thermo RAW Files");

		PCustomFileFilter aAgilentCEFFileFilter = new PCustomFileFilter(MenuBundle.getValue("AGILENT_CEF_FILE_FORMAT"),
				MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"));

		/**
		 * Create a PCustomFileFilters for .mzData files.
		 */
		String[] amzDataFilters = { "mzData", "xml" };
		PCustomFileFilter amzDataFileFilter = new PCustomFileFilter(amzDataFilters, "mzData");
		/**
		 * Create a PCustomFileFilters for .lcs files.
		 */
		PCustomFileFilter aLCSFileFilter = new PCustomFileFilter("lcs", MenuBundle.getValue("LCS_FILES"));


		/**
		 * List of all supported profile file extensions.
		 */
		String[] aAllSupported = new String[] { "txt", "xls", "wiff", "t2d", "baf", "yep", "fid", "mzXML", "mzData", "lcs" };
		if (!isShowWiffFileFilter) {
			aAllSupported = new String[] { "txt", "xls", "t2d", "baf", "yep", "fid", "mzXML", "mzData", "lcs" };
		}

		/**
		 * Create a PFileFilter for all text/excel files
		 */
		String[] aTExtensionArr = new String[] { "txt", "xls" };
		new PCustomFileFilter(aTExtensionArr, "Text/Excel");

		/**
		 * Create a PFileFilter for all mzdata/mzXML/xml files
		 */
		String[] aMZXML_MZDATAExtensionArr = new String[] { "mzXML", "mzData", "xml" };
		new PCustomFileFilter(aMZXML_MZDATAExtensionArr, "mzData/mzXML");

		/**
		 * Add text and Excel files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 12)) {
			aFileChooser.addChoosableFileFilter(aTxtFileFilter);
			aFileChooser.addChoosableFileFilter(aXlsFileFilter);
			if ((ProfileFileFilter != null) && ((ProfileFileFilter.equals(aTxtFileFilter)) || (ProfileFileFilter.equals(aXlsFileFilter)))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add mzXML files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 5)) {
			aFileChooser.addChoosableFileFilter(amzXMLFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(amzXMLFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add mzData files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 6)) {
			aFileChooser.addChoosableFileFilter(amzDataFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(amzDataFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add wiff or t2d files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 11)) {
			if (isShowWiffFileFilter) {
				aFileChooser.addChoosableFileFilter(aWiffFileFilter);
				if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aWiffFileFilter))) {
					isFilterExists = true;
				}
			}
			aFileChooser.addChoosableFileFilter(aT2DFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aT2DFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add yep or baf or fid files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 10)) {

			aFileChooser.addChoosableFileFilter(aBafFileFilter);
			aFileChooser.addChoosableFileFilter(aYepFileFilter);
			aFileChooser.addChoosableFileFilter(aFidFileFilter);

			if ((ProfileFileFilter != null) && ((ProfileFileFilter.equals(aBafFileFilter)) || (ProfileFileFilter.equals(aYepFileFilter)) || (ProfileFileFilter.equals(aFidFileFilter)))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add lcs files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 16)) {

			aFileChooser.addChoosableFileFilter(aLCSFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aLCSFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add Thermo RAW files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 17)) {
			aFileChooser.addChoosableFileFilter(aThermoRAWFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aThermoRAWFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add Agilent CEF files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 18)) {
			aFileChooser.addChoosableFileFilter(aAgilentCEFFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aAgilentCEFFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add mzML, Waters raw (other) and Shimadzu lcd files to FileChooser: ProfileManager
		 * tells the format from the filter's description
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == MZML)) {
			// The filter descriptions come from the bundle; the other-raw filter also matches
			// .raw, like the code-17 filter, and differs only in its description.
			aFileChooser.addChoosableFileFilter(new PCustomFileFilter("mzML", MenuBundle.getValue("MZML_FILE_FORMAT")));
		}
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == WATERS_DDA_RAW_FILE)) {
			aFileChooser.addChoosableFileFilter(new PCustomFileFilter("raw", MenuBundle.getValue("OTHER_FILE_FILTER_NAME")));
		}
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == SHIMADZU_LCD)) {
			aFileChooser.addChoosableFileFilter(new PCustomFileFilter("lcd", MenuBundle.getValue(itsShimadzuLcdFileType == 2 ? "LCD_QTOF_FILES" : "LCD_FILES")));
		}

		/**
		 * If file filter not already exists then set the file filter.
		 */
		if ((itsSelectedOpenFileAction == 15) && (isFilterExists == false)) {
			aFileChooser.setFileFilter(aTxtFileFilter);
		}

		/**
		 * Set different parameters for FileChooser.
		 */
		String aTitle = MenuBundle.getValue("OPEN_MULTIPLE_MSMS_PROFILE");
		aFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		if (itsSelectedOpenFileAction == 10) {
			aFileChooser.setMultiSelectionEnabled(false);
		}
		else {
			aFileChooser.setMultiSelectionEnabled(isMultiple);
		}


		aFileChooser.setDialogTitle(aTitle);
		aFileChooser.setHomeButtonIcon("images/" + "SGFolder.gif");
		aFileChooser.setHomeButtonToolTip(PApplication.APP_NAME);
		if ((ProfileFileFilter != null) && (isFilterExists)) {
			aFileChooser.setFileFilter(ProfileFileFilter);
		}

		return aFileChooser;

	}


  /**
   * Fields for the LC-MS actions, created in instantiateActionObjects and replaceable through
   * their setters.
   */
  private Action       itsLCMSPeakDetectionPickingAction;
  private Action       itsLCMSPeakAlignmentAction;
  private Action       itsLCMSHTPSearchAction;
  

  /**
   * Returns a chooser preset for one of the numeric types below; an unknown type keeps the plain
   * chooser on theDefaultPath. Every result gets the home button icon and tooltip.
   */
  public  PFileChooser createFileChooser(int theFileChooserType,String theDefaultPath)
  {
    final File aDefaultPathFile = new File(theDefaultPath);
    PFileChooser aFileChooser = new PFileChooser(aDefaultPathFile);
    // The given path is preselected first; most cases later replace the selection with a name
    // inside the output folder.
    aFileChooser.setSelectedFile(aDefaultPathFile);
    
    switch (theFileChooserType)
     {
      // new project
      case 1001:
      {
        // The override makes the approve button show the NEW_PRJ_FILE_CH_LBL label whatever text a
        // caller passes.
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
        aFileChooser.setDialogTitle(MenuBundle.getValue("NEW_PROJECT_TITLE"));
        aFileChooser.setApproveButtonMnemonic('R');
        aFileChooser.setApproveButtonToolTipText(MenuBundle.getValue("FILE_CH_TOOLTIP"));
        

        break;
      }
  
      // open project
      case 1002:
      {
        // Open Project uses the plain chooser with the project-file filter built from the
        // application name and extension.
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
    	  // Type 1003 overwrites itsSelectedOpenFileAction with 15 and returns the all-formats
    	  // single-selection profile chooser; the code stays 15 afterwards.
    	  itsSelectedOpenFileAction = 15;
    	  return createMSProfileFileChooser(theDefaultPath, false);
      }
      
     // csv export
     case 1006:
     case 1010:
     {
         aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
         // Types 1006 and 1010 share the csv setup; with OUTPUT set to Output the proposed file is
         // <output folder>Output.csv.
         final PCustomFileFilter XLS_FILES = new PCustomFileFilter("csv", MenuBundle.getValue("CSV_FILES"));

         aFileChooser.setFileFilter(XLS_FILES);
         aFileChooser.setDialogTitle(MenuBundle.getValue("OPEN_EXPORT_TITLE"));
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
         aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
         aFileChooser.setDialogTitle(MenuBundle.getValue("EXPORT_GRAPH_TITLE"));
         // Graph export leaves the format open: no filter is set and the proposed name has no
         // extension.
         aFileChooser.setSelectedFile(new File(getOutputFolder()+MenuBundle.getValue("OUTPUT")));
        break;
      }

      case 1011:
      {
        // Type 1011 matches 1001 except for its dialog title.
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
        // Type 1012 labels the approve button Save whatever a caller passes.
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
         final PCustomFileFilter XLS_FILES = new PCustomFileFilter("xls", MenuBundle.getValue("XLS_FILES_EXPORT"));

         aFileChooser.setFileFilter(XLS_FILES);
         aFileChooser.setDialogTitle(MenuBundle.getValue("OPEN_EXPORT_TITLE"));
        aFileChooser.setSelectedFile(new File(getOutputFolder()+MenuBundle.getValue("OUTPUT")+".xls"));
        break;
      }
    
     // HTP report, csv or html
     case 1014:
     {
         aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
         final PCustomFileFilter HTML_FILES = new PCustomFileFilter("html", MenuBundle.getValue("HTML_FILES"));
        // Type 1014 offers both csv and html filters and proposes an .html name.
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
         // Type 1015 uses theDefaultPath as a base name rather than a folder: report gives <output
         // folder>report.html, while the chooser itself still opens at new File(theDefaultPath).
         aFileChooser.setSelectedFile(new File(getOutputFolder()+theDefaultPath+".html"));
        break;
      }
     
     // export folder
     case 1016:
     {
         aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
         
         aFileChooser.setDialogTitle(MenuBundle.getValue("OPEN_EXPORT_TITLE"));
         // Type 1016 removes all filters and proposes a folder name inside the output folder.
         aFileChooser.setSelectedFile(new File(getOutputFolder()+MenuBundle.getValue("OUTPUT_FOLDER_NAME")));
        break;
      }
      
      
    }
    
    aFileChooser.setHomeButtonIcon("images/SGFolder.gif");
    aFileChooser.setHomeButtonToolTip(PApplication.APP_NAME);
    return aFileChooser;
  }

   protected void createViewMenu(PMenu theMenu)
  { 
    // The locals' names do not match their contents: itsShowStatusBarMenuItem carries the
    // view-structure action and itsShowToolBarMenuItem the view-fragments action.
    PMenuItem itsShowStatusBarMenuItem = new PMenuItem(itsViewGalmetiaStrucAction);
    setMenuItemProps(itsShowStatusBarMenuItem, KeyEvent.VK_G,KeyStroke.getKeyStroke(KeyEvent.VK_G ,InputEvent.CTRL_MASK));
    itsShowStatusBarMenuItem.setMnemonic('G');
    theMenu.add(itsShowStatusBarMenuItem);
    
    PMenuItem itsShowToolBarMenuItem = new PMenuItem(itsViewFragmentsAction);
    setMenuItemProps(itsShowToolBarMenuItem, KeyEvent.VK_F,KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
    itsShowToolBarMenuItem.setMnemonic('F');
    theMenu.add(itsShowToolBarMenuItem);
    
    
    // Both fetch menus start enabled; the update...FetchResultsMenuAndButton methods later enable
    // them only while itsRequestList is non-empty.
    itsFetchHighResults =  new PMenu(MenuBundle.getValue("FETCH_HIGH_RESULTS"));
    itsFetchHighResults.setEnabled(true);
    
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

    // The two panel toggles are kept in fields so other classes can reach them through
    // getViewProjectTreePanelChkBox and getViewMSnHierarchyPanelChkBox.
    itsViewProjectTreePanelChkBox = new PMenuItem(itsViewProjectTreePanleAction);
    setMenuItemProps(itsViewProjectTreePanelChkBox, KeyEvent.VK_V,KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    itsViewProjectTreePanelChkBox.setMnemonic('V');
    theMenu.add(itsViewProjectTreePanelChkBox);
    
    itsViewMSnHierarchyPanelChkBox = new PMenuItem(itsViewMSnHierarchyPanelAction);
    setMenuItemProps(itsViewMSnHierarchyPanelChkBox, KeyEvent.VK_N,KeyStroke.getKeyStroke(KeyEvent.VK_N,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    itsViewMSnHierarchyPanelChkBox.setMnemonic('N');
    theMenu.add(itsViewMSnHierarchyPanelChkBox);
    
    // These two items show the Checked.gif/Close.gif icons that their toggle actions swap.
    itsStatusBarChkBox = new PMenuItem(itsStatusBarAction);
    itsStatusBarChkBox.setMnemonic('T');
    theMenu.add(itsStatusBarChkBox);
    
    itsToolBarChkBox = new PMenuItem(itsToolBarAction);
    itsToolBarChkBox.setMnemonic('O');
    theMenu.add(itsToolBarChkBox);
      

  }
   
   
   protected void createOnlineMenu(PMenu theMenu)
   { 
     PMenuItem aInternetAction = new PMenuItem(itsInternetSettingAction);
     aInternetAction.setMnemonic('I');
     theMenu.add(aInternetAction);
   }
   
   
   protected void createAnalyzeMenu(PMenu theMenu)
   {   
    // Analyze menu: search submenu, GPQC submenu, glycopeptide and sequence search, HTP submenu,
    // LC-MS submenu and, for EE/TMT, quantitation. Items added through itsAnalyzeMenu land in
    // theMenu because createMenuToolBar passes that same object.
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
    setMenuItemProps(itsGPQASearchAgilentFileMenuItem, KeyEvent.VK_C,KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    itsGPQASearchMenu.add(itsGPQASearchAgilentFileMenuItem);
    
    PMenuItem itsGPQASearchOtherFileMenuItem = new PMenuItem(itsGPQC_HTPSearchAction);
    setMenuItemProps(itsGPQASearchOtherFileMenuItem, KeyEvent.VK_O,KeyStroke.getKeyStroke(KeyEvent.VK_K ,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    itsGPQASearchMenu.add(itsGPQASearchOtherFileMenuItem);
    itsAnalyzeMenu.add(itsGPQASearchMenu);
    
    
    PMenuItem itsGlycoPeptideSearchMenuItem = new PMenuItem(itsGlycoPeptideSearchAction);
    setMenuItemProps(itsGlycoPeptideSearchMenuItem, KeyEvent.VK_Y,KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
    itsGlycoPeptideSearchMenuItem.setMnemonic('Y');
    theMenu.add(itsGlycoPeptideSearchMenuItem);
    
    PMenuItem itsSequenceSearchMenuItem = new PMenuItem(itsSequenceSearchAction);
    setMenuItemProps(itsSequenceSearchMenuItem, KeyEvent.VK_H,KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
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
    
    // The quantitation submenu appears only in EE and TMT builds, matching when its action is
    // created.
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


	
	 	 
	/**
	 * Order matters: the menus are created and added to the bar first, so launchWebPanel finds the
	 * help menu as the bar's last menu. instantiateActionObjects must run before the toolbar and
	 * menu builders, which wrap the action fields, and disableViewActions runs last on the
	 * finished actions.
	 */
	protected void createMenuToolBar()
	{
		itsMenuBar = new JMenuBar();
		itsToolBar = new JToolBar();

		setJMenuBar(itsMenuBar);

		// The toolbar is fixed in place; setLayout later docks it at the top of the content pane.
		itsToolBar.setFloatable(false);	

		itsFileMenu = new PMenu(MenuBundle.getValue("FILE_MENU"));
		itsFileMenu.addMenuListener(new MenuListener()
				{
					// Opening the File menu by mouse or keyboard recomputes the export actions, so
					// their items reflect the current tree selection.
					public void menuSelected(MenuEvent me)
					{
						updateExportActions();
					}
					public void menuDeselected(MenuEvent ae)
					{
					}
					public void menuCanceled(MenuEvent ae)
					{
					}
			}
		);
		
		itsFileMenu.addMenuKeyListener(new MenuKeyListener()
				{
					public void menuKeyReleased(MenuKeyEvent me)
					{
						updateExportActions();
					}
					public void menuKeyPressed(MenuKeyEvent ae)
					{
					}
					public void menuKeyTyped(MenuKeyEvent ae)
					{						
					}
			}
		);
		      

		itsEditMenu = new PMenu(MenuBundle.getValue("EDIT_MENU"));
		PMenu aViewMenu = new PMenu(MenuBundle.getValue("VIEW_MENU"));
		itsAnalyzeMenu = new PMenu(MenuBundle.getValue("ANALYZE_MENU"));
		itsOnlineMenu = new PMenu(MenuBundle.getValue("ONLINE_MENU"));
		itsToolsMenu = new PMenu(MenuBundle.getValue("TOOL_MENU"));
     
	 // add the online tutorial

		URL aOnlineTutorialURL;

		// A fixed tutorial address for the default help menu; if it cannot be parsed, the menu is
		// built with null.
		try
		{
			aOnlineTutorialURL = new URL(" http://www.vendor.example/galmetia/toursg/toursg.html");
		}
		catch (Exception e)
		{
			aOnlineTutorialURL = null;
			e.printStackTrace();
		}

		// createHelpMenu returns null in this class, so the default HelpMenu with the tutorial
		// entry is used unless a subclass overrides it.
		HelpMenu aHelpMenu = createHelpMenu();

		if(aHelpMenu == null)
		{
			 aHelpMenu = new HelpMenu(this, MenuBundle.getValue("HELP_MENU"),
								   true, aOnlineTutorialURL,
								   "images/Online_tutorial.GIF", true, "Online Tutorial");
			}
		// Menu order is File, Edit, View, Analyze, Online, Tools, Help; addProteinMenus relies on
		// Tools being second to last, and launchWebPanel on Help being last.
		itsMenuBar.add(itsFileMenu);
		itsMenuBar.add(itsEditMenu);
		itsMenuBar.add(aViewMenu);
		itsMenuBar.add(itsAnalyzeMenu);
		itsMenuBar.add(itsOnlineMenu);			
		itsMenuBar.add(itsToolsMenu);
		itsMenuBar.add(aHelpMenu);			
		
		// Called with false, before the action objects exist; it only adds a web panel item when
		// Data/LocalIP exists.
		launchWebPanel(false);
		
		itsFileMenu.setMnemonic(KeyEvent.VK_F);	
	   	itsEditMenu.setMnemonic(KeyEvent.VK_E);
		aViewMenu.setMnemonic(KeyEvent.VK_V);
		itsAnalyzeMenu.setMnemonic(KeyEvent.VK_A);
		itsToolsMenu.setMnemonic(KeyEvent.VK_T);
		itsOnlineMenu.setMnemonic(KeyEvent.VK_O);
	   
		// Every handler and toolbar button below wraps an action created here.
		instantiateActionObjects(); 

		createToolBar();

		createHelp(aHelpMenu);
		
		// createFileMenu also appends the history entries, which needs the Close Project action
		// from instantiateActionObjects.
		createFileMenu();
		createEditMenu(itsEditMenu);
		createViewMenu(aViewMenu);
		createAnalyzeMenu(itsAnalyzeMenu);		
		createOnlineMenu(itsOnlineMenu);		
		createToolsMenu();		 	    

		disableViewActions();
	}

	/**
	 * Adds a "Launch Server Web Panel" item to the help menu when Data/LocalIP exists,
	 * otherwise removes it if theFlag is set.
	 */
	public void launchWebPanel(final boolean theFlag)
	{
		String aSep = System.getProperty("file.separator");		
		String aFileName = System.getProperty("user.dir") + aSep + "Data"+aSep+"LocalIP";
		final File aFile = new File(aFileName);

		if(aFile.exists())
		{
			try
			{
			
				// The item's icon is the EMPTY_IMAGE resource looked up on the class path.
				String aLaunchStr = Application.RES_FILES.getString("EMPTY_IMAGE");
		        
				URL aLaunchURL = getClass().getClassLoader().getResource(aLaunchStr);
				final PMenuItem aLaunchWebPanel = new PMenuItem("Launch Server Web Panel", new ImageIcon(aLaunchURL));
				aLaunchWebPanel.addActionListener( new ActionListener()
				{
				  public void actionPerformed(ActionEvent e)
				  {
					 
						String aLaunchSite = "";
				   try
				   {  
					  // first line holds the host, second line the port, each after a ':'
					  final BufferedReader aIn = new BufferedReader(new FileReader(aFile)); 
					  String aStr = "";
					  int aJ = 0;
					  String aHostAdd = "";
					  int aPort  = 0;
					  
					  
					  while ((aStr = aIn.readLine()) != null)
					  {
							StringTokenizer aToken = new StringTokenizer(aStr,":");
							int aI = 0;							
							while(aToken.hasMoreTokens())
							{
								if(aI == 1)
								{
									
									if(aJ == 0)
									{
										aHostAdd = aToken.nextToken();
										
								    }
								   else if (aJ == 1)
								   {									
									   aPort = (new Integer(aToken.nextToken()) ).intValue();
									}									
								}
								else
								{
								  aToken.nextToken();
							    }
							    aI++;
						 }
						 aJ++;
					  }
					  aIn.close();	
				  
				  // Port 80, or 0 when there is no port line, leaves the port out of the address;
				  // otherwise host and port are joined with ':'. The login page under the web
				  // panel path is opened in a browser.
				  if(aPort == 80 || aPort == 0 )
					   aLaunchSite =  "http://"+aHostAdd+"/SGWebPanel";
				   else 				   
					   aLaunchSite = "http://"+aHostAdd+":" + aPort + "/SGWebPanel";
				  
				   SiteLauncher.displaySite(aLaunchSite+"/login.jsp");
					  
			 
			   }
			   catch(Exception ae)
			   {
				 ae.printStackTrace();
			   }
					
					
				  }
				  
				});
					
											
				// The item goes into the help menu just before its last two components. An
				// existing item with the same text at the third-last position is removed first, so
				// repeated calls do not add duplicates.
				if(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponent(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponentCount()-3) instanceof PMenuItem)
				{
					 String aText = ((PMenuItem)(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponent(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponentCount()-3) ) ).getText();
					 if(aText.equals("Launch Server Web Panel"))
					 {
						itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).remove(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponentCount()-3);						
					 }	
					 itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).add(aLaunchWebPanel,itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponentCount()-2);						
				}
				
			}
			catch(Exception be)
			{
				be.printStackTrace();
			}

		}		
		else
		{		  
		 // When Data/LocalIP is gone and theFlag is set, a previously added item is removed from
		 // the same position.
		 if(theFlag)
		  {
			if(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponent(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponentCount()-3) instanceof PMenuItem)
			  {				
				String aText = ((PMenuItem)(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponent(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponentCount()-3) ) ).getText();
				if(aText.equals("Launch Server Web Panel"))
				 {
					itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).remove(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponentCount()-3);						
				}	 
			  }
		  }	
		}

	}
	
    
     
	
	public void disableAnnotationActions()
	{
		itsExportMSAnnotationAction.setEnabled(false);
		itsViewGraphAction.setEnabled(false);
		itsViewMSnHierarchyPanelAction.setEnabled(false);
	}

	/**
	 * Enables text and image export only when the selected node has results, and CEF writing only
	 * for profile nodes and children of the profile group node. With no profiles, sequences,
	 * structures or glycopeptides loaded, text and image export are disabled outright.
	 */
	public void updateExportActions()
	{
		if(itsSearchProfileManager.getAllProfilesVctrSize() > 0 || itsSearchProfileManager.getAllSeqVctrSize() > 0 || itsSearchProfileManager.getAllStructureVctrSize() > 0 
				|| itsSearchProfileManager.getAllGlycoPeptideVctrSize(GlycoPeptideProfileType) > 0)
		{	
		      Vector aDataVector = new Vector();
		      Vector aGlycoPepDataVector = new Vector();
		      boolean isSearchResultsAvailable = false;
		      boolean isSearchResulsType_GPQC = false;
		      boolean isLCMSDataAnalysisTreeNode = false;
		      int aProfileNumber = -1;
		      int aType = 0;
		     
			  if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
			  { 
				 aProfileNumber =  ((ProfileTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode()).getProfileNumber();
				 aType =  itsGalmetiaModule.getParamType(aProfileNumber);
					// A profile with GPQC results counts as having results without loading the
					// galmetia score vector; otherwise a non-empty score vector of kind 1 is
					// required.
					if(itsGPQCModule.isSearchResultsExist_ForGPQC(aProfileNumber))
					{
						isSearchResultsAvailable = true;
						isSearchResulsType_GPQC = true;
					}	
				else
				{  				
					aDataVector =  itsGalmetiaManager.getScoreDataVector(aProfileNumber ,1);
					if(aDataVector.size() > 0)
					 isSearchResultsAvailable = true;
				}	

			 }
			 else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode)
			 {
				
				int aSequenceNumber = ((SequenceTreeNode)itsProjectGUI.getProjectTreePanel().getSelectedNode()).getSequenceNumber(); 
				aDataVector = itsGalmetiaManager.getSequenceVector(aSequenceNumber);
				if(aDataVector.size() > 0)
					isSearchResultsAvailable = true;
				
		     }
		     else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
		     {
			
				aDataVector = itsGalmetiaManager.getStructureVector(itsProjectGUI.getProjectTreePanel().getSelStructureTreeNode());				
				if(aDataVector.size() > 0)
					 isSearchResultsAvailable = true;
		     }	
             else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
             { 
      	      
				int aGlycoPepNumber = ((GlycopeptideTreeNode)itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGlycopeptideNumber();
				aGlycoPepDataVector = itsGlycoPeptideManager.getSearchResultDataVector(aGlycoPepNumber);
		     }
		     else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
		     {
			    // LC-MS nodes never enable text or image export here; isSearchResultsAvailable
			    // stays false for them.
			    isLCMSDataAnalysisTreeNode = true;
		        aProfileNumber = ((LCMSDataAnalysisTreeNode)itsProjectGUI.getProjectTreePanel().getSelectedNode()).getProfileNumber();
		     }

		      		 
			if(isSearchResultsAvailable)
			{				
				itsExportImageAction.setEnabled(true);
					
				// GPQC results allow image export but not text export.
				if(isSearchResulsType_GPQC)
				{
					itsExportTextAction.setEnabled(false);
				}	
				else 
				{
					itsExportTextAction.setEnabled(true);
				}
				
			   	// Search actions are refreshed only when results exist; otherwise their state is
			   	// left as it was.
			   	updateSearchActions();
			}
			else
			{
				itsExportImageAction.setEnabled(false);
				itsExportTextAction.setEnabled(false);
			}
			
			// For glycopeptides, text export depends on the selected table row. A selection past
			// the end of the data falls back to row 0, and no selection (-1) skips the check; e.g.
			// with 3 rows and row 5 selected, row 0's peptide id is looked up.
			if(aGlycoPepDataVector.size() > 0)
			{
			  int aSelectedRow = 0;
			  if(ACTIVE_FRAME != null && ACTIVE_FRAME.getGlycoPeptideScoreTablePanel() != null) 
			   aSelectedRow = ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow();
 
		
			  if(aGlycoPepDataVector.size() < aSelectedRow+1)
				  aSelectedRow = 0;
			  if(aSelectedRow >= 0)
			  {
			  	 // The first column of each result row holds the profile peptide id; text export
			  	 // is enabled only when that id has at least one galmetia.
			  	 int aProfilePepId = ((Integer)((Vector)aGlycoPepDataVector.get(aSelectedRow)).get(0)).intValue();
			  	 if(aProfilePepId > 0)
			  	 {
			  	 	 List aGalmetiaIdList = getGlycoPeptideManager().getGlycoPeptideModule().getProfileGalmetiaIdList(aProfilePepId);
			  	 	 if(aGalmetiaIdList != null && aGalmetiaIdList.size() > 0)
			  	 	 {
			  	 	 	itsExportTextAction.setEnabled(true);
			  	 	 }
			  	 }
			  }
	         }
		}
		else
		{
			itsExportImageAction.setEnabled(false);
			itsExportTextAction.setEnabled(false);
		}
		
		// CEF writing is decided apart from the result check: a profile node, or any node whose
		// parent's text equals the PROFILE label, enables it.
		if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
		{
			itsWriteCEFFilesAction.setEnabled(true);
		}
		else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() != null && itsProjectGUI.getProjectTreePanel().getSelectedNode().getParent() != null && itsProjectGUI.getProjectTreePanel().getSelectedNode().getParent().toString().equals(MenuBundle.getValue("PROFILE")))
			itsWriteCEFFilesAction.setEnabled(true);
		else itsWriteCEFFilesAction.setEnabled(false);				
	}

	 
		  	    
	public void displayDemoMessage()
	{
		JOptionPane.showMessageDialog(this, MSGBundle.getValue("DEACTIVATED_IN_DEMO"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
	}

	public void displayEvalModeMessage()
	{
		JOptionPane.showMessageDialog(this, MSGBundle.getValue("DEACTIVATED_IN_EVAL"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
	}

	
	public void displayProjectFileIncompatibleMessage()
	{
		JOptionPane.showMessageDialog(this, MSGBundle.getValue("PROJECT_FILE_VERSION_INCOMPATIBLE"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
	}
	
	public StatusBarPanel getStatusBar()
	{
		return itsStatusBar;
	}
	
	public void  setIsRemainingFragFlag(boolean theValue)
	{
		itsIsRemainingFragFlag = theValue;
	}
	
	public  void setIsLastGalmetia(boolean theValue)
	{
		itsIsLastGalmetia = theValue;
	}
	
	public boolean getIsRemainingFragFlag()
	{
		return itsIsRemainingFragFlag;
	}	

	public boolean getIsLastGalmetia()
	{
		return itsIsLastGalmetia;
	}	

	/**
	 * Returns structures whose numbers appear in the save-new-galmetia list, copied into fresh nodes
	 * holding only number and name.
	 */
	public List getUnSavedList()
	{
		List aAllStruProfileNo = itsSearchProfileManager.getProfileModule().getStructureProfileNoList();
		List aSavedStruProfileNo = itsSearchProfileManager.getProfileModule().getStruProfileNoListInSaveNewGly();
		List aUnsavedList = new ArrayList();
		for(int i = 0; i < aAllStruProfileNo.size(); i++)
		{
			int aProfileNo = ((StructureTreeNode)aAllStruProfileNo.get(i)).getStructureNumber();
			String aProfileName = ((StructureTreeNode)aAllStruProfileNo.get(i)).getStructureName();
			// contains compares boxed Integers with equals, so a structure number found in the
			// save-new list matches by value.
			if(aSavedStruProfileNo.contains(new Integer(aProfileNo)))
			{
				StructureTreeNode aNode = new StructureTreeNode();
				aNode.setStructureNumber(aProfileNo);
				aNode.setStructureName(aProfileName);
				aUnsavedList.add(aNode);
			}
		}
		return aUnsavedList;
	}

	/**
	 * Asks once for the whole list. Yes deletes each structure's temporary results and, when it
	 * has no search results and no profile loaded for it, removes its tree node, frame, profile
	 * record and parameters; per-structure failures are printed and skipped, and true is still
	 * returned.
	 */
	private boolean deleteStrucureFromDB(List theUnSavedList)
	{
		boolean isStrucTobeDeleted = false;
		String aMsg = MSGBundle.getValue("SAVE_NEW_GALMETIA") + " " + theUnSavedList.toString() + " " + MSGBundle.getValue("GALMETIA_LIST");
		int aDeleteProfilsStatus = JOptionPane.showConfirmDialog(this, aMsg, PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
		if(aDeleteProfilsStatus == JOptionPane.YES_OPTION)
		{
			for(int k = 0; k < theUnSavedList.size(); k++)
			{
				try
				{
					int aStructNo = ((StructureTreeNode)theUnSavedList.get(k)).getStructureNumber();
					String aStructName = ((StructureTreeNode)theUnSavedList.get(k)).getStructureName();
					itsGalmetiaModule.deleteTempResults(aStructNo, 0);
					if(!itsGalmetiaModule.isSearchResultsExist(aStructNo) && !itsSearchProfileManager.getProfileModule().isProfileLoadedForStructure(aStructNo))
					{
						// removeSelectedNode acts on the tree's current selection, while
						// closeSelectedFrame targets the frame with the structure's name.
						getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
						getProjectGUIPanel().closeSelectedFrame(aStructName);
						itsSearchProfileManager.getProfileModule().deleteStructProfile(aStructName);
						itsGalmetiaModule.deleteFromLastSearchParameters(aStructNo);
						itsGalmetiaModule.deleteFromSearchParameters(aStructNo);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			isStrucTobeDeleted = true;
			return isStrucTobeDeleted;
		}
		// No makes the frame ignore its close button from now on, so the caller's early return
		// keeps the application open.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		isStrucTobeDeleted = false;
		return isStrucTobeDeleted;
	}


	public void scrollRectVisible()
	{		
		 		
	}
	 
final public void deleteDBversionFile()
	{
		// Removes Data/dbversion.dat under the working directory if it exists; a failed delete is
		// not reported.
		String aFilePath = System.getProperty("user.dir")+System.getProperty("file.separator")+ "Data"+
								System.getProperty("file.separator")+"dbversion.dat";
		File aFile = new File(aFilePath);
		if(aFile.exists())
			aFile.delete();
	}


   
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
       aFile.delete();
     }
   }   
   /**
    * Mouse exits from toolbar buttons.
    */
    protected void mouseExitedFromToolbarButton( MouseEvent theMouseEvent )
    {
      // Only JButton sources are expected; any other component using this listener would fail the
      // cast.
      JButton aFocusedBtn = ( JButton )theMouseEvent.getSource();
      aFocusedBtn.setBorderPainted( false ); 
      itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
    }
  
    /**
    * Mouse entered on toolbar buttons..
    * @param theMouseEvent mouse event 
    */
    protected void mouseEnteredOnToolbarButton( MouseEvent theMouseEvent )
    {
      JButton aFocusedBtn = ( JButton )theMouseEvent.getSource();
      // Disabled buttons get no border on hover but still set the status text below.
      if( aFocusedBtn.isEnabled() )
      {
          aFocusedBtn.setBorderPainted( true );
      }
      
      // The status text is picked by comparing the tooltip with each known tooltip in turn; the
      // first match wins, and the quantitation tooltip counts only in EE/TMT builds.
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
    * Sets up the Frame layout 
    */
    protected void setLayout()
    { 
      // The project panel later takes the centre through createProjectGUIPanel.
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
        this.itsGalmetiaID=theGalmetiaID;
    }
   int itsPrevSel=-1;
    
    /** Search Panel's instance*/
    protected JPanel                 itsTempSearchPanel;
    
    /** Sequence View Panel's Instance*/
    protected JPanel                 itsTempSeqViewPanel;
    /**
     * Created in instantiateActionObjects like the other actions and read through their getters.
     */
    private Action                     itsViewChromatogramAction;
    
    private Action                     itsExportMSDataHighlightedResultsAction;
    private Action                     itsExportAlignedPeakListAction;
    private Action                     itsExportProfileDataAction;
    
    /**
     * Updates the actions and scrolls the selection into view when the table selection changes.
     */
    private class TableSelectionListener implements ListSelectionListener
    {
      /**
       * Runs setAction and scrollRectVisible, both empty in this class, on every table selection
       * change.
       */
      public void valueChanged( ListSelectionEvent theEvent )
      {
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
      // The old panel reference is dropped before System.gc is requested, so this frame no longer
      // holds the previous panel when the new one is built.
      itsProjectGUI = null;
      System.gc();
      // The panel is built with the galmetia manager and placed in the centre of the content pane;
      // validate and repaint show it at once.
      itsProjectGUI = new ProjectGUIPanel( this, itsGalmetiaManager );
      getContentPane().add( "Center", itsProjectGUI );
      validate();
      repaint();
    }
    
    /**
     * Removes the project panel from the frame.
     */
    public void removeProjectGUIPanel()
    {
      // itsProjectGUI is not cleared, so getProjectGUIPanel still returns the removed panel
      // afterwards.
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
      // The values written here must match the class's own column index constants.
      GUIConstants.ACCNNO_COLUMN_INDEX = 0;
      GUIConstants.DEFINITION_COLUMN_INDEX = 8;
      GUIConstants.LENGTH_COLUMN_INDEX = 10;
      GUIConstants.SEQNO_COLUMN_INDEX = 9;
    }
    
   /**
    * Creates the Help Menu for the Application
    */
    public HelpMenu createHelpMenu()
    {
      // Subclasses can return their own help menu; null makes createMenuToolBar build the default
      // one.
      return null;
    }
    
    /**
     * Shows the About Dialog Box 
     */
    public void showAboutBox()
    {
      // The wait cursor covers only the construction of the About box.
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
      
      // Submenus keep their state; every other File menu component, history entries and separators
      // included, is set to theStatus.
      Component[] aComponent = itsFileMenu.getMenuComponents();
      
      for(int i =0;i<aComponent.length;i++)
      {
        boolean isMenu = aComponent[i] instanceof PMenu;
        if(!isMenu)
          aComponent[i].setEnabled(theStatus);
      }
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
    	itsSplitPane.setVisible(theVisible);
    }
    
    /**
     * Switches the project and the application to the given mode
     * @param theMode int
     */
    public void switchToMode(int theMode)
    {
      // The mode is written to the project info and then to the application, so both hold the same
      // value.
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
        // A new JList is created on each call, so every caller gets a separate selection model
        // tied to no table.
        JList itsList=new JList();
        return itsList.getSelectionModel();
    }
    
    public ProfileManager getProfileManager()
    {
        return itsSearchProfileManager;
    }

                                                
        
      
      /**
       * Uses the same row lookup as the GPQC fragments action: the score table first, then the
       * LC-MS GPQC table; with no row the user is asked to select one.
       */
      public void showGPQCStructureAction() {
   	    int aSelectedRow = -1;
   	    if(ACTIVE_FRAME.getGPQCScorePanel()!= null){
	   	    aSelectedRow = ACTIVE_FRAME.getGPQCScorePanel().getTable().getSelectedRow();
	    }else if(ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC()!= null)
   	    {
   	    	aSelectedRow = ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow();
   	    }
	    
	    if (aSelectedRow == -1) {
	        JOptionPane.showMessageDialog(this, "Please select a Glycopeptide.", 
	            		 					  PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
		}
	    itsGalmetiaDrawingManagerObj.showStructure_GPQC();
		
	    
      }
      
    public void doGalmetiaStrucAction()
      {

         if (ACTIVE_FRAME != null)
         {
        	// The structure window should be opened with the current node that has been selected in the active frame.
            if (!(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
                  && !((Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode)
                  && !((Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
                  &&  ! (itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode))
            {

               // The frame's nodes are tried in a fixed order: profile, sequence, structure, LC-MS
               // analysis, then galmetia quantitation. The first non-null one is selected in both
               // the panel and the JTree so the two selections agree.
               JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();
               if (ACTIVE_FRAME.getProfileTreeNode() != null)
               {
               	// Updating TreeView with selection corresponding to ProfileTreeNode.
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getProfileTreeNode());

                  aProjectTree.setSelectionPath(
                     new TreePath(ACTIVE_FRAME.getProfileTreeNode().getPath()));
               }
               else if (ACTIVE_FRAME.getSequenceTreeNode() != null)
               {
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getSequenceTreeNode());
                  aProjectTree.setSelectionPath(
                     new TreePath(ACTIVE_FRAME.getSequenceTreeNode().getPath()));
               }
               else if (ACTIVE_FRAME.getStructureTreeNode() != null)
               {
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getStructureTreeNode());
                  aProjectTree.setSelectionPath(
                     new TreePath(ACTIVE_FRAME.getStructureTreeNode().getPath()));
               }
               else if (ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null)
               {
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getLCMSDataAnalysisTreeNode());
                  aProjectTree.setSelectionPath(
                        new TreePath(ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getPath()));
               }else if (ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
               {
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getGalmetiaQuantitationTreeNode());
                  aProjectTree.setSelectionPath(
                        new TreePath(ACTIVE_FRAME.getGalmetiaQuantitationTreeNode().getPath()));
               }
               

            }

            // Only data nodes open a structure; a frame holding none of the five node types leaves
            // the selection unchanged and nothing opens.
            if (itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode
                  || (Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode
                  || (Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode
                  || itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
                  || itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode)
            {
            	// When the MS annotation tab is selected, show the structure for the selected parent fragment
               if( (itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
            		                     && ACTIVE_FRAME.getTabbedPane().getSelectedIndex()==2)
               {
            	   // Tab index 2 (the value of MSn_FRAGMENTS_TAB_INDEX) shows the structure of the
            	   // selected parent fragment; other tabs show the frame's selected sequence.
            	   int aParentFragID=ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
            	   itsGalmetiaDrawingManagerObj.showStructure(ACTIVE_FRAME.getKey(),aParentFragID,ACTIVE_FRAME.getSelectedSequence());
               }
               else 
                   itsGalmetiaDrawingManagerObj.showStructure(ACTIVE_FRAME.getKey(),ACTIVE_FRAME.getSelectedSequence());
            }
         }
      }

      public void doShowGalmetiaFragments()
      {

         System.gc();
         /*
          * For opening multiple dialogs we have to change the
          * current node with the selected form node.
          */
         if (ACTIVE_FRAME != null)
         {

            // This test also excludes GalmetiaQuantitationTreeNode, which doDoGalmetiaStrucAction's
            // first test does not. When the selection is not a data node it is only moved to the
            // frame's node, and setStructureDetails is skipped. The thread below is still started
            // with whatever details the drawing manager already holds.
            if (!(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
                  && !((Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode)
                  && !((Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
                  && !(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
                  && !(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode))
            {
               JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();
               if (ACTIVE_FRAME.getProfileTreeNode() != null)
               {
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getProfileTreeNode());
                  aProjectTree.setSelectionPath(
                     new TreePath(ACTIVE_FRAME.getProfileTreeNode().getPath()));
               }
               else if (ACTIVE_FRAME.getSequenceTreeNode() != null)
               {
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getSequenceTreeNode());
                  aProjectTree.setSelectionPath(
                     new TreePath(ACTIVE_FRAME.getSequenceTreeNode().getPath()));
               }
               else if (ACTIVE_FRAME.getStructureTreeNode() != null)
               {
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getStructureTreeNode());
                  aProjectTree.setSelectionPath(
                     new TreePath(ACTIVE_FRAME.getStructureTreeNode().getPath()));
               }
               else if (ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null)
               {
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getLCMSDataAnalysisTreeNode());
                  aProjectTree.setSelectionPath(
                     new TreePath(ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getPath()));
               }
               else if (ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
               {
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getGalmetiaQuantitationTreeNode());
                  aProjectTree.setSelectionPath(
                     new TreePath(ACTIVE_FRAME.getGalmetiaQuantitationTreeNode().getPath()));
               }
               
            }else
            {	
            	   // Same tab-index-2 rule as in doGalmetiaStrucAction: in the MS annotation tab,
            	   // the fragments are for the selected parent fragment.
            	   if( (itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
            		                     && ACTIVE_FRAME.getTabbedPane().getSelectedIndex()==2)
            	   {
            		   int aParentFragID=ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
            		   itsGalmetiaDrawingManagerObj.setStructureDetails(ACTIVE_FRAME.getKey(),aParentFragID,
            				   ACTIVE_FRAME.getSelectedSequence());
            	   }
            	   else	   
                itsGalmetiaDrawingManagerObj.setStructureDetails(ACTIVE_FRAME.getKey(),ACTIVE_FRAME.getSelectedSequence());
            }
            // The drawing manager itself is the Runnable; mode 0 is stored before start so it can
            // read the view mode back through getExportFrag.
            itsSearchThread = new Thread(itsSearchThreadGroup, itsGalmetiaDrawingManagerObj, "ViewFr");
            this.itsIsExportFrag = 0;
            itsSearchThread.start();
      }
      }
     

     

      /**
       * Puts the frame into the no-project state: profile actions, panel toggles, fetch controls,
       * status and report actions and the LC-MS group are all disabled.
       */
      public void disableActions()
      {
         itsDeleteFileAction.setEnabled(false);
         itsRenameAction.setEnabled(false);
         getSpecifyMZChargeStAction().setEnabled(false);
         itsSearchParameterAction.setEnabled(false);
         itsSearchGlycopeptideAction.setEnabled(false);
         itsSequenceSearchAction.setEnabled(false);
         itsGlycoPeptideSearchAction.setEnabled(false);
         itsHighThroughputGalmetiaAction.setEnabled(false);
         itsAddHTPGPQAReportTemplateAction.setEnabled(false);
         itsRemoveHTPGPQAReportTemplateAction.setEnabled(false);
         setEnableGPQC_HTPSearchAction(false);
         
         itsViewProjectTreePanleAction.setEnabled(false);
         itsViewMSnHierarchyPanelAction.setEnabled(false);
         // Clearing itsRequestList first makes both fetch updates below disable their menus and
         // buttons.
         itsRequestList=null;
         this.updateHTPFetchResultsMenuAndButton();
         this.updateGPQCFetchResultsMenuAndButton();
         itsShowHTPSearchStatusAction.setEnabled(false);
         itsGenerateReportGalmetiaPeptideSearchAction.setEnabled(false);
         itsGenerateReportGPQASearchAction.setEnabled(false);
         itsHTPAgilentCEFFileSearchAction.setEnabled(false);
         this.disableLCMSPeakDataAnalysisActions();
      }
      public void enableActions()
      {
         itsDeleteFileAction.setEnabled(true);
         itsRenameAction.setEnabled(true);
         // Only delete and rename are enabled outright; the search actions follow the tree
         // selection through updateSearchActions.
         updateSearchActions();
      }

      public void enableViewActions()
      {
         itsViewGalmetiaStrucAction.setEnabled(true);
         itsViewFragmentsAction.setEnabled(true);
         itsViewGalmetiaStrucActionForPanel.setEnabled(true);
         itsViewFragmentsActionForPanel.setEnabled(true);
         itsGenerateReportAction_LCMSPeakList.setEnabled(true);
         
         updateExportActions();
      }
      /**
       * Both enableExportActions and disableExportActions call updateExportActions, so the outcome
       * depends on the current selection, not on which method is called.
       */
      public void enableExportActions()
      {
    	  updateExportActions();
      }
      public void disableExportActions()
      {
    	  updateExportActions();
      }

      public void disableSaveOption()
      {
         itsSaveProjectAsAction.setEnabled(false);
      }
      public void enableSaveOption()
      {
         itsSaveProjectAsAction.setEnabled(true);
         // Enabling Save As also enables the project-tree panel toggle.
         itsViewProjectTreePanleAction.setEnabled(true);
      }

      public void disableViewActions()
      {
         itsViewGalmetiaStrucAction.setEnabled(false);
         itsViewFragmentsAction.setEnabled(false);
         itsViewGalmetiaStrucActionForPanel.setEnabled(false);
         itsViewFragmentsActionForPanel.setEnabled(false);
         // The LC-MS peak-list report action is switched off along with the view actions.
         itsGenerateReportAction_LCMSPeakList.setEnabled(false);
         
      }
      public void disableSearchScoreActions()
      {
    	  itsSearchParameterAction.setEnabled(false);
    	  itsSearchGlycopeptideAction.setEnabled(false);
	      itsHighThroughputGalmetiaAction.setEnabled(false);
	      itsAddHTPGPQAReportTemplateAction.setEnabled(false);
	      itsRemoveHTPGPQAReportTemplateAction.setEnabled(false);
	      setEnableGPQC_HTPSearchAction(false);
	      itsHTPAgilentCEFFileSearchAction.setEnabled(false);
      }
      public void enableSearchScoreActions()
      {
    	  itsSearchParameterAction.setEnabled(true);
    	  itsSearchGlycopeptideAction.setEnabled(true);
	      itsHighThroughputGalmetiaAction.setEnabled(true);
	      itsAddHTPGPQAReportTemplateAction.setEnabled(true);
	      itsRemoveHTPGPQAReportTemplateAction.setEnabled(true);
	      setEnableGPQC_HTPSearchAction(true);
	      itsHTPAgilentCEFFileSearchAction.setEnabled(true);
      }
      public Action getViewGalmetiaStrucAction()
      {
         return itsViewGalmetiaStrucAction;
      }

      public Action getViewFragmentsAction()
      {
         return itsViewFragmentsAction;
      }
      public Action getDeleteFileAction()
      {
          return itsDeleteFileAction;
      }

       public Action getRenameAction()
       {
           return itsRenameAction;
       }
      public Action getSearchParameterAction()
      {
         return itsSearchParameterAction;
      }

      public Action getSearchPGlycopeptideAction()
      {
         return itsSearchGlycopeptideAction;
      }

      public Action getNewGalmetiaStructureAction()
      {
         return itsNewGalmetiaStructureAction;
      }

      public Action getSequenceSearchAction()
      {
         return itsSequenceSearchAction;
      }

      public Action getGlycoPeptideSearchAction()
      {
         return itsGlycoPeptideSearchAction;
      }

      public Action getViewGraphAction()
      {
         return itsViewGraphAction;
      }
      public Action getExportMSAnnotationAction()
      {
    	  return itsExportMSAnnotationAction;
      }
      
      /**
       * Disables deletion, searches, opening, Save As and Close in one call;
       * enableDelSrchOpenActions re-enables most of them but not Save As, Close, sequence search
       * or glycopeptide search.
       */
      public void disableDelSrchOpenCloseSaveAsActions()
      {
         itsDeleteFileAction.setEnabled(false);
         itsRenameAction.setEnabled(false);
         getSpecifyMZChargeStAction().setEnabled(false);
         itsSearchParameterAction.setEnabled(false);
         itsSearchGlycopeptideAction.setEnabled(false);
         itsSequenceSearchAction.setEnabled(false);
         itsGlycoPeptideSearchAction.setEnabled(false);
         itsHighThroughputGalmetiaAction.setEnabled(false);
         itsAddHTPGPQAReportTemplateAction.setEnabled(false);
         itsRemoveHTPGPQAReportTemplateAction.setEnabled(false);
         setEnableGPQC_HTPSearchAction(false);
         setEnableOpenFileAction(false);
         itsOpenEditorAction.setEnabled(false);
         itsSaveProjectAsAction.setEnabled(false);
         itsCloseProjectAction.setEnabled(false);
         itsHTPAgilentCEFFileSearchAction.setEnabled(false);
      }

      public void enableDelSrchOpenActions()
      {
         itsDeleteFileAction.setEnabled(true);
         itsRenameAction.setEnabled(true);
         getSpecifyMZChargeStAction().setEnabled(true);
         itsSearchParameterAction.setEnabled(true);
         itsSearchGlycopeptideAction.setEnabled(true);
         setEnableOpenFileAction(true);
         itsOpenEditorAction.setEnabled(true);
         itsHighThroughputGalmetiaAction.setEnabled(true);
         itsAddHTPGPQAReportTemplateAction.setEnabled(true);
         itsRemoveHTPGPQAReportTemplateAction.setEnabled(true);
         setEnableGPQC_HTPSearchAction(true);
         itsHTPAgilentCEFFileSearchAction.setEnabled(true);
      }

      public void enableSrchOpenActions()
      {
         itsSearchParameterAction.setEnabled(true);
         itsSearchGlycopeptideAction.setEnabled(true);
         itsHighThroughputGalmetiaAction.setEnabled(true);
         itsAddHTPGPQAReportTemplateAction.setEnabled(true);
         itsRemoveHTPGPQAReportTemplateAction.setEnabled(true);
         setEnableGPQC_HTPSearchAction(true);
         setEnableOpenFileAction(true);
         itsOpenEditorAction.setEnabled(true);
         itsHTPAgilentCEFFileSearchAction.setEnabled(true);
      }

      public void disableSrchOpenActions()
      {
         itsSearchParameterAction.setEnabled(false);
         itsSearchGlycopeptideAction.setEnabled(false);
         setEnableOpenFileAction(false);
         itsOpenEditorAction.setEnabled(false);
      }

      public void enableOpenAction()
      {
         setEnableOpenFileAction(true);
         itsOpenEditorAction.setEnabled(true);
      }

      public void disableOpenAction()
      {
         setEnableOpenFileAction(false);
         itsOpenEditorAction.setEnabled(false);
      }

      public Action getViewGalmetiaStrucActionForPanel()
      {
         return itsViewGalmetiaStrucActionForPanel;
      }

      public Action getViewFragmentsActionForPanel()
      {
         return itsViewFragmentsActionForPanel;
      }

    

      public Map getProfileResultMap()
      {
         return itsProfileResultMap;
      }

     

      public Action getAddSeqAction()
      {
         return itsAddSeqAction;
      }

     
      /**
       * The value is read back through getExportFrag. doShowGalmetiaFragments sets it to 0; -1 is
       * the initial value.
       */
      public void setIsExportViewFrag(int theIsExportViewFrag)
      {
    	  itsIsExportFrag = theIsExportViewFrag;
      }
      
      public int getExportFrag()
      {
         return itsIsExportFrag;
      }

      // Horizontal position that centers a window of the given size on the screen
      public int getHorizontalLocation(Dimension theSize)
      {
          // Centres horizontally on the screen: a 400-pixel-wide window on a 1920-pixel screen
          // gets x = 960 - 200 = 760.
          Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
          Dimension aDlgSize = theSize;
         	return (aParentSize.width /2)-(aDlgSize.width/2);
      }

      // Vertical position that centers a window of the given size on the screen
      public int getVerticalLocation(Dimension theSize)
      {
          // The same for the vertical axis: a 300-pixel-high window on a 1080-pixel screen gets y
          // = 540 - 150 = 390.
          Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
          Dimension aDlgSize = theSize;
     	 	return (aParentSize.height /2) - (aDlgSize.height/2);
      }
      public Thread getSearchThread(){
    	  return this.itsSearchThread;
      }
      public void setSearchThread(final Thread theThread){
    	   this.itsSearchThread=theThread;
      }
      public ThreadGroup getSearchThreadGroup(){
    	  return this.itsSearchThreadGroup;
      }
      public ExportManager getExportManager(){
    	  // Created lazily with the galmetia drawing manager; the export actions replace it with a
    	  // fresh manager each time they run.
    	  if(this.itsExportManager==null)
    	  {
    		  this.itsExportManager=new ExportManager(this,this.itsGalmetiaDrawingManagerObj);
    	  }
    	  return itsExportManager;
      }
      /**
       * Resets the export manager to null.
       */
      public void setExportManager(){
    	    // The next getExportManager call builds a new manager.
    	    this.itsExportManager = null;
    	  System.gc();
      }
      /**
       * Returns the instance of this.
       * @return this frame
       */
      public TopFrame getTopFrame() {
    	return this;
      }
     
      /**
       * Fetches the output folder.
       */
      public String getOutputFolder() {
    	    return this.itsDirectoryPath;
      }

      public ThreadGroup getExportThreadGroup() {
    	  return this.itsExportThreadGroup;
      }
      
      // Returns the server info object.
      public ServerInfo getServerInfoObj() {
    	  return itsServerInfo;
      }


	 
	 
	
	 /**
	  * Profile and structure nodes enable annotation export and the spectrum plot; only profile
	  * nodes also enable the MSn hierarchy toggle.
	  */
	 public void updateAnnoActions() {
		        
				if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode || (Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
					itsExportMSAnnotationAction.setEnabled(true);
					itsViewGraphAction.setEnabled(true);
					if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
						itsViewMSnHierarchyPanelAction.setEnabled(true);
					else
						itsViewMSnHierarchyPanelAction.setEnabled(false);
				} else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
					// LC-MS nodes enable annotation export and the plot only when they have a
					// parent profile (non-zero), and leave the MSn toggle untouched.
					if(((LCMSDataAnalysisTreeNode)itsProjectGUI.getProjectTreePanel().getSelectedNode()).getParentProfileNo() != 0) {
						itsExportMSAnnotationAction.setEnabled(true);
						itsViewGraphAction.setEnabled(true);
					} else {
						itsExportMSAnnotationAction.setEnabled(false);
						itsViewGraphAction.setEnabled(false);
					}
				} else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof DefaultMutableTreeNode) {
					itsExportMSAnnotationAction.setEnabled(false);
					itsViewGraphAction.setEnabled(false);
					itsViewMSnHierarchyPanelAction.setEnabled(false);
				} else {
					itsExportMSAnnotationAction.setEnabled(false);
					itsViewGraphAction.setEnabled(false);
					itsViewMSnHierarchyPanelAction.setEnabled(false);
				}
		 
	 }
	 /**
	  * Sets the delete action's label and the search actions for the selected node type; a
	  * selection of any other type changes nothing.
	  */
	 public void updateSearchActions() {
		 
		if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
			
			getSpecifyMZChargeStAction().setEnabled(true);
			// The delete action's name and tooltip are relabelled for each node type, so one menu
			// item and one button serve every kind of deletion.
			itsDeleteFileAction.putValue(Action.NAME, MSGBundle.getValue("TOOLTIP_EDIT_DELETE"));
			itsDeleteFileAction.putValue(Action.SHORT_DESCRIPTION, MSGBundle.getValue("TOOLTIP_EDIT_DELETE"));
			
			// When the application is not activated, the stored parameter type limits a profile to
			// the one search kind it was run with; an activated application enables all of them.
			if (!itsApp.isActivated()) {
				
				ProfileTreeNode aNode = (ProfileTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode();
				// The type number comes from the profile's stored parameters: 0 galmetia, 1
				// glycopeptide, 3 high-throughput galmetia, 4 GPQC. Any other value, 2 included,
				// matches no branch and leaves every search action as it was.
				int aType = itsGalmetiaModule.getParamType(aNode
						.getProfileNumber());// 0: galmetia, 1: glycopeptide,
				// 3: high-throughput galmetia, 4: GPQC 
				
				if(aType == 0){
					
					itsSearchParameterAction.setEnabled(true);
					itsSearchGlycopeptideAction.setEnabled(false);
					itsHighThroughputGalmetiaAction.setEnabled(false);
					setEnableGPQC_HTPSearchAction(false);
					itsHTPAgilentCEFFileSearchAction.setEnabled(false);
				
				}else if(aType == 1){
					itsSearchParameterAction.setEnabled(false);
					itsSearchGlycopeptideAction.setEnabled(true);
					itsHighThroughputGalmetiaAction.setEnabled(false);
					setEnableGPQC_HTPSearchAction(false);
					itsHTPAgilentCEFFileSearchAction.setEnabled(false);
				}else if(aType == 3){
					itsSearchParameterAction.setEnabled(false);
					itsSearchGlycopeptideAction.setEnabled(false);
					itsHighThroughputGalmetiaAction.setEnabled(true);
					setEnableGPQC_HTPSearchAction(false);
					itsHTPAgilentCEFFileSearchAction.setEnabled(true);
				
				}else if(aType == 4){
					// A GPQC profile enables GPQC search only when GPQC results exist; without
					// them nothing changes.
					if(itsGPQCModule.isSearchResultsExist_ForGPQC(aNode.getProfileNumber())){
						itsSearchParameterAction.setEnabled(false);
						itsSearchGlycopeptideAction.setEnabled(false);
						itsHighThroughputGalmetiaAction.setEnabled(false);
						setEnableGPQC_HTPSearchAction(true);
						itsHTPAgilentCEFFileSearchAction.setEnabled(false);
					}
				}	
				

			} else {
				itsSearchParameterAction.setEnabled(true);
				itsSearchGlycopeptideAction.setEnabled(true);
				itsHighThroughputGalmetiaAction.setEnabled(true);
				setEnableGPQC_HTPSearchAction(true);
				itsHTPAgilentCEFFileSearchAction.setEnabled(true);
			}
			
			// Whatever the type, a profile selection disables sequence search, new structure,
			// glycopeptide search and peptide deletion.
			itsSequenceSearchAction.setEnabled(false);
			itsNewGalmetiaStructureAction.setEnabled(false);
			itsGlycoPeptideSearchAction.setEnabled(false);
			itsDeletePeptideAction.setEnabled(false);
	             
        
		}else if((Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode) {    
			
			itsDeleteFileAction.putValue(Action.NAME, MSGBundle.getValue("TOOLTIP_EDIT_DELETE_SEQ"));
			itsDeleteFileAction.putValue(Action.SHORT_DESCRIPTION, MSGBundle.getValue("TOOLTIP_EDIT_DELETE_SEQ"));
			itsSequenceSearchAction.setEnabled(true);
			itsGlycoPeptideSearchAction.setEnabled(false);
			itsSearchParameterAction.setEnabled(false);
			itsSearchGlycopeptideAction.setEnabled(false);
			itsNewGalmetiaStructureAction.setEnabled(false);
			itsDeletePeptideAction.setEnabled(false);
			itsHighThroughputGalmetiaAction.setEnabled(false);
			setEnableGPQC_HTPSearchAction(false);
			getSpecifyMZChargeStAction().setEnabled(false);
			itsHTPAgilentCEFFileSearchAction.setEnabled(false);
		}else if((Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode){  
			itsDeleteFileAction.putValue(Action.NAME, MSGBundle.getValue("TOOLTIP_EDIT_DELETE_STRUCT"));
			itsDeleteFileAction.putValue(Action.SHORT_DESCRIPTION, MSGBundle.getValue("TOOLTIP_EDIT_DELETE_STRUCT"));
			itsSequenceSearchAction.setEnabled(false);
			itsSearchParameterAction.setEnabled(false);
			itsSearchGlycopeptideAction.setEnabled(false);
			// Structure nodes keep New Structure enabled, unlike every other node type here.
			itsNewGalmetiaStructureAction.setEnabled(true);
			itsGlycoPeptideSearchAction.setEnabled(false);
			itsDeletePeptideAction.setEnabled(false);
			itsHighThroughputGalmetiaAction.setEnabled(false);
			setEnableGPQC_HTPSearchAction(false);
			getSpecifyMZChargeStAction().setEnabled(false);
			itsHTPAgilentCEFFileSearchAction.setEnabled(false);
		}else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
			getSpecifyMZChargeStAction().setEnabled(true);
			itsDeleteFileAction.putValue(Action.NAME, MenuBundle.getValue("DELETE_SNP_MENUITEM"));
			itsDeleteFileAction.putValue(Action.SHORT_DESCRIPTION, MenuBundle.getValue("DELETE_SNP_MENUITEM"));
			
			if (!itsApp.isActivated()) {

				LCMSDataAnalysisTreeNode aNode = (LCMSDataAnalysisTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode();
				int aType = itsGalmetiaModule.getParamType(aNode
						.getProfileNumber());// 0: galmetia, 1: glycopeptide,
				// 3: high-throughput galmetia, 4: GPQC
				
				if(aType == 0){
					
					itsSearchParameterAction.setEnabled(true);
					itsSearchGlycopeptideAction.setEnabled(false);
					itsHighThroughputGalmetiaAction.setEnabled(false);
					setEnableGPQC_HTPSearchAction(false);
					itsHTPAgilentCEFFileSearchAction.setEnabled(false);
				
					
				}else if(aType == 1){
					itsSearchParameterAction.setEnabled(false);
					itsSearchGlycopeptideAction.setEnabled(true);
					itsHighThroughputGalmetiaAction.setEnabled(false);
					setEnableGPQC_HTPSearchAction(false);
					itsHTPAgilentCEFFileSearchAction.setEnabled(false);
				}else if(aType == 3){
					itsSearchParameterAction.setEnabled(false);
					itsSearchGlycopeptideAction.setEnabled(false);
					itsHighThroughputGalmetiaAction.setEnabled(true);
					setEnableGPQC_HTPSearchAction(false);
					itsHTPAgilentCEFFileSearchAction.setEnabled(true);
				
				}else if(aType == 4){
					if(itsGPQCModule.isSearchResultsExist_ForGPQC(aNode.getProfileNumber())){
						itsSearchParameterAction.setEnabled(false);
						itsSearchGlycopeptideAction.setEnabled(false);
						itsHighThroughputGalmetiaAction.setEnabled(false);
						setEnableGPQC_HTPSearchAction(true);
						itsHTPAgilentCEFFileSearchAction.setEnabled(false);
					}
						
				}
				

			} else {
				// Activated LC-MS nodes always allow high-throughput and GPQC search; the galmetia
				// searches depend on the MS level below.
				itsSearchParameterAction.setEnabled(false);
				itsSearchGlycopeptideAction.setEnabled(false);
				itsHighThroughputGalmetiaAction.setEnabled(true);
				setEnableGPQC_HTPSearchAction(true);
				itsHTPAgilentCEFFileSearchAction.setEnabled(true);
				
				LCMSDataAnalysisTreeNode selectedNode = (LCMSDataAnalysisTreeNode) getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
				int msLevel = selectedNode.getDefaultParamObj().getMSLevel();
				// The galmetia and glycopeptide searches need MSn data, so an MS level of 1 (or
				// lower) turns them off again.
				if(msLevel > 1) {
					itsSearchParameterAction.setEnabled(true);
					itsSearchGlycopeptideAction.setEnabled(true);
				} else {
					itsSearchParameterAction.setEnabled(false);
					itsSearchGlycopeptideAction.setEnabled(false);
				}
			}
			
			itsSequenceSearchAction.setEnabled(false);
			itsNewGalmetiaStructureAction.setEnabled(false);
			itsGlycoPeptideSearchAction.setEnabled(false);
			itsDeletePeptideAction.setEnabled(false);
			
		}else if((Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode){
			itsDeleteFileAction.putValue(Action.NAME, MSGBundle.getValue("TOOLTIP_EDIT_DELETE_GLYCOPEPTIDE"));
			itsDeleteFileAction.putValue(Action.SHORT_DESCRIPTION, MSGBundle.getValue("TOOLTIP_EDIT_DELETE_GLYCOPEPTIDE"));
			itsSequenceSearchAction.setEnabled(false);
			itsSearchParameterAction.setEnabled(false);
			itsSearchGlycopeptideAction.setEnabled(false);
			// Glycopeptide nodes enable glycopeptide search and peptide deletion but turn off
			// adding sequences.
			itsGlycoPeptideSearchAction.setEnabled(true);
			itsAddSeqAction.setEnabled(false);
			itsNewGalmetiaStructureAction.setEnabled(false);
			itsDeletePeptideAction.setEnabled(true);
			itsHighThroughputGalmetiaAction.setEnabled(false);
			setEnableGPQC_HTPSearchAction(false);
			getSpecifyMZChargeStAction().setEnabled(false);
			itsHTPAgilentCEFFileSearchAction.setEnabled(false);
		}
	}

	 public void CheckInstallationOfAnalyst() {
			
			try {
				 
				// The registry key comes from the configuration map, with a built-in default; on a
				// 64-bit VM the 64-bit key, again with its default, replaces it.
				String aQuery = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("ANALYST_REG_KEY_32BIT");
				if (aQuery == null || aQuery.trim().length() ==0) {
					aQuery = "HKLM\\SOFTWARE\\PE Sciex\\Analyst"; // query for 32-bit machine 
				}
			     
				if (UtilityToolkit.is64BitVM()) {	
					aQuery = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("ANALYST_REG_KEY_64BIT");
					if (aQuery == null || aQuery.trim().length() ==0) {
						aQuery = "HKLM\\SOFTWARE\\Wow6432Node\\PE Sciex\\Analyst";  // query for 64-bit machine
					}
					
				}
				
				 
				Debug.println(aQuery);
				// reg query prints the key's values; any output line containing Install marks the
				// program as installed and keeps the wiff filter available. A missing key simply
				// produces no such line.
				Process process = Runtime.getRuntime().exec("reg query \"" + aQuery + "\"");
				BufferedReader aOut = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			
				String aStr = "";
				
				while ((aStr = aOut.readLine()) != null){
					Debug.println(aStr);
			
					if (aStr.indexOf("Install") != -1){
						isShowWiffFileFilter = true;
						isAnalystAppInstalled = true;
						break;
					}
			
				}

				// Only IOException is caught, and the reg process's exit status is not checked.
				aOut.close();
				
			} catch (IOException e) {
			
				e.printStackTrace();
			} 

		}
	 
	 public void setEnableOpenFileAction(boolean theFlag) {
		 
		 // Toggles every format action plus the CEF drop-down button, which is not driven by an
		 // action.
		 itsOpenABIFileAction.setEnabled(theFlag);
		 itsOpenBrukerFileAction.setEnabled(theFlag);
		 itsOpenWatersFileAction.setEnabled(theFlag);
		 itsOpenThermoRAWFileAction.setEnabled(theFlag);
		 itsOpenTxtXlsFileAction.setEnabled(theFlag);
		 itsOpenAllFileAction.setEnabled(theFlag);
		 itsOpenMZDataFileAction.setEnabled(theFlag);
		 itsOpenMZXMLFileAction.setEnabled(theFlag); 
		 itsOpenAgilentCEFFileAction.setEnabled(theFlag);
		 itsOpenAgilentCEFFileBatchModeAction.setEnabled(theFlag);
		 itsOpenAgilentCEFDropDownButton.setEnabled(theFlag);
	 }
	 
	 /**
	  * Loads profiles of the chosen format through the profile manager and enables actions for
	  * whatever the tree selects afterwards; without activation only the demo message is shown.
	  */
	 public void callActionOnOpenFile() {
			if (itsApp.isActivated()) {

				// Load type 2 is set immediately before load.
				itsSearchProfileManager.setLoadType(2);
				itsSearchProfileManager.load();

				// Node-specific enabling happens only when at least one profile or glycopeptide is
				// loaded.
				if (itsSearchProfileManager.getAllProfilesVctrSize() >= 1 || itsSearchProfileManager.getAllGlycoPeptideVctrSize(GlycoPeptideProfileType) >= 1 ) {

					if (itsProjectGUI.getProjectTreePanel()
							.getSelectedNode() instanceof ProfileTreeNode ) {

						if (((ProfileTreeNode) itsProjectGUI
								.getProjectTreePanel().getSelectedNode())
								.getDefaultParamObj() != null) {

							itsDeleteFileAction.setEnabled(true);
							itsRenameAction.setEnabled(true);
							getSpecifyMZChargeStAction().setEnabled(true);
							itsSearchParameterAction.setEnabled(true);
							itsSearchGlycopeptideAction.setEnabled(true);
							itsHighThroughputGalmetiaAction.setEnabled(true);
							setEnableGPQC_HTPSearchAction(true);
							itsSequenceSearchAction.setEnabled(false);
							itsGlycoPeptideSearchAction.setEnabled(false);
							itsHTPAgilentCEFFileSearchAction.setEnabled(true);

						} else {

							itsDeleteFileAction.setEnabled(true);
							itsRenameAction.setEnabled(true);
							getSpecifyMZChargeStAction().setEnabled(true);
							itsSearchParameterAction.setEnabled(true);
							itsSearchGlycopeptideAction.setEnabled(true);
							itsHighThroughputGalmetiaAction.setEnabled(true);
							setEnableGPQC_HTPSearchAction(true);
							itsSequenceSearchAction.setEnabled(false);
							itsGlycoPeptideSearchAction.setEnabled(false);
							itsHTPAgilentCEFFileSearchAction.setEnabled(true);
						}
					} else if ((Object) itsProjectGUI.getProjectTreePanel()
							.getSelectedNode() instanceof GlycopeptideTreeNode ) {
						itsDeleteFileAction.setEnabled(true);
						itsRenameAction.setEnabled(true);
						itsSearchParameterAction.setEnabled(false);
						itsSearchGlycopeptideAction.setEnabled(false);
						itsHighThroughputGalmetiaAction.setEnabled(false);
						setEnableGPQC_HTPSearchAction(false);
						itsSequenceSearchAction.setEnabled(false);
						itsGlycoPeptideSearchAction.setEnabled(true);
						itsHTPAgilentCEFFileSearchAction.setEnabled(false);
					} else if (itsProjectGUI.getProjectTreePanel()
							.getSelectedNode().toString().equals(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")) || itsProjectGUI.getProjectTreePanel()
							.getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {

						// The LC-MS group node is recognised by its text and LC-MS data nodes by
						// type; both go through setEnableDisableLCMSPeakDataAnalysisActions.
						setEnableDisableLCMSPeakDataAnalysisActions();
						
					} else if (itsProjectGUI.getProjectTreePanel()
							.getSelectedNode() instanceof GalmetiaQuantitationTreeNode  ) {

						// Quantitation nodes enable delete and rename only in EE and TMT builds;
						// other actions keep their state.
						if (ServerInfo.isEE || ServerInfo.isTMT) {
							itsDeleteFileAction.setEnabled(true);
							itsRenameAction.setEnabled(true);
						}
					
					} else {

						itsDeleteFileAction.setEnabled(false);
						itsRenameAction.setEnabled(false);
						getSpecifyMZChargeStAction().setEnabled(false);
						itsSearchParameterAction.setEnabled(false);
						itsSearchGlycopeptideAction.setEnabled(false);
						itsHighThroughputGalmetiaAction.setEnabled(false);
						setEnableGPQC_HTPSearchAction(false);
						itsSequenceSearchAction.setEnabled(false);
						itsGlycoPeptideSearchAction.setEnabled(false);
						itsHTPAgilentCEFFileSearchAction.setEnabled(false);
					}
				} 

				// Report and template actions depend only on whether any profile is loaded.
				if (itsSearchProfileManager.getAllProfilesVctrSize() >= 1 ) {
					itsGenerateReportGalmetiaPeptideSearchAction.setEnabled(true);
					itsGenerateReportGPQASearchAction.setEnabled(true);
					itsAddHTPGPQAReportTemplateAction.setEnabled(true);
					itsRemoveHTPGPQAReportTemplateAction.setEnabled(true);
				} else {
					itsGenerateReportGalmetiaPeptideSearchAction.setEnabled(false);
					itsGenerateReportGPQASearchAction.setEnabled(false);
					itsAddHTPGPQAReportTemplateAction.setEnabled(false);
					itsRemoveHTPGPQAReportTemplateAction.setEnabled(false);
				}
			} else {
				displayDemoMessage();
			}
		}



	public AnnotationData getAnnotationData(String theToolTip) {

		// Returns null for an unknown tooltip.
		if ((itsAnnotationMap.keySet()).contains(theToolTip)) {
			return ((AnnotationData) itsAnnotationMap.get(theToolTip));
		} else {
			return null;
		}

	}

	public void setAnnotationData(String theToolTip, AnnotationData theAnnotationData) {

		if (itsAnnotationMap.get(theToolTip) != null) {

			AnnotationData aData = (AnnotationData) (itsAnnotationMap.get(theToolTip));

			// An existing entry is updated field by field, so every holder of that object sees the
			// change; a new entry is stored as a copy built from the argument.
			aData.setXCoordinate(theAnnotationData.getXCoordinate());
			aData.setYCoordinate(theAnnotationData.getYCoordinate());
			aData.setCaption(theAnnotationData.getCaption());
			aData.setLabel(theAnnotationData.getLabel());
			aData.setHighliteColor(theAnnotationData.getHighliteColor());

		} else {
			AnnotationData aData = new AnnotationData(theAnnotationData);
			itsAnnotationMap.put(theToolTip, aData);
		}

	}

	/**
	 * theFlag true sets the caption, false the label; a missing entry is created with only that
	 * field set.
	 */
	public void setAnnotationData(String theToolTip, String theCaptionOrLabel, boolean theFlag) {

		// Caption if theFlag is true
		// Label if theFlag is false
		if (itsAnnotationMap.get(theToolTip) != null) {

			AnnotationData aData = (AnnotationData) itsAnnotationMap.get(theToolTip);

			if (theFlag) {
				aData.setCaption(theCaptionOrLabel);
			} else {
				aData.setLabel(theCaptionOrLabel);
			}

		} else {

			AnnotationData aData = new AnnotationData();

			if (theFlag) {
				aData.setCaption(theCaptionOrLabel);
			} else {
				aData.setLabel(theCaptionOrLabel);
			}

			itsAnnotationMap.put(theToolTip, aData);
		}

	}

	public void setAnnotationData(String theToolTip, Color theHighliteColor) {

		if (itsAnnotationMap.get(theToolTip) != null) {

			AnnotationData aData = (AnnotationData) itsAnnotationMap.get(theToolTip);

			// Only the highlight colour is set; a new entry gets the colour and the AnnotationData
			// defaults for everything else.
			aData.setHighliteColor(theHighliteColor);

		} else {

			AnnotationData aData = new AnnotationData();

			aData.setHighliteColor(theHighliteColor);

			itsAnnotationMap.put(theToolTip, aData);
		}

	}

	public Map getMonomerDrawDetailsMap() {
		return itsMonomerDrawDetailsMap;
	}

	public HashMap getAnnotationMap() {
		return itsAnnotationMap;
	}

	public int getSelectedOpenFileAction() {
		return itsSelectedOpenFileAction;
	}

	public void setSelectedOpenFileAction(int theSelectedOpenFileAction) {
		this.itsSelectedOpenFileAction = theSelectedOpenFileAction;
	}

	public GlycoPeptideManager getGlycoPeptideManager() {
		return itsGlycoPeptideManager;
	}

	public Action getShowGalmetiaCompositionAction() {
		return itsShowGalmetiaCompositionAction;
	}

	public Action getShowGlycoPeptideStructureAction() {
		return itsShowGlycoPeptideStructureAction;
	}

	public Action getShowTheoriticalFragmentsAction() {
		return itsShowTheoriticalFragmentsAction;
	}

	public void setStructureAndFragmentsActionStatus(boolean isEnable) {
		itsShowGlycoPeptideStructureAction.setEnabled(isEnable);
		itsShowTheoriticalFragmentsAction.setEnabled(isEnable);
	}

	public Action getShowGPQCStructureAction() {
		return itsShowGPQCStructureAction;
	}

	public Action getShowGPQCFragmentsAction() {
		return itsShowGPQCFragmentsAction;
	}

	public Action getCompareWithExpMSDataButtonAction() {
		return itsCompareWithExpMSDataButtonAction;
	}

	public void setCompareWithExpMSDataButtonActionStatus(boolean theEnableFlag) {
		itsCompareWithExpMSDataButtonAction.setEnabled(theEnableFlag);

	}

	public Action getAlternateResultsButtonAction() {
		return itsAlternateButtonAction;
	}

	public void setPeptideSearchDoc(PeptideAlternateDialog theDlg, Document theDoc, boolean theNotToCreateNewNode) {
		// false marks this as an alternate-peptide run rather than a glycopeptide search; the
		// document, node-creation flag and dialog are stored before the manager starts on a new
		// search thread.
		itsGlycoPeptideManager.setIsGlycoPeptideSearch(false);
		itsGlycoPeptideManager.setPeptideSearchDoc(theDoc);
		itsGlycoPeptideManager.isToCreateNewNode(theNotToCreateNewNode);
		itsGlycoPeptideManager.setPeptideAlternateDlg(theDlg);
		itsSearchThread = new Thread(itsSearchThreadGroup, itsGlycoPeptideManager);
		itsSearchThread.start();

	}

	public void setGlycoPeptideExportActionStatus(boolean isEnable) {
		itsExportTextAction.setEnabled(isEnable);
	}

	public void setGlycoPeptideExportManager(GlycoPeptideExportManager glycoPeptideExportManager) {
		itsGlycoPeptideExportManager = glycoPeptideExportManager;
	}

	public GlycoPeptideExportManager getGlycoPeptideExportManager() {
		return itsGlycoPeptideExportManager;
	}

	public Action getDeletePeptideAction() {
		return itsDeletePeptideAction;
	}

	// delete the glycopeptide node from the tree
	public void deleteGlycopeptideNode() {

		GlycopeptideTreeNode aSelectedNode = (GlycopeptideTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode();

		JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();

		GlycopeptideTreeNode aNextGlycoPeptide = null;
		// taking the next sibling of the selected node, or else the previous one

		if (aSelectedNode.getNextSibling() != null) {
			if (aSelectedNode.getNextSibling() instanceof GlycopeptideTreeNode) {
				aNextGlycoPeptide = (GlycopeptideTreeNode) aSelectedNode.getNextSibling();
			}
		} else if (aSelectedNode.getPreviousSibling() != null) {

			if (aSelectedNode.getPreviousSibling() instanceof GlycopeptideTreeNode) {
				aNextGlycoPeptide = (GlycopeptideTreeNode) aSelectedNode.getPreviousSibling();
			}

		}

		int aDeleteStatus = -1;

		// if the selected node does not have any children, it means that it is
		// a glycopeptide

		if ((aSelectedNode.getChildCount() == 0) && (aSelectedNode instanceof GlycopeptideTreeNode)) {

			aDeleteStatus = itsSearchProfileManager.deleteGlycoPeptide(aSelectedNode, GlycoPeptideProfileType);

		}

		// a non-zero delete status means the node was not deleted; the contents and active frame stay unchanged

		if (aDeleteStatus != 0) {
			return;
		}

		// if next glycopeptide exist

		if (aNextGlycoPeptide != null) {

			// The tree node is taken from the end of the next glycopeptide's own path, which is
			// that same node.
			aSelectedNode = ((GlycopeptideTreeNode) (new TreePath(aNextGlycoPeptide.getPath()).getLastPathComponent()));

			getProjectGUIPanel().addToSequenceWin(aSelectedNode);

			// switch to the second tab
			ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);

			// setting tree selection
			aProjectTree.setSelectionPath(new TreePath(aNextGlycoPeptide.getPath()));

			// scroll to visible
			aProjectTree.scrollPathToVisible(aProjectTree.getSelectionPath());

			// set the same selection on the selection model as well

			aProjectTree.getSelectionModel().setSelectionPath(aProjectTree.getSelectionPath());

		}

		itsProjectGUI.getProjectTreePanel();

		getTopFrame();

		if (itsSearchProfileManager.getAllGlycoPeptideVctrSize(GlycoPeptideProfileType) < 1) {

			itsDeleteFileAction.setEnabled(false);
			itsGlycoPeptideSearchAction.setEnabled(true);
			itsRenameAction.setEnabled(false);
			getSpecifyMZChargeStAction().setEnabled(false);

		}

		updateExportActions();

	}

	public void checkImageNotSaved() {
		if (isImageEdited) {
			// isImageEdited is static, so one flag covers all frames; Yes saves through the active
			// frame's galmetia panel, No clears the flag without saving.
			int aOption = JOptionPane.showConfirmDialog(ACTIVE_FRAME, MSGBundle.getValue("STRUCTURE_SAVE"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			if (aOption == JOptionPane.YES_OPTION) {
				ACTIVE_FRAME.getGalmetiaPanel().saveStructure();
			} else {
				TopFrame.isImageEdited = false;
			}
		}
	}

	public ProteinUpdateManager getProteinUpdateManager() {
		return itsProteinUpdateManager;
	}
	
	/**
	 * Fixed items come first (search templates, report templates, LC-MS templates), then items
	 * that depend on build flags and marker files under the working directory. Everything from the
	 * protein items on sits in a try block that only prints failures.
	 */
	public void createToolsMenu() {

		PMenuItem aAddTemplate = new PMenuItem(itsAddTemplateAction);
		setMenuItemProps(aAddTemplate, KeyEvent.VK_A, KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
		itsToolsMenu.add(aAddTemplate);

		PMenuItem aRemoveTemplate = new PMenuItem(itsRemoveTemplateAction);
		setMenuItemProps(aRemoveTemplate, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));
		itsToolsMenu.add(aRemoveTemplate);

		itsToolsMenu.addSeparator();

		PMenuItem aHTPReportMenuItem = new PMenuItem(itsAddHTPGPQAReportTemplateAction);
		setMenuItemProps(aHTPReportMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
		aHTPReportMenuItem.setMnemonic(KeyEvent.VK_D);
		itsToolsMenu.add(aHTPReportMenuItem);

		PMenuItem aRemoveHTPGPQAReportTemplateMenuItem = new PMenuItem(itsRemoveHTPGPQAReportTemplateAction);
		setMenuItemProps(aRemoveHTPGPQAReportTemplateMenuItem, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK));
		itsToolsMenu.add(aRemoveHTPGPQAReportTemplateMenuItem);

		itsToolsMenu.addSeparator();

		PMenu aLCMSPreProcessingAddTemplateMenu = new PMenu(MenuBundle.getValue("ADD_LCMS_TEMPLATE_LBL"));

		PMenuItem aLCMSPeakDetectionPickingAddTemplateMenuItem = new PMenuItem(itsLCMSPeakDetectionPickingAddTemplateAction);
		setMenuItemProps(aLCMSPeakDetectionPickingAddTemplateMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));

		PMenuItem aLCMSPeakAlignmentAddTemplateMenuItem = new PMenuItem(itsLCMSPeakAlignmentAddTemplateAction);
		setMenuItemProps(aLCMSPeakAlignmentAddTemplateMenuItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_Y, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));

		aLCMSPreProcessingAddTemplateMenu.add(aLCMSPeakDetectionPickingAddTemplateMenuItem);
		aLCMSPreProcessingAddTemplateMenu.add(aLCMSPeakAlignmentAddTemplateMenuItem);

		itsToolsMenu.add(aLCMSPreProcessingAddTemplateMenu);

		PMenu aLCMSPreProcessingRemoveTemplateMenu = new PMenu(MenuBundle.getValue("REAMOVEEDIT_LCMS_LBL"));

		PMenuItem aLCMSPeakDetectionPickingRemoveTemplateMenuItem = new PMenuItem(itsLCMSPeakDetectionPickingRemoveEditTemplateAction);
		setMenuItemProps(aLCMSPeakDetectionPickingRemoveTemplateMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));

		PMenuItem aLCMSPeakAlignmentRemoveTemplateMenuItem = new PMenuItem(itsLCMSPeakAlignmentRemoveEditTemplateAction);
		setMenuItemProps(aLCMSPeakAlignmentRemoveTemplateMenuItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_Y, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));

		aLCMSPreProcessingRemoveTemplateMenu.add(aLCMSPeakDetectionPickingRemoveTemplateMenuItem);
		aLCMSPreProcessingRemoveTemplateMenu.add(aLCMSPeakAlignmentRemoveTemplateMenuItem);

		itsToolsMenu.add(aLCMSPreProcessingRemoveTemplateMenu);

		if (ServerInfo.isEE || ServerInfo.isTMT) {
			itsToolsMenu.addSeparator();
			PMenuItem aReporterMethodRemoveTemplateMenu = new PMenuItem(itsReporterMethodRemoveTemplateAction);
			setMenuItemProps(aReporterMethodRemoveTemplateMenu, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
			itsToolsMenu.add(aReporterMethodRemoveTemplateMenu);
		}

		// The preferences item appears only when Data/Preferences exists.
		if (preferencesFileExists()) {
			PMenuItem aPreferencesMenuItem = new PMenuItem(itsPreferencesAction);
			setMenuItemProps(aPreferencesMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
			aPreferencesMenuItem.setMnemonic(KeyEvent.VK_P);
			itsToolsMenu.add(aPreferencesMenuItem);
		}

		// An EE client marker file in the Data folder adds the server settings item.
		boolean isEEClient = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + FileBundle.getValue("IS_EE_CLIENT")).exists();

		if (isEEClient) {
			itsToolsMenu.addSeparator();
			PMenuItem aServerAdd = new PMenuItem(itsServerSpecifiedAction);
			setMenuItemProps(aServerAdd, KeyEvent.VK_V, KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK));
			itsToolsMenu.add(aServerAdd);
		}

		try {

			String aSep = System.getProperty("file.separator");
			String aFileName = System.getProperty("user.dir") + aSep + "Data" + aSep + "LocalIP";
			File aFile = new File(aFileName);
			// The protein and enzyme update items need Data/LocalIP; addProteinMenus adds or
			// removes them later when that file appears or goes away.
			if (aFile.exists()) {
				PMenuItem aUpdateProteinMenuItem = new PMenuItem(itsUpdateProteinAction);
				setMenuItemProps(aUpdateProteinMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_J, KeyEvent.CTRL_MASK));
				itsToolsMenu.add(aUpdateProteinMenuItem);

				PMenuItem aUpdateEnzymeMenuItem = new PMenuItem(itsUpdateEnzymeAction);
				setMenuItemProps(aUpdateEnzymeMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.CTRL_MASK));
				itsToolsMenu.add(aUpdateEnzymeMenuItem);

			}
			itsToolsMenu.addSeparator();

			PMenuItem aSpecifyCompassExportMenuItem = new PMenuItem(itsCompassExportPathAction);
			setMenuItemProps(aSpecifyCompassExportMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
			itsToolsMenu.add(aSpecifyCompassExportMenuItem);

			// SD-only maintenance items need an activated application; start and stop server are
			// added only when their marker file exists in the data folder.
			if (ServerInfo.isSD && itsApp.isActivated()) {

				itsToolsMenu.addSeparator();
				PMenuItem aClearLogsMenuItem = new PMenuItem(itsClearLogsAction);
				itsToolsMenu.add(aClearLogsMenuItem);
				setMenuItemProps(aClearLogsMenuItem, KeyEvent.VK_L, KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));

				PMenuItem aChangeTomcatPortMenuItem = new PMenuItem(itsChangeTomcatPortAction);
				itsToolsMenu.add(aChangeTomcatPortMenuItem);
				setMenuItemProps(aChangeTomcatPortMenuItem, KeyEvent.VK_T, KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));

				PMenuItem aChangeMYSQLPortMenuItem = new PMenuItem(itsChangeMYSQLPortAction);
				itsToolsMenu.add(aChangeMYSQLPortMenuItem);
				setMenuItemProps(aChangeMYSQLPortMenuItem, KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));

				if (new File(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("IS_ADD_START_STOP_SERVER_FILE")).exists()) {

					PMenuItem aStartServerMenuItem = new PMenuItem(itsStartServerAction);
					itsToolsMenu.add(aStartServerMenuItem);

					PMenuItem aStopServerMenuItem = new PMenuItem(itsStopServerAction);
					itsToolsMenu.add(aStopServerMenuItem);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public Action getLoadProfileAction() {
		return itsLoadProfileResults;
	}

	public void setHighPopup() {
		// Kind 3 requests are the high-throughput galmetia ones; the popup built from them is
		// attached to the toolbar component 8 from the end, which must be the HTP result-loading
		// button.
		itsRequestList = itsSearchProfileManager.getProfileModule().getHighRequests(3);
		HTPResultLoadingPopUpMenu aMenu = new HTPResultLoadingPopUpMenu(this, itsRequestList);

		((HTPResultLoadingBtn) itsToolBar.getComponent(itsToolBar.getComponentCount() - 8)).setMenu(aMenu);

		updateHTPFetchResultsMenuAndButton();

	}



	/**
	 * Starts fetching high-throughput results on the search thread: -1 takes the request from the
	 * popup's first entry, any other value is used as the request number directly.
	 */
	public void actionOnHigh(int theActionNo){			
		
		// take the action number from the top command name
		
		if(theActionNo == -1) {
			
			int aCount = ((HTPResultLoadingBtn)itsToolBar.getComponent(itsToolBar.getComponentCount() - 8)).getMenu().getComponentCount();
				
			if(aCount <= 0) return;

			// LOAD_PROFILE maps to 0. Otherwise the text starting two characters after the first
			// 't' is parsed, e.g. a command Request 12 gives 12; a parse failure is printed and
			// leaves itsActionNo unchanged.
			String aCommand = ((JMenuItem)((HTPResultLoadingBtn)itsToolBar.getComponent(itsToolBar.getComponentCount() - 8)).getMenu().getComponent(0)).getActionCommand();
			
			try {	
				
				if(aCommand.equals(MenuBundle.getValue("LOAD_PROFILE")))
					itsActionNo = 0;
				else
					itsActionNo = Integer.parseInt(aCommand.substring(aCommand.indexOf('t')+2));
				}
			catch(Exception e) { e.printStackTrace();}
			
		} else {

			itsActionNo = theActionNo;
		}
		
		// The first entry of the kind-3 report setting decides whether reports are written; an
		// empty list means no report.
		List<String> aReportForm = getGalmetiaManager().getIsReportToBeGenerate(3);
		
		int isReportToGenerate = -1;
		
		if(aReportForm.size() > 0)
			isReportToGenerate = Integer.parseInt(aReportForm.get(0));
		
		if(isReportToGenerate == 1) { // reports go to the output folder

			String aTempFilePath = "";
			
			// Reports go to <export image path>/<project name> when a path is set, otherwise to
			// <output folder><project name>.
			if(!getGalmetiaManager().getExportImageParam().getFilePath().equals(""))
				aTempFilePath = getGalmetiaManager().getExportImageParam().getFilePath()+System.getProperty("file.separator")+getProjectManager().getProjectInfo().getProjectName();
			else
				aTempFilePath = getOutputFolder()+getProjectManager().getProjectInfo().getProjectName();
			
			boolean aIsFolderCreated = Utility.checkAndCreateOutPutFolder(aTempFilePath);
			
			// If the folder cannot be created, the user is told, the report dialog is reopened,
			// the action number is reset to -2 and no thread starts.
			if(!aIsFolderCreated)
			{
				JOptionPane.showMessageDialog(this, aTempFilePath+MSGBundle.getValue("HTP_REPORT_FILE_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				launchHTPExportReportDlg(0, false, null);
				this.resetActionNo();
				return;
			}
		} 
		
		// The search option must be set before the thread starts because the galmetia manager is the
		// thread's Runnable.
		itsGalmetiaManager.setSearchOption(5);		
		
		itsSearchThread = new Thread(itsSearchThreadGroup, itsGalmetiaManager);

		if(ACTIVE_FRAME == null)
			getProjectGUIPanel().getProjectTreePanel().expandProfileTreeNode();

		// The galmetia manager is the Runnable, set to option 5 just above, so that option must be
		// in place before start.
		itsSearchThread.start();
	}
	
	public int getActionNo()	{ return itsActionNo; }
	
	public void resetActionNo()	{ itsActionNo = -2; }
	
	public void setActionNo(int theActionNo)	{ itsActionNo = theActionNo; }
	
	public PMenu getFetchHighResults() {
		return itsFetchHighResults;
	}
	
	/**
	 * @return the itsFetchGPQCResults
	 */
	public PMenu getFetchGPQCResults() {
		return itsFetchGPQCResults;
	}

	public Action getHighThroughputSearchAction()	{
		return itsHighThroughputGalmetiaAction;
	}

	public Action getAddHTPGPQAReportTemplateAction() {
		return itsAddHTPGPQAReportTemplateAction;
	}
	
	public Action getRemoveHTPGPQAReportTemplateAction() {
		return itsRemoveHTPGPQAReportTemplateAction;
	}


	public void setIsZoomOut(boolean theIsZoomOut)	{
		itsIsZoomOut = theIsZoomOut;
	}
	
	public boolean isZoomOut()	{
		return itsIsZoomOut;
	}

	public void setIsChartUpdate(boolean theIsChartUpdate)	{
		itsIsChartUpdate = theIsChartUpdate;
	}

	public boolean isChartUpdate()	{
		return itsIsChartUpdate;
	} 
	
	/**
	 * 
	 * @return true if Data/mysgfile exists in the user directory else false
	 */
	public boolean fileExists() {

		// Checks for Data/mysgfile under the working directory.
		String aPath = System.getProperty("user.dir")+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+"mysgfile";

		File aFile = new File(aPath);		
		
		if(aFile.exists()) {
			return true;
		}
		return false;
	}
	
	public boolean preferencesFileExists() {

		String aPath = System.getProperty("user.dir")+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+"Preferences";
		File aFile = new File(aPath);		
		if(aFile.exists()) {
			return true;
		}
		return false;
	}

	public void launchFileChooserToExport() {
		
		// The proposed file is the selected profile's name inside the output folder.
		String fileName = System.getProperty("user.dir")+System.getProperty("file.separator")+MenuBundle.getValue("OUTPUT")+System.getProperty("file.separator")+getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode().getProfileName();

		File aFile = new File(fileName);
		PFileChooser aFileChooser = new PFileChooser(aFile);
		aFileChooser.setSelectedFile(aFile);
		
		PCustomFileFilter aFilter = new PCustomFileFilter("txt", "Text File");
		aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
		aFileChooser.addChoosableFileFilter(aFilter);
		
		int aResult = aFileChooser.showSaveDialog(this);
		
		if(aResult== JFileChooser.APPROVE_OPTION) {
			File aSelFile = aFileChooser.getSelectedFile();
			try	{
				BufferedWriter aOut = new BufferedWriter(new FileWriter(aSelFile));
				int aProfileNo = getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode().getProfileNumber();
				List aList = getProfileManager().getProfileModule().getProfileInfo(aProfileNo);
				ArrayList aMZList = (ArrayList)aList.get(0);
				ArrayList aInList = (ArrayList)aList.get(1);
				ArrayList aAverageChargeStateList = null;
				ArrayList aChargeStateList = null;
				String aResult_To_Write, aHeader_To_Write = "m/z"+"\t\t"+"intensity";
				int aProfileType = ProfileType;
				boolean isToIncludeProductIonChargeState = getProfileManager().getIsToIncludeProductIonChargeState(aProfileNo);
				
				// Header choice: profile type 7 or more than two lists, with product-ion charge
				// included, adds a charge-state column; otherwise profile type 6 or more than two
				// lists adds an average-charge column. The third list supplies that column's
				// values.
				if (((aProfileType == 7) || ((aList.size()>2))) && isToIncludeProductIonChargeState)
				{
			 		aHeader_To_Write += "\t\t"+MenuBundle.getValue("CHARGED_STATE");			
			 		if (aList.size() > 2)
			 			aChargeStateList =  (ArrayList)aList.get(2);				
				}
				else
				if(aProfileType == 6 || ((aList.size()>2))){
					aHeader_To_Write += "\t\t"+MenuBundle.getValue("AVERAGE_CHARGE");
					aChargeStateList =  (ArrayList)aList.get(2);
				}
				
				aOut.write(aHeader_To_Write);// write the header line in file
				
				DecimalFormat aFormat = Utility.getDecimalFormatInstance("0.###");
				
				for(int i=0;i < aMZList.size(); i++){
					// Values are formatted with at most three decimals and separated by two tabs,
					// so m/z 1234.5678 and intensity 5000.0 become 1234.568, two tabs, 5000.
					aResult_To_Write = "\n"+aFormat.format((((Double)aMZList.get(i)).doubleValue()))+"\t\t"+aFormat.format(((Double)aInList.get(i)).doubleValue());
					
					// The charge column is written only when the third list exists and is
					// non-empty.
					if(aChargeStateList != null && !aChargeStateList.isEmpty())
						aResult_To_Write += "\t\t"+aChargeStateList.get(i).toString().trim();
					
					aOut.write(aResult_To_Write);
				}
			 	aOut.close();
			   
				// Success is reported only after the writer closes; any exception is printed with
				// no message to the user.
				JOptionPane.showMessageDialog(this,"Data Saved.","Saved",JOptionPane.INFORMATION_MESSAGE);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void addProteinMenus()
	{
		try {
			String aSep = System.getProperty("file.separator");
			
			String aFileName = System.getProperty("user.dir")+aSep+"Data"+aSep+"LocalIP";
			
			File aFile = new File(aFileName);
			
			// The Tools menu is the second-to-last menu; the text of its last item tells whether
			// the update items are already present.
			String aText = ((PMenuItem)itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).getMenuComponent(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).getMenuComponentCount()-1)).getText();
			
			if(aFile.exists())
			{			
				// Items are added only when the last item is not already the enzyme update, so
				// repeated calls do not duplicate them.
				if(!aText.equals(MenuBundle.getValue("UPDATE_ENZYME")))
				{		
					PMenuItem aUpdateProteinMenuItem = new PMenuItem(itsUpdateProteinAction);
					setMenuItemProps(aUpdateProteinMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.CTRL_MASK));
					
					PMenuItem aUpdateEnzymeMenuItem = new PMenuItem(itsUpdateEnzymeAction);
					setMenuItemProps(aUpdateEnzymeMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK));
					itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).add(aUpdateProteinMenuItem,itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).getMenuComponentCount());
					itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).add(aUpdateEnzymeMenuItem,itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).getMenuComponentCount());
				}
			}
			else
			{
				if(aText.equals(MenuBundle.getValue("UPDATE_ENZYME")))
				{
					// Without Data/LocalIP the last two items, protein and enzyme update, are
					// removed.
					itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).remove(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).getMenuComponentCount()-1);
					itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).remove(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).getMenuComponentCount()-1);
				}
			}
		} catch(Exception e){e.printStackTrace();}

	}
	
	
	public void setSpecifyMZChargeStAction(Action theSpecifyMZChargeStAction)
	{
		itsSpecifyMZChargeStAction = theSpecifyMZChargeStAction;
	}
	
	public Action getSpecifyMZChargeStAction()
	{
		return itsSpecifyMZChargeStAction;
	}

	
	public void launchHTPExportReportDlg(int theInitiatingComponent,boolean isForTemplate, ExportImageParam theExportImageParam) {

		// A new ExportManager replaces the current one each time the dialog is launched.
		itsExportManager = new ExportManager(getTopFrame(), itsGalmetiaDrawingManagerObj);
		itsExportManager.showHTPReportExportDlg(theInitiatingComponent, isForTemplate, theExportImageParam);
	}
		
	
	public void parseMonomerDetails() {

		try {
					
			// Monomer drawing details come from the Data folder's MONOMERS_STRUCT_FILE, combined
			// with the galmetia manager's derivatives map.
			String aMonomerFileName = System.getProperty("user.dir")+System.getProperty("file.separator")+"Data"+
										System.getProperty("file.separator")+FileBundle.getValue("MONOMERS_STRUCT_FILE");
	
			DrawMonomerDetailParser itsDrawMonomerDetailParser = 
				new DrawMonomerDetailParser(new File(aMonomerFileName), itsGalmetiaManager.getDerivativesMap());
	
			itsMonomerDrawDetailsMap = itsDrawMonomerDetailParser.parse();
		}
		catch(Exception theEx) {
			// getStackTrace does not print, so a failed parse leaves the map unchanged (null until
			// a parse succeeds) with no output.
			theEx.getStackTrace();
		}	
	}

	public void setCustomGalmetiaMap()
	{
		// Nine fixed pairs: 10 maps to -5 and 20 to -4, then each further step of 20 maps one
		// higher, so 100 maps to 0 and 160 to 3.
		itsCustomGalmetiaMap = new HashMap<Integer, Integer>();
		
		itsCustomGalmetiaMap.put(new Integer(10), new Integer(-5));
		itsCustomGalmetiaMap.put(new Integer(20), new Integer(-4));
		itsCustomGalmetiaMap.put(new Integer(40), new Integer(-3));
		itsCustomGalmetiaMap.put(new Integer(60), new Integer(-2));
		itsCustomGalmetiaMap.put(new Integer(80), new Integer(-1));
		itsCustomGalmetiaMap.put(new Integer(100), new Integer(0));
		itsCustomGalmetiaMap.put(new Integer(120), new Integer(1));
		itsCustomGalmetiaMap.put(new Integer(140), new Integer(2));
		itsCustomGalmetiaMap.put(new Integer(160), new Integer(3));

	}
	
	public void setCustomGalmetiaViewValue(int theSelectedCustomGalmetiaView)
	{
		itsSelectedCustomGalmetiaView = theSelectedCustomGalmetiaView;
	}
	
	
	public int getCustomGalmetiaViewValue()
	{
		return itsSelectedCustomGalmetiaView; 
	}
	
	public Action getViewMSnTheoriticalFragmentsAction() { return itsViewMSnTheoriticalFragmentsAction; }
	
	public Action getMSnSeqPathwayAction() {return itsMSnSeqPathwayAction; }
	
	public Action getViewMSnFragmentStrucAction() {return itsViewMSnFragmentStrucAction; }
	
	public Action getMSnNextAction() {return itsMSnNextAction; }
	
	public Action getViewMSnHierarchyPanelAction() {
		return itsViewMSnHierarchyPanelAction; 
		}
	
	public Action getViewProjectTreePanleAction() {
		return itsViewProjectTreePanleAction; 
		}
	
	
	public void updateViewMSnHierarchyPanelAction() {
		
		int aDividerLoc = ACTIVE_FRAME.getMSnSplitPane().getDividerLocation();
		
		// A divider beyond 1 pixel counts as open and is collapsed to 0; a collapsed divider is
		// restored to the hierarchy panel's preferred width, e.g. 250 for a panel preferring 250
		// pixels.
		if(aDividerLoc > 1) {
			ACTIVE_FRAME.getMSnSplitPane().setDividerLocation(0);
		}
		else {
			JPanel aMSnHierarchyPanelObj = 
					(JPanel)ACTIVE_FRAME.getMSnSplitPane().getLeftComponent();
			
			ACTIVE_FRAME.getMSnSplitPane().setDividerLocation(aMSnHierarchyPanelObj.getPreferredSize().width);
		}
	}
	
	public void updateViewProjectTreePanelAction()
	{
		// The same open/collapse toggle for the project tree split pane.
		int aDividerLoc = getProjectGUIPanel().getSplitPane().getDividerLocation();
		
		if(aDividerLoc > 1)
		{
			getProjectGUIPanel().getSplitPane().setDividerLocation(0);
		}
		else
		{
			JPanel aProjectTreePanelObj = (JPanel)getProjectGUIPanel().getSplitPane().getLeftComponent();
			getProjectGUIPanel().getSplitPane().setDividerLocation(aProjectTreePanelObj.getPreferredSize().width);
		}
	}
	
	public PMenuItem getViewProjectTreePanelChkBox(){
		return itsViewProjectTreePanelChkBox;
	}
	
	public PMenuItem getViewMSnHierarchyPanelChkBox(){
		return itsViewMSnHierarchyPanelChkBox;
	}
	
	public Action getOpenAllFileAction()
	{
		return itsOpenAllFileAction;
	}
	
	public Action getRefreshALLProfileAction()
	{
		return itsRefreshALLProfileAction;
	}

	public void checkInstallationofBrukersCompassXport()
	{
		try
		{
			// The key comes from the configuration map with a built-in default; on a 64-bit VM the
			// 64-bit key, if configured, replaces it.
			String aQuery = (String)PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("BRUKER_REG_KEY_32BIT");
			
			if (aQuery == null || aQuery.trim().length() == 0)
				aQuery = "HKEY_CURRENT_USER\\Software\\Bruker Daltonik\\CompassXport";
			
			if(UtilityToolkit.is64BitVM()) // for 64-bit vm, get the BRUKER_REG_KEY_64BIT, if not found, use the default key
			{
				aQuery = (String)PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("BRUKER_REG_KEY_64BIT");
				
				if (aQuery == null || aQuery.trim().length() == 0)
					aQuery = "HKEY_CURRENT_USER\\Software\\Bruker Daltonik\\CompassXport";

			}
			Debug.println(aQuery);
			Process process = Runtime.getRuntime().exec("reg query \""+aQuery+"\"");
			BufferedReader aOut = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String aStr = "";
			while ((aStr = aOut.readLine()) != null) {
				Debug.println(aStr);
				// Any output line containing the tool's name sets the installed flag; nothing here
				// clears it.
				if (aStr.indexOf("CompassXport")!=-1)
				{
					isBrukerDaltonicsInstalled = true;
					break;
				}
			}
			aOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void setGPQCPopUp()
	{
		// Kind 4 requests are the GPQC ones; the popup is attached to the toolbar component 5 from
		// the end, which must be the GPQC result-loading button.
		itsRequestList = itsSearchProfileManager.getProfileModule().getHighRequests(4);

		GPQCResultLoadingPopUpMenu aMenu = new GPQCResultLoadingPopUpMenu(this, itsRequestList);
		((GPQCResultLoadingBtn)itsToolBar.getComponent(itsToolBar.getComponentCount() - 5)).setMenu(aMenu);
		updateGPQCFetchResultsMenuAndButton();
	}



    

    public boolean checkInstallationofThermoMSFileReader()
    {
        try
        {
            String aProgramFiles_Location = Utility.getWindows_Default_ProgramFiles_Location();
            
            // Any (x86) suffix is trimmed so that both the base folder and the (x86) folder are
            // checked; C:\Program Files (x86) yields C:\Program Files and C:\Program Files (x86).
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
            
            // On a 64-bit OS both folders are checked for both library builds; on a 32-bit OS only
            // the base folder's 32-bit library counts.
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
                    // With both builds present, the VM's bitness picks the executable; with only
                    // one, that one is used; with none, the executable name keeps its current
                    // value.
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
            
            // The result is the stored flag, which only ever turns true; an exception returns
            // false without changing it.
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
        
        // Index 0 is OK and 1 is Help; closing the dialog returns -1, which matches neither and
        // does nothing.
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

    public void updateHTPFetchResultsMenuAndButton()
    {
        try
        {
            // Reads the shared itsRequestList, which setGPQCPopUp may have filled; before the
            // toolbar exists the null button throws and the exception is only printed.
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
            // Same request-number parsing as actionOnHigh, but read from the GPQC result button's
            // popup and without the report-folder check.
            int aCount = ((GPQCResultLoadingBtn)itsToolBar.getComponent(itsToolBar.getComponentCount() - 5)).getMenu().getComponentCount();
            
            if(aCount <= 0)
            {
                return;
            }
            
            String aCommand = ((JMenuItem)((GPQCResultLoadingBtn)itsToolBar.getComponent(itsToolBar.getComponentCount() - 5)).getMenu().getComponent(0)).getActionCommand();
            
            try
            {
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
        
        // Option 6 fetches GPQC high-throughput results.
        itsGPQCManager.setSearchOption(6);
        
        itsSearchThread = new Thread(itsSearchThreadGroup, itsGPQCManager); // Set the searchThread with new GPQC Search Manager.
        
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
    
    public void setEnableGPQC_HTPSearchAction(boolean isEnable)
    {
        // The CEF and other-file GPQC search actions always change together.
        itsGPQA_AgilentSearchAction.setEnabled(isEnable);
        
        itsGPQC_HTPSearchAction.setEnabled(isEnable);
    }
    
    
    public int getSearchTypeOnSelectedProfileNode()
    {
        // Returns the stored parameter type of a profile node, e.g. 0 for galmetia or 4 for GPQC,
        // and -1 for any other selection.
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
        // Recreated only if null; init normally sets it.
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
        // Enabled only while the profile module reports a high-throughput process.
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

    public String getThermoMSFileReaderExeName()
    {
        // Prints the chosen name to standard output on every call.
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
    
    /**
     * Writes the highlighted rows of an LC-MS MS search results table (model column 9 holds 1) to a
     * tab-separated text file: the shown column names, then one line per highlighted row.
     */
    public void exportMSDataHighlightedResults(javax.swing.JTable theTable, File theFile) throws IOException
    {
        BufferedWriter aOut = new BufferedWriter(new FileWriter(theFile));
        // The header line uses the shown column names in view order, tab-separated.
        for (int aColumn = 0; aColumn < theTable.getColumnCount(); aColumn++)
            aOut.write((aColumn > 0 ? "\t" : "") + theTable.getColumnName(aColumn));
        aOut.newLine();
        javax.swing.table.TableModel aModel = theTable.getModel();
        for (int aRow = 0; aRow < aModel.getRowCount(); aRow++)
        {
            // The highlight flag is read from model column 9 whatever the view order, and only an
            // Integer equal to 1 qualifies; a Long or a String 1 is skipped.
            Object aHighlight = aModel.getValueAt(aRow, 9);
            if (!(aHighlight instanceof Integer) || ((Integer) aHighlight).intValue() != 1)
                continue;
            for (int aColumn = 0; aColumn < theTable.getColumnCount(); aColumn++)
            {
                // Cells are written in view order mapped to model columns, so moved columns appear
                // where the user sees them; null cells become empty fields.
                Object aValue = aModel.getValueAt(aRow, theTable.convertColumnIndexToModel(aColumn));
                aOut.write((aColumn > 0 ? "\t" : "") + (aValue == null ? "" : aValue.toString()));
            }
            aOut.newLine();
        }
        aOut.close();
    }
    
    public void setExportAlignedPeakListAction(Action theExportAlignedPeakListAction)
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
        // The delete action is relabelled for peak-list nodes first.
        itsDeleteFileAction.putValue(Action.NAME, MenuBundle.getValue("DELETE_SNP_MENUITEM"));
        itsDeleteFileAction.putValue(Action.SHORT_DESCRIPTION, MenuBundle.getValue("DELETE_SNP_MENUITEM"));
        
        boolean isAnyProfileLoaded = false;
        boolean isAnyPeaklistLoaded = false;
        boolean isAnyAlignedPeaklistLoaded = false;
        
        // The LC-MS actions are decided from three counts: loaded profiles, peak lists of
        // ProfileType and aligned peak lists of PeakListType.
        int aTotalProfilesLoaded = ((MSProfileModule)(Object)itsSearchProfileManager.getProfileModule()).getTotalProfilesLoaded();
        
        int aTotalPeaklistsLoaded = getLCMSDataAnalysisManager().getLCMSModule().getTotalPeakListsLoaded("ProfileType");
        
        int aAlignedPeakListLoaded = getLCMSDataAnalysisManager().getLCMSModule().getTotalPeakListsLoaded("PeakListType");
        
        // E.g. 2 profiles, 0 peak lists and 1 aligned peak list enable detection and both HTP
        // searches, but not alignment.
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
    
    
    public void disableLCMSPeakDataAnalysisActions()
    {
        // Switches the LC-MS drop-down and all four LC-MS actions off regardless of what is
        // loaded.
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


    
    /***************************************************************************
     * Get Selected Profile No
     */
    public int getSelectedProfileNo() {
		// Returns the number of the selected profile, sequence, structure or glycopeptide node, or
		// the LC-MS node number; -1 when no case matches.
		int aProfileNo = -1;
		if(getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
			aProfileNo=((ProfileTreeNode)(getProjectGUIPanel().getProjectTreePanel().getSelectedNode())).getProfileNumber();
		}else if(((Object)getProjectGUIPanel().getProjectTreePanel().getSelectedNode()) instanceof SequenceTreeNode) {
			aProfileNo = ((SequenceTreeNode)((Object)getProjectGUIPanel().getProjectTreePanel().getSelectedNode())).getSequenceNumber();
		}else if(((Object)getProjectGUIPanel().getProjectTreePanel().getSelectedNode()) instanceof StructureTreeNode) {
			aProfileNo = ((StructureTreeNode)((Object)getProjectGUIPanel().getProjectTreePanel().getSelectedNode())).getStructureNumber();
		}else if(((Object)getProjectGUIPanel().getProjectTreePanel().getSelectedNode()) instanceof GlycopeptideTreeNode) {
    		aProfileNo = ((GlycopeptideTreeNode)((Object)getProjectGUIPanel().getProjectTreePanel().getSelectedNode())).getGlycopeptideNumber();
    	}else if(getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
            aProfileNo = ((LCMSDataAnalysisTreeNode)getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getLCMSDataAnalysisNodeNumber();
            // If user has selected LCMS Peak List node.
            int aParentProfileNo = ((MSProfileModule)getProfileManager().getProfileModule()).getParentProfileNo(aProfileNo);
            // A parent profile number of 0 marks a peak-list node, whose profile comes instead
            // from the selected row of the visible results tab: column 11 on the galmetia tab,
            // column 12 on the GPQA tab.
            if(aParentProfileNo == 0) {
                if(ACTIVE_FRAME.itsSearchTabbedPane != null && 
                    ACTIVE_FRAME.itsSearchTabbedPane.getTitleAt(ACTIVE_FRAME.itsSearchTabbedPane.getSelectedIndex()).equals(com.braderen.product.data.MenuBundle.getValue("GALMETIA")) &&
                    ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel() != null &&
                    ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel().getRowCount() > 0) {
                    // External LC-MS Galmetia Search Profile
                    aProfileNo = (Integer)ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel().getValueAt(ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel().getTable().getSelectedRow(), 11);
                }
                // This is a separate if, not an else: when both titles matched, the GPQC value
                // (column 12) would overwrite the galmetia value (column 11).
                if(ACTIVE_FRAME.itsSearchTabbedPane != null && 
                    ACTIVE_FRAME.itsSearchTabbedPane.getTitleAt(ACTIVE_FRAME.itsSearchTabbedPane.getSelectedIndex()).equals(com.braderen.product.data.MenuBundle.getValue("GPQA")) &&
                    ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC() != null &&
                    ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC().getRowCount() > 0) {
                    // GPQC
                    aProfileNo = (Integer)ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC().getValueAt(ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow(), 12);
                }
            }
    	}
    	
    	// In EE/TMT builds a quantitation node takes the profile from the last model column of the
    	// selected row in the galmetia view, scan view or annotated peak list tab; the last two
    	// both read the scan view model.
    	if((ServerInfo.isEE || ServerInfo.isTMT) && getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) {
    		if(ACTIVE_FRAME.getTabbedPane() != null &&
    		ACTIVE_FRAME.getTabbedPane().getTitleAt(ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equals(com.braderen.product.data.MenuBundle.getValue("GALMETIA_VIEW"))) {
				if(ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewModel() != null &&
						ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewModel().getRowCount() > 0) {
					aProfileNo = (Integer)ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewModel().getValueAt(ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getSelectedRow(),ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getModel().getColumnCount()-1);
				}
			}else if(ACTIVE_FRAME.getTabbedPane() != null &&
    		ACTIVE_FRAME.getTabbedPane().getTitleAt(ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equals(com.braderen.product.data.MenuBundle.getValue("SCAN_VIEW"))) {
    			if(ACTIVE_FRAME.getGalmetiaQuantitationScanViewModel() != null &&
						ACTIVE_FRAME.getGalmetiaQuantitationScanViewModel().getRowCount() > 0) {
					aProfileNo = (Integer)ACTIVE_FRAME.getGalmetiaQuantitationScanViewModel().getValueAt(ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel().getTable().getSelectedRow(),ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel().getTable().getModel().getColumnCount()-1);
				}
			}else if(ACTIVE_FRAME.getTabbedPane() != null &&
        		ACTIVE_FRAME.getTabbedPane().getTitleAt(ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equals(com.braderen.product.data.MenuBundle.getValue("ANNOTATED_PEAKLIST")))  {
        		if(ACTIVE_FRAME.getGalmetiaQuantitationScanViewModel() != null &&
						ACTIVE_FRAME.getGalmetiaQuantitationScanViewModel().getRowCount() > 0) {
					aProfileNo = (Integer)ACTIVE_FRAME.getGalmetiaQuantitationScanViewModel().getValueAt(ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel().getTable().getSelectedRow(),ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel().getTable().getModel().getColumnCount()-1);
				}
        	}
    		
    	}

        return aProfileNo;
	}
    
    
    /**
     * The add actions are always enabled; each remove/edit action is enabled only when its
     * template folder contains files, and none is disabled here.
     */
    public void enableLCMSDataAnalysisTemplateActions() {
        itsLCMSPeakDetectionPickingAddTemplateAction.setEnabled(true);
        itsLCMSPeakAlignmentAddTemplateAction.setEnabled(true);
        
        String aTemplateFolderPath = System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("TEMPLATES_FOLDER");
        String aLCMSDataFolderPath = aTemplateFolderPath + System.getProperty("file.separator") + FileBundle.getValue("LCMS_SEARCH_FOLDER") + System.getProperty("file.separator") + 
                    FileBundle.getValue("PEAK_DETECTION_PICKING");
        File aLCMSDataFile = new File(aLCMSDataFolderPath);
        List aTemplateNamesList = Utility.getFileNamesList(aLCMSDataFile);
        if(aTemplateNamesList.size() > 0) {
            itsLCMSPeakDetectionPickingRemoveEditTemplateAction.setEnabled(true);
        }
        
        aLCMSDataFolderPath = aTemplateFolderPath + System.getProperty("file.separator") + FileBundle.getValue("LCMS_SEARCH_FOLDER") + System.getProperty("file.separator") + 
                    FileBundle.getValue("PEAK_ALIGNMENT");
        
        aLCMSDataFile = new File(aLCMSDataFolderPath);
        aTemplateNamesList = Utility.getFileNamesList(aLCMSDataFile);
        if(aTemplateNamesList.size() > 0) {
            itsLCMSPeakAlignmentRemoveEditTemplateAction.setEnabled(true);
        }
    }
    
    public void disableLCMSDataAnalysisTemplateActions() {
        itsLCMSPeakDetectionPickingAddTemplateAction.setEnabled(false);
        itsLCMSPeakAlignmentAddTemplateAction.setEnabled(false);
        itsLCMSPeakDetectionPickingRemoveEditTemplateAction.setEnabled(false);
        itsLCMSPeakAlignmentRemoveEditTemplateAction.setEnabled(false);
    }
    
    public void enableGPQCViewActions() {
        itsShowGPQCStructureAction.setEnabled(true);
        itsShowGPQCFragmentsAction.setEnabled(true);
        // The LC-MS peak-list report action is toggled along with the GPQC view actions.
        itsGenerateReportAction_LCMSPeakList.setEnabled(true);
    }
    
    public void disableGPQCViewActions() {
        itsShowGPQCStructureAction.setEnabled(false);
        itsShowGPQCFragmentsAction.setEnabled(false);
        itsGenerateReportAction_LCMSPeakList.setEnabled(false);
    }

    public Action getReporterIonQuantitationAction() {
        return itsReporterIonQuantitationAction;
    }
    
    public void setReporterIonQuantitationAction(Action theReporterIonQuantitationAction) {
        itsReporterIonQuantitationAction = theReporterIonQuantitationAction;
    }
    
    public void enableQuantitationActions() {
        // Enabling quantitation also relabels the delete action with the label used for LC-MS
        // nodes.
        itsDeleteFileAction.putValue(Action.NAME, com.braderen.product.data.MenuBundle.getValue("DELETE_SNP_MENUITEM"));
        itsDeleteFileAction.putValue(Action.SHORT_DESCRIPTION, com.braderen.product.data.MenuBundle.getValue("DELETE_SNP_MENUITEM"));
        itsReporterIonQuantitationAction.setEnabled(true);
        itsReporterMethodRemoveTemplateAction.setEnabled(true);
    }
    
    public void disableQuantitationActions() {
        itsReporterIonQuantitationAction.setEnabled(false);
        itsReporterMethodRemoveTemplateAction.setEnabled(false);
    }
    
    public GalmetiaQuantitationManager getGalmetiaQuantitationManager() {
        return itsGalmetiaQuantitationManager;
    }
    
    public int launchCompassExportPathReaderDlg() {
        // A new dialog is built each time, and its showDlg result is returned unchanged.
        itsSpecifyCompassExportPathDlg = new SpecifyCompassExportPathDlg(this);
        return itsSpecifyCompassExportPathDlg.showDlg();
    }
    
    public Action getGalmetiaQuantitationGenerateReportAction() {
        return itsGalmetiaQuantitationGenerateReportAction;
    }
    
    public void setGalmetiaQuantitationGenerateReportAction(Action theGalmetiaQuantitationGenerateReportAction) {
        itsGalmetiaQuantitationGenerateReportAction = theGalmetiaQuantitationGenerateReportAction;
    }
    
    public Action getReporterMethodRemoveTemplateAction() {
        return itsReporterMethodRemoveTemplateAction;
    }
    
    public void setReporterMethodRemoveTemplateAction(Action aReporterMethodRemoveTemplateAction) {
        itsReporterMethodRemoveTemplateAction = aReporterMethodRemoveTemplateAction;
    }
    
    public void setCreateFilterPeakListAction(Action theCreateFilterPeakListAction) {
        itsCreateFilterPeakListAction = theCreateFilterPeakListAction;
    }
    
    public Action getCreateFilterPeakListAction() {
        return itsCreateFilterPeakListAction;
    }
    
    public boolean isAllowedToTerminate(int theMsgType) {
        // A status text containing still means processes are running: terminate is replaced with
        // exit (type 0) or stop the server (type 1), and the user must answer Yes to continue. A
        // null status, or one without still, returns true without asking.
        String aStatus = UtilityMT.checkAllHTPProcessStatus();
        if(aStatus != null && aStatus.indexOf("still") != -1) {
            if(theMsgType == 0) { // Application Exit
                aStatus = aStatus.replace("terminate", "exit");
            }else if(theMsgType == 1) { // Server Stop
                aStatus = aStatus.replace("terminate", "stop the server");
            }
            
            int aOption = JOptionPane.showConfirmDialog(getTopFrame(), aStatus, PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
            if(aOption != JOptionPane.YES_OPTION) {
                return false;
            }
        }
        return true;
    }

    /**
     * The labeling methods are kept in the LABELING_METHOD_INFO table through the galmetia info
     * module.
     */
    public Map<String,IsotopicModificationSearchData> getLabelingMethodNameParamMap()
    {
        return DatabaseModuleFactory.getGalmetiaInfoModule().getLabelingMethodNameParamMap();
    }

    public boolean addLabelingMethod(String theName, IsotopicModificationSearchData theObj)
    {
        return DatabaseModuleFactory.getGalmetiaInfoModule().addLabelingMethod(theName, theObj);
    }

    public boolean updateLabelingMethod(String theName, IsotopicModificationSearchData theObj)
    {
        return DatabaseModuleFactory.getGalmetiaInfoModule().updateLabelingMethod(theName, theObj);
    }

    public int deleteLabelingMethodSettings(String theName)
    {
        return DatabaseModuleFactory.getGalmetiaInfoModule().deleteLabelingMethodSettings(theName);
    }

    /**
     * The user note and rank of a peptide sequence are read and written through the glycopeptide
     * module of the glycopeptide manager.
     */
    public String getPeptideSequenceUserNote(int theSeqTag)
    {
        return getGlycoPeptideManager().getGlycoPeptideModule().getPeptideSequenceUserNote(theSeqTag);
    }

    public int getPeptideSequenceUserRank(int theSeqTag)
    {
        return getGlycoPeptideManager().getGlycoPeptideModule().getPeptideSequenceUserRank(theSeqTag);
    }

    public void setPeptideSequenceUserRank(int theSeqTag, int theRank)
    {
        getGlycoPeptideManager().getGlycoPeptideModule().setPeptideSequenceUserRank(theSeqTag, theRank);
    }

    public void setPeptideSequenceUserNote(int theSeqTag, String theNote)
    {
        getGlycoPeptideManager().getGlycoPeptideModule().setPeptideSequenceUserNote(theSeqTag, theNote);
    }
}
