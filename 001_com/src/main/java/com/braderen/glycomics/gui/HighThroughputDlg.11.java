package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.IsotopicModificationSearchParameters;
import com.braderen.glycomics.data.ModificationDetailsSearchParameters;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

public class HighThroughputDlg extends PAbstractDlg {

    private static int HIDDEN_COL_PROFILE_NO = 8;

    private FloatField itsParentIonError;
    private FloatField itsPeaksErrorTol;
    private int MAX_PROFILE_ALLOWED = 10000;
    private JComboBox itsIonModeComboBox;
    private JComboBox itsDerivatizedComboBox;
    private JComboBox itsReducingEndComboBox;
    private JComboBox itsAdductComboBox;
    public StandardSearchParameters itsStandardSearchParameters;
    private FloatField itsUsrRedTerminal;
    private HashMap itsProfileDataMap;
    private JRadioButton itsModificationRbt;
    private JRadioButton itsPeptideMassRbt;
    private JRadioButton itsPeptideSeqRbt;
    private FloatField itsPeptideMassTxf;
    private StringField itsPeptideSeqTxf;
    private JButton itsAddToBtn;
    private JButton itsRemoveToBtn;
    private String itsPeptideSequencs = "";
    private PDefaultTableModel itsTableModel;
    private JCheckBox itsIncludeSubCheckBox = null;
    private JButton itsPepModificationBttn;
    private JButton itsEditBttn;
    private JCheckBox itsTemplateChkBox;
    private PeptideParameter itsPeptideParameter;
    private JLabel itsProfileCountLbl = new JLabel(" ");
    private Set itsInvalidPIMZProfileNameSet = new TreeSet<>();
    private Set itsInvalidPIMZProfileNoSet = new TreeSet<>();
    private ExportImageParam itsExportImageParam = null;
    private UserDefAdductCombinationPanel itsOtherAdductPanel;
    private static boolean itsIsToUseCommonRedEndModForHTPProfiles = true;
    JRadioButton itsDaRbt = null;
    JRadioButton itsmDaRbt = null;
    JRadioButton itsPpmRbt = null;
    JRadioButton itsPeakErrorDaRbt = null;
    JRadioButton itsPeakErrormDaRbt = null;
    JRadioButton itsPeakErrorPpmRbt = null;
    private RetentionTimeCustomDBSearchPanel itsRetentionTimeCustomDBSearchPanel;
    private JCheckBox additionalReducingEndTerminalCheckBox;
    private JComboBox additionalReducingEndTerminalComboBox;
    private JCheckBox modifiedCarbohydrateResiduesCheckBox;
    private JComboBox modificationTypeComboBox;
    private IntegerField minimnumPercentOfCarbohydrateResidues;

    /**
     * Enables or disables the peptide mass / sequence options.
     * When disabled and a peptide option was selected, the reducing end modification is selected instead.
     */
    public void updateHTPPeptide(boolean theFlag) {
        // When the peptide options are disabled, a selected peptide option is replaced by the
        // reducing end modification. When they are enabled, the text fields are turned off unless
        // a peptide option is already selected.
        if (!theFlag) {
            itsPeptideMassTxf.setEnabled(theFlag);
            itsPeptideSeqTxf.setEnabled(theFlag);
            if (itsPeptideMassRbt.isSelected() || itsPeptideSeqRbt.isSelected()) {
                itsModificationRbt.setSelected(!theFlag);
                itsReducingEndComboBox.setEnabled(!theFlag);
            }
        } else if (!itsPeptideMassRbt.isSelected() && !itsPeptideSeqRbt.isSelected()) {
            itsPeptideMassTxf.setEnabled(!theFlag);
            itsPeptideSeqTxf.setEnabled(!theFlag);
        }
        itsPeptideSeqRbt.setEnabled(theFlag);
        itsPeptideMassRbt.setEnabled(theFlag);
    }

    public void setExportImageParam(ExportImageParam theExportImageParam) {
        itsExportImageParam = theExportImageParam;
    }

    public ExportImageParam getExportImageParam() {
        return itsExportImageParam;
    }

    public boolean isTemplateSelected() {
        return itsTemplateChkBox.isSelected();
    }

