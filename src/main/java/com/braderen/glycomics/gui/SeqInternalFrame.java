package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SelectedGPQCInfo;
import com.braderen.glycomics.data.SelectedGalmetiaInfo;
import com.braderen.glycomics.data.SelectedGlycoPeptideInfo;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.GPQCScoreModel;
import com.braderen.product.data.GalmetiaQuantitationGalmetiaViewModel;
import com.braderen.product.data.GalmetiaQuantitationScanViewModel;
import com.braderen.product.data.GalmetiaScoreModel;
import com.braderen.product.data.GlycoPeptideScoreTableModel;
import com.braderen.product.data.LCMSDataAnalysisMSSearchResultsModel;
import com.braderen.product.data.LCMSDataAnalysisPeakListModel;
import com.braderen.product.data.LCMSDataAnalysisSearchResultsModel;
import com.braderen.product.data.LCMSDataAnalysisSearchResultsModel_GPQC;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.TableColumnModel;

import sg.galmetia.gui.GalmetiaCanvas;
import sg.galmetia.gui.GalmetiaPanel;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import javax.swing.JLabel;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewFilterResultsParam;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.database.MonomerInfoDataModule;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.product.data.FileBundle;
import com.braderen.product.utility.Utility;
import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JScrollPane;
import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.control.GlycoPeptideFragmentGenerator;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.product.app.CustomHostnameVerifier;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;
import javax.swing.table.TableModel;
import com.braderen.glycomics.data.AlternatePeptideData;
import javax.swing.ListSelectionModel;
import com.braderen.product.gui.ViewLog;
import com.braderen.glycomics.data.SequenceSearchParameter;
import java.awt.Font;
import java.awt.Toolkit;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import java.sql.SQLException;
import java.text.DecimalFormat;
import javax.swing.event.ListSelectionEvent;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.database.GlycoPeptideModule;
import com.braderen.glycomics.manager.ConnectionManager;
import com.braderen.glycomics.control.GPQCFetchGlycoPepFragResultsFromLocalOrServer;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewColumnsParam;
import javax.swing.tree.TreeNode;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;
import java.util.Set;

/**
 * This class is for the internal frame. The frame can be of different types. Which is decided by the member variable itsType that is set by the
 *          constructor that is used. The different types are 1. Profile 2. Text Sequence 3. Structure 4. Glycopeptide 5. LCMS data analysis
 *          6. Galmetia quantitation
 */
public class SeqInternalFrame extends JInternalFrame {

    /** Scale factor applied to split pane divider sizes */
    public static double DIVIDER_SIZE_FACTOR = 1.25d;

    /**
     * Version number of the database on the server.
     */
    public static float SERVERDBVERSION = giveServerDBversion();

    /*
     * Index of the most recently selected row; reset when the frame is built.
     */

    public static int LAST_SELECTED_ROW = -1;
    /*
     * Private Member Variables
     */

    // Split pane shown in the search result tab.
    private JSplitPane itsSplitPane;

    private TopFrame itsTopFrame;

    // Split pane shown in the similar structures tab of the Structure Frame
    private JSplitPane itsSimilarStructureSplitPane;

    // Represents the panel for score columns of the similar structures.
    private GScorePanel itsGScorePanelForSimilarStructure;

    // Static information about the selected similar structure.
    private GInfoPanel itsGInfoPanelForSimilarStructure;

    private GalmetiaScoreModel itsStructureModelForSimilarStructure = null;

    // Represents the panel for score columns that are to be displayed on the server.
    private GScorePanel itsGScorePanel;

    // Represents Panel for GPQCScore
    private GPQCScorePanel itsGPQCScorePanel;
    // Static information about the selected search results.
    private GInfoPanel itsGInfoPanel;
    // Static information about the selected GPQC search results.
    private GPQCInfoPanel itsGPQCInfoPanel;

    // The scoring model which is maintained internally.
    private GalmetiaScoreModel itsGSModel = null;

    private GalmetiaScoreModel itsSeqModel = null;

    private GalmetiaScoreModel itsStructureModel = null;

    // The scoring model for GPQC search results.
    private GPQCScoreModel itsGPQCScoreModel = null;

    private MSProfilePanel itsMSProfilePanel;
    private MSAnnotationPanel itsMSAnnotationPanel;

    private GalmetiaPanel itsGalmetiaPanel;
    private SelectedGalmetiaInfo itsSelectedGalmetiaInfo;
    private SelectedGPQCInfo itsSelectedGPQCInfo;
    private ProfileTreeNode itsProfileTreeNode = null;
    private SequenceTreeNode itsSequenceTreeNode = null;
    private StructureTreeNode itsStructureTreeNode = null;

    private GalmetiaDrawingManager itsDrawingManager;

    public String aGalmetiaID;
    // Stores the size of row in Right side Panel
    public static int itsOtherDBURLRowHeight;
    public static int itsReactionURLRowHeight;
    public static int itsPathwayURLRowHeight;
    public static int itsEnzymeURLRowHeight;

    private static int itsKey = 0;

    private static int itsSelectedRow = 0;
    private static int itsEmptyProfile = 0;
    private static int itsEmptyProfileForSimilar = 0;

    private static String itsGalmetiaID = new String();

    private JButton itsGalmetiaShowButton;
    private JButton itsShowGPQCStructureButton;
    private JButton itsShowGPQCFragmentButton;
    private JButton itsSimilarGalmetiaShowButton;
    private JButton itsFragShowButton;
    private JButton itsSimilarFragShowButton;

    private SGProgressBarDlg itsSGProgressBarDlg;

    private List itsMSProfileDataList;

    private int itsPreviousSelectedIndex = 0;

    private int itsType = 0;
    // Member Variables for the different values of itsType
    private final int PROFILE = 1;
    private final int SEQUENCE = 2;
    private final int STRUCTURE = 3;
    private final int GLYCOPEPTIDE = 4;
    private final int LCMS = 5;

    public GalmetiaCanvas canvas;
    JPanel itsWarningPanel = null;
    private JButton itsEditGalmetiaInfoBtn;

    private JButton itsFetchKCFForGalmetia;

    // Glycopeptide
    private GlycopeptideTreeNode itsGlycopeptideTreeNode = null;
    private boolean isGlycoPeptide = false;
    private GlycoPeptideScoreTableModel itsGlycoPeptideScoreModel = null;
    private GlycoPeptideScoreTablePanel itsGlycoPeptideScoreTablePanel = null;

    private JButton itsGalmetiaCompositionShowBtn;

    private GlycoPeptideInfoPanel itsGlycoPeptideInfoPanel = null;

    private JButton itsGlycoPeptideStructureShowBtn;
    private JButton itsGlycoPeptideFragmentsShowBtn;
    private String itsPeptideSequence = null;
    private SelectedGlycoPeptideInfo itsSelectedGlycoPeptideInfo;
    private JButton itsCompareWithExpMSDataButton;
    private int itsMaxSizeofInformatoryData = -1;
    private static int itsGlycoPeptideSelRow = -1;
    private boolean itsIsShowGlycoPeptideAnnValCallStatus = false;
    private JButton itsAlternateResultsBtn;
    private static boolean itsIsExtraNGOCRowAdded = false;
    private static boolean itsIsDisplayPeptideMassRowAdded = false;
    private MSnHierarchyPanel itsMSnHierarchyPanel;
    private JSplitPane itsMSnSplitPane;
    private JButton itsDeletePeptideBtn;

    private int itsOtherDBURLRowHeight_2;

    private boolean isNode_WithData_Selected; // Whether the frame shows a node that carries data

    private boolean isFirstSelection_ForGPQCSearchResultsRow = true;

    private boolean itsIsUserDefAdductCombinationSelected_ForSelectedNode = false;

    public static boolean itsIsView_AGlyca_ButtonRowAdded_For_G_Gp_Seq = false;
    public static boolean itsIsView_Biological_Source_ButtonRowAdded_For_G_Gp_Seq = false;

    public static boolean itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC = false;
    public static boolean itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC = false;

    public static boolean itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC = false;
    public static boolean itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_2_For_GPQC = false;

    public static boolean IsInfoPanelForSequenceNode = false;

    // LCMS data analysis
    private boolean isTabAdded;
    private final int LCMSDATAANALYSIS = 5;
    private Vector itsProfileDataVector = null;

    private JButton itsGenerateReportButtonForPeakList;

    private boolean itsIsSearchResultsModelUpdated;

    public JTabbedPane itsSearchTabbedPane;
    private int itsPreviousSelectedTab_SearchResults = -1;

    // Galmetia Quantitation
    private final int GLYCANQUANTITATION = 6;
    private GalmetiaQuantitationGalmetiaViewPanel itsGalmetiaQuantitationGalmetiaViewPanel;
    private GalmetiaQuantitationScanViewPanel itsGalmetiaQuantitationScanViewPanel;
    private GalmetiaQuantitationFilterGalmetiaViewColumnPanel itsGalmetiaQuantitationFilterGalmetiaViewColumnPanel;
    private TableColumnModel itsGalmetiaViewTableColumnModel;
    private Vector itsGalmetiaTableColumnVector;
    private GalmetiaQuantitationScanViewModel itsGalmetiaQuantitationScanViewModel;
    private GalmetiaQuantitationGalmetiaViewModel itsGalmetiaQuantitationGalmetiaViewModel;

    private List itsReporterIonColumnNameList = new ArrayList();

    private int itsGalmetiaIDColumnIndex;

    public SeqInternalFrame() {

        setFrameProperties();
        setTitle(MenuBundle.getValue("PLEASE_SELECT_VALID_NODE"));

        ClassLoader aImageLoader = getClass().getClassLoader();

        ImageIcon aIcon = new ImageIcon(aImageLoader.getResource("images/Warning.gif"));
        setFrameIcon(aIcon);

        isNode_WithData_Selected = false;
        initGUI();

        setVisible(true);
        show();
    }

    public SeqInternalFrame(int theInt) {}

    /**
     * This is the constructor for the case of theProfileTreeNode being not equal to null.
     *
     * @param theProfileTreeNode
     *            Represents the node in the tree.
     *@param theTopFrame
     *            Representation of the TopFrame.
     */
    public SeqInternalFrame(ProfileTreeNode theProfileTreeNode, TopFrame theTopFrame) {

        isGlycoPeptide = false;
        itsType = PROFILE;

        itsTopFrame = theTopFrame;
        itsProfileTreeNode = theProfileTreeNode;
        itsDrawingManager = theTopFrame.getDrawingManager();

        isNode_WithData_Selected = true;

        if ((itsProfileTreeNode.getParentName() != null) && (itsProfileTreeNode.getParentName().length() > 0)) {
            setTitle(itsProfileTreeNode.getProfileName() + " (" + itsProfileTreeNode.getParentName() + ")");
        } else {
            setTitle(itsProfileTreeNode.getProfileName());
        }

        setFrameProperties();
        initGUI();

        setVisible(true);
    }

    /**
     * This is the constructor for the case of theSeqeunceTreeNode being not equal to null.
     *
     * @param theSequenceTreeNode
     *            Represents the node in the tree.
     *@param theTopFrame
     *            Representation of the TopFrame.
     */
    public SeqInternalFrame(SequenceTreeNode theSequenceTreeNode, TopFrame theTopFrame) {

        isGlycoPeptide = false;
        itsType = SEQUENCE;

        itsTopFrame = theTopFrame;
        itsSequenceTreeNode = theSequenceTreeNode;
        itsDrawingManager = theTopFrame.getDrawingManager();
        setTitle(itsSequenceTreeNode.getSequenceName());

        isNode_WithData_Selected = true;

        setFrameProperties();
        initGUI();

        setVisible(true);
    }

    /**
     * This is the constructor for the case of theStructureTreeNode being not equal to null.
     *
     * @param theStructureTreeNode
     *            Represents the node in the tree.
     *@param theTopFrame
     *            Representation of the TopFrame.
     */
    public SeqInternalFrame(StructureTreeNode theStructureTreeNode, TopFrame theTopFrame) {

        itsType = STRUCTURE;

        itsTopFrame = theTopFrame;
        itsStructureTreeNode = theStructureTreeNode;
        itsDrawingManager = theTopFrame.getDrawingManager();
        setTitle(itsStructureTreeNode.getStructureName());

        isNode_WithData_Selected = true;

        setFrameProperties();
        initGUI();

        setVisible(true);
    }

    /**
     * This is the constructor for the case of theGlycopeptideTreeNode being not equal to null.
     *
     * @param theGlycopeptideTreeNode
     *            Represents the node in the tree.
     *@param theTopFrame
     *            Representation of the TopFrame.
     */
    public SeqInternalFrame(GlycopeptideTreeNode theGlycopeptideTreeNode, TopFrame theTopFrame) {
        isGlycoPeptide = true;
        itsType = GLYCOPEPTIDE;

        itsTopFrame = theTopFrame;
        itsGlycopeptideTreeNode = theGlycopeptideTreeNode;
        itsDrawingManager = theTopFrame.getDrawingManager();
        setTitle(itsGlycopeptideTreeNode.getGlycopeptideName());

        isNode_WithData_Selected = true;

        setFrameProperties();
        initGUI();

        setVisible(true);
    }

    /**
     * This is the constructor for the case of LCMSDataAnalysis tree node
     *
     * @param theLCMSDataAnalysisTreeNode
     *            Represents the node in the tree.
     *@param theTopFrame
     *            Representation of the TopFrame.
     */

    public SeqInternalFrame(LCMSDataAnalysisTreeNode theLCMSDataAnalysisTreeNode, TopFrame theTopFrame) {
        itsType = LCMSDATAANALYSIS;

        itsTopFrame = theTopFrame;
        itsLCMSDataAnalysisTreeNode = theLCMSDataAnalysisTreeNode;
        setTitle(itsLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName());

        setFrameProperties();

        itsProfileDataVector = null;

        initGUI();
        setVisible(true);
    }

    public SeqInternalFrame(GalmetiaQuantitationTreeNode theGalmetiaQuantitationTreeNode, TopFrame theTopFrame) {
        itsType = GLYCANQUANTITATION;

        itsTopFrame = theTopFrame;
        itsGalmetiaQuantitationTreeNode = theGalmetiaQuantitationTreeNode;
        setTitle(itsGalmetiaQuantitationTreeNode.getGalmetiaQuantitationNodeName());

        setFrameProperties();

        itsProfileDataVector = null;

        initGUI();
        setVisible(true);
    }

    /**
     * If the seeqInternalFrame is of type SEQUENCE, then this method returns the SequenceTreeNode represented by the frame.
     *
     * @return com.braderen.glycomics.data.SequenceTreeNode
     */
    public SequenceTreeNode getSequenceTreeNode() {
        return itsSequenceTreeNode;
    }

    /**
     * If the seeqInternalFrame is of type STRUCTURE, then this method returns the StructureTreeNode represented by the frame.
     *
     * @return com.braderen.glycomics.data.StructureTreeNode
     */
    public StructureTreeNode getStructureTreeNode() {
        return itsStructureTreeNode;
    }

    // Sets the properties of the frame.
    public void setFrameProperties() {
        setResizable(true);

        // Removes the mouse motion listeners to make the frame unmovable.
        Component aNorth = ((BasicInternalFrameUI) this.getUI()).getNorthPane();

        MouseMotionListener[] actions = aNorth.getListeners(MouseMotionListener.class);

        for (int i = 0; i < actions.length; i++)
            aNorth.removeMouseMotionListener(actions[i]);

        ClassLoader aImageLoader = getClass().getClassLoader();
        Icon aIcon = null;

        // Pick the frame icon for the frame type.
        switch (itsType) {
        case PROFILE: {
            aIcon = new ImageIcon(aImageLoader.getResource("images/profile_frame.gif"));
            break;
        }
        case SEQUENCE: {
            aIcon = new ImageIcon(aImageLoader.getResource("images/sequence.gif"));
            break;
        }
        case STRUCTURE: {
            aIcon = new ImageIcon(aImageLoader.getResource("images/drawglycan.gif"));
            break;
        }
        case GLYCOPEPTIDE: {
            aIcon = new ImageIcon(aImageLoader.getResource("images/analyze_GP.gif"));
            break;
        }
        case LCMS: {
            aIcon = new ImageIcon(aImageLoader.getResource("images/MSSearchFrame.gif"));
            break;
        }

        case GLYCANQUANTITATION: {
            aIcon = new ImageIcon(aImageLoader.getResource("images/quantitation_SG.gif"));
            break;
        }

        default:
            break;
        }

        setFrameIcon(aIcon);
    }

    JTabbedPane itsTabbedPane = new JTabbedPane();
    private LCMSDataAnalysisMSSearchResultsModel itsLCMSDataAnalysisMSSearchResultsModel;
    private LCMSDataAnalysisMSSearchResultsPanel itsLCMSDataAnalysisMSSearchResultsPanel;
    private LCMSDataAnalysisPeakListModel itsLCMSDataAnalysisPeakListModel;
    private LCMSDataAnalysisPeakListPanel itsLCMSDataAnalysisPeakListPanel;
    private PDefaultTableModel itsLCMSDataAnalysisProfileModel;
    private LCMSDataAnalysisProfilePanel itsLCMSDataAnalysisProfilePanel;
    private LCMSDataAnalysisSearchResultsModel itsLCMSDataAnalysisSearchResultsModel;
    private LCMSDataAnalysisSearchResultsPanel itsLCMSDataAnalysisSearchResultsPanel;
    private LCMSDataAnalysisTreeNode itsLCMSDataAnalysisTreeNode;
    private LCMSDataAnalysisSearchResultsModel_GPQC itsLCMSDataAnalysisSearchResultsModel_GPQC;
    private LCMSDataAnalysisSearchResultsPanel_GPQC itsLCMSDataAnalysisSearchResultsPanel_GPQC;
    private GalmetiaQuantitationTreeNode itsGalmetiaQuantitationTreeNode;

    /**
     * Builds the panels and tabs shown in the frame according to the type of the selected node.
     */

    private void initGUI() {

        int aMSLevel = 0;
        int aProfileNo = -1;

        if (itsProfileTreeNode != null) {
            addPanelsToSplitPane();
        } else if (itsSequenceTreeNode != null) {
            addSeqPanelToSplitPane();
        } else if (itsStructureTreeNode != null) {
            addStructurePanelToSplitPane();
        } else if (itsGlycopeptideTreeNode != null) {
            addGlycoPeptidePanelsToSplitPane();
        } else if (itsLCMSDataAnalysisTreeNode != null) {
            aProfileNo = itsLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
            if (itsLCMSDataAnalysisTreeNode.getDefaultParamObj() != null) {
                aMSLevel = itsLCMSDataAnalysisTreeNode.getDefaultParamObj().getMSLevel();
            }

            // Fragmentation data gets the MS/MS panels
            if ((aMSLevel == 1) || (aMSLevel == 0)) {
                addLCMSDataAnalysisSearchPanelToSplitPane();
            } else {
                addLCMSDataAnalysisMSMSSearchResultsPanelsToSplitPane();
            }

        } else if ((ServerInfo.isEE || ServerInfo.isTMT) && itsGalmetiaQuantitationTreeNode != null) {
            aProfileNo = itsGalmetiaQuantitationTreeNode.getGalmetiaQuantitationNodeNumber();
            addGalmetiaQuantitationPanelsToSplitPane();
        }
        switch (itsType) {
        case PROFILE:
            itsTabbedPane.addChangeListener(new TabbedPaneListener());
            itsTabbedPane.addTab(MenuBundle.getValue("MS_PROFILE"), itsMSProfilePanel);
            itsTabbedPane.addTab(MenuBundle.getValue("SEARCH_RESULT"), itsSplitPane);
            itsTabbedPane.addTab(MenuBundle.getValue("ANNOTATED_PEAKLIST"), itsMSAnnotationPanel);

            // Disables Tabs for which there is no data
            if (((ArrayList) itsMSProfileDataList.get(0)).size() == 0) {
                itsTabbedPane.setEnabledAt(0, false);
                itsTabbedPane.setEnabledAt(2, false);
                itsTabbedPane.setSelectedIndex(1);
            }

            break;

        case SEQUENCE:
            itsTabbedPane.addTab(MenuBundle.getValue("SEARCH_RESULT"), itsSplitPane);

            break;

        case STRUCTURE:

            itsTabbedPane.addChangeListener(new TabbedPaneListener());
            itsTabbedPane.addTab(MenuBundle.getValue("MS_PROFILE"), itsMSProfilePanel);
            itsTabbedPane.addTab(MenuBundle.getValue("DRAW_GALMETIA_TITLE"), itsGalmetiaPanel);
            itsTabbedPane.addTab(MenuBundle.getValue("SIMILAR_STR_TAB_TITLE"), itsSimilarStructureSplitPane);
            itsTabbedPane.addTab(MenuBundle.getValue("GALMETIA_INFORMATION"), itsSplitPane);
            itsTabbedPane.addTab(MenuBundle.getValue("MS_ANNOTATION"), itsMSAnnotationPanel);

            // Disables Tabs for which there is no data
            if (((ArrayList) itsMSProfileDataList.get(0)).size() == 0) {
                itsTabbedPane.setEnabledAt(0, false);
            }

            if ((itsStructureModelForSimilarStructure == null) || (itsStructureModelForSimilarStructure.getRowCount() == 0)) {
                itsTabbedPane.setEnabledAt(2, false);
            }
            if ((itsStructureModel == null) || (itsStructureModel.getRowCount() == 0)) {
                itsTabbedPane.setEnabledAt(3, false);
            }
            if ((((ArrayList) itsMSProfileDataList.get(0)).size() == 0) || (itsStructureModel == null) || (itsStructureModel.getRowCount() == 0)) {
                itsTabbedPane.setEnabledAt(4, false);
            }
            itsTabbedPane.setSelectedIndex(1);

            break;
        case GLYCOPEPTIDE:
            itsTabbedPane.addChangeListener(new TabbedPaneListener());
            itsTabbedPane.addTab(MenuBundle.getValue("MS_PROFILE"), itsMSProfilePanel);
            itsTabbedPane.addTab(MenuBundle.getValue("SEARCH_RESULT"), itsSplitPane);
            itsTabbedPane.addTab(MenuBundle.getValue("MS_ANNOTATION"), itsMSAnnotationPanel);
            break;

        case LCMS:
            int aParentProfileNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aProfileNo);
            itsTabbedPane.addChangeListener(new TabbedPaneListener());
            if (aParentProfileNo == 0) {
                itsTabbedPane.addTab(MenuBundle.getValue("PEAK_LIST"), itsLCMSDataAnalysisPeakListPanel);
                itsTabbedPane.addTab(MenuBundle.getValue("SEARCH_RESULT"), itsSplitPane);
                itsTabbedPane.addTab(MenuBundle.getValue("ANNOTATED_PEAKLIST"), itsMSAnnotationPanel);
            } else {

                // Fragmentation

                if ((aMSLevel == 1) || (aMSLevel == 0)) {
                    itsTabbedPane.addTab(MenuBundle.getValue("MS_PROFILE"), itsLCMSDataAnalysisProfilePanel);
                } else {
                    itsTabbedPane.addTab(MenuBundle.getValue("MS/MS_PROFILE"), itsLCMSDataAnalysisProfilePanel);
                    itsTabbedPane.addTab(MenuBundle.getValue("SEARCH_RESULT"), itsSplitPane);
                    itsTabbedPane.addTab(MenuBundle.getValue("ANNOTATED_PEAKLIST"), itsMSAnnotationPanel);
                    // Select the search results tab when search parameters are available
                    int aSearchType = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo);
                    if ((aSearchType != -1) && (itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchType) != null)) {
                        itsTabbedPane.setSelectedIndex(1);
                    }
                }
            }
            break;

        case GLYCANQUANTITATION:

            itsTabbedPane.addChangeListener(new TabbedPaneListener());
            itsTabbedPane.addTab(MenuBundle.getValue("GALMETIA_VIEW"), itsSplitPane);
            itsTabbedPane.addTab(MenuBundle.getValue("SCAN_VIEW"), itsGalmetiaQuantitationScanViewPanel);
            itsTabbedPane.addTab(MenuBundle.getValue("ANNOTATED_PEAKLIST"), itsMSAnnotationPanel);
            break;

        }
        getContentPane().setLayout(new BorderLayout());

        // Shows a warning panel above the tabs when one applies to a node with data
        if ((giveOlderVersionWarning()) && (isNode_WithData_Selected))
        {
            getContentPane().add(getWarningPanel(), BorderLayout.NORTH);
        }

        getContentPane().add(itsTabbedPane, BorderLayout.CENTER);
        LAST_SELECTED_ROW = -1;

    }

    public GalmetiaPanel getGalmetiaPanel() {
        return itsGalmetiaPanel;
    }



    private JPanel getWarningPanel() {
        JPanel aWarningPanel = new JPanel(new BorderLayout());
        final JLabel aWarningLabel = new JLabel(MenuBundle.getValue("WARNING_MESS"));
        aWarningLabel.setForeground(Color.RED);
        aWarningPanel.add(aWarningLabel, BorderLayout.CENTER);
        final JButton aCloseBtn = new JButton("Close");
        aCloseBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // Assumes the warning panel is still the content pane's first component; pressing
                // the button after it is gone removes whatever sits at index 0.
                getContentPane().remove(getContentPane().getComponent(0));
                revalidate();
            }
        });
        aWarningPanel.add(aCloseBtn, BorderLayout.EAST);
        aWarningPanel.setBackground(Color.yellow);
        return aWarningPanel;

    }

    /**
     * Removes the top component only when no warning is due and it is a JPanel, taken to be the
     * warning panel added at index 0.
     */
    public void refreshAfterSearch() {
        if (!giveOlderVersionWarning()) {
            if (getContentPane().getComponent(0) instanceof JPanel) {
                getContentPane().remove(getContentPane().getComponent(0));
                revalidate();
            }
        }
    }

    /**
     * Any exception while reading the selected node's version, such as a null tree node field or
     * no selection, counts as an older version, so the warning is kept.
     */
    private boolean giveOlderVersionWarning() {
        boolean aOlderVersionWarning;
        float aSelectedProfileDBversion = 0.0f;
        try {
            if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
                aSelectedProfileDBversion = itsTopFrame.getGalmetiaModule().giveProfileDBversion(itsProfileTreeNode.getProfileNumber());

            } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode) {
                aSelectedProfileDBversion = itsTopFrame.getGalmetiaModule().giveProfileDBversion(itsSequenceTreeNode.getSequenceNumber());
            } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {

                aSelectedProfileDBversion = itsTopFrame.getGalmetiaModule().giveProfileDBversion(itsGlycopeptideTreeNode.getGlycopeptideNumber());

            } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {

                aSelectedProfileDBversion = itsTopFrame.getGalmetiaModule().giveProfileDBversion(itsLCMSDataAnalysisTreeNode.getProfileNumber());

            } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) {

                if (ServerInfo.isEE || ServerInfo.isTMT) {
                    aSelectedProfileDBversion = itsTopFrame.getGalmetiaModule().giveProfileDBversion(itsGalmetiaQuantitationTreeNode.getGalmetiaQuantitationNodeNumber());
                }
            }
        } catch (Exception e) {
            return true;
        }

        // A version of 0.0f means nothing was looked up, either an unlisted node type or
        // quantitation without EE or TMT, and is treated as current.
        if (aSelectedProfileDBversion == 0.0f) {
            aOlderVersionWarning = false;
        } else if ((aSelectedProfileDBversion < SeqInternalFrame.SERVERDBVERSION)) {
            aOlderVersionWarning = true;
        } else {
            aOlderVersionWarning = false;
        }

        return aOlderVersionWarning;
    }

    private static float giveServerDBversion() {

        float aServerDBVersion = 0.0f;
        try {
            String aFilePath = System.getProperty("user.dir") + System.getProperty("file.separator")
                    + "Data" + System.getProperty("file.separator") + "dbversion" + ".dat";
            BufferedReader aBufferedReader = new BufferedReader(new FileReader(aFilePath));
            // The appended "f" is accepted by Float.parseFloat as a float suffix, so a line like
            // "3.2" parses as 3.2f; a null first line becomes "nullf" and throws, leaving 0.0f.
            aServerDBVersion = Float.parseFloat(aBufferedReader.readLine() + "f");
            aBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aServerDBVersion;

    }



	public class TabbedPaneListener implements ChangeListener
	{

		@Override
		public void stateChanged(ChangeEvent changeEvent)
		{
			// Tabs are being added or rebuilt while isTabAdded is set, so the selection changes
			// Swing fires during that work are ignored here.
			if (isTabAdded)
				return;
			if (itsType == 3)
			{
				updateViewActions();
				updateModelforStructure();
				if (itsStructureModelForSimilarStructure.getDataVector().size() > 0)
				{
					if (itsTabbedPane.getSelectedIndex() == 2)
					{
						// The selected row is read straight from the table and used as a model row
						// with no view-to-model conversion, so this key matches the selection only
						// while that table is unsorted and unfiltered; column 0 holds the integer
						// key.
						int aKey = (Integer) itsStructureModelForSimilarStructure.getValueAt(itsGScorePanelForSimilarStructure.getTable().getSelectedRow(), 0);
						changePropertiesTable(aKey);
					}
				}
			}
			// Unsaved edits to a structure are only checked when the previous tab was index 1 and
			// the tree selection is a structure node; moving onto the draw-galmetia tab itself never
			// prompts, since that is where the edit continues.
			if (((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof StructureTreeNode) && itsPreviousSelectedIndex == 1)
			{
				boolean isFlag = true;
				if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("DRAW_GALMETIA_TITLE")))
				{
					isFlag = false;
				}
				if (TopFrame.isImageEdited && isFlag)
				{
					int aOption = JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle.getValue("STRUCTURE_SAVE"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
					if (aOption == JOptionPane.YES_OPTION)
					{
						if (!TopFrame.ACTIVE_FRAME.getGalmetiaPanel().saveStructure())
						{
							// A failed save puts the previous tab back; that selection change
							// fires this listener again with itsPreviousSelectedIndex still 1.
							itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
						}
						// After a Yes answer the method returns at once, whether or not the save
						// succeeded, so none of the status-bar or action updates below run for
						// this tab change.
						return;
					} else
					{
						TopFrame.isImageEdited = false;
					}
				}
			}

			if (ServerInfo.isEE || ServerInfo.isTMT)
			{
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode)
				{
					if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("GALMETIA_VIEW")))
					{
						itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
						if (itsGalmetiaQuantitationGalmetiaViewModel != null && itsGalmetiaQuantitationGalmetiaViewPanel != null)
						{
							String aLabelString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGalmetiaQuantitationGalmetiaViewModel.getRowCount();
							((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLabelString);

							if (itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getSelectedRow() < 0)
								return;
							// The galmetia key sits in the second-to-last model column, so adding or
							// removing table columns moves it and breaks this lookup.
							int aKey = (Integer) itsGalmetiaQuantitationGalmetiaViewModel.getValueAt(itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getSelectedRow(), itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getModel().getColumnCount() - 2);

							itsGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(aKey);
							// A second lookup by galmetia ID gives an original ID when one exists;
							// an empty result means the galmetia has none, and its own ID is passed
							// on instead.
							String aOrigGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(itsGalmetiaID);
							if (aOrigGalmetiaID.equals(""))
							{
								itsTopFrame.setGalmetiaID(itsGalmetiaID);
							} else
							{
								itsTopFrame.setGalmetiaID(aOrigGalmetiaID);
							}
						}
					} else
					{
						if (itsGalmetiaQuantitationScanViewModel != null && itsGalmetiaQuantitationScanViewPanel != null)
						{
							String aGalmetiaID = "";
							if (itsGalmetiaQuantitationGalmetiaViewModel.getRowCount() > 0)
							{
								// This reads the selected galmetia-view row without a check, so no
								// selection (-1) is passed to the model here; the galmetia ID is
								// taken from the sixth-from-last model column.
								aGalmetiaID = (String) itsGalmetiaQuantitationGalmetiaViewModel.getValueAt(itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getSelectedRow(),
										getGalmetiaQuantitationGalmetiaViewPanel().getTable().getModel().getColumnCount() - 6);
							}
							if (itsGalmetiaQuantitationScanViewPanel.getGalmetiaQuantitationScanViewFilterResultsParam() == null)
							{
								itsGalmetiaQuantitationScanViewPanel.setGalmetiaQuantitationScanViewFilterResultsParam(new GalmetiaQuantitationScanViewFilterResultsParam());
							}
							// The scan view is refiltered and reloaded only when the galmetia chosen
							// in the galmetia view has changed, so returning to this tab with the
							// same galmetia keeps the user's scan filter.
							if (!(aGalmetiaID.equalsIgnoreCase(itsGalmetiaQuantitationScanViewPanel.getGalmetiaQuantitationScanViewFilterResultsParam().getGalmetiaID())))
							{
								itsGalmetiaQuantitationScanViewPanel.setGalmetiaQuantitationScanViewFilterResultsParam(new GalmetiaQuantitationScanViewFilterResultsParam());
								itsGalmetiaQuantitationScanViewPanel.getGalmetiaQuantitationScanViewFilterResultsParam().setGalmetiaID(aGalmetiaID);
								updateGalmetiaQuantitationScanViewModel();
								if (itsGalmetiaQuantitationScanViewModel.getRowCount() > 0)
								{
									itsGalmetiaQuantitationScanViewPanel.getTable().setRowSelectionInterval(0, 0);
								}
							}
							String aLabelString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGalmetiaQuantitationScanViewModel.getRowCount();
							((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLabelString);

							// With no scan row selected there is nothing to annotate, so the
							// annotated-peak-list tab springs back to the last tab, and the index
							// is recorded before returning.
							if (itsGalmetiaQuantitationScanViewPanel.getTable().getSelectedRow() < 0)
							{
								if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("ANNOTATED_PEAKLIST")))
								{
									itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
								}

								itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
								return;
							}
							int aKey = (Integer) itsGalmetiaQuantitationScanViewModel.getValueAt(itsGalmetiaQuantitationScanViewPanel.getTable().getSelectedRow(), itsGalmetiaQuantitationScanViewPanel.getTable().getModel().getColumnCount() - 2);
							itsGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(aKey);
							String aOrigGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(itsGalmetiaID);
							if (aOrigGalmetiaID.equals(""))
							{
								itsTopFrame.setGalmetiaID(itsGalmetiaID);
							} else
							{
								itsTopFrame.setGalmetiaID(aOrigGalmetiaID);
							}
						}

					}
				}
			}

			if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT")))
			{
				
				if (itsGlycoPeptideScoreModel != null)
				{
					String aLabelString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGlycoPeptideScoreTablePanel.getTable().getRowCount();
					((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLabelString);
					itsTopFrame.disableViewActions();
					itsTopFrame.updateExportActions();
					itsTopFrame.getDeletePeptideAction().setEnabled(true);
				} 
				else if (itsGPQCScoreModel != null)
				{
					String aLabelString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGPQCScorePanel.getTable().getRowCount();
					((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLabelString);
					itsTopFrame.disableViewActions();
					itsTopFrame.updateExportActions();
					itsTopFrame.getDeletePeptideAction().setEnabled(true);
					itsTopFrame.enableGPQCViewActions();
				} 
				else if (itsLCMSDataAnalysisMSSearchResultsModel != null)
				{
					if (itsGScorePanel != null)
					{
						String aLblString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGScorePanel.getTable().getRowCount();
						((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
					}
				} 
				else if (itsGScorePanel != null)
				{
					String aLblString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGScorePanel.getTable().getRowCount();
					((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
				} 
				else if (itsLCMSDataAnalysisSearchResultsPanel != null)
				{
					if (itsLCMSDataAnalysisSearchResultsModel != null)
					{
						// Search results load lazily on the first visit to this tab with an empty
						// model; itsIsSearchResultsModelUpdated stops a second load when the
						// search really found nothing.
						if (itsLCMSDataAnalysisSearchResultsModel.getRowCount() == 0 && !itsIsSearchResultsModelUpdated)
						{
							SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
									MenuBundle.getValue("PROGRESSBAR_LOAD_SEARCH_RESULTS_TITLE"),
									MenuBundle.getValue("PROGRESSBAR_LOAD_SEARCH_RESULTS_MSG"));
							// The progress dialog cannot be closed or stopped, so the loader
							// thread started below runs to completion while it is shown.
							aSGProgressBarDlg.disableStopOrCloseButton();
							LoadLCMSDataAnalysisSearchResultsThread aLoadLCMSDataAnalysisSearchResultsThread = new LoadLCMSDataAnalysisSearchResultsThread(aSGProgressBarDlg, true);
							Thread aProcessThread = new Thread(aLoadLCMSDataAnalysisSearchResultsThread);
							itsTopFrame.getStatusBar().setStatusBarLbl(
									MenuBundle.getValue("PROGRESSBAR_LOAD_SEARCH_RESULTS_MSG"));
							// The thread is started before the dialog is shown, so the load is
							// already running while the dialog is up.
							aProcessThread.start();
							aSGProgressBarDlg.showSGProgressBarDlg();

							itsIsSearchResultsModelUpdated = true;
						}
						((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(MSGBundle.getValue("NUMBER_OF_HITS") + itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowCount());

						if (itsLCMSDataAnalysisSearchResultsModel.getRowCount() > 0)
						{
							itsTopFrame.enableExportActions();
							itsTopFrame.getViewSearchParametersAction().setEnabled(true);
							// This is dereferenced without a null check, so the GPQC model must
							// already exist whenever the plain search-results model does.
							if(itsLCMSDataAnalysisSearchResultsModel_GPQC.getRowCount() > 0)
							{
								itsTopFrame.getGenerateReportAction_LCMSPeakList().setEnabled(true);
							}
							else if(itsLCMSDataAnalysisSearchResultsModel_GPQC.getRowCount() == 0)
							{
								itsTopFrame.getGenerateReportAction_LCMSPeakList().setEnabled(false);
							}
							itsTopFrame.enableViewActions();
						} else
						{
							itsTopFrame.disableViewActions();
							itsTopFrame.disableExportActions();
							itsTopFrame.getViewSearchParametersAction().setEnabled(false);
							if(itsLCMSDataAnalysisSearchResultsModel_GPQC.getRowCount() > 0)
							{
								itsTopFrame.getGenerateReportAction_LCMSPeakList().setEnabled(true);
							}
							else if(itsLCMSDataAnalysisSearchResultsModel_GPQC.getRowCount() == 0)
							{
								itsTopFrame.getGenerateReportAction_LCMSPeakList().setEnabled(false);
							}
						}
					}
					itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();

					if (itsLCMSDataAnalysisSearchResultsModel != null)
					{
						// Column 12 is made the sort column for the result rows; the m/z row index
						// read below sits in column 13.
						itsLCMSDataAnalysisSearchResultsModel.getRowComparator().setSelectedTableIndex(12);
					}
					if (itsLCMSDataAnalysisPeakListPanel != null)
					{
						// The peak-list selection is a view index, so it is mapped to a model row
						// before it is compared with the m/z row index stored in each result row.
						int aIndex = itsLCMSDataAnalysisPeakListPanel.getTable().getSelectedRow();
						if (aIndex != -1)
						{
							int aOriginalIndex = itsLCMSDataAnalysisPeakListPanel.getTable().convertRowIndexToModel(aIndex);
							itsLCMSDataAnalysisSearchResultsPanel.setHighlightedMByZIndex(aOriginalIndex);
							if (itsLCMSDataAnalysisSearchResultsModel != null)
							{
								int aFirstRowToBeHighlighted = -1;
								java.util.Vector aRowDataVector = itsLCMSDataAnalysisSearchResultsModel.getRowDataVector();
								for (int i = 0; i < aRowDataVector.size(); i++)
								{
									// Column 13 of every result row holds, as text, the peak-list
									// model row it belongs to; the first match is the row to
									// scroll to.
									String aMZRowIndexStr = ((java.util.Vector) aRowDataVector.get(i)).get(13).toString();
									int aMZRowIndex = new Integer(aMZRowIndexStr);
									if (aMZRowIndex == aOriginalIndex) //ie)If m/z row matches
									{
										aFirstRowToBeHighlighted = i;
										break;
									}
								}
								if (aFirstRowToBeHighlighted > -1)
								{
									// The scroll offset assumes a fixed row height: with 20-pixel
									// rows, a match at row 5 scrolls to 100 pixels.
									itsLCMSDataAnalysisSearchResultsPanel.getSearchedResultsScrollPane().getVerticalScrollBar().setValue(itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowHeight() * aFirstRowToBeHighlighted);
								}
							}
						}
					}
					
					// A negative remembered sub-tab means none has been chosen yet, so the first
					// non-empty one is picked: the search results (0) before the GPQC results (1).
					// If both are empty the selection stays as it is.
					if(itsPreviousSelectedTab_SearchResults < 0)
					{
						if(itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowCount() > 0)
						{
							itsSearchTabbedPane.setSelectedIndex(0);
						}
						else if(itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowCount() > 0)
						{
							itsSearchTabbedPane.setSelectedIndex(1);
						}
					}
					else
					{
						itsSearchTabbedPane.setSelectedIndex(itsPreviousSelectedTab_SearchResults);
					}
				}
				
				
				if (itsLCMSDataAnalysisSearchResultsPanel_GPQC != null)
				{
					if (itsLCMSDataAnalysisSearchResultsModel_GPQC != null && 
							itsLCMSDataAnalysisSearchResultsModel_GPQC.getRowCount() == 0)
					{
						// Unlike the load above, this one has no guard flag, so it runs again on
						// every visit while the GPQC model stays empty.
						SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
								MenuBundle.getValue("PROGRESSBAR_LOAD_SEARCH_RESULTS_TITLE"),
								MenuBundle.getValue("PROGRESSBAR_LOAD_SEARCH_RESULTS_MSG"));
						aSGProgressBarDlg.disableStopOrCloseButton();
						LoadLCMSDataAnalysisSearchResults_GPQCThread aLoadLCMSDataAnalysisSearchResultsThread = new LoadLCMSDataAnalysisSearchResults_GPQCThread(aSGProgressBarDlg, true);
						Thread aProcessThread = new Thread(aLoadLCMSDataAnalysisSearchResultsThread);
						itsTopFrame.getStatusBar().setStatusBarLbl(
								MenuBundle.getValue("PROGRESSBAR_LOAD_SEARCH_RESULTS_MSG"));
						aProcessThread.start();
						aSGProgressBarDlg.showSGProgressBarDlg();
					}
					
					itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();

					if (itsLCMSDataAnalysisSearchResultsModel_GPQC != null)
					{
						itsLCMSDataAnalysisSearchResultsModel_GPQC.getRowComparator().setSelectedTableIndex(12);
					}
					
					
					if (itsLCMSDataAnalysisPeakListPanel != null)
					{
						int aIndex = itsLCMSDataAnalysisPeakListPanel.getTable().getSelectedRow();
						if (aIndex != -1)
						{
							int aOriginalIndex = itsLCMSDataAnalysisPeakListPanel.getTable().convertRowIndexToModel(aIndex);
							itsLCMSDataAnalysisSearchResultsPanel_GPQC.setHighlightedMByZIndex(aOriginalIndex);
							if (itsLCMSDataAnalysisSearchResultsModel_GPQC != null)
							{
								int aFirstRowToBeHighlighted = -1;
								java.util.Vector aRowDataVector = itsLCMSDataAnalysisSearchResultsModel_GPQC.getRowDataVector();
								for (int i = 0; i < aRowDataVector.size(); i++)
								{
									String aMZRowIndexStr = ((java.util.Vector) aRowDataVector.get(i)).get(13).toString();
									int aMZRowIndex = new Integer(aMZRowIndexStr);
									if (aMZRowIndex == aOriginalIndex) //ie)If m/z row matches
									{
										aFirstRowToBeHighlighted = i;
										break;
									}
								}
								if (aFirstRowToBeHighlighted > -1)
								{
									itsLCMSDataAnalysisSearchResultsPanel_GPQC.getSearchedResultsScrollPane().getVerticalScrollBar().setValue(itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowHeight() * aFirstRowToBeHighlighted);
								}
							}
						}
					}
					
					if(itsPreviousSelectedTab_SearchResults < 0)
					{
						if(itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowCount() > 0)
						{
							itsSearchTabbedPane.setSelectedIndex(0);
						}
						else if(itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowCount() > 0)
						{
							itsSearchTabbedPane.setSelectedIndex(1);
						}
					}
					else
					{
						itsSearchTabbedPane.setSelectedIndex(itsPreviousSelectedTab_SearchResults);
					}
					
				}
				
				if (itsType == 1)
				{
					if (itsGPQCScoreModel == null)
					{
						// For itsType 1 without a GPQC model, itsGSModel must not be null, and the
						// view actions follow whether it has any rows.
						if (itsGSModel.getRowCount() > 0)
						{
							itsTopFrame.enableViewActions();
						} else
						{
							itsTopFrame.disableViewActions();
						}
					}
				}
				itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
				
				// The hit count in the status bar follows whichever search sub-tab is showing: 0
				// is the plain results and any other index is GPQC.
				if(itsLCMSDataAnalysisSearchResultsPanel != null &&
						itsLCMSDataAnalysisSearchResultsPanel_GPQC != null &&
						   itsSearchTabbedPane != null)
				{
					if(itsSearchTabbedPane.getSelectedIndex() == 0)
					{
						((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(MSGBundle.getValue("NUMBER_OF_HITS") + itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowCount());
					}
					else
					{
						((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(MSGBundle.getValue("NUMBER_OF_HITS") + itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowCount());
					}
				}
			} 
			else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("MS_PROFILE")))
			{
				if (itsMSProfilePanel != null && itsMSProfilePanel.getMsProfileTableModel() != null)
				{
					String aLblString = MenuBundle.getValue("NUMBER_OF_M/Z_INTENSITY_VALUES") + itsMSProfilePanel.getMsProfileTable().getRowCount();
					((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
				}
				else if (itsLCMSDataAnalysisProfilePanel != null && 
							(itsLCMSDataAnalysisProfilePanel.getTable().getModel() != null))
				{
					String aLblString = MenuBundle.getValue("NUMBER_OF_M/Z_INTENSITY_VALUES") + itsLCMSDataAnalysisProfilePanel.getTable().getRowCount();
					((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
				}
				else
				{
					String aLblString = MenuBundle.getValue("NUMBER_OF_M/Z_INTENSITY_VALUES") + "0"; 
					((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
				}
			} 
			else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("MS/MS_PROFILE")))
			{
				if (itsLCMSDataAnalysisProfilePanel != null && 
							(itsLCMSDataAnalysisProfilePanel.getTable().getModel() != null))
				{
					String aLblString = MenuBundle.getValue("NUMBER_OF_M/Z_INTENSITY_VALUES") + itsLCMSDataAnalysisProfilePanel.getTable().getRowCount();
					((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
				}
			} //PEAK_LIST
			else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("PEAK_LIST")))
			{
				if (itsLCMSDataAnalysisPeakListPanel != null && 
							(itsLCMSDataAnalysisPeakListPanel.getTable().getModel() != null))
				{
					String aLblString = MenuBundle.getValue("NUMBER_OF_M/Z_INTENSITY_VALUES") + itsLCMSDataAnalysisPeakListPanel.getTable().getRowCount();
					((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
				}
			} 
			else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("MS_ANNOTATION"))
					|| itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("ANNOTATED_PEAKLIST")))
			{

				// If the tree selection is none of the node kinds that carry annotations, the tree
				// is put back to the active frame's node. The kinds are tried in a fixed order,
				// and the first non-null one wins.
				if (((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof ProfileTreeNode) || ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof SequenceTreeNode) || ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof StructureTreeNode) || ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof GlycopeptideTreeNode) || ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof LCMSDataAnalysisTreeNode) || ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof GalmetiaQuantitationTreeNode))
				{
				} else
				{
					JTree aProjectTree = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
					if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null)
					{
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(TopFrame.ACTIVE_FRAME.getProfileTreeNode());
						aProjectTree.setSelectionPath(new TreePath((TopFrame.ACTIVE_FRAME.getProfileTreeNode()).getPath()));
					} else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null)
					{
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(TopFrame.ACTIVE_FRAME.getSequenceTreeNode());
						aProjectTree.setSelectionPath(new TreePath((TopFrame.ACTIVE_FRAME.getSequenceTreeNode()).getPath()));
					} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null)
					{
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(TopFrame.ACTIVE_FRAME.getStructureTreeNode());
						aProjectTree.setSelectionPath(new TreePath((TopFrame.ACTIVE_FRAME.getStructureTreeNode()).getPath()));
					} else if (TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode() != null)
					{
						GlycopeptideTreeNode aSelectedGlycoPeptideNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(aSelectedGlycoPeptideNode);
						aProjectTree.setSelectionPath(new TreePath(aSelectedGlycoPeptideNode.getPath()));
					} else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null)
					{
						LCMSDataAnalysisTreeNode aSelectedLCMSDataAnalysisTreeNode = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode();
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(aSelectedLCMSDataAnalysisTreeNode);
						aProjectTree.setSelectionPath(new TreePath(aSelectedLCMSDataAnalysisTreeNode.getPath()));
					} else if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
					{
						GalmetiaQuantitationTreeNode aSelectedGalmetiaQuantitationTreeNode = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode();
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(aSelectedGalmetiaQuantitationTreeNode);
						aProjectTree.setSelectionPath(new TreePath(aSelectedGalmetiaQuantitationTreeNode.getPath()));
					}
				}
				if ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof GlycopeptideTreeNode)
				{
					try
					{
					((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText("");
					itsTopFrame.getDeletePeptideAction().setEnabled(false);
					// The glycopeptide annotation is loaded only once for this frame while the
					// call-status flag is unset.
					if (!itsIsShowGlycoPeptideAnnValCallStatus)
					{
						showGlycoPeptideAnnotationVal();
					}
					} catch (Exception theEx)
					{
						theEx.printStackTrace();
						if (itsSGProgressBarDlg != null && itsSGProgressBarDlg.isShowing()
								&& itsSGProgressBarDlg.getIsCheckBoxSelected())
						{
							itsTopFrame.getGlycoPeptideManager().getSGProgressBarDlg().dispose();
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						} else
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						}
						// Any failure while showing the annotation puts the previous tab back and
						// returns, so the status and action updates at the end are skipped.
						itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
						return;
					}
				} else if ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
				{
					if(itsSearchTabbedPane != null && itsSearchTabbedPane.getSelectedIndex() == 0)
					{
						// An empty result set for the chosen sub-tab means nothing can be
						// annotated, so the main tab goes back to the previous one instead.
						if(itsLCMSDataAnalysisSearchResultsModel.getRowCount() == 0)
						{
							itsSearchTabbedPane.setSelectedIndex(0);
							itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
						}
						else
							showAnnotationVal();
					}
					else if(itsSearchTabbedPane != null && itsSearchTabbedPane.getSelectedIndex() == 1) //For GPQC
					{
						if(itsLCMSDataAnalysisSearchResultsModel_GPQC.getRowCount() == 0)
						{
							itsSearchTabbedPane.setSelectedIndex(1);
							itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
						}
						else
							showAnnotationVal();
					}
					else
						showAnnotationVal();
				} else
				{
					showAnnotationVal();
				}
				((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText("");
			} else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("DRAW_GALMETIA_TITLE")))
			{
				((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText("");
				StructureTreeNode aStructureTreeNode = null;
				if ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof StructureTreeNode)
				{
					aStructureTreeNode = (StructureTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
				} else
				{
					aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				}

				int aProfileNo = aStructureTreeNode.getStructureNumber();
				int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(aProfileNo);
				StandardSearchParameters aStructureFragmentParameter = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchOption);

				// A missing adduct, or a null hit while reading it, counts the same as having no
				// search parameters: the percent button is disabled.
				boolean aTempFlag = false;
				try
				{
					if (aStructureFragmentParameter != null)
					{
						String aAdduct = aStructureFragmentParameter.getSelectedAdduct();
						if (aAdduct == null)
						{
							aTempFlag = true;
						}
					}
				} catch (NullPointerException theNullPointerException)
				{
					aTempFlag = true;
				}

				if (aStructureFragmentParameter != null && (!aTempFlag))
				{
					MonomerInfoDataModule aMod = new MonomerInfoDataModule();
					int aProfileGalmetiaID = aMod.getProfileGalmetiaID(aStructureTreeNode.getStructureName(), aProfileNo);
					// A profile galmetia ID of 0 means the structure name had no match, so the
					// profile's base galmetia is used instead.
					if (aProfileGalmetiaID == 0)
					{
						aProfileGalmetiaID = itsTopFrame.getGalmetiaModule().getBaseProfileGalmetiaID(aProfileNo);
					}
					List aPMatchList = itsTopFrame.getGalmetiaModule().getPercentageMatches(aProfileGalmetiaID);
					if (aPMatchList.size() > 0)
					{
						itsGalmetiaPanel.setPercentList(aPMatchList, false);
					}
					itsGalmetiaPanel.getPercentBtn().setEnabled(true);
				} else
				{
					itsGalmetiaPanel.getPercentBtn().setEnabled(false);
				}

				if (itsStructureModel.getRowCount() > 0)
				{
					// Element 1 of the temporary KCF list is the structure text passed to the
					// galmetia panel, taken for the current static itsKey.
					String aKCFFormat = itsTopFrame.getNewGalmetiaDrawManager().getTempKCFFormat(itsKey, false).get(1).toString();
					itsGalmetiaPanel.setGalmetia(aKCFFormat);
				}
				itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
			} else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SIMILAR_STR_TAB_TITLE")))
			{
				String aLblString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGScorePanelForSimilarStructure.getTable().getRowCount();
				((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
				// An empty structure model gives nothing to show, so the tab selection is undone;
				// only a tab that is kept becomes the new previous index.
				if (getTableStructureModel().getRowCount() == 0)
				{
					itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
				} else
				{
					itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
				}
			} else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("GALMETIA_INFORMATION")))
			{
				String aLblString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGScorePanel.getTable().getRowCount();
				((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);

				if (getTableStructureModel().getRowCount() != 0)
				{
					// An empty galmetia ID for the key means no galmetia is stored, so the tab
					// selection is undone while the buttons below are still updated.
					boolean isGalmetiaExist = !(itsTopFrame.getGalmetiaModule().getGalmetiaID(itsKey)).equals("");
					boolean isFragExist = itsTopFrame.getGalmetiaModule().getIsFragExist(itsKey);
					if (isGalmetiaExist)
					{
						itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
					} else
					{
						itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
					}
					if (isFragExist)
					{
						itsFragShowButton.setEnabled(true);
					} else
					{
						itsFragShowButton.setEnabled(false);
					}

					GalmetiaInfo aInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(itsKey);
					if (aInfo.getGalmetiaID().equals(""))
					{
						itsEditGalmetiaInfoBtn.setEnabled(false);
						itsFetchKCFForGalmetia.setEnabled(false);
					} else
					{
						itsEditGalmetiaInfoBtn.setEnabled(true);
						itsFetchKCFForGalmetia.setEnabled(true);
					}

				} else
				{
					itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
				}
			} else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("GALMETIA_VIEW")))
			{
				String aLblString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getRowCount();
				((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
			} else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SCAN_VIEW")))
			{
				String aLblString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGalmetiaQuantitationScanViewPanel.getTable().getRowCount();
				((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
			} else
			{
				if (((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof GlycopeptideTreeNode))
				{
					itsTopFrame.getDeletePeptideAction().setEnabled(false);
				}
				((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText("");
				itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
			}

			// Whatever tab was chosen, the export and view actions are refreshed and the tree
			// selection is reset to this frame's profile node.
			setExportAndViewActions();

			(itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).setSelectedNode(itsProfileTreeNode);
			itsTopFrame.updateExportActions();
		}

	}



    /**
     * This method enable and disables actions on the toolbar and menu bar.
     */
    private void updateViewActions() {
        // Checks whether fragment for the galmetia exists or not.
        boolean isFragment_Exist = itsTopFrame.getGalmetiaModule().getIsFragExist(itsKey);
        //If selected tab title is similar structure then get table from GScorePanelForSimilarStructure.
        if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SIMILAR_STR_TAB_TITLE"))) {
            if (itsGScorePanelForSimilarStructure.getTable().getRowCount() > 0) {
                // All View actions are enabled first, then the fragment actions are turned off
                // again when no fragment exists for this key. Reversing the order would re-enable
                // them.
                itsTopFrame.enableViewActions();
                // If fragment does not exist then disable View>fragment.
                if (!isFragment_Exist) {
                    itsTopFrame.getViewFragmentsAction().setEnabled(false);
                    itsTopFrame.getViewFragmentsActionForPanel().setEnabled(false);
                }
            } else {
                // An empty table disables every View action, including the fragment ones.
                itsTopFrame.disableViewActions();
            }
        } else {
            if (itsGScorePanel.getTable().getRowCount() > 0) {
                itsTopFrame.enableViewActions();
                // If fragment does not exist then disable View>fragment.
                if (!isFragment_Exist) {
                    itsTopFrame.getViewFragmentsAction().setEnabled(false);
                    itsTopFrame.getViewFragmentsActionForPanel().setEnabled(false);
                }
            } else {
                itsTopFrame.disableViewActions();
            }
        }
    }

    /**
     * Displays MS Annotation Tab and MSn Hierarchy.
     */
    public synchronized void showAnnotationVal() {
        // Only the first non-null tree node is handled, checked in this order: profile, structure,
        // LC-MS data analysis, galmetia quantitation. Calls are synchronized on this frame.
        if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {

            // When GPQC search results exist for the selected profile, the GPQC annotation view is
            // shown instead and nothing below runs.
            if (itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC(itsTopFrame.getSelectedProfileNo())) {
                showGPQCMSAnnotationVal();
                return;
            }

            // With an empty result table no annotation is built, and the previously selected tab
            // is restored instead.
            if (getTableModel().getRowCount() > 0) {
                int aProfileNo = itsTopFrame.getSelectedProfileNo();
                //Get search option.
                int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(aProfileNo);
                //Get the StandardSearchParameters object.
                StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchOption);
                // Missing search parameters are treated as auto-selected adduct combinations
                // (false).
                if (aStandardSearchParameters != null) {
                    itsIsUserDefAdductCombinationSelected_ForSelectedNode = aStandardSearchParameters.isUserDefAdductCombinationForSearch();
                } else {
                    itsIsUserDefAdductCombinationSelected_ForSelectedNode = false;

                }

                FragmentInfoDetail aObj = itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(itsKey);
                // Rebuild the annotation panel if no fragment info exists or the panel shows another result item.
                if (aObj == null || (itsMSAnnotationPanel != null && itsMSAnnotationPanel.getSearchResultItemID() != itsKey)) {
                    // The wait cursor is reset to the default only at the end of this block.
                    itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                    List aListOfChainID = itsTopFrame.getGalmetiaModule().getMSnChainIDDetails(itsKey);
                    int aChainID = 0;

                    if (aListOfChainID != null && !aListOfChainID.isEmpty()) {
                        // Only the last chain ID in the list is used. A null or empty list leaves
                        // the chain ID at 0.
                        aChainID = (Integer) aListOfChainID.get(aListOfChainID.size() - 1);
                    }
                    itsMSAnnotationPanel = new MSAnnotationPanel(itsMSProfileDataList, aObj, itsTopFrame, itsKey, itsPreviousSelectedIndex,
                            aChainID, itsIsUserDefAdductCombinationSelected_ForSelectedNode, 0f);

                    // The peak list contents are filled in before the panel is placed in the split
                    // pane.
                    itsMSAnnotationPanel.updateAnnotatedPeakListContents();

                    itsMSnSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
                    itsMSnSplitPane.addPropertyChangeListener(new PropertyChangeListener() {

                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                            if (evt.getPropertyName().equalsIgnoreCase("dividerLocation")) {
                                int aDividerLoc = Integer.parseInt(evt.getNewValue().toString());
                                // A location of 0 or 1 means the hierarchy pane is collapsed, for
                                // example by the one-touch arrow, so the View checkbox icon shows
                                // it closed. Any larger value shows it as open.
                                if (aDividerLoc > 1) {
                                    itsTopFrame.getViewMSnHierarchyPanelChkBox().setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/Checked.gif")));
                                } else {
                                    itsTopFrame.getViewMSnHierarchyPanelChkBox().setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/Close.gif")));
                                }
                            }
                        }
                    });
                    itsMSnSplitPane.setOneTouchExpandable(true);
                    // The divider is widened by DIVIDER_SIZE_FACTOR, and the int cast truncates.
                    // For example, a divider size of 8 becomes 10, and 7 becomes 8 (7 * 1.25 =
                    // 8.75).
                    itsMSnSplitPane.setDividerSize((int) (itsMSnSplitPane.getDividerSize() * DIVIDER_SIZE_FACTOR));
                    itsMSnHierarchyPanel = new MSnHierarchyPanel(itsTopFrame, itsKey);
                    JScrollPane aMSAnnotationScrollPane = new JScrollPane(itsMSAnnotationPanel);
                    itsMSnSplitPane.add(itsMSnHierarchyPanel, JSplitPane.LEFT);
                    itsMSnSplitPane.add(aMSAnnotationScrollPane, JSplitPane.RIGHT);
                    // The divider starts at the hierarchy panel's preferred width, so the pane
                    // opens expanded. The listener above then sets the checkbox icon to checked.
                    itsMSnSplitPane.setDividerLocation((int) itsMSnHierarchyPanel.getPreferredSize().getWidth());

                    JPanel aProjectTreePanelObj = (JPanel) itsTopFrame.getProjectGUIPanel().getSplitPane().getLeftComponent();
                    // The project tree split is reset so its left panel gets its preferred width
                    // back.
                    itsTopFrame.getProjectGUIPanel().getSplitPane().setDividerLocation(aProjectTreePanelObj.getPreferredSize().width);
                    itsTabbedPane.addTab(MenuBundle.getValue("ANNOTATED_PEAKLIST"), itsMSnSplitPane);
                    // isTabAdded is true only between adding the tab and the end of this method,
                    // where line 377 clears it.
                    isTabAdded = true;
                    // The new tab is appended at the end, and then index 2 is removed. This relies
                    // on the tab it replaces sitting at index 2. Removing before adding, or
                    // changing the tab order, would drop a different tab.
                    itsTabbedPane.removeTabAt(2);
                    // The root node is selected on the active frame's hierarchy panel, not
                    // necessarily the one created above.
                    TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().selectRootNode();
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
                itsTopFrame.getViewMSnHierarchyPanelAction().setEnabled(true);
            } else {
                itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
            }
            // This index is remembered so that a later call with no results can switch back to it.
            itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
        } else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
            // The structure number of the active structure node is used to check whether an MS
            // profile is loaded. Annotation needs both rows and a loaded profile.
            boolean isMSProfileLoaded = itsTopFrame.getProfileManager().getProfileModule().isProfileLoadedForStructure(TopFrame.ACTIVE_FRAME.getStructureTreeNode().getStructureNumber());
            if (getTableStructureModel().getRowCount() > 0 && isMSProfileLoaded) {
                StructureTreeNode aStructureTreeNode = null;
                // If flow is from StructureFrame's ProjectGUI
                if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
                    aStructureTreeNode = (StructureTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                } else {
                    aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
                }
                // The structure number serves as the profile number for the parameter lookups.
                int aProfileNo = aStructureTreeNode.getStructureNumber();
                //Get search option.
                int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(aProfileNo);
                //Get the StandardSearchParameters object.
                StandardSearchParameters aStructureFragmentParameter = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchOption);
                if (aStructureFragmentParameter != null) {
                    itsIsUserDefAdductCombinationSelected_ForSelectedNode = aStructureFragmentParameter.isUserDefAdductCombinationForSearch();
                } else {
                    itsIsUserDefAdductCombinationSelected_ForSelectedNode = false;

                }

                FragmentInfoDetail aFragmentInfoDetail = null;
                // The path is the working directory, then the temp folder, then the fragment
                // search output file name, joined by the platform file separator.
                String aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString()
                        + System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");
                FragmentInfoDetail aObj = itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(itsKey);
                String aSimURL = "";
                // Without fragment info there is nothing to fetch, so the previous tab is restored
                // and the method returns.
                if (aObj == null) {
                    itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
                    return;
                }
                try {

                    // The error flag is cleared before the fetch so that only errors from this run
                    // are seen.
                    itsTopFrame.setErrorFlag(false);
                    itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Fetching Fragments", MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
                    SGFetchLocalResults aResults = new SGFetchLocalResults(aSimURL, aOutputFilePath, aObj, itsSGProgressBarDlg);
                    // The fetch runs on its own thread while the progress dialog is shown on this
                    // one.
                    Thread aSearched = new Thread(aResults);
                    itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
                    aSearched.start();
                    itsSGProgressBarDlg.showSGProgressBarDlg();

                    // Dialog options 1 and 2 abandon the fetch. The previous tab is restored and
                    // no annotation panel is built.
                    if (itsSGProgressBarDlg.getOption() == 2 || itsSGProgressBarDlg.getOption() == 1) {
                        itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
                        return;
                    }
                    // This is read only after the dialog has returned. If an exception occurs
                    // before this point, it stays null.
                    aFragmentInfoDetail = aResults.getFragInfo();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Option 2 restores the previous tab instead of adding the annotation tab.
                if (itsSGProgressBarDlg.getOption() != 2) {
                    itsMSAnnotationPanel = new MSAnnotationPanel(itsMSProfileDataList, aFragmentInfoDetail, itsTopFrame,
                            itsKey, itsPreviousSelectedIndex, itsIsUserDefAdductCombinationSelected_ForSelectedNode);
                    itsTabbedPane.addTab(MenuBundle.getValue("MS_ANNOTATION"), itsMSAnnotationPanel);
                    isTabAdded = true;
                    // Same add-then-remove pattern as in the profile branch, but this layout
                    // expects the tab being replaced at index 4.
                    itsTabbedPane.removeTabAt(4);
                } else {
                    itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
                }

            } else {
                itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
            }
            itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();

        } else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

            if (itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC(itsTopFrame.getSelectedProfileNo())) {
                showGPQCMSAnnotationVal();
                return;
            }
            // Either model may be null. A non-empty table in either one is enough to build the
            // annotation.
            if ((getTableModel() != null && getTableModel().getRowCount() > 0) || (getLCMSDataAnalysisSearchResultsModel() != null && getLCMSDataAnalysisSearchResultsModel().getRowCount() > 0)) {
                int aProfileNo = itsTopFrame.getSelectedProfileNo();
                //Get search option.
                int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(aProfileNo);
                //Get the StandardSearchParameters object.
                StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchOption);
                if (aStandardSearchParameters != null) {
                    itsIsUserDefAdductCombinationSelected_ForSelectedNode = aStandardSearchParameters.isUserDefAdductCombinationForSearch();
                } else {
                    itsIsUserDefAdductCombinationSelected_ForSelectedNode = false;

                }

                FragmentInfoDetail aObj = itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(itsKey);
                // Rebuild the annotation panel if no fragment info exists or the panel shows another result item.
                if (aObj == null || (itsMSAnnotationPanel != null && itsMSAnnotationPanel.getSearchResultItemID() != itsKey)) {
                    itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                    List aListOfChainID = itsTopFrame.getGalmetiaModule().getMSnChainIDDetails(itsKey);
                    int aChainID = 0;

                    if (aListOfChainID != null && !aListOfChainID.isEmpty()) {
                        aChainID = (Integer) aListOfChainID.get(aListOfChainID.size() - 1);
                    }
                    itsMSAnnotationPanel = new MSAnnotationPanel(itsMSProfileDataList, aObj, itsTopFrame, itsKey, itsPreviousSelectedIndex,
                            aChainID, itsIsUserDefAdductCombinationSelected_ForSelectedNode, 0f);

                    itsMSAnnotationPanel.updateAnnotatedPeakListContents();

                    itsMSnSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
                    itsMSnSplitPane.addPropertyChangeListener(new PropertyChangeListener() {

                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                            if (evt.getPropertyName().equalsIgnoreCase("dividerLocation")) {
                                int aDividerLoc = Integer.parseInt(evt.getNewValue().toString());
                                if (aDividerLoc > 1) {
                                    itsTopFrame.getViewMSnHierarchyPanelChkBox().setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/Checked.gif")));
                                } else {
                                    itsTopFrame.getViewMSnHierarchyPanelChkBox().setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/Close.gif")));
                                }
                            }
                        }
                    });
                    itsMSnSplitPane.setOneTouchExpandable(true);
                    itsMSnSplitPane.setDividerSize((int) (itsMSnSplitPane.getDividerSize() * DIVIDER_SIZE_FACTOR));
                    itsMSnHierarchyPanel = new MSnHierarchyPanel(itsTopFrame, itsKey);
                    JScrollPane aMSAnnotationScrollPane = new JScrollPane(itsMSAnnotationPanel);
                    itsMSnSplitPane.add(itsMSnHierarchyPanel, JSplitPane.LEFT);
                    itsMSnSplitPane.add(aMSAnnotationScrollPane, JSplitPane.RIGHT);
                    itsMSnSplitPane.setDividerLocation((int) itsMSnHierarchyPanel.getPreferredSize().getWidth());

                    JPanel aProjectTreePanelObj = (JPanel) itsTopFrame.getProjectGUIPanel().getSplitPane().getLeftComponent();
                    itsTopFrame.getProjectGUIPanel().getSplitPane().setDividerLocation(aProjectTreePanelObj.getPreferredSize().width);
                    itsTabbedPane.addTab(MenuBundle.getValue("ANNOTATED_PEAKLIST"), itsMSnSplitPane);
                    isTabAdded = true;
                    // The replaced annotated peak list tab is expected at index 2, the same as in
                    // the profile branch.
                    itsTabbedPane.removeTabAt(2);
                    TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().selectRootNode();
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
                itsTopFrame.getViewMSnHierarchyPanelAction().setEnabled(true);
            } else {
                itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
                // The search results tab is restored only when a stored index above 0 exists. The
                // initial -1 and index 0 are left alone.
                if (itsSearchTabbedPane != null && itsPreviousSelectedTab_SearchResults > 0) {
                    itsSearchTabbedPane.setSelectedIndex(itsPreviousSelectedTab_SearchResults);
                }
            }
            itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
            // The current search results tab is stored for the next call that finds no results.
            if (itsSearchTabbedPane != null) {
                itsPreviousSelectedTab_SearchResults = itsSearchTabbedPane.getSelectedIndex();
            }
        } else if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
            // The quantitation branch needs the scan view model to exist and hold rows.
            if (itsGalmetiaQuantitationScanViewModel != null
                    && itsGalmetiaQuantitationScanViewModel.getRowCount() > 0) {
                int aProfileNo = itsTopFrame.getSelectedProfileNo();
                //Get search option.
                int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(aProfileNo);
                //Get the StandardSearchParameters object.
                StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchOption);
                if (aStandardSearchParameters != null) {
                    itsIsUserDefAdductCombinationSelected_ForSelectedNode = aStandardSearchParameters.isUserDefAdductCombinationForSearch();
                } else {
                    itsIsUserDefAdductCombinationSelected_ForSelectedNode = false;

                }

                FragmentInfoDetail aObj = itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(getKey());
                // Rebuild the annotation panel if no fragment info exists or the panel shows another result item.
                if (aObj == null || (itsMSAnnotationPanel != null && itsMSAnnotationPanel.getSearchResultItemID() != getKey())) {
                    itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                    List aListOfChainID = itsTopFrame.getGalmetiaModule().getMSnChainIDDetails(getKey());
                    int aChainID = 0;

                    if (aListOfChainID != null && !aListOfChainID.isEmpty()) {
                        aChainID = (Integer) aListOfChainID.get(aListOfChainID.size() - 1);
                    }
                    itsMSAnnotationPanel = new MSAnnotationPanel(itsMSProfileDataList, aObj, itsTopFrame, getKey(), itsPreviousSelectedIndex,
                            aChainID, itsIsUserDefAdductCombinationSelected_ForSelectedNode, 0f);

                    itsMSAnnotationPanel.updateAnnotatedPeakListContents();

                    itsMSnSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
                    itsMSnSplitPane.addPropertyChangeListener(new PropertyChangeListener() {

                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                            if (evt.getPropertyName().equalsIgnoreCase("dividerLocation")) {
                                int aDividerLoc = Integer.parseInt(evt.getNewValue().toString());
                                if (aDividerLoc > 1) {
                                    itsTopFrame.getViewMSnHierarchyPanelChkBox().setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/Checked.gif")));
                                } else {
                                    itsTopFrame.getViewMSnHierarchyPanelChkBox().setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/Close.gif")));
                                }
                            }
                        }
                    });
                    itsMSnSplitPane.setOneTouchExpandable(true);
                    itsMSnSplitPane.setDividerSize((int) (itsMSnSplitPane.getDividerSize() * DIVIDER_SIZE_FACTOR));
                    itsMSnHierarchyPanel = new MSnHierarchyPanel(itsTopFrame, getKey());
                    JScrollPane aMSAnnotationScrollPane = new JScrollPane(itsMSAnnotationPanel);
                    itsMSnSplitPane.add(itsMSnHierarchyPanel, JSplitPane.LEFT);
                    itsMSnSplitPane.add(aMSAnnotationScrollPane, JSplitPane.RIGHT);
                    itsMSnSplitPane.setDividerLocation((int) itsMSnHierarchyPanel.getPreferredSize().getWidth());

                    JPanel aProjectTreePanelObj = (JPanel) itsTopFrame.getProjectGUIPanel().getSplitPane().getLeftComponent();
                    itsTopFrame.getProjectGUIPanel().getSplitPane().setDividerLocation(aProjectTreePanelObj.getPreferredSize().width);
                    itsTabbedPane.addTab(MenuBundle.getValue("ANNOTATED_PEAKLIST"), itsMSnSplitPane);
                    isTabAdded = true;
                    // The replaced annotated peak list tab is expected at index 2, the same as in
                    // the profile branch.
                    itsTabbedPane.removeTabAt(2);
                    TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().selectRootNode();
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
                itsTopFrame.getViewMSnHierarchyPanelAction().setEnabled(true);
            } else {
                itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
            }
        }
        // Reached by every branch that does not return early.
        isTabAdded = false;
    }

    /**
     * Thread class to show progress bar and perform the fetch the fragment search in a separate thread.
     */
    class SGFetchResults implements Runnable {

        /**
         * This starts as an empty object, so getFragInfo is non-null before run finishes, unless
         * the manager call returns null.
         */
        FragmentInfoDetail aFragmentInfoDetail = new FragmentInfoDetail();
        SGProgressBarDlg aSGProgressBarDlg;
        String aSelGalmetiaID;
        int aKey;
        int aSG;
        int aSC;
        int aGG;
        int aCG;
        int aLinear;

        public SGFetchResults(String theSelGalmetiaID, int theKey, int theSG, int theSC, int theGG, int theCG, int theLinear, SGProgressBarDlg theSGProgressBarDlg) {
            aSelGalmetiaID = theSelGalmetiaID;
            aKey = theKey;
            aSG = theSG;
            aSC = theSC;
            aGG = theGG;
            aCG = theCG;
            aLinear = theLinear;
            aSGProgressBarDlg = theSGProgressBarDlg;
        }
        @Override
        public void run() {
            execute();
        }

        private void execute() {

            // This runs on the worker thread and passes the dialog along so the manager can report
            // progress to it.
            aFragmentInfoDetail = itsTopFrame.getGalmetiaManager().getFragmentInfoDetailofGalmetia(aSelGalmetiaID, aKey, aSG, aSC,
                    aGG, aCG, aLinear, true, aSGProgressBarDlg);
            if (aFragmentInfoDetail != null) {
                // The progress bar switches to finite only when a result came back.
                aSGProgressBarDlg.setProgressBarFinite();
            }
            // The dialog is disposed here only when its checkbox is selected. Otherwise it is left
            // to its own controls.
            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                aSGProgressBarDlg.dispose();
            }
        }

        /**
         * Read this only after the thread has finished. Before that, it returns the initial empty
         * object.
         */
        public FragmentInfoDetail getFragInfo() {
            return aFragmentInfoDetail;
        }
    }




	/**
	 * Background task that fills in the fragment details for the selected galmetia. Any exception in
	 * the fetch is swallowed, so getFragInfo() can still return the empty default or the caller's
	 * object.
	 */
	class SGFetchLocalResults implements Runnable {

		FragmentInfoDetail aFragmentInfoDetail = new FragmentInfoDetail();

		SGProgressBarDlg aSGProgressBarDlg;

		String aSimURL;

		String aOutputFilePath;

		FragmentInfoDetail aObj;

		public SGFetchLocalResults(String theSimURL,
				String theOutputFilePath, FragmentInfoDetail theObj, SGProgressBarDlg theSGProgressBarDlg) {
			aSimURL = theSimURL;
			aOutputFilePath = theOutputFilePath;
			aObj = theObj;
			aSGProgressBarDlg = theSGProgressBarDlg;
		}

		public void run() {
			execute();
		}

		private void execute() {
			try{

				// Only profile and sequence views fetch remotely. A structure view skips this
				// block and takes the caller's object further down.
				if(TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null || TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null){

					URL aURL = new URL(aSimURL);
					URLConnection aCon = null;
					InputStream aInput = null;

					if (ServerInfo.IS_HTTPS_PROTOCOL) {
						aCon = (HttpsURLConnection) aURL
								.openConnection();
						((HttpsURLConnection) aCon)
						.setHostnameVerifier(new CustomHostnameVerifier());
						aInput = aCon.getInputStream();
					} else {
						aCon = aURL.openConnection();
						aInput = aCon.getInputStream();
					}

					// A zero content length means the server sent nothing new, so the caller's
					// object is used as is. An unknown length is -1, not 0, so it goes to the
					// parser.
					if(aCon.getContentLength() == 0){
						aFragmentInfoDetail = aObj;
					}else {
						FragmentParser aFragmentParserObj = new FragmentParser();
						// A parse failure is only printed. The parser's own error flag is checked
						// next, so a server-side error message still reaches the user.
						try {
							aFragmentInfoDetail = aFragmentParserObj.parse(aInput);
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (aFragmentParserObj.getIsError()) {
							String aErrorMsg = aFragmentParserObj
							.getErrorMsg();
							// This one key is matched by text and shown as a hyperlink panel.
							// Every other error key is looked up in the message bundle.
							if (aErrorMsg
									.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
								JPanel aMsgPanel = itsTopFrame
								.getGalmetiaManager()
								.getHyperLinkLbl(aErrorMsg);
								JOptionPane
								.showMessageDialog(
										itsTopFrame,
										aMsgPanel,
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
							} else {
								JOptionPane
								.showMessageDialog(
										itsTopFrame,
										MSGBundle
										.getValue(aErrorMsg),
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
							}
						}
					}

				}
				
				// Runs after the fetch, so in a structure view the caller's object wins over
				// anything fetched.
				if(TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null){
					aFragmentInfoDetail = aObj;
				}

			} catch (Exception ex) {
			}

			// The bar becomes finite only when a result exists. A null result leaves it
			// indeterminate.
			if(aFragmentInfoDetail != null){
				aSGProgressBarDlg.setProgressBarFinite();
			}
			// The dialog is disposed only when its check box is selected. Otherwise it stays open
			// for the user to close.
			if(aSGProgressBarDlg.getIsCheckBoxSelected()){
				aSGProgressBarDlg.dispose();
			}
		}

		public FragmentInfoDetail getFragInfo() {
			return aFragmentInfoDetail;
		}
	}

	/**
	 * Background task that loads one stored fragment object by key. A failure leaves getObj()
	 * returning null and the progress bar indeterminate.
	 */
	class SGFetchFromDB implements Runnable {

		FragmentInfoDetail aObj;

		SGProgressBarDlg aSGProgressBarDlg;

		int aKey;

		public SGFetchFromDB(int theKey,
				SGProgressBarDlg theSGProgressBarDlg) {
			aKey = theKey;
			aSGProgressBarDlg = theSGProgressBarDlg;
		}

		public void run() {
			execute();
		}

		private void execute() {
			try{

				aObj = itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(aKey);

			} catch (Exception ex) {
			}

			if(aObj != null){
				aSGProgressBarDlg.setProgressBarFinite();
			}
			if(aSGProgressBarDlg.getIsCheckBoxSelected()){
				aSGProgressBarDlg.dispose();
			}
		}

		public FragmentInfoDetail getObj() {
			return aObj;
		}
	}

	/**
	 * Background task for the glycopeptide fragments. It fetches one galmetia fragment set per entry
	 * of the input array, then builds peptide fragments and glycopeptide fragments from them.
	 */
	class SGFetchGlycoPeptideFragResults implements Runnable {

		FragmentInfoDetail[] aFragmentInfoDetail;

		SGProgressBarDlg aSGProgressBarDlg;

		String aSimURL;

		String aOutputFilePath;

		FragmentInfoDetail[] aObj;
		
		String itsPeptideSequence = "";
		
		double[] itsGalmetiaMassArray;
		
		int[] itsGSiteArr;
		
		GlycoPeptideFragmentGenerator itsGlycoPeptideFragmentGenerator;
		
		Map itsNTermPepFragMap;
		Map itsCTermPepFragMap;
		Vector itsGlycoPepFragVector;

		public SGFetchGlycoPeptideFragResults(String theSimURL,
				String theOutputFilePath, FragmentInfoDetail[] theObj, SGProgressBarDlg theSGProgressBarDlg,
				String thePepSequence, double[] theGlyMassArr, int[] theGSiteArr) {
			aSimURL = theSimURL;
			aOutputFilePath = theOutputFilePath;
			aObj = theObj;
			// The result array matches the input length, so a null input array fails here at
			// construction.
			aFragmentInfoDetail = new FragmentInfoDetail[aObj.length];
			aSGProgressBarDlg = theSGProgressBarDlg;
			itsPeptideSequence = thePepSequence;
			itsGalmetiaMassArray = theGlyMassArr;
			itsGSiteArr = theGSiteArr;
		}

		public void run() {
			execute();
		}

		private void execute() {
			
			// Must run first, because the generator below takes the filled galmetia array. Slots
			// whose fetch failed stay null.
			generateGalmetiaFragments();
			
			GlycoPeptideSearchParameters aGPSearchParameters = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideParameter();
			
			// 2 is positive mode and 1 is negative mode. Only the "NEGATIVE" menu label switches
			// the mode.
			int aIONMode = 2;
			int aAdduct = 0;
			
			if (aGPSearchParameters.getSelectedIonMode()
				.equalsIgnoreCase(MenuBundle.getValue("NEGATIVE"))) {
				aIONMode = 1;
			}
			
			// This value is read but never passed to the generator.
			aAdduct = aGPSearchParameters.getAdductType();
			
			// Reads the peptide id from column 0 of the selected row. With no row selected the
			// index is -1 and the lookup throws.
			int aProfilePepId = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(
					TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
			
			double aPepMass = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getPeptideModMass(aProfilePepId);
			
			itsGlycoPeptideFragmentGenerator = new GlycoPeptideFragmentGenerator(itsTopFrame, aGPSearchParameters, itsGalmetiaMassArray,
					aIONMode, this.getGalmetiaFragInfoArray(), itsGSiteArr, itsPeptideSequence, aPepMass);
			
			// Both peptide steps need the generator built just above, so this order must stay.
			generatePeptideFragments();
			
			generateGlycopeptideFragments();
			
			disposeProgressBar();
		}
		
		private void generateGalmetiaFragments() {
			try {
				// The same URL is requested once per array entry. One exception stops the loop,
				// and the remaining slots stay null.
				for(int aI = 0; aI < aObj.length; aI++){
	
					URL aURL = new URL(aSimURL);
					URLConnection aCon = null;
					InputStream aInput = null;
	
					if (ServerInfo.IS_HTTPS_PROTOCOL) {
						aCon = (HttpsURLConnection) aURL
						.openConnection();
						((HttpsURLConnection) aCon)
						.setHostnameVerifier(new CustomHostnameVerifier());
						aInput = aCon.getInputStream();
					} else {
						aCon = aURL.openConnection();
						aInput = aCon.getInputStream();
					}
	
					// An empty reply keeps the caller's object for this slot.
					if(aCon.getContentLength() == 0){
						aFragmentInfoDetail[aI] = aObj[aI];
					}else {
	
						FragmentParser aFragmentParserObj = new FragmentParser();
						try {
							aFragmentInfoDetail[aI] = aFragmentParserObj.parse(aInput);
						} catch (Exception e) {
							e.printStackTrace();
						}
	
						if (aFragmentParserObj.getIsError()) {
							String aErrorMsg = aFragmentParserObj
							.getErrorMsg();
							if (aErrorMsg
									.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
								JPanel aMsgPanel = itsTopFrame
								.getGalmetiaManager()
								.getHyperLinkLbl(aErrorMsg);
								JOptionPane
								.showMessageDialog(
										itsTopFrame,
										aMsgPanel,
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
							} else {
								JOptionPane
								.showMessageDialog(
										itsTopFrame,
										MSGBundle
										.getValue(aErrorMsg),
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
							}
						}
					}
	
				}
				
			} catch (Exception theEx) {
				theEx.printStackTrace();
			}
		}
		
		private void generatePeptideFragments() {

			itsNTermPepFragMap = itsGlycoPeptideFragmentGenerator
					.generateNTerminalFragments();

			itsCTermPepFragMap = itsGlycoPeptideFragmentGenerator
					.generateCTerminalFragments();

		}
		
		private void generateGlycopeptideFragments() {

			itsGlycoPepFragVector = itsGlycoPeptideFragmentGenerator
					.getGlycoPeptideFragments();

		}

		private void disposeProgressBar() {

			// The array is never null after construction, so this always marks the bar finite.
			if(aFragmentInfoDetail != null){
				aSGProgressBarDlg.setProgressBarFinite();
			}
			
			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			}
		}

		public FragmentInfoDetail[] getGalmetiaFragInfoArray() {
			return aFragmentInfoDetail;
		}
		
		public Map getNTermPeptideFragInfo() {
			return itsNTermPepFragMap;
		}
		
		public Map getCTermPeptideFragInfo() {
			return itsCTermPepFragMap;
		}

		public Vector getGlycoPeptideFragInfo() {
			return itsGlycoPepFragVector;
		}
	}

	/**
	 * The display column is returned as the model column. This is correct only while columns are
	 * never reordered.
	 */
	protected int getColumnModelIndex(int theDisplayCol, int theColumnCount) {

		return theDisplayCol;
	}

	public JButton getGalmetiaShowButton(){
		return itsGalmetiaShowButton;
	}
	
	public JButton getSimilarGalmetiaShowButton(){
		return itsSimilarGalmetiaShowButton;
	}

	public JButton getFragShowButton(){
		return itsFragShowButton;
	}
	
	public JButton getSimilarFragShowButton(){
		return itsSimilarFragShowButton;
	}
	
	public ProfileTreeNode getProfileTreeNode(){
		return itsProfileTreeNode;
	}
	
	public TableModel getTableModel() {

		return itsGSModel;
	}

	public TableModel getTableSeqModel() {
		return itsSeqModel;
	}

	/**
	 * The similar-structure model is returned only while the tab with that title is selected. Any
	 * other tab gives the main structure model.
	 */
	public TableModel getTableStructureModel() {
		if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SIMILAR_STR_TAB_TITLE"))){
			return itsStructureModelForSimilarStructure;
		} else {
			return itsStructureModel;
		}
	}

	public TableModel getGlycoPeptideTableModel() {
		return itsGlycoPeptideScoreModel;
	}

	public TableModel getGPQCTableModel() {
		return itsGPQCScoreModel;
	}
	
	public JButton getGalmetiaCompositionShowBtn() {
		return itsGalmetiaCompositionShowBtn;
	}
	
	public JButton getAlternateResultsBtn() {
		return itsAlternateResultsBtn;
	}

	public GlycoPeptideScoreTablePanel getGlycoPeptideScoreTablePanel() {
		return itsGlycoPeptideScoreTablePanel;
	}

	public GScorePanel getGScorePanel() {
		return itsGScorePanel;
	}

	public GScorePanel getGScorePanelForSimilarStructure() {
		return itsGScorePanelForSimilarStructure;
	}
	
	public GPQCScorePanel getGPQCScorePanel() {
		return itsGPQCScorePanel;
	}
	
	public MSAnnotationPanel getMSAnnotationPanel() {
		return itsMSAnnotationPanel;
	}

	public GInfoPanel getGInfoPanel() {
		return itsGInfoPanel;
	}


	/**
	 * Builds the sequence score table and info panel and places them in the split pane. The first
	 * row is selected last, so the listener fills the info panel once both exist.
	 */
	public void addSeqPanelToSplitPane() {
		// -1 is passed when there is no sequence node.
		int aSeqNumber = -1;
		if(itsSequenceTreeNode!=null){
			aSeqNumber = itsSequenceTreeNode.getSequenceNumber();
		}

		Vector aDataVector = itsTopFrame.getGalmetiaManager().getSequenceVector(aSeqNumber);
		// Never used afterwards.
		Vector aDummyVector = new Vector();
		aDummyVector.add("");
		aDummyVector.add("");
		aDummyVector.add("");

		itsSeqModel = new GalmetiaScoreModel(
				new Vector(), getSeqColNameVector());
		itsSeqModel.setDataVector(aDataVector);
		Vector aFilteredVector1;

		// Holds the first two columns of each row but is never used. Every data row must still
		// have at least two entries, or get(1) throws.
		Vector aFilteredVector2 = new Vector();
		for (int i = 0; i < aDataVector.size(); i++) {
			Vector aTempVector = (Vector) aDataVector.get(i);
			aFilteredVector1 = new Vector();
			aFilteredVector1.add(aTempVector.get(0));
			aFilteredVector1.add(aTempVector.get(1));
			aFilteredVector2.add(aFilteredVector1);
		}

		itsGScorePanel = new GScorePanel(itsSeqModel, itsTopFrame);
		
		// Registered before the first row is selected, so that selection fires the listener.
		SelectionListener aListener = new SelectionListener(itsGScorePanel
				.getTable());
		itsGScorePanel.getTable().getSelectionModel()
		.addListSelectionListener(aListener);

		itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		itsSplitPane.add(itsGScorePanel.getSearchedGPanelScrollPane());

		Vector aColVec = new Vector();
		aColVec.add("");
		aColVec.add("");

		// Two-column model: a caption, then a value that starts empty.
		itsSelectedGalmetiaInfo = new SelectedGalmetiaInfo(new Vector(), aColVec);
		Vector aCaptionVector = getSeqInfoColVector();
		for (int i = 0; i < aCaptionVector.size(); i++) {
			Vector aRow = new Vector();
			aRow.add(aCaptionVector.get(i));
			aRow.add("");
			itsSelectedGalmetiaInfo.addRow(aRow);
			itsSelectedGalmetiaInfo.fireTableDataChanged();

		}
		// Static, so this value is shared by every frame and is overwritten each time a frame is
		// built.
		itsEmptyProfile = 0;

		// View actions follow whether this table has rows.
		if(itsGScorePanel.getTable().getRowCount() > 0) {
			itsEmptyProfile = 1;
			itsTopFrame.enableViewActions();
		}else{
			itsTopFrame.disableViewActions();
		}
		itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo, itsEmptyProfile, itsDrawingManager, this);
		//GalmetiaShow Button
		/**
		 * 	Each button gets its own action instance and shows a status bar
		 * 	hint while the mouse is over it.
		 */
		itsGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
		itsGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
		
		// Both buttons share the G mnemonic, and each gets its own action from the top frame.
		itsSimilarGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
		itsSimilarGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
		
		itsGalmetiaShowButton.addMouseListener( new MouseAdapter() {
            public void mouseEntered( MouseEvent me ) {
              itsTopFrame.getStatusBar().setStatusBarLbl( MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE") );
            }
            
            public void mouseExited( MouseEvent me ) {
            	itsTopFrame.getStatusBar().setStatusBarLbl( MSGBundle.getValue("READY") );
            }
          } );
		itsSimilarGalmetiaShowButton.addMouseListener( new MouseAdapter() {
            public void mouseEntered( MouseEvent me ) {
              itsTopFrame.getStatusBar().setStatusBarLbl( MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE") );
            }
            
            public void mouseExited( MouseEvent me ) {
            	itsTopFrame.getStatusBar().setStatusBarLbl( MSGBundle.getValue("READY") );
            }
          } );
		
		//Fragment Show Button
		itsFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
		itsFragShowButton.setMnemonic(KeyEvent.VK_R);
		// Presses closer than 1000 ms apart are treated as one press.
		itsFragShowButton.setMultiClickThreshhold(1000);
		
		itsSimilarFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
		itsSimilarFragShowButton.setMultiClickThreshhold(1000);
		itsSimilarFragShowButton.setMnemonic(KeyEvent.VK_R);
		
		itsFragShowButton.addMouseListener( new MouseAdapter() {
            public void mouseEntered( MouseEvent me ) {
              itsTopFrame.getStatusBar().setStatusBarLbl( MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS") );
            }
            
            public void mouseExited( MouseEvent me ) {
            	itsTopFrame.getStatusBar().setStatusBarLbl( MSGBundle.getValue("READY") );
            }
          } );
		itsSimilarFragShowButton.addMouseListener( new MouseAdapter() {
            public void mouseEntered( MouseEvent me ) {
              itsTopFrame.getStatusBar().setStatusBarLbl( MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS") );
            }
            
            public void mouseExited( MouseEvent me ) {
            	itsTopFrame.getStatusBar().setStatusBarLbl( MSGBundle.getValue("READY") );
            }
          } );
		
		// The info panel sits below the score table because the split is vertical.
		itsSplitPane.add(itsGInfoPanel.getGInfoPanel(false));

		itsSplitPane.setOneTouchExpandable(true);

		// Example: a divider of 8 becomes (int)(8 * 1.25) = 10.
		itsSplitPane
		.setDividerSize((int) (itsSplitPane.getDividerSize() * DIVIDER_SIZE_FACTOR));

		itsGScorePanel.getTable()
		.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Selecting row 0 fires the listener registered above. An empty table is skipped, so
		// setRowSelectionInterval cannot get an invalid index.
		if(itsGScorePanel.getTable().getRowCount() > 0){
			itsGScorePanel.getTable().setRowSelectionInterval(
					0, 0);
		}

		// Runs last, after the table and its selection are settled.
		itsTopFrame.updateExportActions();

	}


	
    public void addStructurePanelToSplitPane()

    {

        // Stays -1 when no structure node is set, and -1 is then passed as the structure number
        // for the profile list and panel.
        int aStructureNumber = -1;

        if (itsStructureTreeNode != null)
            aStructureNumber = itsStructureTreeNode.getStructureNumber();
        // The node is passed even when null; the galmetia manager decides what that returns.
        Vector aDataVector = itsTopFrame.getGalmetiaManager()
                .getStructureVector(itsStructureTreeNode);
        itsMSProfileDataList = itsTopFrame.getProfileManager().getMSProfileDataList(aStructureNumber);
        itsMSProfilePanel = new MSProfilePanel(itsTopFrame, itsMSProfileDataList,
                aStructureNumber, TopFrame.ProfileType);

    itsMSAnnotationPanel = new MSAnnotationPanel();

        // The model starts empty and gets its data afterwards, so the column names are in place
        // before the rows arrive.
        itsStructureModel = new GalmetiaScoreModel(new Vector(),
                getStructureColNameVector());

        itsStructureModel.setDataVector(aDataVector);

        itsGScorePanel = new GScorePanel(itsStructureModel, itsTopFrame);

        // Setting Table selection listener for the table.
        SelectionListener aListener = new SelectionListener(itsGScorePanel.getTable());

        itsGScorePanel.getTable().getSelectionModel().addListSelectionListener(
                aListener);


        itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        itsSplitPane.add(itsGScorePanel.getSearchedGPanelScrollPane());

        itsSimilarStructureSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        Vector aStruVector = itsTopFrame.getGalmetiaManager().getStructureVectorForSmilarResult(itsStructureTreeNode);

        itsStructureModelForSimilarStructure = new GalmetiaScoreModel(aStruVector, getStructureColNameVector());

        itsGScorePanelForSimilarStructure = new GScorePanel(itsStructureModelForSimilarStructure, itsTopFrame);

        // Add Similar structure score panel to similar splitpane
        itsSimilarStructureSplitPane.add(itsGScorePanelForSimilarStructure.getSearchedGPanelScrollPane());

        // Setting Table selection listener for the table.

        aListener = new SelectionListener(itsGScorePanelForSimilarStructure.getTable());

        itsGScorePanelForSimilarStructure.getTable().getSelectionModel()

                .addListSelectionListener(aListener);

        // Two blank headers give the caption/value layout; each row holds a caption and an empty
        // value that selection fills in later.
        Vector aColVec = new Vector();

        aColVec.add("");

        aColVec.add("");

        itsSelectedGalmetiaInfo = new SelectedGalmetiaInfo(new Vector(), aColVec);

        Vector aCaptionVector = getSeqInfoColVector();

        // One row per caption, each value starting as an empty string, so the info table has its
        // size before any selection.
        for (int i = 0; i < aCaptionVector.size(); i++)

        {

            Vector aRow = new Vector();

            aRow.add(aCaptionVector.get(i));

            aRow.add("");

            itsSelectedGalmetiaInfo.addRow(aRow);

            itsSelectedGalmetiaInfo.fireTableDataChanged();

        }

        // Set to 1 only when the score table has rows; GInfoPanel gets this value when it is
        // built, so it must be decided before that constructor runs.
        itsEmptyProfile = 0;

        if (itsGScorePanel.getTable().getRowCount() > 0)

        {

            itsEmptyProfile = 1;

            itsTopFrame.enableViewActions();

        } else {
            itsTopFrame.disableViewActions();
        }

        // Computed on its own so the similar-structure info panel can be empty while the main one
        // has rows, or the reverse.
        itsEmptyProfileForSimilar = 0;

        if (itsGScorePanelForSimilarStructure.getTable().getRowCount() > 0) {
            itsEmptyProfileForSimilar = 1;
        }

        itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo, itsEmptyProfile,

                itsDrawingManager, this);

        // Both info panels share the same selected-galmetia model, so a row chosen in either table
        // fills the same caption rows.
        itsGInfoPanelForSimilarStructure = new GInfoPanel(itsSelectedGalmetiaInfo,

                itsEmptyProfileForSimilar, itsDrawingManager, this);

        itsEditGalmetiaInfoBtn = getEditGalmetiaInfoBtn();
        itsEditGalmetiaInfoBtn.setMnemonic(KeyEvent.VK_E);
        itsEditGalmetiaInfoBtn.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("EDIT_GALMETIA_INFO"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });
        itsEditGalmetiaInfoBtn.addActionListener(new ActionListener()

        {

            public void actionPerformed(ActionEvent theE) {
                itsTopFrame.getNewGalmetiaDrawManager().saveStructure(true);
            }
        });

        itsFetchKCFForGalmetia = getKCFFileBtn();
		
        itsGalmetiaPanel = new GalmetiaPanel(itsTopFrame);
        itsGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
        itsGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
        itsGalmetiaShowButton.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });
        // Both show buttons share the same action from TopFrame, so enabling or disabling that
        // action affects both.
        itsSimilarGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
        itsSimilarGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
        itsSimilarGalmetiaShowButton.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });
        itsFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
        itsFragShowButton.setMnemonic(KeyEvent.VK_R);
        // A 1000 ms multi-click threshold keeps a quick second click from firing the fragments
        // action twice.
        itsFragShowButton.setMultiClickThreshhold(1000);
        itsFragShowButton.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });
        itsSimilarFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
        itsSimilarFragShowButton.setMnemonic(KeyEvent.VK_R);
        // Same 1000 ms threshold as the main fragments button.
        itsSimilarFragShowButton.setMultiClickThreshhold(1000);
        itsSimilarFragShowButton.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });		
        itsSplitPane.add(itsGInfoPanel.getGInfoPanel(true));
        itsSplitPane.setOneTouchExpandable(true);
        itsSimilarStructureSplitPane.add(itsGInfoPanelForSimilarStructure.getGInfoPanel(false));
        itsSimilarStructureSplitPane.setOneTouchExpandable(true);

        // Single selection ensures the listener only ever sees one structure at a time.
        itsGScorePanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Selecting row 0 triggers the listener and fills the info panel; this is skipped when
        // there are no results.
        if (itsGScorePanel.getTable().getRowCount() > 0)

            itsGScorePanel.getTable().setRowSelectionInterval(0, 0);

        itsGScorePanelForSimilarStructure.getTable().setSelectionMode(

                ListSelectionModel.SINGLE_SELECTION);

        if (itsGScorePanelForSimilarStructure.getTable().getRowCount() > 0)

            itsGScorePanelForSimilarStructure.getTable().setRowSelectionInterval(0, 0);

    }
	
	
    public void addGlycoPeptidePanelsToSplitPane()
    {
        // Needs the glycopeptide tree node to be set beforehand; this method never checks it for
        // null.
        int aGlycoPeptideNodeNumber =   itsGlycopeptideTreeNode.getGlycopeptideNumber();
        // Results are saved only when the module reports no profile for this number, so later
        // calls reuse the stored results.
        if(!itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().isProfileNoExist(aGlycoPeptideNodeNumber))
            itsTopFrame.getGlycoPeptideManager().saveGlycoPeptideResults(aGlycoPeptideNodeNumber);

        Vector aDataVector =  itsTopFrame.getGlycoPeptideManager().getSearchResultDataVector(aGlycoPeptideNodeNumber);
        itsMSProfileDataList = itsTopFrame.getProfileManager().getMSProfileDataList(aGlycoPeptideNodeNumber);

        Vector aColumnVector = getGlycoPeptideScoreColNameVector();
        itsGlycoPeptideScoreModel = new GlycoPeptideScoreTableModel(aDataVector,aColumnVector);

        itsGlycoPeptideScoreTablePanel = new GlycoPeptideScoreTablePanel(itsGlycoPeptideScoreModel, itsTopFrame);

        itsMSProfilePanel = new MSProfilePanel(itsTopFrame, itsMSProfileDataList,
                    aGlycoPeptideNodeNumber, TopFrame.GlycoPeptideProfileType);

        itsMSAnnotationPanel = new MSAnnotationPanel();

        // Setting Table selection listener for the table.
        SelectionListener aListener = new SelectionListener(itsGlycoPeptideScoreTablePanel.getTable());

        itsGlycoPeptideScoreTablePanel.getTable().getSelectionModel().addListSelectionListener(
                aListener);

        itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        itsSplitPane.add(itsGlycoPeptideScoreTablePanel.getSearchedGPPanelScrollPane());

        Vector aColVec = new Vector();
        aColVec.add("");
        aColVec.add("");
        itsSelectedGlycoPeptideInfo  = new SelectedGlycoPeptideInfo(new Vector(),aColVec);
        Vector aGlycoPeptideCaptionVector = getGlycoPeptideInfoColVector();
        // Reads row 0 before the empty-table check further down, so an empty search result fails
        // here before the info panel is built.
        itsPeptideSequence = itsGlycoPeptideScoreModel.getValueAt(0,1).toString();

        // Glycopeptide captions come first, then the galmetia captions, in one table; the order of
        // the two loops sets where each caption row sits.
        for(int i=0; i<aGlycoPeptideCaptionVector.size();i++)
        {
            Vector aRow = new Vector();
            aRow.add(aGlycoPeptideCaptionVector.get(i));
            aRow.add("");
            itsSelectedGlycoPeptideInfo.addRow(aRow);
            itsSelectedGlycoPeptideInfo.fireTableDataChanged();
        }
        Vector aInfoVector = getGalmetiaInfoColVector();
        for(int i=0; i<aInfoVector.size();i++)
        {
            Vector aRowVector = new Vector();
            aRowVector.add(aInfoVector.get(i));
            aRowVector.add("");
            itsSelectedGlycoPeptideInfo.addRow(aRowVector);
            itsSelectedGlycoPeptideInfo.fireTableDataChanged();
        }
        // With results, only the export actions are enabled; with none, both view and export
        // actions are disabled.
        itsEmptyProfile = 0;
        if (itsGlycoPeptideScoreTablePanel.getTable().getRowCount() > 0) {
            itsEmptyProfile = 1;
            itsTopFrame.enableExportActions();
        } else {
            itsTopFrame.disableViewActions();
            itsTopFrame.disableExportActions();
        }

        itsGlycoPeptideInfoPanel = new GlycoPeptideInfoPanel(itsSelectedGlycoPeptideInfo,itsEmptyProfile,itsDrawingManager,this);

        itsGalmetiaCompositionShowBtn = new JButton(itsTopFrame.getShowGalmetiaCompositionAction());

        itsGalmetiaCompositionShowBtn.setMnemonic(KeyEvent.VK_C);
        itsGalmetiaCompositionShowBtn.setToolTipText(itsGalmetiaCompositionShowBtn.getText());
        itsGalmetiaCompositionShowBtn.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_COMPOSITION"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });

        itsGlycoPeptideStructureShowBtn = new JButton(itsTopFrame.getShowGlycoPeptideStructureAction());
        itsGlycoPeptideStructureShowBtn.setMnemonic(KeyEvent.VK_S);
        itsGlycoPeptideStructureShowBtn.setToolTipText(itsGlycoPeptideStructureShowBtn.getText());
        itsGlycoPeptideStructureShowBtn.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("DISPLAY_GLYCOPEPTIDE_STRUCTURE"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });

        itsGlycoPeptideFragmentsShowBtn = new JButton(itsTopFrame.getShowTheoriticalFragmentsAction());
        itsGlycoPeptideFragmentsShowBtn.setMnemonic(KeyEvent.VK_T);
        itsGlycoPeptideFragmentsShowBtn.setToolTipText(itsGlycoPeptideFragmentsShowBtn.getText());
        itsGlycoPeptideFragmentsShowBtn.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("DISPLAY_GLYCOPEPTIDE_FRAGMENTS"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });

        itsCompareWithExpMSDataButton= new JButton(itsTopFrame.getCompareWithExpMSDataButtonAction());
        itsCompareWithExpMSDataButton.setMnemonic(KeyEvent.VK_M);
        itsCompareWithExpMSDataButton.setToolTipText(itsCompareWithExpMSDataButton.getText());

        itsCompareWithExpMSDataButton.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("DISPLAY_COMPARE_WITH_EXPERIMENTAL_MS/MS_DATA"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });

        itsAlternateResultsBtn = new JButton(itsTopFrame.getAlternateResultsButtonAction());
        itsAlternateResultsBtn.setMnemonic(KeyEvent.VK_L);
        itsAlternateResultsBtn.setToolTipText(itsAlternateResultsBtn.getText());
        itsAlternateResultsBtn.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("DISPLAY_GLYCOPEPTIDE_ALTERNATE_RESULTS"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });
        
        itsDeletePeptideBtn = new JButton(
                itsTopFrame.getDeletePeptideAction());
        itsDeletePeptideBtn.setMnemonic(KeyEvent.VK_D);
        // The icon is cleared so the button shows only text, which is also used as its tooltip.
        itsDeletePeptideBtn.setIcon(null);
        itsDeletePeptideBtn.setToolTipText(itsDeletePeptideBtn.getText());
        itsDeletePeptideBtn.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseEntered(MouseEvent me) {
        		(itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle
        				.getValue("STATUSBAR_DELETE_PEPTIDE"));
        	}

        	@Override
        	public void mouseExited(MouseEvent me) {
        		(itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle
        				.getValue("READY"));
        	}
        });

        // Comparison with experimental data starts disabled each time this view is built.
        itsTopFrame.setCompareWithExpMSDataButtonActionStatus(false);

        itsSplitPane.add(itsGlycoPeptideInfoPanel.getGlycoPeptideInfoPanel());
        itsSplitPane.setOneTouchExpandable(true);
        // The divider is set after both components are added; 0.4 gives the score table 40% of the
        // height.
        itsSplitPane.setDividerLocation(0.4);
        itsSplitPane.updateUI();

        itsGlycoPeptideScoreTablePanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // The remembered row is static, so it carries over between frames; the first row is
        // selected only when nothing is remembered.
        if(itsGlycoPeptideScoreTablePanel.getTable().getRowCount() > 0 && itsGlycoPeptideSelRow == -1)
        {
            itsGlycoPeptideScoreTablePanel.getTable().setRowSelectionInterval(0, 0);
        }
        else
        {
            // Also runs when the table is empty and the remembered row is -1; on an empty table,
            // or a remembered row past the last row, the selection call gets an index outside the
            // table.
            itsGlycoPeptideScoreTablePanel.getTable().setRowSelectionInterval(itsGlycoPeptideSelRow,itsGlycoPeptideSelRow);
        }

        boolean isAltResultExist = false;
        // The alternate-results action is enabled only when the module has alternate peptide data
        // for this profile number, otherwise disabled.
        AlternatePeptideData aAlternatePeptideData = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getAlterNatePeptideDataByProfileNo(aGlycoPeptideNodeNumber);
        if(aAlternatePeptideData != null)
        {
            isAltResultExist = true;
        }
        itsTopFrame.getAlternateResultsButtonAction().setEnabled(isAltResultExist);
    }



  /**
   * Builds the frame's split pane for the profile of itsProfileTreeNode, which must be set
   * beforehand. Exactly one of itsGSModel and itsGPQCScoreModel is non-null afterwards; the other
   * is reset to null.
   */
  public void addPanelsToSplitPane(){

      int aProfileNumber= -1;
      aProfileNumber = itsProfileTreeNode.getProfileNumber();
      itsMSProfileDataList = itsTopFrame.getProfileManager().getMSProfileDataList(aProfileNumber);
      itsMSProfilePanel = new MSProfilePanel(itsTopFrame, itsMSProfileDataList, aProfileNumber, TopFrame.ProfileType);

      itsMSAnnotationPanel = new MSAnnotationPanel();

//for glycoconjugates
      boolean isResultInGPQCSearchTables = itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC(aProfileNumber);
      // If GPQC search results exist for this profile, the GPQC table and info panel are built and
      // the method returns early. Otherwise the galmetia table and info panel are built.
      if(isResultInGPQCSearchTables){
          itsGSModel = null;
          Vector aDataVector = itsTopFrame.getGPQCManager().getGPQCScoreDataVector( aProfileNumber, 0);
          itsGPQCScoreModel = new GPQCScoreModel(new Vector<>(), getGPQCScoreColNameVector());
          itsGPQCScoreModel.setDataVector(aDataVector);

          itsGPQCScorePanel = new GPQCScorePanel(itsGPQCScoreModel, itsTopFrame);
          // The listener is added before the first row is selected, so that selection reaches the
          // listener and fills the info panel.
          SelectionListener aListener = new SelectionListener( itsGPQCScorePanel.getTable());
          itsGPQCScorePanel.getTable().getSelectionModel().addListSelectionListener(aListener);
          itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
          itsSplitPane.add(itsGPQCScorePanel.getSearchedGPanelScrollPane());
          Vector aColVec = new Vector();
          aColVec.add("");
          aColVec.add("");
          // The info model has two blank-named columns: a caption and its value. Each row starts
          // with an empty value that is filled in on selection.
          itsSelectedGPQCInfo = new SelectedGPQCInfo (new Vector(), aColVec);

          Vector aGPQCCaptionVector = getGlycoPeptideInfoColVector();
          for(int i=0; i < aGPQCCaptionVector.size();i++){
              Vector aRow = new Vector();
              aRow.add(aGPQCCaptionVector.get(i));
              aRow.add("");
              itsSelectedGPQCInfo.addRow(aRow);
              itsSelectedGPQCInfo.fireTableDataChanged();
              }//end of for
          //for galmetia 1
          Vector aInfoVector = getGalmetiaInfoColVector();
          for(int i=0; i < aInfoVector.size();i++){
              Vector aRowVector = new Vector();
              aRowVector.add(aInfoVector.get(i));
              aRowVector.add("");
              itsSelectedGPQCInfo.addRow(aRowVector);
              itsSelectedGPQCInfo.fireTableDataChanged();
              }//end of for
          itsEmptyProfile = 0;
          try{
            // This reads the profile from the tree's selected node, not from aProfileNumber, so
            // the action states follow the tree selection. The galmetia branch uses
            // getSelectedProfileNo instead.
            int aProfileNo = ((ProfileTreeNode)itsTopFrame.getProjectGUIPanel().
                                    getProjectTreePanel().getSelectedNode()).getProfileNumber();
            // A result parameter type of -1 means there are no search parameters. View, export and
            // search-parameter actions are disabled then. In this branch the positive case does
            // not re-enable the view actions.
            if(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).
                                      getResultParamType(aProfileNo)!= -1){
              itsEmptyProfile = 1;
              itsTopFrame.enableExportActions();
              itsTopFrame.getViewSearchParametersAction().setEnabled(true);
              }
            else{
              itsTopFrame.disableViewActions();
              itsTopFrame.disableExportActions();
              itsTopFrame.getViewSearchParametersAction().setEnabled(false);
            }
          }
          catch(Exception e){

          }

          // This runs after itsEmptyProfile has been decided, because the panel receives its value
          // at construction.
          itsGPQCInfoPanel = new GPQCInfoPanel(itsSelectedGPQCInfo, itsEmptyProfile, itsDrawingManager, this);
          itsShowGPQCStructureButton = new JButton(itsTopFrame.getShowGPQCStructureAction());
          itsShowGPQCStructureButton.setMnemonic(KeyEvent.VK_S);
          itsShowGPQCStructureButton.addMouseListener(new MouseAdapter() {
                   public void mouseEntered(MouseEvent me) {
                     itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GLYCOPEPTIDE_STRUCTURE"));
                   }
                   public void mouseExited(MouseEvent me) {
                     itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                   }
           });
           itsShowGPQCFragmentButton = new JButton(itsTopFrame.getShowGPQCFragmentsAction());
           itsShowGPQCFragmentButton.setMnemonic(KeyEvent.VK_T);
           itsShowGPQCFragmentButton.addMouseListener(new MouseAdapter() {
                           public void mouseEntered(MouseEvent me) {
                           itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GLYCOPEPTIDE_FRAGMENTS"));
                           }
                           public void mouseExited(MouseEvent me) {
                           itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                           }
                   });


          itsSplitPane.add(itsGPQCInfoPanel.getGPQCInfoPanel());
          itsSplitPane.setOneTouchExpandable(true);
          // Single selection is needed because the GPQC view methods read only getSelectedRow.
          itsGPQCScorePanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          if(itsGPQCScorePanel.getTable().getRowCount()> 0 &&
                   itsGlycoPeptideSelRow == -1)
                   itsGPQCScorePanel.getTable().setRowSelectionInterval(0,0);

          // The early return skips the divider widening that the galmetia branch applies.
          return;
        }
        else{
          itsGPQCScoreModel = null;

          Vector aDataVector = itsTopFrame.getGalmetiaManager().getScoreDataVector( aProfileNumber, 0);
          Vector aDummyVector = new Vector();
          aDummyVector.add("");
          aDummyVector.add("");
          aDummyVector.add("");

          itsGSModel =  new GalmetiaScoreModel(new Vector<>(), getScoreColNameVector());
          itsGSModel.setDataVector(aDataVector);
          // aFilteredVector2 collects columns 1 and 2 of each score row, so every data row must
          // have at least three entries. It is not used after the loop.
          Vector aFilteredVector2 = new Vector();
          for(int i=0; i < aDataVector.size();i++){
                Vector aTempVector = (Vector)aDataVector.get(i);
                Vector aFilteredVector1 = new Vector();
                aFilteredVector1.add(aTempVector.get(1));
                aFilteredVector1.add(aTempVector.get(2));
                aFilteredVector2.add(aFilteredVector1);
          }

          itsGScorePanel = new GScorePanel(itsGSModel, itsTopFrame);

          SelectionListener aListener = new SelectionListener( itsGScorePanel.getTable());
          itsGScorePanel.getTable().getSelectionModel().addListSelectionListener(aListener);
          itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
          itsSplitPane.add(itsGScorePanel.getSearchedGPanelScrollPane());
          Vector aColVec = new Vector();
          aColVec.add("");
          aColVec.add("");
          itsSelectedGalmetiaInfo = new SelectedGalmetiaInfo (new Vector(), aColVec);

          Vector aCaptionVector = getInfoColVector();
            for(int i=0; i < aCaptionVector.size();i++){
                Vector aRow = new Vector();
                aRow.add(aCaptionVector.get(i));
                aRow.add("");
                itsSelectedGalmetiaInfo.addRow(aRow);
                itsSelectedGalmetiaInfo.fireTableDataChanged();
            }
            itsEmptyProfile = 0;
            try{
                    // Unlike the GPQC branch, failures here are printed instead of being ignored
                    // silently.
                    int aProfileNo = itsTopFrame.getSelectedProfileNo();
                 if(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).
                          getResultParamType(aProfileNo)!= -1){
                     itsEmptyProfile = 1;
                     itsTopFrame.enableViewActions();
                     itsTopFrame.enableExportActions();
                     itsTopFrame.getViewSearchParametersAction().setEnabled(true);
                 }else{
                     itsTopFrame.disableViewActions();
                     itsTopFrame.disableExportActions();
                     itsTopFrame.getViewSearchParametersAction().setEnabled(false);
                 }
            }catch (Exception theException){
                theException.printStackTrace();
            }
          // The panel takes itsEmptyProfile at construction, so it must be created after the try
          // block sets it.
          itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo, itsEmptyProfile, itsDrawingManager, this);
          itsGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
          itsGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
          // Both galmetia-structure buttons share one action, so enabling that action affects both.
          // Both buttons also use the same G mnemonic.
          itsSimilarGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
          itsSimilarGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
          itsGalmetiaShowButton.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent me) {
              itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
            }
            public void mouseExited(MouseEvent me) {
              itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            }
          });
          itsSimilarGalmetiaShowButton.addMouseListener(new MouseAdapter() {
              public void mouseEntered(MouseEvent me) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
              }
              public void mouseExited(MouseEvent me) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
              }
          });

           itsFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
           itsFragShowButton.setMnemonic(KeyEvent.VK_R);
           // Clicks within 1000 ms of the previous one are treated as a multi-click, so a quick
           // second click does not fire the fragments action again.
           itsFragShowButton.setMultiClickThreshhold(1000l);

           itsSimilarFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
           itsSimilarFragShowButton.setMnemonic(KeyEvent.VK_R);
           itsSimilarFragShowButton.setMultiClickThreshhold(1000l);
            itsFragShowButton.addMouseListener(new MouseAdapter() {
              public void mouseEntered(MouseEvent me) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
              }
              public void mouseExited(MouseEvent me) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
              }
            });
            itsSimilarFragShowButton.addMouseListener(new MouseAdapter() {
              public void mouseEntered(MouseEvent me) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
              }
              public void mouseExited(MouseEvent me) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
              }
            });

          itsSplitPane.add(itsGInfoPanel.getGInfoPanel(false));
          itsSplitPane.setOneTouchExpandable(true);
          itsSplitPane.setDividerSize((int) (itsSplitPane.getDividerSize() * DIVIDER_SIZE_FACTOR));
          itsGScorePanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          // Preselecting row 0 makes the listener fill the info panel at once when the profile has
          // results.
          if(itsGScorePanel.getTable().getRowCount()>0)
                  itsGScorePanel.getTable().setRowSelectionInterval(0,0);

        }//else
      } //end of addPanelsToSplitPane()

/**
 * Shows the A_Glyca text for the currently selected galmetia (getKey) in the shared message log. Any
 * "\t" is replaced with "#" only when the text already contains "#".
 */
public void getViewAGlyca_For_Galmetia(){

        String aA_Glyca=itsTopFrame.getGalmetiaManager().getA_Glyca(getKey());
        
        if(aA_Glyca.indexOf("#")!= -1) {
            aA_Glyca=Utility.replaceString(aA_Glyca,"\t","#");
       }
  
        ViewLog aVLObj=new ViewLog(itsTopFrame,PApplication.APP_TITLE);
        // The message document is shared application-wide, so it is cleared first to keep only
        // this text.
        PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(aA_Glyca);
        aVLObj.showLog(false);

    }

/**
 * Shows the biological source of the selected galmetia. The replacements run only when the text
 * contains ", #".
 */
public void getViewBiological_Source_For_Galmetia(){
      
       
        String aBio_Source=itsTopFrame.getGalmetiaManager().getBio_Source(getKey());
        

        if(aBio_Source.indexOf(", #")!= -1) {
            aBio_Source=Utility.replaceString(aBio_Source,"","[");
            aBio_Source=Utility.replaceString(aBio_Source,"","]");
            // Each "\n" becomes ", #,". The next replacement then finds no "\n" left.
            aBio_Source=Utility.replaceString(aBio_Source,"\n",", #,");
            aBio_Source=Utility.replaceString(aBio_Source,"\n",", #");

        }
        ViewLog aVLObj=new ViewLog(itsTopFrame,PApplication.APP_TITLE);
        PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(aBio_Source);
        aVLObj.showLog(false);
    }



//for glycoconjugates
public void getViewAGlyca_For_Galmetia_1_For_GPQC(){
        //get the selected row
        int aSelectedRow = itsGPQCScorePanel.getTable().getSelectedRow();
        // This indexes the model's data vector with a view row index, so it assumes the table is
        // neither sorted nor filtered.
        Vector aRowVector = itsGPQCScoreModel.getDataVector().get(aSelectedRow);
        // The hidden column holds the profile ID of galmetia 1 as an Integer. Anything else fails
        // the cast.
        int aGalmetia_Profile_ID_1 = ((Integer)aRowVector.get(GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX)).intValue();
         //id of view profile galmetia then get corresponding aglyca value
        String aA_Glyca=itsTopFrame.getGalmetiaManager().getA_Glyca(aGalmetia_Profile_ID_1);

        if(aA_Glyca.indexOf("#")!= -1) {
            aA_Glyca=Utility.replaceString(aA_Glyca,"\t","#");
        }
        ViewLog aVLObj=new ViewLog(itsTopFrame,PApplication.APP_TITLE);
        PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(aA_Glyca);
        aVLObj.showLog(false);

    }

//for glycoconjugates
public void getViewAGlyca_For_Galmetia_2_For_GPQC(){
        //get the selected row
        int aSelectedRow = itsGPQCScorePanel.getTable().getSelectedRow();
        Vector aRowVector = itsGPQCScoreModel.getDataVector().get(aSelectedRow);
        // Same as the galmetia 1 case, but it reads the hidden galmetia 2 profile ID column.
        int aGalmetia_Profile_ID_2 = ((Integer)aRowVector.get(GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX)).intValue();
        //id of view profile galmetia then get corresponding aglyca value
        String aA_Glyca_2=itsTopFrame.getGalmetiaManager().getA_Glyca(aGalmetia_Profile_ID_2);

        if(aA_Glyca_2.indexOf("#")!= -1) {
            aA_Glyca_2=Utility.replaceString(aA_Glyca_2,"\t","#");
        }
        ViewLog aVLObj=new ViewLog(itsTopFrame,PApplication.APP_TITLE);
        PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(aA_Glyca_2);
        aVLObj.showLog(false);

    }

/**
 * Shows the biological source of galmetia 1 in the selected GPQC row, using the same ", #" handling
 * as the plain galmetia view.
 */
public void getViewBiological_Source_For_Galmetia_1_For_GPQC(){
       //get the selected row
        int aSelectedRow = itsGPQCScorePanel.getTable().getSelectedRow();
        Vector aRowVector = itsGPQCScoreModel.getDataVector().get(aSelectedRow);
        int aGalmetia_Profile_ID_1 = ((Integer)aRowVector.get(GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX)).intValue();
        //id of view profile galmetia then get corresponding biological source value
        String aBio_Source=itsTopFrame.getGalmetiaManager().getBio_Source(aGalmetia_Profile_ID_1);

        if(aBio_Source.indexOf(", #")!= -1) {
            aBio_Source=Utility.replaceString(aBio_Source,"","[");
            aBio_Source=Utility.replaceString(aBio_Source,"","]");
            aBio_Source=Utility.replaceString(aBio_Source,"\n",", #,");
            aBio_Source=Utility.replaceString(aBio_Source,"\n",", #");

        }
        ViewLog aVLObj=new ViewLog(itsTopFrame,PApplication.APP_TITLE);
        PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(aBio_Source);
        aVLObj.showLog(false);
    }

    /**
     * Shows the biological source of galmetia 2 in the selected GPQC row, using the same ", #"
     * handling as the plain galmetia view.
     */
    public void getViewBiological_Source_For_Galmetia_2_For_GPQC(){


        //get the selected row
        int aSelectedRow = itsGPQCScorePanel.getTable().getSelectedRow();
        Vector aRowVector = itsGPQCScoreModel.getDataVector().get(aSelectedRow);
        int aGalmetia_Profile_ID_2 = ((Integer)aRowVector.get(GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX)).intValue();
       //id of view profile galmetia then get corresponding biological source value
        String aBio_Source_2=itsTopFrame.getGalmetiaManager().getBio_Source(aGalmetia_Profile_ID_2);
       
        if(aBio_Source_2.indexOf(", #")!= -1) {
            aBio_Source_2=Utility.replaceString(aBio_Source_2,"","[");
            aBio_Source_2=Utility.replaceString(aBio_Source_2,"","]");
            aBio_Source_2=Utility.replaceString(aBio_Source_2,"\n",", #,");
            aBio_Source_2=Utility.replaceString(aBio_Source_2,"\n",", #");

        }
        
        
         ViewLog aVLObj=new ViewLog(itsTopFrame,PApplication.APP_TITLE);
         PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(aBio_Source_2);
         aVLObj.showLog(false);
     }


	
	// Reloads the score/results model for the selected tree node and refreshes panels, status bar and actions.
	public void updateModel(){
    	int aProfileNumber,aSeqNumber,aGlycoPeptideNumber;
    	Vector aDataVector,aSeqVector;
    	Vector aStruVector;
    	String aLblString;
    	// The search results panel is refreshed before any branch runs, whichever node kind is
    	// set.
    	updateSearchResultsPanel();
    	// Only one branch runs per call, so a profile node hides any sequence, structure,
    	// glycopeptide or LCMS node that is also set.
    	if(itsProfileTreeNode != null){
        	aProfileNumber = itsProfileTreeNode.getProfileNumber();
        	// Within a profile, a galmetia score model wins over a GPQC score model. The GPQC table
        	// refreshes only while itsGSModel is null.
        	if(itsGSModel != null){
        		aDataVector = itsGSModel.getDataVector();
        		// The model's current vector is emptied before the new one from the manager is
        		// installed.
        		aDataVector.removeAllElements();
        		aDataVector = null;
                aDataVector = itsTopFrame.getGalmetiaManager().getScoreDataVector(aProfileNumber,0);
                itsGSModel.setDataVector(aDataVector);
                itsGScorePanel.setModel(itsGSModel);
                itsGSModel.fireTableDataChanged();
            	// The hit count shows only while the search result tab is selected. Otherwise the
            	// label is cleared, so a count from an earlier node is never left on screen.
            	if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))){
        			aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+itsGScorePanel.getTable().getRowCount();
        			((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText(aLblString);
       			}
       			else{
       				((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText("");
       			}
            	// The model's selection index goes back to 0 before any table row is selected
            	// below.
            	itsGSModel.setSelIndex(0);
            	// setRowSelectionInterval(0, 0) throws on an empty table, so row 0 is selected
            	// only when at least one row exists. An empty result instead rebuilds the info
            	// panel with flag 0 and disables the view actions.
            	if(itsGScorePanel.getTable().getRowCount()>0){
                	itsEmptyProfile = 1;
                	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);
                	itsTopFrame.enableGPQCViewActions();
                	itsGScorePanel.getTable().setRowSelectionInterval(0, 0);
                	// Galmetia view actions are enabled only when results exist and the search
                	// result tab is the selected one. GPQC view actions were already enabled
                	// above, whichever tab is showing.
                	if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT")))
                		itsTopFrame.enableViewActions();
            	}
            	else{
                	itsEmptyProfile = 0;
                	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);        		
                	itsTopFrame.disableViewActions();
            	}
            	itsGScorePanel.updatePanel();
        	}
        	/*Code for GPQC Results*/
        	else if(itsGPQCScoreModel != null){
        		aDataVector = itsGPQCScoreModel.getDataVector();
        		aDataVector.removeAllElements();
        		aDataVector = null;
                aDataVector = itsTopFrame.getGPQCManager().getGPQCScoreDataVector(aProfileNumber,0);
                itsGPQCScoreModel.setDataVector(aDataVector);
                itsGPQCScorePanel.setModel(itsGPQCScoreModel);
                //Dont remove column for GPQC score panel
                itsGPQCScoreModel.fireTableDataChanged();
            	if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))){
        			aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+itsGPQCScorePanel.getTable().getRowCount();
        			((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText(aLblString);
       			}
       			else{
       				((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText("");
       			}
            	itsGPQCScoreModel.setSelIndex(0);
            	if(itsGPQCScorePanel.getTable().getRowCount()>0){
                	itsEmptyProfile = 1;
                	itsGPQCInfoPanel = new GPQCInfoPanel(itsSelectedGPQCInfo,itsEmptyProfile,itsDrawingManager,this);
                	// A remembered glycopeptide row, if any, is restored instead of jumping back
                	// to row 0.
                	if(itsGlycoPeptideSelRow == -1)
                		itsGPQCScorePanel.getTable().setRowSelectionInterval(0, 0);
                	else
                		itsGPQCScorePanel.getTable().setRowSelectionInterval(itsGlycoPeptideSelRow, itsGlycoPeptideSelRow);
            	}
            	else{
                	itsEmptyProfile = 0;
                	itsGPQCInfoPanel = new GPQCInfoPanel(itsSelectedGPQCInfo,itsEmptyProfile,itsDrawingManager,this);        		
                	itsTopFrame.disableViewActions();
            	}
            	itsGPQCScorePanel.updatePanel();
        	}
    	}
    	else if(itsSequenceTreeNode != null){
    		aSeqNumber = itsSequenceTreeNode.getSequenceNumber();
    		aSeqVector = itsTopFrame.getGalmetiaManager().getSequenceVector(aSeqNumber);
    		itsSeqModel = null;
    		// A new model is built on every call, and the previous one is simply dropped.
    		itsSeqModel = new GalmetiaScoreModel(aSeqVector,getSeqColNameVector());
    		itsGScorePanel.setModel(itsSeqModel);
    		// JTable.setModel rebuilds the column model by default, so the first column has to be
    		// removed again after each setModel. This hides it in the view only, and the model
    		// still holds the data.
    		itsGScorePanel.getTable().removeColumn(itsGScorePanel.getTable().getColumnModel().getColumn(0));
    		itsSeqModel.fireTableDataChanged();
    		if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))){
    			aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+itsGScorePanel.getTable().getRowCount();
    			((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText(aLblString);
   			}
   			else{
   				((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText("");
   			}
        	itsSeqModel.setSelIndex(0);
        	if(itsGScorePanel.getTable().getRowCount()>0){
            	itsEmptyProfile = 1;
            	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);
            	itsGScorePanel.getTable().setRowSelectionInterval(0, 0);
            	if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT")))
            		itsTopFrame.enableViewActions();
        	}
        	else{
            	itsEmptyProfile = 0;
            	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);        		
            	itsTopFrame.disableViewActions();
        	}
    	}
    	else if(itsStructureTreeNode != null){
    		aStruVector = itsTopFrame.getGalmetiaManager().getStructureVector(itsStructureTreeNode);
    		itsStructureModel = null;
    		itsStructureModel = new GalmetiaScoreModel(aStruVector,getSeqColNameVector());
    		itsGScorePanel.setModel(itsStructureModel);
    		itsGScorePanel.getTable().removeColumn(itsGScorePanel.getTable().getColumnModel().getColumn(0));
    		itsStructureModel.fireTableDataChanged();
    		// This branch tests the galmetia information tab title, not the search result title that
    		// the other branches use.
    		if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("GALMETIA_INFORMATION"))){
    			aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+itsGScorePanel.getTable().getRowCount();
    			((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText(aLblString);
   			}
   			else{
   				((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText("");
   			}
        	itsStructureModel.setSelIndex(0);
        	// The structure branch never changes view actions. It only enables tab 3, and only
        	// when that tab exists and rows were found.
        	if(itsGScorePanel.getTable().getRowCount()>0){
            	itsEmptyProfile = 1;
            	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);

            	itsGScorePanel.getTable().setRowSelectionInterval(0, 0);
            	// The tab count check avoids an IndexOutOfBoundsException from setEnabledAt when
            	// the pane has three tabs or fewer.
            	if(itsTabbedPane.getTabCount()>3){
            		itsTabbedPane.setEnabledAt(3, true);
            	}
        	}
        	else{
            	itsEmptyProfile = 0;
            	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);        		
        	}
    		
    	}
    	else if(itsGlycopeptideTreeNode != null){
    		aGlycoPeptideNumber = itsGlycopeptideTreeNode.getGlycopeptideNumber();
    		// This branch needs itsGlycoPeptideScoreModel and its table panel to be already set,
    		// since neither is checked for null here.
    		aDataVector = itsGlycoPeptideScoreModel.getDataVector();
    		aDataVector.removeAllElements();
    		aDataVector = null;
    		aDataVector = itsTopFrame.getGlycoPeptideManager().getSearchResultDataVector(aGlycoPeptideNumber);
            itsGlycoPeptideScoreModel.setDataVector(aDataVector);
            itsGlycoPeptideScoreTablePanel.setModel(itsGlycoPeptideScoreModel);
            itsGlycoPeptideScoreModel.fireTableDataChanged();
        	if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))){
    			aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+itsGlycoPeptideScoreTablePanel.getTable().getRowCount();
    			((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText(aLblString);
   			}
   			else{
   				((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText("");
           	}
        	itsGlycoPeptideScoreModel.setSelIndex(0);
        	if(itsGlycoPeptideScoreTablePanel.getTable().getRowCount()>0){
            	itsEmptyProfile = 1;
            	itsGlycoPeptideInfoPanel = new GlycoPeptideInfoPanel(itsSelectedGlycoPeptideInfo,itsEmptyProfile,itsDrawingManager,this);
            	// Same rule as the GPQC table: row 0 unless a glycopeptide row is remembered,
            	// which must still be in range for the new data.
            	if(itsGlycoPeptideSelRow == -1)
            		itsGlycoPeptideScoreTablePanel.getTable().setRowSelectionInterval(0, 0);
            	else
            		itsGlycoPeptideScoreTablePanel.getTable().setRowSelectionInterval(itsGlycoPeptideSelRow, itsGlycoPeptideSelRow);
        	}
        	else{
            	itsEmptyProfile = 0;
            	itsGlycoPeptideInfoPanel = new GlycoPeptideInfoPanel(itsSelectedGlycoPeptideInfo,itsEmptyProfile,itsDrawingManager,this);        		
            	itsTopFrame.disableViewActions();
        	}
        	itsGlycoPeptideScoreTablePanel.updatePanel();
    	}
    	else if(itsLCMSDataAnalysisTreeNode != null){
    		/*Code for LCMS Data Analysis*/
        	aProfileNumber = itsLCMSDataAnalysisTreeNode.getProfileNumber();
        	if(itsGSModel != null){
        		aDataVector = itsGSModel.getDataVector();
        		aDataVector.removeAllElements();
        		aDataVector = null;
                // LCMS galmetia results come from the galmetia module, not from the galmetia manager
                // used for profile nodes.
                aDataVector = itsTopFrame.getGalmetiaModule().getLCMSSearchResultsVectorforMSMS(aProfileNumber,0);

        		// Picks the label for the mass error tolerance column. Unit code 1 gives DA, 2
        		// gives MDA and 3 gives PPM. Missing parameters or any other code leave the label
        		// empty.
        		StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaManager().getStandardSearchParameters();
        		String aErrTolUnit = "";
        		int  aErrToleranceUnit = -1;
        		if(aStandardSearchParameters != null){
        			aErrToleranceUnit = aStandardSearchParameters.getErrorTolUnit();
	       			if(aStandardSearchParameters.getErrorTolUnit() == 1){
	       				aErrTolUnit = MenuBundle.getValue("DA");
	       			} 
	       			else if (aStandardSearchParameters.getErrorTolUnit() == 2){
	       				aErrTolUnit = MenuBundle.getValue("MDA");
	       			}
	       			else if (aStandardSearchParameters.getErrorTolUnit() == 3){
	       				aErrTolUnit = MenuBundle.getValue("PPM");
	       			}        			
        		}
        		// The column identifiers are set before the data vector, so the headers carry the
        		// current tolerance unit when the rows arrive.
        		itsGSModel.setColumnIdentifiers(getLCMSDataAnalysisMSMSSearchResultsColNameVector(aErrTolUnit));
                itsGSModel.setDataVector(aDataVector);
                itsGScorePanel.setModel(itsGSModel);
                itsGSModel.fireTableDataChanged();
            	if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))){
        			aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+itsGScorePanel.getTable().getRowCount();
        			((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText(aLblString);
       			}
       			else{
       				((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText("");
       			}
            	itsGSModel.setSelIndex(0);
            	if(itsGScorePanel.getTable().getRowCount()>0){
                	itsEmptyProfile = 1;
                	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);
                	itsGScorePanel.getTable().setRowSelectionInterval(0, 0);
                	if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT")))
                		itsTopFrame.enableViewActions();
            	}
            	else{
                	itsEmptyProfile = 0;
                	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);        		
                	itsTopFrame.disableViewActions();
            	}
            	// LCMS results use their own panel update instead of updatePanel.
            	itsGScorePanel.updatePanelForLCMS();
        	}
        	/*Code for GPQC Results*/
        	else if(itsGPQCScoreModel != null){
        		aDataVector = itsGPQCScoreModel.getDataVector();
        		aDataVector.removeAllElements();
        		aDataVector = null;
                // GPQC rows for LCMS come from the GPQC module, not from the GPQC manager used for
                // profile nodes.
                aDataVector = itsTopFrame.getGPQCModule().getGPQCScoreDataVectorForLCMS(aProfileNumber,0);
                itsGPQCScoreModel.setDataVector(aDataVector);
                itsGPQCScorePanel.setModel(itsGPQCScoreModel);
                //Dont remove column for GPQC score panel
                itsGPQCScoreModel.fireTableDataChanged();
            	if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))){
        			aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+itsGPQCScorePanel.getTable().getRowCount();
        			((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText(aLblString);
       			}
       			else{
       				((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText("");
       			}
            	itsGPQCScoreModel.setSelIndex(0);
            	if(itsGPQCScorePanel.getTable().getRowCount()>0){
                	itsEmptyProfile = 1;
                	itsGPQCInfoPanel = new GPQCInfoPanel(itsSelectedGPQCInfo,itsEmptyProfile,itsDrawingManager,this);
                	// Unlike the profile GPQC branch, this one also enables GPQC view actions when
                	// rows exist.
                	itsTopFrame.enableGPQCViewActions();
                	if(itsGlycoPeptideSelRow == -1)
                		itsGPQCScorePanel.getTable().setRowSelectionInterval(0, 0);
                	else
                		itsGPQCScorePanel.getTable().setRowSelectionInterval(itsGlycoPeptideSelRow, itsGlycoPeptideSelRow);
            	}
            	else{
                	itsEmptyProfile = 0;
                	itsGPQCInfoPanel = new GPQCInfoPanel(itsSelectedGPQCInfo,itsEmptyProfile,itsDrawingManager,this);        		
                	itsTopFrame.disableViewActions();
            	}
            	itsGPQCScorePanel.updatePanel();
        	}
    		else if(itsLCMSDataAnalysisSearchResultsModel != null){
        		aDataVector = itsLCMSDataAnalysisSearchResultsModel.getDataVector();
        		aDataVector.removeAllElements();
        		aDataVector = null;
                aDataVector = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListSearchResults(aProfileNumber);
                itsLCMSDataAnalysisSearchResultsModel.setDataVector(aDataVector);
                itsLCMSDataAnalysisSearchResultsPanel.setModel(itsLCMSDataAnalysisSearchResultsModel);
                itsLCMSDataAnalysisSearchResultsModel.fireTableDataChanged();
            	if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))){
        			aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowCount();
        			((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText(aLblString);
       			}
       			else{
       				((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText("");
       			}
            	itsLCMSDataAnalysisSearchResultsModel.setSelIndex(0);
            	if(itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowCount()>0){
                	itsEmptyProfile = 1;
                	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);
                	itsLCMSDataAnalysisSearchResultsPanel.getTable().setRowSelectionInterval(0,0);
                	// Whether view actions are enabled depends on the inner search tabbed pane
                	// showing its galmetia tab, not on the outer search result tab.
                	if(itsSearchTabbedPane.getTitleAt(itsSearchTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("GALMETIA")))
                		itsTopFrame.enableViewActions();
            	}
            	else{
                	itsEmptyProfile = 0;
                	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);        		
                	itsTopFrame.disableViewActions();
            	}
        	}
    		else if(itsLCMSDataAnalysisSearchResultsModel_GPQC != null){
        		aDataVector = itsLCMSDataAnalysisSearchResultsModel_GPQC.getDataVector();
        		aDataVector.removeAllElements();
        		aDataVector = null;
                aDataVector = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListSearchResults_GPQC(aProfileNumber);
                itsLCMSDataAnalysisSearchResultsModel_GPQC.setDataVector(aDataVector);
                itsLCMSDataAnalysisSearchResultsPanel_GPQC.setModel(itsLCMSDataAnalysisSearchResultsModel_GPQC);
                itsLCMSDataAnalysisSearchResultsModel_GPQC.fireTableDataChanged();
            	if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))){
        			aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowCount();
        			((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText(aLblString);
       			}
       			else{
       				((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText("");
       			}
            	itsLCMSDataAnalysisSearchResultsModel_GPQC.setSelIndex(0);
            	// The row check covers only the LCMS GPQC table. The GPQC score panel selection
            	// just below relies on its own table having at least as many rows.
            	if(itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowCount()>0){
                	itsEmptyProfile = 1;
                	itsGPQCInfoPanel = new GPQCInfoPanel(itsSelectedGPQCInfo,itsEmptyProfile,itsDrawingManager,this);
                	if(itsGlycoPeptideSelRow == -1)
                		itsGPQCScorePanel.getTable().setRowSelectionInterval(0, 0);
                	else
                		itsGPQCScorePanel.getTable().setRowSelectionInterval(itsGlycoPeptideSelRow, itsGlycoPeptideSelRow);
                	itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().setRowSelectionInterval(0,0);
                	// View actions are enabled only when the inner search pane shows its GPQA tab.
                	if(itsSearchTabbedPane.getTitleAt(itsSearchTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("GPQA")))
                		itsTopFrame.enableViewActions();
            	}
            	else{
                	itsEmptyProfile = 0;
                	itsGPQCInfoPanel = new GPQCInfoPanel(itsSelectedGPQCInfo,itsEmptyProfile,itsDrawingManager,this);        		
                	itsTopFrame.disableViewActions();
            	}
        	}
    	}    	
	}



    /**
     * Rebuilds the results tab for a profile or LC-MS analysis node and resets the divider and the
     * shared last-row marker; with neither node set, only the divider and marker change.
     */
    public void updateSearchResultsPanel() {
        if (itsProfileTreeNode != null) {
            itsSplitPane.removeAll();
            addPanelsToSplitPane();

            // Replaces tab index 1, so the tabbed pane must already hold at least two tabs or
            // Swing throws IndexOutOfBoundsException.
            itsTabbedPane.setComponentAt(1, itsSplitPane);
        } else if (itsLCMSDataAnalysisTreeNode != null) {
            itsSplitPane.removeAll();
            addLCMSDataAnalysisMSMSSearchResultsPanelsToSplitPane();
            itsTabbedPane.setComponentAt(1, itsSplitPane);
        } 

        // Places the divider 270 pixels above the bottom of the project panel; a 900-pixel panel
        // gives 630, and a panel under 270 pixels gives a negative location.
        int aDividerLocation = itsTopFrame.getProjectGUIPanel().getHeight() - 270;
        setDividerLocation(aDividerLocation);

        // Cleared after the rebuild so no row index from the old table carries over.
        LAST_SELECTED_ROW = -1;
    }

    /**
     * Reloads the similar-structure table from the galmetia manager and refreshes the hit count,
     * info panel and tab state.
     */
    public void updateModelforStructure() {
        Vector aStruVector = itsTopFrame.getGalmetiaManager().getStructureVectorForSmilarResult(itsStructureTreeNode);

        itsStructureModelForSimilarStructure = null;
        itsStructureModelForSimilarStructure = new GalmetiaScoreModel(aStruVector, getSeqColNameVector());

        itsGScorePanelForSimilarStructure.setModel(itsStructureModelForSimilarStructure);
        // JTable.removeColumn removes only the view column, so "GNo" stays in the model and model
        // indices run one ahead of view indices.
        itsGScorePanelForSimilarStructure.getTable().removeColumn(itsGScorePanelForSimilarStructure.getTable().getColumnModel().getColumn(0));

        itsStructureModelForSimilarStructure.fireTableDataChanged();

        // Counted after setModel so the status bar shows the rows of the new model.
        String aLblString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGScorePanelForSimilarStructure.getTable().getRowCount();
        ((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);

        itsStructureModelForSimilarStructure.setSelIndex(0);

        if (itsGScorePanelForSimilarStructure.getTable().getRowCount() > 0) {
            // 1 tells GInfoPanel there are hits, 0 that the result is empty.
            itsEmptyProfileForSimilar = 1;
            itsGInfoPanelForSimilarStructure = new GInfoPanel(itsSelectedGalmetiaInfo, itsEmptyProfileForSimilar, itsDrawingManager, this);
            // Guarded by the row count because setRowSelectionInterval(0, 0) on an empty table
            // throws IllegalArgumentException.
            itsGScorePanelForSimilarStructure.getTable().setRowSelectionInterval(0, 0);

            // Tab 2 exists only in some layouts, so it is enabled only when present.
            if (itsTabbedPane.getTabCount() > 2) {
                itsTabbedPane.setEnabledAt(2, true);
            }
        } else {
            itsEmptyProfileForSimilar = 0;
            itsGInfoPanelForSimilarStructure = new GInfoPanel(itsSelectedGalmetiaInfo, itsEmptyProfileForSimilar, itsDrawingManager, this);
        }
    }

    /**
     * The order here fixes the model column indices, so reordering must match the table model that
     * reads them.
     */
    private Vector getScoreColNameVector() {
        Vector aColNameVctr = new Vector();
        aColNameVctr.add(MenuBundle.getValue("GID"));
        aColNameVctr.add(MenuBundle.getValue("GQPC_RANK"));
        aColNameVctr.add(MenuBundle.getValue("GALMETIA_ID"));
        aColNameVctr.add(MenuBundle.getValue("GALMETIA_SEQUENCE"));
        aColNameVctr.add(MenuBundle.getValue("GQPC_COMBINED_SCORE"));
        aColNameVctr.add(MenuBundle.getValue("USER_GALMETIA_SCORE"));
        aColNameVctr.add(MenuBundle.getValue("RESEARCHER_ANNOTATION"));
        return aColNameVctr;
    }
    private Vector getGPQCScoreColNameVector() {
                Vector aColNameVctr = new Vector();
        aColNameVctr.add(MenuBundle.getValue("GQPC_RANK"));
        aColNameVctr.add(MenuBundle.getValue("GQPC_PEPTIDE"));
        aColNameVctr.add(MenuBundle.getValue("GQPC_PEPTIDE_MASS"));
        aColNameVctr.add(MenuBundle.getValue("GQPC_GALMETIA1"));
        aColNameVctr.add(MenuBundle.getValue("GQPC_GALMETIA2"));
        aColNameVctr.add(MenuBundle.getValue("GQPC_COMBINED_SCORE"));

        return aColNameVctr;
    }

    /**
     * "GNo" is a literal rather than a bundle key; it is column 0, the one hidden from the view in
     * updateModelforStructure.
     */
    private Vector getSeqColNameVector() {
        Vector aColNameVctr = new Vector();
        aColNameVctr.add("GNo");
        aColNameVctr.add(MenuBundle.getValue("GALMETIA_ID"));
        aColNameVctr.add(MenuBundle.getValue("GALMETIA_SEQUENCE"));
        return aColNameVctr;
    }

    private Vector getStructureColNameVector() {
        Vector aColNameVctr = new Vector();
        aColNameVctr.add("GNo");
        aColNameVctr.add(MenuBundle.getValue("GALMETIA_ID"));
        aColNameVctr.add(MenuBundle.getValue("GALMETIA_SEQUENCE"));
        return aColNameVctr;
    }

    private Vector getInfoColVector() {
        Vector aColNameVctr = new Vector();
        aColNameVctr.add(MenuBundle.getValue("NAME"));
        aColNameVctr.add(MenuBundle.getValue("GALMETIA_SEQUENCE"));
        aColNameVctr.add(MenuBundle.getValue("COMPOSITION"));
        aColNameVctr.add(MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
        aColNameVctr.add(MenuBundle.getValue("MASS"));
        aColNameVctr.add(MenuBundle.getValue("COMPOSITION_MASS"));
        aColNameVctr.add(MenuBundle.getValue("PARENT_MBYZ_CHARGE"));
        aColNameVctr.add(MenuBundle.getValue("CLASS"));
       
        aColNameVctr.add(MenuBundle.getValue("REACTION"));
        aColNameVctr.add(MenuBundle.getValue("PATHWAY"));
        aColNameVctr.add(MenuBundle.getValue("ENZYME"));
        aColNameVctr.add(MenuBundle.getValue("OTHER_DB"));
        aColNameVctr.add(MenuBundle.getValue("GLY_MATCH"));
        aColNameVctr.add(MenuBundle.getValue("CROSS_MATCH"));
        return aColNameVctr;
    }

    /**
     * Same as getInfoColVector but uses the SEQUENCE key and stops before GLY_MATCH and
     * CROSS_MATCH, giving 12 columns instead of 14.
     */
    private Vector getSeqInfoColVector() {
        Vector aColNameVctr = new Vector();
        aColNameVctr.add(MenuBundle.getValue("NAME"));
        aColNameVctr.add(MenuBundle.getValue("SEQUENCE"));
        aColNameVctr.add(MenuBundle.getValue("COMPOSITION"));
        aColNameVctr.add(MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
        aColNameVctr.add(MenuBundle.getValue("MASS"));
        aColNameVctr.add(MenuBundle.getValue("COMPOSITION_MASS"));
        aColNameVctr.add(MenuBundle.getValue("PARENT_MBYZ_CHARGE"));
        aColNameVctr.add(MenuBundle.getValue("CLASS"));
       
        aColNameVctr.add(MenuBundle.getValue("REACTION"));
        aColNameVctr.add(MenuBundle.getValue("PATHWAY"));
        aColNameVctr.add(MenuBundle.getValue("ENZYME"));
        aColNameVctr.add(MenuBundle.getValue("OTHER_DB"));
        return aColNameVctr;
    }

    

    @Override
    public void pack() {
        int aHeight = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getPreferredSize().height;

        // Width keeps this frame's preferred width; height follows the project tree panel so both
        // line up.
        setSize(getPreferredSize().width, aHeight);
    }

    /**
     * @return the itsTopFrame
     */
    public TopFrame getTopFrameObj() {
        return itsTopFrame;
    }

    public int getKey() {
        // In EE or TMT mode with a quantitation node selected, the key is read from the selected row of the galmetia or scan view
        if ((ServerInfo.isEE || ServerInfo.isTMT) && itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) {
            int aProfileGalmetiaID = -1;
            // The tab title is compared with the localized string, so the GALMETIA_VIEW key must
            // match the one used when the tab was titled.
            if (TopFrame.ACTIVE_FRAME.getTabbedPane() != null && TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equals(MenuBundle.getValue("GALMETIA_VIEW"))) {
                // The galmetia ID is read from the second-to-last model column; the value must be an
                // Integer, or the cast throws ClassCastException, and a null throws
                // NullPointerException on unboxing.
                aProfileGalmetiaID = (Integer) itsGalmetiaQuantitationGalmetiaViewModel.getValueAt(itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getSelectedRow(), itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getModel().getColumnCount() - 2);
            } else {
                aProfileGalmetiaID = (Integer) itsGalmetiaQuantitationScanViewModel.getValueAt(itsGalmetiaQuantitationScanViewPanel.getTable().getSelectedRow(), itsGalmetiaQuantitationScanViewPanel.getTable().getModel().getColumnCount() - 2);
            }
            return aProfileGalmetiaID;
        } else {
            return itsKey;
        }
    }

    public void setKey(int theKey) {
        itsKey = theKey;
    }

    /**
     * The first non-null node type in this chain decides the actions, so an earlier branch wins
     * when several are set.
     */
    private void setExportAndViewActions() {
        if (itsProfileTreeNode != null) {
            // The annotation tab is index 2 for profile, glycopeptide, LC-MS and quantitation
            // nodes but index 4 for structure nodes.
            if (itsTabbedPane.getSelectedIndex() == 2) {
                if (itsMSAnnotationPanel != null && itsMSAnnotationPanel.getTable().getRowCount() > 0) {
                    itsMSAnnotationPanel.updateActions(true);
                } else {
                    itsMSAnnotationPanel.updateActions(false);
                }
            } else {
                // Outside the annotation tab, the graph, export and MSn hierarchy actions are
                // always disabled.
                itsTopFrame.getViewGraphAction().setEnabled(false);
                itsTopFrame.getExportMSAnnotationAction().setEnabled(false);
                itsTopFrame.getViewMSnHierarchyPanelAction().setEnabled(false);
                
            }
        } else if (itsStructureTreeNode != null) {
            if (itsTabbedPane.getSelectedIndex() == 4) {
                itsTopFrame.getViewGraphAction().setEnabled(true);
                itsTopFrame.getExportMSAnnotationAction().setEnabled(true);
            } else {
                itsTopFrame.getViewGraphAction().setEnabled(false);
                itsTopFrame.getExportMSAnnotationAction().setEnabled(false);
            }
            // The MSn hierarchy action is never enabled for structure or glycopeptide nodes,
            // whatever tab is selected.
            itsTopFrame.getViewMSnHierarchyPanelAction().setEnabled(false);
            
        } else if (isGlycoPeptide) {
            if (itsTabbedPane.getSelectedIndex() == 2) { //for glycopeptide
                itsTopFrame.getViewGraphAction().setEnabled(false);
                itsTopFrame.getExportMSAnnotationAction().setEnabled(true);
            } else {
                itsTopFrame.getViewGraphAction().setEnabled(false);
                itsTopFrame.getExportMSAnnotationAction().setEnabled(false);
            }
            itsTopFrame.getViewMSnHierarchyPanelAction().setEnabled(false);
        } else if (itsLCMSDataAnalysisTreeNode != null) {
            if (itsTabbedPane.getSelectedIndex() == 2) {
                if (itsMSAnnotationPanel != null && itsMSAnnotationPanel.getTable().getRowCount() > 0) {
                    itsMSAnnotationPanel.updateActions(true);
                } else {
                    itsMSAnnotationPanel.updateActions(false);
                }
            } 
            else {
                itsTopFrame.getViewGraphAction().setEnabled(false);
                itsTopFrame.getExportMSAnnotationAction().setEnabled(false);
                itsTopFrame.getViewMSnHierarchyPanelAction().setEnabled(false);
            }
        } else if (itsGalmetiaQuantitationTreeNode != null) {
            if (itsTabbedPane.getSelectedIndex() == 2) {
                if (itsMSAnnotationPanel != null && itsMSAnnotationPanel.getTable().getRowCount() > 0) {
                    itsMSAnnotationPanel.updateActions(true);
                } else {
                    itsMSAnnotationPanel.updateActions(false);
                }
            } else {
                itsTopFrame.getViewGraphAction().setEnabled(false);
                itsTopFrame.getExportMSAnnotationAction().setEnabled(false);
                itsTopFrame.getViewMSnHierarchyPanelAction().setEnabled(false);
            }
        }
      
    }

    public int getSelectedRow() {
        return itsSelectedRow;
    }

    public void setSelectedRow(int theRow) {
        itsSelectedRow = theRow;
    }

    public int getIsEmptyProfile() {
        return itsEmptyProfile;
    }

    public String getGalmetiaID() {
        return itsGalmetiaID;
    }

    public void setDividerLocation(int location) {
        itsSplitPane.setDividerLocation(location);
        // Type 3 frames carry a second split pane that is kept at the same divider position.
        if (itsType == 3) {
            itsSimilarStructureSplitPane.setDividerLocation(location);
        }
    }

    public JTabbedPane getTabbedPane() {
        return itsTabbedPane;
    }



	

	
	/**
	 * Rebuilds the property rows for theKey and pushes them into itsSelectedGalmetiaInfo. It also
	 * sizes column 1 of the active info panel and of the similar-structure panel. Row positions
	 * matter: optional rows are inserted at fixed indices, and the static flags record those
	 * insertions so readers can map row numbers back.
	 */
	private void changePropertiesTable(int theKey)
	{
		// The static row flags are cleared first so a previous key's extra rows are not assumed
		// for this one.
		itsIsDisplayPeptideMassRowAdded=false;
		itsIsExtraNGOCRowAdded=false;
		itsIsView_AGlyca_ButtonRowAdded_For_G_Gp_Seq = false;
		itsIsView_Biological_Source_ButtonRowAdded_For_G_Gp_Seq = false;
		IsInfoPanelForSequenceNode = false;
		TreeSet aInformatoryDataSizeSet = new TreeSet();
		@SuppressWarnings("rawtypes")
		Vector aSelectedProperties = itsTopFrame.getGalmetiaManager()
				.getPropertiesVector(theKey);

		// Tab index 2 shows the similar-structure panel, but only when its model exists. Otherwise
		// the main panel receives the width and height updates.
		GInfoPanel aTempGInfoPanel = itsGInfoPanel;
		if (itsStructureModelForSimilarStructure != null
				&& itsTabbedPane.getSelectedIndex() == 2)
		{
			aTempGInfoPanel = itsGInfoPanelForSimilarStructure;
		}

		@SuppressWarnings("rawtypes")
		Vector aCaptionVector = null;
		// Without a profile or LC-MS node the sequence caption set is used. That also decides how
		// many rows the loop below builds.
		if (itsProfileTreeNode == null && itsLCMSDataAnalysisTreeNode == null)
		{
			IsInfoPanelForSequenceNode=true;
			aCaptionVector = getSeqInfoColVector();
		} else
		{
			IsInfoPanelForSequenceNode=false;
			aCaptionVector = getInfoColVector();
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		Vector aPropertyVector = new Vector();
		int aWidth = 0;

		for (int i = 0; i < aCaptionVector.size(); i++)
		{
			@SuppressWarnings({ "rawtypes", "unchecked" })
			Vector aRowVector = new Vector();

			aRowVector.add(aCaptionVector.get(i));
			// Indices 8 to 11 are the link rows handled in the branches below. The first test is
			// always true inside the loop.
			if (i < aCaptionVector.size() && i != 8 && i != 9 && i != 10
					&& i != 11)
			{
				// Rows 4 and 5 are shown as doubles with nine digit precision
				if (i==4 || i==5)
                {
					// Rows 4 and 5 must hold numeric text, or the Double constructor throws. Row 4
					// also gets the text stored at index 20 appended.
					Double aFormattedMass = new Double(aSelectedProperties.get(i).toString());
					aFormattedMass =Utility.getNineDigitDecimalFormattedValue(aFormattedMass);
															
					if (i==4) {
						aRowVector.add(aFormattedMass+(String)aSelectedProperties.get(20));						
					}
					else {
						aRowVector.add(aFormattedMass+"");
					}
                }else if (i == 3)
				{
					aRowVector.add(aSelectedProperties.get(3));
				} else if (i == 6)
				{
					// A zero value shows as a blank cell. Any other value is followed by the
					// current search charge state in parentheses.
					if (Float.parseFloat(aSelectedProperties.get(i) + "") != 0.0f)
						aRowVector.add(aSelectedProperties.get(i) + " ("
								+ itsTopFrame.getGalmetiaManager().getSearchChargeState() + ")");
					else
						aRowVector.add(" ");

				} else if (i == 12 || i == 13)
				{
					int aProfileNumber = -1;

					if (itsProfileTreeNode != null)
					{
						aProfileNumber = itsProfileTreeNode.getProfileNumber();
					} else if (itsLCMSDataAnalysisTreeNode != null)
					{
						aProfileNumber = itsLCMSDataAnalysisTreeNode.getProfileNumber();
					}

					// aProfileNumber stays -1 when neither node is set. In that case no search
					// parameters are fetched, and the raw property is shown instead.
					int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(aProfileNumber);
					StandardSearchParameters theStandardSearchParameters = null;

					if (itsProfileTreeNode != null || itsLCMSDataAnalysisTreeNode != null)
					{
						theStandardSearchParameters = itsTopFrame.getGalmetiaModule()
								.getSearchParameters(aProfileNumber, aSearchOption);
					}
					List aList = itsTopFrame.getGalmetiaModule().getPercentageMatches(theKey);

					// The match list must hold exactly four entries, ordered single glycosidic,
					// single cross ring, glycosidic/glycosidic, cross ring/glycosidic. A value of
					// -1 or below is shown as N/A.
					if (theStandardSearchParameters != null && aList != null
							&& aList.size() == 4)
					{
						boolean isSGFrag = true;
						boolean isSCFrag = true;
						boolean isGGFrag = true;
						boolean isCGFrag = true;

						if (i == 12)
						{
							aRowVector.add("Single Glycosidic: "
									+ (Utility
											.getDoubleFromString(aList.get(0).toString()) > -1 ? aList
											.get(0) : "N/A") + "     "
									+ "Glycosidic/Glycosidic: "
									+ (Utility
											.getDoubleFromString(aList.get(2).toString()) > -1 ? aList
											.get(2) : "N/A"));
						}
						if (i == 13)
						{
							aRowVector.add("Single Cross ring: "
									+ (Utility
											.getDoubleFromString(aList.get(1).toString()) > -1 ? aList
											.get(1) : "N/A") + "     "
									+ "Cross ring/Glycosidic: "
									+ (Utility
											.getDoubleFromString(aList.get(3).toString()) > -1 ? aList
											.get(3) : "N/A"));
						}
					} else
					{
						aRowVector.add(aSelectedProperties.get(i));
					}
				} else
				{
					aRowVector.add(aSelectedProperties.get(i));
				}

				// The widest plain value, in characters, sets the column width computed later.
				// Link rows do not count.
				if (aWidth < aSelectedProperties.get(i).toString().length())
					aWidth = aSelectedProperties.get(i).toString()
							.length();
			} else if (i == 8)// Reaction URLs
			{
				String REGEX = "href";
				String aHTMLURL = (String) aSelectedProperties.get(i);

				StringTokenizer aTokenizer = new StringTokenizer(aHTMLURL, " ");
				String aNewHTMLURL = new String("<html><body>");
				
				while (aTokenizer.hasMoreTokens())
				{
					 String aNextToken = aTokenizer.nextToken();
					 String aString = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?rn:" + aNextToken + "\">" + aNextToken + "</a> ";
					 aNewHTMLURL += aString;
				}
				aNewHTMLURL += "</body></html>";
				
				Pattern p = Pattern.compile(REGEX);
				Matcher m = p.matcher(aNewHTMLURL);
				//start iterating at the beginning
				int aURLCount=0;
				while(m.find())
					aURLCount++;
				
				// Six links fit per 20-pixel line, using integer division. For example, 13 links
				// give 20*(13/6)=40, while 1 to 5 links give 0, which becomes 20.
				itsReactionURLRowHeight = 20*(aURLCount/6); // As only 6 Reaction URL appear in 1 row of table.
				if(itsReactionURLRowHeight==0)
					itsReactionURLRowHeight=20;
				
				// Check for Flag: Reaction Row height changes for none value.
				if(GInfoPanel.itsReactionRowHeightFlag == false)
				{
					GInfoPanel.itsReactionRowHeightFlag = true;
					aTempGInfoPanel.setReactionURLHeight(itsReactionURLRowHeight);// Set Row Height.
				}
				
				aRowVector.add(new ShowURLPanel(aNewHTMLURL));
			} else if (i == 9)
			{
				String aHTMLURL = (String) aSelectedProperties.get(i);
			
				StringTokenizer aTokenizer = new StringTokenizer(aHTMLURL, " ");
				String aNewHTMLURL = new String("<html><body>");
				String aPathway = new String();
				
				while (aTokenizer.hasMoreTokens())
				{
					String aNextToken = aTokenizer.nextToken();
					// Tokens starting with "ko" become pathway links that carry this key's new
					// galmetia ID. Any other token is copied as plain text and remembered as the
					// pathway name.
					if(aNextToken.startsWith("ko"))
					{
						String aGalmetiaID_New=itsTopFrame.getGalmetiaModule().getGalmetiaID_New(theKey);
						String aString = "<a href=\"http://www.genome.jp/kegg-bin/show_pathway?" + aNextToken + "+"+aGalmetiaID_New+"\">" + aNextToken + "</a> ";
						aNewHTMLURL += aString;
					}
					else
					{
						aNewHTMLURL += aNextToken;
						aPathway = aNextToken;
					}
				}
				
				aNewHTMLURL += "</body></html>";
				
				// A pathway name longer than 40 characters wraps onto a second line, so it needs
				// 40 pixels instead of 20.
				if((aPathway.length() > 40))
					itsPathwayURLRowHeight = 40; // Long pathway text takes 2 rows.
				else
					itsPathwayURLRowHeight = 20;
				
				// Check for Flag: Pathway Row height changes for none value.
				if(GInfoPanel.itsPathwayRowHeightFlag == false)
				{
					GInfoPanel.itsPathwayRowHeightFlag = true;
					aTempGInfoPanel.setPathwayURLHeight(itsPathwayURLRowHeight); // Set Row Height.
				}
				
				aRowVector.add(new ShowURLPanel(aNewHTMLURL));
			} else if (i == 10)// Enzyme URLs
			{
				String REGEX = "href";
				String aHTMLURL = (String) aSelectedProperties.get(i);
				
				StringTokenizer aTokenizer = new StringTokenizer(aHTMLURL, " ");
				String aNewHTMLURL = new String("<html><body>");
				while (aTokenizer.hasMoreTokens())
				{
					 String aNextToken = aTokenizer.nextToken();
					String aString = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?ec:" + aNextToken + "\">" + aNextToken + "</a> ";
					
					aNewHTMLURL += aString;
				}
				aNewHTMLURL += "</body></html>";
				
				Pattern p = Pattern.compile(REGEX);
				Matcher m = p.matcher(aNewHTMLURL);
				int aURLCount=0;
				while(m.find()){
				    aURLCount++;
				}
				
				// Uses the same rule as reaction rows: 20 pixels per six links, with a minimum of
				// 20.
				itsEnzymeURLRowHeight=20*(aURLCount/6);// As only 6 Enzyme URL appear in ones in a row.
				
				if(itsEnzymeURLRowHeight==0)
					itsEnzymeURLRowHeight=20;
				
				// Check for Flag : Enzyme Row height changes for none value.
				if(GInfoPanel.itsEnzymeRowHeightFlag == false)
				{
					GInfoPanel.itsEnzymeRowHeightFlag = true;
					aTempGInfoPanel.setEnzymeURLHeight(itsEnzymeURLRowHeight);// Set Row Height.
				}
				
				aRowVector.add(new ShowURLPanel(aNewHTMLURL));
			} else if (i == 11) // Row for "Other Databases".
			{
				String REGEX = "href";
				String aHTMLURL = (String) aSelectedProperties.get(i);
				StringTokenizer aTokenizer = new StringTokenizer(aHTMLURL, " ");
				String aNewHTMLURL = new String();
				String aAllURLStr = new String();
				String aCombinedURLStr = "";
				int j = 0;
				String aDBName = "";
				String aPreURL = "";
				String aPostURL = "";
				int aURLCount =0;
				// The token stream looks like "Name: id id ; Name: id ...". A token containing ':'
				// starts a database and sets its link prefix and suffix, ";" closes it, and every
				// other token is an accession.
				while (aTokenizer.hasMoreTokens())
				{
					String aNextToken = aTokenizer.nextToken();
					if(aNextToken.equals(";")) //i.e., if new DB reached.
					{
						// These four databases keep all their accessions joined in the combined
						// link. Every other database keeps only the text before the first '+',
						// which is the first accession.
						if(aDBName.equalsIgnoreCase("CCSD") || aDBName.equalsIgnoreCase("carbbank")
								|| aDBName.equalsIgnoreCase("KEGG") || aDBName.equalsIgnoreCase("BCSDB"))
						{
							// Accession No. with + are appended
						}
						else
						{
							int aIndex = aAllURLStr.indexOf("+");
							if (aIndex != -1)
								aAllURLStr = aAllURLStr.substring(0, aIndex);
						}

						aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName
								+ "</a>" + ": " + aCombinedURLStr;

						// Drops the trailing ", " left by the last accession before the line
						// break.
						aNewHTMLURL += aCombinedURLStr.substring(0,
								aCombinedURLStr.length() - 2)
								+ "<BR>";
						aAllURLStr = "";
						aCombinedURLStr = "";
						// Each database group adds 8 to the count, which forces at least one extra
						// 20-pixel line per database in the height rule below.
						aURLCount+=8;
						// The suffix is reset here because the next database appends its closing
						// quote to it.
						aPostURL = "";
					} else if (aNextToken.indexOf(":") != -1)
					{
						// The trailing ':' is removed from the name. Names not listed below keep
						// whatever prefix and suffix were set before.
						aDBName = aNextToken.substring(0,aNextToken.length() - 1);
						if (aDBName.equalsIgnoreCase("glycosciences.de"))
						{
							aPreURL = "<a href=\"http://www.glycosciences.de/sweetdb/start.php?action=explore_linucsid&linucsid=";
							aPostURL = "&show=1#struct";
							aDBName = "GLYCOSCIENCES.de";
						} else if (aDBName.equalsIgnoreCase("carbbank")|| aDBName.equalsIgnoreCase("CCSD"))
						{
							aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
							aDBName = "CCSD";
						} else if (aDBName.equalsIgnoreCase("bcsdb"))
						{
							aPreURL = "<a href=\"http://csdb.glycoscience.ru/bacterial/core/search_id.php?mode=record&id_list=";
							aDBName = "BCSDB";
						} else if (aDBName.equalsIgnoreCase("cfg"))
						{
							aPreURL = "<a href=\"http://www.functionalglycomics.org/glycomics/CarbohydrateServlet?pageType=view&view=view&operationType=view&carbId=";
							aPostURL = "&sideMenu=no";
							aDBName = "CFG";
						} else if (aDBName.equalsIgnoreCase("glyaffinity"))
						{
							aPreURL = "<a href=\"http://www.glycosciences.de/affinity/structure.action?ID=";
							aDBName = "GlyAffinity";
						} else if (aDBName.equalsIgnoreCase("glycobase(lille)"))
						{
							aPreURL = "<a href=\"http://glycobase.univ-lille1.fr/base/view_mol.php?id=";
							aDBName = "GlycoBase (Lille)";
						} else if (aDBName.equalsIgnoreCase("kegg"))
						{
							aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?gl:";
							aDBName = "KEGG";
						}else if (aDBName.equalsIgnoreCase("GlycomeDB"))
						{
								aPreURL = "<a href=\"http://www.glycome-db.org/database/showStructure.action?glycomeId=";
						}else if (aDBName.equalsIgnoreCase("JCGGDB"))
						{
								aPreURL = "<a href=\"http://jcggdb.jp/idb/jcggdb/";
						}
						else if (aDBName.equalsIgnoreCase("LipidBank"))
						{
							aPreURL = "<a href=\"http://lipidbank.jp/cgi-bin/detail.cgi?id=";
						} else if (aDBName.equalsIgnoreCase("eurocarbdb(ebi)"))
						{
							aPreURL = "<a href=\"http://www.ebi.ac.uk/eurocarb/show_galmetia.action?galmetiaSequenceId=";
							aDBName = "EUROCarbDB (EBI)";
						} else if (aDBName.equalsIgnoreCase("eurocarbdb(nibrt)"))
						{
							aPreURL = "<a href=\"http://glycobase.nibrt.ie:8080/database/show_galmetia.action?galmetiaSequenceId=";
							aDBName = "EUROCarbDB (NIBRT)";
						} else if (aDBName.equalsIgnoreCase("pdb"))
						{
							aPreURL = "<a href=\"http://www.rcsb.org/pdb/explore/explore.do?structureId=";
							aDBName = "PDB";
						}
						// Closes the href attribute. Because this appends, aPostURL must be empty
						// or hold only a query suffix when a database starts.
						aPostURL += "\">";
					} else
					{
						// Accessions that appear before any database name are treated as CCSD.
						if (j == 0)
						{
							aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
							aPostURL = "\">";
							aDBName = "CCSD";
						}
						if (aAllURLStr.equals(""))
							aAllURLStr = aNextToken;
						else
						{
							// BCSDB ids are joined by commas; all others are joined by '+'.
							if (!aDBName.equalsIgnoreCase("BCSDB"))
								aAllURLStr += "+" + aNextToken;
							else
								aAllURLStr += "," + aNextToken;
						}
						String aString = aPreURL + aNextToken + aPostURL + aNextToken + "</a> " + ", ";
						aCombinedURLStr += aString;
					}
					j++;
				}
				// The last group has no closing ";", so it is finished here in the same way.
				aURLCount+=8;
				aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName+ "</a>" + ": "+ aCombinedURLStr;
				aNewHTMLURL += aCombinedURLStr;
				// Removes the trailing ", " of the last accession. Very short strings are left as
				// they are.
				if(aNewHTMLURL.length()>=2)
					aNewHTMLURL=aNewHTMLURL.substring(0,aNewHTMLURL.length()-2);
				Pattern p = Pattern.compile(REGEX);
				Matcher m = p.matcher(aNewHTMLURL);
				
				while(m.find())
				    aURLCount++;
				
				// The count is 8 per database plus one per href, divided by 8, at 20 pixels per
				// line plus 1. For example, two databases with three ids each give 16 + 8 hrefs =
				// 24, so the height is 20*3+1 = 61. A result of 1 becomes 21.
				itsOtherDBURLRowHeight = 20*(aURLCount/8)+ 1;// As only 8 Other DB Url appear in a row.
				if(itsOtherDBURLRowHeight==1)
					itsOtherDBURLRowHeight=21;
				
				//Check for Flag : Other DB Row height changes for none value.
				if(GInfoPanel.itsOtherDBRowHeightFlag == false)
				{
					GInfoPanel.itsOtherDBRowHeightFlag = true;
					// Set Row Height.
					aTempGInfoPanel.setOtherDBURLHeight(itsOtherDBURLRowHeight);
				}
				aRowVector.add(new ShowURLPanel(aNewHTMLURL));
			}
			
			aPropertyVector.add(aRowVector);
			// Only row 1 feeds the size set read at the end. The caption vector must therefore
			// have at least two entries, or last() throws on the empty set.
			if(i==1)//Informatory Data Row
			{
				String aTempStr= aSelectedProperties.get(i).toString();
				aInformatoryDataSizeSet.add(new Integer(aTempStr.length()));
			}
		}

		// A zero at index 18 inserts the excluded-substituents row at position 3. That shifts
		// every later row down by one.
		if (((Integer) aSelectedProperties.get(18)).intValue() == 0)
		{
			@SuppressWarnings({ "rawtypes", "unchecked" })
			Vector aRowVector = new Vector();
			aRowVector.add(MenuBundle.getValue("EXCLUDED_SUBSTITUENTS"));
			aRowVector.add((String) aSelectedProperties.get(19));
			aPropertyVector.add(3, aRowVector);
			itsIsExtraNGOCRowAdded = true;
		}
		else
		{
			itsIsExtraNGOCRowAdded = false;
		}

		if (itsProfileTreeNode == null && itsStructureTreeNode == null
				&& itsSequenceTreeNode == null && itsLCMSDataAnalysisTreeNode == null)
		{
			itsIsDisplayPeptideMassRowAdded = false;
			itsIsView_AGlyca_ButtonRowAdded_For_G_Gp_Seq = false;
			itsIsView_Biological_Source_ButtonRowAdded_For_G_Gp_Seq = false;
		} else
		{
			int aProfileNumber = -1;
			
			if (itsProfileTreeNode != null)
			{
				aProfileNumber = itsProfileTreeNode.getProfileNumber();
			} else if (itsStructureTreeNode != null)
			{
				// For structure and sequence nodes, the structure or sequence number is used where
				// the other nodes use the profile number.
				aProfileNumber = itsStructureTreeNode.getStructureNumber();
			} else if (itsSequenceTreeNode != null)
			{
				aProfileNumber = itsSequenceTreeNode.getSequenceNumber();
			} else if (itsLCMSDataAnalysisTreeNode != null)
			{
				aProfileNumber = itsLCMSDataAnalysisTreeNode.getProfileNumber();
			}

			int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(aProfileNumber);
			StandardSearchParameters aStandardSearchParameter = null;
			SequenceSearchParameter aSequenceSearchParameter = null;

			if (itsProfileTreeNode != null)
			{
				aStandardSearchParameter = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNumber, aSearchOption);
			} else if (itsSequenceTreeNode != null)
			{
				aSequenceSearchParameter = itsTopFrame.getGalmetiaModule().getSeqSearchParameters(aProfileNumber);
			} else if (itsStructureTreeNode != null)
			{
				// A structure node on tab 2 shows the similar-structure sequence search, so it
				// uses sequence parameters instead of standard ones.
				if (this.getTabbedPane().getSelectedIndex() == 2)
				{
					aSequenceSearchParameter = itsTopFrame.getGalmetiaModule()
							.getSearchParametersForStructureSeq(aProfileNumber);
				} else
				{
					aStandardSearchParameter = itsTopFrame.getGalmetiaModule()
							.getSearchParameters(aProfileNumber, aSearchOption);
				}
			} else if (itsLCMSDataAnalysisTreeNode != null)
			{
				aStandardSearchParameter = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNumber, aSearchOption);
			}

			if (aStandardSearchParameter != null) 
			{
				// The peptide row appears only for glycopeptide searches that have a peptide
				// sequence or that use terminal status.
				if (aStandardSearchParameter.getIsGlycoPepSearch()
						&& (!aStandardSearchParameter.getPeptideParameter().getPeptideSeq().equals("") || aStandardSearchParameter.getUseTerminalStatus()))
				{
					String aPepSequence = aStandardSearchParameter.getPeptideParameter().getPeptideSeq();
					String aPepMassAndSequence = "";
					// A zero reducing-end mass means none was entered, so the peptide mass is
					// shown instead.
					if (aStandardSearchParameter.getReducingEndTerminalMass_UI() == 0.0f)
					{
						aPepMassAndSequence = aStandardSearchParameter
									.getPeptideParameter().getPeptideMass()+"";
					}
					else
					{
						aPepMassAndSequence = aStandardSearchParameter
								.getReducingEndTerminalMass_UI()+"";
					}
					if(!aPepSequence.equals(""))
					{
						aPepMassAndSequence += " (" +  aPepSequence+ ")" ;
					}
						
					@SuppressWarnings({ "rawtypes", "unchecked" })
					Vector aRowVector = new Vector();
					aRowVector.add(MenuBundle.getValue("PEPTIDE_MASS_INFO_PANEL"));
					aRowVector.add(aPepMassAndSequence);

					// The peptide row normally goes at index 6. It moves to 7 when the substituent
					// row was inserted above.
					if (!itsIsExtraNGOCRowAdded)
					{
						aPropertyVector.add(6, aRowVector);
					} else
					{
						aPropertyVector.add(7, aRowVector);
					}

					itsIsDisplayPeptideMassRowAdded = true;
				}
				else
				{
					itsIsDisplayPeptideMassRowAdded = false;
				}
				
				itsIsView_AGlyca_ButtonRowAdded_For_G_Gp_Seq = false;
				if (aStandardSearchParameter.getAdvSrchParam().getisAGlycaIncluded())
				{
					String aA_Glyca = itsTopFrame.getGalmetiaManager().getA_Glyca(theKey);
					
					if (aA_Glyca != null && !aA_Glyca.trim().equals(""))
					{
						@SuppressWarnings({ "rawtypes", "unchecked" })
						Vector aRowVector = new Vector();
						aRowVector.add(MenuBundle.getValue("VIEW_A_GLYCA_FOR_INFO_PANEL"));
						
						JPanel aPanel = new JPanel();
						aPanel.setLayout(new BorderLayout());
						aPanel.add(new JButton(
								MenuBundle.getValue("STRUCTURE_BUTTON_FOR_INFO_PANEL")),BorderLayout.WEST);
						aRowVector.add(aPanel);

						// The A-Glyca row is appended after all other rows. It is shown only when
						// that option was searched and the key has non-blank data.
						aPropertyVector.add(aPropertyVector.size(), aRowVector);
						itsIsView_AGlyca_ButtonRowAdded_For_G_Gp_Seq = true;
					}
				}
				
				itsIsView_Biological_Source_ButtonRowAdded_For_G_Gp_Seq=false;
				if (aStandardSearchParameter.getAdvSrchParam().getisBioSourceincluded()) {
					String aBio_Source = itsTopFrame.getGalmetiaManager().getBio_Source(theKey);
					
					if (aBio_Source != null && !aBio_Source.trim().equals("")) {
						@SuppressWarnings({ "rawtypes", "unchecked" })
						Vector aRowVector = new Vector();
						aRowVector.add(MenuBundle.getValue("VIEW_BIOLOGICAL_SOURCE_FOR_INFO_PANEL"));
						
						JPanel aPanel = new JPanel();
						aPanel.setLayout(new BorderLayout());
						aPanel.add(new JButton(
								MenuBundle.getValue("STRUCTURE_BUTTON_FOR_INFO_PANEL")),BorderLayout.WEST);
						aRowVector.add(aPanel);
						
						// The biological-source row is appended last, after any A-Glyca row.
						aPropertyVector.add(aPropertyVector.size(),aRowVector);
						itsIsView_Biological_Source_ButtonRowAdded_For_G_Gp_Seq = true;
					}
				}
			}
			else if (aSequenceSearchParameter != null)
			{
				itsIsView_AGlyca_ButtonRowAdded_For_G_Gp_Seq = false;
				if (aSequenceSearchParameter.getisAGlycaIncluded())
				{
					String aA_Glyca = itsTopFrame.getGalmetiaManager().getA_Glyca(theKey);
					
					if (aA_Glyca != null && !aA_Glyca.trim().equals(""))
					{
						@SuppressWarnings({ "rawtypes", "unchecked" })
						Vector aRowVector = new Vector();
						aRowVector.add(MenuBundle.getValue("VIEW_A_GLYCA_FOR_INFO_PANEL"));
						
						JPanel aPanel = new JPanel();
						aPanel.setLayout(new BorderLayout());
						aPanel.add(new JButton(
								MenuBundle.getValue("STRUCTURE_BUTTON_FOR_INFO_PANEL")),BorderLayout.WEST);
						
						aRowVector.add(aPanel);
						aPropertyVector.add(aPropertyVector.size(),aRowVector);
						itsIsView_AGlyca_ButtonRowAdded_For_G_Gp_Seq = true;
					}
				}
				
				itsIsView_Biological_Source_ButtonRowAdded_For_G_Gp_Seq = false;
				if (aSequenceSearchParameter.getisBioSourceincluded())
				{
					String aBio_Source = itsTopFrame.getGalmetiaManager().getBio_Source(theKey);
					
					if (aBio_Source != null && !aBio_Source.trim().equals(""))
					{
						@SuppressWarnings({ "rawtypes", "unchecked" })
						Vector aRowVector = new Vector();
						aRowVector.add(MenuBundle.getValue("VIEW_BIOLOGICAL_SOURCE_FOR_INFO_PANEL"));
						
						JPanel aPanel = new JPanel();
						aPanel.setLayout(new BorderLayout());
						aPanel.add(new JButton(
								MenuBundle.getValue("STRUCTURE_BUTTON_FOR_INFO_PANEL")),BorderLayout.WEST);
						
						aRowVector.add(aPanel);
						aPropertyVector.add(aPropertyVector.size(),aRowVector);
						itsIsView_Biological_Source_ButtonRowAdded_For_G_Gp_Seq = true;
					}
				}
			} else
			{
				itsIsDisplayPeptideMassRowAdded = false;
				itsIsView_AGlyca_ButtonRowAdded_For_G_Gp_Seq = false;
				itsIsView_Biological_Source_ButtonRowAdded_For_G_Gp_Seq = false;
			}
		}

		// All old rows are removed before refilling, so the table never mixes rows from two keys.
		itsSelectedGalmetiaInfo.deleteAllRows();
		for (int i = 0; i < aPropertyVector.size(); i++)
		{
			itsSelectedGalmetiaInfo.addRow((Vector) aPropertyVector.get(i));
		}

		// Converts the character count to pixels using the width of character 0 in 12-point Arial,
		// the font the table uses. This is an estimate, not a measured text width.
		aWidth *= Toolkit.getDefaultToolkit()
				.getFontMetrics(new Font("Arial", Font.PLAIN, 12 ))
				.getWidths()[0];// 12 is the font size of the table

		// Column 1 is widened to at least the viewport width minus column 0, so the table fills
		// the visible area.
		if (aWidth < ((int) aTempGInfoPanel.getGInfoScrollPane().getViewport()
				.getSize().getWidth() - aTempGInfoPanel.getTable()
				.getColumnModel().getColumn(0).getWidth()))
		{
			aWidth = (int) aTempGInfoPanel.getGInfoScrollPane().getViewport()
					.getSize().getWidth()
					- aTempGInfoPanel.getTable().getColumnModel().getColumn(0)
							.getWidth();
		}

		// Min, max and preferred width are all set to the same value, which pins the column so the
		// user cannot resize it.
		aTempGInfoPanel.getTable().getColumnModel().getColumn(1).setWidth(
				aWidth);
		aTempGInfoPanel.getTable().getColumnModel().getColumn(1).setMinWidth(
				aWidth);
		aTempGInfoPanel.getTable().getColumnModel().getColumn(1).setMaxWidth(
				aWidth);

		itsSelectedGalmetiaInfo.fireTableDataChanged();
		((PDefaultTableModel) aTempGInfoPanel.getTable().getModel())
				.fireTableDataChanged();

		// The similar-structure panel gets the same width as the active panel, keeping both tabs
		// aligned.
		if (itsGInfoPanelForSimilarStructure != null)
		{
			itsGInfoPanelForSimilarStructure.getTable().getColumnModel()
					.getColumn(1).setWidth(aWidth);
			itsGInfoPanelForSimilarStructure.getTable().getColumnModel()
					.getColumn(1).setMinWidth(aWidth);
			itsGInfoPanelForSimilarStructure.getTable().getColumnModel()
					.getColumn(1).setMaxWidth(aWidth);
			((PDefaultTableModel) itsGInfoPanelForSimilarStructure.getTable()
					.getModel()).fireTableDataChanged();
		}
		
		// Setting max width for column close to max string width for  InformatoryData column.
		String aMaxSize = aInformatoryDataSizeSet.last().toString();
		// setColumnWidth reads this length of the longest row-1 value.
		itsMaxSizeofInformatoryData = Integer.parseInt(aMaxSize);
		itsGInfoPanel.setColumnWidth();
	}

	/**
	 * Keeps the table it was created for.
	 */
	private class SelectionListener implements ListSelectionListener
	{

		JTable itsTable;

		SelectionListener(JTable theTable)
		{
			itsTable = theTable;
		}

        @Override
        public void valueChanged(ListSelectionEvent theEvent)
        {
            // Acts only on events from this table's own selection model; events from other
            // listened tables or with a negative first index are ignored.
            if ((theEvent.getSource() == itsTable.getSelectionModel()) && (theEvent.getFirstIndex() >= 0))
            {
                // getSelectedRow returns -1 when the selection was cleared, which leads to the
                // empty-result handling at the end.
                int aSelectedRow = itsTable.getSelectedRow();
                
                if (aSelectedRow > -1)
                {
                    itsTopFrame.enableViewActions();
                    // Stays -1 unless a galmetia branch sets it; -1 means the properties table is
                    // not refreshed at the end.
                    int aKey = -1;
                    JTree aProjectTree = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
                    // With no tree selection none of the branches run, since they read the column
                    // layout from the selected node type.
                    if (aProjectTree.getSelectionPath() != null)
                    {
                        // Only the first non-null model in this chain is handled, so the order of
                        // the checks decides which view wins when several models are set.
                        if (itsGSModel != null)
                        {
                            // Column 0 holds the integer key in each galmetia score model; the
                            // galmetia ID column depends on the selected tree node.
                            aKey = (Integer) itsGSModel.getValueAt(aSelectedRow, 0);
                            // Profile and LC-MS analysis results carry the galmetia ID in column 2;
                            // other nodes carry it in column 1.
                            if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode)
                            {
                                itsGalmetiaID = (String) itsGSModel.getValueAt(aSelectedRow, 2);
                            }
                            else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof LCMSDataAnalysisTreeNode)
                            {
                            	itsGalmetiaID = (String) itsGSModel.getValueAt(aSelectedRow, 2);
                            }
                            else
                            {
                                itsGalmetiaID = (String) itsGSModel.getValueAt(aSelectedRow, 1);
                            }
                            // An empty result means no original ID is mapped, so the displayed ID
                            // is used as is; otherwise the original ID is passed on.
                            String aOrigGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(itsGalmetiaID);
                            if(aOrigGalmetiaID.equals(""))
                            {
                            	itsTopFrame.setGalmetiaID(itsGalmetiaID);
                            }
                            else
                            {
                            	itsTopFrame.setGalmetiaID(aOrigGalmetiaID);
                            }
                            
                            // The shared key and row are updated only after the galmetia ID was set,
                            // so they always describe the same row.
                            itsKey = aKey;
                            itsSelectedRow = aSelectedRow;
                        }
                        else if (itsSeqModel != null)
                        {
                            aKey = (Integer) itsSeqModel.getValueAt(aSelectedRow, 0);
                            if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode)
                            {
                                itsGalmetiaID = (String) itsSeqModel.getValueAt(aSelectedRow, 2);
                            }
                            else
                            {
                                itsGalmetiaID = (String) itsSeqModel.getValueAt(aSelectedRow, 1);
                            }
                            String aOrigGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(itsGalmetiaID);
                            if(aOrigGalmetiaID.equals(""))
                            {
                            	itsTopFrame.setGalmetiaID(itsGalmetiaID);
                            }
                            else
                            {
                            	itsTopFrame.setGalmetiaID(aOrigGalmetiaID);
                            }
                            itsKey = aKey;
                            itsSelectedRow = aSelectedRow;
                        }
                        else if (itsStructureModelForSimilarStructure != null && itsTabbedPane.getSelectedIndex() == 2)
                        {
                            aKey = (Integer) itsStructureModelForSimilarStructure.getValueAt(aSelectedRow, 0);
                            // For node types other than profile, sequence or structure the
                            // previous galmetia ID is kept and passed on unchanged.
                            if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode)
                            {
                                itsGalmetiaID = (String) itsStructureModelForSimilarStructure.getValueAt(aSelectedRow, 2);
                            }
                            else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof SequenceTreeNode)
                            {
                                itsGalmetiaID = (String) itsStructureModelForSimilarStructure.getValueAt(aSelectedRow, 1);
                            }
                            else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof StructureTreeNode)
                            {
                                itsGalmetiaID = (String) itsStructureModelForSimilarStructure.getValueAt(aSelectedRow, 1);
                            }
                            itsTopFrame.setGalmetiaID(itsGalmetiaID);
                            itsKey = aKey;
                            itsSelectedRow = aSelectedRow;
                        }
                        else if (itsStructureModel != null && itsStructureModel.getRowCount() > 0)
                        {
                            updateTitle_Glycopeptide_StructureNode();
                            aKey = (Integer) itsStructureModel.getValueAt(aSelectedRow, 0);
                            if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode)
                            {
                                itsGalmetiaID = (String) itsStructureModel.getValueAt(aSelectedRow, 2);
                            }
                            else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof SequenceTreeNode)
                            {
                                itsGalmetiaID = (String) itsStructureModel.getValueAt(aSelectedRow, 1);
                            }
                            else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof StructureTreeNode)
                            {
                                itsGalmetiaID = (String) itsStructureModel.getValueAt(aSelectedRow, 1);
                            }
                            itsTopFrame.setGalmetiaID(itsGalmetiaID);
                            itsKey = aKey;
                            itsSelectedRow = aSelectedRow;
                            // Both the current and the new ID of the draw manager get the same
                            // value, so the drawing follows this selection.
                            itsTopFrame.getNewGalmetiaDrawManager().getGalmetiaInfo().setGalmetiaID(itsGalmetiaID);
                            itsTopFrame.getNewGalmetiaDrawManager().getGalmetiaInfo().setGalmetiaID_New(itsGalmetiaID);
                        }
                        else if(itsGlycoPeptideScoreModel != null)
                        {
                            updateTitle_Glycopeptide_StructureNode();
                            // Row column 0 is the profile peptide ID and column 4 the peptide ID.
                            int aGlycoPeptideNodeNumber = itsGlycopeptideTreeNode.getGlycopeptideNumber();
                            int aProfilePepID = (Integer) itsGlycoPeptideScoreModel.getValueAt(aSelectedRow, 0);
                            int aPeptideID = (Integer) itsGlycoPeptideScoreModel.getValueAt(aSelectedRow,4);
           
                            // If the SQL lookup fails the parameters stay null and the galmetia list
                            // stays empty, so the precursor ion is passed on as -1.
                            GlycoPeptideSearchParameters aGlycoPeptideSrchParams = null;
                            double aPrecursorIon = -1;
                            ArrayList aListOfAvailableGalmetia = new ArrayList();
                            int aGSiteCount = 0;
                            boolean isEnableFlag = false;
                            
                            try
                            {
                            
                                aGlycoPeptideSrchParams = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getSearchParameters(aGlycoPeptideNodeNumber, TopFrame.GlycoPeptideProfileType);
                                aListOfAvailableGalmetia = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getGlycoPeptideGalmetiaInfo(aProfilePepID);
                            }
                            catch (SQLException e1)
                            {
                                e1.printStackTrace();
                            }
                            
                            if(aGlycoPeptideSrchParams != null)
                            {
                                double aGlycoPeptideMass = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getGlycoPeptideMass(aProfilePepID);
                                
                                double aAdductMass = aGlycoPeptideSrchParams.getAdductMass();
                                
                                // A zero mass gives a precursor of 0 instead of an m/z computed
                                // from nothing.
                                if(aGlycoPeptideMass == 0)
                                {
                                    aPrecursorIon = 0;
                                }
                                else
                                {
                                    int aIonMode;
                                    // Ion mode code 2 is used when the selected mode text contains
                                    // the localized POSITIVE value, 1 in every other case.
                                    if (aGlycoPeptideSrchParams.getSelectedIonMode().indexOf( MenuBundle.getValue("POSITIVE")) != -1)
                                    {
                                        aIonMode = 2;
                                    }
                                    else
                                    {
                                        aIonMode = 1;
                                    }
                                    aPrecursorIon = Utility.calculateMZ(aGlycoPeptideMass, aAdductMass, false, "", 0, aGlycoPeptideSrchParams.getChargeState(), aIonMode, 1, aGlycoPeptideSrchParams.getUserDefAdductCombinationData());
                                }
                                
                                // Rounds to at most four decimals, e.g. 1234.567891 becomes
                                // 1234.5679 and 1234.5 stays 1234.5.
                                DecimalFormat aFormat = new DecimalFormat("0.####");
                                aPrecursorIon = Double.parseDouble(aFormat.format(aPrecursorIon));
                            }
                            
                            itsSelectedRow = aSelectedRow;
                            changeGlycoPeptideInformationTable(aGlycoPeptideNodeNumber, aPeptideID, aProfilePepID, aPrecursorIon);
                            aGSiteCount = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getGSiteCount();

				            // Structure, fragment, export and compare actions are enabled only
				            // when every glycosylation site has a galmetia, e.g. 2 glycans for 2
				            // sites.
				            if (aListOfAvailableGalmetia.size() == aGSiteCount)
				            {
				                isEnableFlag = true;
				            }
				            
				            itsTopFrame.setStructureAndFragmentsActionStatus(isEnableFlag);
                            itsTopFrame.setGlycoPeptideExportActionStatus(isEnableFlag);
                            itsTopFrame.setCompareWithExpMSDataButtonActionStatus(isEnableFlag);
                        }
                        else if (itsGPQCScoreModel != null)
                        {
                            // Stays -1 when the selected node is neither a profile nor an LC-MS
                            // analysis node.
                            int aProfileNumber = -1;
                            
                            if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
                            {
                                aProfileNumber = itsProfileTreeNode.getProfileNumber();
                            }
                            else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
                            {
                                aProfileNumber = itsLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
                            }
                            int aGSiteCount = 0;
                            int aPep_Profile_ID = 0;
                            int aGalmetia_Profile_ID_1 = 0;
                            int aGalmetia_Profile_ID_2 = 0;
                            
                            // Profile IDs come from hidden columns, read through the data vector
                            // because they are not visible columns.
                            aPep_Profile_ID = (Integer) itsGPQCScoreModel.getDataVector().get(aSelectedRow).get(GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX);
                            aGalmetia_Profile_ID_1 = (Integer) itsGPQCScoreModel.getDataVector().get(aSelectedRow).get(GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX);
                            aGalmetia_Profile_ID_2 = (Integer) itsGPQCScoreModel.getDataVector().get(aSelectedRow).get(GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX);
                            
                            double aPeptideMass = (Double)itsGPQCScoreModel.getValueAt(aSelectedRow, GPQCScorePanel.PEPTIDE_MASS_COL_INDEX);
                            double aGalmetia_1_Mass = 0;
                            double aGalmetia_2_Mass = 0;
                            StandardSearchParameters aStandardSearchParameter = null;
                            
                            double aPrecursorIon = -1;
                            boolean isEnableFlag = false;
                            
                            try
                            {
                                // If the parameters cannot be loaded, masses stay 0 and the
                                // precursor stays -1.
                                aStandardSearchParameter = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNumber, 4);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            double aGlycopeptideMass = 0;
                            if(aStandardSearchParameter != null)
                            {
                                
                                // A galmetia profile ID of 0 or less means no galmetia at that site;
                                // it adds no mass and no site.
                                if(aGalmetia_Profile_ID_1 > 0)
                                {
                                    if(aStandardSearchParameter.getIsSubstituentToBeIncluded())
                                    {
                                        aGalmetia_1_Mass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aGalmetia_Profile_ID_1);   
                                    }
                                    else
                                    {
                                        aGalmetia_1_Mass = itsTopFrame.getGalmetiaModule().getCompGalmetiaMass(aGalmetia_Profile_ID_1);
                                    }
                                    aGSiteCount++;
                                }
                                
                                if(aGalmetia_Profile_ID_2 > 0)
                                {
                                    if(aStandardSearchParameter.getIsSubstituentToBeIncluded())
                                    {
                                        aGalmetia_2_Mass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aGalmetia_Profile_ID_2);   
                                    }
                                    else
                                    {
                                        aGalmetia_2_Mass = itsTopFrame.getGalmetiaModule().getCompGalmetiaMass(aGalmetia_Profile_ID_2);
                                    }
                                    aGSiteCount++;
                                }
                                
                                // one water mass is lost per attached galmetia
                                aGlycopeptideMass = aPeptideMass + aGalmetia_1_Mass + aGalmetia_2_Mass - (aGSiteCount * 18.0106F);
                                double aAdductMass = 0;
                    
                        
                                int aIonMode = aStandardSearchParameter.getSelectedIonMode();
                        
                                aAdductMass = aStandardSearchParameter.getAdductMass();
                                
                                // A zero total mass gives a precursor of 0 rather than an m/z for
                                // an empty molecule.
                                if(aGlycopeptideMass == 0)
                                {
                                    aPrecursorIon = 0;
                                }
                                else
                                {
                                    // The charge is parsed from the selected charge text, so it
                                    // must be a plain integer.
                                    aPrecursorIon = Utility.calculateMZ(aGlycopeptideMass, aAdductMass, false, "", 0, Integer.parseInt(aStandardSearchParameter.getSelectedChargedItem()), aIonMode, 1, aStandardSearchParameter.getUserDefAdductCombinationData());
                                    
                                }
                        
                                aPrecursorIon = Utility.getNineDigitDecimalFormattedValue(aPrecursorIon);
                            }
                            itsSelectedRow = aSelectedRow;
                            // precursor Ion and Glycopeptide mass values updated to Nine decimal place.
                            aGlycopeptideMass = Utility.getNineDigitDecimalFormattedValue(aGlycopeptideMass);
                            
                            changeGPQCInformationTable(aProfileNumber, aGalmetia_Profile_ID_1, aGalmetia_Profile_ID_2, aPep_Profile_ID, aPrecursorIon, aGlycopeptideMass, aStandardSearchParameter);
                            
                            // In GPQC results these actions are always disabled, since
                            // isEnableFlag is never set to true here.
                            itsTopFrame.setStructureAndFragmentsActionStatus(isEnableFlag);
                            itsTopFrame.setGlycoPeptideExportActionStatus(isEnableFlag);
                            itsTopFrame.setCompareWithExpMSDataButtonActionStatus(isEnableFlag);
                        }
                        else if (itsLCMSDataAnalysisSearchResultsModel != null && itsLCMSDataAnalysisSearchResultsModel.getRowCount() != 0 && itsSearchTabbedPane.getTitleAt(itsSearchTabbedPane.getSelectedIndex()).equals(MenuBundle.getValue("GALMETIA")))
                        {
                            aKey = (Integer) itsLCMSDataAnalysisSearchResultsModel.getValueAt(aSelectedRow, 0);
                            if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof LCMSDataAnalysisTreeNode)
                            {
                                // LC-MS search results carry the galmetia ID in column 6; for other
                                // node types the previous ID is kept.
                                itsGalmetiaID = (String) itsLCMSDataAnalysisSearchResultsModel.getValueAt(aSelectedRow, 6);
                            }
                            
                            String aOrigGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(itsGalmetiaID);
                            
                            if(aOrigGalmetiaID.equals(""))
                            {
                            	itsTopFrame.setGalmetiaID(itsGalmetiaID);
                            }
                            else
                            {
                            	itsTopFrame.setGalmetiaID(aOrigGalmetiaID);
                            }
                            
                            itsKey = aKey;
                            itsSelectedRow = aSelectedRow;
                        }
                        else if (itsLCMSDataAnalysisSearchResultsModel_GPQC != null && itsSearchTabbedPane.getTitleAt(itsSearchTabbedPane.getSelectedIndex()).equals(MenuBundle.getValue("GPQA")))
                        {
                            int aProfileNumber = -1;
                            
                            // hidden columns hold the profile number and the peptide and galmetia profile IDs
                            aProfileNumber = (Integer) itsLCMSDataAnalysisSearchResultsModel_GPQC.getDataVector().get(aSelectedRow).get(12);
                            
                            int aGSiteCount = 0;
                            int aPep_Profile_ID = 0;
                            int aGalmetia_Profile_ID_1 = 0;
                            int aGalmetia_Profile_ID_2 = 0;

                            aPep_Profile_ID = (Integer) itsLCMSDataAnalysisSearchResultsModel_GPQC.getDataVector().get(aSelectedRow).get(15);
                            aGalmetia_Profile_ID_1 = (Integer) itsLCMSDataAnalysisSearchResultsModel_GPQC.getDataVector().get(aSelectedRow).get(16);
                            aGalmetia_Profile_ID_2 = (Integer) itsLCMSDataAnalysisSearchResultsModel_GPQC.getDataVector().get(aSelectedRow).get(17);
                            
                            // The peptide mass is looked up by profile peptide ID here instead of
                            // being read from a table column.
                            GPQCPeptideInfo aGPQCPeptideInfo = itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(aPep_Profile_ID);
                            double aPeptideMass = aGPQCPeptideInfo.getPeptideMass();
                            double aGalmetia_1_Mass = 0;
                            double aGalmetia_2_Mass = 0;
                            StandardSearchParameters aStandardSearchParameter = null;
                            
                            double aPrecursorIon = -1;
                            boolean isEnableFlag = false;
                            
                            try
                            {
                                aStandardSearchParameter = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNumber, 4);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            double aGlycopeptideMass = 0;
                            if(aStandardSearchParameter != null)
                            {
                                
                                if(aGalmetia_Profile_ID_1 > 0)
                                {
                                    if(aStandardSearchParameter.getIsSubstituentToBeIncluded())
                                    {
                                        aGalmetia_1_Mass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aGalmetia_Profile_ID_1);   
                                    }
                                    else
                                    {
                                        aGalmetia_1_Mass = itsTopFrame.getGalmetiaModule().getCompGalmetiaMass(aGalmetia_Profile_ID_1);
                                    }
                                    aGSiteCount++;
                                }
                                
                                if(aGalmetia_Profile_ID_2 > 0)
                                {
                                    if(aStandardSearchParameter.getIsSubstituentToBeIncluded())
                                    {
                                        aGalmetia_2_Mass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aGalmetia_Profile_ID_2);   
                                    }
                                    else
                                    {
                                        aGalmetia_2_Mass = itsTopFrame.getGalmetiaModule().getCompGalmetiaMass(aGalmetia_Profile_ID_2);
                                    }
                                    aGSiteCount++;
                                }
                                
                                // one water mass is lost per attached galmetia
                                aGlycopeptideMass = aPeptideMass + aGalmetia_1_Mass + aGalmetia_2_Mass - (aGSiteCount * 18.0106F);
                                double aAdductMass = 0;
                    
                        
                                int aIonMode = aStandardSearchParameter.getSelectedIonMode();
                        
                                aAdductMass = aStandardSearchParameter.getAdductMass();
                                
                                if(aGlycopeptideMass == 0)
                                {
                                    aPrecursorIon = 0;
                                }
                                else
                                {
                                    aPrecursorIon = Utility.calculateMZ(aGlycopeptideMass, aAdductMass, false, "", 0, Integer.parseInt(aStandardSearchParameter.getSelectedChargedItem()), aIonMode, 1, aStandardSearchParameter.getUserDefAdductCombinationData());
                                }
                        
                                aPrecursorIon = Utility.getNineDigitDecimalFormattedValue(aPrecursorIon);
                            }
                            itsSelectedRow = aSelectedRow;
                            
                            // precursor Ion and Glycopeptide mass values updated to Nine decimal place.
                            aGlycopeptideMass = Utility.getNineDigitDecimalFormattedValue(aGlycopeptideMass);
                            
                            changeGPQCInformationTable(aProfileNumber, aGalmetia_Profile_ID_1, aGalmetia_Profile_ID_2, aPep_Profile_ID, aPrecursorIon, aGlycopeptideMass, aStandardSearchParameter);
                            
                            itsTopFrame.setStructureAndFragmentsActionStatus(isEnableFlag);
                            itsTopFrame.setGlycoPeptideExportActionStatus(isEnableFlag);
                            itsTopFrame.setCompareWithExpMSDataButtonActionStatus(isEnableFlag);
                        }                            
                        // Quantitation views are checked after the chain above, in addition to it,
                        // and only in these server editions.
                        if (ServerInfo.isEE || ServerInfo.isTMT)
                        {
                            if (itsGalmetiaQuantitationGalmetiaViewModel != null && itsGalmetiaQuantitationGalmetiaViewModel.getRowCount() > 0 && itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equals(MenuBundle.getValue("GALMETIA_VIEW")))
                            {
                                if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof GalmetiaQuantitationTreeNode)
                                {
                                    // The key is read from the second-to-last model column of the
                                    // galmetia view table, using that table's own selected row.
                                    aKey = (Integer) itsGalmetiaQuantitationGalmetiaViewModel.getValueAt(itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getSelectedRow(), itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getModel().getColumnCount()-2);
                                    itsGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(aKey);
                                }
                                
                                // The ID is resolved again, so the original ID is preferred when
                                // one is mapped.
                                String aOrigGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(itsGalmetiaID);
                                
                                if(aOrigGalmetiaID.equals(""))
                                {
                                    itsTopFrame.setGalmetiaID(itsGalmetiaID);
                                }
                                else
                                {
                                    itsTopFrame.setGalmetiaID(aOrigGalmetiaID);
                                }
                                
                                itsSelectedRow = itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getSelectedRow();
                            }
                            else if (itsGalmetiaQuantitationScanViewModel != null && itsGalmetiaQuantitationScanViewModel.getRowCount() != 0 && itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equals(MenuBundle.getValue("SCAN_VIEW")))
                            {
                                if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof GalmetiaQuantitationTreeNode)
                                {
                                    aKey = (Integer) itsGalmetiaQuantitationScanViewModel.getValueAt(itsGalmetiaQuantitationScanViewPanel.getTable().getSelectedRow(), itsGalmetiaQuantitationScanViewPanel.getTable().getModel().getColumnCount()-2);
                                    itsGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(aKey);
                                }
                                String aOrigGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(itsGalmetiaID);
                                
                                if(aOrigGalmetiaID.equals(""))
                                {
                                    itsTopFrame.setGalmetiaID(itsGalmetiaID);
                                }
                                else
                                {
                                    itsTopFrame.setGalmetiaID(aOrigGalmetiaID);
                                }
                                // The key is stored for the scan view but reset to -1, so no
                                // properties refresh follows for scan rows.
                                itsKey = aKey;
                                aKey = -1;
                                itsSelectedRow = itsGalmetiaQuantitationScanViewPanel.getTable().getSelectedRow();
                            }
                            
                        }
                        
                    }
                    // Refreshes the properties table only for branches that left a valid key.
                    if (aKey != -1)
                        changePropertiesTable(aKey);
                    
                    
                }
                else
                {
                    //If search model is available, row count being zero indicates no result is there.
                    //I.e. there is no selection.
                    if (itsGalmetiaQuantitationGalmetiaViewModel != null && itsGalmetiaQuantitationGalmetiaViewModel.getRowCount() == 0 && itsTabbedPane != null && itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equals(MenuBundle.getValue("GALMETIA_VIEW")))
                    {
                    // empty selected galmetia information tables.
                        itsSelectedGalmetiaInfo.deleteAllRows();
                            
                        Vector aCaptionVector = getSeqInfoColVector();

                        for (int i = 0; i < aCaptionVector.size(); i++)
                        {
                            Vector aRow = new Vector();
                            aRow.add(aCaptionVector.get(i));
                            aRow.add("");
                            itsSelectedGalmetiaInfo.addRow(aRow);
                            itsSelectedGalmetiaInfo.fireTableDataChanged();
                        }
                    }
                    // Nothing else is refreshed when no row is selected.
                    return;
                }
            }
        }
}



	/**
     * Checks whether the drawn galmetia can be used, showing an error message otherwise
     * @return true if the galmetia is complete, false otherwise
     */
    public boolean checkCondForDrawGalmetia

      () 
    {
        itsGalmetiaPanel.getGalmetia();
                String aSelectedReducingTer = itsGalmetiaPanel.getReducingTer();
                String aSelectedXRedCord = itsGalmetiaPanel.getXReduCord();
                List aReducingTerList = itsGalmetiaPanel.getXReducTerm();
                String aXReducCord = itsGalmetiaPanel.getXReducCord();
                boolean aSelectedExist = false;
                boolean aMonomerExist = itsGalmetiaPanel.getMonoMerExist();
                boolean isCond = false;
                
                if(aSelectedXRedCord.length() != -1)
                {
                    
                }
                // Whether the selected reducing-end coordinate matches the panel's coordinate,
                // compared after trimming both.
                aSelectedExist = aSelectedXRedCord.trim()
                .equals(aXReducCord.trim());
                // With no reducing terminal the result is always false. The message asks for a
                // design or for all monomers, depending on the monomer flag.
                if (itsGalmetiaPanel.getXReducTerm().size() >= 1) 
                {
                    
                    // A set monomer flag rejects the galmetia regardless of reducing-end choice.
                    if(!aMonomerExist )
                    {
                        // Because && binds tighter than ||, this passes when there is exactly one
                        // reducing terminal, or when a reducing end is selected and its coordinate
                        // matches.
                        if((itsGalmetiaPanel.getXReducTerm().size() == 1) ||
                                !(aSelectedReducingTer.equals(""))&&(aSelectedExist))
                        {
                            isCond = true;
                        }
                        else
                        {
                            JOptionPane.showMessageDialog(itsTopFrame,
                                    MSGBundle.getValue("SPECIFY_REDUCING_END")
                                    + " " + aReducingTerList.toString(),
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                        }
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
                                .getValue("SPECIFY_ALL_MONO"),
                                PApplication.APP_TITLE,
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
                else {
                    if(!aMonomerExist)
                    {
                        JOptionPane.showMessageDialog(
                            itsTopFrame,
                            MSGBundle.getValue("DESIGN_GLY"),
                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
                                .getValue("SPECIFY_ALL_MONO"),
                                PApplication.APP_TITLE,
                                JOptionPane.ERROR_MESSAGE);
                        
                    }
                    
                }
                    
                // True only in the single accepted case above. Every false result has already
                // shown an error dialog.
                return isCond;
    }
  



    /**
     * This method checks if any MS data-sets are available
     * @return true if available, false otherwise
     */
    public boolean isMSProfileExists() 
    {
        // The first element of the profile list must be an ArrayList. Only that first element
        // decides the result, and an empty outer list throws.
        return (!(((ArrayList) itsMSProfileDataList.get(0)).size() == 0));
    }
    
    /**
     * @return the button for editing galmetia information
     */
    public JButton getEditGalmetiaInfoBtn() 
    {
        // The button is created on first call and the same instance is returned afterwards.
        if (itsEditGalmetiaInfoBtn == null) {
            itsEditGalmetiaInfoBtn = new JButton(MenuBundle
                    .getValue("EDIT_GALMETIA_INFO_TITLE"));
        }
        return itsEditGalmetiaInfoBtn;
    }
    
    /**
     * To get button for retrieving KCF format 
     * @return the KCF button
     */
    public JButton getKCFFileBtn() 
    {
        // Listeners are attached only when the button is first created, so repeated calls do not
        // add duplicate handlers.
        if (itsFetchKCFForGalmetia == null) {
            itsFetchKCFForGalmetia = new JButton(MenuBundle.getValue("GET_KCF_FORMAT"));
            itsFetchKCFForGalmetia.setMnemonic(KeyEvent.VK_K);
            itsFetchKCFForGalmetia.addMouseListener(new MouseAdapter() {

                // The status bar shows the KCF hint while the pointer is over the button and
                // resets to the ready text when it leaves.
                public void mouseEntered(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(
                            MSGBundle.getValue("GET_KCF_FORMAT"));
                    
                }
                
                public void mouseExited(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                    
                }
                
                
                
            });
            itsFetchKCFForGalmetia.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent theE) {
                    // The static itsKey is passed as it stands at click time, not when the button
                    // was built.
                    itsTopFrame.getNewGalmetiaDrawManager().getKCFFormat(itsKey);
                    
                }
            });
        }
      
        return itsFetchKCFForGalmetia;
    }
    
    /**
     * returns the glycopeptide tree node
     */
    public GlycopeptideTreeNode getGlycoPeptideTreeNode() 
    {
        return itsGlycopeptideTreeNode;
    }
    /**
     * caption vector for glycopeptide score table
     * @return aGPColNameVector return Vector
     */
    private Vector getGlycoPeptideScoreColNameVector
    (

    )
    {
        // Column 1 must stay the peptide sequence, because changeGlycoPeptideInformationTable
        // reads the selected row's sequence from that column.
        Vector aGPColNameVector = new Vector();
        aGPColNameVector.add(MenuBundle.getValue("PROFILE_PEP_ID"));
        aGPColNameVector.add(MenuBundle.getValue("PEP_SEQUENCE"));
        aGPColNameVector.add(MenuBundle.getValue("USER_GALMETIA_SCORE"));
        aGPColNameVector.add(MenuBundle.getValue("RESEARCHER_ANNOTATION"));
        aGPColNameVector.add(MenuBundle.getValue("PEPTIDE_ID"));
        return aGPColNameVector;
    }
    
    private Vector getGlycoPeptideInfoColVector
    (
    )
    {
        // The caption order fixes the indices used in changeGlycoPeptideInformationTable. Index 3
        // must stay the sequence and index 6 the charge. The details vector is read with the same
        // indices, so it must have at least as many entries.
        Vector aGPInfoColNameVctr = new Vector();
        aGPInfoColNameVctr.add(MenuBundle.getValue("PROTEIN_ID"));
        aGPInfoColNameVctr.add(MenuBundle.getValue("ORGANISM_SOURCE"));          
        aGPInfoColNameVctr.add(MenuBundle.getValue("ORGANISM_CLASSIFICATION"));
        aGPInfoColNameVctr.add(MenuBundle.getValue("PEP_SEQUENCE"));            
        aGPInfoColNameVctr.add(MenuBundle.getValue("GLYCOSYLATION_SITE"));
        aGPInfoColNameVctr.add(MenuBundle.getValue("GLYCOPEPTIDE_MASS"));
        aGPInfoColNameVctr.add(MenuBundle.getValue("PARENT_MBYZ_CHARGE"));
        aGPInfoColNameVctr.add(MenuBundle.getValue("GLYCOPEPTIDE_FIXED_MODIFICATION"));
        aGPInfoColNameVctr.add(MenuBundle.getValue("GLYCOPEPTIDE_VARIABLE_MODIFICATION"));
        aGPInfoColNameVctr.add(MenuBundle.getValue("GLYCOPEPTIDE_NATURAL_MODIFICATION"));
        return aGPInfoColNameVctr;
    }
    
    /**
     * caption vector for galmetia information table   
     * @return aGalmetiaInfoVctr return Vector
     */
    private Vector getGalmetiaInfoColVector
    (

    )
    {
        Vector aGalmetiaInfoVctr = new Vector();
        aGalmetiaInfoVctr.add(MenuBundle.getValue("GALMETIA_ID")); 
        aGalmetiaInfoVctr.add(MenuBundle.getValue("NAME"));
        aGalmetiaInfoVctr.add(MenuBundle.getValue("SEQUENCE"));     
        aGalmetiaInfoVctr.add(MenuBundle.getValue("COMPOSITION"));
        aGalmetiaInfoVctr.add(MenuBundle.getValue("GLY_MASS"));
        aGalmetiaInfoVctr.add(MenuBundle.getValue("COMPOSITION_MASS"));
        aGalmetiaInfoVctr.add(MenuBundle.getValue("CLASS"));
        aGalmetiaInfoVctr.add(MenuBundle.getValue("REACTION"));
        aGalmetiaInfoVctr.add(MenuBundle.getValue("PATHWAY"));
        aGalmetiaInfoVctr.add(MenuBundle.getValue("ENZYME"));
        return aGalmetiaInfoVctr;
    }
    /**
     *  This method gives peptide sequence
     */
    public String getPeptideSequence() 
    {
        return itsPeptideSequence;
    }
    
    /**
     * This function is used to change glycopeptide information table
     * @param theProfileNo
     * @param thePeptideID
     * @param theProfilePepID
     * @param thePrecursorIon
     */
    private void changeGlycoPeptideInformationTable
    (
            int theProfileNo, int thePeptideID, int theProfilePepID, double thePrecursorIon
    )
    {
        TreeSet aInformatoryDataSizeSet = new TreeSet();
        Vector aGlycoPeptideCaptionVector = getGlycoPeptideInfoColVector();
        // itsSelectedRow is static, so this reads whatever row was last stored for any frame of
        // this class.
        itsPeptideSequence = itsGlycoPeptideScoreModel.getValueAt(itsSelectedRow, 1).toString();
        Vector aInfomatryRowData = new Vector();
        aInfomatryRowData = itsTopFrame.getGlycoPeptideManager().getDetailsDataVector(thePeptideID,
                theProfilePepID, thePrecursorIon, theProfileNo);
        // Rows are cleared before the rebuild, so repeated selections do not stack old rows.
        itsSelectedGlycoPeptideInfo.deleteAllRows();
        ArrayList aGalmetiaInfoList = new ArrayList();
        Vector aGalmetiaInfoColumnVector = getGalmetiaInfoColVector();
        Vector aGalmetiaInfoDataVector = null;
        int aGSiteCount = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getGSiteCount();
        aGalmetiaInfoList = itsTopFrame.getGlycoPeptideManager().getGalmetiaInfoForGlycoPeptide(theProfilePepID);    
        for(int i=0;i<aGlycoPeptideCaptionVector.size();i++ )
        {
            Vector aRow = new Vector();
            aRow.add(aGlycoPeptideCaptionVector.get(i));
            // ----- Show the charge state -----
            if(i==6)
            {
                if(!(aInfomatryRowData.get(i).toString().trim().equals("")))
                {
                    aRow.add(aInfomatryRowData.get(i) + " " + "("+
                            itsTopFrame.getGlycoPeptideManager().getGlycoPeptideParameter().getChargeState()+")" );
                }
                else
                {
                    aRow.add(aInfomatryRowData.get(i));
                }
            }
            else
            {
                aRow.add(aInfomatryRowData.get(i));
            }
            String aTempStr = aInfomatryRowData.get(i).toString();
            // Index 3 is the PEP_SEQUENCE caption. The width is measured from the sequence taken
            // from the score table, not from the details value.
            if(i == 3)
            {
                aTempStr = itsPeptideSequence;
            }
            // Values containing "<html>" are measured after filterString, so markup does not count
            // toward the column width.
            if(aTempStr.indexOf("<html>") != -1 )
            {
                aTempStr = filterString(aTempStr);
            }
            aInformatoryDataSizeSet.add(new Integer(aTempStr.length()));
            itsSelectedGlycoPeptideInfo.addRow(aRow);
            itsSelectedGlycoPeptideInfo.fireTableDataChanged();
        }
        
        // Real galmetia rows are shown only when there is one galmetia entry per glycosylation site.
        // Otherwise the block at line 368 adds blank rows instead. With zero sites and an empty
        // list, neither branch adds galmetia rows.
        if(aGalmetiaInfoList.size() == aGSiteCount)
        {
            for(int i=0;i<aGalmetiaInfoList.size();i++)
            {
                Vector aRow = null;
                aGalmetiaInfoDataVector = itsTopFrame.getGlycoPeptideManager()
                        .getGalmetiaDataVector(theProfileNo,Integer.parseInt(aGalmetiaInfoList.get(i).toString()));
                
                for(int j=0 ;j<aGalmetiaInfoColumnVector.size();j++)
                {
                    aRow = new Vector();
                    aRow.add(aGalmetiaInfoColumnVector.get(j));
                    String aRowVal = aGalmetiaInfoDataVector.get(j).toString();
                    // The galmetia mass row gets element 12 of the data vector appended after the
                    // mass value. Only the unappended value is measured for width.
                    if(((String)aGalmetiaInfoColumnVector.get(j)).equals(MenuBundle.getValue("GLY_MASS") ))
                    {
                        aRowVal = aRowVal + aGalmetiaInfoDataVector.get(12);
                    }
                    
                    aRow.add(aRowVal);
                    String aTempStr = aGalmetiaInfoDataVector.get(j).toString();
                    if(aTempStr.indexOf("<html>") != -1 )
                    {
                        aTempStr = filterString(aTempStr);
                    }
                    aInformatoryDataSizeSet.add(new Integer(aTempStr.length()));
                    itsSelectedGlycoPeptideInfo.addRow(aRow);
                    if(((String)aGalmetiaInfoColumnVector.get(j)).equals(MenuBundle.getValue("COMPOSITION")))
                    {
                        // Element 10 must be an Integer. When it is 0, an extra
                        // excluded-substituents row holding element 11 goes directly under the
                        // composition row.
                        int aInclude_derivative = ((Integer)aGalmetiaInfoDataVector.get(10)).intValue();
                        if(aInclude_derivative == 0)
                        {
                            aRow = new Vector();
                            aRow.add(MenuBundle.getValue("EXCLUDED_SUBSTITUENTS"));
                            aRow.add(aGalmetiaInfoDataVector.get(11));
                            itsSelectedGlycoPeptideInfo.addRow(aRow);
                        }
                    }
                    itsSelectedGlycoPeptideInfo.fireTableDataChanged();
                }
                // Each galmetia block ends with a row whose second cell is a panel holding a button,
                // with an empty caption cell.
                aRow = new Vector();
                JPanel aPanel = new JPanel();
                aPanel.setLayout(new BorderLayout());
                aPanel.add(new JButton("Galmetia Structure"),BorderLayout.WEST);
                aRow.add("");
                aRow.add(aPanel);
                itsSelectedGlycoPeptideInfo.addRow(aRow);
                itsSelectedGlycoPeptideInfo.fireTableDataChanged();
            }
        }
        if(aGalmetiaInfoList.size() != aGSiteCount)
        {
            // One block of captioned empty rows is added per site, each followed by the button
            // row, so the layout matches the filled case.
            for(int i=0;i<aGSiteCount;i++)
            {
                for(int j=0 ;j<aGalmetiaInfoColumnVector.size();j++)
                {
                    Vector aRow = new Vector();
                    aRow.add(aGalmetiaInfoColumnVector.get(j));
                    aRow.add("");
                    itsSelectedGlycoPeptideInfo.addRow(aRow);
                    itsSelectedGlycoPeptideInfo.fireTableDataChanged();
                }
                Vector aRow = new Vector();
                JPanel aPanel = new JPanel();
                aPanel.setLayout(new BorderLayout());
                aPanel.add(new JButton("Galmetia Structure"),BorderLayout.WEST);
                aRow.add("");
                aRow.add(aPanel);
                itsSelectedGlycoPeptideInfo.addRow(aRow);
                itsSelectedGlycoPeptideInfo.fireTableDataChanged();
            }
        }
        
      
        // The set holds string lengths in natural order, so last() is the longest. For lengths 3,
        // 12 and 7 it gives 12. The set is never empty here, because the caption loop always adds
        // one length for each of its ten captions.
        String aMaxSize = aInformatoryDataSizeSet.last().toString();
        // The widest measured value is kept for later layout of the information table.
        itsMaxSizeofInformatoryData = Integer.parseInt(aMaxSize);
        itsGlycoPeptideInfoPanel.setTable();
        
        itsSplitPane.setTopComponent(itsGlycoPeptideScoreTablePanel
                .getSearchedGPPanelScrollPane());
        itsSplitPane.setBottomComponent(itsGlycoPeptideInfoPanel.getGlycoPeptideInfoPanel());
        itsSplitPane.setOneTouchExpandable(true);
        // A proportional divider location only takes effect once the split pane is displayed and
        // has a size.
        itsSplitPane.setDividerLocation(0.4);
        itsSplitPane.updateUI();
        ((PDefaultTableModel)itsGlycoPeptideInfoPanel.getTable()
                .getModel()).fireTableDataChanged();
        
    }



	/**
	 * Rebuilds the whole information table. Every value added to aGpqcinfo is paired by position
	 * with the caption at the same index, so the order of the adds below must match
	 * getGPQCInfoColVector() one for one. A galmetia ID of -1 means no galmetia in that slot. The
	 * chemical formula and the optional button rows are skipped for it.
	 */
	private void changeGPQCInformationTable(int theProfileNo,
			int theGalmetia_1_ID, int theGalmetia_2_ID, int theProfilePepID,
			double thePrecursorIon, double theGlycopeptideMass,
			StandardSearchParameters theStandardSearchParameters) {

		// Clear the button-row flags first so that offsets computed later in this call never
		// reflect rows from a previous selection.
		itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC = false;

		itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC = false;

		itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC = false;

		itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_2_For_GPQC = false;

		TreeSet aInformatoryDataSizeSet = new TreeSet();
		Vector aGPQCCaptionVector = this.getGPQCInfoColVector();
		Vector aGpqcinfo = new Vector();
		GPQCInfoPanel aTempGPQCInfoPanel = this.itsGPQCInfoPanel;

		String Peptide_Sequence = "";
		String Peptide_modifications = "View";
		String Peptide_Mass = "Peptide_Mass";
		String Galmetia_ID_1 = "";
		String Galmetia_ID_2 = "";
		Peptide_Sequence = "peptide Sequence";
		Peptide_Mass = "";

		GPQCPeptideInfo aGPQCPeptideInfo = this.itsTopFrame
				.getGPQCModule()
				.getGPQCPeptideInfoByProfilePeptideID(theProfilePepID);

		Peptide_Sequence = aGPQCPeptideInfo.getSequence();
		Peptide_Mass = aGPQCPeptideInfo.getPeptideMass() + "";

		ProteinDetailsInfo aProteinDetailsInfo = itsTopFrame.getGPQCModule()
				.getProteinDetailsInfo(theProfileNo);
		aGpqcinfo.add(aProteinDetailsInfo.getProteinId());
		aGpqcinfo.add(aProteinDetailsInfo.getSource());
		List aGsiteList = this.itsTopFrame.getGPQCModule().getGSiteList(
				theProfilePepID);
		aGpqcinfo.add(this.itsTopFrame.getGPQCManager().getColouredPeptideSeq(
				Peptide_Sequence, aGsiteList));
		aGpqcinfo.add(Peptide_modifications);
		aGpqcinfo.add(Peptide_Mass);
		String aGsites = "";
		for (int j = 0; j < aGsiteList.size(); j++) {
			aGsites = aGsites + aGsiteList.get(j);

			if (j < aGsiteList.size() - 1) {
				aGsites = aGsites + " , ";
			}

		}
		aGpqcinfo.add(aGsites);
		aGpqcinfo.add(theGlycopeptideMass + "");
		// The search charge state is shown in brackets after the precursor ion, for example
		// "1234.5 (2)".
		aGpqcinfo.add(thePrecursorIon + " ("
				+ this.itsTopFrame.getGalmetiaManager().getSearchChargeState()
				+ ")");

		// Galmetia1 Section

		ExportGalmetiaDetails aGlycaninfo = itsTopFrame.getGalmetiaModule()
				.getGalmetiaInfo(theGalmetia_1_ID);
		Galmetia_ID_1 = aGlycaninfo.getGalmetiaID();
		aGpqcinfo.add(Galmetia_ID_1);
		// Double.valueOf throws NumberFormatException if the stored galmetia mass is not numeric. A
		// mass of exactly 0 is shown as an empty cell rather than "0.0".
		double aG_Mass = Double.valueOf(aGlycaninfo.getGalmetiaMass())
				.doubleValue();
		String aGalmetiaMass;
		if (aG_Mass == 0) {
			aGalmetiaMass = "";
		} else {
			aGalmetiaMass = aG_Mass + "";
		}
		aGalmetiaMass = aGalmetiaMass
				+ itsTopFrame.getGalmetiaModule().getFuncNodes(theGalmetia_1_ID);
		aGpqcinfo.add(aGalmetiaMass);

		if (aGlycaninfo.getCompMass() == 0) {
			aGpqcinfo.add("");
		} else {
			aGpqcinfo.add(aGlycaninfo.getCompMass() + "");
		}

		aGpqcinfo.add(aGlycaninfo.getSequence());
		aGpqcinfo.add(aGlycaninfo.getComposition());

		if (theGalmetia_1_ID != -1) {

			String aChemicalFormula = this.itsTopFrame.getGalmetiaManager()
					.getChemicalFormulaOfGalmetia(theGalmetia_1_ID);
			aGpqcinfo.add(aChemicalFormula);

		} else {
			aGpqcinfo.add("");
		}

		aGpqcinfo.add(aGlycaninfo.getSubstituents());
		aGpqcinfo.add(aGlycaninfo.getGalmetiaClass());

		// Code for other DB URLs
		if (aGlycaninfo.getGalmetiaOtherDB() != null
				&& !aGlycaninfo.getGalmetiaOtherDB().trim().equals("")
				&& !aGlycaninfo.getGalmetiaOtherDB().trim().equals("null")) {

			String REGEX = "href";
			String aHTMLURL = aGlycaninfo.getGalmetiaOtherDB();
			// The text is split on single spaces into three kinds of token. A token containing ":"
			// names a database and selects its link prefix. A lone ";" closes the current database
			// group. Any other token is an identifier. For example, "KEGG: G001 G002 ; PDB: 1ABC"
			// gives one KEGG line and one PDB line.
			StringTokenizer aTokenizer = new StringTokenizer(aHTMLURL, " ");
			String aNewHTMLURL = new String();
			String aAllURLStr = new String();
			String aCombinedURLStr = "";
			int j = 0;
			String aDBName = "";
			String aPreURL = "";
			String aPostURL = "";
			int aURLCount = 0;
			while (aTokenizer.hasMoreTokens()) {

				String aNextToken = aTokenizer.nextToken();
				// End of a group: emit one HTML line made of a header link over all collected IDs,
				// followed by one link per ID, then reset the per-group state. aPreURL and aDBName
				// are kept, so IDs that follow without a new name reuse them.
				if (aNextToken.equals(";")) {

					// For databases other than CCSD, carbbank, KEGG and BCSDB, the header link
					// keeps only the first ID, cut at the first "+". This truncation happens only
					// here, at a ";" token, and not for the final group.
					if (!aDBName.equalsIgnoreCase("CCSD")
							&& !aDBName.equalsIgnoreCase("carbbank")
							&& !aDBName.equalsIgnoreCase("KEGG")
							&& !aDBName.equalsIgnoreCase("BCSDB")) {
						int aIndex = aAllURLStr.indexOf("+");
						if (aIndex != -1) {
							aAllURLStr = aAllURLStr.substring(0, aIndex);
						}
					}
					aCombinedURLStr = aPreURL + aAllURLStr + aPostURL
							+ aDBName + "</a>" + ": " + aCombinedURLStr;
					// Drop the trailing ", " left by the last per-ID link, or the ": " when the
					// group had no IDs.
					aNewHTMLURL = aNewHTMLURL
							+ aCombinedURLStr.substring(0,
									aCombinedURLStr.length() - 2) + "<BR>";
					aAllURLStr = "";
					aCombinedURLStr = "";
					// Each closed group adds 8 to the count, which the height formula below turns
					// into one extra 20-pixel line.
					aURLCount = aURLCount + 8;
					aPostURL = "";
				} else if (aNextToken.indexOf(":") != -1) {
					// The last character of the token is removed, so a name token must end in ":".
					// A name that matches none of the branches keeps the previous prefix.
					aDBName = aNextToken.substring(0, aNextToken.length() - 1);

					if (aDBName.equalsIgnoreCase("glycosciences.de")) {
						aPreURL = "<a href=\"http://www.glycosciences.de/sweetdb/start.php?action=explore_linucsid&linucsid=";
						aPostURL = "&show=1#struct";
						aDBName = "GLYCOSCIENCES.de";
					} else if (aDBName.equalsIgnoreCase("carbbank")
							|| aDBName.equalsIgnoreCase("CCSD")) {
						aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
						aDBName = "CCSD";
					} else if (aDBName.equalsIgnoreCase("bcsdb")) {
						aPreURL = "<a href=\"http://csdb.glycoscience.ru/bacterial/core/search_id.php?mode=record&id_list=";
						aDBName = "BCSDB";
					} else if (aDBName.equalsIgnoreCase("cfg")) {
						aPreURL = "<a href=\"http://www.functionalglycomics.org/glycomics/CarbohydrateServlet?pageType=view&view=view&operationType=view&carbId=";
						aPostURL = "&sideMenu=no";
						aDBName = "CFG";
					} else if (aDBName.equalsIgnoreCase("glyaffinity")) {
						aPreURL = "<a href=\"http://www.glycosciences.de/affinity/structure.action?ID=";
						aDBName = "GlyAffinity";
					} else if (aDBName.equalsIgnoreCase("glycobase(lille)")) {
						aPreURL = "<a href=\"http://glycobase.univ-lille1.fr/base/view_mol.php?id=";
						aDBName = "GlycoBase (Lille)";
					} else if (aDBName.equalsIgnoreCase("kegg")) {
						aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?gl:";
						aDBName = "KEGG";
					} else if (aDBName.equalsIgnoreCase("GlycomeDB")) {
						aPreURL = "<a href=\"http://www.glycome-db.org/database/showStructure.action?glycomeId=";
					} else if (aDBName.equalsIgnoreCase("JCGGDB")) {
						aPreURL = "<a href=\"http://jcggdb.jp/idb/jcggdb/";
					} else if (aDBName.equalsIgnoreCase("LipidBank")) {
						aPreURL = "<a href=\"http://lipidbank.jp/cgi-bin/detail.cgi?id=";
					} else if (aDBName.equalsIgnoreCase("eurocarbdb(ebi)")) {
						aPreURL = "<a href=\"http://www.ebi.ac.uk/eurocarb/show_galmetia.action?galmetiaSequenceId=";
						aDBName = "EUROCarbDB (EBI)";
					} else if (aDBName.equalsIgnoreCase("eurocarbdb(nibrt)")) {
						aPreURL = "<a href=\"http://glycobase.nibrt.ie:8080/database/show_galmetia.action?galmetiaSequenceId=";
						aDBName = "EUROCarbDB (NIBRT)";
					} else if (aDBName.equalsIgnoreCase("pdb")) {
						aPreURL = "<a href=\"http://www.rcsb.org/pdb/explore/explore.do?structureId=";
						aDBName = "PDB";

					}

					// The quote and ">" are appended to whatever query suffix the branch set. The
					// suffix is only cleared at ";", so every database name must be followed by a
					// ";" before the next name.
					aPostURL = aPostURL + "\">";

				} else {
					// If the very first token is an identifier, no name has been seen yet, so the
					// CCSD link prefix is assumed.
					if (j == 0) {

						aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
						aPostURL = "\">";
						aDBName = "CCSD";
					}

					if (aAllURLStr.equals("")) {
						aAllURLStr = aNextToken;
					} else {
						// BCSDB accepts a comma-separated ID list. The other databases join IDs
						// with "+".
						if (aDBName.equalsIgnoreCase("BCSDB")) {
							aAllURLStr = aAllURLStr + "," + aNextToken;
						} else {
							aAllURLStr = aAllURLStr + "+" + aNextToken;
						}

					}
					String aString = aPreURL + aNextToken + aPostURL
							+ aNextToken + "</a> " + ", ";
					aCombinedURLStr = aCombinedURLStr + aString;
				}
				j++;
			}

			// The final group has no closing ";", so its extra line is counted here.
			aURLCount = aURLCount + 8;

			aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName
					+ "</a>" + ": " + aCombinedURLStr;
			aNewHTMLURL = aNewHTMLURL + aCombinedURLStr;
			// Strip the trailing ", " of the last per-ID link in the final group.
			if (aNewHTMLURL.length() >= 2) {
				aNewHTMLURL = aNewHTMLURL
						.substring(0, aNewHTMLURL.length() - 2);
			}
			// count the links to size the row height
			Pattern p = Pattern.compile(REGEX);
			Matcher m = p.matcher(aNewHTMLURL);
			// Every "href" in the built HTML adds one. Together with the 8 per group, this gives
			// an integer that is divided by 8 into lines.
			while (m.find()) {
				aURLCount++;
			}

			// Example: two groups holding 3 IDs each produce 8 links (a header plus 3 IDs per
			// group). 8 + 8 + 8 = 24, 24 / 8 = 3 lines, 3 * 20 + 1 = 61 pixels.
			itsOtherDBURLRowHeight = ((aURLCount / 8) * 20) + 1;
			// The fallback of 21 applies only when the count divides down to zero lines.
			if (itsOtherDBURLRowHeight <= 1) {
				itsOtherDBURLRowHeight = 21;
			}

			// The static flag on GPQCInfoPanel lets the height be pushed only once. It must be
			// cleared outside this method before a later selection can resize the row.
			if (!GPQCInfoPanel.itsIsOtherDB_RowHeight_ToBeUpdated_1) {
				GPQCInfoPanel.itsIsOtherDB_RowHeight_ToBeUpdated_1 = true;
				aTempGPQCInfoPanel.setOtherDBURLHeight(itsOtherDBURLRowHeight);
			}

			aGpqcinfo.add(new ShowURLPanel(aNewHTMLURL));
		} else {
			aGpqcinfo.add("");
		}

		// Code for Galmetia2
		aGlycaninfo = itsTopFrame.getGalmetiaModule().getGalmetiaInfo(
				theGalmetia_2_ID);
		Galmetia_ID_2 = aGlycaninfo.getGalmetiaID();
		aGpqcinfo.add(Galmetia_ID_2);
		double aG_Mass_2 = Double.valueOf(aGlycaninfo.getGalmetiaMass())
				.doubleValue();

		if (aG_Mass_2 == 0) {
			aGalmetiaMass = "";
		} else {
			aGalmetiaMass = aG_Mass_2 + "";
		}
		aGalmetiaMass = aGalmetiaMass
				+ itsTopFrame.getGalmetiaModule().getFuncNodes(theGalmetia_2_ID);
		aGpqcinfo.add(aGalmetiaMass);

		if (aGlycaninfo.getCompMass() == 0) {
			aGpqcinfo.add("");
		} else {
			aGpqcinfo.add(aGlycaninfo.getCompMass() + "");
		}
		aGpqcinfo.add(aGlycaninfo.getSequence());
		aGpqcinfo.add(aGlycaninfo.getComposition());

		if (theGalmetia_2_ID != -1) {
			String aChemicalFormula_2 = this.itsTopFrame.getGalmetiaManager()
					.getChemicalFormulaOfGalmetia(theGalmetia_2_ID);
			aGpqcinfo.add(aChemicalFormula_2);
		} else {
			aGpqcinfo.add("");
		}

		aGpqcinfo.add(aGlycaninfo.getSubstituents());
		aGpqcinfo.add(aGlycaninfo.getGalmetiaClass());

		// Code for other DB URLs
		if (aGlycaninfo.getGalmetiaOtherDB() != null
				&& !aGlycaninfo.getGalmetiaOtherDB().trim().equals("")
				&& !aGlycaninfo.getGalmetiaOtherDB().trim().equals("null")) {

			// Same token format and link rules as the galmetia 1 other-DB block. The result goes to
			// the second row height and its own static flag.
			String REGEX = "href";
			String aHTMLURL = aGlycaninfo.getGalmetiaOtherDB();
			StringTokenizer aTokenizer = new StringTokenizer(aHTMLURL, " ");
			String aNewHTMLURL = new String();
			String aAllURLStr = new String();
			String aCombinedURLStr = "";
			int j = 0;
			String aDBName = "";
			String aPreURL = "";
			String aPostURL = "";
			int aURLCount = 0;
			while (aTokenizer.hasMoreTokens()) {

				String aNextToken = aTokenizer.nextToken();
				if (aNextToken.equals(";")) {

					if (!aDBName.equalsIgnoreCase("CCSD")
							&& !aDBName.equalsIgnoreCase("carbbank")
							&& !aDBName.equalsIgnoreCase("KEGG")
							&& !aDBName.equalsIgnoreCase("BCSDB")) {
						int aIndex = aAllURLStr.indexOf("+");
						if (aIndex != -1) {
							aAllURLStr = aAllURLStr.substring(0, aIndex);
						}
					}
					aCombinedURLStr = aPreURL + aAllURLStr + aPostURL
							+ aDBName + "</a>" + ": " + aCombinedURLStr;
					aNewHTMLURL = aNewHTMLURL
							+ aCombinedURLStr.substring(0,
									aCombinedURLStr.length() - 2) + "<BR>";
					aAllURLStr = "";
					aCombinedURLStr = "";
					aURLCount = aURLCount + 8;
					aPostURL = "";
				} else if (aNextToken.indexOf(":") != -1) {
					aDBName = aNextToken.substring(0, aNextToken.length() - 1);
					if (aDBName.equalsIgnoreCase("glycosciences.de")) {
						aPreURL = "<a href=\"http://www.glycosciences.de/sweetdb/start.php?action=explore_linucsid&linucsid=";
						aPostURL = "&show=1#struct";
						aDBName = "GLYCOSCIENCES.de";
					} else if (aDBName.equalsIgnoreCase("carbbank")
							|| aDBName.equalsIgnoreCase("CCSD")) {
						aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
						aDBName = "CCSD";
					} else if (aDBName.equalsIgnoreCase("bcsdb")) {
						aPreURL = "<a href=\"http://csdb.glycoscience.ru/bacterial/core/search_id.php?mode=record&id_list=";
						aDBName = "BCSDB";
					} else if (aDBName.equalsIgnoreCase("cfg")) {
						aPreURL = "<a href=\"http://www.functionalglycomics.org/glycomics/CarbohydrateServlet?pageType=view&view=view&operationType=view&carbId=";
						aPostURL = "&sideMenu=no";
						aDBName = "CFG";
					} else if (aDBName.equalsIgnoreCase("glyaffinity")) {
						aPreURL = "<a href=\"http://www.glycosciences.de/affinity/structure.action?ID=";
						aDBName = "GlyAffinity";
					} else if (aDBName.equalsIgnoreCase("glycobase(lille)")) {
						aPreURL = "<a href=\"http://glycobase.univ-lille1.fr/base/view_mol.php?id=";
						aDBName = "GlycoBase (Lille)";
					} else if (aDBName.equalsIgnoreCase("kegg")) {
						aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?gl:";
						aDBName = "KEGG";

					} else if (aDBName.equalsIgnoreCase("GlycomeDB")) {
						aPreURL = "<a href=\"http://www.glycome-db.org/database/showStructure.action?glycomeId=";
					} else if (aDBName.equalsIgnoreCase("JCGGDB")) {
						aPreURL = "<a href=\"http://jcggdb.jp/idb/jcggdb/";
					} else if (aDBName.equalsIgnoreCase("LipidBank")) {
						aPreURL = "<a href=\"http://lipidbank.jp/cgi-bin/detail.cgi?id=";
					} else if (aDBName.equalsIgnoreCase("eurocarbdb(ebi)")) {
						aPreURL = "<a href=\"http://www.ebi.ac.uk/eurocarb/show_galmetia.action?galmetiaSequenceId=";
						aDBName = "EUROCarbDB (EBI)";
					} else if (aDBName.equalsIgnoreCase("eurocarbdb(nibrt)")) {
						aPreURL = "<a href=\"http://glycobase.nibrt.ie:8080/database/show_galmetia.action?galmetiaSequenceId=";
						aDBName = "EUROCarbDB (NIBRT)";
					} else if (aDBName.equalsIgnoreCase("pdb")) {
						aPreURL = "<a href=\"http://www.rcsb.org/pdb/explore/explore.do?structureId=";
						aDBName = "PDB";

					}

					aPostURL = aPostURL + "\">";

				} else {

					if (j == 0) {
						aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
						aPostURL = "\">";
						aDBName = "CCSD";
					}

					if (aAllURLStr.equals("")) {
						aAllURLStr = aNextToken;
					} else {
						if (aDBName.equalsIgnoreCase("BCSDB")) {
							aAllURLStr = aAllURLStr + "," + aNextToken;
						} else {
							aAllURLStr = aAllURLStr + "+" + aNextToken;
						}

					}
					String aString = aPreURL + aNextToken + aPostURL
							+ aNextToken + "</a> " + ", ";
					aCombinedURLStr = aCombinedURLStr + aString;
				}
				j++;
			}

			aURLCount = aURLCount + 8;

			aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName
					+ "</a>" + ": " + aCombinedURLStr;
			aNewHTMLURL = aNewHTMLURL + aCombinedURLStr;
			if (aNewHTMLURL.length() >= 2) {
				aNewHTMLURL = aNewHTMLURL
						.substring(0, aNewHTMLURL.length() - 2);
			}
			// count the links to size the row height
			Pattern p = Pattern.compile(REGEX);
			Matcher m = p.matcher(aNewHTMLURL);
			while (m.find()) {
				aURLCount++;
			}

			itsOtherDBURLRowHeight_2 = ((aURLCount / 8) * 20) + 1;
			if (itsOtherDBURLRowHeight_2 <= 1) {
				itsOtherDBURLRowHeight_2 = 21;
			}

			if (!GPQCInfoPanel.itsIsOtherDB_RowHeight_ToBeUpdated_2) {
				GPQCInfoPanel.itsIsOtherDB_RowHeight_ToBeUpdated_2 = true;
				aTempGPQCInfoPanel.setOtherDBURL_2_Height(itsOtherDBURLRowHeight_2);
			}

			aGpqcinfo.add(new ShowURLPanel(aNewHTMLURL));
		} else {
			aGpqcinfo.add("");
		}

		// A non-empty list is read at indices 0 to 5, so it must hold at least six values. A value
		// of -1 or lower is shown as "N/A". The glycosidic and cross-ring values are paired two
		// per cell. An empty list fills the same four cells with empty strings to keep later rows
		// aligned.
		List aPercentageMatchList = itsTopFrame.getGPQCModule()
				.getPercentageMatches(theProfileNo, theProfilePepID,
						theGalmetia_1_ID, theGalmetia_2_ID);

		if (aPercentageMatchList.size() > 0) {

			aGpqcinfo.add("Single Glycosidic: "
					+ (Utility.getDoubleFromString(aPercentageMatchList.get(0)
							.toString()) > -1 ? aPercentageMatchList.get(0)
							: "N/A")
					+ "     "
					+ "Glycosidic/Glycosidic: "
					+ (Utility.getDoubleFromString(aPercentageMatchList.get(2)
							.toString()) > -1 ? aPercentageMatchList.get(2)
							: "N/A"));
			aGpqcinfo.add("Single Cross ring: "
					+ (Utility.getDoubleFromString(aPercentageMatchList.get(1)
							.toString()) > -1 ? aPercentageMatchList.get(1)
							: "N/A")
					+ "     "
					+ "Cross ring/Glycosidic: "
					+ (Utility.getDoubleFromString(aPercentageMatchList.get(3)
							.toString()) > -1 ? aPercentageMatchList.get(3)
							: "N/A"));

			aGpqcinfo
					.add((Utility.getDoubleFromString(aPercentageMatchList
							.get(4).toString()) > -1 ? aPercentageMatchList
							.get(4) : "N/A"));
			aGpqcinfo
					.add((Utility.getDoubleFromString(aPercentageMatchList
							.get(5).toString()) > -1 ? aPercentageMatchList
							.get(5) : "N/A"));
		} else {
			aGpqcinfo.add("");
			aGpqcinfo.add("");
			aGpqcinfo.add("");
			aGpqcinfo.add("");
		}
		aGpqcinfo.add(Galmetia_ID_1);
		List aList = itsTopFrame.getGalmetiaModule().getPercentageMatches(
				theGalmetia_1_ID);

		// Per-galmetia match values are used only when exactly four are returned. Otherwise two
		// empty cells keep the row count unchanged.
		if (aList != null && aList.size() == 4) {

			aGpqcinfo
					.add("Single Glycosidic: "
							+ (Utility
									.getDoubleFromString(aList.get(0)
											.toString()) > -1 ? aList.get(0)
									: "N/A") + "     "
							+ "Glycosidic/Glycosidic: "
							+ (Utility.getDoubleFromString(aList.get(2)
									.toString()) > -1 ? aList.get(2) : "N/A"));
			aGpqcinfo
					.add("Single Cross ring: "
							+ (Utility
									.getDoubleFromString(aList.get(1)
											.toString()) > -1 ? aList.get(1)
									: "N/A") + "     "
							+ "Cross ring/Glycosidic: "
							+ (Utility.getDoubleFromString(aList.get(3)
									.toString()) > -1 ? aList.get(3) : "N/A"));
		} else {
			aGpqcinfo.add("");
			aGpqcinfo.add("");
		}

		aGpqcinfo.add(Galmetia_ID_2);

		List aList_2 = itsTopFrame.getGalmetiaModule().getPercentageMatches(
				theGalmetia_2_ID);

		if (aList_2 != null && aList_2.size() == 4) {
			aGpqcinfo.add("Single Glycosidic: "
					+ (Utility.getDoubleFromString(aList_2.get(0).toString()) > -1 ? aList_2
							.get(0) : "N/A")
					+ "     "
					+ "Glycosidic/Glycosidic: "
					+ (Utility.getDoubleFromString(aList_2.get(2).toString()) > -1 ? aList_2
							.get(2) : "N/A"));
			aGpqcinfo.add("Single Cross ring: "
					+ (Utility.getDoubleFromString(aList_2.get(1).toString()) > -1 ? aList_2
							.get(1) : "N/A")
					+ "     "
					+ "Cross ring/Glycosidic: "
					+ (Utility.getDoubleFromString(aList_2.get(3).toString()) > -1 ? aList_2
							.get(3) : "N/A"));

		} else {
			aGpqcinfo.add("");
			aGpqcinfo.add("");
		}

		// Rows are rebuilt from scratch, so table indices 0 to n-1 equal positions in aGpqcinfo
		// before any button rows are inserted.
		itsSelectedGPQCInfo.deleteAllRows();

		for (int i = 0; i < aGPQCCaptionVector.size(); i++) {

			Vector aRowVector = new Vector();

			aRowVector.add(aGPQCCaptionVector.get(i));
			// Cells 2, 11 and 20 hold the coloured peptide sequence and the two galmetia sequences.
			// Their text lengths are collected to find the longest informatory value.
			if (i == 2 || i == 11 || i == 20) {
				String aTempStr = aGpqcinfo.get(i).toString();
				aInformatoryDataSizeSet.add(new Integer(aTempStr.length()));
			}

			aRowVector.add(aGpqcinfo.get(i));
			itsSelectedGPQCInfo.addRow(aRowVector);
			// The table model is notified after every added row, not once at the end.
			itsSelectedGPQCInfo.fireTableDataChanged();
		}

		// Button rows are inserted only when search parameters are given. Without them, all four
		// flags end false.
		if (theStandardSearchParameters != null) {

			boolean isA_GlycaAddedForGalmetia1 = false;
			if (theStandardSearchParameters.getAdvSrchParam()
					.getisAGlycaIncluded() && theGalmetia_1_ID != -1) {
				String aA_Glyca = this.itsTopFrame.getGalmetiaManager()
						.getA_Glyca(theGalmetia_1_ID);

				if (aA_Glyca != null && !aA_Glyca.trim().equals("")) {

					isA_GlycaAddedForGalmetia1 = true;

					JPanel aPanel = new JPanel();
					aPanel.add(new JButton(MenuBundle
							.getValue("STRUCTURE_BUTTON_FOR_INFO_PANEL")));

					Vector aRowVector = new Vector();

					aRowVector.add(MenuBundle
							.getValue("VIEW_A_GLYCA_FOR_INFO_PANEL"));
					aRowVector.add(aPanel);

					// Index 17 is the row right after galmetia 1's other-DB row (index 16).
					this.itsSelectedGPQCInfo.insertRow(17, aRowVector);

					itsSelectedGPQCInfo.fireTableDataChanged();

					itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC = true;
				}

			}
			if (!isA_GlycaAddedForGalmetia1) {
				itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC = false;
			}

			boolean isBio_SourceAddedForGalmetia1 = false;
			if (theStandardSearchParameters.getAdvSrchParam()
					.getisBioSourceincluded() && theGalmetia_1_ID != -1) {
				String aBio_Source = this.itsTopFrame.getGalmetiaManager()
						.getBio_Source(theGalmetia_1_ID);

				if (aBio_Source != null && !aBio_Source.trim().equals("")) {

					isBio_SourceAddedForGalmetia1 = true;
					JPanel aPanel = new JPanel();
					aPanel.add(new JButton(MenuBundle
							.getValue("STRUCTURE_BUTTON_FOR_INFO_PANEL")));

					Vector aRowVector = new Vector();

					aRowVector.add(MenuBundle
							.getValue("VIEW_BIOLOGICAL_SOURCE_FOR_INFO_PANEL"));
					aRowVector.add(aPanel);

					// When the galmetia 1 A-Glyca row is already at 17, the biological source row
					// goes below it at 18.
					if (itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC) {
						this.itsSelectedGPQCInfo.insertRow(18, aRowVector);
					} else {
						this.itsSelectedGPQCInfo.insertRow(17, aRowVector);
					}

					itsSelectedGPQCInfo.fireTableDataChanged();

					itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC = true;

				}
			}
			if (!isBio_SourceAddedForGalmetia1) {
				itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC = false;
			}

			boolean isA_GlycaAddedForGalmetia2 = false;
			if (theStandardSearchParameters.getAdvSrchParam()
					.getisAGlycaIncluded() && theGalmetia_2_ID != -1) {
				String aA_Glyca = this.itsTopFrame.getGalmetiaManager()
						.getA_Glyca(theGalmetia_2_ID);

				if (aA_Glyca != null && !aA_Glyca.trim().equals("")) {

					isA_GlycaAddedForGalmetia2 = true;
					JPanel aPanel = new JPanel();
					aPanel.add(new JButton(MenuBundle
							.getValue("STRUCTURE_BUTTON_FOR_INFO_PANEL")));

					Vector aRowVector = new Vector();

					aRowVector.add(MenuBundle
							.getValue("VIEW_A_GLYCA_FOR_INFO_PANEL"));
					aRowVector.add(aPanel);

					// The base index 26 is right after galmetia 2's other-DB row (index 25). It is
					// shifted by one for each button row already inserted for galmetia 1: 26, 27 or
					// 28.
					if (itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC
							&& itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC) {
						this.itsSelectedGPQCInfo.insertRow(28, aRowVector);
					} else if (itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC) {
						this.itsSelectedGPQCInfo.insertRow(27, aRowVector);
					} else if (itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC) {
						this.itsSelectedGPQCInfo.insertRow(27, aRowVector);
					} else {
						this.itsSelectedGPQCInfo.insertRow(26, aRowVector);
					}
					itsSelectedGPQCInfo.fireTableDataChanged();

					itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC = true;
				}

			}

			if (!isA_GlycaAddedForGalmetia2) {
				itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC = false;
			}

			boolean isBio_SourceAddedForGalmetia2 = false;
			if (theStandardSearchParameters.getAdvSrchParam()
					.getisBioSourceincluded() && theGalmetia_2_ID != -1) {
				String aBio_Source = this.itsTopFrame.getGalmetiaManager()
						.getBio_Source(theGalmetia_2_ID);

				if (aBio_Source != null && !aBio_Source.trim().equals("")) {

					isBio_SourceAddedForGalmetia2 = true;
					JPanel aPanel = new JPanel();
					aPanel.add(new JButton(MenuBundle
							.getValue("STRUCTURE_BUTTON_FOR_INFO_PANEL")));

					Vector aRowVector = new Vector();

					aRowVector.add(MenuBundle
							.getValue("VIEW_BIOLOGICAL_SOURCE_FOR_INFO_PANEL"));
					aRowVector.add(aPanel);

					// The base index is 26, plus one for each galmetia 1 button row and one more if
					// the galmetia 2 A-Glyca row was just inserted. The result ranges from 26 to 29.
					if (itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC
							&& itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC) {
						if (itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC) {
							this.itsSelectedGPQCInfo.insertRow(29, aRowVector);
						} else {
							this.itsSelectedGPQCInfo.insertRow(28, aRowVector);
						}

					} else if (itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC) {
						if (itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC) {
							this.itsSelectedGPQCInfo.insertRow(28, aRowVector);
						} else {
							this.itsSelectedGPQCInfo.insertRow(27, aRowVector);
						}

					} else if (itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC) {
						if (itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC) {
							this.itsSelectedGPQCInfo.insertRow(28, aRowVector);
						} else {
							this.itsSelectedGPQCInfo.insertRow(27, aRowVector);
						}
					} else {
						if (itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC) {
							this.itsSelectedGPQCInfo.insertRow(27, aRowVector);
						} else {
							this.itsSelectedGPQCInfo.insertRow(26, aRowVector);
						}

					}
					itsSelectedGPQCInfo.fireTableDataChanged();
					itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_2_For_GPQC = true;
				}
			}
			if (!isBio_SourceAddedForGalmetia2) {
				itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_2_For_GPQC = false;
			}

		} else {
			itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC = false;

			itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC = false;

			itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC = false;

			itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_2_For_GPQC = false;
		}

		// last() throws NoSuchElementException on an empty set, so the caption vector must have at
		// least three entries, so that index 2 was measured.
		String aMaxSize = aInformatoryDataSizeSet.last().toString();
		itsMaxSizeofInformatoryData = Integer.parseInt(aMaxSize);

		itsGPQCInfoPanel.setTable();

		itsGPQCInfoPanel.setPeptideSeq(Peptide_Sequence);

		List aSelectedModificationList = itsTopFrame.getGPQCModule()
				.getPeptideModificationsList(theProfilePepID);

		itsGPQCInfoPanel.setSelectedModificationList(aSelectedModificationList);

		// The first time row 0 of either results table is selected, the whole fill runs once more.
		// The flag is set to false before the call, so the recursion stops after one extra pass.
		// It is never set back to true here, so this happens only once per frame.
		if (itsGPQCScorePanel != null
				&& (itsGPQCScorePanel.getTable().getSelectedRow() == 0)
				&& isFirstSelection_ForGPQCSearchResultsRow) {
			isFirstSelection_ForGPQCSearchResultsRow = false;
			changeGPQCInformationTable(theProfileNo, theGalmetia_1_ID,
					theGalmetia_2_ID, theProfilePepID, thePrecursorIon,
					theGlycopeptideMass, theStandardSearchParameters);
		}

		if (itsLCMSDataAnalysisSearchResultsPanel_GPQC != null
				&& (itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable()
						.getSelectedRow() == 0)
				&& isFirstSelection_ForGPQCSearchResultsRow) {
			isFirstSelection_ForGPQCSearchResultsRow = false;
			changeGPQCInformationTable(theProfileNo, theGalmetia_1_ID,
					theGalmetia_2_ID, theProfilePepID, thePrecursorIon,
					theGlycopeptideMass, theStandardSearchParameters);
		}

		// This runs after the possible re-fill, so row indexes reflect the final table, including
		// any inserted button rows.
		itsGPQCInfoPanel.updateRowIndexes();

	}



    
    /**
     * This is a count of the glycopeptide info columns, used for table sizing.
     */
    public int getGlycoPeptideInfoColVectorSize()
    {
    	return getGlycoPeptideInfoColVector().size();
    }

    public int getGalmetiaInfoColVectorSize()
    {
    	return getGalmetiaInfoColVector().size();
    }
    
   /**
    * Method to get the GlycoPeptide Structure Show Button
    * @return JButton
    */
    public JButton getGlycoPeptideStructureShowBtn()
    {
        return itsGlycoPeptideStructureShowBtn;
    }
   
   /**
    * Method to get the GlycoPeptide Fragments Show Button
    * @return JButton
    */
    public JButton getGlycoPeptideFragmentsShowBtn()
    {
        return itsGlycoPeptideFragmentsShowBtn;
    }
   
   /**
    * Method to get the "Go to GlycoPeptide Structure QC" button
    * @return JButton
    */
    public JButton getShowGPQCStructureBtn()
    {
        return itsShowGPQCStructureButton;
    }
   
  /**
   * Method to get the "Go to GlycoPeptide Fragment QC" button
   * @return JButton
   */
    public JButton getShowGPQCFragmentBtn()
    {
        return itsShowGPQCFragmentButton;
    }
   
/**
 * Method to get the "Compare with Experimental MSData" Button
 * @return JButton
 */
    public JButton getCompareWithExpMSDataButton()
    {
        return itsCompareWithExpMSDataButton;
    }

    /** 
     * Method used to fetch the GlycoPeptide fragment data for the selected
     * row and show it in the MS annotation tab.
     *
     */
    public synchronized void showGlycoPeptideAnnotationVal()
      throws Exception
    {
        if ( TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode() != null )
        {
           
            GlycoPeptideModule aGlycoPeptideModule = 
            itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule();
            
            int aProfileNo = 
            TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideNumber();
            
            int aProfilePepID = -1;
            
            // Use the stored row if one was set, else the table's selected row
            if (itsGlycoPeptideSelRow > 0)
            {
                aProfilePepID = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel()
                                                                            .getValueAt(itsGlycoPeptideSelRow,0).toString());

            }
            else
            {
                aProfilePepID = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel()
                                                                            .getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),0).toString());
            }

            // aProfileNo is first the glycopeptide number from the tree node and is replaced here
            // by its profile number. Only the replaced value is used later, to check that profile
            // details exist.
            aProfileNo = 
            ((MSProfileModule )itsTopFrame.getProfileManager().
                            getProfileModule()).getProfileNoForGlycopep(aProfileNo);
            
	   int aGlycoPeptideNodeNo = -1;

	   //Get the selected Glyco Peptide Tree Node
	   GlycopeptideTreeNode aGlycoPeptideTreeNode = 
	   TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();

	   String aGlycoPeptideNodeName = 
	   aGlycoPeptideTreeNode.getGlycopeptideName();

           //get the glycopeptide node no.
           aGlycoPeptideNodeNo = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule()
                                                    .getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName,TopFrame.GlycoPeptideProfileType);

           GlycoPeptideSearchParameters aGlycoPeptideSearchParameters = null;
           try
           {
               aGlycoPeptideSearchParameters = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule()
                                                    .getSearchParameters(aGlycoPeptideNodeNo,TopFrame.GlycoPeptideProfileType);
           }
           catch (Exception e)
           {
               e.printStackTrace();
           }

           if (aGlycoPeptideSearchParameters != null)
           {
               // This records whether the node's search used a user-defined adduct combination,
               // for the annotation panel. If the parameters cannot be read, it defaults to false.
               itsIsUserDefAdductCombinationSelected_ForSelectedNode = aGlycoPeptideSearchParameters.isUserDefAdductCombinationForSearch();
           }
           else
           {
               itsIsUserDefAdductCombinationSelected_ForSelectedNode = false;
           }

	   boolean isProfileExist = 
	   aGlycoPeptideModule.isGlycoPeptideProfileDetailsExist(aProfileNo);

	   ArrayList aProfileGalmetiaIDList = 
	   itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().
				                         getProfileGalmetiaIdList(aProfilePepID);

           // The fragment search runs only when the table has rows, the profile details exist and
           // the peptide has at least one galmetia. Otherwise the previous tab is reselected.
           if (( getGlycoPeptideTableModel().getRowCount() > 0 ) &&
			   (isProfileExist) && (aProfileGalmetiaIDList.size()>0))
           {
                // The output file is placed in the temp folder under the working directory; the
                // worker is given this path.
                String aOutputFilePath = System.getProperty("user.dir")
                                                    + System.getProperty("file.separator") 
                                                    + Utility.getTempFolderString()
                                                    + System.getProperty("file.separator") 
                                                    + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");
                
               //Peptide sequence
               String aPeptideSequence = "";
                // Use the stored row if one was set, else the table's selected row
                if (itsGlycoPeptideSelRow > 0)
                {
                    aPeptideSequence = TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(itsGlycoPeptideSelRow,1).toString();
                }
                else
                {
                    aPeptideSequence = TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel()
                                                                        .getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel()
                                                                                                                                .getTable().getSelectedRow(),1).toString();
                }
                List aProfileGlyIdList = aGlycoPeptideModule.getProfileGalmetiaIdList(aProfilePepID);
                List aGSiteList = aGlycoPeptideModule.getGSiteList(aProfilePepID);
                
                //array to store the masses of all glycans associated with the profile
                double[] aGlyMassArray = new double[aProfileGlyIdList.size()];
                
                //array to store the g sites for associated with the profile of selected glycopeptide
                int[] aGSiteArr = new int[aGSiteList.size()];
                
                String[] aGalmetiaIDArray = new String[aProfileGlyIdList.size()];
                
                // Index aI ties each galmetia's mass, site and ID together in the three arrays
                // passed on.
                for (int aI = 0; aI < aProfileGlyIdList.size(); aI++)
                {
                    aGlyMassArray[aI] = aGlycoPeptideModule.getGalmetiaCompositionMass((Integer) aProfileGlyIdList.get(aI));
                    aGSiteArr[aI] = Integer.parseInt(aGSiteList.get(aI).toString());
                    aGalmetiaIDArray[aI] = itsTopFrame.getGalmetiaModule().getGalmetiaID(((Integer) aProfileGlyIdList.get(aI)).intValue());
                }
                
                FragmentInfoDetail[] aInfoArray = aGlycoPeptideModule.getGalmetiaFragInfo(aProfileGlyIdList);
                String[] aGalmetiaSeqArr = aGlycoPeptideModule.getGalmetiaSequences(aProfileGlyIdList);
                
                FragmentInfoDetail[] aFragmentInfoDetail = new FragmentInfoDetail[aInfoArray.length];
                Map aNTermFragInfo = null;
                Map aCTermFragInfo = null;
                Vector aGlyPepFragInfo = null;
                
                boolean isFragmentsExist = true;
                
                // A single null entry sends the whole search to the server-side fetch, which also
                // takes the galmetia IDs. When every galmetia already has local fragment info, the
                // local fetch is used.
                for (int i=0;i<aInfoArray.length;i++)
                {
                    if (aInfoArray[i]==null)
                    {
                        isFragmentsExist = false;
                    }
                }
                
            // A new dialog is made on every call, and the field keeps it so the option can be read
            // after the branch.
            itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,"Display Fragments",MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
 
             if (isFragmentsExist)
             {
                 
                try
                {
                    itsTopFrame.setErrorFlag(false);
                    String aSimURL = itsTopFrame.getServerInfoObj().getLocalFragSearchURL();
                    
                    SGFetchGlycoPeptideFragResults aResults = new SGFetchGlycoPeptideFragResults(aSimURL,
                                                                                                      aOutputFilePath,
                                                                                                      aInfoArray,
                                                                                                      itsSGProgressBarDlg,
                                                                                                      aPeptideSequence,
                                                                                                      aGlyMassArray,
                                                                                                      aGSiteArr);

                    Thread aSearched = new Thread(aResults);
                    itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
                    aSearched.start();

                    // The progress dialog blocks here until the worker thread or the user closes
                    // it. The results are read only after this point, and getOption() records how
                    // it was closed.
                    itsSGProgressBarDlg.showSGProgressBarDlg();

                    itsSGProgressBarDlg.dispose();
                    
                    if ((itsSGProgressBarDlg.getOption()== JOptionPane.CANCEL_OPTION)||(itsSGProgressBarDlg.getOption()== JOptionPane.NO_OPTION))
                    {
                        // On cancel or no, the pane goes back to the tab that was shown before,
                        // and no annotation tab is added.
                        itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
                        return;
                    }

                    aFragmentInfoDetail = aResults.getGalmetiaFragInfoArray();
                    aNTermFragInfo = aResults.getNTermPeptideFragInfo();
                    aCTermFragInfo = aResults.getCTermPeptideFragInfo();
                    aGlyPepFragInfo = aResults.getGlycoPeptideFragInfo();
                    
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                try
                {
                    itsTopFrame.setErrorFlag(false);
                    String aSimURL = itsTopFrame.getServerInfoObj().getLocalFragSearchURL();
                    
                    SGFetchFromServerGlycoPepFragResults aResults = new SGFetchFromServerGlycoPepFragResults(aSimURL,
                                                                                                      aOutputFilePath,
                                                                                                      aInfoArray,
                                                                                                      itsSGProgressBarDlg,
                                                                                                      aPeptideSequence,
                                                                                                      aGlyMassArray,
                                                                                                      aGSiteArr,
                                                                                                    aGalmetiaIDArray,
                                          aProfileGalmetiaIDList);

                    Thread aSearched = new Thread(aResults);
                    itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
                    aSearched.start();

                    itsSGProgressBarDlg.showSGProgressBarDlg();

                    itsSGProgressBarDlg.dispose();
                    
                    if ((itsSGProgressBarDlg.getOption()== JOptionPane.CANCEL_OPTION)||(itsSGProgressBarDlg.getOption()== JOptionPane.NO_OPTION))
                    {
                        itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
                        return;
                    }

                    aFragmentInfoDetail = aResults.getGalmetiaFragInfoArray();
                    aNTermFragInfo = aResults.getNTermPeptideFragInfo();
                    aCTermFragInfo = aResults.getCTermPeptideFragInfo();
                    aGlyPepFragInfo = aResults.getGlycoPeptideFragInfo();
                    
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
            }//end of else
  
            // A NO result has already returned inside the try blocks, so only CANCEL is checked
            // here. If the fetch threw, the panel is still built. The fragment array then holds
            // only nulls, sized to aInfoArray, and the three terminal and glycopeptide maps stay
            // null.
            if (itsSGProgressBarDlg.getOption()!=JOptionPane.CANCEL_OPTION)
                {
                  itsMSAnnotationPanel = new  MSAnnotationPanel(itsMSProfileDataList,
                                                                                         aFragmentInfoDetail,
                                                                                         aNTermFragInfo,
                                                                                         aCTermFragInfo,
                                                                                         aGlyPepFragInfo,
                                                                                         itsTopFrame,
                                                                                         aProfileGlyIdList,
                                                                                         aGalmetiaIDArray,
                                                                                         itsPreviousSelectedIndex,
                                                                                         aGSiteArr,
                                                                                         aGlyMassArray,
                                                                                         aGalmetiaSeqArr,
                                                                                         itsPeptideSequence,
                                                                                         false,
                                                                                         itsIsUserDefAdductCombinationSelected_ForSelectedNode);
                  
                  itsTabbedPane.addTab(MenuBundle.getValue("MS_ANNOTATION"), itsMSAnnotationPanel);
                  isTabAdded = true;
                  // The new annotation panel is appended at the end before the tab at index 2 is
                  // removed. With three tabs beforehand, the new panel moves into index 2, which
                  // the selection below relies on. Removing first would shift the indexes the
                  // other way.
                  itsTabbedPane.removeTabAt(2);
                  
                  if (itsIsShowGlycoPeptideAnnValCallStatus == true)
                  {
                      itsTabbedPane.setSelectedIndex(2);
                  }
                }
            else
                {
                  itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
                }
         }//end of if
         else
         {
             itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
         }
         
         // The tab now selected becomes the fallback for the next call. The one-shot
         // select-on-show flag is cleared whether or not the annotation was built.
         itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
         itsIsShowGlycoPeptideAnnValCallStatus = false;
         
    } //end of if
    // This is reset on every exit that reaches the end of the method, but not on the early returns
    // after a cancel.
    isTabAdded = false;
  }

    public int  getMaxSizeofInformatoryData()
    {
        return itsMaxSizeofInformatoryData;
    }  
    
   /**
    * Store the selected row in this variable 
    * @param theSelRow int
    */
    public void setGlycoPeptideSelRow(int theSelRow)
    {
        itsGlycoPeptideSelRow = theSelRow;
    }
    
   /**
    * Set this status to true to select the annotation tab once it is shown
    * @param theStatus boolean
    */
    public void setIsShowGlycoPeptideAnnValCallStatus(boolean theStatus)
    {
        itsIsShowGlycoPeptideAnnValCallStatus = theStatus;
    }



	/**
	 * Fetches galmetia fragments from the server, re-parses them from the simulation URL, then
	 * builds N- and C-terminal peptide fragments and glycopeptide fragments. Results are read
	 * through the getters after run() finishes.
	 */
	class SGFetchFromServerGlycoPepFragResults implements Runnable {

		FragmentInfoDetail[] aFragmentInfoDetail;

		SGProgressBarDlg aSGProgressBarDlg;

		String aSimURL, aOutputFilePath;

		FragmentInfoDetail[] aObj;
		String itsPeptideSequence = "";
		double [] itsGalmetiaMassArray;		
		int [] itsGSiteArr;
		GlycoPeptideFragmentGenerator itsGlycoPeptideFragmentGenerator;
		Map itsNTermPepFragMap, itsCTermPepFragMap;
		Vector itsGlycoPepFragVector;
		String [] itsGalmetiaIDArray = null;
		ArrayList itsProfileGalmetiaIDList = null;
		
		public SGFetchFromServerGlycoPepFragResults(String theSimURL,
				String theOutputFilePath, FragmentInfoDetail[] theObj,
				SGProgressBarDlg theSGProgressBarDlg, String thePepSequence, 
				double[] theGlyMassArr, int [] theGSiteArr,
				 String[] theGalmetiaIDArray, ArrayList theProfileGalmetiaIDList) {
			aSimURL = theSimURL;
			aOutputFilePath = theOutputFilePath;
			aSGProgressBarDlg = theSGProgressBarDlg;
			itsPeptideSequence = thePepSequence;
			itsGalmetiaMassArray = theGlyMassArr;
			itsGSiteArr = theGSiteArr;
			itsGalmetiaIDArray = theGalmetiaIDArray;
			itsProfileGalmetiaIDList = theProfileGalmetiaIDList;
		}

		@Override
		public void run() {
			execute();
		}

		private void execute() {
			GlycoPeptideSearchParameters aGPSearchParameters = itsTopFrame
					.getGlycoPeptideManager().getGlycoPeptideParameter();
			// Options 1 and 2 on the progress dialog stop the work before any server call.
			// getGalmetiaFragmentsFromServer then never runs and the result arrays stay null.
			if (aSGProgressBarDlg.getOption() == 2
					|| aSGProgressBarDlg.getOption() == 1) {
				return;
			}
			aObj = getGalmetiaFragmentsFromServer(aGPSearchParameters);

			// A null result means the server fetch threw. Peptide and glycopeptide generation are
			// skipped, and the progress dialog is left for its own controls to close.
			if (aObj == null)
				return;
			aFragmentInfoDetail = aObj;
			generateGalmetiaFragments();
			int aIONMode = 2;
			int aAdduct = 0;
			if (aGPSearchParameters.getSelectedIonMode().equalsIgnoreCase(
					MenuBundle.getValue("NEGATIVE")))
				aIONMode = 1;
			aAdduct = aGPSearchParameters.getAdductType();
			// The selected row of the score table supplies the profile peptide id in column 0. A
			// row index of -1 makes getValueAt fail before the generator is built.
			int aProfilePepId = Integer.parseInt(TopFrame.ACTIVE_FRAME
					.getGlycoPeptideTableModel()
					.getValueAt(
							TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel()
									.getTable().getSelectedRow(), 0).toString());
			double aPepMass = itsTopFrame.getGlycoPeptideManager()
					.getGlycoPeptideModule().getPeptideModMass(aProfilePepId);
			itsGlycoPeptideFragmentGenerator = new GlycoPeptideFragmentGenerator(
					itsTopFrame, aGPSearchParameters, itsGalmetiaMassArray, aIONMode,
					getGalmetiaFragInfoArray(), itsGSiteArr, itsPeptideSequence,aPepMass);
			generatePeptideFragments();
			generateGlycopeptideFragments();
			disposeProgressBar();
		}

		private FragmentInfoDetail[] getGalmetiaFragmentsFromServer(
				GlycoPeptideSearchParameters theGPSearchParameters) {
			try {
				// The result array is sized from the galmetia id array, while the loop also reads
				// itsProfileGalmetiaIDList at the same index. Both lists must have at least as many
				// entries as itsGalmetiaIDArray.
				FragmentInfoDetail[] aFragmentInfoDetail = new FragmentInfoDetail[itsGalmetiaIDArray.length];
				 GlycoPeptideSearchParameters aGPSearchParameters = theGPSearchParameters;
				int aIonMode = 0;
				int aAdductType = 0;
				double aAdductMass = 0.00;
				if (aGPSearchParameters.getSelectedIonMode().equalsIgnoreCase(
						MenuBundle.getValue("NEGATIVE")))
					aIonMode = 1;
				else
					aIonMode = 2;
				aAdductType = aGPSearchParameters.getAdductType();
				aAdductMass = aGPSearchParameters.getAdductMass();
				String aPeptideSequence = TopFrame.ACTIVE_FRAME
						.getGlycoPeptideTableModel()
						.getValueAt(
								TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel()
										.getTable().getSelectedRow(), 1).toString();
				
				int aProfilePepId = Integer.parseInt(TopFrame.ACTIVE_FRAME
						.getGlycoPeptideTableModel()
						.getValueAt(
								TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel()
										.getTable().getSelectedRow(), 0).toString());
				
				double aPepModMass = itsTopFrame.getGlycoPeptideManager()
				.getGlycoPeptideModule().getPeptideModMass(aProfilePepId);
				float aPeptideMass = (float) aPepModMass;
				// The reducing-terminal text is the peptide mass written as a decimal string. It
				// is replaced below whenever the other-site galmetia mass is added.
				String aSelReducingTerminal = ""+aPepModMass;
				 
				int aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideNumber();
				int aRCondNo = itsTopFrame.getGalmetiaModule().getR_ConditionNo(aSelectedProfileNo);
				
				for (int aI = 0; aI < itsGalmetiaIDArray.length; aI++) 
				{
					int aSearchResultItemID  =  ((Integer)itsProfileGalmetiaIDList.get(aI)).intValue();
					int aIncludeDerivative = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getIncludeDerivative(aSearchResultItemID);
					double aOtherGalmetiaMass = 0.0;
					
					// With two glycosylation sites, the mass of the galmetia on the other site is added to the peptide
					if(itsProfileGalmetiaIDList.size() > 1)
					{
						if (aI == 0) {
							int aSecondGSiteItemID =  ((Integer)itsProfileGalmetiaIDList.get(aI+1)).intValue();
							aOtherGalmetiaMass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aSecondGSiteItemID);
						} else if (aI == 1) {
							int aFirstGSiteItemID =  ((Integer)itsProfileGalmetiaIDList.get(aI-1)).intValue();
							aOtherGalmetiaMass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aFirstGSiteItemID);	
						}						
					}
					
					if(itsProfileGalmetiaIDList.size() > 1 &&aOtherGalmetiaMass > 0.0)
					{
						// When the profile has two glycans, the other site's galmetia mass minus one
						// water (18.0106 Da) is added to the peptide mass before the query. For
						// example, a 1500.0 peptide with a 2000.0 galmetia on the other site gives
						// 3481.9894. The float keeps this sum across loop passes, so it is
						// recomputed from the value left by the previous galmetia.
						aPeptideMass = (float) (aPeptideMass + (aOtherGalmetiaMass - 18.01059913635254));
						aSelReducingTerminal = ""+aPeptideMass;
					}
									
				String aUserDefAdductCombinationStr = "";
				if (aGPSearchParameters.isUserDefAdductCombinationForSearch()) 
				{
					if (aGPSearchParameters.getUserDefAdductCombinationData() != null) 
					{
						aUserDefAdductCombinationStr = aGPSearchParameters
								.getUserDefAdductCombinationData()
								.getParseableAdductString();
					}
				}
				String aChargeState = ""+ aGPSearchParameters.getChargeState();
				String aGalmetiaID_New = itsTopFrame.getGalmetiaModule().getGalmetiaID_New(aSearchResultItemID);
				
				String aURLStr = itsTopFrame.getServerInfoObj().getFragmentSrchUrl(aRCondNo,aGalmetiaID_New,
						1, 1, 1, 1, 1, aIonMode, aSelReducingTerminal, 
						aAdductType, aAdductMass, aPeptideMass, aPeptideSequence, aIncludeDerivative,aUserDefAdductCombinationStr,aChargeState);
				aFragmentInfoDetail[aI] = itsTopFrame.getGlycoPeptideManager().getFragmentInfoDetailofGalmetia(itsGalmetiaIDArray[aI],aSearchResultItemID,
						1, 1, 1, 1, 1,true,aURLStr,aSGProgressBarDlg);
		}
				return aFragmentInfoDetail;
			} catch (NumberFormatException theEx) {
				theEx.printStackTrace();
			} catch (SQLException theEx) {
				theEx.printStackTrace();
			} catch (Exception theEx) {
				theEx.printStackTrace();
			}
			return null;
		}

		private void generateGalmetiaFragments() {
			try {
				for (int aI = 0; aI < aObj.length; aI++) {					

					// Each galmetia opens its own connection to the same simulation URL.
					URL aURL = new URL(aSimURL);
					URLConnection aCon = null;
					InputStream aInput = null;
					if (ServerInfo.IS_HTTPS_PROTOCOL) {
						aCon = (HttpsURLConnection) aURL.openConnection();
						((HttpsURLConnection) aCon).setHostnameVerifier(new CustomHostnameVerifier());
						aInput = aCon.getInputStream();
					} else {
						aCon = aURL.openConnection();
						aInput = aCon.getInputStream();
					}
			
					// An empty response keeps the fragment detail that the server fetch returned
					// for that galmetia. Otherwise the parsed response replaces it, or leaves null
					// if parsing throws.
					if (aCon.getContentLength() == 0)
						aFragmentInfoDetail[aI] = aObj[aI];
					else {
						FragmentParser aFragmentParserObj = new FragmentParser();
						try {
							aFragmentInfoDetail[aI] = aFragmentParserObj
									.parse(aInput);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						if (aFragmentParserObj.getIsError()) {
							String aErrorMsg = aFragmentParserObj.getErrorMsg();
							// The expired-account message gets a hyperlink panel. Any other error
							// code is shown through its message-bundle text.
							if (aErrorMsg
									.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
								JPanel aMsgPanel = itsTopFrame
										.getGalmetiaManager().getHyperLinkLbl(
												aErrorMsg);
								JOptionPane.showMessageDialog(itsTopFrame,
										aMsgPanel, PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
							} else {
								JOptionPane.showMessageDialog(itsTopFrame,
										MSGBundle.getValue(aErrorMsg),
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
							}
						}

					}
				}
			} catch (Exception theEx) {
				theEx.printStackTrace();
			}
		}

		private void generatePeptideFragments() {
			itsNTermPepFragMap = itsGlycoPeptideFragmentGenerator.generateNTerminalFragments();
			itsCTermPepFragMap = itsGlycoPeptideFragmentGenerator.generateCTerminalFragments();
		}

		private void generateGlycopeptideFragments() {			
			itsGlycoPepFragVector = itsGlycoPeptideFragmentGenerator.getGlycoPeptideFragments();			
		}

		private void disposeProgressBar() {
			// A non-null array marks a completed fetch, even if some entries are null.
			if (aFragmentInfoDetail != null) {
				aSGProgressBarDlg.setProgressBarFinite();
			}
			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			}
		}

		
		public FragmentInfoDetail[] getGalmetiaFragInfoArray() {
			return aFragmentInfoDetail;
		}

		public Map getNTermPeptideFragInfo() {
			return itsNTermPepFragMap;
		}

		public Map getCTermPeptideFragInfo() {
			return itsCTermPepFragMap;
		}

		public Vector getGlycoPeptideFragInfo() {
			return itsGlycoPepFragVector;
		}

	}
	
	/** This method filters the server response for sequence.
	 * 
	 * @param theSeqString
	 *            Server response.
	 * @return Formatted sequence.
	 */
	private static String filterString(String theSeqString) {
		String aFinalSequence = "";
		// Scans every index up to the last '>' and keeps the text between each '>' and the next
		// '<', joining pieces with two spaces. For example, "<a>AB</a><b>CD</b>" yields "AB  CD".
		// A '>' at the very end or directly followed by '<' adds nothing.
		for (int i = 0; theSeqString.indexOf('>', i) != -1; i++) {
			if (theSeqString.charAt(i) == '>'
					&& i + 1 != theSeqString.length()
					&& theSeqString.charAt(i + 1) != '<'
					&& theSeqString.indexOf('<', i) != -1) {
				// indexOf('<', i - 1) finds the same '<' as a search from i, because the character
				// at i is '>'.
				aFinalSequence += "  "
						+ theSeqString.substring(i + 1, theSeqString.indexOf(
								'<', i - 1));
			}
		}

		return aFinalSequence.trim();
	}
	
	/**
	 * Repaints only the glycopeptide info panel, not the frame itself. Nothing is drawn until that
	 * panel exists.
	 */
	@Override
	public void repaint() {
		if (itsGlycoPeptideInfoPanel != null)
			itsGlycoPeptideInfoPanel.repaint();
	}

	/** Return the flag */
	public boolean isExtraNGOCRowAdded() {
		return itsIsExtraNGOCRowAdded;
	}

	/** Set the flag */
	public void setIsExtraNGOCRowAdded(boolean theIsExtraNGOCRowAdded) {
		// These flags are static, so setting one from any frame changes it for every
		// SeqInternalFrame.
		this.itsIsExtraNGOCRowAdded = theIsExtraNGOCRowAdded;
	}

	/** Return the flag */
	public boolean isDisplayPeptideMassRowAdded() {
		return itsIsDisplayPeptideMassRowAdded;
	}

	/** Set the flag */
	public void setIsDisplayPeptideMassRowAdded(
			boolean theIsDisplayPeptideMassRowAdded) {
		this.itsIsDisplayPeptideMassRowAdded = theIsDisplayPeptideMassRowAdded;
	}
	
	/** Return the selected FragmentInfoDetail of the Galmetia. */
	public FragmentInfoDetail getGalmetiaFragmnetInfoDetails() {
		// Fetches the stored fragment detail on a worker thread first. If one exists, it is
		// refined from the local simulation URL; if not, results are fetched from scratch. Returns
		// null when the connection check fails or the user chooses option 1 or 2.
		FragmentInfoDetail aFragmentInfoDetail = null;

		String aOutputFilePath = System.getProperty("user.dir")
				+ System.getProperty("file.separator")
				+ Utility.getTempFolderString()
				+ System.getProperty("file.separator")
				+ FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

		itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Fetching Fragments", MenuBundle
				.getValue("FRAGMENT_MESSAGE_LBL"));

		SGFetchFromDB aResults1 = new SGFetchFromDB(getKey(), itsSGProgressBarDlg);

		Thread aDB = new Thread(aResults1);

		itsTopFrame.getStatusBar().setStatusBarLbl(
				MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
		aDB.start();

		// Blocks until the dialog closes, which is when the worker result is read.
		itsSGProgressBarDlg.showSGProgressBarDlg();

		itsSGProgressBarDlg.dispose();

		FragmentInfoDetail aObj = aResults1.getObj();

		String aSimURL = "";
		try {
			aSimURL = itsTopFrame.getServerInfoObj().getLocalFragSearchURL();
			String aURLStr = itsTopFrame.getServerInfoObj().getSGServerURL();
			// With no server connection, the cursors are reset and the previous tab is restored
			// before returning null.
			if (!ConnectionManager.verifyConnection(aURLStr, itsTopFrame)) {
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

				TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
						new Cursor(Cursor.DEFAULT_CURSOR));
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
						.getValue("NO_CONNECTION"), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
				return null;	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (aObj != null) {
			try {
				itsTopFrame.setErrorFlag(false);
				itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,"Fetching Fragments", MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
				SGFetchLocalResults aResults = new SGFetchLocalResults(aSimURL,aOutputFilePath, aObj, itsSGProgressBarDlg);
				Thread aSearched = new Thread(aResults);
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
				aSearched.start();
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsSGProgressBarDlg.dispose();
				// Options 1 and 2 cancel the fetch and restore the previously selected tab.
				if (itsSGProgressBarDlg.getOption() == 2
						|| itsSGProgressBarDlg.getOption() == 1) {
					itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
					return null;
				}
				aFragmentInfoDetail = aResults.getFragInfo();
				
			} catch (Exception theEx) {
				theEx.printStackTrace();
			}

		} else {
			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Display Fragments", MenuBundle
					.getValue("FRAGMENT_MESSAGE_LBL"));

			SGFetchResults aResults = new SGFetchResults(itsTopFrame.getGalmetiaID(),
					getKey(), 1, 1, 1,
					1, 1, itsSGProgressBarDlg);
			
			Thread aSearched = new Thread(aResults);
			itsTopFrame.getStatusBar().setStatusBarLbl(
					MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
			aSearched.start();

			itsSGProgressBarDlg.showSGProgressBarDlg();
			// The dialog is not disposed on this path, and the status bar goes back to ready.
			itsTopFrame.getStatusBar().setStatusBarLbl(
					MSGBundle.getValue("READY"));

			aFragmentInfoDetail = aResults.getFragInfo();
		}

		return aFragmentInfoDetail;
	}
	
	public MSnHierarchyPanel getMSnHierarchyPanel() {
		return itsMSnHierarchyPanel;
	}


    
   
   /**
    * Returns the sequence for the current selection. The MSn fragment sequence is preferred on tab
    * 2 of a profile node. Otherwise the sequence is read from the table that matches the node
    * type, and an empty string comes back when no type matches.
    */
   public String getSelectedSequence()
   {              
	   String aSequence="";
	   if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode && getTabbedPane().getSelectedIndex()==2)
	   {
		   aSequence=itsMSnHierarchyPanel.getFragSequence();
	   }
	   
	   // A blank fragment sequence, including one made only of spaces, falls back to the table
	   // lookup below.
	   if(aSequence.trim().length()==0)
	   {
		   if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
		   {
		       // In the profile table the sequence is in column 3. The sequence and structure
		       // tables keep it in column 2.
		       aSequence = (String) getTableModel().getValueAt(getSelectedRow(),3);
		   }
		   else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode)
		   {
		       aSequence = (String) getTableSeqModel().getValueAt(getSelectedRow(),2);
		   }
		   else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
		   {
		       aSequence = (String) getTableStructureModel().getValueAt(getSelectedRow(),2);
		   }
		   else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
		   {
			   int aLCMSSearchNodeNo=-1;
		       aLCMSSearchNodeNo=itsLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
		       int aParentProfileNo=((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aLCMSSearchNodeNo);
		       // Parent profile 0 means the LCMS search has its own results table, with the
		       // sequence in column 7. Otherwise the search belongs to a profile, and that
		       // profile's table is used.
		       if(aParentProfileNo==0)
		       {
		           aSequence = (String) getLCMSDataAnalysisSearchResultsModel().getValueAt(getSelectedRow(),7);
		       }
		       else
		       {
		           aSequence = (String) getTableModel().getValueAt(getSelectedRow(),3);
		       }
		   }
		   else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode)
		   {
			   int aProfileGalmetiaID=-1;
               // The title of the active tab decides which quantitation view supplies the row. Any
               // tab other than the galmetia view is read from the scan view.
               if(TopFrame.ACTIVE_FRAME.getTabbedPane()!=null && (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex())).equals(MenuBundle.getValue("GALMETIA_VIEW")))
               {
                   // In both views the profile galmetia ID sits in the second to last column of the
                   // model.
                   aProfileGalmetiaID=(Integer)itsGalmetiaQuantitationGalmetiaViewModel.getValueAt(itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getSelectedRow(),itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getModel().getColumnCount()-2);
               }else 
               {
                   aProfileGalmetiaID=(Integer)itsGalmetiaQuantitationScanViewModel.getValueAt(itsGalmetiaQuantitationScanViewPanel.getTable().getSelectedRow(),itsGalmetiaQuantitationScanViewPanel.getTable().getModel().getColumnCount()-2);
               }
		       aSequence=itsTopFrame.getGalmetiaModule().getGalmetiaSequence(aProfileGalmetiaID);
		   }
	   }
       return aSequence;
   }
   
   
   public JSplitPane getMSnSplitPane()
   {
       return itsMSnSplitPane;
   }
   
    public JButton getDeleteGlycopeptideBtn()
   {
       return itsDeletePeptideBtn;
   }
   
    /**
     * Column headers for the GPQC info table. The order must match the data columns. The galmetia
     * block repeats for galmetia 1 and galmetia 2, and so does the match block. Some labels carry a
     * leading space.
     */
    private Vector getGPQCInfoColVector(){

        Vector aGPQCInfoColNameVctr = new Vector();
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("PROTEIN_ID"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("ORGANISM_SOURCE"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("PEP_SEQUENCE"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("PEPTIDE_MODIFICATION"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("GQPC_PEPTIDE_MASS"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("GLYCOSYLATION_SITE"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("GLYCOPEPTIDE_MASS"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("PARENT_MBYZ_CHARGE"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("GQPC_GALMETIA_ID_1"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("MASS"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("COMPOSITION_MASS"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("SEQUENCE"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("COMPOSITION"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("EXCLUDED_SUBSTITUTE"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("CLASS"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("OTHER_DB_LINK_LBL"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("GQPC_GALMETIA_ID_2"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("MASS"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("COMPOSITION_MASS"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("SEQUENCE"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("COMPOSITION"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("EXCLUDED_SUBSTITUTE"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("CLASS"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("OTHER_DB_LINK_LBL"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("GLYCOSIDIC_MATCH"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("CROSS_RING_MATCH"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("PEPTIDE_FRAGMENT_MATCH"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("GALMETIA/PEPTIDE_FRAGMENT_MATCH"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("GQPC_GALMETIA_ID_1"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("GLYCOSIDIC_MATCH"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("CROSS_RING_MATCH"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("GQPC_GALMETIA_ID_2"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("GLYCOSIDIC_MATCH"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("CROSS_RING_MATCH"));
       
        return aGPQCInfoColNameVctr;

    }
   
    public void showGPQCMSAnnotationVal()
    {
    	try
    	{
			int aSelRow = -1;
			// The GPQC score panel takes precedence. The LCMS GPQC results panel is read only when
			// no score panel exists, and the two panels keep their IDs in different columns.
			if (TopFrame.ACTIVE_FRAME.getGPQCScorePanel() != null) {
				aSelRow = TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getSelectedRow();
			}
			else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC() != null) {
				aSelRow = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow();
			}

			// If neither panel exists, or no row is selected, aSelRow stays -1 and nothing is
			// shown.
			if (aSelRow < 0)
				return;

			ArrayList aProfileGalmetiaIDList = new ArrayList();
			// -1 means no galmetia at that site. Only IDs other than -1 enter aProfileGalmetiaIDList,
			// so the list holds 0, 1 or 2 entries in site order.
			Integer aProfileGly1ID = -1;
			Integer aProfileGly2ID = -1;
			int aProfilePepID = -1;
			String aPeptideSequence = "";
			double aPeptideMass = -1.0d;
			if (TopFrame.ACTIVE_FRAME.getGPQCScorePanel() != null) {
				aProfileGly1ID = (Integer) TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow, GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX);
				aProfileGly2ID = (Integer) TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow, GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX);
				aProfilePepID = (Integer) TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow, GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX);
				aPeptideSequence = (String) TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow, GPQCScorePanel.PEPTIDE_SEQUENCE_COL_INDEX);
				aPeptideMass = (Double) TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow, GPQCScorePanel.PEPTIDE_MASS_COL_INDEX);
			}
			else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC() != null) {
				aProfileGly1ID = (Integer) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getModel().getValueAt(aSelRow, 16);
				aProfileGly2ID = (Integer) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getModel().getValueAt(aSelRow, 17);
				aProfilePepID = (Integer) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getModel().getValueAt(aSelRow, 15);
				aPeptideSequence = (String) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getModel().getValueAt(aSelRow, 5);
				// The LCMS table holds no peptide mass column, so the mass is looked up by profile
				// peptide ID.
				GPQCPeptideInfo aGPQCPeptideInfo=itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(aProfilePepID);
				aPeptideMass=aGPQCPeptideInfo.getPeptideMass();

			}

			if (aProfileGly1ID != -1) {
				aProfileGalmetiaIDList.add(aProfileGly1ID);
			}

			if (aProfileGly2ID != -1) {
				aProfileGalmetiaIDList.add(aProfileGly2ID);
			}

			// return when the same row as last time is selected
			if (aSelRow == LAST_SELECTED_ROW)
				return;
			LAST_SELECTED_ROW = aSelRow;

			// for peptide only Search
			boolean isFragExists = false;
			boolean isPeptideIsGlycoPeptide = false;

			if (aProfileGalmetiaIDList.size() > 0) {
				isFragExists = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().isFragmentResultExist(aProfileGalmetiaIDList, aProfilePepID);
			}
			else {
				isPeptideIsGlycoPeptide = true;
			}

			System.out.println("Profile Pep ID " + aProfilePepID);
			System.out.println("Gsite1 Gly ID  " + aProfileGly1ID);
			System.out.println("Gsite1 Gly ID  " + aProfileGly2ID);
			System.out.println("is Frag Exists " + isFragExists);
			System.out.println("isPeptideIsGlycoPeptide " + isPeptideIsGlycoPeptide);

			// The output path is the working directory, then the temp folder, then the fragment
			// search output file name, joined with the platform separator.
			String aOutputFilePath = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ Utility.getTempFolderString()
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

			itsPeptideSequence = aPeptideSequence;
			System.out.println("Peptide Sequence " + aPeptideSequence);
			System.out.println("Peptide MASS " + aPeptideMass);
			List aProfileGlyIdList = aProfileGalmetiaIDList;

			List aGSiteList = itsTopFrame.getGPQCModule().getGSiteList(aProfilePepID);
			int[] aGSiteArr = new int[aGSiteList.size()];
			StructureInfoDetail[] aStructInfo = new StructureInfoDetail[aGSiteList.size()];
			double[] aGlyMassArray = new double[aGSiteList.size()];
			String[] aGalmetiaIDArray = new String[aGSiteList.size()];
			int[] aSearchResultItemIDArr = new int[aGSiteList.size()];


			for (int aI = 0; aI < aGSiteList.size(); aI++) {
				if (!aProfileGlyIdList.isEmpty()) {

					// Each site takes the galmetia ID at the same index in aProfileGlyIdList. Site 0
					// pairs with galmetia 1 and site 1 with galmetia 2.
					aStructInfo[aI] = itsTopFrame.getGalmetiaModule().getGalmetiaStructureInfo((Integer) aProfileGlyIdList.get(aI));
					aGlyMassArray[aI] = itsTopFrame.getGalmetiaModule().getGalmetiaMass((Integer) aProfileGlyIdList.get(aI));
					aGalmetiaIDArray[aI] = itsTopFrame.getGalmetiaModule().getGalmetiaID((Integer) aProfileGlyIdList.get(aI));
					aSearchResultItemIDArr[aI] = (Integer) aProfileGlyIdList.get(aI);
				}
				else {
					aStructInfo[aI] = null;
					aGlyMassArray[aI] = 0d;
					aGalmetiaIDArray[aI] = "";
					aSearchResultItemIDArr[aI] = -1;
				}
				// The site entries are parsed through toString, so any element type whose text is
				// an integer is accepted.
				aGSiteArr[aI] = Integer.parseInt(aGSiteList.get(aI).toString());
				System.out.println("GalmetiaMass at GSite_" + (aI + 1) + " is " + aGlyMassArray[aI]);
				System.out.println("Position of GSite_" + (aI + 1) + " is " + aGSiteArr[aI]);
				System.out.println("GalmetiaID at GSite_" + (aI + 1) + " is " + aGalmetiaIDArray[aI]);
			}
			FragmentInfoDetail[] aInfoArray = itsTopFrame.getGPQCManager().getGalmetiaFragInfoFromLocalDB(aProfileGlyIdList, 1, 1, 1, 1);
			String[] aGalmetiaSeqArr = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getGalmetiaSequences(aProfileGlyIdList);
			FragmentInfoDetail[] aFragmentInfoDetail = new FragmentInfoDetail[aInfoArray.length];
			Map aNTermFragInfo = null;
			Map aCTermFragInfo = null;
			Vector aGlyPepFragInfo = null;
			boolean isFragmentsExist = true;
			// One null entry is enough to mark the locally stored fragments as incomplete for the
			// whole search.
			for (int aI = 0; aI < aInfoArray.length; aI++) {

				if (aInfoArray[aI] == null) {
					isFragmentsExist = false;
				}
			}
			// With no galmetia IDs the search is peptide only. The local fragment array is replaced
			// by one empty FragmentInfoDetail per glycosylation site, and isFragmentsExist is
			// forced true whatever the null scan above found.
			if (isPeptideIsGlycoPeptide) {
				aInfoArray = new FragmentInfoDetail[aGSiteArr.length];
				for (int aI = 0; aI < aGSiteArr.length; aI++) {
					aInfoArray[aI] = new FragmentInfoDetail();
					isFragmentsExist = true;

				}
			}

			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Display Fragments", MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));

			int aProfileNo = itsTopFrame.getSelectedProfileNo();
			int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(aProfileNo);
			StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchOption);
			// When no parameters are stored for the profile, user-defined adduct combinations are
			// treated as not selected.
			if (aStandardSearchParameters != null) {
				itsIsUserDefAdductCombinationSelected_ForSelectedNode = aStandardSearchParameters.isUserDefAdductCombinationForSearch();
			}
			else {
				itsIsUserDefAdductCombinationSelected_ForSelectedNode = false;
			}

			try {
				itsTopFrame.setErrorFlag(false);
				String aSimURL = itsTopFrame.getServerInfoObj().getLocalFragSearchURL();
				GPQCFetchGlycoPepFragResultsFromLocalOrServer aResults = new GPQCFetchGlycoPepFragResultsFromLocalOrServer(aSimURL, aOutputFilePath, aInfoArray, itsSGProgressBarDlg, aPeptideSequence, aGlyMassArray, aGSiteArr, aGalmetiaIDArray, aProfileGalmetiaIDList, isFragmentsExist, itsTopFrame, aStandardSearchParameters, aPeptideMass, 1, 1, 1, 1, 1);

				// The fetch runs on its own thread, and the progress dialog is shown after start
				// so it can follow that work.
				Thread aSearched = new Thread(aResults);
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
				aSearched.start();
				itsSGProgressBarDlg.showSGProgressBarDlg();

				// Options 1 and 2 from the progress dialog both return before any result is read,
				// so the old annotation tab stays in place.
				if ((itsSGProgressBarDlg.getOption() == 2) || (itsSGProgressBarDlg.getOption() == 1)) {
					return;
				}
				else {
					aFragmentInfoDetail = aResults.getGalmetiaFragInfoArray();
					aGlyPepFragInfo = aResults.getGlycoPeptideFragInfo();
					aNTermFragInfo = aResults.getNTermPeptideFragInfo();
					aCTermFragInfo = aResults.getCTermPeptideFragInfo();
				}
				if (itsSGProgressBarDlg.getOption() != 2) {
					itsMSProfileDataList = itsTopFrame.getProfileManager().getMSProfileDataList(itsTopFrame.getSelectedProfileNo());

					itsMSAnnotationPanel = new MSAnnotationPanel(itsMSProfileDataList, aFragmentInfoDetail, aNTermFragInfo, aCTermFragInfo, aGlyPepFragInfo, itsTopFrame, aProfileGlyIdList, aGalmetiaIDArray, itsPreviousSelectedIndex, aGSiteArr, aGlyMassArray, aGalmetiaSeqArr, itsPeptideSequence, true, itsIsUserDefAdductCombinationSelected_ForSelectedNode);
					// The search tab index is remembered before the annotation tab replaces tab 2.
					if (itsSearchTabbedPane != null) {
						itsPreviousSelectedTab_SearchResults = itsSearchTabbedPane.getSelectedIndex();
					}

					itsTabbedPane.addTab(MenuBundle.getValue("ANNOTATED_PEAKLIST"), itsMSAnnotationPanel);
					// addTab appends at the end and removeTabAt(2) then drops the old tab. The new
					// panel lands at index 2 only when exactly three tabs existed. For example,
					// [A,B,C] becomes [A,B,C,D], then [A,B,D], and D is at 2.
					itsTabbedPane.removeTabAt(2);
					itsTabbedPane.setSelectedIndex(2);
				}
				else {
					itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
    	}
    	catch (Exception theEx) {
			theEx.printStackTrace();
			return;
		}
	}



  
  /**
   * Updates the title for the Glycopeptide Tree Node or Structure Tree Node in Project Manager
   * 
   */
  public void updateTitle_Glycopeptide_StructureNode()
  {
    if (itsGlycopeptideTreeNode != null)
    {
      String aTitle = itsGlycopeptideTreeNode.getGlycopeptideName();
      // Stays empty when no glycopeptide node is active, so the title is then just the
      // glycopeptide name.
      String aProfileName = "";
      if (TopFrame.ACTIVE_FRAME != null && TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode() != null)
      {
        int aGlpcopeptideProfileNo = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideNumber();
        // The profile number is looked up from the active frame's glycopeptide number, not from
        // this frame's own node.
        int aProfileNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
            .getProfileNoForGlycopep(aGlpcopeptideProfileNo);

        GlycoPeptideModule aGlycoPeptideModule = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule();
        boolean isProfileExist = aGlycoPeptideModule.isGlycoPeptideProfileDetailsExist(aProfileNo);
        if (isProfileExist)
        {
          aProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
          // When the title differs from the formatted profile name, that name is appended as " -
          // name". When they are equal, the raw profile name from the profile details is appended
          // instead, or nothing if there are no details.
          if (!aTitle.trim().equals(aProfileName))
          {
            aProfileName = " - " + aProfileName;
          }
          else
          {
            ProfileDetails aProfileDetails = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
                .getProfileDetails(aProfileNo);
            aProfileName = "";
            if (aProfileDetails != null)
            {
              aProfileName = " - " + aProfileDetails.getProfileName();
            }
          }
        }
        else
        {
          aProfileName = "";
        }

      }
      this.setTitle(aTitle + aProfileName);
    }
    else if (itsStructureTreeNode != null)
    {
      String aTitle = itsStructureTreeNode.getStructureName();
      String aProfileName = "";
      if (TopFrame.ACTIVE_FRAME != null && getStructureTreeNode() != null)
      {
        // The structure is read from the current project tree selection, and the cast assumes that
        // selection is a structure node. The lookup goes through getProfileNoForGlycopep, but
        // existence is checked with isProfileLoadedForStructure.
        StructureTreeNode aStructureTreeNode = (StructureTreeNode) itsTopFrame.getProjectGUIPanel()
            .getProjectTreePanel().getSelectedNode();

        int aStructureProfileNo = aStructureTreeNode.getStructureNumber();
        int aProfileNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
            .getProfileNoForGlycopep(aStructureProfileNo);
        boolean isProfileExits = itsTopFrame.getProfileManager().getProfileModule()
            .isProfileLoadedForStructure(aStructureProfileNo);
        if (isProfileExits)
        {
          aProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
          if (!aTitle.trim().equals(aProfileName))
          {
            aProfileName = " - " + itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
          }
          else
          {
            ProfileDetails aProfileDetails = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
                .getProfileDetails(aProfileNo);
            aProfileName = "";
            if (aProfileDetails != null)
            {
              aProfileName = " - " + aProfileDetails.getProfileName();
            }
          }
        }
        else
        {
          aProfileName = "";
        }
      }
      this.setTitle(aTitle + aProfileName);
    }
    else
    {
      // With no glycopeptide or structure node, the existing title is set again unchanged.
      this.setTitle(this.getTitle());
    }
  }
  
  
  /**
   * Updates the title for the Profile Tree Node, Sequence Tree Node or LC/MS Data Analysis Tree Node
   * in Project Manager
   * 
   */
  public void updateTitle_ProfileTreeNode_SequenceTreeNode()
  {
    if (itsProfileTreeNode != null)
    {
      // The parent name is added in parentheses only when it is non-null and non-empty, for
      // example "Profile1 (Parent)".
      if (itsProfileTreeNode.getParentName() != null && itsProfileTreeNode.getParentName().length() > 0)
      {
        this.setTitle(itsProfileTreeNode.getProfileName() + " (" + itsProfileTreeNode.getParentName() + ")");
      }
      else
      {
        this.setTitle(itsProfileTreeNode.getProfileName());
      }
    }
    else if (itsSequenceTreeNode != null)
    {
      this.setTitle(itsSequenceTreeNode.getSequenceName());
    }
    // FOR LC/MS DATA ANALYSIS
    else if (itsLCMSDataAnalysisTreeNode != null)
    {
      if (itsLCMSDataAnalysisTreeNode.getParentName() != null
          && itsLCMSDataAnalysisTreeNode.getParentName().length() > 0)
      {
        this.setTitle(itsLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName() + " ("
            + itsLCMSDataAnalysisTreeNode.getParentName() + ")");
      }
      else
      {
        this.setTitle(itsLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName());
      }
    }
  }
  
  
  /**
   * Builds the column names for the MS-MS Profile panel of LC/MS Data Analysis module
   * 
   * @return the Column names as a Vector
   */
  private Vector getLCMSDataAnalysisMSMSProfileColNameVector()
  {
    Vector aColNameVector = new Vector();
    aColNameVector.add(MenuBundle.getValue("SERIAL_NO"));
    aColNameVector.add(MenuBundle.getValue("M_BY_Z"));
    aColNameVector.add(MenuBundle.getValue("INTENSITY"));
    aColNameVector.add(MenuBundle.getValue("CHARGE_STATE_LBL"));

    return aColNameVector;
  }
  
  
  /**
   * Get the Data Row for MS-MS Profile panel for the selected node of LC/MS Data Analysis module
   * 
   * @return the Data Row for the selected Node of LC/MS Data Analysis module
   */
  private Vector getLCMSDataAnalysisMSMSProfileDataRowVector()
  {
    Vector aDataRowVector = new Vector();
    Vector aTempDataVector = null;
    int aProfileNo = itsLCMSDataAnalysisTreeNode.getProfileNumber();

    List aProfileInfoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileInfo(aProfileNo);
    List aMByZList = (List) aProfileInfoList.get(0);
    List aIntensityList = (List) aProfileInfoList.get(1);
    List aChargeStateList = null;
    if (2 < aProfileInfoList.size())
    {
      aChargeStateList = (List) aProfileInfoList.get(2);
    }

    // The pattern "0.0###" shows at least one and at most four fractional digits, so 500 prints as
    // "500.0" and 500.123456 prints as "500.1235".
    DecimalFormat aDecimalFormat = new DecimalFormat("0.0###");

    for(int i = 0; i < aMByZList.size(); i++)
    {
      aTempDataVector = new Vector();
      aTempDataVector.add(new Integer(i + 1));
      aTempDataVector.add(aDecimalFormat.format(aMByZList.get(i)));
      aTempDataVector.add(aDecimalFormat.format(aIntensityList.get(i)));
      
      String aChargeStr = "";
      // A charge entry may be a list of charges or a single value. A list is joined as "2, 3",
      // with the trailing comma cut after trim. For a list entry, the charge cell is added only
      // when the joined text is non-empty. Rows without charges have one cell fewer than the four
      // column names.
      if (aChargeStateList != null && aChargeStateList.get(i) instanceof List)
      {
        ArrayList aList = (ArrayList) aChargeStateList.get(i);
        aChargeStr = "";
        for (int j = 0; j < aList.size(); j++)
        {
          aChargeStr += aList.get(j) + ", ";
        }
        aChargeStr = aChargeStr.trim();
        if (!aChargeStr.isEmpty())
        {
          aTempDataVector.add(aChargeStr.substring(0, aChargeStr.length() - 1));
        }
      }
      else if (aChargeStateList != null)
      {
        aChargeStr += aChargeStateList.get(i);
        if (!aChargeStr.isEmpty())
        {
          aTempDataVector.add(aChargeStr);
        }
      }
      
      aDataRowVector.add(aTempDataVector);
    }

    aTempDataVector = null;
    aProfileInfoList = null;
    aMByZList = null;
    aIntensityList = null;
    aChargeStateList = null;

    return aDataRowVector;
  }
  
  
  /**
   * Builds the column names for the MS-MS Search Results panel of LC/MS Data Analysis module
   * 
   * @return the Column names as a Vector
   */
  private Vector getLCMSDataAnalysisMSMSSearchResultsColNameVector(String theErrorTolUnit)
  {
    Vector aColNameVctr = new Vector();
    aColNameVctr.add(MenuBundle.getValue("GID"));
    aColNameVctr.add(MenuBundle.getValue("GQPC_RANK"));
    aColNameVctr.add(MenuBundle.getValue("GALMETIA_ID"));
    aColNameVctr.add(MenuBundle.getValue("GALMETIA_SEQUENCE"));
    aColNameVctr.add(MenuBundle.getValue("PROXIMITY_SCORE"));
    aColNameVctr.add(MenuBundle.getValue("EXPERIMENTAL_MBYZ"));
    aColNameVctr.add(MenuBundle.getValue("THEORETICAL_MBYZ"));
    // Display delta mass with Unit(ErrorToleranceUnit)
    if (theErrorTolUnit.trim().length() == 0)
    {
      aColNameVctr.add(MenuBundle.getValue("DELTA_MASS"));
    }
    else
    {
      aColNameVctr.add(MenuBundle.getValue("DELTA_MASS") + "(" + theErrorTolUnit.trim() + ")");
    }
    aColNameVctr.add(MenuBundle.getValue("INTENSITY"));
    aColNameVctr.add(MenuBundle.getValue("AREA"));
    // The last column has a blank header, likely so that it stays unlabeled.
    aColNameVctr.add("");


    return aColNameVctr;
  }
  
  
  /**
   * Get Col Name Vector for MS Profile panel for the selected node of LC/MS Data Analysis module
   * 
   * @return the Col Name Vector for the selected Node of LC/MS Data Analysis module
   */
  private Vector getLCMSDataAnalysisMSProfileColNameVector(String theParentType)
  {
    Vector aColNameVector = new Vector();
    aColNameVector.add(MenuBundle.getValue("SERIAL_NO"));
    aColNameVector.add(MenuBundle.getValue("M_BY_Z"));
    aColNameVector.add(MenuBundle.getValue("RETENTION_TIME"));
    // Profile-type parents label the fourth column as a file name. Every other parent type labels
    // it as a peak list name.
    if (theParentType.equals("ProfileType"))
    {
      aColNameVector.add(MenuBundle.getValue("FILE_NAME"));
    }
    else
    {
      aColNameVector.add(MenuBundle.getValue("PEAKLIST_NAME"));
    }
    aColNameVector.add(MenuBundle.getValue("ADDUCT_LBL"));

    aColNameVector.add(MenuBundle.getValue("INTENSITY"));
    aColNameVector.add(MenuBundle.getValue("CHARGE_STATE_LBL"));
    aColNameVector.add(MenuBundle.getValue("NO_OF_MS_BY_MS_HITS_LABEL"));
    aColNameVector.add(MenuBundle.getValue("ISOTOPE_LEVEL_LBL"));
    aColNameVector.add("");

    return aColNameVector;
  }
  
  
  /**
   * Get the Data Row for MS Profile panel for the selected node of LC/MS Data Analysis module
   * 
   * @return the Data Row for the selected Node of LC/MS Data Analysis module
   */
  private Vector getLCMSDataAnalysisMSProfileDataRowVector()
  {
    Vector aDataRowVector = new Vector();
    Vector aTempDataVector = null;
    int aProfileNo = itsLCMSDataAnalysisTreeNode.getProfileNumber();
    ProfileDetails aProfileDetails = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
        .getProfileDetailsObject(aProfileNo);

    List aMByZList = aProfileDetails.getMByZList();
    List aIntensityList = aProfileDetails.getIntensityList();
    List aChargeStateList = aProfileDetails.getChargeList();
    List aRowIndexList = aProfileDetails.getRowIndexList();

    // Without m/z or intensity values there is nothing to tabulate, so an empty row set is
    // returned. The other lists are read only after this check, because their sizes are compared
    // against the m/z list.
    if (aMByZList == null || aIntensityList == null)
    {
      return aDataRowVector;
    }

    List aRetentionTimeList = aProfileDetails.getRetentionTimeList();
    List aIonTypeList = aProfileDetails.getIonTypeList();
    List aMatchedMSMSDataFileCountList = aProfileDetails.getMatchedMSMSDataFileCountList();
    List aIsotopeLabelList = aProfileDetails.getIsotopeLabelList();
    List aBaseFileNameList = aProfileDetails.getBaseFileNameList();

    String aIonType = "";
    boolean aIsIonTypeAvailable = false;
    // An optional column is filled only when its list has exactly one entry per m/z value. A list
    // that is missing or has a different length leaves that column blank in every row, so rows
    // never pair values from mismatched positions.
    if (aIonTypeList != null)
    {
      if (aIonTypeList.size() == aMByZList.size())
      {
        aIsIonTypeAvailable = true;
      }
    }

    boolean aIsRTAvailable = false;
    boolean aIsMatchedMSMSDataFileCountAvailable = false;
    boolean aIsIsotopeLabelAvailable = false;
    boolean aIsBaseFileNameAvailable = false;

    if (aRetentionTimeList != null)
    {
      if (aRetentionTimeList.size() == aMByZList.size())
      {
        aIsRTAvailable = true;
      }
    }
    if (aMatchedMSMSDataFileCountList != null)
    {
      if (aMatchedMSMSDataFileCountList.size() == aMByZList.size())
      {
        aIsMatchedMSMSDataFileCountAvailable = true;
      }
    }
    if (aIsotopeLabelList != null)
    {
      if (aIsotopeLabelList.size() == aMByZList.size())
      {
        aIsIsotopeLabelAvailable = true;
      }
    }
    if (aBaseFileNameList != null)
    {
      if (aBaseFileNameList.size() == aMByZList.size())
      {
        aIsBaseFileNameAvailable = true;
      }
    }

    DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");

    for(int i = 0; i < aMByZList.size(); i++)
    {
      aTempDataVector = new Vector();
      aTempDataVector.add(new Integer(i + 1));
      aTempDataVector.add(aDecimalFormat.format(aMByZList.get(i)));
      if (aIsRTAvailable)
      {
        aTempDataVector.add(aDecimalFormat.format(aRetentionTimeList.get(i)));
      }
      else
      {
        aTempDataVector.add("");
      }

      if (aIsBaseFileNameAvailable) //Base File Name
      {
        aTempDataVector.add(aBaseFileNameList.get(i));
      }
      else
      {
        aTempDataVector.add("");
      }

      if (aIsIonTypeAvailable) //Ion Type
      {
        aIonType = (String) aIonTypeList.get(i);
        //If Ion Type is Not Available, then Display Ion Type as an empty cell
        if (aIonType.equals(MenuBundle.getValue("NOT_AVAILABLE"))) //Condition for Not Available Ion Type
        {
          aTempDataVector.add(""); //Not Available Ion Type
        }
        else
        {
          aTempDataVector.add(aIonType); //Valid Ion Type
        }
      }
      else
      {
        aTempDataVector.add("");
      }

      aTempDataVector.add(aDecimalFormat.format(aIntensityList.get(i)));

      // Unlike the MS-MS builder, the charge list is not checked for null, size or element type
      // here. Every profile shown here must therefore supply a charge ArrayList for each m/z
      // entry.
      ArrayList aList = (ArrayList) aChargeStateList.get(i);
      String aChargeStr = "";
      for (int j = 0;j < aList.size();j++)
      {
        aChargeStr += aList.get(j) + ", ";
      }

      aChargeStr = aChargeStr.trim();
      // Cutting the last character removes the comma left by the final ", " after trim. For the
      // charges 2 and 3 the text "2, 3, " becomes "2, 3". An empty charge list leaves an empty
      // string, and substring(0, -1) then throws.
      aTempDataVector.add(aChargeStr.substring(0, aChargeStr.length() - 1));

      if (aIsMatchedMSMSDataFileCountAvailable) //Matched MSMS Data File Count
      {
        aTempDataVector.add(aMatchedMSMSDataFileCountList.get(i));
      }
      else
      {
        aTempDataVector.add("");
      }

      if (aIsIsotopeLabelAvailable) //Isotope
      {
        aTempDataVector.add(aIsotopeLabelList.get(i));
      }
      else
      {
        aTempDataVector.add("");
      }
      
      // The row index is read without a size check, so the row index list must be at least as long
      // as the m/z list.
      aTempDataVector.add(aRowIndexList.get(i));

      aDataRowVector.add(aTempDataVector);
    }

    aTempDataVector = null;
    aMByZList = null;
    aRetentionTimeList = null;
    aIntensityList = null;
    aChargeStateList = null;
    aIonTypeList = null;
    aMatchedMSMSDataFileCountList = null;
    aIsotopeLabelList = null;

    return aDataRowVector;
  }
  
  
  /**
   * Builds the column names for the MS Search Results panel of LC/MS Data Analysis module
   * 
   * @return the Column names as a Vector
   */
  private Vector getLCMSDataAnalysisMSSearchResultsColNameVector(String theErrorTolUnit)
  {
    Vector aColNameVctr = new Vector();

    aColNameVctr.add(MenuBundle.getValue("EXPERIMENTAL_MBYZ"));
    aColNameVctr.add(MenuBundle.getValue("THEORETICAL_MBYZ"));
    // Only the first two columns are labeled. The remaining eight are left blank, giving ten
    // columns in all.
    aColNameVctr.add("");
    aColNameVctr.add("");
    aColNameVctr.add("");
    aColNameVctr.add("");
    aColNameVctr.add("");
    aColNameVctr.add("");
    aColNameVctr.add("");
    aColNameVctr.add("");


    return aColNameVctr;
  }
  

  public LCMSDataAnalysisMSSearchResultsPanel getLCMSDataAnalysisMSSearchResultsPanel()
  {
    return itsLCMSDataAnalysisMSSearchResultsPanel;
  }
  
  
  // Return Peak List model for the node of LC/MS Data Analysis module
  /**
   * Get Peak List model for the selected node of LC/MS Data Analysis module
   * 
   * @return the Peak List model for the selected Node of LC/MS Data Analysis module
   */
  public TableModel getLCMSDataAnalysisPeakListModel()
  {
    return itsLCMSDataAnalysisPeakListModel;
  }
  
  
  // Return Peak list panel for the selected node of LC/MS Data Analysis module
  /**
   * Get Peak list panel for the selected node of LC/MS Data Analysis module
   * 
   * @return the Peak List panel for the selected Node of LC/MS Data Analysis module
   */
  public LCMSDataAnalysisPeakListPanel getLCMSDataAnalysisPeakListPanel()
  {
    return itsLCMSDataAnalysisPeakListPanel;
  }


  // Return the profile Model for the selected node of LC/MS Data Analysis module
  /**
   * Get the profile Model for the selected node of LC/MS Data Analysis module
   * 
   * @return the profile Model for the selected Node of LC/MS Data Analysis module
   */
  public PDefaultTableModel getLCMSDataAnalysisProfileModel()
  {
    return itsLCMSDataAnalysisProfileModel;
  }
  
  
  // Return Profile Panel for the selected node of LC/MS Data Analysis module
  /**
   * Get Profile Panel for the selected node of LC/MS Data Analysis module
   * 
   * @return the Profile Panel for the selected Node of LC/MS Data Analysis module
   */
  public LCMSDataAnalysisProfilePanel getLCMSDataAnalysisProfilePanel()
  {
    return itsLCMSDataAnalysisProfilePanel;
  }
  
  
  /**
   * Get Col Name Vector for Search Result panel for the selected node of LC/MS Data Analysis module
   * 
   * @return the Col Name Vector for the selected Node of LC/MS Data Analysis module
   */
  private Vector getLCMSDataAnalysisSearchResultsColNameVector()
  {
    Vector aColNameVctr = new Vector();

    aColNameVctr.add(MenuBundle.getValue("GID"));
    aColNameVctr.add(MenuBundle.getValue("CID_LBL"));
    aColNameVctr.add(MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL"));
    aColNameVctr.add(MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL"));
    aColNameVctr.add(MenuBundle.getValue("M_BY_Z"));
    aColNameVctr.add(MenuBundle.getValue("DELTA_MASS"));
    aColNameVctr.add(MenuBundle.getValue("GALMETIA_ID"));
    aColNameVctr.add(MenuBundle.getValue("GALMETIA_SEQUENCE"));
    aColNameVctr.add(MenuBundle.getValue("PROXIMITY_SCORE"));
    aColNameVctr.add(MenuBundle.getValue("INTENSITY"));
    aColNameVctr.add(MenuBundle.getValue("AREA"));
    
    // Eleven labeled columns are followed by four with blank headers, fifteen in all.
    aColNameVctr.add("");
    aColNameVctr.add("");
    aColNameVctr.add("");
    aColNameVctr.add("");

    return aColNameVctr;
  }
  
  
  /**
   * Returns Search Results Model for the node of LCMS Data Analysis
   * 
   * @return the Search Results Model for the selected Node of LCMS Data Analysis
   */
  public LCMSDataAnalysisSearchResultsModel getLCMSDataAnalysisSearchResultsModel()
  {
    return itsLCMSDataAnalysisSearchResultsModel;
  }
  
  
  /**
   * Returns Search Results Panel for the node of LCMS Data Analysis
   * 
   * @return the Search Results Panel for the node of LCMS Data Analysis
   */
  public LCMSDataAnalysisSearchResultsPanel getLCMSDataAnalysisSearchResultsPanel()
  {
    return itsLCMSDataAnalysisSearchResultsPanel;
  }
  
  
  /**
   * Get the LC/MS Data Analysis Tree Node
   * 
   * @return LCMSDataAnalysisTreeNode
   */
  public LCMSDataAnalysisTreeNode getLCMSDataAnalysisTreeNode()
  {
    return itsLCMSDataAnalysisTreeNode;
  }
  
  
  
  public MSProfilePanel getMSProfilePanel()
  {
    return itsMSProfilePanel;
  }


	
	/**
	 * Creates the LCMSDataAnalysis search panels and adds them to the split pane.
	 */
	@SuppressWarnings("rawtypes")
	public void addLCMSDataAnalysisSearchPanelToSplitPane(){
		
		// Stays -1 when no tree node is attached, and that value is passed on to the profile and
		// peak list lookups.
		int aLCMSSearchNodeNo = -1;
		if(itsLCMSDataAnalysisTreeNode != null)
			aLCMSSearchNodeNo = itsLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
		
		itsMSProfileDataList = itsTopFrame.getProfileManager().getMSProfileDataList(aLCMSSearchNodeNo); 
		
		int aParentProfileNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aLCMSSearchNodeNo);
		
		itsMSAnnotationPanel = new MSAnnotationPanel();
		// A parent profile number of 0 selects the peak list layout. Any other value builds the MS
		// profile layout.
		if(aParentProfileNo == 0) { //parent is Peaklist
			int aParentPeakListID = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(aLCMSSearchNodeNo);
			String aPeakListParentType = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListType(aParentPeakListID);
			PeakList aPeakList = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListObjectForSearchNode(aParentPeakListID);
			itsLCMSDataAnalysisPeakListPanel = new LCMSDataAnalysisPeakListPanel(itsTopFrame, aPeakList, aPeakListParentType);

			itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			((JLabel)((JPanel)itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(MSGBundle.getValue("NUMBER_OF_HITS")+itsLCMSDataAnalysisPeakListPanel.getTable().getRowCount());
			// An empty peak list table gets no selection, because setRowSelectionInterval(0,0)
			// would throw on zero rows.
			if(itsLCMSDataAnalysisPeakListPanel.getTable().getRowCount() > 0) {				
				itsLCMSDataAnalysisPeakListPanel.getTable().setRowSelectionInterval(0,0); //select first row by default
				
			}
			itsSearchTabbedPane = new JTabbedPane();
			// The listener is registered before any tab is added, so it also receives the change
			// event fired when the first tab becomes selected.
			itsSearchTabbedPane.addChangeListener(new MyTabbedPaneListener());
			

			itsLCMSDataAnalysisSearchResultsModel = new LCMSDataAnalysisSearchResultsModel(null,getLCMSDataAnalysisSearchResultsColNameVector());
			itsLCMSDataAnalysisSearchResultsPanel = new LCMSDataAnalysisSearchResultsPanel(itsLCMSDataAnalysisSearchResultsModel,itsTopFrame);
			// The listener is attached before any row is selected, so the default first-row
			// selection further down reaches it.
			SelectionListener aListener = new SelectionListener(itsLCMSDataAnalysisSearchResultsPanel.getTable());
	        itsLCMSDataAnalysisSearchResultsPanel.getTable().getSelectionModel().addListSelectionListener( aListener );
	        
	        itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
							
			itsSearchTabbedPane.addTab(MenuBundle.getValue("GALMETIA"), itsLCMSDataAnalysisSearchResultsPanel.getSearchedResultsScrollPane());
			// In a vertical JSplitPane the first component added goes on top. The tabbed pane
			// therefore sits above the info panel added later.
			itsSplitPane.add(itsSearchTabbedPane);
			
			Vector aDataVector = itsTopFrame.getGalmetiaManager().getScoreDataVector(aLCMSSearchNodeNo, 0);
			Vector aDummyVector = new Vector();
			aDummyVector.add("");
			aDummyVector.add("");
			aDummyVector.add("");
			//Keep only columns 1 and 2 of each score data row
			Vector aFilteredVector2 = new Vector();
			
			// Every score row must hold at least three elements, since indices 1 and 2 are read. A
			// shorter row throws ArrayIndexOutOfBoundsException.
			for(int i=0;i<aDataVector.size();i++) {
				Vector aTempVector = (Vector)aDataVector.get(i);
				Vector aFilteredVector1 = new Vector();
				aFilteredVector1.add(aTempVector.get(1));
				aFilteredVector1.add(aTempVector.get(2));
				aFilteredVector2.add(aFilteredVector1);
			}
			
			itsLCMSDataAnalysisSearchResultsModel_GPQC = new LCMSDataAnalysisSearchResultsModel_GPQC(null,getLCMSDataAnalysisSearchResultsColNameVector_GPQC());
			itsLCMSDataAnalysisSearchResultsPanel_GPQC = new LCMSDataAnalysisSearchResultsPanel_GPQC(itsLCMSDataAnalysisSearchResultsModel_GPQC,itsTopFrame);
			SelectionListener aListener_GPQC = new SelectionListener(itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable());
	        itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getSelectionModel().addListSelectionListener( aListener_GPQC );
	        itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			itsSearchTabbedPane.addTab(MenuBundle.getValue("GPQA"), itsLCMSDataAnalysisSearchResultsPanel_GPQC.getSearchedResultsScrollPane());
			itsSplitPane.add(itsSearchTabbedPane);
			// Single selection means the info panel only ever describes one glycopeptide.
			itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			if(itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowCount() > 0) {				
				itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().setRowSelectionInterval(0,0); //select first row by default
			}
			
			Vector aColVec = new Vector();
			aColVec.add("");
			aColVec.add("");
			//Selected Glycopeptide Info table
			itsSelectedGPQCInfo = new SelectedGPQCInfo(new Vector(),aColVec);
			
			Vector aGPQCCaptionVector = getGlycoPeptideInfoColVector();
			// Glycopeptide caption rows come first, followed by the galmetia caption rows in the
			// same model. Row positions depend on this order.
			for(int i=0;i<aGPQCCaptionVector.size();i++) {
				Vector aRow = new Vector();
				aRow.add(aGPQCCaptionVector.get(i));
				aRow.add("");
				itsSelectedGPQCInfo.addRow(aRow);
				// The model is refreshed after each added row, so listeners see every intermediate
				// state.
				itsSelectedGPQCInfo.fireTableDataChanged();
			}
			
			Vector aInfoVector = getGalmetiaInfoColVector();
			for(int i=0;i<aInfoVector.size();i++) {
				Vector aRowVector = new Vector();
				aRowVector.add(aInfoVector.get(i));
				aRowVector.add("");
				itsSelectedGPQCInfo.addRow(aRowVector);
				itsSelectedGPQCInfo.fireTableDataChanged();
			}
			itsEmptyProfile = 0;
			
			// This must run after the caption rows are added, so the panel is built over a filled
			// model. The empty-profile flag is always 0 on this path.
			itsGPQCInfoPanel = new GPQCInfoPanel(itsSelectedGPQCInfo, itsEmptyProfile, itsDrawingManager, this);

		    itsShowGPQCStructureButton = new JButton(itsTopFrame.getShowGPQCStructureAction());
		    itsShowGPQCStructureButton.setMnemonic(KeyEvent.VK_S);
	        // Hovering shows a hint in the status bar, and leaving the button restores the ready
	        // text.
	        itsShowGPQCStructureButton.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent me) {
			    	 itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GLYCOPEPTIDE_STRUCTURE"));
			     }
			     public void mouseExited(MouseEvent me) {
			    	itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			     }});
	        
	        itsShowGPQCFragmentButton = new JButton(itsTopFrame.getShowGPQCFragmentsAction());
	        itsShowGPQCFragmentButton.setMnemonic(KeyEvent.VK_T);
	        itsShowGPQCFragmentButton.addMouseListener(new MouseAdapter() {
	        	public void mouseEntered(MouseEvent me) {
	        		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GLYCOPEPTIDE_FRAGMENTS"));
	        	}
	        	public void mouseExited(MouseEvent me) {
	        		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	        	}});
			
			initGenerateReportButtonForPeaklist();
			//1. Selected Galmetia Info Panel
			Vector aColVec_GalmeTia = new Vector();
			aColVec_GalmeTia.add("");
			aColVec_GalmeTia.add("");
			//2. Selected Galmetia Info Panel
			itsSelectedGalmetiaInfo = new SelectedGalmetiaInfo(new Vector(),aColVec_GalmeTia);
	        
			Vector aCaptionVector = getInfoColVector();
			for(int i=0;i<aCaptionVector.size();i++) {
				Vector aRow = new Vector();
				aRow.add(aCaptionVector.get(i));
				aRow.add("");
				itsSelectedGalmetiaInfo.addRow(aRow);
				itsSelectedGalmetiaInfo.fireTableDataChanged();
			}
			itsEmptyProfile = 0;
			itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo, itsEmptyProfile, itsDrawingManager, this);
			

		    itsGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
		    itsGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
	        // Both galmetia buttons share one action and the same G mnemonic.
	        itsSimilarGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
	        itsSimilarGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
	        itsGalmetiaShowButton.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent me) {
			    	 itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
			     }
			     public void mouseExited(MouseEvent me) {
			    	itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			     }});
	        itsSimilarGalmetiaShowButton.addMouseListener(new MouseAdapter() {
	        	public void mouseEntered(MouseEvent me) {
	        		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
	        	}
	        	public void mouseExited(MouseEvent me) {
	        		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	        	}});
			
			itsFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
			itsFragShowButton.setMnemonic(KeyEvent.VK_R);
			// Presses closer together than 1000 ms do not fire a second action event, so a double
			// click opens the fragment view once.
			itsFragShowButton.setMultiClickThreshhold(1000);
			itsSimilarFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
			itsSimilarFragShowButton.setMnemonic(KeyEvent.VK_R);
			itsSimilarFragShowButton.setMultiClickThreshhold(1000);
			itsFragShowButton.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent me) {
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
		    	}
				public void mouseExited(MouseEvent me) {
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				}});
			itsSimilarFragShowButton.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent me) {
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
			     }
			     public void mouseExited(MouseEvent me) {
			    	itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			     }});
			
			 
			
            initGenerateReportButtonForPeaklist();
            
            // The info panel is chosen by comparing localized tab titles, so these keys must match
            // the ones used in addTab. At least one tab must exist, or getSelectedIndex returns -1
            // and getTitleAt throws. Because the galmetia tab was added first and is selected, the
            // galmetia branch is the one taken here.
            if(itsSearchTabbedPane.getTitleAt(itsSearchTabbedPane.getSelectedIndex()).equals(MenuBundle.getValue("GALMETIA"))){
            	itsSplitPane.add(itsGInfoPanel.getGInfoPanelForLCMS(false));
    			itsSplitPane.setOneTouchExpandable(true);
    			// The divider is scaled from its current size, so every call compounds. A 10 pixel
    			// divider becomes 12 here.
    			itsSplitPane.setDividerSize((int)(itsSplitPane.getDividerSize()*DIVIDER_SIZE_FACTOR));
            }
            else if(itsSearchTabbedPane.getTitleAt(itsSearchTabbedPane.getSelectedIndex()).equals(MenuBundle.getValue("GPQA"))) {
            	itsSplitPane.add(itsGPQCInfoPanel.getGPQCInfoPanelForLCMS());
            	itsSplitPane.setOneTouchExpandable(true);
    			itsSplitPane.setDividerSize((int)(itsSplitPane.getDividerSize()*DIVIDER_SIZE_FACTOR));
            }
			itsSplitPane.setOneTouchExpandable(true);
			// This scales the already scaled divider again. After the branch above, 12 becomes 15.
			itsSplitPane.setDividerSize((int)(itsSplitPane.getDividerSize()*DIVIDER_SIZE_FACTOR));
			

		    itsLCMSDataAnalysisSearchResultsPanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Selecting the first row is done last, after the listener and the info panel exist,
			// so the selection can fill the info panel.
			if(itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowCount() > 0) {				
				itsLCMSDataAnalysisSearchResultsPanel.getTable().setRowSelectionInterval(0,0); //select first row by default
			}
			
			
		}
		else { //parent is Profile.
			String aParentName="", aParentType="";
			// The parent name is only looked up for positive node numbers. Otherwise it stays
			// empty and the parent type stays empty too.
			if(aLCMSSearchNodeNo > 0) {
				aParentName = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentName(aLCMSSearchNodeNo);
			}
			if(aParentName.length() > 0)
				aParentType = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getParentTypeForProfileNo(aParentName);
			
			// The column set of the profile table depends on the parent type, which is empty when
			// no parent was found.
			Vector aDataRowVector =  getLCMSDataAnalysisMSProfileDataRowVector();
			Vector aColNameVector = getLCMSDataAnalysisMSProfileColNameVector(aParentType);
		    
			itsLCMSDataAnalysisProfileModel = new PDefaultTableModel(aDataRowVector,aColNameVector);
			itsLCMSDataAnalysisProfilePanel = new LCMSDataAnalysisProfilePanel(itsLCMSDataAnalysisProfileModel,itsTopFrame,true);
			
			itsLCMSDataAnalysisMSSearchResultsModel = new LCMSDataAnalysisMSSearchResultsModel(null,getLCMSDataAnalysisMSSearchResultsColNameVector(""));
			itsLCMSDataAnalysisMSSearchResultsPanel = new LCMSDataAnalysisMSSearchResultsPanel(itsLCMSDataAnalysisMSSearchResultsModel,itsTopFrame);
			SelectionListener aListener = new SelectionListener(itsLCMSDataAnalysisMSSearchResultsPanel.getTable());
	        itsLCMSDataAnalysisMSSearchResultsPanel.getTable().getSelectionModel().addListSelectionListener( aListener );
	        
	        itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			// The MS search results go on top and the galmetia info panel is added below them.
			itsSplitPane.add(itsLCMSDataAnalysisMSSearchResultsPanel);
			
			int aSelectedGalmetiaNo = 0, aMaxGalmetiaInfoColWidth=0, aProfileNumber=-1;
			
			// Score data here is always requested for profile number -1, not for the search node.
			Vector aDataVector = itsTopFrame.getGalmetiaManager().getScoreDataVector(aProfileNumber, 0);
			//Keep only columns 1 and 2 of each score data row
			Vector aFilteredVector2 = new Vector();
			
			for(int i=0;i<aDataVector.size();i++) {
				Vector aTempVector = (Vector)aDataVector.get(i);
				Vector aFilteredVector1 = new Vector();
				aFilteredVector1.add(aTempVector.get(1));
				aFilteredVector1.add(aTempVector.get(2));
				aFilteredVector2.add(aFilteredVector1);
			}		
			
			Vector aColVec = new Vector();
			aColVec.add("");
			aColVec.add("");
			//2. Selected Galmetia Info Panel
			itsSelectedGalmetiaInfo = new SelectedGalmetiaInfo(new Vector(),aColVec);
			
			Vector aCaptionVector = getInfoColVector();
			for(int i=0;i<aCaptionVector.size();i++) {
				Vector aRow = new Vector();
				aRow.add(aCaptionVector.get(i));
				aRow.add("");
				itsSelectedGalmetiaInfo.addRow(aRow);
				itsSelectedGalmetiaInfo.fireTableDataChanged();
			}

			// The flag is reset first, so any failure in the try block leaves the profile treated
			// as empty.
			itsEmptyProfile = 0;
			try{
				int aProfileNo = itsTopFrame.getSelectedProfileNo();
			
				// A result parameter type other than -1 marks a profile with results. Only then
				// are the view and export actions enabled. The search parameters action is
				// disabled in both cases.
				if(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo) != -1){
					itsEmptyProfile = 1;
					itsTopFrame.enableViewActions();
					itsTopFrame.enableExportActions();
					itsTopFrame.getViewSearchParametersAction().setEnabled(false);
				}
				else {
					itsTopFrame.disableViewActions();
					itsTopFrame.disableExportActions();
					itsTopFrame.getViewSearchParametersAction().setEnabled(false);
				}
			}catch (Exception theException) {
				theException.printStackTrace();
			}
			
			// Built after the flag is settled, so the panel receives 1 only for a profile that has
			// results.
			itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo, itsEmptyProfile, itsDrawingManager, this);

		    itsGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
		    itsGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
	        itsSimilarGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
	        itsSimilarGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
	        itsGalmetiaShowButton.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent me) {
			    	 itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
			     }
			     public void mouseExited(MouseEvent me) {
			    	itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			     }});
	        itsSimilarGalmetiaShowButton.addMouseListener(new MouseAdapter() {
	        	public void mouseEntered(MouseEvent me) {
	        		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
	        	}
	        	public void mouseExited(MouseEvent me) {
	        		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	        	}});
			
			itsFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
			itsFragShowButton.setMnemonic(KeyEvent.VK_R);
			itsFragShowButton.setMultiClickThreshhold(1000);
			itsSimilarFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
			itsSimilarFragShowButton.setMnemonic(KeyEvent.VK_R);
			itsSimilarFragShowButton.setMultiClickThreshhold(1000);
			itsFragShowButton.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent me) {
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
		    	}
				public void mouseExited(MouseEvent me) {
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				}});
			itsSimilarFragShowButton.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent me) {
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
			     }
			     public void mouseExited(MouseEvent me) {
			    	itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			     }});
	        
            initGenerateReportButtonForPeaklist();
            
            
			// The bottom half of the split pane, with one-touch arrows to collapse either side.
			itsSplitPane.add(itsGInfoPanel.getGInfoPanelForLCMS(false));
			itsSplitPane.setOneTouchExpandable(true);
			itsSplitPane.setDividerSize((int)(itsSplitPane.getDividerSize()*DIVIDER_SIZE_FACTOR));
			itsSplitPane.setOneTouchExpandable(true);

			// Single selection, then the first row is selected by default when the table has any
			// rows, as in the peak list layout.
			itsLCMSDataAnalysisMSSearchResultsPanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			if(itsLCMSDataAnalysisMSSearchResultsPanel.getTable().getRowCount() > 0) {				
				itsLCMSDataAnalysisMSSearchResultsPanel.getTable().setRowSelectionInterval(0,0); //select first row by default
			}
		}
	}



    // To add LCMS Data Analysis MS/MS Search results Panels to Split Pane
    public void addLCMSDataAnalysisMSMSSearchResultsPanelsToSplitPane() {

        int aLCMSSearchNodeNo = -1;

        if (itsLCMSDataAnalysisTreeNode != null) {
            aLCMSSearchNodeNo = itsLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
        }

        // Loads the profile data list for the search node; when no tree node is set the lookup
        // runs with node number -1.
        itsMSProfileDataList = itsTopFrame.getProfileManager().getMSProfileDataList(aLCMSSearchNodeNo);

        //parent Profile No of LCMS search Node
        int aParentProfileNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aLCMSSearchNodeNo);

        itsMSAnnotationPanel = new MSAnnotationPanel();

        // A parent profile number of 0 means no panels are built at all: the split pane, score
        // panels and buttons stay as they were, and callers must cope with that.
        if (aParentProfileNo != 0) {
            //Search results exist for GPQC
            boolean isResultInGPQCSearchTables = itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC(aLCMSSearchNodeNo);
            // When GPQC search results exist, only the glycopeptide view is built and the method
            // returns early; the galmetia branch below runs only when there are no GPQC results.
            if (isResultInGPQCSearchTables) {

                Vector aDataRowVector = getLCMSDataAnalysisMSMSProfileDataRowVector();
                Vector aColNameVector = getLCMSDataAnalysisMSMSProfileColNameVector();

                itsLCMSDataAnalysisProfileModel = new PDefaultTableModel(aDataRowVector, aColNameVector);

                itsLCMSDataAnalysisProfilePanel = new LCMSDataAnalysisProfilePanel(itsLCMSDataAnalysisProfileModel, itsTopFrame, false);

                // Only one score model is live at a time; clearing the galmetia model keeps the
                // emptiness checks and other readers on the GPQC view.
                itsGSModel = null;

                Vector aDataVector = itsTopFrame.getGPQCModule().getGPQCScoreDataVectorForLCMS(aLCMSSearchNodeNo, 0);

                // The model starts empty with its columns set and is filled afterwards, so the
                // column names are fixed before the data arrives.
                itsGPQCScoreModel = new GPQCScoreModel(new Vector<Vector>(), getGPQC_LCMS_MSMSSearchResultsColNameVector(""));
                itsGPQCScoreModel.setDataVector(aDataVector);

                itsGPQCScorePanel = new GPQCScorePanel(itsGPQCScoreModel, itsTopFrame);

                // The listener is attached before the first row is selected at the end of this
                // branch, so that initial selection reaches the info panel.
                SelectionListener aListener = new SelectionListener(itsGPQCScorePanel.getTable());

                itsGPQCScorePanel.getTable().getSelectionModel().addListSelectionListener(aListener);

                itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

                itsSplitPane.add(itsGPQCScorePanel.getSearchedGPanelScrollPane());

                Vector aColVec = new Vector<String>();
                aColVec.add("");
                aColVec.add("");

                // The info table has two columns with blank headers: a caption and its value,
                // which starts empty and is filled when a row is selected.
                itsSelectedGPQCInfo = new SelectedGPQCInfo(new Vector(), aColVec);

                Vector aGPQCCaptionVector = getGlycoPeptideInfoColVector();

                // Glycopeptide captions come first and galmetia captions follow, so row indexes in
                // the info table depend on this order.
                for (int i = 0; i < aGPQCCaptionVector.size(); i++) {
                    Vector aRow = new Vector();
                    aRow.add(aGPQCCaptionVector.get(i));
                    aRow.add("");

                    itsSelectedGPQCInfo.addRow(aRow);
                    itsSelectedGPQCInfo.fireTableDataChanged();
                }

                Vector aInfoVector = getGalmetiaInfoColVector();
                for (int i = 0; i < aInfoVector.size(); i++) {
                    Vector aRowVector = new Vector();
                    aRowVector.add(aInfoVector.get(i));
                    aRowVector.add("");

                    itsSelectedGPQCInfo.addRow(aRowVector);
                    itsSelectedGPQCInfo.fireTableDataChanged();
                }

                // This is a static field shared by every frame, so each build must reset it before
                // deciding again; the value is then passed to the info panel.
                itsEmptyProfile = 0;

                //To enable/disable GPQC actions for empty profiles for Standard Search
                try {

                    // The cast assumes the selected tree node is an LCMS data analysis node; any
                    // other node type, or no selection, throws and lands in the catch, which
                    // leaves the flag at 0 and the actions as they were.
                    int aProfileNo = ((LCMSDataAnalysisTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
                    // A result parameter type of -1 marks a profile without a standard search.
                    // Only other values enable the view, export and parameter actions.
                    if (((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo) != -1) {

                        itsEmptyProfile = 1;
                        itsTopFrame.enableGPQCViewActions();
                        itsTopFrame.enableExportActions();
                        itsTopFrame.getViewSearchParametersAction().setEnabled(true);
                    } else {

                        itsTopFrame.disableViewActions();
                        itsTopFrame.disableExportActions();
                        itsTopFrame.getViewSearchParametersAction().setEnabled(false);

                    }

                } catch (Exception theException) {
                    theException.printStackTrace();
                }

                itsGPQCInfoPanel = new GPQCInfoPanel(itsSelectedGPQCInfo, itsEmptyProfile, itsDrawingManager, this);

                itsShowGPQCStructureButton = new JButton(itsTopFrame.getShowGPQCStructureAction());

                itsShowGPQCStructureButton.setMnemonic(KeyEvent.VK_S);

                itsShowGPQCStructureButton.addMouseListener(new MouseAdapter() {

                    @Override
                    public void mouseEntered(MouseEvent me) {
                        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GLYCOPEPTIDE_STRUCTURE"));
                    }

                    @Override
                    public void mouseExited(MouseEvent me) {
                        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                    }
                });

                itsShowGPQCFragmentButton = new JButton(itsTopFrame.getShowGPQCFragmentsAction());

                itsShowGPQCFragmentButton.setMnemonic(KeyEvent.VK_T);

                itsShowGPQCFragmentButton.addMouseListener(new MouseAdapter() {

                    @Override
                    public void mouseEntered(MouseEvent me) {
                        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GLYCOPEPTIDE_FRAGMENTS"));
                    }

                    @Override
                    public void mouseExited(MouseEvent me) {
                        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                    }
                });

                initGenerateReportButtonForPeaklist();

                itsSplitPane.add(itsGPQCInfoPanel.getGPQCInfoPanelForLCMS());

                // to display minimize button for split pane
                itsSplitPane.setOneTouchExpandable(true);

                itsGPQCScorePanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

                // The first row is selected only when no glycopeptide row has been stored; the
                // stored row is static, so it is shared across frames.
                if (itsGPQCScorePanel.getTable().getRowCount() > 0) {
                    if (itsGlycoPeptideSelRow == -1) {
                        itsGPQCScorePanel.getTable().setRowSelectionInterval(0, 0);
                    }
                }
                // Returning here skips the galmetia setup and the larger divider that the galmetia
                // view gets.
                return;
            }

            Vector aDataRowVector = getLCMSDataAnalysisMSMSProfileDataRowVector();
            Vector aColNameVector = getLCMSDataAnalysisMSMSProfileColNameVector();

            itsLCMSDataAnalysisProfileModel = new PDefaultTableModel(aDataRowVector, aColNameVector);

            itsLCMSDataAnalysisProfilePanel = new LCMSDataAnalysisProfilePanel(itsLCMSDataAnalysisProfileModel, itsTopFrame, false);

            itsGPQCScoreModel = null;

            // Each result row must hold at least three entries, because the loop below reads
            // indexes 1 and 2.
            Vector aDataVector = itsTopFrame.getGalmetiaModule().getLCMSSearchResultsVectorforMSMS(aLCMSSearchNodeNo, 0);

            Vector aDummyVector = new Vector();
            aDummyVector.add("");
            aDummyVector.add("");
            aDummyVector.add("");

            // Set Error Tolerance for LCMS
            StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaManager().getStandardSearchParameters();
            // Unit codes: 1 is Da, 2 is mDa, 3 is ppm. With no search parameters or an unknown
            // code, the unit text stays empty and goes into the column names as it is.
            String aErrTolUnit = "";
            int aErrToleranceUnit = -1;
            if (aStandardSearchParameters != null) {
                aErrToleranceUnit = aStandardSearchParameters.getErrorTolUnit();
                // Da
                if (aErrToleranceUnit == 1) {

                    aErrTolUnit = MenuBundle.getValue("DA");
                }// End of if
                // MDa
                else if (aErrToleranceUnit == 2) {

                    aErrTolUnit = MenuBundle.getValue("MDA");
                }// End of else if
                // PPM
                else if (aErrToleranceUnit == 3) {
                    aErrTolUnit = MenuBundle.getValue("PPM");
                }// End of else if
            }// End of if
            itsGSModel = new GalmetiaScoreModel(new Vector<Vector>(), getLCMSDataAnalysisMSMSSearchResultsColNameVector(aErrTolUnit));
            itsGSModel.setDataVector(aDataVector);

            // Builds a two-column copy holding entries 1 and 2 of each result row. A row with
            // fewer than three entries throws IndexOutOfBounds.
            Vector aFilteredVector2 = new Vector();
            for (int i = 0; i < aDataVector.size(); i++) {
                Vector aTempVector = (Vector) aDataVector.get(i);
                Vector aFilteredVector1 = new Vector();
                aFilteredVector1.add(aTempVector.get(1));
                aFilteredVector1.add(aTempVector.get(2));

                aFilteredVector2.add(aFilteredVector1);
            }

            itsGScorePanel = new GScorePanel(itsGSModel, itsTopFrame, true);

            SelectionListener aListener = new SelectionListener(itsGScorePanel.getTable());

            itsGScorePanel.getTable().getSelectionModel().addListSelectionListener(aListener);

            itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

            itsSplitPane.add(itsGScorePanel.getSearchedGPanelScrollPane());

            Vector aColVec = new Vector<String>();
            aColVec.add("");
            aColVec.add("");

            itsSelectedGalmetiaInfo = new SelectedGalmetiaInfo(new Vector(), aColVec);

            Vector aCaptionVector = getInfoColVector();

            for (int i = 0; i < aCaptionVector.size(); i++) {
                Vector aRow = new Vector();
                aRow.add(aCaptionVector.get(i));
                aRow.add("");

                itsSelectedGalmetiaInfo.addRow(aRow);
                itsSelectedGalmetiaInfo.fireTableDataChanged();
            }

            itsEmptyProfile = 0;

            //To enable/disable actions for empty profiles for Standard Search
            try {

                int aProfileNo = ((LCMSDataAnalysisTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
                // Unlike the GPQC branch, the actions are enabled here only when there is also at
                // least one result row, so a standard search with no hits still disables them.
                if (((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo) != -1
                        && ((itsGSModel != null && itsGSModel.getRowCount() > 0) || (itsGPQCScoreModel != null && itsGPQCScoreModel.getRowCount() > 0))) {
                    itsEmptyProfile = 1;

                    itsTopFrame.enableViewActions();
                    itsTopFrame.enableExportActions();
                    itsTopFrame.getViewSearchParametersAction().setEnabled(true);

                } else {
                    itsTopFrame.disableViewActions();
                    itsTopFrame.disableExportActions();
                    itsTopFrame.getViewSearchParametersAction().setEnabled(false);
                }

            } catch (Exception theException) {
                theException.printStackTrace();
            }

            itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo, itsEmptyProfile, itsDrawingManager, this);

            itsGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());

            itsGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);

            // The similar-galmetia button shares the same action and the G mnemonic as the main
            // galmetia button; both drive one action object.
            itsSimilarGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());

            itsSimilarGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);

            itsGalmetiaShowButton.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseEntered(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
                }

                @Override
                public void mouseExited(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                }
            });

            itsSimilarGalmetiaShowButton.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseEntered(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
                }

                @Override
                public void mouseExited(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                }
            });

            itsFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());

            itsFragShowButton.setMnemonic(KeyEvent.VK_R);

            // Ignore repeated clicks within one second
            itsFragShowButton.setMultiClickThreshhold(1000);

            // This button shares the fragments action and the R mnemonic with the main fragment
            // button.
            itsSimilarFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());

            itsSimilarFragShowButton.setMnemonic(KeyEvent.VK_R);

            // Ignore repeated clicks within one second
            itsSimilarFragShowButton.setMultiClickThreshhold(1000);

            itsFragShowButton.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseEntered(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
                }

                @Override
                public void mouseExited(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                }
            });

            itsSimilarFragShowButton.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseEntered(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
                }

                @Override
                public void mouseExited(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                }
            });

            initGenerateReportButtonForPeaklist();

            itsSplitPane.add(itsGInfoPanel.getGInfoPanelForLCMS(false));

            // to display minimize button for split pane
            itsSplitPane.setOneTouchExpandable(true);

            //Increase Divider Size
            itsSplitPane.setDividerSize((int) (itsSplitPane.getDividerSize() * DIVIDER_SIZE_FACTOR));

            itsGScorePanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            // Selecting the first row through the listener fills the info panel straight away.
            // Here it is done without checking the stored glycopeptide row.
            if (itsGScorePanel.getTable().getRowCount() > 0) {
                itsGScorePanel.getTable().setRowSelectionInterval(0, 0);
            }

        }// end of if

    }

    /**
     * Loads the LCMS peak list search results off the event thread and reports progress through
     * the given dialog.
     */
    private class LoadLCMSDataAnalysisSearchResultsThread implements Runnable {

        private boolean itsIsModelToUpdate;

        private SGProgressBarDlg itsSGProgressBarDlg;

        // Constructor
        private LoadLCMSDataAnalysisSearchResultsThread(SGProgressBarDlg theSGProgressBarDlg, boolean theIsModelToUpdate) {
            itsSGProgressBarDlg = theSGProgressBarDlg;
            itsIsModelToUpdate = theIsModelToUpdate;
        }// End of Constructor

        // Thread Starts here
        public void run() {

            if (itsLCMSDataAnalysisTreeNode != null) {

                // Cached results are used when present; otherwise they are computed, and stored
                // only if the computed list is not empty.
                int aProfileNo = itsLCMSDataAnalysisTreeNode.getProfileNumber();

                Vector aDataVector = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListSearchResults(aProfileNo);

                // The returned vector is used without a null check, so the module must return an
                // empty vector rather than null.
                if (aDataVector.size() == 0) {
                    aDataVector = itsTopFrame.getLCMSDataAnalysisManager().prepareDataVectorOfLCMSSearchResults(aProfileNo);

                    if (aDataVector.size() > 0) {
                        itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().addLCMSPeakListSearchResults(aProfileNo, aDataVector);
                    }
                }

                // The model is filled only when it already exists, but the panel is read below
                // even when the model is null, so that panel has to be built before this runs.
                if (itsLCMSDataAnalysisSearchResultsModel != null) {

                    itsLCMSDataAnalysisSearchResultsModel.setColumnIdentifiers(getLCMSDataAnalysisSearchResultsColNameVector());
                    itsLCMSDataAnalysisSearchResultsModel.setDataVector(aDataVector);
                    // This code updates Swing components from the worker thread instead of the
                    // event dispatch thread.
                    itsLCMSDataAnalysisSearchResultsPanel.setModel(itsLCMSDataAnalysisSearchResultsModel);
                    itsLCMSDataAnalysisSearchResultsModel.fireTableDataChanged();

                }
                if (itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowCount() > 0) {
                    itsLCMSDataAnalysisSearchResultsPanel.getTable().setRowSelectionInterval(0, 0);
                }

            }//End of outer if

            // Checked only after the loading is done, so cancelling does not stop the work. It
            // only skips the completion message and the auto-close.
            if (itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION) {
                //When progress bar is cancelled.
                return; //Do nothing.
            }

            // Set Progress Bar dialog Message
            itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            // Change the cancel button to close button
            itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
            // The dialog closes itself only when its checkbox is ticked; otherwise it stays open
            // with a Close button.
            if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {

                itsSGProgressBarDlg.dispose();
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));

            }// End of  if

        }// End of run method

    }// End of LoadLCMSDataAnalysisSearchResultsThread class

    /**
     * Builds the peak list report button. Both branches call this, so each build replaces any
     * earlier button.
     */
    private void initGenerateReportButtonForPeaklist() {
        itsGenerateReportButtonForPeakList = new JButton(itsTopFrame.getGenerateReportAction_LCMSPeakList());
        // Presses within one second of each other are ignored, which keeps one report from being
        // started twice.
        itsGenerateReportButtonForPeakList.setMultiClickThreshhold(1000);
        itsGenerateReportButtonForPeakList.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent me) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("GENERATE_REPORT_FOR_PEAKLIST"));
            }

            @Override
            public void mouseExited(MouseEvent me) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });
    }

    //To get Generate Report Button For Peak List
    public JButton getGenerateReportButtonForPeakList() {
        return itsGenerateReportButtonForPeakList;
    }

    //To set IsSearchResultsModelUpdated
    public void setIsSearchResultsModelUpdated(boolean theIsSearchResultsModelUpdated) {
        itsIsSearchResultsModelUpdated = theIsSearchResultsModelUpdated;
    }



	/**
	 * Builds the report rows for the selected analysis node. The parent profile number picks the
	 * path: 0 means a peak list export, anything else an MS/MS export keyed by the parent node's
	 * name.
	 */
	public Vector getLCMSResultsForGenerateReport(String theSortByOption,String theThenByOption,String theOrderOption,boolean isPeptideAvailableInPeakListResults){

		// Stays -1 when no analysis node is set.
		int aLCMSSearchNodeNo = -1;

		if(itsLCMSDataAnalysisTreeNode != null){

			aLCMSSearchNodeNo = itsLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
		}

		String aSelectedNodePeakListName = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelLCMSDataAnalysisTreeNode().getParentName();

		TreeNode aSelectedNodeCID = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelLCMSDataAnalysisTreeNode().getParent();

		Vector aGalmetiaExportResultVector = null;

		itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListSearchResults(aLCMSSearchNodeNo);

		aLCMSSearchNodeNo = itsLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();

		int aParentProfileNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aLCMSSearchNodeNo);

		//export for peaklist
		if(aParentProfileNo == 0){

			aGalmetiaExportResultVector = itsTopFrame.getGalmetiaModule().getLCMSSearchResultsVectorforPealListNode(aLCMSSearchNodeNo, aSelectedNodePeakListName,theSortByOption,theThenByOption,theOrderOption,isPeptideAvailableInPeakListResults);
		}
		else{
			
			// The CID argument is the tree parent's toString(), so it depends on how that node
			// prints itself.
			aGalmetiaExportResultVector = itsTopFrame.getGalmetiaModule().getLCMSSearchResultsVectorforMSMSExport(aLCMSSearchNodeNo, aSelectedNodePeakListName,aSelectedNodeCID.toString(),theSortByOption,theThenByOption,theOrderOption);
		}

		return aGalmetiaExportResultVector;
	}
	
	/**
	 * Header titles are matched to columns by position, so their order must follow the order of
	 * the row values.
	 */
	private Vector getGPQC_LCMS_MSMSSearchResultsColNameVector(String theErrorTolUnit){
		
		Vector aColNameVctr = new Vector();

		aColNameVctr.add(MenuBundle.getValue("GQPC_RANK"));
		aColNameVctr.add(MenuBundle.getValue("GQPC_PEPTIDE")); 
		aColNameVctr.add(MenuBundle.getValue("GQPC_PEPTIDE_MASS"));
		aColNameVctr.add(MenuBundle.getValue("GQPC_GALMETIA1")); 
		aColNameVctr.add(MenuBundle.getValue("GQPC_GALMETIA2")); 		
		aColNameVctr.add(MenuBundle.getValue("GQPC_COMBINED_SCORE"));
		aColNameVctr.add(MenuBundle.getValue("EXPERIMENTAL_MBYZ"));
		aColNameVctr.add(MenuBundle.getValue("THEORETICAL_MBYZ"));
		
		// A blank or whitespace-only unit gives the bare title. Otherwise the trimmed unit is
		// added in brackets, so " ppm " becomes the DELTA_MASS text followed by "(ppm)".
		if(theErrorTolUnit.trim().length() == 0){

			aColNameVctr.add(MenuBundle.getValue("DELTA_MASS"));

		}
		else{

			aColNameVctr.add(MenuBundle.getValue("DELTA_MASS")+"("+theErrorTolUnit.trim()+")");
		}
				
		aColNameVctr.add(MenuBundle.getValue("INTENSITY"));
		aColNameVctr.add(MenuBundle.getValue("AREA"));
		
		return aColNameVctr;
	}

	/**
	 * Gives 18 headers: 12 titled ones followed by 6 with empty titles. The count and order must
	 * line up with the rows passed to setDataVector.
	 */
	private Vector getLCMSDataAnalysisSearchResultsColNameVector_GPQC() {

		Vector aColNameVctr = new Vector();

		aColNameVctr.add(MenuBundle.getValue("CID_LBL"));

		aColNameVctr.add(MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL"));
		aColNameVctr.add(MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL"));
		aColNameVctr.add(MenuBundle.getValue("M_BY_Z"));
		aColNameVctr.add(MenuBundle.getValue("DELTA_MASS"));

		aColNameVctr.add(MenuBundle.getValue("GQPC_PEPTIDE"));
		aColNameVctr.add(MenuBundle.getValue("GQPC_PEPTIDE_MASS"));
		aColNameVctr.add(MenuBundle.getValue("GQPC_GALMETIA1"));
		aColNameVctr.add(MenuBundle.getValue("GQPC_GALMETIA2"));
		aColNameVctr.add(MenuBundle.getValue("GQPC_COMBINED_SCORE"));
		aColNameVctr.add(MenuBundle.getValue("INTENSITY"));
		aColNameVctr.add(MenuBundle.getValue("AREA"));

		// These trailing columns are present but have no visible title.
		aColNameVctr.add("");
		aColNameVctr.add("");
		aColNameVctr.add("");
		aColNameVctr.add("");
		aColNameVctr.add("");
		aColNameVctr.add("");

		return aColNameVctr;
	}

	public LCMSDataAnalysisSearchResultsModel_GPQC getLCMSDataAnalysisSearchResultsModel_GPQC(){

		return itsLCMSDataAnalysisSearchResultsModel_GPQC;
	}

	public LCMSDataAnalysisSearchResultsPanel_GPQC getLCMSDataAnalysisSearchResultsPanel_GPQC(){

		return itsLCMSDataAnalysisSearchResultsPanel_GPQC;
	}


	/**
	 * Adds a header only for each flag that is set, always in this fixed order. With every flag
	 * off the vector is empty.
	 */
	private Vector getGalmetiaQuantitationScanViewColName(GalmetiaQuantitationScanViewColumnsParam theGalmetiaQuantitationScanViewColumnsParam){

		Vector aColVector = new Vector();
		
		if(theGalmetiaQuantitationScanViewColumnsParam.isExperimentNo()){
			
			aColVector.add(MenuBundle.getValue("EXPERIMENT_NO")); 
		}
		
		if(theGalmetiaQuantitationScanViewColumnsParam.isReplicateNo()){
			
			aColVector.add(MenuBundle.getValue("REPLICATE_NO")); 
		}
		
		if(theGalmetiaQuantitationScanViewColumnsParam.isFileName()){
			
			aColVector.add(MenuBundle.getValue("FILE_NAME"));
		}
		
		if(theGalmetiaQuantitationScanViewColumnsParam.isScanNo()){
			
			aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
		}
		
		if(theGalmetiaQuantitationScanViewColumnsParam.isRetentionTime()){
			
			aColVector.add(MenuBundle.getValue("THERMO_RETENTION_TIME"));
		}
		
		if(theGalmetiaQuantitationScanViewColumnsParam.isPrecursorMBYZ()){
			
			aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
		}
		
		if(theGalmetiaQuantitationScanViewColumnsParam.isChargeState()){
			
			aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST"));
		}
		
		if(theGalmetiaQuantitationScanViewColumnsParam.isAdduct()){
			
			aColVector.add(MenuBundle.getValue("HIGH_ADDUCT"));
		}
	
		if(theGalmetiaQuantitationScanViewColumnsParam.isIdentifiedGlycans()){
			
			aColVector.add(MenuBundle.getValue("IDENTIFIED_GALMETIA"));
		}
		
		if(theGalmetiaQuantitationScanViewColumnsParam.isProximityScore()){
			
			aColVector.add(MenuBundle.getValue("PROXIMITY_SCORE"));
		}

		return aColVector;
	}

	/**
	 * Runs on every tab change. Nothing happens until the split pane, the tab pane and both info
	 * panels exist.
	 */
	public class MyTabbedPaneListener implements ChangeListener {

		public void stateChanged(ChangeEvent changeEvent) {

			if(itsSplitPane != null && itsSearchTabbedPane != null && itsGInfoPanel != null && itsGPQCInfoPanel != null){

				//"Galmetia" tab selected
				if(itsSearchTabbedPane.getTitleAt(itsSearchTabbedPane.getSelectedIndex()).equals(MenuBundle.getValue("GALMETIA"))){

					// The old bottom panel is removed first so that the new info panel takes its
					// place.
					itsSplitPane.remove(itsSplitPane.getBottomComponent());				
					itsSplitPane.add(itsGInfoPanel.getGInfoPanelForLCMS(false));

					// Relies on the status bar layout: child 1 is a panel whose child 0 is the
					// hit-count label.
					JPanel aStatusLeftPnl = (JPanel)itsTopFrame.getStatusBar().getComponent(1);

					JLabel aStatusBarLbl = (JLabel)aStatusLeftPnl.getComponent(0);

					aStatusBarLbl.setText(MSGBundle.getValue("NUMBER_OF_HITS")+itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowCount()); 

					// View, export and search-parameter actions follow whether the Galmetia table
					// has any rows.
					if(itsLCMSDataAnalysisSearchResultsModel.getRowCount() > 0){

						itsTopFrame.enableViewActions();

						itsTopFrame.enableExportActions();

						itsTopFrame.getViewSearchParametersAction().setEnabled(true);
					}		
					else if(itsLCMSDataAnalysisSearchResultsModel.getRowCount() == 0){

						itsTopFrame.disableViewActions();

						itsTopFrame.disableExportActions();

						itsTopFrame.getViewSearchParametersAction().setEnabled(false);
					}

					LAST_SELECTED_ROW = -1;
				}

				else if(itsSearchTabbedPane.getTitleAt(itsSearchTabbedPane.getSelectedIndex()).equals(MenuBundle.getValue("GPQA"))){
					
					itsSplitPane.remove(itsSplitPane.getBottomComponent());				
					itsSplitPane.add(itsGPQCInfoPanel.getGPQCInfoPanelForLCMS());

					JPanel aStatusLeftPnl = (JPanel)itsTopFrame.getStatusBar().getComponent(1);

					JLabel aStatusBarLbl = (JLabel)aStatusLeftPnl.getComponent(0);

					aStatusBarLbl.setText(MSGBundle.getValue("NUMBER_OF_HITS")+itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowCount()); 

					if(itsLCMSDataAnalysisSearchResultsModel_GPQC.getRowCount() > 0){

						// This static flag is set to 1 here and never reset in this class.
						itsEmptyProfile = 1;
						itsTopFrame.enableGPQCViewActions();

						itsTopFrame.getViewSearchParametersAction().setEnabled(true);
					}
					else{

						// An empty GPQC table also turns off the shared export actions.
						itsTopFrame.disableGPQCViewActions();

						itsTopFrame.disableExportActions();

						itsTopFrame.getViewSearchParametersAction().setEnabled(false);
					}

					// Single selection, with the first row preselected when the table has rows, so
					// the info panel always has one row to show.
					itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

					if(itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowCount() > 0){

						itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().setRowSelectionInterval(0,0);
					}
				}	

				// The divider sits 300 pixels above the bottom of the project panel, for example
				// height 900 gives 600. This also runs when the selected tab matches neither
				// title.
				int aDividerLocation = itsTopFrame.getProjectGUIPanel().getHeight()-300;

				itsSplitPane.setDividerLocation(aDividerLocation);
			}
		}
	}

	/**
	 * Loads the GPQC results for the current profile into the table model and then updates the
	 * progress dialog.
	 */
	private class LoadLCMSDataAnalysisSearchResults_GPQCThread implements Runnable {

		private SGProgressBarDlg itsSGProgressBarDlg;
		private boolean itsIsModelToUpdate;

		private LoadLCMSDataAnalysisSearchResults_GPQCThread(SGProgressBarDlg theSGProgressBarDlg, boolean theIsModelToUpdate){

			itsSGProgressBarDlg = theSGProgressBarDlg;
			itsIsModelToUpdate = theIsModelToUpdate;
		}

		public void run(){

			if(itsLCMSDataAnalysisTreeNode != null){

				// Results are looked up by profile number, not by node number.
				int aProfileNo = itsLCMSDataAnalysisTreeNode.getProfileNumber();

				//stored GPQC results of the profile
				Vector aDataVector = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListSearchResults_GPQC(aProfileNo);

				// Nothing is stored yet, so the results are built from the analysis data.
				if(aDataVector.size() == 0){
					
					aDataVector = itsTopFrame.getLCMSDataAnalysisManager().prepareDataVectorOfLCMSSearchResults_GPQC(aProfileNo);
					
					// Only non-empty results are stored, so an empty result is rebuilt on the next
					// load.
					if(aDataVector.size() > 0){
					
						//store the freshly prepared results
						itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().addLCMSPeakListSearchResults_GPQC(aProfileNo, aDataVector);
					}
				}

				if(itsLCMSDataAnalysisSearchResultsModel_GPQC != null){

					// The headers are reset before the data so the column count matches the new
					// rows.
					itsLCMSDataAnalysisSearchResultsModel_GPQC.setColumnIdentifiers(getLCMSDataAnalysisSearchResultsColNameVector_GPQC());
					itsLCMSDataAnalysisSearchResultsModel_GPQC.setDataVector(aDataVector);

					itsLCMSDataAnalysisSearchResultsPanel_GPQC.setModel(itsLCMSDataAnalysisSearchResultsModel_GPQC);

					itsLCMSDataAnalysisSearchResultsModel_GPQC.fireTableDataChanged();
				}

				//set selected row as 0th row 
				if(itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowCount() > 0){

					itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().setRowSelectionInterval(0,0);
				}
			}

			// After a cancel the dialog is left as it is. Otherwise it shows completion, and it
			// closes on its own only when its checkbox is selected.
			if(itsSGProgressBarDlg.getOption() !=JOptionPane.CANCEL_OPTION){

				itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));

				itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

				if(itsSGProgressBarDlg.getIsCheckBoxSelected()){

					itsSGProgressBarDlg.dispose();

					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				}
			}
		}
	}
	
	/**
	 * Like the scan view: one header per enabled flag, in a fixed order. It can be empty.
	 */
	private Vector getGalmetiaQuantitationGalmetiaViewColName(GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam){

		Vector aColVector = new Vector();
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID()){
			
			aColVector.add(MenuBundle.getValue("GALMETIA_ID"));
		}
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT()){
			
			aColVector.add(MenuBundle.getValue("AVG_RT"));
		}
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isMByZ()){
			
			aColVector.add(MenuBundle.getValue("M_BY_Z"));
		}
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isAdduct()){
			
			aColVector.add(MenuBundle.getValue("ADDUCT_LBL"));
		}
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isChargeState()){
			
			aColVector.add(MenuBundle.getValue("CHARGE_STATE_LBL"));
		}
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isComposition()){
			
			aColVector.add(MenuBundle.getValue("COMPOSITION"));
		}
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isMass()){
			
			aColVector.add(MenuBundle.getValue("GLY_MASS"));
		}
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isGSC()){
			
			aColVector.add(MenuBundle.getValue("GLY_SCORE_COUNT"));
		}
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRank()){
			
			aColVector.add(MenuBundle.getValue("AVG_RANK"));
		}
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore()){
			
			aColVector.add(MenuBundle.getValue("AVG_SCORE"));
		}
											
		return aColVector;
	}


 
  /**
   * Add Galmetia Quantitation Panels
   */
  public void addGalmetiaQuantitationPanelsToSplitPane() {
    // -1 stands for "no tree node" and is what gets passed to the parent lookup when
    // itsGalmetiaQuantitationTreeNode is null.
    int aGalmetiaQuantitationNodeNo = -1;
    if(itsGalmetiaQuantitationTreeNode!=null)
    aGalmetiaQuantitationNodeNo = itsGalmetiaQuantitationTreeNode.getGalmetiaQuantitationNodeNumber();
    // The node's depth is worked out from its ancestors. A parent number of 0 means the node is
    // itself a top-level TMT node.
    int aGalmetiaQuantitationParentProfileNo =((MSProfileModule)itsTopFrame.getProfileManager().
                                             getProfileModule()).getParentProfileNo(aGalmetiaQuantitationNodeNo);
    Vector aScanDataVector = new Vector();
    Vector aGalmetiaDataVector = new Vector();
    boolean isReplicateNode = false;
    boolean isExperimentNode = false;
    boolean isTMTNode = false;
    int aReplicateNodeID = 0;
    int aExperimentNodeID = 0;
    int aTMTNodeID = 0;
    // TMT level: the node number is the TMT id, and the experiment and replicate ids stay 0.
    if (aGalmetiaQuantitationParentProfileNo == 0) {
      isTMTNode = true;
      aTMTNodeID = aGalmetiaQuantitationNodeNo;
    }
    else {
      // The node has a parent, so that parent is taken as the TMT id for now and is overwritten
      // below if a grandparent exists.
      aTMTNodeID = aGalmetiaQuantitationParentProfileNo;
      int aParentProfileNo=((MSProfileModule)itsTopFrame.getProfileManager().
                            getProfileModule()).getParentProfileNo(aGalmetiaQuantitationParentProfileNo);
      // A grandparent number of 0 means the parent is the TMT node, so this node is an experiment.
      if(aParentProfileNo==0){
        isExperimentNode = true;
        aExperimentNodeID = aGalmetiaQuantitationNodeNo;
      }
      else{
        aTMTNodeID = aParentProfileNo;
        aExperimentNodeID = aGalmetiaQuantitationParentProfileNo;
        aReplicateNodeID = aGalmetiaQuantitationNodeNo;
        isReplicateNode =  true;
      }
    }
    // Exactly one of the three flags is set above, so exactly one overload fetches the rows. Each
    // overload narrows the query by the ids known at that level.
    if(isReplicateNode){
      aScanDataVector = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().getScanViewDataVector(aTMTNodeID,
                        aExperimentNodeID, aReplicateNodeID,new GalmetiaQuantitationScanViewColumnsParam(),
                        new GalmetiaQuantitationScanViewFilterResultsParam());
      aGalmetiaDataVector = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().getGalmetiaViewDataVector(
                          aTMTNodeID,	aExperimentNodeID, aReplicateNodeID, new GalmetiaQuantitationGalmetiaViewColumnsParam(),
                          1,new GalmetiaQuantitationGalmetiaViewFilterResultsParam());
    }
    else if(isExperimentNode){
      aScanDataVector = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().getScanViewDataVector(aTMTNodeID,
                        aExperimentNodeID, new GalmetiaQuantitationScanViewColumnsParam(),
                        new GalmetiaQuantitationScanViewFilterResultsParam());
      aGalmetiaDataVector = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().getGalmetiaViewDataVector(
                          aTMTNodeID,aExperimentNodeID, new GalmetiaQuantitationGalmetiaViewColumnsParam(),
                          1,new GalmetiaQuantitationGalmetiaViewFilterResultsParam());
     }
    else if(isTMTNode){
      aScanDataVector = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().getScanViewDataVector(aTMTNodeID,
                        new GalmetiaQuantitationScanViewColumnsParam(),new GalmetiaQuantitationScanViewFilterResultsParam());

      aGalmetiaDataVector = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().getGalmetiaViewDataVector(
                          aTMTNodeID,	new GalmetiaQuantitationGalmetiaViewColumnsParam(),
                          1,new GalmetiaQuantitationGalmetiaViewFilterResultsParam());
    }
    itsSplitPane = new javax.swing.JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT);
    //*******Galmetia View Table **************************************************
    GalmetiaQuantitationGalmetiaViewColumnsParam aGalmetiaQuantitationGalmetiaViewColumnsParam = new GalmetiaQuantitationGalmetiaViewColumnsParam();
    // Everything in aColVector at this point is a fixed (non-groupable) column. Its size is
    // captured before the reporter ion names are appended, so the panel can tell the two header
    // kinds apart.
    Vector aColVector = getGalmetiaQuantitationGalmetiaViewColName(aGalmetiaQuantitationGalmetiaViewColumnsParam);
    //Non-Groupable Headers
    int aNonGroupableHeaderCount = aColVector.size();

    //Groupable Header
    Map aRIMap = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().getReporterIonIntensityMap(aTMTNodeID);
    // The reporter ion names come from the keys of the intensity map for this TMT id. The same
    // list is reused for every groupable block and for the scan view, so all views share one
    // column order.
    Set aReporterIonKeySet = aRIMap.keySet();
    itsReporterIonColumnNameList = new ArrayList(aReporterIonKeySet);
    // Each enabled block (total intensity, ratio, log) appends one column per reporter ion. For
    // example, with 5 fixed columns, 4 ions and all three blocks on, this gives 5 + 12 columns
    // before the trailing blanks.
    if(aGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()){
      aColVector.addAll(itsReporterIonColumnNameList);
    }

    if(aGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()){
      aColVector.addAll(itsReporterIonColumnNameList);
    }

    if(aGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()){
      aColVector.addAll(itsReporterIonColumnNameList);
    }

    // Six blank-named columns follow the data columns. updateGalmetiaQuantitationGalmetiaViewModel
    // appends the same six, so both places must change together. With the example above, the total
    // is 23 columns.
    aColVector.add("");aColVector.add("");aColVector.add("");
    aColVector.add("");aColVector.add("");aColVector.add("");

    // The model is built empty with the final identifiers, and the rows are then set. The panel
    // receives the fixed-column count and the ion count so it can group the headers.
    itsGalmetiaQuantitationGalmetiaViewModel = new GalmetiaQuantitationGalmetiaViewModel(new Vector(), aColVector);
    itsGalmetiaQuantitationGalmetiaViewModel.setDataVector(aGalmetiaDataVector);

    itsGalmetiaQuantitationGalmetiaViewPanel =  new GalmetiaQuantitationGalmetiaViewPanel(itsTopFrame,
        itsGalmetiaQuantitationGalmetiaViewModel,aNonGroupableHeaderCount,
        itsReporterIonColumnNameList.size(),aGalmetiaQuantitationGalmetiaViewColumnsParam);
    // Each table gets its own listener bound to that table, so a selection in one view is handled
    // against the right table.
    SelectionListener aListener = new SelectionListener(itsGalmetiaQuantitationGalmetiaViewPanel.getTable());
    itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getSelectionModel().addListSelectionListener(aListener);

    //*******Scan View Table **************************************************
    GalmetiaQuantitationScanViewColumnsParam aGalmetiaQuantitationScanViewColumnsParam = new GalmetiaQuantitationScanViewColumnsParam();
    Vector aScanColVector = getGalmetiaQuantitationScanViewColName(aGalmetiaQuantitationScanViewColumnsParam);
    //Non-Groupable Headers
    aNonGroupableHeaderCount = aScanColVector.size();

    // The scan view has only one groupable block, the extracted reporter ion intensities, followed
    // by two blank columns. updateGalmetiaQuantitationScanViewModel must build the same layout.
    if(aGalmetiaQuantitationScanViewColumnsParam.isExtractedReporterIonIntensities()){
      aScanColVector.addAll(itsReporterIonColumnNameList);
    }
    aScanColVector.add("");aScanColVector.add("");
    itsGalmetiaQuantitationScanViewModel = new GalmetiaQuantitationScanViewModel(new Vector(), aScanColVector);
    itsGalmetiaQuantitationScanViewModel.setDataVector(aScanDataVector);
    itsGalmetiaQuantitationScanViewPanel = new GalmetiaQuantitationScanViewPanel(itsGalmetiaQuantitationScanViewModel,
           itsTopFrame, aNonGroupableHeaderCount, aGalmetiaQuantitationScanViewColumnsParam);
    SelectionListener aListener2 = new SelectionListener(itsGalmetiaQuantitationScanViewPanel.getTable());
    itsGalmetiaQuantitationScanViewPanel.getTable().getSelectionModel().addListSelectionListener(aListener2);

    itsMSAnnotationPanel = new com.braderen.glycomics.gui.MSAnnotationPanel();
    itsSplitPane = new javax.swing.JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT);
    itsSplitPane.add(itsGalmetiaQuantitationGalmetiaViewPanel);
    Vector aColVec = new Vector();
    aColVec.add("");
    aColVec.add("");
    // Two columns: a caption and a value. Every value starts empty and is filled when a galmetia is
    // selected.
    itsSelectedGalmetiaInfo = new SelectedGalmetiaInfo(new Vector(), aColVec);
    Vector aCaptionVector = getSeqInfoColVector();
    for (int i = 0; i < aCaptionVector.size(); i++) {
      Vector aRow = new Vector();
      aRow.add(aCaptionVector.get(i));
      aRow.add("");
      itsSelectedGalmetiaInfo.addRow(aRow);
      itsSelectedGalmetiaInfo.fireTableDataChanged();
    }
    // 1 when the galmetia view has rows, 0 otherwise. The same test decides whether the frame's view
    // actions are enabled, and the flag is handed to GInfoPanel.
    itsEmptyProfile = 0;
    if (itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getRowCount() > 0) {
      itsEmptyProfile = 1;
      itsTopFrame.enableViewActions();
    } else {
      itsTopFrame.disableViewActions();
    }
    itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo, itsEmptyProfile,
                                   itsTopFrame.getDrawingManager(), this);
    // Both buttons of each pair share one action from TopFrame, and they share the same mnemonic
    // as well.
    itsGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
    itsGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
    itsSimilarGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
    itsSimilarGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
    // Hovering shows a hint in the status bar, and leaving restores the "ready" text.
    itsGalmetiaShowButton.addMouseListener(new MouseAdapter(){
       public void mouseEntered(MouseEvent me){ itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));}
       public void mouseExited(MouseEvent me) {itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));}
     });
    itsSimilarGalmetiaShowButton.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent me) {
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
      }

      public void mouseExited(MouseEvent me) {
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
      }
    });
    itsFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
    itsFragShowButton.setMnemonic(KeyEvent.VK_R);
    // With a 1000 ms multi-click threshold, further clicks within a second of the last are not
    // treated as new presses.
    itsFragShowButton.setMultiClickThreshhold(1000);
    itsSimilarFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
    itsSimilarFragShowButton.setMnemonic(KeyEvent.VK_R);
    itsSimilarFragShowButton.setMultiClickThreshhold(1000);
    itsFragShowButton.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent me) {
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
      }

      public void mouseExited(MouseEvent me) {
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
      }
    });
    itsSimilarFragShowButton.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent me) {
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
      }

      public void mouseExited(MouseEvent me) {
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
      }

    });
    itsSplitPane.add(itsGInfoPanel.getGInfoPanel(false));
    javax.swing.JPanel aFilterRsltPanel = new javax.swing.JPanel();
    javax.swing.JPanel aViewColumnPanel = new javax.swing.JPanel();
    javax.swing.JSplitPane aInnerSplitPane = new javax.swing.JSplitPane(
        javax.swing.JSplitPane.HORIZONTAL_SPLIT, aFilterRsltPanel, aViewColumnPanel);
    itsSplitPane.setOneTouchExpandable(true);
    // The divider is widened by DIVIDER_SIZE_FACTOR and truncated to int. For example, a divider
    // of 5 becomes (int) 6.25 = 6.
    itsSplitPane.setDividerSize((int) (itsSplitPane.getDividerSize() *
                                       DIVIDER_SIZE_FACTOR));
    aInnerSplitPane.setOneTouchExpandable(true);
    aInnerSplitPane.setDividerSize((int) (aInnerSplitPane.getDividerSize() *
                                          1.25));
  }
  
  public GalmetiaQuantitationTreeNode getGalmetiaQuantitationTreeNode(){
    return itsGalmetiaQuantitationTreeNode;
  }

  public void updateGalmetiaQuantitationGalmetiaViewModel(){
    if(itsGalmetiaQuantitationGalmetiaViewPanel==null) return;
    GalmetiaQuantitationGalmetiaViewFilterResultsParam aFilterResultsParam= itsGalmetiaQuantitationGalmetiaViewPanel.
                                                                        getGalmetiaQuantitationGalmetiaViewFilterResultsParam();
    GalmetiaQuantitationGalmetiaViewColumnsParam aGalmetiaQuantitationGalmetiaViewColumnsParam = itsGalmetiaQuantitationGalmetiaViewPanel.
                                                                                         getGalmetiaQuantitationGalmetiaViewColumnsParam();
    // New rows are fetched with the panel's current column and filter settings before the headers
    // are rebuilt to match.
    itsGalmetiaQuantitationGalmetiaViewModel.setModel(itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationGalmetiaViewDataVector(
                                                        aGalmetiaQuantitationGalmetiaViewColumnsParam,aFilterResultsParam));
    Vector aColVector = getGalmetiaQuantitationGalmetiaViewColName(aGalmetiaQuantitationGalmetiaViewColumnsParam);

  //Non-Groupable Headers
  int aSize = aColVector.size();
  // This is the number of columns in one groupable block, not the total number of appended
  // columns.
  int aGrpblHeaderCount = itsReporterIonColumnNameList.size();
  if(aGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()){
    aColVector.addAll(itsReporterIonColumnNameList);
  }

  if(aGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()){
    aColVector.addAll(itsReporterIonColumnNameList);
  }

  if(aGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()){
    aColVector.addAll(itsReporterIonColumnNameList);
  }
  aColVector.add("");aColVector.add("");aColVector.add("");
  aColVector.add("");aColVector.add("");aColVector.add("");

  // Identifiers are set first, then the model is reattached and the header groups and images are
  // rebuilt, and finally listeners are told the data changed.
  itsGalmetiaQuantitationGalmetiaViewModel.setColumnIdentifiers(aColVector);
  itsGalmetiaQuantitationGalmetiaViewPanel.setModel(itsGalmetiaQuantitationGalmetiaViewModel);
  itsGalmetiaQuantitationGalmetiaViewPanel.setGalmetiaViewColumn(aGalmetiaQuantitationGalmetiaViewColumnsParam,
                                                           aSize,aGrpblHeaderCount);
  itsGalmetiaQuantitationGalmetiaViewModel.addHeaderListener(itsGalmetiaQuantitationGalmetiaViewPanel.
                                                         getTable().getTableHeader());
  itsGalmetiaQuantitationGalmetiaViewPanel.setHeaderImages();
  itsGalmetiaQuantitationGalmetiaViewModel.fireTableDataChanged();
  }

  /**
   * Update GalmetiaQuantitation Scan View
   */
  public void updateGalmetiaQuantitationScanViewModel() {
   SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
       PApplication.APP_TITLE, MenuBundle.getValue("UPDATE_PRJ_TITLE"));
   // The query and the rebuild run on a separate thread while the progress dialog is shown. The
   // worker disposes of the dialog when it finishes.
   Thread aThread = new Thread() {
     public void run() {
       if(itsGalmetiaQuantitationScanViewPanel==null) return;
       JTable aTable = itsGalmetiaQuantitationScanViewPanel.getTable();
       // The selection is read before the model is replaced, so the same row index can be selected
       // again afterwards.
       int aSelectedRow = aTable.getSelectedRow();
       GalmetiaQuantitationScanViewFilterResultsParam aFilterResultsParam = itsGalmetiaQuantitationScanViewPanel.getGalmetiaQuantitationScanViewFilterResultsParam();
       GalmetiaQuantitationScanViewColumnsParam aGalmetiaQuantitationScanViewColumnsParam = itsGalmetiaQuantitationScanViewPanel.getGalmetiaQuantitationScanViewColumnsParam();
       itsGalmetiaQuantitationScanViewModel.setModel(itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationScanViewDataVector(aGalmetiaQuantitationScanViewColumnsParam,
           aFilterResultsParam));
       Vector aScanColVector = getGalmetiaQuantitationScanViewColName(aGalmetiaQuantitationScanViewColumnsParam);
       // As in the first build, the fixed-column count is taken before the ion columns and the two
       // blanks are added.
       int aColSize = aScanColVector.size();
       if (aGalmetiaQuantitationScanViewColumnsParam.isExtractedReporterIonIntensities()) {
         aScanColVector.addAll(itsReporterIonColumnNameList);
       }
       aScanColVector.add(""); aScanColVector.add("");
       itsGalmetiaQuantitationScanViewModel.setColumnIdentifiers(aScanColVector);
       itsGalmetiaQuantitationScanViewPanel.setModel(itsGalmetiaQuantitationScanViewModel);
       itsGalmetiaQuantitationScanViewPanel.setScanViewHeader(aGalmetiaQuantitationScanViewColumnsParam, aColSize);
       itsGalmetiaQuantitationScanViewModel.addHeaderListener(itsGalmetiaQuantitationScanViewPanel.getTable().
           getTableHeader());
       itsGalmetiaQuantitationScanViewPanel.setHeaderImages();
       itsGalmetiaQuantitationScanViewModel.fireTableDataChanged();
       //To set previous selected row
       if (itsGalmetiaQuantitationScanViewModel.getRowCount() > 0) {
         // The old index is kept only if it still lies within the new row count. Otherwise the
         // first row is selected.
         if (aSelectedRow >= 0 && aSelectedRow < aTable.getRowCount()) {
           aTable.setRowSelectionInterval(aSelectedRow, aSelectedRow);
         }
         else if (aTable.getRowCount() > 0) {
           aTable.setRowSelectionInterval(0, 0);
         }
       }
       // The hit count is written to the first component of the status bar's second panel, which
       // is expected to be a JLabel.
       String aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+ itsGalmetiaQuantitationScanViewModel.getRowCount();
       ((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(
           0)).setText(aLblString);
       // The dialog is closed only after the table and the status text are updated.
       aSGProgressBarDlg.dispose();
     }
   };
   aThread.start();
   // The worker is started before the dialog is shown, so it can dispose of the dialog when the
   // update ends.
   aSGProgressBarDlg.showSGProgressBarDlg();
  }
  public GalmetiaQuantitationGalmetiaViewPanel getGalmetiaQuantitationGalmetiaViewPanel(){
    return itsGalmetiaQuantitationGalmetiaViewPanel;
  }

  public GalmetiaQuantitationScanViewModel getGalmetiaQuantitationScanViewModel(){
    return itsGalmetiaQuantitationScanViewModel;
  }

  public GalmetiaQuantitationScanViewPanel getGalmetiaQuantitationScanViewPanel(){
      return itsGalmetiaQuantitationScanViewPanel;
    }

  public GalmetiaQuantitationGalmetiaViewModel getGalmetiaQuantitationGalmetiaViewModel(){
    return itsGalmetiaQuantitationGalmetiaViewModel;
  }

  public GalmetiaQuantitationFilterGalmetiaViewColumnPanel getGalmetiaQuantitationFilterGalmetiaViewColumnPanel(){
    return itsGalmetiaQuantitationFilterGalmetiaViewColumnPanel;
  }

  public List getReporterIonColumnNameList(){
    return itsReporterIonColumnNameList;
  }

  public javax.swing.table.TableColumnModel getGalmetiaViewTableColumnModel(){
    return itsGalmetiaViewTableColumnModel;
  }

  public void setTableGalmetiaViewTableColumnModel(javax.swing.table.TableColumnModel theTableColumnModel){
  itsGalmetiaViewTableColumnModel = theTableColumnModel;
  }

  /**
   * Four fixed columns come first, followed by one column per reporter ion, in the same order used
   * by the other views.
   */
  public Vector getClusterDotTableColumnName(){
  Vector aColNames =  new Vector();
  aColNames.add(MenuBundle.getValue("GALMETIA_ID"));
  aColNames.add(MenuBundle.getValue("GALMETIA_COMPOSITION"));
  aColNames.add(MenuBundle.getValue("MASS"));
  aColNames.add(MenuBundle.getValue("GLY_SCORE_COUNT"));
  aColNames.addAll(itsReporterIonColumnNameList);
  return aColNames;
  }
}
