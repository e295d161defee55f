package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * This dialog display a table which shows the list of open MS/MS profiles thru
 * File menu. User can change the Precursor Ion value and Charge Stage of the
 * loading open MS/MS profiles
 */

public class LoadProfilesDialog extends PAbstractDlg {

	private JButton itsResetButton, // resets all updates made to table
			itsApplyButton, // Apply precursor ion value selected by user to
							// all
			itsCancelButton; // cancels the load operation
	private IntegerField itsChargedStateTextFld; // input field for setting the
													// charge state
	private JLabel itsChargeStateLbl;
	private Vector itsDataVector;
	private JButton itsLoadScanButton;
	private JLabel itsPrecsrIonLbl;
	private FloatField itsPrecursorIonTxtFld;
	JTable itsProfileTable;
	private TopFrame itsTopFrame;

	/*
	 * Constants provide the column position of the editable Precursor Ion and
	 * Charge State fields
	 */
	private final int EDITABLE_PRECURSOR_ION_COL_INDEX = 1;
	private final int EDITABLE_CHARGE_STATE_COL_INDEX = 2;
	private final float MYZ_MIN = 160;
	public final float MYZ_MAX = 1000000;
	private Dimension itsBtnPreferredSize = new Dimension(70, 25);

	public LoadProfilesDialog(TopFrame theTopFrame, Vector theDataVector) {
		super(theTopFrame, MenuBundle.getValue("LOAD_PROFILES"));
		itsDataVector = theDataVector;
		itsTopFrame = theTopFrame;
		showUI();
	}

