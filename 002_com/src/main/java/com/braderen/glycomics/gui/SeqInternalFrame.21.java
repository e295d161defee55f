package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewFilterResultsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.SelectedGalmetiaInfo;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.GalmetiaQuantitationGalmetiaViewModel;
import com.braderen.product.data.GalmetiaQuantitationScanViewModel;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class SeqInternalFrame extends javax.swing.JInternalFrame
{
  public static double DIVIDER_SIZE_FACTOR = 1.25;
  private javax.swing.JSplitPane itsSplitPane;
  private TopFrame itsTopFrame;
  private GInfoPanel itsGInfoPanel;
  private MSAnnotationPanel itsMSAnnotationPanel;
  private SelectedGalmetiaInfo itsSelectedGalmetiaInfo;
  private static int itsEmptyProfile = 0;
  private javax.swing.JButton itsGalmetiaShowButton;
  private javax.swing.JButton itsSimilarGalmetiaShowButton;
  private javax.swing.JButton itsFragShowButton;
  private javax.swing.JButton itsSimilarFragShowButton;
  private GalmetiaQuantitationGalmetiaViewPanel itsGalmetiaQuantitationGalmetiaViewPanel;
  private GalmetiaQuantitationScanViewPanel itsGalmetiaQuantitationScanViewPanel;
  private GalmetiaQuantitationFilterGalmetiaViewColumnPanel itsGalmetiaQuantitationFilterGalmetiaViewColumnPanel;
  private javax.swing.table.TableColumnModel itsGalmetiaViewTableColumnModel;
  private GalmetiaQuantitationScanViewModel itsGalmetiaQuantitationScanViewModel;
  private GalmetiaQuantitationGalmetiaViewModel itsGalmetiaQuantitationGalmetiaViewModel;
  private List itsReporterIonColumnNameList = new ArrayList();
  private GalmetiaQuantitationTreeNode itsGalmetiaQuantitationTreeNode;
 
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
