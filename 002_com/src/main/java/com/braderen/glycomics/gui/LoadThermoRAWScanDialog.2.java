package com.braderen.glycomics.gui;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * It provides interface to load scans from RAW File.
 */
public class LoadThermoRAWScanDialog extends PAbstractDlg {

	// Variables declaration
	private TopFrame itsTopFrame;

	private JButton itsSelectAllButton;
	private JRadioButton itsShowOnlyRadioButton;

	private JRadioButton itsShowAllRadioButton;

	private JTable itsScanTable;

	private String itsScanFilePath;

	public boolean isLoadScan = false;

	// Selected scans. For multiple files each entry maps a file path to its
	// list of selected scan numbers; for a single file the first entry is the
	// list of selected scan numbers.
	private ArrayList itsSelectedScanDataObjList;

	private boolean isStructNodeSel = false;

	private boolean itsIsMultipleFileUpload = false;

	private List itsTablesList;

	private List itsSelFileNameList;

	private JTabbedPane itsTabbedPane;

	private boolean isGlycoPeptideCase;

	private String itsActualFidFileName; // select fid path.

	private boolean[] itsIsSelectAll;

	private MSProfileModule itsProfileModule;

	private IntegerField itsChargedStateTextFld;

	private FloatField itsPrecursorIonTxtFld;

	private boolean isProfilePrecIon_ChargeState_Validated = true;

	private boolean isProfile_ChargeState_Validated = true;

	private int itsMSType = 2;

	private JComboBox[] itsMsTypeComboList;
	private JComboBox itsMSTypeCombo;
	private JRadioButton itsShowOnlyRBTActual;
	private JComboBox itsProfileModeCombo;

	private FloatField[] itsPeakWidthTxtFieldList;
	private FloatField itsPeakWidthTxtField;

	private JCheckBox itsLoadPeakTopsCheckBox;

	private Map itsFileNameOtherMassAnalyzerScanNoMap;
	private Map itsFileNameParentScanNoListMap;
	private Map itsFileNameChildParentScanNoListMap;

	private JCheckBox itsIdentifyMonoisotopeCheckBox;
	private JLabel itsToleranceLabel;
	private DoubleField itsToleranceDoubleField;

	private JButton itsSelectAllScansProfileButton;

	//added for LC-MS peak detection
	private Map itsLCMSBeforeFileLoadingObjectMap = new HashMap();
	private List itsLCMSCheckBoxList = new ArrayList();
	private List itsLCMSButtonList = new ArrayList();
	private Map itsMSLevelMapForLCMS = new HashMap();

	private List itsShowOnlyRadioButtonList = new ArrayList();

	private List itsTemplateNamesList;

