package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.ScanData;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Dialog that lists the scans of one or more Thermo RAW files in tables, one tab per file when
 * several are loaded, so the user can pick scans to load. Lists indexed by tab (itsTablesList,
 * itsSelFileNameList, the polarity labels and the relative-intensity arrays) are filled in the
 * same loop, so index i in each refers to the same tab.
 */
public class LoadThermoRAWScanDialog extends PAbstractDlg {

  private TopFrame itsTopFrame;
  private JButton itsLoadScanButton, itsSelectAllButton, itsCancelButton;
  private JRadioButton itsShowOnlyRadioButton, itsShowAllRadioButton;

  private JTable itsScanTable;

  private Map itsScanDataMap = new HashMap();
  private boolean isStructNodeSel = false;

  private boolean itsIsMultipleFileUpload = false;
  private List itsTablesList, itsScanFilePathList, itsSelFileNameList;

  private JTabbedPane itsTabbedPane;
  private Map itsAlreadyLoadedScanNoListMap;

  private boolean isGlycoPeptideCase;
  private String itsActualFidFileName;
//  SELECT ALL
  private boolean [] itsIsSelectAll;

  private JButton itsResetButton;

  private int itsMSType = 2;
  private JComboBox[] itsMsTypeComboList;
  private JRadioButton[] itsShowOnlyRadioBtnList;
  private JComboBox itsMSTypeCombo;
   private JRadioButton itsShowOnlyRBTActual;
  private Map itsScanFilePathTabIndexMap;

  private boolean [] itsIsRelIntensityPercentCheckList;
  private double [] itsRelIntensityValueList;
  private String[] itsRelIntensityOperatorList;

  private boolean aIsMSLevelOne = false;

  private JLabel []itsPolarityLblList;
    
    
  class ThermoScansInfoTableModel extends PDefaultTableModel {

    public ThermoScansInfoTableModel(Vector theRowData, Vector theColVector) {
      super(theRowData, theColVector);
    }

    /**
     * The column type comes from row 0, so it is null when the first row holds null in that
     * column.
     */
    public Class getColumnClass(int c) {
      if (getValueAt(0, c) != null) {
        return getValueAt(0, c).getClass();
      } else {
        return null;
      }
    }

    /**
     * Without a structure node or glycopeptide search, the editable columns are 2 (precursor m/z),
     * 4 (default charge) and 9 (the last column). The other layout has one fewer charge column, so
     * only column 8, its last column, can be edited.
     */
    public boolean isCellEditable(int row, int col) {

      if (!isGlycoPeptideCase && !isStructNodeSel) {
        if (col == 2 || col == 4 || col == 9) {
          return true;
        } else {
          return false;
        }
      } else {
        if (col == 8) {
          return true;
        } else {
          return false;
        }
      }
    }   // end of isCellEditable function

    /**
     * A pending cell edit is committed before sorting so the typed value moves with its row. Any
     * failure while finding the table is ignored, so sorting still goes ahead.
     */
    public int sortColumn(int theCol) {
      try {
        int aSelIndex = itsTabbedPane.getSelectedIndex();
        if (!itsTablesList.isEmpty()) {
          JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
          if (aScanTable != null) {
            updateCellEditedValue_IfAny(aScanTable);
          }
        }
      } catch (Exception e) {
      }

      if (!isGlycoPeptideCase && !isStructNodeSel) {
        // Column 3 holds the charge read from the file and is left unsorted. In the glycopeptide
        // and structure-node layout no column is sorted at all.
        if (theCol == 3) {  // doNot allow charge constraints sort
          return theCol;
        }
      } else {
        return theCol;
      }

      setHeaderProperties(theCol);
      getRowComparator().setFromScanDlg(true);
      getRowComparator().setIsLoadThermoScanDialog(true);
      sort(theCol, theCol);
      return theCol;
    }   // end of sortColumn function
  }    // end of ThermoScansInfoTableModel class