    /**
     * Returns true if any profile's charge state differs from the user defined adduct combination charge state.
     */
    public boolean isToUpdateChargeState() {
        boolean isToUpdateChargeState = false;
        ArrayList aProfileName = new ArrayList();
        for (int i = 0; i < itsTableModel.getRowCount(); i++) {
            // Stops at the first row whose charge state differs from the combination's charge
            // state. An empty table gives false.
            if (itsOtherAdductPanel.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState()
                    != Integer.parseInt(itsTableModel.getValueAt(i, 5) + "")) {
                isToUpdateChargeState = true;
                break;
            }
        }
        return isToUpdateChargeState;
    }

    public void setMinMaxFor_DifferentUNIT(boolean isParentError, boolean isPeakError) {
        try {
            // Each unit has its own limits and default. The field is reset to that unit's default,
            // so switching units discards the value that was entered.
            if (isParentError) {
                if (itsDaRbt.isSelected()) {
                    itsParentIonError.setMaximumValue(itsStandardSearchParameters.getParent_Ion_Error_Max());
                    itsParentIonError.setMinimumValue(itsStandardSearchParameters.getParent_Ion_Error_Min());
                    itsParentIonError.setDefaultValue(itsStandardSearchParameters.getParent_Ion_Error_default());
                    itsParentIonError.setText(Float.toString(itsStandardSearchParameters.getParent_Ion_Error_default()));
                    itsParentIonError.setValue(itsStandardSearchParameters.getParent_Ion_Error_default());
                } else if (itsmDaRbt.isSelected()) {
                    itsParentIonError.setMaximumValue(itsStandardSearchParameters.getParent_Ion_Error_max_mDa());
                    itsParentIonError.setMinimumValue(itsStandardSearchParameters.getParent_Ion_Error_min_mDa());
                    itsParentIonError.setDefaultValue(itsStandardSearchParameters.getParent_Ion_Error_default_mDa());
                    itsParentIonError.setText(Float.toString(itsStandardSearchParameters.getParent_Ion_Error_default_mDa()));
                    itsParentIonError.setValue(itsStandardSearchParameters.getParent_Ion_Error_default_mDa());
                } else if (itsPpmRbt.isSelected()) {
                    itsParentIonError.setMaximumValue(itsStandardSearchParameters.getParent_Ion_Error_max_ppm());
                    itsParentIonError.setMinimumValue(itsStandardSearchParameters.getParent_Ion_Error_min_ppm());
                    itsParentIonError.setDefaultValue(itsStandardSearchParameters.getParent_Ion_Error_default_ppm());
                    itsParentIonError.setText(Float.toString(itsStandardSearchParameters.getParent_Ion_Error_default_ppm()));
                    itsParentIonError.setValue(itsStandardSearchParameters.getParent_Ion_Error_default_ppm());
                }
            }
            if (isPeakError) {
                if (itsPeakErrorDaRbt.isSelected()) {
                    itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters.getPeak_tolerence_Max());
                    itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters.getPeak_tolerence_Min());
                    itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters.getPeak_tolerence_default());
                    itsPeaksErrorTol.setText(Float.toString(itsStandardSearchParameters.getPeak_tolerence_default()));
                    itsPeaksErrorTol.setValue(itsStandardSearchParameters.getPeak_tolerence_default());
                } else if (itsPeakErrormDaRbt.isSelected()) {
                    itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters.getPeak_tolerence_max_mDa());
                    itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters.getPeak_tolerence_min_mDa());
                    itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters.getPeak_tolerence_default_mDa());
                    itsPeaksErrorTol.setText(Float.toString(itsStandardSearchParameters.getPeak_tolerence_default_mDa()));
                    itsPeaksErrorTol.setValue(itsStandardSearchParameters.getPeak_tolerence_default_mDa());
                } else if (itsPeakErrorPpmRbt.isSelected()) {
                    itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters.getPeak_tolerence_max_ppm());
                    itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters.getPeak_tolerence_min_ppm());
                    itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters.getPeak_tolerence_default_ppm());
                    itsPeaksErrorTol.setText(Float.toString(itsStandardSearchParameters.getPeak_tolerence_default_ppm()));
                    itsPeaksErrorTol.setValue(itsStandardSearchParameters.getPeak_tolerence_default_ppm());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
