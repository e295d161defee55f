/*
 * Lets the user pick how isotopic modifications are searched: on monoisotopic mass only, with a
 * saved labeling method, or with a new custom method. Each method is a two-column table of tag
 * names and modification masses, and it is stored as one serialized file in a templates folder.
 * The constructor reads that folder into a name-to-data map that fills the combo box, then
 * initializeComponents builds the widgets and restores the previous choice from the shared
 * parameters object. After that, setLayout places the widgets. Every button, checkbox and combo
 * event goes through actions, which locks, saves or deletes methods and, on OK, writes the
 * experiment number, method name and data back into the parameters. The handlers share
 * isotopicModificationData, isSettingSaved and modificationMass, and the combo model must exist
 * before initializeComponents runs.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.IsotopicModificationSearchData;
import com.braderen.glycomics.data.IsotopicModificationSearchParameters;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * <p>Title: IsotopicModificationDetailsDialog.java</p>
 *
 * <p>Description: Data Structure class is used for modification experiment dialog.</p>
 */

public class IsotopicModificationDetailsDialog extends PAbstractDlg {

	private static final long serialVersionUID = 4688166755789023099L;

	/* Buttons */

	private JRadioButton searchOnMonoisotopicMassRadioButton = null;
	private JRadioButton chooseLabelingMethodRadioButton = null;
	private JRadioButton createCustomLabelingMethodRadioButton = null;
	/**
	 * Index 0 holds a "select method" placeholder and the rest are saved method names, so index 0
	 * is never a real method.
	 */
	private JComboBox<Object> labelingMethodComboBox = null;
	/**
	 * Holds the custom method name, which is also the file name used when a new method is saved;
	 * it accepts at most 100 characters.
	 */
	private StringField customMethodNameTextField = null;
	/**
	 * Bounded integer field whose default, minimum and maximum come from the parameters object.
	 */
	private IntegerField numberOfGroupsTextField = null;
	/**
	 * Number of table rows that buttonOk generates; its range also comes from the parameters
	 * object.
	 */
	private IntegerField numberOfIsotopicMassShiftTextField = null;
	/**
	 * While checked, table cells are read-only and row generation is refused; both Save and Delete
	 * require it to be checked.
	 */
	private JCheckBox settingLockCheckBox = null;
	/**
	 * Row-generating button placed beside the mass-shift field, separate from the dialog's own
	 * itsOkBtn even though both carry the same label.
	 */
	private PButton buttonOk = null;

	private PButton deleteSettingButton = null;
	private PButton saveSettingButton = null;

	private JScrollPane scrollPane = null;
	private JTable isotopicModificationDetailsTable = null;
	/**
	 * Holds the tag name in column 0 and the modification mass in column 1; every mass lookup in
	 * this class reads column 1.
	 */
	private IsotopicModificationDetailsTableModel isotopicModificationDetailsTableModel = null;

	/**
	 * Built in the constructor from the saved method names, then given the placeholder in
	 * initializeComponents.
	 */
	private DefaultComboBoxModel<Object> labelingMethodComboBoxModel = null;

	/**
	 * Column names for the table model; getColumnVector fills it before the model is created.
	 */
	private Vector<String> isotopicModificationColumnVector = null;
	private Vector<Vector<String>> isotopicModificationDataVector = null;

	/**
	 * Method data currently held by the dialog; it starts as the parameters' selection, is rebuilt
	 * from the table by setDialogInformations and is written back on OK.
	 */
	private IsotopicModificationSearchData isotopicModificationData = null;
	/**
	 * Shared parameters object; it supplies field ranges and defaults and receives the user's
	 * choice on OK.
	 */
	private IsotopicModificationSearchParameters isotopicModificationParameters = null;
	/**
	 * Mass of the most recently selected row, which the cell editor restores when a typed mass
	 * fails validation.
	 */
	private float modificationMass = 0.0f;
	/**
	 * Set when Save is pressed and cleared whenever the table is reset; on OK, a false value makes
	 * the dialog rebuild its data from the current table.
	 */
	private boolean isSettingSaved = false;

	/* Stores the help file information */

	private String itsHelpIndex = "";

	private final static String FILE_SEPARATOR = System.getProperty("file.separator");
	private final static String USER_DIR = System.getProperty("user.dir");
	/**
	 * Templates folder under the working directory, both folder names taken from FileBundle; each
	 * method is stored here as its name followed by the DAT_EXTENTION suffix.
	 */
	private final String isotopeModificationFolderPath = USER_DIR + FILE_SEPARATOR + FileBundle.getValue("TEMPLATES_FOLDER") + FILE_SEPARATOR + FileBundle.getValue("ISOTOPIC_LABELING_METHOD_TEMPLATE_FOLDER");

	/**
	 * Creates the isotopic modification details dialog.
	 *
	 * @param productTopFrame it is used as parent frame reference.
	 * @param isotopicModificationParameters parameters shown and updated by the dialog.
	 *
	 * @see JDialog
	 */
	public IsotopicModificationDetailsDialog(ProductTopFrame productTopFrame, IsotopicModificationSearchParameters isotopicModificationParameters) {

		super(productTopFrame, MenuBundle.getValue("ISOTOPIC_MODIFICATION_TITLE")); // productTopFrame,Title is passed to super class constructor.
		this.isotopicModificationParameters = isotopicModificationParameters;
		// Starts from the previously selected data so that leaving the dialog unchanged keeps it.
		isotopicModificationData = isotopicModificationParameters.getSelectedIsotopicModificationData();
		// Reads every readable method file in the templates folder; its keys become the combo
		// entries in the order the folder listing returns them.
		Map<String, IsotopicModificationSearchData> labelingMethodNameParamMapL = this.getLabelingMethodNameParamMap();

		// The model must exist here because initializeComponents inserts the placeholder into it
		// and builds the combo box on it.
		labelingMethodComboBoxModel = new DefaultComboBoxModel<Object>(labelingMethodNameParamMapL.keySet().toArray());
		itsHelpIndex = FileBundle.getValue("DUAL_MODIFICATION_AND_ISOTOPIC_LABELING_METHOD_HELP_FILE");
		// Components must be created before setLayout places them, and pack sizes the dialog only
		// after both.
		initializeComponents();
		setLayout();
		pack();
	}