  /**
   * Rebuilds the selected tab's table from its scan data, keeping edits the user has already made.
   * For an FID file the list of already loaded scans is looked up under the FID name, not the
   * tab's key.
   */
  private void resetTableModel() {

    int aSelIndex = itsTabbedPane.getSelectedIndex();
    String aFileName = (String) itsSelFileNameList.get(aSelIndex);
    Map aScanDataMap = (Map) itsScanDataMap.get(aFileName);
    String aTempFileName = aFileName;
    if (!itsActualFidFileName.equals("")) {
      aTempFileName = itsActualFidFileName;
    }

    List aAlreadySelScanNoList = (List) itsAlreadyLoadedScanNoListMap.get(aTempFileName);
    JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
    updateCellEditedValue_IfAny(aScanTable);

    ThermoScansInfoTableModel aTableModel = new ThermoScansInfoTableModel(new Vector(), createColumnNameVector());
    // Cleared before createRowVector, which sets it again while building the rows.
    aIsMSLevelOne = false;
    aTableModel.setModel(createRowVector(aScanDataMap, aAlreadySelScanNoList, aFileName));
    aScanTable.setModel(aTableModel);

    // Replacing the model also replaces the table's columns, so header settings must be applied
    // again.
    if (!isStructNodeSel && !isGlycoPeptideCase) {
      setTableHeaderProperties(aScanTable);
      ((PDefaultTableModel) aScanTable.getModel()).fireTableDataChanged();
      resetTableModel(false);
    } else {
      createTableForGlycoPeptideCase(aScanTable);
    }
  }

  protected void setLayout() {

    // dialog takes 90% of the screen width
    int aWidth = (int) (Toolkit.getDefaultToolkit().getScreenSize().width * 0.9);
    // The full layout has the extra charge column and the per-tab controls, so it is given more
    // height.
    if (!isGlycoPeptideCase && !isStructNodeSel) {
      setSize(new Dimension(aWidth, 550));
    } else {
      setSize(new Dimension(aWidth, 400));
    }
    setResizable(false);
    setLocation(itsTopFrame.getHorizontalLocation(getSize()), itsTopFrame.getVerticalLocation(getSize()));
    setVisible(true);
  }

  private JPanel createButtonPanel() {

    itsLoadScanButton = new JButton(MenuBundle.getValue("LOAD_SCAN_BTTN"));
    itsLoadScanButton.setMnemonic(KeyEvent.VK_L);
    itsSelectAllButton = new JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
    itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
    itsCancelButton = new JButton(MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN"));
    itsCancelButton.setMnemonic(KeyEvent.VK_C);

    itsSelectAllButton.addActionListener(itsBtnListener);
    itsCancelButton.addActionListener(itsBtnListener);
    itsLoadScanButton.addActionListener(itsBtnListener);
    itsLoadScanButton.setSize(new Dimension(50, 50));

    itsResetButton = new JButton(MenuBundle.getValue("RESET"));
    itsResetButton.setMnemonic(KeyEvent.VK_R);
    itsResetButton.addActionListener(itsBtnListener);
    itsResetButton.setPreferredSize(itsSelectAllButton.getPreferredSize());

    JPanel aButtonPanel = new JPanel();
    aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.X_AXIS));

    // The combo index is the MS level minus one, so the default itsMSType of 2 selects "2".
    String[] aMsTypes = {"1", "2", "3","4","5","6","7","8","9"};
    JComboBox aMsTypeSelectionCombo = new JComboBox(aMsTypes);
    aMsTypeSelectionCombo.setPreferredSize(new Dimension(40, 20));
    aMsTypeSelectionCombo.setSelectedIndex(itsMSType - 1);
    // Starts disabled because "show all" is the default radio choice.
    aMsTypeSelectionCombo.setEnabled(false);

    // Only slot 0 is filled here. This panel holds the shared controls, and the per-tab ones come
    // from createRadioBtnPanel.
    itsMsTypeComboList[0] = aMsTypeSelectionCombo;
    itsShowOnlyRadioBtnList[0] = itsShowOnlyRadioButton;
    itsMSTypeCombo = itsMsTypeComboList[0];
    System.out.println("itsMSTypeCombo==>"+itsMSTypeCombo);
      itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[0];
      