	/**
	 * Handles all actions for this dialog.
	 * 
	 * @param theAe
	 *            <code>ActionEvent</code>
	 */
	protected void actions(final ActionEvent theAe) {

		// Select all scan numbers.
		if (theAe.getActionCommand().equals(
				MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"))) {

			selectAll();

			// Set the text of button.
			itsSelectAllButton
					.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
		}
		// Deselect all scan numbers
		else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"))) {
			clearAll();

			// Set the text of button.
			itsSelectAllButton.setText(MenuBundle
					.getValue("LOAD_SCAN_SELECT_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);

			// Clearing the selection also drops the parent and child scan maps, so a later load
			// rebuilds them from the tables.
			itsSelectedScanDataObjList = new ArrayList();
			itsFileNameParentScanNoListMap = new LinkedHashMap();
			itsFileNameChildParentScanNoListMap = new LinkedHashMap();
		}
		// Load the selected scan numbers.
		else if (theAe.getActionCommand()
				.equals(MenuBundle.getValue("LOAD_SCAN_BTTN"))) {

			// Ask for LC-MS peak detection parameters of the checked profiles.
			if (!isStructNodeSel && !isGlycoPeptideCase
					&& itsTabbedPane.getTabCount() > 0) {
				for (int i = 0; i < itsTabbedPane.getTabCount(); i++) {
					// This check reads the currently selected tab rather than tab i. When that tab
					// shows only an MS level other than 1, tab i's saved LC-MS parameters are
					// discarded, so they are asked for again below.
					if (((AbstractButton) itsShowOnlyRadioButtonList
							.get(itsTabbedPane.getSelectedIndex()))
							.isSelected()
							&& Integer.parseInt(itsMsTypeComboList[itsTabbedPane
									.getSelectedIndex()].getSelectedItem()
									.toString()) != 1
							&& itsLCMSBeforeFileLoadingObjectMap != null
							&& !itsLCMSBeforeFileLoadingObjectMap.isEmpty()) {
						itsLCMSBeforeFileLoadingObjectMap.remove(itsTabbedPane
								.getTitleAt(i));
					}
					// A tab whose LC-MS box is checked but has no saved parameters is brought to
					// the front and its parameter dialog is opened. Cancelling that dialog
					// unchecks the box, so loading goes ahead without LC-MS detection for that
					// profile.
					if (((AbstractButton) itsLCMSCheckBoxList.get(i))
							.isSelected()
							&& !itsLCMSBeforeFileLoadingObjectMap
									.containsKey(itsTabbedPane.getTitleAt(i))) {
						itsTabbedPane.setSelectedIndex(i);
						String aFileName = itsSelFileNameList.get(i).toString();
						LCMSDataAnalysisDlg aLCMSDataAnalysisDlg = new LCMSDataAnalysisDlg(
								itsTopFrame, aFileName, itsTemplateNamesList,
								FileBundle
										.getValue("LCMS_DATA_ANALYSIS_HELP_FILE"),
								true, false);
						if (aLCMSDataAnalysisDlg.showDlg() == 0) {
							aLCMSDataAnalysisDlg.getLCMSDataAnalysisParameter()
									.setProfileName(aFileName);
							// The parameters are stored under the file name, while the lookups
							// above use the tab title, so the two must match for a stored entry to
							// be found.
							itsLCMSBeforeFileLoadingObjectMap.put(aFileName,
									aLCMSDataAnalysisDlg
											.getLCMSDataAnalysisParameter());
						} else {
							((JCheckBox) itsLCMSCheckBoxList.get(i))
									.setSelected(false);
						}
					}
				}
			}

			int aLoadedScans = 0;
			int aPreLoadedScans = 0;
			isProfilePrecIon_ChargeState_Validated = true;
			isProfile_ChargeState_Validated = true;
			// Multiple files and Multiple tables are associated with RAW
			// dialog.
			if (itsIsMultipleFileUpload) {
				int aTableCount = 0;
				// Every tab's peak width field must pass both checks before anything is gathered.
				// The first failure stops the whole load without any further message from here.
				while (aTableCount < itsTablesList.size()) {
					int aTabbedPaneIndex = aTableCount;
					if (!itsPeakWidthTxtFieldList[aTabbedPaneIndex]
							.isValidData()) { // Checking is valid or not
						return;
					} else if (!itsPeakWidthTxtFieldList[aTabbedPaneIndex]
							.validateText()) { // Checking is valid or not
						return;
					}
					aTableCount++;
				}

				if (!isGlycoPeptideCase && !isStructNodeSel
						&& itsIdentifyMonoisotopeCheckBox.isSelected()) {

					if (!itsToleranceDoubleField.validateText()) {
						return;
					}

				}
				// Filling the selection also fills the per-file map of scans that have no data and
				// clears the charge-state validation flags, so those are read only after this
				// call.
				getMultiFileSelScanNumberList();

				// If data for selected scan numbers is not available, the
				// following dialog will come.
				if (itsFileNameOtherMassAnalyzerScanNoMap.size() > 0) {
					ViewLog aVLObj = null;
					String aMsg = MSGBundle
							.getValue("LABEL_DATA_NOT_AVAILABLE");

					Iterator aFileNamesSetIterator = itsFileNameOtherMassAnalyzerScanNoMap
							.keySet().iterator();
					String aFileName = null;

					while (aFileNamesSetIterator.hasNext()) {
						aFileName = aFileNamesSetIterator.next().toString();

						aMsg += "\n";
						aMsg += MenuBundle.getValue("FILE") + aFileName + "\n";
						aMsg += MenuBundle.getValue("SCANS")
								+ itsFileNameOtherMassAnalyzerScanNoMap.get(
										aFileName).toString().substring(
										1,
										itsFileNameOtherMassAnalyzerScanNoMap
												.get(aFileName).toString()
												.length() - 1) + "\n";
						aMsg += "\n";
					} // End while (aFileNamesSetIterator.hasNext())

					aVLObj = new ViewLog(itsTopFrame);

					PApplication.itsMessageDoc.clear();
					PApplication.itsMessageDoc.insertNormalMsg(aMsg);

					// If nothing usable was selected, the log is only shown and the load stops.
					// Otherwise the user may continue with the scans that do have data.
					if (itsSelectedScanDataObjList.isEmpty()) {
						aVLObj.showLog(false);
						return;
					} else {
						aVLObj.setMessageOptions(MenuBundle
								.getValue("DO_YOU_WANT_TO_CONTINUE"));
						aVLObj.setOkCancelBtnTxt(MenuBundle
								.getValue("YES_LABEL"), MenuBundle
								.getValue("NO_LABEL"));
						int aOption = aVLObj.showLog(true);

						// Don't continue.
						if (aOption != 0) {
							return;
						}
					}
				} // End if (this.itsFileNameOtherMassAnalyzerScanNoMap.size()
					// > 0)

				if (!isProfilePrecIon_ChargeState_Validated) {
					JOptionPane
							.showMessageDialog(this, MSGBundle
									.getValue("INVALID_MZ_CHARGE_STATE"),
									PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
					return;
				}
				if (!isProfile_ChargeState_Validated) {
					JOptionPane.showMessageDialog(this, MSGBundle
							.getValue("INVALID_CHARGE_STATE"),
							PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					return;
				}

				// Count the selected scans of all files.
				for (int i = 0; i < itsSelectedScanDataObjList.size(); i++) {
					Map aMap = (Map) itsSelectedScanDataObjList.get(i);
					itsScanFilePath = (String) aMap.keySet().iterator()
							.next();
					ArrayList aSelScanNoList = (ArrayList) aMap
							.get(itsScanFilePath);
					aLoadedScans += aSelScanNoList.size();
				}

				// Single file or Single table is associated with RAW dialog.
			} else {
				getSelectedScanNumberList();
				if (!isProfilePrecIon_ChargeState_Validated) {
					JOptionPane
							.showMessageDialog(this, MSGBundle
									.getValue("INVALID_MZ_CHARGE_STATE"),
									PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
					return;
				}
				if (!isProfile_ChargeState_Validated) {
					JOptionPane.showMessageDialog(this, MSGBundle
							.getValue("INVALID_CHARGE_STATE"),
							PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				// In single-file mode the selection list must hold at least one entry here, or
				// get(0) fails.
				aLoadedScans = ((ArrayList) itsSelectedScanDataObjList.get(0))
						.size();
			}
			// Get selected profile count.
			try {
				// The existing profile count comes from the module; if that lookup throws, the
				// count stays 0 and only the newly selected scans are checked against the limit.
				aPreLoadedScans = itsProfileModule.getMaxProfileNumber();
			} catch (Exception aEx) {
				aEx.printStackTrace();
			}
			// Worked example: with a limit of 100, 90 profiles already loaded and 15 scans
			// selected, 105 exceeds the limit, so the user is offered the first 10 scans only.
			if ((aLoadedScans + aPreLoadedScans) > ProfileManager.MAX_PROFILE_ALLOWED) {
				int aOption = JOptionPane
						.showConfirmDialog(
								this,
								"In a project, you can load up to "
										+ ProfileManager.MAX_PROFILE_ALLOWED
										+ " profiles.\n"
										+ aPreLoadedScans
										+ " profiles are already loaded. You "
										+ "can load "
										+ (ProfileManager.MAX_PROFILE_ALLOWED - aPreLoadedScans)
										+ " more.\nContinue with the first "
										+ (ProfileManager.MAX_PROFILE_ALLOWED - aPreLoadedScans)
										+ " scans?", "Load Scan",
								JOptionPane.YES_NO_OPTION,
								JOptionPane.ERROR_MESSAGE);
				if (aOption != 0) {
					return;
				}
				ArrayList aScanNoList;
				// Create new list of selected scan numbers.
				if (itsIsMultipleFileUpload) {
					// The running count starts from the profiles already in the project, so each
					// file's list is trimmed against the space left after earlier files have taken
					// their share.
					aLoadedScans = aPreLoadedScans;
					for (int i = 0; i < itsSelectedScanDataObjList.size(); i++) {
						Map aMap = (Map) itsSelectedScanDataObjList.get(i);
						itsScanFilePath = (String) aMap.keySet().iterator()
								.next();
						if (aLoadedScans <= ProfileManager.MAX_PROFILE_ALLOWED) {
							aScanNoList = (ArrayList) aMap.get(itsScanFilePath);
							// The tail from index (limit - count) onward is cut off this file's
							// list. With a limit of 100, a count of 95 and 8 scans, the last 3 are
							// removed and 5 are kept.
							if ((aLoadedScans + aScanNoList.size()) > ProfileManager.MAX_PROFILE_ALLOWED) {
								ArrayList aTempList = new ArrayList(
										aScanNoList.subList(
												(ProfileManager.MAX_PROFILE_ALLOWED - aLoadedScans),
												aScanNoList.size()));
								// removeAll drops every element equal to one in the tail, so a
								// scan number that appears both before and after the cut point is
								// removed from the kept part as well.
								aScanNoList.removeAll(aTempList);
								// After a trim the count is raised by one beyond the kept scans,
								// which pushes it past the limit so the files that follow lose
								// their entries.
								aLoadedScans++;
							}
							aLoadedScans += aScanNoList.size();
						} else if (aLoadedScans > ProfileManager.MAX_PROFILE_ALLOWED) {
							// Only the map entry is removed; the now empty map stays in the
							// selection list.
							aMap.remove(itsScanFilePath);
						}
					}
				} else {
					// In the single-file case the first entry of the selection list is the scan
					// number list itself, not a map, and it is cut in place to the space left.
					aScanNoList = (ArrayList) itsSelectedScanDataObjList.get(0);
					aScanNoList.subList(
							(ProfileManager.MAX_PROFILE_ALLOWED - aPreLoadedScans),
							aScanNoList.size()).clear();
				}
			}

			// Single file or single table is associated with RAW file.
			if (!isGlycoPeptideCase && !isStructNodeSel) {
				if (isCheckboxesSelcted()) {
					if (itsSelectedScanDataObjList.isEmpty()) {
						JOptionPane.showMessageDialog(this, MSGBundle
								.getValue("WIFF_NO_SPECTRUM_SEL"), "Load Scan",
								JOptionPane.ERROR_MESSAGE);
					} else {
						isLoadScan = true;

						dispose();
					}
				} else {
					JOptionPane.showMessageDialog(this, MSGBundle
							.getValue("WIFF_NO_SPECTRUM_SEL"), "Load Scan",
							JOptionPane.ERROR_MESSAGE);
					 
				}
			}
			// Glycopeptide or structure node case.
			else {
				if (isRadioBttnSel()) {
					if (itsSelectedScanDataObjList.isEmpty()) {
						JOptionPane.showMessageDialog(this, MSGBundle
								.getValue("WIFF_NO_SPECTRUM_SEL"), "Load Scan",
								JOptionPane.ERROR_MESSAGE);
					} else {
						isLoadScan = true;

						dispose();
					}
				} else {
					JOptionPane.showMessageDialog(this, MSGBundle
							.getValue("WIFF_NO_SPECTRUM_SEL"), "Load Scan",
							JOptionPane.ERROR_MESSAGE);
				}
			}

		}
		// Cancel the dialog
		else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN"))) {

			this.isLoadScan = false;
			// On cancel the chosen path is cleared and the generated scan data file is deleted, so
			// nothing from this session is left behind.
			this.itsActualFidFileName = "";
			// Delete scan data file.
			deletemzXMLFileinOutput();
			dispose();
		}

		else if (theAe.getSource().equals(itsShowAllRadioButton)) {
			if (this.itsIsMultipleFileUpload) {
				resetTableModel();
			} else {
				// In single-file mode the model is rebuilt from scratch. The select-all button
				// returns to its "select" state, since every row starts unchecked.
				MyTableModel aTableModel = new MyTableModel(new Vector(),
						createColumnNameVector());
				aTableModel.setModel(createRowVector());
				this.itsScanTable.setModel(aTableModel);
				if (!isGlycoPeptideCase && !isStructNodeSel) {
					clearAll();
					// Set the text of button.
					this.itsSelectAllButton.setText(MenuBundle
							.getValue("LOAD_SCAN_SELECT_ALL"));
					this.itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				} else {
					createTableForGlycoPeptideCase(this.itsScanTable);
				}
			}

			// added for LC-MS peak detection
			if (!this.isStructNodeSel && !this.isGlycoPeptideCase
					&& this.itsTabbedPane.getTabCount() > 0
					&& this.itsLCMSButtonList.size() > 0) {
				((AbstractButton) this.itsLCMSCheckBoxList.get(this.itsTabbedPane
						.getSelectedIndex())).setEnabled(true);
				((AbstractButton) this.itsLCMSCheckBoxList.get(this.itsTabbedPane
						.getSelectedIndex())).setSelected(false);
			}
		} else if (theAe.getSource().equals(itsShowOnlyRadioButton)) {

			if (this.itsIsMultipleFileUpload) {
				resetTableModel();
			} else {
				MyTableModel aTableModel = new MyTableModel(new Vector(),
						createColumnNameVector());
				aTableModel.setModel(createRowVector());
				this.itsScanTable.setModel(aTableModel);
				if (!isGlycoPeptideCase && !isStructNodeSel) {
					clearAll();
					// Set the text of button.
					this.itsSelectAllButton.setText(MenuBundle
							.getValue("LOAD_SCAN_SELECT_ALL"));
					this.itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				} else {
					createTableForGlycoPeptideCase(this.itsScanTable);
				}
			}

			// added for LC-MS peak detection
			if (!this.isStructNodeSel && !this.isGlycoPeptideCase
					&& this.itsTabbedPane.getTabCount() > 0
					&& this.itsLCMSButtonList.size() > 0
					&& this.itsLCMSCheckBoxList.size() > 0) {
				((AbstractButton) this.itsLCMSButtonList.get(this.itsTabbedPane
						.getSelectedIndex())).setEnabled(false);
				((AbstractButton) this.itsLCMSCheckBoxList.get(this.itsTabbedPane
						.getSelectedIndex())).setSelected(false);
			}
		}

		else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("APPLY_BTN_LABEL"))) {
			if (this.itsIsMultipleFileUpload) {
				resetTableModel(false);
			}
		}

		else if (theAe.getActionCommand().equals(MenuBundle.getValue("RESET"))) {
			if (this.itsIsMultipleFileUpload) {
				this.itsPrecursorIonTxtFld.setText("");
				this.itsChargedStateTextFld.setText("");
				this.itsShowAllRadioButton.setSelected(true);

				resetTableModel(true);

				this.itsPrecursorIonTxtFld.requestFocus();
			}
		} else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"))) {
			this.itsShowAllRadioButton.setSelected(true);
			this.itsShowOnlyRadioButton.setSelected(false);
			this.itsMSTypeCombo.setEnabled(false);

			if (this.itsIsMultipleFileUpload) {
				resetTableModel();
			} else {
				MyTableModel aTableModel = new MyTableModel(new Vector(),
						createColumnNameVector());
				aTableModel.setModel(createRowVector());
				this.itsScanTable.setModel(aTableModel);
				if (!isGlycoPeptideCase && !isStructNodeSel) {
					clearAll();
					// Set the text of button.
					this.itsSelectAllButton.setText(MenuBundle
							.getValue("LOAD_SCAN_SELECT_ALL"));
					this.itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				} else {
					createTableForGlycoPeptideCase(this.itsScanTable);
				}
			}

			// added for LC-MS peak detection
			if (!this.isStructNodeSel && !this.isGlycoPeptideCase
					&& this.itsTabbedPane.getTabCount() > 0
					&& this.itsLCMSCheckBoxList.size() > 0) {
				((AbstractButton) this.itsLCMSCheckBoxList.get(this.itsTabbedPane
						.getSelectedIndex())).setEnabled(true);
				((AbstractButton) this.itsLCMSCheckBoxList.get(this.itsTabbedPane
						.getSelectedIndex())).setSelected(false);

				if (!((AbstractButton) this.itsLCMSCheckBoxList
						.get(this.itsTabbedPane.getSelectedIndex()))
						.isSelected()) {
					((AbstractButton) this.itsLCMSButtonList.get(this.itsTabbedPane
							.getSelectedIndex())).setEnabled(false);
				}
			}

		} else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"))) {


			// Any MS level other than 1 turns LC-MS detection off and disables it, because that
			// detection is offered only for MS level 1.
			if (!this.isStructNodeSel && !this.isGlycoPeptideCase
					&& this.itsMSType != 1) {
				((AbstractButton) this.itsLCMSCheckBoxList.get(this.itsTabbedPane
						.getSelectedIndex())).setSelected(false);
				((AbstractButton) this.itsLCMSCheckBoxList.get(this.itsTabbedPane
						.getSelectedIndex())).setEnabled(false);
			}

			this.itsShowAllRadioButton.setSelected(false);
			this.itsShowOnlyRadioButton.setSelected(true);
			this.itsMSTypeCombo.setEnabled(true);

			this.itsMSType = Integer.parseInt(this.itsMSTypeCombo
					.getSelectedItem().toString());

			if (this.itsIsMultipleFileUpload) {
				resetTableModel();
			} else {
				clearAll();
				// Set the text of button.
				this.itsSelectAllButton.setText(MenuBundle
						.getValue("LOAD_SCAN_SELECT_ALL"));
				this.itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
			}

			// added for LC-MS peak detection
			if (!this.isStructNodeSel && !this.isGlycoPeptideCase
					&& this.itsTabbedPane.getTabCount() > 0
					&& this.itsLCMSButtonList.size() > 0
					&& this.itsLCMSCheckBoxList.size() > 0) {
				((AbstractButton) this.itsLCMSButtonList.get(this.itsTabbedPane
						.getSelectedIndex())).setEnabled(false);
				((AbstractButton) this.itsLCMSCheckBoxList.get(this.itsTabbedPane
						.getSelectedIndex())).setSelected(false);
			}

		} else if (theAe.getActionCommand()
				.equals(MenuBundle.getValue("HELP"))) {
			try {

				this.itsHelpDialog = new HelpDialog(this.itsParentFrame,
						"Thermo_Data_Files.htm");
				this.itsHelpDialog.showHelp();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (theAe.getSource().equals(itsMSTypeCombo)) {
			this.itsMSType = Integer.parseInt(this.itsMSTypeCombo
					.getSelectedItem().toString());

			// Clicking the real "show only" button sends it through its own action path, so the
			// table is refreshed for the new MS level.
			this.itsShowOnlyRBTActual.doClick();

			if (!this.isStructNodeSel && !this.isGlycoPeptideCase
					&& this.itsTabbedPane.getTabCount() > 0
					&& this.itsLCMSButtonList.size() > 0
					&& this.itsLCMSCheckBoxList.size() > 0) {
				((AbstractButton) this.itsLCMSCheckBoxList.get(this.itsTabbedPane
						.getSelectedIndex())).setSelected(false);

				// The LC-MS box can be enabled only while the current tab's MS level combo is set
				// to 1.
				if (Integer.parseInt(this.itsMsTypeComboList[this.itsTabbedPane
						.getSelectedIndex()].getSelectedItem().toString()) != 1) {
					((AbstractButton) this.itsLCMSButtonList.get(this.itsTabbedPane
							.getSelectedIndex())).setEnabled(false);
					((AbstractButton) this.itsLCMSCheckBoxList
							.get(this.itsTabbedPane.getSelectedIndex()))
							.setSelected(false);
					((AbstractButton) this.itsLCMSCheckBoxList
							.get(this.itsTabbedPane.getSelectedIndex()))
							.setEnabled(false);
				} else {
					((AbstractButton) this.itsLCMSCheckBoxList
							.get(this.itsTabbedPane.getSelectedIndex()))
							.setEnabled(true);
				}
			}
		} else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("PROFILE_MODE"))) {
			if (((JRadioButton) theAe.getSource()).isSelected()) {
				// Profile mode selects the first combo entry and disables the peak width field.
				// Centroid mode does the opposite, turning on the width field and switching off
				// peak tops.
				this.itsProfileModeCombo.setSelectedIndex(0);
				itsProfileModeCombo.setEnabled(true);

				this.itsPeakWidthTxtField.setEnabled(false);
			}
		} else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("CENTROID_MODE_WITH_PEAK_WIDTH"))) {
			if (((JRadioButton) theAe.getSource()).isSelected()) {
				try {
					this.itsPeakWidthTxtField.setValue(this.itsPeakWidthTxtField
							.getDefaultValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.itsPeakWidthTxtField.setEnabled(true);
				itsProfileModeCombo.setEnabled(false);

				this.itsLoadPeakTopsCheckBox.setSelected(false);
				this.itsLoadPeakTopsCheckBox.setEnabled(false);
				if (!this.isGlycoPeptideCase && !this.isStructNodeSel) {
					this.itsIdentifyMonoisotopeCheckBox.setEnabled(true);
				}
			}
		} else if (theAe.getSource().equals(this.itsProfileModeCombo)) {
			// Peak tops and monoisotope detection are offered only for the combo's label-data
			// entry. Any other entry clears and disables them, together with the tolerance field.
			if (this.itsProfileModeCombo.getSelectedItem().toString().equals(
					MenuBundle.getValue("LABEL_DATA_COMBO_ITEM"))) {
				this.itsLoadPeakTopsCheckBox.setSelected(true);
				this.itsLoadPeakTopsCheckBox.setEnabled(true);
				if (!this.isGlycoPeptideCase && !this.isStructNodeSel) {
					this.itsIdentifyMonoisotopeCheckBox.setEnabled(true);
				}
			} else {
				this.itsLoadPeakTopsCheckBox.setSelected(false);
				this.itsLoadPeakTopsCheckBox.setEnabled(false);
				if (!this.isGlycoPeptideCase && !this.isStructNodeSel) {
					this.itsIdentifyMonoisotopeCheckBox.setSelected(false);
					this.itsIdentifyMonoisotopeCheckBox.setEnabled(false);
					this.itsToleranceLabel.setEnabled(false);
					this.itsToleranceDoubleField.setEnabled(false);
				}
			}
		} else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("SPECIFY_RANGE"))) {

			// The range dialog opens later on the event thread, after this action has returned,
			// and only when the current tab's peak width is valid.
			java.lang.Runnable r = new Thread() {
				public void run() {
					if (itsPeakWidthTxtFieldList[itsTabbedPane
							.getSelectedIndex()].isValidData()) { // Checking is
																	// valid or
																	// not
						LoadThermoRAWScanSpecifyRangeDlg aSpecifyRangeDlg = new LoadThermoRAWScanSpecifyRangeDlg();
						aSpecifyRangeDlg.showDlg();
					}
				}
			};

			SwingUtilities.invokeLater(r);

		} else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("IDENTIFY_MONOISOTOPE"))) {
			if (this.itsIdentifyMonoisotopeCheckBox.isSelected()) {
				this.itsToleranceLabel.setEnabled(true);
				this.itsToleranceDoubleField.setEnabled(true);
				this.itsToleranceDoubleField.grabFocus();
			} else {
				this.itsToleranceLabel.setEnabled(false);
				this.itsToleranceDoubleField.setEnabled(false);
			}
		} else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"))) {
			// Column 9 is taken to be the boolean select column in every scan table. Changing the
			// table layout means this index must be updated too.
			int aSelectScanColumn = 9;// Column index of the select column

			for (int aTableIndex = 0; aTableIndex < this.itsTablesList.size(); aTableIndex++) {
				itsIsSelectAll[aTableIndex] = true;

				JTable aScanTable = (JTable) this.itsTablesList
						.get(aTableIndex);

				PDefaultTableModel aModel = (PDefaultTableModel) aScanTable
						.getModel();

				Vector aRowVector = aModel.getDataVector();

				for (int i = 0; i < aRowVector.size(); i++) {
					// Each row is set through the model so the table shows the change. The
					// select-all flag for each table is kept in step here.
					aModel.setValueAt(new Boolean(true), i, aSelectScanColumn);
				}
			}// End for int aTableIndex

			itsSelectAllScansProfileButton.setText(MenuBundle
					.getValue("CLEAR_ALL_SCANS_OF_ALL_PROFILES"));
			// The button switches between the two commands by swapping its action command as well
			// as its text.
			itsSelectAllScansProfileButton.setActionCommand(MenuBundle
					.getValue("CLEAR_ALL_SCANS_OF_ALL_PROFILES"));
		} else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("LC-MS_PEAK_DETECTION"))) {
			if (!isStructNodeSel && !isGlycoPeptideCase
					&& itsTabbedPane.getTabCount() > 0
					&& itsLCMSButtonList.size() > 0
					&& itsLCMSCheckBoxList.size() > 0) {
				if (!((AbstractButton) itsShowOnlyRadioButtonList
						.get(this.itsTabbedPane.getSelectedIndex()))
						.isSelected()) {
					// The MS-level map holds the text "true" for profiles that contain MS level 1
					// scans. A missing entry for the tab title would fail at toString.
					if (this.itsMSLevelMapForLCMS.get(
							itsTabbedPane.getTitleAt(itsTabbedPane
									.getSelectedIndex())).toString().equals(
							"true")) {
						if (((AbstractButton) itsLCMSCheckBoxList
								.get(itsTabbedPane.getSelectedIndex()))
								.isSelected()) {
							((AbstractButton) itsLCMSButtonList
									.get(itsTabbedPane.getSelectedIndex()))
									.setEnabled(true);
						} else {
							((AbstractButton) itsLCMSButtonList
									.get(itsTabbedPane.getSelectedIndex()))
									.setEnabled(false);
						}
					} else {
						JOptionPane.showMessageDialog(this, MSGBundle
								.getValue("PROFILE_WITHOUT_MSLEVEL_ONE"),
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						((AbstractButton) itsLCMSCheckBoxList.get(itsTabbedPane
								.getSelectedIndex())).setSelected(false);
					}
				} else {
					if (Integer
							.parseInt(this.itsMsTypeComboList[itsTabbedPane
									.getSelectedIndex()].getSelectedItem()
									.toString()) != 1) {
						((AbstractButton) this.itsLCMSButtonList
								.get(this.itsTabbedPane.getSelectedIndex()))
								.setEnabled(false);
						((AbstractButton) this.itsLCMSCheckBoxList
								.get(this.itsTabbedPane.getSelectedIndex()))
								.setSelected(false);
						((AbstractButton) this.itsLCMSCheckBoxList
								.get(this.itsTabbedPane.getSelectedIndex()))
								.setEnabled(false);
					} else {
						((AbstractButton) this.itsLCMSCheckBoxList
								.get(this.itsTabbedPane.getSelectedIndex()))
								.setEnabled(true);
						if (this.itsMSLevelMapForLCMS.get(
								itsTabbedPane.getTitleAt(itsTabbedPane
										.getSelectedIndex())).toString()
								.equals("true")) {
							if (((AbstractButton) itsLCMSCheckBoxList
									.get(itsTabbedPane.getSelectedIndex()))
									.isSelected()) {
								((AbstractButton) itsLCMSButtonList
										.get(itsTabbedPane.getSelectedIndex()))
										.setEnabled(true);
							} else {
								((AbstractButton) itsLCMSButtonList
										.get(itsTabbedPane.getSelectedIndex()))
										.setEnabled(false);
							}
						} else {
							JOptionPane.showMessageDialog(this, MSGBundle
									.getValue("PROFILE_WITHOUT_MSLEVEL_ONE"),
									PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
							((AbstractButton) itsLCMSCheckBoxList.get(itsTabbedPane
									.getSelectedIndex())).setSelected(false);
						}
					}
				}
			}
		} else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("CLEAR_ALL_SCANS_OF_ALL_PROFILES"))) {
			int aSelectScanColumn = 9;// Column index of the select column

			for (int aTableIndex = 0; aTableIndex < this.itsTablesList.size(); aTableIndex++) {
				itsIsSelectAll[aTableIndex] = false;

				JTable aScanTable = (JTable) this.itsTablesList
						.get(aTableIndex);

				PDefaultTableModel aModel = (PDefaultTableModel) aScanTable
						.getModel();

				Vector aRowVector = aModel.getDataVector();

				for (int i = 0; i < aRowVector.size(); i++) {
					aModel.setValueAt(new Boolean(false), i, aSelectScanColumn);
				}
			}// End for int aTableIndex

			itsSelectAllScansProfileButton.setText(MenuBundle
					.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
			itsSelectAllScansProfileButton.setActionCommand(MenuBundle
					.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
		}
	}

}
