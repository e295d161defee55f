package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SelectedGPQCInfo;
import com.braderen.glycomics.data.SelectedGalmetiaInfo;
import com.braderen.glycomics.data.SelectedGlycoPeptideInfo;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.glycomics.drawing.gui.GalmetiaCanvas;
import com.braderen.glycomics.models.GPQCScoreModel;
import com.braderen.glycomics.models.GalmetiaQuantitationGalmetiaViewModel;
import com.braderen.glycomics.models.GalmetiaQuantitationScanViewModel;
import com.braderen.glycomics.models.GalmetiaScoreModel;
import com.braderen.glycomics.models.GlycoPeptideScoreTableModel;
import com.braderen.glycomics.models.LCMSDataAnalysisMSSearchResultsModel;
import com.braderen.glycomics.models.LCMSDataAnalysisPeakListModel;
import com.braderen.glycomics.models.LCMSDataAnalysisSearchResultsModel;
import com.braderen.glycomics.models.LCMSDataAnalysisSearchResultsModel_GPQC;
import com.braderen.glycomics.utility.ProductServerInfo;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Base for the internal frames that show galmetia, sequence, structure, glycopeptide, LC-MS analysis
 * and galmetia quantitation results. Subclasses build the panels and models through the abstract
 * methods, and this class hands them out through shared getters. Many fields are static, so every
 * open frame shares one value for them.
 */
public abstract class ProductSeqInternalFrame extends JInternalFrame {

  public static double DIVIDER_SIZE_FACTOR = 1.25;
  /**
   * This is set once, when the class loads, by reading the version file. As a side effect it also
   * sets MSProfileInfoModule.SERVER_DATABASE_VERSION. If the file is missing or cannot be parsed,
   * the value stays 0.0.
   */
  public static float SERVERDBVERSION = giveServerDBversion();
  /**
   * The value -1 means no row is selected yet.
   */
  public static int LAST_SELECTED_ROW = -1;
  public JSplitPane itsSplitPane, itsSplitPaneForScanView;

  public ProductTopFrame itsTopFrame;
  public JSplitPane itsSimilarStructureSplitPane;
  public GScorePanel itsGScorePanelForSimilarStructure;
  public GInfoPanel itsGInfoPanelForSimilarStructure;
  public GalmetiaScoreModel itsStructureModelForSimilarStructure = null;
  
  public GScorePanel itsGScorePanel;
  public GInfoPanel itsGInfoPanel,itsGInfoPanelForScanView;
  public GPQCInfoPanel itsGPQCInfoPanel;
  
  public GalmetiaScoreModel itsGSModel = null;
  public GalmetiaScoreModel itsSeqModel = null;
  public GalmetiaScoreModel itsStructureModel = null;
  public GPQCScoreModel itsGPQCScoreModel= null;
  public MSProfilePanel itsMSProfilePanel;
  public SelectedGalmetiaInfo itsSelectedGalmetiaInfo,itsSelectedGalmetiaInfoForScanView;
  public SelectedGPQCInfo itsSelectedGPQCInfo;
  public ProfileTreeNode itsProfileTreeNode = null;
  public SequenceTreeNode itsSequenceTreeNode = null;
  public StructureTreeNode itsStructureTreeNode = null;
  public String aGalmetiaID;
  public static int itsOtherDBURLRowHeight, itsReactionURLRowHeight, itsPathwayURLRowHeight, itsEnzymeURLRowHeight;
  /**
   * These are static, so setKey or setSelectedRow on one frame changes what getKey and
   * getSelectedRow return on every frame.
   */
  public static int itsKey = 0, itsSelectedRow = 0;
  public static int itsEmptyProfile = 0, itsEmptyProfileForSimilar = 0;
  /**
   * Starts as an empty id, so getGalmetiaID does not return null before an id is set.
   */
  public static String itsGalmetiaID = new String();
  public JButton itsGalmetiaShowButton;
  public JButton itsShowGPQCStructureButton;
  public JButton itsShowGPQCFragmentButton;
  public JButton itsSimilarGalmetiaShowButton; // To show the similar structures
  public JButton itsFragShowButton;
  public JButton itsSimilarFragShowButton;
  
