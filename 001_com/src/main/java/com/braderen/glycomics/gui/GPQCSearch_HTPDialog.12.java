package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.manager.GPQCManager;
import com.braderen.glycomics.parser.control.PeptideGenerator;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Dialog for choosing the enzyme, missed cleavages and fixed modifications for a list of peptides;
 * combo index 0 is treated throughout as "no modification selected".
 */
public class GPQCSearch_HTPDialog extends PAbstractDlg {
    private XMLParameter itsXMLParameter;
    private GPQCManager itsGPQCManager;
    private PComboBox itsEnzymeUsedCmb;
    private PComboBox itsN_TerminalCmb;
    private PComboBox itsC_TerminalCmb;
    private PComboBox itsCysteineCmb;
    private PComboBox itsMethionineCmb;
    private PDefaultTableModel itsPeptideTableModel;
    private JTable itsPepDataTable;
    private List itsSelectedPeptideInfoList;
    private String itsEnzymeUsedValue;
    private String itsMiscleavageValue;
    private String itsNterminalValue;
    private String itsCterinalValue;
    private String itsCysteineValue;
    private String itsMithionineValue;

    /**
     * Builds a new modification list for one sequence from the current combo selections. Positions
     * are 1-based: N-terminal at 1, C-terminal at the sequence length, residues at index + 1.
     * Returns an empty list when every combo is at index 0.
     */
    private List getListOfModificationSelected(String thePeptideSequence) {
        List aListOfModificationSelected = new ArrayList();

        if (itsN_TerminalCmb.getSelectedIndex() == 0 && itsC_TerminalCmb.getSelectedIndex() == 0
                && itsCysteineCmb.getSelectedIndex() == 0 && itsMethionineCmb.getSelectedIndex() == 0) {
            // return with empty list
            return aListOfModificationSelected;
        }

        if (itsN_TerminalCmb.getSelectedIndex() > 0) {
            // N_Terminal is selected
            PeptideModification aPepMod = new PeptideModification();
            aPepMod.setModType("N_Terminal");

            // The selected item is the key into the N-terminal map; an item missing from the map
            // makes the cast result null and the call fails.
            double aModMass = ((ModificationData) itsXMLParameter.getNTerminalModificationMap()
                    .get(itsN_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
            aPepMod.setModMass(aModMass);

            aPepMod.setModPos(1);
            aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());

            aListOfModificationSelected.add(aPepMod);
        }

        if (itsC_TerminalCmb.getSelectedIndex() > 0) {
            // C_Terminal is selected
            PeptideModification aPepMod = new PeptideModification();
            aPepMod.setModType("C_Terminal");

            double aModMass = ((ModificationData) itsXMLParameter.getCTerminalModificationMap()
                    .get(itsC_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
            aPepMod.setModMass(aModMass);

            // For a 7-residue sequence the C-terminal entry sits at position 7, which is the same
            // slot as the last residue.
            aPepMod.setModPos(thePeptideSequence.length());
            aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());

            aListOfModificationSelected.add(aPepMod);
        }

        if (itsCysteineCmb.getSelectedIndex() > 0) {
            // cysteine is selected
            for (int i = 0; i < thePeptideSequence.length(); i++) {
                char aChar = thePeptideSequence.charAt(i);

                if (aChar == 'C') { // find character residue from peptide sequence
                    PeptideModification aPepMod = new PeptideModification();
                    aPepMod.setModType("Cysteine");

                    // The mass lookup runs again for every matching residue; every entry gets the
                    // same value.
                    double aModMass = ((ModificationData) itsXMLParameter.getCysteineModificationMap()
                            .get(itsCysteineCmb.getSelectedItem())).getModificationDeltaMass();
                    aPepMod.setModMass(aModMass);

                    aPepMod.setModPos(i + 1);
                    aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());

                    aListOfModificationSelected.add(aPepMod);
                }
            }
        }

        if (itsMethionineCmb.getSelectedIndex() > 0) {
            // Methionine is selected
            for (int i = 0; i < thePeptideSequence.length(); i++) {
                char aChar = thePeptideSequence.charAt(i);

                if (aChar == 'M') { // find character residue from peptide sequence
                    PeptideModification aPepMod = new PeptideModification();
                    aPepMod.setModType("Methionine");

                    double aModMass = ((ModificationData) itsXMLParameter.getMethionineModificationMap()
                            .get(itsMethionineCmb.getSelectedItem())).getModificationDeltaMass();
                    aPepMod.setModMass(aModMass);

                    aPepMod.setModPos(i + 1);
                    aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());

                    aListOfModificationSelected.add(aPepMod);
                }
            }
        }

        return aListOfModificationSelected;
    }

