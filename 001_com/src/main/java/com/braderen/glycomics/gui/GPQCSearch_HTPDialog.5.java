package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GSiteInformation;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.PeptideTemplateParameters;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/*
 * HTP search dialog of the glycomics GUI. Handles adding and editing
 * profiles, running searches, generating peptides, and switching between
 * the protein and peptide input modes.
 */
public class GPQCSearch_HTPDialog extends PAbstractDlg {

	private FloatField itsParentIonError, itsPeaksErrorTol;
	private JButton itsFragPatternBtn;
	private String itsHelpIndex = "";

	public StandardSearchParameters itsStandardSearchParameters;
	private XMLParameter itsXMLParameter;
	private HashMap itsProfileDataMap;

	private DoubleField itsPrecursorIonMZ;

	private JTextArea itsProtienseqArea;
	private JTable itsDataTable;
	private PDefaultTableModel itsTableModel;
	private JRadioButton itsSwissProdProtienIDRbt;
	private JTextField itsSwissProdIDTxt;
	private PComboBox itsEnzymeUsedCmb;
	private JRadioButton itsProtienSeqRadioBtn, itsLoadPeptideSeqRadioBtn, itsLoadProtienInfoRadioBtn;
	private PComboBox itsN_TerminalCmb, itsC_TerminalCmb, itsCysteineCmb, itsMethionineCmb;
	private JButton itsGeneratePeptidesBtn;
	private PDefaultTableModel itsPeptideTableModel;
	private JTable itsPepDataTable;
	private List itsSelectedPeptideInfoList;
	private JButton itsNextBtn, itsPreviousBtn;
	private JPanel itsGalmetiaProfilePanel, itsProtienPeptideInfoPanel;
	private Container itsContentPane;

	public static boolean itsIsSpecifiedPeptides = false, itsIsProtienVerifiedPeptides = false;

	private List itsGSyte2ValidInfoList;

	private boolean itsSwissProtIDRdbState = true, itsProtienSeqRdbState = false, itsLoadProtnfoRbtState = true, itsLoadPepSeqRbtState = false;
	private JButton itsHelp1Btn;

	private JRadioButton itsNewPeptideSeqRbt, itsSavedTemplateRbt;
	private JComboBox itsSavedTempComboBox;
	private JButton itsAddPeptideBtn, itsRemoveTemplateBtn;
	private boolean itsSavedTemplateRbtState = false;

	private ProteinDetailsInfo itsProteinDetailsInfo = null;
	private IntegerField itsIntenstiyFilterTextField;
	private JCheckBox itsFirstNo_MisedcleavageChkBox;

	private RetentionTimeCustomDBSearchPanel itsRetentionTimeCustomDBSearchPanel;
	private Vector itsNoRTProfilesVector = new Vector();

	/**
	 * Dispatches every dialog command. The checks are independent `if`s, not `else if`s, so one
	 * event can run more than one block when its command string or source matches more than one of
	 * them.
	 */
	protected void actions(ActionEvent theEvent) {
		if (theEvent.getActionCommand().equals("Add")) {
			Thread aThread = new Thread() {
				public void run() {

					// Validations for All Fields
					if (itsIntenstiyFilterTextField.isValidData() && itsPrecursorIonMZ.isValidData() && itsParentIonError.isValidData()
							&& itsPeaksErrorTol.isValidData()) {
						addProfilesScans();
					}
				}
			};
			// The Thread object is only used as a Runnable. `invokeLater` runs `run()` on the
			// event dispatch thread, and `start()` is never called, so no new thread is created.
			// The validation and `addProfilesScans()` therefore run after this handler returns, on
			// the UI thread.
			SwingUtilities.invokeLater(aThread);
		}

		if (theEvent.getActionCommand().equals("Remove")) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			removeProfilesFromTable();
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}