  public SGProgressBarDlg itsSGProgressBarDlg;
  public List itsMSProfileDataList;
  public int itsPreviousSelectedIndex = 0;
  /**
   * This holds one of the type constants below. The value 0 means no type has been set yet.
   */
  public int itsType = 0;
  public final int PROFILE = 1;
  public final int SEQUENCE = 2;
  public final int STRUCTURE = 3;
  public final int GLYCOPEPTIDE = 4;
  public final int LCMS = 5;
  public GalmetiaCanvas canvas;
  JPanel itsWarningPanel = null;
  public JButton itsEditGalmetiaInfoBtn, itsFetchKCFForGalmetia;

  //GlycoPeptide Data

  public GlycopeptideTreeNode itsGlycopeptideTreeNode = null;
  public boolean isGlycoPeptide = false;

  public GlycoPeptideScoreTableModel itsGlycoPeptideScoreModel = null;
  public GlycoPeptideScoreTablePanel itsGlycoPeptideScoreTablePanel = null;
  public JButton itsGalmetiaCompositionShowBtn;
  public JButton itsGlycoPeptideStructureShowBtn;
  public JButton itsGlycoPeptideFragmentsShowBtn;
  public String itsPeptideSequence = null;
  protected ProductMSAnnotationPanel itsMSAnnotationPanel;
  public SelectedGlycoPeptideInfo itsSelectedGlycoPeptideInfo;
  public JButton itsCompareWithExpMSDataButton;
  /**
   * The value -1 means the size has not been computed yet.
   */
  public int itsMaxSizeofInformatoryData = -1;
  /**
   * This is static and starts at -1, meaning no glycopeptide row is selected. The value is shared
   * by all frames.
   */
  public static int itsGlycoPeptideSelRow = -1;
  public boolean itsIsShowGlycoPeptideAnnValCallStatus = false;
  public JButton itsAlternateResultsBtn;
  
  /**
   * These flags are static, so whether the extra rows were added is shared across all frames.
   */
  public static boolean itsIsExtraNGOCRowAdded = false;
  public static boolean itsIsDisplayPeptideMassRowAdded = false;
  
  public ProductMSnHierarchyPanel itsMSnHierarchyPanel;
  public JSplitPane itsMSnSplitPane;
  public JButton itsDeletePeptideBtn;

  public int itsOtherDBURLRowHeight_2;
  public boolean isNode_WithData_Selected;
  public boolean isFirstSelection_ForGPQCSearchResultsRow = true;
  public boolean itsIsUserDefAdductCombinationSelected_ForSelectedNode = false;

  public static boolean itsIsView_AGlyca_ButtonRowAdded_For_G_Gp_Seq = false;
  public static boolean itsIsView_Biological_Source_ButtonRowAdded_For_G_Gp_Seq = false;
  public static boolean itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_1_For_GPQC = false;
  public static boolean itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_1_For_GPQC = false;
  public static boolean itsIsView_AGlyca_ButtonRowAdded_For_Galmetia_2_For_GPQC = false;
  public static boolean itsIsView_Biological_Source_ButtonRowAdded_For_Galmetia_2_For_GPQC = false;

  public static boolean IsInfoPanelForSequenceNode = false;

  public boolean isTabAdded;
  /**
   * This has the same value as LCMS, so an itsType of 5 matches both constants.
   */
  public final int LCMSDATAANALYSIS = 5;
  public Vector itsProfileDataVector = null;
  public JButton itsGenerateReportButtonForPeakList;
  public boolean itsIsSearchResultsModelUpdated;
  public JTabbedPane itsSearchTabbedPane;
  public int itsPreviousSelectedTab_SearchResults = -1;
  public final int GLYCANQUANTITATION = 6;