    private void updatePeptideSelectedModificationList(List thePeptideList) {
        Iterator aIt = thePeptideList.iterator();
        while (aIt.hasNext()) {
            PeptideInfo aPeptideInfo = (PeptideInfo) aIt.next();

            // Peptides that already carry modifications are updated in place: existing entries get
            // the current combo mass and description, and only missing modification types are
            // added. Peptides without modifications get a freshly built list instead.
            if (aPeptideInfo.hasModifications()) {
                boolean aNTermExist = false;
                boolean aCTermExist = false;
                boolean aCysExist = false;
                boolean aMetExist = false;

                Iterator aIterator = aPeptideInfo.getSelectedModificationsList().iterator();

                while (aIterator.hasNext()) {
                    PeptideModification aPeptideModification = (PeptideModification) aIterator.next();

                    if (aPeptideModification.getModType().equals("N_Terminal")) {
                        aNTermExist = true;

                        if (itsN_TerminalCmb.getSelectedIndex() > 0) // That mean N_terminal is selected
                        {
                            double aModMass = ((ModificationData) itsXMLParameter.getNTerminalModificationMap()
                                    .get(itsN_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
                            aPeptideModification.setModMass(aModMass);
                            aPeptideModification.setModDesc(itsN_TerminalCmb.getSelectedItem()
                                    .toString());
                        } else // Default value of selection is 0
                        {
                            // With no N-terminal choice the entry is kept but its mass is set to
                            // 0.0, so it stays in the list and still counts as existing; the
                            // description becomes the index-0 item text.
                            aPeptideModification.setModMass(0.0);
                            aPeptideModification.setModDesc(itsN_TerminalCmb.getSelectedItem()
                                    .toString());
                        }
                    }

                    if (aPeptideModification.getModType().equals("C_Terminal")) {
                        aCTermExist = true;

                        if (itsC_TerminalCmb.getSelectedIndex() > 0) // That mean C_terminal is selected
                        {
                            double aModMass = ((ModificationData) itsXMLParameter.getCTerminalModificationMap()
                                    .get(itsC_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
                            aPeptideModification.setModMass(aModMass);
                            aPeptideModification.setModDesc(itsC_TerminalCmb.getSelectedItem()
                                    .toString());
                        } else // Default value of selection is 0
                        {
                            aPeptideModification.setModMass(0.0);
                            aPeptideModification.setModDesc(itsC_TerminalCmb.getSelectedItem()
                                    .toString());
                        }
                    }

                    if (aPeptideModification.getModType().equals("Cysteine")) {
                        aCysExist = true;

                        // An entry is reset to mass 0.0 unless cysteine is selected and its
                        // position is positive.
                        if (itsCysteineCmb.getSelectedIndex() > 0 && aPeptideModification.getModPos() > 0) // That mean cysteine is selected
                        {
                            double aModMass = ((ModificationData) itsXMLParameter.getCysteineModificationMap()
                                    .get(itsCysteineCmb.getSelectedItem())).getModificationDeltaMass();
                            aPeptideModification.setModMass(aModMass);
                            aPeptideModification.setModDesc(itsCysteineCmb.getSelectedItem()
                                    .toString());
                        } else // default value of selection is 0
                        {
                            aPeptideModification.setModMass(0.0);
                            aPeptideModification.setModDesc(itsCysteineCmb.getSelectedItem()
                                    .toString());
                        }
                    }

                    if (aPeptideModification.getModType().equals("Methionine")) {
                        aMetExist = true;

                        // Same rule as for cysteine: a methionine entry keeps a real mass only
                        // when a methionine option is selected and its position is positive.
                        if (itsMethionineCmb.getSelectedIndex() > 0 && aPeptideModification.getModPos() > 0) // That mean methionine is selected
                        {
                            double aModMass = ((ModificationData) itsXMLParameter.getMethionineModificationMap()
                                    .get(itsMethionineCmb.getSelectedItem())).getModificationDeltaMass();
                            aPeptideModification.setModMass(aModMass);
                            aPeptideModification.setModDesc(itsMethionineCmb.getSelectedItem()
                                    .toString());
                        } else // default value of selection is 0
                        {
                            aPeptideModification.setModMass(0.0);
                            aPeptideModification.setModDesc(itsMethionineCmb.getSelectedItem()
                                    .toString());
                        }
                    }
                }


                // add the selected modifications that the peptide does not have yet
                if (aNTermExist == false)
                    if (itsN_TerminalCmb.getSelectedIndex() > 0) // That mean N_terminal is selected
                    {
                        PeptideModification aPepMod = new PeptideModification();
                        aPepMod.setModType("N_Terminal");

                        double aModMass = ((ModificationData) itsXMLParameter.getNTerminalModificationMap()
                                .get(itsN_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
                        aPepMod.setModMass(aModMass);

                        aPepMod.setModPos(1);
                        aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
                        aPeptideInfo.getSelectedModificationsList().add(aPepMod);
                    }

                if (aCTermExist == false)
                    if (itsC_TerminalCmb.getSelectedIndex() > 0) // That mean C_terminal is selected
                    {
                        PeptideModification aPepMod = new PeptideModification();
                        aPepMod.setModType("C_Terminal");

                        double aModMass = ((ModificationData) itsXMLParameter.getCTerminalModificationMap()
                                .get(itsC_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
                        aPepMod.setModMass(aModMass);

                        aPepMod.setModPos(aPeptideInfo.getPeptideSeq().length());
                        aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
                        aPeptideInfo.getSelectedModificationsList().add(aPepMod);
                    }

                // Adds one cysteine entry for every 'C' in the sequence. Example: "ACDCK" gets
                // entries at positions 2 and 4.
                if (aCysExist == false)
                    if (itsCysteineCmb.getSelectedIndex() > 0) // That mean cysteine is selected
                        for (int i = 0; i < aPeptideInfo.getPeptideSeq().length(); i++) {
                            char aChar = aPeptideInfo.getPeptideSeq().charAt(i);

                            if (aChar == 'C') { // find character residue from peptide sequence
                                PeptideModification aPepMod = new PeptideModification();
                                aPepMod.setModType("Cysteine");

                                double aModMass = ((ModificationData) itsXMLParameter.getCysteineModificationMap()
                                        .get(itsCysteineCmb.getSelectedItem())).getModificationDeltaMass();
                                aPepMod.setModMass(aModMass);

                                aPepMod.setModPos(i + 1);
                                aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
                                aPeptideInfo.getSelectedModificationsList().add(aPepMod);
                            }
                        }

                if (aMetExist == false)
                    if (itsMethionineCmb.getSelectedIndex() > 0) // That mean Methionine is selected
                        for (int i = 0; i < aPeptideInfo.getPeptideSeq().length(); i++) {
                            char aChar = aPeptideInfo.getPeptideSeq().charAt(i);

                            if (aChar == 'M') { // find character residue from peptide sequence
                                PeptideModification aPepMod = new PeptideModification();
                                aPepMod.setModType("Methionine");

                                double aModMass = ((ModificationData) itsXMLParameter.getMethionineModificationMap().get(itsMethionineCmb.getSelectedItem())).getModificationDeltaMass();
                                aPepMod.setModMass(aModMass);

                                aPepMod.setModPos(i + 1);
                                aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());
                                aPeptideInfo.getSelectedModificationsList().add(aPepMod);
                            }
                        }
            } else {
                List aSelectedModificationList = getListOfModificationSelected(aPeptideInfo.getPeptideSeq());
                aPeptideInfo.setSelectedModificationsList(aSelectedModificationList);
            }

            // The mass is recalculated for every peptide, whichever branch was taken, so the table
            // always reflects the current combo selections.
            double aPeptideMass = PeptideGenerator.calcPeptideSeqMass(aPeptideInfo.getPeptideSeq(), aPeptideInfo.getSelectedModificationsList());
            aPeptideInfo.setPeptideMass(aPeptideMass);

        }

        // Refreshes the table, the stored selection strings and the enabled state only after every
        // peptide in the list has been updated.
        updatePeptideDataTable(thePeptideList);
    }

    private void updatePeptideDataTable(List thePeptidesList) {
        if (thePeptidesList != null) {
            Vector aRowData = new Vector();
            int aRowCount = 0;
            Iterator aIterator = thePeptidesList.iterator();
            while (aIterator.hasNext()) {
                // The stored mass is read from column 7 before the iterator advances, so row N is
                // always compared with the N-th peptide; the list and the table rows are assumed
                // to be in the same order and of equal length.
                double aMass = Utility.getDoubleFromString((String) itsPeptideTableModel.getValueAt(
                        aRowCount, 7));
                PeptideInfo aPeptideInfo = (PeptideInfo) aIterator.next();
                // Exact double comparison: the cell is rewritten only when the recalculated mass
                // differs from the value parsed back from its text, so unchanged rows keep their
                // text.
                if (aPeptideInfo.getPeptideMass() != aMass) {
                    itsPeptideTableModel.setValueAt(
                            new StringBuilder().append(aPeptideInfo.getPeptideMass()).toString(), aRowCount, 7);
                }

                aRowCount++;
            }
            itsPeptideTableModel.fireTableDataChanged();
        }

        updateProtienModificationValues();
        setEnableDisableComponent();
    }

    /**
     * Commits any edit still open in column 4 or 6, so a typed value is not lost before the table
     * is read. Other columns are left as they are.
     */
    private void updateCellEditedValue_IfAny(JTable theTable) {
        int aCol = theTable.getSelectedColumn();

        if (aCol == 4 || aCol == 6) {
            // force to end editing and commit changes
            theTable.getColumnModel().getColumn(aCol).getCellEditor().stopCellEditing();
        }
    }

    /**
     * Stores the current combo texts and the missed-cleavage array as strings; selectedItem must
     * be non-null for every combo, or toString fails.
     */
    public void updateProtienModificationValues() {
        itsNterminalValue = itsN_TerminalCmb.getSelectedItem().toString();
        itsCterinalValue = itsC_TerminalCmb.getSelectedItem().toString();
        itsCysteineValue = itsCysteineCmb.getSelectedItem().toString();
        itsMithionineValue = itsMethionineCmb.getSelectedItem().toString();

        itsEnzymeUsedValue = itsEnzymeUsedCmb.getSelectedItem().toString();
        String[] aMissClv = updateNo_MisedcleavageArray();

        // Arrays.toString gives the bracketed form, for example "[0, 1, 2]"; the later toString
        // call returns the same text.
        String aMissClvStr = Arrays.toString(aMissClv);

        itsMiscleavageValue = aMissClvStr.toString();
    }

    /**
     * The combos are set from the first selected peptide's stored data only; other selected
     * peptides do not affect them. With no selection, all combos fall back to index 0.
     */
    private void setProteinModificationComboBoxes() {
        if (itsSelectedPeptideInfoList != null && itsSelectedPeptideInfoList.isEmpty() == false) {
            PeptideInfo aPeptideInfo = (PeptideInfo) itsSelectedPeptideInfoList.get(0);

            PeptideModificationsCompositeData aPeptideModificationsCompositeData = itsGPQCManager
                    .getPeptideModificationsCompositeDataObject(aPeptideInfo);

            // setSelectedItem receives the trimmed text; whether text that matches no entry
            // changes the selection depends on the combo class.
            itsN_TerminalCmb.setSelectedItem(aPeptideModificationsCompositeData.getSelectedNTerminal()
                    .toString().trim());
            itsC_TerminalCmb.setSelectedItem(aPeptideModificationsCompositeData.getSelectedCTerminal()
                    .toString().trim());
            itsCysteineCmb.setSelectedItem(aPeptideModificationsCompositeData.getSelectedCysteine()
                    .toString().trim());
            itsMethionineCmb.setSelectedItem(aPeptideModificationsCompositeData
                    .getSelectedMethionine().toString().trim());
        } else {
            itsN_TerminalCmb.setSelectedIndex(0);
            itsC_TerminalCmb.setSelectedIndex(0);
            itsCysteineCmb.setSelectedIndex(0);
            itsMethionineCmb.setSelectedIndex(0);
        }
        // store the current selection values
        updateProtienModificationValues();

    }

    /**
     * Always attaches an empty user-defined modification list, so the composite never carries any
     * user-defined entries from this dialog.
     */
    private PeptideModificationsCompositeData getPeptideModificationsCompositeDataObject() {
        // build composite data from the current combo box selections
        PeptideModificationsCompositeData aPeptideModificationsCompositeData = new PeptideModificationsCompositeData();

        aPeptideModificationsCompositeData
                .setSelectedNTerminal(itsN_TerminalCmb.getSelectedItem().toString());
        aPeptideModificationsCompositeData
                .setSelectedCTerminal(itsC_TerminalCmb.getSelectedItem().toString());
        aPeptideModificationsCompositeData
                .setSelectedCysteine(itsCysteineCmb.getSelectedItem().toString());
        aPeptideModificationsCompositeData
                .setSelectedMethionine(itsMethionineCmb.getSelectedItem().toString());

        List aUserDefinedModList = new ArrayList();

        aPeptideModificationsCompositeData.setUserDefinedModificationList(aUserDefinedModList);

        return aPeptideModificationsCompositeData;
    }

    /**
     * Renumbers column 0 as 1..rowCount in current row order, for example after rows are removed
     * or reordered.
     */
    public void updateFirstColumnOfPepDataTable() {
        for (int i = 0; i < itsPepDataTable.getRowCount(); i++)
            itsPepDataTable.setValueAt(i + 1, i, 0);
    }

    /**
     * Renders unselected rows in alternating background colours, even rows one colour and odd rows
     * the other, with black text. Selected rows use the table's own selection colours.
     */
    class CustomPeptideTableCellRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row, int column) {

            Component cell = super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);

            if (isSelected) {
                cell.setBackground(table.getSelectionBackground());
                cell.setForeground(table.getSelectionForeground());
            } else {
                // Uses the view row index, so the stripes stay alternating after sorting or
                // filtering.
                if (row % 2 == 0) {
                    cell.setBackground(new Color(255, 255, 234));
                } else {
                    cell.setBackground(new Color(237, 248, 255));
                }

                cell.setForeground(Color.black);
            }
            return cell;
        }
    }
}