		if (theEvent.getActionCommand().equals(MenuBundle.getValue("EDIT_HTP"))) {
			Thread aThread = new Thread() {
				public void run() {
					if (itsIntenstiyFilterTextField.isValidData() && itsPrecursorIonMZ.isValidData() && itsParentIonError.isValidData()
							&& itsPeaksErrorTol.isValidData()) {
						int[] aSelRows = itsDataTable.getSelectedRows();
						if (aSelRows.length < 1) {
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ATLEAST_ONE_ROW"), PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
							return;
						} else if (aSelRows.length > 1) {
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("MORE_THAN_ONE_ROW_NOT_ALLOWED"),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							return;
						}
						int aSelRow = aSelRows[0];
						// The row layout read here and written below: column 0 is the profile or
						// scan name, 1 the retention time, 2 the scan number, 4 the precursor m/z,
						// 5 the selected charge state, and the last column the profile number.
						Vector aDataVector = (Vector) itsTableModel.getDataVector().get(aSelRow);
						String aProfile_ScanName = (String) aDataVector.get(0);
						String aScanNo = (String) aDataVector.get(2);
						// The last column must hold the profile number as digits. Any other text
						// makes `parseInt` throw a `NumberFormatException`.
						int aProfileNo = Integer.parseInt((String) aDataVector.lastElement() + "");

						DefaultParameter aParam = ManagerFactory.getProfileManager().getDefaultParameters(aProfileNo);

						// Collect the selected charge state and the profile's other charge states
						int aSelChargeState = Integer.parseInt(aDataVector.get(5) + "");
						List aChargeStateList = new ArrayList();
						// The selected charge goes first, and the profile's charges follow only if
						// they are not already present. For example, a selected charge of 3 with a
						// profile list of [2, 3, 4] gives [3, 2, 4].
						aChargeStateList.add(new Integer(aSelChargeState));
						if (aParam != null && aParam.getChargeList() != null) {
							List aChargeStateList1 = aParam.getChargeList();
							for (int i = 0; i < aChargeStateList1.size(); i++) {
								String aCharge = aChargeStateList1.get(i).toString();
								Integer aInt = new Integer(aCharge);
								if (!aChargeStateList.contains(aInt)) {
									aChargeStateList.add(aInt);
								}
							}
						}

						double aPrecursorMZ = 0.0d;
						// A blank cell leaves the precursor m/z at 0.0 and is never parsed. A
						// non-blank cell that is not a number throws a `NumberFormatException`.
						if (!(new String(aDataVector.get(4) + "")).trim().equals("")) {
							aPrecursorMZ = (new Double(aDataVector.get(4) + "")).doubleValue();
						}

						// The map is keyed by the profile number as a String, so an `int` key
						// would never match. If no entry exists, the calls below on the result
						// throw a `NullPointerException`.
						StandardSearchParameters aStandardSearchParameters = (StandardSearchParameters) itsProfileDataMap.get(aProfileNo + "");

						double aRetentionTime = 0.0d;
						// A blank retention-time cell is passed to the edit dialog as 0.0.
						if (!(new String(aDataVector.get(1) + "")).trim().equals("")) {
							aRetentionTime = Utility.getDoubleFromString(aDataVector.get(1).toString());
						}

						HtpEditDialog aHtpEditDialog = new HtpEditDialog(itsParentFrame, aProfile_ScanName, aPrecursorMZ, aChargeStateList,
								aSelChargeState, true, aParam, aStandardSearchParameters.getIsGlycoPepSearch(),
								aStandardSearchParameters.getUseTerminal(), aRetentionTime);
						if (aHtpEditDialog.showDlg() == JOptionPane.OK_OPTION) {
							// The edited values go through the galmetia manager first, and the row
							// is then refreshed from the manager's getters rather than straight
							// from the dialog.
							ManagerFactory.getGalmetiaManager().setHTPEditValues(aHtpEditDialog.getPrecursorIonMZ().doubleValue(),
									aHtpEditDialog.getchargeStateList(), Integer.valueOf(aHtpEditDialog.getChargeState()),
									aHtpEditDialog.getRetentionTime().doubleValue());

							// The edited profile is no longer listed as lacking a retention time
							if (itsNoRTProfilesVector.contains(aDataVector)) {
								// Removes the row vector itself, found by equality. This drops the
								// profile from the list of profiles that lack a retention time.
								itsNoRTProfilesVector.remove(aDataVector);
							}

							aDataVector.set(5, ManagerFactory.getGalmetiaManager().getHTPEditSelChargeState() + "");
							aDataVector.set(4, ManagerFactory.getGalmetiaManager().getHTPGPQAOnlyEditPrecursorIon() + "");
							aStandardSearchParameters.setParentIon(ManagerFactory.getGalmetiaManager().getHTPGPQAOnlyEditPrecursorIon());
							aStandardSearchParameters
									.setSelectedChargedItem(ManagerFactory.getGalmetiaManager().getHTPEditSelChargeState() + "");

							double aTempRT = ManagerFactory.getGalmetiaManager().getHTPGPQAOnlyEditRetentionTime();
							// A retention time of exactly 0.0 is shown as an empty cell, matching
							// how a blank cell was read above. `BigDecimal.valueOf` keeps the
							// shortest decimal form, so 12.5 shows as "12.5".
							if (aTempRT != 0.0d) {
								aDataVector.set(1, BigDecimal.valueOf(aTempRT) + "");
							} else {
								aDataVector.set(1, "");
							}
							aStandardSearchParameters.setRetentionTimeVal(ManagerFactory.getGalmetiaManager()
									.getHTPGPQAOnlyEditRetentionTime());
							// `fireTableDataChanged` clears the selection, so the edited row is
							// selected again afterwards.
							itsTableModel.fireTableDataChanged();
							itsDataTable.setRowSelectionInterval(aSelRow, aSelRow);
						}
					}
				}
			};
			SwingUtilities.invokeLater(aThread);
		}

