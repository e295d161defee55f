package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This class creates the GUI of the High Throughput Search dialog.
**/
public class HighThroughputDlg
        extends PAbstractDlg {

    /**
     * This is the model column holding the profile number, which is used as the key into the
     * profile map and invalid sets.
     */
    private static int HIDDEN_COL_PROFILE_NO = 7;
    /**
     * To Store error tolerance level for parent ion mass.
     */
    private FloatField itsParentIonError;
    private FloatField itsPeaksErrorTol;

    // limits the profiles added to a maximum of 'MAX_PROFILE_ALLOWED'
    private int MAX_PROFILE_ALLOWED = 10000;
    /**
     * <code>JComboBox</code> to select ion mode.
     */
    private JComboBox itsIonModeComboBox;
    private JComboBox itsDerivatizedComboBox;
    private JComboBox itsReducingEndComboBox;
    private JComboBox itsAdductComboBox;
    public StandardSearchParameters itsStandardSearchParameters;
    private FloatField itsUsrRedTerminal;
    private HashMap itsProfileDataMap;
    /**
     * <code>JRadioButton</code> for radio button for Glycosylation modification.
     */
    private JRadioButton itsModificationRbt;
    /**
     * <code>JRadioButton</code> Store reference of Peptide mass radio button.
     */
    private JRadioButton itsPeptideMassRbt;
    /**
     * <code>JRadioButton</code> Store reference of Peptide sequence radio button.
     */
    private JRadioButton itsPeptideSeqRbt;
    /**
     * <code>FloatField</code> to set peptide mass.
     */
    private FloatField itsPeptideMassTxf;
    /**
     * <code>StringField</code> for peptide sequence.
     */
    private StringField itsPeptideSeqTxf;
    /**
     * <code>JButton</code> Store reference of Add button.
     */
    private JButton itsAddToBtn;
    /**
     * <code>JButton</code> Store reference of Remove button.
     */
    private JButton itsRemoveToBtn;
    private String itsPeptideSequencs = "";
    private List itsProfileDetailsList = null;
    /**
     * Used to populate <code>JTable</code> and add columns to the table.
     */
    private PDefaultTableModel itsTableModel;
    /**
     * <code>JCheckBox</code> to select class and subclass of Galmetia.
     */
    private JCheckBox itsIncludeSubCheckBox = null;
    /**
     * <code>JButton</code> Stores reference of PeptideModification button.
     */
    private JButton itsPepModificationBttn;
    /**
     * <code>JButton</code> Store reference of edit button.
     */
    private JButton itsEditBttn;
    /**
     * <code>JCheckBox</code> to select the template option.
     */
    private JCheckBox itsTemplateChkBox;
    private PeptideParameter itsPeptideParameter;
    /**
     * <code>JLabel</code> used to display number of added profile.
     */
    private JLabel itsProfileCountLbl = new JLabel(" ");
    private Set itsInvalidPIMZProfileNameSet = new TreeSet();
    private Set itsInvalidPIMZProfileNoSet = new TreeSet();
    private ExportImageParam itsExportImageParam = null;
    private UserDefAdductCombinationPanel itsOtherAdductPanel;
    /**
     * This is static, so the setting is shared by every instance of this dialog.
     */
    private static boolean itsIsToUseCommonRedEndModForHTPProfiles = true;
    private boolean isForLCMSHTPSearch;
    JRadioButton itsDaRbt = null;
    JRadioButton itsmDaRbt = null;
    JRadioButton itsPpmRbt = null;
    JRadioButton itsPeakErrorDaRbt = null;
    JRadioButton itsPeakErrormDaRbt = null;
    JRadioButton itsPeakErrorPpmRbt = null;
    
    /**
     * Turning peptide input off also clears a peptide choice back to the modification option and
     * re-enables the reducing end. Turning it on enables the text fields only when no peptide
     * option is selected. The two peptide radio buttons always follow the flag.
     */
    public void updateHTPPeptide(boolean theFlag) {
		if (!theFlag) {
			itsPeptideMassTxf.setEnabled(theFlag);
			itsPeptideSeqTxf.setEnabled(theFlag);
			if (itsPeptideMassRbt.isSelected() || itsPeptideSeqRbt.isSelected()) {
				itsModificationRbt.setSelected(!theFlag);
				itsReducingEndComboBox.setEnabled(!theFlag);
			}

		} else {

			if (!itsPeptideMassRbt.isSelected() && !itsPeptideSeqRbt.isSelected()) {
				itsPeptideMassTxf.setEnabled(!theFlag);
				itsPeptideSeqTxf.setEnabled(!theFlag);
			}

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
	 * This returns true as soon as any row's charge column differs from the charge state in the
	 * adduct combination panel. Column 4 must hold integer text for every row.
	 */
	public boolean isToUpdateChargeState() {
		boolean isToUpdateChargeState = false;
		List aChargeStateList = new ArrayList();
		for (int i = 0; i < itsTableModel.getRowCount(); i++) {
			if (itsOtherAdductPanel.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState() != Integer
					.parseInt(itsTableModel.getValueAt(i, 4) + "")) {
				isToUpdateChargeState = true;
				break;
			}
		}
		return isToUpdateChargeState;
	}
	
	/**
	 * This resets the limits, default and current text of the chosen error field to the values for
	 * the selected unit (Da, mDa or ppm). Any value the user typed is replaced by that unit's
	 * default. If no unit button is selected, the field is left unchanged.
	 */
	public void setMinMaxFor_DifferentUNIT(boolean theIsParentError, boolean theIsPeakError) {
		try {
			if (theIsParentError) {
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
			if (theIsPeakError) {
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
	
	/**
	 * These combo indexes assume each box has a placeholder or other entry at index 0 and at least
	 * two entries.
	 */
	public void setDefaultParameterForSearch() {
		itsDerivatizedComboBox.setSelectedIndex(1);
		itsIonModeComboBox.setSelectedIndex(1);
		itsAdductComboBox.setSelectedIndex(1);
		itsIncludeSubCheckBox.setSelected(false);
		itsDaRbt.setSelected(true);
		itsPeakErrorDaRbt.setSelected(true);
		// The Da buttons are selected before this call because it reads the selected unit to pick
		// the limits.
		setMinMaxFor_DifferentUNIT(true, true);
		itsModificationRbt.setSelected(true);
		itsReducingEndComboBox.setEnabled(true);
		itsReducingEndComboBox.setSelectedIndex(1);
		itsPepModificationBttn.setEnabled(false);
		itsPeptideMassTxf.setEnabled(false);
		itsPeptideSeqTxf.setEnabled(false);
	}
	
	public boolean getIsToUseCommonRedEndModForHTPProfiles() {
		return itsIsToUseCommonRedEndModForHTPProfiles;
	}

	/**
	 * This returns false and shows a message on the first rule broken, checked in this order: a
	 * reducing end must be chosen, a user-defined reducing mass must be nonzero, a peptide mass
	 * must be nonzero, and a sequence must meet the field's minimum length. When a peptide is used
	 * instead of a modification, each added profile must leave at least the minimum composition
	 * mass once the peptide is taken away. Any exception, including unparsable numbers, gives
	 * false.
	 */
	private boolean validateCommonReducingEndForAllAddedProfiles() {
		boolean aFlag = true;
		try {
			if (itsModificationRbt.isSelected() && itsReducingEndComboBox.getSelectedIndex() == 0) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_TERMINAL"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return false;
			} else if (itsModificationRbt.isSelected()
					&& itsReducingEndComboBox.getSelectedItem().toString().trim().equalsIgnoreCase("UserDefined")
					&& Float.parseFloat(itsUsrRedTerminal.getText()) == 0) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_MASS"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsUsrRedTerminal.requestFocus();
				return false;
			} else if (itsPeptideMassRbt.isSelected() && Float.parseFloat(itsPeptideMassTxf.getText()) == 0) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PEPTIDE_MASS"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsPeptideMassTxf.requestFocus();
				return false;
			} else if (itsPeptideSeqRbt.isSelected()
					&& itsPeptideSeqTxf.getText().length() < itsPeptideSeqTxf.getMinimumCharacters()) {
				String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");
				JOptionPane.showMessageDialog(itsParentFrame, aMsg, Application.RES_MSG.getString("INVALID_TITLE"),
						JOptionPane.ERROR_MESSAGE);
				itsPeptideSeqTxf.requestFocus();
				return false;
			} else if (!itsModificationRbt.isSelected()
					&& (itsPeptideSeqRbt.isSelected() || itsPeptideMassRbt.isSelected())) {
				double aPeptideMass = 0.0d;
				if (itsPeptideSeqRbt.isSelected()) {
					itsPeptideSequencs = itsPeptideSeqTxf.getText();
					// An existing peptide parameter is used as it is. Only when none exists is a
					// new one built from the typed sequence with glycosylation site 0.
					PeptideParameter aTempPepParam = itsPeptideParameter;
					if (aTempPepParam == null) {
						aTempPepParam = new PeptideParameter();
						aTempPepParam.setPeptideSeq(itsPeptideSequencs);
						aTempPepParam.setPeptideMass((float) calculatePeptideMass());
						aTempPepParam.setSiteOfGlycosylation(0);
					}
					aPeptideMass = aTempPepParam.getPeptideMass();

				} else if (itsPeptideMassRbt.isSelected()) {

					// If the mass field cannot be read, the peptide mass stays 0.0, so every
					// profile is checked against its full mass.
					try {
						aPeptideMass = itsPeptideMassTxf.getValue();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// Keyed by the hidden profile number, so a profile appears only once. Insertion
				// order keeps the message list in table order.
				Map aInvalidProfileMap = new LinkedHashMap();
				for (int i = 0; i < itsTableModel.getDataVector().size(); i++) {
					Vector aRowVector = (Vector) itsTableModel.getDataVector().get(i);
					String aProfileNo = (String) aRowVector.get(HIDDEN_COL_PROFILE_NO);
					String aProfileName = (String) aRowVector.get(0);
					double aPrecursorMbyZ = Double.parseDouble((String) aRowVector.get(3));
					String aChargeState = (String) aRowVector.get(4);
					double aParentToCharge = 0.00d;
					// A blank or zero charge state is treated as charge 1, so the precursor m/z is
					// used unchanged as the total mass. Any other text must parse as an integer,
					// or the outer catch returns false.
					if (aChargeState.trim().equals("") || aChargeState.trim().equals("0")) {
						aParentToCharge = (aPrecursorMbyZ * 1.0);
					} else {
						aParentToCharge = (aPrecursorMbyZ * Integer.parseInt(aChargeState.trim()));
					}
					double aM_Z_Limit = 132.0423d;// Set Min Composition mass in this variable
					// A profile is flagged when its total mass minus the peptide mass is below the
					// limit. For example, precursor m/z 500.5 at charge 2 gives 1001.0, and with a
					// peptide mass of 800 the remainder is 201.0, so the profile is kept. With a
					// peptide mass of 900 the remainder is 101.0, so it is flagged.
					if ((aParentToCharge - aPeptideMass) < aM_Z_Limit) {
						aInvalidProfileMap.put(aProfileNo, aProfileName);
					}
				}
				if (aInvalidProfileMap.size() > 0) {
					ViewLog aVLObj = new ViewLog(itsParentFrame);
					PApplication.itsMessageDoc.clear();
					String aMsg = MSGBundle.getValue("INVALID_PEPTIDE_MASS") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_1")
							+ MSGBundle.getValue("INVALID_PEPTIDE_MASS_4");
					Iterator aIterator = aInvalidProfileMap.keySet().iterator();
					while (aIterator.hasNext()) {
						aMsg = aMsg + aInvalidProfileMap.get(aIterator.next().toString().trim()) + "\n";
					}
					PApplication.itsMessageDoc.insertNormalMsg(aMsg);
					aVLObj.setMessageOptions("");
					aVLObj.setOkCancelBtnTxt("OK", "Cancel");
					int aOption = aVLObj.showLog(true);
					PApplication.itsMessageDoc.clear();
					// Option 1 from the log dialog cancels the search and leaves the table
					// untouched. Any other answer drops every flagged profile and carries on with
					// the rest.
					if (aOption == 1) {
						return false;
					} else {
						Vector aDataVector = new Vector();

						for (int aI = 0; aI < itsTableModel.getDataVector().size(); aI++) {
							Vector aRowVector = (Vector) itsTableModel.getDataVector().get(aI);
							String aProfileNo = (String) aRowVector.get(HIDDEN_COL_PROFILE_NO);
							// The map keys are trimmed profile numbers, but the removals below use
							// the untrimmed value. Both must match for the row to leave every
							// collection.
							if (aInvalidProfileMap.containsKey(aProfileNo.trim())) {
								itsProfileDataMap.remove(aProfileNo);
								itsInvalidPIMZProfileNoSet.remove(aProfileNo);
								itsInvalidPIMZProfileNameSet.remove((String) aRowVector.get(0));
							} else {

								aDataVector.add(aRowVector);

							}

						}
						if (itsProfileDataMap.size() == 0) {
							itsTableModel.getDataVector().removeAllElements();
							itsTableModel.fireTableDataChanged();
							repopulateParentComboBox();
						}

						repopulateParentComboBox();
						// The kept rows are collected before the model is cleared. Clearing first
						// would empty the vector being read.
						itsTableModel.getDataVector().removeAllElements();
						itsTableModel.setDataVector(aDataVector);
						itsTableModel.fireTableDataChanged();
						// The result depends on whether any profile survived. With no rows left
						// there is nothing to search, so false is returned and the edit and remove
						// buttons are disabled.
						if (itsTableModel.getRowCount() > 0) {

							itsProfileCountLbl
									.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
							itsEditBttn.setEnabled(true);
							itsRemoveToBtn.setEnabled(true);
							// Adding is re-enabled only while the count is below the limit.
							if (itsTableModel.getRowCount() < MAX_PROFILE_ALLOWED) {
								itsAddToBtn.setEnabled(true);
							}
							// Editing stays off when the application is not activated, even though
							// rows exist.
							if (!itsParentFrame.getApp().isActivated()) {
								itsEditBttn.setEnabled(false);
							}
							return true;
						} else {
							itsProfileCountLbl.setText(" ");
							itsEditBttn.setEnabled(false);
							itsRemoveToBtn.setEnabled(false);
							return false;
						}
					}

				}
			}
		} catch (Exception e) {
			aFlag = false;
			e.printStackTrace();
		}
		return aFlag;
	}

	/**
	 * Every row gets the same charge state, written as text to match how column 4 is read
	 * elsewhere.
	 */
	private void updateChargeStateInDataTable(int aChargeState) {
		if (itsTableModel == null || itsTableModel.getDataVector() == null) {
			return;
		}

		for (int i = 0; i < itsTableModel.getDataVector().size(); i++) {
			Vector aRowVector = (Vector) itsTableModel.getDataVector().get(i);
			aRowVector.set(4, aChargeState + "");
		}
		itsTableModel.fireTableDataChanged();
	}

	/**
	 * Retrieves the names of the profiles that have an odd charge state.
	 * 
	 * @return the profile names, one per line
	 */
	public String getOddChargeStateProfileNames() {
		String aProfileNameStr = "";
		List aChargeStateList = new ArrayList();
		for (int i = 0; i < itsTableModel.getRowCount(); i++) {

			// The charge column must parse as an integer, or this throws. Negative odd charges
			// also count, since the remainder is then -1.
			int aCharge = Integer.parseInt(itsTableModel.getValueAt(i, 4) + "");
			if (aCharge % 2 != 0) {
				aProfileNameStr = aProfileNameStr + itsTableModel.getValueAt(i, 0) + "\n";
			}
		}
		return aProfileNameStr;
	}
	
/**
 * This is an undecorated modal notice. It closes only through the close icon, which calls dispose.
 */
private class AgilentCEFSpecifiedIonMSGDlg
        extends PAbstractDlg {

    public AgilentCEFSpecifiedIonMSGDlg(TopFrame theTopFrame) {

        super(theTopFrame);
        this.setUndecorated(true);
        initializeComponents();
        setLayout();
        setModal(true);
        pack();
    }

    /**
     * Sets the layout for this panel.
     */
    protected void setLayout() {
        JPanel aMSGPanel = new JPanel(new BorderLayout());
        aMSGPanel.add(new JLabel(MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG1")), BorderLayout.CENTER);
        aMSGPanel.add(new JLabel(
                MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG2")
                        + "\"" + MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH") + "\""
                        + MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG3")),
                BorderLayout.SOUTH);
        aMSGPanel.setBorder(BorderFactory.createEmptyBorder());
        JLabel aCloseBtn = new JLabel(new ImageIcon(getClass().getClassLoader().getResource("images/icon-close.gif")));
        aCloseBtn.addMouseListener(
                new MouseAdapter() {
                    public void mouseClicked(MouseEvent theE) {
                        dispose();
                    }
                }
        );
        JPanel aClosePanel = new JPanel(new BorderLayout());
        aClosePanel.add(aCloseBtn, BorderLayout.NORTH);
        aClosePanel.add(new JLabel(" "), BorderLayout.SOUTH);
        Color aClr = new Color(250, 250, 210);
        JPanel aMainPanel = new JPanel(new BorderLayout());
        aMainPanel.setBackground(aClr);
        aMSGPanel.setBackground(aClr);
        aClosePanel.setBackground(aClr);
        // This zero-sized button sits in the layout but is never visible.
        JButton aHiddenButton = new JButton();
        aHiddenButton.setPreferredSize(new Dimension(0, 0));
        aMainPanel.add(aClosePanel, BorderLayout.EAST);
        aMainPanel.add(new JLabel("        "), BorderLayout.CENTER);

        aMainPanel.add(aMSGPanel, BorderLayout.WEST);
        aMainPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        aMainPanel.add(aHiddenButton, BorderLayout.SOUTH);
        getContentPane().add(aMainPanel);
    }

    protected void actions(ActionEvent theEvent) {
    }

}
public List getProfileDetailsList()
   {
       return itsProfileDetailsList;
   }
/**
 * The cached flag is recalculated on every call. It is true when the selected tree node is an LCMS
 * data analysis node or the selection's label matches that node's name.
 */
public boolean isForLCMSHTPSearch()
{
	if(itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode 
			|| itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().getSelectionPath().getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")))
	{
		isForLCMSHTPSearch = true;
	}
	else
	{
		isForLCMSHTPSearch = false;
	}
	return isForLCMSHTPSearch;
}

/**
 * The profile names are loaded on a worker thread while the progress dialog is shown. The worker
 * disposes the dialog when it finishes, which lets this method return with the filled vector. The
 * stop and close buttons are disabled so the dialog cannot be closed before loading ends.
 */
private Vector getProfileNamesByThread() {
	final SGProgressBarDlg aProgBar = new SGProgressBarDlg(itsParentFrame, PApplication.APP_TITLE,
			MSGBundle.getValue("LAUNCHING_HTP_DLG_MSG"));
	aProgBar.disableStopOrCloseButton();
	final Vector aVector = new Vector();
	Thread aThread = new Thread() {
		public void run() {
			aVector.addAll(getProfileNames());
			Utility.getGC();
			aProgBar.dispose();
		}
	};
	aThread.start();
	aProgBar.showSGProgressBarDlg();

	return aVector;
}

}
