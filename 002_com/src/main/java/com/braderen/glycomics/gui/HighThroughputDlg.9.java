package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.TemplateParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.StringField;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class HighThroughputDlg extends PAbstractDlg {
    private FloatField itsParentIonError, itsPeaksErrorTol;
    private JComboBox itsIonModeComboBox, itsDerivatizedComboBox, itsReducingEndComboBox;
    private JComboBox itsAdductComboBox;
    private XMLParameter itsXMLParameter;
    private JComboBox itsProductChargeState;
    private PComboBox itsSelectProfileCmb, itsChildProfileCmb;
    private Vector itsChildProfileMSLevelVector;
    private DoubleField itsPrecursorIonMZ;
    private JRadioButton itsModificationRbt, itsPeptideMassRbt, itsPeptideSeqRbt;
    private FloatField itsPeptideMassTxf;
    private StringField itsPeptideSeqTxf;
    /**
     * These are model column indices beyond the visible ones, holding each row's minimum profile
     * m/z and its profile number.
     */
    private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 6,
            HIDDEN_COL_PROFILE_NO = 7;
    private PDefaultTableModel itsTableModel;
    PComboBox itsTemplateCmb;
    private JButton itsPepModificationBttn;
    private JCheckBox itsTemplateChkBox;
    private PeptideParameter itsPeptideParameter;
    private Set itsInvalidPIMZProfileNameSet = new TreeSet();
    private Set itsInvalidPIMZProfileNoSet = new TreeSet();
    private UserDefAdductCombinationPanel itsOtherAdductPanel;
    JRadioButton itsDaRbt = null;

    private void repopulateChildComboForMsLevel(Object theSelectedMSLevel) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        createandUpdateCombobox();
        Vector aChildProfileNameVector = new Vector();
        Vector aChildProfileMSLevelVector = new Vector();
        int aMSLevel = -1;
        // For "All" the list refreshed by createandUpdateCombobox is kept unfiltered; the cursor
        // is reset before the early return.
        if (theSelectedMSLevel.toString().equals(
                "All")) {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        // "N/A" is matched to children whose MS level is stored as 0. Any other text must parse as
        // an int, or parseInt throws.
        if (theSelectedMSLevel.toString().equals("N/A")) {
            aMSLevel = 0;
        } else {
            aMSLevel = Integer.parseInt(theSelectedMSLevel.toString());
        }
        if (aMSLevel > -1) {
            for (int i = 0; i < itsChildProfileCmb.getItemCount(); i++) {
                if (!itsChildProfileCmb.getItemAt(i).toString().equals(
                        MenuBundle.getValue("SELECT_ANY"))
                        && !itsChildProfileCmb.getItemAt(i).toString().equals(MenuBundle.getValue("SELECT_ALL"))) {
                    // itsChildProfileMSLevelVector runs parallel to the combo items, so index i
                    // gives the MS level of item i; the two "select" entries at the top carry -1.
                    int aChileProfileMSLevel = ((Integer) itsChildProfileMSLevelVector.get(i)).intValue();
                    if (aChileProfileMSLevel == aMSLevel) {
                        aChildProfileNameVector.add(itsChildProfileCmb.getItemAt(i).toString());
                        aChildProfileMSLevelVector.add(aChileProfileMSLevel);
                    }
                }
            }
        }
        // Rebuilding keeps the parallel layout: the two "select" entries come first, each paired
        // with MS level -1, followed by the filtered profiles.
        itsChildProfileCmb.removeAllItems();
        itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
        itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
        itsChildProfileMSLevelVector.removeAllElements();
        itsChildProfileMSLevelVector.add(-1);
        itsChildProfileMSLevelVector.add(-1);
        for (int i = 0; i < aChildProfileNameVector.size(); i++) {
            // A profile whose name already appears in column 0 of the table is left out, so it
            // cannot be chosen twice.
            if (this.itsTableModel.getRowCount() > 0) {
                boolean isAdded = true;
                for (int j = 0; j < this.itsTableModel.getRowCount(); j++) {
                    if (this.itsTableModel.getValueAt(j, 0).toString().equals(aChildProfileNameVector.get(i).toString())) {
                        isAdded = false;
                        break;
                    }
                }
                if (isAdded) {
                    itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
                    itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
                }
            } else {
                itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
                itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
            }
        }
        // When only the two "select" entries remain there is nothing to pick, so the combo is
        // disabled. It is never re-enabled here.
        if (itsChildProfileCmb.getItemCount() <= 2) {
            itsChildProfileCmb.setEnabled(false);
        }
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void updateDefaultParam() {
        int aProfileNo = 0;
        // If the child combo is enabled, the profile number comes from the child together with its
        // parent; if not, it comes from the parent profile alone.
        if (itsChildProfileCmb.isEnabled()) {
            aProfileNo = itsParentFrame.getProfileManager().getProfileModule().getProfileNo(itsChildProfileCmb.getSelectedItem().toString(), itsSelectProfileCmb.getSelectedItem().toString());
        } else {
            aProfileNo = itsParentFrame.getProfileManager().getProfileModule().getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);
        }
        DefaultParameter aParam = itsParentFrame.getGalmetiaModule().getDefaultParameters(aProfileNo);
        if (aParam != null) {
            try {
                // Precursor m/z values below 160 are treated as unset, so the field is cleared and
                // the charge-state list is disabled.
                if (aParam.getPrecursorMbyZ() >= 160) {
                    itsPrecursorIonMZ.setText(aParam.getPrecursorMbyZ() + "");

                    updateChargeState(aParam.getChargeList(), true, aParam.getSelChargeState());
                } else {
                    itsPrecursorIonMZ.setText("");
                    updateChargeState(null, false, -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            itsPrecursorIonMZ.setText("");
            updateChargeState(null, false, -1);

        }
    }


    private void showModDlg() {
        PeptideModInfoDlg aDlg = new PeptideModInfoDlg(itsParentFrame, itsXMLParameter);
        aDlg.showDlg();
    }

    class MyDefaultTableModel extends PDefaultTableModel {
        public MyDefaultTableModel(Vector theRowData, Vector theColVector) {
            super(theRowData, theColVector);
        }

        /**
         * The column class is taken from the value in row 0, so rows are expected to share one
         * type per column. If that cell is null, null is returned.
         */
        public Class getColumnClass(int c) {
            if (getValueAt(0, c) != null)
                return getValueAt(0, c).getClass();
            else
                return null;
        }

        public int sortColumn(int theCol) {
            // Column 0 is never sorted; the given index is returned either way.
            if (theCol != 0) {
                setHeaderProperties(theCol);
                getRowComparator().setIsHTP(true);
                sort(theCol, theCol);
            }
            return theCol;
        }
    }


    private void updateDEMOTemplateParam() {
        try {
            TemplateParameters aParam = new TemplateParameters();
            // The fixed demo template selects combo indices through the 1-based values it stores;
            // for example derivatisation 2 selects index 1.
            aParam.setDerivitisation(2);
            aParam.setIonMode(1);
            aParam.setSelectedAdduct("Na");
            aParam.setSelReducingEnd("Free");
            aParam.setRBttnNoSel(1);
            itsTemplateChkBox.setSelected(true);
            itsTemplateCmb.addItem(MSGBundle.getValue("DEMO_TEMPLATE_NAME"));
            itsTemplateCmb.setSelectedItem(MSGBundle.getValue("DEMO_TEMPLATE_NAME"));
            itsDaRbt.setSelected(true);
            // Da must be selected before the tolerance values are set, so they are checked against
            // the limits for Da.
            setMinMaxFor_DifferentUNIT(true, true);
            itsParentIonError.setValue(aParam.getParentIonError());
            itsPeaksErrorTol.setValue(aParam.getPeakTolerance());
            itsDerivatizedComboBox.setSelectedIndex(aParam.getSelectedDerivitisation() - 1);
            itsIonModeComboBox.setSelectedIndex(aParam.getSelectedIonMode() - 1);
            // Multiple Adducts is chosen only for user-defined adduct combinations, and the panel
            // then receives the same combination data.
            if (aParam.isUserDefAdductCombinationForSearch()) {
                itsAdductComboBox.setSelectedItem("Multiple Adducts");
            } else {
                itsAdductComboBox.setSelectedItem(aParam.getSelectedAdduct());
            }
            if(aParam.isUserDefAdductCombinationForSearch()){
                itsOtherAdductPanel.setParameters(aParam.getUserDefAdductCombinationData());
            }
            itsProductChargeState.setSelectedIndex(0);
            // RBttnNoSel picks the search target: 1 is modification with a reducing end, 2 is
            // peptide sequence, 3 is user-defined peptide mass. Each branch enables its own inputs
            // and clears the others.
            if (aParam.getRBttnNoSel() == 1) {
                itsModificationRbt.setSelected(true);
                itsReducingEndComboBox.setEnabled(true);
                itsReducingEndComboBox.setSelectedItem(aParam.getSelReducingEnd());
                itsPeptideSeqTxf.setText("");
                itsPeptideMassTxf.setText("");
                itsPeptideMassRbt.setEnabled(false);
                itsPeptideSeqRbt.setEnabled(false);
                itsPepModificationBttn.setEnabled(false);
            } else if (aParam.getRBttnNoSel() == 2) {
                itsPeptideSeqRbt.setSelected(true);
                itsPeptideSeqTxf.setEnabled(true);
                itsReducingEndComboBox.setSelectedIndex(0);
                itsReducingEndComboBox.setEnabled(false);
                itsPeptideSeqTxf.setText(aParam.getPeptideParameter().getPeptideSeq());
                itsPepModificationBttn.setEnabled(true);
                itsPeptideParameter = aParam.getPeptideParameter();
                itsPeptideMassTxf.setText("");
            }else if(aParam.getRBttnNoSel()==3){
                itsReducingEndComboBox.setSelectedIndex(0);
                itsPeptideSeqTxf.setText("");
                itsPeptideMassRbt.setSelected(true);
                itsPeptideMassTxf.setEnabled(true);
                itsPeptideMassTxf.setText(aParam.getUserDefinedMass()+"");
                itsPepModificationBttn.setEnabled(false);
                itsPeptideSeqTxf.setEnabled(false);
                itsReducingEndComboBox.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Every value is currently treated as valid.
    private boolean isValidDeconvolutedMZ(float thePrecIonMz, int theChargeState, int theProfileNo, float aMinMZ) {
        boolean isValid = true;
        if (isValid) {
            return isValid;
        } else {
            return isValid;
        }
    }

    private class CustomTableCellRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {
            Component cell =
                    super.getTableCellRendererComponent(
                            table, value, isSelected, hasFocus, row, column);
            // Columns 3 and 4 are read as float precursor m/z and int charge state; a non-numeric
            // cell throws here while rendering.
            if (!isValidDeconvolutedMZ(Float.parseFloat(table.getModel().getValueAt(row, 3).toString()),
                    Integer.parseInt(table.getModel().getValueAt(row, 4).toString()),
                    Integer.parseInt(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO).toString()),
                    Float.parseFloat(table.getModel().getValueAt(row, HIDDEN_COL_MIN_MZ_OF_PROFILE).toString()))) {
                cell.setBackground(new Color(255, 255, 234));
                // Red on a pale background marks a row whose precursor m/z failed
                // isValidDeconvolutedMZ; the row's profile name and number are kept in the invalid
                // sets while it shows red.
                cell.setForeground(Color.red);
                itsInvalidPIMZProfileNameSet.add(table.getModel().getValueAt(row, 0).toString());
                itsInvalidPIMZProfileNoSet.add(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO).toString());
            } else {
                // The sets hold strings, but the lookup uses the raw model value, so an entry is
                // removed only when that cell already holds a String.
                if (itsInvalidPIMZProfileNameSet.contains(table.getModel().getValueAt(row, 0))) {
                    itsInvalidPIMZProfileNameSet.remove(table.getModel().getValueAt(row, 0));
                }
                if (itsInvalidPIMZProfileNoSet.contains(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO))) {
                    itsInvalidPIMZProfileNoSet.remove(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO));
                }
                cell.setBackground(new Color(237, 248, 255));
                cell.setForeground(Color.black);
            }
            // Selection colours override both the valid and the invalid colours, so a selected
            // invalid row is not drawn in red.
            if (isSelected) {
                cell.setForeground(Utility.getSelectionFGColor());
                cell.setBackground(Utility.getSelectionBGColor());
            }
            return cell;
        }
    }

}
