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

        MouseMotionListener[] actions = (MouseMotionListener[]) aNorth.getListeners(MouseMotionListener.class);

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

}