  public GalmetiaQuantitationGalmetiaViewPanel itsGalmetiaQuantitationGalmetiaViewPanel;
  public GalmetiaQuantitationScanViewPanel itsGalmetiaQuantitationScanViewPanel;
  public GalmetiaQuantitationFilterGalmetiaViewColumnPanel itsGalmetiaQuantitationFilterGalmetiaViewColumnPanel;
  public TableColumnModel itsGalmetiaViewTableColumnModel;
  public Vector itsGalmetiaTableColumnVector;
  public GalmetiaQuantitationScanViewModel itsGalmetiaQuantitationScanViewModel;
  public GalmetiaQuantitationGalmetiaViewModel itsGalmetiaQuantitationGalmetiaViewModel;
  public List itsReporterIonColumnNameList = new ArrayList();
  public int itsGalmetiaIDColumnIndex;

  //LCMSDataAnalysis 
  public JTabbedPane itsTabbedPane = new JTabbedPane();
  public LCMSDataAnalysisMSSearchResultsModel itsLCMSDataAnalysisMSSearchResultsModel;
  public LCMSDataAnalysisMSSearchResultsPanel itsLCMSDataAnalysisMSSearchResultsPanel;
  public LCMSDataAnalysisPeakListModel itsLCMSDataAnalysisPeakListModel;
  public LCMSDataAnalysisPeakListPanel itsLCMSDataAnalysisPeakListPanel;
  public PDefaultTableModel itsLCMSDataAnalysisProfileModel;
  public LCMSDataAnalysisProfilePanel itsLCMSDataAnalysisProfilePanel;
  public LCMSDataAnalysisSearchResultsModel itsLCMSDataAnalysisSearchResultsModel;
  public LCMSDataAnalysisSearchResultsPanel itsLCMSDataAnalysisSearchResultsPanel;
  public LCMSDataAnalysisTreeNode itsLCMSDataAnalysisTreeNode;
  public LCMSDataAnalysisSearchResultsModel_GPQC itsLCMSDataAnalysisSearchResultsModel_GPQC;
  public GalmetiaQuantitationTreeNode itsGalmetiaQuantitationTreeNode;
  //----------------------------------------------------------------------//
  //          M E T H O D S                                               //
  //----------------------------------------------------------------------//
  public abstract void initGUI();

  public abstract void updateViewActions();

  public abstract void showAnnotationVal();

  protected abstract int getColumnModelIndex(int row, int column);

  public abstract void addSeqPanelToSplitPane();

  public abstract void addStructurePanelToSplitPane();

  public abstract void addGlycoPeptidePanelsToSplitPane();

  public abstract void addPanelsToSplitPane();

  public abstract void getViewAGlyca_For_Galmetia();//For A-Glyca

  public abstract void getViewBiological_Source_For_Galmetia();//For Biological-source 

  public abstract void getViewAGlyca_For_Galmetia_1_For_GPQC();//For GPQC AGLyco 1st Galmetia

  public abstract void getViewAGlyca_For_Galmetia_2_For_GPQC();//For GPQC AGLyco 2nd Galmetia

  public abstract void getViewBiological_Source_For_Galmetia_1_For_GPQC();//For GPQC Biological-source 1st Galmetia

  public abstract void getViewBiological_Source_For_Galmetia_2_For_GPQC();//For GPQC Biological-Source 2nd Galmetia

  public abstract void updateModel();

  public abstract void updateModelforStructure();

  public abstract void setExportAndViewActions();

  public abstract void changePropertiesTable(int rowIndex);

  public abstract boolean checkCondForDrawGalmetia();

  public abstract void showGlycoPeptideAnnotationVal() throws Exception;

  public abstract FragmentInfoDetail getGalmetiaFragmnetInfoDetails();

  public abstract String getSelectedSequence();

  public abstract void showGPQCMSAnnotationVal();

  public abstract void updateTitle_Glycopeptide_StructureNode();

  //For LCMS Data Analysis

  public abstract Vector getLCMSDataAnalysisMSMSProfileDataRowVector();

  public abstract Vector getLCMSDataAnalysisMSProfileDataRowVector();

  public abstract void addLCMSDataAnalysisSearchPanelToSplitPane();

  public abstract void addLCMSDataAnalysisMSMSSearchResultsPanelsToSplitPane();