    itsMSTypeCombo.addActionListener(itsBtnListener);

    JPanel aTempPanel = new JPanel();
    aTempPanel.add(itsShowAllRadioButton);
    aTempPanel.add(new JLabel("      "));

    aTempPanel.add(itsShowOnlyRadioButton);
    aTempPanel.add(aMsTypeSelectionCombo);
    aTempPanel.add(new JLabel("only"));

    aButtonPanel.add(aTempPanel);
    aButtonPanel.add(Box.createRigidArea(new Dimension(100, 0)));

    aTempPanel = new JPanel(new FlowLayout());
    // Reset and Select All are offered only in the full layout. Cancel is hidden when a structure
    // node is selected.
    if (!isStructNodeSel && !isGlycoPeptideCase) {
      aTempPanel.add(itsResetButton);
      aTempPanel.add(itsSelectAllButton);
    }
    aTempPanel.add(itsLoadScanButton);
    if (!isStructNodeSel) {
      aTempPanel.add(itsCancelButton);
    }

    aButtonPanel.add(aTempPanel);
    return aButtonPanel;
  }

  private void initGUI() {

    JPanel aMainPanel = new JPanel(new BorderLayout());

    //JRadioButton node
    itsShowOnlyRadioButton = new JRadioButton(MenuBundle.getValue(
        "LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
    itsShowOnlyRadioButton.setMnemonic(KeyEvent.VK_H);

    itsShowAllRadioButton = new JRadioButton(MenuBundle.getValue(
        "LOAD_SCAN_SHOW_ALL_SCANS"));
    itsShowAllRadioButton.setMnemonic(KeyEvent.VK_S);

    itsShowAllRadioButton.addActionListener(itsBtnListener);
    itsShowOnlyRadioButton.addActionListener(itsBtnListener);

    ButtonGroup aButtonGroup = new ButtonGroup();
    aButtonGroup.add(itsShowOnlyRadioButton);
    aButtonGroup.add(itsShowAllRadioButton);
    // The combo box above starts disabled to match this default.
    itsShowAllRadioButton.setSelected(true);

    itsTablesList = new ArrayList();
    itsScanFilePathTabIndexMap = new HashMap();

    if (!isStructNodeSel && !isGlycoPeptideCase) {
      JPanel aTopPanel = createTopPanel();
      aMainPanel.add(aTopPanel, BorderLayout.NORTH);
    }

    if (itsIsMultipleFileUpload) {

      itsSelFileNameList = new ArrayList();
      itsTabbedPane = new JTabbedPane();
      itsTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
      itsTabbedPane.addChangeListener(new LoadScanTabbedPaneListener());

      // Tab order follows this map's iteration order. Entry i is paired with
      // itsScanFilePathList.get(i), so both must list the files in the same order.
      Iterator aIt = itsScanDataMap.keySet().iterator();

      int aTabbedPanesNo = 0;
      while (aIt.hasNext()) {

        String aFileName = (String) aIt.next();

        Map aScanDataMap = (Map) itsScanDataMap.get(aFileName);
        String aTempFileName = aFileName;
          itsPolarityLblList = new JLabel[itsScanFilePathList.size()];
        Iterator<ScanData> aIterator=aScanDataMap.values().iterator();
        // The tab's polarity is taken from its first scan. The scan map must not be empty, or
        // next() throws NoSuchElementException.
        ScanData aData=aIterator.next();
        String aTemp=aData.getPolarity();
        itsPolarityLblList[aTabbedPanesNo]=new JLabel(aTemp);
        if (!itsActualFidFileName.equals("")) {
          aTempFileName = itsActualFidFileName;
        }

        List aAlreadySelScanNoList = (List) itsAlreadyLoadedScanNoListMap.get(aTempFileName);
        aIsMSLevelOne = false;
        Vector aRowDataVector = createRowVector(aScanDataMap, aAlreadySelScanNoList,aFileName);
        createTable(aRowDataVector);

        JScrollPane aScrollPane = new JScrollPane(itsScanTable);
        itsScanTable.setRowSelectionAllowed(true);
        itsScanTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itsScanTable.setColumnSelectionAllowed(false);
        JPanel aInnerPanel = new JPanel(new BorderLayout());
        aInnerPanel.setBorder(BorderFactory.createEtchedBorder());

        aInnerPanel.add(createRadioBtnPanel(aTabbedPanesNo), BorderLayout.NORTH);
        aInnerPanel.add(aScrollPane, BorderLayout.CENTER);

        if (!isGlycoPeptideCase && !isStructNodeSel) {
          JPanel aTabSpecificPanel = createTabSpecificBtnPanel(aTabbedPanesNo);
          aInnerPanel.add(aTabSpecificPanel, BorderLayout.SOUTH);
        }

        // An FID file shows its actual file name on the tab, but other lists still use the map
        // key.
        if (itsActualFidFileName.equals("")) { // Normal FILE
          itsTabbedPane.addTab(aFileName, aInnerPanel);
        } else {  //  FID File
          itsTabbedPane.addTab(itsActualFidFileName, aInnerPanel);
        }

        itsTablesList.add(itsScanTable);
        itsSelFileNameList.add(aFileName);

        // Lets a file path be mapped back to its tab index.
        itsScanFilePathTabIndexMap.put((String) itsScanFilePathList.get(aTabbedPanesNo),
            aTabbedPanesNo);

        if (!isStructNodeSel && !isGlycoPeptideCase) {
          // Each tab starts with the relative-intensity filter off: a threshold of 0.0 with
          // operator ">=".
          itsIsRelIntensityPercentCheckList[aTabbedPanesNo] = false;
          itsRelIntensityValueList[aTabbedPanesNo] = 0.0;
          itsRelIntensityOperatorList[aTabbedPanesNo] = ">=";
        }
        aTabbedPanesNo = aTabbedPanesNo + 1;

      }

//  SELECT ALL
//InitializeItsSelectList

      itsIsSelectAll = new boolean[itsTabbedPane.getTabCount()];

      // One Select All flag per tab, so the tab's state is kept when the user switches tabs.
      for (int i = 0; i < itsTabbedPane.getTabCount(); i++) {
        itsIsSelectAll[i] = false;
      }

      aMainPanel.add(itsTabbedPane, BorderLayout.CENTER);

    } else {  // SINGLE FILE CASE

      // The single-file case builds one table without tabs. itsTablesList still gets that table at
      // index 0.
      createTable(createRowVector());

      JScrollPane aScrollPane = new JScrollPane(itsScanTable);
      itsScanTable.setRowSelectionAllowed(true);
      itsScanTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      itsScanTable.setColumnSelectionAllowed(false);
      aMainPanel.add(aScrollPane, BorderLayout.CENTER);
      itsTablesList.add(itsScanTable);
    }

    new GlycoPeptideSearchParameters();

    JPanel OKcancelButtonPanel = createOKCancelButtonPanel();
    aMainPanel.add(OKcancelButtonPanel, BorderLayout.SOUTH);

    getContentPane().add(aMainPanel);
    // Enter triggers Load Scan.
    getRootPane().setDefaultButton(itsLoadScanButton);

  }       // end of initGUI function

  /**
   * Builds the table into itsScanTable. Callers read that field afterwards, so each call replaces
   * the table left by the previous one.
   */
  private void createTable(Vector theRowDataVector) {

    Vector aColumnNameVector = createColumnNameVector();
    Vector aRowDataVector = theRowDataVector;

    itsScanTable = new JTable(new ThermoScansInfoTableModel(new Vector(), aColumnNameVector)) {

      // JTable.setModel rebuilds the column model, which drops custom editors. They are attached
      // again after every model change in the full layout, where column 2 is m/z and column 4 is
      // the default charge.
      public void setModel(TableModel dataModel) {

        super.setModel(dataModel);
        if (!isGlycoPeptideCase && !isStructNodeSel) {
          getColumnModel().getColumn(2).setCellEditor(new InputTableCellEditor(2));
          getColumnModel().getColumn(4).setCellEditor(new InputTableCellEditor(1));
        }
      }
    };

    ((PDefaultTableModel) itsScanTable.getModel()).setModel(aRowDataVector);

    // The same editors are set directly on the first model as well.
    itsScanTable.getColumnModel().getColumn(2).setCellEditor(new InputTableCellEditor(2));
    itsScanTable.getColumnModel().getColumn(4).setCellEditor(new InputTableCellEditor(1));

    if (isGlycoPeptideCase || isStructNodeSel) {
      createTableForGlycoPeptideCase(itsScanTable);
    }

    setTableHeaderProperties(itsScanTable);

  }

  /**
   * create Vector of column names
   */
  private Vector createColumnNameVector() {

    // The column order must match the indices used in isCellEditable, sortColumn and the selection
    // code. The full layout has 10 columns (0 to 9), the other has 9.
    Vector aColNameVector = new Vector();
    aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
    aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL"));
    aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
    if (!isStructNodeSel && !isGlycoPeptideCase) {

      aColNameVector.add(MenuBundle.getValue("CHARGE_ST_FROM_FILE"));
      aColNameVector.add(MenuBundle.getValue("CHARGE_ST_DEFAULT"));

    } else {
      aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST"));
    }

    aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MASS_ANALYZER"));
    aColNameVector.add(MenuBundle.getValue("WIFF_SCAN_RETENTION_TIME"));
    aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_BASE_PEAK_INTENSITY"));
    aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_TOTAL_ION_CURRENT"));
    aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM"));

    return aColNameVector;

  }

  /**
   * Ticks column 9 in every row of the current table. In the multi-file case the current tab is
   * also flagged as fully selected.
   */
  private void selectAll() {

    if (itsIsMultipleFileUpload) {
      int aSelIndex = itsTabbedPane.getSelectedIndex();

      itsIsSelectAll[aSelIndex] = true;
      JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
      PDefaultTableModel aModel = (PDefaultTableModel) aScanTable.getModel();
      Vector aRowVector = aModel.getDataVector();
      for (int i = 0; i < aRowVector.size(); i++) {
        aScanTable.getModel().setValueAt(new Boolean(true), i, 9);
      }
    } else {

     PDefaultTableModel aModel = (PDefaultTableModel) itsScanTable.getModel();
      Vector aRowVector = aModel.getDataVector();
      for (int i = 0; i < aRowVector.size(); i++) {
        itsScanTable.getModel().setValueAt(new Boolean(true), i, 9);
      }
    }
  }

  /**
   * Clears column 9 in every row of the current table and removes the tab's Select All flag.
   */
  private void clearAll() {

    if (itsIsMultipleFileUpload) {
      int aSelIndex = itsTabbedPane.getSelectedIndex();

      itsIsSelectAll[aSelIndex] = false;
      JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
      PDefaultTableModel aModel = (PDefaultTableModel) aScanTable.getModel();
      Vector aRowVector = aModel.getDataVector();
      for (int i = 0; i < aRowVector.size(); i++) {
        aScanTable.getModel().setValueAt(new Boolean(false), i, 9);
      }

    } else {

      PDefaultTableModel aModel = (PDefaultTableModel) itsScanTable.getModel();
      Vector aRowVector = aModel.getDataVector();
      for (int i = 0; i < aRowVector.size(); i++) {
        itsScanTable.getModel().setValueAt(new Boolean(false), i, 9);
      }
    }
  }

  public boolean isMSOnlySelected() {
    return itsShowOnlyRadioButton.isSelected();
  }

  public boolean isShowAllSelected() {
    return itsShowAllRadioButton.isSelected();
  }
}