//==================================== DEFAULT VALUE FOR WHOLE LOTS OF COMPONENTS ====================================	
    /*Resets the search configuration components to their default values:
     * Unit of Error - Da (Parent ion and Peak tolerence)
     * Reducing end modification selected, peptide mass and sequence fields disabled
     * Additional reducing end modification - unchecked
     * Modified carbohydrate residues - unchecked
     * **/

    
    public void setDefaultParameterForSearch()
    {
    	
    	// Index 1 is taken as the default entry in each combo, while index 0 of the reducing end
    	// combo counts as "nothing selected" during validation.
    	itsDerivatizedComboBox.setSelectedIndex(1);
        itsIonModeComboBox.setSelectedIndex(1);
        itsAdductComboBox.setSelectedIndex(1);
        
        itsIncludeSubCheckBox.setSelected(false);
        
        itsDaRbt.setSelected(true);
        itsPeakErrorDaRbt.setSelected(true);
        setMinMaxFor_DifferentUNIT(true, true);
        
        itsModificationRbt.setSelected(true);
    	itsReducingEndComboBox.setEnabled(true);
        itsReducingEndComboBox.setSelectedIndex(1);
        itsPepModificationBttn.setEnabled(false);
        itsPeptideMassTxf.setEnabled(false);
        itsPeptideSeqTxf.setEnabled(false);
        
        // The custom database panel is reset only in the EE build, and only when custom database
        // search is selected.
        if (ServerInfo.isEE && itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected()) {
        	itsRetentionTimeCustomDBSearchPanel.setCustomDBPanelParameterToDefault();
        	repaint();
        }
        
        additionalReducingEndTerminalCheckBox.setSelected(false);
        additionalReducingEndTerminalComboBox.setSelectedIndex(0);
        additionalReducingEndTerminalComboBox.setEnabled(false);
        // Fresh parameter objects throw away any modification details and isotopic settings picked
        // earlier.
        itsStandardSearchParameters.setModificationDetailsParameters(new ModificationDetailsSearchParameters());
        itsStandardSearchParameters.setIsotopicModificationParameters(new IsotopicModificationSearchParameters());
        
        modifiedCarbohydrateResiduesCheckBox.setSelected(false);
        modificationTypeComboBox.setSelectedIndex(0);
        
        try {
			// The minimum percentage is read back from the search parameters. If it is out of the
			// field's range, the field keeps its previous value.
			minimnumPercentOfCarbohydrateResidues.setValue(itsStandardSearchParameters.getMinModifiedCarbPercentage());
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
        // Turn off the dependent components after their check boxes are cleared, so their enabled
        // state matches the unchecked boxes.
        setEnabledAndDisableCarbohydrateResiduesComponents(false);
        setEnabledAndDisableAdditionalReducingEndComponents(false);
        setAdditionalReducingValue();
    }
    /**
     * Method to get the flag that is used for setting the common reducing terminal modification
     *
     */
    public boolean getIsToUseCommonRedEndModForHTPProfiles() {
    	return itsIsToUseCommonRedEndModForHTPProfiles;
    }
    
    private boolean validateCommonReducingEndForAllAddedProfiles()
    	{
    		boolean aFlag = true;	
    			try {
    			    // The checks run in order and stop at the first failure. Each failure shows
    			    // its own message and, where it applies, moves focus to the field that needs
    			    // fixing.
    			    if ((itsModificationRbt.isSelected()) && (itsReducingEndComboBox.getSelectedIndex() == 0)) {
    				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_TERMINAL"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
    				return false;
    			    } else if (itsModificationRbt.isSelected() && itsReducingEndComboBox.getSelectedItem().toString().trim().equalsIgnoreCase("User Defined") && (Float.parseFloat(itsUsrRedTerminal.getText()) == 0.0f)) {
    				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_MASS"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
    				itsUsrRedTerminal.requestFocus();
    				return false;
    			    } else if (itsPeptideMassRbt.isSelected() && (Float.parseFloat(itsPeptideMassTxf.getText()) == 0.0f)) {
    				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PEPTIDE_MASS"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
    				itsPeptideMassTxf.requestFocus();
    				return false;
    
    			    } else if (itsPeptideSeqRbt.isSelected() && (itsPeptideSeqTxf.getText().length() < itsPeptideSeqTxf.getMinimumCharacters())) {
    				String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");
    				JOptionPane.showMessageDialog(itsParentFrame, aMsg, Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
    				itsPeptideSeqTxf.requestFocus();
    				return false;
    			    } else if (!itsModificationRbt.isSelected() && (itsPeptideSeqRbt.isSelected() || itsPeptideMassRbt.isSelected())) {
    				double aPeptideMass = 0.0;
    				if (itsPeptideSeqRbt.isSelected()) {
    				    itsPeptideSequencs = itsPeptideSeqTxf.getText();
    				    // If a peptide parameter was already set, its stored mass is used and the
    				    // sequence typed in the field does not change it. Only when no parameter
    				    // exists is a temporary one built from the field, with glycosylation site
    				    // 0.
    				    PeptideParameter aTempPepParam = itsPeptideParameter;
    				    if (aTempPepParam == null) {
    					aTempPepParam = new PeptideParameter();
    					aTempPepParam.setPeptideSeq(itsPeptideSequencs);
    					aTempPepParam.setPeptideMass((float) calculatePeptideMass());
    					aTempPepParam.setSiteOfGlycosylation(0);
    				    }
    				    aPeptideMass = aTempPepParam.getPeptideMass();
    				} else if (itsPeptideMassRbt.isSelected()) {
    				    try {
    					// If the mass field cannot be read, the peptide mass stays 0.0, and every
    					// profile is then checked against the full precursor mass.
    					aPeptideMass = itsPeptideMassTxf.getValue();
    				    } catch (Exception e) {
    					e.printStackTrace();
    				    }
    				}
    				// A LinkedHashMap keeps the invalid profiles in table order, so the message
    				// lists them in the same order as the rows.
    				Map aInvalidProfileMap = new LinkedHashMap();
    				for (int i = 0; i < itsTableModel.getDataVector().size(); i++) { // A profile is invalid when its precursor mass (m/z times charge) minus the peptide mass is below 132.0423
    				    Vector aRowVector = (Vector) itsTableModel.getDataVector().get(i);
    				    // The profile number is kept in hidden column 8 and is used as the key in
    				    // itsProfileDataMap and the invalid sets. Column 0 holds the display name,
    				    // column 4 the precursor m/z and column 5 the charge state.
    				    String aProfileNo = (String) aRowVector.get(HIDDEN_COL_PROFILE_NO);
    				    String aProfileName = (String) aRowVector.get(0);
    				    double aPrecursorMbyZ = Double.parseDouble((String) aRowVector.get(4));
    				    String aChargeState = (String) aRowVector.get(5);
    				    double aParentToCharge = 0.0;
    				    // A blank or zero charge state is treated as charge 1, so the m/z is used
    				    // as the precursor mass unchanged. This also keeps Integer.parseInt from
    				    // failing on an empty string.
    				    if (aChargeState.trim().equals("") || aChargeState.trim().equals("0")) {
    					aParentToCharge = aPrecursorMbyZ * 1;
    				    } else {
    					aParentToCharge = aPrecursorMbyZ * Integer.parseInt(aChargeState.trim());
    				    }
    				    
    				    // Below this margin the mass left for the galmetia after removing the
    				    // peptide is too small, so the profile is flagged. Example: m/z 700 at
    				    // charge 2 gives a precursor mass of 1400; with a peptide mass of 1300 the
    				    // remainder is 100, which is under 132.0423, so the profile is invalid.
    				    if((aParentToCharge - aPeptideMass) < 132.0423 )
    					{
    				    	aInvalidProfileMap.put(aProfileNo, aProfileName);
    					}
    				}
    				if (aInvalidProfileMap.size() > 0) { // list the invalid profiles and remove them if the user confirms
    				    ViewLog aVLObj = new ViewLog(itsParentFrame);
    				    PApplication.itsMessageDoc.clear();
    				    String aMsg = MSGBundle.getValue("INVALID_PEPTIDE_MASS") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_1") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_4");
    				    Iterator aIterator = aInvalidProfileMap.keySet().iterator();
    				    while (aIterator.hasNext()) {
    					aMsg += aInvalidProfileMap.get(aIterator.next().toString().trim()) + "\n";
    				    }
    				    PApplication.itsMessageDoc.insertNormalMsg(aMsg);
    				    aVLObj.setMessageOptions("");
    				    aVLObj.setOkCancelBtnTxt("OK", "Cancel");
    				    int aOption = aVLObj.showLog(true);
    				    PApplication.itsMessageDoc.clear();
    				    // Option 1 is Cancel. Nothing has been removed at this point, so the table
    				    // and maps are left unchanged and validation fails.
    				    if (aOption == 1) {
    					return false;
    				    }
    
    				    // The valid rows are copied into a new vector so the table's data vector
    				    // is not changed while it is being walked. Each invalid row is also
    				    // dropped from the profile map and from both invalid-precursor sets, so
    				    // those stay in step with the table.
    				    Vector aDataVector = new Vector();
    				    for (int aI = 0; aI < itsTableModel.getDataVector().size(); aI++) {
    					Vector aRowVector = (Vector) itsTableModel.getDataVector().get(aI);
    					String aProfileNo = (String) aRowVector.get(HIDDEN_COL_PROFILE_NO);
    					if (aInvalidProfileMap.containsKey(aProfileNo.trim())) {
    					    itsProfileDataMap.remove(aProfileNo);
    					    itsInvalidPIMZProfileNoSet.remove(aProfileNo);
    					    itsInvalidPIMZProfileNameSet.remove((String) aRowVector.get(0));
    					} else {
    					    aDataVector.add(aRowVector);
    					}
    				    }
    				    // When every profile was removed, the table is cleared and the parent
    				    // combo is refreshed here. The steps below then run again on the empty
    				    // data.
    				    if (itsProfileDataMap.size() == 0) {
    					itsTableModel.getDataVector().removeAllElements();
    					itsTableModel.fireTableDataChanged();
    					repopulateParentComboBox();
    				    }
    				    repopulateParentComboBox();
    				    itsTableModel.getDataVector().removeAllElements();
    				    itsTableModel.setDataVector(aDataVector);
    				    itsTableModel.fireTableDataChanged();
    				    if (itsTableModel.getRowCount() > 0) {
    					itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
    					itsEditBttn.setEnabled(true);
    					itsRemoveToBtn.setEnabled(true);
    					// The Add button is turned back on only while the row count is below
    					// MAX_PROFILE_ALLOWED.
    					if (itsTableModel.getRowCount() < MAX_PROFILE_ALLOWED) {
    					    itsAddToBtn.setEnabled(true);
    					}
    					// Editing stays off when the application is not activated, even though
    					// rows remain.
    					if (!itsParentFrame.getApp().isActivated()) {
    					    itsEditBttn.setEnabled(false);
    					}
    					return true;
    				    } else {
    					itsProfileCountLbl.setText(" ");
    					itsEditBttn.setEnabled(false);
    					itsRemoveToBtn.setEnabled(false);
    					// Validation fails when no profile survives the removal, because there is
    					// nothing left to search.
    					return false;
    				    }
    				}
    		    	   return aFlag;	
    			    }
    		    	   return aFlag;	
    
    		    
    			} catch (Exception e) {
    			    aFlag = false;
    			    e.printStackTrace();
    		    }	  	
    		    return aFlag;
    		
    	}
    	
    

    /**
     * Sets the charge state column of every table row to the given charge state
     *
     */
    private void updateChargeStateInDataTable(int aChargeState) {
        if (itsTableModel == null || itsTableModel.getDataVector() == null) {
            return;
        }
        for (int i = 0; i < itsTableModel.getDataVector().size(); i++) {
            Vector aRowVector = (Vector) itsTableModel.getDataVector().get(i);
            // Charge states are stored as strings, matching the way other methods read column 5
            // back with Integer.parseInt.
            aRowVector.set(5, aChargeState + "");
        }

        itsTableModel.fireTableDataChanged();
    }

    /**
     * Returns the names of the profiles whose charge state is odd, one per line.
     *
     */
    public String getOddChargeStateProfileNames() {
        String aProfileNameStr = "";
        ArrayList aProfileName = new ArrayList();
        for (int i = 0; i < itsTableModel.getRowCount(); i++) {
            // Every row must hold a whole number in column 5, otherwise parseInt throws. Example:
            // a charge of 3 gives 3 % 2 = 1, so that profile's name is listed.
            int aCharge = Integer.parseInt(itsTableModel.getValueAt(i, 5) + "");
            if (aCharge % 2 != 0) {
                aProfileNameStr += itsTableModel.getValueAt(i, 0) + "\n";
            }
        }
        return aProfileNameStr;
    }
    
}