  public abstract Vector getLCMSResultsForGenerateReport(String itsPeakListSequenceName, String itsPeakListProfileName, String itsPeakListSearchName, boolean isGlycoPeptide);
  //------GalmetiaQuantitation------
  public abstract void addGalmetiaQuantitationPanelsToSplitPane();
  public abstract void updateGalmetiaQuantitationGalmetiaViewModel();
  public abstract void updateScanViewModel();

  public SequenceTreeNode getSequenceTreeNode() {
      return itsSequenceTreeNode;
  }

  public StructureTreeNode getStructureTreeNode() {
      return itsStructureTreeNode;
  }

  public abstract void setFrameProperties();

  /**
   * *******************************************************
   *This method returns the JPanel for the warning glycomics
   *JDialog box.
   * *******************************************************
   */
  public JPanel getWarningPanel() {
      JPanel aWarningPanel = new JPanel(new BorderLayout());
      JLabel aWarningLabel = new JLabel(MenuBundle.getValue("WARNING_MESS"));
      aWarningLabel.setForeground(Color.RED);
      aWarningPanel.add(aWarningLabel, BorderLayout.CENTER);
      JButton aCloseBtn = new JButton("Close");
      aCloseBtn.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent ae) {
              // Removes the first component of the content pane. This assumes the warning panel
              // was added at index 0.
              getContentPane().remove(getContentPane().getComponent(0));
              revalidate();
          }
      });
      aWarningPanel.add(aCloseBtn, BorderLayout.EAST);
      aWarningPanel.setBackground(Color.yellow);
      return aWarningPanel;
  }

  /**
   * *******************************************************
   *This method removes the warning panel from the frame
   *when no older version warning has to be shown.
   * *******************************************************
   */
  public void refreshAfterSearch() {
      // The first component is removed only when no warning is due and it is a JPanel. Here
      // giveOlderVersionWarning always returns false, so subclasses decide by overriding it.
      if (!giveOlderVersionWarning() &&
              getContentPane().getComponent(0) instanceof JPanel) {
          getContentPane().remove(getContentPane().getComponent(0));
          revalidate();
      }
  }

  /**
   *This method is for referencing the returned value from method of subclasses.
   *@return boolean
   */
  public boolean giveOlderVersionWarning() {
      // Subclasses override this. Returning true keeps the warning panel in place after a search.
      return false;
  }

  // Reads the server database version from Data/dbversion.dat in the working directory
  public static float giveServerDBversion(){
      float aServerDBVersion=0.0f;
      try{
          // The path is relative to the process working directory, not to the install location:
          // <user.dir>/Data/dbversion.dat.
          String aFilePath=System.getProperty("user.dir")+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+"dbversion.dat";
          BufferedReader aBufferedReader=new BufferedReader(new FileReader(aFilePath));
          // An "f" is appended because Float.parseFloat accepts a float-literal suffix: a first
          // line of "2.5" becomes "2.5f", which parses to 2.5. If the file is empty, readLine
          // gives null, the text becomes "nullf" and fails to parse, and the method returns 0.0.
          String aDBVersion=aBufferedReader.readLine()+"f";
          aServerDBVersion=Float.parseFloat(aDBVersion);
          aBufferedReader.close();
          // The shared module version is only updated after a successful parse. On any failure it
          // keeps its previous value.
          MSProfileInfoModule.SERVER_DATABASE_VERSION = aServerDBVersion;
      }catch(Exception e){
          e.printStackTrace();
      }
      return aServerDBVersion;
  }
  /**
   * Summary
   *this method returns the JButton for galmetia structure showing
   *@return JButton
   */
  public JButton getGalmetiaShowButton() {
      return itsGalmetiaShowButton;
  }

  /**
   * Summary
   *this method returns the JButton for similar galmetia structure showing
   *@return JButton
   */
  public JButton getSimilarGalmetiaShowButton() {
      return itsSimilarGalmetiaShowButton;
  }

  public JButton getFragShowButton() {
      return itsFragShowButton;
  }

  public JButton getSimilarFragShowButton() {
      return itsSimilarFragShowButton;
  }

  public ProfileTreeNode getProfileTreeNode() {
      return itsProfileTreeNode;
  }

  /**
   * Summary
   *calling the method to get the Galmetia Table Model
   *@return TableModel
   */
  public TableModel getTableModel() {
      return itsGSModel;
  }

  /**
   * Summary
   *calling the method to get the Galmetia Sequence Table Model
   *@return TableModel
   */
  public TableModel getTableSeqModel() {
      return itsSeqModel;
  }

  /**
   * Summary
   *This method returns the Galmetia Structure Table Model
   *  @return TableModel
   */
  public TableModel getTableStructureModel() {
      // The model depends on the title of the selected tab. The similar-structure tab gets its own
      // model, and every other tab gets the main structure model. The pane must have a selected
      // tab, because getTitleAt(-1) throws.
      if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SIMILAR_STR_TAB_TITLE")))
      {
          return itsStructureModelForSimilarStructure; // Model for similar structures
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

  /**
   * Summary
   * this method returns glycomposition show button
   * @return JButton
   */
  public JButton getGalmetiaCompositionShowBtn() {
      return itsGalmetiaCompositionShowBtn;
  }

  public JButton getAlternateResultsBtn() {
      return itsAlternateResultsBtn;
  }

  public GlycoPeptideScoreTablePanel getGlycoPeptideScoreTablePanel() {
      return itsGlycoPeptideScoreTablePanel;
  }

  /**
   * Summary
   * This method returns the Galmetia score panel
   * @return GScorePanel
   */
  public GScorePanel getGScorePanel() {
      return itsGScorePanel;
  }

  public GScorePanel getGScorePanelForSimilarStructure() {
      return itsGScorePanelForSimilarStructure;
  }

  /**
   * Summary
   * This method returns the Galmetia info panel
   * @return GInfoPanel
   */
  public GInfoPanel getGInfoPanel() {
      return itsGInfoPanel;
  }

  public abstract void updateSearchResultsPanel();

  //Initialise the search result headings
  public abstract Vector getScoreColNameVector();

  public abstract Vector getGPQCScoreColNameVector();

  public abstract Vector getSeqColNameVector();

  public abstract Vector getStructureColNameVector();

  /**
   * Summary
   * This method returns the Column Name Vector for the Information Panel
   * @return Vector
   */
  public abstract Vector getInfoColVector();

  public abstract Vector getSequenceAndTMTInfoColVector();

  // Sizes the frame to the height of the project tree panel
  public void pack() {
      // The frame takes its preferred width but gets its height from the project tree panel, so
      // the top frame must be set before packing.
      int aHeight = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getPreferredSize().height;
      setSize(getPreferredSize().width, aHeight);
  }

  public ProductTopFrame getTopFrameObj() {
      return itsTopFrame;
  }

  // For galmetia quantitation nodes the key is the profile galmetia id of the selected table row
  public int getKey() {
      int aProfileGalmetiaID;
      // The && binds tighter than the ||. The stored key is returned unless EE or TMT is enabled
      // and the selected tree node is a galmetia quantitation node. Only in that case is the key
      // read from the table.
      if (!ProductServerInfo.isEE && !ProductServerInfo.isTMT || !(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode)) {
          return itsKey;
      } else {
          aProfileGalmetiaID = -1;
          // This checks the tabbed pane of the active frame, not of this one. The galmetia view
          // table is used only when that pane's selected tab is titled GALMETIA_VIEW. Otherwise the
          // scan view table is used.
          if (ProductTopFrame.ACTIVE_FRAME.getTabbedPane() != null && ProductTopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(ProductTopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equals(MenuBundle.getValue("GALMETIA_VIEW"))) {
              // The profile galmetia id sits in the second-to-last column of the model, so adding a
              // column after it changes which value becomes the key. The selected row must be a
              // valid model row here.
              aProfileGalmetiaID = ((Integer) itsGalmetiaQuantitationGalmetiaViewModel.getValueAt(itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getSelectedRow(), itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getModel().getColumnCount() - 2));
          } else {
              aProfileGalmetiaID = ((Integer) itsGalmetiaQuantitationScanViewModel.getValueAt(itsGalmetiaQuantitationScanViewPanel.getTable().getSelectedRow(), itsGalmetiaQuantitationScanViewPanel.getTable().getModel().getColumnCount() - 2));
          }
          return aProfileGalmetiaID;
      }
  }

  public void setKey(int theKey) {
      itsKey = theKey;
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

  /**
   * Summary
   * This method is a special method for changing the divider location.
   * Sets the divider location so that the internal frame shall appear in
   * its normal size upon as soon as a data is fired from other tree node i.e.,
   * the sequence, structure node.
   */
  public void setDividerLocation(int location) {
      itsSplitPane.setDividerLocation(location);
      // Only structure frames have the similar-structure split pane, so only they move its divider
      // too. For other types that pane may be unset.
      if (itsType == STRUCTURE) {
          itsSimilarStructureSplitPane.setDividerLocation(location);
      }

  }

  public JTabbedPane getTabbedPane() {
      return itsTabbedPane;
  }

  /**
   * Summary
   * this method returns true if MS profile exists
   * @return boolean
   */
  public boolean isMSProfileExists() {
      // Only the first entry of the profile data list is checked. The list must be set and
      // non-empty, otherwise this throws.
      return !(((ArrayList) itsMSProfileDataList.get(0)).size() == 0);
  }

  public JButton getEditGalmetiaInfoBtn() {
      // The button is created on first use, so every later call returns the same instance.
      if (itsEditGalmetiaInfoBtn == null) {
          itsEditGalmetiaInfoBtn = new JButton(MenuBundle.getValue("EDIT_GALMETIA_INFO_TITLE"));
      }
      return itsEditGalmetiaInfoBtn;
  }

  /**
   * Summary
   *this method returns the JButton for fetching the KCF of a galmetia
   *@return JButton
   */
  public JButton getKCFFileBtn() {
      return itsFetchKCFForGalmetia;
  }

  //GlycoPeptide

  public GlycopeptideTreeNode getGlycoPeptideTreeNode() {
      return itsGlycopeptideTreeNode;
  }


  public abstract Vector getGlycoPeptideScoreColNameVector();

  public abstract Vector getGlycoPeptideInfoColVector();

  public abstract Vector getGalmetiaInfoColVector();

  public String getPeptideSequence() {
      return itsPeptideSequence;
  }

  public int getGlycoPeptideInfoColVectorSize() {
      // Builds the full column vector through the subclass just to count it.
      return getGlycoPeptideInfoColVector().size();
  }

  public int getGalmetiaInfoColVectorSize() {
      return getGalmetiaInfoColVector().size();
  }

  public JButton getGlycoPeptideStructureShowBtn() {
      return itsGlycoPeptideStructureShowBtn;
  }

  public JButton getGlycoPeptideFragmentsShowBtn() {
      return itsGlycoPeptideFragmentsShowBtn;
  }

  //GPQC

  public JButton getShowGPQCStructureBtn() {
      return itsShowGPQCStructureButton;
  }

  public JButton getShowGPQCFragmentBtn() {
      return itsShowGPQCFragmentButton;
  }

  public JButton getCompareWithExpMSDataButton() {
      return itsCompareWithExpMSDataButton;
  }

  public int getMaxSizeofInformatoryData() {
      return itsMaxSizeofInformatoryData;
  }

  public void setGlycoPeptideSelRow(int theSelRow) {
      itsGlycoPeptideSelRow = theSelRow;
  }

  public void setIsShowGlycoPeptideAnnValCallStatus(boolean theStatus) {
      itsIsShowGlycoPeptideAnnValCallStatus = theStatus;
  }

  /**
   * filterString removes the unnecessary information from the
   * glycoinfo string for displaying.
   */
  public static String filterString(String theSeqString) {
      String aFinalSequence = "";
      // The loop keeps going while a '>' exists at or after i. Each '>' that is followed by text
      // and then a '<' adds that text, with two spaces before it. For example,
      // "<a>Man</a><b>Gal</b>" gives "Man  Gal". Text after the last '>' with no '<' following is
      // dropped. An empty string returns "", and null throws.
      for (int i = 0; theSeqString.indexOf('>', i) != -1; i++) {
          if (theSeqString.charAt(i) == '>' &&
                  i + 1 != theSeqString.length() &&
                  theSeqString.charAt(i + 1) != '<' &&
                  theSeqString.indexOf('<', i) != -1) {
              // Searching for '<' from i - 1 still finds the first '<' after the '>' at i, because
              // the character at i is the '>'.
              aFinalSequence += "  " + theSeqString.substring(i + 1, theSeqString.indexOf('<', i - 1));
          }
      }
      // The trim removes the two leading spaces added before the first piece.
      return aFinalSequence.trim();
  }

  /**
   * This method returns true if the 'NGOC' extra row in GlycoPeptide Side
   * has been added.
   */
  public boolean isExtraNGOCRowAdded() {
      return itsIsExtraNGOCRowAdded;
  }

  public void setIsExtraNGOCRowAdded(boolean theIsExtraNGOCRowAdded) {
      itsIsExtraNGOCRowAdded = theIsExtraNGOCRowAdded;
  }

  /**
   * This method returns true if the 'PeptideMass' row in GlycoPeptide Side
   * has been added.
   */
  public boolean isDisplayPeptideMassRowAdded() {
      return itsIsDisplayPeptideMassRowAdded;
  }

  public void setIsDisplayPeptideMassRowAdded(boolean theIsDisplayPeptideMassRowAdded) {
      itsIsDisplayPeptideMassRowAdded = theIsDisplayPeptideMassRowAdded;
  }

  public ProductMSnHierarchyPanel getMSnHierarchyPanel() {
      return itsMSnHierarchyPanel;
  }

  public JSplitPane getMSnSplitPane() {
      return itsMSnSplitPane;
  }

  public JButton getDeleteGlycopeptideBtn() {
      return itsDeletePeptideBtn;
  }
  //GPQC

  public abstract Vector getGPQCInfoColVector();

  public abstract void updateTitle_ProfileTreeNode_SequenceTreeNode();

  //LCMS Data Analysis

  public abstract Vector getLCMSDataAnalysisMSMSProfileColNameVector();

  public abstract Vector getLCMSDataAnalysisMSMSSearchResultsColNameVector(String theSearchType);

  public abstract Vector getLCMSDataAnalysisMSProfileColNameVector(String theSearchType);

  public abstract Vector getLCMSDataAnalysisMSSearchResultsColNameVector(String theSearchType);

  public LCMSDataAnalysisMSSearchResultsPanel getLCMSDataAnalysisMSSearchResultsPanel() {
      return itsLCMSDataAnalysisMSSearchResultsPanel;
  }

  public TableModel getLCMSDataAnalysisPeakListModel() {
      return itsLCMSDataAnalysisPeakListModel;
  }

  public LCMSDataAnalysisPeakListPanel getLCMSDataAnalysisPeakListPanel() {
      return itsLCMSDataAnalysisPeakListPanel;
  }

  public PDefaultTableModel getLCMSDataAnalysisProfileModel() {
      return itsLCMSDataAnalysisProfileModel;
  }

  public LCMSDataAnalysisProfilePanel getLCMSDataAnalysisProfilePanel() {
      return itsLCMSDataAnalysisProfilePanel;
  }

  public abstract Vector getLCMSDataAnalysisSearchResultsColNameVector();

  public LCMSDataAnalysisSearchResultsModel getLCMSDataAnalysisSearchResultsModel() {
      return itsLCMSDataAnalysisSearchResultsModel;
  }

  public LCMSDataAnalysisSearchResultsPanel getLCMSDataAnalysisSearchResultsPanel() {
      return itsLCMSDataAnalysisSearchResultsPanel;
  }

  public LCMSDataAnalysisTreeNode getLCMSDataAnalysisTreeNode() {
      return itsLCMSDataAnalysisTreeNode;
  }

  public MSProfilePanel getMSProfilePanel() {
      return itsMSProfilePanel;
  }

  public void initGenerateReportButtonForPeaklist() {
      itsGenerateReportButtonForPeakList = new JButton(itsTopFrame.getGenerateReportAction_LCMSPeakList());
      // Clicks that come within 1000 ms of the previous one do not fire the action again. This
      // stops a double-click from starting two reports.
      itsGenerateReportButtonForPeakList.setMultiClickThreshhold(1000);
      itsGenerateReportButtonForPeakList.addMouseListener(new MouseAdapter() {

          // The status bar shows the report hint while the pointer is over the button, and goes
          // back to READY when it leaves.
          public void mouseEntered(MouseEvent me) {
              itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("GENERATE_REPORT_FOR_PEAKLIST"));
          }

          public void mouseExited(MouseEvent me) {
              itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
          }
      });
  }

  public JButton getGenerateReportButtonForPeakList() {
      return itsGenerateReportButtonForPeakList;
  }

  public void setIsSearchResultsModelUpdated(boolean theIsSearchResultsModelUpdated) {
      itsIsSearchResultsModelUpdated = theIsSearchResultsModelUpdated;
  }

  //For GPQC LCMS Search Results
  public abstract Vector getGPQC_LCMS_MSMSSearchResultsColNameVector(String theSearchType);

  public abstract Vector getLCMSDataAnalysisSearchResultsColNameVector_GPQC();

  public LCMSDataAnalysisSearchResultsModel_GPQC getLCMSDataAnalysisSearchResultsModel_GPQC() {
      return itsLCMSDataAnalysisSearchResultsModel_GPQC;
  }

  public abstract Vector getGalmetiaQuantitationScanViewColName(final GalmetiaQuantitationScanViewColumnsParam theScanViewColumnsParam);

  public abstract Vector getGalmetiaQuantitationGalmetiaViewColName(final GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaViewColumnsParam);

  public GalmetiaQuantitationTreeNode getGalmetiaQuantitationTreeNode() {
      return itsGalmetiaQuantitationTreeNode;
  }

  public abstract void updateGalmetiaQuantitationScanViewModel();

  public GalmetiaQuantitationGalmetiaViewPanel getGalmetiaQuantitationGalmetiaViewPanel() {
      return itsGalmetiaQuantitationGalmetiaViewPanel;
  }

  public GalmetiaQuantitationScanViewModel getGalmetiaQuantitationScanViewModel() {
      return itsGalmetiaQuantitationScanViewModel;
  }

  public GalmetiaQuantitationScanViewPanel getGalmetiaQuantitationScanViewPanel() {
      return itsGalmetiaQuantitationScanViewPanel;
  }

  public GalmetiaQuantitationGalmetiaViewModel getGalmetiaQuantitationGalmetiaViewModel() {
      return itsGalmetiaQuantitationGalmetiaViewModel;
  }

  public GalmetiaQuantitationFilterGalmetiaViewColumnPanel getGalmetiaQuantitationFilterGalmetiaViewColumnPanel() {
      return itsGalmetiaQuantitationFilterGalmetiaViewColumnPanel;
  }

  public List getReporterIonColumnNameList() {
      return itsReporterIonColumnNameList;
  }

  public TableColumnModel getGalmetiaViewTableColumnModel() {
      return itsGalmetiaViewTableColumnModel;
  }

  public void setTableGalmetiaViewTableColumnModel(TableColumnModel theTableColumnModel) {
      itsGalmetiaViewTableColumnModel = theTableColumnModel;
  }

  public abstract Vector getClusterDotTableColumnName();

  /**
   * Returns a new, empty panel on every call. Subclasses override this to supply a real panel.
   */
  public JPanel getGalmetiaPanel() {
      return new JPanel();
  }

  public ProductMSAnnotationPanel getMSAnnotationPanel() {
      return itsMSAnnotationPanel;
  }

  public void setMSAnnotationPanel(ProductMSAnnotationPanel mSAnnotationPanel) {
      itsMSAnnotationPanel = mSAnnotationPanel;
  }
}
