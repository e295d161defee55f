package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.data.PeptideTemplateParameters;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.manager.GPQCManager;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.glycomics.utility.spanning_table.ColumnGroup;
import com.braderen.glycomics.utility.spanning_table.GroupableTableHeader;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class GPQCSearch_HTPDialog extends PAbstractDlg {

    private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 7;

    private static int HIDDEN_COL_PROFILE_NO = 8;

    private boolean isToDisplayLastSearch = false;

    private FloatField itsParentIonError;

    private FloatField itsPeaksErrorTol;

    private JButton itsAdvanceBtn;

    private JButton itsResetBtn;

    private JButton itsDefaultBtn;

    private JButton itsFragPatternBtn;

    private int MAX_PROFILE_ALLOWED = 500;

    private JComboBox itsIonModeComboBox;

    private JComboBox itsAdductComboBox;

    public StandardSearchParameters itsStandardSearchParameters;

    private XMLParameter itsXMLParameter;

    private JComboBox itsProductChargeState;

    private GPQCManager itsGPQCManager;

    private PComboBox itsSelectProfileCmb;

    private PComboBox itsChildProfileCmb;

    private Vector itsChildProfileMSLevelVector;

    private DoubleField itsPrecursorIonMZ;

    private JTextArea itsProtienseqArea;

    private JTable itsDataTable;

    private PDefaultTableModel itsTableModel;

    private JCheckBox itsIncludeSubCheckBox = null;

    private JButton itsEditBttn;

    private JButton itsCustomizeReportBtn;

    private JRadioButton itsSwissProdProtienIDRbt;

    private JTextField itsSwissProdIDTxt;

    private PComboBox itsEnzymeUsedCmb;

    private JRadioButton itsProtienSeqRadioBtn;

    private JRadioButton itsLoadPeptideSeqRadioBtn;

    private JButton itsErrorTollerenceBtn;

    private JRadioButton itsLoadProtienInfoRadioBtn;

    private PComboBox itsN_TerminalCmb;

    private PComboBox itsC_TerminalCmb;

    private PComboBox itsCysteineCmb;

    private PComboBox itsMethionineCmb;

    private JButton itsGeneratePeptidesBtn;

    private Dimension itsAllCmbDimension;

    private Dimension itsTolCmbDimension;

    private PDefaultTableModel itsPeptideTableModel;

    private JTable itsPepDataTable;

    private List itsSelectedPeptideInfoList;

    private JButton itsNextBtn;

    private JButton itsPreviousBtn;

    private JButton itsRemovePeptideBtn;

    private JButton itsEditPeptideBtn;

    private JButton itsSaveAsTemplateBtn;

    private JButton itsUpdateModificationBtn;

    public static boolean itsIsSpecifiedPeptides = false;

    public static boolean itsIsProtienVerifiedPeptides = false;

    private List itsGSyte2ValidInfoList;

    private JButton itsCancel1Btn;

    private JButton itsHelp1Btn;

    private JRadioButton itsNewPeptideSeqRbt;

    private JRadioButton itsSavedTemplateRbt;

    private JComboBox itsSavedTempComboBox;

    private JButton itsAddPeptideBtn;

    private JButton itsRemoveTemplateBtn;

    private PComboBox itsMSLevelCombo;

    private UserDefAdductCombinationPanel itsOtherAdductPanel;

    private JCheckBox itsFirstNo_MisedcleavageChkBox;

    private JCheckBox itsSecondNo_MisedcleavageChkBox;

    private JCheckBox itsThirdNo_MisedcleavageChkBox;

    private JCheckBox itsSearchSpecifiedIonCheckBx;

    private JButton itsIButton;

    private boolean isAgilentCEFFileType;

    private boolean isForLCMSHTPSearch;

    /**
     * Only the SELECTED event is handled. Swing fires a DESELECTED event for the old item too, and
     * handling both would repopulate the child combo twice.
     */
    class MSLevelItemListener implements ItemListener {
        public void itemStateChanged(ItemEvent theEvent) {
            Object aItem = ((PComboBox) theEvent.getSource()).getSelectedItem();
            if (theEvent.getStateChange() == ItemEvent.SELECTED) {
                repopulateChildComboForMsLevel(aItem);
            }
        }
    }

    class MyDefaultProfileTableModel extends PDefaultTableModel {
        public MyDefaultProfileTableModel(Vector theRowData, Vector theColVector) {
            super(theRowData, theColVector);
        }

        public Class getColumnClass(int c) {
            // The type of each column is taken from row 0, so an empty table or a null in row 0
            // gives a null class. Renderers then fall back to the table's default lookup.
            if (getValueAt(0, c) != null)
                return getValueAt(0, c).getClass();
            else
                return null;
        }

        /**
         * Column 0 is never sorted; a click on it only returns the index. Other columns are sorted
         * through the row comparator in GPQC mode.
         */
        public int sortColumn(int theCol) {
            if (theCol != 0) {
                setHeaderProperties(theCol);
                getRowComparator().setGPQC(true);
                sort(theCol, theCol);
            }
            return theCol;
        }

        /**
         * Profile rows are read-only; selection still works.
         */
        public boolean isCellEditable(int row, int col) {
            return false;
        }

    }

    protected void initializeComponents() {
        super.initializeComponents();
        try {
            String aDISPLAY_PREVIOUS_SEARCH = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("DISPLAY_PREVIOUS_SEARCH_PERFORMED");
            if (aDISPLAY_PREVIOUS_SEARCH == null)
                aDISPLAY_PREVIOUS_SEARCH = "1"; // By default display will be there
            // These indexes are static, so each new dialog rewrites them before building the
            // table, and the values follow the last dialog initialized. The column list built
            // below must add columns in the same order these indexes assume.
            if (Utility.getIntFromString(aDISPLAY_PREVIOUS_SEARCH) == 0) {
                // With the last-search column absent, the two trailing columns move one place
                // left: name, time, scan no, MS level, m/z, charge at 0 to 5, Min MZ at 6, Profile
                // No at 7.
                HIDDEN_COL_MIN_MZ_OF_PROFILE = 6;
                HIDDEN_COL_PROFILE_NO = 7;
                isToDisplayLastSearch = false;
            } else {
                // With the last-search column present at index 6, Min MZ sits at 7 and Profile No
                // at 8.
                HIDDEN_COL_MIN_MZ_OF_PROFILE = 7;
                HIDDEN_COL_PROFILE_NO = 8;
                isToDisplayLastSearch = true;
            }
            // The LC-MS search adds an ion species column after charge, so every later column
            // shifts right by one. For example, with the last-search column shown, Min MZ goes
            // from 7 to 8, Profile No from 8 to 9, and the last-search column from 6 to 7.
            if (isForLCMSHTPSearch) {
                HIDDEN_COL_MIN_MZ_OF_PROFILE += 1;
                HIDDEN_COL_PROFILE_NO += 1;
                HTP_LAST_SEARCH_COL = 7;
            } else
                HTP_LAST_SEARCH_COL = 6;
            itsAllCmbDimension = new Dimension(100, 22);
            itsTolCmbDimension = new Dimension(50, 22);
            itsSwissProdIDTxt = new JTextField();
            itsSwissProdIDTxt.setPreferredSize(new Dimension(100, 22));
            itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCED"));
            itsAdvanceBtn.setMnemonic('F');
            itsAdvanceBtn.setDefaultCapable(false);
            itsDefaultBtn = new JButton(MenuBundle.getValue("DEFAULT"));
            itsDefaultBtn.setMnemonic('D');
            itsDefaultBtn.setDefaultCapable(false);
            itsNextBtn = new JButton(MenuBundle.getValue("NEXT") + "  >>");
            itsNextBtn.setMnemonic('N');
            itsNextBtn.setDefaultCapable(false);
            itsNextBtn.addActionListener(itsBtnListener);
            itsPreviousBtn = new JButton("<<  " + MenuBundle.getValue("PREVIOUS"));
            itsPreviousBtn.setMnemonic('P');
            itsPreviousBtn.setDefaultCapable(false);
            itsPreviousBtn.addActionListener(itsBtnListener);
            itsGeneratePeptidesBtn = new JButton(MenuBundle.getValue("VERIFY_PROTEIN_BTN"));
            itsGeneratePeptidesBtn.setMnemonic('V');
            itsGeneratePeptidesBtn.addActionListener(itsBtnListener);
            itsResetBtn = new JButton(MenuBundle.getValue("RESET"));
            itsResetBtn.setMnemonic('R');
            itsResetBtn.setDefaultCapable(false);
            itsResetBtn.setEnabled(false);
            // These fields read itsXMLParameter and itsStandardSearchParameters, so both must be
            // set before this method runs. If either is null, the exception is caught below and
            // the rest of this block is skipped, leaving the later fields unset.
            itsParentIonError = new FloatField(itsXMLParameter.getDefaultParentIonError(),
                    itsStandardSearchParameters.getParent_Ion_Error_Min(),
                    itsStandardSearchParameters.getParent_Ion_Error_Max(),
                    itsStandardSearchParameters.getParent_Ion_Error_default(), 12);
            itsPeaksErrorTol = new FloatField(itsXMLParameter.getDefaultPeakTolerance(),
                    itsStandardSearchParameters.getPeak_tolerence_Min(),
                    itsStandardSearchParameters.getPeak_tolerence_Max(),
                    itsStandardSearchParameters.getPeak_tolerence_default(), 12);
            itsPrecursorIonMZ = new DoubleField(itsXMLParameter.getDefaultParentIon(),
                    itsStandardSearchParameters.getMYZ_Min(), itsStandardSearchParameters.getMYZ_Max(),
                    itsStandardSearchParameters.getMYZ_default(), 12);
            itsIncludeSubCheckBox = new JCheckBox(MenuBundle.getValue("INCLUDE_SUBSTITUENT"), false);
            itsIncludeSubCheckBox.setMnemonic('B');
            if (isAgilentCEFFileType) {
                itsSearchSpecifiedIonCheckBx = new JCheckBox(MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH") + ".");
                itsSearchSpecifiedIonCheckBx.setMnemonic('B');
                ClassLoader aImageLoader = this.getClass().getClassLoader();
                itsIButton = new JButton(new ImageIcon(aImageLoader.getResource("images/Info.png")));
                itsIButton.setFocusPainted(false);
                itsIButton.setRolloverIcon(new ImageIcon(aImageLoader.getResource("images/Info_Rollover.png")));
                itsIButton.setPressedIcon(new ImageIcon(aImageLoader.getResource("images/Info_Pressed.png")));
                itsIButton.setBorderPainted(false);
                itsIButton.setPreferredSize(new Dimension(21, 21));
                itsIButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent theActionEvent) {
                        AgilentCEFSpecifiedIonMSGDlg aDlg = new AgilentCEFSpecifiedIonMSGDlg(itsParentFrame);
                        aDlg.showDlg();
                    }
                });
            }
            // Unused in the code shown here.
            char[] aAllowedChar = {'A', 'R', 'N', 'D', 'C', 'E', 'Q', 'G', 'H', 'I', 'L', 'K', 'M', 'F', 'P', 'S', 'T',
                    'W', 'Y', 'V'};
            itsErrorTollerenceBtn = new JButton(MenuBundle.getValue("ERROR_TOLLERENCE_BTN"));
            itsErrorTollerenceBtn.setMnemonic('T');
            itsErrorTollerenceBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // the complete dialog will be initialized every time & not just its model
                    ErrorToleranceDlg aErrorTolranceDlg = new ErrorToleranceDlg(itsParentFrame,
                            itsStandardSearchParameters, itsXMLParameter);
                    aErrorTolranceDlg.showDlg();
                    itsStandardSearchParameters = aErrorTolranceDlg.getStandardParameter();
                }
            });
            itsErrorTollerenceBtn.setEnabled(true);
            ButtonGroup aButtonGroup = new ButtonGroup();
            ButtonGroup aButtonGroup_2 = new ButtonGroup();
            itsProtienSeqRadioBtn = new JRadioButton(MenuBundle.getValue("PROTIEN_SEQUENCE"));
            itsProtienSeqRadioBtn.setMnemonic('P');
            itsLoadPeptideSeqRadioBtn = new JRadioButton(MenuBundle.getValue("LOAD_PEPTIDE_SEQUENCE") + ":");
            itsSwissProdProtienIDRbt = new JRadioButton(MenuBundle.getValue("SWISS_PROT_PROTIEN_ID") + ":");
            itsSwissProdProtienIDRbt.setMnemonic('W');
            itsLoadProtienInfoRadioBtn = new JRadioButton(MenuBundle.getValue("PROTIEN_INFORMATION"));
            // There are two independent groups: the protein source (sequence or Swiss-Prot ID) and
            // the input kind (protein information or peptide sequence). Each group allows one
            // selection.
            aButtonGroup.add(itsProtienSeqRadioBtn);
            aButtonGroup.add(itsSwissProdProtienIDRbt);
            aButtonGroup_2.add(itsLoadProtienInfoRadioBtn);
            aButtonGroup_2.add(itsLoadPeptideSeqRadioBtn);
            itsLoadProtienInfoRadioBtn.addActionListener(itsBtnListener);
            itsLoadPeptideSeqRadioBtn.addActionListener(itsBtnListener);
            itsLoadProtienInfoRadioBtn.setSelected(true);
            itsProtienSeqRadioBtn.addActionListener(itsBtnListener);
            itsSwissProdProtienIDRbt.addActionListener(itsBtnListener);
            itsParentIonError.validateOnFocusLost(true);
            itsPeaksErrorTol.validateOnFocusLost(true);
            itsPrecursorIonMZ.validateOnFocusLost(true);
            itsSwissProdProtienIDRbt.setSelected(true);
            itsOkBtn.setText(MenuBundle.getValue("SEARCH"));
            // Index 0 is a prompt label, not a charge. Charges 1 to 8 follow as strings.
            String[] aChargeArr = {MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"), "1", "2", "3", "4", "5", "6", "7",
                    "8"};
            itsProductChargeState = new JComboBox(aChargeArr);
            itsProductChargeState.setSelectedItem(MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"));
            itsSelectProfileCmb = new PComboBox(getProfileNamesByThread().toArray());
            // At least 5 rows are shown in the popup. With more profiles, all of them are shown
            // without scrolling.
            itsSelectProfileCmb
                    .setMaximumRowCount(itsSelectProfileCmb.getItemCount() >= 5 ? itsSelectProfileCmb.getItemCount() : 5);
            itsChildProfileCmb = new PComboBox();
            itsChildProfileCmb.setEnabled(false);
            itsSelectProfileCmb.addItemListener(new myItemListener());
            itsChildProfileCmb.addItemListener(new myItemListener());
            itsChildProfileMSLevelVector = new Vector();
            Vector aMsLevelVector = new Vector();
            // Agilent CEF files offer MS level 2 only. Other files offer All, levels 1 to 7, and
            // N/A.
            if (isAgilentCEFFileType)
                aMsLevelVector.add("2");
            else {
                aMsLevelVector.add("All");
                aMsLevelVector.add("1");
                aMsLevelVector.add("2");
                aMsLevelVector.add("3");
                aMsLevelVector.add("4");
                aMsLevelVector.add("5");
                aMsLevelVector.add("6");
                aMsLevelVector.add("7");
                aMsLevelVector.add("N/A");
            }
            itsMSLevelCombo = new PComboBox(aMsLevelVector.toArray());
            // Index 2 is the item "2" in the full list, so the LC-MS search starts at MS level 2.
            // If the list ever holds only "2" (Agilent CEF), this index is out of range and the
            // exception skips the rest of this block.
            if (isForLCMSHTPSearch)
                itsMSLevelCombo.setSelectedIndex(2);
            else
                itsMSLevelCombo.setSelectedIndex(0);
            // The combo is disabled here, but its selection is already set, so the listener added
            // next fires only on later changes.
            itsMSLevelCombo.setEnabled(false);
            itsMSLevelCombo.setPreferredSize(new Dimension(48, 22));
            itsMSLevelCombo.setMaximumSize(new Dimension(48, 22));
            itsMSLevelCombo.setMinimumSize(new Dimension(48, 22));
            itsMSLevelCombo.addItemListener(new MSLevelItemListener());
            Vector aColVector = new Vector();
            Vector aDataVector = new Vector();
            aColVector.add(MenuBundle.getValue("PROFILE_NAME_DOUBLE"));
            aColVector.add(MenuBundle.getValue("RETENTION_TIME_COLUMN_LBL"));
            aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO_DOUBLE"));
            aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL_DOUBLE"));
            aColVector.add(MenuBundle.getValue("PARENT_ION_MBYZ_DOUBLE"));
            aColVector.add(MenuBundle.getValue("CHARGE_HTP_DOUBLE"));
            // The order of the optional columns must match the index arithmetic at the top of this
            // method: ion species before last search, and both before the two hidden trailing
            // columns.
            if (isForLCMSHTPSearch)
                aColVector.add(MenuBundle.getValue("ION_SPECIES"));
            if (isToDisplayLastSearch)
                aColVector.add(MenuBundle.getValue("LAST_SEARCH_DOUBLE"));
            // These two must stay last. They are hidden from view by index below but kept in the
            // model.
            aColVector.add("Min MZ of profile");
            aColVector.add("Profile No"); // COL for Profile No
            itsTableModel = new MyDefaultProfileTableModel(aDataVector, aColVector);
            // The row and column counts given here are replaced when the model is set on the next
            // line.
            itsDataTable = new JTable(4, 8);
            itsDataTable.getTableHeader().setReorderingAllowed(false);
            itsDataTable.setModel(itsTableModel);
            itsTableModel.addHeaderListener(itsDataTable.getTableHeader());
            setHeaderImages();
            // Hiding the Min MZ of profile column and then the Profile No column, which shifts into the same index.
            itsDataTable.removeColumn(itsDataTable.getColumnModel().getColumn(HIDDEN_COL_MIN_MZ_OF_PROFILE));
            itsDataTable.removeColumn(itsDataTable.getColumnModel().getColumn(HIDDEN_COL_MIN_MZ_OF_PROFILE));
            TableCellRenderer aRenderer = new CustomTableCellRenderer();
            itsDataTable.setDefaultRenderer(Object.class, aRenderer);
            itsDataTable.getColumnModel().getColumn(0).setMinWidth(200);
            itsDataTable.getColumnModel().getColumn(0).setMaxWidth(450);
            // Added peptide table col.
            Vector aPepColVector = new Vector();
            Vector aPepDataVector = new Vector();
            aPepColVector.add("#");
            aPepColVector.add(MenuBundle.getValue("START_END"));
            aPepColVector.add(MenuBundle.getValue("PEPTIDE_SEQUENCE_1"));
            aPepColVector.add(MenuBundle.getValue("G_SITE_1_TBL_HEADER"));
            aPepColVector.add(MenuBundle.getValue("GALMETIA_T_1_TBL_HEADER"));
            aPepColVector.add(MenuBundle.getValue("G_SITE_2_TBL_HEADER"));
            aPepColVector.add(MenuBundle.getValue("GALMETIA_T_2_TBL_HEADER"));
            aPepColVector.add(MenuBundle.getValue("PEP_MASS"));
            aPepColVector.add(MenuBundle.getValue("PEPTIDE_MODIFICATION"));
            itsPeptideTableModel = new MyDefaultPeptideTableModel(aPepDataVector, aPepColVector);
            itsPepDataTable = new JTable(4, 7);
            itsPepDataTable.getTableHeader().setReorderingAllowed(false);
            itsPepDataTable.setModel(itsPeptideTableModel);
            TableCellRenderer aDefaultRenderer = new CustomPeptideTableCellRenderer();
            try {
                itsPepDataTable.setDefaultRenderer(Object.class, aDefaultRenderer);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The grouped header must be installed before the column group is built, because the
            // group takes its columns from this table's column model.
            itsPepDataTable.setTableHeader(new GroupableTableHeader(itsPepDataTable.getColumnModel()));
            TableColumnModel aTabelColMod = itsPepDataTable.getColumnModel();
            ColumnGroup aColumnGrp = new ColumnGroup(MenuBundle.getValue("GPQC_PEPTIDE_TABLE_COL_SITES_OF_GLYCOSYLATION"));
            // Columns 3 to 6 (the two glycosylation sites and their galmetia types) share one
            // spanning header.
            aColumnGrp.add(aTabelColMod.getColumn(3));
            aColumnGrp.add(aTabelColMod.getColumn(4));
            aColumnGrp.add(aTabelColMod.getColumn(5));
            aColumnGrp.add(aTabelColMod.getColumn(6));
            GroupableTableHeader aGrpHeader = (GroupableTableHeader) itsPepDataTable.getTableHeader();
            aGrpHeader.addColumnGroup(aColumnGrp);
            // A height of 40 leaves room for two header rows: the group caption and the column
            // names.
            aGrpHeader.setPreferredSize(new Dimension(aGrpHeader.getSize().width, 40));
            itsPepDataTable.setTableHeader(aGrpHeader);
            itsPepDataTable.updateUI();
            itsPepDataTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() { // writing new mouse motion for pep table
                public void mouseMoved(MouseEvent me) {
                    itsPepDataTable.getTableHeader().setToolTipText(
                            itsPepDataTable.getColumnName(itsPepDataTable.getTableHeader().columnAtPoint(
                                    new Point(me.getX(), me.getY()))));
                }
            });
            itsPeptideTableModel.addHeaderListener(itsPepDataTable.getTableHeader());
            setHeaderImagesGPQC(); // Setting Glycomics Utility Table Images
            itsPepDataTable.getColumnModel().getColumn(0).setCellRenderer(aDefaultRenderer);
            itsPepDataTable.getColumnModel().getColumn(3).setCellRenderer(aDefaultRenderer);
            itsPepDataTable.getColumnModel().getColumn(5).setCellRenderer(aDefaultRenderer);
            itsPepDataTable.getColumnModel().getColumn(4).setCellEditor(new GalmetiaTypeEditor());
            itsPepDataTable.getColumnModel().getColumn(4).setCellRenderer(new GalmetiaTypeRenderer());
            itsPepDataTable.getColumnModel().getColumn(6).setCellEditor(new GalmetiaTypeEditor());
            itsPepDataTable.getColumnModel().getColumn(6).setCellRenderer(new GalmetiaTypeRenderer());
            itsPepDataTable.getColumnModel().getColumn(2).setCellRenderer(new MyToolTipRenderrer());
            // Column 8 is the modification column. The click and cursor handlers below use the
            // same index, so these must move together if the peptide columns change.
            itsPepDataTable.getColumnModel().getColumn(8).setCellRenderer(
                    new PeptideModificationCustomTableCellRenderer());
            try {
                itsPepDataTable.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent theMouseEvent) {
                        int aColumnNo = itsPepDataTable.columnAtPoint(theMouseEvent.getPoint());
                        int aRowNo = itsPepDataTable.rowAtPoint(theMouseEvent.getPoint());
                        // Before the dialog opens, any pending modification edits are validated.
                        // aRowNo is used directly as an index into itsSelectedPeptideInfoList, so
                        // the table rows must stay in the same order as that list.
                        if (aColumnNo == 8) {
                            if (!validatePeptideModificationChanges()) {
                                return; // return if couldn't be updated.
                            }
                            PeptideInfo aPeptideInfo = (PeptideInfo) itsSelectedPeptideInfoList.get(aRowNo);
                            PeptideModificationsCompositeData aPeptideStandardParam = itsGPQCManager.getPeptideModificationsCompositeDataObject(aPeptideInfo);
                            PeptideModificationDlg aDialog = new PeptideModificationDlg(itsParentFrame, "Help", "Help",
                                    itsXMLParameter, aPeptideInfo.getPeptideSeq(), aPeptideStandardParam, 4);
                            aDialog.showDlg();
                        }
                    }
                });
                itsPepDataTable.addMouseMotionListener(new MouseMotionAdapter() {
                    public void mouseMoved(MouseEvent theMouseEvent) {
                        int aColumnNo = itsPepDataTable.columnAtPoint(theMouseEvent.getPoint());
                        if (aColumnNo == 8)
                            itsPepDataTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
                        else
                            itsPepDataTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        super.mouseMoved(theMouseEvent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            itsEditBttn = new JButton(MenuBundle.getValue("EDIT_HTP"));
            itsEditBttn.setMnemonic('E');
            itsCustomizeReportBtn = new JButton(MenuBundle.getValue("EXPORT_PARAMETERS_BTN_TITLE"));
            itsCustomizeReportBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    itsParentFrame.launchHTPExportReportDlg(4, false, null);
                }
            });
            itsCustomizeReportBtn.setMnemonic('R');
            String[] ar = {MenuBundle.getValue("NEGATIVE"), MenuBundle.getValue("POSITIVE")};
            itsIonModeComboBox = new PComboBox(ar);
            // The list is copied so the label change does not touch the parameter's own list.
            // indexOf returns -1 when "Formate" is missing, and set then throws; the catch below
            // then skips the adduct panel and frag button.
            List aTempAdductList = new ArrayList(itsXMLParameter.getAdductList());
            aTempAdductList.set(aTempAdductList.indexOf("Formate"), "Formate (HCOO\u207B )");
            itsAdductComboBox = new PComboBox(aTempAdductList.toArray());
            itsOtherAdductPanel = new UserDefAdductCombinationPanel(itsParentFrame, itsXMLParameter,
                    itsStandardSearchParameters.getUserDefAdductCombinationData(), itsIonModeComboBox, itsAdductComboBox,
                    itsStandardSearchParameters.isWithHydrogenAdduct(), itsStandardSearchParameters.getSelectedAdduct());
            itsFragPatternBtn = new JButton(MenuBundle.getValue("FRAGMENTATION_PATTERN"));
            itsFragPatternBtn.addActionListener(itsBtnListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This part runs even if the block above failed. Each modification combo starts with
        // "None", followed by the keys of its map in sorted order.
        List aNewTempList = new ArrayList();
        List aTempList = new ArrayList(itsXMLParameter.getNTerminalModificationMap().keySet());
        Collections.sort(aTempList);
        aNewTempList.add("None");
        aNewTempList.addAll(aTempList);
        itsN_TerminalCmb = new PComboBox(aNewTempList.toArray());
        itsN_TerminalCmb.setPreferredSize(new Dimension(115, 22));
        aNewTempList = new ArrayList();
        aTempList = new ArrayList(itsXMLParameter.getCTerminalModificationMap().keySet());
        Collections.sort(aTempList);
        aNewTempList.add("None");
        aNewTempList.addAll(aTempList);
        itsC_TerminalCmb = new PComboBox(aNewTempList.toArray());
        itsC_TerminalCmb.setPreferredSize(new Dimension(115, 22));
        aNewTempList = new ArrayList();
        aTempList = new ArrayList(itsXMLParameter.getCysteineModificationMap().keySet());
        Collections.sort(aTempList);
        aNewTempList.add("None");
        aNewTempList.addAll(aTempList);
        itsCysteineCmb = new PComboBox(aNewTempList.toArray());
        itsCysteineCmb.setPreferredSize(new Dimension(115, 22));
        aNewTempList = new ArrayList();
        aTempList = new ArrayList(itsXMLParameter.getMethionineModificationMap().keySet());
        Collections.sort(aTempList);
        aNewTempList.add("None");
        aNewTempList.addAll(aTempList);
        itsMethionineCmb = new PComboBox(aNewTempList.toArray());
        itsMethionineCmb.setPreferredSize(new Dimension(115, 22));
        // The sequence area is disabled until a protein-sequence input is chosen, and takes the
        // parent's background to look inactive.
        itsProtienseqArea = new JTextArea(3, itsSwissProdIDTxt.getColumns() * 2);
        itsProtienseqArea.setLineWrap(true);
        itsProtienseqArea.setEnabled(false);
        itsProtienseqArea.setBackground(getParent().getBackground());
        itsProtienseqArea.setDocument(new ProtienSequenceDocument());
        List aNewTempList1 = new ArrayList();
        List aTempList1 = ProteinDataBase.getEnzymeNameList();
        // "Select any" at index 0 is the no-enzyme placeholder.
        aNewTempList1.add("Select any");
        aNewTempList1.addAll(aTempList1);
        itsEnzymeUsedCmb = new PComboBox(aNewTempList1.toArray());
        // A null miss-cleavage list leaves the array null. The array is not used further in this
        // method.
        Object[] aMissClvgVal = null;
        List aMissClvgList = itsXMLParameter.getMissClvgList();
        if (aMissClvgList != null)
            aMissClvgVal = aMissClvgList.toArray();
        itsRemovePeptideBtn = new JButton(MenuBundle.getValue("REMOVE_PEPTIDES_GPQC"));
        itsRemovePeptideBtn.addActionListener(new PeptideTableActionListener());
        itsRemovePeptideBtn.setEnabled(false);
        itsRemovePeptideBtn.setMnemonic('R');
        itsEditPeptideBtn = new JButton(MenuBundle.getValue("EDIT_PEPTIDE_GPQC"));
        itsEditPeptideBtn.addActionListener(new PeptideTableActionListener());
        itsEditPeptideBtn.setEnabled(false);
        itsEditPeptideBtn.setPreferredSize(itsRemovePeptideBtn.getPreferredSize());
        itsEditPeptideBtn.setMnemonic('D');
        itsSaveAsTemplateBtn = new JButton(MenuBundle.getValue("SAVE_AS_TMP"));
        itsSaveAsTemplateBtn.addActionListener(new PeptideTableActionListener());
        itsSaveAsTemplateBtn.setEnabled(false);
        itsSaveAsTemplateBtn.setMnemonic('S');
        itsUpdateModificationBtn = new JButton(MenuBundle.getValue("UPDATE_MODIFICATION_GPQC"));
        itsUpdateModificationBtn.addActionListener(new PeptideTableActionListener());
        itsUpdateModificationBtn.setMnemonic('U');
        itsUpdateModificationBtn.setEnabled(false);
        itsCancel1Btn = new JButton(itsCancelBtn.getActionCommand());
        itsCancel1Btn.setPreferredSize(itsNextBtn.getPreferredSize());
        itsCancel1Btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeDialog();
            }
        });
        itsHelp1Btn = new JButton("Help");
        itsHelp1Btn.setMnemonic('H');
        itsHelp1Btn.setPreferredSize(itsNextBtn.getPreferredSize());
        itsHelp1Btn.addActionListener(itsBtnListener);
        ButtonGroup aButtonGroup = new ButtonGroup();
        itsNewPeptideSeqRbt = new JRadioButton(MenuBundle.getValue("NEW_PEPTIDE_SEQ") + ":");
        itsNewPeptideSeqRbt.setMnemonic('I');
        itsSavedTemplateRbt = new JRadioButton(MenuBundle.getValue("USE_SAVED_TMP") + ":");
        itsSavedTemplateRbt.setMnemonic('T');
        itsNewPeptideSeqRbt.addActionListener(new PeptideTableActionListener());
        itsSavedTemplateRbt.addActionListener(new PeptideTableActionListener());
        itsNewPeptideSeqRbt.setSelected(true);
        aButtonGroup.add(itsNewPeptideSeqRbt);
        aButtonGroup.add(itsSavedTemplateRbt);
        itsSavedTempComboBox = new PComboBox(getPeptideTemplateNames());
        itsSavedTempComboBox.setPreferredSize(new Dimension(130, 23));
        itsSavedTempComboBox.setSelectedIndex(0);
        itsSavedTempComboBox.addActionListener(new PeptideTableActionListener());
        itsSavedTempComboBox.setEnabled(false);
        // An item count of 1 means only the placeholder is present, so there are no saved
        // templates to choose from.
        if (itsSavedTempComboBox.getItemCount() == 1)
            itsSavedTemplateRbt.setEnabled(false);
        itsSavedTempComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // A cell edit still in progress is committed before the table is cleared or
                // refilled, so the edit is not lost or written into the wrong row.
                updateCellEditedValue_IfAny(itsPepDataTable); // Before Populating new values previous one should be saved.
                if (itsSavedTempComboBox.getItemCount() == 0)
                    return;
                // "Select any" clears the peptide table, but only while the saved-template mode is
                // active.
                if (itsSavedTempComboBox.getSelectedItem().equals("Select any")) {
                    if (itsSavedTemplateRbt.isSelected()) {
                        itsPeptideTableModel.getRowDataVector().removeAllElements();
                        itsPeptideTableModel.fireTableDataChanged();
                        if (itsSelectedPeptideInfoList != null) {
                            itsSelectedPeptideInfoList.clear();
                        }
                        setEnableDisableComponent();
                        setProteinModificationComboBoxes();
                    }
                } else {
                    if (itsSavedTemplateRbt.isSelected()) {
                        // Loading a template marks the peptides as user-specified rather than
                        // protein-verified. Both flags are static and shared across dialogs.
                        itsIsSpecifiedPeptides = true;
                        itsIsProtienVerifiedPeptides = false;
                        String aTemplateName = ((PComboBox) e.getSource()).getSelectedItem().toString();
                        PeptideTemplateParameters aParameter = ManagerFactory.getGlycopeptideManager().getPeptideTemplateParam(
                                aTemplateName);
                        try {
                            // A fresh list is made so that later removals do not change the
                            // template's own list. If the template is not found, the exception is
                            // printed and the table keeps its old rows.
                            itsSelectedPeptideInfoList = new ArrayList();
                            itsSelectedPeptideInfoList.addAll(aParameter.getPeptideInfoObjList());
                            setProteinModificationComboBoxes();
                            populatePeptideDataTable(itsSelectedPeptideInfoList);
                        } catch (Exception theExcep) {
                            theExcep.printStackTrace();
                        }
                        // This runs even if the template failed to load, and recomputes from
                        // whatever list is current.
                        itsGSyte2ValidInfoList = getGSite2ValidInfoList();
                    }
                }
            }
        });
        itsRemoveTemplateBtn = new JButton(MenuBundle.getValue("EDIT_PEP_TEMPLATE"));
        itsRemoveTemplateBtn.setMnemonic('E');
        itsRemoveTemplateBtn.addActionListener(new PeptideTableActionListener());
        itsRemoveTemplateBtn.setEnabled(false);
        itsRemoveTemplateBtn.setPreferredSize(itsGeneratePeptidesBtn.getPreferredSize());
        itsAddPeptideBtn = new JButton(MenuBundle.getValue("ADD_PEPTIDE"));
        itsAddPeptideBtn.setMnemonic('A');
        itsAddPeptideBtn.addActionListener(new PeptideTableActionListener());
        // All template and peptide controls start disabled. They are enabled elsewhere, once the
        // input mode allows them.
        itsNewPeptideSeqRbt.setEnabled(false);
        itsAddPeptideBtn.setEnabled(false);
        itsSavedTemplateRbt.setEnabled(false);
        itsSavedTempComboBox.setEnabled(false);
        itsRemoveTemplateBtn.setEnabled(false);
        itsFirstNo_MisedcleavageChkBox = new JCheckBox("0");
        itsSecondNo_MisedcleavageChkBox = new JCheckBox("1");
        itsThirdNo_MisedcleavageChkBox = new JCheckBox("2");
        updateProtienModificationValues();
        String aSHOW_HTP_PROFILE_LIMITS = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("USE_HTP_PROFILE_LIMITS");
        if (aSHOW_HTP_PROFILE_LIMITS == null)
            aSHOW_HTP_PROFILE_LIMITS = "1";
        // A value of 1 (also the default when the key is absent) gives the lower limit of 10000.
        // Any other value raises it to 15000. The field's own initializer value of 500 is always
        // overwritten here.
        if (Utility.getIntFromString(aSHOW_HTP_PROFILE_LIMITS) == 1) {
            MAX_PROFILE_ALLOWED = 10000;
        } else {
            MAX_PROFILE_ALLOWED = 15000;
        }
    }

    /**
     * Model index of the last-search column: 6, or 7 when the ion species column is present. It is
     * set in initializeComponents.
     */
    public static int HTP_LAST_SEARCH_COL = 6;

}