	/**
	 *
	 * Used to perform respective control action on specified button selection
	 *
	 * @param actionEvent specifies performed actionEvent
	 *
	 * @see ActionEvent
	 * @see PAbstractDlg
	 */
	protected void actions(ActionEvent actionEvent) {

		// The source is tested first because buttonOk shares the OK label with the dialog's own
		// button; matching on the action command alone would treat a row-generation click as
		// closing the dialog.
		if (actionEvent.getSource() == buttonOk) {
			// In custom mode a non-blank name and valid counts are required before rows are made;
			// passing the checks also enables locking and saving.
			if (createCustomLabelingMethodRadioButton.isSelected()) {
				if (customMethodNameTextField.getText().trim().equals("")) {
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_CUSTOM_METHOD_NAME_MESSAGE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					customMethodNameTextField.grabFocus();
					return;
				}
				if (!customMethodNameTextField.validateText() || !numberOfGroupsTextField.validateText() || !numberOfIsotopicMassShiftTextField.validateText()) {
					return;
				}
				settingLockCheckBox.setEnabled(true);
				saveSettingButton.setEnabled(true);
			}

			// In choose mode the placeholder cannot be used, and the mass-shift count is checked
			// only while the settings are unlocked.
			if (chooseLabelingMethodRadioButton.isSelected()) {
				if (labelingMethodComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("SELECT_METHOD"))) {
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_VALID_LEBELING_METHOD"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					labelingMethodComboBox.grabFocus();
					return;
				}
				if (!settingLockCheckBox.isSelected() && !numberOfIsotopicMassShiftTextField.validateText()) {
					return;
				}
			}

			// Rows cannot be regenerated while locked, because that would replace a table the user
			// has frozen.
			if (settingLockCheckBox.isSelected()) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("UNLOCK_SETTING_MESSAGE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				settingLockCheckBox.grabFocus();
				return;
			}
			// Regenerating replaces all rows, so an existing table is overwritten only after
			// confirmation; OK_OPTION and YES_OPTION share the same value, so answering Yes
			// proceeds.
			if (isotopicModificationDetailsTable.getRowCount() > 0) {
				int resultL = JOptionPane.showOptionDialog(itsParentFrame, MSGBundle.getValue("IOSOTOPIC_MODIFICATION_TABLE_OVERWRITTEN_MESSAGE"), ProductPApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, JOptionPane.YES_OPTION);
				if (resultL == JOptionPane.OK_OPTION) {
					this.addRowsToTable();
				}
			} else {
				this.addRowsToTable();
			}
		} else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("OK"))) { // when clicked on 'OK' button of the Dialog.
			// Records the OK outcome in the inherited option field before the dialog is disposed.
			itsOption = JOptionPane.OK_OPTION;
			// Unsaved edits are still passed on: unless the user saved or chose monoisotopic mode,
			// the data is rebuilt from the table as it stands.
			if (!searchOnMonoisotopicMassRadioButton.isSelected() && !isSettingSaved) {
				this.setDialogInformations();
			}
			// Experiment numbers 0, 1 and 2 match the three radio buttons; mode 0 leaves the
			// stored method name and data untouched.
			if (searchOnMonoisotopicMassRadioButton.isSelected()) {
				isotopicModificationParameters.setSelectedDesignModelExperimentNumber(0);
			} else if (chooseLabelingMethodRadioButton.isSelected()) {
				isotopicModificationParameters.setSelectedDesignModelExperimentNumber(1);
				isotopicModificationParameters.setSelectedMethodName(labelingMethodComboBox.getSelectedItem().toString());
				isotopicModificationParameters.setSelectedIsotopicModificationData(isotopicModificationData);
			} else if (createCustomLabelingMethodRadioButton.isSelected()) {
				isotopicModificationParameters.setSelectedDesignModelExperimentNumber(2);
				isotopicModificationParameters.setSelectedMethodName(customMethodNameTextField.getText());
				isotopicModificationParameters.setSelectedIsotopicModificationData(isotopicModificationData);
			}
			this.dispose();
		} else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("CANCEL"))) { // when clicked on 'CANCEL' button of the
																							// Dialog.
			this.dispose();
		} else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("HELP"))) // when clicked on 'HELP' button of
																						  // the Dialog.
		{
			// Opens help at the index chosen in the constructor.
			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
			itsHelpDialog.showHelp(); // HelpDialog is called.
		}

		// This check and the ones after it are separate ifs rather than part of the chain above;
		// the checkbox's action command is its label text, which is why it matches LOCK_SETTINGS.
		if (actionEvent.getActionCommand().equals(MenuBundle.getValue("LOCK_SETTINGS"))) {
			try {
				// Commits any cell still being edited so the duplicate check below sees the value
				// just typed.
				if (isotopicModificationDetailsTable.getCellEditor() != null) {
					isotopicModificationDetailsTable.getCellEditor().stopCellEditing();
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			// Masses become map keys in setDialogInformations, so locking is refused if any mass
			// repeats. Each row counts how many rows carry its mass. For example, with masses 1.5,
			// 2.0 and 1.5 the first row counts 2 and locking is undone. Freshly generated rows all
			// hold 0.0, so at least two of them must be edited before the table can lock.
			if (settingLockCheckBox.isSelected()) {
				float modificationMassL = 0.0f;
				int countL = 0;
				for (int i = isotopicModificationDetailsTable.getRowCount() - 1; i >= 0; i--) {
					countL = 0;
					modificationMassL = Float.parseFloat((isotopicModificationDetailsTable.getValueAt(i, 1)).toString());

					for (int j = isotopicModificationDetailsTable.getRowCount() - 1; j >= 0; j--) {
						if (Float.parseFloat((isotopicModificationDetailsTable.getModel().getValueAt(j, 1)).toString()) == modificationMassL) {
							countL++;
						}
					}
					int countValueL = 1;
					if (countL > countValueL) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_UNIQUE_MASS_VALUE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						settingLockCheckBox.setSelected(false);
						return;
					}
				}
			}

			// Locking freezes the count fields and row generation. Unlocking reopens them and
			// disables the dialog OK until the method is saved again.
			if (chooseLabelingMethodRadioButton.isSelected()) {
				if (settingLockCheckBox.isSelected()) {
					buttonOk.setEnabled(false);
					numberOfGroupsTextField.setEnabled(false);
					numberOfIsotopicMassShiftTextField.setEnabled(false);
				} else {
					buttonOk.setEnabled(true);
					itsOkBtn.setEnabled(false);
					saveSettingButton.setEnabled(true);
					numberOfGroupsTextField.setEnabled(true);
					numberOfIsotopicMassShiftTextField.setEnabled(true);
				}
			}
			if (createCustomLabelingMethodRadioButton.isSelected()) {
				if (settingLockCheckBox.isSelected()) {
					buttonOk.setEnabled(false);
					numberOfGroupsTextField.setEnabled(false);
					customMethodNameTextField.setEnabled(false);
					numberOfIsotopicMassShiftTextField.setEnabled(false);
				} else {
					buttonOk.setEnabled(true);
					itsOkBtn.setEnabled(false);
					saveSettingButton.setEnabled(true);
					numberOfGroupsTextField.setEnabled(true);
					customMethodNameTextField.setEnabled(true);
					numberOfIsotopicMassShiftTextField.setEnabled(true);
				}
			}
		} // end of check for settingsLockCheckBox

		// A new combo choice clears the table and custom name; the placeholder blanks the counts
		// and disables controls, and any other entry loads that method's saved data.
		if (actionEvent.getSource() == labelingMethodComboBox) {
			resetIsotopicModificationDetailsTable();
			customMethodNameTextField.setText("");
			customMethodNameTextField.setEnabled(false);
			if (((labelingMethodComboBox.getSelectedItem().toString()).equals(MenuBundle.getValue("SELECT_METHOD")))) {
				numberOfGroupsTextField.setText("");
				numberOfIsotopicMassShiftTextField.setText("");
				setEnableDisableWhenMethodSelectionChange(false);
			} else {
				String labelingMethodNameL = labelingMethodComboBox.getSelectedItem().toString(); // it will contain the name which
																								  // is selected from combo box.
				setMethodInformationIntoDialog(labelingMethodNameL);
			}
		}

		// Save marks the data as saved on entry and then requires a locked table. Choose mode
		// rewrites the file under the selected name. Custom mode first rejects blank names and any
		// name already listed, including the placeholder text.
		if (actionEvent.getActionCommand().equals((MenuBundle.getValue("SAVE_SETTINGS")))) {
			isSettingSaved = true;
			if (!settingLockCheckBox.isSelected()) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("LOCK_SETTING_MESSAGE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				settingLockCheckBox.grabFocus();
				settingLockCheckBox.setSelected(false);
				return;
			}
			if (chooseLabelingMethodRadioButton.isSelected()) {
				// Updates the existing file under the selected combo name and, on success, hands
				// focus to the dialog OK.
				if (saveSettings(true)) {
					saveSettingButton.setEnabled(false);
					labelingMethodComboBox.setEnabled(true);
					chooseLabelingMethodRadioButton.setSelected(true);
					saveSettingButton.setEnabled(false);
					itsOkBtn.setEnabled(true);
					itsOkBtn.grabFocus();
				}

			} else if (createCustomLabelingMethodRadioButton.isSelected()) {

				if (customMethodNameTextField.getText().trim().equals("")) {
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_CUSTOM_METHOD_NAME_MESSAGE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					customMethodNameTextField.grabFocus();
					return;
				}
				String labelingMethodNameL = customMethodNameTextField.getText().trim().toString();
				// The duplicate test compares the trimmed name exactly with every combo entry.
				if (labelingMethodComboBoxModel.getIndexOf(labelingMethodNameL) != -1) // element is already exists
				{
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("LABELING_METHOD_NAME_ALREADY_EXISTS"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					customMethodNameTextField.grabFocus();
					return;
				} else {
					labelingMethodComboBoxModel.addElement(customMethodNameTextField.getText().trim()); // new name is stored in
																									   // combo box
				}
				// After a successful write the dialog switches to choose mode. Calling setSelected
				// on the radio button does not fire its action listener, so its reset helper does
				// not run. Selecting the new name then fires the combo box's action event to its
				// registered listener.
				if (saveSettings(false)) {
					saveSettingButton.setEnabled(false);
					labelingMethodComboBox.setEnabled(true);
					chooseLabelingMethodRadioButton.setSelected(true);
					numberOfGroupsTextField.setText("");
					numberOfIsotopicMassShiftTextField.setText("");
					labelingMethodComboBox.setSelectedItem(customMethodNameTextField.getText());
				}
			}
		}

		// Delete also requires a locked table and acts only in choose mode on a real method; the
		// combo entry is removed only when the file deletion reports success.
		if (actionEvent.getActionCommand().equals((MenuBundle.getValue("DETETE_SETTINGS")))) {
			if (!settingLockCheckBox.isSelected()) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("LOCK_SETTING_MESSAGE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				settingLockCheckBox.grabFocus();
				settingLockCheckBox.setSelected(false);
				return;
			}
			if (chooseLabelingMethodRadioButton.isSelected()) {
				if (!labelingMethodComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("SELECT_METHOD"))) {
					boolean isRemovedL = deleteLabelingMethodSettings(labelingMethodComboBox.getSelectedItem().toString().trim());
					if (isRemovedL) {
						labelingMethodComboBoxModel.removeElement(labelingMethodComboBox.getSelectedItem());
					}
				}
			}
		}

	}

	/**
	 * Every mode switch, method change and row generation passes through here, so any change to
	 * the table content also marks it unsaved.
	 */
	private void resetIsotopicModificationDetailsTable() {
		isotopicModificationDetailsTableModel.setRowCount(0);
		isSettingSaved = false;
	}

	/**
	 * The table is emptied first, so numbering starts at 1 and every mass starts at 0.0; for
	 * example, a mass-shift count of 3 gives Tag 1, Tag 2 and Tag 3. The count text was validated
	 * in actions before this runs.
	 */
	private void addRowsToTable() {
		this.resetIsotopicModificationDetailsTable();

		int numberOfRowsL = isotopicModificationDetailsTable.getRowCount();
		int rowsL = (Integer.parseInt(numberOfIsotopicMassShiftTextField.getText()));
		Vector<String> rowVectorL = null;
		for (int i = 0; i < rowsL; i++) {
			rowVectorL = new Vector<String>();
			rowVectorL.add("Tag " + (numberOfRowsL + i + 1));
			rowVectorL.add("0.0");
			isotopicModificationDetailsTableModel.insertRow(numberOfRowsL + i, rowVectorL);
		}
		saveSettingButton.setEnabled(true);

	}

	/**
	 * Rebuilds the data from the table and writes it under the selected combo name when updating,
	 * or under the trimmed custom name otherwise; it returns the write result.
	 */
	private boolean saveSettings(boolean isLabelingMethodToUpdate) {
		boolean isSuccesfullyAddedIntoDatabaseL = false;
		this.setDialogInformations();
		String labelingMethodNameL = customMethodNameTextField.getText().trim();
		if (isLabelingMethodToUpdate) {
			labelingMethodNameL = labelingMethodComboBox.getSelectedItem().toString();
		}
		isSuccesfullyAddedIntoDatabaseL = addLabelingMethod(labelingMethodNameL, isotopicModificationData);
		return isSuccesfullyAddedIntoDatabaseL;

	}

	/**
	 * void method used to store control values present in the design model experiment dialog.
	 */
	private void setDialogInformations() {
		int numberOfGroupsL = 0;
		int numberOfIsotopicMassShiftL = 0;
		isotopicModificationData = new IsotopicModificationSearchData();
		Map<Float, String> modificationMassTagNameMapL = null;

		// If a count is out of range the exception is printed and that count stays 0.
		try {
			numberOfGroupsL = numberOfGroupsTextField.getValue();
			numberOfIsotopicMassShiftL = numberOfIsotopicMassShiftTextField.getValue();
		} catch (TKOutOfRangeException exception) {
			exception.printStackTrace();
		}
		Vector<Object> rowL = null;
		// A LinkedHashMap keeps the table's row order; if two rows share a mass, the later tag
		// name replaces the earlier one but the entry keeps the first position.
		modificationMassTagNameMapL = new LinkedHashMap<Float, String>();
		for (int i = 0; i < isotopicModificationDetailsTableModel.getRowCount(); i++) {
			rowL = (Vector<Object>) isotopicModificationDetailsTableModel.getDataVector().get(i);
			// Column 1 is read as text and parsed, which works both for String cells from editing
			// and generation and for Float cells loaded from a file.
			modificationMassTagNameMapL.put(Float.parseFloat((rowL.get(1)).toString()), (rowL.get(0)).toString());
		}
		isotopicModificationData = new IsotopicModificationSearchData(numberOfGroupsL, numberOfIsotopicMassShiftL, modificationMassTagNameMapL);
	}

	private void setMethodInformationIntoDialog(String labelingMethodName) {
		// Re-reads the folder on every call, so a method saved moments earlier is found.
		Map labelingMethodNameParamMapL = this.getLabelingMethodNameParamMap();
		IsotopicModificationSearchData isotopicModificationDataL = (IsotopicModificationSearchData) labelingMethodNameParamMapL.get(labelingMethodName);

		Map<Float, String> modificationMassTagNameMapL = null;
		try {
			numberOfGroupsTextField.setValue(isotopicModificationDataL.getNumberOfGroups());
			numberOfIsotopicMassShiftTextField.setValue(isotopicModificationDataL.getNumberOfIsotopicMassShifts());
		} catch (TKOutOfRangeException tkOutOfRangeException) {
			tkOutOfRangeException.printStackTrace();
		}
		modificationMassTagNameMapL = isotopicModificationDataL.getModificationMassTagNameMap();
		resetIsotopicModificationDetailsTable();
		for (Map.Entry<Float, String> entryL : modificationMassTagNameMapL.entrySet()) {
			// Rows loaded from a method hold Float masses, while generated or edited rows hold
			// String masses.
			isotopicModificationDetailsTableModel.addRow(new Object[] { entryL.getValue(), entryL.getKey() });
		}
		// A loaded method starts locked and read-only, with the dialog OK enabled.
		setEnableDisableWhenMethodSelectionChange(true);
		itsOkBtn.grabFocus();
	}

	/**
	 * void method is used to place the initialized components on the content pane of the dialog.
	 *
	 * @see JDialog
	 */
	protected void setLayout() {
		// One shared size makes the combo box and the three input fields the same width.
		Dimension dimensionL = new Dimension(130, 23);
		JLabel hintLabelL = new JLabel(MenuBundle.getValue("MODIFICATION_DETAILS_HINT_TEXT"));
		hintLabelL.setBorder(BorderFactory.createEmptyBorder(5, 3, 5, 30));

		labelingMethodComboBox.setPreferredSize(dimensionL);
		customMethodNameTextField.setPreferredSize(dimensionL);
		numberOfGroupsTextField.setPreferredSize(dimensionL);
		numberOfIsotopicMassShiftTextField.setPreferredSize(dimensionL);

		JPanel modificationDetailsPanelL = new JPanel(new BorderLayout());
		modificationDetailsPanelL.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0), BorderFactory.createTitledBorder(MenuBundle.getValue("DESIGN_MODEL_EXPERIMENT"))));
		JLabel methodNameLabelL = new JLabel(MenuBundle.getValue("METHOD_NAME"));
		JPanel radioButtonGroupPanelL = new JPanel();

		JPanel labelingMethodPanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelingMethodPanelL.add(chooseLabelingMethodRadioButton);
		labelingMethodPanelL.add(labelingMethodComboBox);

		JPanel customMethodPanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
		methodNameLabelL.setBorder(BorderFactory.createEmptyBorder(0, 25, 0, 83)); // top,left,bottom,right insets of the label.
		customMethodPanelL.add(methodNameLabelL);
		customMethodPanelL.add(customMethodNameTextField);

		JLabel numberOfGroupLabelL = new JLabel(MenuBundle.getValue("NUMBER_OF_GROUPS"));
		numberOfGroupLabelL.setBorder(BorderFactory.createEmptyBorder(0, 25, 0, 61));

		JLabel numberOfIsotopicMassShiftLabelL = new JLabel(MenuBundle.getValue("NUMBER_OF_ISOTOPIC_MASS_SHIFTS"));
		numberOfIsotopicMassShiftLabelL.setBorder(BorderFactory.createEmptyBorder(0, 25, 0, 0));// top,left,bottom,right insets of the label.

		JPanel numberOfGroupPanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
		numberOfGroupPanelL.add(numberOfGroupLabelL);
		numberOfGroupPanelL.add(numberOfGroupsTextField);

		JPanel numberOfIsotopicMassShiftPanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
		numberOfIsotopicMassShiftPanelL.add(numberOfIsotopicMassShiftLabelL);
		numberOfIsotopicMassShiftPanelL.add(numberOfIsotopicMassShiftTextField);
		numberOfIsotopicMassShiftPanelL.add(buttonOk);

		JPanel numberOfGroupAndIsotopicMassShiftPanelL = new JPanel(new BorderLayout(0, 0));
		numberOfGroupAndIsotopicMassShiftPanelL.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));

		numberOfGroupAndIsotopicMassShiftPanelL.add(numberOfGroupPanelL, "North");
		numberOfGroupAndIsotopicMassShiftPanelL.add(numberOfIsotopicMassShiftPanelL, "Center");

		JPanel settingPanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
		settingPanelL.setBorder(BorderFactory.createEmptyBorder(0, -9, 0, 0));
		settingPanelL.add(settingLockCheckBox);
		settingPanelL.add(deleteSettingButton);
		settingPanelL.add(saveSettingButton);

		JPanel searchOnMonoisotopicMassRadioButtonPanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
		searchOnMonoisotopicMassRadioButtonPanelL.add(searchOnMonoisotopicMassRadioButton);

		JPanel createCustomLabelingMethodRadioButtonPanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
		createCustomLabelingMethodRadioButtonPanelL.add(createCustomLabelingMethodRadioButton);
		radioButtonGroupPanelL.setLayout(new BoxLayout(radioButtonGroupPanelL, BoxLayout.Y_AXIS));
		radioButtonGroupPanelL.add(searchOnMonoisotopicMassRadioButtonPanelL);
		radioButtonGroupPanelL.add(labelingMethodPanelL);
		radioButtonGroupPanelL.add(createCustomLabelingMethodRadioButtonPanelL);
		radioButtonGroupPanelL.add(customMethodPanelL);
		JPanel radioButtonGroupAndNumberOfGroupsPanelL = new JPanel(new BorderLayout(10, 5));
		radioButtonGroupAndNumberOfGroupsPanelL.setBorder(BorderFactory.createEmptyBorder(5, 0, 4, 0));

		radioButtonGroupAndNumberOfGroupsPanelL.add(radioButtonGroupPanelL, "North");
		radioButtonGroupAndNumberOfGroupsPanelL.add(numberOfGroupAndIsotopicMassShiftPanelL, "Center");

		JPanel modificationDetailsTablePanelL = new JPanel(new BorderLayout());
		modificationDetailsTablePanelL.setBorder(BorderFactory.createEmptyBorder(5, 0, 3, 0));
		// The table's height is fixed at 70 pixels; its width is the dialog's preferred width at
		// this point, before pack.
		scrollPane.getViewport().add(isotopicModificationDetailsTable);
		scrollPane.setPreferredSize(new Dimension(getPreferredSize().width, 70));

		modificationDetailsTablePanelL.add(scrollPane);

		modificationDetailsPanelL.add(radioButtonGroupAndNumberOfGroupsPanelL, "North");
		modificationDetailsPanelL.add(modificationDetailsTablePanelL, "Center");
		modificationDetailsPanelL.add(settingPanelL, "South");

		// The hint sits at the top, the mode, count and table panel in the centre, and OK, Cancel
		// and Help along the bottom.
		getContentPane().add(hintLabelL, BorderLayout.NORTH); // hint label is placed at the top of the content pane.
		getContentPane().add(modificationDetailsPanelL, BorderLayout.CENTER);
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH); // placing button panel on content panel.

	}

	/**
	 * Used to perform the initialization of the panel components.
	 *
	 * @see PAbstractDlg
	 */

	protected void initializeComponents() {
		// The column names must be filled before the model is created at the table set-up, because
		// the editors are later looked up by those same header names.
		super.initializeComponents();
		isotopicModificationColumnVector = new Vector<String>();
		isotopicModificationDataVector = new Vector<Vector<String>>();
		getColumnVector();

		// The three dialog buttons share the inherited itsBtnListener; their labels double as the
		// action commands tested in actions.
		itsOkBtn = new JButton(MenuBundle.getValue("OK"));
		itsOkBtn.addActionListener(itsBtnListener);

		itsCancelBtn = new JButton(MenuBundle.getValue("CANCEL"));
		itsCancelBtn.addActionListener(itsBtnListener);

		itsHelpBtn = new JButton(MenuBundle.getValue("HELP"));
		itsHelpBtn.addActionListener(itsBtnListener);

		// Disabled until a mode that can generate rows is chosen.
		buttonOk = new PButton(MenuBundle.getValue("OK"));
		buttonOk.setEnabled(false);
		buttonOk.setMnemonic(KeyEvent.VK_O);
		buttonOk.addActionListener(itsBtnListener);

		searchOnMonoisotopicMassRadioButton = new JRadioButton(MenuBundle.getValue("SEARCH_ONLY_ON_MONOISOTOPIC_MASS"));
		searchOnMonoisotopicMassRadioButton.setSelected(true);
		searchOnMonoisotopicMassRadioButton.setMnemonic(KeyEvent.VK_M);
		// Each radio button has its own listener, which clears the table before setting up the
		// controls for its mode.
		searchOnMonoisotopicMassRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				resetIsotopicModificationDetailsTable();
				setEnableAndDisableForSettingPanelComponents(false);
			}
		});

		chooseLabelingMethodRadioButton = new JRadioButton(MenuBundle.getValue("CHOOSE_LABELING_METHOD"));
		chooseLabelingMethodRadioButton.setMnemonic(KeyEvent.VK_L);
		chooseLabelingMethodRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				resetIsotopicModificationDetailsTable();
				setEnableAndDisableIfChooseMethodRadioButtonSelected();
			}
		});

		createCustomLabelingMethodRadioButton = new JRadioButton(MenuBundle.getValue("CREATE_CUSTOM_METHOD"));
		createCustomLabelingMethodRadioButton.setMnemonic(KeyEvent.VK_C);
		createCustomLabelingMethodRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				resetIsotopicModificationDetailsTable();
				setEnableAndDisableIfCreateCustomRadioButtonSelected();
			}
		});

		// Grouping keeps exactly one of the three modes selected.
		ButtonGroup buttonGroupL = new ButtonGroup();
		buttonGroupL.add(searchOnMonoisotopicMassRadioButton);
		buttonGroupL.add(chooseLabelingMethodRadioButton);
		buttonGroupL.add(createCustomLabelingMethodRadioButton);

		// The listener is registered after index 0 is selected, so the initial placeholder
		// selection reaches no handler.
		labelingMethodComboBoxModel.insertElementAt(MenuBundle.getValue("SELECT_METHOD"), 0);
		labelingMethodComboBox = new JComboBox<Object>(labelingMethodComboBoxModel);
		labelingMethodComboBox.setSelectedIndex(0);
		labelingMethodComboBox.addActionListener(itsBtnListener);
		labelingMethodComboBox.setEnabled(false);

		customMethodNameTextField = new StringField();
		customMethodNameTextField.setMaximumCharacters(100);
		customMethodNameTextField.setEnabled(false);

		// The default action command is the label text, so it matches the LOCK_SETTINGS check in
		// actions; Save and Delete rely on the same rule.
		settingLockCheckBox = new JCheckBox(MenuBundle.getValue("LOCK_SETTINGS"));
		settingLockCheckBox.addActionListener(itsBtnListener);

		try {
			// The field's default, minimum and maximum all come from the parameters object, with
			// the default given twice.
			numberOfGroupsTextField = new IntegerField(isotopicModificationParameters.getDefaultValueOfNumberOfGroups(), isotopicModificationParameters.getMinimumValueOfNumberOfGroups(), isotopicModificationParameters.getMaximumValueOfNumberOfGroups(), isotopicModificationParameters.getDefaultValueOfNumberOfGroups());
			numberOfGroupsTextField.setEnabled(false);
			numberOfGroupsTextField.setCustomErrorMessageInformation(true, MSGBundle.getValue("ENTER_NUMBER_OF_GROUPS_MESSAGE"));
			
			numberOfIsotopicMassShiftTextField = new IntegerField(isotopicModificationParameters.getDefaultValueOfNumberOfIsotopicMassShifts(), isotopicModificationParameters.getMinimumValueOfNumberOfIsotopicMassShifts(), isotopicModificationParameters.getMaximumValueOfNumberOfIsotopicMassShifts(), isotopicModificationParameters.getDefaultValueOfNumberOfIsotopicMassShifts());
			numberOfIsotopicMassShiftTextField.setEnabled(false);
			numberOfIsotopicMassShiftTextField.setCustomErrorMessageInformation(true, MSGBundle.getValue("ENTER_NUMBER_OF_ISOTOPIC_MASS_SHIFTS_MESSAGE"));
		} catch (TKOutOfRangeException tkOutOfRangeException) {
			tkOutOfRangeException.printStackTrace();
		}

		deleteSettingButton = new PButton(MenuBundle.getValue("DETETE_SETTINGS"));
		deleteSettingButton.addActionListener(itsBtnListener);
		deleteSettingButton.setMnemonic(KeyEvent.VK_D);

		saveSettingButton = new PButton(MenuBundle.getValue("SAVE_SETTINGS"));
		saveSettingButton.addActionListener(itsBtnListener);
		saveSettingButton.setMnemonic(KeyEvent.VK_S);

		scrollPane = new JScrollPane();
		// The model wraps the empty data vector and the two column names.
		isotopicModificationDetailsTableModel = new IsotopicModificationDetailsTableModel(isotopicModificationDataVector, isotopicModificationColumnVector);
		isotopicModificationDetailsTable = new JTable(isotopicModificationDetailsTableModel);
		isotopicModificationDetailsTable.setRowSelectionAllowed(true);
		isotopicModificationDetailsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		isotopicModificationDetailsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent listSelectionEvent) {
				// Adjusting events, an empty table and a cleared selection are ignored, so
				// modificationMass keeps the last real selection.
				if (!listSelectionEvent.getValueIsAdjusting() && isotopicModificationDetailsTableModel != null && isotopicModificationDetailsTableModel.getRowCount() > 0 && isotopicModificationDetailsTable.getSelectedRow() != -1) {
					modificationMass = Float.parseFloat((isotopicModificationDetailsTableModel.getValueAt(isotopicModificationDetailsTable.getSelectedRow(), 1)).toString());
				}
			}
		});

		IsotopicModificationTableCellRenderer modificationTableCellRendererL = new IsotopicModificationTableCellRenderer();
		isotopicModificationDetailsTable.getColumnModel().getColumn(0).setCellRenderer(modificationTableCellRendererL); // cell renderer setting
		isotopicModificationDetailsTable.getColumnModel().getColumn(1).setCellRenderer(modificationTableCellRendererL); // cell renderer setting
		// Type -1 gives the tag column a plain text editor, and type 2 gives the mass column a
		// validating float editor.
		isotopicModificationDetailsTable.getColumn(MenuBundle.getValue("TAG_NAME")).setCellEditor(new InputTableCellEditor(-1));
		isotopicModificationDetailsTable.getColumn(MenuBundle.getValue("MODIFICATION_MASS")).setCellEditor(new InputTableCellEditor(2));

		this.setTableHeaderProperties(isotopicModificationDetailsTable);
		
		// Starts with all setting controls disabled and cleared and the dialog OK enabled, which
		// suits the default monoisotopic mode.
		this.setEnableAndDisableForSettingPanelComponents(false);

		// Restores mode 0 or mode 1 from the parameters; a stored mode 2 has no branch here and
		// leaves the monoisotopic button selected.
		int designModelExperimentNumberOneL=1;
		if (isotopicModificationParameters != null) {
			if (isotopicModificationParameters.getSelectedDesignModelExperimentNumber() == 0) {
				searchOnMonoisotopicMassRadioButton.setSelected(true);
			} else if ((isotopicModificationParameters.getSelectedDesignModelExperimentNumber() == designModelExperimentNumberOneL) && (isotopicModificationParameters.getSelectedMethodName() != null)) {
				chooseLabelingMethodRadioButton.setSelected(true);
				labelingMethodComboBox.setEnabled(true);
				// setSelectedItem fires the combo box's action event to its listener. A name that
				// is not listed leaves this non-editable combo on the placeholder, so the dialog
				// OK is then disabled.
				labelingMethodComboBox.setSelectedItem(isotopicModificationParameters.getSelectedMethodName());
				if (MenuBundle.getValue("SELECT_METHOD").equals(labelingMethodComboBox.getSelectedItem().toString())) {
					itsOkBtn.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Used to set, enable or disable the control components of the setting panel of design model experiment dialog.
	 *
	 * @param isEnabled flag is used to check whether control components should be enabled or disabled and its value is set
	 *                  respective to it.
	 * @see PAbstractDlg
	 */
	private void setEnableAndDisableForSettingPanelComponents(boolean isEnabled) {
		// The dialog OK is enabled whatever the flag; the flag switches every setting control at
		// once and the three text fields are blanked.
		itsOkBtn.setEnabled(true);
		buttonOk.setEnabled(isEnabled);
		saveSettingButton.setEnabled(isEnabled);
		settingLockCheckBox.setEnabled(isEnabled);
		deleteSettingButton.setEnabled(isEnabled);
		labelingMethodComboBox.setEnabled(isEnabled);
		numberOfGroupsTextField.setEnabled(isEnabled);
		customMethodNameTextField.setEnabled(isEnabled);
		numberOfIsotopicMassShiftTextField.setEnabled(isEnabled);
		numberOfGroupsTextField.setText("");
		customMethodNameTextField.setText("");
		numberOfIsotopicMassShiftTextField.setText("");
	}

	/**
	 * Custom mode allows row generation but holds back the dialog OK, saving and locking until
	 * rows exist; the counts are reset to their defaults from the parameters.
	 */
	private void setEnableAndDisableIfCreateCustomRadioButtonSelected() {
		buttonOk.setEnabled(true);
		itsOkBtn.setEnabled(false);
		saveSettingButton.setEnabled(false);
		deleteSettingButton.setEnabled(false);
		settingLockCheckBox.setEnabled(false);
		settingLockCheckBox.setSelected(false);
		numberOfGroupsTextField.setEnabled(true);
		labelingMethodComboBox.setEnabled(false);
		customMethodNameTextField.setEnabled(true);
		numberOfIsotopicMassShiftTextField.setEnabled(true);
		customMethodNameTextField.setText("");
		try {
			numberOfGroupsTextField.setValue(isotopicModificationParameters.getDefaultValueOfNumberOfGroups());
			numberOfIsotopicMassShiftTextField.setValue(isotopicModificationParameters.getDefaultValueOfNumberOfIsotopicMassShifts());
		} catch (TKOutOfRangeException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Choose mode keeps everything off until a real method is picked; returning the combo to index
	 * 0 also fires its action event.
	 */
	private void setEnableAndDisableIfChooseMethodRadioButtonSelected() {
		itsOkBtn.setEnabled(false);
		buttonOk.setEnabled(false);
		saveSettingButton.setEnabled(false);
		settingLockCheckBox.setEnabled(false);
		settingLockCheckBox.setSelected(false);
		labelingMethodComboBox.setEnabled(true);
		customMethodNameTextField.setEnabled(false);
		numberOfGroupsTextField.setText("");
		customMethodNameTextField.setText("");
		numberOfIsotopicMassShiftTextField.setText("");
		labelingMethodComboBox.setSelectedIndex(0);
	}

	/**
	 * Called from the combo handler: true for a loaded method, which ends up locked with OK
	 * enabled, and false for the placeholder. In both cases row generation, saving and the count
	 * fields stay off.
	 */
	private void setEnableDisableWhenMethodSelectionChange(boolean isEnabled) {
		itsOkBtn.setEnabled(isEnabled);
		deleteSettingButton.setEnabled(isEnabled);
		settingLockCheckBox.setEnabled(isEnabled);
		settingLockCheckBox.setSelected(isEnabled);
		buttonOk.setEnabled(false);
		saveSettingButton.setEnabled(false);
		numberOfGroupsTextField.setEnabled(false);
		numberOfIsotopicMassShiftTextField.setEnabled(false);

	}

	/**
	 * Used to create a button panel on the dialog.
	 *
	 * @return buttonPanelL this method returns the button panel consisting of three buttons.
	 *
	 * @see PAbstractDlg
	 */
	public JPanel createButtonPanel() {

		JPanel buttonPanelL = new JPanel(new FlowLayout(FlowLayout.RIGHT)); // put all the buttons on a right-aligned row
		buttonPanelL.add(itsOkBtn);
		buttonPanelL.add(itsCancelBtn);
		buttonPanelL.add(itsHelpBtn);
		return buttonPanelL;
	}

	/**
	 * returns a vector having name of column for the data structure dialog table.
	 *
	 * @return isotopicModificationColumnVector this method is used to return a vector having the columns name for dialog table.
	 *
	 * @see PAbstractDlg
	 */
	public Vector<String> getColumnVector() {

		// Column order matters: index 1 is read as the mass throughout the dialog.
		isotopicModificationColumnVector.add(MenuBundle.getValue("TAG_NAME"));
		isotopicModificationColumnVector.add(MenuBundle.getValue("MODIFICATION_MASS"));
		return isotopicModificationColumnVector;
	}

	/**
	 * InputTableCellEditor class implements the TableCellEditor interface. It is used to define action to be performed when an
	 * entry is made inside an editable cell.
	 *
	 *
	 * @see DefaultTableModel
	 */
	private class InputTableCellEditor extends AbstractCellEditor implements TableCellEditor {

		private static final long serialVersionUID = 5516380543982203615L;

		/**
		 * A single field per editor is reused for every cell of its column: a FloatField for
		 * masses, otherwise a plain text field.
		 */
		private JTextField inputField;

		/**
		 * Model row and column of the cell being edited, recorded when editing starts.
		 */
		private int tableRow = 0;
		private int tableColumn = 0;

		/**
		 * Creates the editor; field type 2 edits with a float field, any other type with a plain text field.
		 *
		 * @param fieldType
		 */

		public InputTableCellEditor(int fieldType) {

			try {
				switch (fieldType) {

				case 2:
					// The float field's value and bounds come from the parameters' user-defined
					// reducing-end value and its minimum and maximum; any exception while building
					// it is printed.
					inputField = new FloatField(isotopicModificationParameters.getGalmetiaReducingEndAdditionalUserDefined(), isotopicModificationParameters.getGalmetiaReducingEndAdditionalUserDefinedMin(), isotopicModificationParameters.getGalmetiaReducingEndAdditionalUserDefinedMax(), isotopicModificationParameters.getGalmetiaReducingEndAdditionalUserDefined(), 12);
					((FloatField) inputField).setCustomErrorMessageInformation(true, MSGBundle.getValue("ENTER_VALID_DELTA_MASS_MESSAGE"));
					break;

				default:
					inputField = new JTextField();
					break;

				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, final int colIndex) {

			// Converts the view row to a model row, since the header can sort the table.
			tableRow = table.convertRowIndexToModel(rowIndex);
			this.tableColumn = colIndex;

			try {
				inputField.setText(value.toString());
			} catch (Exception exception) {
				exception.printStackTrace();
			}

			// These listeners are attached each time editing starts: Enter ends the edit, and
			// losing focus in the mass column first restores invalid text to the cached mass.
			inputField.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					stopCellEditing();
				}
			});

			inputField.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent focusEvent) {
				}

				public void focusLost(FocusEvent focusEvent) {
					if (colIndex == 1) {
						if (!((FloatField) inputField).validateText()) {
							inputField.setText(Float.toString(modificationMass));
							isotopicModificationDetailsTable.repaint();
						}
						stopCellEditing();
					}
				}
			});

			return inputField;

		}

		/**
		 * Editing starts only on a double click while unlocked, and starting an edit enables Save;
		 * keyboard and single-click starts are refused.
		 */
		public boolean isCellEditable(EventObject eventObject) {
			if (super.isCellEditable(eventObject)) {
				if (eventObject instanceof MouseEvent) {
					MouseEvent mouseEventL = (MouseEvent) eventObject;
					if (!settingLockCheckBox.isSelected()) {
						if (mouseEventL.getClickCount() >= 2) {
							saveSettingButton.setEnabled(true);
							return true;
						}
					}
				}
			}
			return false;
		}

		/**
		 * Returns raw text, so every edited cell holds a String.
		 */
		public Object getCellEditorValue() {
			return inputField.getText();
		}

		public boolean stopCellEditing() {
			// Invalid mass text is replaced by the cached mass before the edit is committed; for
			// example, typing "abc" after selecting a row with mass 1.5 stores "1.5".
			if (inputField instanceof FloatField && !((FloatField) inputField).validateText()) {
				inputField.setText(Float.toString(modificationMass));
			}
			return super.stopCellEditing();
		}

	}

	/**
	 * IsotopicModificationTableCellRenderer class is used for displaying the value of a table cell without the focus border.
	 *
	 * @see DefaultTableCellRenderer
	 */
	private class IsotopicModificationTableCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 7406667027099920311L;

		/**
		 * Renders the cell normally, then removes the focus border.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setBorder(noFocusBorder);
			return this;
		}

	}

	private void setTableHeaderProperties(JTable isotopicModificationTable) {
		// Column reordering is blocked because the code reads index 1 through the table view as
		// the mass column.
		isotopicModificationTable.getTableHeader().setReorderingAllowed(false);
		isotopicModificationTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		((PDefaultTableModel) isotopicModificationTable.getModel()).addHeaderListener(isotopicModificationTable.getTableHeader());
		SortButtonRenderer headerRendererL = ((PDefaultTableModel) isotopicModificationTable.getModel()).getHeaderRenderer();

		// Each header gets the model's sort renderer with down and up arrow images.
		for (int i = 0; i < isotopicModificationTable.getModel().getColumnCount(); i++) {
			isotopicModificationTable.getColumnModel().getColumn(i).setHeaderRenderer(headerRendererL);
			headerRendererL.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
		}

		final JTable tableL = isotopicModificationTable;
		// Shows the name of the column under the mouse as the header tooltip.
		tableL.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent mouseEvent) {
				tableL.getTableHeader().setToolTipText(tableL.getColumnName(tableL.getTableHeader().columnAtPoint(new Point(mouseEvent.getX(), mouseEvent.getY()))));
			}
		});
	}

	/**
	 * Adds lock-aware editability, a column class taken from the first row, and header-driven
	 * sorting to the product's table model.
	 */
	private class IsotopicModificationDetailsTableModel extends PDefaultTableModel {

		private static final long serialVersionUID = -5155190163381767317L;

		/**
		 * Constructor for the table model.
		 *
		 * @see DefaultTableModel
		 */

		private IsotopicModificationDetailsTableModel(Vector rowVector, Vector columnVector) {
			super(rowVector, columnVector);
		}

		/**
		 * This function returns the data type of a column.
		 *
		 * @param column specifies respective column number.
		 * @return data type of the column.
		 */
		public Class getColumnClass(int column) {

			// The class is read from the first row's value, so it is String for generated rows and
			// Float for rows loaded from a method.
			if (getValueAt(0, column) == null) {
				return null;
			} // end of if statement
			return getValueAt(0, column).getClass();
		}

		/**
		 * All cells are editable unless the settings are locked.
		 *
		 * @param row    specifies the row number.
		 * @param column specifies the column number.
		 */
		public boolean isCellEditable(int row, int column) {
			// The lock checkbox controls editing for the whole table.
			if (settingLockCheckBox.isSelected()) {
				return false;
			} else {
				return true;
			}
		}

		/**
		 * Sort the column elements on the respective icon click.
		 *
		 * @param column is a respective column number of which elements to be sorted.
		 * @return returns column number.
		 */
		public int sortColumn(int column) {
			// Updates the header state for the clicked column and then sorts on it.
			setHeaderProperties(column);
			sort(column, column);
			return column;
		}

	}

	public IsotopicModificationSearchParameters getIsotopicModificationParameters() {
		return isotopicModificationParameters;
	}

	public void setIsotopicModificationParameters(IsotopicModificationSearchParameters isotopicModificationParameters) {
		this.isotopicModificationParameters = isotopicModificationParameters;
	}

	/**
	 * Returns the data last built or loaded; OK copies it into the parameters in modes 1 and 2.
	 */
	public IsotopicModificationSearchData getIsotopicModificationData() {
		return isotopicModificationData;
	}

	public void setIsotopicModificationData(IsotopicModificationSearchData isotopicModificationData) {
		this.isotopicModificationData = isotopicModificationData;
	}

	/**
	 * Reads the labeling method files stored in the isotopic labeling method template folder and maps each method name to its
	 * saved data. Files that cannot be read are skipped.
	 *
	 * @return labelingMethodNameParamMapL map of labeling method name to its data; empty if the folder does not exist.
	 *
	 * @see Map
	 * @see LinkedHashMap
	 */
	private Map<String, IsotopicModificationSearchData> getLabelingMethodNameParamMap() {
		// Only names containing the DAT_EXTENTION suffix count, and the method name is the text
		// before its last occurrence; for example, "Label" followed by the suffix gives "Label".
		File fileObjectL = new File(this.isotopeModificationFolderPath);
		Map<String, IsotopicModificationSearchData> labelingMethodNameParamMapL = new LinkedHashMap<String, IsotopicModificationSearchData>();

		String labelingMethodNameL = "";
		String labelingMethodFileNameL = "";
		if (fileObjectL.isDirectory()) {
			String[] fileNameArrayL = fileObjectL.list();

			for (int i = 0; i < fileNameArrayL.length; i++) {
				labelingMethodFileNameL = fileNameArrayL[i];
				int lastIndexL = labelingMethodFileNameL.lastIndexOf(MenuBundle.getValue("DAT_EXTENTION"));
				if (lastIndexL > -1) {
					labelingMethodNameL = labelingMethodFileNameL.substring(0, lastIndexL);

					IsotopicModificationSearchData isotopicModificationSearchDataL = (IsotopicModificationSearchData) Utility.readObjectFromFile(this.isotopeModificationFolderPath + FILE_SEPARATOR + labelingMethodFileNameL);
					if (isotopicModificationSearchDataL != null) {
						labelingMethodNameParamMapL.put(labelingMethodNameL, isotopicModificationSearchDataL);

					}
				}
			}
		}
		fileObjectL = null;
		return labelingMethodNameParamMapL;
	}

	private boolean addLabelingMethod(String labelingMethodName, IsotopicModificationSearchData isotopicModificationSearchData) {
		// Stores the data under the method name plus the DAT_EXTENTION suffix and returns whether
		// the write succeeded.
		return Utility.writeObjectToFile(isotopicModificationSearchData, this.isotopeModificationFolderPath + FILE_SEPARATOR + labelingMethodName + MenuBundle.getValue("DAT_EXTENTION"));
	}

	private boolean deleteLabelingMethodSettings(String labelingMethodName) {
		String selectedFilePathL = this.isotopeModificationFolderPath + FILE_SEPARATOR + labelingMethodName + MenuBundle.getValue("DAT_EXTENTION");
		File selectedFileL = new File(selectedFilePathL);
		// File.delete reports false when the file is missing or cannot be removed, which leaves
		// the combo entry in place.
		return selectedFileL.delete();
	}
}
