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
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GPQCModule;
import com.braderen.product.database.GalmetiaModule;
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

/**
 * This is the main application window. It builds the shared managers, the menus and the toolbar,
 * and it decides whether a close request ends the application.
 */
public class TopFrame extends JFrame
{


	private HTPResultLoadingBtn itsDropBtn_HTPFetchBtn;
	
    private class AppWindowListener extends WindowAdapter
    {
        public void windowClosing(WindowEvent theEvent)
        {
          // In SD mode the close is cancelled unless isAllowedToTerminate(0) agrees.
          // setFrameProperties sets DO_NOTHING_ON_CLOSE only in that mode, so returning here
          // leaves the window open.
          if(ServerInfo.isSD && !isAllowedToTerminate(0))
            {
            	return;
            }
          // Pending image edits are checked before unsaved structures, so that prompt always comes
          // first on a close that isn't cancelled.
          checkImageNotSaved();
        	 //check for unsaved structures
            
            List aUnsavedList = getUnSavedList();
            // The application is closed only when nothing is unsaved, or when deleting the unsaved
            // structures from the database succeeds.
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
            	itsApp.closeApp();
            }
        }
        
    }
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
    private String itsDirectoryPath;
    private String itsTempDirectoryPath;
    protected LCMSDataAnalysisManager itsLCMSDataAnalysisManager;
    private GalmetiaQuantitationManager itsGalmetiaQuantitationManager;
    private class FrameResizeListener extends ComponentAdapter
    {
        public void componentResized(ComponentEvent theCEvent)
        {
        }
    }

    // table column indices
    public static final int ACCNNO_COLUMN_INDEX = 0;
    public static final int DEFINITION_COLUMN_INDEX = 8;
    public static final int SEQNO_COLUMN_INDEX = 9;
    public static final int LENGTH_COLUMN_INDEX = 10;
   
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
   
    protected StatusBarListener itsStatusBarListener = new StatusBarListener();
    
    public volatile boolean itsErrorFlag;
    protected PMenuItem itsToolBarChkBox, itsStatusBarChkBox,itsHelpMenuItem;
    protected PMenu itsFileMenu, itsEditMenu, itsAnalyzeMenu, itsOnlineMenu, itsToolsMenu;
    /**
     * 225 is the starting divider position of the split pane, in pixels. itsFrameHeight is filled
     * in by setFrameProperties.
     */
    protected int itsSplitPanePosition = 225, itsFrameHeight;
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
    protected Action itsNewProjectAction, itsOpenProjectAction, itsOpenHTPReportAction, 
    itsOpenTxtFileAction, itsOpenExcelFileAction, itsOpenABIFileAction,itsOpenWiffFileAction,
    itsOpenT2DFileAction, itsOpenMZXMLFileAction,itsOpenBrukerFileAction,itsOpenBrukerBafFileAction,itsOpenBrukerYepFileAction,itsOpenBrukerFidFileAction,
    itsOpenMZDataFileAction, itsSaveProjectAsAction, 
    itsCloseProjectAction, itsExitAction, itsOpenEditorAction, itsOpenTxtXlsFileAction,itsOpenMZXMLMZDataFileAction,
    itsOpenAllFileAction,itsViewGalmetiaStrucAction,itsViewFragmentsAction,itsViewGraphAction,itsShowStatusBarAction,itsShowToolBarAction,
    itsOpenAgilentCEFFileAction,itsOpenAgilentCEFFileBatchModeAction;
    private boolean isAgilentCEFFileLoadInBatchMode=false;
    protected Action itsWriteCEFFilesAction;
    protected Action itsRefreshALLProfileAction,itsShowHTPSearchStatusAction,itsOpenWatersFileAction,itsOpenThermoRAWFileAction;
    private Action itsMSnSeqPathwayAction,itsViewMSnTheoriticalFragmentsAction,itsViewMSnFragmentStrucAction,itsMSnNextAction;
    int itsSelectedOpenFileAction=0;
    protected Action itsExportTextAction, itsExportImageAction,itsExportMSAnnotationAction,itsAddHTPGPQAReportTemplateAction ,itsPreferencesAction,itsViewGalmetiaStrucActionForPanel,itsViewFragmentsActionForPanel,itsSearchParameterAction,itsSearchGlycopeptideAction, itsHighThroughputGalmetiaAction,
    itsGlycoPeptideSearchAction,itsSequenceSearchAction,
    itsGenerateReportGalmetiaPeptideSearchAction,itsGenerateReportGPQASearchAction,
    itsNewGalmetiaStructureAction,itsDeleteFileAction, itsRenameAction, itsStatusBarAction, itsToolBarAction, itsInternetSettingAction,
                    itsHelpAction, itsServerSpecifiedAction;
    protected PApplication itsApp;
    protected ClassLoader itsImageLoader;
    protected String itsHelpFileName;
    public static SeqInternalFrame ACTIVE_FRAME;
    public static int SelectedNodeType = 0,ProfileType;
    private GalmetiaDrawingManager itsGalmetiaDrawingManagerObj;
    private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;
    private GlycoPeptideDrawingManager itsGlycoPeptideDrawingManagerObj;
    private static String itsGalmetiaID = new String();
    private static String itsThreadGroupName = "SearchThreadGroup";
    public Thread itsSearchThread;
    private ThreadGroup itsSearchThreadGroup;
    protected Map itsProfileResultMap;
    private ExportManager itsExportManager;
    private GlycoPeptideExportManager itsGlycoPeptideExportManager;
    /**
     * -1 and -2 are the starting values of itsIsExportFrag and itsActionNo before any export or
     * action sets them.
     */
    private int itsIsExportFrag = -1;
    protected Action itsAddSeqAction;
    public volatile boolean itsIsRemainingFragFlag = false;
    public volatile boolean itsIsLastGalmetia = false;
    private ThreadGroup itsExportThreadGroup;
    private Thread itsExportThread;
    private HashMap itsAnnotationMap;
    private ServerInfo itsServerInfo;
    private static boolean isShowWiffFileFilter=true;
    private PMenu itsOpenFromFileMenu;
    private Map itsMonomerDrawDetailsMap;
    public static boolean isImageEdited = false;
    public static int GlycoPeptideProfileType =5;
    private static boolean itsIsZoomOut = false;
    private static boolean itsIsChartUpdate = false;
    private AddTemplateDlg itsAddTemplateDlg;
    protected Action itsShowGalmetiaCompositionAction,itsShowGlycoPeptideStructureAction,itsShowTheoriticalFragmentsAction,itsCompareWithExpMSDataButtonAction,itsAlternateButtonAction;
    protected Action itsDeletePeptideAction,itsLoadProfileResults;
    private int itsActionNo = -2;
    private PMenu itsFetchHighResults;
    private Action itsAddTemplateAction,itsRemoveTemplateAction;
    public static PCustomFileFilter ProfileFileFilter;
    public static String ProfileSelectedFile;
    protected Action itsUpdateProteinAction,itsUpdateEnzymeAction;
    private ProteinUpdateManager itsProteinUpdateManager;
    private Action itsSpecifyMZChargeStAction;
    private Map<Integer,Integer> itsCustomGalmetiaMap;
    private int itsSelectedCustomGalmetiaView;
    protected MSnFragmentationManager itsMSnFragmentationManager;
    private Action itsViewProjectTreePanleAction,itsViewMSnHierarchyPanelAction;
    private PMenuItem itsViewProjectTreePanelChkBox,itsViewMSnHierarchyPanelChkBox;
    public static final int GALMETIA_SEARCH_RESULTS_TAB_INDEX = 1;
    public static final int MSn_FRAGMENTS_TAB_INDEX = 2;
    private boolean isBrukerDaltonicsInstalled=false,isAnalystAppInstalled = false;
    private boolean isThermoMSFileReaderInstalled=false;
    protected Action itsGPQC_HTPSearchAction,itsGPQA_AgilentSearchAction;
    private GPQCSearchDropDownButton itsGPQASearchDropDownButton;
    private List itsRequestList;
    protected Action itsLoad_GPQCProfileResults;
    private PMenu itsFetchGPQCResults;
    private GPQCResultLoadingBtn itsDropBtn_GPQCFetchBtn;
    private Action itsViewSearchParameterAction;
    protected Action itsShowGPQCStructureAction,itsShowGPQCFragmentsAction;
    GalmetiaModule itsGalmetiaModule;
    GPQCModule itsGPQCModule;
    private Action itsLoadProfileFromHTPFolderAction;
    private static String itsProjectTreeNodeOldName;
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

    public TopFrame(PApplication theApp, String theTitleImage, String theHelpFileName)
    {
    	// TABLE_HEADER_FONT is static, so every TopFrame built overwrites it. It opens a PRE and a
    	// FONT tag using the content pane's font family at size 2 and leaves both tags unclosed
    	// for the caller to complete.
    	TABLE_HEADER_FONT = new StringBuilder("<PRE><FONT FACE=  ").append(getContentPane().getFont().getFamily()).append(" SIZE=2>").toString();
    	
		itsImageLoader = this.getClass().getClassLoader();
		// The icon is looked up as "images/<theTitleImage>" relative to the class loader root.
		URL aImagePath = itsImageLoader.getResource(new StringBuilder("images/").append(theTitleImage).toString());
		itsServerInfo = new ServerInfo();
		setIconImage(Toolkit.getDefaultToolkit().getImage(aImagePath));
		itsErrorFlag = false;
		itsApp = theApp;
		itsHelpFileName = theHelpFileName;
		itsStatusBar = new StatusBarPanel();
		itsAnnotationMap=new HashMap();
		// Order matters: init creates the managers and sizes the frame through setFrameProperties.
		// Only after that are the menus, toolbar and layout built.
		intializeGUIConst();
		init();
		createMenuToolBar();
		setLayout();
		
		// The output path always ends with a separator. For example, user.dir "/home/u" and an
		// OUTPUT value of "Out" give "/home/u/Out/".
		itsDirectoryPath = new StringBuilder(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append(MenuBundle.getValue("OUTPUT")).append(System.getProperty("file.separator")).toString();
		// The temp path likewise ends with a separator, built from Utility.getTempFolderString().
		itsTempDirectoryPath = new StringBuilder(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append(Utility.getTempFolderString()).append(System.getProperty("file.separator")).toString();
	
		// the memory monitor is shown when a "showMem" entry exists in the temp folder
		String aTempDirectoryPath = new StringBuilder(String.valueOf(itsTempDirectoryPath)).append(System.getProperty("file.separator")).append("showMem").toString();
		
		// Only the existence of the entry is tested. It may be an empty file or a directory.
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
		    // The ProjectManager is created before the XML is read. A parse failure therefore
		    // leaves it set while the drawing fields stay null.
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
		    itsGalmetiaDrawingManagerObj = new GalmetiaDrawingManager(this, itsGalmetiaDrawingAttributesObj);
		    itsGlycoPeptideDrawingManagerObj = new GlycoPeptideDrawingManager(this, itsGalmetiaDrawingAttributesObj);
		}
		catch(Exception e)
		{
		    e.printStackTrace();
		}
    }
    
    /**
     * Nearly every manager receives this frame, so they are created here, before the menus that
     * use them exist.
     */
    protected void init()
	{
		itsProfileResultMap = new HashMap();
		// This must run before the managers below. GalmetiaManager takes
		// itsGalmetiaDrawingAttributesObj and ExportManager takes itsGalmetiaDrawingManagerObj, and
		// both fields are first assigned inside initProjectMng.
		initProjectMng();
		itsGalmetiaModule = new GalmetiaModule(this);
		itsGalmetiaManager = new GalmetiaManager(this,itsGalmetiaDrawingAttributesObj);
		itsGPQCModule = new GPQCModule(this);
		itsGPQCManager = new GPQCManager(this);
		itsNewGalmetiaDrawManager = new NewGalmetiaDrawManager(this);
		itsMSnFragmentationManager = new MSnFragmentationManager(this);
		itsChartManager=new ChartManager(this);
		itsExportManager=new ExportManager(this,itsGalmetiaDrawingManagerObj);
		itsGlycoPeptideManager = new GlycoPeptideManager(this);
		// Search threads are grouped under the fixed name "SearchThreadGroup". Every TopFrame
		// creates its own group with that same name.
		itsSearchThreadGroup = new ThreadGroup(itsThreadGroupName);
		 // Like the ProjectManager, the profile manager is rooted at <user.dir>/<DEFAULT_PATH> and
		 // created with false as its last argument.
		 itsSearchProfileManager = new ProfileManager(this, System.getProperty("user.dir") + System.getProperty("file.separator") + PApplication.DEFAULT_PATH, false);
		 setFrameProperties();
		 // The installation checks run after the frame properties are set and before the LC-MS and
		 // quantitation managers are created.
		 CheckInstallationOfAnalyst();
		 checkInstallationofBrukersCompassXport();
		 itsLCMSDataAnalysisManager = new LCMSDataAnalysisManager(this);
		 itsGalmetiaQuantitationManager = new GalmetiaQuantitationManager(this);
	}
    
    protected void setFrameProperties()
	{
		// The default close operation is changed only in SD mode, so elsewhere the JFrame default
		// applies before AppWindowListener runs.
		if(ServerInfo.isSD)
		{
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		}
    	addWindowListener(new AppWindowListener());
    	addComponentListener(new FrameResizeListener());
    	// The frame fills the screen width and the screen height minus 25 pixels. For example, a
    	// 1920x1080 screen gives 1920x1055. itsFrameHeight records that height after setSize has
    	// applied it.
    	setSize(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height-25);
    	itsFrameHeight = getSize().height;
	}
   
    public void setAction()
    {
       
    }
    
    /**
     * This returns the accession, definition and sequence-length labels, in that order, as column
     * headers for the sequence view.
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
     * ACTIVE_FRAME is static and shared by every TopFrame. It is assigned only after setVisible
     * succeeds.
     */
    public void setActiveFrame(SeqInternalFrame theSeqFrame)
    {
		// A null or failing frame is caught and printed. Then ACTIVE_FRAME either keeps its
		// previous value or points at a frame that was made visible but not yet enabled.
		try
		{
		    theSeqFrame.setVisible(true);
		    ACTIVE_FRAME = theSeqFrame;
		    // The active frame is made non-resizable before it is enabled.
		    ACTIVE_FRAME.setResizable(false);
		    theSeqFrame.setEnabled(true);
		}
		catch(Exception e)
		{
		    e.printStackTrace();
		}
 
    }
}
