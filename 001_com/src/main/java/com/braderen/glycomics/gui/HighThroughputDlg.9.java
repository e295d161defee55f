package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.TemplateParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.manager.ManagerFactory;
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

  /**
   * Indexes of the model columns that hold each row's profile minimum m/z and profile number; the
   * renderer reads them by these indexes.
   */
  private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 7;
  private static int HIDDEN_COL_PROFILE_NO = 8;

  private FloatField itsParentIonError;
  private FloatField itsPeaksErrorTol;
  private JComboBox itsIonModeComboBox;
  private JComboBox itsDerivatizedComboBox;
  private JComboBox itsReducingEndComboBox;
  private JComboBox itsAdductComboBox;
  private XMLParameter itsXMLParameter;
  private JComboBox itsProductChargeState;
  private PComboBox itsSelectProfileCmb;
  private PComboBox itsChildProfileCmb;
  private Vector itsChildProfileMSLevelVector;
  private DoubleField itsPrecursorIonMZ;
  private JRadioButton itsModificationRbt;
  private JRadioButton itsPeptideMassRbt;
  private JRadioButton itsPeptideSeqRbt;
  private FloatField itsPeptideMassTxf;
  private StringField itsPeptideSeqTxf;
  private PDefaultTableModel itsTableModel;
  PComboBox itsTemplateCmb;
  private JButton itsPepModificationBttn;
  private JCheckBox itsTemplateChkBox;
  private PeptideParameter itsPeptideParameter;
  /**
   * Profile names and numbers whose precursor m/z was rendered as invalid; a TreeSet keeps them
   * sorted and free of duplicates.
   */
  private Set itsInvalidPIMZProfileNameSet = new TreeSet<String>();
  private Set itsInvalidPIMZProfileNoSet = new TreeSet<String>();
  private UserDefAdductCombinationPanel itsOtherAdductPanel;
  JRadioButton itsDaRbt = null;


  /**
   * It is to populate Child Profile combo box when MS level combo is selected.
   */
  private void repopulateChildComboForMsLevel(Object theSelectedMSLevel) {
    // The wait cursor is reset on both exits, the early "All" return and the end of the method, so
    // any new exit must reset it too.
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    createandUpdateCombobox();
    Vector aChildProfileNameVector = new Vector();
    Vector aChildProfileMSLevelVector = new Vector();
    int aMSLevel = -1;
    // For "All" the method stops here and leaves the child combo exactly as
    // createandUpdateCombobox built it.
    if (theSelectedMSLevel.toString().equals("All")) {
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

      return;
    } else if (theSelectedMSLevel.toString().equals("N/A")) {
      // "N/A" stands for MS level 0, so it matches child profiles stored with level 0.
      aMSLevel = 0;
    } else {
      // Any other label must be a plain integer, or parseInt throws NumberFormatException.
      aMSLevel = Integer.parseInt(theSelectedMSLevel.toString());
    }
    if (aMSLevel > -1) {
      for (int i = 0; i < itsChildProfileCmb.getItemCount(); i++) {
        if (itsChildProfileCmb.getItemAt(i).toString().equals(MenuBundle.getValue("SELECT_ANY")) ||
            itsChildProfileCmb.getItemAt(i).toString().equals(MenuBundle.getValue("SELECT_ALL"))) {
          continue;
        } else {
          // itsChildProfileMSLevelVector runs parallel to the combo items, so index i here is the
          // MS level of combo item i.
          int aChileProfileMSLevel = ((Integer) itsChildProfileMSLevelVector.get(i)).intValue();
          if (aChileProfileMSLevel == aMSLevel) {
            aChildProfileNameVector.add(itsChildProfileCmb.getItemAt(i).toString());
            aChildProfileMSLevelVector.add(aChileProfileMSLevel);
          }
        }
      }
    }
    // The combo and its level vector are rebuilt together so their indexes stay aligned.
    itsChildProfileCmb.removeAllItems();
    itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
    itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
    // The two -1 entries stand for the SELECT_ANY and SELECT_ALL placeholders that occupy combo
    // indexes 0 and 1.
    itsChildProfileMSLevelVector.clear();
    itsChildProfileMSLevelVector.add(-1);
    itsChildProfileMSLevelVector.add(-1);
    for (int i = 0; i < aChildProfileNameVector.size(); i++) {
      // A profile whose name already appears in column 0 of the table is not offered again.
      if (itsTableModel.getRowCount() > 0) {
        boolean isAdded = true;
        for (int j = 0; j < itsTableModel.getRowCount(); j++) {
          if (itsTableModel.getValueAt(j, 0).toString().equals(aChildProfileNameVector.get(i).toString())) {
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
    // With only the two placeholders left there is nothing to pick, so the combo is disabled; this
    // method never re-enables it.
    if (itsChildProfileCmb.getItemCount() <= 2) {
      itsChildProfileCmb.setEnabled(false);
    }
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * It will populate the default parameters.
   */
  private void updateDefaultParam() {
    int aProfileNo = 0;
    // An enabled child combo means the profile number comes from the child and parent names
    // together; otherwise the parent name alone is used, with null for the child.
    if (itsChildProfileCmb.isEnabled()) {
      aProfileNo = ManagerFactory.getProfileManager().getProfileNo(
          itsChildProfileCmb.getSelectedItem().toString(), itsSelectProfileCmb.getSelectedItem().toString());
    } else {
      aProfileNo = ManagerFactory.getProfileManager().getProfileNo(
          itsSelectProfileCmb.getSelectedItem().toString(), null);
    }
    DefaultParameter aParam = ManagerFactory.getProfileManager().getDefaultParameters(aProfileNo);
    if (aParam != null) {
      try {
        // Only a precursor m/z of at least 160 is shown along with its charge list; for example
        // 159.9 clears the field and resets the charge state.
        if (aParam.getPrecursorMbyZ() >= 160) {
          itsPrecursorIonMZ.setText("" + aParam.getPrecursorMbyZ());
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


  /**
   * Shows the peptide modification dialog.
   */
  private void showModDlg() {
    PeptideModInfoDlg aDlg = new PeptideModInfoDlg(itsParentFrame, itsXMLParameter);
    aDlg.showDlg();
  }

  class MyDefaultTableModel extends PDefaultTableModel {
    public MyDefaultTableModel(Vector theRowData, Vector theColVector) {
      super(theRowData, theColVector);
    }

    public Class getColumnClass(int c) {
      // The column class is taken from the value in row 0; if that cell is null, null is returned.
      if (getValueAt(0, c) != null) {
        return getValueAt(0, c).getClass();
      }
      return null;
    }

    public int sortColumn(int theCol) {
      // Column 0 is never sorted, and the requested column is returned either way.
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
      // The fixed demo template uses derivatisation 2, ion mode 1, adduct Na, reducing end Free
      // and option 1.
      aParam.setDerivitisation(2);
      aParam.setIonMode(1);
      aParam.setSelectedAdduct("Na");
      aParam.setSelReducingEnd("Free");
      aParam.setRBttnNoSel(1);
      itsTemplateChkBox.setSelected(true);
      itsTemplateCmb.addItem(MSGBundle.getValue("DEMO_TEMPLATE_NAME"));
      itsTemplateCmb.setSelectedItem(MSGBundle.getValue("DEMO_TEMPLATE_NAME"));
      itsDaRbt.setSelected(true);
      // The Da unit is selected before the error fields are set, so their limits match that unit.
      setMinMaxFor_DifferentUNIT(true, true);
      itsParentIonError.setValue(aParam.getParentIonError());
      itsPeaksErrorTol.setValue(aParam.getPeakTolerance());
      // The template stores 1-based choices while the combo boxes are 0-based, so derivatisation 2
      // selects index 1.
      itsDerivatizedComboBox.setSelectedIndex(aParam.getSelectedDerivitisation() - 1);
      itsIonModeComboBox.setSelectedIndex(aParam.getSelectedIonMode() - 1);
      if (aParam.isUserDefAdductCombinationForSearch() == true) {
        itsAdductComboBox.setSelectedItem("Multiple Adducts");
      } else {
        itsAdductComboBox.setSelectedItem(aParam.getSelectedAdduct());
      }
      if (aParam.isUserDefAdductCombinationForSearch() == true) {
        itsOtherAdductPanel.setParameters(aParam.getUserDefAdductCombinationData());
      }
      itsProductChargeState.setSelectedIndex(0);
      // RBttnNoSel 1 means modification with a reducing end, 2 a peptide sequence, and 3 a
      // user-defined peptide mass; each branch enables only the controls for its own choice.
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
      } else if (aParam.getRBttnNoSel() == 3) {
        itsReducingEndComboBox.setSelectedIndex(0);
        itsPeptideSeqTxf.setText("");
        itsPeptideMassRbt.setSelected(true);
        itsPeptideMassTxf.setEnabled(true);
        itsPeptideMassTxf.setText(aParam.getUserDefinedMass() + "");
        itsPepModificationBttn.setEnabled(false);
        itsPeptideSeqTxf.setEnabled(false);
        itsReducingEndComboBox.setEnabled(false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private boolean isValidDeconvolutedMZ(float thePrecIonMz, int theChargeState, int theProfileNo, float aMinMZ) {
    boolean isValid = true;
    if (isValid) {
      return isValid;
    } else {
      return isValid;
    }

  }

  /**
   * It is cell renderer to highlight the cell of precursor mass.
   */
  private class CustomTableCellRenderer extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column) {
      Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
          column);
      // Column 4 must parse as a float and column 5 as an int, and the hidden columns must hold
      // numeric text, or rendering throws.
      boolean isValid = isValidDeconvolutedMZ(Float.parseFloat(table.getModel().getValueAt(row, 4).toString()),
          Integer.parseInt(table.getModel().getValueAt(row, 5).toString()),
          Integer.parseInt(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO).toString()),
          Float.parseFloat(table.getModel().getValueAt(row, HIDDEN_COL_MIN_MZ_OF_PROFILE).toString()));
      if (!isValid) {
        cell.setBackground(new Color(255, 255, 234)); // #FFFFEA
        cell.setForeground(Color.red);
        // Rendering also updates the invalid sets, so they only reflect rows that have been
        // painted.
        itsInvalidPIMZProfileNameSet.add(table.getModel().getValueAt(row, 0).toString());
        itsInvalidPIMZProfileNoSet.add(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO)
            .toString());

      } else {
        // A row rendered as valid is removed again, so a profile leaves the sets once its row is
        // repainted as valid.
        if (itsInvalidPIMZProfileNameSet.contains(table.getModel().getValueAt(row, 0))) {
          itsInvalidPIMZProfileNameSet.remove(table.getModel().getValueAt(row, 0));
        }
        if (itsInvalidPIMZProfileNoSet
            .contains(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO))) {
          itsInvalidPIMZProfileNoSet.remove(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO));
        }
        cell.setBackground(new Color(237, 248, 255));
        cell.setForeground(Color.black);
      }
      // The selection colours are applied last, so they override the valid and invalid colours on
      // selected rows.
      if (isSelected) {
        cell.setForeground(Utility.getSelectionFGColor());
        cell.setBackground(Utility.getSelectionBGColor());
      }
      return cell;
    }
  }

}