		if (theEvent.getActionCommand().equals("Search")) {
			if (!itsParentIonError.isValidData()) {
				return;
			}

			if (!itsPeaksErrorTol.isValidData()) {
				return;
			}

			// The custom-database checks apply only when `ServerInfo.isEE` is set and the custom
			// database search is selected. Otherwise the search goes ahead with only the two
			// tolerance checks.
			if (ServerInfo.isEE) {
				if (itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected()) {
					if (!itsRetentionTimeCustomDBSearchPanel.getRetentionTimeTolField().validateText()) {
						return;
					}

					if (itsStandardSearchParameters.getCustomDBInfoList() == null || itsStandardSearchParameters.getCustomDBInfoList().isEmpty()) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ATLEAST_ONE_CUSTOM_DB"), PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);

						itsRetentionTimeCustomDBSearchPanel.setFocusToSelectDBButton();
						return;
					}
				}
			}

			final SGProgressBarDlg aProgBar = new SGProgressBarDlg(itsParentFrame, PApplication.APP_TITLE,
					MenuBundle.getValue("VERIFY"));
			// The progress dialog cannot be stopped or closed, so a search always runs to the end
			// once started.
			aProgBar.disableStopOrCloseButton();

			final ActionEvent aEvent = theEvent;

			Thread aThread = new Thread() {
				public void run() {
					executeSearch(aProgBar, aEvent);

					if (aProgBar.isVisible()) {
						aProgBar.dispose();
					}
				}
			};
			// The worker is started before the progress dialog is shown. If the dialog is modal,
			// showing it blocks this handler, and the worker disposes of it when `executeSearch`
			// returns. The `isVisible` check avoids disposing of a dialog that is already gone.
			aThread.start();
			aProgBar.showSGProgressBarDlg();

		}

		if (theEvent.getActionCommand().equals(MenuBundle.getValue("ADVANCED"))) {
			Thread aThread = new Thread() {
				public void run() {

					// Validations for All Fields
					if (itsIntenstiyFilterTextField.isValidData() && itsPrecursorIonMZ.isValidData() && itsParentIonError.isValidData()
							&& itsPeaksErrorTol.isValidData()) {
						showAdvSearchDlg();
					}
				}
			};
			SwingUtilities.invokeLater(aThread);

		}

		// Load Default Parameters
		if (theEvent.getActionCommand().equals(MenuBundle.getValue("DEFAULT"))) {
			setDefaultParameterForSearch();
		}

		// The precursor tolerance units ("Da", "mDa", "ppm") and the peak tolerance units
		// (prefixed with "Peak") update separate min/max ranges. The flags choose which one.
		if (theEvent.getActionCommand().equals("Da") || theEvent.getActionCommand().equals("mDa") || theEvent.getActionCommand().equals("ppm")) {
			setMinMaxFor_DifferentUNIT(true, false);
		} else if (theEvent.getActionCommand().equals("PeakDa") || theEvent.getActionCommand().equals("PeakmDa")
				|| theEvent.getActionCommand().equals("Peakppm")) {
			setMinMaxFor_DifferentUNIT(false, true);
		}

		if (theEvent.getSource().equals(itsHelp1Btn)) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);

				itsHelpDialog.showHelp();
			} catch (Exception theExcep) {
				theExcep.printStackTrace();
			}
		}

		// Show Help
		if (theEvent.getSource().equals(itsHelpBtn)) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame, FileBundle.getValue("GENERATE_REPORT_HELP_FILE_GPQA_PART_2"));

				itsHelpDialog.showHelp();
			} catch (Exception theExcep) {
				theExcep.printStackTrace();
			}
		}

		if (theEvent.getSource().equals(itsGeneratePeptidesBtn)) {

			// Generating again would replace the existing peptides, so the user must agree to
			// clear the table first. Choosing "No" cancels generation and keeps the table.
			if (itsPepDataTable.getRowCount() > 0) {
				Object[] aOptions = { "Yes", "No" };
				int aOption = JOptionPane.showOptionDialog(itsParentFrame, MSGBundle.getValue("PREVIOUS_PEPTABBLE"),
						PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, aOptions, aOptions[1]);

				if (aOption == JOptionPane.YES_OPTION) {
					// Clear the currently generated peptides list
					itsPeptideTableModel.getRowDataVector().removeAllElements();
					itsPeptideTableModel.fireTableDataChanged();

					if (itsSelectedPeptideInfoList != null) {
						itsSelectedPeptideInfoList.clear();
					}

					setEnableDisableComponent();
				} else {
					return;
				}
			}

			if (itsSwissProdProtienIDRbt.isSelected() && itsSwissProdIDTxt.getText().trim().length() < 1) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROTEIN_ENTER_PROTEIN_ID"), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				itsSwissProdIDTxt.requestFocus();
				return;
			} else if (itsProtienSeqRadioBtn.isSelected() && itsProtienseqArea.getText().trim().length() < 1) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROTEIN_SEQ_NOT_EXIST"), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				itsProtienseqArea.requestFocus();
				return;
			} else if (itsEnzymeUsedCmb.getSelectedIndex() < 1) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ENZYMEUSED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsEnzymeUsedCmb.requestFocus();
				return;
			}

			String[] aMissClv = updateNo_MisedcleavageArray();
			// At least one missed-cleavage option must be ticked before peptides can be generated.
			if (aMissClv.length < 1) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_MISSCLVGE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsFirstNo_MisedcleavageChkBox.requestFocus();
				return;
			}

			if (itsSwissProdProtienIDRbt.isSelected()) {
				// Cleared before the lookup, so a failed or empty lookup is caught by the null
				// check below and stale details are never reused.
				itsProteinDetailsInfo = null;
				SGProgressBarDlg aSgProgress = new SGProgressBarDlg(itsParentFrame, MSGBundle.getValue("LOADING_SEQ"),
						MenuBundle.getValue("RETRIEVING_PROTEIN_MESSAGE_LBL"));
				String aProteinID = itsSwissProdIDTxt.getText().trim();
				List aListOfProtiens = ManagerFactory.getGPQCManager().getUniprotProteinDetailInfoList(aProteinID, aSgProgress);
				// Cancelling the retrieval through the progress dialog stops generation with no
				// message.
				if (aSgProgress.getOption() == javax.swing.JOptionPane.CANCEL_OPTION
						|| aSgProgress.getOption() == javax.swing.JOptionPane.NO_OPTION) {
					return;
				}

				// Take the first protein of the list, if any
				if ((aListOfProtiens != null) && !(aListOfProtiens.isEmpty())) {
					// When an ID matches several proteins, only the first in the returned list is
					// used.
					itsProteinDetailsInfo = (ProteinDetailsInfo) aListOfProtiens.get(0);
				}

				if (itsProteinDetailsInfo == null) {
					JOptionPane.showMessageDialog(itsParentFrame, new StringBuilder().append("\"").append(aProteinID).append("\"")
							.append(MSGBundle.getValue("NOT_EXISTS_ON_SERVER")).toString(), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsSwissProdIDTxt.requestFocus();
					return;
				}
			} else if (itsProtienSeqRadioBtn.isSelected()) {

				// The sequence is first stored untrimmed. It is replaced with the trimmed text
				// only when at least one glycosylation site is found; otherwise the untrimmed text
				// and no site list are kept.
				itsProteinDetailsInfo = new ProteinDetailsInfo();
				itsProteinDetailsInfo.setSequence(itsProtienseqArea.getText());

				List aGSitePosList = ManagerFactory.getGPQCManager().findSiteOfGlycosylation(itsProtienseqArea.getText().trim());
				if (!aGSitePosList.isEmpty()) {
					List aGSiteList = new ArrayList();
					Iterator aIterator = aGSitePosList.iterator();
					while (aIterator.hasNext()) {
						Integer aPos = (Integer) aIterator.next();

						GSiteInformation aGSiteInfo = new GSiteInformation();
						aGSiteInfo.setGSite(aPos);
						// Every site found in a typed sequence is labelled as an N-galmetia.
						aGSiteInfo.setGalmetiaTypeValue("N-Galmetia");
						aGSiteList.add(aGSiteInfo);
					}
					itsProteinDetailsInfo.setGSiteList(aGSiteList);
					itsProteinDetailsInfo.setSequence(itsProtienseqArea.getText().trim());
				} else {
					System.out.println("No GSite Found in this Sequence...");
				}

			}

			// Collect the user selected peptide modifications
			List aListOfModificationSelected = new ArrayList();
			// One modification is always added for each of the four types, so the list always
			// holds N-terminal, C-terminal, cysteine and methionine entries in that order. Index 0
			// means none and gets a mass of 0.0. Any other choice looks up its delta mass by
			// display name, and a name missing from the map throws a `NullPointerException`.
			if (itsN_TerminalCmb.getSelectedIndex() > 0) {
				PeptideModification aPepMod = new PeptideModification();
				aPepMod.setModType("N_Terminal");
				double aModMass = ((ModificationData) itsXMLParameter.getNTerminalModificationMap().get((String) itsN_TerminalCmb.getSelectedItem()))
						.getModificationDeltaMass();
				aPepMod.setModMass(aModMass);
				aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			} else {
				PeptideModification aPepMod = new PeptideModification();
				aPepMod.setModType("N_Terminal");
				aPepMod.setModMass(0.0d);
				aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			}

			if (itsC_TerminalCmb.getSelectedIndex() > 0) {
				PeptideModification aPepMod = new PeptideModification();
				aPepMod.setModType("C_Terminal");
				double aModMass = ((ModificationData) itsXMLParameter.getCTerminalModificationMap().get((String) itsC_TerminalCmb.getSelectedItem()))
						.getModificationDeltaMass();
				aPepMod.setModMass(aModMass);
				aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			} else {
				PeptideModification aPepMod = new PeptideModification();
				aPepMod.setModType("C_Terminal");
				aPepMod.setModMass(0.0d);
				aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			}

			if (itsCysteineCmb.getSelectedIndex() > 0) {
				PeptideModification aPepMod = new PeptideModification();
				aPepMod.setModType("Cysteine");
				double aModMass = ((ModificationData) itsXMLParameter.getCysteineModificationMap().get((String) itsCysteineCmb.getSelectedItem()))
						.getModificationDeltaMass();
				aPepMod.setModMass(aModMass);
				aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			} else {
				PeptideModification aPepMod = new PeptideModification();
				aPepMod.setModType("Cysteine");
				aPepMod.setModMass(0.0d);
				aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			}

			if (itsMethionineCmb.getSelectedIndex() > 0) {
				PeptideModification aPepMod = new PeptideModification();
				aPepMod.setModType("Methionine");
				double aModMass = ((ModificationData) itsXMLParameter.getMethionineModificationMap().get((String) itsMethionineCmb.getSelectedItem()))
						.getModificationDeltaMass();
				aPepMod.setModMass(aModMass);
				aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			} else {

				PeptideModification aPepMod = new PeptideModification();
				aPepMod.setModType("Methionine");
				aPepMod.setModMass(0.0d);
				aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			}

			// Setting Protien Enzyme and Miss Cleavage Values
			String[] aEnzyme = { itsEnzymeUsedCmb.getSelectedItem().toString() };
			itsProteinDetailsInfo.setEnzymes(aEnzyme);
			itsProteinDetailsInfo.setMissCleavage(aMissClv);

			// Calling Generate Peptide Dlg..
			GeneratePeptideDlg aDlg = new GeneratePeptideDlg(itsParentFrame, itsProteinDetailsInfo, aListOfModificationSelected);
			// set generate peptide List
			aDlg.setGeneratePeptideList(ManagerFactory.getGPQCManager().generatePeptides(itsProteinDetailsInfo, aListOfModificationSelected));

			// The peptide list is generated and set a second time with the same inputs. The second
			// result replaces the first.
			aDlg.setGeneratePeptideList(ManagerFactory.getGPQCManager().generatePeptides(itsProteinDetailsInfo, aListOfModificationSelected));

			int aOption = aDlg.showDlg();

			if (aOption == JOptionPane.OK_OPTION) {
				// Filter peptide list
				List aFilteredList = filterGeneratedPeptidesList(aDlg.getGeneratedPeptidesList());

				populatePeptideDataTable(aFilteredList);

				updateProtienModificationValues();
				itsIsProtienVerifiedPeptides = true;
				itsIsSpecifiedPeptides = false;
				if (itsProtienSeqRadioBtn.isSelected()) {
					itsProtienseqArea.setText(aDlg.getProtProteinDetailsInfo().getSequence());
				}
				itsGSyte2ValidInfoList = getGSite2ValidInfoList();
			} else if (aOption == 5) {
				// Save the selected peptides as a template
				SavePeptideTemplateDlg aSavePeptideTemplateDlg = new SavePeptideTemplateDlg(itsParentFrame, MenuBundle
						.getValue("SAVE_PEPTIDE_TMP"), ManagerFactory.getGlycopeptideManager().getPeptideTemplateNames());

				if (aSavePeptideTemplateDlg.showDlg() == JOptionPane.OK_OPTION) {
					PeptideTemplateParameters peptideTemplateParametersL = new PeptideTemplateParameters();

					peptideTemplateParametersL.setPeptideTemplateName(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName());
					LinkedList aList = new LinkedList();
					aList.addAll(aDlg.getSelectedPeptidesList());
					peptideTemplateParametersL.setPeptideInfoObjList(aList);

					// The manager refuses a name that already exists. That case reports an error
					// and leaves the template unsaved.
					if (!ManagerFactory.getGlycopeptideManager().addPeptideTemplate(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName(),
							peptideTemplateParametersL)) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("TEMPLATE_NAME_EXIST"), ProductPApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						return;
					}
				}

			}
		}

		// Load Protien Information
		if (theEvent.getSource().equals(itsLoadProtienInfoRadioBtn)) {
			// These state flags make the block run only when the mode actually changes, so
			// selecting the radio button that is already on does nothing.
			if (!itsLoadProtnfoRbtState) {
				if (itsPepDataTable.getRowCount() > 0) {
					Object[] aOptions = { "Yes", "No" };
					int aOption = JOptionPane.showOptionDialog(itsParentFrame, MSGBundle.getValue("PREVIOUS_PEPTABBLE"),
							PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, aOptions, aOptions[1]);

					if (aOption == JOptionPane.YES_OPTION) {
						// Clear the currently generated peptides list
						itsPeptideTableModel.getRowDataVector().removeAllElements();
						itsPeptideTableModel.fireTableDataChanged();

						if (itsSelectedPeptideInfoList != null) {
							itsSelectedPeptideInfoList.clear();
						}

						setEnableDisableComponent();
					} else {
						// If the user declines to clear the peptides, the previous radio button is
						// selected again, so the visible mode matches the unchanged state flags.
						itsLoadPeptideSeqRadioBtn.setSelected(true);
						return;
					}
				}

				// Reset State values of Load Protein Menu Options
				itsNewPeptideSeqRbt.setSelected(true);
				itsNewPeptideSeqRbt.setEnabled(false);
				itsAddPeptideBtn.setEnabled(false);
				itsSavedTemplateRbt.setEnabled(false);
				itsSavedTempComboBox.setEnabled(false);
				itsRemoveTemplateBtn.setEnabled(false);

				updateProtienParametersPanel(true);
				itsLoadProtnfoRbtState = true;
				itsLoadPepSeqRbtState = false;
				itsProtienPeptideInfoPanel.repaint();

			}
		}

		// Load Peptide
		if (theEvent.getSource().equals(itsLoadPeptideSeqRadioBtn)) {
			if (!itsLoadPepSeqRbtState) {
				if (itsPepDataTable.getRowCount() > 0) {
					Object[] aOptions = { "Yes", "No" };
					int aOption = JOptionPane.showOptionDialog(itsParentFrame, MSGBundle.getValue("PREVIOUS_PEPTABBLE"),
							PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, aOptions, aOptions[1]);

					if (aOption == JOptionPane.YES_OPTION) {
						// Clear the currently generated peptides list
						itsPeptideTableModel.getRowDataVector().removeAllElements();
						itsPeptideTableModel.fireTableDataChanged();

						if (itsSelectedPeptideInfoList != null) {
							itsSelectedPeptideInfoList.clear();
						}

						setEnableDisableComponent();
					} else {
						itsLoadProtienInfoRadioBtn.setSelected(true);
						return;
					}
				}

				// Reset State values of Load Protein Menu Options
				itsNewPeptideSeqRbt.setEnabled(true);
				itsNewPeptideSeqRbt.setSelected(true);
				itsSavedTemplateRbt.setSelected(false);
				itsSavedTemplateRbtState = false;
				itsAddPeptideBtn.setEnabled(true);
				// Templates can be chosen only when the combo box holds more than one item. This
				// suggests the first item is a placeholder.
				if (itsSavedTempComboBox.getItemCount() > 1) {
					itsSavedTemplateRbt.setEnabled(true);
				} else {
					itsSavedTemplateRbt.setEnabled(false);
				}

				updateProtienParametersPanel(false);
				itsLoadPepSeqRbtState = true;
				itsLoadProtnfoRbtState = false;
				itsProtienPeptideInfoPanel.repaint();
				// Peptide mode drops any protein details loaded earlier.
				itsProteinDetailsInfo = null;
				
				itsAddPeptideBtn.grabFocus();

			}
		}

		if (theEvent.getSource().equals(itsSwissProdProtienIDRbt)) {
			if (!itsSwissProtIDRdbState) {
				if (itsPepDataTable.getRowCount() > 0) {
					Object[] aOptions = { "Yes", "No" };
					int aOption = JOptionPane.showOptionDialog(itsParentFrame, MSGBundle.getValue("PREVIOUS_PEPTABBLE"),
							PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, aOptions, aOptions[1]);

					if (aOption == JOptionPane.YES_OPTION) {
						// Clear the currently generated peptides list
						itsPeptideTableModel.getRowDataVector().removeAllElements();
						itsPeptideTableModel.fireTableDataChanged();

						if (itsSelectedPeptideInfoList != null) {
							itsSelectedPeptideInfoList.clear();
						}

						setEnableDisableComponent();

					} else {
						itsProtienSeqRadioBtn.setSelected(true);
						return;
					}
				}

				itsSwissProdIDTxt.setEnabled(true);

				// Switching to protein ID input discards any typed sequence. Switching to sequence
				// input below discards any entered ID.
				itsProtienseqArea.setText("");
				itsProtienseqArea.setEnabled(false);
				itsProtienseqArea.setBackground(getParent().getBackground());
				itsSwissProdIDTxt.requestFocus();
				itsProtienSeqRdbState = false;
				itsSwissProtIDRdbState = true;
			}
		}

		if (theEvent.getSource().equals(itsProtienSeqRadioBtn)) {
			if (!itsProtienSeqRdbState) {
				if (itsPepDataTable.getRowCount() > 0) {
					Object[] aOptions = { "Yes", "No" };
					int aOption = JOptionPane.showOptionDialog(itsParentFrame, MSGBundle.getValue("PREVIOUS_PEPTABBLE"),
							PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, aOptions, aOptions[1]);

					if (aOption == JOptionPane.YES_OPTION) {
						// Clear the currently generated peptides list
						itsPeptideTableModel.getRowDataVector().removeAllElements();
						itsPeptideTableModel.fireTableDataChanged();

						if (itsSelectedPeptideInfoList != null) {
							itsSelectedPeptideInfoList.clear();
						}

						setEnableDisableComponent();

					} else {
						itsSwissProdProtienIDRbt.setSelected(true);
						return;
					}
				}

				itsSwissProdIDTxt.setText("");
				itsSwissProdIDTxt.setEnabled(false);
				itsProtienseqArea.setEnabled(true);
				itsProtienseqArea.setBackground(Color.white);
				itsProtienseqArea.requestFocus();
				itsSwissProtIDRdbState = false;
				itsProtienSeqRdbState = true;
			}
		}

		if (theEvent.getSource().equals(itsNextBtn)) {

			if (itsPepDataTable.getRowCount() <= 0) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PEPTIDE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			} else {
				// populate the selected peptide info list.
				itsSelectedPeptideInfoList = filterGeneratedPeptidesList(getUpdatedPeptideInfoList());
				populatePeptideDataTable(itsSelectedPeptideInfoList);

				if (!validatePeptideModificationChanges()) {
					return;
				}
			}

			// Next and Previous swap the two panels inside the same content pane. `updateUI` on
			// the first child then refreshes what is displayed.
			itsContentPane.remove(itsProtienPeptideInfoPanel);
			itsContentPane.add(itsGalmetiaProfilePanel);
			itsPreviousBtn.requestFocus();
			((JPanel) itsContentPane.getComponent(0)).updateUI();
		}

		if (theEvent.getSource().equals(itsPreviousBtn)) {
			itsContentPane.remove(itsGalmetiaProfilePanel);
			itsContentPane.add(itsProtienPeptideInfoPanel);
			itsNextBtn.requestFocus();
			((JPanel) itsContentPane.getComponent(0)).updateUI();
		}

		if (theEvent.getSource().equals(itsFragPatternBtn)) {

			Thread aThread = new Thread() {
				public void run() {

					// Validations for All Fields
					if (itsIntenstiyFilterTextField.isValidData() && itsPrecursorIonMZ.isValidData() && itsParentIonError.isValidData()
							&& itsPeaksErrorTol.isValidData()) {
						// The fragmentation pattern is edited in place on the shared search
						// parameters, and only when the dialog ends with OK.
						FragmentationPatternDialog aFragPatternDlg = new FragmentationPatternDialog(itsParentFrame, 4,
								itsStandardSearchParameters.getFragmentationPatternData(), itsHelpIndex);

						if (aFragPatternDlg.showDlg() == JOptionPane.OK_OPTION) {
							// set values;
							itsStandardSearchParameters.setFragmentationPatternData(aFragPatternDlg.getFragmentationPatternData());
						}
					}

				}
			};

			SwingUtilities.invokeLater(aThread);

		}
	}

}