	/**
	 * Method that handles all the actions invoked by this dialog
	 * 
	 * @param theActionEvent
	 *            Event that takes place.
	 */
	protected void actions(ActionEvent theActionEvent) {
		if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN"))) {
			/* setting option to cancel, when user clicks cancel button */
			itsOption = 1;
			dispose();
		} else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_BTN_LABEL"))) {
			/*
			 * Move the content of the edited cell to data model if the Scan
			 * button is clicked without exiting last selected cell on the
			 * profile table
			 */
			updateCellEditedValue_IfAny(itsProfileTable);
			// Validation runs after the pending edit is committed, so an out-of-range value in the
			// cell being edited still blocks the load.
			if (!isValidInputs()) {
				return;
			}
			/* setting option to ok, when user clicks OK button */
			itsOption = 0;
			dispose();
		} else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("APPLY_BTN_LABEL"))) {
			/* Apply the user input values to all profiles */
			String aPIMz = itsPrecursorIonTxtFld.getText();
			String aCargeState = itsChargedStateTextFld.getText();
			try {
				// A non-empty charge below 1 is rejected before the field's own range check runs.
				// If the text is not a number, parseInt throws, the trace is printed, and
				// processing continues to validateText.
				if (aCargeState.length() > 0 && Integer.parseInt(aCargeState) < 1) {
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsChargedStateTextFld.requestFocus();
					return;
				}
			} catch (Exception theE) {
				theE.printStackTrace();
			}
			if (aPIMz.length() > 0) {
				if (!itsPrecursorIonTxtFld.validateText()) {
					return;
				}
			}

			if (aCargeState.length() > 0) {
				if (!itsChargedStateTextFld.validateText()) {
					return;
				}
			}
			for (int aRowCount = 0; aRowCount < itsProfileTable.getRowCount(); aRowCount++) {
				// Apply only fills cells that are still empty; rows that already have a value keep
				// it, so Apply never overwrites a per-row edit.
				if (itsProfileTable.getModel().getValueAt(aRowCount, EDITABLE_PRECURSOR_ION_COL_INDEX).equals("") && (aPIMz.trim().length() > 0)) {
					itsProfileTable.getModel().setValueAt(aPIMz, aRowCount, EDITABLE_PRECURSOR_ION_COL_INDEX);
				}
				if (itsProfileTable.getModel().getValueAt(aRowCount, EDITABLE_CHARGE_STATE_COL_INDEX).equals("") && (aCargeState.trim().length() > 0)) {
					itsProfileTable.getModel().setValueAt(aCargeState, aRowCount, EDITABLE_CHARGE_STATE_COL_INDEX);
				}
			}
			((PDefaultTableModel) itsProfileTable.getModel()).fireTableDataChanged();
		} else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("RESET"))) {
			/* Move the value of the edited cell to data model if any value exists */
			updateCellEditedValue_IfAny(itsProfileTable);

			/* Reset the values of text fields and table's editable cells */
			itsPrecursorIonTxtFld.setText("");
			itsChargedStateTextFld.setText("");

			/*
			 * settting table's actual value which is not yet modified by user
			 * using its edit cells
			 */
			for (int aRowCount = 0; aRowCount < itsProfileTable.getRowCount(); aRowCount++) {

				// Columns 3 and 4 are expected to hold each row's unedited precursor m/z and
				// charge state; the model has only three named columns, so these indexes rely on
				// the row data carrying the extra values.
				itsProfileTable.getModel().setValueAt(itsProfileTable.getModel().getValueAt(aRowCount, 3), aRowCount, EDITABLE_PRECURSOR_ION_COL_INDEX);

				itsProfileTable.getModel().setValueAt(itsProfileTable.getModel().getValueAt(aRowCount, 4), aRowCount, EDITABLE_CHARGE_STATE_COL_INDEX);
			}

			( (PDefaultTableModel) itsProfileTable.getModel()).fireTableDataChanged();
			itsPrecursorIonTxtFld.requestFocus();
		} else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("HELP"))) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame, "Open_newMSMSprofile.html");
				itsHelpDialog.showHelp();

			} catch (Exception theExcep) {
				theExcep.printStackTrace();
			}
		}
	}

	/**
	 * Method that builds all the buttons panel used in this dialog
	 * 
	 * @return JPanel, panel containing buttons used in this dialog
	 */
	private JPanel createButtonPanel() {
		itsLoadScanButton = new JButton(MenuBundle.getValue("LOAD_BTN_LABEL"));
		itsLoadScanButton.setMnemonic(KeyEvent.VK_L);
		itsLoadScanButton.addActionListener(itsBtnListener);
		itsLoadScanButton.setPreferredSize(itsBtnPreferredSize);
		itsCancelButton = new JButton(MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN"));
		itsCancelButton.setMnemonic(KeyEvent.VK_C);
		itsCancelButton.addActionListener(itsBtnListener);
		itsCancelButton.setPreferredSize(itsBtnPreferredSize);
		itsResetButton = new JButton(MenuBundle.getValue("RESET"));
		itsResetButton.setMnemonic(KeyEvent.VK_R);
		itsResetButton.addActionListener(itsBtnListener);
		itsResetButton.setPreferredSize(itsBtnPreferredSize);
		JPanel aButtonPanel = new JPanel();
		aButtonPanel.setLayout(new BorderLayout());
		JPanel aResetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aResetPanel.add(itsResetButton);
		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aTempPanel.add(itsLoadScanButton);
		aTempPanel.add(itsCancelButton);
		itsHelpBtn = new JButton(MenuBundle.getValue("HELP"));
		itsHelpBtn.addActionListener(itsBtnListener);
		itsHelpBtn.setMnemonic(KeyEvent.VK_H);
		// Help takes Cancel's preferred size so the right-hand buttons line up.
		itsHelpBtn.setPreferredSize(itsCancelButton.getPreferredSize());
		aTempPanel.add(itsHelpBtn);
		aButtonPanel.add(aResetPanel, BorderLayout.WEST);
		aButtonPanel.add(aTempPanel, BorderLayout.EAST);
		return aButtonPanel;
	}

	/**
	 * Method to create column headers for the table in panel
	 * 
	 * @return column header names
	 */
	private Vector createColumnNameVector() {
		Vector aColNameVector = new Vector();
		aColNameVector.add(MenuBundle.getValue("PROFILE_NAME"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST"));
		return aColNameVector;
	}

	/**
	 * Method to create and fill table panel with given data vector
	 * 
	 * @param theRowDataVector
	 *            Contains table data
	 */
	private void createTable(Vector theRowDataVector) {
		Vector aColumnNameVector = createColumnNameVector();
		ProfileTableModel aTableModel = new ProfileTableModel(new Vector(), aColumnNameVector);
		aTableModel.setModel(theRowDataVector);
		// overriding JTable setModel method to add cell editor while setting
		// table model
		itsProfileTable = new JTable(aTableModel) {
			public void setModel(TableModel dataModel) {
				super.setModel(dataModel);
				// The editors are attached inside setModel because JTable's constructor calls
				// setModel and the column model is rebuilt whenever the model changes; attaching
				// them here keeps the custom editors on columns 1 and 2 after any later model
				// swap.
				getColumnModel().getColumn(EDITABLE_PRECURSOR_ION_COL_INDEX).setCellEditor(new InputTableCellEditor(2));
				getColumnModel().getColumn(EDITABLE_CHARGE_STATE_COL_INDEX).setCellEditor(new InputTableCellEditor(1));

			}

		};
		// Column reordering is turned off because the code refers to columns by fixed index, and
		// moving columns would change which header each index belongs to.
		itsProfileTable.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * Method that builds the dialog's top panel, including the input fields for
	 * getting from the user the precursor ion value and charge state
	 * 
	 * @return JPanel, panel containing input fields used for getting user input
	 */
	private JPanel createTopPanel() {
		GlycoPeptideSearchParameters aGSParam = new GlycoPeptideSearchParameters();
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BorderLayout());
		aPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("APPLY_PANEL_BORDER_LBL")));
		try {
			Dimension aTxtFldDimension = new Dimension(70, 20);

			// Apply Button
			itsApplyButton = new JButton(MenuBundle.getValue("APPLY_BTN_LABEL"));
			itsApplyButton.setMnemonic(KeyEvent.VK_Y);
			itsApplyButton.addActionListener(itsBtnListener);
			itsApplyButton.setPreferredSize(aTxtFldDimension);

			// Charged state input text field
			itsChargedStateTextFld = new IntegerField(aGSParam.getChargeStateMin(), aGSParam.getChargeStateMin(), Integer.MAX_VALUE, Integer.MAX_VALUE, false);
			itsChargedStateTextFld.setText("");
			itsChargedStateTextFld.setPreferredSize(aTxtFldDimension);

			// Precursor ion input text field
			itsPrecursorIonTxtFld = new FloatField(aGSParam.getMYZ_min(), aGSParam.getMYZ_min(), aGSParam.getMYZ_max(), aGSParam.getMYZ_max(), 8);
			itsPrecursorIonTxtFld.setText("");
			itsPrecursorIonTxtFld.setPreferredSize(aTxtFldDimension);

			// The <HTML> prefix makes the label render its text as HTML, so markup in the bundle
			// value is honored.
			itsPrecsrIonLbl = new JLabel("<HTML>" + MenuBundle.getValue("PARENT_ION_MBYZ_DLG") + ":");
			itsPrecsrIonLbl.setDisplayedMnemonic(KeyEvent.VK_M);
			itsPrecsrIonLbl.setLabelFor(itsPrecursorIonTxtFld);

			itsChargeStateLbl = new JLabel(MenuBundle.getValue("CHARGED_STATE") + ":");
			itsChargeStateLbl.setDisplayedMnemonic(KeyEvent.VK_G);
			itsChargeStateLbl.setLabelFor(itsChargedStateTextFld);

			JPanel aTxtPanel = new JPanel(new GridLayout(1, 3));
			JPanel aPrecIonTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aPrecIonTxtFldPanel.add(itsPrecsrIonLbl);
			aPrecIonTxtFldPanel.add(itsPrecursorIonTxtFld);
			aTxtPanel.add(aPrecIonTxtFldPanel);
			JPanel aChargeStateTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aChargeStateTxtFldPanel.add(Box.createRigidArea(new Dimension(8, 20)));

			aChargeStateTxtFldPanel.add(itsChargeStateLbl);
			aChargeStateTxtFldPanel.add(itsChargedStateTextFld);
			aTxtPanel.add(aChargeStateTxtFldPanel);
			JPanel aBTNPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aBTNPanel.add(itsApplyButton);
			aTxtPanel.add(aBTNPanel);
			aPanel.add(aTxtPanel, BorderLayout.WEST);
			aPanel.add(Box.createRigidArea(itsBtnPreferredSize), BorderLayout.CENTER);
		} catch (Exception theExc) {
			theExc.printStackTrace();
		}

		return aPanel;
	}

	/**
	 * Method that returns the table listing the profiles (profile names, and
	 * associated precursor ion and charge state value) loaded by user
	 * 
	 * @return JTable, the profile table
	 */
	public JTable getProfileTable() {
		return itsProfileTable;
	}

	/**
	 * Method that initialize the panel of this dialog
	 */

	private void initGUI() {
		JPanel aMainPanel = new JPanel(new BorderLayout());
		aMainPanel.add(createTopPanel(), BorderLayout.NORTH);
		createTable(itsDataVector);
		JScrollPane aScrollPane = new JScrollPane(itsProfileTable);
		itsProfileTable.setRowSelectionAllowed(true);
		itsProfileTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsProfileTable.setColumnSelectionAllowed(false);
		aMainPanel.add(aScrollPane, BorderLayout.CENTER);
		aMainPanel.add(createButtonPanel(), BorderLayout.SOUTH);
		this.getContentPane().add(aMainPanel);
		// Load is the default button, so Enter triggers the same validate-and-load path as
		// clicking it.
		this.getRootPane().setDefaultButton(itsLoadScanButton);
	}

	/**
	 * Method to set the size, resizability and location of this dialog.
	 */
	protected void setLayout() {
		this.setSize(new Dimension(550, 400));
		this.setResizable(false);
		this.setLocation(itsTopFrame.getHorizontalLocation(getSize()), itsTopFrame.getVerticalLocation(getSize()));
	}

	/**
	 * Method to display the dialog's GUI
	 */
	public void showUI() {
		// The window close box does nothing; the dialog can only be closed through Load, Cancel or
		// Escape, each of which sets itsOption.
		this.setDefaultCloseOperation(this.DO_NOTHING_ON_CLOSE);
		initGUI();
		setLayout();
	}

	/**
	 * Sets the data Vector with the table data passed
	 * 
	 * @param theDataVector
	 *            contains table data
	 */
	public void setDataVector(Vector theDataVector) {
		itsDataVector = theDataVector;
	}

	/**
	 * Method returns the table data from the table model
	 * 
	 * @return a Vector, contains table data
	 */
	public Vector getDataVector() {
		// The returned rows are the model's live data, which includes any values applied or edited
		// in the dialog.
		return ( (PDefaultTableModel) itsProfileTable.getModel()).getDataVector();
	}

	/**
	 * Table model used by profile table dialog box
	 */
	class ProfileTableModel extends PDefaultTableModel {

		/**
		 * Constructor
		 * 
		 * @param theRowData
		 *            Contain all the rows for table model
		 * @param theColVector
		 *            contains column headers
		 */
		public ProfileTableModel(Vector theRowData, Vector theColVector) {
			super(theRowData, theColVector);
		}

		/**
		 * Override this method to make "Profile Name" as non editable cell
		 * 
		 * @param row
		 * @param col
		 */
		public boolean isCellEditable(int row, int col) {
			// Column 0, which holds the profile name, is read-only; every other column can be
			// edited.
			if (col != 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * checks for whether the input values specified by user in the load
	 * profiles dialog are valid ranges if invalid, will display appropriate
	 * warning message and return to dialog
	 * 
	 * @return whether the input values given by user are valid
	 */
	private boolean isValidInputs() {
		int aMZFailureCount = 0;
		int aCSFailureCount = 0;
		String aMZ, aCharge;
		int aChargeState;
		float aMZValue;
		for (int aRowCount = 0; aRowCount < itsProfileTable.getRowCount(); aRowCount++) {
			// The failure counters are reset for each row, so each count is either 0 or 1 and
			// refers only to the current row.
			aMZFailureCount = 0;
			aCSFailureCount = 0;
			// Both columns are read as text and trimmed; an empty cell counts as "not given" and
			// passes. A non-numeric value here would throw from parseFloat or parseInt, because
			// the cell editors restrict input to numbers.
			aMZ = itsProfileTable.getModel().getValueAt(aRowCount, EDITABLE_PRECURSOR_ION_COL_INDEX).toString().trim();
			aCharge = itsProfileTable.getModel().getValueAt(aRowCount, EDITABLE_CHARGE_STATE_COL_INDEX).toString().trim();
			if (aMZ.length() > 0) {
				aMZValue = Float.parseFloat(aMZ);
				// Rows are checked against the top field's limits rather than the table editor's
				// MYZ_MIN and MYZ_MAX, so the range comes from GlycoPeptideSearchParameters.
				if ( (aMZValue < itsPrecursorIonTxtFld.getMinimumValue()) || (itsPrecursorIonTxtFld.getMaximumValue() < aMZValue)) {
					aMZFailureCount++;
				}
			}
			if (aCharge.length() > 0) {
				aChargeState = Integer.parseInt(aCharge);
				if ( (aChargeState < itsChargedStateTextFld.getMinimumValue())
					|| (itsChargedStateTextFld.getMaximumValue() < aChargeState)) {
					aCSFailureCount++;
				}
			}

			// The m/z error is shown ahead of the charge error for the same row; only the first
			// failing row is reported and selected, and the dialog stays open.
			if (aMZFailureCount > 0) {
				JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_MZ_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsProfileTable.setRowSelectionInterval(aRowCount, aRowCount);
				return false;
			} else if (aCSFailureCount > 0) {
				JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsProfileTable.setRowSelectionInterval(aRowCount, aRowCount);
				return false;
			}

		}

		return true;
	}

	/**
	 * Class defines the cell editor (PJ Text Field) for the selected cells of
	 * profile table dialog box
	 */
	class InputTableCellEditor extends AbstractCellEditor implements TableCellEditor {

		PJTextField itsInputField;
		int itsFieldType;

		private static final int INTEGERFLD = 1;
		private static final int FLOATFLD = 2;

		/**
		 * Constructor for InputTableCellEditor using an integer input field
		 */
		public InputTableCellEditor() {
			// initialize new integer input field as cell editor
			try {
				itsInputField = new IntegerField();
			} catch (Exception theE) {
				theE.printStackTrace();
			}
		}

		/**
		 * Constructor for InputTableCellEditor
		 * 
		 * @param theFieldType
		 *            Integer indicates either "integer field" or
		 *            "floating point field" type
		 */
		public InputTableCellEditor(int theFieldType) {
			itsFieldType = theFieldType;

			try {
				// A type other than 1 or 2 leaves itsInputField null, and later use of this editor
				// would then fail.
				switch (itsFieldType) {
					case INTEGERFLD:
						itsInputField = new IntegerField();
						break;
					case FLOATFLD:
						// The float editor for table cells uses the dialog's fixed MYZ_MIN to
						// MYZ_MAX range, which is independent of the top precursor field's limits.
						itsInputField = new FloatField(MYZ_MIN, MYZ_MAX, 12);
						break;
				}
			} catch (Exception theE) {
				theE.printStackTrace();
			}

		}

		/**
		 * Row and column are -1 until the first time an edit starts.
		 */
		int itsEditorRow = -1;
		int itsEditorCol = -1;

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable,
		 *      java.lang.Object, boolean, int, int)
		 */
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, final int rowIndex, final int colIndex) {
			// Store event row and column of editable cell
			try {
				itsEditorRow = rowIndex;
				itsEditorCol = colIndex;
				// A null cell value throws here; the exception is caught and the field keeps its
				// previous text.
				itsInputField.setText(value.toString());
			} catch (Exception theE) {
				theE.printStackTrace();
			}
			return itsInputField;
		}

		/**
		 * Method returns the text of the input field as cell editor's value
		 * 
		 * @return text of the input field as cell editor's value
		 */
		public Object getCellEditorValue() {
			return itsInputField.getText();
		}

		/**
		 * Method that provides additional business logic while stop cell editing
		 * 
		 * @return boolean (true if cell editing is not interrupted; otherwise
		 *         false)
		 */
		public boolean stopCellEditing() {
			// move the input value to the model immediately when cell editing is stopped
			if (itsProfileTable.isEditing() && itsProfileTable.getCellEditor() == this) {
				itsProfileTable.setValueAt(itsInputField.getText(), itsEditorRow, itsEditorCol);
			}
			return super.stopCellEditing();
		}
	}

	private void updateCellEditedValue_IfAny(JTable theTable) {
		// Move the content of the edited cell to data model if a cell is being
		// edited
		int aCol = theTable.isEditing() ? theTable.getEditingColumn() : -1;
		if ( (aCol == this.EDITABLE_PRECURSOR_ION_COL_INDEX) || (aCol == this.EDITABLE_CHARGE_STATE_COL_INDEX)) {
			// A pending cell edit only exists in the editor until stopped; without this call a
			// value typed into a cell that still has focus would be missed by validation or by the
			// reset.
			theTable.getColumnModel().getColumn(aCol).getCellEditor().stopCellEditing();
		}
	}

	/**
	 * Method to create root pane for the dialog. Override this method to bind
	 * the Escape Key
	 * 
	 * @return create root pane
	 */
	protected JRootPane createRootPane() {
		JRootPane rootPane = new JRootPane();
		final KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
		Action actionListener = new AbstractAction() {

			public void actionPerformed(ActionEvent actionEvent) {
				// Escape is bound here so that it acts exactly like the Cancel button, setting the
				// cancel option before closing.
				itsOption = 1;
				dispose();
			}
		};
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(stroke, "ESCAPE");
		rootPane.getActionMap().put("ESCAPE", actionListener);

		return rootPane;
	}
}
